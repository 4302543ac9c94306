/*
 * Stand-in for the hosting platform's model object provider, which cannot be had here. It is the
 * platform's IDomainObjectServiceProvider, with plain rules: model files (*.semantic) are merged
 * programmatically by taking the incoming content, and crcUpdate and postSVNWrite print what they get.
 */
package com.dravera.pas.platform.interaspect.interfaceModel;

import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.PBaseObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.pilz.resolver.IDomainObjectServiceProvider;

public class ModelObjectProvider implements IDomainObjectServiceProvider {
	private static final ModelObjectProvider INSTANCE = new ModelObjectProvider();

	public static ModelObjectProvider getInstance() {
		return INSTANCE;
	}

	@Override
	public boolean shouldMergeProgrammatically(IResource resource) {
		return resource.getName().endsWith(".semantic"); //$NON-NLS-1$
	}

	/**
	 * Writes the remote file's content over the local file.
	 */
	@Override
	public boolean mergeConflicted(IResource local, IResource remote, IResource base) {
		try {
			Files.copy(remote.getLocation().toFile().toPath(), local.getLocation().toFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void crcUpdate(IResource[] resources) {
		System.out.println("platform: crcUpdate " + Arrays.toString(resources)); //$NON-NLS-1$
	}

	@Override
	public void postSVNWrite(Map<SVNNotification.PerformedAction, Set<IResource>> actions, boolean showErrorDialog) {
		System.out.println("platform: postSVNWrite " + new TreeMap<>(actions)); //$NON-NLS-1$
	}

	@Override
	public Object[] getModelObjects(IResource[] resources) {
		return new Object[0];
	}

	@Override
	public Set<ChangedPathData> getModelObjects(List<ChangedPathData> resources) {
		return Set.of();
	}

	@Override
	public Map<Object, List<IResource>> getMappedModelObjects(Set<IResource> resources) {
		return Map.of();
	}

	@Override
	public IPasProject getProjectFromResource(IResource iResource) {
		return null;
	}

	@Override
	public Map<String, Set<PBaseObject>> resolveIDCollisions(IPasProject project, Supplier<Set<IResource>> filesToUpdateIds) {
		return Map.of();
	}

	@Override
	public boolean isDomainObjectResolvable(Object translationObject, List<IResource> resources) {
		return false;
	}

	@Override
	public void postIDCollisionResolve(IPasProject project, Map<String, Set<PBaseObject>> idCollisionsWithReality) {
	}
}
