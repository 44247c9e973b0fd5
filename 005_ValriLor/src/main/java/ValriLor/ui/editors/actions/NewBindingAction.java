/*
 * Offers a binding only between exactly two selected ports or two selected roles, and runs an
 * AddBindingCommand on the editor's command stack.
 */
package ValriLor.ui.editors.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.actions.AddBindingCommand;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Binds the two selected ports (or roles) of the representation's diagram: the first selected is
 * the inner one, the second the outer one.
 */
public class NewBindingAction extends SelectionAction {

	private final DiagramEditor _editor;

	public NewBindingAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId("New binding");
		setText("New binding");
	}

	private AcmeElement selected(int index) {
		// Yields null for any entry that is not an edit part, or whose model is neither a port nor
		// a role, so callers must test for null.
		Object part = getSelectedObjects().get(index);
		Object model = part instanceof EditPart ? ((EditPart) part).getModel() : null;
		return model instanceof AcmePort || model instanceof AcmeRole ? (AcmeElement) model : null;
	}

	protected boolean calculateEnabled() {
		// The exact class comparison keeps a port from being paired with a role.
		return getSelectedObjects().size() == 2 && selected(0) != null && selected(1) != null
				&& selected(0).getClass() == selected(1).getClass();
	}

	public void run() {
		// The second selection is passed as the command's first argument and the first selection
		// as its second.
		execute(new AddBindingCommand(selected(1), selected(0), _editor.getRootEditPart()));
	}
}
