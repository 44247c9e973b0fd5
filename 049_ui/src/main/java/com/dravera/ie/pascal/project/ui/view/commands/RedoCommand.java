/*
 * Redoes the most recently undone command on the command stack of the active part's editing
 * domain. That part must be the project viewer or an SRF editor. Before redoing, it opens the
 * editor associated with that command. It then asks the evaluation service to re-test the Undo and
 * Redo property testers, so their enablement follows the new stack state.
 */
package com.dravera.ie.pascal.project.ui.view.commands;

import com.dravera.ie.pascal.project.ui.editor.SRFEditor;
import com.dravera.ie.pascal.project.ui.editor.util.OpenSRCFEditorUtil;
import com.dravera.ie.pascal.project.ui.view.CustomProjectViewer;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.emf.common.command.Command;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.services.IEvaluationService;

public class RedoCommand extends AbstractHandler {

	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		IWorkbenchPart workbenchPart = HandlerUtil.getActivePart(event);
		if (workbenchPart instanceof CustomProjectViewer) {
			CustomProjectViewer projectViewer = (CustomProjectViewer) workbenchPart;
			// The redo command is read before redo() runs, because afterwards it moves to the undo
			// side of the stack.
			Command redoCommand = projectViewer.getEditingDomain().getCommandStack()
					.getRedoCommand();
			// The associated editor is opened before the redo is applied.
			OpenSRCFEditorUtil.openSRCFEditorAssociatedWithCommand(redoCommand);
			projectViewer.getEditingDomain().getCommandStack().redo();
		} else if (workbenchPart instanceof SRFEditor) {
			SRFEditor editor = (SRFEditor) workbenchPart;
			Command redoCommand = editor.getEditingDomain().getCommandStack()
					.getRedoCommand();
			OpenSRCFEditorUtil.openSRCFEditorAssociatedWithCommand(redoCommand);
			editor.getEditingDomain().getCommandStack().redo();
		}
		// Re-evaluation is requested for any active part, even when neither branch above matched.
		IEvaluationService service = workbenchPart.getSite().getWorkbenchWindow().getWorkbench().getService(IEvaluationService.class);
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isUndoEnabled"); //$NON-NLS-1$
		service.requestEvaluation("com.dravera.ie.pascal.project.ui.propertytesters.isRedoEnabled"); //$NON-NLS-1$
		return null;
	}
}
