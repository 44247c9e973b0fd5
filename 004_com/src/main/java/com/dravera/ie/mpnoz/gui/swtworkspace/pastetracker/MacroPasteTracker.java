/*
 * Builds the tracker rectangle for one copied block in a macro workspace, relative to the grid
 * cell where the paste starts. processBlock derives row and column offsets from the block's copied
 * grid position and converts them to pixels using the block at (2,0), its neighbour at (3,0) and
 * the tag bounds at the target cell. Elements from column 1 and output blocks also get child
 * rectangles for their connectors. Column 0 elements are sized as tags rather than blocks.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUIOutputType;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import org.eclipse.swt.graphics.Rectangle;

/**
 * paste tracker for paste operation within a macro.
 * 
 * 
 */
public class MacroPasteTracker extends APasteTracker {

	/**
	 * 
	 * @see com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker#processBlock(com.dravera.ie.mpnoz.blocks.TableBlock2,
	 *      int, int, int, com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager)
	 */
	@Override
	public BlockRectangle processBlock(TableBlock2 block, int newGridX, int newGridY, int pageCount,
			AWorkspaceManager manager) {
		int y = 0;
		int orgX = block.getCopyX();
		int orgY = block.getCopyY();
		int x = 0;

		// Column offset from the target cell; 0 means the same column.
		float xer = orgX - newGridX;

		float locX = 0;
		float locY = 0;
		Rectangle tagBounds = getTagBounds(manager.getCurrentWorkspace().getGUICell(newGridX, newGridY));

		// Row offset in grid rows, scaled by 6 when crossing columns: an output tag dropped into a
		// different non-zero column uses orgY/6, any other element from a non-zero column dropped
		// into column 0 uses orgY*6. Example: output tag with orgX 0, orgY 12, newGridX 2,
		// newGridY 1 gives locY 1.
		if (block.isOutputTagElement()) {
			if (newGridX != orgX) {
				if (newGridX != 0) {
					locY = (float) orgY / 6 - newGridY;
				} else {
					locY = (float) orgY - newGridY;
				}
			} else {
				locY = (float) orgY - newGridY;
			}
		} else {
			if (newGridX == 0) {
				if (orgX != 0) {
					locY = (float) orgY * 6 - newGridY;
				} else {
					locY = (float) orgY - newGridY;
				}
			} else {
				locY = (float) orgY - newGridY;
			}
		}
		// Elements from column 0 are placed and sized as tags, stacked by tag height, skipping all
		// block sizing.
		if (orgX == 0) {
			y = (int) (locY * tagBounds.height);
			return new BlockRectangle(tagBounds.x, y, tagBounds.width, tagBounds.height);
		}
		// Elements outside column 0 need a block at (2,0) in the current workspace, whose bounds
		// give the size used below.
		Rectangle blockBounds = getBlockBounds(manager);
		int i = blockBounds.x;
		if (manager.getModelManager().isMacroModel()) {
			i = i - blockBounds.width - getHGap(manager);
		}
		int locX2 = 0;

		// Only a column-0 target starts from the block x origin, moved one column left in a macro
		// model, and counts one column fewer.
		if (newGridX == 0) {
			locX2 = i;
		}

		if (newGridX == 0) {
			xer -= 1;
		}

		float hGap = getHGap(manager);

		locX = xer;

		// Each column of offset adds a block width plus the gap. Example: width 80, gap 20, orgX
		// 3, newGridX 1 gives 200; an output tag with a positive offset then moves back one column
		// to 100.
		x = (int) (locX2 + locX * blockBounds.width + locX * hGap);

		if (block.isOutputTagElement()) {
			if (locX > 0) {
				x -= hGap + blockBounds.width;
			}
		}

		// A zero row offset keeps y at 0. Blocks step by block height plus vertical gap; a
		// column-0 target, or an output tag staying in its column, steps by tag height.
		if (locY != 0) {
			if (newGridX != 0 && (newGridX != orgX || !block.isOutputTagElement())) {
				y = (int) (locY * blockBounds.height + locY * getVGap(manager));
			} else {
				y = (int) (locY * tagBounds.height);
			}
		}

		BlockRectangle blockRect = new BlockRectangle(x, y, blockBounds.width, blockBounds.height);

		if (block.isOutputTagElement()) {
			blockRect.setWidth(tagBounds.width);
			blockRect.setHeight(tagBounds.height);
		}

		// On pages beyond the first the block x origin is added once more.
		if (pageCount > 0) {
			blockRect.setX(blockRect.getX() + blockBounds.x);
		}

		// Only elements from column 1 or output blocks get connector outlines; others, and blocks
		// without a controller, return the bare rectangle.
		if (orgX != 1 && !block.isOutputBlockElement()) {
			return blockRect;
		}
		AbstractBlockController bController = manager.getModelManager().createBlockController(block);
		if (bController == null) {
			return blockRect;
		}
		IGUICellType guiBlock = bController.getGUIBlock();
		guiBlock.setController(bController);
		// Connectors stack one tag height apart from the row offset (times 6 unless the target is
		// column 0) plus the connector start index; inputs sit at the tag x, outputs 3 pixels
		// right of the block.
		if (orgX == 1) {
			int numGUIInputs = guiBlock.getNumGUIInputs();
			int inputConnectorStartIndex = ((IGUIInputType) guiBlock).getInputConnectorStartIndex();
			if (numGUIInputs > 0) {
				int beginY = 0;
				if (newGridX == 0) {
					beginY = (int) (locY);
				} else {
					beginY = ((int) (locY * 6));
				}
				Rectangle[] children = new Rectangle[numGUIInputs];
				Rectangle childRect = null;
				for (int i2 = 0; i2 < numGUIInputs; i2++) {
					int ypos = beginY + inputConnectorStartIndex + i2;
					ypos *= tagBounds.height;
					childRect = new Rectangle(tagBounds.x, ypos, tagBounds.width, tagBounds.height);
					children[i2] = childRect;
				}
				blockRect.setChildRectangles(children);
			}
		} else if (block.isOutputBlockElement()) {
			int numGUIOutputs = guiBlock.getNumGUIOutputs();
			int outputConnectorStartIndex = ((IGUIOutputType) guiBlock).getOutputConnectorStartIndex();
			if (numGUIOutputs > 0) {
				int beginY = 0;
				if (newGridX == 0) {
					beginY = (int) (locY);
				} else {
					beginY = ((int) (locY * 6));
				}
				Rectangle[] children = new Rectangle[numGUIOutputs];
				Rectangle childRect = null;
				for (int i2 = 0; i2 < numGUIOutputs; i2++) {
					int ypos = (beginY + outputConnectorStartIndex + i2);
					ypos *= tagBounds.height;
					childRect = new Rectangle(x + blockBounds.width + 3, ypos, tagBounds.width, tagBounds.height);
					if (pageCount > 0) {
						childRect.x = childRect.x + blockBounds.x;
					}
					children[i2] = childRect;
				}
				blockRect.setChildRectangles(children);
			}
		}
		return blockRect;
	}

	/**
	 * gets the block bounds
	 * 
	 * @param macroManager
	 *            manager
	 * @return block bounds
	 */
	@Override
	protected Rectangle getBlockBounds(AWorkspaceManager macroManager) {
		// Null without a workspace or block at (2,0); a multi-row block is cut to one zoomed base
		// height.
		Rectangle bBounds = null;
		AWorkspace currentWorkspace = macroManager.getCurrentWorkspace();
		if (currentWorkspace != null) {
			GUIBlock guiBlock = currentWorkspace.getGUIBlock(2, 0);
			if (guiBlock != null) {
				bBounds = guiBlock.toRectangle();
				if (guiBlock.getRowSpan() > 1) {
					IWorkspaceSizingStrategy sizingStrategy = macroManager.getSizingStrategy();
					double zoomFactor = ZoomManager.getInstance().getZoom();
					double blockHeight = sizingStrategy.getBlockHeight() * zoomFactor;
					bBounds.height = (int) blockHeight;
				}
			}
		}
		return bBounds;
	}

	/**
	 * gets the horizontal gap between blocks
	 * 
	 * @param macroManager
	 *            manager
	 * @return gap horizontal gap
	 */
	@Override
	protected int getHGap(AWorkspaceManager macroManager) {
		// From block (2,0)'s right edge to block (3,0)'s left edge; 0 if either is missing.
		// Example: x 100, width 80, next x 200 gives 20.
		int hGap = 0;
		Rectangle bBounds = getBlockBounds(macroManager);
		Rectangle blockBounds2 = null;
		AWorkspace currentWorkspace = macroManager.getCurrentWorkspace();
		if (currentWorkspace != null) {
			GUIBlock guiBlock2 = currentWorkspace.getGUIBlock(3, 0);
			if (guiBlock2 != null) {
				blockBounds2 = guiBlock2.toRectangle();
			}
		}

		if (bBounds != null && blockBounds2 != null) {
			hGap = blockBounds2.x - bBounds.x - bBounds.width;
		}
		return hGap;
	}
}
