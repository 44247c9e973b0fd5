/*
 * Lets an edit through only when the inserted text is all digits; deletions insert empty text and
 * pass.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import java.util.regex.Pattern;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

public class VerifyIPDigitListener implements VerifyListener {

	@Override
	public void verifyText(VerifyEvent e) {
		if (Pattern.matches("^\\d*$",e.text)) {
			e.doit = true;
		} else {
			e.doit = false;
		}
	}

}
