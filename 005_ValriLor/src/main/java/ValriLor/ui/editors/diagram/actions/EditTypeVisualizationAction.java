/*
 * Opens the visualization dialog for the family declared by the editor's current system, then
 * refreshes the diagram from its root edit part.
 */
package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.styles.EditSysVisDialog;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;

import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Edits the visualization of the family of the diagram's system.
 */
public class EditTypeVisualizationAction extends SelectionAction {

	private final DiagramEditor _editor;

	public EditTypeVisualizationAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId("edvisln");
		setText("Edit visualization...");
	}

	/**
	 * Takes the first declared type that is a family. No system, or no family among its declared
	 * types, gives null and disables the action.
	 */
	private AcmeFamily family() {
		AcmeSystem system = _editor.getAcmeSystem();
		if (system == null)
			return null;
		AcmeEnumeration types = system.getDeclaredTypes();
		while (types.moreItems()) {
			Object type = types.getNextItem();
			if (type instanceof AcmeFamily)
				return (AcmeFamily) type;
		}
		return null;
	}

	protected boolean calculateEnabled() {
		return family() != null;
	}

	public void run() {
		AcmeFamily family = family();
		if (family != null) {
			new EditSysVisDialog(_editor.getSite().getShell(), family, false).open();
			// The refresh comes after open returns, so the diagram reflects whatever the dialog
			// changed.
			_editor.getRootEditPart().refresh();
		}
	}
}
