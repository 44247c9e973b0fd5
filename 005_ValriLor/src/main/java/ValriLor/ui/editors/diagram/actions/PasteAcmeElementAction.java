package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;

import org.eclipse.gef.EditPart;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.widgets.Display;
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

	/** Whether the clipboard holds elements that "Copy" put there. */
	private static boolean clipboardHoldsElements() {
		Clipboard clipboard = new Clipboard(Display.getCurrent());
		try {
			Object text = clipboard.getContents(TextTransfer.getInstance());
			return text instanceof String && ((String) text).startsWith("AcmeElement\n");
		} finally {
			clipboard.dispose();
		}
	}

	private Command createPasteCommand() {
		if (Display.getCurrent() == null || !clipboardHoldsElements())
			return null;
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
