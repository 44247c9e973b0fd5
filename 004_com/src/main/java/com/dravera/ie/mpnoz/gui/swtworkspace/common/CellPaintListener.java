package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.common.gui.ColorFactory;

import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;

/**
 * Handle paint event on cell composite, draw also rubber band selection feature
 * on it.
 */
class CellPaintListener implements PaintListener {

	final ACellComposite composite;

	/**
	 * Constructor needs the instance to paint the selection line on.
	 * 
	 * @param parent
	 *          the current ACellComposite to paint
	 */
	CellPaintListener(final ACellComposite parent) {
		composite = parent;
	}

	public void paintControl(final PaintEvent event) {
		// The previous background is restored after the fill so later drawing keeps its colour.
		final Color before = event.gc.getBackground();

		// Always set it to white background
		event.gc.setBackground(ColorFactory.WHITE());
		// Only the damaged area is filled.
		event.gc.fillRectangle(event.x, event.y, event.width, event.height);

		event.gc.setBackground(before);
		// The selection line is drawn only while both points are set. The cells are then asked to
		// redraw so they are not left blank by the fill.
		if ((composite._startPoint != null) && (composite._currentPoint != null)) {
			event.gc.drawLine(composite._startPoint.x, composite._startPoint.y, composite._currentPoint.x, composite._currentPoint.y);
			composite.redrawBlocks();
		}
	}

}
