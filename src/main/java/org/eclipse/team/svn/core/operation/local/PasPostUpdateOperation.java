/*
 * Runs after an SVN update: it takes a map from each performed action to the affected resources
 * and, if at least one of those sets is non-empty, runs PostUpdateRunnable synchronously on the
 * display thread. The runnable does work only when the hide-and-activate flag was passed as true.
 * In that case it asks the domain-object resolver for a CRC update of the updated resources, plus
 * any added pasproject.properties file. It then shows an information dialog if an updated, added
 * or restored path looks like a multi semantic file, and finally passes the whole map to
 * resolver.postSVNWrite.
 */
package org.eclipse.team.svn.core.operation.local;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.svn.core.SVNMessages;
import org.eclipse.team.svn.core.connector.SVNNotification;
import org.eclipse.team.svn.core.connector.SVNNotification.PerformedAction;
import org.eclipse.team.svn.core.extension.CoreExtensionsManager;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.pilz.resolver.IDomainObjectServiceProvider;
import org.eclipse.ui.PlatformUI;

/**
 * Wrapper operation to call relevant PasPostUpdate methods
 * 
 */
public class PasPostUpdateOperation extends AbstractActionOperation {
	/**
	 * Passed unchanged to postSVNWrite; when false, the runnable does nothing at all.
	 */
	private final boolean _needToHideAndActivateProject;
	/**
	 * Read once per run, so the map reflects the update that has just finished rather than the
	 * state at construction time.
	 */
	private Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> _resourcesSupplier;
	
	/**
	 * Matches a workspace path that has a "/src/" segment somewhere before a file ending in
	 * ".semantic". For example, "/P/src/m/a.semantic" matches, while "/P/a.semantic" (no src
	 * folder) and "/P/src/.semantic" (empty name) do not.
	 */
	private static final Pattern MULTI_SEMANTIC_PATH_PATTERN = Pattern.compile("(^.+)/src/.+?\\.semantic$"); //$NON-NLS-1$

	public PasPostUpdateOperation(Supplier<Map<SVNNotification.PerformedAction, Set<IResource>>> resourcesSupplier, boolean needToHideAndActivateProject) {
		super("Operation_PasPostUpdate", SVNMessages.class); //$NON-NLS-1$
		_needToHideAndActivateProject = needToHideAndActivateProject;
		_resourcesSupplier = resourcesSupplier;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {
		Map<SVNNotification.PerformedAction, Set<IResource>> resourcesAffectedByUpdateMap = _resourcesSupplier.get();
		// True when any action's set holds a resource. For example, {UPDATE_UPDATE: {},
		// UPDATE_ADD: {f}} gives true, and a map whose sets are all empty skips the UI work
		// entirely.
		boolean isAtLeastOneAffectedResource = resourcesAffectedByUpdateMap.keySet().stream().anyMatch(action -> !resourcesAffectedByUpdateMap.get(action).isEmpty());
		
		if (isAtLeastOneAffectedResource) {
			// syncExec blocks until the runnable finishes on the UI thread, so the dialog and
			// resolver calls complete before runImpl returns.
			Display.getDefault().syncExec(new PostUpdateRunnable(resourcesAffectedByUpdateMap));
		}
	}

	private class PostUpdateRunnable implements Runnable{
		private Map<SVNNotification.PerformedAction, Set<IResource>> _resourcesAffectedByUpdateMap;
		
		public PostUpdateRunnable(Map<SVNNotification.PerformedAction, Set<IResource>> resourcesAffectedByUpdateMap) {
			this._resourcesAffectedByUpdateMap = resourcesAffectedByUpdateMap;
		}
		
		@Override
		public void run() {
			IDomainObjectServiceProvider resolver = CoreExtensionsManager.instance().getDomainObjectResolver();
			if(_needToHideAndActivateProject){
				Set<IResource> updatedResources = _resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_UPDATE);
				
				// A set, so a resource reported under more than one action is passed to crcUpdate
				// only once.
				Collection<IResource> resourcesForCrcUpdate = new HashSet<IResource>();
				
				if (_resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_ADD) != null) {
					// Only one pasproject.properties file among the added resources is taken; null
					// entries are skipped before getName is called.
					Optional<IResource> projectPropertiesFile = _resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_ADD).stream().filter(r -> 
						r != null && r.getName().equals("pasproject.properties") //$NON-NLS-1$
					).findAny();
					
					projectPropertiesFile.ifPresent( (file) -> resourcesForCrcUpdate.add(file) );
				}
			
				resourcesForCrcUpdate.addAll(updatedResources);
				
				// crcUpdate is called only when there is something to recompute.
				if (!resourcesForCrcUpdate.isEmpty()) {
					resolver.crcUpdate(
							resourcesForCrcUpdate.toArray(new IResource[resourcesForCrcUpdate.size()])
					);
				}
				
				// The dialog needs a running workbench and an active shell, so it is skipped when
				// no workbench is running; postSVNWrite still runs.
				if (PlatformUI.isWorkbenchRunning()) {
					if (containsMultiProgrammingResource()) {
						String msg = NLS.bind(SVNMessages.NoMultiAndTeam_CORRUPT_MESSAGE, getProjectNameViaResources());
						MessageDialog.openInformation(Display.getDefault().getActiveShell(), SVNMessages.NoMultiAndTeam_TITLE, msg);
					}
				}
				
				resolver.postSVNWrite(_resourcesAffectedByUpdateMap, _needToHideAndActivateProject);
			}
		}

		/**
		 * Builds the union of the UPDATE_UPDATE, UPDATE_ADD and RESTORE sets, skipping null or
		 * empty ones. Returns true at the first resource whose full path matches
		 * MULTI_SEMANTIC_PATH_PATTERN, and false if none matches or all three sets are missing.
		 */
		private boolean containsMultiProgrammingResource() {
			Collection<IResource> resourcesForCheck = new HashSet<IResource>();
			
			// check resources with UPDATED, ADD and RESTORED state for multi programming
			Set<IResource> updatedResources = _resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_UPDATE);
			Set<IResource> addedResources = _resourcesAffectedByUpdateMap.get(PerformedAction.UPDATE_ADD);
			Set<IResource> restoredResources = _resourcesAffectedByUpdateMap.get(PerformedAction.RESTORE);
			
			if (updatedResources != null && !updatedResources.isEmpty()) {
				resourcesForCheck.addAll(updatedResources);
			}
			
			if (addedResources != null && !addedResources.isEmpty()) {
				resourcesForCheck.addAll(addedResources);
			}
			
			if (restoredResources != null && !restoredResources.isEmpty()) {
				resourcesForCheck.addAll(restoredResources);
			}
				
			for (IResource resource : resourcesForCheck) {
				// getFullPath is workspace-relative and starts with the project name, e.g.
				// "/P/src/x.semantic".
				Matcher m = MULTI_SEMANTIC_PATH_PATTERN.matcher(resource.getFullPath().toString());
				if (m.matches()) {
					return true;
				}
			}
				
			return false;
		}
		
		// Get the first project name found among the affected resources to display info if multi programming is detected
		private String getProjectNameViaResources() {
			// The project shown is the first one found in key-set iteration order, so which
			// project wins depends on the map implementation. If no resource yields a project
			// name, an empty string is returned and inserted into the message.
			for(Iterator<PerformedAction> keysIter = _resourcesAffectedByUpdateMap.keySet().iterator(); keysIter.hasNext();){
				Set<IResource> resources = _resourcesAffectedByUpdateMap.get(keysIter.next());
				
				// Resources whose project name is null are skipped, so an action whose set has
				// none falls through to the next key.
				Optional<String> projectNameOpt = resources.stream()
						.filter(r -> r.getProject().getName() != null)
						.map(r -> r.getProject().getName())
						.findFirst();
				
				if (projectNameOpt.isPresent()) {
					return projectNameOpt.get();
				}
			}
			
			return ""; //$NON-NLS-1$
		}
	}
}
