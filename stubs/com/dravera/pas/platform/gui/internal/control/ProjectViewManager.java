/*
 * Stand-in for the hosting platform's project navigator: a JFace tree viewer in a shell of its own.
 */
package com.dravera.pas.platform.gui.internal.control;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class ProjectViewManager {
	private static TreeViewer commonViewer;

	public static TreeViewer getCommonViewer() {
		if (commonViewer == null) {
			commonViewer = new TreeViewer(new Shell(Display.getDefault()));
		}
		return commonViewer;
	}
}
