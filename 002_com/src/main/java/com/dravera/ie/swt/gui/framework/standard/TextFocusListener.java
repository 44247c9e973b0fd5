package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.widgets.Text;

/**
 * A helper class that will selects all text in a text box when it gains focus, and deselects
 * all text when the text looses focus.
 */

public class TextFocusListener implements FocusListener {

	/**
	 * Expects to be attached only to Text widgets; any other source fails the cast.
	 */
	public void focusGained(FocusEvent event) {
		((Text)event.getSource()).selectAll();

	}

	/**
	 * Setting the selection to 0 collapses it to the start, clearing the highlight.
	 */
	public void focusLost(FocusEvent event) {
		((Text)event.getSource()).setSelection(0);

	}

	
	
}
