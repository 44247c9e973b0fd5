/*
 * Defines the abstract SWT composite that shows one section of a workspace page as a grid of
 * cells, and handles input and painting for it. Mouse events drive selection: a left-button drag
 * makes a rubber-band selection, a plain click selects a cell, and a double-click inserts an
 * element into an empty cell. Drag-and-drop events and the context menu go to the unused cell
 * under the pointer. A row span of 2 is built by moving the lower cell into a hidden composite,
 * and undone by moving it back into its place in child order. Painting is double-buffered by
 * BlockSectionPainter, which draws cell backgrounds, the connection lines from paintLinesAndPoints
 * and annotation lines. Subclasses supply loading, the popup menu listener and the column count.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.palette.BlockTransfer;
import com.dravera.ie.common.palette.MacroTransfer;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.swtworkspace.LineDrawingUtils;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorPaintListener;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUILogicBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.pagemodel.PageModel;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.pas.platform.linedrawing.PilzPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.DropTarget;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.DropTargetListener;
import org.eclipse.swt.dnd.FileTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.internal.win32.OS;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.Marker;
import org.slf4j.MarkerFactory;

public abstract class ABlockSection extends ACellComposite implements
		IBlockSection, DropTargetListener, ControlListener {

	/**
	 * Hidden composite on its own Shell, created once by createDoubleBlock; it holds the lower
	 * cells hidden by a row span of 2 until resetRowSpans moves them back, and cleanup disposes
	 * its shell.
	 */
	protected Composite _storeComp;

	/**
	 * Created in initPopupMenu and filled by the subclass menu listener; cleanup empties and
	 * disposes it.
	 */
	public MenuManager _popupMenuMgr;

	public AWorkspaceManager _manager;

	/**
	 * Every cell of this section; most methods cast each entry to GUIBlock, and
	 * getBlockIgnoreMotionControl reads it by a row-major index, so entries must be GUIBlocks in
	 * grid order.
	 */
	public ArrayList<GUICell> _cells;

	/**
	 * Set on every mouse-up to the event position, so it holds where the last button, of any kind,
	 * was released.
	 */
	public Point _rightClickPoint;

	/**
	 * May be null; setIOBlockLocked then does nothing.
	 */
	private final AWorkspace _workspace;

	private static final Logger logger = LoggerFactory.getLogger(ABlockSection.class);

	public ABlockSection(Composite parent, int columns,
			final AWorkspaceManager manager, AWorkspace workspace) {
		// Fields are set before any listener is added, because the listeners read _cells and
		// _manager.
		super(parent, SWT.NONE, manager);

		this._manager = manager;
		this._workspace = workspace;
		_cells = new ArrayList<GUICell>();

		// INHERIT_FORCE makes child cells paint with this section's white background.
		setBackgroundMode(SWT.INHERIT_FORCE);
		setBackground(ColorFactory.WHITE());
		// Registered so that controlResized repaints the section; cleanup removes it again.
		addControlListener(this);

		// When we double-clicked on a block...
		addListener(SWT.MouseDoubleClick, new Listener() {
			public void handleEvent(Event e) {
				// Picks the first unused cell that contains the click and is still a child of this
				// section; cells parked in _storeComp fail the parent check. It runs the insert
				// action for that cell, then stops.
				Iterator<GUICell> cellsIt = _cells.iterator();
				Point currentlyClickedPoint = new Point(e.x, e.y);

				while (cellsIt.hasNext()) {
					GUICell currCell = cellsIt.next();
					// It's *this* block on *this* section that was double clicked
					if (!currCell.isUsed()) {
						if (currCell.getBounds().contains(currentlyClickedPoint)) {
							if (currCell.getParent() == ABlockSection.this) {
								// Insert an element in this cell
								_manager.getModelManager().getActionFactory()
										.getInsertElementAction(currCell).run();
								return;
							}
						}
					}
				}
			}
		});

		// The painter draws into an offscreen image; see BlockSectionPainter.
		addPaintListener(new BlockSectionPainter(this));

		initSWTDragAndDrop();
		initPopupMenu();
	}

	/**
	 * Ensure that dropTargetListener is notified
	 * 
	 * @param event
	 */
	public void dragEnter(DropTargetEvent event) {
	}

	/**
	 * Ensure dropTargetListener is notified
	 * 
	 * @param event
	 */
	public void dragLeave(DropTargetEvent event) {
	}

	/**
	 * Ensure dropTargetListener is notified
	 * 
	 * @param event
	 */
	public void dragOperationChanged(DropTargetEvent event) {
	}

	/**
	 * Create the rubberband drawer
	 * 
	 * @param e
	 */
	public void mouseDown(MouseEvent e) {
		// Only the left button starts a selection. A Tracker rectangle opens at the cursor, and a
		// zero-size result counts as a click rather than a drag.
		if (e.button == 1) {
			// Get state of multiple selection
			int stateMask = 0;
			// Ctrl counts only when it is the sole modifier held; any other combination leaves
			// stateMask at 0, which makes a new selection.
			if (e.stateMask == SWT.CTRL || e.stateMask == SWT.CTRL) {
				stateMask = SWT.CTRL;
			}

			Composite pageComposite = _manager.getCurrentWorkspace()
					.getPageComposite();

			// The tracker belongs to the page composite, so the rectangle it returns is in page
			// coordinates, not in this section's coordinates.
			final Tracker tracker = new Tracker(pageComposite, SWT.RESIZE
					| SWT.DOUBLE_BUFFERED);

			tracker.addListener(SWT.Resize, new Listener() {
				public void handleEvent(Event event) {
					// GetMessagePos packs the cursor's screen position as x in the low 16 bits and
					// y in the high 16 bits. The casts to short keep negative coordinates; for
					// example 0x00C80064 gives x=100 and y=200, which checkForScroll uses to
					// scroll while the rubber band reaches an edge.
					int params = OS.GetMessagePos();
					_manager.checkForScroll((short) (params & 0xFFFF),
							(short) (params >> 16));
				}
			});

			Point location = pageComposite.toControl(Display.getCurrent()
					.getCursorLocation());

			Rectangle rect = new Rectangle(location.x, location.y, 0, 0);

			tracker.setRectangles(new Rectangle[] { rect });
			// open() blocks until the user releases or cancels, and returns false on cancel.
			if (tracker.open()) {
				rect = tracker.getRectangles()[0];
				// If we just clicked on a (empty) block then we'll count this
				// op and a selection
				if (rect.height == 0 && rect.width == 0) {
					if (e.getSource() instanceof GUICell) {
						GUICell cell = (GUICell) e.getSource();
						ArrayList<GUICell> cells = new ArrayList<GUICell>();
						cells.add(cell);
						_manager.getSelectionController().select(cells, 0);
						tracker.dispose();
						return;
					}else if (stateMask != SWT.CTRL) {
						GUICell cell = getCellAtPoint(new Point(e.x, e.y));
						if (null != cell) {
							if (!cell.isUsed()) {
								_manager.getSelectionController().select(cell);
								tracker.dispose();
								return;
							}
						}
					}
				}
				_manager.getSelectionController().processRubberBandSelection(
						rect, stateMask);
				tracker.dispose();
			}
			// Also disposes the tracker when open() returns false.
			if (null != tracker && !tracker.isDisposed()) {
				tracker.dispose();
			}
		}
	}

	protected abstract void load(PageModel model);

	/**
	 * Runs for every button, so the value is not tied to right clicks only.
	 */
	public void mouseUp(MouseEvent e) {
		_rightClickPoint = new Point(e.x, e.y);
	}

	/**
	 * Each cell is marked unused before disposal, and the list is cleared afterwards so that no
	 * disposed cell stays reachable.
	 */
	public void removeAll() {
		GUIBlock currBlock = null;
		int numChildren = _cells.size();
		for (int i = 0; i < numChildren; i++) {
			currBlock = (GUIBlock) _cells.get(i);
			currBlock.setUsed(false);
			currBlock.dispose();

		}
		_cells.clear();
	}

	/**
	 * redraw() only queues a paint, and update() forces it to run now, children first and then the
	 * section. The disposed check matters because controlResized calls this through asyncExec,
	 * which can run after disposal.
	 */
	final void repaintAll() {
		if (isDisposed()) {
			return;
		}

		redraw();
		Control[] children = getChildren();
		for (Control child : children) {
			child.redraw();
			child.update();
		}

		update();
	}

	public abstract void reload(PageModel model);

	/**
	 * The order matters: the popup menu goes first, then this resize listener, then the hidden
	 * shell (which takes _storeComp and any cells parked there with it), then the superclass.
	 */
	protected void cleanup() {
		if (_popupMenuMgr != null) {
			_popupMenuMgr.removeAll();
			_popupMenuMgr.dispose();
		}

		removeControlListener(this);

		if (_storeComp != null) {
			_storeComp.getShell().dispose();
			_storeComp = null;
		}

		super.cleanup();
	}

	/**
	 * Updates blocks with actual scale.
	 */
	protected void updateWithScale(double scale) {
		Iterator<GUICell> it = _cells.iterator();
		while (it.hasNext()) {
			GUICell cell = it.next();
			cell.updateWithZoomScale(scale);
		}

		setFocus();
	}

	/**
	 * Tests every cell, used or not, against the pixel rectangle and returns the matches in list
	 * order in a new list.
	 */
	public List<GUIBlock> getIntersectingBlocks(Rectangle rect) {
		Vector<GUIBlock> intersectingBlocks = new Vector<GUIBlock>();

		GUIBlock blockTest = null;
		int count = getCells().size();
		for (int i = 0; i < count; i++) {
			blockTest = (GUIBlock) getCells().get(i);
			if (rect.intersects(blockTest.toRectangle())) {
				intersectingBlocks.add(blockTest);
			}
		}

		return intersectingBlocks;
	}

	public InputConnector getInputConnector(int x, int y, int number) {
		// Assumes that a block exists at these grid coordinates.
		return getBlock(x, y).getInputConnector(number);
	}

	public OutputConnector getOutputConnector(int x, int y, int number) {
		return getBlock(x, y).getOutputConnector(number);
	}

	/**
	 * x and y are grid coordinates, not pixels, with columns counted from 1, so x of 0 gives null.
	 * The search is linear, returns the first match and still finds cells parked in _storeComp,
	 * because they stay in _cells.
	 */
	public GUIBlock getBlock(int x, int y) {
		if (x == 0) {
			return null;
		}
		Iterator<GUICell> it = _cells.iterator();
		GUICell theCell = null;
		while (it.hasNext()) {
			theCell = it.next();
			if ((theCell.getGridX() == x) && (theCell.getGridY() == y))
				return (GUIBlock) theCell;
		}
		return null;
	}

	private GUIBlock getBlockIgnoreMotionControl(int gridX, int gridY) {

		// Reads the cell straight from its list index instead of searching: index = gridY *
		// columns + gridX - 1, with rows counted from 0 and columns from 1. For example, gridX 3
		// and gridY 2 on a 10-column page give index 22. The column count comes from the page that
		// contains the coordinates.
		int pageNumber = _manager.getModelManager().getPageNumberForGUICoords(
				gridX, gridY);
		int numRows = gridY;
		int numCols = _manager.getModelManager().getColumnCountOfPage(
				pageNumber);

		int blockNumber = (numRows * numCols) + gridX - 1;

		return (GUIBlock) getCells().get(blockNumber);
	}

	public void setIOBlockLocked(int gridX, int gridY, boolean locked) {
		if (_workspace != null) {
			// The block is looked up on the whole workspace, not in this section's cells.
			GUIBlock workspaceBlock = _workspace.getGUIBlock(gridX, gridY);
			if (workspaceBlock != null) {
				workspaceBlock.setLockedByCopyModule(locked);
			}
		}
	}

	public void clearAll() {
		GUIBlock currBlock = null;
		// The superclass runs first. Then resetRowSpans brings every hidden lower cell back, so
		// the loop resets all cells, the restored ones included; resetRowSpans does not change the
		// size of _cells, so the count stays valid.
		super.clearAll();

		int count = getCells().size();
		resetRowSpans();
		for (int i = 0; i < count; i++) {
			currBlock = (GUIBlock) getCells().get(i);
			currBlock.setType(null);
			currBlock.setLockedByCopyModule(false);
			currBlock.setSelected(false);
		}
	}

	public void createDoubleBlock(GUIBlock block) {
		// The upper block spans two rows, and the cell below it leaves the layout by moving into
		// the hidden composite. The Shell behind that composite is created once and reused.
		// Calling layout() then moves the remaining cells into place. This needs a row below the
		// block.
		block.setRowSpan(2);
		GUIBlock lowerBlock = getBlockIgnoreMotionControl(block.getGridX(),
				block.getGridY() + 1);
		if (_storeComp == null) {
			_storeComp = new Composite(new Shell(getShell().getDisplay()),
					SWT.NONE);
		}

		lowerBlock.setParent(_storeComp);

		block.getParent().layout();

	}

	private void initPopupMenu() {

		// The menu is created empty; the subclass listener fills it each time it is about to show.
		_popupMenuMgr = new MenuManager();
		Menu menu = _popupMenuMgr.createContextMenu(this);
		_popupMenuMgr.addMenuListener(getPopupMenuListener());
		setMenu(menu);
	}

	protected abstract IMenuListener getPopupMenuListener();

	/**
	 * Undoes each row span of 2 and puts the hidden lower cell back at its place in child order.
	 * An anchor is the cell before that place in reading order: (x-1, y+1), or for column 1 the
	 * last column of row y. For example, a block at (3,2) has its lower cell at (3,3) and the
	 * anchor (2,3), while a block at (1,2) uses the anchor (numColumns, 2).
	 */
	protected void resetRowSpans() {
		GUIBlock currBlock = null;
		GUIBlock lastBlock = null;
		int count = getCells().size();

		int x = 0, y = 0;
		int lastX = 0, lastY = 0;
		for (int i = 0; i < count; i++) {
			currBlock = (GUIBlock) getCells().get(i);
			if (currBlock.getRowSpan() == 2) {
				currBlock.setRowSpan(1);

				x = currBlock.getGridX();
				y = currBlock.getGridY();
				if (x > 1) {
					lastX = x - 1;
					lastY = y + 1;
				} else {
					lastX = getNumColumns();
					lastY = y;
				}

				lastBlock = getBlock(lastX, lastY);
				// Every child after the anchor is moved aside, so the lower cell, reparented next,
				// lands right after the anchor, and the moved children follow it in their old
				// order.
				Composite store = removeBlocksTemp(lastBlock);

				// Relies on _storeComp having been created by createDoubleBlock; the lower cell is
				// the one at column x, row y+1.
				Control[] cntrls = _storeComp.getChildren();
				int size = cntrls.length;
				GUIBlock blk = null;
				for (int k = 0; k < size; k++) {
					blk = (GUIBlock) cntrls[k];
					if ((blk.getGridX() == x) && (blk.getGridY() == y + 1)) {
						blk.setParent(this);
					}
				}

				addBlocksTemp(store);
			}
		}
	}

	protected abstract int getNumColumns();

	/**
	 * Moves every child after the given control into a new composite on this shell; the control
	 * itself stays. If the control is null or not a child, nothing moves and an empty composite is
	 * returned.
	 */
	private Composite removeBlocksTemp(Control control) {
		Control[] children = getChildren();
		Composite store = new Composite(getShell(), SWT.NONE);
		boolean found = false;

		int length = children.length;
		for (int i = 0; i < length; i++) {
			if (found) {
				children[i].setParent(store);
			} else {
				if (children[i] == control) {
					found = true;
				}
			}
		}

		return store;
	}

	/**
	 * Moves the children back in their stored order, which puts them after any control reparented
	 * in the meantime, then disposes the empty temporary composite.
	 */
	private void addBlocksTemp(Composite store) {
		Control[] children = store.getChildren();
		for (Control currControl : children) {
			currControl.setParent(this);
		}

		store.dispose();
	}

	/**
	 * Gets the blocks at position 'point' that match the isUsed() requirement.
	 */
	public GUIBlock getBlockPointed(boolean isUsed, Point point) {
		GUIBlock block = null;
		Rectangle bounds = null;
		int count = getCells().size();

		for (int i = 0; i < count; i++) {
			block = (GUIBlock) getCells().get(i);
			if (block.isUsed() != isUsed) {
				continue;
			}
			bounds = block.toRectangle();

			// Take account the offset of the input connectors
			if (isUsed && block instanceof GUILogicBlock) {
				bounds.x = bounds.x - 5;
				bounds.width = bounds.width + 10;
			}
			if (bounds.contains(point)) {
				return block;
			}
		}

		return null;
	}

	/**
	 * Returns the list itself, not a copy, so changes made through it act on this section
	 * directly.
	 */
	public List<GUICell> getCells() {
		return _cells;
	}

	/**
	 * Tags powerflow-related log output so that logging configuration can filter it.
	 */
	protected final static Marker POWERFLOW_MARKER = MarkerFactory.getMarker("POWERFLOW_MARKER");

	public void paintLinesAndPoints(GC imageGC, LineDrawingUtils ldUtils,
			int parentPaddingSize, boolean secondTry) {
		
		// Draws the connections in two passes: the first draws unselected lines, the second draws
		// selected lines over them. Router points are workspace-wide, so x is shifted by
		// parentPaddingSize and y by this section's top. When routing throws or returns nothing,
		// the method asks for a line recalculation and repaints once with secondTry set; a second
		// failure just returns.
		logger.trace("Offset==" + parentPaddingSize + ",   Retry==" + secondTry);

		ConnectionSet connections = ldUtils.getConnections();
		logger.debug(connections == null ? "null" : connections.dump());
		
		if (connections == null) {
			return;
		}

		Color color = ColorFactory.BLACK();
		Rectangle bounds = this.getBounds();
		final int myYOffset = bounds.y;

		Connection currConnection = null;

		Iterator<Connection> connectionIterator = connections.getConnections()
				.iterator();

		// If powerflow is running, give a different output
		boolean ppfOn = PowerflowManager.instance().isProjectPowerflowRunning()
				|| PowerflowManager.instance().isMacroPowerflowRunning()
				|| PilzStateManager.getSoleInstance().getState(
						"DEBUG_MODE").getState();
		
		while (connectionIterator.hasNext()) {
			currConnection = connectionIterator.next();
		
			if ((currConnection == null)
					|| (currConnection.getInputConnector() == null)
					|| currConnection.getInputConnector().isDisposed()) {
				continue;
			}

			logger.debug(POWERFLOW_MARKER, currConnection.toString()+", HIGH? "+(currConnection.getActiveValue()==1?"Y":"N"));

			GUICell parent = (GUICell) currConnection
					.getInputConnector().getParent();
			// For a negated input, the router is queried at an x moved left by 6 pixels times the
			// zoom, truncated. At zoom 1.5 that is 9 pixels; at 0.75 it is 4.
			final int inputConnOffset = (int) (6.0 * ZoomManager.getInstance()
					.getZoom());
			Point pInputConnector = currConnection.getEndPoint();
			int endX = pInputConnector.x;
			if (parent.hasInputNegation()) {
				endX -= inputConnOffset;
			}

			List<PilzPoint> connectionPoints = null;
			try {
				// The watch marker is drawn only while powerflow or debug colouring is on, before
				// the route is fetched.
				if(ppfOn)drawWatchListMarkerAtOutputConnector(imageGC, parentPaddingSize, parent, currConnection);
				
				connectionPoints = ldUtils.getRouter()
						.getConnectionForTargetAnchor(endX
								, currConnection.getEndPoint().y);
			} catch (RuntimeException e) {
				logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
				if(!secondTry){
					_manager.fireLineRecalculation();
					paintLinesAndPoints(imageGC, ldUtils, parentPaddingSize, true);
				}
				return;
			}

			if (connectionPoints == null) {
				if(!secondTry) {
					_manager.fireLineRecalculation();
					paintLinesAndPoints(imageGC, ldUtils, parentPaddingSize, true);
				}
				return;
			}
			// Selected connections are skipped here, so the second pass can draw them on top of
			// all the others.
			if (currConnection.isSelected()) {
				continue;
			}
			// Flattens the points into x,y pairs for drawPolyline. For example, the router point
			// (250,140) with padding 50 and a section top of 40 becomes (200,100).
			int[] pointArray = new int[connectionPoints.size() * 2];
			int index = 0;
			
			for (PilzPoint point : connectionPoints) {
				pointArray[index++] = (point.x - parentPaddingSize);
				pointArray[index++] = (point.y - myYOffset);
			}

			// The style is chosen in this order: loop element, then numeric (powerflow), then high
			// (powerflow). An undefined value of -1 keeps the constructor defaults of black, width
			// 1 and solid.
			LineDrawingStyle style = new LineDrawingStyle(this);
			
			if (currConnection.isLoopElement()) {
				style.setLineWidth(2);
				style.setColor(ColorFactory.RED());
				logger.debug("Offset==" + parentPaddingSize + ",   Retry==" + secondTry);
			} else if (currConnection.isNumericConnection() && ppfOn) {
				if ( currConnection.getActiveValue() == 1) {
					style.setLineWidth(3).setColor(ColorFactory.NUMERIC_VALID_LINE());
				} else {
					style.setLineWidth(3).setColor(ColorFactory.NUMERIC_INVALID_LINE());
				}
			} else if (currConnection.getActiveValue() == 1 && ppfOn ) {
				logger.trace(POWERFLOW_MARKER,"powerflow value is high for {}",currConnection);
				logger.debug(POWERFLOW_MARKER,"line is high");
				style.setLineWidth(2)
					.setColor(ColorFactory.COLOUR_HIGH_CONNECTION());
			} else if (currConnection.getActiveValue() == -1) {
				logger.trace(POWERFLOW_MARKER,"powerflow value is undefined for {}",currConnection);
				// No Color
			} else {
				logger.trace(POWERFLOW_MARKER,"powerflow value is not high for {}",currConnection);
				style.setLineWidth(1)
					.setColor(ColorFactory.BLACK());
			}
			
			if (currConnection.isVirtual()) {
				style.setLineStyle(SWT.LINE_DASH);
			}

			imageGC.setLineWidth(style.getLineWidth());
			imageGC.setLineStyle(style.getLineStyle());
			imageGC.setForeground(style.getColor());
			imageGC.drawPolyline(pointArray);
			
			
			// Standard connections get a second grey dash-dot-dot stroke over the same path, still
			// at the width the style set.
			if(currConnection.isStandard()){
				imageGC.setForeground(ColorFactory.GRAY());
				imageGC.setLineStyle(SWT.LINE_DASHDOTDOT);
				imageGC.drawPolyline(pointArray);			
			}
			
			// Numeric connections get a third stroke of width 3. Under powerflow it is dashed with
			// CUSTOM_LINE_DASH, 9 pixels on and 19 off, and coloured by validity; otherwise it is
			// solid black.
			if (currConnection.isNumericConnection()) {
				Color colNumericConnection;
				if( ppfOn ){
					if ( currConnection.getActiveValue() == 1) {
						colNumericConnection = ColorFactory.NUMERIC_VALID_DASH();
						imageGC.setLineDash(CUSTOM_LINE_DASH);
					} else {
						colNumericConnection = ColorFactory.NUMERIC_INVALID_DASH();
						imageGC.setLineDash(CUSTOM_LINE_DASH);
					}
				}else{
					colNumericConnection = ColorFactory.BLACK();
					imageGC.setLineStyle(SWT.LINE_SOLID);
				}
				
				imageGC.setForeground(colNumericConnection);
				imageGC.setLineWidth(3);
				imageGC.drawPolyline(pointArray);
			}

			
			// The end anchor is computed again in the same way to look up the junction points of
			// this target.
			GUICell parent2 = (GUICell) currConnection
					.getInputConnector().getParent();
			final int inputConnOffset2 = (int) (6.0 * ZoomManager.getInstance()
					.getZoom());
			Point pInputConnector2 = currConnection.getEndPoint();
			int endX2 = pInputConnector2.x;
			if (parent2.hasInputNegation()) {
				endX2 -= inputConnOffset2;
			}
			

			List<PilzPoint> splitPoints = ldUtils.getRouter()
					.getSplitForTargetAnchor(endX2,
							currConnection.getEndPoint().y);
			
			if (splitPoints == null) {
				return;
			}
			
			Color oldBackground = imageGC.getBackground();
			// Each junction gets a 4x4 dot in the line colour, centred on the point; the previous
			// background is restored after the dots.
			for (PilzPoint point : splitPoints) {
				imageGC.setBackground(style.getColor());
				imageGC.fillOval(point.x - parentPaddingSize - 2, point.y
						- myYOffset - 2, 4, 4);
			}
			imageGC.setBackground(oldBackground);
		}
		
		
		// Second pass: only selected connections are drawn, as a wide highlight with a thin line
		// inside.
		connectionIterator = connections.getConnections().iterator();
		while (connectionIterator.hasNext()) {
			currConnection = connectionIterator.next();
			if ((currConnection == null)
					|| (currConnection.getInputConnector() == null)
					|| currConnection.getInputConnector().isDisposed()) {
				continue;
			}

			
			GUICell parent = (GUICell) currConnection
					.getInputConnector().getParent();
			final int inputConnOffset = (int) (6.0 * ZoomManager.getInstance()
					.getZoom());
			Point pInputConnector = currConnection.getEndPoint();
			int endX = pInputConnector.x;
			if (parent.hasInputNegation()) {
				endX -= inputConnOffset;
			}

			List<PilzPoint> connectionPoints = ldUtils.getRouter()
					.getConnectionForTargetAnchor(endX
								, currConnection.getEndPoint().y);			
			if (!currConnection.isSelected()) {
				continue;
			}
			
			int[] pointArray = new int[connectionPoints.size() * 2];
			int index = 0;

			for (PilzPoint point : connectionPoints) {
				pointArray[index++] = (point.x - parentPaddingSize);
				pointArray[index++] = (point.y - myYOffset);
			}


			// The highlight is orange by default; under powerflow it changes for numeric lines (by
			// validity), for high loop lines (red) and for other high lines. Its width is 5 for
			// numeric lines and 3 otherwise, before the inner stroke narrows to 3 or 1.
			Color colCurrConnection = ColorFactory.ORANGE();
			if (ppfOn) {
				if (currConnection.isNumericConnection()) {
					imageGC.setLineWidth(5);
					
					if ( currConnection.getActiveValue() == 1) {
						colCurrConnection = ColorFactory.NUMERIC_VALID_DASH();
					} else {
						colCurrConnection = ColorFactory.NUMERIC_INVALID_DASH();
					}
				} else if (currConnection.isLoopElement()) {
					imageGC.setLineWidth(3);
					
					if ( currConnection.getActiveValue() == 1) {
						colCurrConnection = ColorFactory.RED();
					}
				} else {
					imageGC.setLineWidth(3);

					if ( currConnection.getActiveValue() == 1) {
						colCurrConnection = ColorFactory
								.COLOUR_HIGH_CONNECTION();
					}
				}
			} else if (currConnection.isNumericConnection()) {
				imageGC.setLineWidth(5);
			} else {
				imageGC.setLineWidth(3);
			}

			imageGC.setForeground(colCurrConnection);
			imageGC.setLineStyle(SWT.LINE_SOLID);
			imageGC.drawPolyline(pointArray);

			if (currConnection.isNumericConnection()) {
				imageGC.setLineWidth(3);
			} else {
				imageGC.setLineWidth(1);
			}

			if (currConnection.isVirtual()) {
				imageGC.setLineStyle(SWT.LINE_DASH);
			}

			// The inner stroke is black; color keeps the last inner stroke colour so that the
			// junction dots below match it.
			color = ColorFactory.BLACK();
			imageGC.setForeground(color);
			imageGC.drawPolyline(pointArray);
			logger.debug("drew line 3 in "+color);
			
			// Standard lines get grey and then black dash-dot-dot over the inner stroke. Numeric
			// lines under powerflow instead get a solid width-3 stroke in their validity colour.
			if(currConnection.isStandard()){
				imageGC.setForeground(ColorFactory.GRAY());
				imageGC.drawPolyline(pointArray);
							
				imageGC.setForeground(ColorFactory.BLACK());
				
				imageGC.setLineStyle(SWT.LINE_DASHDOTDOT);
				imageGC.drawPolyline(pointArray);			
			}else if (currConnection.isNumericConnection()
					&& ppfOn) {
								
				if ( currConnection.getActiveValue() == 1) {
					color = ColorFactory.NUMERIC_VALID_LINE();
					imageGC.setForeground(color);
				} else {
					color = ColorFactory.NUMERIC_INVALID_LINE();
					imageGC.setForeground(color);
				}
				imageGC.setLineStyle(SWT.LINE_SOLID);
				imageGC.setLineWidth(3);
				imageGC.drawPolyline(pointArray);
			}

			List<PilzPoint> splitPoints = ldUtils.getRouter()
					.getSplitForTargetAnchor(endX,
							currConnection.getEndPoint().y);

			if (splitPoints == null) {
				return;
			}

			int[] pointArrayCircle = new int[splitPoints.size() * 2];
			int index_circle = 0;

			Color oldBackground = imageGC.getBackground();
			if (currConnection.isSelected()) {
				// Selected junction dots are 6x6, drawn from 2 pixels before the point.
				for (PilzPoint point : splitPoints) {
					imageGC.setBackground(color);
					imageGC.fillOval(point.x - parentPaddingSize - 2, point.y
							- myYOffset - 2, 6, 6);
				}
			}
			imageGC.setBackground(oldBackground);
		}

	}
	
	private void drawWatchListMarkerAtOutputConnector(GC imageGC, int parentPaddingSize,
			GUICell parent, Connection currConnection) {
		// Draws the watch icon and number beside the output start of a connection, but only in
		// debug mode or for analog device programs, only when the output has a watch number and
		// only when the source block is not an InputBlock2. The y position is converted to its
		// virtual value before the lookup. For example, at scale 1 with the start at (300,120) and
		// padding 50, x is 253; the 22x22 icon goes at (249,100) and the number at (253,122).
		final int XOFFSET = -4;
		final int YOFFSET = -20;
		final int ICONWIDTH = 22;
		final int ICONHEIGHT = 22;
		final int SPACER = 3;
		
		ProgramInterface currProgram = null;
		currProgram = MiddlewareHolder.getMiddleware().getProject()
				.getCurrentProgram();
	
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE")
				.getState() || currProgram.isAnalogDeviceProgram()) {

			WatchListManager manager = null;
			manager = currProgram.getWatchListManager();
			TableBlock2 block = currConnection.getOutputConnector()
					.getGUICell().getType().getController().getBlock();

			if (manager != null) {
				GridPosition pos = block.getPosition();
				pos.setYPos(block.getBlockManager().getVirtualYPosition(
						pos.getXPos(),
						pos.getYPos()));

				Integer number = manager.getWatchNumber(block.getPageNumber(), pos,
						currConnection.getOutputConnector().getIndex());
				if ((null!=number) && !(block instanceof InputBlock2)) {
					
					int x = currConnection.getStartPoint().x - parentPaddingSize + SPACER;
					int y = currConnection.getStartPoint().y;
					Font oldFont = imageGC.getFont();
					Color oldForeground = imageGC.getForeground();
					Font font = parent.getUserTextFont();
					imageGC.setFont(font);
					imageGC.setForeground(ColorFactory.BLACK());
					Rectangle rect = WatchListManager.getWatchIcon().getBounds();
					imageGC.drawImage(WatchListManager.getWatchIcon(), rect.x, rect.y,
							rect.width, rect.height, x + XOFFSET,
							(int) (y + (YOFFSET * parent.getScale())),
							(int) (ICONWIDTH * parent.getScale()),
							(int) (ICONHEIGHT * parent.getScale()));
					imageGC.drawString(number+"", x, y+2, true);
					
					// The previous font and foreground are restored, so later drawing on this GC
					// is not affected.
					imageGC.setFont(oldFont);
					font.dispose();
					imageGC.setForeground(oldForeground);
				}
			}
		}
	}
	
	/**
	 * Holds the dashed line patterns.
	 */
	public static final int[] CUSTOM_LINE_DASH = new int[] { 9, 19 };

	/**
	 * Double-buffers each paint: the whole section is drawn into an image that is copied to the
	 * screen in one step. The order is background fill, unused cells, connection lines, then
	 * annotation lines. The image and GC are created and disposed on every paint.
	 */
	static class BlockSectionPainter implements PaintListener {
		final ABlockSection section;

		BlockSectionPainter(ABlockSection section) {
			this.section = section;
		}

		public void paintControl(PaintEvent e) {
			Image imageSection = new Image(section.getDisplay(), section
					.getSize().x, section.getSize().y);
			GC imageGC = new GC(imageSection);

			imageGC.setBackground(e.gc.getBackground());
			imageGC.setForeground(e.gc.getForeground());
			imageGC.setFont(e.gc.getFont());

			Rectangle bounds = imageSection.getBounds();
			imageGC.fillRectangle(0, 0, bounds.width + 1, bounds.height + 1);

			imageGC.setAdvanced(true);
			imageGC.setAntialias(SWT.ON);

			double zoom = ZoomManager.getInstance().getZoom();

			for (GUIBlock blk : section.getBlocks()) {
				if (!blk.isUsed()) {
					int x = blk.getBounds().x;
					int y = blk.getBounds().y;
					int h = blk.getBounds().height;
					int w = blk.getBounds().width;
					int r = (int) (15 * zoom);

					// Unused cells are filled with the grid colour only while the grid is visible.
					if (section._manager.isGridVisible()) {
						imageGC.setBackground(ColorFactory
								.COLOUR_UNUSED_CELL_BACKGROUND());
						imageGC.setForeground(ColorFactory
								.COLOUR_UNUSED_CELL_BACKGROUND());
						imageGC.fillRectangle(x, y, w, h);
					}

					if (blk.isSelected()) {
						// The selection outline is inset by 4 pixels times the zoom. For example,
						// at zoom 1 a cell at (0,0) sized 80x60 gets a dotted rectangle at (4,4)
						// sized 72x52.
						int o = (int) (4 * zoom);
						int x2 = x + o;
						int y2 = y + o;
						int h2 = h - (2 * o);
						int w2 = w - (2 * o);
						int r2 = r - o;
						imageGC.setForeground(ColorFactory.BLUE());
						imageGC.setLineStyle(SWT.LINE_DOT);
						imageGC.setLineWidth(2);

						imageGC.drawRectangle(x2, y2, w2, h2);
						imageGC.setForeground(ColorFactory.GRAY());
						imageGC.setLineStyle(SWT.LINE_SOLID);
						imageGC.setLineWidth(1);
					}
				}
			}

			LineDrawingUtils ldUtils = section._manager.getCurrentWorkspace()
					.getLineDrawingUtils();

			// The input section width is the x offset that maps workspace points into this
			// section.
			int paddingSize = section._manager.getCurrentWorkspace()
					.getInputSection().getBounds().width;
			section.paintLinesAndPoints(imageGC, ldUtils, paddingSize, false);
			for (GUIBlock blk : section.getBlocks()) {
				// Connects the centre of each annotated used block to the centre of its note
				// viewer with a dash-dot-dot line.
				if (blk.isUsed() && blk.showAnnotation()) {
					GUIBlockType type = (GUIBlockType) blk.getType();
					imageGC.setForeground(ColorFactory.BLACK());
					imageGC.setLineStyle(SWT.LINE_DASHDOTDOT);
					imageGC.setLineWidth(1);
					imageGC.drawLine((blk.getLocation().x + (blk.getBounds().width / 2)),
							(blk.getLocation().y + (blk.getBounds().height / 2)),
							(type.getNoteViewer().getLocation().x + (type.getNoteViewer()
									.getSize().x / 2)),
							(type.getNoteViewer().getLocation().y + (type.getNoteViewer()
									.getSize().y / 2)));
				}
			}

			e.gc.drawImage(imageSection, 0, 0);
			imageGC.dispose();
			imageSection.dispose();
		}
	}

	@Override
	public void dragOver(DropTargetEvent e) {
		// A file drag is accepted as a copy only while offline and while project powerflow is
		// stopped. Any other drag goes to the unused cell of this section under the pointer.
		if (FileTransfer.getInstance().isSupportedType(e.currentDataType)
				&& !OnlineManager.getInstance().isOnline()
				&& !PowerflowManager.instance().isProjectPowerflowRunning()) {
			e.detail = DND.DROP_COPY;
			return;
		}

		Iterator<GUICell> cellsIt = _cells.iterator();
		// Drop event coordinates are in display coordinates, so they are converted to this
		// section's coordinates before testing the cells.
		Point currentlyDroppedPoint = toControl(new Point(e.x, e.y));
		GUICell currCell = null;

		while (cellsIt.hasNext()) {
			currCell = cellsIt.next();
			if (currCell instanceof GUIBlock) {
				// It's *this* block on *this* section that was hovered over
				if (!currCell.isUsed()
						&& currCell.getBounds().contains(currentlyDroppedPoint)) {
					if (currCell.getParent() == this) {
						// Modify the operation to match the BlockTransfer
						// rules
						((GUIBlock) currCell).dragOperationChanged(e);
						return;
					}
				}
			}
			// Each cell before a match resets detail to DROP_NONE, so the drag stays refused
			// unless a later cell claims it; an empty list leaves detail as it arrived.
			e.detail = DND.DROP_NONE;
		}
	}

	public void drop(DropTargetEvent e) {

		// Passes the drop to the unused cell of this section under the pointer; with no such cell,
		// nothing happens here. The frame listener added in initSWTDragAndDrop receives the event
		// as well.
		Iterator<GUICell> cellsIt = _cells.iterator();
		Point currentlyDroppedPoint = toControl(new Point(e.x, e.y));
		GUICell currCell = null;

		while (cellsIt.hasNext()) {
			currCell = cellsIt.next();
			if (currCell instanceof GUIBlock) {
				// Dropped onto *this* block on *this* section
				if (!currCell.isUsed()
						&& currCell.getBounds().contains(currentlyDroppedPoint)) {
					if (currCell.getParent() == this) {
						((GUIBlock) currCell).drop(e);
						return;
					}
				}
			}
		}
	}

	public void dropAccept(DropTargetEvent e) {

		// Uses the same cell lookup as drop, so the cell that accepts the drop is also the one
		// that receives it.
		Iterator<GUICell> cellsIt = _cells.iterator();
		Point currentlyDroppedPoint = toControl(new Point(e.x, e.y));
		GUICell currCell = null;

		while (cellsIt.hasNext()) {
			currCell = cellsIt.next();
			if (currCell instanceof GUIBlock) {
				// It's *this* block on *this* section that was dropped on
				if (!currCell.isUsed()
						&& currCell.getBounds().contains(currentlyDroppedPoint)) {
					if (currCell.getParent() == this) {
						((GUIBlock) currCell).dropAccept(e);
						return;
					}
				}
			}
		}
	}

	public List<GUIBlock> getBlocks() {
		// Builds a new list on every call, casting each cell to GUIBlock.
		List<GUIBlock> blocks = new ArrayList<GUIBlock>();
		for (GUICell cell : _cells) {
			blocks.add((GUIBlock) cell);
		}
		return blocks;
	}

	@Override
	public void controlMoved(ControlEvent e) {

	}

	public void controlResized(ControlEvent e) {
		//Since we are on resize (and window maximize), always repaint
		if (!_manager.getZooming()) // but not when zooming
			getDisplay().asyncExec(new Runnable() {
					public void run() {
						repaintAll();
					}
				});
	}

	protected void initSWTDragAndDrop() {
		// Accepts moves and copies of blocks, macros and files. Two listeners get each event: this
		// section and the frame's shared listener.
		DropTarget target = new DropTarget(this, DND.DROP_MOVE | DND.DROP_COPY);
		BlockTransfer transferBlock = BlockTransfer.getInstance();
		MacroTransfer transferMacro = MacroTransfer.getInstance();
		FileTransfer transferFile = FileTransfer.getInstance();

		target.setTransfer(new Transfer[] {transferBlock, transferMacro, transferFile});
		target
				.addDropListener((DropTargetListener) this);
		target.addDropListener((MPNOZFrame.getInstance())
				.getDropTargetListener());
	}

	public void addPaintListener(
			final InputConnectorPaintListener connectorPaintListener) {
		// The cast requires the listener to implement PaintListener too; otherwise it throws
		// ClassCastException.
		this.addPaintListener((PaintListener) connectorPaintListener);
	}

	public void removePaintListener(
			final InputConnectorPaintListener connectorPaintListener) {
		this.removePaintListener((PaintListener) connectorPaintListener);
	}

	/**
	 * Mutable line style for one connection, with defaults of black, width 1 and solid. Each
	 * setter returns this, so calls can be chained.
	 */
	static class LineDrawingStyle {
		private Color color;
		private int lineWidth;
		private int lineStyle;
		final ABlockSection section;

		LineDrawingStyle(ABlockSection section) {
			this.section = section;
			this.color = ColorFactory.BLACK();
			this.lineWidth = 1;
			this.lineStyle = SWT.LINE_SOLID;
		}

		public Color getColor() {
			return this.color;
		}

		public LineDrawingStyle setColor(Color color) {
			this.color = color;
			return this;
		}

		public int getLineWidth() {
			return this.lineWidth;
		}

		public LineDrawingStyle setLineWidth(int lineWidth) {
			this.lineWidth = lineWidth;
			return this;
		}

		public int getLineStyle() {
			return this.lineStyle;
		}

		public LineDrawingStyle setLineStyle(int lineStyle) {
			this.lineStyle = lineStyle;
			return this;
		}
	}

}
