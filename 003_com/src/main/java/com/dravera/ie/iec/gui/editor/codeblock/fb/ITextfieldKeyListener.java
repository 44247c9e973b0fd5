package com.dravera.ie.iec.gui.editor.codeblock.fb;

import java.awt.event.KeyEvent;

/**
 * An interface for listening to keyboard events for a particular fb block 
 * textfield. Having classes implement this listener interface allows the GUI
 * elements to pass keyboard events to these classes.
 */
interface ITextfieldKeyListener {

	/**
	 * The method is fired whenever a key is pressed. This allows to react on
	 * key-strokes.
	 * @param e Info source about the key-press which occurred.
	 * @param block The function block the textfield belongs to.
	 * @param currentTF    The textfield the key-press occurred at.
	 */
	void keyPressed(KeyEvent e, FBBlockModel block, FBTextDocument currentTF);	
}
