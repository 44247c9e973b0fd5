/*
 * Callback that a file chooser runs when its selection is approved.
 */
package com.dravera.ie.swing.gui.filechooser;

public interface IPilzNativeFileChooserHandlerDeprecated {
	public void processApproveEvent();
}
