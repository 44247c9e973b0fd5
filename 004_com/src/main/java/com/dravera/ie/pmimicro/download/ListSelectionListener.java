/*
 * Moves language names between the dialog's available and target lists on double click, and
 * switches the move buttons and OK button to match. One instance is attached to each list, and the
 * list type given (the dialog's _list1 or _list2) decides which way a double click moves an item
 * and which button a selection turns on. It reads and writes the dialog's package-visible lists
 * and buttons directly.
 */
package com.dravera.ie.pmimicro.download;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.List;

class ListSelectionListener implements MouseListener, SelectionListener {

	/** Reference to the dialog. */
	final LanguageSelectionDialog dialog;

	/** List type. */
	private final int _listType;

	public ListSelectionListener(final LanguageSelectionDialog aDialog,
								 final int aListType) {
		dialog = aDialog;
		_listType = aListType;
	}

	public void mouseDoubleClick(final MouseEvent aEvent) {
		if (_listType == LanguageSelectionDialog._list1) {
			String[] selVals = dialog._availLangList.getSelection();
			// Double click outside of any item leaves nothing selected
			if (selVals.length == 0) {
				return;
			}
			// An item only moves while the target list holds fewer than two; at two the buttons
			// are still reset below.
			if(dialog._targetLangList.getItemCount() < 2)
			{
			dialog._targetLangList.add(selVals[0]);
			dialog._availLangList.remove(selVals[0]);

			// Reaching two target items disables the available list, matching what the add button
			// path does.
			if (dialog._targetLangList.getItemCount() == 2) {
				dialog._availLangList.setEnabled(false);
			}
			}

			if (dialog._targetLangList.getItemCount() > 0) {
				dialog.setOKEnabled(true);
			}
			// Both buttons are switched off after a double click, so a later button press needs a
			// new selection.
			dialog._button1.setEnabled(false);
			dialog._button2.setEnabled(false);
		} else {
			String[] selVals = dialog._targetLangList.getSelection();
			if (selVals.length == 0) {
				return;
			}
			dialog._availLangList.add(selVals[0]);
			dialog._targetLangList.remove(selVals[0]);
			dialog._button1.setEnabled(false);
			dialog._button2.setEnabled(false);
			// A removal drops the count below two, for example from 2 to 1, so the available list
			// is enabled again.
			if (dialog._targetLangList.getItemCount() < 2) {
				dialog._availLangList.setEnabled(true);
			}
			if (dialog._targetLangList.getItemCount() == 0) {
				dialog.setOKEnabled(false);
			}
		}
	}

	public void mouseDown(final MouseEvent aEvent) {
	}

	public void mouseUp(final MouseEvent aEvent) {
	}

	/**
	 * Callback function for Selection event.
	 * 
	 * @param aEvent
	 *            SelectionEvent object
	 */
	public void widgetSelected(final SelectionEvent aEvent) {
		if (((List) aEvent.getSource()).getSelectionCount() == 0) {
			if (_listType == LanguageSelectionDialog._list1) {
				dialog._button2.setEnabled(false);
			} else {
				dialog._button1.setEnabled(false);
			}
		} else if (_listType == LanguageSelectionDialog._list1) {
			// Selecting in one list clears the other, so at most one move button is enabled at a
			// time.
			dialog._targetLangList.deselectAll();
			dialog._button2.setEnabled(false);
			if (dialog._targetLangList.getItemCount() < 2)
			{
				dialog._button1.setEnabled(true);
			}
			else
			{
				dialog._button1.setEnabled(false);				
			}
		} else {
			dialog._availLangList.deselectAll();
			dialog._button2.setEnabled(true);
			dialog._button1.setEnabled(false);
		}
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
