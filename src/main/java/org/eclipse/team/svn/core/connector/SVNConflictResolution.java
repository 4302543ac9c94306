/*
 * Pairs a Choice with the file holding the result. Host maps CHOOSE_LOCAL_FULL to SVNKit's
 * MINE_FULL and every other choice to POSTPONE.
 */
package org.eclipse.team.svn.core.connector;

/**
 * The answer to a conflict.
 */
public class SVNConflictResolution {
	/**
	 * How a conflict is resolved.
	 */
	public enum Choice {
		POSTPONE, CHOOSE_LOCAL_FULL
	}

	/**
	 * The chosen resolution.
	 */
	public final Choice choice;

	/**
	 * The file holding the result.
	 */
	public final String mergedPath;

	public SVNConflictResolution(Choice choice, String mergedPath) {
		this.choice = choice;
		this.mergedPath = mergedPath;
	}
}
