package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.exception.ProjectErrorType;
import com.dravera.ie.pascal.project.exception.ProjectException;
import com.dravera.ie.pascal.project.ui.dialogs.ProjectErrorDialog;
import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.handlers.HandlerUtil;

public class SaveAllProjectsCommand extends SaveCommand{

	/**
	 * The save runs first and a failure is shown in a dialog, so that super always refreshes the
	 * enablement of Save, Undo and Redo afterwards.
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			PAScalProjectManager.getSingleton().saveAllProjects();
		} catch (Exception e) {
			ProjectErrorDialog.open(HandlerUtil.getActiveShell(event), new ProjectException(ProjectErrorType.CANNOT_SAVE_PROJECT, e));
		}
		super.execute(event);
		return null;
	}
}
