/*
 * Removes one element or binding, first detaching the attachments that would otherwise point at
 * it, and announces each step through the global change manager. execute finds the parent (or, for
 * a binding, the representation that holds it) and the enclosing system, collects the attachments
 * into a list, and then calls delete. redo runs delete again with the same list and parent. undo
 * adds the element back first and then the collected attachments, the reverse of the order used in
 * delete.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeAttachment;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeBinding;
import peltaZa.representations.AcmeRepresentation;

/**
 * Deletes a component, connector or group from its system, a port from its component, a role from
 * its connector, or a binding from its representation, together with the attachments of the
 * ports and roles that go; undo puts them back.
 */
public class DeleteElementCommand extends ModelCommand {

	/**
	 * Either given to the constructor or, when null, set by execute to the child's current parent.
	 */
	private AcmeElement _parent;

	private Object _child;

	/**
	 * Used only for bindings; execute finds it by searching the representations of the binding's
	 * outer element.
	 */
	private AcmeRepresentation _representation;

	/**
	 * Fixed at construction; the no-argument constructor leaves it null.
	 */
	private final Object _announcer;

	/** The attachments deleted with the element. */
	private final List _attachments = new ArrayList();

	/**
	 * The system whose attachments are touched: the parent itself, or the parent's parent when the
	 * parent is a component or connector.
	 */
	private AcmeSystem _system;

	public DeleteElementCommand() {
		this(null, null, null);
	}

	public DeleteElementCommand(AcmeElement parent, AcmeElement child, Object announcer) {
		super("Delete");
		_parent = parent;
		_child = child;
		_announcer = announcer;
	}

	/** The element, or an AcmeBinding, to delete; its parent is found from it when not given. */
	public void setChild(Object child) {
		_child = child;
	}

	public boolean canExecute() {
		// A binding can always be deleted; an element can be deleted only while it has a parent.
		return _child instanceof AcmeBinding || (_child instanceof AcmeElement && ((AcmeElement) _child).getParent() != null);
	}

	public void execute() {
		if (_child instanceof AcmeBinding) {
			// For a binding the parent is not looked up, and the representation is null if no
			// abstraction map contains the binding.
			_representation = representationOf((AcmeBinding) _child);
		} else if (_parent == null) {
			_parent = ((AcmeElement) _child).getParent();
		}
		_attachments.clear();
		// For example, a port of a component in system S gives _parent as the component and
		// _system as S; a binding with no parent gives null, so no attachments are collected.
		_system = _parent instanceof AcmeSystem ? (AcmeSystem) _parent
				: _parent != null && _parent.getParent() instanceof AcmeSystem ? (AcmeSystem) _parent.getParent() : null;
		if (_system != null) {
			if (_child instanceof AcmeComponent) {
				// Each port of the component is turned into its attachments through the recursion
				// in collectAttachments.
				collectAttachments(((AcmeComponent) _child).getPorts());
			} else if (_child instanceof AcmeConnector) {
				collectAttachments(((AcmeConnector) _child).getRoles());
			} else if (_child instanceof AcmePort || _child instanceof AcmeRole) {
				// For a single port or role, the system gives its attachments directly.
				collectAttachments(_system.getAttachments((AcmeElement) _child));
			}
		}
		setLabel("Delete " + (_child instanceof AcmeElement ? ((AcmeElement) _child).getName() : "binding"));
		delete();
	}

	public void redo() {
		delete();
	}

	/** Adds the attachments of the ports or roles, or the attachments themselves, to the list. */
	private void collectAttachments(AcmeEnumeration items) {
		// Attachments are added as they are; any other item is treated as an element, and its
		// attachments are collected in its place. Duplicates are not filtered.
		while (items.moreItems()) {
			Object item = items.getNextItem();
			if (item instanceof AcmeAttachment) {
				_attachments.add(item);
			} else {
				collectAttachments(_system.getAttachments((AcmeElement) item));
			}
		}
	}

	private static AcmeRepresentation representationOf(AcmeBinding binding) {
		// Bindings are matched by identity, and the first representation whose abstraction map
		// holds this binding wins.
		AcmeEnumeration reps = binding.getOuter().getRepresentations();
		while (reps.moreItems()) {
			AcmeRepresentation rep = (AcmeRepresentation) reps.getNextItem();
			AcmeEnumeration bindings = rep.getAbstractionMap().getBindings();
			while (bindings.moreItems()) {
				if (bindings.getNextItem() == binding) {
					return rep;
				}
			}
		}
		return null;
	}

	private void delete() {
		ValriLorChangeManager manager = ValriLorChangeManager.globalChangeManager;
		// Attachments go first, so no attachment is left pointing at a removed port or role; the
		// list is only non-empty when _system was found.
		for (Iterator it = _attachments.iterator(); it.hasNext();) {
			AcmeAttachment attachment = (AcmeAttachment) it.next();
			_system.removeAttachment(attachment);
			manager.onRemoveAttachment(_system, attachment, _announcer);
		}
		if (_child instanceof AcmeBinding) {
			_representation.getAbstractionMap().removeBinding((AcmeBinding) _child);
			manager.onRemoveBinding(_representation, (AcmeBinding) _child, _announcer);
		} else if (_child instanceof AcmeComponent) {
			((AcmeSystem) _parent).removeComponent((AcmeComponent) _child);
			manager.onRemoveComponent((AcmeSystem) _parent, (AcmeComponent) _child, _announcer);
		} else if (_child instanceof AcmeConnector) {
			((AcmeSystem) _parent).removeConnector((AcmeConnector) _child);
			manager.onRemoveConnector((AcmeSystem) _parent, (AcmeConnector) _child, _announcer);
		} else if (_child instanceof AcmeGroup) {
			((AcmeSystem) _parent).removeGroup((AcmeGroup) _child);
			manager.onRemoveGroup((AcmeSystem) _parent, (AcmeGroup) _child, _announcer);
		} else if (_child instanceof AcmePort) {
			((AcmeComponent) _parent).removePort((AcmePort) _child);
			manager.onRemovePort((AcmeComponent) _parent, (AcmePort) _child, _announcer);
		} else if (_child instanceof AcmeRole) {
			((AcmeConnector) _parent).removeRole((AcmeRole) _child);
			manager.onRemoveRole((AcmeConnector) _parent, (AcmeRole) _child, _announcer);
		}
	}

	public void undo() {
		ValriLorChangeManager manager = ValriLorChangeManager.globalChangeManager;
		if (_child instanceof AcmeBinding) {
			_representation.getAbstractionMap().addBinding((AcmeBinding) _child);
			manager.onAddBinding(_representation, (AcmeBinding) _child, _announcer);
		} else if (_child instanceof AcmeComponent || _child instanceof AcmeConnector) {
			// the element had its name in the system before, so it is a legal one
			try {
				// If re-adding fails, the exception is recorded, and the attachments below are
				// still put back.
				if (_child instanceof AcmeComponent) {
					((AcmeSystem) _parent).addComponent((AcmeComponent) _child);
					manager.onAddComponent((AcmeSystem) _parent, (AcmeComponent) _child, _announcer);
				} else {
					((AcmeSystem) _parent).addConnector((AcmeConnector) _child);
					manager.onAddConnector((AcmeSystem) _parent, (AcmeConnector) _child, _announcer);
				}
			} catch (AcmeIllegalNameException e) {
				_errorReason = e;
			}
		} else if (_child instanceof AcmeGroup) {
			((AcmeSystem) _parent).addGroup((AcmeGroup) _child);
			manager.onAddGroup((AcmeSystem) _parent, (AcmeGroup) _child, _announcer);
		} else if (_child instanceof AcmePort) {
			((AcmeComponent) _parent).addPort((AcmePort) _child);
			manager.onAddPort((AcmeComponent) _parent, (AcmePort) _child, _announcer);
		} else if (_child instanceof AcmeRole) {
			((AcmeConnector) _parent).addRole((AcmeRole) _child);
			manager.onAddRole((AcmeConnector) _parent, (AcmeRole) _child, _announcer);
		}
		// Attachments are restored after the element, so their ports and roles are back in place
		// first.
		for (Iterator it = _attachments.iterator(); it.hasNext();) {
			AcmeAttachment attachment = (AcmeAttachment) it.next();
			_system.addAttachment(attachment);
			manager.onAddAttachment(_system, attachment, _announcer);
		}
	}
}
