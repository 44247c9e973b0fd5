package ValriLor.model;

import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.util.Helper;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import org.eclipse.draw2d.geometry.Point;

/**
 * Adds a new element to its parent, at a place of the diagram: a component or connector to a
 * system, a port to a component, a role to a connector, under a name that no other child of the
 * parent has. Undo takes it out again.
 */
public class CreateElementCommand extends ModelCommand {

	protected AcmeElement _parent = null;
	protected AcmeSystem _system = null;
	protected AcmeElement _child = null;
	protected Point _location = null;
	protected Object _announcer = null;

	public CreateElementCommand() {
		super("Create");
	}

	public CreateElementCommand(AcmeElement parent, AcmeElement child, Point location, Object announcer) {
		this();
		_parent = parent;
		_child = child;
		_location = location;
		_announcer = announcer;
	}

	public void setParent(AcmeElement parent) {
		_parent = parent;
	}

	public AcmeElement getParent() {
		return _parent;
	}

	public void setSystem(AcmeSystem system) {
		_system = system;
	}

	public AcmeSystem getSystem() {
		return _system;
	}

	public void setChild(AcmeElement child) {
		_child = child;
	}

	public AcmeElement getChild() {
		return _child;
	}

	public void setLocation(Point location) {
		_location = location;
	}

	public boolean canExecute() {
		return _child != null && (_parent instanceof AcmeSystem && (_child instanceof AcmeComponent || _child instanceof AcmeConnector)
				|| _parent instanceof AcmeComponent && _child instanceof AcmePort
				|| _parent instanceof AcmeConnector && _child instanceof AcmeRole);
	}

	public void execute(AcmeDesign design) {
		execute();
	}

	public void execute() {
		String name = Helper.getUniqueName(_parent, _child.getName());
		try {
			if (name != null && !name.equals(_child.getName()))
				_child.setName(name);
		} catch (AcmeIllegalNameException e) {
			_errorReason = e;
			return;
		}
		if (_location != null)
			SystemView.setLocation(_child, _location);
		redo();
	}

	public void redo() {
		_errorReason = null;
		try {
			add();
		} catch (AcmeIllegalNameException e) {
			_errorReason = e;
		}
	}

	private void add() throws AcmeIllegalNameException {
		if (_parent instanceof AcmeSystem && _child instanceof AcmeComponent) {
			((AcmeSystem) _parent).addComponent((AcmeComponent) _child);
			ValriLorChangeManager.globalChangeManager.onAddComponent((AcmeSystem) _parent, (AcmeComponent) _child, _announcer);
		} else if (_parent instanceof AcmeSystem && _child instanceof AcmeConnector) {
			((AcmeSystem) _parent).addConnector((AcmeConnector) _child);
			ValriLorChangeManager.globalChangeManager.onAddConnector((AcmeSystem) _parent, (AcmeConnector) _child, _announcer);
		} else if (_parent instanceof AcmeComponent && _child instanceof AcmePort) {
			((AcmeComponent) _parent).addPort((AcmePort) _child);
			ValriLorChangeManager.globalChangeManager.onAddPort((AcmeComponent) _parent, (AcmePort) _child, _announcer);
		} else if (_parent instanceof AcmeConnector && _child instanceof AcmeRole) {
			((AcmeConnector) _parent).addRole((AcmeRole) _child);
			ValriLorChangeManager.globalChangeManager.onAddRole((AcmeConnector) _parent, (AcmeRole) _child, _announcer);
		}
	}

	public void undo() {
		if (_parent instanceof AcmeSystem && _child instanceof AcmeComponent) {
			((AcmeSystem) _parent).removeComponent((AcmeComponent) _child);
			ValriLorChangeManager.globalChangeManager.onRemoveComponent((AcmeSystem) _parent, (AcmeComponent) _child, _announcer);
		} else if (_parent instanceof AcmeSystem && _child instanceof AcmeConnector) {
			((AcmeSystem) _parent).removeConnector((AcmeConnector) _child);
			ValriLorChangeManager.globalChangeManager.onRemoveConnector((AcmeSystem) _parent, (AcmeConnector) _child, _announcer);
		} else if (_parent instanceof AcmeComponent && _child instanceof AcmePort) {
			((AcmeComponent) _parent).removePort((AcmePort) _child);
			ValriLorChangeManager.globalChangeManager.onRemovePort((AcmeComponent) _parent, (AcmePort) _child, _announcer);
		} else if (_parent instanceof AcmeConnector && _child instanceof AcmeRole) {
			((AcmeConnector) _parent).removeRole((AcmeRole) _child);
			ValriLorChangeManager.globalChangeManager.onRemoveRole((AcmeConnector) _parent, (AcmeRole) _child, _announcer);
		}
	}
}
