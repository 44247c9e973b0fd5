package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import org.eclipse.swt.widgets.Event;

/**
 * The SWT.Modify event that an IP address field fires when an octet changes; its text is the
 * error message, null when the octet is valid.
 */
public class IPErrorEvent extends Event {

	public IPErrorEvent(String errorMessage) {
		this.text = errorMessage;
	}
}
