package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Class used to print cascading block on Print sheet.
 */
public class PrintInputCascadingBlock extends APrintInputBlock {
	
	public PrintInputCascadingBlock(AbstractBlockController aBlock,
			Rectangle someBounds,
			double aZoom,
			int anXOffset,
			int anYOffset,
			ProgramInterface aFrame) {
		super(aBlock, someBounds, aZoom, anXOffset, anYOffset, aFrame);		
	}
	
	/**
	 * Only two input arrows/lines have to be displayed for input cascading block.
	 */
	@Override
	protected int getNumInputs() {
		return 2;
	}
	
	/**
	 * Uses the same input type value as a single function block that needs neither the reset nor
	 * the deactivation layout.
	 */
	@Override
	protected int getInputType() {
		return 3;
	}
	
}
