/*
 * Provides the abstract SWT canvas for one grid cell of the workspace, which is either empty or
 * holds an element, and routes mouse, drag, paint, popup-menu and keyboard events for it. Each
 * cell keeps a fixed grid column and row, a used flag and a type object whose controller carries
 * the block model, and setUsed(false) drops that type and disposes the child controls. Mouse
 * presses go to the workspace manager's selection controller. Drags pass from dragDetected through
 * createMoveTracker to completeMouseMove, which hands the move to MenuActions.handleMove or to the
 * subclass's move. Subclasses supply painting, scaling, cloning and connector lookup, and shared
 * flags such as EMPTY_CELL_SELECTED, LEVEL_2 and LEVEL_3 are read and written through the single
 * PilzStateManager instance.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.base.MoreObjects;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.common.ConnectionInfo;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowDataCallback;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataCallback;
import com.dravera.ie.mpnoz.gui.simulation.SimulationDataModel;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockActivationAction;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockRectangle;
import com.dravera.ie.mpnoz.gui.swtworkspace.MultipleSelectionActionController;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZSelectionController;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ICellComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.ToolTipUtilities;
import com.dravera.ie.mpnoz.gui.workspace.IPNOZWorkspaceConstants;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.DragDetectEvent;
import org.eclipse.swt.events.DragDetectListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Tracker;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The cell registers itself in the constructor as its own drag, mouse, mouse-track and paint
 * listener, so subclasses get this event routing and only fill in the abstract hooks.
 */
public abstract class GUICell extends Canvas implements PowerflowDataCallback
		,SimulationDataCallback
		,IPNOZWorkspaceConstants
		,Cloneable
		,DragDetectListener
		,MouseListener
		,MouseTrackListener
		,PaintListener {

	final static private Logger logger = LoggerFactory
			.getLogger(GUICell.class);
	/**
	 * Grid row and column are fixed at construction; equals compares only these two, so two cells
	 * at the same grid position count as equal whatever their type or state.
	 */
	final int _gridY;
	final int _gridX;
	/**
	 * True when the cell holds an element; it decides painting, tooltips, mouse routing and which
	 * selection flag setSelected raises.
	 */
	private boolean _used;
	/**
	 * Zoom factor, 1.0 until a subclass changes it; paintSelectionLine insets its frame by
	 * (int)(scale * 4) pixels.
	 */
	protected double _scale = 1.0;
	protected AWorkspaceManager _wmngr;
	/**
	 * Starts as an empty 0,0,0,0 rectangle and is handed out through getGestureRectange.
	 */
	private final Rectangle _moveRectangle;
	protected boolean _selected = false;
	private boolean _isRO = false;
	/**
	 * Element type of a used cell; it is null for an empty cell, which makes getTypeCode return -1
	 * and canMove return false.
	 */
	GUICellType _type;
	protected final PilzStateManager _stateMgr = PilzStateManager.getSoleInstance();

	public GUICellType getType() {
		return this._type;
	}

	public Image initConnector(final int index) {
		return null;
	}

	/**
	 * The cast fails with a ClassCastException for any IGUICellType that is not a GUICellType.
	 */
	public void setType(final IGUICellType type) {
		this._type = (GUICellType) type;
	}

	public int getTypeCode() {
		return this._type != null ? this._type.getTypeCode() : -1;
	}

	public AWorkspaceManager getWorkspaceManager() {
		return this._wmngr;
	}

	public boolean hasInputNegation() {
		boolean hasNegation = false;
		return hasNegation;
	}

	public boolean hasOutputNegation() {
		return false;
	}

	public boolean isSelected() {
		return this._selected;
	}

	/**
	 * Publishes two mutually exclusive flags from the current used state: a selected empty cell
	 * sets EMPTY_CELL_SELECTED true and USED_CELL_SELECTED false, and deselecting sets both false.
	 * When both the selection and the used state change, call setUsed first so the flags read the
	 * new value.
	 */
	public void setSelected(boolean b) {
		this._selected = b;
		_stateMgr.getState("EMPTY_CELL_SELECTED").setState(isSelected() && !isUsed());
		_stateMgr.getState("USED_CELL_SELECTED").setState(isSelected() && isUsed());
	}

	public boolean isRO() {
		return this._isRO;
	}

	public void setRO(boolean isRO) {
		this._isRO = isRO;
	}

	protected GUICell(final Composite parent,
			final AWorkspaceManager wmngr,
			final int height,
			final int posX,
			final int posY) {
		// The canvas is built with no style bits; the workspace manager is stored right after,
		// before any listener that reads it is registered.
		super(parent, SWT.NONE);

		// Set parent variables:
		this._wmngr = wmngr;

		// Set class variables:
		this._gridX = posX;
		this._gridY = posY;
		this._moveRectangle = new Rectangle(0, 0, 0, 0);

		// Set accessibility name:
		super.setData("name", "GWT_cell_" + posX + "_" + posY);

		// Add listeners:
		super.addDragDetectListener(this);
		// The cell listens to its own events, so the handlers below run for clicks on the cell's
		// own surface.
		super.addMouseListener(this);
		super.addMouseTrackListener(this);
		super.addPaintListener(this);
		// The dispose listener calls disposeItems, which frees the popup menu built at the end of
		// this constructor.
		super.addDisposeListener(new CustomDisposeListener());
		super.addFocusListener(new GUICellFocusListener(this));

		// Create the popup menu:
		this.initPopupMenu();
	}

	public int getGridX() {
		return this._gridX;
	}

	public int getGridY() {
		return this._gridY;
	}

	/**
	 * Returns the bounds in page-composite coordinates, or null once disposed; a 60x40 cell whose
	 * ancestors add up to an offset of (120, 80) yields (120, 80, 60, 40).
	 */
	public Rectangle toRectangle() {
		Rectangle rect = null;
		if (!isDisposed()) {
			Point loc = getTopLeftCornerPointOnWorkspace();
			Point size = getSize();
			rect = new Rectangle(loc.x, loc.y, size.x, size.y);
		}
		return rect;
	}

	boolean isDragging = false;

	/**
	 * In online mode with the ONLINE flag set, a click only selects. Otherwise a left click on an
	 * empty cell goes to the parent composite. A left click on a used cell selects it only if it
	 * is not yet selected, the view counts as read-only, or Ctrl is held during a multiple
	 * selection, so a group stays intact for a following drag. Right clicks pick the selection the
	 * context menu acts on.
	 */
	@Override
	public void mouseDown(final MouseEvent e) {
		PNOZSelectionController selectionController = this._wmngr
				.getSelectionController();

		if (OnlineManager.getInstance().isOnline()
				&& _stateMgr.getState("ONLINE").getState()
			) {
			selectionController.select(this);
			return;
		}

		boolean isRO = this._wmngr.isReadOnly();
		IBooleanSubject level3 = _stateMgr.getState("LEVEL_3");
		IBooleanSubject level2 = _stateMgr.getState("LEVEL_2");

		// A writable PNOZmulti workspace is still treated as read-only while the LEVEL_3 or
		// LEVEL_2 flag is set.
		if (!isRO
				&& this._wmngr.getCurrentWorkspace() instanceof PNOZmultiWorkspace
				&& (level3.getState() || level2.getState())
				) {
			isRO = true;
		}

		if (e.button == 1 && !this._used) {
			ICellComposite parent = (ICellComposite) getParent();
			parent.mouseDown(e);
			// The parent takes focus so it, not this empty cell, gets the following key events.
			this.getParent().forceFocus();
			return;
		}

		if (e.button == 1 && this._used) {
			boolean isCellInList = selectionController.getSelectedBlocks()
					.contains(this);
			// stateMask must equal SWT.CTRL exactly, so Ctrl together with Shift does not take
			// this branch.
			if (!isCellInList || isRO
					|| (selectionController.isMultipleSelection()
							&& e.stateMask == SWT.CTRL)) {
				selectionController.select(this, e.stateMask);
			}
		} else if (e.button != 1) {
			// Right-clicking a used cell within a group selection keeps the group,
			// so the context menu applies to the entire group
			if (selectionController.getSelectedBlocks().size() <= 1) {
				selectionController.select(this);
			} else if (selectionController.getSelectedBlocks().size() > 1
					&& !this._used) {
				selectionController.select(this);
			} else {
				// Unlike the select calls above, this branch leaves the group selection in place,
				// as the comment above asks.
				selectionController.setSelectedCell(this);
			}
		}

		// Moves keyboard focus to whichever cell the controller now holds as selected, skipping a
		// disposed one.
		if (selectionController.getSelectedCell() != null
				&& !selectionController.getSelectedCell().isDisposed()) {
			selectionController.getSelectedCell().forceFocus();
		}
		selectionController.selectionChanged();

	}

	/**
	 * Runs a modal SWT Tracker that shows the outline of every selected element while the user
	 * drags. A single rectangle is tracked on the display's first shell and several on the page
	 * composite. When the drag ends away from the cell, the click point is converted into cell
	 * coordinates and passed to completeMouseMove. Without real movement, a cell that was already
	 * selected is selected again with the click's modifiers, which finishes the selection that
	 * mouseDown left out.
	 */
	private void createMoveTracker(final MouseEvent e, boolean isSelected) {
		Composite workspace = this._wmngr.getCurrentWorkspace()
				.getWorkspaceComposite().getPageComposite();
		// The start point is taken in page-composite coordinates so it can be compared with the
		// end point and with toRectangle.
		Point startPoint = workspace.toControl(PNOZGUIUtil.getCursorPosition());
		Rectangle[] rectangle = MultipleSelectionActionController
				.instance().getBoundariesOnWorkspace(this);
		Tracker tracker = null;

		if (rectangle.length == 1) {
			tracker = new Tracker(getDisplay().getShells()[0], 536870922);
		} else {
			tracker = new Tracker(workspace, 536870922);
		}

		// setRectangles is skipped when the first boundary entry is null, leaving the tracker
		// without outlines.
		if (rectangle[0] != null) {
			tracker.setRectangles(rectangle);
		}

		tracker.addListener(SWT.Move, new GUICellTrackerListener(this));

		// open blocks until the mouse is released and returns false when the user cancels the
		// tracker, in which case nothing moves.
		if (tracker.open()) {
			Point endPoint = workspace.toControl(PNOZGUIUtil.getCursorPosition());

			// A move needs all three: the end point lies outside this cell, it differs from the
			// start point, and the cursor is more than 5 pixels from startPoint on at least one
			// axis.
			if (this.toRectangle().contains(endPoint) == false
					&& !(startPoint.equals(endPoint))
					&& ((Math.abs(startPoint.x
							- PNOZGUIUtil.getCursorPosition().x) <= 5) && (Math
							.abs(startPoint.y
									- PNOZGUIUtil.getCursorPosition().y) <= 5)) == false) {
				Point cursorPos = toControl(PNOZGUIUtil.getCursorPosition());
				final Control source = (Control) e.getSource();
				int xClick = e.x;
				int yClick = e.y;
				Control current = source;

				// Adds the offset of each control between the event source and this cell, turning
				// the click into this cell's coordinates; a click at (3, 2) on a child at (10, 4)
				// gives (13, 6). The source must be this cell or one of its descendants for the
				// walk to end here.
				while (current != this) {
					xClick += current.getLocation().x;
					yClick += current.getLocation().y;
					current = current.getParent();
				}

				completeMouseMove(new Point(xClick, yClick), cursorPos);
			} else if (isSelected) {
				getWorkspaceManager().getSelectionController().select(this,
						e.stateMask);
			}
		}

		// The tracker is closed and disposed whether or not a move happened.
		tracker.close();
		tracker.dispose();
	}

	/**
	 * Both points are shifted by the cell's top-left corner into workspace coordinates, and any
	 * axis that differs by more than 5 pixels counts as movement; from (12, 8) to (15, 30) the
	 * difference is 3 on x and 22 on y, so the Y axis moves. A multiple selection moves as a group
	 * through MenuActions.handleMove, anchored on this cell's index in the list. A single cell
	 * moves only onto an unused target and only if canMove allows it.
	 */
	private void completeMouseMove(final Point mousePos,
			final Point cursorPos) {
		PNOZSelectionController selectionController = this._wmngr
				.getSelectionController();
		Point topLeftCornerPoint = getTopLeftCornerPointOnWorkspace();
		Point cursorPosOnWorkspace = new Point(topLeftCornerPoint.x
				+ cursorPos.x, topLeftCornerPoint.y + cursorPos.y);
		Point mousePosOnWorkspace = new Point(topLeftCornerPoint.x
				+ mousePos.x, topLeftCornerPoint.y + mousePos.y);

		boolean moveXAxis = Math.abs(cursorPosOnWorkspace.x
				- mousePosOnWorkspace.x) > 5;
		boolean moveYAxis = Math.abs(cursorPosOnWorkspace.y
				- mousePosOnWorkspace.y) > 5;

		boolean outsideCursorSpaceTolerance = moveXAxis || moveYAxis;

		if (selectionController.isMultipleSelection()
				&& outsideCursorSpaceTolerance) {

			List<GUICell> cellList = selectionController
					.getSelectedBlocks();
			int indexOfCurrentSelectedCell = cellList.indexOf(this);

			// Passing this cell to getCellAtLocation keeps the dragged cell out of the lookup;
			// with no cell under the cursor the move is dropped.
			GUICell targetCell = this._wmngr.getCurrentWorkspace()
					.getCellAtLocation(cursorPosOnWorkspace, this);
			if (targetCell == null) {
				return;
			}
			int targetGridY = targetCell.getGridY();

			boolean ok = true;
			int size = cellList.size();
			for (int i = 0; i < size; i++) {
				GUICell cell = cellList.get(i);
				// Any selected tag with tag type 1 stops the whole group move.
				if (cell instanceof GUITag
						&& ((GUITag) cell).getTagType() == 1) {
					ok = false;
					break;
				} else {
					if (cell instanceof GUIBlock) {
						GUIBlock guiBlock = (GUIBlock) cell;
						// If the drag started in the lower half of a two-row block, the target row
						// goes up by one, so the block's top row lands one row above the cursor;
						// only the first such block is checked.
						if (guiBlock.getRowSpan() == 2
								&& guiBlock.toRectangle().contains(
										mousePosOnWorkspace)
								&& !guiBlock
										.isPointOnUpperHalf(mousePosOnWorkspace)) {
							targetGridY--;
							break;
						}
					}
				}
			}

			if (ok) {
				MenuActions.handleMove(cellList, indexOfCurrentSelectedCell,
						targetCell.getGridX(), targetGridY);
			}
		} else {
			GUICell targetCell = this._wmngr.getCurrentWorkspace()
					.getCellAtLocation(cursorPosOnWorkspace, this);
			boolean canMove = canMove(mousePosOnWorkspace,
					cursorPosOnWorkspace);

			// An empty cell or a drop at the starting point ends here; when the cursor stayed
			// within 5 pixels, nothing happens either.
			if (!canMove) {
				return;
			}

			if (outsideCursorSpaceTolerance && canMove) {
				// An occupied target shows the move/copy error instead of moving over the element
				// there.
				if (targetCell != null && targetCell.isUsed()) {
					this._wmngr.displayMoveCopyModuleError(targetCell);
				} else {
					move(cursorPosOnWorkspace);
				}
			} else if (targetCell != null && !canMove) {
				this._wmngr.displayMoveElementError(targetCell);
			}
		}
	}

	@Override
	public void mouseEnter(MouseEvent e) {
		// Only used cells show a tooltip; the base getToolTipFromBlock returns null.
		if (this._used) {
			Control source = (Control) e.getSource();
			ToolTipUtilities.displayToolTip(source, getToolTipFromBlock());
		}
	}

	@Override
	public void mouseExit(MouseEvent e) {
		ToolTipUtilities.hideToolTip();
	}

	/**
	 * Clearing the used flag unhooks the type's controller, drops the type and tooltip, and
	 * disposes all child controls such as connectors before repainting.
	 */
	public void setUsed(boolean used) {
		this._used = used;

		if (!used) {
			if (this._type != null) {
				this._type.setController(null);
			}
			this._type = null;
			this.setToolTipText(null);
			this.removeAll();
		}

		refreshDisplay();
	}

	public boolean isUsed() {
		return this._used;
	}

	/**
	 * Disposes every direct child; getChildren returns an array copy, so disposing during the loop
	 * does not skip entries.
	 */
	protected void removeAll() {
		Control[] children = getChildren();

		for (Control child : children) {
			child.dispose();
		}
	}

	public abstract void updateWithZoomScale(double scaleFactor);

	public abstract void activate();

	/**
	 * Repaints the whole viewport, but only while the cell is selected and a workspace is open.
	 */
	public void refreshDisplay() {
		if (this._selected && this._wmngr.getCurrentWorkspace() != null) {
			this._wmngr.getCurrentWorkspace().repaintViewPort();
		}
	}

	public abstract void move(Point newCoord);

	/**
	 * Runs from the dispose listener; items and the menu listener are removed before the menu
	 * manager itself is disposed.
	 */
	protected void disposeItems() {
		this._menuManager.removeAll();
		this._menuManager.removeMenuListener(this._popupMenuListener);

		if (this._popupMenuListener != null) {
			this._popupMenuListener = null;
		}

		this._menuManager.dispose();
		super.removeMouseListener(this);
		super.removeMouseTrackListener(this);
	}

	/**
	 * Turns on advanced graphics with line and text antialiasing before the subclass paints the
	 * used or empty background.
	 */
	@Override
	public void paintControl(PaintEvent e) {
		GC gc = e.gc;

		gc.setAdvanced(true);
		gc.setAntialias(SWT.ON);
		gc.setTextAntialias(SWT.ON);

		if (this._used) {
			paintBackgroundImage(gc);
		} else {
			/**
			 * We want to only paint the unused cell background if the grid should be visible
			 */
			if (this._wmngr.isGridVisible()) {
				paintUnusedCellImage(gc);
			}
		}

		/**
		 * We always paint the selection line  *
		 */
		paintSelectionLine(gc);
	}

	public abstract void paintBackgroundImage(GC graphics);

	public abstract void paintUnusedCellImage(GC graphics);

	protected void paintConnectorLine(GC gc) {
	}

	public double getScale() {
		return this._scale;
	}

	/**
	 * Draws a 2-pixel dotted blue frame inset by (int)(scale * 4); at scale 1.5 a 100x50 cell gets
	 * dim 6 and the rectangle (6, 6, 88, 38). The old line style and width are restored
	 * afterwards.
	 */
	public void paintSelectionLine(final GC graphics) {
		if (this._selected) {
			graphics.setForeground(ColorFactory.BLUE());
			int style = graphics.getLineStyle();
			int width = graphics.getLineWidth();
			graphics.setLineStyle(SWT.LINE_DOT);
			graphics.setLineWidth(2);
			int dim = (int) (_scale * 4);
			graphics.drawRectangle(dim, dim, getWidth() - dim * 2, getHeight()
					- dim * 2);
			graphics.setLineStyle(style);
			graphics.setLineWidth(width);
		}
	}

	/**
	 * These four getters read location and size relative to the parent control, not the workspace.
	 */
	public int getX() {
		return super.getLocation().x;
	}

	public int getY() {
		return super.getLocation().y;
	}

	public int getWidth() {
		return super.getSize().x;
	}

	public int getHeight() {
		return super.getSize().y;
	}

	/**
	 * A point at the cell's origin is shifted by every ancestor's location up to the page
	 * composite.
	 */
	public Point getTopLeftCornerPointOnWorkspace() {
		return convertToMultiComposite(new Point(0, 0), this);
	}

	public void connect(final Connector conn, final Point absPt) {
		this._wmngr.connect(conn, absPt);
	}

	public void connect(final Connector src, final Connector dest) {
		this._wmngr.connect(src, dest);
	}

	/**
	 * An empty cell runs the insert-element action; a used cell activates its block through the
	 * controller, if there is one, and is then selected.
	 */
	public void displayPropertyDialog() {
		if (getType() == null) {
			this._wmngr.getModelManager().getActionFactory().getInsertElementAction(this).run();
		} else {
			AbstractBlockController controller = getType().getController();
			if (controller != null) {
				BlockActivationAction blockActivate = new BlockActivationAction(controller);
				blockActivate.activateBlock();
			}
			this._wmngr.getSelectionController().select(this);
		}
	}

	public void selectConnector(final Connector conn) {
		this._wmngr.getSelectionController().select(conn);
	}

	public abstract void setToolTipTextToCell();

	public String getToolTipFromBlock() {
		return null;
	}

	public abstract Connector getConnectorPointed(final Point mousePos);

	private MenuManager _menuManager;
	private GUICellPopupMenuListener _popupMenuListener;

	private void initPopupMenu() {
		this._menuManager = new MenuManager();
		this._menuManager.setRemoveAllWhenShown(true);
		this._popupMenuListener = new GUICellPopupMenuListener(this);
		this._menuManager.addMenuListener(this._popupMenuListener);
		setMenu(this._menuManager.createContextMenu(this));
	}

	public MenuManager getMenuManager() {
		return this._menuManager;
	}

	public abstract void debugRender(final SimulationDataModel dModel);

	/**
	 * Builds "b_<page>_<x>_<y>"; page 2 with grid position (3, 5) gives "b_2_3_5".
	 */
	public String getDebugURL() {
		int x = getGridX();
		int y = getGridY();
		int page = this._wmngr.getCurrentPageNumber();

		StringBuffer sb = new StringBuffer("b").append('_').append(page).append(
				'_').append(x).append('_').append(y);
		return sb.toString();
	}

	/**
	 * Builds "x,y"; grid position (3, 5) gives "3,5".
	 */
	public String getGridPosition() {
		StringBuffer sb = new StringBuffer();
		sb.append(this.getGridX()).append(',').append(this.getGridY());
		return sb.toString();
	}

	@Override
	public void powerFlowUpdate(PowerflowData flowData) {
		if (!PowerflowManager.instance().isProjectPowerflowRunning()) {
			return;
		}
	}

	/**
	 * Refuses a move to the same point and any move of an empty cell.
	 */
	public boolean canMove(final Point mousePos, final Point cursorPos) {
		boolean canMove = true;
		if (mousePos.equals(cursorPos)) {
			return false;
		}

		if (getType() == null) {
			return false;
		}

		return canMove;
	}

	public boolean isInputAvailable(byte index) {
		return true;
	}

	/**
	 * @param index
	 *            the index to check.
	 * @return true iff the index exists in the block's input table.
	 */
	public boolean inputExistsInTable(byte index) {
		return true;
	}

	public boolean isOutputAvailable(byte index) {
		return true;
	}

	/**
	 * The base mappings between GUI and table indices are identities, so index 3 maps to 3.
	 */
	protected byte getGUIIndexForTableOutputIndex(byte index) {
		return index;
	}

	/**
	 *
	 * @return the table index that corresponds to the given GUI index.
	 */
	public byte getTableIndexForGUIInputIndex(byte index) {
		return index;
	}

	/**
	 *
	 * @return the table index for the given GUI output index.
	 */
	public byte getTableIndexForGUIOutputIndex(byte index) {
		return index;
	}

	/**
	 * Both counts read getType(), so they may only be called on a used cell.
	 */
	protected int getNumGUIInputs() {
		return getType().getNumGUIInputs();
	}

	protected int getNumGUIOutputs() {
		return getType().getNumGUIOutputs();
	}

	public boolean isVirtualIO(byte ioIndex) {
		return false;
	}

	protected Rectangle getGestureRectange() {
		return this._moveRectangle;
	}

	/**
	 * Convenient method to clone the cell. Subclasses implement their own.
	 *
	 * @return the cloned cell
	 */
	@Override
	public abstract Object clone();

	/**
	 * Adds each control's location, from comp up to but not including the page composite; a cell
	 * at (40, 20) inside a composite at (200, 0) under the page gives (240, 20). The passed point
	 * is changed in place. The walk also stops at a null or disposed control.
	 */
	private Point convertToMultiComposite(final Point point,
			final Composite comp) {
		Composite originMultiComp = this._wmngr.getCurrentWorkspace()
				.getWorkspaceComposite().getPageComposite();
		Composite sourceComposite = comp;
		Point currentPoint = point;
		Control currentComposite = sourceComposite;

		while (currentPoint != null && currentComposite != null
				&& !currentComposite.isDisposed()
				&& currentComposite != originMultiComp) {
			currentPoint.x += currentComposite.getLocation().x;
			currentPoint.y += currentComposite.getLocation().y;
			sourceComposite = sourceComposite.getParent();
			currentComposite = sourceComposite;
		}
		return currentPoint;
	}

	/**
	 * Draws the connections of this cell's type on the current workspace.
	 */
	@SuppressWarnings("unchecked")
	public void drawConnections() {
		// The cell must be used, since the connection list comes from its type.
		IGUICellType block = getType();
		GUICell destCell = null;
		List<ConnectionInfo> connectionList = block.getConnections();
		ConnectionInfo conn = null;
		GridPosition destBlockPos = null;
		int destInputIndex = 0;
		int sourceOutputIndex = 0;
		Connector sourceConnector = null;
		int destBlockInputIndex = 0;

		// Only the shared Collections.EMPTY_LIST instance counts as "no connections"; any other
		// empty list goes through the loop with zero passes.
		if (connectionList != Collections.EMPTY_LIST) {
			logger.debug(toString() + " connection count: "
					+ connectionList.size());
		} else {
			logger.debug("No connections for {}", this);
			return;
		}

		for (int i = 0; i < connectionList.size(); i++) {
			conn = connectionList.get(i);

			destBlockPos = conn.getTargetBlockPos();
			destCell = this._wmngr.getCurrentWorkspace().getGUICell(
					destBlockPos.getXPos(), destBlockPos.getYPos());
			// Connections whose target grid position has no cell are skipped.
			if (destCell != null) {
				IGUICellType destType = destCell.getType();
				sourceOutputIndex = block
						.getGUIIndexForTableOutputIndex((byte) conn
								.getSourceOutputIndex());
				// Table indices become GUI indices on both ends; a target cell without a type gets
				// the raw table input index.
				if (destType != null) {
					destInputIndex = destType
							.getGUIIndexForTableInputIndex((byte) conn
									.getTargetInputIndex());
				} else {
					destInputIndex = conn.getTargetInputIndex();
				}

				this._wmngr.getCurrentWorkspace().connect(this._gridX,
						this._gridY, sourceOutputIndex,
						destBlockPos.getXPos(), destBlockPos.getYPos(),
						destInputIndex);
			}
		}
	}

	/**
	 * These three helpers do nothing on an empty cell.
	 */
	public void processDeleteConnection(Connector conn) {
		if (null != this._type) {
			this._type.deleteConnection(conn);
		}
	}

	public void processAddToAnalogWatchList(Connector conn) {
		if (null != this._type) {
			this._type.addConnectionToAnalogWatchList(conn);
		}
	}

	public void processRemoveFromAnalogWatchList(final int sourceInputIndex,
			final GridPosition destBlockPos) {
		if (null != this._type) {
			Connector conn = getWorkspaceManager()
					.getSelectionController().getSelectedConnector();
			// In DEBUG_MODE the removal also uses the index of the connector currently selected,
			// so one must be selected then.
			if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {

				this._type.removeConnectionFromWatchList(sourceInputIndex,
						destBlockPos, (byte) conn.getIndex());
			} else {
				this._type.removeConnectionFromAnalogWatchList(sourceInputIndex,
						destBlockPos);
			}
		}
	}

	/**
	 * GUI indices are turned into table indices on both ends before the type records the
	 * connection; this cell must be used.
	 */
	public void processAddConnection(GUICell destCell, int srcOutputIndex,
			int destInputIndex) {
		byte tableSrcIndex = getTableIndexForGUIOutputIndex((byte) srcOutputIndex);
		byte tableDestIndex = destCell.getTableIndexForGUIInputIndex((byte) destInputIndex);
		this._type.addConnection(destCell, tableSrcIndex, tableDestIndex);
	}

	protected void populatePopupMenu(final IMenuManager popup,
			final AWorkspaceManager wmngr) {
		// Only empty cells add entries here, taken from the workspace manager.
		if (!isUsed())
		{
			this._wmngr.populatePopMenuForEmptyCell(popup);
		}
	}

	public Font setUserTextFont(GC graphics) {
		Font font = getUserTextFont();
		graphics.setFont(font);

		return font;
	}

	public void setToolTipText(String tooltipText, Control control) {
	}

	public abstract Font getUserTextFont();

	/**
	 * For a used cell these three flags come from the type's controller, which must then be
	 * present; an empty cell reports false.
	 */
	public boolean isTemp() {
		if (getType() != null) {
			return getType().getController().isTempBlock();
		} else {
			return false;
		}
	}

	public boolean isProblem() {
		if (getType() != null) {
			return getType().getController().isProblemBlock();
		} else {
			return false;
		}
	}

	public boolean isDoubleBlock() {
		if (getType() != null) {
			return getType().getController().isDoubleBlock();
		} else {
			return false;
		}
	}

	/**
	 * Any two GUICell objects at the same grid position are equal; other objects fall back to the
	 * widget's own equality.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean result = false;

		if (obj instanceof GUICell) {
			GUICell objCell = (GUICell) obj;
			if (objCell.getGridX() == this._gridX &&
					objCell.getGridY() == this._gridY) {
				result = true;
			}
		} else {
			result = super.equals(obj);
		}

		return result;
	}

	public boolean drawConnectors() {
		return true;
	}

	/**
	 * Collects only direct children that are Connectors, in child order.
	 */
	public List<Connector> getAllConnectors() {
		List<Connector> list = new ArrayList<Connector>();
		Control[] children = getChildren();

		for (Control child : children) {
			if (child instanceof Connector) {
				list.add((Connector) child);
			}
		}

		return list;
	}

	/**
	 * data holds a project macro index in data[0] when macroType is true, otherwise a toolbox
	 * macro name; a non-numeric index makes Byte.parseByte throw NumberFormatException. On success
	 * the pasted blocks are selected and the macro is highlighted in the page tree. On a
	 * positional error a free grid position is sought for the macro's block outlines and the drop
	 * is repeated there.
	 */
	protected void dropMacro(final String[] data, final boolean macroType) {
		ProjectInterface project = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		MacroData macroData = null;
		MacroData workspaceMacroData = null;
		String crcMacroData = null;
		if (macroType) {
			Byte macroIndex = Byte.parseByte(data[0]);
			String name = data[1];

			macroData = project.getMacroMgrInterface().getProjectMacroDataMap().get(macroIndex);
		} else {
			String macroName = data[0];
			macroData = project.getMacroMgrInterface().getMacroByName(macroName);
			// A closed toolbox macro whose name already exists in the project is refused unless
			// both copies carry the same CRC.
			if (macroData != null && macroData.getMacroType() == SwitchState.CLOSED) {
				MacroData projectMacroData = project
						.getMacroMgrInterface().getProjectMacroByName(
								macroName);

				if (projectMacroData != null) {
					crcMacroData = projectMacroData.getAccess()
							.getLastModifiedSafeCRC();
					String toolboxCrc = "";

					if (macroData != null) {
						toolboxCrc = macroData.getAccess()
								.getLastModifiedSafeCRC();
					}

					if (!crcMacroData.equals(toolboxCrc)) {
						AppController
								.getInstance()
								.openErrorDialog(
										MPNOZResourceManager
												.instance()
												.getResourceString(
														"MACRO_DND_ERROR_DUPLICATE_NAME"));
						return;
					}
				}
			}
		}

		if (macroData != null) {
			int x = getGridX();
			int y = getGridY();
			byte gridX = (byte) x;
			// The grid column is cast to a byte, and the row is turned into a table row by the
			// model manager before the macro is added.
			int gridY = this._wmngr.getModelManager().getTableYCoord(gridX, y);
			IPasteResult pasteResult = project.getMacroMgrInterface().addMacroToProject(
					macroData, gridX, gridY);
			if (pasteResult != null) {
				if (pasteResult.getResult() == true) {
					List blockList = pasteResult.getBlocks();
					List<GUICell> modelGUICellList = this._wmngr.getModelManager().mapTableBlocksToGUIBlocks(
							blockList);
					this._wmngr.getSelectionController().select(modelGUICellList, 0);
					MPNOZFrame.getInstance().getPerspectiveController()
						.getWorkspaceTab().getPageTree()
						.selectLastAddedMacro(macroData);
				} else if (pasteResult.isPositionalError()) {
					List blockList = pasteResult.getBlocks();
					IPasteTracker tracker = this._wmngr.getPasteTracker();
					TableBlock2 referenceBlock = tracker
							.getReferenceBlock(blockList);

					// Each block's outline is placed relative to the reference block's copy
					// position.
					int copyModuleXPos = referenceBlock.getCopyX();
					int copyModuleYPos = referenceBlock.getCopyY();
					int selectedRelativeX = 0;
					selectedRelativeX = copyModuleXPos;
					BlockRectangle[] rects = new BlockRectangle[blockList
							.size()];
					int blockCount = blockList.size();
					for (int j = 0; j < blockCount; j++) {
						final TableBlock2 block = ((TableBlock2) blockList.get(j));
						rects[j] = tracker.processBlock(block,
								selectedRelativeX, copyModuleYPos, 0,
								this._wmngr);
						if (block.isDoubleBlock()) {
							// Double blocks get 2.2 times the height, so a 40-pixel outline
							// becomes 88.
							rects[j].setHeight((int) (rects[j]
									.getHeight() * 2.2));
							rects[j].setDoubleBlock(true);
						}
					}
					GridPosition pos = tracker.getGridPosition(
							this._wmngr, toRectangle(), rects);
					if (pos != null) {
						GUICell targetCell = this._wmngr
								.getCurrentWorkspace().getGUICell(
										pos.getXPos(), pos.getYPos());
						// Retries the drop at the found cell when one exists there and it is not
						// this cell.
						if (targetCell != null && !this.equals(targetCell)) {
							targetCell.dropMacro(data, macroType);
						}

					}
				}
			}
		}
	}

	public boolean isGUIOutputCell() {
		return false;
	}

	public boolean isGUIInputCell() {
		return false;
	}

	public boolean isGUIIOCell() {
		return false;
	}

	/*
	 * Overridden MouseListener methods
	 */
	@Override
	public void mouseHover(MouseEvent e) {
	}

	@Override
	public void mouseDoubleClick(MouseEvent e) {
	}

	@Override
	public void mouseUp(MouseEvent e) {
	}

	/*
	 * Overridden DragDetectListener: empty cells hand the drag to their parent;
	 * for used cells the read-only state is checked before the move is handled
	 * by createMoveTracker.
	 */
	@Override
	public void dragDetected(DragDetectEvent e) {
		// The drag selects an unselected cell with Ctrl semantics first, so it joins the current
		// selection.
		if (!this.isSelected()) {
			this.getWorkspaceManager().getSelectionController().select(this, SWT.CTRL);
		}

		Composite parentComp = getParent();

		if (!this._used
				&& parentComp instanceof DragDetectListener) {
			((DragDetectListener) parentComp).dragDetected(e);
			return;
		}

		boolean isRO = this._wmngr.isReadOnly();
		IBooleanSubject level3 = _stateMgr.getState("LEVEL_3");
		IBooleanSubject level2 = _stateMgr.getState("LEVEL_2");

		if (!isRO
				&& this._wmngr.getCurrentWorkspace() instanceof PNOZmultiWorkspace
				&& (level3.getState() || level2.getState())
				) {
			isRO = true;
		}

		// Whether the cell was already selected is read before the move so createMoveTracker can
		// re-select it when nothing moves.
		boolean contains = this._wmngr.getSelectionController().getSelectedBlocks().contains(this);

		if (isRO == false) {
			createMoveTracker(e, contains);
		}
	}

	public abstract void updateCursorForForceable();

	/**
	 * Used cells also show the widget text and the selected flag; empty cells show only grid
	 * position and used state.
	 */
	@Override
	public String toString() {
		  if (_used) {
		    return MoreObjects.toStringHelper(this)
		    		.add("widget", super.toString())
		    		.add("Grid x,y", String.format("(%d,%d)", _gridX, _gridY))
		        .add("selected", _selected)
		        .add("used", _used)
		        .toString();

		  }
		  return MoreObjects.toStringHelper(this)
	    		.add("Grid x,y", String.format("(%d,%d)", _gridX, _gridY))
	        .add("used", _used)
	        .toString();
		}

	/**
	 * Frees the menu and listeners when the widget is disposed.
	 */
	class CustomDisposeListener implements DisposeListener {

		@Override
		public void widgetDisposed(DisposeEvent e) {
			disposeItems();
		}
	}

	/**
	 * Moves the selection with the keyboard and scrolls the workspace to the new cell. Each branch
	 * selects the new position, scrolls to it and gives it focus so the next key goes to that
	 * cell.
	 */
	public class cellListener extends KeyAdapter {

		@Override
		public void keyPressed(KeyEvent e) {
			Point newSelectedPoint = new Point(0, 0);
			PNOZSelectionController selController = GUICell.this._wmngr
					.getSelectionController();
			int lastRow = GUICell.this._wmngr.getModelManager().getNumRowsOnCurrentPage();
			int lastCol = GUICell.this._wmngr.getModelManager().getNumColumnsOnCurrentPage();
			int firstCol = 0;
			int firstRow = 0;
			int modSpan = 0;
			// modSpan takes the row span of the last GUIBlock in the selection; tags keep 0.
			boolean isTag = selController.getSelectedCell() instanceof GUITag;

			if (!isTag) {
				List<GUICell> cells = selController.getSelectedBlocks();
				int size = cells.size();

				if (!cells.isEmpty()) {
					for (int i = 0; i < size; i++) {
						if (cells.get(i) instanceof GUIBlock) {
							GUIBlock guiBlock = (GUIBlock) cells.get(i);

							if (guiBlock != null) {
								modSpan = guiBlock.getRowSpan();
							}
						}
					}
				}
			}

			switch (e.keyCode) {
				case SWT.PAGE_DOWN:
				case SWT.ARROW_DOWN:
					if (!(selController.getSelectedCell() instanceof InputTag)
							&& !(selController.getSelectedCell() instanceof OutputTag)) {
						// A two-row block steps two rows if there is room: with lastRow 10, row 7
						// goes to 9 and row 8 stays.
						if (modSpan == 2) {
							if (GUICell.this._gridY < lastRow - 2) {
								newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY + 2);
							} else {
								newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
							}
						} else if (GUICell.this._gridY < lastRow - 1) {
							newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY + 1);
						} else {
							newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
						}
					} else {
						// For input and output tags the limit is lastRow * 6 - 1, so with lastRow
						// 10 rows up to 59 are reachable.
						if (GUICell.this._gridY < lastRow * 6 - 1) {
							newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY + 1);
						} else {
							newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
						}
					}

					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
						break;
				case SWT.PAGE_UP:
				case SWT.ARROW_UP:
					// Up always steps one row, even for two-row blocks, and stops at row 0.
					if (GUICell.this._gridY > firstRow) {
						newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY - 1);
					} else {
						newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
					}

					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
						break;
				case SWT.ARROW_RIGHT:
					// From column lastCol the step goes to column lastCol + 1 with the row
					// multiplied by 6; from column 0 it goes to column 1 with the row divided by
					// 6, so row 14 becomes row 2.
					if (GUICell.this._gridX + 1 == lastCol + 1) {
						newSelectedPoint = new Point(GUICell.this._gridX + 1, GUICell.this._gridY * 6);
					} else if (GUICell.this._gridX == lastCol + 1) {
						newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
					} else if (GUICell.this._gridX == firstCol) {
						newSelectedPoint = new Point(GUICell.this._gridX + 1, GUICell.this._gridY / 6);
					} else {
						newSelectedPoint = new Point(GUICell.this._gridX + 1, GUICell.this._gridY);
					}

					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
						break;
				case SWT.ARROW_LEFT:
					// Mirrors the right-arrow case: entering column 0 multiplies the row by 6, and
					// leaving column lastCol + 1 divides it by 6.
					if (GUICell.this._gridX - 1 == firstCol) {
						newSelectedPoint = new Point(GUICell.this._gridX - 1, GUICell.this._gridY * 6);
					} else if (GUICell.this._gridX == firstCol) {
						newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
					} else if (GUICell.this._gridX == lastCol + 1) {
						newSelectedPoint = new Point(GUICell.this._gridX - 1, GUICell.this._gridY / 6);
					} else {
						newSelectedPoint = new Point(GUICell.this._gridX - 1, GUICell.this._gridY);
					}

					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
					break;
				/**
				 * Moves to the first row of the current column:
				 */
				case SWT.HOME:
					newSelectedPoint = new Point(GUICell.this._gridX, 0);
					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
					break;
				/**
				 * Moves to the last row of the current column:
				 */
				case SWT.END:
					// Tags jump to row lastRow * 6 - 1; other cells go to row lastRow - 1.
					if (selController.getSelectedCell() instanceof InputTag
							|| selController.getSelectedCell() instanceof OutputTag) {
						if (GUICell.this._gridY < lastRow * 6 - 1) {
							newSelectedPoint = new Point(GUICell.this._gridX, lastRow * 6 - 1);
						} else {
							newSelectedPoint = new Point(GUICell.this._gridX, GUICell.this._gridY);
						}
					} else {
							newSelectedPoint = new Point(GUICell.this._gridX, lastRow - 1);
					}

					selController.select(newSelectedPoint.x, newSelectedPoint.y);
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;

					selController.getSelectedCell().forceFocus();
					break;
				// Enter opens tag command options, or runs the properties action only if it exists
				// and is enabled.
				case SWT.CR:
					selController.select(GUICell.this._gridX, GUICell.this._gridY);

					if (selController.getSelectedCell() instanceof GUITag) {
						((GUITag) selController.getSelectedCell()).setCommandOptions();
					} else {
						IAction propsAction = GUICell.this._wmngr.getModelManager().getActionFactory()
								.getPropertiesAction();

						if (propsAction != null && propsAction.isEnabled()) {
							propsAction.run();
						}
					}
					e.doit = true;

					selController.getSelectedCell().forceFocus();
					break;
				case SWT.TAB:
					// newSelectedPoint is still (0, 0) here, so the view scrolls to that cell
					// before the selection is cleared.
					GUICell.this._wmngr.getCurrentWorkspace().scrollToCell(newSelectedPoint.x,
							newSelectedPoint.y, true);
					e.doit = true;
					selController.deselect(true);

	              // Shift+Tab moves focus to the active tab's control; plain Tab moves it to the
	              // output window.
	              if ((e.stateMask & SWT.SHIFT) != 0) {
	            	  MPNOZFrame.getInstance()
	                      .getPerspectiveController().getActiveTab()
	                          .getControl().forceFocus();
	              } else {
		              MPNOZFrame.getInstance()
			              	.getPerspectiveController()
			              		.getWorkspaceTab()
			              		.getOutputWindow().getComposite().forceFocus();
	              }
					break;
				// Unlike Enter, keypad Enter opens the properties dialog directly, without
				// checking whether the action is enabled.
				case SWT.KEYPAD_CR:
					selController.select(GUICell.this._gridX, GUICell.this._gridY);

					if (selController.getSelectedCell() instanceof GUITag) {
						((GUITag) selController.getSelectedCell()).setCommandOptions();
					} else {
						MPNOZFrame.getInstance().launchPropertiesDlg();
					}
					e.doit = true;

					selController.getSelectedCell().forceFocus();
					break;
				default:
					break;
			}
		}
	}
}
