package ValriLor.ui.views.parts;

import static org.junit.Assert.assertTrue;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeComponent;

import java.io.StringReader;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

/**
 * Change types on an element: an instantiated type moved out of the current types is not
 * assigned again when the dialog is confirmed.
 */
public class AssignTypeDialogTest {

	private static Control find(Control control, Class kind, String text) {
		if (kind.isInstance(control) && (text == null || text.equals(((Button) control).getText())))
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
	public void anInstantiatedTypeMovedOutIsNotAssignedAgain() throws Exception {
		AcmeComponent c = DesignParser.parse(new StringReader("Family F = { Component Type CT; };\n"
				+ "System s : F = new F extended with { Component c : CT = new CT; };"), true)
				.getSystem("s").getComponent("c");
		Shell shell = new Shell(Display.getDefault());
		try {
			AssignTypeDialog dialog = new AssignTypeDialog(shell, c);
			dialog.setBlockOnOpen(false);
			dialog.open();
			Tree current = (Tree) find(dialog.getShell(), Tree.class, null);
			current.setSelection(current.getItem(0));
			find(dialog.getShell(), Button.class, "<<").notifyListeners(SWT.Selection, new Event());
			find(dialog.getShell(), Button.class, "OK").notifyListeners(SWT.Selection, new Event());

			assertTrue(dialog.instAdditions.isEmpty());
		} finally {
			shell.dispose();
		}
	}
}
