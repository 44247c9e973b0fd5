package ValriLor.ui.editors.diagram.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.figures.SystemView;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;
import ValriLor.ui.editors.diagram.parts.RoleTracker;
import ValriLor.ui.editors.diagram.parts.SystemEditPart;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.requests.ReconnectRequest;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/**
 * A role's end dropped on a free port is attached to it; the role's next drag measures its own
 * distance from the grab point to the role's end (the tracker takes it anew while it is -1). Undo
 * puts the end back where it was.
 */
public class MoveRoleCommandTest {

	private static AcmeSystem design() throws Exception {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		return DesignParser.parse(new StringReader(
				"System s = { Component c = { Port p; }; Connector k = { Roles { r; } }; };"), true).getSystem("s");
	}

	@Test
	public void aRoleDroppedOnAFreePortIsAttachedToIt() throws Exception {
		AcmeSystem system = design();
		AcmePort port = system.getComponent("c").getPort("p");
		PortEditPart portPart = new PortEditPart();
		portPart.setModel(port);
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		RoleEditPart rolePart = new RoleEditPart();
		rolePart.setModel(system.getConnector("k").getRole("r"));
		rolePart.setParent(viewer.getRootEditPart());
		RoleView view = (RoleView) rolePart.getFigure();
		view.setSelectionDistance(7);

		MoveRoleCommand command = new MoveRoleCommand(portPart, true, true);
		command.setLocation(new Point(10, 10));
		command.setRoleEditPart(rolePart);
		command.execute();

		assertSame(port, ((AcmeAttachment) system.getAttachments().getNextItem()).getPort());
		assertEquals(-1, view.getSelectionDistance(), 0);
	}

	/** Undoing an attachment puts the role's end back where it was before the drag, in the diagram and in the model. */
	@Test
	public void undoingAnAttachmentPutsTheRolesEndBack() throws Exception {
		AcmeSystem system = design();
		AcmeRole role = system.getConnector("k").getRole("r");
		ScrollingGraphicalViewer viewer = new ScrollingGraphicalViewer();
		viewer.setRootEditPart(new ScalableFreeformRootEditPart());
		SystemEditPart systemPart = new SystemEditPart();
		systemPart.setModel(system);
		viewer.getEditPartRegistry().put(system, systemPart);
		PortEditPart portPart = new PortEditPart();
		portPart.setModel(system.getComponent("c").getPort("p"));
		RoleEditPart rolePart = new RoleEditPart();
		rolePart.setModel(role);
		rolePart.setParent(viewer.getRootEditPart());
		RoleView view = (RoleView) rolePart.getFigure();
		Point before = view.getEnd();
		// the drag's feedback takes the end onto the port
		ReconnectRequest drag = new ReconnectRequest();
		drag.setLocation(before.getTranslated(40, 30));
		RoleTracker.moveRole(rolePart, drag, system);

		MoveRoleCommand command = new MoveRoleCommand(portPart, true, true);
		command.setLocation(view.getEnd());
		command.setRoleEditPart(rolePart);
		command.execute();
		command.undo();

		assertFalse(system.getAttachments().moreItems());
		assertEquals(before, view.getEnd());
		assertEquals(before, SystemView.getLocation(role, false));
	}
}
