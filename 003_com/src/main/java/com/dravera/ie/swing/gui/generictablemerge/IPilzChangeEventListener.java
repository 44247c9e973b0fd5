package com.dravera.ie.swing.gui.generictablemerge;

public interface IPilzChangeEventListener
{
	/**
	 *  This method is called when a change event occurred
	 */
	public void handleChangeEventOccurred();

}
