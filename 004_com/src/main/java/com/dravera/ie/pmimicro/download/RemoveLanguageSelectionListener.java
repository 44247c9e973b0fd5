package com.dravera.ie.pmimicro.download;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Forwards presses of the "<-" button to the dialog's removeUserSelectedLanguage, which moves the
 * selected target languages back.
 */
class RemoveLanguageSelectionListener implements SelectionListener {
	
	/** Reference to the dialog. */
	final LanguageSelectionDialog dialog;
	
	/** Connstructor.
	 * 
	 * @param aDialog	Dialog
	 */
	RemoveLanguageSelectionListener(final LanguageSelectionDialog aDialog) {
		dialog = aDialog;
	}
	
	/**
	 * Callback function for Selection event.
	 * 
	 * @param aEvent
	 *            SelectionEvent object
	 */
	public void widgetSelected(final SelectionEvent aEvent) {
		dialog.removeUserSelectedLanguage();
	}

	/**
	 * Callback function for widget default selected event.
	 * 
	 * @param aEvent-
	 *            SelectionEvent object
	 */
	public void widgetDefaultSelected(final SelectionEvent aEvent) {
	}
}
