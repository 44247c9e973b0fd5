/*
 * Exposes a block's controller, bounds, grid coordinates and whether it has input or output
 * negation, without needing its concrete class.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import org.eclipse.swt.graphics.Rectangle;

public interface IPrintBlock
{
	public AbstractBlockController getController();

	public Rectangle getBounds();

	public boolean hasInputNegation();

	public boolean hasOutputNegation();

	public int getGridX();

	public int getGridY();
}
