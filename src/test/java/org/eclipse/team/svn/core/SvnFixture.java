/*
 * Builds, inside the given folder, a workspace folder made current for Workspace, a local
 * repository and an import of project P at revision 1. Tests then check P out with checkOut and
 * change files with write.
 */
package org.eclipse.team.svn.core;

import ide.Workspace;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.resources.IProject;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNRevision;

/**
 * A local SVN repository holding project P (pasproject.properties, src/a.semantic, b.txt), and the
 * workspace stand-in pointed at a folder beside it.
 */
public class SvnFixture {
	/**
	 * One client manager with default options, shared by every fixture call.
	 */
	public final SVNClientManager svn = SVNClientManager.newInstance();
	public final File workspace;
	public final IProject project;
	public final SVNURL url;

	public SvnFixture(File dir) throws Exception {
		workspace = new File(dir, "workspace");
		workspace.mkdirs();
		// Set before getProject, so P lies at workspace/P, the location/name layout
		// CheckoutOperation writes to.
		Workspace.setDirectory(workspace);
		project = Workspace.get().getRoot().getProject("P");
		url = SVNRepositoryFactory.createLocalRepository(new File(dir, "repository"), true, false);
		File source = new File(dir, "import");
		write(source, "P/pasproject.properties", "name=P\n");
		write(source, "P/src/a.semantic", "1\n");
		write(source, "P/b.txt", "1\n");
		// The import source holds the folder P, so the repository gets /P, and url/P is the
		// project folder that checkOut and CheckoutOperation use.
		svn.getCommitClient().doImport(source, url, "P", null, false, false, SVNDepth.INFINITY);
	}

	public File checkOut(File target) throws Exception {
		// Checks url/P out at HEAD, fully recursive, into target; calling it for several targets
		// gives independent working copies.
		svn.getUpdateClient().doCheckout(url.appendPath("P", false), target, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
		return target;
	}

	/**
	 * Creates missing parent folders, then writes the content as UTF-8, overwriting any existing
	 * file.
	 */
	public static void write(File dir, String path, String content) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
	}
}
