/*
 * Key listener that stops typing into one JTextArea once its text passes MAX_CHARS, letting only
 * backspace through.
 */
package com.dravera.ie.swing.licensing;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;

public class LicenseAddressKeyListener extends KeyAdapter 
{
	private JTextArea _ta;
	private static int MAX_CHARS = 157;
	
	public LicenseAddressKeyListener(JTextArea ta)
	{
		_ta = ta;
	}
	
	public void keyTyped(KeyEvent event)
	{
		Object object = event.getSource();

		// The test is strictly greater: at 157 characters a key is still accepted, reaching 158,
		// and only from then on are keys other than backspace consumed.
		if (object == _ta && _ta.getText().length() > MAX_CHARS) 
		{
			if (event.getKeyChar() != KeyEvent.VK_BACK_SPACE)
				event.consume();            
		} 
	}

}
