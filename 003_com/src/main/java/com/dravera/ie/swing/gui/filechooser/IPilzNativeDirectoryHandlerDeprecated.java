/*
 * Callback that receives a directory path chosen in a directory chooser.
 */
package com.dravera.ie.swing.gui.filechooser;

public interface IPilzNativeDirectoryHandlerDeprecated {
	public void setSeletedDirectory(String inDir);
}
