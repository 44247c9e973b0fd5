package com.dravera.ie.mpnoz.gui.workspace;

import org.eclipse.swt.graphics.Point;

/**
 * For printing the East Asian workspace: the icons and lines move against the East Asian screen
 * layout as the standard print layout moves them against the standard screen layout.
 */
public class EastAsianPrintSizingStrategy extends EastAsianWorkspaceSizing {

	@Override
	public int getStartupTypeIconXCoord() {
		return super.getStartupTypeIconXCoord() - 1;
	}

	@Override
	public int getStartupTestIconXCoord() {
		return super.getStartupTestIconXCoord() + 3;
	}

	@Override
	public Point getResetTypeIconCoords() {
		Point screen = super.getResetTypeIconCoords();
		return new Point(screen.x + 3, screen.y);
	}

	@Override
	public int getYIncrementPrintBlock() {
		return 10;
	}

	@Override
	public int getStandardANDBlockSafetyLineYPos() {
		return super.getStandardANDBlockSafetyLineYPos() - 2;
	}
}
