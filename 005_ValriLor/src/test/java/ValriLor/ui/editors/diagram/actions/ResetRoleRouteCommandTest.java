package ValriLor.ui.editors.diagram.actions;

import static org.junit.Assert.assertNull;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;
import ValriLor.util.Helper;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeRole;

import java.io.StringReader;
import java.util.Collections;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/**
 * Reset Role Route > All takes every role of the connector, a role with no declared type as well.
 */
public class ResetRoleRouteCommandTest {

	@Test
	public void aRoleWithNoDeclaredTypeIsResetAndUndone() throws Exception {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		AcmeConnector connector = DesignParser.parse(new StringReader(
				"System s = { Connector k = { Roles { r; } }; };"), true).getSystem("s").getConnector("k");
		AcmeRole role = connector.getRole("r");

		ResetRoleRouteCommand command = new ResetRoleRouteCommand(ResetRoleRouteCommand.RESET_ROUTE, connector,
				Collections.singletonList(role), "All", null);
		command.execute();
		command.undo();

		assertNull(Helper.getBendpoints(role));
	}
}
