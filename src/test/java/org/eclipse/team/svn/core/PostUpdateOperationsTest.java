/*
 * Tests PasPostUpdateOperation and PostUpdateCleanMergeOperation against a local repository from
 * SvnFixture. Each operation is fed a hand-built map of affected resources by action, and the test
 * checks what it prints and how it leaves the working copy.
 */
package org.eclipse.team.svn.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.Path;
import org.eclipse.team.svn.core.connector.SVNNotification.PerformedAction;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.local.PasPostUpdateOperation;
import org.eclipse.team.svn.core.operation.local.PostUpdateCleanMergeOperation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.wc.SVNRevision;

public class PostUpdateOperationsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Every supplier returns this same map. affected() refills it in place, so an operation built
	 * earlier also sees later refills.
	 */
	private final Map<PerformedAction, Set<IResource>> affected = new EnumMap<>(PerformedAction.class);

	private Map<PerformedAction, Set<IResource>> affected(IResource[] updated, IResource... added) {
		// Every action gets a new empty set first, so no key is ever missing and nothing carries
		// over from an earlier call.
		for (PerformedAction action : PerformedAction.values()) {
			affected.put(action, new HashSet<>());
		}
		// Set.of throws on a duplicate or null resource.
		affected.get(PerformedAction.UPDATE_UPDATE).addAll(Set.of(updated));
		affected.get(PerformedAction.UPDATE_ADD).addAll(Set.of(added));
		return affected;
	}

	/**
	 * Captures standard output while the operation runs, because the tests read what it prints.
	 * out is restored in finally, and the assert fails the test with the status text unless the
	 * run was OK.
	 */
	private static String run(AbstractActionOperation operation) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The null monitor reaches runImpl unchanged.
			operation.run(null);
		} finally {
			System.setOut(out);
		}
		assertTrue(operation.getStatus().toString(), operation.getStatus().isOK());
		return printed.toString();
	}

	@Test
	public void crcUpdateTakesUpdatedFilesAndAddedProjectPropertiesThenPostSvnWrite() throws Exception {
		IProject project = new SvnFixture(folder.getRoot()).project;
		IResource model = project.getFile(new Path("src/a.semantic"));
		// Updated: a.semantic. Added: pasproject.properties and c.txt.
		affected(new IResource[] { model }, project.getFile(new Path("pasproject.properties")), project.getFile(new Path("c.txt")));
		String printed = run(new PasPostUpdateOperation(() -> affected, true));
		// The output between crcUpdate and postSVNWrite must name the updated a.semantic and the
		// added pasproject.properties, but not the added c.txt.
		String crcUpdate = printed.substring(printed.indexOf("crcUpdate"), printed.indexOf("postSVNWrite"));
		assertTrue(crcUpdate, crcUpdate.contains("/P/src/a.semantic") && crcUpdate.contains("/P/pasproject.properties"));
		assertFalse(crcUpdate, crcUpdate.contains("c.txt"));
		assertTrue(printed, printed.contains("postSVNWrite {UPDATE_UPDATE=[/P/src/a.semantic]"));

		// With the flag false, or with no affected resources, nothing is printed.
		assertEquals("", run(new PasPostUpdateOperation(() -> affected, false)));
		assertEquals("", run(new PasPostUpdateOperation(() -> affected(new IResource[0]), true)));
	}

	@Test
	public void conflictingFilesThePlatformClaimsAreMergedFromTheIncomingVersion() throws Exception {
		SvnFixture svn = new SvnFixture(folder.getRoot());
		// Two working copies: local at P's location and other in its own folder. Committing from
		// other and editing the same two files locally makes the update conflict on a.semantic and
		// b.txt. The fixture's client has no conflict handler, so both conflicts stay in place.
		File local = svn.checkOut(svn.project.getLocation().toFile());
		File other = svn.checkOut(folder.newFolder("other"));
		SvnFixture.write(other, "src/a.semantic", "2\n");
		SvnFixture.write(other, "b.txt", "2\n");
		svn.svn.getCommitClient().doCommit(new File[] { other }, false, "change", null, null, false, false, SVNDepth.INFINITY);
		SvnFixture.write(local, "src/a.semantic", "local\n");
		SvnFixture.write(local, "b.txt", "local\n");
		svn.svn.getUpdateClient().doUpdate(local, SVNRevision.HEAD, SVNDepth.INFINITY, false, false);
		IResource model = svn.project.getFile(new Path("src/a.semantic"));
		IResource text = svn.project.getFile(new Path("b.txt"));

		// With only a.semantic listed as updated, the merge rewrites it with the incoming "2\n",
		// reports it as its only resource and counts the merge as clean.
		affected(new IResource[] { model });
		PostUpdateCleanMergeOperation merge = new PostUpdateCleanMergeOperation(() -> affected);
		run(merge);
		assertEquals("2\n", Files.readString(new File(local, "src/a.semantic").toPath()));
		assertArrayEquals(new IResource[] { model }, merge.getResources());
		assertTrue(merge.isCleanMerge());

		// Listing the conflicting b.txt as well makes the merge unclean.
		affected(new IResource[] { model, text });
		merge = new PostUpdateCleanMergeOperation(() -> affected);
		run(merge);
		assertFalse(merge.isCleanMerge());

		// A non-conflicting file gives no resources, and an empty result is not counted as clean.
		affected(new IResource[] { svn.project.getFile(new Path("pasproject.properties")) });
		merge = new PostUpdateCleanMergeOperation(() -> affected);
		run(merge);
		assertEquals(0, merge.getResources().length);
		assertFalse(merge.isCleanMerge());
	}
}
