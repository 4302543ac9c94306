package org.eclipse.team.svn.core;

import org.eclipse.team.svn.core.resource.ILocalResource;

/**
 * Selects local resources by their SVN state.
 */
public interface IStateFilter {
	/**
	 * Accepts resources in conflict.
	 */
	IStateFilter SF_CONFLICTING = local -> local != null && local.isConflicted();

	/**
	 * Answers whether the resource is selected.
	 */
	boolean accept(ILocalResource local);
}
