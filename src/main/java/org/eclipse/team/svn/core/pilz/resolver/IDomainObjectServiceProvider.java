package org.eclipse.team.svn.core.pilz.resolver;

import com.dravera.pas.platform.interaspect.interfaceModel.ChangedPathData;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.PBaseObject;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import org.eclipse.core.resources.IResource;
import org.eclipse.team.svn.core.connector.SVNNotification;

/**
 * Interface to implement a service provider for domain objects
 */
public interface IDomainObjectServiceProvider {
	Object[] getModelObjects(IResource[] resources);

	Set<ChangedPathData> getModelObjects(List<ChangedPathData> resources);

	Map<Object, List<IResource>> getMappedModelObjects(Set<IResource> resources);

	IPasProject getProjectFromResource(IResource iResource);

	void crcUpdate(IResource[] resources);

	/**
	 * Resources are grouped by the SVN action performed on them, each action mapping to the set of
	 * resources it touched.
	 */
	void postSVNWrite(Map<SVNNotification.PerformedAction, Set<IResource>> actions, boolean showErrorDialog);

	/**
	 * The file set is passed as a Supplier, so it is built only if the implementation calls get().
	 * DefaultUniqueResourceSupplier matches this parameter type.
	 */
	Map<String, Set<PBaseObject>> resolveIDCollisions(IPasProject project, Supplier<Set<IResource>> filesToUpdateIds);

	boolean shouldMergeProgrammatically(IResource resource);

  /**
   * Process file conflict with other rules.
   *
   * @param originalContent
   * @param remoteContent
   * @param baseContent
   * @return <code>true</code>, if the conflict have been processed properly.
   *         And <code>false</code>, if not.
   */
  boolean mergeConflicted(IResource originalContent, IResource remoteContent, IResource baseContent);

	boolean isDomainObjectResolvable(Object translationObject, List<IResource> resources);

	void postIDCollisionResolve(IPasProject project, Map<String, Set<PBaseObject>> idCollisionsWithReality);
}
