/*
 * Tests the two SVN callbacks without an SVN client. The conflict resolver is fed descriptors by
 * hand, and the notification callback is fed notifications whose paths lie under project P's
 * location in a temporary workspace.
 */
package org.eclipse.team.svn.core;

import static org.junit.Assert.assertEquals;

import ide.Workspace;

import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;
import org.eclipse.team.svn.core.connector.SVNConflictResolution;
import org.eclipse.team.svn.core.connector.SVNEntry.Kind;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.connector.SVNNotification.NodeStatus;
import org.eclipse.team.svn.core.connector.SVNNotification.PerformedAction;
import org.eclipse.team.svn.core.operation.callbacks.PasSvnConflictResolver;
import org.eclipse.team.svn.core.operation.callbacks.PasSvnNotificationCallback;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CallbacksTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void metadataConflictKeepsLocalFileOthersArePostponed() throws Exception {
		PasSvnConflictResolver resolver = new PasSvnConflictResolver();
		// Only the extension differs between the two calls. The .metadata conflict keeps the local
		// file, whose path ("mine") becomes mergedPath. The .semantic conflict is postponed and
		// keeps the descriptor's mergedPath ("merged").
		SVNConflictResolution kept = resolver.resolve(new SVNConflictDescriptor("/w/P/model.metadata", "mine", "base", "theirs", "merged"));
		assertEquals(SVNConflictResolution.Choice.CHOOSE_LOCAL_FULL, kept.choice);
		assertEquals("mine", kept.mergedPath);
		SVNConflictResolution postponed = resolver.resolve(new SVNConflictDescriptor("/w/P/model.semantic", "mine", "base", "theirs", "merged"));
		assertEquals(SVNConflictResolution.Choice.POSTPONE, postponed.choice);
		assertEquals("merged", postponed.mergedPath);
	}

	@Test
	public void notificationsGroupProjectResourcesByAction() throws Exception {
		// Pointed at the temporary folder first, so P's location lies inside it.
		Workspace.setDirectory(folder.getRoot());
		IProject project = Workspace.get().getRoot().getProject("P");
		String location = project.getLocation().toString();
		PasSvnNotificationCallback callback = new PasSvnNotificationCallback(project);
		// Five events: additions of a file and a folder, updates with changed and unchanged
		// content, and a deletion whose kind is UNKNOWN.
		callback.notify(new SVNNotification(location + "/src/a.semantic", Kind.FILE, PerformedAction.UPDATE_ADD, NodeStatus.CHANGED));
		callback.notify(new SVNNotification(location + "/src", Kind.DIR, PerformedAction.UPDATE_ADD, NodeStatus.UNCHANGED));
		callback.notify(new SVNNotification(location + "/b.txt", Kind.FILE, PerformedAction.UPDATE_UPDATE, NodeStatus.CHANGED));
		callback.notify(new SVNNotification(location + "/c.txt", Kind.FILE, PerformedAction.UPDATE_UPDATE, NodeStatus.UNCHANGED));
		callback.notify(new SVNNotification(location + "/d", Kind.UNKNOWN, PerformedAction.UPDATE_DELETE, NodeStatus.UNCHANGED));

		// UPDATE_ADD keeps both the file and the folder, as getFile and getFolder give them.
		// UPDATE_UPDATE keeps only b.txt, leaving out c.txt with UNCHANGED content. The deletion
		// of d is not kept, yet its action still maps to an empty set rather than to no entry.
		Map<PerformedAction, Set<IResource>> affected = callback.getAffectedResourcesByAction(project);
		assertEquals(Set.of(project.getFile(new Path("src/a.semantic")), project.getFolder(new Path("src"))), affected.get(PerformedAction.UPDATE_ADD));
		assertEquals(Set.of(project.getFile(new Path("b.txt"))), affected.get(PerformedAction.UPDATE_UPDATE));
		assertEquals(Set.of(), affected.get(PerformedAction.UPDATE_DELETE));
	}
}
