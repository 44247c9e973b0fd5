/*
 * Catches key code 9 in a PilzText's widget, moves focus by traversal and cancels the event so the
 * character is not inserted.
 */
package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

class PilzText$TextVerifyListener implements VerifyListener {
	final PilzText text;

	PilzText$TextVerifyListener(PilzText text) {
		this.text = text;
	}

	public void verifyText(VerifyEvent event) {
		if(event.keyCode == 9) {
			// cycle focus
			this.text.text.traverse(16);
			event.doit = false;
		}

	}
}
