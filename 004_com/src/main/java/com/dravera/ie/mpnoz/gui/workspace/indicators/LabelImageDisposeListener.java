/*
 * Disposes the image a Label shows when that label is disposed, releasing the progress-bar image
 * LimitStatusIndicator draws for its details label.
 */
package com.dravera.ie.mpnoz.gui.workspace.indicators;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

class LabelImageDisposeListener implements Listener {

	final LimitStatusIndicator indicator;

	LabelImageDisposeListener(LimitStatusIndicator indicator) {
		this.indicator = indicator;
		
	}

	@Override
	public void handleEvent(final Event event) {
		// The cast expects the listener to be attached to a Label, as LimitStatusIndicator does
		// with its details label.
		final Label label = ((Label) event.widget);
		final Image image = label.getImage();
		if (image != null && !image.isDisposed())
			image.dispose();
	}
}
