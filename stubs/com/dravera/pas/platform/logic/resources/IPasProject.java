/*
 * Stand-in for the hosting platform's project, with only what the plug-in calls.
 */
package com.dravera.pas.platform.logic.resources;

import com.dravera.pas.platform.model.PBaseObject;

import org.eclipse.core.resources.IProject;

public interface IPasProject {
	String getName();

	IProject getEclipseProject();

	PBaseObject getModel();

	boolean isEclipseProjectOpen();

	boolean isProjectCorruptOnDisk();
}
