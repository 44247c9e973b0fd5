package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.actions.ActionFactory;

/**
 * Pastes the elements that "Copy" put on the clipboard (as Armani text) into the selected
 * element, or into the diagram's system when nothing is selected.
 */
public class PasteAcmeElementAction extends SelectionAction {

	private final DiagramEditor _editor;

	public PasteAcmeElementAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId(ActionFactory.PASTE.getId());
		setText("Paste");
	}

	private Command createPasteCommand() {
		EditPart target = null;
		if (!getSelectedObjects().isEmpty() && getSelectedObjects().get(0) instanceof EditPart)
			target = (EditPart) getSelectedObjects().get(0);
		else if (_editor != null)
			target = _editor.getRootEditPart();
		return target == null ? null : new PasteElementCommand(target);
	}

	protected boolean calculateEnabled() {
		Command cmd = createPasteCommand();
		return cmd != null && cmd.canExecute();
	}

	public void run() {
		execute(createPasteCommand());
	}
}
