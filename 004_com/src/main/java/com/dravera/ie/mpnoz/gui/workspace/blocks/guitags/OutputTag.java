/*
 * Draws and manages one output tag cell of the workspace: a circle with a short line running left
 * toward the block section, the user text beside it, an optional filter image and, in debug mode,
 * a watch-list marker. The numeric tag type drives connector behaviour. setNameID may promote type
 * 1 to type 5 and marks the connectors of both types connected, while setConnectorProperties and
 * setRO decide whether connectors of types 2 and 8 may create connections. createTagModel fills
 * the shared geometry fields (xCircle, yCircle, diametro and the line end points) that every paint
 * method and getDistanceToBlockSection read, so each paint path recomputes them before drawing.
 * setUsed also locks or unlocks the IO block to the left in the block section through the
 * workspace.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.OutputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.PNOZmultiWorkspace;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ACellComposite;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Manages an output tag of the workspace
 * 
 */
public class OutputTag extends GUITag {

	/**
	 * Created with 4 in the constructor; zoom changes are forwarded to it in updateWithZoomScale
	 * so connector placement follows the scale.
	 */
	private final ConnectionsLayout _layout;
	/**
	 * Key of the global state flag read from PilzStateManager; when set, it enables powerflow
	 * colouring like a running powerflow, draws the watch-list markers and suppresses the
	 * connecting line in paintSelectionLine.
	 */
	private final static String DEBUG_MODE = "DEBUG_MODE";
	
	/**
	 * May be null; setUsed then skips locking the neighbouring IO block.
	 */
	private final AWorkspace _workspace;
	
	private final static Logger logger = LoggerFactory.getLogger(OutputTag.class);

	/**
	 * Constructor of a GUITag that represents an Output Tag in a
	 * BlockSectionComposite
	 * 
	 * @param parent
	 * @param wmngr
	 * @param type
	 * @param gridX
	 * @param gridY
	 * @param workspace used to lock the neighbouring IO block in the block section when the usage of this tag changes
	 */
	public OutputTag(ACellComposite parent, AWorkspaceManager wmngr, int type, int gridX, int gridY, AWorkspace workspace) {
		super(parent, wmngr, type, gridX, gridY);
		this._workspace = workspace;
		_layout = new ConnectionsLayout(4);
		setLayout(_layout);
	}

	/** {@inheritDoc} */
	@Override
	public void updateWithZoomScale(double scale) {
		super.updateWithZoomScale(scale);
		_layout.updateWithZoomScale(scale);
	}

	/** {@inheritDoc} */
	@Override
	public boolean drawConnectors() {
		// An unused tag reports true, so createConnectorSet keeps the requested connector count.
		if (!isUsed())
			return true;

		if ((getType() != null) && (getType().getController() != null)) {

			// The controller is used as a copy module block model; connectors are hidden for a
			// decentralised output with power supply, or for a temp block whose block type is the
			// copy module interface power supply block.
			CopyModuleBlockModel copyBlock = (CopyModuleBlockModel) getType().getController();

			if ((copyBlock.isDecentralisedOutputWithPowerSupply() || ((copyBlock.isTempBlock()) && (copyBlock.getBlock().getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)))) {
				return false;
			}

		}

		return true;
	}

	/** {@inheritDoc} */
	@Override
	public void setNameID(String nameID) {

		// Hardware configuration is taken from the global middleware holder, not from the
		// workspace manager.
		HardwareConfiguration hw = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface();

		// The promotion from type 1 to 5 happens before super.setNameID, so the new type is
		// already in place when the base class handles the name.
		if ((_tagType == 1) && (hw.isStandardOutput(nameID))) {
			_tagType = 5;
		}

		super.setNameID(nameID);

		// connectors of these tag types are always marked as connected
		if ((_tagType == 1) || (_tagType == 5)) {

			// The cast relies on createConnectorSet, which in this class builds only
			// InputConnectorSet instances.
			int nrOfConnectors = _connectorSet.getNumConnectors();

			for (int i = 0; i < nrOfConnectors; i++) {

				InputConnector connector = ((InputConnectorSet) _connectorSet).getInputConnector(i);

				connector.setConnected(true);

			}
		}

		// Re-lays the cell so connector and tag changes made above take effect.
		layout();
	}

	/** {@inheritDoc} */
	@Override
	protected void setConnectorProperties() {
		Middleware mw = MiddlewareHolder.getMiddleware();
		InputConnector connector = null;

		boolean isCreator = true;

		// Any one of a read-only project, a read-only workspace manager, a certified project or a
		// level 3 password removes the right to create connections.
		if ((mw.getProject().isReadOnly()) || (_wmngr.isReadOnly()) || (mw.getProject().isProjectCertified()) || (mw.getProject().isLevel3Password())) {
			isCreator = false;
		}

		// Only used tags of type 2 or 8 get the computed creator flag; every other case turns
		// creation off and marks the connector standard only for type 5.
		if (isUsed() && ((_tagType == 2) || (_tagType == 8))) {
			int nrOfConnectors = _connectorSet.getNumConnectors();

			for (int i = 0; i < nrOfConnectors; i++) {
				connector = getInputConnector(i);
				connector.getController().setConnectionCreator(isCreator);
			}
		} else if (_connectorSet != null) {
			int nrOfConnectors = _connectorSet.getNumConnectors();

			for (int i = 0; i < nrOfConnectors; i++) {
				connector = getInputConnector(i);

				// Connectors without a controller are left untouched.
				if (connector.getController() != null) {
					connector.getController().setConnectionCreator(false);
					connector.getController().setStandard(getTagType() == 5);
				}
			}
		}

	}

	/** {@inheritDoc} */
	@Override
	public InputConnector getInputConnector(int index) {
		InputConnector connector = null;

		// Unused tags return null; getConnectorPointed relies on this to return null early.
		if (isUsed())
			connector = ((InputConnectorSet) _connectorSet).getInputConnector(index);

		return connector;
	}

	/** {@inheritDoc} */
	@Override
	public void setUsed(boolean isUsed) {

		// The parameter shadows the method name: when the tag is currently used and of type 1, the
		// first connector takes the new value passed in.
		if (isUsed() && (_tagType == 1)) {
			getInputConnector(0).setConnected(isUsed);
		}

		// The IO block is only locked or unlocked when the used state actually changes.
		if (isUsed() != isUsed) {

			// Rows where gridY + 1 is a multiple of 6 are skipped; otherwise gridY 7 gives row 8 /
			// 6 = 1 and column gridX - 1, while gridY 5 gives 6 % 6 = 0 and locks nothing.
			if ((this.getGridY() + 1) % 6 != 0) {
				// lock or unlock the IO block on the left of this cell

				int row = (this.getGridY() + 1) / 6;
				int column = this.getGridX() - 1;

				if (_workspace != null){
					((BlockSection)_workspace.getWorkspaceComposite().getBlockSection()).setIOBlockLocked(column, row, isUsed);
				}
			}
		}

		// super is called last so that isUsed() above still reports the old state.
		super.setUsed(isUsed);
	}

	/** {@inheritDoc} */
	@Override
	public Connector getConnectorPointed(Point p) {
		InputConnector selectedConnector = null;
		InputConnector connector = null;

		// Only the first connector is hit-tested against the point in workspace coordinates.
		connector = getInputConnector(0);

		if (connector == null)
			return null;

		if (connector.getBoundariesOnWorkspace().contains(p)) {
			selectedConnector = connector;
		}

		return selectedConnector;
	}

	/** {@inheritDoc} */
	@Override
	public void setRO(boolean ro) {
		super.setRO(ro);

		if (isUsed()) {
			int nrOfConnectors = 0;
			InputConnector connector = null;

			// Unlike setConnectorProperties, this only follows the ro argument and ignores the
			// project read-only, certification and password flags.
			if ((_tagType == 2) || (_tagType == 8)) {
				nrOfConnectors = _connectorSet.getNumConnectors();

				for (int i = 0; i < nrOfConnectors; i++) {
					connector = getInputConnector(i);
					connector.getController().setConnectionCreator(!ro);
				}
			}

		}
	}

	/** {@inheritDoc} */
	@Override
	protected void addConnectorSet() {

	}

	/** {@inheritDoc} */
	@Override
	protected void createConnectorSet(int nrOfConnectors) {

		// Any previous set is cleared and dropped before a new one is built, so rebuilding never
		// leaves two sets attached.
		if (_connectorSet != null) {
			_connectorSet.clear();
			_connectorSet = null;
		}

		// When drawConnectors reports hidden connectors, an empty set with zero connectors is
		// still created, so _connectorSet stays non-null.
		if (!drawConnectors())
			nrOfConnectors = 0;

		_connectorSet = new InputConnectorSet(this, nrOfConnectors, _scale);
	}

	/** {@inheritDoc} */
	@Override
	public boolean canActivateAsCopyModule() {		

		// An unused tag that has a block can activate only when its tag type is -1; otherwise the
		// check falls through to counting what can still be dropped.
		if (!isUsed() && getBlock() != null)
			return getTagType() == -1;

		int nrOfFistAvaiblableLinkModules = 0;
		int nrOfFistAvaiblableFieldbusModules = 0;
		int nrOfFistAvaiblableInterfaceModules = 0;
		int nrOfFistAvaiblableLoopbackOutputs = 0;
		int nrOfFistAvaiblableDeviceProgramOutputs = 0;
		
		ProjectInterface projectInterface = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		HardwareConfiguration hw = projectInterface.getHardwareInterface();
		LogicProgramManager programmIntf = projectInterface.getCurrentProgram().getBlockInterface();

		// Whether the current program is a device program is read from the global state manager.
		boolean isDeviceProgramm =  PilzStateManager.getSoleInstance().getState("IS_DEVICE_PROGRAM").getState();

		boolean hasLinkModules = hw.getNumLinkModules() > 0;
		boolean hasInterfaceModules = hw.getNumInterfaceModules() > 0;
		boolean hasDiagnosticModules = hw.getNumDiagnosticModules() > 0;			
		
		// Each output kind counts 1 only if that kind is present or supported and the hardware or
		// program allows dropping another one; the sum is non-zero when any kind qualifies.
		if (hasLinkModules)
			nrOfFistAvaiblableLinkModules = hw.canDropAnotherOutputLinkModuleBlock() ? 1 : 0;

		if (hasInterfaceModules)
			nrOfFistAvaiblableInterfaceModules = hw.canDropAnotherOutputInterfaceModuleBlock() ? 1 : 0;

		if (hasDiagnosticModules)
			nrOfFistAvaiblableFieldbusModules = hw.canDropAnotherOutputFieldbusModule() ? 1 : 0;			
		
		if (programmIntf.isFeatureSupported(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE))
			nrOfFistAvaiblableLoopbackOutputs = programmIntf.canDropAnotherLOOPOutput() ? 1 : 0;
		
		if(isDeviceProgramm){
			nrOfFistAvaiblableDeviceProgramOutputs = programmIntf.canDropAnotherDeviceProgramOutputConnector() ? 1 : 0;			
		}			

		// true if at least one kind of output can still be dropped
		return (nrOfFistAvaiblableLinkModules + nrOfFistAvaiblableFieldbusModules + nrOfFistAvaiblableInterfaceModules + nrOfFistAvaiblableLoopbackOutputs+nrOfFistAvaiblableDeviceProgramOutputs) != 0;

	}

	/** {@inheritDoc} */
	@Override
	public void move(Point p) {
		List<GUICell> tags = null;
		// Row 0 is always passed to handleMove as the selected row.
		final int selectedRow = 0;

		GUITag destTag = null;

		// Finds the output tag under the point in the current workspace, which is cast to
		// PNOZmultiWorkspace.
		destTag = ((PNOZmultiWorkspace) _wmngr.getCurrentWorkspace()).getOutputTagPointed(false, p);

		if (destTag != null) {
			int destTagType = destTag.getTagType();

			// Destination tags of type 1 or 3 reject the move, and nothing happens.
			if ((destTagType != 1) && (destTagType != 3)) {
				tags = new ArrayList<GUICell>();
				tags.add(this);
				MenuActions.handleMove(tags, selectedRow, destTag.getGridX(), destTag.getGridY());
			}
		}
	}

	/** {@inheritDoc} */
	@Override
	public void setSelected(boolean isSelected) {

		// Selection is pushed to the first connector's controller before the base class updates
		// its own state.
		if (isUsed() && (getConnector(0) != null))
			getConnector(0).getController().setSelected(isSelected);

		super.setSelected(isSelected);
	}

	/** {@inheritDoc} */
	@Override
	public Object clone() {
		// The clone is built with type 0 and copies only the read-only and selection state; the
		// parent is cast to OutputSection.
		OutputTag tag = new OutputTag((OutputSection) this.getParent(), _wmngr, 0, this.getGridX(), this.getGridY(), _workspace);

		tag.setRO(isRO());
		tag.setSelected(_selected);
		return tag;
	}

	/** {@inheritDoc} */
	@Override
	protected void createTagModel(int offSet) {
		// Example with bounds 80x40 and offset 0: x offset 10, y offset 5, so xCircle = 10,
		// yCircle = 5, diametro = 40 - 10 = 30, line from (10, 20) to (5, 20).
		int logicCircleXOffset = getBounds().width / 8;
		int logicCircleYOffset = getBounds().height / 8;
		xCircle = logicCircleXOffset + offSet;
		yCircle = logicCircleYOffset + offSet;
		diametro = getBounds().height - 2 * yCircle;

		startLineX = xCircle;
		startLineY = getBounds().height / 2;

		finnishLineX = startLineX - logicCircleXOffset / 2;
		finnishLineY = startLineY;
	}

	/** {@inheritDoc} */
	@Override
	public void paintUnusedCellImage(GC gc) {
		// Only unused tags get the placeholder circle and line.
		if (!isUsed()) {
			createTagModel(0);

			gc.setBackground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			gc.fillOval(xCircle, yCircle, diametro, diametro);
			gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			// Line width scales with zoom, e.g. 4 * 1.5 gives 6.
			gc.setLineWidth((int) (4 * _scale));
			gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void paintBackgroundImage(GC gc) {

		if (isUsed()) {
			createTagModel(0);

			Pattern createPattern = null;

			logger.debug(""+_powerflowState +" ("+this+")");

			// Colour priority: temp, then problem (only while problem blocks are shown), then
			// standard or safe colour unless powerflow or debug is on and _powerflowState is 1,
			// which uses the high-connection pattern.
			if (isTemp()) {
				_backgroundColor = ColorFactory.COLOUR_TEMP_CELL();
				gc.setBackground(_backgroundColor);
			}
			else if (_wmngr.isShowingProblemBlocks() && isProblem()) {
				_backgroundColor = ColorFactory.COLOUR_PROB_CELL();
				gc.setBackground(_backgroundColor);
			} else if (!(PowerflowManager.instance().isProjectPowerflowRunning() || PilzStateManager.getSoleInstance().getState(DEBUG_MODE).getState()) || _powerflowState != 1) {

				if (((getType() != null) && (getType().getController().isStandardBlock())) || (getTagType() == 5)) {
					gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
				} else {
					gc.setBackground(ColorFactory.SAFE_BLOCK_BACKGROUND());
				}
			} else {
				_backgroundColor = ColorFactory.COLOUR_HIGH_CONNECTION();

				// The gradient runs over the tag height from alpha 0 to 255 in the same colour; it
				// is disposed after the circle is filled.
				createPattern = new Pattern(Display.getCurrent(), 0, 0, 0, this.getBounds().height, _backgroundColor, 0, _backgroundColor, 255);
				gc.setBackgroundPattern(createPattern);
			}

			gc.fillOval(xCircle, yCircle, diametro, diametro);

			drawLineFromCircleToConnector(gc);

			if (createPattern != null)
				createPattern.dispose();

			if ((_filterImage != null) && !_filterImage.isDisposed()) {
				// draw image
				int iwidth = _filterImage.getBounds().width;
				int iheight = _filterImage.getBounds().height;

				// The filter image is drawn as a 16 * scale square placed 30 * scale left of the
				// right edge and vertically centred; at scale 1.25 that is 20x20.
				int nwidth = (int) Math.ceil(16 * _scale);
				int nheight = (int) Math.ceil(16 * _scale);

				gc.drawImage(_filterImage, 0, 0, iwidth, iheight, (int) (getBounds().width - 30 * _scale), getBounds().height / 2 - nheight / 2, nwidth, nheight);
			}
			
			drawTextOnTag(gc);
			
			// Draws the index from the WatchListManager 
			if (PilzStateManager.getSoleInstance().getState(DEBUG_MODE).getState()){
				drawWatchListMarker(gc);
			}
			
			// drawTextOnTag stores a fresh font in _font and restores the GC's old font, so it is
			// disposed here on each paint.
			_font.dispose();
		}
	}

	private void drawLineFromCircleToConnector(GC gc){
		// paints the line between the connector and the circle
		boolean mayDrawLineInBlack = true;
		
		// The orange 3-pixel line is drawn first so that later lines overlay it.
		if (_selected) {
			gc.setForeground(ColorFactory.ORANGE());
			gc.setLineWidth(3);
			gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
		}
		
		// With powerflow or debug on and _powerflowState 1, the line is drawn in the
		// high-connection colour, one pixel thicker when selected.
		if ((PowerflowManager.instance().isProjectPowerflowRunning() || PilzStateManager.getSoleInstance().getState(DEBUG_MODE).getState()) && _powerflowState == 1){

			int tmpThickness = 2;

			if (_selected )
				tmpThickness += 1;

			gc.setLineWidth(tmpThickness);
			gc.setForeground(ColorFactory.COLOUR_HIGH_CONNECTION());
			gc.setLineStyle(SWT.LINE_SOLID);
			gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);

			// Inside this branch the flow condition already holds, so the black overlay is kept
			// only when the tag is selected.
			if ((!(PowerflowManager.instance().isProjectPowerflowRunning() || PilzStateManager.getSoleInstance().getState(DEBUG_MODE).getState()) || _powerflowState != 1) || !_selected) 
				mayDrawLineInBlack = false;
		}
		
		// Black 1-pixel line, with a grey dash-dot line over it for standard blocks or type 5
		// tags.
		if (mayDrawLineInBlack){
			gc.setForeground(ColorFactory.BLACK());	
			gc.setLineWidth(1);
			gc.setLineStyle(SWT.LINE_SOLID);
			gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
			
			//draws a grey line for a standard block
			if (((getType() != null) && (getType().getController().isStandardBlock())) || (getTagType() == 5)) {
				gc.setForeground(ColorFactory.GRAY());
				gc.setLineStyle(SWT.LINE_DASHDOTDOT);
				gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
			}
		}
		
	}
	
	private void drawTextOnTag(GC gc) {

		// Kept in the field so paintBackgroundImage can dispose it after drawing.
		_font = getUserTextFont();
		Font oldFont = gc.getFont();
		gc.setFont(_font);

		int width = 0;
		int height = 0;

		String userText = null;
		width = this.getBounds().width;

		// calculate free space for user text.
		// subtract space used by Logic Symbol.
		width = width - (xCircle + diametro);

		// User text
		userText = getDisplayText();

		Point p = gc.stringExtent(userText);

		// Truncation starts at index 5: "OutputSignal", if too wide, becomes ellipsis + "tSignal",
		// then ellipsis + "Signal", and so on until it fits or the index passes the text length.
		int y = 5;

		// Until the text plus 5*scale padding fits or no characters remain, drops leading
		// characters from index 5 onward, one more per pass, and prefixes an ellipsis.
		while (p.x + (int) (5 * _scale) > width && y <= getDisplayText().length()) {
			userText = HORIZONTAL_ELLIPSIS + getDisplayText().substring(y);
			p = gc.stringExtent(userText);
			y++;
		}

		// Draw user text.
		int drawTextX = xCircle + diametro + (int) (5 * _scale);

		if (userText != null) {
			// Vertical centring uses the height of _nameID, not of the displayed text.
			int drawTextY = getBounds().height / 2 - gc.stringExtent(_nameID).y / 2;
			gc.setForeground(ColorFactory.BLACK());
			gc.drawString(userText, drawTextX, drawTextY, true);
		}
	// Restores the GC font; the tag font itself stays in _font for later disposal.
	gc.setFont(oldFont);	
	}
	


	// Offsets of the watch marker relative to the click area
	private final static int WIDTH_CLOCK_ICON = -26;
	private final static int HEIGHT_CLOCK_ICON = -17;
	private final static int WIDTH_INDEX = -23;
	private final static int HEIGHT_INDEX = 3;

	private void drawWatchListMarker(GC gc) {
		
		// With no watch-list manager nothing is drawn.
		WatchListManager manager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getWatchListManager();
		if (manager != null) {
	
			List<BlockDescriptor> blocks = manager.getWatchedItems();

			// The grid X is cast to byte before being compared with the watched item's X position.
			byte tagDescriptorX = (byte) getGridX();
			int tagDescriptorY = getGridY();
			int currentPage = getWorkspaceManager().getCurrentPageNumber();

			GridPosition block;
			// The index is the 1-based position in the whole watch list, so the number shown is
			// the item's list position, not a count of matches.
			int watchedBlockIndex = 1;

			Font oldFont = gc.getFont();
			Color oldForeColor = gc.getForeground();
			Font font = scaleFont();
			gc.setFont(font);

			Iterator<BlockDescriptor> it = blocks.iterator();
			while (it.hasNext()) {

				BlockDescriptor descriptor = it.next();
				block = descriptor.getGridPosition();

				// An item matches when it is on the current page and at this tag's grid cell.
				if (descriptor.getPageNumber() == currentPage && block.getXPos() == tagDescriptorX && block.getYPos() == tagDescriptorY) {

					gc.setForeground(ColorFactory.BLACK());

					// Get click position for paint on it
					Point clickTagArea = getClickTagArea();
					Rectangle clockIconBounds = WatchListManager.getWatchIcon().getBounds();

					// The icon is drawn as a 22 * scale square, offset from the click area by the
					// scaled constants.
					gc.drawImage(WatchListManager.getWatchIcon(), clockIconBounds.x, clockIconBounds.y, clockIconBounds.width, clockIconBounds.height, (int) (clickTagArea.x + WIDTH_CLOCK_ICON * _scale),
							(int) (clickTagArea.y + HEIGHT_CLOCK_ICON * _scale), (int) (22 * _scale), (int) (22 * _scale));

					// Index position
					gc.drawString("" + watchedBlockIndex, (int) (clickTagArea.x + WIDTH_INDEX * _scale), clickTagArea.y + HEIGHT_INDEX, true);

				}
				// Incremented for every watched item, matching or not.
				watchedBlockIndex++;
			}
			gc.setFont(oldFont);
			// The scaled font is disposed only after the GC's old font is restored.
			font.dispose();
			font = null;
			gc.setForeground(oldForeColor);
		}
	}
		
	/** {@inheritDoc} */
	@Override
	public void paintSelectionLine(GC gc) {
		if (_selected) {
			gc.setForeground(ColorFactory.BLUE());
			gc.setLineStyle(SWT.LINE_DOT);
			gc.setLineWidth(2);
			
			// Offset 3 * scale moves the circle in and shrinks diametro by twice the offset; this
			// overwrites the shared geometry, which getDistanceToBlockSection then reads until the
			// next createTagModel(0).
			createTagModel((int) (3 * _scale));		
			gc.drawOval(xCircle, yCircle, diametro, diametro);
			
			// In debug mode only the dotted circle is drawn, without a line.
			if (!PilzStateManager.getSoleInstance().getState(DEBUG_MODE).getState()){
			
				if (!isUsed())
					gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
				else if ((getConnector(0) != null) && (getConnector(0).isConnected())){
					// in selected state the connecting line is drawn orange
					gc.setForeground(ColorFactory.ORANGE());
					gc.setLineStyle(SWT.LINE_SOLID);
					gc.setLineWidth(3);				
					gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
						
					gc.setForeground(ColorFactory.BLACK());	
					gc.setLineWidth(1);
					gc.drawLine(0 , yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
				}
			}
		}
	}
	
	/** {@inheritDoc} */
	@Override
	public void mouseDown(MouseEvent e) {

		// Clicks outside the tag area are ignored and never reach the base class.
		if (isOutOfTagArea(e.x, e.y))
			return;

		super.mouseDown(e);
	}
	
	@Override
	public Integer getDistanceToBlockSection() {
		// Returns xCircle from the latest createTagModel call, which may include the selection
		// offset.
		return xCircle;
	}

	/** {@inheritDoc} */
	@Override
	protected boolean copyModuleIsLeftAligned() {
		// Output tags always report a left-aligned copy module.
		return true;
	}

	/**
	 * Does nothing for output tags.
	 */
	@Override
	public void simulatorUpdate(SimulationData data) {

	}
	
	/**
	 * Does nothing for output tags.
	 */
	@Override
	public void updateCursorForForceable() {

	}
}
