/*
 * A block's position on a grid, with a byte X coordinate and an int Y coordinate.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface BlockGridPosition extends EObject {
	byte getXPosition();

	void setXPosition(byte value);

	int getYPosition();

	void setYPosition(int value);
}
