package com.dravera.ie.iec.gui.common.text;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The caret blinker class. The caret blinker blinks the caret within editable text components.
 * 
 */

public final class CaretBlinker implements ActionListener
{
	/**
	 * Lazily created and not synchronized, so instance() is expected to be called from a single
	 * thread such as the Swing event thread.
	 */
	private static CaretBlinker _instance = null;
	
    /**
	 * Constructor
	 */
	private CaretBlinker()
	{
		
	}
	
	/**
	 * @return caret blinker object
	 */
	public static CaretBlinker instance()
	{
		if( _instance == null )
		{
			_instance = new CaretBlinker();
		}
		return _instance;
	}
	
    /**
	 * Listener function for blinking the caret
	 */
	public void actionPerformed(ActionEvent evt)
	{
		JEditTextArea focusedComponent = JEditTextArea.getFocusedComponent();
		// Skips blinking when no component is registered or the registered one has lost focus, so
		// an unfocused area keeps its caret state.
		if (focusedComponent != null && focusedComponent.hasFocus())
		{
			focusedComponent.blinkCaret();
		}
	}
}
