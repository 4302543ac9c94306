/*
 * Stand-in for the hosting platform's texts.
 */
package com.dravera.pas.platform.gui.internal;

public class PASMessages {
	public static String DefaultDialogHeader_TITLE = "Platform"; //$NON-NLS-1$
}
