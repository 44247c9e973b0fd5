package ValriLor.ui.editors.diagram.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;
import ValriLor.ui.editors.diagram.figures.RoleView;
import ValriLor.ui.editors.diagram.parts.PortEditPart;
import ValriLor.ui.editors.diagram.parts.RoleEditPart;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeAttachment;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.editparts.ScalableFreeformRootEditPart;
import org.eclipse.gef.ui.parts.ScrollingGraphicalViewer;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/**
 * A role's end dropped on a free port is attached to it; the role's next drag measures its own
 * distance from the grab point to the role's end (the tracker takes it anew while it is -1).
 */
public class MoveRoleCommandTest {

	@Test
	public void aRoleDroppedOnAFreePortIsAttachedToIt() throws Exception {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		AcmeSystem system = DesignParser.parse(new StringReader(
				"System s = { Component c = { Port p; }; Connector k = { Roles { r; } }; };"), true).getSystem("s");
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
}
