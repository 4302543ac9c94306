/*
 * Collects the workspace resources touched by a Subversion update so that callers can act on them
 * afterwards. The connector calls notify once per event. Events for restore, delete, add, tree
 * conflict and content-changing update are mapped from filesystem paths to project files or
 * folders. These resources are stored in one set per action. The map is built and filled in place,
 * so callers read it through getAffectedResourcesByAction after the operation ends.
 */
package org.eclipse.team.svn.core.operation.callbacks;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.team.svn.core.connector.ISVNNotificationCallback;
import org.eclipse.team.svn.core.connector.SVNEntry;
import org.eclipse.team.svn.core.connector.SVNNotification;

public class PasSvnNotificationCallback implements ISVNNotificationCallback {

  /**
   * Resources affected by the operation, grouped by the performed action.
   */
  private Map<SVNNotification.PerformedAction, Set<IResource>> _affectedResourcesByAction = new HashMap<>();

  /**
   * Project the notified paths are resolved against.
   */
  private IProject _project;

  /**
   * A set is created for each of the five actions that notify records, so that addResourceForPath
   * can call get(action).add without checking for null.
   */
  public PasSvnNotificationCallback(IProject project) {
    _affectedResourcesByAction.put(SVNNotification.PerformedAction.UPDATE_UPDATE, new HashSet<IResource>());
    _affectedResourcesByAction.put(SVNNotification.PerformedAction.UPDATE_ADD, new HashSet<IResource>());
    _affectedResourcesByAction.put(SVNNotification.PerformedAction.UPDATE_DELETE, new HashSet<IResource>());
    _affectedResourcesByAction.put(SVNNotification.PerformedAction.TREE_CONFLICT, new HashSet<IResource>());
    _affectedResourcesByAction.put(SVNNotification.PerformedAction.RESTORE, new HashSet<IResource>());
    this._project = project;
  }

  /**
   * Returns the affected resources grouped by the performed action.
   *
   * @param project
   *            not used
   * @return The affectedResourcesByAction value
   */
  public Map<SVNNotification.PerformedAction, Set<IResource>> getAffectedResourcesByAction(IProject project) {
    // The live map is returned, not a copy, and the project argument has no effect on the result.
    return this._affectedResourcesByAction;
  }

  /**
   * Notifies this listener of an event.
   *
   * @param info
   *            the notification
   * @see ISVNNotificationCallback#notify(SVNNotification)
   */
  @Override
  public void notify(SVNNotification info) {
    SVNNotification.PerformedAction performedAction = info.action;
    SVNNotification.NodeStatus contentState = info.contentState;
    String path = info.path;

    // Actions not listed in any case fall through the switch and are ignored.
    switch (performedAction) {
    case RESTORE:
    case UPDATE_DELETE:
    case UPDATE_ADD: {
      // resource has been restored, deleted or added
      this.addResourceForPath(path, info.kind, performedAction);
      break;
    }
    case TREE_CONFLICT: {
      this.addResourceForPath(path, info.kind, performedAction);
      break;
    }
    case UPDATE_UPDATE: {
      // handle resource updates
      if (contentState == SVNNotification.NodeStatus.CHANGED
              || contentState == SVNNotification.NodeStatus.MERGED
              || contentState == SVNNotification.NodeStatus.CONFLICTED) {
        // resource has been updated
        this.addResourceForPath(path, info.kind, performedAction);
      }
      break;
    }
    }
  }

  private void addResourceForPath(String path, SVNEntry.Kind kind, SVNNotification.PerformedAction action) {
    // The absolute path becomes project-relative, so "/ws/proj/src/A.java" with project location
    // "/ws/proj" gives "src/A.java".
    IPath ipath = new Path(path).makeRelativeTo(this._project.getLocation());
    IResource resource = null;
    switch (kind) {
    case FILE:
      resource = this._project.getFile(ipath);
      break;
    case DIR:
      resource = this._project.getFolder(ipath);
      break;
    // Kinds other than FILE or DIR leave resource null, so such events are silently dropped.
    default:
      break;
    }
    if (resource != null) {
      // Using a set means repeated notifications for the same resource and action are stored only
      // once.
      this._affectedResourcesByAction.get(action).add(resource);
    }
  }

}
