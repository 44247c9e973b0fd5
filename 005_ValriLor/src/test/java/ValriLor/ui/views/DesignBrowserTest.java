package ValriLor.ui.views;

import static org.junit.Assert.assertEquals;

import ValriLor.ValriLorPlugin;
import ValriLor.util.ValriLorChangeManager;

import peltaZa.armaniParser.DesignParser;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeSystem;

import java.io.StringReader;

import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.junit.Test;

/**
 * The Outline follows the design: a system added after the tree was shown is listed.
 */
public class DesignBrowserTest {

	@Test
	public void theOutlineListsASystemAddedAfterItWasShown() throws Exception {
		new ValriLorPlugin() {
			public IDialogSettings getDialogSettings() {
				return new DialogSettings("test");
			}
		};
		AcmeDesign design = DesignParser.parse(new StringReader("System s = { Component c; };"), true);
		Shell shell = new Shell(Display.getDefault());
		try {
			DesignBrowser browser = new DesignBrowser(design);
			browser.createControl(shell);
			AcmeSystem added = new AcmeSystem("t");
			design.addSystem(added);
			ValriLorChangeManager.globalChangeManager.onAddSystem(design, added, null);
			assertEquals(2, ((Tree) browser.getControl()).getItemCount());
		} finally {
			shell.dispose();
		}
	}
}
