/*
 * Which behaviour runs is fixed by the id given to the constructor: "$AddSys$" adds a system and
 * any other id removes systems. run() does nothing until setAcmeDesign has given a design.
 */
package ValriLor.core.actions;

import ValriLor.ValriLorPlugin;
import ValriLor.ui.views.parts.RemoveElementDialog;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

/**
 * Adds a system to the design ($AddSys$), or removes the systems the user picks ($DelSys$); the
 * design editor adds or removes their diagram pages when it is told.
 */
public class SystemAction extends Action {

	private final String _kind;
	private AcmeDesign _design;

	public SystemAction(String id) {
		_kind = id;
		// Any id other than "$AddSys$" gets the remove label and the remove behaviour.
		setText("$AddSys$".equals(id) ? "Add System..." : "Remove Systems...");
		setId(id);
	}

	/** The design the systems are added to or removed from. */
	public void setAcmeDesign(AcmeDesign design) {
		_design = design;
	}

	public void run() {
		if (_design == null)
			return;
		Shell shell = ValriLorPlugin.getActiveWindow().getShell();
		if ("$AddSys$".equals(_kind)) {
			InputDialog dialog = new InputDialog(shell, "Add System", "Name of the new system:", "NewSystem", null);
			// Cancelling either dialog leaves the design unchanged and reports nothing.
			if (dialog.open() != Window.OK)
				return;
			// The name is trimmed, so " Web " becomes "Web".
			AcmeSystem system = new AcmeSystem(dialog.getValue().trim());
			try {
				_design.addSystem(system);
			} catch (AcmeIllegalNameException e) {
				MessageDialog.openError(shell, "Add System", e.getMessage());
				return;
			}
			// The change manager is told only after the system is in the design.
			ValriLorChangeManager.globalChangeManager.onAddSystem(_design, system, this);
		} else {
			RemoveElementDialog dialog = new RemoveElementDialog(shell, _design.getSystems());
			if (dialog.open() != Window.OK)
				return;
			AcmeElement[] selections = dialog.getSelections();
			// Each picked system is removed and then reported before the next one; picking none
			// changes nothing.
			for (int i = 0; i < selections.length; i++) {
				_design.removeSystem((AcmeSystem) selections[i]);
				ValriLorChangeManager.globalChangeManager.onRemoveSystem(_design, (AcmeSystem) selections[i], this);
			}
		}
	}
}
