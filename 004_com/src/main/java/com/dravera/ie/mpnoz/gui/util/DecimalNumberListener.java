package com.dravera.ie.mpnoz.gui.util;

import java.text.DecimalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Rejects edits that would leave more than one decimal separator or more fraction characters than
 * the format allows. Other characters are not filtered.
 */
public class DecimalNumberListener implements VerifyListener {

    private DecimalFormat _decFormat;
    
    public DecimalNumberListener(DecimalFormat decFormat) {
        _decFormat = decFormat;    
    }
    
    @Override
    public void verifyText(VerifyEvent e) {
        
        char decSeparator = _decFormat.getDecimalFormatSymbols().getDecimalSeparator();
        int decPlaces = _decFormat.getMaximumFractionDigits();
        String oldVal = ((Text)e.widget).getText();
        
        // Backspace and delete keys are accepted without checking the result.
        if ((e.keyCode == SWT.BS) || (e.keyCode == SWT.DEL)) {
            // allow the backspace
            e.doit = true;
        }
        else {
            // the text as it would be after the edit
            String newVal = oldVal.substring(0, e.start) 
            				+ e.text 
            				+ oldVal.substring(e.end);
            
            // Empty text is always allowed, so the field can be cleared.
            if (newVal.equals("")) { 
                e.doit = true;
                return;
            }
            if (getDecimalSeparatorCount(decSeparator, newVal) > 1) {
                // new value contains too many decimal separators
                e.doit = false;
                return;
            }
            if (getDecimalPlacesCount(newVal) > decPlaces) {
                // new value contains too many digits after decimal separator 
                e.doit = false;
                return;
            }
            e.doit = true;
        }  
    }   
    
    private int getDecimalSeparatorCount(char decSeparator, String newVal) {
        return PNOZGUIUtil.getOccuranceCount(newVal, decSeparator);
    }

    /**
     * Counts every character after the first separator. With '.' as separator, "12.345" gives 6 -
     * 3 = 3.
     */
    private int getDecimalPlacesCount(String newVal) {
             
        int decPlaceCount = 0;
        char decSeparator = _decFormat.getDecimalFormatSymbols().getDecimalSeparator();
        int decSeparatorIndex = 0;
        decSeparatorIndex = newVal.indexOf(decSeparator);
        if (decSeparatorIndex != -1) {
            // text contains at least one decimal separator
            int valLength = newVal.length();
            // A lone separator counts as one place, so it is rejected when no fraction digits are
            // allowed.
            if (valLength > 1) {
                // count the characters after the decimal separator
                decPlaceCount = (valLength - (decSeparatorIndex + 1));
            }
            else {
                // value is just one separator
                decPlaceCount = 1;
            }
        }
        return decPlaceCount;
    }
}
