/*
 * Wraps adding or removing one representation of an element as an undoable command. Execute
 * chooses add or remove by kind, undo chooses the opposite, and each helper changes the element
 * before announcing it to the global change manager with the announcer.
 */
package ValriLor.model;

import ValriLor.util.ValriLorChangeManager;

import peltaZa.elements.AcmeElement;
import peltaZa.representations.AcmeRepresentation;

/**
 * Adds a representation to an element ($AddRep$) or removes one ($RemoveRep$); undo does the
 * opposite.
 */
public class RepresentationCommand extends ModelCommand {

	public static final String ADD_REP = "$AddRep$";

	public static final String REMOVE_REP = "$RemoveRep$";

	private final AcmeElement _element;

	private final AcmeRepresentation _representation;

	private final Object _announcer;

	/**
	 * Kind strings other than ADD_REP and REMOVE_REP pass canExecute, but then execute and undo do
	 * nothing.
	 */
	public RepresentationCommand(String kind, AcmeElement element, AcmeRepresentation representation, Object announcer) {
		super(kind);
		setKind(kind);
		_element = element;
		_representation = representation;
		_announcer = announcer;
	}

	public boolean canExecute() {
		return _element != null && _representation != null;
	}

	private void add() {
		_element.addRepresentation(_representation);
		ValriLorChangeManager.globalChangeManager.onAddRepresentation(_element, _representation, _announcer);
	}

	private void remove() {
		_element.removeRepresentation(_representation);
		ValriLorChangeManager.globalChangeManager.onRemoveRepresentation(_element, _representation, _announcer);
	}

	public void execute() {
		if (ADD_REP.equals(getKind())) {
			// The label names the element, not the representation.
			setLabel("Add representation to " + _element.getName());
			add();
		} else if (REMOVE_REP.equals(getKind())) {
			setLabel("Remove representation of " + _element.getName());
			remove();
		}
	}

	public void undo() {
		if (ADD_REP.equals(getKind()))
			remove();
		else if (REMOVE_REP.equals(getKind()))
			add();
	}
}
