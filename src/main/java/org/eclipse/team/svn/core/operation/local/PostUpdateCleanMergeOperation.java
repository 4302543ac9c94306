/*
 * Runs after an update to merge conflicting files programmatically. It keeps the UPDATE_UPDATE
 * resources that are in SVN conflicting state and, for each one ModelObjectProvider approves,
 * finds the remote and base copies named by its tree-conflict descriptor. Each triple where all
 * three files exist is handed to ModelObjectProvider.mergeConflicted. Resources that merge
 * successfully are collected for getResources, and isCleanMerge reports whether every conflicting
 * resource was merged. Both getters reflect only what the last runImpl computed.
 */
package org.eclipse.team.svn.core.operation.local;

import com.dravera.pas.platform.interaspect.interfaceModel.ModelObjectProvider;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.team.core.synchronize.SyncInfo;
import org.eclipse.team.svn.core.IStateFilter;
import org.eclipse.team.svn.core.SVNMessages;
import org.eclipse.team.svn.core.connector.SVNConflictDescriptor;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.connector.SVNNotification.PerformedAction;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.resource.ILocalResource;
import org.eclipse.team.svn.core.resource.IResourceProvider;
import org.eclipse.team.svn.core.svnstorage.SVNRemoteStorage;
import org.eclipse.team.svn.core.synchronize.AbstractSVNSyncInfo;
import org.eclipse.team.svn.core.synchronize.UpdateSubscriber;

/**
 * Merge locally versions for resources with conflicting state in case if they are belong to {@link ModelObjectProvider#shouldMergeProgrammatically(IResource)}
 * 
 */
public class PostUpdateCleanMergeOperation extends AbstractActionOperation implements IResourceProvider {
	private Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> _resourcesSupplier;
	/**
	 * Filled only by successful merges in runImpl; getResources exposes it as the result for
	 * chained operations.
	 */
	private Set<IResource> _mergedResources = new HashSet<IResource>();
	/**
	 * False until runImpl has run.
	 */
	private boolean _isCleanMerge;

	public PostUpdateCleanMergeOperation(Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> resourcesSupplier) {
		super("Operation_PostUpdateCleanMerge", SVNMessages.class); //$NON-NLS-1$
		_resourcesSupplier = resourcesSupplier;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		Map<PerformedAction, Set<IResource>> resourcesAffectedByUpdateMap = _resourcesSupplier.get();
		Set<IResource> updatedResources = resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_UPDATE);
		
		// Maps each resource to its local SVN state and keeps only those accepted by
		// SF_CONFLICTING.
		Predicate<IResource> conflictingPathsFilter = e -> {
			ILocalResource localResource = SVNRemoteStorage.instance().asLocalResource(e);
			return IStateFilter.SF_CONFLICTING.accept(localResource);
		};
		
		//TODO: What if same file will be conflicted in a following update?
		Set<IResource> conflicting = updatedResources
				.stream()
				.filter(conflictingPathsFilter)
				.collect(Collectors.toSet());
		
		for (IResource local : conflicting) {
			if (!ModelObjectProvider.getInstance().shouldMergeProgrammatically(local)) {
				continue;
			}
			
			IContainer parent = local.getParent();

			// Refreshes the parent to depth one so the conflict copies that the update wrote
			// beside the file are known to the workspace before their exists() checks below.
			parent.refreshLocal(IResource.DEPTH_ONE, null);
			
			SyncInfo syncInfo = UpdateSubscriber.instance().getSyncInfo(local);

			if (syncInfo instanceof AbstractSVNSyncInfo) {
				SVNConflictDescriptor treeConflictDescriptor = ((AbstractSVNSyncInfo) syncInfo).getLocalResource().getTreeConflictDescriptor();
				
				Path descriptorPath = new Path(treeConflictDescriptor.remotePath);
				// Only the last segment of the descriptor path is used, resolved inside the
				// conflicting file's folder. For example, a remotePath of "a/b/c.txt" yields
				// parent/"c.txt".
				IResource remote = parent.getFile(descriptorPath.removeFirstSegments(descriptorPath.segmentCount() - 1));

				descriptorPath = new Path(treeConflictDescriptor.basePath);
				IResource base = parent.getFile(descriptorPath.removeFirstSegments(descriptorPath.segmentCount() - 1));
				
				
				// All three versions must exist; otherwise the resource is not merged and counts
				// against a clean merge.
				boolean resourcesExists = local != null 
						&& local.exists() 
						&& remote != null 
						&& remote.exists() 
						&& base != null 
						&& base.exists();
				
				if (resourcesExists && ModelObjectProvider.getInstance().mergeConflicted(local, remote, base) ) {
					_mergedResources.add(local);
				}
			}
		}
		
		// Clean only when there was at least one conflict and every one merged. For example, 3
		// conflicting and 3 merged gives true; 3 conflicting and 2 merged gives false; no
		// conflicts gives false.
		_isCleanMerge = !conflicting.isEmpty() && _mergedResources.size() == conflicting.size();
	} 

	@Override
	public IResource[] getResources() {
		return _mergedResources.toArray(new IResource[_mergedResources.size()]);
	}

	public boolean isCleanMerge() {
		return _isCleanMerge;
	}
}
