/*
 * Binds each public static String field to the same key in the messages bundle.
 * AbstractActionOperation reads one of these fields by reflection to name an operation.
 */
package org.eclipse.team.svn.core;

import org.eclipse.osgi.util.NLS;

/**
 * Texts of the SVN core, read from messages.properties beside this class.
 */
public class SVNMessages extends NLS {
	private static final String BUNDLE_NAME = "org.eclipse.team.svn.core.messages"; //$NON-NLS-1$

	public static String Operation_Checkout;
	public static String Operation_PasPostUpdate;
	public static String Operation_PostUpdateCleanMerge;
	public static String Operation_PreCheckout;
	public static String NoMultiAndTeam_TITLE;
	public static String NoMultiAndTeam_CORRUPT_MESSAGE;
	public static String OPERATION_ERROR;

	static {
		// Runs once when the class loads, filling every field before any operation reads it.
		NLS.initializeMessages(BUNDLE_NAME, SVNMessages.class);
	}
}
