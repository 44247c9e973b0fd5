/*
 * Hides the figure of each selected graphical edit part by making it invisible. The model is not
 * touched and nothing goes on the command stack, so undo does not bring the figures back.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;

import java.util.Iterator;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Hides the figures of the selected elements; "Show figures" brings them back.
 */
public class HideSelectionAction extends SelectionAction {

	public HideSelectionAction(DiagramEditor editor) {
		super(editor);
		setId("$HideSelection$");
		setText("Hide selection");
	}

	protected boolean calculateEnabled() {
		// Enabled as soon as any one selected object is a graphical edit part; other selected
		// objects are skipped when it runs.
		Iterator i = getSelectedObjects().iterator();
		while (i.hasNext())
			if (i.next() instanceof GraphicalEditPart)
				return true;
		return false;
	}

	public void run() {
		Iterator i = getSelectedObjects().iterator();
		while (i.hasNext()) {
			Object o = i.next();
			if (o instanceof GraphicalEditPart)
				((GraphicalEditPart) o).getFigure().setVisible(false);
		}
	}
}
