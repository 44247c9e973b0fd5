package com.dravera.ie.pascal.common.util;

import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 *  Listener that only lets digits into a text widget.
 */

public class  PositiveIntegerValidator implements Listener{


	public void handleEvent(Event e) {
		
		String text = e.text;
		char[] charText = new char[text.length()];
		text.getChars(0, charText.length, charText, 0);
		
		for(int i=0;i<charText.length;i++){
			if((int)'0' <= charText[i] && charText[i] <= (int)'9'){
				continue;
			}
			e.doit = false; // disallow the action
		}
		
	}
}
