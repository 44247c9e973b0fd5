package com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;

/**
 * paste tracker for paste operations with tracker.
 * 
 */
public interface IPasteTracker {
	/**
	 * gets the gridposition for a block after it has been moved / copied to
	 * another position
	 * 
	 * @param manager
	 *            manager
	 * @param selectedRect
	 *            selectedRect
	 * @param rectangles
	 *            rectangles
	 * @return - GridPosition - GridPosition of new Block or null.
	 */
	public GridPosition getGridPosition(AWorkspaceManager manager, Rectangle selectedRect,
			BlockRectangle[] rectangles);

	/**
	 * return the rectangle representing a block element
	 * 
	 * @param block
	 *            model block
	 * @param newGridX
	 *            new xgrid
	 * @param newGridY
	 *            new ygrid
	 * @param pageCount
	 *            page count
	 * @param manager
	 *            manager
	 * @return rectangle
	 */
	BlockRectangle processBlock(TableBlock2 block, int newGridX, int newGridY, int pageCount, AWorkspaceManager manager);

	/**
	 * gets the rectangle which will be treated as the reference block for
	 * drawing tracker
	 * 
	 * @param elements
	 *            model elements
	 * @return reference block (normally the upper left most)
	 */
	TableBlock2 getReferenceBlock(List<TableBlock2> elements);
}
