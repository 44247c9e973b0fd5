/*
 * Renames one element as an undoable command. Execute and undo both go through a single setName
 * helper, which records a refused name in the inherited error field.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeElement;

/**
 * Renames an element; undo gives it its old name back.
 */
public class SetElementNameCommand extends ModelCommand {

	private final String _newName;

	private final String _oldName;

	private final AcmeElement _element;

	/**
	 * The old name comes from the caller and is not read from the element, so undo restores
	 * exactly the name passed here.
	 */
	public SetElementNameCommand(String label, String newName, String oldName, AcmeElement element) {
		super(label);
		_newName = newName;
		_oldName = oldName;
		_element = element;
	}

	public boolean canExecute() {
		return _element != null && _newName != null;
	}

	private void setName(String name) {
		_errorReason = null;
		try {
			_element.setName(name);
			ValriLorChangeManager.globalChangeManager.onSetName(_element, name, null);
		} catch (AcmeIllegalNameException e) {
			_errorReason = e;
		}
	}

	public void execute() {
		setName(_newName);
	}

	public void undo() {
		setName(_oldName);
	}
}
