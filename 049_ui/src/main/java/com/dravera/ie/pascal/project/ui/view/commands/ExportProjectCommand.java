/*
 * Steps through the open projects and, for each one marked as a risk assessment project, opens an
 * export dialog. After OK, it closes that project's SRF editors, closes the project and refreshes
 * the project viewer. Projects that are not marked as risk assessment projects are skipped.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.view.dialogs.ExportProjectDialog;

import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

public class ExportProjectCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		List<ProjectType> openProjects = PAScalProjectManager.getSingleton().getOpenProjects();
		// A null or empty list ends the command without opening any dialog.
		if (openProjects == null || openProjects.isEmpty()) {
			return null;
		}
		// Each matching project gets its own dialog in list order; cancelling one moves on to the
		// next.
		for (ProjectType project : openProjects) {
			if (project.isRiskAssessmentProject()) {
				Shell shell = HandlerUtil.getActiveShell(event);
				ExportProjectDialog dialog = new ExportProjectDialog(shell, ProjectMessages.Export_Project, project, true);
				int dialogButtonPressed = dialog.open();
				if (dialogButtonPressed == Window.OK) {
					// Here the editors are closed before the project, the reverse of the order the
					// close-project command uses.
					OpenSRCFEditorUtil.closeSRCFEditors(project);
					PAScalProjectManager.getSingleton().closeProject(project);
					WorkbenchUtil.refreshView("com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
				}
			}
		}
		return null;
	}
}
