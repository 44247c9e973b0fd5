/*
 * Hands out UI components through a lazily created single instance: one shared Swing message box
 * for every caller, and a new Swing progress dialog for each request.
 */
package com.dravera.ie.iec.gui.common.applicationuicomponents;

import com.dravera.ie.iec.gui.common.applicationuicomponents.swing.SwingMessageBox;
import com.dravera.ie.iec.gui.common.applicationuicomponents.swing.SwingProgress;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Frame;

public class UIComponentFactory {

	private static IMessageBox _messageBox = new SwingMessageBox();
	
	private static UIComponentFactory _soleInstance = null;
	
	public IMessageBox getMessageBox() {
		return _messageBox;
	}

	public IProgress getProgressView(String title, String labelText) {
		// Each call builds a separate dialog owned by the main frame instance, cast to Frame.
		SwingProgress sv = new SwingProgress(title, labelText, (Frame) PGMainFrame
				.instance());
		return sv;
	}

	public static UIComponentFactory get() {
	
		if( _soleInstance == null) {
			_soleInstance = new UIComponentFactory();
		}		
		return _soleInstance;
	}
}
