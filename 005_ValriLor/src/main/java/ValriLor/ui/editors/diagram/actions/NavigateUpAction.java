package ValriLor.ui.editors.diagram.actions;

import ValriLor.core.ASContext;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.MultiPageAcmeEditor;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.gef.ui.actions.SelectionAction;

/**
 * Goes up from a representation's diagram to the diagram of the system that holds the element
 * the representation belongs to.
 */
public class NavigateUpAction extends SelectionAction {

	private final DiagramEditor _editor;
	private AcmeSystem _parentSystem = null;

	public NavigateUpAction(DiagramEditor editor) {
		super(editor);
		_editor = editor;
		setId("$NavUpRep$");
		setText("Navigate up");
		setToolTipText("Go to the diagram of the enclosing system");
	}

	/** The system to go up to; without it, the system that holds the shown representation. */
	public void setParentSystem(AcmeSystem system) {
		_parentSystem = system;
	}

	private AcmeSystem parentSystem() {
		if (_parentSystem != null)
			return _parentSystem;
		if (_editor == null || _editor.getAcmeSystem() == null)
			return null;
		AcmeRepresentation rep = _editor.getAcmeSystem().getParentRepresentation();
		if (rep == null || rep.getParent() == null)
			return null;
		AcmeElement owner = rep.getParent();
		while (owner != null && !(owner instanceof AcmeSystem))
			owner = owner.getParent();
		return (AcmeSystem) owner;
	}

	protected boolean calculateEnabled() {
		return parentSystem() != null;
	}

	public void run() {
		AcmeSystem target = parentSystem();
		MultiPageAcmeEditor mp = ASContext.current().getActiveEditor();
		if (target != null && mp != null && _editor != null)
			mp.swapDiagramEditor(target, _editor.getAcmeSystem());
		_parentSystem = null;
	}
}
