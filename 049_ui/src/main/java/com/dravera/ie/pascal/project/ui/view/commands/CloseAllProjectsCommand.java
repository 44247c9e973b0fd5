/*
 * Closes every editor and every open project, then refreshes the project viewer, but only after
 * the all-projects save prompt returns false.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.common.util.WorkbenchUtil;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;
import com.dravera.ie.pascal.project.ui.util.ProjectUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.handlers.HandlerUtil;

public class CloseAllProjectsCommand extends AbstractHandler {

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		// A true result from the prompt ends the command and leaves editors and projects open; the
		// same happens when the window has no active page.
		if (!ProjectUtil.promptToSaveAllProjects()) {
			IWorkbenchWindow ww = HandlerUtil.getActiveWorkbenchWindow(event);
			IWorkbenchPage page = ww.getActivePage();
			if (page != null) {
				// Passing true lets the page save dirty editor contents as required before the
				// projects are closed.
				page.closeAllEditors(true);
				PAScalProjectManager.getSingleton().closeAllProjects();
				WorkbenchUtil.refreshView(page, "com.dravera.ie.pascal.project.viewer"); //$NON-NLS-1$
			}
		}
		return null;
	}
}
