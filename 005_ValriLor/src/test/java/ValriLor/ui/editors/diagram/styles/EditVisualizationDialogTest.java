package ValriLor.ui.editors.diagram.styles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ValriLor.ValriLorPlugin;
import ValriLor.prefs.VisPreferences;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeElementType;

import java.io.StringReader;
import java.util.Arrays;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The visualization dialog of a component type: with "only the allowable types" on, the port types
 * moved to the allowable list are the only ones its components may have and the only ones offered
 * for port alignment; the edited copy keeps them.
 */
public class EditVisualizationDialogTest {

	/** The default visualizations are read from the plug-in's preferences, here their defaults. */
	@BeforeClass
	public static void plugin() {
		final PreferenceStore store = new PreferenceStore();
		VisPreferences.setDefaults(store);
		new ValriLorPlugin() {
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
	}

	private static Control find(Control control, Class kind, String text) {
		if (kind.isInstance(control) && (control instanceof Button ? text.equals(((Button) control).getText())
				: Arrays.asList(((List) control).getItems()).contains(text)))
			return control;
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				Control found = find(children[i], kind, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void press(Control control, String text) {
		Button button = (Button) find(control, Button.class, text);
		button.setSelection(true);
		button.notifyListeners(SWT.Selection, new Event());
	}

	@Test
	public void theAllowedPortTypesAreKeptAndOfferedForAlignment() throws Exception {
		AcmeDesign design = DesignParser.parse(new StringReader(
				"Family F = { Port Type OutT; Port Type InT; Component Type ClientT; };"), true);
		design.resolveTypeReferences();
		AcmeElementType client = (AcmeElementType) design.getFamily("F").getType("ClientT");
		Shell shell = new Shell(Display.getDefault());
		try {
			EditVisualizationDialog dialog = new EditVisualizationDialog(shell, client, true);
			dialog.setBlockOnOpen(false);
			dialog.open();
			Shell dialogShell = dialog.getShell();
			press(dialogShell, "Only the allowable types");
			// with the restriction on, no type is offered for alignment until one is allowed
			List available = (List) find(dialogShell, List.class, "OutT");
			available.setSelection(new String[] { "OutT" });
			press(dialogShell, ">>");
			assertEquals(Arrays.asList("InT"), Arrays.asList(available.getItems()));
			List offered = (List) find(dialogShell, List.class, "OutT");
			assertEquals(Arrays.asList("OutT"), Arrays.asList(offered.getItems()));
			press(dialogShell, "OK");

			ComponentVisualization vis = (ComponentVisualization) dialog.getVisualization();
			assertTrue(vis.getRestrictPortTypes());
			assertEquals(Arrays.asList("OutT"), vis.getAllowedPortTypes());
		} finally {
			shell.dispose();
		}
	}
}
