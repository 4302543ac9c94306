/*
 * Resolves each conflict that Subversion reports during an operation by checking the conflicted
 * path. Paths ending in "metadata" keep the full local version, and every other conflict is
 * postponed for later resolution.
 */
package org.eclipse.team.svn.core.operation.callbacks;

import org.eclipse.team.svn.core.connector.ISVNConflictResolutionCallback;
import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;
import org.eclipse.team.svn.core.connector.SVNConflictResolution;
import org.eclipse.team.svn.core.connector.SVNConnectorException;

public class PasSvnConflictResolver implements ISVNConflictResolutionCallback {

  @Override
  public SVNConflictResolution resolve(SVNConflictDescriptor descriptor) throws SVNConnectorException {
    // The suffix match is on the plain string, so any path whose last characters are "metadata" is
    // included, such as a file named "mymetadata".
    if (descriptor.path.endsWith("metadata")) {
      return new SVNConflictResolution(SVNConflictResolution.Choice.CHOOSE_LOCAL_FULL, descriptor.localPath);
    }
    return new SVNConflictResolution(SVNConflictResolution.Choice.POSTPONE, descriptor.mergedPath);
  }
}
