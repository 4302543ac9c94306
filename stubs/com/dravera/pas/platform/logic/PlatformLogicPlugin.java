/*
 * Stand-in for the hosting platform's logic plug-in: its project manager finds the projects of the
 * workspace stand-in and deletes a project's folder.
 */
package com.dravera.pas.platform.logic;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.PBaseObject;

import ide.Workspace;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.Path;

public class PlatformLogicPlugin {
	private static final ProjectManager PROJECT_MANAGER = new ProjectManager();

	public static ProjectManager getProjectManager() {
		return PROJECT_MANAGER;
	}

	public static class ProjectManager {
		/**
		 * Returns the platform project over the workspace project of that name, or null when there is none.
		 */
		public IPasProject getProjectByName(String name) {
			IProject project = Workspace.get().getRoot().getProject(name);
			if (!project.exists()) {
				return null;
			}
			return new IPasProject() {
				@Override
				public String getName() {
					return project.getName();
				}

				@Override
				public IProject getEclipseProject() {
					return project;
				}

				@Override
				public PBaseObject getModel() {
					return new PBaseObject();
				}

				@Override
				public boolean isEclipseProjectOpen() {
					return project.exists();
				}

				@Override
				public boolean isProjectCorruptOnDisk() {
					return !project.getFile(new Path("pasproject.properties")).exists(); //$NON-NLS-1$
				}
			};
		}

		/**
		 * Deletes the project's folder.
		 */
		public void deleteProjectThrow(IPasProject project, boolean interactive) throws IOException {
			List<java.nio.file.Path> paths;
			try (Stream<java.nio.file.Path> walk = Files.walk(project.getEclipseProject().getLocation().toFile().toPath())) {
				paths = walk.sorted(Comparator.reverseOrder()).toList();
			}
			for (java.nio.file.Path path : paths) {
				Files.delete(path);
			}
		}
	}
}
