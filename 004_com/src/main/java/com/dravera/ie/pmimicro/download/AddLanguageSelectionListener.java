package com.dravera.ie.pmimicro.download;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Forwards presses of the "->" button to the dialog's AddUserSelectedLanguage, which moves the
 * selected available language to the target list.
 */
class AddLanguageSelectionListener implements SelectionListener {

	/** Reference to the dialog. */
	final LanguageSelectionDialog dialog;

	/**
	 * Constructor.
	 * 
	 * @param aDialog
	 *            Dialog
	 */
	AddLanguageSelectionListener(final LanguageSelectionDialog aDialog) {
		dialog = aDialog;
	}

	/**
	 * Callback function for Button pressed event.
	 * 
	 * @param aEvent
	 *            SelectionEvent object
	 */
	public void widgetSelected(final SelectionEvent aEvent) {
		dialog.AddUserSelectedLanguage();
	}

	/**
	 * Callback function for widget default selected event.
	 * 
	 * @param aEvent -
	 *            SelectionEvent object
	 */
	public void widgetDefaultSelected(final SelectionEvent aEvent) {
	}

}
