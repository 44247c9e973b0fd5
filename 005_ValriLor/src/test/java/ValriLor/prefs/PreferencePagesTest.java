package ValriLor.prefs;

import static org.junit.Assert.assertEquals;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The ValriLor preference pages keep the user's choice under the key the editor reads.
 */
public class PreferencePagesTest {

	private static Button find(Control control, String text) {
		if (control instanceof Button && text.equals(((Button) control).getText())) {
			return (Button) control;
		}
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				Button found = find(children[i], text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void armaniPageStoresTheChosenConstraintEvaluation() {
		Shell shell = new Shell(Display.getDefault());
		try {
			PreferenceStore store = new PreferenceStore();
			ArmaniPreferences page = new ArmaniPreferences();
			page.setPreferenceStore(store);
			page.createControl(shell);

			Button background = find(page.getControl(), "Evaluate constraints in background");
			background.setSelection(true);
			background.notifyListeners(SWT.Selection, new Event());
			page.performOk();

			assertEquals("$EvaluateBackground$", store.getString("ConstraintEvaluation"));
		} finally {
			shell.dispose();
		}
	}

	@Test
	public void aFontWhoseNameHasASpaceIsReadBackFromTheStore() {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		store.setValue("ComponentVisualization.Font", "DejaVu Sans 12 1");

		FontData font = VisPreferences.loadVisFromStore(1).getFont().getFontData()[0];

		assertEquals("DejaVu Sans", font.getName());
		assertEquals(12, font.getHeight());
		assertEquals(SWT.BOLD, font.getStyle());
	}
}
