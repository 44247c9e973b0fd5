/*
 * Saves every project through the project manager and ignores any exception it throws. It then
 * calls SaveCommand's execute to refresh the save, undo and redo enablement.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.handler.PAScalProjectManager;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class SaveAllProjectsCommand extends SaveCommand{

	public Object execute(ExecutionEvent event) throws ExecutionException {
		try {
			PAScalProjectManager.getSingleton().saveAllProjects();
		} catch (Exception e) {
			//do nothing
		}
		super.execute(event);
		return null;
	}
}
