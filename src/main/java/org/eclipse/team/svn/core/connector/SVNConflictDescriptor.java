/*
 * Holds the five paths of one conflict as immutable strings. Host builds it from SVNKit's merge
 * file set, and SVNRemoteStorage builds it from a status's conflict files, giving the working file
 * itself as mergedPath.
 */
package org.eclipse.team.svn.core.connector;

/**
 * Describes a conflict: the conflicting path and the files SVN wrote for it.
 */
public class SVNConflictDescriptor {
	/**
	 * The conflicting path.
	 */
	public final String path;

	/**
	 * The local version.
	 */
	public final String localPath;

	/**
	 * The common base version.
	 */
	public final String basePath;

	/**
	 * The incoming version.
	 */
	public final String remotePath;

	/**
	 * The file holding the merge result.
	 */
	public final String mergedPath;

	/**
	 * Stores the arguments unchecked, null included.
	 */
	public SVNConflictDescriptor(String path, String localPath, String basePath, String remotePath, String mergedPath) {
		this.path = path;
		this.localPath = localPath;
		this.basePath = basePath;
		this.remotePath = remotePath;
		this.mergedPath = mergedPath;
	}
}
