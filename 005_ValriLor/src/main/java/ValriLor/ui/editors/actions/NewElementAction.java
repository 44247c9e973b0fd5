/*
 * Adds a new component, connector, port or role to the system shown in a DiagramEditor. The
 * constructor picks one of four request kinds from the id, and calculateEnabled checks that kind
 * against the current selection. run gets a CreateElementCommand from getCommand, executes it,
 * then shows any exception from its checkError in an error dialog. getCommand opens a
 * NewElementDialog listing the system's available types filtered to the chosen kind and returns
 * null when the user cancels. Ports and roles take their parent from the single selected edit
 * part, so enablement and command building both depend on that selection.
 */
package ValriLor.ui.editors.actions;

import ValriLor.model.ModelCommand;
import ValriLor.ui.editors.DiagramEditor;
import ValriLor.ui.editors.diagram.actions.CreateElementCommand;
import ValriLor.ui.editors.diagram.figures.AcmeVisElement;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.ComponentEditPart;
import ValriLor.ui.editors.diagram.parts.ConnectorEditPart;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;
import ValriLor.ui.views.parts.NewElementDialog;
import ValriLor.util.ImageManager;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeDuplicateNameException;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeSystem;

import java.util.List;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

public class NewElementAction extends SelectionAction implements
		IWorkbenchWindowActionDelegate {
	/**
	 * Request type strings; each has the same text as the matching display id below, so the id
	 * given to the constructor and the request type read alike.
	 */
	private static final String NEW_COMPONENT_REQUEST = "New Component";
	private static final String NEW_CONNECTOR_REQUEST = "New Connector";
	private static final String NEW_PORT_REQUEST = "New Port";
	private static final String NEW_ROLE_REQUEST = "New Role";

	// estas constantes son lo que se muestra por pantalla
	public static final String NEW_COMPONENT = "New Component";
	public static final String NEW_CONNECTOR = "New Connector";
	public static final String NEW_PORT = "New Port";
	public static final String NEW_ROLE = "New Role";

	/**
	 * Set by the constructor only for the four known ids; its type picks the branch in both
	 * canPerformAction and getCommand.
	 */
	Request request;
	/**
	 * Element classes shared by every instance, resolved on first use in getCommand and reused
	 * afterwards.
	 */
	static Class componentClass, connectorClass, portClass, roleClass;

	public NewElementAction(IEditorPart part, String id) {
		super(part);

		// An id matching none of the four constants leaves request unset and sets no image.
		if (id.equals(NEW_COMPONENT)) {
			request = new Request(NEW_COMPONENT_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_COMP"));
		} else if (id.equals(NEW_CONNECTOR)) {
			request = new Request(NEW_CONNECTOR_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_CONN"));
		} else if (id.equals(NEW_PORT)) {
			request = new Request(NEW_PORT_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_PORT"));
		} else if (id.equals(NEW_ROLE)) {
			request = new Request(NEW_ROLE_REQUEST);
			setImageDescriptor(ImageManager
					.getSmallImageDescriptor("ID_ROLE"));
		}

		// The id serves as both the visible label and the action id.
		setText(id);
		setId(id);
	}

	protected boolean calculateEnabled() {
		return canPerformAction();
	}

	/**
	 * Components and connectors go straight into the system, so they need no selection. A port
	 * needs exactly one selected ComponentEditPart and a role exactly one ConnectorEditPart; for
	 * example, two selected components disable New Port, and one selected connector disables it
	 * too.
	 */
	private boolean canPerformAction() {
		// si los request de crear componente o conector lo intento
		// siempre se puede crear
		if (request.getType().equals(NEW_COMPONENT_REQUEST)
				|| request.getType().equals(NEW_CONNECTOR_REQUEST))
			return true;

		if (getSelectedObjects().size() != 1)
			return false;

		List parts = getSelectedObjects();
		Object p = parts.get(0);

		if (!(p instanceof EditPart))
			return false;

		EditPart part = (EditPart) p;

		if (request.getType().equals(NEW_PORT_REQUEST)) {
			if (!(part instanceof ComponentEditPart)) {
				return false;
			}

			return true;
		} else if (request.getType().equals(NEW_ROLE_REQUEST)) {
			if (!(part instanceof ConnectorEditPart))
				return false;

			return true;
		}

		return false;

	}

	private Command getCommand() {
		// Casts the workbench part to DiagramEditor; the command is built against its root system
		// edit part and that part's SystemView figure.
		DiagramEditor diagram = (DiagramEditor) getWorkbenchPart();
		SystemEditPart systemPart = diagram.getRootEditPart();
		CreateElementCommand cmd = new CreateElementCommand(systemPart);
		SystemView system = ((SystemView) systemPart.getFigure());
		cmd.setSystemView(system);
		NewElementDialog dialog = null;
		Shell parent = Display.getDefault().getActiveShell();
		AcmeSystem theSystem = (AcmeSystem) systemPart.getModel();

		if (request.getType().equals(NEW_COMPONENT_REQUEST)) {
			AcmeEnumeration compEnum = theSystem.getAvailableTypes()
					.castToAcmeVector().enumerate(new ComponentTypeEnumFilter());
			if (componentClass == null) {
				// Loads the array class by its descriptor and takes its element type, which gives
				// the AcmeComponent class that is handed to the dialog with the filtered types.
				try {
					componentClass = Class.forName("[LpeltaZa.elements.AcmeComponent;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					// Turns the checked lookup failure into an unchecked error instead of
					// returning a half-built command.
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			dialog = new NewElementDialog(parent, compEnum, componentClass,
					theSystem);
			// Cancelling returns null, so run has no command to check.
			if (dialog.open() == Window.OK) {
				AcmeElement child = dialog.getNewElement();
				cmd.setLabel(new StringBuffer().append("Create Component ")
						.append(child.getName()).toString());
				cmd.setParent(theSystem);
				cmd.setSystem(theSystem);
				cmd.setChild(child);
				// New components and connectors are always placed at the fixed point (100, 100).
				cmd.setLocation(new Point(100, 100));
			} else
				return null;

		} else if (request.getType().equals(NEW_CONNECTOR_REQUEST)) {
			AcmeEnumeration compEnum = theSystem.getAvailableTypes()
					.castToAcmeVector()
					.enumerate(new ConnectorTypeEnumFilter());

			if (connectorClass == null) {
				try {
					connectorClass = Class.forName(
							"[LpeltaZa.elements.AcmeConnector;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}

			dialog = new NewElementDialog(parent, compEnum, connectorClass,
					theSystem);
			if (dialog.open() == Window.OK) {
				AcmeElement child = dialog.getNewElement();
				cmd.setLabel(new StringBuffer().append("Create Connector ")
						.append(child.getName()).toString());
				cmd.setChild(child);
				cmd.setLocation(new Point(100, 100));
				cmd.setParent(theSystem);
				cmd.setSystem(theSystem);

			} else
				return null;
		} else if (request.getType().equals(NEW_PORT_REQUEST)) {
			AcmeEnumeration compEnum = theSystem.getAvailableTypes()
					.castToAcmeVector().enumerate(new PortTypeEnumFilter());

			if (portClass == null) {
				try {
					portClass = Class.forName(
							"[LpeltaZa.elements.AcmePort;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}

			dialog = new NewElementDialog(parent, compEnum, portClass, theSystem);
			if (dialog.open() == Window.OK) {
				AcmeElement child = dialog.getNewElement();
				List parts = getSelectedObjects();
				// The cast relies on canPerformAction enabling this action only for a single
				// selected ComponentEditPart.
				ComponentEditPart compPart = (ComponentEditPart) parts.get(0);
				AcmeComponent comp = (AcmeComponent) compPart.getModel();
				cmd.setLabel(new StringBuffer().append("Create Port ")
						.append(child.getName()).toString());
				// The component model is the parent at first. If a figure is found at the
				// component's location in the SystemView, that figure's model and the figure
				// itself replace it. The port is placed at that same location.
				cmd.setParent(comp);
				cmd.setChild(child);

				Point location = system.getElementLocation(comp);
				AcmeVisElement parentVis = system.findFigureByLocation(location);
				if (parentVis != null) {
					cmd.setParent(parentVis.getModel());
					cmd.setParentVis(parentVis);
				}
				cmd.setLocation(location);
			} else
				return null;

		} else if (request.getType().equals(NEW_ROLE_REQUEST)) {
			AcmeEnumeration roleEnum = theSystem.getAvailableTypes()
					.castToAcmeVector().enumerate(new RoleTypeEnumFilter());
			if (roleClass == null) {
				try {
					roleClass = Class.forName("[LpeltaZa.elements.AcmeRole;")
							.getComponentType();
				} catch (ClassNotFoundException ex) {
					throw new NoClassDefFoundError(ex.getMessage());
				}
			}
			dialog = new NewElementDialog(parent, roleEnum, roleClass, theSystem);
			if (dialog.open() == Window.OK) {
				AcmeElement child = dialog.getNewElement();
				List parts = getSelectedObjects();
				ConnectorEditPart connPart = (ConnectorEditPart) parts.get(0);
				AcmeConnector conn = (AcmeConnector) connPart.getModel();
				cmd.setLabel(new StringBuffer().append("Create Role ")
						.append(child.getName()).toString());
				cmd.setChild(child);

				Point location = SystemView.getLocation(conn, true);
				location.x += 75;
				// The role's location given to the command is the fixed point (0, 75).
				cmd.setLocation(new Point(0, 75));
				// Unlike the component and connector branches, no system is set here, only label,
				// child, location and the selected connector as parent.
				cmd.setParent(conn);
			} else
				return null;

		}

		// A request that matches no branch also reaches here, returning a command that has only
		// its system edit part and view.
		return cmd;
	}

	/**
	 * The cast assumes getCommand's result is a ModelCommand. execute receives the command even
	 * when getCommand returned null, but checkError runs only for a non-null command. A
	 * duplicate-name exception gets its own dialog title, and any other exception is shown as
	 * "Error".
	 */
	public void run() {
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

	/**
	 * The workbench-delegate callbacks do nothing; the action works through run() and
	 * SelectionAction's enablement.
	 */
	public void init(IWorkbenchWindow window) {
	}

	public void run(IAction action) {
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
