package org.eclipse.team.svn.core.connector;

/**
 * Called by the SVN client for each event.
 */
public interface ISVNNotificationCallback {
	/**
	 * Notifies this listener of an event.
	 */
	void notify(SVNNotification info);
}
