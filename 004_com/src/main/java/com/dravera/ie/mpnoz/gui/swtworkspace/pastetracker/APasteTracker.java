/*
 * Lets the user drag outlines of pasted blocks across the workspace with an SWT Tracker and turns
 * the drop point into a grid cell. Subclasses supply processBlock, getBlockBounds and getHGap,
 * which build each block's rectangle relative to the paste cell. getGridPosition shifts those
 * rectangles by the selected rectangle's origin, opens the tracker, and maps the moved reference
 * rectangle back to a GUICell. Reference block and reference rectangle are picked by the same
 * rule: smallest x, ties broken by smallest y.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Tracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * paste tracker for paste operations with tracker.
 * 
 */
public abstract class APasteTracker implements IPasteTracker {
	//logger
	private static final Logger logger = LoggerFactory.getLogger(APasteTracker.class);

	/**
	 * 
	 * @see com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker#getGridPosition(com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager,
	 *      org.eclipse.swt.graphics.Rectangle, com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle[])
	 */
	@Override
	public GridPosition getGridPosition(final AWorkspaceManager manager, Rectangle selectedRect,
			BlockRectangle[] rectangles) {
		logger.debug("in paste tracker, selectedRect=" + selectedRect);
		Tracker tracker = null;
		// With no rectangles nothing is tracked and null is returned; null also comes back when
		// the drag is cancelled or no cell overlaps the drop point.
		if (rectangles.length > 0) {
			tracker = new Tracker(manager.getCurrentWorkspace().getWorkspace().getPageComposite(), 536870922);
			// GetMessagePos packs the cursor position as x in the low 16 bits and y in the high 16
			// bits; the short casts unpack each as signed so the manager can scroll during the
			// drag.
			tracker.addListener(SWT.Move, new Listener() {
				@Override
				public void handleEvent(Event e) {
					int pos = OS.GetMessagePos();
					manager.checkForScroll((short) (pos), (short) (pos >> 16));
				}
			});
			List<Rectangle> list = new ArrayList<Rectangle>();
			BlockRectangle rectLeftest = getUpperLeftestRectangle(rectangles);
			Rectangle[] trackerRect = null;
			// Each block and each of its child rectangles is shifted by the selected rectangle's
			// origin, so all outlines move together in one tracker.
			for (BlockRectangle blockRect : rectangles) {
				list.add(new Rectangle(blockRect.getX() + selectedRect.x, blockRect.getY() + selectedRect.y, blockRect
						.getWidth(), blockRect.getHeight()));
				Rectangle[] childRects = blockRect.getChildRectangles();
				if (childRects != null) {
					for (Rectangle childRect : childRects) {
						list.add(new Rectangle(childRect.x + selectedRect.x, childRect.y + selectedRect.y,
								childRect.width, childRect.height));
					}
				}
			}
			// The reference rectangle is shifted in place, changing the caller's array element, so
			// it shares the tracker outlines' coordinates.
			rectLeftest.setX(rectLeftest.getX() + selectedRect.x);
			rectLeftest.setY(rectLeftest.getY() + selectedRect.y);
			trackerRect = list.toArray(new Rectangle[list.size()]);
			// Leftmost outline before the drag, children included, so it can differ from the
			// reference block.
			Rectangle leftestRect = getUpperLeftestRectangle(trackerRect);

			tracker.setRectangles(trackerRect);
			// The moved rectangles must be read before dispose; open returns false when the drag
			// is cancelled.
			boolean open = tracker.open();
			trackerRect = tracker.getRectangles();
			tracker.dispose();
			if (open) {
				// The moved leftmost outline plus the offset measured before the drag gives the
				// reference block's new position. Example: reference at (100,50), leftmost at
				// (80,60), offset (20,-10); a moved leftmost at (180,70) gives (200,60), sized
				// like the reference block.
				Rectangle newRect = getUpperLeftestRectangle(trackerRect);
				int relativeXT = 0;
				int relativeYT = 0;
				newRect.width = rectLeftest.getWidth();
				newRect.height = rectLeftest.getHeight();
				relativeXT = rectLeftest.getX() - leftestRect.x;
				relativeYT = rectLeftest.getY() - leftestRect.y;
				newRect.x += relativeXT;
				newRect.y += relativeYT;
				GUICell guiCell = manager.getCurrentWorkspace().getCellWithOverlap(newRect,
						rectLeftest.isDoubleBlock());
				if (guiCell == null) {
					return null;
				}
				byte gridX = (byte) guiCell.getGridX();
				GridPosition gridPos = new GridPosition(gridX, guiCell.getGridY());
				return gridPos;
			}
		}
		return null;
	}

	/**
	 * gets the rect which is the most upper left rectangle in rectangle array
	 * 
	 * @param rectangles
	 *            rectangles
	 * @return rectangle
	 */
	public BlockRectangle getUpperLeftestRectangle(BlockRectangle[] rectangles) {
		// Smallest x wins, and among equal x the smaller y, so (10,90) beats (20,0) and (10,5)
		// beats (10,90); the first of exact duplicates is kept and an empty array gives null.
		BlockRectangle rectLeftest = null;
		for (BlockRectangle rect : rectangles) {
			if (rectLeftest == null) {
				rectLeftest = rect;
			} else if (rectLeftest.getX() > rect.getX()) {
				rectLeftest = rect;
			} else if (rectLeftest.getX() == rect.getX()) {
				if (rectLeftest.getY() > rect.getY()) {
					rectLeftest = rect;
				}
			}
		}
		return rectLeftest;
	}

	/**
	 * gets the rect which is the most upper left rectangle in rectangle array
	 * 
	 * @param rectangles
	 *            rectangles
	 * @return rectangle
	 */
	public Rectangle getUpperLeftestRectangle(Rectangle[] rectangles) {
		Rectangle rectLeftest = null;
		for (Rectangle rect : rectangles) {
			if (rectLeftest == null) {
				rectLeftest = rect;
			} else if (rectLeftest.x > rect.x) {
				rectLeftest = rect;
			} else if (rectLeftest.x == rect.x) {
				if (rectLeftest.y > rect.y) {
					rectLeftest = rect;
				}
			}
		}
		return rectLeftest;
	}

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
	@Override
	public abstract BlockRectangle processBlock(TableBlock2 block, int newGridX, int newGridY, int pageCount,
			AWorkspaceManager manager);

	/**
	 * gets the rectangle which will be treated as the reference block for
	 * drawing tracker
	 * 
	 * @see com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker#getReferenceBlock(java.util.List)
	 */
	@Override
	public TableBlock2 getReferenceBlock(List<TableBlock2> elements) {
		// Same leftmost-then-topmost rule on copyX and copyY; an empty list gives null.
		TableBlock2 block = null;
		TableBlock2 tmpBlock = null;
		int size = elements.size();
		for (int i = 0; i < size; i++) {
			tmpBlock = elements.get(i);
			if (block == null) {
				block = elements.get(i);
			} else if (block.getCopyX() > tmpBlock.getCopyX()) {
				block = tmpBlock;
			} else if (block.getCopyX() == tmpBlock.getCopyX()) {
				if (block.getCopyY() > tmpBlock.getCopyY()) {
					block = tmpBlock;
				}
			}
		}
		return block;
	}

	/**
	 * gets the tag bounds
	 * 
	 * @param cell
	 *            the cell
	 * @return rect bounds
	 */
	protected Rectangle getTagBounds(GUICell cell) {
		Rectangle tagBounds = null;
		// A null cell gives null. A GUITag cell gives its own rectangle passed through
		// adjustBounds; any other cell falls back to the cell at grid (0,0), which must be a
		// GUITag or the cast throws ClassCastException.
		if (cell != null) {
			if (cell instanceof GUITag) {
				GUITag guiTag = (GUITag) cell;
				logger.debug("tag: " + guiTag);
				tagBounds = guiTag.toRectangle();
				guiTag.adjustBounds(tagBounds);
				logger.debug(" tag bounds: " + tagBounds);
			} else {
				GUITag tag = (GUITag) cell.getWorkspaceManager().getCurrentWorkspace().getGUICell(0, 0);
				tagBounds = tag.toRectangle();
			}
		}
		return tagBounds;
	}

	/**
	 * gets the block bounds
	 * 
	 * @param macroManager
	 *            manager
	 * @return block bounds
	 */
	protected abstract Rectangle getBlockBounds(AWorkspaceManager macroManager);

	/**
	 * gets the hGap
	 * 
	 * @param macroManager
	 *            manager
	 * @return gap horizontal gap
	 */
	protected abstract int getHGap(AWorkspaceManager macroManager);

	/**
	 * gets the vgap
	 * 
	 * @param macroManager
	 *            manager
	 * @return gap vertical gap
	 */
	protected int getVGap(AWorkspaceManager macroManager) {
		int vGap = 0;
		Rectangle bBounds = null;
		Rectangle blockBounds2 = null;
		AWorkspace currentWorkspace = macroManager.getCurrentWorkspace();
		if (currentWorkspace != null) {
			// Measured from the blocks at column 2, rows 0 and 1; if the workspace or either block
			// is missing the gap stays 0.
			GUIBlock guiBlock = currentWorkspace.getGUIBlock(2, 0);
			GUIBlock guiBlock2 = currentWorkspace.getGUIBlock(2, 1);
			if (guiBlock != null && guiBlock2 != null) {
				bBounds = guiBlock.toRectangle();
				blockBounds2 = guiBlock2.toRectangle();
				// A block spanning two rows gives its height minus two zoomed base heights.
				// Example: base 40 at zoom 1.5 gives 60, so a 130-pixel block yields 10.
				if (guiBlock.getRowSpan() == 2) {
					IWorkspaceSizingStrategy sizingStrategy = macroManager.getSizingStrategy();
					double zoomFactor = ZoomManager.getInstance().getZoom();
					int baseHeight = (int) (sizingStrategy.getBlockHeight() * zoomFactor);
					vGap = bBounds.height - 2 * baseHeight;
				} else {
					if (bBounds != null && blockBounds2 != null) {
						// Otherwise the gap runs from the first block's bottom edge to the second
						// block's top edge.
						vGap = blockBounds2.y - bBounds.y - bBounds.height;
					}
				}
			}
		}
		return vGap;
	}
}
