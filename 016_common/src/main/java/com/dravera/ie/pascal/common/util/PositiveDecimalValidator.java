/*
 * Accepts an edit only when every inserted character is an ASCII digit or the default locale's
 * decimal separator, with at most one separator in the resulting text.
 */
package com.dravera.ie.pascal.common.util;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 *  Verify listener that only lets digits and, while the text has none yet,
 *  the decimal separator into a text widget.
 */

public class  PositiveDecimalValidator implements VerifyListener{

	char _decimalSeperator;

	public PositiveDecimalValidator()
	{
		this._decimalSeperator = new DecimalFormatSymbols(Locale.getDefault()).getDecimalSeparator();
	}
	public void verifyText(VerifyEvent e) {
		
		String text = e.text;
		char[] charText = new char[text.length()];
		text.getChars(0, charText.length, charText, 0);
		boolean isDecimalPointAvailable = true;
		
		// A separator already in the widget text blocks another one, even if it lies inside the
		// range being replaced.
		String isDecimalPointExisted = ((Text)(e.getSource())).getText();
  		if(isDecimalPointExisted.contains(String.valueOf(_decimalSeperator)))
  		{
  			isDecimalPointAvailable = false;      			
  		}
		
		int asciCode = (int)'0';
		
		for(int i=0;i<charText.length;i++){
			if((asciCode <= charText[i] && charText[i] <= (int)'9') || (isDecimalPointAvailable && charText[i] == _decimalSeperator)){
				// Refuses a second separator within the same inserted text.
				if(charText[i] == _decimalSeperator) isDecimalPointAvailable = false;
				continue;
			}
			// Any other character, such as a minus sign, cancels the whole edit.
			e.doit = false; // disallow the action
			return;
		}
	}
}
