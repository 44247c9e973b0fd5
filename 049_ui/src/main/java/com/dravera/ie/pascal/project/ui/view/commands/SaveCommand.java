/*
 * Requests re-evaluation of the four property testers for Save, Save All, Undo and Redo, so the
 * workbench recomputes when those commands are enabled. SaveAllProjectsCommand and
 * SaveAsProjectCommand extend this handler and call it after their own work.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.services.IEvaluationService;

/**
 * This handler re-evaluates the property testers for the Save, Save All, Undo and Redo commands.
 */
public class SaveCommand extends AbstractHandler{

	public Object execute(ExecutionEvent event) throws ExecutionException {
		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		// The active part is used only to reach the workbench's evaluation service.
		IEvaluationService service = workbenchPart.getSite().getWorkbenchWindow().getWorkbench().getService(IEvaluationService.class);
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isSaveEnabled"); //$NON-NLS-1$
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isSaveAllEnabled"); //$NON-NLS-1$
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isUndoEnabled"); //$NON-NLS-1$
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isRedoEnabled"); //$NON-NLS-1$
		return null;
	}
}
