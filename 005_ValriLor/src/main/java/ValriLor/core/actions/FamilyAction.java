/*
 * Adds a family to the design given through setAcmeDesign, or removes families from it; the id
 * passed to the constructor chooses which. run opens a dialog on the active window's shell and
 * turns its result into FamilyCommand objects. These are executed on the design's command stack
 * from the global change manager. run(IAction) is empty, so the work happens only through run().
 */
package ValriLor.core.actions;

import ValriLor.ValriLorPlugin;
import ValriLor.model.FamilyCommand;
import ValriLor.model.ModelCompoundCommand;
import ValriLor.ui.views.parts.NewFamilyDialog;
import ValriLor.ui.views.parts.NewTypeDialog;
import ValriLor.ui.views.parts.RemoveElementDialog;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Debug;
import ValriLor.util.Helper;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;

import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class FamilyAction extends Action implements
		IWorkbenchWindowActionDelegate {
	// fields
	IWorkbenchWindow _window;

	AcmeDesign _design;

	AcmeFamily _family;

	/* ------------------------------------------------------------------------
	 * Implementation Fields Section
	 * ------------------------------------------------------------------------
	 */
	private Request _request;

	/* ------------------------------------------------------------------------
	 * Constructor Routines Section
	 * ------------------------------------------------------------------------
	 */
	public FamilyAction(String id) {
		// The id is also the request type that run compares against; any id other than the two
		// known ones gets no label.
		_request = new Request(id);
		if (id.equals("$AddFam$")) {
			setText("Add Family...");
		} else if (id.equals("$DelFam$")) {
			setText("Remove Families...");
		}
		setId(id);
	}

	public void setAcmeDesign(AcmeDesign design) {
		_design = design;
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
		_window = window;
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
		Debug.diagnoseln("FamilyAction.selectionChanged");
	}

	public void run() {
		// Without a design there is nothing to edit, so the action returns at once.
		if (_design == null)
			return;
		if (_request.getType().equals("$AddFam$")) {
			List fams = Helper.getAllFamilies(_design);
			NewFamilyDialog dialog;
			try {
				// The dialog receives every family of the design and the family added last time,
				// which is null before the first addition.
				dialog = new NewFamilyDialog(ValriLorPlugin
					.getDefault().getWorkbench().getActiveWorkbenchWindow()
					.getShell(), fams, _family);
			} catch (ClassNotFoundException e) {
				// If building the dialog throws ClassNotFoundException, the action ends without
				// any message.
				return;
			}
			if (dialog.open() == Window.OK) {
				// A null importation means the user defined a new family, which is kept in _family
				// and added; otherwise the imported value goes into the command instead.
				if (dialog.getImportation() == null) {
					_family = (AcmeFamily) ((NewTypeDialog) dialog)
							.getNewType();
					FamilyCommand command = new FamilyCommand((String) _request.getType(),
							_family, _design, null);
					ValriLorChangeManager.globalChangeManager.getCommandStack(_design).execute(command);
				}
				else {
					FamilyCommand command = new FamilyCommand((String) _request.getType(),
							dialog.getImportation(), _design, null);
					ValriLorChangeManager.globalChangeManager.getCommandStack(_design).execute(command);
				}
			}
		} else {
			// Any id other than the add id takes this removal branch.
			AcmeEnumeration families = _design.getFamilies();
			RemoveElementDialog dialog = new RemoveElementDialog(
					ValriLorPlugin.getDefault().getWorkbench()
							.getActiveWorkbenchWindow().getShell(), families);
			if (dialog.open() == Window.OK) {
				AcmeElement[] selections = dialog.getSelections();
				if (selections.length == 0)
					return;
				// All chosen families go into one compound command, so a single execution on the
				// stack removes them together.
				ModelCompoundCommand command = new ModelCompoundCommand(
						"Remove families");
				for (int i = 0; i < selections.length; i++) {
					FamilyCommand c = new FamilyCommand((String) _request.getType(),
							(AcmeFamily) selections[i], _design, null);
					command.add(c);
				}
				ValriLorChangeManager.globalChangeManager.getCommandStack(_design).execute(command);
			}
		}
	}
}
