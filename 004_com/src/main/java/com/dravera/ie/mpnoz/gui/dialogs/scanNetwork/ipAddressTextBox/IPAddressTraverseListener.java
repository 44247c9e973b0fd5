/*
 * Moves focus between the four boxes of an IPAddressComponent on Tab, Shift+Tab and left or right
 * arrow traversal. Whole text of the box it lands on is selected. One instance is attached to each
 * box.
 */
package com.dravera.ie.mpnoz.gui.dialogs.scanNetwork.ipAddressTextBox;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;

public class IPAddressTraverseListener implements TraverseListener {

	private IPAddressComponent ipComposite;
	
	public IPAddressTraverseListener(IPAddressComponent composite) {
		
		this.ipComposite = composite;
	}
	
	public void keyTraversed(TraverseEvent e) {
		switch (e.detail) {
		// An emptied box is refilled from its _ipAddress slot before focus leaves. After setFocus,
		// getCurrentAddressBox returns the newly focused box, so selectAll acts on the target box.
		case SWT.TRAVERSE_TAB_NEXT:
			if(ipComposite.getCurrentAddressBox().getText().isEmpty()) {
				ipComposite.getCurrentAddressBox().setText(ipComposite._ipAddress[ipComposite.getCurrentAddressBoxIndex()].toString());
			}
			 ipComposite.getNextAddressBox().setFocus();
			 ipComposite.getCurrentAddressBox().selectAll();

			break;
		case SWT.TRAVERSE_TAB_PREVIOUS:
			if(ipComposite.getCurrentAddressBox().getText().isEmpty()) {
				ipComposite.getCurrentAddressBox().setText(ipComposite._ipAddress[ipComposite.getCurrentAddressBoxIndex()].toString());
			}
			ipComposite.getPreviousAddressBox().setFocus();
			ipComposite.getCurrentAddressBox().selectAll();
			break;
		// Arrows jump only at the text's edges: right when the caret is at the end, left when it
		// is at 0. Otherwise the caret moves inside the box as usual.
		case SWT.TRAVERSE_ARROW_NEXT:
			if(ipComposite.getCurrentAddressBox().getCaretPosition() == ipComposite.getCurrentAddressBox().getText().length()) {
				if(ipComposite.getCurrentAddressBox().getText().isEmpty()) {
					ipComposite.getCurrentAddressBox().setText(ipComposite._ipAddress[ipComposite.getCurrentAddressBoxIndex()].toString());
				}
				ipComposite.getNextAddressBox().setFocus();
				ipComposite.getCurrentAddressBox().selectAll();
			}
			break;
		case SWT.TRAVERSE_ARROW_PREVIOUS:
			if(ipComposite.getCurrentAddressBox().getCaretPosition() == 0) {
				if(ipComposite.getCurrentAddressBox().getText().isEmpty()) {
					ipComposite.getCurrentAddressBox().setText(ipComposite._ipAddress[ipComposite.getCurrentAddressBoxIndex()].toString());
				}
				ipComposite.getPreviousAddressBox().setFocus();
				ipComposite.getCurrentAddressBox().selectAll();
			}
			break;
			
		}
		
	}
}
