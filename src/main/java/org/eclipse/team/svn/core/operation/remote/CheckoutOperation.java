/*
 * Checks each project out at HEAD, fully recursive, from url/name into location/name. It uses a
 * client manager of its own with default options, which is disposed afterwards.
 */
package org.eclipse.team.svn.core.operation.remote;

import java.io.File;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.team.svn.core.SVNMessages;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * Checks projects out of the repository: project folder URL/name into location/name.
 */
public class CheckoutOperation extends AbstractActionOperation {
	/**
	 * The projects to check out.
	 */
	protected IProject[] projects;

	/**
	 * The folder the projects are checked out into.
	 */
	protected String location;

	private final String _url;

	public CheckoutOperation(String url, IProject[] projects, String location) {
		super("Operation_Checkout", SVNMessages.class); //$NON-NLS-1$
		_url = url;
		this.projects = projects;
		this.location = location;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		SVNClientManager clientManager = SVNClientManager.newInstance();
		try {
			for (IProject project : projects) {
				clientManager.getUpdateClient().doCheckout(SVNURL.parseURIEncoded(_url + "/" + project.getName()), //$NON-NLS-1$
						new File(location, project.getName()), SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
			}
		} finally {
			// Disposed in finally, so a failed checkout releases the client too.
			clientManager.dispose();
		}
	}
}
