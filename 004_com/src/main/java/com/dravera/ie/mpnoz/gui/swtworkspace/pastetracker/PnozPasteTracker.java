/*
 * Turns a copied block's stored grid coordinates into pixel rectangles for pasting, relative to a
 * reference grid cell in the current workspace. processBlock measures a reference tag cell and a
 * logic block cell, derives column and row offsets from the copy and reference coordinates, and
 * scales them by tag or block sizes plus the gaps between columns and rows. Block size comes from
 * the block at column 1, row 0, and the horizontal gap from the space between the blocks in
 * columns 1 and 2, so both depend on those cells existing in the current workspace. For blocks
 * copied from column 1 and for output blocks, it also builds one child rectangle per tag, using a
 * block controller from the model manager.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIOutputType;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements processBlock and overrides how block bounds and the horizontal gap are measured.
 */
public class PnozPasteTracker extends APasteTracker {

    private final static Logger logger = LoggerFactory.getLogger(PnozPasteTracker.class);
    
    /**
     * @return a BlockRectangle for the specified block, positioned relative to
     * the specified reference coordinates
     * @param block the block to be processed
     * @param refX the grid's X column coordinate for the reference point
     * @param refY the grid's Y row coordinate for the reference point
     * @param refInputs the number of reference inputs
     * @param manager the AWorkspaceManager responsible for the topic
     */
    @Override
    public  BlockRectangle processBlock(TableBlock2 block, int refX, int refY, int refInputs, AWorkspaceManager manager) {

    	block.updateIONameIfNecessary();

        logger.debug( "refX==" + refX + ", refY==" + refY + ", block==" + block + ", refInputs==" +  refInputs );

        int copyX = block.getCopyX();
        int copyY = block.getCopyY();
        logger.debug( "tag coords: " + copyX + ", " + copyY );

        Rectangle blockSize = null;

        Rectangle tagSize = null;
        // deltaX is the column offset from the reference column, and deltaY is set below for each
        // element kind; both are floats so the divide-by-6 case keeps its fraction until the final
        // int casts.
        float deltaX = copyX - refX, deltaY = 0;
        try {
            // Tag size comes from the cell at the reference position; if there is none, or the
            // lookup throws IndexOutOfBoundsException, the cell at (0,0) is used instead.
            GUICell cell = manager.getCurrentWorkspace().getGUICell(refX,refY);
            logger.debug( "guiCell==" + cell );
            if (cell != null) {
                tagSize = getTagBounds(cell);
                logger.debug( "tagBounds==" + tagSize );
            }
            else {
                tagSize = getTagBounds(manager.getCurrentWorkspace().getGUICell(0,0));
                logger.debug( "tagBounds==" + tagSize );
            }
        }
        catch (IndexOutOfBoundsException ex) {
            tagSize = getTagBounds(manager.getCurrentWorkspace().getGUICell(0,0));
            logger.debug( "IndexOutOfBoundsException, tagBounds==" + tagSize );
        }

        // For output tags copied from the reference column or pasted at refX 0, the row offset is
        // the raw row difference; otherwise copyY is first divided by 6, so copyY 12 and refY 1
        // give 1.0.
        if (block.isOutputTagElement())
        {
            if (refX == copyX || refX == 0)
            {
                deltaY = copyY - refY;
                logger.debug( "deltaY==" + deltaY );
            }
            else
            {
                deltaY = copyY/6.0f - refY;
                logger.debug( "deltaY==" + deltaY );
            }
        }
        else
        {
            // For other elements, pasting at refX 0 from a nonzero column multiplies copyY by 6,
            // so copyY 2 and refY 1 give 11; every other case uses the raw difference.
            if (refX == 0)
            {
                if (copyX == 0)
                {
                    deltaY = copyY - refY;
                    logger.debug( "deltaY==" + deltaY );
                }
                else
                {
                    deltaY = copyY*6 - refY;
                    logger.debug( "deltaY==" + deltaY );
                }
            }
            else
            {
                deltaY = copyY - refY;
                logger.debug( "deltaY==" + deltaY );
            }
        }


        // Elements copied from column 0 get a tag-sized rectangle at the tag cell's x, with y
        // equal to deltaY tag heights, so deltaY 3 and height 20 give 60; block bounds are never
        // read in this case.
        if (copyX == 0) {
            BlockRectangle blockRect
              = new BlockRectangle(tagSize.x, (int)(tagSize.height*deltaY), tagSize.width, tagSize.height);
            logger.debug( "tagBounds==" + tagSize + ",  blockRect.rectangle==" + blockRect.getRectangle() );
            return blockRect;
        }

        blockSize = getBlockBounds(manager);
        logger.debug( "blockSize==" + blockSize );

        int startX = blockSize.x;
        // Macro models start one block width plus one gap to the left of the first block column.
        if (manager.getModelManager().isMacroModel())
        {
            startX =  (startX - blockSize.width - getHGap(manager));
        }


        // The start offset is kept only when pasting at refX 0, and x is otherwise measured from
        // 0, so the macro shift above has an effect only in that case.
        startX = (refX == 0) ? startX : 0;
        logger.debug( "startX==" + startX );

        // At refX 0 one column fewer is counted, so copyX 3 gives deltaX 2.
        if (refX == 0){
            deltaX--;
            logger.debug( "deltaX==" + deltaX );
        }

        // each column step moves by one block width plus one horizontal gap
        int blockX = (int)(startX + ((blockSize.width)*deltaX) + (deltaX * getHGap(manager)));
        logger.debug( "blockX==" + blockX );

        // With startX 0, width 100, gap 20 and deltaX 2, blockX is 240; an output tag to the right
        // of the reference drops one gap, giving 220.
        if (block.isOutputTagElement() && deltaX > 0.0f) {
            blockX -= getHGap(manager);
            logger.debug( "blockX==" + blockX );
        }

        // y stays 0 when there is no row offset; pasting at refX 0, or an output tag in the
        // reference column, steps by tag height, and every other case steps by one block height
        // plus one vertical gap per row.
        int blockY = 0;
        if (deltaY != 0) {
            logger.debug( "deltaY==" + deltaY );
            if (refX == 0 || (refX == copyX && block.isOutputTagElement())) {
                blockY = (int)(deltaY*tagSize.height);
                logger.debug( "blockY==" + blockY );
            }
            else {
                blockY = (int)((deltaY*blockSize.height) + (deltaY * getVGap(manager)));
                logger.debug( "blockY==" + blockY );
            }
        }
        BlockRectangle blockRect = new BlockRectangle(blockX, blockY, blockSize.width, blockSize.height);
        logger.debug( "blockRect==" + blockRect );
        // Output tags keep the computed position but take the tag cell's size.
        if (block.isOutputTagElement()) {
            blockRect.setWidth(tagSize.width);
            blockRect.setHeight(tagSize.height);
            logger.debug( "blockRect==" + blockRect );
        }
        // When there are reference inputs, x moves right by the first block column's own x offset.
        if (refInputs > 0) {
            blockRect.setX(blockRect.getX() + blockSize.x);
            logger.debug( "blockRect==" + blockRect );
        }

        // if this is an input tag, or an output block, then we may have to add
        // sub-rectangles to the blockRect object
        if (copyX == 1 || block.isOutputBlockElement()) {
            logger.debug( "block may have tags" );
            logger.debug( "x==" + copyX);
            // If the model manager returns no controller, no child rectangles are added and the
            // plain rectangle is returned.
            AbstractBlockController controller =
                    manager.getModelManager().createBlockController(block);
            if (controller != null) {
                IGUICellType guiBlock = controller.getGUIBlock();
                logger.debug( "cellType==" + guiBlock);
                guiBlock.setController(controller);

                // Add tag rectangles for input tags
                if (copyX == 1) {
                    logger.debug( "its an input block");
                    int numTags = guiBlock.getNumGUIInputs();
                    // The cell type is cast to IGUIInputType, so a type that does not implement it
                    // throws ClassCastException.
                    int offset = ((IGUIInputType) guiBlock).getInputConnectorStartIndex();
                    // Tag rows start at deltaY, or at 6 times deltaY when the reference column is
                    // nonzero, truncated to int; tag i sits at (index + offset + i) tag heights,
                    // so index 2, offset 1 and height 20 put tag 0 at y 60.
                    int index = (int) (refX == 0 ? deltaY : 6*deltaY);
                    if (numTags > 0) {
                        Rectangle[] subRects = new Rectangle[numTags];
                        // Input tag rectangles reuse the x and size of the tag cell at (0,0).
                        Rectangle bounds = getTagBounds(manager.getCurrentWorkspace().getGUICell(0,0));
                        logger.debug( "tagBounds==" + bounds );
                        for (int i=0; i < numTags; i++) {
                            int rectY = (index + offset + i) * bounds.height;
                            logger.debug( "rectY==" + rectY );
                            subRects[i] = new Rectangle(bounds.x, rectY, bounds.width, bounds.height);
                        }
                        blockRect.setChildRectangles(subRects);
                    }
                }
                else if (block.isOutputBlockElement()) {
                    int numTags = guiBlock.getNumGUIOutputs();
                    int offset = ((IGUIOutputType) guiBlock).getOutputConnectorStartIndex();
                    int index = (int) (refX == 0 ? deltaY : 6*deltaY);
                    if (numTags > 0) {
                        Rectangle[] subRects = new Rectangle[numTags];
                        // Output tag size is read from the column one past the page's column
                        // count, and the tags are placed 3 pixels right of the block's right edge.
                        Integer tagsRightIOColumnIndex = manager.getCurrentWorkspace().getNumColumnsOnCurrentPage() + 1;
                        logger.debug( "tagX==" + tagsRightIOColumnIndex );
                        Rectangle bounds = getTagBounds(manager.getCurrentWorkspace().getGUICell(tagsRightIOColumnIndex,0));
                        logger.debug( "tagBounds==" + bounds );
                        for (int i=0; i < numTags; i++) {
                            int rectY = (index+ offset + i) * bounds.height;
                            logger.debug( "rectY==" + rectY );
                            subRects[i] = new Rectangle(blockX + blockSize.width + 3, rectY,
                                    bounds.width, bounds.height);
                            if (refInputs > 0) {
                                subRects[i].x += blockSize.x; // account for grid space
                            }
                        }
                        blockRect.setChildRectangles(subRects);
                    }
                }
            }
        }
        return blockRect;
    }

    /**
     * @return a Rectangle object representing the dimensions to be used
     * for each block cell in the current AWorkspace instance
     */
    @Override
	protected Rectangle getBlockBounds(AWorkspaceManager manager) {
    	// Block size is taken from the block at column 1, row 0; the result is null when there is
    	// no workspace or no block in that cell.
    	int columnForLogicBlocks = 1;
    	Rectangle bounds = null;
        AWorkspace workspace = manager.getCurrentWorkspace();
        if (workspace != null) {
            GUIBlock guiBlock = workspace.getGUIBlock(columnForLogicBlocks,0);
            if (guiBlock != null) {
                bounds = guiBlock.toRectangle();
                // if the block spans several rows, use the height of a single block
                if (guiBlock.getRowSpan() > 1) {
                    IWorkspaceSizingStrategy sizer = manager.getSizingStrategy();
                    double zoom = ZoomManager.getInstance().getZoom();
                    // The zoomed height of a single block from the sizing strategy replaces the
                    // spanned height, truncated to int.
                    bounds.height = (int) (sizer.getBlockHeight() * zoom);
                }
            }
        }
        return bounds;
    }

    /**
     * @return the horizontal spacing between the first two block columns
     */
    @Override
    protected int getHGap(AWorkspaceManager manager) {

    	int column2 = 2;

    	int gap = 0;

    	Rectangle column1Bounds = getBlockBounds(manager);
    	Rectangle column2Bounds = null;

    	AWorkspace workspace = manager.getCurrentWorkspace();
    	if (workspace != null) {
    		GUIBlock guiBlock = null;

    		guiBlock = workspace.getGUIBlock(column2,0);
    		if (guiBlock != null) {
                column2Bounds = guiBlock.toRectangle();
            }
    	}

    	// The gap runs from the right edge of column 1's block to the left edge of column 2's, so
    	// x 10 and width 100 against x 130 give 20; it stays 0 if either block is missing.
    	if (column1Bounds != null && column2Bounds != null) {
    		gap = column2Bounds.x - column1Bounds.x - column1Bounds.width;
    	}

    	return gap;
    }

}
