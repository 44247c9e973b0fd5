package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.properties.AcmeProperty;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.commands.Command;

/**
 * Moves the end of a role: dropped on a free port it is attached to that port (and let go of the
 * port it was attached to), dropped elsewhere it is detached and its end stays where it was
 * dropped. Undo puts back the old attachment and end.
 */
public class MoveRoleCommand extends Command {

	private final EditPart _target;
	private final boolean _isInPort;
	private final boolean _isInAvailablePort;
	private Point _location = null;
	private RoleEditPart _roleEditPart = null;

	private AcmeSystem _system = null;
	private AcmeAttachment _oldAttachment = null;
	private AcmeAttachment _newAttachment = null;
	private Point _oldLocation = null;

	public MoveRoleCommand(EditPart target, boolean isInPort, boolean isInAvailablePort) {
		super("Move role");
		_target = target;
		_isInPort = isInPort;
		_isInAvailablePort = isInAvailablePort;
	}

	public void setLocation(Point location) {
		_location = location;
	}

	public void setRoleEditPart(RoleEditPart part) {
		_roleEditPart = part;
	}

	/** Whether the role is dropped on a port it can be attached to. */
	public boolean isAttachedToPort() {
		return _isInPort && _isInAvailablePort && _target instanceof PortEditPart;
	}

	public boolean canExecute() {
		return _roleEditPart != null && _location != null;
	}

	private AcmeRole role() {
		return (AcmeRole) _roleEditPart.getModel();
	}

	public void execute() {
		AcmeRole role = role();
		_system = (AcmeSystem) role.getParent().getParent();
		// the drag's feedback has moved the end already; its view kept where the end was before
		Point before = ((RoleView) _roleEditPart.getFigure())._endBeforeMoving;
		_oldLocation = before != null ? before.getCopy() : SystemView.getLocation(role, false);
		AcmeEnumeration e = _system.getAttachments();
		while (e.moreItems()) {
			AcmeAttachment a = (AcmeAttachment) e.getNextItem();
			if (a.getRole() == role)
				_oldAttachment = a;
		}
		redo();
	}

	public void redo() {
		AcmeRole role = role();
		if (_oldAttachment != null) {
			_system.removeAttachment(_oldAttachment);
			ValriLorChangeManager.globalChangeManager.onRemoveAttachment(_system, _oldAttachment, this);
		}
		if (isAttachedToPort()) {
			AcmePort port = (AcmePort) _target.getModel();
			_newAttachment = _system.addAttachment(port, role);
			ValriLorChangeManager.globalChangeManager.onAddAttachment(_system, _newAttachment, this);
		} else {
			moveEnd(_location);
		}
		refresh();
	}

	public void undo() {
		if (_newAttachment != null) {
			_system.removeAttachment(_newAttachment);
			ValriLorChangeManager.globalChangeManager.onRemoveAttachment(_system, _newAttachment, this);
			_newAttachment = null;
		}
		// the end goes back first, so that an old attachment puts it on its port again
		if (_oldLocation != null)
			moveEnd(_oldLocation);
		if (_oldAttachment != null) {
			_system.addAttachment(_oldAttachment);
			ValriLorChangeManager.globalChangeManager.onAddAttachment(_system, _oldAttachment, this);
		}
		refresh();
	}

	/**
	 * Puts the role's end at the location, in its figure and in the model, and tells of the new
	 * location, as moving an element does.
	 */
	private void moveEnd(Point location) {
		AcmeRole role = role();
		boolean hadLocation = role.getProperty("vis-x") != null;
		((RoleView) _roleEditPart.getFigure()).setEnd(location.getCopy());
		_roleEditPart.refreshVisuals();
		AcmeProperty visX = role.getProperty("vis-x");
		AcmeProperty visY = role.getProperty("vis-y");
		ValriLorChangeManager manager = ValriLorChangeManager.globalChangeManager;
		if (hadLocation) {
			manager.onSetProperty(role, visX, visX.getValue(), this);
			manager.onSetProperty(role, visY, visY.getValue(), this);
		} else {
			manager.onAddProperty(role, visX, this);
			manager.onAddProperty(role, visY, this);
		}
	}

	/** Redraws the diagram; the move is over, so the next drag measures its own distance from the role's end. */
	private void refresh() {
		if (_roleEditPart.getParent() != null)
			_roleEditPart.getParent().refresh();
		RoleView view = (RoleView) _roleEditPart.getFigure();
		view._isMoving = false;
		view.setSelectionDistance(-1);
	}
}
