/*
 * Singleton that builds a fresh anonymous AbstractSVNSyncInfo on every call, from the state
 * SVNRemoteStorage reads at that moment. Nothing is cached, and the SVN state inside may be null.
 */
package org.eclipse.team.svn.core.synchronize;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;

/**
 * Answers the synchronization state of resources against the repository.
 */
public class UpdateSubscriber {
	private static final UpdateSubscriber INSTANCE = new UpdateSubscriber();

	/**
	 * Returns the shared subscriber.
	 */
	public static UpdateSubscriber instance() {
		return INSTANCE;
	}

	/**
	 * Returns the synchronization state of the resource.
	 */
	public SyncInfo getSyncInfo(IResource resource) {
		return new AbstractSVNSyncInfo(resource, SVNRemoteStorage.instance().asLocalResource(resource)) {
		};
	}
}
