/*
 * Adds or removes one supertype link between two element types as an undoable command. Execute
 * chooses by kind, undo chooses the opposite, and each helper changes the type before announcing
 * it to the global change manager.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

/**
 * Makes a type a supertype of another ($AssignType$) or takes it away ($UnAssignType$); undo
 * does the opposite.
 */
public class SupertypeAssignmentCommand extends ModelCommand {

	public static final String ASSIGN_TYPE = "$AssignType$";

	public static final String UNASSIGN_TYPE = "$UnAssignType$";

	private final AcmeElementType _type;

	private final AcmeElementType _supertype;

	private final Object _announcer;

	public SupertypeAssignmentCommand(String kind, AcmeElementType type, AcmeElementType supertype, Object announcer) {
		super(kind);
		setKind(kind);
		_type = type;
		_supertype = supertype;
		_announcer = announcer;
	}

	public boolean canExecute() {
		// Passing the same object as both type and supertype gives false. Equal but distinct
		// objects still pass, since this compares references.
		return _type != null && _supertype != null && _type != _supertype;
	}

	private void assign() {
		_type.addSuperType(_supertype);
		// The change manager takes an AcmeElement, so the type passed in must be one.
		ValriLorChangeManager.globalChangeManager.onAssignType((AcmeElement) _type, _supertype, _announcer);
	}

	private void unassign() {
		_type.removeSuperType(_supertype);
		ValriLorChangeManager.globalChangeManager.onUnAssignType((AcmeElement) _type, _supertype, _announcer);
	}

	public void execute() {
		if (ASSIGN_TYPE.equals(getKind())) {
			setLabel("Assign super type " + _supertype.getTypeName());
			assign();
		} else if (UNASSIGN_TYPE.equals(getKind())) {
			setLabel("Unassign super type " + _supertype.getTypeName());
			unassign();
		}
	}

	public void undo() {
		if (ASSIGN_TYPE.equals(getKind())) {
			unassign();
		} else if (UNASSIGN_TYPE.equals(getKind())) {
			assign();
		}
	}
}
