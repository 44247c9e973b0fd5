package com.dravera.ie.mpnoz.gui.workspace.blocks.connectors;

import com.google.common.base.MoreObjects;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspaceComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIOutputLabel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.MacroOutputTag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.OutputTag;
import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import java.util.List;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Region;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.PilzPainter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Takes care of dealing with user interaction, selection etc for Connectors
 * 
 * 
 */

public abstract class Connector extends Canvas implements MouseListener, MouseMoveListener {
	
	private static final Logger logger = LoggerFactory.getLogger(Connector.class);

	/**
	 * Indicates whether or not this input connector is currently selected
	 */
	private boolean _selected = false;

	/**
	 * Text given to addConnectorMouseHoverListener. It is kept even when the balloon is told to
	 * show an empty description.
	 */
	private String _tooltipText;

	/**
	 * True only while another connector is dragging a line and canConnect accepted this one.
	 * paintComponent then draws the highlight instead of the normal face.
	 */
	private boolean _isValidConnection;
	/**
	 * Holds INPUT_CONNECTOR or OUTPUT_CONNECTOR. PopupMenuListener compares it with 1.
	 */
	protected int _type;
	protected final static int INPUT_CONNECTOR = 0, OUTPUT_CONNECTOR = 1;

	// For read only blocks
	protected boolean _readOnly;

	/**
	 * Multiplier for all pixel and font sizes. Results are truncated to int, so scale 1.5 gives a
	 * 15 px connector and a 9 pt single character.
	 */
	protected double _scale = 1;

	/**
	 * Set on left mouse down and cleared by any mouse move, so mouseUp only selects after a press
	 * without dragging.
	 */
	private boolean _isinClick = false;

	// Fields for decorating
	private String _decorationStr;
	/**
	 * One of NO_SYMBOL, RIGHT_ARROW, LEFT_ARROW or UP_ARROW. Any other value draws nothing.
	 */
	private int _symbolType;
	/**
	 * Owned by this connector: decorate copies the caller's images into these and the dispose
	 * listener frees them. They are package-visible so the hover balloon can show them.
	 */
	Image _decImageConnected, _decImageNotConnectedDisabled, _decImageNotConnected;
	protected Image _overRideImage;

	public final static int NO_SYMBOL = -1, RIGHT_ARROW = 0, LEFT_ARROW = 1, UP_ARROW = 2;

	/**
	 * tooltip for an analog connector
	 */
	public BalloonWindow _bw;

	/**
	 * Created once with the index. It holds the connected, selected, virtual and
	 * connection-creator state.
	 */
	private final ConnectorController _controller;

	// Painter Listener
	private final PaintListener _paintListener;

	// To be given to the workspace manager for storing pixel data to draw
	// Connectors as being connected
	Image _image = new Image(Display.getCurrent(), (int) (10 * _scale), (int) (10 * _scale));

	// Popup Menu
	private MenuManager _menuManager;

	private PopupMenuListener _popupMenuListener;
	private String _errorMsg;
	// Parent GUICell of this Connector
	GUICell _guiCell;

	/**
	 * Rebuilt by updateRegion on every outline paint; the previous region is disposed first.
	 */
	Region _region;

	/**
	 * Static, so one image serves every connector. updateCursor reloads it each time forcing is
	 * active.
	 */
	static Image _forcingImage = IconManager.getInstance().getImageIcon("images/force_cursor.png");
	Cursor _forcingCursor;

	/**
	 * A negative index marks an unused connector. It gets the unused colour and no mouse
	 * listeners, and the paint methods draw no outline for it.
	 */
	public Connector(GUICell parent, int style, int index, double scale) {
		super(parent, style);
		_guiCell = parent;
		_controller = new ConnectorController(index);
		// _scale is assigned only here, after the field initialisers have run. So the first _image
		// is always 10x10 px, and the paint methods replace it at 10*scale.
		_scale = scale;

		// Runs before the listeners are added. The controller already exists here, so isForceable
		// can be queried.
		updateCursor();

		// Ensure that we dispose of external resources
		addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				if (_image != null && !_image.isDisposed())
					_image.dispose();

				if (_decImageConnected != null && !_decImageConnected.isDisposed())
					_decImageConnected.dispose();

				if (_decImageNotConnected != null && !_decImageNotConnected.isDisposed())
					_decImageNotConnected.dispose();

				if (_decImageNotConnectedDisabled != null && !_decImageNotConnectedDisabled.isDisposed())
					_decImageNotConnectedDisabled.dispose();

				if (_overRideImage != null && !_overRideImage.isDisposed())
					_overRideImage.dispose();

				if (_region != null && !_region.isDisposed())
					_region.dispose();

				// _forcingImage is static and shared by all connectors, so disposing it here
				// affects every connector until updateCursor loads it again.
				if (_forcingImage != null && !_forcingImage.isDisposed()) {
					_forcingImage.dispose();
				}
				if (_forcingCursor != null && !_forcingCursor.isDisposed()) {
					_forcingCursor.dispose();
				}

				// GC.
				_guiCell = null;
			}

		});

		// Only connectors with an index react to the mouse.
		if (index >= 0) {
			this.setBackground(ColorFactory.COLOUR_USED_CONNECTOR());
			addMouseListener(this);
			addMouseMoveListener(this);
		} else {
			this.setBackground(ColorFactory.COLOUR_UNUSED_CONNECTOR());
		}

		_paintListener = new ConnectorPaintListener(this);

		this.addPaintListener(_paintListener);

		// The size is truncated to int, so scale 1.5 gives 15 x 15 px.
		this.setSize(new Point((int) (10 * scale), (int) (10 * scale)));

		_decorationStr = null;

		_symbolType = NO_SYMBOL;
		// The context menu is emptied and rebuilt by PopupMenuListener each time it opens.
		initPopupMenu();
	}

	/**
	 * Get the multi composite that entcompasses this connector
	 * 
	 * @return multi composite
	 */
	private Composite getMultiComposite() {
		Composite parent = this.getParent();
		// Stops at the child of the AWorkspaceComposite, i.e. the page. Returns null if there is
		// no such ancestor.
		while ((!(parent == null)) && (!(parent.getParent() instanceof AWorkspaceComposite))) {
			parent = parent.getParent();
		}
		return parent;
	}

	public boolean isSelected() {
		return _selected;
	}

	/**
	 * Selection is kept both here and in the controller; the popup menu reads the controller's
	 * copy.
	 */
	public void setSelected(boolean selected) {
		_selected = selected;

		_controller.setSelected(_selected);
	}

	/**
	 * Sets if a connector is connected to another connector
	 * 
	 * @param connected
	 */


	public void setConnected(boolean connected) {

		// This hides the input connectors on the GUITAGs that aren't directly
		// connected to the visible output connection
		if ((this.getParent() instanceof InputTag) && connected && !_controller.isConnectionCreator()) {
			// Connected tag connectors that do not create the connection are hidden, except on
			// tags of type 2 or 8. The early return also skips the colour update below.
			_controller.setConnected(connected);
			GUITag gt = (GUITag)this.getParent();
			if (2 != gt.getTagType() && 8 != gt.getTagType())
				displayAsInvisible();
			return;

		} else if ((this.getParent() instanceof OutputTag) && connected && !_controller.isConnectionCreator()) {
			_controller.setConnected(connected);
			GUITag gt = (GUITag)this.getParent();
			if (2 != gt.getTagType() && 8 != gt.getTagType())
				displayAsInvisible();
			return;
		} else if ((this.getParent() instanceof MacroOutputTag) && connected) {
			// Unlike the two branches above, this one applies even when the connector is a
			// connection creator.
			_controller.setConnected(connected);
			GUITag gt = (GUITag)this.getParent();
			if (2 != gt.getTagType() && 8 != gt.getTagType())
				displayAsInvisible();

			return;

		}

		_controller.setConnected(connected);

		// Handle the case of whether or not input connector creates a virtual
		// connection between two output connectors on a tag
		if (this instanceof InputConnector)
			_controller.setConnectionCreator(false);

		Color c = this.getBackground();

		// Virtual connectors keep their virtual or unavailable colour; only the controller state
		// above changes.
		if (_controller.isVirtualConnector())
			return;

		if (connected) {

			// Compared first, so an unchanged colour does not call setBackground.
			if (!(c.equals(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED()))) {
				this.setBackground(ColorFactory.COLOUR_USED_CONNECTOR_CONNECTED());
			}
		} else {
			if (!(c.equals(ColorFactory.COLOUR_USED_CONNECTOR())))
				this.setBackground(ColorFactory.COLOUR_USED_CONNECTOR());
		}
		Rectangle r = this.getBounds();

		// Force the connector to redraw as it has been disconnected therefore
		// it background has chnaged color
		this.redraw(r.x, r.y, r.width, r.height, true);
		// update() paints at once instead of waiting for the event loop.
		this.update();
	}

	/**
	 * Use to display a connector lying above another connector,
	 */

	public void displayAsVirtualConnector() {
		// Virtual connectors do not create connections and keep this colour through later
		// setConnected calls.
		_controller.setVirtualConnector(true);
		_controller.setConnectionCreator(false);
		setBackground(ColorFactory.COLOUR_VIRTUAL_CONNECTOR());

	}

	public void displayAsUnusedInputConnector() {
		// Marked virtual so later setConnected calls leave the grey colour in place.
		_controller.setVirtualConnector(true);
		setBackground(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());
	}

	@Override
	public void setEnabled(boolean b) {

		// Even if the connector maintains an enabled state, if it's not
		// connected it must be displayed accordingly i.e.
		// grey background
		if (!b)
			this.setBackground(ColorFactory.COLOUR_UNAVAILABLE_CONNECTOR());

		// Enabling again does not restore the colour; setConnected or the caller has to do that.
		super.setEnabled(b);
	}

	public void setEnabledWithoutChangingColour(boolean b) {
		super.setEnabled(b);
	}

	/**
	 * Call if you want to just make the connetor invisible --> Just leaves the connector in a bare state for
	 * resizeable blocks
	 */

	public void displayAsInvisible() {
		this.setVisible(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.swt.events.MouseListener#mouseDoubleClick(org.eclipse.swt.events .MouseEvent)
	 */

	@Override
	public void mouseDoubleClick(MouseEvent e) {

	}

	/**
	 * Looks the name up in the simulator namespace, then retries with "_o0" appended. Null is
	 * returned only for output labels. Otherwise a missing value throws a NullPointerException
	 * carrying the last name tried, e.g. "blk_o0".
	 */
	private Object blockOutputRawValue(final Simulator sim, String blockraw) {
		// Get the bool/array (maybe)
		Object blockoutputraw = sim.model.getNamespace().get(blockraw);
		if (null == blockoutputraw) {
			// TODO: totally stinky format hardcoding
			blockraw = blockraw + "_o0";
			blockoutputraw = sim.model.getNamespace().get(blockraw);
		}

		if (null == blockoutputraw && !(getGUICell().getType() instanceof GUIOutputLabel))
			throw new NullPointerException(blockraw);
		return blockoutputraw;
	}

	public void mouseDown(MouseEvent e) {

		// Buttons other than the left one only select the connector. The context menu depends on
		// this, since PopupMenuListener offers entries only for a selected connector.
		if (e.button != 1) {
			_guiCell.getWorkspaceManager().getSelectionController().select(this);
			return;
		}
		// Close tooltip if it is open
		closeBubbleToolTip();

		// If any mouse is down, just set this to true
		_isinClick = true;

		// This is the case where someone has clicked and attempting to draw a
		// line
		if (_controller.isConnectionCreator()) {
			AWorkspaceManager w = _guiCell.getWorkspaceManager();
			// Set the cursor as a movement to symbolise the user is attempting
			// to drawing a line
			Composite parent = this.getMultiComposite();
			// Press point in page coordinates. It is compared with the release point below to tell
			// a click from a drag.
			Point start = this.getTopLeftCornerPointOnWorkspace();

			// Paints a line between this connector and the mouse point in space
			final PilzPainter pilzPainter = new PilzPainter(parent, 10, w, this, start);

			// Instead of creating a new cursor, just use the system
			setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_CROSS));

			// DRAW THAT LINE!!!!
			Point end = new Point(e.x + start.x, e.y + start.y);
			pilzPainter.setLine(this.getDrawingPoint(), end);

			// Right lets get a list of all connectors on the page
			List<Connector> connectors = w.getCurrentWorkspace().getAllConnectorsOnPage();

			// Flags every connector this one may connect to. They paint the highlight until the
			// loop further down clears the flag.
			for (Connector c : connectors) {

				if (this.getController().canConnect(this, c)) {
					c.setIsValidation(true);
					c.redraw();
				}

			}

			// Force redraw hopefully repaints the surrounding connectors
			this.redraw();
			if (pilzPainter.open()) // Only true if mouse is up
			{

				Point newCoord = this.getTopLeftCornerPointOnWorkspace();
				Point pPoint = this.toControl(pilzPainter.getCursorPosition());

				// The cursor position is brought into the same page coordinates as start, so it
				// can be compared with the press point.
				Point absolute = new Point(newCoord.x + pPoint.x, newCoord.y + pPoint.y);

				// If there has been some sort of movement
				if (!absolute.equals(new Point(e.x + start.x, e.y + start.y))) {

					Point PilzPainterEnd = pilzPainter.get_lineEnd();

					// When the release point misses a connector, nearby points are tried in a ring
					// at 3 px and then at 6 px, and the first connectable one wins.
					if (!w.isConnectable(this, PilzPainterEnd)) {
						Object cachedPixelData = null;

						// Points around the end point that are probed for a connectable connector
						int[] pixelOffset = new int[] { PilzPainterEnd.x + 3, PilzPainterEnd.x + 3,
								PilzPainterEnd.x + 3, PilzPainterEnd.x, PilzPainterEnd.x, PilzPainterEnd.x - 3,
								PilzPainterEnd.x - 3, PilzPainterEnd.x - 3, PilzPainterEnd.x + 6,
								PilzPainterEnd.x + 6, PilzPainterEnd.x + 6, PilzPainterEnd.x,
								PilzPainterEnd.x, PilzPainterEnd.x - 6, PilzPainterEnd.x - 6,
								PilzPainterEnd.x - 6 };

						// Paired with pixelOffset element by element, so both arrays must keep the
						// same length and order. The offsets are
						// (+3,0),(+3,+3),(+3,-3),(0,-3),(0,+3),(-3,0),(-3,-3),(-3,+3), then the
						// same pattern at 6 px.
						int[] pixelOffsetY = new int[] { PilzPainterEnd.y, PilzPainterEnd.y + 3, PilzPainterEnd.y - 3,
								PilzPainterEnd.y - 3, PilzPainterEnd.y + 3, PilzPainterEnd.y, PilzPainterEnd.y - 3,
								PilzPainterEnd.y + 3, PilzPainterEnd.y, PilzPainterEnd.y + 6,
								PilzPainterEnd.y - 6, PilzPainterEnd.y - 6, PilzPainterEnd.y + 6,
								PilzPainterEnd.y, PilzPainterEnd.y - 6, PilzPainterEnd.y + 6, };

						for (int i = 0; i < pixelOffset.length; i++) {

							Point pointToCheck = new Point(pixelOffset[i], pixelOffsetY[i]);
							if (w.isConnectable(this, pointToCheck)) {
								((GUICell) this.getParent()).connect(this, pointToCheck);
								break;
							}

						}

					} else
						((GUICell) this.getParent()).connect(this, PilzPainterEnd);

				} else if (_controller.isConnected() && !_readOnly)
					((GUICell) this.getParent()).selectConnector(this);

				pilzPainter.close();
			}

			// The reset runs whether or not a line was completed. Connecting can dispose
			// connectors, hence the disposed check.
			for (Connector c : connectors) {
				if (c != null && !c.isDisposed()) {
					c.setIsValidation(false);
					c.setConnectErrorMsg(null);
					c.redraw();
				}

			}

			// The connect call above may have disposed this connector as well.
			if (!this.isDisposed())
				setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_ARROW));
		}

		/* Forcing Mechanism */

		// Ignore non-(debug_mode_on:typed)connectors
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState() && isForcingAllowed() && isConnected()
				&& (this instanceof OutputConnector) &&
		// Ignore everything but some GUIBlocks
				(_guiCell instanceof GUIBlock && !(_guiCell instanceof GUIOutputBlock))

				&& _guiCell.getType().getTypeCode() != 7) {

			// Reached only in debug mode with forcing enabled, on a connected output connector of
			// a GUIBlock that is not an output block and whose type code is not 7. This also
			// applies after a line was drawn above.
			MPNOZFrame.getWorkspaceManager().getSimulationController().force(this);
			redraw();
			update();

		}
	}

	/**
	 * Use this url for retrieving the debug value
	 * 
	 * @return
	 */

	public String getDebugURL() {

		String _result = _guiCell.getDebugURL();

		String blockUrl = _result;

		final Simulator sim = MPNOZFrame.getWorkspaceManager().getSimulationController().getSimulator();

		// Get the bool/array (maybe)
		Object blockoutputraw = blockOutputRawValue(sim, blockUrl);
		// Output labels skip the list check because their raw value may be null.
		if (!(getGUICell().getType() instanceof GUIOutputLabel))
			if (List.class.isAssignableFrom(blockoutputraw.getClass())) {
				// For example, debug URL "blk" with a list value at index 2 gives "blk[2]". A
				// single value keeps "blk".
				blockUrl = blockUrl + "[" + getIndex() + "]";
			}

		return blockUrl;
	}

	/**
	 * This just closes the bubble. Used when moving the mouse cursor.
	 */
	final void closeBubbleToolTip() {
		// _bw is cleared only when its shell was still alive. mouseHover opens a new balloon only
		// while _bw is null.
		if (_bw != null) {

			_bw.setVisible(false);
			_bw.disposeImage();
			if (!_bw.getShell().isDisposed()) {
				_bw.close();
				_bw = null;
				redraw();
			}
		}

	}

	/**
	 * Set only from the mouseDown of the connector being dragged from.
	 */
	private void setIsValidation(boolean ToV) {
		_isValidConnection = ToV;
	}

	/**
	 * Focus is taken first so keyboard actions apply to this connector.
	 */
	public void mouseUp(MouseEvent e) {
		// Ensure that the current focued point is the PFDElement
		this.forceFocus();
		// Only if the user has clicked up, this will be true.
		if (_isinClick) {
			// If the connector is populated and we haven't just tried to connect
			// it to something else
			if (_controller.isConnected() && !isDisposed() && !this.getPageComposite().isDisposed()) {
				((GUICell) this.getParent()).selectConnector(this);
				((AWorkspaceComposite)this.getPageComposite().getParent()).redrawBlockspace();
			}
			// Cleared even when nothing was selected, so the next press starts fresh.
			_isinClick = false;
		}

	}

	public void mouseMove(MouseEvent e) {
		// Any movement turns the press into a drag, so mouseUp will not select.
		_isinClick = false;
	}

	public int getWidth() {
		return this.getSize().x;
	}

	public int getHeight() {
		return this.getSize().y;
	}

	/**
	 * Used to draw over a background on the GUICell indicating which connectors they could choose from by highlighting
	 * them one
	 * 
	 * @param textContainer
	 */
	private void highlightAvailableConnectors(GC textContainer) {

		textContainer.setForeground(ColorFactory.ORANGE());
		textContainer.setBackground(ColorFactory.ORANGE());
		// The fill is larger than the control; drawing is clipped to the control's bounds and
		// region.
		textContainer.fillRectangle(0, 0, this.getWidth() + 50, this.getHeight() + 50);
		textContainer.setForeground(ColorFactory.BLACK());
		if (this.getController().isNumericConnection())
			textContainer.drawPolygon(this.getDiamond());
		else
			textContainer.drawRectangle(0, 0, this.getWidth() + 50, this.getHeight() + 50);

	}

	protected void paintComponent(GC gc) {

		// Turns on antialiasing
		gc.setAntialias(SWT.ON);
		gc.setTextAntialias(SWT.ON);

		logger.trace("Painting Component " + this);
		// While highlighted, the normal face, decorations and forcing colour are not painted.
		if (_isValidConnection) {
			highlightAvailableConnectors(gc);

			return;
		}

		// Standard wins over numeric; every other connector is painted as fail-safe.
		if (getController().isStandard()) {
			paintStandardConnector(gc);
		} else if (getController().isNumericConnection()) {
			paintNumericConnector(gc);
		} else
			paintFailSafeConnector(gc);

	}

	/**
	 * Draw the value currently being forced (if applicable)
	 * 
	 * @param gc
	 */

	private void renderForcingIfApplicable(GC gc) {

		// 1) Filter out when debug mode is off
		if (!PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState()) {
			return;
		}

		// Filter out <<non-outputconnectors>>
		if (!(this instanceof OutputConnector))
			return;

		// Filter out <<non-Block types>>
		if (!(_guiCell instanceof GUIBlock && (_guiCell.getType().getTypeCode() != 7))) {
			// Type code 7 is excluded here and in mouseDown.
			return;
		}

		// ASSERT As per filter classification
		final String _result = _guiCell.getDebugURL();
		final Simulator sim = MPNOZFrame.getWorkspaceManager().getSimulationController().getSimulator();

		// Without a simulator nothing is painted.
		if (null == sim) {
			logger.warn("Not drawing as sim is null");
			return;

		}

		// Setup blockUrl
		Object blockoutputraw = blockOutputRawValue(sim, _result);
		String blockUrl = _result;
		// Same indexing as getDebugURL.
		if (List.class.isAssignableFrom(blockoutputraw.getClass())) {
			blockUrl = blockUrl + "[" + getIndex() + "]";

		}
		logger.debug(this + String.format("connector url=%s, block url=%s", blockUrl, _result));

		if (null != sim && sim.isForced(blockUrl) && isConnected()) {
			Boolean nativeflag = null;

			if (List.class.isAssignableFrom(blockoutputraw.getClass())) {

				// List values give the element at this connector's index.
				nativeflag = (Boolean) ((List<?>) blockoutputraw).get(getIndex());
				// TODO: refactor null check
				if (null == nativeflag)
					throw new NullPointerException(blockUrl);

			} else
				nativeflag = (Boolean) blockoutputraw;
			logger.debug("connector url: " + blockUrl + "  forcedVal: " + nativeflag);
			// Render forcing if applicable
			if (nativeflag) {

				// True fills with the forced-high colour. False fills with forced-low only when
				// the simulator supports the name; otherwise the GC's current background is used.
				gc.setBackground(ColorFactory.FORCED_HIGH());

			} else {
				// Only update for supported
				if (sim.isSupported(_result))
					gc.setBackground(ColorFactory.FORCED_LOW());

			}

			gc.fillRectangle(0, 0, this.getWidth() - 1, this.getHeight() - 1);

		}
	}

	private void drawStandardInputCircle(GC gc) {
		// The clip region is rebuilt on each paint so it follows size changes.
		updateRegion();
		// Just draw the normal circle
		int tmp = gc.getLineWidth();

		gc.setAntialias(SWT.ON);
		gc.setAdvanced(true);
		// The outline is one pixel wider than the GC's line width, and that width is restored
		// afterwards.
		gc.setLineWidth(tmp + 1);

		gc.drawOval(0, 0, this.getWidth() - 1, this.getHeight() - 1);

		gc.setLineWidth(tmp);

	}

	private void drawNumericConnector(GC gc) {
		updateRegion();
		// Draw the diamond outline
		int tmp = gc.getLineWidth();
		gc.setAntialias(SWT.ON);
		gc.setAdvanced(true);
		gc.setLineWidth(tmp + 1);
		gc.drawPolygon(this.getDiamond());
		gc.setLineWidth(tmp);
	}

	private void paintStandardConnector(GC gc) {
		logger.trace("Painting Standard Connector " + this);

		if (this.getIndex() >= 0) {

			gc.setForeground(ColorFactory.DARK_GRAY());

			drawStandardInputCircle(gc);

		}

		int x = (int) (2 * _scale);
		final int y = (int) (0 * _scale);

		if (_decorationStr != null) {

			Font oldFont = gc.getFont();
			Font tempFont = null;
			// Picking a font with perfect monospacing
			if (_decorationStr.length() == 1) {
				// Font sizes scale with the connector: one character uses 6*scale, two characters
				// use the same size moved to x=0, and longer text uses 4*scale. A font is created
				// on every paint and disposed only after the old font is back on the GC.
				tempFont = new Font(null, "Andale Mono", (int) (6 * _scale), SWT.BOLD);
			}

			else if (_decorationStr.length() == 2) {
				tempFont = new Font(null, "Andale Mono", (int) (6 * _scale), SWT.BOLD);
				x = 0;
			} else

				tempFont = new Font(null, "Andale Mono", (int) (4 * _scale), SWT.BOLD);

			gc.setFont(tempFont);
			gc.setForeground(ColorFactory.WHITE());
			gc.drawString(_decorationStr, x, y);

			gc.setForeground(ColorFactory.BLUE());
			gc.setFont(oldFont);

			tempFont.dispose();

		}

		if (_symbolType != NO_SYMBOL) {
			gc.setForeground(ColorFactory.WHITE());
			switch (_symbolType) {
			case RIGHT_ARROW:
				drawRightArrow(gc);
				break;
			case LEFT_ARROW:
				drawLeftArrow(gc);
				break;
			case UP_ARROW:
				drawUpArrow(gc);
				break;
			default:
				break;
			}

			gc.setForeground(ColorFactory.DARK_GRAY());
		}

		// An override image replaces the connected and not-connected images entirely and is
		// stretched to the connector size.
		if (_overRideImage != null && !_overRideImage.isDisposed()) {

			Rectangle r1 = _overRideImage.getBounds();

			Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
			// This preserves the background
			gc.drawImage(_overRideImage, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
		} else {

			if (_controller.isConnected()) {
				if (_decImageConnected != null && !_decImageConnected.isDisposed()) {

					Rectangle r1 = _decImageConnected.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					gc.drawImage(_decImageConnected, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
				}
			} else {
				// An enabled unconnected connector uses the normal image; a disabled one uses the
				// grey copy made in decorate.
				if (isEnabled() && _decImageNotConnected != null && !_decImageNotConnected.isDisposed()) {
					Rectangle r1 = _decImageNotConnected.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					// This preserves the background

					gc.drawImage(_decImageNotConnected, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
				}

				if (!isEnabled() && _decImageNotConnectedDisabled != null && !_decImageNotConnectedDisabled.isDisposed()) {
					Rectangle r1 = _decImageNotConnectedDisabled.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					// This preserves the background
					gc.drawImage(_decImageNotConnectedDisabled, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);

				}
			}
		}

		// Copy the pixels to an image to eventually auto -draw connectors to indicate whether or not it is connected
		// elsewhere
		if (!(_image == null || _image.isDisposed())) {
			// The copy is taken before the outline and edge lines below are drawn. The cached
			// image therefore holds background, text, symbol and decoration image only, at
			// 10*scale px (15x15 at scale 1.5). The hover balloon shows it scaled to 24x24.
			_image.dispose();
			int newWidth = (int) (10 * _scale);
			int newHeight = (int) (10 * _scale);
			_image = new Image(Display.getCurrent(), newWidth, newHeight);
			gc.copyArea(_image, 0, 0);
		}

		gc.setForeground(ColorFactory.BLACK());

		// Without an override image the outline is drawn again on top of the decorations.
		if (_overRideImage == null)
			drawStandardInputCircle(gc);
		// Output connectors on blocks get a right edge of two lines, black at width-2 and gray at
		// width-1. Input connectors on tags get one line at x=1.
		if (this instanceof OutputConnector) {
			if (!(getParent() instanceof GUITag)) {
				// TODO: replace this with a rectangular region
				gc.drawLine(this.getBounds().width - 2, 0, this.getBounds().width - 2, this.getBounds().height);

				gc.setForeground(ColorFactory.GRAY());
				gc.drawLine(this.getBounds().width - 1, 0, this.getBounds().width - 1, this.getBounds().height);
			}
		} else {
			if (getParent() instanceof GUITag) {
				// TODO: replace this with a rectangular region
				gc.drawLine(1, 0, 1, this.getBounds().height);
			}

		}

	}

	private void paintFailSafeConnector(GC gc) {
		logger.trace("Painting FailSafeConector " + this);

		if (this.getIndex() >= 0) {

			gc.setForeground(ColorFactory.DARK_GRAY());

			gc.drawRectangle(0, 0, this.getWidth() - 1, this.getHeight() - 1);

			// The forcing colour is painted after the outline and before text and images.
			renderForcingIfApplicable(gc);

		}

		// TODO : move this to be accessed only once
		int x = (int) (2 * _scale);
		final int y = (int) (0 * _scale);

		if (_decorationStr != null) {

			Font oldFont = gc.getFont();
			Font tempFont = null;
			// Picking a font with perfect monospacing
			if (_decorationStr.length() == 1) {
				tempFont = new Font(null, "Andale Mono", (int) (6 * _scale), SWT.BOLD);
			}

			else if (_decorationStr.length() == 2) {
				// Fail-safe connectors use 5*scale for two characters, the standard ones 6*scale.
				tempFont = new Font(null, "Andale Mono", (int) (5 * _scale), SWT.BOLD);
				x = 0;
			} else

				tempFont = new Font(null, "Andale Mono", (int) (4 * _scale), SWT.BOLD);

			gc.setFont(tempFont);
			gc.setForeground(ColorFactory.WHITE());
			gc.drawString(_decorationStr, x, y);
			gc.setForeground(ColorFactory.DARK_GRAY());
			gc.setFont(oldFont);

			tempFont.dispose();

		}

		if (_symbolType != NO_SYMBOL) {
			gc.setForeground(ColorFactory.WHITE());
			switch (_symbolType) {
			case RIGHT_ARROW:
				drawRightArrow(gc);
				break;
			case LEFT_ARROW:
				drawLeftArrow(gc);
				break;
			case UP_ARROW:
				drawUpArrow(gc);
				break;
			default:
				break;
			}

			gc.setForeground(ColorFactory.DARK_GRAY());
		}

		if (_overRideImage != null && !_overRideImage.isDisposed()) {
			gc.setBackground(_guiCell.getBackground());
			Rectangle r1 = _overRideImage.getBounds();
			Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
			gc.drawImage(_overRideImage, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
		} else {

			if (_controller.isConnected()) {
				if (_decImageConnected != null && !_decImageConnected.isDisposed()) {

					Rectangle r1 = _decImageConnected.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					gc.drawImage(_decImageConnected, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
				}
			} else {
				if (isEnabled() && _decImageNotConnected != null && !_decImageNotConnected.isDisposed()) {
					Rectangle r1 = _decImageNotConnected.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					// This preserves the background
					gc.drawImage(_decImageNotConnected, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);
				}

				if (!isEnabled() && _decImageNotConnectedDisabled != null && !_decImageNotConnectedDisabled.isDisposed()) {
					Rectangle r1 = _decImageNotConnectedDisabled.getBounds();
					Rectangle r2 = new Rectangle(0, 0, this.getWidth(), this.getHeight());
					// This preserves the background
					gc.drawImage(_decImageNotConnectedDisabled, 0, 0, r1.width, r1.height, 0, 0, r2.width, r2.height);

				}
			}
		}

		// Copy the pixels to an image to eventually auto -draw connectors to indicate whether or not it is connected
		// elsewhere
		if (!(_image == null || _image.isDisposed())) {
			_image.dispose();
			int newWidth = (int) (10 * _scale);
			int newHeight = (int) (10 * _scale);
			_image = new Image(Display.getCurrent(), newWidth, newHeight);
			gc.copyArea(_image, 0, 0);
		}

		gc.setForeground(ColorFactory.DARK_GRAY());

		// With an override image the rectangle outline is redrawn so it stays visible over the
		// image.
		if (_overRideImage != null)
			gc.drawRectangle(0, 0, this.getBounds().width - 1, this.getBounds().height - 1);

	}

	private void paintNumericConnector(GC gc) {
		logger.trace("Painting numeric conenctor " + this);
		// Numeric connectors have no text, symbol or decoration images. The pixel cache works as
		// in paintStandardConnector.
		if (this.getIndex() >= 0) {
			gc.setForeground(ColorFactory.DARK_GRAY());
			drawNumericConnector(gc);
		}

		// Copy the pixels to an image to eventually auto -draw connectors to indicate whether or not it is connected
		// elsewhere
		if (!(_image == null || _image.isDisposed())) {
			_image.dispose();
			int newWidth = (int) (10 * _scale);
			int newHeight = (int) (10 * _scale);
			_image = new Image(Display.getCurrent(), newWidth, newHeight);
			gc.copyArea(_image, 0, 0);
		}

		gc.setForeground(ColorFactory.BLACK());

		if (_overRideImage == null)
			drawNumericConnector(gc);

		if (this instanceof OutputConnector) {
			if (!(getParent() instanceof GUITag)) {
				// TODO: replace this with a rectangular region
				gc.drawLine(this.getBounds().width - 2, 0, this.getBounds().width - 2, this.getBounds().height);

				gc.setForeground(ColorFactory.GRAY());
				gc.drawLine(this.getBounds().width - 1, 0, this.getBounds().width - 1, this.getBounds().height);
			}
		} else {
			if (getParent() instanceof GUITag) {
				// TODO: replace this with a rectangular region
				gc.drawLine(1, 0, 1, this.getBounds().height);
			}

		}
	}

	/**
	 * Gets the point from which connection lines are drawn
	 * 
	 * @return
	 */
	public abstract Point getDrawingPoint();

	/**
	 * Gets the index
	 * 
	 * @return
	 */
	public int getIndex() {
		return _controller.getIndex();
	}

	/**
	 * Gets the PageComposite that this connector is on
	 * 
	 * @return
	 */
	public Composite getPageComposite() {
		// Precondition: an AWorkspaceComposite ancestor exists; this loop has no null check.
		Composite parent = this.getParent();
		// traverse until we reach the AWorkspaceComposite, WorkspaceComposite working pages
		while (!(parent.getParent() instanceof AWorkspaceComposite)) {
			parent = parent.getParent();

		}
		return parent;
	}

	/**
	 * Returns the top left corner coordinate of the connector on the workspace
	 * 
	 * @return top left corner of the connector
	 */
	public Point getTopLeftCornerPointOnWorkspace() {
		// The result is relative to the page composite, the child of the AWorkspaceComposite.
		return convertToMultiComposite(new Point(0, 0), this);
	}

	/**
	 * Gets the boundaries of this connector on the workspace
	 * 
	 * @return
	 */
	public Rectangle getBoundariesOnWorkspace() {
		Point topLeft = this.getTopLeftCornerPointOnWorkspace();
		Point size = this.getSize();
		return new Rectangle(topLeft.x, topLeft.y, size.x, size.y);
	}

	// ============================================ Decorator Code ===========================================
	public void setReadOnly(boolean readOnly) {
		_readOnly = readOnly;
	}

	/**
	 * Display's the text on the connector
	 * 
	 * @param text
	 */
	public void decorate(String text) {
		// null removes the text. The text is drawn in white at the top left.
		_decorationStr = text;
	}

	/**
	 * Displays the symbol on the connector
	 * 
	 * @param s
	 *          ->only valid for Connector.LEFT_ARROW/RIGHT_ARROW/UP_ARROW
	 */
	public void decorate(int s) {
		// Values other than the arrow constants are stored but draw nothing.
		_symbolType = s;
	}

	/**
	 * Draws image over the connector, if the connector is NOT_CONNECTED the want notConnectedImage. IF connector IS
	 * connected draw connectedImage... after repaint (using the cached _image)
	 * 
	 * @param c
	 * @param notconn
	 */
	public void decorate(Image c, Image notconn) {
		// The passed images are copied and then disposed, so callers must not use c or notconn
		// afterwards. The disabled image is a grey version of the connected image.
		if (_decImageConnected != null && !_decImageConnected.isDisposed())
			_decImageConnected.dispose();
		_decImageConnected = new Image(this.getDisplay(), c.getImageData());

		if (_decImageNotConnectedDisabled != null && !_decImageNotConnectedDisabled.isDisposed()) {
			_decImageNotConnectedDisabled.dispose();
			_decImageNotConnectedDisabled = null;
		}

		_decImageNotConnectedDisabled = new Image(this.getDisplay(), this._decImageConnected, SWT.IMAGE_GRAY);

		if (_decImageNotConnected != null && !_decImageNotConnected.isDisposed())
			_decImageNotConnected.dispose();
		_decImageNotConnected = new Image(this.getDisplay(), notconn.getImageData());

		notconn.dispose();
		c.dispose();

	}

	/**
	 * Places an image onto the connector, which is drawn fully connected
	 * 
	 * @param p
	 *          the image to draw over the connector
	 */
	public void decorate(Image p) {
		// The passed image is copied and disposed; the caller must not use it afterwards.
		if (_overRideImage != null && !_overRideImage.isDisposed())
			_overRideImage.dispose();
		_overRideImage = new Image(this.getDisplay(), p.getImageData());
		p.dispose();
	}

	private void drawRightArrow(GC gc) {

		// Arrow coordinates are fixed for a 10 px box and are not multiplied by _scale.
		gc.drawLine(1, 4, 8, 4);
		gc.drawLine(5, 1, 8, 4);
		gc.drawLine(5, 7, 8, 4);

	}

	private void drawLeftArrow(GC gc) {

		gc.drawLine(1, 4, 8, 4);
		gc.drawLine(1, 4, 5, 1);
		gc.drawLine(1, 4, 5, 7);

	}

	private void drawUpArrow(GC gc) {

		gc.drawLine(5, 1, 5, 9);
		gc.drawLine(5, 1, 2, 6);
		gc.drawLine(5, 1, 8, 6);

	}

	public void setScale(double scale) {
		// Does not resize or redraw. Later paints use the new value for fonts and the cached
		// image.
		_scale = scale;
	}

	// Recursively adds the locations of the parents until the multi composite is reached
	private Point convertToMultiComposite(Point p, Composite c) {

		// Returns null for a disposed control. Otherwise p is modified in place and returned.
		if (c.isDisposed())
			return null;
		Composite parent = null;

		Point pt;

		// Adds the location of each control up to, but not including, the page composite. For
		// example, a connector at (4,2) in a cell at (100,50) gives (104,52).
		while (!(c == null) && (!(c.getParent() instanceof AWorkspaceComposite))) {
			pt = c.getLocation();
			p.x += pt.x;
			p.y += pt.y;
			c = c.getParent();
		}
		return p;
	}

	public ConnectorController getController() {
		return _controller;
	}

	public String getDecorationStr() {
		return _decorationStr;
	}

	public String getTooltipText() {
		return _tooltipText;
	}

	/**
	 * 
	 * @param info
	 *          The string to add in the box
	 * @param showDescriptionInWindow
	 *          Whether the string is shown in the box
	 */
	public void addConnectorMouseHoverListener(String info, boolean showDescriptionInWindow) {
		// Each call adds one more hover listener. An empty description still opens the balloon,
		// just without text.
		_tooltipText = info;
		if (showDescriptionInWindow)
			addMouseTrackListener(new ConnectorMouseHoverListener(this, info, this));
		else
			addMouseTrackListener(new ConnectorMouseHoverListener(this, "", this));

	}

	private void initPopupMenu() {

		_menuManager = new MenuManager();

		// The menu is emptied before every show, so PopupMenuListener rebuilds it for the current
		// state.
		_menuManager.setRemoveAllWhenShown(true);
		_popupMenuListener = new PopupMenuListener(this, this);
		_menuManager.addMenuListener(_popupMenuListener);

		setMenu(_menuManager.createContextMenu(this));
	}

	final void populateNonPowerflowPopupMenu(IMenuManager manager) {
		// Only the delete action is offered here.
		manager.add(_guiCell.getWorkspaceManager().getModelManager().getActionFactory().getDeleteAction());
	}

	public boolean isReadOnly() {
		return _readOnly;
	}

	public int getType() {
		return _type;
	}

	public void setConnectErrorMsg(String msg) {
		_errorMsg = msg;
	}

	public String getConnectErrorMsg() {
		return _errorMsg;
	}

	public boolean isConnectionValid() {
		return _isValidConnection;
	}

	/**
	 * Is connected
	 * 
	 * @return
	 */
	public boolean isConnected() {
		return _controller.isConnected();
	}

	/**
	 * Rebuilds the clipping region matching the shape of the connector.
	 */
	public void updateRegion() {
		if (!(_region == null || _region.isDisposed()))
			_region.dispose();

		_region = new Region();

		if (this.getController().isStandard()) {

			// For example, width 10 gives radius 5 and a 44-int point array.
			int radius = this.getSize().x / 2;

			_region.add(getCircle(radius));
		} else if (getController().isNumericConnection()) {
			_region.add(this.getDiamond());
		} else {
			_region.add(0, 0, this.getSize().x, this.getSize().y);
		}
		this.setRegion(_region);

	}

	private int[] getCircle(int radius) {
		// For each column x from -radius to radius, the point radius+floor(sqrt(r²-x²)) is written
		// forward from the start. The point radius-y is written backward from index 8*radius-1.
		int[] points = new int[8 * radius + 4];

		for (int i = 0; i < 2 * radius + 1; ++i) {
			int x = i - radius;
			int y = (int) (Math.sqrt(radius * radius - x * x));
			points[i * 2] = radius + x;
			points[i * 2 + 1] = radius + y;
			points[8 * radius - 2 * i - 2] = radius + x;
			points[8 * radius - 2 * i - 1] = radius - y;
		}
		return points;
	}

	private int[] getDiamond() {
		int size = this.getSize().x;
		// Size 10 gives (0,5),(5,10),(10,5),(5,0), the left, bottom, right and top midpoints.
		// Width is used for both axes.
		return new int[] { 0, size / 2, size / 2, size, size, size / 2, size / 2, 0 };
	}

	public boolean isDeletable() {
		// Only connected, writable, non-virtual connectors can be deleted.
		return this.isConnected() && !this.isReadOnly() && !this._controller.isVirtualConnector();
	}

	public BalloonWindow getToolTip() {
		return _bw;
	}

	public GUICell getGUICell() {
		return _guiCell;
	}

	
	@Override 
	public String toString(){
		// Used in the trace and debug log lines.
		return MoreObjects.toStringHelper(this).add("index",this.getIndex()).add("GuiCell", this.getGUICell()).add("selected",this._selected).add("connected",this.isConnected()).toString();
	}
	
	/**
	 * Dump useful connector related data to screen
	 * @return
	 */
	public String dump(){
		// _guiCell is null once the connector is disposed.
		if (null == this.getGUICell()){
			return null;		
		}
		String tmp = this.getGUICell().getDebugURL();
		// Always appends the index, e.g. "blk[2]", unlike getDebugURL.
		return tmp + "[" + this.getIndex() + "]";
		
	}
	
	
	
	
	public boolean isForcingAllowed() {
		IPilzActionMan sam = SwtActionManager.instance();

		// substring(4) drops "CHK_", so the id looked up is "DEBUG_MODE_FORCING_ENABLED". Returns
		// false when no such action is registered.
		SwtAction action = sam.getAction("CHK_DEBUG_MODE_FORCING_ENABLED".substring(4));
		if (null != action) {
			return action.getSelection();
		}
		return false;

	};

	public void updateCursor() {

		if (this._controller.isForceable() && isForcingAllowed()) {

			// The cursor hotspot is its top-left pixel. The cursor is created only when needed and
			// disposed once forcing is off; setCursor(null) clears the control's own cursor.
			_forcingImage = IconManager.getInstance().getImageIcon("images/force_cursor.png");
			// Lazy-loaded only on demand
			if (null == this._forcingCursor || this._forcingCursor.isDisposed()) {
				this._forcingCursor = new Cursor(Display.getCurrent(), _forcingImage.getImageData(), 0, 0);
			}
			this.setCursor(_forcingCursor);
		}

		else {
			if (this._forcingCursor != null && !_forcingCursor.isDisposed()) {
				this._forcingCursor.dispose();
				_forcingCursor = null;
			}
			this.setCursor(null);
			;
		}

	}

}
