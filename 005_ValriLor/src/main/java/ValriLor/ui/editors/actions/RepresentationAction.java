/*
 * Works in two modes, chosen by the kind string. The add kind builds a new system named after the
 * selected element, wraps it in a representation with an empty bindings map, and runs a
 * RepresentationCommand. The remove kind does nothing on run and instead supplies a submenu, one
 * item per representation, whose items run the removal. Both modes go through selectedElement,
 * which accepts only a single selected edit part whose model is an element other than a system.
 */
package ValriLor.ui.editors.actions;

import ValriLor.model.RepresentationCommand;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.util.IMenuBuilder;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeBindingsMap;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;

/**
 * Adds a representation (a new empty system) to the selected element, or, as a menu, removes one
 * of its representations.
 */
public class RepresentationAction extends SelectionAction implements IMenuBuilder {

	private final String _kind;

	public RepresentationAction(String kind, DiagramEditor editor) {
		super(editor);
		_kind = kind;
		setId(kind);
		setText(RepresentationCommand.ADD_REP.equals(kind) ? "Add Representation" : "Remove Representation");
	}

	private AcmeElement selectedElement() {
		// Zero or several selected objects give null, which disables the action.
		if (getSelectedObjects().size() != 1 || !(getSelectedObjects().get(0) instanceof EditPart))
			return null;
		Object model = ((EditPart) getSelectedObjects().get(0)).getModel();
		return model instanceof AcmeElement && !(model instanceof AcmeSystem) ? (AcmeElement) model : null;
	}

	protected boolean calculateEnabled() {
		AcmeElement element = selectedElement();
		if (element == null)
			return false;
		// Adding is allowed for any accepted element. Removing needs at least one representation,
		// which moreItems on a fresh enumeration reports.
		return RepresentationCommand.ADD_REP.equals(_kind) || element.getRepresentations().moreItems();
	}

	public void run() {
		AcmeElement element = selectedElement();
		// Removal never runs from here; it works only through the items of buildMenu.
		if (element == null || !RepresentationCommand.ADD_REP.equals(_kind))
			return;
		// For an element named Server, the new system is Server_Rep, and the representation takes
		// that same name.
		AcmeSystem system = new AcmeSystem(element.getName() + "_Rep");
		AcmeRepresentation rep = new AcmeRepresentation(system, element, new AcmeBindingsMap(), system.getName());
		execute(new RepresentationCommand(_kind, element, rep, this));
	}

	/** The representations of the selected element, one item each that removes it. */
	public IMenuManager buildMenu() {
		MenuManager menu = new MenuManager(getText());
		final AcmeElement element = selectedElement();
		// With no accepted element, the menu is returned empty, not null.
		if (element == null)
			return menu;
		AcmeEnumeration reps = element.getRepresentations();
		while (reps.moreItems()) {
			final AcmeRepresentation rep = (AcmeRepresentation) reps.getNextItem();
			// A representation without a system is listed under the generic label
			// "representation".
			menu.add(new Action(rep.getSystem() == null ? "representation" : rep.getSystem().getName()) {
				public void run() {
					// Each item keeps its own element and representation from when the menu was
					// built, and removes it through the outer action's execute.
					RepresentationAction.this.execute(new RepresentationCommand(RepresentationCommand.REMOVE_REP, element, rep,
							RepresentationAction.this));
				}
			});
		}
		return menu;
	}
}
