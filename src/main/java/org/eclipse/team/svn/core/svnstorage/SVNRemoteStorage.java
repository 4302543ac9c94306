/*
 * Singleton that wraps the local status of a resource's file as an ILocalResource. The status is
 * read once per call, so the returned object reflects the working copy as it was then.
 */
package org.eclipse.team.svn.core.svnstorage;

import java.io.File;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;
import org.eclipse.team.svn.core.resource.ILocalResource;
import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNStatus;

/**
 * Reads the SVN state of workspace resources from their working copy.
 */
public class SVNRemoteStorage {
	private static final SVNRemoteStorage INSTANCE = new SVNRemoteStorage();

	/**
	 * One client manager with default options, shared by every call to asLocalResource.
	 */
	private final SVNClientManager _clientManager = SVNClientManager.newInstance();

	/**
	 * Returns the shared storage.
	 */
	public static SVNRemoteStorage instance() {
		return INSTANCE;
	}

	/**
	 * Returns the SVN state of the resource, or null when no working copy holds it.
	 */
	public ILocalResource asLocalResource(IResource resource) {
		File file = resource.getLocation().toFile();
		SVNStatus status;
		try {
			// remote is false, so only the working copy is read. Any SVNException, such as a file
			// outside a working copy, gives null, which SF_CONFLICTING treats as not conflicting.
			status = _clientManager.getStatusClient().doStatus(file, false);
		} catch (SVNException e) {
			return null;
		}
		return new ILocalResource() {
			@Override
			public boolean isConflicted() {
				return status.isConflicted();
			}

			@Override
			public SVNConflictDescriptor getTreeConflictDescriptor() {
				// Meant for a resource in text conflict, whose status names the working, old and
				// new conflict files. The resource's own file serves as both path and mergedPath.
				return new SVNConflictDescriptor(file.getPath(), status.getConflictWrkFile().getPath(),
						status.getConflictOldFile().getPath(), status.getConflictNewFile().getPath(), file.getPath());
			}
		};
	}
}
