package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.SystemView;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import org.eclipse.gef.EditPart;

/**
 * Creates an element in the diagram: a new component or connector in the system, or a port or
 * role in the element it is dropped on. Without another parent it goes into the system. The edit
 * part of the system is refreshed afterwards.
 */
public class CreateElementCommand extends ValriLor.model.CreateElementCommand {

	private final EditPart _editPart;
	private SystemView _systemView = null;
	private AcmeVisElement _parentVis = null;

	public CreateElementCommand(EditPart editPart) {
		super();
		_editPart = editPart;
		_announcer = editPart == null || editPart.getRoot() == null ? null : editPart.getRoot().getViewer();
	}

	public void setSystemView(SystemView view) {
		_systemView = view;
	}

	public SystemView getSystemView() {
		return _systemView;
	}

	public void setParentVis(AcmeVisElement parentVis) {
		_parentVis = parentVis;
	}

	public void setParent(AcmeElement parent) {
		super.setParent(parent);
	}

	public boolean canExecute() {
		if (getParent() == null || !super.canExecute())
			setParent(getSystem());
		return super.canExecute();
	}

	public void execute() {
		if (getParent() == null || !super.canExecute())
			setParent(getSystem());
		super.execute();
		refresh();
	}

	public void redo() {
		super.redo();
		refresh();
	}

	public void undo() {
		super.undo();
		refresh();
	}

	private void refresh() {
		if (_editPart != null)
			_editPart.refresh();
	}
}
