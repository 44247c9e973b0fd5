package ValriLor.ui.views.parts.wizards.functions;

import static org.junit.Assert.assertEquals;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeFamily;

import java.io.StringReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * New Function... on a family's Design Analyses tab: the parameters added on the signature page
 * are the function's.
 */
public class NewFunctionWizardTest {

	private static Control find(Control control, Class kind, String text) {
		if (kind.isInstance(control) && (text == null || control instanceof Button && text.equals(((Button) control).getText())))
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

	@Test
	public void theParametersAddedOnThePageAreTheFunctions() throws Exception {
		AcmeFamily family = DesignParser.parse(new StringReader("Family F = { };"), true).getFamily("F");
		Shell shell = new Shell(Display.getDefault());
		try {
			NewFunctionWizard wizard = new NewFunctionWizard(shell, family);
			wizard.addPages();
			wizard.getPages()[0].createControl(shell);
			((Text) find(shell, Text.class, null)).setText("totalLoad");
			((Combo) find(shell, Combo.class, null)).setText("int");
			Button newParameter = (Button) find(shell, Button.class, "New");
			newParameter.notifyListeners(SWT.Selection, new Event());
			newParameter.notifyListeners(SWT.Selection, new Event());

			assertEquals(2, wizard.getFunctionHeader().getFormalParams().size());
			assertEquals("Function signature: totalLoad (newParam : any, newParam : any) : int", wizard.generateSignature());
		} finally {
			shell.dispose();
		}
	}
}
