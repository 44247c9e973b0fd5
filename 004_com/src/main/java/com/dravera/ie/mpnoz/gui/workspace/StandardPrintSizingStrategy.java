/*
 * Print-time variant of the standard workspace layout. It keeps all base measurements except five
 * getters, which shift the startup, test and reset icons and the AND safety line, and add a
 * 10-pixel print-block Y increment.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

/*
 * For printing
 */
public class StandardPrintSizingStrategy extends StandardWorkspaceSizing {

	@Override
	public int getStartupTypeIconXCoord() {
		return 13;
	}

	@Override
	public int getStartupTestIconXCoord() {
		return 35;
	}

	@Override
	public Point getResetTypeIconCoords() {
		return new Point(14, 94);
	}
	
	/*
	 * Magic numbers for printing
	 */
	@Override
	public int getYIncrementPrintBlock()
	{
		return 10;
	}

	@Override
	public int getStandardANDBlockSafetyLineYPos() {
		return 80;
	}
}
