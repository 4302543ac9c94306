/*
 * Immutable record of one client event, passed to ISVNNotificationCallback.notify. Host builds it
 * by matching SVNKit values to these enums by name.
 */
package org.eclipse.team.svn.core.connector;

/**
 * One event the SVN client reports while it works on a path.
 */
public class SVNNotification {
	/**
	 * The action performed on a path.
	 */
	public enum PerformedAction {
		/**
		 * An SVNKit action with no constant here yields no notification at all in Host.
		 */
		UPDATE_UPDATE, UPDATE_ADD, UPDATE_DELETE, TREE_CONFLICT, RESTORE
	}

	/**
	 * The state a path's content was left in.
	 */
	public enum NodeStatus {
		UNCHANGED, CHANGED, MERGED, CONFLICTED
	}

	/**
	 * The absolute path of the node.
	 */
	public final String path;

	/**
	 * The node kind.
	 */
	public final SVNEntry.Kind kind;

	/**
	 * The action performed.
	 */
	public final PerformedAction action;

	/**
	 * The state of the node's content.
	 */
	public final NodeStatus contentState;

	public SVNNotification(String path, SVNEntry.Kind kind, PerformedAction action, NodeStatus contentState) {
		this.path = path;
		this.kind = kind;
		this.action = action;
		this.contentState = contentState;
	}
}
