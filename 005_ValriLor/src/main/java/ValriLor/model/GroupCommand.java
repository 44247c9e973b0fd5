/*
 * Wraps adding or removing one group of a system as an undoable command. Execute and undo both go
 * through the private add and remove helpers, and each one changes the system first and then tells
 * the global change manager, passing the announcer along.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;

/**
 * Adds a group to a system ($AddGroup$) or removes it ($DelGroup$); undo does the opposite.
 */
public class GroupCommand extends ModelCommand {

	public static final String ADD_GROUP = "$AddGroup$";

	public static final String DEL_GROUP = "$DelGroup$";

	private final AcmeGroup _group;

	private final AcmeSystem _system;

	private final Object _announcer;

	/**
	 * The kind serves as both the first label and the kind, and execute replaces the label with
	 * one naming the group.
	 */
	public GroupCommand(String kind, AcmeGroup group, AcmeSystem system, Object announcer) {
		super(kind);
		setKind(kind);
		_group = group;
		_system = system;
		_announcer = announcer;
	}

	public boolean canExecute() {
		return _group != null && _system != null;
	}

	private void add() {
		_system.addGroup(_group);
		ValriLorChangeManager.globalChangeManager.onAddGroup(_system, _group, _announcer);
	}

	private void remove() {
		_system.removeGroup(_group);
		ValriLorChangeManager.globalChangeManager.onRemoveGroup(_system, _group, _announcer);
	}

	public void execute() {
		if (ADD_GROUP.equals(getKind())) {
			setLabel("Add group " + _group.getName());
			add();
		} else if (DEL_GROUP.equals(getKind())) {
			setLabel("Remove group " + _group.getName());
			remove();
		}
	}

	public void undo() {
		if (ADD_GROUP.equals(getKind())) {
			remove();
		} else if (DEL_GROUP.equals(getKind())) {
			add();
		}
	}
}
