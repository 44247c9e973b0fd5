/*
 * Shows the indicator's tooltip text when the pointer enters the watched control, and hides the
 * tooltip when the pointer leaves; hovering does nothing. The text is read from the indicator on
 * each entry, so a later setToolTipText call takes effect the next time the pointer enters.
 */
package com.dravera.ie.mpnoz.gui.workspace.indicators;

import com.dravera.ie.mpnoz.gui.util.ToolTipUtilities;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.widgets.Control;

class TooltipMouseTrackListener implements MouseTrackListener {

	final LimitStatusIndicator indicator;

	TooltipMouseTrackListener(LimitStatusIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void mouseHover(final MouseEvent e) {

	}

	@Override
	public void mouseExit(final MouseEvent e) {
		ToolTipUtilities.hideToolTip();
	}

	@Override
	public void mouseEnter(final MouseEvent e) {
		final Control control = (Control) e.getSource();
		ToolTipUtilities.displayToolTip(control, indicator._toolTip);
	}
}
