package ValriLor.ui.views.parts;

import static org.junit.Assert.assertTrue;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeFamily;
import peltaZa.properties.EnumType;

import java.io.StringReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * New Property Type on a family's page: its kinds can be chosen, and an enum is made with the
 * values typed in its definition, which has room on the dialog.
 */
public class NewPropertyTypeDialogTest {

	private static Control find(Control control, String text) {
		if (control instanceof Button && text.equals(((Button) control).getText())
				|| control instanceof Text && text.equals(control.getToolTipText()))
			return control;
		if (control instanceof Composite) {
			Control[] children = ((Composite) control).getChildren();
			for (int i = 0; i < children.length; i++) {
				Control found = find(children[i], text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	@Test
	public void anEnumTypeIsMadeWithItsValues() throws Exception {
		AcmeFamily family = DesignParser.parse(new StringReader("Family F = { };"), true).getFamily("F");
		Shell shell = new Shell(Display.getDefault());
		try {
			NewPropertyTypeDialog dialog = new NewPropertyTypeDialog(shell, family);
			dialog.setBlockOnOpen(false);
			dialog.open();
			Button enumButton = (Button) find(dialog.getShell(), "enum");
			assertTrue(enumButton.isEnabled());
			enumButton.setSelection(true);
			enumButton.notifyListeners(SWT.Selection, new Event());
			Text values = (Text) find(dialog.getShell(), "Enter a comma separated list of values for the enum");
			assertTrue(values.isVisible() && values.getSize().y > 0);
			values.setText("happy,sad");
			find(dialog.getShell(), "OK").notifyListeners(SWT.Selection, new Event());

			EnumType type = (EnumType) dialog.getNewType();
			assertTrue(type.hasValue("happy") && type.hasValue("sad"));
		} finally {
			shell.dispose();
		}
	}
}
