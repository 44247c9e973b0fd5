/*
 * Wraps adding or removing one property on a property bearer as an undoable command. A refused
 * name is reported through the inherited error field, so callers can read it with checkError after
 * the stack runs the command.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;

/**
 * Adds a property to an element or a record property ($AddProp$), or removes it ($DelProp$);
 * undo does the opposite.
 */
public class PropertyCommand extends ModelCommand {

	public static final String ADD_PROP = "$AddProp$";

	public static final String DEL_PROP = "$DelProp$";

	private final AcmePropertyBearer _target;

	private final AcmeProperty _property;

	private final Object _announcer;

	/** The target bears properties: an element, or a property with its meta-properties. */
	public PropertyCommand(String kind, Object target, AcmeProperty property, Object announcer) {
		super(kind);
		setKind(kind);
		// Because the cast is here, a non-null target that bears no properties fails at
		// construction, not at execute.
		_target = (AcmePropertyBearer) target;
		_property = property;
		_announcer = announcer;
	}

	public boolean canExecute() {
		return _target != null && _property != null;
	}

	private void add() {
		try {
			_target.addProperty(_property);
		} catch (AcmeIllegalNameException e) {
			// The refused name is kept for checkError, and no change is announced.
			_errorReason = e;
			return;
		}
		ValriLorChangeManager.globalChangeManager.onAddProperty(_target, _property, _announcer);
	}

	private void remove() {
		// Removal goes by the property's name, not by the property object.
		_target.removeProperty(_property.getName());
		ValriLorChangeManager.globalChangeManager.onRemoveProperty(_target, _property, _announcer);
	}

	public void execute() {
		// Cleared first, so an error from an earlier run does not outlive a successful execute.
		_errorReason = null;
		if (ADD_PROP.equals(getKind())) {
			setLabel("Add property " + _property.getName());
			add();
		} else if (DEL_PROP.equals(getKind())) {
			setLabel("Remove property " + _property.getName());
			remove();
		}
	}

	public void undo() {
		if (ADD_PROP.equals(getKind())) {
			remove();
		} else if (DEL_PROP.equals(getKind())) {
			add();
		}
	}
}
