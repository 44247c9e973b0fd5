/*
 * Standalone entry point that opens the license wizard dialog on a new SWT display, zeroes the
 * margins and spacing of the dialog shell's form layout, runs the event loop until the parent
 * shell is disposed, then disposes the display.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TestWizard {
	private static LicenseWizardDialog dialog;

	public TestWizard() {

		MPNOZResourceManager.instance();
		
		// create the wizard
		Display theDisplay = new Display();
		Shell shell = new Shell(theDisplay);
		PilzLicenseManager lw = new PilzLicenseManager();
		lw.setHelpAvailable(true); 
		dialog = new LicenseWizardDialog(shell, lw);
		lw.setWizardDialog(dialog);
		// The cast requires the dialog shell's layout to be a FormLayout.
		FormLayout layout = (FormLayout) dialog.getShell().getLayout();
		layout.marginHeight = 0;
		layout.marginWidth = 0;
		layout.spacing = 0;
		dialog.getShell().setLayout(layout);
		dialog.open();

		// run the event loop until the shell is closed
		while (!shell.isDisposed()) {
			if (!theDisplay.readAndDispatch()) {
				theDisplay.sleep();
			}
		}
	
	theDisplay.dispose();


}

public static void main(String args[]) {
		new TestWizard();
}
}
