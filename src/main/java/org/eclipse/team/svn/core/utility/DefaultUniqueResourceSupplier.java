/*
 * Supplies an IResourceProvider's resources as a set with duplicates removed; each get() asks the
 * provider again, so every call returns a new set.
 */
package org.eclipse.team.svn.core.utility;

import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.resource.IResourceProvider;

/**
 * Default implementation that returns the provider's resources as a unique set
 */
public class DefaultUniqueResourceSupplier implements Supplier<Set<IResource>> {
	private IResourceProvider _resourceProvider;


	public DefaultUniqueResourceSupplier(IResourceProvider resourceProvider) {
		_resourceProvider = resourceProvider;
	}


	@Override
	public Set<IResource> get() {
		// The HashSet drops repeated resources, so an array holding the same resource twice yields
		// a one-element set.
		Set<IResource> uniqueResources = new HashSet<>();
		IResource[] resourcesToProcess = this._resourceProvider.getResources();
		// A null or empty array gives an empty set, never null.
		if (resourcesToProcess != null && resourcesToProcess.length > 0) {
			for (IResource r : resourcesToProcess) {
				uniqueResources.add(r);
			}
		}

		return uniqueResources;
	}
}
