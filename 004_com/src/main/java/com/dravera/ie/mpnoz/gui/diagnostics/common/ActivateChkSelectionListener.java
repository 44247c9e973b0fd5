/*
 * Reacts to the activation check box of an EventDetailComposite by making the composite read-only
 * whenever the box is unticked. On a normal selection it first refuses to untick when the current
 * event's bit is used in a collective PVIS block: it shows an error dialog, sets doit to false and
 * ticks the box again.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.common;

import com.dravera.ie.common.gui.AppController;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

class ActivateChkSelectionListener implements SelectionListener {

	final EventDetailComposite eventDetailComposite;

	ActivateChkSelectionListener(EventDetailComposite eventDetailComposite) {
		this.eventDetailComposite = eventDetailComposite;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		eventDetailComposite.setReadOnly(!eventDetailComposite._activateChk
				.getSelection());
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (!eventDetailComposite._activateChk.getSelection()
				&& eventDetailComposite.isEventUsedInCollectivePvisBlock(eventDetailComposite._event)) {
			AppController
					.getInstance()
					.openErrorDialog(
							eventDetailComposite._resMgr
									.getResourceString("CANNOT_DEACTIVATE_BIT_USED_IN_COLLECTIVE_PVIS_BLOCK"));
			e.doit = false;
			eventDetailComposite._activateChk.setSelection(true);
		}
		eventDetailComposite.setReadOnly(!eventDetailComposite._activateChk
				.getSelection());
	}

}
