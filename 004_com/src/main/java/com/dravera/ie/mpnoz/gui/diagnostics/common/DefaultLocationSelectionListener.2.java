package com.dravera.ie.mpnoz.gui.diagnostics.common;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * Both selection paths forward the manual-location checkbox state. Unticking clears the location
 * fields and releases their translation keys.
 */
class DefaultLocationSelectionListener implements SelectionListener {

	final EventDetailComposite eventDetailComposite;

	DefaultLocationSelectionListener(EventDetailComposite eventDetailComposite) {
		this.eventDetailComposite = eventDetailComposite;
	}

	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
		boolean selection = eventDetailComposite._replaceDefLoc.getSelection();
		eventDetailComposite.defaultLocationStatusChanged(selection);
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean selection = eventDetailComposite._replaceDefLoc.getSelection();
		eventDetailComposite.defaultLocationStatusChanged(selection);
	}

}
