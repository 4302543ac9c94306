/*
 * Prepares for a checkout by removing an existing project that has the same name as the first
 * project being checked out. It acts only when the wrapped operation is a CheckoutOperation with a
 * non-empty project array and a location, and when the project manager knows that name. On the UI
 * thread it first closes the project's editors and transient views and selects it in the common
 * viewer, if the project is intact on disk and open. It then deletes the project and refreshes the
 * viewer and the old project handle. A failed deletion is reported in an error dialog and logged
 * instead of being thrown.
 */
package org.eclipse.team.svn.core.operation.remote;

import com.dravera.pas.platform.core.utils.ExceptionLogger;
import com.dravera.pas.platform.gui.internal.PASMessages;
import com.dravera.pas.platform.gui.internal.control.ProjectViewManager;
import com.dravera.pas.platform.gui.internal.custom.handlers.PlatformDeleteHandler;
import com.dravera.pas.platform.gui.internal.perspectives.ComponentPerspective;
import com.dravera.pas.platform.logic.PlatformLogicPlugin;
import com.dravera.pas.platform.logic.resources.IPasProject;
import com.dravera.pas.platform.model.PBaseObject;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.svn.core.SVNMessages;
import org.eclipse.team.svn.core.operation.AbstractActionOperation;
import org.eclipse.team.svn.core.operation.IActionOperation;

/**
 * Operation run before a checkout that removes an existing project of the same name
 * 
 */
public class PreCheckoutOperation extends AbstractActionOperation {
  /**
   * Its projects and location fields decide what is removed; any operation other than
   * CheckoutOperation makes runImpl do nothing.
   */
  private IActionOperation operation;

	public PreCheckoutOperation(IActionOperation op) {
		super("Operation_PreCheckout", SVNMessages.class); //$NON-NLS-1$
		this.operation = op;
	}

	@Override
	protected void runImpl(IProgressMonitor monitor) throws Exception {

	  if(this.operation instanceof CheckoutOperation){
        IProject[] projects =((CheckoutOperation)this.operation).projects;
        String location = ((CheckoutOperation)this.operation).location;

	    //close all editors for current project (if it is pas-project) and remove it from CommonViewer
        if(projects != null && projects.length > 0 && location != null){
          // Only the first project is considered; for projects [A, B], only an existing project
          // named A is removed.
          String projectName =projects[0].getName();
          IPasProject pasProject = PlatformLogicPlugin.getProjectManager().getProjectByName(projectName);
          if (pasProject != null) {
              // The project's handle is taken before deletion so it can still be refreshed after the
              // project is gone.
              final IProject projectFolder = pasProject.getEclipseProject();
			  // Editors, views, the viewer and dialogs must be touched on the UI thread, and
			  // syncExec makes the checkout wait until removal has finished.
			  Display.getDefault().syncExec(() -> {
				  // Editor and view cleanup happens only for an intact, open project; deletion
				  // below is attempted in every case.
				  if (!pasProject.isProjectCorruptOnDisk()) {
					  if (pasProject.isEclipseProjectOpen()) {
                          List<PBaseObject> selectedProjects = new ArrayList<PBaseObject>();
                          selectedProjects.add(pasProject.getModel());
                          PlatformDeleteHandler.closeEditors(selectedProjects);
                          ComponentPerspective.closeTransientViews();
                          setSelection(pasProject);
                      }
                  }
				  // Exceptions are caught inside the runnable, so they neither escape syncExec nor
				  // fail this operation; runImpl returns normally.
				  try {
					  PlatformLogicPlugin.getProjectManager().deleteProjectThrow(pasProject, false);
					  ProjectViewManager.getCommonViewer().refresh();
					  projectFolder.refreshLocal(IResource.DEPTH_INFINITE, null);
				  } catch (Exception e) {
					  String message = NLS.bind(SVNMessages.OPERATION_ERROR, pasProject.getName());
					  MessageDialog.openError(Display.getCurrent().getActiveShell(), PASMessages.DefaultDialogHeader_TITLE, message);
					  ExceptionLogger.logException(e);
                  }
              });
          }
        }
      }
	                        
	}

    /**
     * Setting an empty selection first ensures the second call is a real change, even when the
     * project was already selected. Both calls reveal their selection, and the tree then takes
     * keyboard focus.
     */
    private void setSelection(IPasProject pasProject) {
        StructuredSelection nullSelection = new StructuredSelection();
        StructuredSelection initialSelection = new StructuredSelection(pasProject);
        ProjectViewManager.getCommonViewer().setSelection(nullSelection, true);
        ProjectViewManager.getCommonViewer().setSelection(initialSelection, true);
        ProjectViewManager.getCommonViewer().getTree().forceFocus();
    }
}
