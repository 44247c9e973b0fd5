package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import org.eclipse.gef.commands.Command;

/**
 * Moves a component or connector into a system of the diagram; an element already in that system
 * stays where it is. Undo puts it back into the system it came from.
 */
public class AddElementCommand extends Command {

	private AcmeSystem _parent = null;
	private AcmeElement _child = null;
	private AcmeSystem _oldParent = null;

	public void setParent(AcmeSystem parent) {
		_parent = parent;
	}

	public void setChild(AcmeElement child) {
		_child = child;
	}

	public boolean canExecute() {
		return _parent != null && (_child instanceof AcmeComponent || _child instanceof AcmeConnector);
	}

	public void execute() {
		AcmeElement old = _child.getParent();
		_oldParent = old instanceof AcmeSystem && old != _parent ? (AcmeSystem) old : null;
		if (_oldParent != null)
			move(_oldParent, _parent);
	}

	public void undo() {
		if (_oldParent != null)
			move(_parent, _oldParent);
	}

	private void move(AcmeSystem from, AcmeSystem to) {
		try {
			if (_child instanceof AcmeComponent) {
				to.addComponent((AcmeComponent) _child);
				from.removeComponent((AcmeComponent) _child);
				ValriLorChangeManager.globalChangeManager.onRemoveComponent(from, (AcmeComponent) _child, this);
				ValriLorChangeManager.globalChangeManager.onAddComponent(to, (AcmeComponent) _child, this);
			} else {
				to.addConnector((AcmeConnector) _child);
				from.removeConnector((AcmeConnector) _child);
				ValriLorChangeManager.globalChangeManager.onRemoveConnector(from, (AcmeConnector) _child, this);
				ValriLorChangeManager.globalChangeManager.onAddConnector(to, (AcmeConnector) _child, this);
			}
		} catch (AcmeIllegalNameException e) {
			// the element keeps its system: its name is not one a system can hold
		}
	}
}
