package ValriLor.ui.editors.style;

import ValriLor.ui.editors.AcmeStyleEditor;

import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.EditorActionBarContributor;

/**
 * The actions of a family's style page in the workbench's bars: undo and redo go to the design's
 * command stack through the design editor.
 */
public class StyleEditorActionBarContributor extends EditorActionBarContributor {

	public void setActiveEditor(IEditorPart editor) {
		super.setActiveEditor(editor);
		IActionBars bars = getActionBars();
		if (bars == null || !(editor instanceof AcmeStyleEditor))
			return;
		AcmeStyleEditor style = (AcmeStyleEditor) editor;
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), style.getAction(ActionFactory.UNDO.getId()));
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), style.getAction(ActionFactory.REDO.getId()));
		bars.updateActionBars();
	}
}
