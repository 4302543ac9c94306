package org.eclipse.team.svn.core.resource;

import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;

/**
 * The SVN state of one workspace resource.
 */
public interface ILocalResource {
	/**
	 * Answers whether the resource is in conflict.
	 */
	boolean isConflicted();

	/**
	 * Returns the conflict files SVN wrote beside the resource.
	 */
	SVNConflictDescriptor getTreeConflictDescriptor();
}
