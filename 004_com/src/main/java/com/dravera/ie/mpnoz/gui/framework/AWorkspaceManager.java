package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.common.palette.BlockData;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomListener;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowData;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowDataModel;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowDataModelListener;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.simulation.ISimulationDataModelListener;
import com.dravera.ie.mpnoz.gui.simulation.SimulationController;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZSelectionController;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.pastetracker.IPasteTracker;
import com.dravera.ie.mpnoz.gui.workspace.EastAsianPrintSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.EastAsianWorkspaceSizing;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.StandardPrintSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.StandardWorkspaceSizing;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connection;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.events.LineRecalculationEvent;
import com.dravera.ie.mpnoz.gui.workspace.events.LineRecalculationListener;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardProvider;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.PageDataListener;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This abstract class is common for all the workspace managers. Concrete classes extend it and are
 * largely responsible for all user interaction with the PNOZ blocks such as moving inserting and
 * deleting.
 *
 */
public abstract class AWorkspaceManager implements ZoomListener, PowerflowDataModelListener, ISimulationDataModelListener, PageDataListener {

	/**
	 * Logger.
	 */
	private static final Logger logger = LoggerFactory.getLogger(AWorkspaceManager.class);
	
	/****************
	 * CONSTANTS
	 ****************/

	/**
	 * Indicates undefined connection
	 */
	public static final int UNDEFINED_CONNECTION = -1;

	/**
	 * Indicates output to input connection
	 */
	public static final int OUTPUT_TO_INPUT_CONNECTION = 1;

	/**
	 * Indicates input to output connection
	 */
	public static final int INPUT_TO_OUTPUT_CONNECTION = 2;

	/****************
	 * VARIABLES
	 ****************/

	protected final ArrayList<GUICell> _mappedCellsList;

	/** Container of line recalculation change listeners */
	private transient List<LineRecalculationListener> _lineDrawingListeners;

	/**
	 * This flag indicates when the mouse has moved out of the scrolled composite's client area in
	 * drag and drop as then the scroll composite has moved one obviously this will not be done
	 * twice in one drag. The workspace must be redrawn once a scroll has been done.
	 *		输入 true代表鼠标移出workspaces
	 */
	private boolean _triedToMoveScroll;

	/**
	 * Whether or not to show grid on the workpaces
	 */
	protected boolean _gridVisible;

	/**
	 * true if the PNOZ viewer for selected program is opened in read only mode, false if it is in
	 * edit mode.
	 */
	protected boolean _isReadOnly;

	/**
	 * The strategy to be used in determining canvas sizes of the editing and viewing workspaces.
	 */
	protected IWorkspaceSizingStrategy _sizingStrategy;

	/**
	 * The strategy to be used in determining canvas sizes of printing workspaces.
	 */
	protected IWorkspaceSizingStrategy _printSizingStrategy;

	/** The PNOZ PageBlock MVC data model manager. */
	private final PageDataModelInterface _modelManager;

	/**
	 * Whether the workspace is currently changing scale.
	 */
	protected boolean _zooming;

	/**
	 * Timer for the delay task
	 */
	private static final Timer _timer = new Timer("AWorkspaceManagerTimer", true);

	/**
	 * This flag is used when the mouse moving must be disabled for a short time as a scroll is
	 * approaching. This can be happen if the mouse is moving really fast.
	 */
	boolean _move = true;

	/**
	 * The selection controller to monitor or change the current PNOZ selection.
	 */
	protected PNOZSelectionController _selectionController;

	/**
	 * Listener responisble for checking if cells/connector were selected in the form and may need
	 * to be selected again.
	 */
	protected FocusListener _focusListener;

	/**
	 * The default PowerflowData object. This is used to set the cells to the default
	 * powerflow values.
	 */
	protected PowerflowData _defaultPFData = null;

	protected IPasteTracker _pasteTracker;
	
	/**
	 * The base interface of the currently opened project.  Interface pattern is used for the
	 * interface of the middle tier.
	 */
	protected final ProjectInterface _projectInterface;
	
	/**
	 * This only reports the most recent checkForScroll call, because each call resets the flag
	 * first.
	 */
	public boolean triedToMoveScroll() {
		return _triedToMoveScroll;
	}

	/****************
	 * CONSTRUCTORS
	 ****************/

	/**
	 * Constructor of <code>AWorkspaceManager</code> class.
	 * 
	 * @param modelManager
	 *            The data model associated with the displayed program. 显示梯形图物理连接的数据
	 */
	public AWorkspaceManager(final PageDataModelInterface modelManager) {
		// The data model has to be assigned before this manager registers itself as its page
		// listener on the next lines.
		_modelManager = modelManager;
		// The project is read once from the frame singleton, so this manager stays bound to the
		// project that was open when it was built.
		_projectInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		_mappedCellsList = new ArrayList<GUICell>();
		_modelManager.addPageDataListener(this);
		_selectionController = new PNOZSelectionController(this);
		ZoomManager.getInstance().addZoomListener(this);
		_lineDrawingListeners = new Vector<LineRecalculationListener>();
		// Boolean.valueOf gives false for a missing preference or any text other than "true" (case
		// ignored), so the grid starts hidden unless the preference says otherwise.
		_gridVisible = Boolean.valueOf(PNOZOptions.getInstance().getPreferenceValue("viewGrid"));
		// The sizing strategies are chosen once here; a later change of tool language does not
		// switch them for this manager.
		if (ToolLanguageManager.getInstance().areWideCharactersrequired()) {
			_sizingStrategy = new EastAsianWorkspaceSizing();
			_printSizingStrategy = new EastAsianPrintSizingStrategy();
		} else {
			_sizingStrategy = new StandardWorkspaceSizing();
			_printSizingStrategy = new StandardPrintSizingStrategy();
		}
	}

	/****************
	 * METHODS
	 ****************/

	/**
	 * This method checks to see if a scroll should be done. If the drag and drop function is
	 * near/past the edge of the client area of the scrolled composite then scrolling should occur.
	 * 
	 * @param mouseX
	 *            The x co-rodinate of the mouse relative to the display.
	 * @param mouseY
	 *            The y co-ordinate of the mouse relative to the display.
	 * @return The value of how much the scroll move has shifted the composite.
	 */
	public org.eclipse.swt.graphics.Point checkForScroll(final int mouseX, final int mouseY) {

		// This method calls the method that takes a rectangle for a parameter.
		return this.checkForScroll(new Rectangle(mouseX, mouseY, 0, 0));
	}

	/**
	 * This method checks to see if a scroll should be done. If the drag and drop function is
	 * near/past the edge of the client area of the scrolled composite then scrolling should occur.
	 * 
	 * The rectangle (which might have zero width or height) represents a full control has is being
	 * moved about in the visible area of the scrolled composite.
	 * 
	 * @param dragRect
	 *            Unscaled rectangle representing a control being dragged around the visible area of
	 *            the scrolled composite.
	 * @return The value of how much the scroll move has shifted the composite.
	 */
	public org.eclipse.swt.graphics.Point checkForScroll(final Rectangle dragRect) {

		// Reset on every call, so a throttled or no-op call reports no scroll.
		_triedToMoveScroll = false;
		final ScrolledComposite scrollComposite = this.getScrollComposite();

		// This is true is moving is allowed. See declaration for more info
		if (!_move) {
			// While the 100 ms throttle is active, nothing scrolls and (0,0) is returned.
			return new org.eclipse.swt.graphics.Point(0, 0);
		}

		// Get the position of the mouse relative to the scrolled composite
		final org.eclipse.swt.graphics.Point loc = scrollComposite.toControl(dragRect.x, dragRect.y);

		// Get the client Rect and the Metrics of it
		final Rectangle clientRect = scrollComposite.getClientArea();

		// Gets the bounds of the workspaces composite (scrolled).
		final Rectangle contentRect = scrollComposite.getContent().getBounds();

		// These indicate whether the scrolled composite should scroll to the
		// left, right, up, or down.
		int scrollUp = 0;
		int scrollDown = 0;
		int scrollLeft = 0;
		int scrollRight = 0;

		// If scrolling up is possible then do it.
		if (loc.y < 10 && scrollComposite.getOrigin().y > 0) {
			scrollUp = 1;
		}

		// If scrolling left is possible then do it.
		if (loc.x < 10 && scrollComposite.getOrigin().x > 0) {
			scrollLeft = 1;
		}

		// If rectangle width works in this equation when the scroll to the
		// left has already occured(point left remains at 10), scrolling to
		// the right goes too far. Including rectangle width makes sure that
		// the equivalent amount is scrolled when the drag rectangle contains
		// the client area of the scroll composite in either the horizontal
		// or vertical direction. Scrolling up or down may be found from
		// either the mouse point or rectangle, whichever gives the higher
		// magnitude scroll request. From the mouse point it is clear when a
		// particular edge of the scroll composite is near. In the case of
		// the rectangle filling the client area planes must be scrolled past
		// that edge. These calculations are always done relative to the top
		// or left edge of the scroll composite.
		if ((clientRect.width - loc.x < Math.max(10, dragRect.width))
				&& (scrollComposite.getOrigin().x + clientRect.width < contentRect.width)) {
			scrollRight = 1;
		}

		// If rectangle height works in this equation when the scroll to the
		// bottom has already occured(point bottom remains at 10), scrolling to
		// the top goes too far. Including rectangle height makes sure that
		// the equivalent amount is scrolled when the drag rectangle contains
		// the client area of the scroll composite in either the horizontal
		// or vertical direction. Scrolling up or down may be found from
		// either the mouse point or rectangle, whichever gives the higher
		// magnitude scroll request. From the mouse point it is clear when a
		// particular edge of the scroll composite is near. In the case of
		// the rectangle filling the client area planes must be scrolled past
		// that edge. These calculations are always done relative to the top
		// or left edge of the scroll composite.
		if ((clientRect.height - loc.y < Math.max(10, dragRect.height))
				&& (scrollComposite.getOrigin().y + clientRect.height < contentRect.height)) {
			scrollDown = 1;
		}

		// If any side of the canvas has switched on, then scrolling is
		// possible. Return a point of (0,0) if there is nothing to do.
		if (scrollUp == 0 && scrollDown == 0 && scrollLeft == 0 && scrollRight == 0) {
			return new org.eclipse.swt.graphics.Point(0, 0);
		}

		// If scrolling has been allowed then calculate how far to move the
		// scrolled composite. Start assuming all of the scrolling can be
		// done in the horizontal direction.
		org.eclipse.swt.graphics.Point newOriginPoint = new org.eclipse.swt.graphics.Point(0, 0);

		// traditional means of checking. For this to scroll right must be active
		// and the rectangle or mouse must be at the right edge of the scroll composite.
		if (clientRect.width - loc.x < Math.max(10, dragRect.width)) {

			// Offset the new plane origin by 2 squares past
			// the screen boundary
			newOriginPoint = scrollComposite.getOrigin();
			// Moves the origin so the rectangle's right edge ends 20 px inside the client area.
			// Example: width 400, loc.x 395, dragRect.width 0, origin.x 100 gives 100 + 395 + 20 +
			// 0 - 400 = 115, and the point now sits at 380.
			newOriginPoint.x = newOriginPoint.x + loc.x + 20 + dragRect.width - clientRect.width;
			_triedToMoveScroll = true;

		} else if (loc.x < 10) { // traditional means of checking. For this to scroll left must be
									// active and must be near to the left edge of the scroll
									// composite.
			// Offset the new plane origin by 2 squares to the
			// left of the screen boundary
			newOriginPoint = scrollComposite.getOrigin();
			// Moves the origin so the point sits 20 px from the left edge. Example: loc.x 4,
			// origin.x 100 gives 100 + 4 - 20 = 84.
			newOriginPoint.x = newOriginPoint.x + loc.x - 20;
			_triedToMoveScroll = true;
		}

		// Next add in any vertical scrolling. The same criteria as used above are obeyed here.
		if (clientRect.height - loc.y < Math.max(10, dragRect.height)) {
			// Offset the new plane origin by 2 squares past
			// the screen boundary
			org.eclipse.swt.graphics.Point pt;
			pt = scrollComposite.getOrigin();
			// This is the same rule as for the horizontal case. Example: height 300, loc.y 295,
			// dragRect.height 0, origin.y 50 gives 50 + 295 + 20 - 300 = 65.
			pt.y = pt.y + loc.y + 20 + dragRect.height - clientRect.height;

			// preserve any horizontal scrolling requested.
			if (_triedToMoveScroll) {
				// When a horizontal scroll was already computed, keep its x and take only the new
				// y. Otherwise pt carries the current x, so x does not change.
				newOriginPoint.y = pt.y;
			} else {
				newOriginPoint = pt;
			}

			_triedToMoveScroll = true;
		} else if (loc.y < 10) {// Checking to see if the mouse is at the location 10
								// pixels from the top of the scrolled composite.
			// Offset the new plane origin by 2 squares above
			// the screen boundary
			org.eclipse.swt.graphics.Point pt;
			pt = scrollComposite.getOrigin();
			pt.y = pt.y + loc.y - 20;

			// preserve any horizontal scrolling requested.
			if (_triedToMoveScroll) {
				newOriginPoint.y = pt.y;
			} else {
				newOriginPoint = pt;
			}

			_triedToMoveScroll = true;
		}

		// If the scrolled composite has moved relocate it with its bounds
		// and make sure the planes are refreshed.
		if (_triedToMoveScroll) {
			// Sets the bounds of the scroll composite
			scrollComposite.setOrigin(newOriginPoint);
			final Rectangle rect = scrollComposite.getBounds();
			// The final true also repaints the child controls, so blocks on the workspace are
			// redrawn after the shift.
			scrollComposite.redraw(0, 0, rect.width, rect.height, true);

			// This makes sure that no Dragging is done faster than ten times a second
			_move = false;
			_timer.schedule(new AWorkspaceManager$DelayTask(this), 100);
		}

		// Not only the scroll bounds might have been changed but the
		// bounds of the content may have grown because of the move.
		final Rectangle newContentRect = scrollComposite.getContent().getBounds();
		// The result is how far the content moved. Example: content x goes from -100 to -115 when
		// origin.x goes from 100 to 115, which gives (15, 0), an amount the caller can add to its
		// drag coordinates.
		return new org.eclipse.swt.graphics.Point(contentRect.x - newContentRect.x, contentRect.y
				- newContentRect.y);
	}

	/**
	 * This method returns the scrollcomposite that belongs to that workspace manager
	 * @return scrolled composite
	 */
	public abstract ScrolledComposite getScrollComposite();
	
	/**
	 * This method returns a connector for drawing a line from a connector on a block. For example
	 * if you start draw a line from the Q1 Connector on a block then call this method which
	 * connector to draw to.
	 * 
	 * @param output
	 *            A boolean value indicating whether the connector is an output (true) or an input
	 *            (false). 指示是否为输出引脚
	 * @param mouseCoords
	 *            The current mouse coords in PNOZ co-ordinates. Basically, the mouse position
	 *            relative to the current workspace.
	 * @return A Eclipse connector.
	 */
	public abstract Connector getConnector(final boolean output, final Point mouseCoords);

	/**
	 * Adds a component to the set of line recalculation listeners.
	 * 
	 * @param listener
	 *            The Line recalculation listener to be added.
	 */
	public void addLineRecalculationListener(final LineRecalculationListener listener) {
		// Duplicates are not checked, so a listener added twice is notified twice.
		_lineDrawingListeners.add(listener);
	}

	/**
	 * Notifies listeners something has requested that all lines be recalculated.
	 */
	public void fireLineRecalculation() {
		if (_lineDrawingListeners != null && !_lineDrawingListeners.isEmpty()) {

			// One event object is shared by every listener in this round.
			final LineRecalculationEvent event = new LineRecalculationEvent(this);

			// The Vector's iterator is fail-fast, so a listener must not add or remove listeners
			// while it is being notified.
			for (final LineRecalculationListener listener : _lineDrawingListeners) {
				listener.lineRecalculationRequest(event);
			}
		}
	}

	/**
	 * Removes listener
	 * 
	 * @param listener
	 *            The Line recalculation listener to be removed.
	 */
	public void removeLineRecalculationListener(final LineRecalculationListener listener) {
		_lineDrawingListeners.remove(listener);
	}

	/**
	 * Accessor for visibility of grid
	 * 
	 * @return true if grid is visible
	 */
	public boolean isGridVisible() {
		return _gridVisible;
	}

	/**
	 * Sets whether the grid should be visible.
	 * 
	 * @param visible
	 *            true if grid should be visible.
	 */
	public void setGridVisible(final boolean visible) {
		// The flag is stored even when no workspace is open. Only the display refresh depends on
		// one.
		_gridVisible = visible;
		final AWorkspace currentWorkspace = this.getCurrentWorkspace();
		if (currentWorkspace != null) {
			// The display is refreshed before the block section is redrawn.
			currentWorkspace.refreshDisplay();
			currentWorkspace.getBlockSection().redraw();
		}
	}

	/**
	 * Sets the US symbol drawing
	 * 
	 * @param state
	 *            true if US drawings are preferred.
	 */
	public void setUSSymbol(final boolean state) {
		// The state is not kept here; this only redraws the blocks of the current workspace, if
		// there is one.
		final AWorkspace currentWorkspace = this.getCurrentWorkspace();
		if (currentWorkspace != null) {
			currentWorkspace.redrawBlocks();
		}
	}

	/**
	 * Calls the current workspace and return it
	 * 
	 * @return the current workspace
	 */
	public abstract AWorkspace getCurrentWorkspace();

	/**
	 * This method indicates whether PNOZs selected for view are in edit mode or read-only mode.
	 * 
	 * @return true if PNOZs are in read-only mode, false otherwise
	 */
	public boolean isReadOnly() {
		return _isReadOnly;
	}

	/**
	 * Returns the strategy for workspace sizing.
	 * 
	 * @return the strategy for workspace sizing.
	 */
	public IWorkspaceSizingStrategy getSizingStrategy() {
		return _sizingStrategy;
	}

	/**
	 * Checks whether a double block can be added at the given cell position<br>
	 * 
	 * @param gridPosX
	 *            cell X position &gt;=0
	 * @param gridPosY
	 *            cell Y position &gt;=0
	 * @return true if the block can be added
	 *		判断当前块 上方和下方是否存在 双宽块
	 *		返回true表示能放双宽块
	 */
	public boolean canAddDoubleBlockAtLocation(final int gridPosX, final int gridPosY) {

		final boolean hasDoubleWidthModules = false;

		boolean canAdd = false;

		// check if workspace supports double block using the cell below
		canAdd = canAddDoubleBlockUsingCellBelow(gridPosX, gridPosY);

		// otherwise check using the cell above
		if (!canAdd) {
			// The cell below is tried first. The cell above is only checked when the block does
			// not fit using the cell below.
			canAdd = canAddDoubleBlockUsingCellAbove(gridPosX, gridPosY);
		}

		return canAdd;
	}

	public abstract boolean canAddDoubleBlockUsingCellBelow(int gridX, int gridY);
	public abstract boolean canAddDoubleBlockUsingCellAbove(int gridX, int gridY);

	/**
	 * Returns the currently used data model
	 * 
	 * @return the currently used data model
	 */
	public PageDataModelInterface getModelManager() {
		return _modelManager;
	}

	/**
	 * 输入块在拖动的时候,判断是否应该放下
	 * @param modData
	 * @return true 放下
	 */
	private boolean righTypeForInputBlocks(final BlockData modData) {
		// block IDs accepted at input positions
		switch (modData.getBlockID()) {

			case 1:
			case 10:
			case 14:
			case 15:
			case 16:
			case 18:
			case 19:
			case 24:
			case 32:
			case 36:
			case 41:
			case 42:
			case 43:
				return true;

			case 2:
				// This ID is accepted at an input position only while the
				// MAX_INPUT_CASCADE_MODULES state is off and the program is not a motion
				// monitoring device program with IOs.
				return (!PilzStateManager.getSoleInstance()
						.getState("MAX_INPUT_CASCADE_MODULES").getState())
						&& (!_projectInterface.getCurrentProgram().isMotionMonitoringDeviceProgramWithIos());

			case 11:
				// For this ID the type ID decides. Type 4 and type 3 pass only under the hardware
				// and program conditions below, and type 5 always passes.
				return this.isPressPulseDetectionInDualPoleDP(modData)
						|| this.isRotaryCamInNonMBXFamily(modData)
						|| modData.getTypeID() == 5;

			default:
				return false;
		}
	}

	/**
	 * Checks if the cam device is non-mbx and program has rotary cams.
	 *
	 * @param modData
	 *            BlockData
	 * @return boolean true if valid.
	 */
	private boolean isRotaryCamInNonMBXFamily(final BlockData modData) {
		// This needs all three: type 3, a program that supports the press block cam arrangement
		// feature, and hardware outside the mBX base module family.
		return modData.getTypeID() == 3
				&& _projectInterface.getCurrentProgram().getTableManager()
						.isFeatureSupported(FeatureId.PRESS_BLOCK_CAM_ARRANGEMENT_FEATURE)
				&& !_projectInterface.getHardwareInterface().is_mBXBaseModuleFamily();
	}

	/**
	 * Checks if program is mbx and dual pole.
	 * 
	 * @param modData
	 *            BlockData
	 * @return boolean true if valid.
	 */
	private boolean isPressPulseDetectionInDualPoleDP(final BlockData modData) {
		// This needs all three: type 4, hardware of the mBX base module family, and a dual pole
		// device program.
		return modData.getTypeID() == 4
				&& _projectInterface.getHardwareInterface().is_mBXBaseModuleFamily()
				&& _projectInterface.getCurrentProgram().isDualPoleDeviceProgram();
	}

	private boolean righTypeForOutputBlocks(final BlockData modData) {
		// block IDs accepted at output positions
		switch (modData.getBlockID()) {

			case 2:
			case 44:
				// Accepted at an output position only while the MAX_OUTPUT_CASCADE_MODULES state
				// is off.
				return !PilzStateManager.getSoleInstance()
						.getState("MAX_OUTPUT_CASCADE_MODULES").getState();

			case 8:
			case 9:
			case 17:
				return true;

			case 11:
				// Types 8, 9 and 10 of this ID are accepted only here. The non input/output check
				// excludes them.
				return modData.getTypeID() == 8 || modData.getTypeID() == 9 || modData.getTypeID() == 10;

			default:
				return false;
		}

	}

	private boolean righTypeForNonInputOutputBlocks(final BlockData modData, final int mouseX,
			final int mouseY) {
		final int blockID = modData.getBlockID();

		// Device program blocks are decided before the switch, so their IDs never reach it.
		if (ProgramBlockType.isDeviceProgramBlock(blockID)) {
			return rightTypeForDeviceProgramBlocks(modData);
		}

		switch (blockID) {

			case 3:
			case 4:
			case 5:
			case 7:
			case 9:
			case 10:
			case 12:
			case 13:
			case 17:
			case 21:
			case 22:
			case 23:
			case 25:
			case 26:
			case 27:
			case 28:
			case 29:
			case 30:
			case 31:
			case 33:
			case 34:
			case 35:
			case 37:
			case 38:
			case 39:
			case 40:
			case 45:
			case 46:
			case 47:
				return true;

			// double blocks need a free neighbouring cell
			case 6:
			case 20:
				// Only these IDs use the mouse position, because they need a free neighbouring
				// cell.
				return checkDoubleBlockSupportedOnWS(mouseX, mouseY);

			case 11:
				// This is the complement of the output rule, with type 4 also excluded, so type 4
				// is placed only through the input rule.
				return modData.getTypeID() != 8 && modData.getTypeID() != 9 && modData.getTypeID() != 10
						&& modData.getTypeID() != 4;

			default:
				return false;
		}

	}

	private boolean rightTypeForDeviceProgramBlocks(final BlockData modData) {
		final int blockID = modData.getBlockID();
		// Every device program block is accepted at a non input/output position.
		return true;
	}

	/**
	 * Type 0 checks input positions and type 1 checks output positions. Any other value checks the
	 * remaining positions. A null block is never accepted.
	 */
	public boolean rightType(final BlockData modData, final int type, final int mouseX,
			final int mouseY) {
		if (modData == null) {
			return false;
		}

		switch (type) {

			case 0:
				return this.righTypeForInputBlocks(modData);

			case 1:
				return this.righTypeForOutputBlocks(modData);

			default:
				return this.righTypeForNonInputOutputBlocks(modData, mouseX, mouseY);
		}

	}

	/**
	 * Checks whether a double block can be placed at the given position, using a free cell above
	 * or below it on the current page.
	 * 
	 * @param mouseX
	 *            The current X position of the mouse
	 * @param mouseY
	 *            The current Y position of the mouse
	 * @return true if a neighbouring cell is free
	 */
	private boolean checkDoubleBlockSupportedOnWS(final int mouseX, final int mouseY) {
		// Unless an element is activated the mouseX point is -1
		final int currentPageCells = _modelManager.getNumRowsOnCurrentPage();
		// The workspace is saved from null-pointer exceptions and so on when mouseX == -1 or mouseY == -1
		if (((mouseX == -1) || (mouseY == -1)) || (currentPageCells <= 1)) {
			// A page with a single row has no neighbouring row for a double block.
			return false;
		}
		// Row 0 has no row above, so only row 1 is checked. The earlier row count check guarantees
		// that row 1 exists.
		if (mouseY == 0) {

			// This assumes a current workspace exists, because it is not checked for null here.
			if (!this.getCurrentWorkspace().getGUIBlock(mouseX, 1).isUsed()) {
				return true;
			}
		}

		else {
			// If the cell above is not occupied the block can be inserted
			if (!this.getCurrentWorkspace().getGUIBlock(mouseX, mouseY - 1).isUsed()) {
				return true;
			}
			// Otherwise check the cell below, if there is one
			if (mouseY < (currentPageCells - 1)) {
				if ((!this.getCurrentWorkspace().getGUIBlock(mouseX, mouseY + 1).isUsed())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the target block for moving a double block to the given area.
	 * 
	 * @param moved
	 *            Area of the moved module
	 * @return the target block
	 */
	public abstract GUIBlock getMoveTargetForDoubleBlock(final Rectangle moved);

	/**
	 * This method checks whether a certain module block can be moved from a position into another
	 * position or duplicated.
	 * 
	 * @param gSrc
	 *            GUI block at source position
	 * @param gDest
	 *            GUI block at destination position
	 * @param copyOperation
	 *            In case this is not a copy operation, also blocks associated to the source block
	 *            but not visible at the destination position are checked.
	 * @param restrict
	 *            Option to allow overriding the normal checks and force the copy operation.
	 * @return true if requested copy operation can be done
	 *		检测双宽块是否可以移动
	 */
	public abstract boolean canMoveDoubleBlock(GUIBlock gSrc, GUIBlock gDest,
			boolean copyOperation, boolean restrict);

	/**
	 * Displays the error message to cancel the module copying
	 * 
	 * @param cell
	 *            GUI Cell where the copy operation was attempted
	 */
	public abstract void displayMoveCopyModuleError(GUICell cell);

	/**
	 * Displays the error message to cancel the element moving
	 */
	public abstract void displayMoveElementError(GUICell cell);

	/**
	 * Called by the Zoom Manager if the scale changed for the editor 改变gui的放大比例
	 * 
	 * @param scale
	 *            New scale
	 */
	@Override
	public void zoomChanged(final double scale) {
		// The flag is true only while setupNewScale runs on this thread, so code called from there
		// can tell through getZooming that a rescale is in progress.
		_zooming = true;

		final AWorkspace currentWorkspace = this.getCurrentWorkspace();
		if (currentWorkspace != null) {
			currentWorkspace.setupNewScale(scale);
		}

		_zooming = false;
	}

	public boolean getZooming() {
		return _zooming;
	}

	/**
	 * Activate the block when an activation event from viewer is received
	 * 	接收到了建立块的事件
	 * @param x
	 *            X grid position of activated block
	 * @param y
	 *            Y grid position of activated block
	 * @param blockType
	 *            type object for activated block
	 */
	@Override
	public void blockActivated(final int x, final int y, final IGUICellType blockType,final int viewId) {
		final AWorkspace currentWorkspace = this.getCurrentWorkspace();
		if (currentWorkspace == null) {
			return;
		}
		final GUICell cell = currentWorkspace.getGUICell(x, y);
		// The type must be set before activate, which runs with it.
		cell.setType(blockType);
		// Duplicates are not checked, so a cell activated twice is listed twice. Powerflow setup
		// and reset walk this list.
		_mappedCellsList.add(cell);
		cell.activate();
	}

	/**
	 * Draw all connections in the block cell when an draw connections event from viewer is received
	 * 
	 * @param x
	 *            X grid position of activated block
	 * @param y
	 *            Y grid position of activated block
	 */
	@Override
	public void drawConnections(final int x, final int y, final int viewId) {
		logger.trace(">>> drawConnections({},{},{})", viewId, x, y);
		final AWorkspace currentWorkspace = this.getCurrentWorkspace();
		if (currentWorkspace == null) {
			logger.trace("not drawing conenctions as workspace is null");
			return;
		}
		final GUICell cell = currentWorkspace.getGUICell(x, y);
		logger.trace("drawing connections for @gridPosition {}", cell.getGridPosition());
		cell.drawConnections();
		return;
	}

	/**
	 * when page data update notification is received from viewer, redraw steps of current page
	 */
	@Override
	public abstract void pageDataUpdateComplete();

	/**
	 * This method is used to connect two connectors
	 *
	 * @param connector
	 *            User Selected
	 * @param targetConnector
	 */
	public void connect(final Connector connector, final Connector targetConnector) {

		// A null connector on either side does nothing.
		if (connector == null || targetConnector == null) {
			return;
		}

		//checks if the target connector or its parent get the permission as source of a connection.
		//Target/input connector will get this permission only if it is not already connected with some
		// one else. The parent connector gets granted the permission as well if the target connector gets it(see above).
		if (!targetConnector.getController().isConnectionCreator()) {
			return;
		}

		if (!targetConnector.isConnectionValid()) {
			return;
		}

		int connDir = AWorkspaceManager.UNDEFINED_CONNECTION;

		if (targetConnector.isEnabled()) {

			if ((connector instanceof OutputConnector) && (targetConnector instanceof InputConnector)) {
				// A connection is made only when the input side is not already connected. An input
				// that is already connected is never connected again here.
				if (!targetConnector.getController().isConnected()) {
					connDir = AWorkspaceManager.OUTPUT_TO_INPUT_CONNECTION;
				}
			} else if ((connector instanceof InputConnector) && (targetConnector instanceof OutputConnector)) {
				if (!connector.getController().isConnected()) {
					connDir = AWorkspaceManager.INPUT_TO_OUTPUT_CONNECTION;
				}
			}

			if (connDir == AWorkspaceManager.UNDEFINED_CONNECTION) {
				return;
			}

			final GUICell sourceBlock = (GUICell) connector.getParent();
			final GUICell targetBlock = (GUICell) targetConnector.getParent();

			// Two connectors on the same grid cell are never connected.
			if ((sourceBlock.getGridX() == targetBlock.getGridX())
					&& (sourceBlock.getGridY() == targetBlock.getGridY())) {
				return;
			}

			// Connector indexes are narrowed to byte, so they must fit in a byte to keep their
			// value.
			final byte fromPin = (byte) connector.getIndex();
			final byte toPin = (byte) targetConnector.getIndex();

			// The connection is always added on the cell that owns the output, with the output pin
			// first. The input-to-output case swaps both the cells and the pins.
			if (connDir == AWorkspaceManager.OUTPUT_TO_INPUT_CONNECTION) {

				// The selection is cleared before the connection is added.
				_selectionController.deselect(true);
				sourceBlock.processAddConnection(targetBlock, fromPin, toPin);

			} else if (connDir == AWorkspaceManager.INPUT_TO_OUTPUT_CONNECTION) {

				_selectionController.deselect(true);
				targetBlock.processAddConnection(sourceBlock, toPin, fromPin);

			}
		}
	}

	/**
	 * This method is used to connect the connectors
	 *
	 * @param sourceConnector
	 *            User Selected
	 * @param targetPoint
	 */
	//连接 输出引脚 和 输入引脚
	public void connect(Connector sourceConnector, final Point targetPoint) {

		int connDir = AWorkspaceManager.UNDEFINED_CONNECTION;

		Connector targetConnector = null;

		// A null source does nothing.
		if (sourceConnector != null) {

			// target selection logic allows target connector to be an input
			// or output--depending on the type of the source connector.
			if (sourceConnector instanceof OutputConnector) {
				// true is passed for an output source and false otherwise. The workspace returns
				// the target that matches, or null.
				targetConnector = this.getCurrentWorkspace().getConnector(true, targetPoint);
				if (targetConnector == null) {
					return;
				}
			} else {
				targetConnector = this.getCurrentWorkspace().getConnector(false, targetPoint);
			}

			if (targetConnector == null) {
				return;
			}

			//checks if the target connector or its parent get the permission as source of a connection.
			//Target/input connector will get this permission only if it is not already connected with some
			// one else. The parent connector gets granted the permission as well if the target connector gets it(see above).
			if (!targetConnector.getController().isConnectionCreator()) {
				return;
			}

			if (!targetConnector.isConnectionValid()) {
				return;
			}

			//checking whether target is enabled
			if (targetConnector.isEnabled()) {
				// trying to find direction of connection between.
				if ((sourceConnector instanceof OutputConnector) && (targetConnector instanceof InputConnector)) {
					if (!targetConnector.getController().isConnected()) {
						connDir = AWorkspaceManager.OUTPUT_TO_INPUT_CONNECTION;
					}
				} else if ((sourceConnector instanceof InputConnector) && (targetConnector instanceof OutputConnector)) {
					if (!sourceConnector.getController().isConnected()) {
						connDir = AWorkspaceManager.INPUT_TO_OUTPUT_CONNECTION;
					}
				}
				//如果方向 等于未定义连接,出去
				if (connDir == AWorkspaceManager.UNDEFINED_CONNECTION) {
					return;
				}
				// source and target in the same cell: nothing to connect
				final GUICell sourceBlock = (GUICell) sourceConnector.getParent();
				final GUICell targetBlock = (GUICell) targetConnector.getParent();

				if ((sourceBlock.getGridX() == targetBlock.getGridX())
						&& (sourceBlock.getGridY() == targetBlock.getGridY())) {
					return;
				}

				final byte fromPin = (byte) sourceConnector.getIndex();
				final byte toPin = (byte) targetConnector.getIndex();
				//如果是输出连接到输入
				if (connDir == AWorkspaceManager.OUTPUT_TO_INPUT_CONNECTION) {
					_selectionController.deselect(true);
					sourceBlock.processAddConnection(targetBlock, fromPin, toPin);
					//如果是输入连接到 输出
				} else if (connDir == AWorkspaceManager.INPUT_TO_OUTPUT_CONNECTION) {
					_selectionController.deselect(true);
					targetBlock.processAddConnection(sourceBlock, toPin, fromPin);

				}
			}
		}
	}

	/**
	 * This method decides if the cursor displays a "connect" style icon in form editor based on
	 * whether the current drag and drop task is connectable.
	 *
	 * @param firstConnector
	 * @param targetPoint
	 * @return false if no suitable target connector is found
	 */
	public boolean isConnectable(Connector firstConnector, final Point targetPoint) {

		Connector targetConnector = null;

		// A null first connector reports connectable.
		if (firstConnector != null) {

			// target selection logic allows target connector to be an input or output--depending
			// on the type of the source connector.

			if (firstConnector instanceof OutputConnector) {
				targetConnector = this.getCurrentWorkspace().getConnector(true, targetPoint);
				if (targetConnector == null) {
					return false;
				}
			} else {
				targetConnector = this.getCurrentWorkspace().getConnector(false, targetPoint);
			}

			if (targetConnector == null) {
				return false;
			}

			//checks if the target connector or its parent get the permission as source of a connection.
			//Target/input connector will get this permission only if it is not already connected
			//with some one else. The parent connector gets granted the permission as well if the target
			//connector gets it(see above).
			if (!targetConnector.getController().isConnectionCreator()) {
				// Only the permission is checked. Validity, enablement, direction and same-cell
				// are not, so true here does not mean connect will add a line.
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns a List of mapped GUICell objects.
	 *
	 * @return List of mapped GUICell objects.
	 */
	@SuppressWarnings("unchecked")
	public List<GUICell> getMappedCellsList() {
		// This is a shallow copy. Callers may change the list without touching the internal one,
		// but the cells themselves are shared.
		return (List<GUICell>) this._mappedCellsList.clone();
	}

	/**
	 * Returns the selection controller for the form in which all PNOZ selections are communicated
	 * to the parent form.
	 *
	 * @return the selection controller for the PNOZs in the form.
	 */
	public PNOZSelectionController getSelectionController() {
		return this._selectionController;
	}

	/**
	 * This method populates the pop-up menu with the required contextual menu commands for an empty
	 * cell. The commands depend on whether the cell is from an mPNOZProgram
	 */
	public abstract void populatePopMenuForEmptyCell(final IMenuManager menuMgr);

	/**
	 * This method populates the pop-up menu with the required contextual menu commands. The
	 * commands depend on whether the cell is from an mPNOZProgram
	 */
	public abstract void populatePopMenuForUsedCell(final IMenuManager menuMgr);

	/**
	 * This method populates the pop-up menu with the required contextual menu commands. The
	 * commands depend on whether the cell is from an mPNOZProgram
	 */
	public abstract void populatePopMenuForMultiSelectionCells(final IMenuManager menuMgr);

	/**
	 * Opens the properties dialog when double clicking on the block. .
	 */
	public abstract void launchPropertiesDlg();

	/**
	 * Tells whether the workspace is displaying blocks with problems.
	 *
	 * @return true if the workspace is displaying blocks with problems.
	 */
	public abstract boolean isShowingProblemBlocks();

	/**
	 * This method sets the associated commands actions such as cut, copy and delete to render their
	 * buttons available or not depending on the cells selected.
	 * @param enableCut
	 *            true means that cut should be enabled
	 * @param enableCopy
	 *            true means that copy should be enabled
	 * @param deleteEnabled
	 *            true means that delete should be enabled
	 */
	public abstract void setEditOptions(final boolean enableCut, final boolean enableCopy,
			final boolean deleteEnabled);

	/**
	 * This method sets the command actions including their enablement.
	 * @param targetCells
	 *            List of cells which are selected as targets.
	 */
	public abstract void setCommandActions(List<GUICell> targetCells);

	/**
	 * Checks if data from PNOZ on clipboard.
	 * @return canPaste true if data on clipboard.
	 */
	public boolean canPaste() {
		// A read-only viewer never pastes, whatever is on the clipboard.
		return !_isReadOnly && ClipboardProvider.getService().existsPNOZmultiDataOnClipboard();
	}

	/**
	 * Getting mProject.
	 * @return project mProject.
	 */
	public ProjectInterface getProjectInterface() {
		return _projectInterface;
	}

	/**
	 * Only the connections are switched to powerflow mode here. The cells are left as they are.
	 */
	public void initCellsForSimulation() {
		logger.trace("initialising for simulation");
		ConnectionSet connectionsSet = null;

		if (this.getCurrentWorkspace() == null) {
			//Returning in case no page exists.
			logger.trace("No current workspace, returning...");
			return;
		}
		
		connectionsSet = this.getCurrentWorkspace().getLineDrawingUtils().getConnectionsData();


		// if there are no lines do not try anything.
		if (null == connectionsSet || connectionsSet.getSize() == 0) {
			logger.debug("No Connections");
			return;
		}

		connectionsSet.getConnections().forEach(Connection::enablePowerflowMode);
		logger.debug("Enabled poweflowmode on all connections");
	}

	public void initCellsForPowerflow() {
		logger.debug("Setting all cells to the default powerflow Value (Low)");
		// Empty value and error arrays make up the default data that every cell receives.
		final byte[] valueArray = new byte[0];
		final byte[] errorArray = new byte[0];

		ConnectionSet connectionsSet = null;
		int connSize = 0;
		Connection currConn = null;
		List<Connection> connCopy = null;

		if (this.getCurrentWorkspace() == null) {
			//Returning in case no page exists.
			return;
		}
		connectionsSet = this.getCurrentWorkspace().getLineDrawingUtils().getConnectionsData();
		// if there are no lines do not touch any connection.
		if (null != connectionsSet && connectionsSet.getSize() != 0) {
			connSize = connectionsSet.getSize();
			connCopy = connectionsSet.getConnections();
		}
		for (int i = 0; i < connSize; i++) {
			currConn = connCopy.get(i);
			// Null entries in the connection list are skipped.
			if (currConn != null) {
				currConn.enablePowerflowMode();
			}
		}

		// One PowerflowData object is created once and reused for every cell. Only its grid
		// position changes between the calls.
		if (_defaultPFData == null) {
			_defaultPFData = new PowerflowData(0, 0, valueArray, errorArray, 0, 0);
		}

		for (final GUICell cell : _mappedCellsList) {
			_defaultPFData.setGridX(cell.getGridX());
			_defaultPFData.setGridY(cell.getGridY());
			cell.powerFlowUpdate(_defaultPFData);
		}
	}

	public void registerPowerflowListeners() {
		// The listener is added before the cells are set to defaults.
		PowerflowManager.instance().getModel().addModelListener(this);
		this.initCellsForPowerflow();
	}

	public void unregisterPowerflowListeners() {
		final PowerflowDataModel model = PowerflowManager.instance().getModel();
		// The model may be null, in which case only the cell reset runs.
		if (model != null) {
			model.removeModelListener(this);
		}
		this.resetCellsAfterPowerflow();
	}

	public void resetCellsAfterPowerflow() {
		ConnectionSet connectionsSet = null;
		GUICell cellCopy = null;
		List<GUICell> cellList = null;
		int cellsSize = 0;
		Connection currConn = null;

		// This walks the live list, not a copy.
		cellList = _mappedCellsList;
		cellsSize = cellList.size();

		if (this.getCurrentWorkspace() == null) {
			//Returning in case no page exists.
			return;
		}
		connectionsSet = this.getCurrentWorkspace().getLineDrawingUtils().getConnectionsData();
		// if there are no lines do not touch any connection.
		for (int i = 0; null != connectionsSet && i < connectionsSet.getSize(); i++) {
			currConn = connectionsSet.getConnections().get(i);
			if (currConn != null) {
				currConn.disablePowerflowMode();
			}
		}

		for (int i = 0; i < cellsSize; i++) {
			cellCopy = cellList.get(i);
			// Each cell gets a fresh object with null arrays, unlike the empty-array default used
			// when powerflow starts.
			cellCopy.powerFlowUpdate(new PowerflowData(cellCopy.getGridX(), cellCopy.getGridY(), null, null, 0, 0));
		}
	}

	protected void resetCellsAfterSimulation() {

		logger.trace("initialising for simulation");
		ConnectionSet connectionsSet = null;

		if (this.getCurrentWorkspace() == null) {
			//Returning in case no page exists.
			logger.trace("No current workspace, returning...");
			return;
		}
		connectionsSet = this.getCurrentWorkspace().getLineDrawingUtils().getConnectionsData();

		// if there are no lines do not try anything.
		if (null == connectionsSet || connectionsSet.getSize() == 0) {
			logger.debug("No Connections");
			return;
		}

		// Only the connections are switched back. The cells are not touched.
		connectionsSet.getConnections().forEach(Connection::disablePowerflowMode);
		logger.trace("Disable simulation updates on all connections");
	}

	public IPasteTracker getPasteTracker() {
		return this._pasteTracker;
	}
	
	/**
	 * Returns the current page number on which the clipboard interface is trying to paste over.
	 * 
	 * @return integer -1 indicating an invalid page number
	 */
	public int getCurrentPageNumber() {
		// The base class always reports -1.
		return -1;
	}
	
	/**
	 * Returns the SimulationController of the concrete Manager class, if any.
	 * @return SimulationController, null if none.
	 */
	public abstract SimulationController getSimulationController();

}
