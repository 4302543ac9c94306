/*
 * Only holds Kind; Host maps SVNKit node kinds onto it by name, falling back to UNKNOWN.
 */
package org.eclipse.team.svn.core.connector;

/**
 * A versioned node.
 */
public class SVNEntry {
	/**
	 * The kind of a node.
	 */
	public enum Kind {
		FILE, DIR, UNKNOWN
	}
}
