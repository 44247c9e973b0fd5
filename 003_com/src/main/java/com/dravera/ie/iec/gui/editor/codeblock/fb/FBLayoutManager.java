package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLayoutManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.geom.Rectangle2D;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Manages the layout of function block diagrams by sorting all elements (blocks) into a grid.
 */
public class FBLayoutManager implements PGLayoutManager, IFBLayoutProvider
{
	private final static int BLOCK_SPLIT_MODIFIER = 15;

	private boolean DEBUG_MODE = false;
	private int iRecursionCounter = 0;
	private boolean _invalidateLineDrawing = false;
	private Vector _processedBlocks = new Vector();
	private Vector _rowHeights;
	private Vector _colWidths;
	private Hashtable _relativePositions = new Hashtable();
	private Dimension _minLayoutSize = new Dimension(0, 0);
	private Dimension _prefLayoutSize = new Dimension(0, 0);
	private IFBComponentProvider _componentProvider;
	private FBLddaEngineAdapter _lddaAdapter;

	private int _leftOffset = 10;
	private int _topOffset = 10;
	private int _rightOffset = 10;
	private int _bottomOffset = 10;

	/**
	 * ID of the last moved block. Used when two blocks overlap and one has to be moved lower.
	 */
	private int _lastMovedDownBlockID = -1;


	private boolean _alreadyLayedOut = false;

	private int _pageWidth;
	private int _pageHeight;
	private boolean _firstRowDone = false;
	private Hashtable _overlapFreeLayout = null;

	public FBLayoutManager(IFBComponentProvider componentProvider)
	{
		_componentProvider = componentProvider;
		_lddaAdapter = new FBLddaEngineAdapter(componentProvider);
	}

	public void setDebugMode(boolean enable)
	{
		DEBUG_MODE = enable;
	}

	/**
	 * Returns the LDDA Engine Adapter that is responsible for calculating the connections' path.
	 * 
	 * @return LDDA Engine Adapter.
	 */
	public FBLddaEngineAdapter getLddaEngineAdapter()
	{
		return _lddaAdapter;
	}

	public void addComponent(IPGComponent _component, Object comp)
	{
	}

	public Dimension getTotalSize()
	{
		return _prefLayoutSize;
	}

	public void removeAll()
	{
	}

	public void removeComponent(IPGComponent comp)
	{
	}

	/**
	 * _rowHeights and _colWidths stay null until the first doLayout, so the size getters are only
	 * usable after a layout has run.
	 */
	public int getNumRows()
	{
		return _rowHeights.size();
	}

	public int getNumColumns()
	{
		return _colWidths.size();
	}

	public int getRowHeight(int row)
	{
		return ((Integer) _rowHeights.get(row)).intValue();
	}

	public int getColWidth(int col)
	{
		return ((Integer) _colWidths.get(col)).intValue();
	}

	/**
	 * Shifts blocks and connections right of the column at once and then invalidates the layout.
	 * The next doLayout therefore recomputes the grid.
	 */
	public void setColWidth(int column, int width)
	{
		int oldWidth = getColWidth(column);

		// set the new column width
		_colWidths.set(column, new Integer(width));

		// move all blocks right of this column
		int modifier = width - oldWidth;
		moveBlocksToColumns(column, modifier);

		invalidateLayout();
		_componentProvider.getMainContainer().setSize(_prefLayoutSize.width,
				_prefLayoutSize.height);
		_componentProvider.getMainContainer().adjustRealOwnerToContainerSize(true);
	}

	/**
	 * Increases the associated column width by given amount.
	 */
	public void increaseColumnWidth(FBBlockModel block, int amount)
	{
		int col = getBlockX(block);
		setColWidth(col, getColWidth(col) + amount);
	}

	private void moveBlocksToColumns(int column, int modifier)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		for (int blockId = 0; blockId < allBlocks.length; ++blockId)
		{
			int curColumn = getBlockX(allBlocks[blockId]);
			// move all Blocks with higher column index right
			if (curColumn > column || curColumn == column
					&& FBBlockUtils.isInputType(allBlocks[blockId].getType()))
			{
				allBlocks[blockId].getGraphics().setLocation(
						allBlocks[blockId].getGraphics().getX() + modifier,
						allBlocks[blockId].getGraphics().getY());
			}
			// update connections behind or on the block
			if (curColumn >= column)
			{
				Iterator outputSlotIterator = allBlocks[blockId].getOutputSlots();
				while (outputSlotIterator.hasNext())
				{
					FBSlot slot = (FBSlot) outputSlotIterator.next();
					for (int i = 0; i < slot.getNumConnections(); ++i)
					{

						int endColumn = getBlockX(slot.getConnection(i).getInputSlot().getBlock());
						// move all way points with higher column index on
						// same row right
						// and lengthen last way point of connection by
						// modifier
						// but not if block is input type and there's a block
						// behind
						// or connection starts on block
						if (curColumn == column
								&& !FBBlockUtils.isInputType(allBlocks[blockId].getType())
								|| curColumn > column && endColumn < curColumn)
						{
							slot.getConnection(i).setWidth(slot.getConnection(i).getWidth() + modifier,
									true);
						}
						else
						// input type, no block behind
						{
							slot.getConnection(i).setLocationPowerFlow(
									slot.getConnection(i).getX() + modifier,
									slot.getConnection(i).getY());
						}
					}

				}
			}
			// and for blocks on the left lengthen last way point of
			// connections, too
			if (curColumn > column)
			{
				Iterator inputSlotIterator = allBlocks[blockId].getInputSlots();
				while (inputSlotIterator.hasNext())
				{
					FBSlot slot = (FBSlot) inputSlotIterator.next();
					for (int i = 0; i < slot.getNumConnections(); ++i)
					{
						int startColumn = getBlockX(slot.getConnection(i).getOutputSlot().getBlock());
						// Incoming connections that come from left of the changed column are
						// lengthened at their end, so they still reach the shifted block.
						if (startColumn < column)
						{
							slot.getConnection(i).setWidth(slot.getConnection(i).getWidth() + modifier,
									false);
						}
					}

				}
			}
		}

		// adjust minimum and preferred size by modifier
		_minLayoutSize.setSize(_minLayoutSize.getWidth() + modifier, _minLayoutSize.getHeight());
		_prefLayoutSize.setSize(_prefLayoutSize.getWidth() + modifier, _prefLayoutSize.getHeight());

	}

	/**
	 * Updates the layout of the components.
	 */
	public void doLayout()
	{
		long layoutTime = System.currentTimeMillis();

		long before = 0, after = 0;
		boolean displayPageBorders = PilzStateManager.getSoleInstance().getState(
				"DISPLAY_PAGE_BORDERS").getState();
		boolean displayInRunMode = PilzStateManager.getSoleInstance().getState(
				"PFRUNNING").getState();
		boolean isPrinting = PilzStateManager.getSoleInstance().getState(
				"IS_PRINTING").getState();

		// layout the blocks
		if (!_alreadyLayedOut)
		{
			before = System.currentTimeMillis();
			layoutGrid();
			after = System.currentTimeMillis();
			if (DEBUG_MODE)
				System.out.println("FBLayoutManager >> overall layout grid: " + (after - before));
		}

		getSlotPositionSnapshot();
		getRowPositions();

		moveBlocksToRows();

		// For printing outside run mode, row heights are stretched to page borders. Blocks are
		// then moved again because the row heights have changed.
		if (!displayInRunMode && isPrinting)
		{
			preventVerticalBlockSplitting();
			moveBlocksToRows();
		}
		else
		{
			// The top offset is set back to 10 whenever the layout is not for printing.
			_topOffset = 10;
		}

		_componentProvider.getMainContainer().setSize(_prefLayoutSize.width,
				_prefLayoutSize.height);

		for (FBBlockModel block = getNextBlock(null); block != null; block = getNextBlock(block))
		{
			block.getGraphics().repositionInputSlotsToOppositeOutputSlots();
		}

		for (FBBlockModel block = getNextBlock(null); block != null; block = getNextBlock(block))
		{
			block.getGraphics().repositionInputSlotsToOppositeOutputSlots();
		}

		// Widening a column shifts the blocks to its right, which can push another block across a
		// later page border. The second pass handles blocks moved by the first.
		if (!displayInRunMode && (displayPageBorders || isPrinting))
		{
			// two calls neccessary
			preventBlockSplitting();
			preventBlockSplitting();
		}

		getSlotPositionSnapshot();

		// calculate the lines
		try
		{
			_lddaAdapter.calcLines();

			// prevent lines from overlapping page borders
			if (!displayInRunMode && (displayPageBorders || isPrinting))
			{
				preventLineSplitting();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Reached even when line calculation throws. The layout then counts as done and is not
		// recomputed until it is invalidated.
		_alreadyLayedOut = true;
		_invalidateLineDrawing = false;

		calculateTotalSize();
		_componentProvider.getMainContainer().setSize(_prefLayoutSize.width,
				_prefLayoutSize.height);
		after = System.currentTimeMillis();
		if (DEBUG_MODE)
			System.out.println("FBLayoutManager >> total: " + (after - layoutTime));

	}

	private void preventLineSplitting()
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();

		if (_pageWidth == 0)
		{
			return;
		}

		// One entry per page border inside the preferred width. For example, width 2500 and page
		// width 1000 give two borders, at 1000 and 2000. A page width of 0 disables this step.
		int[] columns = new int[_prefLayoutSize.width / _pageWidth];

		for (int blockId = 0; blockId < allBlocks.length; ++blockId)
		{
			FBSlot slotsOut[] = allBlocks[blockId].getSlotsOut();
			for (int i = 0; slotsOut != null && i < slotsOut.length; ++i)
			{
				for (int j = 0; j < slotsOut[i].getConnections().length; ++j)
				{
					FBBlockConnection connection = slotsOut[i].getConnections()[j];
					int currentX = connection.getX();

					// sets the columns to check for vertical lines
					for (int k = 0; k < columns.length; k++)
					{
						// Distance from the start of the connection to border k + 1. For example,
						// with page width 1000 and a connection starting at x 340, the first entry
						// is 660.
						columns[k] = _pageWidth * (k + 1) - currentX;
					}

					connection.preventVerticalLines(columns);
				}
			}
		}
	}

	public void setPageWidth(int pageWidth)
	{
		_pageWidth = pageWidth;
	}

	public void setPageHeight(int pageHeight)
	{
		_pageHeight = pageHeight;
		// A new page height clears _firstRowDone.
		_firstRowDone = false;
	}

	public int getPageWidth()
	{
		return _pageWidth;
	}

	public int getPageHeight()
	{
		return _pageHeight;
	}

	private void preventBlockSplitting()
	{
		for (FBBlockModel block = getNextBlock(null); block != null; block = getNextBlock(block))
		{
			// ermittelt den Form-Modifyer
			int size = getBlockSplitInMultipleOfXDiff(block, _pageWidth);

			if (size > 0)
			{
				// erhöht die Breite der vorherigen Spalte
				int row = getColumn(block) - 1;
				// The index is the column left of the block. Widening it by the cut-off part plus
				// BLOCK_SPLIT_MODIFIER pushes the block past the border. Column 0 is never
				// widened.
				if (row > 0)
				{
					setColWidth(row, getColWidth(row) + size + BLOCK_SPLIT_MODIFIER);
				}
			}
		}
	}

	private void preventVerticalBlockSplitting()
	{

		FBBlockModel block = getNextBlock(null);
		// first align the row borders with the page borders
		realignRowBordersWithPageBorders();
		// prevent block splitting
		while (block != null)
		{
			resizeBlockRows(block);
			block = getNextBlock(block);
		}
	}

	/**
	 * Extended the rowheight(s), so that no lines are distort across of the pageborders.<br>
	 * Page Height is the distance between two thin lines.
	 */
	private void realignRowBordersWithPageBorders()
	{
		// The scan starts at the diagram's y on the printout plus the top margin of 10. Page
		// borders are pageHeight apart at first and pageHeight - 3 apart after that. For example,
		// with pageHeight 800 the borders are at 800, 1597 and 2394.
		int currentY = ((FBComponent) _componentProvider).getYPosOnPrintout() + 10;
		int nextPageBorderY = _pageHeight;
		// nothing to align without a page height
		if (nextPageBorderY == 0)
		{
			return;
		}
		// adjust first pageBorder to offset
		while (nextPageBorderY < currentY)
		{
			nextPageBorderY += _pageHeight - 3;
		}

		for (int i = 0; i < _rowHeights.size(); i++)
		{
			// add the current rowheight
			currentY += ((Integer) _rowHeights.elementAt(i)).intValue();

			// if currentY in next row, is beyond border,
			// it would be optimum to enlarge this row so it would
			// start fit the page border
			if (currentY > nextPageBorderY)
			{
				// needed is the distance from the start of row i to the border. It is added to row
				// 0, which shifts row i and every later row down so that row i starts on the
				// border.
				int needed = nextPageBorderY
						- (currentY - ((Integer) _rowHeights.elementAt(i)).intValue());
				int oldTopRowWidth = ((Integer) _rowHeights.elementAt(0)).intValue();

				// only enlarge value will be used
				if (needed >= 0)
				{
					// enlarge first element with additional 'needed'
					_rowHeights.setElementAt(new Integer(oldTopRowWidth + needed), 0);
					currentY += needed;
					nextPageBorderY += _pageHeight - 3;
				}
			}
			else
			// currentY is not beyond page border
			{
				// so check if nextRow(if available) would start beyond
				// nextPageBorder
				if (i + 1 < _rowHeights.size())
				{
					// if yes, so enlarge currentRow
					if (currentY + ((Integer) _rowHeights.elementAt(i + 1)).intValue() > nextPageBorderY)
					{
						int oldTopRowWidth = ((Integer) _rowHeights.elementAt(i)).intValue();
						int needed = nextPageBorderY - currentY;
						_rowHeights.setElementAt(new Integer(oldTopRowWidth + needed), i);
						nextPageBorderY += _pageHeight - 3;
						currentY += needed;
					}
				}
			}
		}
	}

	private static int getBlockSplitInMultipleOfXDiff(FBBlockModel block, int value)
	{
		if (value == 0)
		{
			return 0;
		}

		Rectangle2D inputRect = block.getGraphics().getRectangleWithInputs();
		int x = block.getGraphics().getX();

		// Finds the first page border that falls strictly inside the block's extent including its
		// inputs. The result is the part of the block left of that border. For example, page width
		// 1000, block x 950 and an input rectangle at 0 with width 120 give 1000 - 950 = 50. The
		// result is 0 if no border crosses the block or if the page width is 0.
		for (int currentSplit = value; currentSplit < inputRect.getX() + inputRect.getWidth()
				+ x; currentSplit += value)
		{
			if (currentSplit > inputRect.getX() + x)
			{
				return (int) (currentSplit - inputRect.getX() - x);
			}
		}

		return 0;
	}

	private Vector getSlotPositionSnapshot()
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		Vector allPoints = new Vector();
		for (int blockId = 0; blockId < allBlocks.length; ++blockId)
		{
			Point[] slotPoints = allBlocks[blockId].getGraphics().getSlotPoints((byte) 0);
			Point[] slotPointsOut = allBlocks[blockId].getGraphics().getSlotPoints((byte) 1);

			for (int i = 0; slotPoints != null && i < slotPoints.length; ++i)
			{
				allPoints.add(slotPoints[i].clone());
			}
			for (int i = 0; slotPointsOut != null && i < slotPointsOut.length; ++i)
			{
				allPoints.add(slotPointsOut[i].clone());
			}
		}
		return allPoints;
	}

	public void layoutGrid()
	{

		// Every block gets a cell at [0,0] first. Blocks not reached from the starting blocks
		// below keep that cell.
		_relativePositions.clear();
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		for (int id = 0; id < allBlocks.length; ++id)
		{
			_relativePositions.put(allBlocks[id], new RPoint());
		}

		if ((allBlocks == null) || ((allBlocks != null) && (allBlocks.length == 0)))
		{
			return;
		}

		_processedBlocks.clear();

		// compute x-coordinates
		setBlockX(allBlocks[0], 0);

		// compute y-coordinates
		_processedBlocks.clear();

		int i = 0;
		// Row assignment starts at the first non-input block. If every block is an input block,
		// the method returns before overlap resolution and normalisation run.
		while ((i < allBlocks.length) && FBBlockUtils.isInputBlock(allBlocks[i]))
		{
			i++;
		}
		if (i == allBlocks.length)
		{
			return;
		}
		setBlockY(allBlocks[i], 0, null);

		_processedBlocks.clear();

		// Overlap resolution and balancing can move blocks to negative rows and columns, so
		// normalisation must come last.
		adjustLayout();

		// consider negative positions
		normaliseCoords();

	}

	
	public void invalidateLayout()
	{
		_alreadyLayedOut = false;
	}

	public void invalidateLineDrawing()
	{
		_invalidateLineDrawing = true;
	}

	private void setBlockX(FBBlockModel block, int x)
	{
		// The first column assigned to a block is kept. This also ends the recursion on cyclic
		// connections.
		if (_processedBlocks.contains(block))
		{
			return;
		}
		positionBlockX(block, x);
		_processedBlocks.add(block);
		boolean hasInputBlock = FBBlockUtils.hasInputBlock(block);
		Iterator inputSlots = block.getInputSlots();
		Iterator outputSlots = block.getOutputSlots();
		while (inputSlots.hasNext())
		{
			FBSlot slot = (FBSlot) inputSlots.next();
			FBBlockConnection connections[] = slot.getConnections();
			for (int i = 0; i < connections.length; ++i)
			{
				FBBlockModel prev = connections[i].getOutputSlot().getBlock();
				if (prev != null)
				{
					if (FBBlockUtils.isInputBlock(prev))
					{
						// position an input block left of the current block
						setBlockX(prev, x - 1);
					}
					else
					{
						// A predecessor goes two columns to the left when this block has an input
						// block, leaving the column between them for that input block. Otherwise
						// it goes one column to the left.
						if (hasInputBlock)
						// has at least one input block as predecessor
						{
							// position the predecessor two spaces left of
							// this block
							setBlockX(prev, x - 2);
						}
						else
						{
							// position the predecessor only one space left of
							// this block
							setBlockX(prev, x - 1);
						}
					}
				}
			}
		}

		while (outputSlots.hasNext())
		{
			FBSlot slot = (FBSlot) outputSlots.next();

			FBBlockConnection connections[] = slot.getConnections();
			for (int i = 0; i < connections.length; ++i)
			{
				FBBlockModel next = connections[i].getInputSlot().getBlock();
				// Successors move right of this block unless other blocks lie between the two.
				// Those cases are left to the walk from the blocks in between.
				if (next != null && !FBBlockUtils.hasOtherBlocksBetween(block, next))
				{
					if (FBBlockUtils.isInputBlock(block))
					{
						setBlockX(next, getBlockX(block) + 1);
					}
					else
					{
						if (FBBlockUtils.hasInputBlock(next))
						// has at least one input block as predecessor
						{
							// position the successor two spaces right of
							// this block
							setBlockX(next, getBlockX(block) + 2);
						}
						else
						{
							// position the successor one space right of this
							// block
							setBlockX(next, getBlockX(block) + 1);
						}
					}
				}
			}
		}
	}

	/**
	 * Sets the Y coordinate for the specified block and all predecessor/successor blocks.
	 */
	private void setBlockY(FBBlockModel block, int y, FBBlockModel prevBlock)
	{
		if (_processedBlocks.contains(block))
		{
			return;
		}
		positionBlockY(block, y);
		_processedBlocks.add(block);
		Iterator inputSlots = block.getInputSlots();
		Iterator outputSlots = block.getOutputSlots();
		int currentY = getBlockY(block);
		while (inputSlots.hasNext())
		{
			FBSlot slot = (FBSlot) inputSlots.next();

			// Position the predecessor blocks of this slot to the current
			// y-level.
			FBBlockConnection connections[] = slot.getConnections();
			// Predecessors on input slot k are put at this block's row + k, so each feeder lines
			// up with its slot.
			for (int i = 0; i < connections.length; ++i)
			{
				setBlockY(connections[i].getOutputSlot().getBlock(), currentY, block);
			}
			++currentY;
		}

		// position the successor blocks beneath each other, starting at the
		// row of this block
		currentY = getBlockY(block);
		while (outputSlots.hasNext())
		{
			FBSlot slot = (FBSlot) outputSlots.next();

			FBBlockConnection connections[] = slot.getConnections();
			// Successors are stacked one row per connection, starting at this block's row.
			for (int i = 0; i < connections.length; ++i)
			{
				setBlockY(connections[i].getInputSlot().getBlock(), currentY, block);
				++currentY;
			}
		}
	}

	/**
	 * Moves all blocks to the current snapshot positions of the layout. <br>
	 * It is called by <code>doLayout()</code>.
	 */
	private void moveBlocksToRows()
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		for (int blockId = 0; blockId < allBlocks.length; ++blockId)
		{
			int col = getBlockX(allBlocks[blockId]);
			int row = getBlockY(allBlocks[blockId]);

			// offset
			int x = _leftOffset;
			int y = _topOffset;
			// move the block according the current snapshot configuration
			for (int i = 0; i < col; ++i)
			{
				x += getColWidth(i);
			}
			for (int i = 0; i < row; ++i)
			{
				y += getRowHeight(i);
			}
			allBlocks[blockId].getGraphics().setLocation(x, y);
			resizeBlockRows(allBlocks[blockId]);
			// set the top rectangle to the maximum width of column
			allBlocks[blockId].getGraphics().setMaxWidth(getColWidth(col));
			_invalidateLineDrawing = _invalidateLineDrawing
					|| allBlocks[blockId].getGraphics().isResizeNeeded();
		}
		calculateTotalSize();
	}

	/**
	 * Sums up the widths of all columns and the heights of all rows, including the offsets, to get the
	 * minimum and preferred layout size.
	 */
	private void calculateTotalSize()
	{
		// The minimum size is the offset plus all column widths and row heights. The preferred
		// size adds the right and bottom offsets. For example, left offset 10 and columns 80 and
		// 120 give width 210 (minimum) and 220 (preferred).
		int totalWidth = _leftOffset;
		int totalHeight = _topOffset;
		for (int i = 0; i < getNumColumns(); ++i)
		{
			totalWidth += getColWidth(i);
		}
		for (int i = 0; i < getNumRows(); ++i)
		{
			totalHeight += getRowHeight(i);
		}
		_minLayoutSize.setSize(totalWidth, totalHeight);
		_prefLayoutSize.setSize(totalWidth + _rightOffset, totalHeight + _bottomOffset);
	}


	private void resizeBlockRows(FBBlockModel block)
	{
		int row = getBlockY(block);
		int nRows = FBBlockUtils.getNumRows(block);
		int lastRow = row + (nRows - 1);

		// Gives the block's body rows the grid height minus the top or bottom part that shares the
		// same grid row. The result is stored at graphic index i - row + 1.
		for (int i = row; i <= lastRow; ++i)
		{
			int newHeight = getRowHeight(i);
			if (row == lastRow)
			{
				newHeight -= block.getGraphics().getRowHeight(i - row + 2)
						+ block.getGraphics().getRowHeight(i - row);
			}
			// top row
			else if (i == row)
			{
				newHeight -= block.getGraphics().getRowHeight(i - row);
			}
			// bottom row
			else if (i == lastRow)
			{
				newHeight -= block.getGraphics().getRowHeight(i - row + 2);
			}
			block.getGraphics().setRowHeight(i - row + 1, newHeight);
		}
	}

	/**
	 * Moves the block down by the given number of rows.
	 */
	public void moveBlockDown(FBBlockModel block, FBBlockModel lastMovedBlock, int rowModifier)
	{
		// Records which block was moved most recently. resolveOverlapPair reads this id to pick
		// the block to move in its fallback case.
		_lastMovedDownBlockID = block.getID();

		// First move the block to the row
		if (lastMovedBlock == null || FBBlockUtils.isInputBlock(lastMovedBlock))
		{
			// move block to desired row
			positionBlockY(block, getBlockY(block) + rowModifier);
		}
		else
		{
			// if the block is not above the last moved block, it is not
			// necessary to move it again
			if (getBlockY(block) >= getBlockY(lastMovedBlock))
			{
				return;
			}
			positionBlockY(block, getBlockY(block) + rowModifier);
		}

		// all direct input-blocks are moved one row lower, too
		Iterator inputSlots = block.getInputSlots();
		// Otherwise connecting lines might get very ugly
		while (inputSlots.hasNext())
		{
			FBSlot slot = (FBSlot) inputSlots.next();
			for (int i = 0; i < slot.getConnections().length; ++i)
			{
				FBBlockModel inputBlock = slot.getConnections()[i].getOutputSlot().getBlock();
				// Only change input blocks
				if (inputBlock != null && inputBlock != block)
				{
					// Input blocks feeding this block move by the same amount so their connection
					// lines stay horizontal. The block that triggered this call has already been
					// moved and is skipped.
					if (FBBlockUtils.isInputBlock(inputBlock) && inputBlock != lastMovedBlock)
					{
						positionBlockY(inputBlock, getBlockY(inputBlock) + rowModifier);
					}
				}
			}
		}

		// the blocks fed by an input block are moved down, too
		Iterator outputSlots = block.getOutputSlots();
		// Only an input block propagates the move to the blocks it feeds. Each of those is moved
		// with this block as lastMovedBlock, so the guard above applies.
		if (outputSlots.hasNext() && FBBlockUtils.isInputBlock(block))
		{
			while (outputSlots.hasNext())
			{
				FBSlot slot = (FBSlot) outputSlots.next();
				for (int i = 0; i < slot.getConnections().length; i++)
				{
					FBBlockConnection connection = slot.getConnections()[i];
					if (connection.getInputSlot().getBlock() != block)
					{
						moveBlockDown(connection.getInputSlot().getBlock(), block, rowModifier);
					}
				}
			}
		}

		// all directly connected output blocks are also moved down
		if (block.getSlotsOut() != null)
		{
			for (int i = 0; i < block.getSlotsOut().length; ++i)
			{
				for (int j = 0; j < block.getSlotsOut()[i].getConnections().length; ++j)
				{
					FBBlockModel outputBlock = block.getSlotsOut()[i].getConnections()[j].getInputSlot().getBlock();
					if (outputBlock != block)
					{
						if (FBBlockUtils.isOutputBlock(outputBlock))
						{
							// move block to desired row
							positionBlockY(outputBlock, getBlockY(outputBlock) + rowModifier);
						}
					}
				}
			}
		}
	}

	private void resolveOverlappings()
	{

		// resolve overlapping blocks
		int i = 0;
		boolean overlapExist = false;
		do
		{
			overlapExist = false;

			// The scan restarts after every single fix because each move changes the positions
			// that the iteration order depends on. At most 800 passes are made. After that a
			// message is logged and the remaining overlaps are left in place.
			for (FBBlockModel block = getNextBlockTopRightBottomLeft(null); block != null; block = getNextBlockTopRightBottomLeft(block))
			{
				overlapExist = resolveOverlapPair(block);
				if (overlapExist)
				{
					break;
				}
			}
			++i;

		}
		while (overlapExist && i < 800);
		if (i >= 800)
		{
			System.err
					.println("FBLayoutManager.adjustLayout: TERMINATED ENDLESS LOOP! [resolve overlapping]");
			ILogger.Singleton.getInstance().logp(1, getClass().getName(),
					"resolveOverlappings", "TERMINATED ENDLESS LOOP! [resolve overlapping]", false);
			Application.instance().getLogger(FBLayoutManager.class.getName()).debug(
					"TERMINATED ENDLESS LOOP! [resolve overlapping]");
		}
	}

	/**
	 * Fixes all remaining overlappings of blocks.
	 */
	private void adjustLayout()
	{

		int i = 0;
		long before = System.currentTimeMillis();

		resolveOverlappings();

		long after = System.currentTimeMillis();
		if (DEBUG_MODE)
		{
			System.out.println("FBLayoutManager >> resolve overlappings: " + (after - before));
		}

		before = System.currentTimeMillis();

		// save layout here - a new layout of the function block diagram
		saveLayout();
		// if the layout can't be balanced without overlappings, restore it
		boolean tTreeBalanceIsOK = balanceTree();
		boolean tHaveOverlappings = haveOverlappings();
		if (!tTreeBalanceIsOK || tHaveOverlappings)
		{
			restoreLayout();
		}

		after = System.currentTimeMillis();
		if (DEBUG_MODE)
		{
			System.out.println("FBLayoutManager >> balancing: " + (after - before));
		}
	}

	private boolean haveOverlappings()
	{
		boolean tRetVal = false;
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		for (int i = 0; i < allBlocks.length; i++)
		{
			FBBlockModel block = allBlocks[i];
			for (int j = 0; j < allBlocks.length; j++)
			{
				FBBlockModel block2 = allBlocks[j];
				if (block != block2)
				{
					if (getBlockX(block) == getBlockX(block2))
					{
						if (isOverlapVertical(block, block2))
						{
							tRetVal = true;
							break;
						}
					}
				}
			}
			if (tRetVal)
			{
				break;
			}
		}
		return tRetVal;
	}

	/**
	 * The whole position table is replaced by the saved copy. Any block positions set after
	 * saveLayout are discarded.
	 */
	private void restoreLayout()
	{
		_relativePositions = _overlapFreeLayout;
	}

	private void saveLayout()
	{
		// Deep copy of every block's grid cell, taken before balanceTree moves anything.
		// restoreLayout can then return to this overlap-free state.
		_overlapFreeLayout = new Hashtable(_relativePositions.size());
		Enumeration _relativePositionEnumeration = _relativePositions.keys();
		while (_relativePositionEnumeration.hasMoreElements())
		{
			Object tObj = _relativePositionEnumeration.nextElement();
			RPoint tPoint = (RPoint) _relativePositions.get(tObj);
			_overlapFreeLayout.put(tObj, tPoint.clone());
		}
	}

	private boolean balanceTree()
	{
		FBBlockModel curBlock = null;
		while ((curBlock = getNextBlock(curBlock)) != null)
		{
			// Only operation blocks fed by at least one operation block are balanced. Blocks fed
			// by a block with several outputs are skipped as well, since moving the feeder would
			// disturb its other branches.
			if (!FBBlockUtils.isOperationalBlock(curBlock))
			{
				// this statement is only used to jump over the whole if block
			}
			else if (!FBBlockUtils.hasOperationBlockAtInput(curBlock))
			{
				// there is no opBlock at the input, so jump over here too
			}
			else if ((FBBlockUtils.hasBlockWithMultiOutputsAtInput(curBlock)))
			{
				// blocks fed by a block with several outputs are not balanced
			}
			else
			{
				FBBlockModel topBlock = FBBlockUtils.getTopOperationInputBlock(curBlock);
				assert (topBlock) != null : "Impossible error in balance tree";
				int tTopY = getBlockY(topBlock);
				FBBlockModel bottomBlock = FBBlockUtils.getBottomOperationInputBlock(curBlock);
				assert (bottomBlock) != null : "Impossible error in balance tree";
				int tBottomY = getBlockY(bottomBlock) + FBBlockUtils.getNumRows(bottomBlock) - 1;
				// Target top row that centres curBlock against the span of its operation inputs,
				// shifted by the connection number of the top input. For example, top at row 2,
				// bottom ending at row 5, a 2-row curBlock and connection number 0 give 2 + (4 -
				// 2) / 2 - 0 = 3. The division truncates toward zero.
				int tNewTopY = tTopY
						+ (tBottomY - tTopY + 1 - FBBlockUtils.getNumRows(curBlock)) / 2
						- FBBlockUtils.getConnNumInput(curBlock, topBlock);
				boolean treatSingle = false;

				// A single operation input that is at least as tall as curBlock is handled by the
				// alignment branch below, not by centring.
				if (FBBlockUtils.getOperationInputNumber(curBlock) == 1
						&& FBBlockUtils.getNumRows(topBlock) >= FBBlockUtils.getNumRows(curBlock))
				{
					// prevent some blocks of being repositioned because they
					// might overlap
					treatSingle = true;
				}

				boolean secondConnection = false;
				{
					// If topBlock's first output is a different block, topBlock is aligned to that
					// block and is left alone here.
					if (FBBlockUtils.getFirstOutput(topBlock) != curBlock)
					{
						secondConnection = true;
					}
				}
				if (secondConnection)
				{
					// the top block feeds another block first, leave it
				}
				else if (FBBlockUtils.getNumRows(curBlock) >= tBottomY - tTopY + 1 || treatSingle)
				{
					// Row where curBlock would have to start so that its input connection lines up
					// with topBlock's row.
					int tNewCurBlockY = getBlockY(curBlock)
							+ FBBlockUtils.getConnNumInput(curBlock, topBlock);
					if (tNewCurBlockY > getBlockY(topBlock))
					{
						// move top block down, because we have to many rungs
						// to fit next to current block-rung
						if (!balMoveOpBlockY(topBlock, tNewCurBlockY))
						{
							return false;
						}
					}
					else if (tNewCurBlockY < getBlockY(topBlock))
					{
						// move current block down, because it does not fit
						// into free rows
						if (getBlockY(curBlock) < getBlockY(topBlock))
						{
							if (!balMoveOpBlockY(curBlock,
									getBlockY(topBlock)
											- FBBlockUtils.getConnNumInput(curBlock, topBlock)))
							{
								return false;
							}
						}
					}
				}
				else if (tNewTopY > getBlockY(curBlock))
				{
					if (!balMoveOpBlockY(curBlock, tNewTopY))
					{
						return false;
					}
				}
				else if (tNewTopY < getBlockY(curBlock))
				{
					if (!balMoveOpBlockY(topBlock, getBlockY(curBlock)))
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Moves the block to the new row and tries to push the output blocks according to the position of the
	 * current movement.
	 */
	private void positionOpBlockY(FBBlockModel curBlock, int tNewY)
	{
		// The same row delta is applied to the input blocks on the first connection of each input
		// slot and, recursively, to every output block fed by this block. This keeps their rows
		// aligned with the block.
		int tDeltaY = tNewY - getBlockY(curBlock);

		FBBlockModel tInputBlockOfFirstInputSlot = null;
		Iterator tInputSlotsIterator = curBlock.getInputSlots();

		while (tInputSlotsIterator.hasNext())
		{
			FBSlot tInputSlot = (FBSlot) tInputSlotsIterator.next();
			FBBlockConnection[] tConnections = tInputSlot.getConnections();
			if (tConnections.length > 0)
			{
				tInputBlockOfFirstInputSlot = tConnections[0].getOutputSlot().getBlock();
				// Only change input blocks
				if (FBBlockUtils.isInputBlock(tInputBlockOfFirstInputSlot))
				{
					positionBlockY(tInputBlockOfFirstInputSlot, getBlockY(tInputBlockOfFirstInputSlot)
							+ tDeltaY);
				}
			}
		}

		Iterator tOutputSlotIterator = curBlock.getOutputSlots();
		while (tOutputSlotIterator.hasNext())
		{
			FBSlot tOutputSlot = (FBSlot) tOutputSlotIterator.next();
			FBBlockConnection[] tConnections = tOutputSlot.getConnections();
			for (int i = 0; i < tConnections.length; i++)
			{
				FBBlockModel tOutputBlock = tConnections[i].getInputSlot().getBlock();
				if (FBBlockUtils.isOutputBlock(tOutputBlock))
				{
					positionOpBlockY(tOutputBlock, getBlockY(tOutputBlock) + tDeltaY);
				}
			}
		}
		positionBlockY(curBlock, tNewY);
	}

	/**
	 * Return the block that is under the current block
	 */
	public FBBlockModel getBlockBelow(FBBlockModel curBlock)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		FBBlockModel next = null;
		// start with the largest possible position and id
		RPoint nextPosition = new RPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
		int nextID = Integer.MAX_VALUE;

		// the current position and id (if existing!) are needed to break further iterations
		RPoint curPosition;
		int curID;
		if (curBlock == null)
		{
			curPosition = new RPoint(Integer.MIN_VALUE, Integer.MIN_VALUE);
			curID = Integer.MIN_VALUE;
		}
		else
		{
			curPosition = (RPoint) _relativePositions.get(curBlock);
			curID = curBlock.getID();
		}
		// searches all blocks for the next block after curPosition
		for (int id = 0; id < allBlocks.length; ++id)
		{
			RPoint tmpPoint = (RPoint) _relativePositions.get(allBlocks[id]);

			int nextCompare = tmpPoint.compareTo(nextPosition);
			int nextCompareWithCur = tmpPoint.compareTo(curPosition);
			if (FBBlockUtils.isInputType(allBlocks[id].getType()))
			{
				continue;
			}
			if (nextCompareWithCur > 0
					&& (nextCompare < 0 || nextCompare == 0 && allBlocks[id].getID() < nextID))
			{

			}
			else if (nextCompareWithCur == 0
					&& (nextCompare < 0 && allBlocks[id].getID() > curID || nextCompare == 0
							&& allBlocks[id].getID() < nextID && allBlocks[id].getID() > curID))
			{
				// a block at the same position is only taken if it has a higher id
			}
			else
			{
				continue;
			}
			// found the next block
			next = allBlocks[id];
			nextID = allBlocks[id].getID();
			nextPosition = (RPoint) _relativePositions.get(allBlocks[id]);
		}
		return next;
	}

	/**
	 * Return the block that is above the current block
	 */
	public FBBlockModel getBlockAbove(FBBlockModel curBlock)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		FBBlockModel next = null;
		// start with the smallest possible position and id
		RPoint nextPosition = new RPoint(Integer.MIN_VALUE, Integer.MIN_VALUE);
		int nextID = Integer.MIN_VALUE;

		// the current position and id (if existing!) are needed to break further iterations
		RPoint curPosition;
		int curID;
		if (curBlock == null)
		{
			curPosition = new RPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
			curID = Integer.MAX_VALUE;
		}
		else
		{
			curPosition = (RPoint) _relativePositions.get(curBlock);
			curID = curBlock.getID();
		}
		// searches all blocks for the previous block before curPosition
		for (int id = 0; id < allBlocks.length; ++id)
		{
			RPoint tmpPoint = (RPoint) _relativePositions.get(allBlocks[id]);

			int nextCompare = tmpPoint.compareTo(nextPosition);
			int nextCompareWithCur = tmpPoint.compareTo(curPosition);
			if (FBBlockUtils.isInputType(allBlocks[id].getType()))
			{
				continue;
			}
			if (nextCompareWithCur < 0
					&& (nextCompare > 0 || nextCompare == 0 && allBlocks[id].getID() > nextID))
			{

			}
			else if (nextCompareWithCur == 0
					&& (nextCompare > 0 && allBlocks[id].getID() < curID || nextCompare == 0
							&& allBlocks[id].getID() > nextID && allBlocks[id].getID() < curID))
			{
				// a block at the same position is only taken if it has a lower id
			}
			else
			{
				continue;
			}
			// found the next block
			next = allBlocks[id];
			nextID = allBlocks[id].getID();
			nextPosition = (RPoint) _relativePositions.get(allBlocks[id]);
		}
		return next;
	}

	/**
	 * Return the block that follows the previous block in top-right to bottom-left order. A block with
	 * the same position but a higher id is returned (i.e. block 3 is returned after block 2)
	 */
	public FBBlockModel getNextBlockTopRightBottomLeft(FBBlockModel curBlock)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		FBBlockModel next = null;
		// start with the last possible position and id
		RPoint nextStartPoint = new RPoint(Integer.MIN_VALUE, Integer.MAX_VALUE);
		int nextID = Integer.MAX_VALUE;

		// the current startpoint and id (if existing!) are needed to break further iterations
		RPoint curStartPoint;
		int curID;
		if (curBlock == null)
		{
			curStartPoint = new RPoint(Integer.MAX_VALUE, Integer.MIN_VALUE);
			curID = Integer.MIN_VALUE;
		}
		else
		{
			curStartPoint = (RPoint) _relativePositions.get(curBlock);
			curID = curBlock.getID();
		}
		// searches all blocks for the next block after curStartPoint
		for (int id = 0; id < allBlocks.length; ++id)
		{
			RPoint tmpPoint = (RPoint) _relativePositions.get(allBlocks[id]);

			int nextCompare = tmpPoint.compareToTopRightBottomLeft(nextStartPoint);
			int nextCompareWithCur = tmpPoint.compareToTopRightBottomLeft(curStartPoint);
			if (nextCompareWithCur > 0
					&& (nextCompare < 0 || nextCompare == 0 && allBlocks[id].getID() < nextID))
			{

			}
			else if (nextCompareWithCur == 0
					&& (nextCompare < 0 && allBlocks[id].getID() > curID || nextCompare == 0
							&& allBlocks[id].getID() < nextID && allBlocks[id].getID() > curID))
			{
				// a block at the same position is only taken if it has a higher id
			}
			else
			{
				continue;
			}
			// found the next block
			next = allBlocks[id];
			nextID = allBlocks[id].getID();
			nextStartPoint = (RPoint) _relativePositions.get(allBlocks[id]);
		}
		return next;
	}

	/**
	 * Return the block that follows the previous block in grid order. A block with the same position
	 * but a higher id is returned (i.e. block 3 is returned after block 2)
	 */
	public FBBlockModel getNextBlock(FBBlockModel curBlock)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		FBBlockModel next = null;
		// start with the largest possible position and id
		RPoint nextStartPoint = new RPoint(Integer.MAX_VALUE, Integer.MAX_VALUE);
		int nextID = Integer.MAX_VALUE;

		// the current startpoint and id (if existing!) are needed to break further iterations
		RPoint curStartPoint;
		int curID;
		if (curBlock == null)
		{
			curStartPoint = new RPoint(Integer.MIN_VALUE, Integer.MIN_VALUE);
			curID = Integer.MIN_VALUE;
		}
		else
		{
			curStartPoint = (RPoint) _relativePositions.get(curBlock);
			curID = curBlock.getID();
		}
		// searches all blocks for the next block after curStartPoint
		for (int id = 0; id < allBlocks.length; ++id)
		{
			RPoint tmpPoint = (RPoint) _relativePositions.get(allBlocks[id]);

			int nextCompare = tmpPoint.compareTo(nextStartPoint);
			int nextCompareWithCur = tmpPoint.compareTo(curStartPoint);
			// Both branches accept a block that is after the current one in grid order, or in the
			// same cell with a higher id. The block is taken only if it is closer than the best
			// candidate so far.
			if (nextCompareWithCur > 0
					&& (nextCompare < 0 || nextCompare == 0 && allBlocks[id].getID() < nextID))
			{

			}
			else if (nextCompareWithCur == 0
					&& (nextCompare < 0 && allBlocks[id].getID() > curID || nextCompare == 0
							&& allBlocks[id].getID() < nextID && allBlocks[id].getID() > curID))
			{
				// a block at the same position is only taken if it has a higher id
			}
			else
			{
				continue;
			}
			// found the next block
			next = allBlocks[id];
			nextID = allBlocks[id].getID();
			nextStartPoint = (RPoint) _relativePositions.get(allBlocks[id]);
		}
		return next;
	}

	/**
	 * Tries to uncover a pair of overlapping blocks and - if successful - to resolve this overlapping.
	 * Returns <code>true</code> when an overlapping was detected and handled. In return, when <code>
	 * false</code> is returned, there was no overlapping situation anymore. (When no overlapping had
	 * been detected at all for the specified <code>FBBlockModel</code> as well as when any previous
	 * return value was also <code>false</code>.)
	 *
	 * @param curBlock <code>FBBlockModel</code> reference
	 * @return <code>boolean</code>
	 */
	private boolean resolveOverlapPair(FBBlockModel curBlock)
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();

		boolean tRetVal = false;
		for (int id = 0; id < allBlocks.length; ++id)
		{
			// only blocks in the same column
			if (curBlock != allBlocks[id] && getBlockX(curBlock) == getBlockX(allBlocks[id]))
			{
				// recognizing overlapping
				if (isOverlapVertical(curBlock, allBlocks[id]))
				{

					// Input and output blocks are replaced by the operation block they are
					// connected to. Moving that block also moves them, which keeps a branch
					// together. Where no such block exists, the original block is used.
					FBBlockModel block1 = null, block2 = null;
					if (FBBlockUtils.hasSameDirectInputBlock(curBlock, allBlocks[id]))
					{
						block1 = curBlock;
						block2 = allBlocks[id];
					}
					else
					{
						if (FBBlockUtils.isInputBlock(curBlock))
						{
							block1 = FBBlockUtils.getTopOperationOutputBlock(curBlock);
						}
						else if (FBBlockUtils.isOutputBlock(curBlock))
						{
							block1 = FBBlockUtils.getTopOperationInputBlock(curBlock);
						}
						if (block1 == null)
						{
							block1 = curBlock;
						}
						if (FBBlockUtils.isInputBlock(allBlocks[id]))
						{
							block2 = FBBlockUtils.getTopOperationOutputBlock(allBlocks[id]);
						}
						else if (FBBlockUtils.isOutputBlock(allBlocks[id]))
						{
							block2 = FBBlockUtils.getTopOperationInputBlock(allBlocks[id]);
						}
						if (block2 == null)
						{
							block2 = allBlocks[id];
						}
					}
					// branchDiff decides which of the two blocks gives way: -1 moves block2 and 1
					// moves block1. If it decides neither, an input block stays where it is and
					// the other block is moved.
					int i = FBBlockUtils.branchDiff(block1, block2);

					if (i == -1)
					{
						// Move allBlocks[id]
						moveBlockDown(block2, null, 1);
						tRetVal = true;
					}
					else if (i == 1)
					{
						// Move curBlock
						moveBlockDown(block1, null, 1);
						tRetVal = true;
					}
					else if ((FBBlockUtils.isInputBlock(block1))
							&& (!FBBlockUtils.isInputBlock(block2)))
					{
						moveBlockDown(block2, null, 1);
						tRetVal = true;
					}
					if (!tRetVal)
					{
						// Fallback: the lower of the two blocks is moved down. curBlock is moved
						// instead if it was the last block moved down. Its id is then cleared so
						// the same block is not chosen on every pass.
						if ((getBlockY(curBlock) > getBlockY(allBlocks[id]))
								|| (_lastMovedDownBlockID == curBlock.getID()))
						{
							boolean tHasBeenMoved = false;
							if (_lastMovedDownBlockID == curBlock.getID())
							{
								tHasBeenMoved = true;
							}
							moveBlockDown(curBlock, null, 1);
							if (tHasBeenMoved)
							{
								_lastMovedDownBlockID = -1;
							}
							tRetVal = true;
						}
						else
						{
							moveBlockDown(allBlocks[id], null, 1);
							tRetVal = true;
						}
					}
				}
			}
		}
		return tRetVal;
	}

	/**
	 * Shifts all blocks into the positive sections regarding the x and y axis. Must be called after all
	 * blocks have been adjusted, thus should always be the last problem solving step.
	 */
	private void normaliseCoords()
	{
		// first normalization
		int x = 0;
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();
		for (int i = 0; i < allBlocks.length; ++i)
		{
			// The smallest x and y are found separately, starting from 0. For example, a minimum
			// column of -2 moves every block 2 columns right. Coordinates that are already
			// non-negative stay unchanged.
			if (getBlockX(allBlocks[i]) < x)
			{
				x = getBlockX(allBlocks[i]);
			}
		}
		if (x < 0)
		{
			for (int i = 0; i < allBlocks.length; ++i)
			{
				positionBlockX(allBlocks[i], getBlockX(allBlocks[i]) - x);
			}
		}
		// second normalisation
		int y = 0;
		for (int i = 0; i < allBlocks.length; ++i)
		{
			if (getBlockY(allBlocks[i]) < y)
			{
				y = getBlockY(allBlocks[i]);
			}
		}
		if (y < 0)
		{
			for (int i = 0; i < allBlocks.length; ++i)
			{
				positionBlockY(allBlocks[i], getBlockY(allBlocks[i]) - y);
			}
		}
	}

	/**
	 * Calculates the heights of all rows and the widths of all columns.
	 */
	private void getRowPositions()
	{
		FBBlockModel[] allBlocks = _componentProvider.getBlocks();

		// Recomputed on every layout. A row or column cell is null until a block touches it, and
		// cells still null at the end become 0.
		_rowHeights = new Vector();
		_colWidths = new Vector();
		for (int blockId = 0; blockId < allBlocks.length; ++blockId)
		{
			int row = getBlockY(allBlocks[blockId]);

			int nRows = FBBlockUtils.getNumRows(allBlocks[blockId]);

			int nextRow = row + (nRows - 1);

			if (nextRow + 1 > _rowHeights.size())
			{
				_rowHeights.setSize(nextRow + 1);
			}

			int col = getBlockX(allBlocks[blockId]);
			if (col + 1 > _colWidths.size())
			{
				_colWidths.setSize(col + 1);
			}

			// enlarges each row height that is too small for the current block
			for (int i = row; i <= nextRow; ++i)
			{
				int curMaxRowHeight = 0;
				Object element = _rowHeights.get(i);
				if (element != null)
				{
					curMaxRowHeight = ((Integer) element).intValue();
				}

				int newMaxRowHeight;
				// Graphic row indices of a block are 0 for the top part, 1 to n for the grid rows
				// and n + 1 for the bottom part. A one-row block needs top, body and bottom in
				// that single row. An input-type block needs only index 0.
				if (row == nextRow)
				{
					int minRHeight = 0;
					if (FBBlockUtils.isInputType(allBlocks[blockId].getType()))
					{
						minRHeight = allBlocks[blockId].getGraphics().getMinimumRowHeight(0);
					}
					else
					{
						minRHeight = allBlocks[blockId].getGraphics().getMinimumRowHeight(0)
								+ allBlocks[blockId].getGraphics().getMinimumRowHeight(1)
								+ allBlocks[blockId].getGraphics().getMinimumRowHeight(2);
					}
					newMaxRowHeight = Math.max(curMaxRowHeight, minRHeight);
				}
				// top row
				else if (i == row)
				{
					newMaxRowHeight = Math.max(curMaxRowHeight,
							allBlocks[blockId].getGraphics().getMinimumRowHeight(0)
									+ allBlocks[blockId].getGraphics().getMinimumRowHeight(1));
				}
				// bottom row
				else if (i == nextRow)
				{
					newMaxRowHeight = Math.max(curMaxRowHeight,
							allBlocks[blockId].getGraphics().getMinimumRowHeight(i - row + 1)
									+ allBlocks[blockId].getGraphics().getMinimumRowHeight(i - row + 2));
				}
				else
				{
					newMaxRowHeight = Math.max(curMaxRowHeight, allBlocks[blockId].getGraphics()
							.getMinimumRowHeight(i - row + 1));
				}
				_rowHeights.set(i, new Integer(newMaxRowHeight));
			}

			int curMaxColumnWidth = 0;
			Object xElement = _colWidths.get(col);
			if (xElement != null)
			{
				curMaxColumnWidth = ((Integer) xElement).intValue();
			}

			// enlarges the column width if it is too small for the current block
			if (allBlocks[blockId].getGraphics().getMinimumWidth() > curMaxColumnWidth)
			{
				int minCWidth = allBlocks[blockId].getGraphics().getMinimumWidth();
				_colWidths.set(col, new Integer(minCWidth));
			}
		}
		for (int i = 0; i < _colWidths.size(); ++i)
		{
			// intialize the columns
			if (_colWidths.get(i) == null)
			{
				_colWidths.set(i, new Integer(0));
			}
		}
		// rows not covered by any block are still empty
		for (int i = 0; i < _rowHeights.size(); ++i)
		{
			// intialize all missing rows
			if (_rowHeights.get(i) == null)
			{
				_rowHeights.set(i, new Integer(0));
			}
		}
	}

	/**
	 * Checks if the vertical covered area of two blocks overlap.
	 *
	 * @return True when they do overlap, otherwise false.
	 */
	private boolean isOverlapVertical(FBBlockModel block, FBBlockModel swap)
	{
		boolean overlap = false;
		int blockY = getBlockY(block);
		int swapY = getBlockY(swap);

		// Rows are treated as half-open ranges [y, y + numRows). A block at row 3 spanning 2 rows
		// covers rows 3 and 4, so a block starting at row 5 does not overlap it.
		if (blockY <= swapY && blockY + FBBlockUtils.getNumRows(block) > swapY)
		{
			overlap = true;
		}
		else if (blockY >= swapY && blockY < swapY + FBBlockUtils.getNumRows(swap))
		{
			overlap = true;
		}
		return overlap;
	}

	public int getColumn(FBBlockModel block)
	{
		return getBlockX(block);
	}


	private int getBlockX(FBBlockModel block)
	{
		return ((RPoint) _relativePositions.get(block)).getX();
	}

	private int getBlockY(FBBlockModel block)
	{
		return ((RPoint) _relativePositions.get(block)).getY();
	}

	private void positionBlock(FBBlockModel block, int x, int y)
	{
		Object obj = _relativePositions.get(block);
		((RPoint) obj).setX(x);
		((RPoint) obj).setY(y);
	}

	private void positionBlockX(FBBlockModel block, int x)
	{
		positionBlock(block, x, getBlockY(block));
	}

	private void positionBlockY(FBBlockModel block, int y)
	{
		positionBlock(block, getBlockX(block), y);
	}

	public int getBottomOffset()
	{
		return _bottomOffset;
	}

	public int getLeftOffset()
	{
		return _leftOffset;
	}

	public int getRightOffset()
	{
		return _rightOffset;
	}

	public int getTopOffset()
	{
		return _topOffset;
	}

	/**
	 * Moves the block to the new row and pushes all output blocks as well according to the position of
	 * the current movement. The recursion counter limits the recursive calls; when the limit is reached,
	 * false is returned.
	 */
	private boolean balMoveOpBlockY(FBBlockModel curBlock, int tNewY)
	{
		boolean success = true;
		int tDeltaY = tNewY - getBlockY(curBlock);

		// A zero move ends the recursion chain as a success and resets the depth counter for the
		// next top-level call.
		if (tDeltaY == 0)
		{
			iRecursionCounter = 0;
			return true;
		}

		boolean tMovingDown = true;
		if (tDeltaY < 0)
		{
			tMovingDown = false;
		}
		// ////////////////////////////////////////////////// Input/Output
		// Blocks
		int tInputRow = getBlockX(curBlock);
		int tOutputRow = tInputRow;
		if (FBBlockUtils.hasInputBlock(curBlock))
		{
			tInputRow--;
		}
		if (FBBlockUtils.hasOutputBlock(curBlock))
		{
			tOutputRow++;
		}
		// //////////////////////////////////////////////////

		int tTargetY = getBlockY(curBlock);
		int tStartY = tTargetY;

		int tStepY;
		if (tMovingDown)
		{
			tStepY = tStartY + FBBlockUtils.getNumRows(curBlock);
		}
		else
		{
			tStepY = tStartY - 1;
		}
		// The counter grows with each nested call and is reset when a call completes or aborts. 20
		// nested moves without completion abort the balancing with false.
		iRecursionCounter++;
		while (tTargetY != tNewY)
		{
			// ensure not to enter to deep recursions
			if (iRecursionCounter >= 20)
			{
				iRecursionCounter = 0;
				return false;
			}
			// First move as many parallel Blocks downwards as fit on this
			// row
			// Must be done before moving the current block
			Vector aBlocks = balGetBlocks(tStepY, tInputRow, tOutputRow);
			for (int i = 0; i < aBlocks.size(); i++)
			{
				FBBlockModel tCurBlock = (FBBlockModel) aBlocks.elementAt(i);
				FBBlockModel tBlock = tCurBlock;
				int tPos;
				tPos = getBlockY(tBlock);
				if (FBBlockUtils.isInputBlock(tBlock))
				{
					// Get the first output
					tBlock = FBBlockUtils.getFirstOutput(tBlock);
					tPos = getBlockY(tBlock);
				}
				else if (FBBlockUtils.isOutputBlock(tBlock))
				{
					// Get the first Input
					tBlock = FBBlockUtils.getFirstInput(tBlock);
					// An output block fed by the block being moved is skipped, because it already
					// follows that block through positionOpBlockY.
					if (tBlock == curBlock)
					{
						continue;
					}
					tPos = getBlockY(tBlock);
				}
				if (tMovingDown)
				{
					success = balMoveOpBlockY(tBlock, tPos + 1);
					if (!success)
					{
						return false;
					}
				}
				else
				{
					success = balMoveOpBlockY(tBlock, tPos - 1);
					if (!success)
					{
						return false;
					}
				}
			}
			if (tMovingDown)
			{
				tTargetY++;
			}
			else
			{
				tTargetY--;
			}

			// The block moves one row per iteration, so the check for blocking blocks runs once
			// for every row it passes.
			positionOpBlockY(curBlock, tTargetY);

			if (tMovingDown)
			{
				tStepY++;
			}
			else
			{
				tStepY--;
			}
		}
		iRecursionCounter = 0;
		return true;
	}

	/**
	 * Gets, for each column in the given range, the first block that covers the given row.
	 */
	private Vector balGetBlocks(int ty, int tFrom, int tTo)
	{
		// At most one block per column is returned: the first one in provider order whose rows [y,
		// y + numRows) contain the row ty.
		Vector aBlocks = new Vector();
		FBBlockModel ablocks[] = _componentProvider.getBlocks();
		for (int j = tFrom; j <= tTo; j++)
		{
			for (int i = 0; i < ablocks.length; i++)
			{
				RPoint aPoint = (RPoint) _relativePositions.get(ablocks[i]);
				if ((aPoint)._x == j)
				{
					if ((aPoint._y <= ty)
							&& (aPoint._y + FBBlockUtils.getNumRows(ablocks[i]) > ty))
					{
						aBlocks.add(ablocks[i]);
						break;
					}
				}
			}
		}
		return aBlocks;
	}

	/**
	 * Grid cell of a block: _x is the column and _y is the row. Both are in grid units, not
	 * pixels. Ordering and equality compare x first and then y.
	 */
	private class RPoint implements Comparable, Cloneable
	{
		private int _x;
		private int _y;

		public RPoint()
		{
			this(0, 0);
		}

		public RPoint(int x, int y)
		{
			this._x = x;
			this._y = y;
		}

		public final int getX()
		{
			return _x;
		}

		public final int getY()
		{
			return _y;
		}

		public final void setX(int x)
		{
			_x = x;
		}

		public final void setY(int y)
		{
			_y = y;
		}

		/**
		 * Two RPoint are the same if their respective x and y coordinate are the same.
		 */
		public boolean equals(Object obj)
		{
			return compareTo(obj) == 0;
		}

		/**
		 * The x coordinate takes precedence over the y coordinate. Two RPoint objects are the same if
		 * their respective x and y coordinates are the same.
		 */
		public int compareTo(Object point)
		{
			// Column decides first and row only breaks ties. For example, [1,9] sorts before
			// [2,0].
			RPoint aPoint = (RPoint) point;
			if (aPoint.getX() > _x)
			{
				return -1;
			}
			else if (aPoint.getX() < _x)
			{
				return 1;
			}

			if (aPoint.getY() > _y)
			{
				return -1;
			}
			else if (aPoint.getY() < _y)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Row-major order: the row decides first and the column only breaks ties.
		 */
		public int compareToXOrder(Object point)
		{
			RPoint aPoint = (RPoint) point;
			if (aPoint.getY() > _y)
			{
				return -1;
			}
			else if (aPoint.getY() < _y)
			{
				return 1;
			}

			if (aPoint.getX() > _x)
			{
				return -1;
			}
			else if (aPoint.getX() < _x)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}

		/**
		 * Reverse column order: the higher column comes first, then the lower row. For example,
		 * [3,5] sorts before [3,6] and [3,6] before [2,0].
		 */
		public int compareToTopRightBottomLeft(RPoint point)
		{

			if (point.getX() < this._x)
			{
				return -1;
			}
			else if (point.getX() > this._x)
			{
				return 1;
			}

			if (point.getY() > this._y)
			{
				return -1;
			}
			else if (point.getY() < this._y)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}

		public String toString()
		{
			return "[" + _x + "," + _y + "]";
		}

		/**
		 * The clone gets its own coordinates, so a saved layout does not change when the live
		 * RPoint objects are later repositioned.
		 */
		public Object clone()
		{
			RPoint aPoint = null;
			try
			{
				aPoint = (RPoint) super.clone();
				aPoint.setX(_x);
				aPoint.setY(_y);
			}
			catch (CloneNotSupportedException e)
			{
				System.out.print("<FBLayoutManager.java> : <RPoint.clone()> : "
						+ "CloneNotSupportedException: " + e);
				System.out.println();
			}
			return aPoint;
		}

	}

}
