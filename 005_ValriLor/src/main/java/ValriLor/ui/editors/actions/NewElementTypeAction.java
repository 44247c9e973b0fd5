/*
 * Creates a new component, connector, port or role type in an AcmeFamily through a wizard and adds
 * it with a TypeCommand. The constructor stores the family and picks the request kind from the id,
 * and the action is enabled whenever a family was given. run calls getCommand, which gathers the
 * family's available types filtered to the chosen kind, opens a NewElementTypeWizard with them,
 * and wraps the wizard's new type in a command. run then executes that command and shows any
 * exception from checkError.
 */
package ValriLor.ui.editors.actions;

import ValriLor.model.ModelCommand;
import ValriLor.model.TypeCommand;
import ValriLor.ui.views.parts.wizards.newTypes.NewElementTypeWizard;
import ValriLor.util.Helper;
import ValriLor.util.ImageManager;

import peltaZa.core.container.AcmeVector;
import peltaZa.core.exceptions.AcmeDuplicateNameException;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.List;

import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class NewElementTypeAction extends SelectionAction implements
		IWorkbenchWindowActionDelegate { // $codepro.audit.disable
											// numericLiterals

	private static final String NEW_COMPONENT_TYPE_REQUEST = "New Component Type";
	private static final String NEW_CONNECTOR_TYPE_REQUEST = "New Connector Type";
	private static final String NEW_PORT_TYPE_REQUEST = "New Port Type";
	private static final String NEW_ROLE_TYPE_REQUEST = "New Role Type";

	public static final String NEW_COMPONENT_TYPE = "New Component Type";
	public static final String NEW_CONNECTOR_TYPE = "New Connector Type";
	public static final String NEW_PORT_TYPE = "New Port Type";
	public static final String NEW_ROLE_TYPE = "New Role Type";

	/**
	 * Family that receives the new type; when it is null the action stays disabled.
	 */
	AcmeFamily _family;
	Request request;
	/**
	 * Type classes shared by every instance, resolved lazily in getCommand and then reused.
	 */
	static Class componentTypeClass, connectorTypeClass, roleTypeClass,
			portTypeClass;

	public NewElementTypeAction(IEditorPart part, String id, AcmeFamily family) {
		super(part);
		_family = family;

		if (id.equals(NEW_COMPONENT_TYPE)) {
			request = new Request(NEW_COMPONENT_TYPE_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_COMP"));
		} else if (id.equals(NEW_CONNECTOR_TYPE)) {
			request = new Request(NEW_CONNECTOR_TYPE_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_CONN"));
		} else if (id.equals(NEW_PORT_TYPE)) {
			request = new Request(NEW_PORT_TYPE_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_PORT"));
		} else if (id.equals(NEW_ROLE_TYPE)) {
			request = new Request(NEW_ROLE_TYPE_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_ROLE"));
		}

		setText(id);
		setId(id);
	}

	/**
	 * Enablement ignores the selection and depends only on having a family.
	 */
	protected boolean calculateEnabled() {
		if (_family != null)
			return true;
		return false;
	} // $codepro.audit.enable numericLiterals

	public void run() {
		// A cancelled wizard gives null, which is still passed to execute, but the error check is
		// skipped. Duplicate-name failures get their own dialog title.
		ModelCommand command = (ModelCommand) getCommand();
		execute(command);
		if (command != null) {
			try {
				command.checkError();
			} catch (AcmeDuplicateNameException exc) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Duplicate name", exc.getMessage());
			} catch (Exception exc) {
				MessageDialog.openError(Display.getDefault().getActiveShell(),
						"Error", exc.getMessage());
			}
		}
	}

	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}

	/**
	 * Builds the command only after the user finishes the wizard, so each call may open a dialog.
	 */
	protected Command getCommand() {
		TypeCommand command = null;
		NewElementTypeWizard wizard = null;
		Class category = null;
		List list = null;
		// Computed once before branching; each branch then filters it down to its own kind.
		AcmeVector supers = _family.getAvailableTypes().castToAcmeSetVector();
		if (request.getType().equals(NEW_COMPONENT_TYPE_REQUEST)) {
			if (componentTypeClass == null) {
				try {
					// Loads the array class by its descriptor and takes its element type to get
					// the AcmeComponentType class.
					componentTypeClass = Class.forName(
							"[LpeltaZa.elements.AcmeComponentType;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			category = componentTypeClass;
			// Types of the same kind as the new one are handed to the wizard as a list.
			list = Helper.convertAcmeEnumerationToList(supers
					.enumerate(new ComponentTypeEnumFilter()));
		} else if (request.getType().equals(NEW_CONNECTOR_TYPE_REQUEST)) {
			if (connectorTypeClass == null) {
				try {
					connectorTypeClass = Class.forName(
							"[LpeltaZa.elements.AcmeConnectorType;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			category = connectorTypeClass;
			list = Helper.convertAcmeEnumerationToList(supers
					.enumerate(new ConnectorTypeEnumFilter()));
		} else if (request.getType().equals(NEW_ROLE_TYPE_REQUEST)) {
			if (roleTypeClass == null) {
				try {
					roleTypeClass = Class.forName(
							"[LpeltaZa.elements.AcmeRoleType;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			category = roleTypeClass;
			list = Helper.convertAcmeEnumerationToList(supers
					.enumerate(new RoleTypeEnumFilter()));
		} else if (request.getType().equals(NEW_PORT_TYPE_REQUEST)) {
			if (portTypeClass == null) {
				try {
					portTypeClass = Class.forName(
							"[LpeltaZa.elements.AcmePortType;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			category = portTypeClass;
			list = Helper.convertAcmeEnumerationToList(supers
					.enumerate(new PortTypeEnumFilter()));
		}

		// category stays null only when the request matches none of the four kinds; then no wizard
		// opens and null is returned.
		if (category != null) {
			wizard = new NewElementTypeWizard(_family, category, list);
			WizardDialog dialog = new WizardDialog(Display.getDefault()
					.getActiveShell(), wizard);
			// On cancel command stays null and run skips the error check.
			if (dialog.open() == Window.OK) {
				AcmeElementType theNewType = wizard.getNewType();
				// Uses the same "$AddType$" operation string as NewPropertyTypeAction, with the
				// family as the target and null as the last argument.
				command = new TypeCommand("$AddType$", theNewType, _family,
						null);
			}
		}
		return command;
	}
}
