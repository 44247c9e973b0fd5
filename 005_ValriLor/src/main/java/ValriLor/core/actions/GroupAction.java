package ValriLor.core.actions;

import ValriLor.model.GroupCommand;
import ValriLor.model.ModelCompoundCommand;
import ValriLor.ui.views.parts.NewElementDialog;
import ValriLor.ui.views.parts.RemoveElementDialog;
import ValriLor.ui.views.groups.wizards.GroupRuleWizard;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.GroupTypeEnumFilter;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmeSystem;

import org.eclipse.gef.Request;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * 
 * This action is the Java class for responding to Add and Delete requests on
 * groups. If the request is from the Delete Action and no groups have been
 * selected yet, a list of all the currently available groups will be
 * displayed to the user to select groups for removal.
 * 
 */
public class GroupAction extends Action implements
		IWorkbenchWindowActionDelegate {
	
	/**
	 * The request type holds the action id, and run() branches on it.
	 */
	private Request _request;

	private AcmeSystem _system;

	/**
	 * Groups set through setSelectedGroups skip the removal dialog, and they are cleared after
	 * a removal run, so a later removal asks again.
	 */
	private AcmeElement[] _selectedGroups;

	private AcmeGroup _group;

	/**
	 * Constructor for this object. The action id passed in is used to
	 * determine whether the Add or the Remove Group Action should be
	 * performed.
	 * 
	 * @param id
	 *            the id to be used in creating the Action
	 */
	public GroupAction(String id) {
		_request = new Request(id);
		if (id.equals("$AddGroup$")) {
			setText("Add Group...");
			setToolTipText("Adds a new group");
			setImageDescriptor(ImageManager.getImageDescriptor("ID_NEW_GROUP"));
		} else if (id.equals("$DelGroup$")) {
			setText("Remove Group...");
			setToolTipText("Removes selected groups");
			setImageDescriptor(ImageManager.getImageDescriptor("ID_DEL_GROUP"));
		}
		setId(id);
	}

	public void dispose() {
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
		_system = null;
		// The system is taken from the first selected element only; an empty selection leaves it
		// null.
		AcmeElement[] selections = Helper.getAcmeElementsFromSelection(selection);
		if (selections.length > 0)
			_system = Helper.getAcmeSystem(selections[0]);
	}

	/**
	 * Enabled exactly when a system has been found.
	 */
	public boolean calculateEnabled() {
		if(_system!=null)
			return true;
		else
			return false;
	}

	/**
	 * Runs the Action dictated by the request type passed in at declaration of
	 * this object. If the request type is to delete a group and no groups are
	 * selected yet, the user selects groups for removal from a list of
	 * currently available groups.
	 * 
	 */
	public void run() {
		if (_system == null)
			return;
		// Any id other than "$AddGroup$" takes the removal path.
		if (!_request.getType().equals("$AddGroup$")) {
			if (_selectedGroups == null) {
				AcmeEnumeration groups = _system.getGroups();
				RemoveElementDialog dialog = new RemoveElementDialog(Display
						.getDefault().getActiveShell(), groups);
				// On cancel the selection stays null and the check below returns.
				if (dialog.open() == Window.OK)
					_selectedGroups = dialog.getSelections();
			}
			if (_selectedGroups == null || _selectedGroups.length == 0)
				return;
			ModelCompoundCommand command = new ModelCompoundCommand(
					"Remove Groups");
			for (int i = 0; i < _selectedGroups.length; i++) {
				// Each command is built with the literal delete id, whatever id this action has.
				GroupCommand c = new GroupCommand("$DelGroup$",
						(AcmeGroup) _selectedGroups[i], _system, null);
				command.add(c);
			}
			// Commands run on the command stack of the system's parent design.
			ValriLorChangeManager.globalChangeManager.getCommandStack(
					((AcmeElement)_system).getParentDesign()).execute(command);
			_selectedGroups = null;
		} else {
			// Only group types among the system's available types are offered.
			AcmeEnumeration groupTypes = _system.getAvailableTypes
					().castToAcmeSetVector().enumerate(new GroupTypeEnumFilter());
			NewElementDialog dialog = new NewElementDialog(Display.getDefault()
					.getActiveShell(), groupTypes, AcmeGroup[].class
					.getComponentType(), _system);

			if (dialog.open() == Window.OK) {
				_group = (AcmeGroup) dialog.getNewElement();
				GroupCommand command = new GroupCommand(
						"$AddGroup$", _group, _system, null);
				ValriLorChangeManager.globalChangeManager.getCommandStack(
						((AcmeElement)_system).getParentDesign()).execute(command);
				// the new group's members are picked by its rules
				new WizardDialog(Display.getDefault().getActiveShell(), new GroupRuleWizard(_group)).open();
			}
		}
	}

	/**
	 * Retrieves the array of selected groups.
	 * 
	 * @return an array of selected groups
	 */
	public AcmeElement[] getSelectedGroups() {
		return _selectedGroups;
	}

	/**
	 * Sets the array of selected groups.
	 * 
	 * @param selectedGroups
	 *            the selected groups
	 */
	public void setSelectedGroups(AcmeElement[] selectedGroups) {
		_selectedGroups = selectedGroups;
	}

	/**
	 * Retrieves the AcmeSystem reference
	 * 
	 * @return a reference to the current AcmeSystem
	 */
	public AcmeSystem getSystem() {
		return _system;
	}

	/**
	 * Sets the AcmeSystem reference.
	 * 
	 * @param system
	 *            the AcmeSystem to be set
	 */
	public void setSystem(AcmeSystem system) {
		_system = system;
	}
}
