package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;

/**
 * Method to allow the tab key to move to the next control
 */
class TextVerifyListener implements VerifyListener{
    private final PilzText owner;
    
    TextVerifyListener(PilzText owner) 
    {
		super();
		this.owner = owner;
	}

	//Method to allow the tab key to move to the next control
    public void verifyText(VerifyEvent e)
    {
    	// Cancelling the event keeps the tab character out of the text, and traverse moves focus
    	// to the next control.
    	if (e.keyCode == SWT.TAB)
		{
    		owner._text.traverse(SWT.TRAVERSE_TAB_NEXT);
    		e.doit = false;
		}
    }
}
