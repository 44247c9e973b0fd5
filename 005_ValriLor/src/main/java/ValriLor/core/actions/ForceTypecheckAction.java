package ValriLor.core.actions;

import ValriLor.core.ASModel;
import ValriLor.util.Helper;

import peltaZa.elements.AcmeElement;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Window delegate that typechecks every selected Acme element.
 */
public class ForceTypecheckAction implements IWorkbenchWindowActionDelegate {
	/**
	 * The list of elements to check.
	 */
	private AcmeElement[] _elements;

	/**
	 * Just to fulfill the interface contract.
	 */
	public void dispose() {
	}

	/**
	 * Just to fulfill the interface contract.
	 */
	public void init(IWorkbenchWindow window) {
	}

	/**
	 * This implementation typechecks all the selected elements through the rule
	 * manager of their design, which keeps the results and shows the errors as
	 * problem markers.
	 */
	public void run(IAction action) {
		// Relies on selectionChanged having stored a non-empty array; the field is null before the
		// first selection.
		for (int i = 0; i < _elements.length; i++) {
			ASModel.current().getRuleManager(_elements[i].getParentDesign()).typecheck(_elements[i]);
		}
	}

	/**
	 * This implementation retrieves the selected elements from the selection
	 * and enables the action appropriately.
	 */
	public void selectionChanged(IAction action, ISelection selection) {
		// Disabled first so a null or empty selection leaves the action disabled.
		action.setEnabled(false);
		_elements = Helper.getAcmeElementsFromSelection(selection);
		if(_elements != null && _elements.length > 0){
			action.setEnabled(true);
		}
	}
}
