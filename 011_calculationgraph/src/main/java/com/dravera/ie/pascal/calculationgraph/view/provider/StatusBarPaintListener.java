/*
 * Paints a StatusBar in one of two states, reading the bar's fields directly. A blank bar is
 * filled white across the column width. Otherwise a cyan fill, or dark gray when fault excluded,
 * is drawn: the full bar at exactly 100, a proportional fill inside an outline for other nonzero
 * values, and just the outline at 0. For bars titled SIL, in any letter case, the percentage with
 * an optional fault-exclusion suffix is centered over the bar; other titles show centered text
 * only when fault excluded.
 */
package com.dravera.ie.pascal.calculationgraph.view.provider;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;

/**
 * StatusBarPaintListener.
 *
 */
class StatusBarPaintListener implements PaintListener {

	final StatusBar statusBar;

	/**
	 * StatusBarPaintListener. 
	 * @param statusBar
	 */
	StatusBarPaintListener(StatusBar statusBar) {
		this.statusBar = statusBar;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.events.PaintListener#paintControl(org.eclipse.swt.events.PaintEvent)
	 */
	public void paintControl(PaintEvent paintEvent) {
		// The fixed inset starts one pixel from the top and takes two pixels off the height, with
		// no horizontal inset.
		int border_X = 0;
		int border_Y = 1;
		int boder_Width = border_X;
		int border_Height = border_Y + 1;

		if (this.statusBar.blank) {
			// set systemcolor as white
			this.statusBar.statusBar.setBackground(PAScalDisplay.getDisplay()
					.getSystemColor(SWT.COLOR_WHITE));
			this.statusBar.statusBar.setForeground(PAScalDisplay.getDisplay()
					.getSystemColor(SWT.COLOR_WHITE));
			paintEvent.gc.fillRectangle(0, 0, this.statusBar.column.getWidth(),
					this.statusBar.statusBar.getSize().y);
		} else {
			this.statusBar.statusBar.setBackground(
					PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
			// progressHeight is a horizontal width: for example, 25 percent of a 200-pixel column
			// gives 50 pixels, drawn as 49 after the -1 below.
			double progress = (this.statusBar.percentage / 100);
			double progressHeight = (this.statusBar.column.getWidth() * progress);
			Color fillBackground = PAScalDisplay.getDisplay()
					.getSystemColor(SWT.COLOR_CYAN);
			if (this.statusBar.faultExcluded) {
				fillBackground = PAScalDisplay.getDisplay()
						.getSystemColor(SWT.COLOR_DARK_GRAY);
			}
			paintEvent.gc.setBackground(fillBackground);
			paintEvent.gc.setForeground(fillBackground);
			// This compares exactly with 100d, so a value such as 99.999 takes the partial-fill
			// branch.
			if (this.statusBar.percentage == 100d) {
				paintEvent.gc.fillRectangle(border_X, border_Y,
						this.statusBar.statusBar.getSize().x - boder_Width,
						this.statusBar.statusBar.getSize().y - border_Height);
			} else if (this.statusBar.percentage != 0.0d) {
				paintEvent.gc.drawRectangle(border_X, border_Y,
						this.statusBar.statusBar.getSize().x - boder_Width - 1,
						this.statusBar.statusBar.getSize().y - border_Height);
				paintEvent.gc.fillRectangle(border_X, border_Y,
						(int) progressHeight - 1,
						this.statusBar.statusBar.getSize().y - border_Height);
			} else {
				paintEvent.gc.drawRectangle(border_X, border_Y,
						this.statusBar.statusBar.getSize().x - boder_Width - 1,
						this.statusBar.statusBar.getSize().y - border_Height);
			}
			if (this.statusBar.title.equalsIgnoreCase("SIL")) {
				StringBuffer bfr = new StringBuffer();
				bfr.append(InternationalFormat.valueOf(
						this.statusBar.percentage, 20));
				bfr.append("%");

				String text = bfr.toString();
				if (this.statusBar.faultExcluded) {
					text += " " + CommonMessages.FaultExclusion_SRCF_TEXT;
				}

				Color darkBlack = PAScalDisplay.getDisplay().getSystemColor(
						SWT.COLOR_BLACK);
				paintEvent.gc.setForeground(darkBlack);
				int len = paintEvent.gc.stringExtent(text).x;
				// Centers the text horizontally; for example, 40-pixel text in a 100-pixel bar
				// starts at x 30, and text wider than the bar gets a negative x.
				int x = (this.statusBar.statusBar.getSize().x - boder_Width - len)
						/ 2;
				// The final true draws the text with a transparent background, so the fill
				// underneath stays visible.
				paintEvent.gc.drawText(text, x, 2, true);
			} else if (this.statusBar.faultExcluded) {
				String text = CommonMessages.FaultExclusion_SRCF_TEXT;
				int len = paintEvent.gc.stringExtent(text).x;
				Color darkBlack = PAScalDisplay.getDisplay().getSystemColor(
						SWT.COLOR_BLACK);
				paintEvent.gc.setForeground(darkBlack);
				int x = (this.statusBar.statusBar.getSize().x - boder_Width - len)
						/ 2;
				paintEvent.gc.drawText(text, x, 2, true);
			}
		}
	}
}
