/*
 * Prints a cascading output block with the output block printer's drawing unchanged; the
 * constructor only passes its arguments up.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * The drawn instance of a cascading output block.
 */
public class PrintOutputCascadingBlock extends PrintOutputBlock {

	public PrintOutputCascadingBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

}
