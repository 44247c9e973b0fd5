/*
 * Keeps the grid position of a cut cell and whether it spans two or three rows, so the placement
 * can be read back after the cell is cut.
 */
package com.dravera.ie.mpnoz.gui.workspace;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;

/**
 * Utility class that stores the required information of a GUICell that has been
 * cut.
 * 
 */
public class CutBlockData
{
	private int _gridX;

	private int _gridY;

	private boolean _isDouble;

	private boolean _isTriple;

	/**
	 * Leaves _isTriple false; only the cell constructor can set it.
	 */
	public CutBlockData(int gridX, int gridY, boolean isDouble)
	{
		_gridX = gridX;
		_gridY = gridY;
		_isDouble = isDouble;
	}

	public CutBlockData(GUICell cell)
	{
		// A cell that is not a GUIBlock counts as single-row, so both flags stay false.
		this(cell.getGridX(), cell.getGridY(), cell instanceof GUIBlock && ((GUIBlock) cell).getRowSpan() == 2);
		// A row span of 3 sets this flag and a span of 2 sets the double flag, so the two are
		// never both true.
		_isTriple = cell instanceof GUIBlock && ((GUIBlock) cell).getRowSpan() == 3;
	}

	public int getGridX()
	{
		return _gridX;
	}

	public int getGridY()
	{
		return _gridY;
	}

	public boolean isDoubleBlock()
	{
		return _isDouble;
	}

	public boolean isTripleBlock()
	{
		return _isTriple;
	}
}
