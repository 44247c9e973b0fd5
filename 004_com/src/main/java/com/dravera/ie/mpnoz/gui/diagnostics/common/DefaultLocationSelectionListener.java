/*
 * Keeps the location texts of an ActionDetailComposite in step with its override checkbox: both
 * normal and default selection read the checkbox state and pass it to
 * defaultLocationStatusChanged.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.common;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class DefaultLocationSelectionListener implements SelectionListener {
    
    final ActionDetailComposite owner;

    DefaultLocationSelectionListener( ActionDetailComposite adc) {
        owner = adc;
    }

    public void widgetDefaultSelected(SelectionEvent e) {
        boolean isSelected = owner._actionReplaceDefLoc.getSelection(); 
        owner.defaultLocationStatusChanged( isSelected);       
    }

    public void widgetSelected(SelectionEvent e) {
        boolean isSelected = owner._actionReplaceDefLoc.getSelection(); 
        owner.defaultLocationStatusChanged( isSelected);
    }
    
}
