/*
 * Opens the licence wizard in an SWT shell embedded in an AWT canvas, on a Display this thread
 * creates, while the main frame's native window is held disabled.
 */
package com.dravera.ie.common.licensing;

import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swt.licensing.LicenseWizardDialog;
import com.dravera.ie.swt.licensing.PilzLicenseManager;

import java.awt.Canvas;

import org.eclipse.swt.awt.SWT_AWT;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.internal.win32.TCHAR;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SWTLicenseManagerThread extends Thread {
	
	protected Canvas _canvas;
	
	public SWTLicenseManagerThread(Canvas canvas){
		_canvas = canvas;
	}
	

	public void run() {
		final Display disp = new Display();
		final Shell shell = SWT_AWT.new_Shell(disp, _canvas);
		PilzLicenseManager manager = new PilzLicenseManager();
		manager.setHelpAvailable(true);
		LicenseWizardDialog dialog = new LicenseWizardDialog(shell, manager);	
		manager.setWizardDialog(dialog);
		
		
		// The window is found by its title, and it is re-enabled and raised only after dialog.open
		// returns.
		int hwndOwner = OS.FindWindow (null, new TCHAR (1252, ((PilzMainFrame)PilzMainFrame.instance()).getTitle(), true));
		OS.EnableWindow (hwndOwner, false);
		dialog.open();
		OS.BringWindowToTop(hwndOwner);
		
		OS.EnableWindow (hwndOwner, true);
	}

}
