/*
 * Fades each Acme figure in the viewer except the selected ones, then switches the editor into
 * highlight mode.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;

import java.util.Iterator;

import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Highlights the selected elements of the diagram: the others are drawn transparent until
 * "Unhighlight all".
 */
public class HighlightObjectsInDiagramAction extends SelectionAction {

	public static final String ID = "$HighlightObjects$";

	private final DiagramEditor _editor;

	public HighlightObjectsInDiagramAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId(ID);
		setText("Highlight selection");
	}

	protected boolean calculateEnabled() {
		// Only the first selected object is tested, so a mixed selection is enabled when it starts
		// with a graphical edit part.
		return !getSelectedObjects().isEmpty() && getSelectedObjects().get(0) instanceof GraphicalEditPart;
	}

	public void run() {
		java.util.List selected = getSelectedObjects();
		// Walks every registered edit part, not just the selection, so figures faded by an earlier
		// highlight are set again as well.
		Iterator i = _editor.getGraphicalViewer().getEditPartRegistry().values().iterator();
		while (i.hasNext()) {
			Object part = i.next();
			if (part instanceof GraphicalEditPart && ((GraphicalEditPart) part).getFigure() instanceof AcmeVisElement) {
				AcmeVisElement figure = (AcmeVisElement) ((GraphicalEditPart) part).getFigure();
				// Selected figures get 0, which is opaque; all others get 70 and are drawn at 30
				// percent opacity.
				figure.setTransparent(selected.contains(part) ? 0 : 70);
			}
		}
		_editor.setHighlightMode(true);
	}
}
