/*
 * Tests that PreCheckoutOperation deletes an existing project only when it wraps a
 * CheckoutOperation for that same project, after which the checkout brings the project back from
 * the repository.
 */
package org.eclipse.team.svn.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ide.Workspace;

import org.eclipse.core.resources.IProject;
import org.eclipse.team.svn.core.operation.local.PasPostUpdateOperation;
import org.eclipse.team.svn.core.operation.remote.CheckoutOperation;
import org.eclipse.team.svn.core.operation.remote.PreCheckoutOperation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PreCheckoutOperationTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void existingProjectIsDeletedBeforeTheCheckoutBringsItBack() throws Exception {
		SvnFixture svn = new SvnFixture(folder.getRoot());
		String location = svn.workspace.getPath();
		CheckoutOperation checkout = new CheckoutOperation(svn.url.toString(), new IProject[] { svn.project }, location);
		// The first checkout creates P; a null monitor is passed through to runImpl.
		checkout.run(null);
		assertTrue(svn.project.exists());

		// Neither wrapping an operation that is not a checkout nor a checkout of another project Q
		// touches P.
		new PreCheckoutOperation(new PasPostUpdateOperation(null, true)).run(null);
		IProject other = Workspace.get().getRoot().getProject("Q");
		new PreCheckoutOperation(new CheckoutOperation(svn.url.toString(), new IProject[] { other }, location)).run(null);
		assertTrue(svn.project.exists());

		// Wrapped around P's own checkout, the pre-checkout removes P with an OK status, and the
		// same checkout object, run again, restores P with its files.
		PreCheckoutOperation preCheckout = new PreCheckoutOperation(checkout);
		preCheckout.run(null);
		assertTrue(preCheckout.getStatus().isOK());
		assertFalse(svn.project.exists());
		checkout.run(null);
		assertTrue(checkout.getStatus().isOK());
		assertTrue(svn.project.getFile(new org.eclipse.core.runtime.Path("src/a.semantic")).exists());
	}
}
