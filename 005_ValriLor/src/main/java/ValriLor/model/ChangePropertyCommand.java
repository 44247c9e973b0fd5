/*
 * Sets an AcmeProperty to a new value and announces the change through the global change manager.
 * execute stores the current value first, so undo can set it back by the same path. The label
 * names the property.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.AcmeObject;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyBearer;
import peltaZa.properties.AcmePropertyValue;

/**
 * Gives a property of an element or a record property a new value; undo gives back the old one.
 */
public class ChangePropertyCommand extends ModelCommand {

	private AcmeProperty _property;

	private AcmeObject _target;

	private AcmePropertyValue _newValue;

	private AcmePropertyValue _oldValue;

	public ChangePropertyCommand() {
		super("Change property value");
	}

	public void setProperty(AcmeProperty property) {
		_property = property;
	}

	public void setTarget(AcmeObject target) {
		_target = target;
	}

	public void setNewValue(AcmePropertyValue newValue) {
		_newValue = newValue;
	}

	public boolean canExecute() {
		return _property != null;
	}

	private void setValue(AcmePropertyValue value) {
		_property.setValue(value);
		// The scope announced is the target when it bears properties; otherwise it is the
		// property's own scope.
		AcmePropertyBearer scope = _target instanceof AcmePropertyBearer ? (AcmePropertyBearer) _target : _property.getScope();
		// No announcer is passed, so the notice has a null source.
		ValriLorChangeManager.globalChangeManager.onSetProperty(scope, _property, value, null);
	}

	public void execute() {
		// The old value is taken when execute runs, not when the command is set up.
		_oldValue = _property.getValue();
		setLabel("Change property " + _property.getName());
		setValue(_newValue);
	}

	public void undo() {
		setValue(_oldValue);
	}
}
