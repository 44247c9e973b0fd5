package com.dravera.ie.mpnoz.gui.swtworkspace;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IBlockSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * Causes a standard layout of the blocks group in the center of the workspace.
 */
public class BlockLayout extends Layout {
	
	ZoomManager _zoom = ZoomManager.getInstance();

	private int numColumns = 0;
	private int numRows = 0;
		
    // unzoomed horizontal gap between two block columns
    private final int HORIZONTAL_GAP = 45;

	/**
	 * Computes the size of the layout from the number of columns and rows
	 * and the current zoom. The hints are not used.
     * @see org.eclipse.swt.widgets.Layout#computeSize(org.eclipse.swt.widgets.Composite, int, int, boolean)
	 */
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		double grad = _zoom.getZoom();
		int blockHeight = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getTagHeight();
		int blockWidth = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockWidth();
		// Each column step (gap plus block width) is scaled and truncated separately. For example,
		// 3 columns, block width 100 and zoom 1.0 give 2 * 145 + 100 = 390 pixels.
		int wSize = (numColumns - 1) * (int) ((blockWidth + HORIZONTAL_GAP) * grad ) + (int) (blockWidth * grad);
		// Six tag heights are reserved per row, matching the six input tags per row created in
		// InputSection. The extra 100 pixels equal InputSection's 25 top and 75 bottom margins.
		// For example, tag height 20, 2 rows and zoom 1.0 give 240 + 100 = 340.
		int hSize = (int)(blockHeight * grad * numRows * 6.0) + (int) (100 * grad);
		
		return new Point(wSize, hSize);
	}

	/**
	 * Lays out the blocks of the specified composite according to the current zoom.
	 * 
	 * @see org.eclipse.swt.widgets.Layout#layout(org.eclipse.swt.widgets.Composite, boolean)
	 * @pre composite instanceof IBlockSection
	 */
	protected void layout(Composite composite, boolean flushCache) {
		double grad = _zoom.getZoom();
		int headerHeight = (int)(25 * grad);
		// The composite must implement IBlockSection, otherwise this cast throws
		// ClassCastException.
		List children = ((IBlockSection)composite).getBlocks();
		int blockWidth = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockWidth() * grad);
		int blockHeight = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockHeight() * grad);
		int blockGap = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getTagHeight() * grad);

        // Despite its name, this is the full column pitch (the scaled gap plus the block width),
        // not just the gap.
        int horizontalGap = (int) (HORIZONTAL_GAP*grad) + blockWidth; 
        int yOffset = blockHeight + blockGap;
		
		for(Iterator it = children.iterator();it.hasNext();)
		{
			GUIBlock currentBlock = (GUIBlock) it.next();
			// Grid x starts at 1 (BlockSection creates cells with x+1), so column 1 sits at x = 0.
			// Grid y starts at 0, below the scaled 25-pixel header. Height covers rowSpan blocks
			// and the gaps between them: a rowSpan of 2 gives 2 blocks and 1 gap.
			currentBlock.setBounds(0 + horizontalGap * (currentBlock.getGridX() - 1),
					yOffset * currentBlock.getGridY() + headerHeight, blockWidth,
					currentBlock.getRowSpan() * blockHeight + (currentBlock.getRowSpan() - 1) * blockGap);
            // Only used blocks have their note viewer laid out for the current zoom.
            if (currentBlock.isUsed()) {
                currentBlock.layoutNoteViewer(grad);
            }
		}
		grad = _zoom.getZoom();
	}

	public void setNumColumns(int numColumns)
	{
		this.numColumns = numColumns;
	}

	public void setNumRows(int numRows)
	{
		this.numRows = numRows;
	}

	public int getNumColumns()
	{
		return numColumns;
	}
}
