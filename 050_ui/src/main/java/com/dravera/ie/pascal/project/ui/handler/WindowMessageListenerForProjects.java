package com.dravera.ie.pascal.project.ui.handler;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.messaging.IWindowMessageListener;
import com.dravera.ie.pascal.common.IPAScalTreeViewActions;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.ViewerFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.PlatformUI;

/**
 * This class listens to window messages and opens the project whose file path
 * is passed in the message.
 */
public class WindowMessageListenerForProjects implements
		IWindowMessageListener {

	private final ApplicationLogger logger = ApplicationLogger.getLogger(WindowMessageListenerForProjects.class);

	/**
	 * Called for every received message. If the message is the path of a
	 * project file, the project is opened, or made current if it is already
	 * open.
	 */
	public void processMessage(String message) {
		String projectName = message;

		// Only non-empty messages ending with the project file extension are handled; every other
		// message is ignored.
		if (projectName != null && !projectName.isEmpty()
				&& projectName.endsWith(FileExtension.PSC.getFullExtension())) {
			try {
				logger.logInfo("Project name from command line = "
						+ projectName);
				// When no project may be opened or created now, the message is dropped and the
				// view is not refreshed.
				if (ProjectUtil.canOpenOrCreateProject()) {
					ProjectType openProject = PAScalProjectManager.getSingleton().getOpenProject(projectName);
					// A project already open is made current instead of being opened a second
					// time.
					if(openProject == null){
						URI uri = URI.createFileURI(projectName);							
						PAScalProjectManager.getSingleton().openProject(uri,true);	
					}
					else{
						PAScalProjectManager.getSingleton().setCurrentProject(openProject);
					}
					
					refreshProjectView();
				}
			} catch (Exception exception) {
				logger.logError("Exception while opening the project with double click action",exception);
			}
		}

	}

	/**
	 * Shows and refreshes the project viewer and opens the first SRF of the
	 * current project.
	 */
	private void refreshProjectView() {	
		ViewerFactory.showViewer("com.dravera.ie.pascal.project.viewer");
		IViewPart viewer = ViewerFactory.getViewer("com.dravera.ie.pascal.project.viewer");
		// Without a tree-view viewer nothing is refreshed and no SRF editor is opened.
		if (viewer != null && viewer instanceof IPAScalTreeViewActions) {
			IPAScalTreeViewActions view = (IPAScalTreeViewActions) viewer;
			view.refresh();
			// Expands the tree one level after refresh so the project's children are shown.
			view.expand(1);
			openFirstSRFOfTheProject();
		}
	}

	/**
	 * Opens the editor of the first SRF of the current project.
	 */
	private void openFirstSRFOfTheProject() {
		if (PAScalProjectManager.getSingleton().getCurrentProject() != null
				&& !PAScalProjectManager.getSingleton().getCurrentProject()
						.getSRF().isEmpty()) {
			EList<SRFType> SRFList = PAScalProjectManager.getSingleton()
					.getCurrentProject().getSRF();
			if (SRFList != null && !SRFList.isEmpty()) {
				// Only the first SRF of the current project is opened; a null first entry opens
				// nothing.
				SRFType firstSRF = SRFList.get(0);
				if (firstSRF != null) {
					OpenSRCFEditorUtil.openSRFEditor(
							PlatformUI.getWorkbench(), firstSRF);
				}
			}
		}
	}
}
