/*
 * Copies a box's text into its slot of the array it shares with IPAddressComponent on every
 * change, and reports whether the text is a valid part.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public class ModifyIPDigitListener implements ModifyListener {
	private int ipDigit = 0;
	private String[] ipAddress = new String[4];
	
	private String errorMessage  = null;
	public ModifyIPDigitListener(int ipDigit, String[] ipAddress) {
		this.ipDigit = ipDigit;
		this.ipAddress = ipAddress;
	}
	
	public void modifyText(ModifyEvent e) {
		String digitText = ((Text)e.getSource()).getText().toString();
		
		if (ValidateIPAddress.validateDigit(digitText)) {
			errorMessage = null;
		} else {
			errorMessage = "Invalid IP address entered";
		}
		ipAddress[ipDigit] = digitText;
		// The ParentComposite data set by IPAddressComponent is the target. It gets an SWT.Modify
		// event whose message is null when the digit validated and the error text otherwise.
		if (e.getSource() instanceof Text) {
			((Composite) ((Text) e.getSource()).getData("ParentComposite")).notifyListeners(SWT.Modify, new IPErrorEvent(errorMessage));
		}
	}
	
}
