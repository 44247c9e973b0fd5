package ValriLor.ui.editors.diagram.figures;

import static org.junit.Assert.assertFalse;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;

import peltaZa.elements.AcmePort;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Test;

/** A new port's figure has the size of the port's visualization, so a click on it selects the port. */
public class PortViewTest {

	@Test
	public void aPortFigureTakesThePortsSize() {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		PortView view = (PortView) ElementFigureFactory.createPortView();
		view.setModel(new AcmePort("p"));
		assertFalse(view.getBounds().isEmpty());
	}
}
