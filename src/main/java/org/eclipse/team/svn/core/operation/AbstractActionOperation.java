/*
 * Template for operations. run resets the status to OK and calls the subclass's runImpl. Any
 * Exception becomes an ERROR status carrying the operation's name and the failure, and getStatus
 * reports the last run.
 */
package org.eclipse.team.svn.core.operation;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Base of the operations: runs runImpl and turns a failure into an error status.
 */
public abstract class AbstractActionOperation implements IActionOperation {
	private final String _nameId;
	private final Class<? extends NLS> _messagesClass;
	private IStatus _status = Status.OK_STATUS;

	public AbstractActionOperation(String nameId, Class<? extends NLS> messagesClass) {
		_nameId = nameId;
		_messagesClass = messagesClass;
	}

	@Override
	public void run(IProgressMonitor monitor) {
		// Resetting means a rerun that succeeds no longer reports an earlier error.
		_status = Status.OK_STATUS;
		try {
			runImpl(monitor);
		} catch (Exception e) {
			// Only Exception is caught; an Error escapes run.
			_status = new Status(IStatus.ERROR, "org.eclipse.team.svn.core", getOperationName(), e); //$NON-NLS-1$
		}
	}

	@Override
	public IStatus getStatus() {
		return _status;
	}

	/**
	 * Returns the operation's name, looked up in the messages class.
	 */
	private String getOperationName() {
		try {
			// Reads the public static field named nameId from the messages class, for example
			// Operation_Checkout on SVNMessages. A missing field falls back to the id itself.
			return (String) _messagesClass.getField(_nameId).get(null);
		} catch (ReflectiveOperationException e) {
			return _nameId;
		}
	}

	/**
	 * Does the operation's work.
	 */
	protected abstract void runImpl(IProgressMonitor monitor) throws Exception;
}
