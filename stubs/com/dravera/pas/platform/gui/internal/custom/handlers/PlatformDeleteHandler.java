/*
 * Stand-in for the hosting platform's delete handler: the stand-in IDE has no editors to close.
 */
package com.dravera.pas.platform.gui.internal.custom.handlers;

import com.dravera.pas.platform.model.PBaseObject;

import java.util.List;

public class PlatformDeleteHandler {
	public static void closeEditors(List<PBaseObject> selectedObjects) {
	}
}
