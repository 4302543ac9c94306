package org.eclipse.team.svn.core.connector;

/**
 * Called by the SVN client for each conflict it meets.
 */
public interface ISVNConflictResolutionCallback {
	/**
	 * Answers how the conflict is to be resolved.
	 */
	SVNConflictResolution resolve(SVNConflictDescriptor descriptor) throws SVNConnectorException;
}
