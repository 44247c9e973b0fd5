package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

/*
 * For printing with the wide characters of East Asian tool languages: the East Asian screen
 * layout moved by the same print offsets the standard print layout applies to the standard one.
 */
public class EastAsianPrintSizingStrategy extends EastAsianWorkspaceSizing {

	/** One left of the screen value, as in the standard print layout. */
	@Override
	public int getStartupTypeIconXCoord() {
		return super.getStartupTypeIconXCoord() - 1;
	}

	/** Three right of the screen value, as in the standard print layout. */
	@Override
	public int getStartupTestIconXCoord() {
		return super.getStartupTestIconXCoord() + 3;
	}

	/** Three right of the screen value at the same height, as in the standard print layout. */
	@Override
	public Point getResetTypeIconCoords() {
		Point screen = super.getResetTypeIconCoords();
		return new Point(screen.x + 3, screen.y);
	}

	@Override
	public int getYIncrementPrintBlock() {
		return 10;
	}

	/** Two above the screen value, as in the standard print layout. */
	@Override
	public int getStandardANDBlockSafetyLineYPos() {
		return super.getStandardANDBlockSafetyLineYPos() - 2;
	}
}
