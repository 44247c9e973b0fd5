/*
 * Moves focus to the next IP box when a third digit is typed or a dot is pressed. Only the first
 * three boxes use it.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Text;

public class ThreeDigitsEnteredListener implements KeyListener {
	
	private final IPAddressComponent ipComposite;
	
	public ThreeDigitsEnteredListener(IPAddressComponent ipComposite) {
		this.ipComposite = ipComposite;
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
		int caretPosition;
		char character;
		
		caretPosition = ((Text)e.getSource()).getCaretPosition();
		character = e.character;

		if (Character.isDigit(e.character)) {
			String textFieldText = ((Text)e.getSource()).getText();
			// The text is digits only and at most three characters, so parseInt cannot overflow; a
			// value such as 300 falls outside 0..255 and focus stays put.
			if (textFieldText != null && !textFieldText.isEmpty() && (Integer.parseInt(textFieldText ) < 0 || Integer.parseInt(textFieldText) > 255))
				e.doit = false;
			else {
				e.doit = true;	
				if (caretPosition == 3) {
					ipComposite.getNextAddressBox().setFocus();
					ipComposite.getCurrentAddressBox().selectAll();
				}
			}
		}
		// A dot jumps to the next box whatever the caret position.
		if (character == '.') {
			e.doit = false;
			ipComposite.getNextAddressBox().setFocus();
			ipComposite.getCurrentAddressBox().selectAll();
		}

	}
}
