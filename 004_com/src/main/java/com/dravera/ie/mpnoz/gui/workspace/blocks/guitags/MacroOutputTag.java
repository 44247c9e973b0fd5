/*
 * A workspace cell that draws a macro output tag as a circle with a short horizontal line and one
 * input connector set. Setting a name makes the tag used. That builds the display text from the
 * name and the controller's equipment id, and lets the connectors create connections. Each paint
 * method first calls createTagModel, which recomputes the circle and line geometry from the
 * current bounds into shared fields that the drawing calls then read. Zoom changes go to both the
 * base class and this tag's connections layout.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.swtworkspace.OutputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ACellComposite;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Pattern;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

/**
* GUI class of the macro output tag. Extends the GUITag class.
*/
public class MacroOutputTag extends GUITag {
	
	/**
	 * Kept as a field so updateWithZoomScale can forward scale changes to the same layout instance
	 * that the constructor installs.
	 */
	private final ConnectionsLayout _layout = new ConnectionsLayout(4);

	/**
	 * Constructor.
	 *
	 * @param parent
	 *            parent composite.
	 * @param workspace
	 *            Owner workspace.
	 * @param tagtype
	 *            type of the tag.
	 * @param col
	 *            grid column.
	 * @param row
	 *            grid row.
	 */
	public MacroOutputTag(ACellComposite parent, AWorkspaceManager workspace, int tagtype, int col, int row) {
		super(parent, workspace, tagtype, col, row);
		this.setLayout(_layout);
	}
	
	@Override
	public void updateWithZoomScale(double newScale) {
		super.updateWithZoomScale(newScale);
		_layout.updateWithZoomScale(newScale);
	}
	
	

	@Override
	public boolean drawConnectors() {
		// Every branch returns true, so createConnectorSet keeps the requested connector count.
		if (!isUsed()) {
			return true;
		}
		
		if (getType() == null || getType().getController() == null) {
			return true;
		}

		return true;
	}

	
	@Override
	public void setNameID(String nameid) {
		// Assigns tag type 2 and marks the tag used; the display text is rebuilt before layout and
		// tooltip so both see the new name.
		_tagType = 2;
		_nameID = nameid;
		setupDisplayText();
		setUsed(true);
		layout();
		setToolTipTextToCell();
	}






	@Override
	public void setToolTipTextToCell() {

		setToolTipText(_displayText, this);

	}

	@Override
	protected void setupDisplayText() {
		if (_nameID != null) {
			// Requires a type with a controller whenever a name is set. For example, name "Q1"
			// with equipment "E7" gives "Q1 (E7)", and a null or empty equipment id gives just
			// "Q1".
			String equipmentID = getType().getController().getEquipmentId();
			if (equipmentID != null && equipmentID.length() > 0) {
				_displayText = _nameID + " (" + equipmentID + ")";
			} else {
				_displayText = _nameID;
			}
		}
	}

	@Override
	protected void setConnectorProperties() {
		// The used branch reads _connectorSet without a null check, while the unused branch
		// tolerates a missing set and connectors without controllers.
		if (isUsed()) {
			for (int i = 0; i < _connectorSet.getNumConnectors(); i++) {
				getConnector(i).getController().setConnectionCreator(true);
			}
		} else {
			if (_connectorSet != null) {
				for (int i = 0; i < _connectorSet.getNumConnectors(); i++) {
					Connector con = getConnector(i);
					if (con.getController() != null) {
						con.getController().setConnectionCreator(false);
					}
				}
			}
		}
	}

	@Override
	public InputConnector getInputConnector(int cNum) {
		if (isUsed()) {
			// The cast holds because createConnectorSet only ever builds an InputConnectorSet; an
			// unused tag reports no connector.
			return ((InputConnectorSet) _connectorSet).getInputConnector(cNum);
		}

		return null;
	}

	@Override
	public void setUsed(boolean mUsed) {
		// isUsed is read before super.setUsed, so connector 0 follows the new value only if the
		// tag was already used; setUsed(true) on an unused tag leaves it untouched.
		if (isUsed()) {
			getConnector(0).setConnected(mUsed);
		}

		super.setUsed(mUsed);
	}

	@Override
	public Connector getConnectorPointed(Point location) {

		InputConnector inConnector = null;
		// Only connector 0 is hit-tested; the result is null when the tag is unused or the point
		// lies outside that connector.
		InputConnector connector1 = getInputConnector(0);
		if (connector1 == null) {
			return null;
		}
		if (connector1.getBoundariesOnWorkspace().contains(location)) {
			inConnector = connector1;
		}

		return inConnector;
	}

	@Override
	public void setRO(boolean mRO) {
		super.setRO(mRO);

		// Read-only mode turns off connection creation on every input connector, and leaving it
		// turns creation back on.
		if (isUsed()) {
			for (int i = 0; i < _connectorSet.getNumConnectors(); i++) {
				/*
				 * activate Input connector.
				 */
				((Connector) getInputConnector(i)).getController().setConnectionCreator(!mRO);
			}
		}

	}

	@Override
	protected void addConnectorSet() {
		// do nothing
	}

	@Override
	protected void createConnectorSet(int numCons) {
		// The previous set is cleared and dropped before a new one is built, so old connectors do
		// not linger after a rebuild.
		if (_connectorSet != null) {
			_connectorSet.clear();
			_connectorSet = null;
		}

		if (!drawConnectors()) {
			numCons = 0; // zero, not draw connectors.
		}
		_connectorSet = new InputConnectorSet(this, numCons, _scale);
	}

	@Override
	public boolean canActivateAsCopyModule() {

		// Whether another macro output block may be dropped is decided by the project's macro
		// manager.
		return (_wmngr.getModelManager().getProjectInterface()
			.getMacroMgrInterface().canDropAnotherMacroOutputConnectorBlock());
	}

	@Override
	public void move(Point location) {

		GUITag target = null;
		// The move goes ahead only when a visible output tag lies under the location, and this tag
		// is then moved alone onto that tag's grid cell.
		target = _wmngr.getCurrentWorkspace().getOutputTagPointed(false, location);

		if (target != null && target.isVisible()) {
			List<GUICell> modules = new ArrayList<>();
			modules.add(this);
			MenuActions.handleMove(modules, 0, target.getGridX(), target.getGridY());
		}

	}

	@Override
	public void setSelected(boolean select) {

		// The selection state of connector 0 is mirrored before the base class updates the tag
		// itself.
		if (isUsed() && getConnector(0) != null) {
			getConnector(0).getController().setSelected(select);
		}

		super.setSelected(select);
	}

	@Override
	public Object clone() {

		OutputSection section = (OutputSection) getParent();
		// The copy gets the same grid position with tag type 0; only read-only and selection are
		// carried over, not the name.
		MacroOutputTag mod = new MacroOutputTag(section, _wmngr, 0, getGridX(), getGridY());
		mod.setRO(isRO());
		// Selected propery
		mod.setSelected(_selected);

		return mod;

	}
	
	@Override
	public void paintUnusedCellImage(GC gc) {

		if (!isUsed()) {
			createTagModel(0);
			gc.setBackground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			// 1- circulo.
			gc.fillOval(xCircle, yCircle, diametro, diametro);
			// 2-Line
			gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			// The line width scales with zoom, so at scale 1.5 the stub is 6 pixels wide.
			gc.setLineWidth((int) (4.0 * _scale));
			gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
		}
	}
	
	@Override
	public void paintBackgroundImage(GC gc) {
		
		if (!isUsed()) {
			return;
		}
		
		// Background priority is temporary first, then a problem block when problems are shown,
		// then powerflow state 1 while powerflow runs, then standard blocks or tag type 5, and
		// otherwise the default block colour.
		createTagModel(0);
		Pattern pattern = null;
		if (isTemp()) {
			_backgroundColor = ColorFactory.COLOUR_TEMP_CELL();
			gc.setBackground(_backgroundColor);
		}else if ((_wmngr.isShowingProblemBlocks()) && (isProblem())) {
			_backgroundColor = ColorFactory.COLOUR_PROB_CELL();
			gc.setBackground(_backgroundColor);
			if (getType().getController().isStandardBlock()) {
				_backgroundColor = ColorFactory.COLOUR_ANTHRACITE_GRAY();
				pattern = new Pattern(Display.getCurrent(), 0, 0, getBounds().width, getBounds().height, _backgroundColor, 0, _backgroundColor,
						255);
				gc.setBackgroundPattern(pattern);
			}
		}else if (PowerflowManager.instance().isProjectPowerflowRunning() && _powerflowState == 1) { // paint powerflow.
			_backgroundColor = ColorFactory.COLOUR_HIGH_CONNECTION();
			pattern = new Pattern(Display.getCurrent(), 0, 0, 0, getBounds().height, _backgroundColor, 0, _backgroundColor, 255);
			gc.setBackgroundPattern(pattern);
		}else if (((getType() != null) && (getType().getController().isStandardBlock()))
				|| (getTagType() == 5)) {
			gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
		}else {
			gc.setBackground(ColorFactory.SAFE_BLOCK_BACKGROUND());
		}
		// circulo
		gc.fillOval(xCircle, yCircle, diametro, diametro);

		// line
		gc.setForeground(ColorFactory.BLACK());
		gc.setLineWidth(1);
		// A black line runs at the circle's vertical centre from the left edge up to the circle.
		gc.drawLine(0, yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
		// Any pattern created above is disposed only after the oval has been filled with it.
		if (pattern != null) {
			pattern.dispose();
		}
		if (_filterImage != null && !_filterImage.isDisposed()) {
			int srcW = _filterImage.getBounds().width; // get the bounds
			int srcH = _filterImage.getBounds().height; // of the original
			// The filter icon is scaled to ceil(16 * scale): at scale 1.25 it is 20 pixels square.
			// It sits 30 * scale from the right edge and is centred vertically.
			int destW = (int) Math.ceil(16 * _scale); // resize
			int destH = (int) Math.ceil(16 * _scale); // as required

			gc.drawImage(_filterImage, 0, 0, srcW, srcH, (int) (getBounds().width - 30 * _scale), getBounds().height / 2 - destH / 2, destW, destH);

		}

		// Texto.
		_font = getUserTextFont();
		// The user font is applied only for the text and disposed at the end, with the previous
		// font restored first.
		Font oldFont = gc.getFont();
		gc.setFont(_font);
		int rectangledLeftSide = xCircle + diametro;
		int splitTextIndex = 1;
		String macroOutputText = null;
		int width0 = rectangledLeftSide;
		macroOutputText = getDisplayText();
		// The first width test measures _nameID, and later tests measure the shortened text. Each
		// pass keeps the text from half its length times the pass index, with an ellipsis in
		// front. For example, "ABCDEFGHIJ" becomes the ellipsis plus "FGHIJ" on the first pass.
		// The limit is the circle's right edge.
		int length = gc.stringExtent(_nameID).x;
		while (length > width0 && (macroOutputText.length() / 2) * splitTextIndex <= macroOutputText.length()) {
			macroOutputText = HORIZONTAL_ELLIPSIS + macroOutputText.substring((macroOutputText.length() / 2) * splitTextIndex);
			length = gc.stringExtent(macroOutputText).x;
			splitTextIndex++;
		}
		int space = 5;
		int rWidth = rectangledLeftSide + (int) (space * _scale);

		// Text of up to 10 characters is drawn unchanged. Longer text keeps its first two and last
		// five characters, so "PUMP01 (EQ42)" is drawn as "PU (" plus an ellipsis plus "EQ42)".
		if (macroOutputText != null && macroOutputText.length() <= 10) {
			gc.drawString(macroOutputText, rWidth, getBounds().height / 2 - gc.stringExtent(_nameID).y / 2, true);
		}
		if (macroOutputText != null && macroOutputText.length() > 10) {
			String prex = macroOutputText.substring(0, 2);
			gc.drawString(prex + " (" + HORIZONTAL_ELLIPSIS + macroOutputText.substring(macroOutputText.length() - 5), rWidth,
					getBounds().height / 2 - gc.stringExtent(_nameID).y / 2, true);
		}
		gc.setFont(oldFont);
		_font.dispose();
		
	}

	@Override
	public void paintSelectionLine(GC gc) {

		if (_selected) {
			gc.setForeground(ColorFactory.BLUE());
			gc.setLineStyle(SWT.LINE_DOT);
			gc.setLineWidth(2);
			// The geometry is recomputed with an inset of 3 * scale, which shifts the dotted oval
			// right and down and shrinks it; the other paint methods reset the inset with
			// createTagModel(0).
			createTagModel((int) (3.0 * _scale));
			gc.drawOval(xCircle, yCircle, diametro, diametro);
			if (!isUsed()) {
				// line
				gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
			} else {
				if (getConnector(0) != null) {
					if (getConnector(0).isConnected()) {
						// Draw Input Connectors
						gc.setForeground(ColorFactory.ORANGE());
						gc.setLineStyle(SWT.LINE_SOLID);
						gc.setLineWidth(3);
						gc.drawLine(0, yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
						gc.setForeground(ColorFactory.BLACK());
						gc.setLineWidth(1);
						gc.drawLine(0, yCircle + diametro / 2, xCircle, yCircle + diametro / 2);
					}
				}
			}
		}


	}

	@Override
	protected void createTagModel(int extra) {

		// Example: bounds of 80 by 40 with no extra give xCircle 10, yCircle 5 and diameter 30.
		// The stub line runs at y 20 from x 10 leftward to x 5.
		int separation = getBounds().width / 8;
		int sep = getBounds().height / 8;
		xCircle = separation + extra;
		yCircle = sep + extra;
		diametro = getBounds().height - (2 * yCircle);
		startLineX = xCircle;
		startLineY = getBounds().height / 2;
		finnishLineX = startLineX - (separation / 2);
		finnishLineY = startLineY;
	}

	@Override
	public Integer getDistanceToBlockSection() {
		// Reflects the geometry from the most recent createTagModel call.
		return xCircle;
	}

	@Override
	protected boolean copyModuleIsLeftAligned() {

		return true;
	}
	
	@Override
	public void simulatorUpdate(SimulationData simData) {

	}

	@Override
	public void updateCursorForForceable() {
	}

	@Override
	public void mouseDown(MouseEvent e) {
		
		// Clicks outside the tag area are dropped before the base class handles selection or
		// dragging.
		if (isOutOfTagArea(e.x, e.y)) {
			return;
		}
		
		super.mouseDown(e);
	}
}
