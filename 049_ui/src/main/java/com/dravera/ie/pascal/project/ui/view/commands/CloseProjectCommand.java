/*
 * Closes the current project once its save prompt returns false. It then closes the project's SRF
 * editors, makes the first remaining open project current and refreshes the project viewer.
 * Without a current project, or without an active page, nothing changes.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class CloseProjectCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ProjectType project = PAScalProjectManager.getSingleton().getCurrentProject();

		if (project != null) {
			// A true result from the prompt leaves the project open.
			if (!ProjectUtil.promptForSaveIfDirty(project)) {
				IWorkbenchWindow ww = HandlerUtil.getActiveWorkbenchWindow(event);
				IWorkbenchPage page = ww.getActivePage();
				if (page != null) {
					// The project is closed in the manager first, then its editors are closed.
					PAScalProjectManager.getSingleton().closeProject(project);
					OpenSRCFEditorUtil.closeSRCFEditors(project);
					List<ProjectType> projects = PAScalProjectManager.getSingleton().getAllOpenProjects();
					// With no other open project, no replacement is set here. Example: closing one
					// of three open projects makes the first of the remaining two the current
					// project.
					if (projects.size() > 0) {
					  ProjectType replacementProject = projects.get(0);
					  PAScalProjectManager.getSingleton().setCurrentProject(replacementProject);
					}
					WorkbenchUtil.refreshView(page, "com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
				}
			}
		}
		return null;
	}

}
