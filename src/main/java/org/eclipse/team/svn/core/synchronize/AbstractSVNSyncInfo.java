/*
 * Abstract SyncInfo carrying the SVN state of a resource. It has no base or remote variant, so
 * comparison sees only the local resource.
 */
package org.eclipse.team.svn.core.synchronize;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.core.variants.ThreeWayResourceComparator;
import org.eclipse.team.svn.core.resource.ILocalResource;

/**
 * Synchronization state of a resource together with its SVN state.
 */
public abstract class AbstractSVNSyncInfo extends SyncInfo {
	private final ILocalResource _localResource;

	public AbstractSVNSyncInfo(IResource local, ILocalResource localResource) {
		// The SVN state comes from the working copy, so no synchronizer backs the comparator.
		super(local, null, null, new ThreeWayResourceComparator(null));
		// May be null, since UpdateSubscriber passes on whatever SVNRemoteStorage returns.
		_localResource = localResource;
	}

	/**
	 * Returns the SVN state of the local resource.
	 */
	public ILocalResource getLocalResource() {
		return _localResource;
	}
}
