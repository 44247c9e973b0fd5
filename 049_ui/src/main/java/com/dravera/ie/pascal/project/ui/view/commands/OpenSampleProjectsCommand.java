/*
 * Lets the user choose a project file with a plain SWT file dialog that starts in the sample
 * projects folder, then opens it. It extends AbstractHandler directly and uses
 * ProjectUtil.canOpenOrCreateProject as its guard instead of the inherited check the other open
 * commands use. Handling of an already open project, opening, refreshing the view, updating the
 * recent list and opening the first SRF follow the same order as in OpenProjectCommand. Unlike
 * that command, it stores no preference for the chosen path.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.common.util.ViewerFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import java.io.File;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command to open a project from the sample projects folder.
 * 
 *
 */
public class OpenSampleProjectsCommand extends AbstractHandler {

    /**
     * {@inheritDoc}
     */
    public Object execute(ExecutionEvent event) throws ExecutionException {

        // When this check fails, the command returns null without showing a dialog.
        if (ProjectUtil.canOpenOrCreateProject()) {
            Shell activeShell = HandlerUtil.getActiveShell(event);
            FileDialog fileDialog = new FileDialog(activeShell, SWT.OPEN);
            fileDialog.setFilterExtensions(IProjectConstants.PROJECT_FILTER_EXTENSION);
            // This only sets the starting folder. The user may browse elsewhere, and the path
            // built below uses whatever folder the dialog ends in.
            fileDialog.setFilterPath(IPAScalConstants.SAMPLE_PROJECT_PATH);
            // The return value of open is ignored; the choice is read back from getFileName and
            // getFilterPath.
            fileDialog.open();

            String filePath = null;

            // SWT gives an empty file name when the dialog is cancelled, so a null or empty name
            // leaves filePath null and the command ends.
            if (fileDialog.getFileName() != null && fileDialog.getFileName().length() > 0) {
                // For example, filter path "/samples" and file name "demo" give "/samples/demo" on
                // a system whose separator is "/".
                filePath = fileDialog.getFilterPath() + File.separator + fileDialog.getFileName();
            }

            if (filePath != null) {
                // close the project if it is already open.
                ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(filePath);

                if (project != null) {

                    // An open risk assessment project is only made current and refreshed, never
                    // closed or reopened.
                    if (project.isRiskAssessmentProject()) {

                        if (project != PAScalProjectManager.getSingleton().getCurrentProject()) {

                            PAScalProjectManager.getSingleton().setCurrentProject(project);
                            refreshProjectView(event);
                        }
                        return null;
                    }

                    // prompt to save unsaved changes.
                    if (ProjectUtil.promptForSaveIfDirty(project)) {
                        // A true result from the save prompt ends the command with the project
                        // still open.
                        return null;
                    }

                    // Close SRCF editors
                    OpenSRCFEditorUtil.closeSRCFEditors(project);
                    PAScalProjectManager.getSingleton().closeProject(project);
                }

                URI fileURI = URI.createFileURI(filePath);
                // The returned path replaces the one built from the dialog, and it is what the
                // recent list receives.
                filePath = PAScalProjectManager.getSingleton().openProject(fileURI, true);

                refreshProjectView(event);

                ProjectType currentProject = PAScalProjectManager.getSingleton().getCurrentProject();

                // Risk assessment projects and a null result from openProject are kept out of the
                // recent list.
                if (filePath != null && !currentProject.isRiskAssessmentProject()) {
                    // update recent file list.
                    RecentFileListUtil.getSingleton().updateList(filePath);
                }
                ProjectUtil.openFirstSRF();
            }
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
        // Any other view type, or no view, is left untouched.
        if (viewPart instanceof CustomProjectViewer) {
            CustomProjectViewer projectView = (CustomProjectViewer) viewPart;
            projectView.refresh();
        }
    }
}
