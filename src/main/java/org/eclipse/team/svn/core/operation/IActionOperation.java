package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;

/**
 * An operation a host runs and then asks for its outcome.
 */
public interface IActionOperation {
	/**
	 * Runs the operation.
	 */
	void run(IProgressMonitor monitor);

	/**
	 * Returns the outcome of the last run.
	 */
	IStatus getStatus();
}
