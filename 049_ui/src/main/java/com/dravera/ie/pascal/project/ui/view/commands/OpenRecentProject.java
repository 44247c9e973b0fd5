/*
 * Opens a project whose file path comes from a command parameter rather than from a dialog. An
 * open risk assessment project with that path is only made current. Any other open copy is offered
 * for saving, has its editors closed and is closed before the file is opened again. After opening,
 * the view is refreshed, the recent list is updated and the first SRF of the current project is
 * shown in its editor. Any exception raised during or after opening ends in a warning dialog
 * instead of propagating.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.util.ViewerFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * This creates the behaviour of opening recent project when its file path has
 * been passed via command
 * 
 *
 */
public class OpenRecentProject extends ProjectCommand implements INoObsficatable {
	public static String COMMAND_ID = "com.dravera.ie.pascal.project.ui.view.commands.openRecentProject"; //$NON-NLS-1$

	/**
	 * Key of the command parameter that execute reads to get the project file path.
	 */
	public static String COMMAND_PARAMETER = "com.dravera.ie.pascal.project.ui.view.commands.openRecentProject.filePath"; //$NON-NLS-1$

	/**
	 * {@inheritDoc}
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {

		if (!isValidToExecute()) {
			return null;
		}

		String filePath = event.getParameter(COMMAND_PARAMETER);

		// close the project if it is already open.
		ProjectType project = PAScalProjectManager.getSingleton().getOpenProject(filePath);

		if (project != null) {

			// Choosing an open risk assessment project again only switches to it; it is refreshed
			// in the view but never closed or reloaded.
			if (project.isRiskAssessmentProject()) {

				if (project != PAScalProjectManager.getSingleton().getCurrentProject()) {

					PAScalProjectManager.getSingleton().setCurrentProject(project);
					refreshProjectView(event);
				}
				return null;
			}

			// prompt to save unsaved changes.
			if (ProjectUtil.promptForSaveIfDirty(project)) {
				// A true result from the save prompt stops the command and leaves the project
				// open.
				return null;
			}

			// Close SRCF editors
			OpenSRCFEditorUtil.closeSRCFEditors(project);

			PAScalProjectManager.getSingleton().closeProject(project);
		}

		// The close steps above run outside the try block, so only failures from here on are
		// turned into the warning dialog.
		URI fileURI = URI.createFileURI(filePath);
		try {

			String openedPath = PAScalProjectManager.getSingleton().openProject(fileURI, true);

			refreshProjectView(event);

			// update recent file list; risk assessment projects are never added.
			if (openedPath != null && !PAScalProjectManager.getSingleton().getCurrentProject().isRiskAssessmentProject()) {
				// The path given as the parameter is the one recorded. openedPath only decides
				// whether anything is recorded at all.
				RecentFileListUtil.getSingleton().updateList(filePath);
			}

			if (PAScalProjectManager.getSingleton().getCurrentProject() != null) {

				EList<SRFType> SRFList = PAScalProjectManager.getSingleton().getCurrentProject().getSRF();

				if (SRFList != null) {

					// Only element 0 of the SRF list is opened; a null or empty list opens no
					// editor.
					if (!SRFList.isEmpty()) {
						SRFType firstSRF = SRFList.get(0);
						OpenSRCFEditorUtil.openSRFEditor(PlatformUI.getWorkbench(), firstSRF);
					}
				}
			}
		} catch (Exception e) {
			// Any exception, whether from loading the file or from the later refresh and editor
			// steps, is shown as a warning with one OK button, and execute still returns null.
			MessageBox message_dialog = new MessageBox(PAScalDisplay.getDisplay().getActiveShell(), SWT.ICON_WARNING | SWT.OK);
			message_dialog.setText(ProjectMessages.OpenRecentProject_Invalid_Project);
			message_dialog.setMessage(ProjectMessages.OpenRecentProject_Unable_to_open_project_The_project_file_is_missing_or_corrupt);
			message_dialog.open();
		}

		return null;
	}

	/**
	 * to refresh project view
	 * 
	 * @param event
	 */
	private void refreshProjectView(ExecutionEvent event) {
		// show project viewer
		IViewPart viewPart = ViewerFactory.getViewer("com.dravera.ie.pascal.project.viewer");
		CustomProjectViewer projectView = viewPart instanceof CustomProjectViewer ? (CustomProjectViewer) viewPart : null;
		if (projectView != null) {
			projectView.refresh();
		}
	}
}
