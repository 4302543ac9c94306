/*
 * Stand-in for the hosting platform's perspective: the stand-in IDE has no views to close.
 */
package com.dravera.pas.platform.gui.internal.perspectives;

public class ComponentPerspective {
	public static void closeTransientViews() {
	}
}
