package com.dravera.ie.common.swt.printing;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * One cell of a printed page: its bounds on the page and the block controller placed in it, or
 * null while the cell is empty. The page printer that lays out the cells hands itself in.
 */
public class CellDataHolder {

	private Rectangle _bounds;
	private AbstractBlockController _controller;

	public CellDataHolder(final APagePrinter printer, final Rectangle bounds) {
		_bounds = bounds;
	}

	public Rectangle getBounds() {
		return _bounds;
	}

	public void setBounds(final Rectangle bounds) {
		_bounds = bounds;
	}

	public AbstractBlockController getController() {
		return _controller;
	}

	public void setController(final AbstractBlockController controller) {
		_controller = controller;
	}
}
