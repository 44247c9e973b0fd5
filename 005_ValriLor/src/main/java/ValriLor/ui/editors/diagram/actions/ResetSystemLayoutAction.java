/*
 * Always-enabled editor action that, on each run, builds a ResetSystemLayoutCommand for the
 * diagram editor's current system view and executes it.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.ui.IEditorPart;

public class ResetSystemLayoutAction extends SelectionAction {
	
	private Request _request;
	private DiagramEditor _editor;
	
	public ResetSystemLayoutAction(IEditorPart editor, String type) {
		super(editor);
		if (type.equals(ResetSystemLayoutCommand.RESET_SYSTEMLAYOUT)) setText("Reset System Layout");
		// The cast requires the part passed in to be a DiagramEditor; any other editor fails here
		// with a ClassCastException.
		_editor = (DiagramEditor)editor;
		setId(type);
		_request = new Request(type);
	}
	
	protected boolean calculateEnabled() {
		return true;
	}
	
	public void run() {
		execute(getCommand());
	}
	
	protected Command getCommand() {
		return new ResetSystemLayoutCommand((String)_request.getType(),_editor.getSystemView());
	}

}
