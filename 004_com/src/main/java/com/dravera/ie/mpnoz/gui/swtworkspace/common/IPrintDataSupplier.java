/*
 * Supplies what is needed to print a logic page: its overall size, the input and output tag
 * rectangles, the used blocks and their connections, the grid's rows, columns and block spacing,
 * and a scale factor.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public abstract interface IPrintDataSupplier {
	public abstract Point getSize();
	public abstract Rectangle getInputTagsRect();
	public abstract Rectangle getOutputTagsRect();
	public abstract IPrintBlock[] getUsedBlocks();
	public abstract IPrintConnection[] getConnections();
	public abstract int getHorizontalSpaceBetweenLogicBlocks();
	public abstract int getVerticalSpaceBetweenLogicBlocks();
	public abstract int getNumColumns();
	public abstract int getNumRows();
	public abstract double getScale();
}
