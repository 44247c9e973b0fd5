package com.dravera.ie.mpnoz.gui.swtworkspace.macroeditor;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.IBlockSection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;

import java.util.List;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * Places the GUIBlocks of an IBlockSection on a grid scaled by the current zoom. numColumns and
 * numRows must be set before sizing.
 */
public class MacroBlockLayout extends Layout {
	
	@Override
	protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
		double zoom = _zoom.getZoom();
		int tagHeight = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getTagHeight();
		// Each term is cast to int on its own, so rounding happens per term. With blockWidth 100,
		// zoom 1.0 and 6 columns the width is 100 + 5*145 + 90 = 915.
		int blockWidth = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockWidth();
		//total width for GUI canvas include the space from left of the first block column
		//to the end point of the last block columns.
		int gparamMacroWidth =  (int) (blockWidth * zoom) + (numColumns - 1) * (int) ((HORIZONTAL_GAP + blockWidth) * zoom) + (int) (HORIZONTAL_GAP * zoom * 2);
		//height of all rows plus a fixed margin above and below the blocks
		int gparamMacroHeight = (int) (tagHeight * zoom * numRows * 6)+ (int) (100 * zoom); 
		return new Point(gparamMacroWidth, gparamMacroHeight); 
	}
	
	@Override
    protected void layout(Composite composite, boolean flushCache) {
    	double zoom = _zoom.getZoom();
    	int VERTICAL_OFFSET = (int) (25 * zoom);
    	// The composite must implement IBlockSection, or this cast throws ClassCastException.
    	IBlockSection section = (IBlockSection)composite;
    	List<GUIBlock> blocks = section.getBlocks();
    	int blockWidth = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockWidth() * zoom);
        int blockHeight = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getBlockHeight() * zoom);
        int tagHeight = (int) (MPNOZFrame.getWorkspaceManager().getSizingStrategy().getTagHeight() * zoom);
        int colWidth = (int) (HORIZONTAL_GAP * zoom) + blockWidth;
        int rowHeight = tagHeight + blockHeight;
        //right side Block Y axis have same margin width as the left side.
        int HORIZONTAL_OFFSET = (int) (HORIZONTAL_GAP * zoom);
        
        for(GUIBlock block : blocks){
        	// Grid columns start at 2, so gridX 2 sits at HORIZONTAL_OFFSET. With colWidth 145,
        	// gridX 4 lands at 45 + 2*145 = 335.
        	int xPosition = HORIZONTAL_OFFSET + (block.getGridX() -2) * colWidth; //block margin is calculated from block Y axis
        	int yPosition = block.getGridY() * rowHeight;
        	yPosition += VERTICAL_OFFSET;
        	int blockSpan = block.getRowSpan();
        	int emptyRows = blockSpan - 1;
        	// A span also covers the tag gaps between its rows. A span of 2 gives 2*blockHeight +
        	// tagHeight, and a span of 1 gives blockHeight alone.
        	int height = (blockSpan * blockHeight) + (emptyRows * tagHeight);
            block.setBounds(xPosition, yPosition, blockWidth, height);
        }
        zoom = _zoom.getZoom();
    }
	
	ZoomManager _zoom = ZoomManager.getInstance();
	/**
	 * These stay 0 until MacroBlockSection.load sets them.
	 */
	public int numColumns = 0;
	public int numRows = 0;
    /**
     * Given in unzoomed units; both methods scale it by the zoom.
     */
    private final int HORIZONTAL_GAP = 45;
}
