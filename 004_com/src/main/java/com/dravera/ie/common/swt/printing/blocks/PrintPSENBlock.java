package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for PSEN block controllers; the middle block lays out their connectors as PSEN connectors.
 */
public class PrintPSENBlock extends PrintMiddleBlock {

	public PrintPSENBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY) {
		super(controller, clientArea, ratio, startX, startY);
	}

}
