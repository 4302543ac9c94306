/*
 * Checked exception a resolver may throw; it carries no message or cause.
 */
package org.eclipse.team.svn.core.connector;

/**
 * Failure reported by the SVN client.
 */
public class SVNConnectorException extends Exception {
	private static final long serialVersionUID = 1L;
}
