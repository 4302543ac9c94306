/*
 * Runs an end-to-end scenario against a temporary local SVN repository. It imports project P,
 * checks it out through PreCheckoutOperation and CheckoutOperation, commits changes from a second
 * working copy and then updates P over conflicting local edits. During the update, SVNKit's
 * conflict handler asks PasSvnConflictResolver and its event handler feeds
 * PasSvnNotificationCallback, which groups the affected resources. A shared supplier hands that
 * grouping to the two post-update operations, and P is finally checked out again over the existing
 * project.
 */
package example;

import ide.Workspace;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;
import org.eclipse.team.svn.core.connector.SVNConflictResolution;
import org.eclipse.team.svn.core.connector.SVNConnectorException;
import org.eclipse.team.svn.core.connector.SVNEntry;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.callbacks.PasSvnConflictResolver;
import org.eclipse.team.svn.core.operation.callbacks.PasSvnNotificationCallback;
import org.eclipse.team.svn.core.operation.local.PasPostUpdateOperation;
import org.eclipse.team.svn.core.operation.local.PostUpdateCleanMergeOperation;
import org.eclipse.team.svn.core.operation.remote.CheckoutOperation;
import org.eclipse.team.svn.core.operation.remote.PreCheckoutOperation;
import org.eclipse.team.svn.core.utility.DefaultUniqueResourceSupplier;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.internal.wc.DefaultSVNOptions;
import org.tmatesoft.svn.core.io.SVNRepositoryFactory;
import org.tmatesoft.svn.core.wc.SVNClientManager;
import org.tmatesoft.svn.core.wc.SVNConflictChoice;
import org.tmatesoft.svn.core.wc.SVNConflictResult;
import org.tmatesoft.svn.core.wc.SVNEvent;
import org.tmatesoft.svn.core.wc.SVNEventAdapter;
import org.tmatesoft.svn.core.wc.SVNMergeFileSet;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * Plays the IDE that hosts the plug-in: checks project P out of a local repository, updates it over
 * conflicting local edits with the plug-in's callbacks, runs the post-update operations, and checks
 * P out again.
 */
public class Host {
	public static void main(String[] args) throws Exception {
		File dir = Files.createTempDirectory("host").toFile();
		File workspace = new File(dir, "workspace");
		workspace.mkdirs();
		// Set before the project is looked up, so P's location and the checkouts into workspace/P
		// refer to the same folder.
		Workspace.setDirectory(workspace);
		IProject project = Workspace.get().getRoot().getProject("P");

		SVNURL url = SVNRepositoryFactory.createLocalRepository(new File(dir, "repository"), true, false);
		PasSvnConflictResolver resolver = new PasSvnConflictResolver();
		DefaultSVNOptions options = SVNWCUtil.createDefaultOptions(true);
		// Every conflict of the update goes to the plug-in's resolver. Only CHOOSE_LOCAL_FULL
		// becomes MINE_FULL, which keeps the local file. Any other choice becomes POSTPONE, which
		// leaves the conflict and its files in place for the post-update operations.
		options.setConflictHandler(conflict -> {
			SVNMergeFileSet files = conflict.getMergeFiles();
			try {
				SVNConflictResolution resolution = resolver.resolve(new SVNConflictDescriptor(conflict.getPath().getPath(), files.getLocalPath(),
						files.getBasePath(), files.getRepositoryPath(), files.getResultPath()));
				System.out.println("   resolver: " + conflict.getPath() + " -> " + resolution.choice);
				return new SVNConflictResult(resolution.choice == SVNConflictResolution.Choice.CHOOSE_LOCAL_FULL ? SVNConflictChoice.MINE_FULL : SVNConflictChoice.POSTPONE, null);
			} catch (SVNConnectorException e) {
				// The handler cannot throw the resolver's checked exception, so it is rethrown
				// unchecked.
				throw new IllegalStateException(e);
			}
		});
		SVNClientManager svn = SVNClientManager.newInstance(options);
		File source = new File(dir, "import");
		write(source, "P/pasproject.properties", "name=P\n");
		write(source, "P/src/model.semantic", "model 1\n");
		write(source, "P/src/model.metadata", "metadata 1\n");
		write(source, "P/notes.txt", "notes 1\n");
		// Imports the folder P with commit message P, so the repository holds /P at revision 1.
		svn.getCommitClient().doImport(source, url, "P", null, false, false, SVNDepth.INFINITY);
		System.out.println("1. repository " + url + " holds P\n2. check out P");
		checkOut(url, project, workspace);

		File other = new File(dir, "other");
		// A second working copy plays another user: it rewrites three files and adds
		// src/view.semantic, which needs doAdd before the commit.
		svn.getUpdateClient().doCheckout(url.appendPath("P", false), other, SVNRevision.HEAD, SVNRevision.HEAD, SVNDepth.INFINITY, false);
		for (String path : new String[] { "src/model.semantic", "src/model.metadata", "notes.txt", "src/view.semantic" }) {
			write(other, path, "2\n");
		}
		svn.getWCClient().doAdd(new File(other, "src/view.semantic"), false, false, false, SVNDepth.EMPTY, false, false);
		svn.getCommitClient().doCommit(new File[] { other }, false, "change P", null, null, false, false, SVNDepth.INFINITY);
		// Both local edits clash with the committed text, so the update conflicts on these two
		// files, while notes.txt and view.semantic arrive cleanly.
		File local = project.getLocation().toFile();
		write(local, "src/model.semantic", "local\n");
		write(local, "src/model.metadata", "local\n");
		System.out.println("3. committed changes to P; edited model.semantic and model.metadata in the workspace\n4. update P");

		PasSvnNotificationCallback callback = new PasSvnNotificationCallback(project);
		// Events whose action has no PerformedAction are dropped, an unmatched kind becomes
		// UNKNOWN and an unmatched status becomes UNCHANGED.
		svn.setEventHandler(new SVNEventAdapter() {
			@Override
			public void handleEvent(SVNEvent event, double progress) {
				SVNNotification.PerformedAction action = byName(SVNNotification.PerformedAction.class, event.getAction(), null);
				if (action != null) {
					callback.notify(new SVNNotification(event.getFile().getAbsolutePath(), byName(SVNEntry.Kind.class, event.getNodeKind(), SVNEntry.Kind.UNKNOWN),
							action, byName(SVNNotification.NodeStatus.class, event.getContentsStatus(), SVNNotification.NodeStatus.UNCHANGED)));
				}
			}
		});
		svn.getUpdateClient().doUpdate(local, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);

		System.out.println("5. post-update");
		// Asks the callback afresh on each call, so both operations get the grouping as it stands
		// when they run.
		Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> supplier = () -> callback.getAffectedResourcesByAction(project);
		// Kept in a variable because its merged resources and clean flag are printed after both
		// operations have run.
		PostUpdateCleanMergeOperation merge = new PostUpdateCleanMergeOperation(supplier);
		run(merge);
		run(new PasPostUpdateOperation(supplier, true));
		// The TreeMap orders the actions by enum order for stable output.
		System.out.println("   affected resources: " + new TreeMap<>(callback.getAffectedResourcesByAction(project)));
		System.out.println("   merged resources: " + new DefaultUniqueResourceSupplier(merge).get() + ", clean merge: " + merge.isCleanMerge()
				+ ", model.semantic holds: " + Files.readString(new File(local, "src/model.semantic").toPath()).trim());

		System.out.println("6. check out P again");
		checkOut(url, project, workspace);
	}

	private static void checkOut(SVNURL url, IProject project, File workspace) {
		CheckoutOperation checkout = new CheckoutOperation(url.toString(), new IProject[] { project }, workspace.getPath());
		// P's existence is printed after each step: the pre-checkout leaves P absent, whether it
		// never existed or was just deleted, and the checkout brings it back.
		run(new PreCheckoutOperation(checkout));
		System.out.println("   P exists: " + project.exists());
		run(checkout);
		System.out.println("   P exists: " + project.exists());
	}

	private static void run(AbstractActionOperation operation) {
		// A failed run prints its whole status instead of OK.
		operation.run(new NullProgressMonitor());
		System.out.println("   " + operation.getClass().getSimpleName() + ": " + (operation.getStatus().isOK() ? "OK" : operation.getStatus()));
	}

	private static void write(File dir, String path, String content) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
	}

	/**
	 * Linear, case-insensitive name match. For example, a value printing as update_add gives
	 * UPDATE_ADD. A null value is compared as the text null, matches none of these enums and gives
	 * otherwise.
	 */
	private static <E extends Enum<E>> E byName(Class<E> type, Object name, E otherwise) {
		for (E constant : type.getEnumConstants()) {
			if (constant.name().equalsIgnoreCase(String.valueOf(name))) {
				return constant;
			}
		}
		return otherwise;
	}
}
