/*
 * Checks that DefaultUniqueResourceSupplier turns a provider's array into a set. Equal resources
 * count once, and a null or empty array both give an empty set.
 */
package org.eclipse.team.svn.core;

import static org.junit.Assert.assertEquals;

import ide.Workspace;

import java.util.Set;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.utility.DefaultUniqueResourceSupplier;
import org.junit.Test;

public class DefaultUniqueResourceSupplierTest {
	@Test
	public void repeatedResourcesAreGivenOnceAndNoneGiveAnEmptySet() {
		IResource a = Workspace.get().getRoot().getProject("A");
		IResource b = Workspace.get().getRoot().getProject("B");
		// The third element is a fresh lookup of A, so it counts once by equality rather than by
		// being the same object.
		assertEquals(Set.of(a, b), new DefaultUniqueResourceSupplier(() -> new IResource[] { a, b, Workspace.get().getRoot().getProject("A") }).get());
		assertEquals(Set.of(), new DefaultUniqueResourceSupplier(() -> null).get());
		assertEquals(Set.of(), new DefaultUniqueResourceSupplier(() -> new IResource[0]).get());
	}
}
