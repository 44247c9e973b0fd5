package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import java.util.EventObject;

/**
 * Event used in situations where an MBS/PA2 word Bit has changed 
 */
public class WordEventBitChangeEvent extends EventObject 
{
	/**
	 * Represents the selected Bit
	 */
	private int _selectedBit;
	
	/**
	 * Constructor 
	 * @param source Object - This is the Event Source. This can be the Event Detail View, which has the
	 * Comboboxes
	 * @param selectedBit int
	 */
    public WordEventBitChangeEvent(Object source, int selectedBit)
    {
        super(source);

        // The bit is stored exactly as given; no range is checked.
        this._selectedBit = selectedBit; 
    }
    /**
     * Returns the selected Bit
     * @return int
     */
    public int getSelectedBit()
    {
    	return this._selectedBit;
    }
}
