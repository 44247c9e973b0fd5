/*
 * Ends the application after a data-block safety failure. The lazily created single instance shows
 * the localized safety-failure error over the main frame, shuts down the application model and
 * then exits the JVM with status -1. Callers never regain control after shutdown returns.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IApp;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import javax.swing.JFrame;

/** Utility for closing application if there's a Data Block safety failure. 
 * */
public class SafetyErrorCloser {
	private static SafetyErrorCloser _closer = null;

	private SafetyErrorCloser() {
	}

	public static SafetyErrorCloser instance() {
		if (_closer == null)
			_closer = new SafetyErrorCloser();
		return _closer;
	}

	public void shutdown() {
		Pilz_JOptionPane.showMessageDialog(
			(JFrame) PGMainFrame.instance(),
			IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
				"PG_DB_SAFETY_FAILURE",
				null),
			Application.instance().getDialogTitle(),
			Pilz_JOptionPane.ERROR_MESSAGE);
		// The application model is shut down before System.exit, so its shutdown work runs before
		// the process ends.
		IApp.singleton.getInstance().shutdown();
		System.exit(-1);
	}

}
