/*
 * Lets the user pick a project file in a dialog and opens it, keeping the last chosen path in the
 * preference store. If that file is already open, a risk assessment project is only made current.
 * Any other open copy is offered for saving, has its editors closed and is closed before the file
 * is opened again. After opening, the project view is refreshed, the recent list is updated and
 * the first SRF is opened.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.SWTUtil;
import com.dravera.ie.pascal.common.util.ViewerFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command class to Open a project.
 * 
 *
 */
public class OpenProjectCommand extends ProjectCommand {

    /* (non-Javadoc)
     * @see org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.ExecutionEvent)
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {

        // When the inherited check fails, the command returns at once and shows no dialog.
        if (!isValidToExecute()) {
            return null;
        }

        Shell shell = HandlerUtil.getActivePart(event).getSite().getShell();

        // The stored value is the full path of the file last chosen, not just a folder, and is
        // passed to the dialog helper as its path filter.
        String filePathFilter = PilzCommonPlugin.getDefault().getPreferenceStore().getString("openProjectDirectory");

        String filePath = SWTUtil.openFileDialog(shell, IProjectConstants.PROJECT_FILTER_EXTENSION, filePathFilter, null, SWT.OPEN);

        // A null path means no file was chosen, so nothing else happens.
        if (filePath != null) {
            // The preference is written before opening, so it keeps the choice even if the open
            // then fails.
            PilzCommonPlugin.getDefault().getPreferenceStore().setValue("openProjectDirectory", filePath);

            // close the project if it is already open.
            ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(filePath);

            if (project != null) {

                // An open risk assessment project is never reopened: choosing it again only makes
                // it current and refreshes the view if it was not current already.
                if (project.isRiskAssessmentProject()) {
                    
                    if(project != PAScalProjectManager.getSingleton().getCurrentProject()) {
                        
                        PAScalProjectManager.getSingleton().setCurrentProject(project);
                        refreshProjectView(event);
                    }
                    return null;
                }
                
                // prompt to save unsaved changes.
                if (ProjectUtil.promptForSaveIfDirty(project)) {
                    // A true result from the save prompt ends the command with the old project
                    // still open.
                    return null;
                }

                // Close SRCF editors
                OpenSRCFEditorUtil.closeSRCFEditors(project);
                PAScalProjectManager.getSingleton().closeProject(project);
            }

            // The variable now holds the path that openProject returns, which may be null, instead
            // of the dialog's choice.
            filePath = PAScalProjectManager.getSingleton().openProject(URI.createFileURI(filePath), true);

            refreshProjectView(event);

            ProjectType currentProject = PAScalProjectManager.getSingleton().getCurrentProject();

            // Only a non-null result for a project that is not a risk assessment project goes into
            // the recent list.
            if (filePath != null && !currentProject.isRiskAssessmentProject()) {
                // update recent file list.
                RecentFileListUtil.getSingleton().updateList(filePath);
            }

            ProjectUtil.openFirstSRF();
        }

        return null;
    }

    /**
     * Shows and refreshes the project view.
     * 
     * @param event
     */
    private void refreshProjectView(ExecutionEvent event) {
        // show project viewer
        IViewPart viewPart = ViewerFactory.getViewer("com.dravera.ie.pascal.project.viewer");
        // A view of any other type, or no view at all, leaves the display unchanged.
        CustomProjectViewer projectView = viewPart instanceof CustomProjectViewer ? (CustomProjectViewer) viewPart : null;
        if (projectView != null) {
            projectView.refresh();
        }
    }

}
