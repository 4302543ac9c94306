package org.eclipse.team.svn.core.resource;

import org.eclipse.core.resources.IResource;

/**
 * Provides the resources an operation produced.
 */
public interface IResourceProvider {
	/**
	 * Returns the resources.
	 */
	IResource[] getResources();
}
