package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.IWorkspaceManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.workspace.IPNOZWorkspaceConstants;
import com.dravera.ie.mpnoz.gui.workspace.IScrollPane;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpace;
import com.dravera.ie.mpnoz.gui.workspace.IWorkSpaceUtils;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.events.LineRecalculationEvent;
import com.dravera.ie.mpnoz.gui.workspace.events.LineRecalculationListener;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class for workspaces made of an input section, a block section and an output section.
 */
public abstract class AWorkspace implements IPNOZWorkspaceConstants, IScrollPane, IWorkSpace,
		LineRecalculationListener, DisposeListener
{

	/**
	 * Instance logger, so a subclass's messages are still logged under this class's name.
	 */
	private final Logger logger = LoggerFactory.getLogger(AWorkspace.class);
	/** Used to decide whether line drawing operations should be performed */
	protected boolean _allowLineDrawing = true;
	/** Utility class responsible for drawing lines and arrows between blocks */
	protected LineDrawingUtils _lineDrawingUtils;
	/** The workspace itself */
	protected AWorkspaceComposite _workspace;
	/** Which holds the Workspace composite (containing the three sections) */
	public ScrolledComposite _scroller;
	/** The workspace manager */
	protected IWorkspaceManager _manager;
	/**
	 * Last known active value of each connection, used to detect changes of the power flow
	 */
	private final HashMap<Connection, Integer> map = new HashMap<Connection, Integer>();
	private ProgramInterface _program;

	/**
	 * Line requests that arrive while the flag is off are dropped, not queued; setupNewScale turns
	 * it off while the sizes change.
	 */
	@Override
	public void lineRecalculationRequest(final LineRecalculationEvent event)
	{
		if (_allowLineDrawing)
		{
			// A failed routing shows a warning only when the preference holds "true" in any letter
			// case. A missing or other value parses as false, so the dialog stays closed.
			if (!_lineDrawingUtils.processLddaAlgo())
			{
				// check if dialog should be displayed or not
				final String dispMessage = PNOZOptions.getInstance().getPreferenceValue(
						"OPTIONS_dispLineDrawErrMsg");
				if (Boolean.parseBoolean(dispMessage))
				{
					AppController.getInstance().openToggleInfoDialog(
							"OPTIONS_dispLineDrawErrMsg",
							MPNOZResourceManager.instance().getResourceString("Line_drawing_error"),
							SWT.ICON_WARNING, SWT.OK);
				}
			}
		}
	}

	/**
	 * Collects block, input and output connectors in that order into a new list; empty sections
	 * add nothing.
	 */
	public List<Connector> getAllConnectorsOnPage()
	{
		final List<Connector> listConnectors = new ArrayList<Connector>();

		for (final GUICell block : _workspace.getBlockSection().getCells())
		{
			listConnectors.addAll(block.getAllConnectors());
		}

		for (final GUICell block : _workspace.getInputSection().getCells())
		{
			listConnectors.addAll(block.getAllConnectors());
		}

		for (final GUICell block : _workspace.getOutputSection().getCells())
		{
			listConnectors.addAll(block.getAllConnectors());
		}

		return listConnectors;
	}

	/**
	 * Only the block section is redrawn here; input and output tags are left as they are.
	 */
	public void redrawBlocks()
	{
		_workspace.getBlockSection().redrawBlocks();
	}

	public AWorkspaceComposite getWorkspace()
	{
		return _workspace;
	}

	/**
	 * Grid coordinates, not pixels. The result is cast to GUIBlock, so the block section must hold
	 * only GUIBlock cells.
	 */
	public GUIBlock getGUIBlock(final int x, final int y)
	{
		return (GUIBlock) _workspace.getBlockSection().getBlock(x, y);
	}

	public abstract GUICell getGUICell(int x, int y);

	public LineDrawingUtils getLineDrawingUtils()
	{
		return _lineDrawingUtils;
	}

	/**
	 * Redraws the blocks in the workspace and their labels.
	 */
	public void processRedraw()
	{
		// Used blocks are laid out before every cell is redrawn. The final update paints at once
		// instead of waiting for the event loop.
		_workspace.redraw();
		for (final GUICell block : _workspace.getBlockSection().getCells())
		{
			if (block.isUsed())
			{
				block.layout();
			}
			block.redraw();
		}
		_workspace.update();
	}

	/**
	 * Applies a new scale and redraws the entire composite.
	 * 
	 * @param scale The currently set scale
	 */
	public void setupNewScale(final double scale)
	{
		// do not draw any lines now..
		this._allowLineDrawing = false;

		// must set up all scaling values prior to recalculating dimensions of
		// composite
		_workspace.updateSectionScaled(scale);

		// recompute the new size for the scrolled composite
		final Point requiredSize = _workspace.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		// The scroller's minimum size must follow the new preferred size, or the scroll bars keep
		// the old zoom's range.
		_scroller.setMinWidth(requiredSize.x);
		_scroller.setMinHeight(requiredSize.y);
		_scroller.update();

		// Turned back on before the block section is redrawn, so that repaint can route the lines
		// at the new scale.
		this._allowLineDrawing = true;

		// force-make the workspace negotiate their paint listeners now,
		// if line drawings need to be done, they get done now as well

		_workspace.getBlockSection().redraw();
	}

	public void redrawBlockSpace()
	{
		_workspace.redrawBlockspace();
	}

	public ScrolledComposite getScrollComposite()
	{
		return _scroller;
	}

	public AWorkspaceComposite getWorkspaceComposite()
	{
		return _workspace;
	}

	/**
	 * Returns the first block whose rectangle holds the point, or null if none does. A point on
	 * the lower half of a two-row block returns the block one grid row below, which may itself be
	 * null.
	 */
	public GUIBlock getBlockAtLocation(final Point ptReal)
	{
		final int blockCount = _workspace.getBlockSection().getCells().size();
		GUIBlock candidate = null;
		GUIBlock block = null;

		for (int blockIndex = 0; blockIndex < blockCount; blockIndex++)
		{
			block = (GUIBlock) _workspace.getBlockSection().getCells().get(blockIndex);
			if (block.toRectangle().contains(ptReal))
			{
				// on the lower half of a double-height block, the block of the row below is meant
				if (block.getRowSpan() == 2 && !block.isPointOnUpperHalf(ptReal))
				{
					return getGUIBlock(block.getGridX(), 1 + block.getGridY());
				}
				else
				{
					candidate = block;
					break;
				}
			}
		} // end for

		return candidate;
	}

	/**
	 * Returns the cell on the workspace from where an input needs to be picked.
	 * 
	 * @param ptReal the intersection of the cursor in real-space
	 * @param sourceTag the cell whose connection is being undertaken
	 * @return a GUICell if present at the given location, null otherwise
	 */
	public GUICell getCellAtLocation(final Point ptReal, final GUICell sourceTag)
	{
		// Search order is block, input, output; the first hit wins. Blocks count only if still
		// parented by the block section, and tags only if visible.
		final int blockCount = _workspace.getBlockSection().getCells().size();
		final int inputCount = _workspace.getInputSection().getCells().size();
		final int outputCount = _workspace.getOutputSection().getCells().size();

		GUICell candidate = null;

		// traverse the workspace for all the different sections
		GUICell guiCell = null;
		for (int blockIndex = 0; blockIndex < blockCount; blockIndex++)
		{
			guiCell = _workspace.getBlockSection().getCells().get(blockIndex);
			if (guiCell.getParent() == _workspace.getBlockSection() && guiCell.toRectangle().contains(ptReal))
			{
				return guiCell;
			}
		}
		for (int i = 0; i < inputCount; i++)
		{
			guiCell = _workspace.getInputSection().getCells().get(i);
			if (guiCell.isVisible() && guiCell.toRectangle().contains(ptReal))
			{
				return guiCell;
			}
		}
		for (int i = 0; i < outputCount; i++)
		{
			guiCell = _workspace.getOutputSection().getCells().get(i);
			if (guiCell.isVisible() && guiCell.toRectangle().contains(ptReal))
			{
				return guiCell;
			}
		}

		// check if Drag operation is being done on a 2X block
		if (sourceTag instanceof GUIBlock && ((GUIBlock) sourceTag).getRowSpan() == 2)
		{
			// Fallback when dragging a two-row block: each target rectangle is stretched to the
			// source height minus one target height. For example, a 210-pixel source and 100-pixel
			// cells give delta 10, so each target becomes 110 high.
			final Rectangle srcBounds = sourceTag.toRectangle();
			Rectangle destBounds;
			int delta; // source height minus two cell heights
			for (int blockIndex = 0; blockIndex < blockCount; blockIndex++)
			{
				guiCell = _workspace.getBlockSection().getCells().get(blockIndex);
				destBounds = guiCell.toRectangle();
				delta = srcBounds.height - 2 * destBounds.height;
				destBounds.height += delta;
				if (destBounds.contains(ptReal))
				{
					return guiCell;
				}
			}

		}
		return candidate;
	}

	/**
	 * Abstract method which must be defined by subclasses
	 * 
	 * @return the number of columns on the currently visible page
	 */
	public abstract int getNumColumnsOnCurrentPage();

	/**
	 * Utility method to hide some of the details of the workspace composites
	 * 
	 * @return the parent-most composite for the three sections of the workspace
	 */
	public Composite getPageComposite()
	{
		return _workspace.getPageComposite();
	}

	/**
	 * Forces all the cells of the three sections to be redrawn.
	 */
	@Override
	public void refreshDisplay()
	{
		// The stack trace is built only when trace is on, since it costs more than the redraws.
		if (logger.isTraceEnabled())
		{
			logger.trace(this.getClass().getSimpleName() + "\n"
					+ MPNOZUtil.stackTraceStartingFromSwtAction(2));
		}
		for (final GUICell block : _workspace.getBlockSection().getCells())
		{
			block.redraw();
		}
		for (final GUICell block : _workspace.getInputSection().getCells())
		{
			block.redraw();
		}
		for (final GUICell block : _workspace.getOutputSection().getCells())
		{
			block.redraw();
		}
	}

	/**
	 * Clears the three sections of the workspace and all the connections.
	 */
	public void clearAll()
	{
		// Connections are cleared after the sections, so lines no longer point at cells that are
		// emptied.
		_workspace.getBlockSection().clearAll();
		_workspace.getInputSection().clearAll();
		_workspace.getOutputSection().clearAll();
		_lineDrawingUtils.clearConnections();
	}

	/**
	 * Removes everything from the three sections of the workspace.
	 */
	public void removeAll()
	{
		// Unlike clearAll, the connection set is left as it is.
		_workspace.getBlockSection().removeAll();
		_workspace.getInputSection().removeAll();
		_workspace.getOutputSection().removeAll();
	}

	/**
	 * @param rect the rectangle to check
	 * @return a list of blocks that intersect the supplied rectangle.
	 */
	public List<GUIBlock> getIntersectingBlocks(final Rectangle rect)
	{
		return _workspace.getBlockSection().getIntersectingBlocks(rect);
	}

	/**
	 * Sets the read-only mode of the three sections of the workspace.
	 * 
	 * @param set true for read-only
	 */
	public void setReadOnly(final boolean set)
	{
		_workspace.getInputSection().setReadOnly(set);
		_workspace.getBlockSection().setReadOnly(set);
		_workspace.getOutputSection().setReadOnly(set);
	}

	/**
	 * @return the block section
	 */
	public ICellComposite getBlockSection()
	{
		return _workspace.getBlockSection();
	}

	/**
	 * @return the input section
	 */
	public ICellComposite getInputSection()
	{
		return _workspace.getInputSection();
	}

	/**
	 * @return the output section
	 */
	public ICellComposite getOutputSection()
	{
		return _workspace.getOutputSection();
	}

	/**
	 * Returns a reference to the input tag at the position ptReal
	 * 
	 * @param ptReal the ref of the Point in the Workspace
	 * @return a reference to the input tag at ptReal (real, not scaled coordinates)
	 */
	public GUITag getInputTagPointed(final boolean clickedLeft, final Point ptReal)
	{
		// A tag matches only when its used state equals clickedLeft, so passing false finds unused
		// tags. The first match is returned.
		final int inputSectionCount = _workspace.getInputSection().getCells().size();
		GUITag inputTag = null;

		// traverse all the input tags
		for (int i = 0; i < inputSectionCount; i++)
		{
			inputTag = (GUITag) _workspace.getInputSection().getCells().get(i);
			if (inputTag.isUsed() == clickedLeft && inputTag.toRectangle().contains(ptReal))
			{
				return inputTag;
			}
		}
		return null;
	}

	/**
	 * @param excludeInput
	 * @param point
	 * @return the GUIConnector pointed to the user, if present at all.
	 */
	public Connector getConnector(final boolean excludeInput, final Point point)
	{
		// With excludeInput set, points on the input section yield null. The block section is
		// tested before the tag sections.
		Connector foundConnector = null;
		// a point outside the split pane yields no connector
		if (excludeInput)
		{
			if (isPointOnSplitPane(point))
			{
				if (isPointOnBlockSection(point))
				{
					// clicked point is in the block section
					final GUIBlock foundBlock = getBlockPointed(true, point);
					if (foundBlock != null)
					{
						foundConnector = getConnectorPointed(foundBlock, point);
					}
				}
				else if (isPointOnOutputSection(point))
				{
					// clicked point is in the output section
					final GUITag foundTag = getOutputTagPointed(true, point);
					if (foundTag != null)
					{
						foundConnector = getConnectorPointed(foundTag, point);
					}
				}
			}
		} // 0. no exclusion...
		else
		{
			if (isPointOnSplitPane(point))
			{
				if (isPointOnBlockSection(point))
				{
					// clicked point is in the block section
					final GUIBlock foundBlock = getBlockPointed(true, point);
					if (foundBlock != null)
					{
						foundConnector = getConnectorPointed(foundBlock, point);
					}
				}
				else if (isPointOnInputSection(point))
				{
					// clicked point is in the input section
					final GUITag foundTag = getInputTagPointed(true, point);
					if (foundTag != null)
					{
						foundConnector = getConnectorPointed(foundTag, point);
					}
				}
				else if (isPointOnOutputSection(point))
				{
					// clicked point is in the output section
					final GUITag foundTag = getOutputTagPointed(true, point);
					if (foundTag != null)
					{
						foundConnector = getConnectorPointed(foundTag, point);
					}
				}
			}
		}
		return foundConnector;
	}

	public GUIBlock getBlockPointed(final boolean clickedLeft, final Point ptReal)
	{
		return _workspace.getBlockSection().getBlockPointed(clickedLeft, ptReal);

	}

	private boolean isPointOnSplitPane(final Point point)
	{
		// The rectangle starts at 0,0, so the point must be in the workspace composite's own
		// coordinates.
		return new Rectangle(0, 0, _workspace.getSize().x, _workspace.getSize().y).contains(point);
	}

	/**
	 * @param point point to be checked
	 * @return true if point is located in input section
	 */
	private boolean isPointOnInputSection(final Point point)
	{
		return _workspace.getInputSection().getBoundariesOnWorkspace().contains(point);
	}

	/**
	 * @param point point to be checked
	 * @return true if point is located in block section
	 */
	public boolean isPointOnBlockSection(final Point point)
	{
		return _workspace.getBlockSection().getBoundariesOnWorkspace().contains(point);
	}

	/**
	 * @param point point to be checked
	 * @return true if point is located in output section
	 */
	private boolean isPointOnOutputSection(final Point point)
	{
		return _workspace.getOutputSection().getBoundariesOnWorkspace().contains(point);
	}

	/**
	 * @param cell underlying cell which need to be checked
	 * @param point point where cell was clicked by user
	 * @return the connector of the cell at the given point
	 */
	private Connector getConnectorPointed(final GUICell cell, final Point point)
	{
		return cell.getConnectorPointed(point);
	}

	/**
	 * Returns a reference to the output tag at the position ptReal
	 * 
	 * @param ptReal the ref of the Point in the Workspace
	 * @return a reference to the output tag at ptReal (real, not scaled coordinates)
	 */
	public GUITag getOutputTagPointed(final boolean outLabel, final Point ptReal)
	{
		final int outputSectionCount = _workspace.getOutputSection().getCells().size();
		GUITag outputTag = null;

		// traverse all the output tags
		for (int i = 0; i < outputSectionCount; i++)
		{
			outputTag = (GUITag) _workspace.getOutputSection().getCells().get(i);
			if (outputTag.isUsed() == outLabel && outputTag.toRectangle().contains(ptReal))
			{
				return outputTag;
			}
		}
		return null;
	}

	/**
	 * Removes all connection references of this workspace.
	 */
	protected void removeItems()
	{
		// May run before _lineDrawingUtils is assigned, hence the null check.
		if (_lineDrawingUtils != null)
		{
			// remove all connections
			this._lineDrawingUtils.clearConnections();
		}

	}

	@Override
	public void widgetDisposed(final DisposeEvent e)
	{
		// Deregistering stops the manager from sending line requests to a disposed workspace.
		this.removeItems();
		if (_manager != null)
		{
			_manager.removeLineRecalculationListener(this);
		}
	}

	@Override
	public void removeConnection(final com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection connection)
	{
		((GUICell) connection.getInputConnector().getParent()).processDeleteConnection(connection.getInputConnector());
	}

	public void notifyKeyPressed(final KeyEvent keyEvent)
	{
		_workspace.notifyKeyPressed(keyEvent);
	}

	/**
	 * srcSection 0 takes the source from the input section; any other value takes it from the
	 * block section. If either connector is not found, nothing is wired and nothing is reported.
	 */
	public void connect(final int srcSection, final int srcBlockX, final int srcBlockY, final int destBlockX,
			final int destBlockY, final int destConnectorIndex)
	{
		logger.debug(String.format(
				"srcBlockX:%d srcBlockY:%d srcConnectorIndex:%d destBlockX:%d destBlockY:%d destConnectorIndex:%d",
				srcSection, srcBlockX, srcBlockY, destBlockX, destBlockY, destConnectorIndex));
		OutputConnector outConn = null;
		InputConnector inConn = null;

		if (srcSection == 0)
		{ // 0 is inputSection
			outConn = _workspace.getInputSection().getOutputConnector(srcSection, srcBlockX, srcBlockY);
		}
		else
		{
			outConn = ((IBlockSection) _workspace.getBlockSection())
					.getOutputConnector(srcSection, srcBlockX, srcBlockY);
		}

		final int outputColumnXCoord = getOutputColumnXCoord();
		if (outConn != null)
		{
			logger.debug("out: " + outConn.dump());

			// find if the destination is an output tag or a block
			if (destBlockX == outputColumnXCoord)
			{
				// output tag
				inConn = _workspace.getOutputSection().getInputConnector(destBlockX, destBlockY, destConnectorIndex);
			}
			else
			{
				// block
				inConn = _workspace.getBlockSection().getInputConnector(destBlockX, destBlockY, destConnectorIndex);
			}

			// make wire..
			if (inConn != null)
			{
				logger.debug("in: " + inConn.dump());
				// Both ends are linked and then registered, so the set used for line drawing sees
				// every wire made here.
				outConn.connectTo(inConn);
				inConn.connectTo(outConn);
				// register in the set of connections..
				_lineDrawingUtils.getConnections().addConnection(
						new com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection(outConn, inConn));
			}
		}
	}

	public abstract int getOutputColumnXCoord();

	@Override
	public void scrollToCell(final int gridX, final int gridY, final boolean cellStartsAtZero)
	{
		final GUICell cell = this.getGUICell(gridX, gridY);
		if (cell != null)
		{
			final Rectangle cellBounds = cell.getBounds();
			// Bounds are relative to the parent; checkForScroll gets them in display coordinates.
			// An unknown cell causes no scrolling.
			final Point cellLocAbs = cell.getParent().toDisplay(cellBounds.x, cellBounds.y);
			cellBounds.x = cellLocAbs.x;
			cellBounds.y = cellLocAbs.y;
			_manager.checkForScroll(cellBounds);
		}
	}

	/**
	 * Returns a reference to the cell that overlaps most with the supplied Rectangle.
	 * 
	 * @param relativeRect
	 * @param checkAbove When set to true, we check for the cell that is shown above
	 * @return can be null if the browsed sections don't contain any.
	 */
	public GUICell getCellWithOverlap(final Rectangle relativeRect, final boolean checkAbove)
	{

		final int blockCount = _workspace.getBlockSection().getCells().size();
		final int inputCount = _workspace.getInputSection().getCells().size();
		final int outputCount = _workspace.getOutputSection().getCells().size();
		// init the variables that we need
		GUICell guiCell = null;
		GUICell foundCell = null;
		// Starts at zero area and uses a strict comparison, so an equal overlap never replaces an
		// earlier find. Block cells therefore win ties over tags.
		Rectangle overlapCell = new Rectangle(0, 0, 0, 0);
		Rectangle cellRect;
		Rectangle tmpRect;
		boolean inBlockSection = false;

		// traverse the workspace for all the different sections
		for (int blockIndex = 0; blockIndex < blockCount; blockIndex++)
		{
			guiCell = _workspace.getBlockSection().getCells().get(blockIndex);
			cellRect = guiCell.toRectangle();
			if (cellRect.intersects(relativeRect))
			{
				tmpRect = cellRect.intersection(relativeRect);
				if (tmpRect.width * tmpRect.height > overlapCell.width * overlapCell.height)
				{
					foundCell = guiCell;
					overlapCell = tmpRect;
					inBlockSection = true;
				}
			}
		}
		for (int i = 0; i < inputCount; i++)
		{
			guiCell = _workspace.getInputSection().getCells().get(i);
			cellRect = guiCell.toRectangle();
			if (cellRect.intersects(relativeRect))
			{
				tmpRect = cellRect.intersection(relativeRect);
				if (tmpRect.width * tmpRect.height > overlapCell.width * overlapCell.height)
				{
					foundCell = guiCell;
					overlapCell = tmpRect;
					inBlockSection = false;
				}
			}
		}
		for (int i = 0; i < outputCount; i++)
		{
			guiCell = _workspace.getOutputSection().getCells().get(i);
			cellRect = guiCell.toRectangle();
			if (cellRect.intersects(relativeRect))
			{
				tmpRect = cellRect.intersection(relativeRect);
				if (tmpRect.width * tmpRect.height > overlapCell.width * overlapCell.height)
				{
					foundCell = guiCell;
					overlapCell = tmpRect;
					inBlockSection = false;
				}
			}
		}

		// Only for block-section hits: the block above is returned when the rectangle covers more
		// than half its height. For example, with 100-pixel cells, an overlap of 51 picks it and
		// 50 does not.
		if (checkAbove && inBlockSection)
		{
			// determine if the drop is occurring on the lower side of the block
			if (foundCell != null && foundCell.getGridY() > 0)
			{
				final GUICell aboveBlock = _workspace.getBlockSection().getBlock(foundCell.getGridX(),
						foundCell.getGridY() - 1);
				if (aboveBlock != null)
				{
					tmpRect = aboveBlock.toRectangle();
					if (tmpRect.intersects(relativeRect))
					{
						if (tmpRect.intersection(relativeRect).height > tmpRect.height / 2)
						{
							return aboveBlock;
						}
					}
				}
			}

		}

		return foundCell;
	}

	/**
	 * Checks the connection data for modified active values and repaints the block section if any changed.
	 */
	@Override
	public void paintPowerFlow()
	{

		// Reads the connections of the manager's current workspace, which need not be this
		// instance.
		ConnectionSet connSet;

		// Retrieve the connection set
		try
		{
			if (_manager == null)
			{
				logger.error("AWorkspace::_manager is null");
				return;
			}
			connSet = _manager.getCurrentWorkspace().getLineDrawingUtils().getConnectionsData();
		}
		catch (final NullPointerException e)
		{
			throw e;
		}
		final int size = connSet.getSize();

		// this boolean variable represents a flag, it is set to true
		// if the active value of at least one connection changes
		boolean update = false;

		// Traverses the connection set and look for connection
		// that changed their active values
		for (int index = 0; index < size; index++)
		{

			final Connection conn = connSet.getConnection(index);

			if (conn != null)
			{

				// Retrieves the active value of the current connection
				final int activeValue = conn.getActiveValue();

				// Looks for a corresponding value in the map
				if (map.get(conn) == null || map.get(conn).intValue() != activeValue)
				{
					map.put(conn, new Integer(activeValue));
					update = true;
				}
			}
		}

		// Checks if the flag has value true to repaint
		if (update)
		{
			repaintSplitPanel();
		}
	}

	/**
	 * Repaints the block section and its unused cells
	 */
	@Override
	public void repaintSplitPanel()
	{
		// Used cells are not redrawn individually, only unused ones plus the section; update
		// forces the paint at once.
		final ICellComposite section = _workspace.getBlockSection();
		section.redraw();
		for (final GUICell cell : section.getCells())
		{
			if (!cell.isUsed())
			{
				cell.redraw();
			}
		}
		section.update();
	}

	public abstract void close();

	/**
	 * @return the drawn connection from output out of the block at texp to input in of the block
	 *         at toTexp, or null
	 */
	public abstract Connection getConnection(GridPosition texp, GridPosition toTexp, int out, int in, int outSumOut);

	public abstract IScrollPane getScrollPane();

	public abstract IWorkSpaceUtils getWorkSpaceUtils();

	/** Repaints the visible part of the workspace. */
	public abstract void repaintViewPort();

	/**
	 * @return the program interface
	 */
	public ProgramInterface getProgramInterface()
	{
		return _program;
	}

	public void setProgramInterface(ProgramInterface pdmm)
	{
		this._program = pdmm;
	}

}
