package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import java.util.EventListener;

/**
 * Listens to any changes in the MBS/PA2 Word Bit Selection from the comboboxes in 
 * Event DetailView
 */
public interface WordEventBitChangeListener extends EventListener
{
	/**
	 * Listens to wordbit change event and sets the bits to each combobox
	 * 
	 * @param event {@link WordEventBitChangeEvent}
	 */
	public void wordEventBitHasChanged(WordEventBitChangeEvent event);
}
