/*
 * Prints an authorisation block by passing the controller, client area, scale ratio, start
 * position and program straight to the function block printer, adding no drawing of its own.
 */
package com.dravera.ie.common.swt.printing.blocks;

import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;

/**
 * Print block for authorisation block controllers, drawn as a function block.
 */
public class PrintAuthorisationBlock extends PrintFunctionBlock {

	public PrintAuthorisationBlock(AbstractBlockController controller, Rectangle clientArea, double ratio, int startX, int startY, ProgramInterface programInterface) {
		super(controller, clientArea, ratio, startX, startY, programInterface);
	}

}
