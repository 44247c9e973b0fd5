/*
 * Draws and manages one input tag cell of an SWT logic workspace: a filled circle, a line running
 * right from it towards its output connectors, the display text to the left of the circle,
 * optional filter and pulse images, and watch-list markers. setNameID reclassifies _tagType from
 * the hardware interface, and that type then drives connector flags in setConnectorProperties, the
 * circle colour in drawCircle and the line styles in paintBackgroundImage. createTagModel
 * recomputes the shared geometry fields (circle corner, diameter, line ends) before each paint,
 * and mouseMove and getDistanceToBlockSection read whatever it computed last. In debug mode with
 * forcing enabled, a left click in the tag area hands the tag to the simulation controller, and
 * the cursor changes over the circle.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guitags;

import com.google.common.base.MoreObjects;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.simulation.SimulationData;
import com.dravera.ie.mpnoz.gui.simulation.Simulator;
import com.dravera.ie.mpnoz.gui.swtworkspace.BlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.InputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.ABlockSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AInputSection;
import com.dravera.ie.mpnoz.gui.swtworkspace.common.AWorkspace;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIFunctionBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.LogicProgramManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorInputBlock;
import com.dravera.ie.mpnoz.model.inputblock.SafetyMatFunctionBlock;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InputTag extends GUITag implements MouseMoveListener
{
	/**
	 * One logger for all tags; the paint path writes debug and trace lines on every repaint.
	 */
	private static final Logger logger = LoggerFactory.getLogger(InputTag.class);

	/**
	 * Layout for the connectors; updateWithZoomScale keeps its scale in step with the tag's own
	 * scale.
	 */
	private final ConnectionsLayout _layout;

	/**
	 * Workspace whose block section is locked or unlocked in setUsed; may be null, in which case
	 * no lock is changed.
	 */
	private final AWorkspace _workspace;

	public static final String HWFILTERTIME_NOTATION = "\uD83D\uDD52";

	/**
	 * Keeps the tagType given to the constructor, even after setNameID rewrites _tagType;
	 * mouseDown and the analogue watch-list check read this value.
	 */
	private int _index;

	/**
	 * Loaded once when the class is initialised and shared by every instance, because the field is
	 * static.
	 */
	private static Image _forcingImage = IconManager.getInstance().getImageIcon("images/force_cursor.png");
	/**
	 * Created lazily in setupCursor and disposed there, or in disposeItems, once forcing no longer
	 * applies.
	 */
	private Cursor _forcingCursor;

	public InputTag(final AInputSection parent, final AWorkspaceManager wmngr, final int tagType, final int x,
			final int y, final AWorkspace currentWorkspace)
	{

		// The superclass receives the tag type and grid coordinates; everything below adds
		// input-specific wiring.
		super(parent, wmngr, tagType, x, y);

		// The tag listens to its own mouse moves so mouseMove can switch to the forcing cursor
		// over the circle.
		this.addMouseMoveListener(this);

		_index = tagType;

		_workspace = currentWorkspace;

		_layout = new ConnectionsLayout(3);
		setLayout(_layout);
	}

	@Override
	public void updateWithZoomScale(final double updatedScale)
	{
		// The layout must get the same scale as the tag, or the connectors would be placed for the
		// old zoom level.
		super.updateWithZoomScale(updatedScale);
		_layout.updateWithZoomScale(updatedScale);

	}

	/**
	 * True only for tag type 1; move refuses to drop a tag onto a target of this type.
	 */
	private boolean isTagInput()
	{
		return _tagType == 1;
	}

	/***
	 * Override this so we can clean up that which is maintained by this class.
	 *****/
	@Override
	protected void disposeItems()
	{
		// Superclass resources go first, then the cursor and image held here; each is disposed
		// only when present and not already disposed.
		super.disposeItems();

		this.removeMouseListener(this);

		if (_forcingImage != null && !_forcingImage.isDisposed())
		{
			_forcingImage.dispose();
		}
		if (_forcingCursor != null && !_forcingCursor.isDisposed())
		{
			_forcingCursor.dispose();
		}
	}

	@Override
	protected void setConnectorProperties()
	{
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		OutputConnector connector = null;

		// The tag counts as read-only whenever the workspace manager reports read-only mode.
		boolean roTag = _wmngr.isReadOnly();
		if (_wmngr.isReadOnly() && MPNOZFrame.getInstance().getMacroWorkspaceManager().isMacroTabSelected())
		{
			roTag = true;
		}

		// Connections may only be created when neither the project nor the workspace (roTag) is
		// read-only, and the project is neither certified nor level-3 protected.
		final boolean isConnectionCreator = !middleware.getProject().isReadOnly()
				&& !middleware.getProject().isProjectCertified() && !middleware.getProject().isLevel3Password()
				&& !roTag;
		// Used tags of type 2, 4 or 8 get the creator flag computed above on every connector, and
		// the standard flag from their block controller when a type is set.
		if ((this.isUsed()) && (_tagType == 2 || _tagType == 4 || _tagType == 8))
		{
			final int size = _connectorSet.getNumConnectors();
			for (int i = 0; i < size; i++)
			{
				connector = this.getOutputConnector(i);
				connector.getController().setConnectionCreator(isConnectionCreator);
				if (this.getType() != null)
				{
					connector.getController().setStandard(this.getType().getController().isStandardBlock());
				}
			}
		}
		else
		{
			// Every other tag (unused, or of any other type) never lets a connection start, and
			// its connectors are flagged standard only for tag types 5 and 10. The null check
			// covers tags whose connector set has not been created yet.
			if (_connectorSet != null)
			{
				final int size = _connectorSet.getNumConnectors();
				for (int i = 0; i < size; i++)
				{
					connector = this.getOutputConnector(i);
					// Connectors without a controller are skipped rather than configured.
					if (connector.getController() != null)
					{
						connector.getController().setConnectionCreator(false);
						final boolean isStandard = this.getTagType() == 5 || this.getTagType() == 10;
						connector.getController().setStandard(isStandard);
					}
				}
			}
		}
	}

	/**
	 * to set the hw device IO-Id
	 * 
	 * @param text
	 */
	@Override
	public void setNameID(final String text)
	{
		final Middleware middleware = MiddlewareHolder.getMiddleware();
		final HardwareConfiguration iface = middleware.getProject().getHardwareInterface();
		final HardwareModule2 snD = middleware.getProject().getMainProgram()
				.getTableManager().getHardwareModuleManager().getSafetyNetDevice();
		// The checks below run in order and the first match wins. None of the first four branches
		// applies while the tag is of type 2. The standard-input branch applies only to a type-1
		// tag.
		final LogicProgramManager logicProgram = middleware.getProject().getCurrentProgram().getBlockInterface();

		// check the module id
		if (iface.isLinkOrIntegratedLinkModuleName(text) && this.getTagType() != 2)
		{
			_tagType = 6; // its online.
		}
		else if (iface.isInterfaceStatusBlockName(text) && this.getTagType() != 2)
		{
			_tagType = 7; // interface status block
		}
		else if ((iface.isPITModeReaderBlockName(text) || (iface.isPITModeTouchBlockName(text)))
				&& this.getTagType() != 2)
		{
			_tagType = 10; // its pit mode (uses the standard colour).
		}
		else if (snD != null && snD.getEquipmentId().equals(text)
				&& this.getTagType() != 2)
		{
			_tagType = 7; // its a safety network device
		}
		else if (_tagType == 1
				&& (iface.isStandardInput(text, true) || logicProgram.isDeviceProgramConnectorIO(text)
						&& !logicProgram.isDeviceProgramConnectorIOSafe(text)))
		{
			// A type-1 tag becomes type 5 when the name is a standard input, or a device-program
			// connector IO that is not the safe kind; types 5 and 10 are painted in the standard
			// colour.
			_tagType = 5;
		}

		// The superclass gets the name only after _tagType is final for the earlier checks, so
		// what it does with the new text sees the reclassified type.
		super.setNameID(text);

		// mark the output connector as connected
		if (_tagType == 1 || _tagType == 5 || _tagType == 6 || _tagType == 7 || _tagType == 10)
		{
			// For tag types 1, 5, 6, 7 and 10 the output connector, and its controller, is marked
			// connected.
			for (int i = 0, size = _connectorSet.getNumConnectors(); i < size; i++)
			{
				this.getOutputConnector(0).setConnected(true);
				this.getOutputConnector(0).getController().setConnected(true);
			}
		}

		// The analogue check runs after the connector marking, so a name that isMBxAnalogInput
		// accepts still has its connector marked when it qualified above, and the tag is then
		// drawn as type 9.
		if (iface.isMBxAnalogInput(text))
		{
			_tagType = 9;
		}
		layout(); // re-layout since the displayed text may have changed
	}

	@Override
	public boolean hasOutputNegation()
	{
		// An unused tag has no output connector to read, because getOutputConnector returns null,
		// so it reports no negation.
		if (this.getOutputConnector(0) == null)
		{
			return false;
		}
		return this.getOutputConnector(0).getController().isNegated();
	}

	public OutputConnector getOutputConnector(final int index)
	{
		// Unused tags expose no connectors even when a connector set exists; callers must handle
		// the null.
		if (this.isUsed())
		{
			return ((OutputConnectorSet) _connectorSet).getOutputConnector(index);
		}
		else
		{
			return null;
		}
	}

	@Override
	public void setUsed(final boolean used)
	{
		// For a used type-1 tag, the connector's connected flag follows the new used state before
		// the superclass updates it.
		if (this.isUsed() && _tagType == 1)
		{
			this.getOutputConnector(0).setConnected(used);
		}

		// Only a real change of state touches the block section, and grid rows where (y + 1) is a
		// multiple of 6 are skipped. Example: gridY 4 gives (5 % 6) != 0, so ySlot = 5 / 6 = 0 and
		// xSlot = gridX + 1; gridY 5 gives 6 % 6 = 0 and is skipped; gridY 10 gives ySlot 11 / 6 =
		// 1.
		if (this.isUsed() != used && (getGridY() + 1) % 6 != 0)
		{
			final int ySlot = (getGridY() + 1) / 6;
			final int xSlot = getGridX() + 1;

			if (_workspace != null)
			{
				((BlockSection) _workspace.getWorkspaceComposite().getBlockSection()).setIOBlockLocked(xSlot,
						ySlot, used);
			}
		}

		super.setUsed(used);
	}

	@Override
	public void setRO(final boolean ro)
	{
		super.setRO(ro);

		Connector connector = null;

		// Only used tags of types 2, 4 and 8 have their connector creator flags updated here, and
		// only when the project has no level-3 password; otherwise the flags set earlier stay as
		// they are.
		if (this.isUsed() && (_tagType == 2 || _tagType == 4 || _tagType == 8))
		{
			final int size = _connectorSet.getNumConnectors();

			final boolean projectIsCertified = !MiddlewareHolder.getMiddleware().getProject().isLevel3Password();
			for (int i = 0; i < size; i++)
			{
				connector = this.getOutputConnector(i);
				if (projectIsCertified)
				{
					connector.getController().setConnectionCreator(!ro);
				}
			}
		}
	}

	@Override
	public void move(final Point destination)
	{
		// The tag under the destination point is looked up in the current workspace. The move runs
		// only when such a tag exists and is not of type 1, and this tag goes to that tag's grid
		// position.
		final InputTag targetTag = (InputTag) _wmngr.getCurrentWorkspace().getInputTagPointed(false, destination);
		if (targetTag != null && !targetTag.isTagInput())
		{
			final List tagList = new ArrayList<>();
			tagList.add(this);
			MenuActions.handleMove(tagList, 0, targetTag.getGridX(), targetTag.getGridY());
		}
	}

	@Override
	public Connector getConnectorPointed(final Point mousePoint)
	{
		final OutputConnector connector = null;
		// Only output connector 0 is tested. This relies on the tag being used, since
		// getOutputConnector returns null for unused tags.
		final OutputConnector outputConnector = this.getOutputConnector(0);
		if (outputConnector.getBoundariesOnWorkspace().contains(mousePoint))
		{
			return outputConnector;
		}
		return connector;
	}

	@Override
	protected void createConnectorSet(final int connectorType)
	{

		// Any previous set is cleared before it is replaced, so that connector set is emptied
		// rather than left as it was.
		if (_connectorSet != null)
		{
			_connectorSet.clear();
		}

		_connectorSet = new OutputConnectorSet(this, connectorType, _scale);
	}

	public boolean hasOutputConnectors()
	{
		return _connectorSet != null;
	}

	@Override
	public boolean canActivateAsCopyModule()
	{
		// An unused tag that already has a block may be activated only when its tag type is -1. In
		// every other case the answer is the negation of the MAX_STATUS_MODULES state.
		if (!this.isUsed() && this.getBlock() != null)
		{
			return this.getTagType() == -1;
		}
		return !PilzStateManager.getSoleInstance().getState("MAX_STATUS_MODULES").getState();
	}

	/***
	 * Clones the input except the index
	 ***/
	@Override
	public Object clone()
	{
		// the clone is created with an index of 0
		final InputTag theClone = new InputTag((InputSection) getParent(), _wmngr, 0,
				this.getGridX(), this.getGridY(), _workspace);
		// Only the read-only and selected flags are copied; the clone starts with tag type 0, so
		// the name and tag type of this tag are not carried over.
		theClone.setRO(this.isRO());
		theClone.setSelected(_selected);

		return theClone;
	}

	@Override
	public void setSelected(final boolean selected)
	{
		// The first connector's controller is kept in the same selection state as the tag itself,
		// when such a connector exists.
		final Connector connector = this.getConnector(0);
		if (connector != null)
		{
			connector.getController().setSelected(selected);
		}
		super.setSelected(selected);
	}

	@Override
	protected void createTagModel(final int dist)
	{
		// some calculations
		final int cellWidth = (this.getBounds().width / 8); // use single
															// width of
															// bounds
		final int cellHeight = (this.getBounds().height / 8); // use single
																// height of
																// bounds

		// the circle
		xCircle = (cellWidth * 6) + dist; // top left corner x pos
		// The tag is split into an 8 by 8 grid of cells. Example with bounds 160x40 and dist 0:
		// cellWidth 20, cellHeight 5, xCircle 120, yCircle 5, diameter 40 - 10 = 30, the line runs
		// from x 150 to x 160 at y 20. A positive dist moves the corner in and shrinks the circle
		// by twice that amount.
		yCircle = (cellHeight) + dist; // top left corner y pos
		diametro = (this.getBounds().height - (2 * yCircle)); // diameter of
																// the
																// circle

		// the line from the circle towards the connector
		startLineX = xCircle + (diametro);
		startLineY = this.getBounds().height / 2;
		finnishLineX = startLineX + (cellWidth / 2);
		finnishLineY = startLineY;
	}

	@Override
	public void paintUnusedCellImage(final GC gc)
	{
		if ((!this.isUsed()))
		{

			// Geometry is recomputed with no inset, so the placeholder circle fills the same space
			// a used tag's circle would.
			this.createTagModel(0);

			gc.setBackground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			gc.setForeground(ColorFactory.COLOUR_UNUSED_CELL_BACKGROUND());
			gc.fillOval(xCircle, yCircle, diametro, diametro);

			// The placeholder line width follows the zoom, unlike the fixed widths used for used
			// tags.
			gc.setLineWidth((int) (4 * _scale));
			gc.drawLine(startLineX, startLineY, finnishLineX, finnishLineY);
		}
	}

	/***
	 ****************************************************************************************
	 **** Draw background Image
	 ****************************************************************************************
	 ***/
	@Override
	public void paintBackgroundImage(final GC gc)
	{
		if (this.isUsed())
		{
			if (logger.isTraceEnabled())
			{
				final String message = MoreObjects.toStringHelper(this).add("x", getGridX()).add("y", getGridY())
						.add("drawPowerflowBorder", _powerflowState).add("selected", _selected).add("block", getBlock())
						.toString();
				logger.trace(message);
			}

			// Painting order matters: circle first, then the orange selection line, then the
			// powerflow or debug line, then the default line, images, text and markers, each drawn
			// over the previous ones.
			this.createTagModel(0);

			this.drawCircle(gc);

			// check if the we should draw the border
			boolean drawDefaultBorder = true;

			final boolean drawSelectionBorder = _selected;

			// Draw border if selected
			if (drawSelectionBorder || false)
			{
				gc.setForeground(ColorFactory.ORANGE());
				if (getTagType() == 9)
				{
					gc.setLineWidth(5);
				}
				else
				{
					gc.setLineWidth(3);
				}
				// The selection line runs from the circle's right edge to the tag's right border
				// at the circle's vertical centre; analogue (type 9) tags get a thicker line.
				gc.drawLine(xCircle + diametro, yCircle + (diametro / 2), getBounds().width,
						yCircle + diametro / 2);
			}

			// In powerflow or debug mode a high state draws the highlighted
			// line, otherwise an analogue input gets a dashed line.

			if (PowerflowManager.instance().isProjectPowerflowRunning() || PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
			{
				// A high state draws a solid highlighted line and, when the tag is not selected,
				// suppresses the default line so the highlight is not overdrawn in black.
				if (_powerflowState == 1)
				{
					if (getTagType() == 9)
					{
						gc.setLineWidth(_selected ? 5 : 3);
					}
					else
					{
						gc.setLineWidth(_selected ? 3 : 2);
					}

					gc.setForeground(ColorFactory.COLOUR_HIGH_CONNECTION());
					gc.setLineStyle(SWT.LINE_SOLID);
					gc.drawLine(xCircle + diametro, yCircle + (diametro / 2), getBounds().width,
							yCircle + (diametro / 2));

					if (!_selected)
					{
						drawDefaultBorder = false;
					}

				}
				else
				{
					// In the low state an analogue tag only switches foreground and dash here; the
					// line itself is drawn by the default step below.
					if (getTagType() == 9)
					{
						gc.setForeground(ColorFactory.DARK_GRAY());
						gc.setLineDash(ABlockSection.CUSTOM_LINE_DASH);
					}
				}
			}

			if (drawDefaultBorder)
			{

				gc.setForeground(ColorFactory.BLACK());

				if (getTagType() == 9)
				{
					gc.setLineWidth(3);
				}
				else
				{
					gc.setLineWidth(1);
				}
				gc.setLineStyle(SWT.LINE_SOLID);

				// Inputs of a speed-monitor block get a dashed default line.
				if ((getType() != null) && (getType().getController() instanceof SpeedMonitorInputBlock))
				{
					gc.setLineStyle(SWT.LINE_DASH);
				} // dash speed monitor block

				gc.drawLine(xCircle + diametro, yCircle + (diametro / 2), getBounds().width,
						yCircle + diametro / 2);

				// Standard blocks, and tag types 5 and 10, get a grey dash-dot-dot line drawn over
				// the black one.
				if ((getType() != null && getType().getController().isStandardBlock())
						|| (getTagType() == 5 || getTagType() == 10))
				{
					gc.setForeground(ColorFactory.GRAY());
					gc.setLineStyle(SWT.LINE_DASHDOTDOT);
					gc.drawLine(xCircle + diametro, yCircle + (diametro / 2), getBounds().width,
							yCircle + (diametro / 2));
				}
			}

			drawFilterImage(gc);
			drawPulseNumberImage(gc);

			// Use font chosen for this tag
			_font = this.getUserTextFont();
			// The GC's previous font is restored straight after the text is drawn, so later
			// drawing on the same GC is not affected by the tag's font.
			final Font oldfont = gc.getFont();
			gc.setFont(_font);
			drawDisplayText(gc, getDisplayText());
			gc.setFont(oldfont);

			// HW FILTER TIME
			if (this.isDualPoleModuleUsedInFunctionBlock() || this.isDualPoleModuleInCopyModuleBlock
					|| this.isDualPoleModuleUsedInSafetyMatBlock())
			{
				// The HW filter image appears only when one of the three dual-pole checks holds.
				drawHWFilterImage(gc);
			}

			final ProgramInterface logicProgram = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram();
			// display this watchlist marker only in debugmode
			if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
			{
				// In debug mode every tag can show watch-list markers.
				final WatchListManager watchList = logicProgram.getWatchListManager();
				if (watchList != null)
				{
					drawWatchListMarker(gc, watchList);
				}
			} // only display this analog device program watchlist marker if
				// project is running
			else if (PowerflowManager.instance().isProjectPowerflowRunning())
			{
				// While powerflow runs outside debug mode, only analogue device programs show
				// markers, and only on tags whose constructor index leaves remainder 3 when
				// divided by 6, such as 3 or 9.
				if (logicProgram.isAnalogDeviceProgram())
				{
					final WatchListManager watchList = logicProgram.getWatchListManager();
					if (watchList != null)
					{
						int arrowWidth = 3;

						final boolean drawAnalogWatchListMarker = _index % 6 == 3;
						if (drawAnalogWatchListMarker)
						{
							drawWatchListMarker(gc, watchList);
						}
					}
				}
			}
			// The tag font taken from getUserTextFont at the start of the text step is disposed at
			// the end of each paint of a used tag.
			_font.dispose();
		}
	}

	private void drawDisplayText(final GC gc, String userTextToDisplay)
	{
		// Characters are cut from the start of the text, first five and then one more per pass,
		// with the kept tail shown after an ellipsis. Example: display text ABCDEFGH that does not
		// fit becomes an ellipsis plus FGH, then GH, and so on, ending with the ellipsis alone at
		// index 8 if nothing fits.
		int numberOfCharactersToRemoveFromTheBeginning = 5;
		final int x = xCircle;
		int textWidth = gc.stringExtent(userTextToDisplay).x;

		// shorten the text from the beginning until it fits left of the circle or no characters remain
		while ((textWidth + (int) (5 * _scale)) > x
				&& numberOfCharactersToRemoveFromTheBeginning <= getDisplayText().length())
		{
			userTextToDisplay = HORIZONTAL_ELLIPSIS
					+ getDisplayText().substring(numberOfCharactersToRemoveFromTheBeginning);

			textWidth = gc.stringExtent(userTextToDisplay).x;
			numberOfCharactersToRemoveFromTheBeginning++;
		}

		final int leftSpace = (int) (5 * _scale);
		// The text ends 5 scaled pixels left of the circle, so it grows leftwards from the circle.
		final int textX = xCircle - gc.stringExtent(userTextToDisplay).x - leftSpace;
		if (userTextToDisplay != null)
		{
			// The text is centred vertically using the height of the raw name, not of the
			// shortened string.
			final int y = this.getBounds().height / 2 - gc.stringExtent(_nameID).y / 2;
			gc.setForeground(ColorFactory.BLACK());
			gc.drawString(userTextToDisplay, textX, y, true); // write
																// text
		}
	}

	private void drawHWFilterImage(final GC gc)
	{
		if (_HWfilterImage != null && !_HWfilterImage.isDisposed())
		{
			final int w = _HWfilterImage.getBounds().width;
			final int h = _HWfilterImage.getBounds().height;
			// Images sit at fixed offsets from the right border: HW filter at 50, filter at 30 and
			// pulse number at 10 scaled pixels. With width 160 and scale 1 they start at x 110,
			// 130 and 150, each drawn as a square of 16 (or 9.6 for the pulse) scaled pixels,
			// centred vertically.
			final int x = (int) (this.getBounds().width - 50 * _scale);
			final int filterImageWidth = (int) Math.ceil(16 * _scale);
			final int filterImageHeight = (int) Math.ceil(16 * _scale);
			final int y = this.getBounds().height / 2 - filterImageHeight / 2;

			gc.drawImage(_HWfilterImage, 0, 0, w, h, x, y, filterImageWidth, filterImageHeight);
		}
	}

	private void drawPulseNumberImage(final GC gc)
	{
		if (_testPulseNumberImage != null && !_testPulseNumberImage.isDisposed())
		{
			final int w = _testPulseNumberImage.getBounds().width;
			final int h = _testPulseNumberImage.getBounds().height;
			final int x = (int) (this.getBounds().width - 10 * _scale);
			final int filterImageWidth = (int) Math.ceil(9.6 * _scale);
			final int filterImageHeight = (int) Math.ceil(9.6 * _scale);
			final int y = this.getBounds().height / 2 - filterImageHeight / 2;

			// Fill in the color behind
			gc.setBackground(ColorFactory.SAFE_BLOCK_BACKGROUND());

			gc.drawImage(_testPulseNumberImage, 0, 0, w, h, x, y, filterImageWidth, filterImageHeight);
		}
	}

	private void drawFilterImage(final GC gc)
	{
		if (_filterImage != null && !_filterImage.isDisposed())
		{
			final int w = _filterImage.getBounds().width;
			final int h = _filterImage.getBounds().height;
			final int x = (int) (this.getBounds().width - 30 * _scale);
			final int filterImageWidth = (int) Math.ceil(16 * _scale);
			final int filterImageHeight = (int) Math.ceil(16 * _scale);
			final int y = this.getBounds().height / 2 - filterImageHeight / 2;

			gc.drawImage(_filterImage, 0, 0, w, h, x, y, filterImageWidth, filterImageHeight);
		}
	}

	private void drawCircle(final GC gc)
	{

		logger.debug("PowerflowRunning = " + PowerflowManager.instance().isProjectPowerflowRunning() + ", _powerflowState = " + _powerflowState);

		// The base colour is the standard background for standard blocks and tag types 5 and 10,
		// and the safe background otherwise.
		if ((getType() != null && getType().getController().isStandardBlock())
				|| getTagType() == 5
				|| getTagType() == 10)
		{
			logger.debug("setting colour to standard block backgound");
			gc.setBackground(ColorFactory.STANDARD_BLOCK_BACKGROUND());
		}
		else
		{
			logger.debug("setting colour to safe block background");
			gc.setBackground(ColorFactory.SAFE_BLOCK_BACKGROUND());
		}

		// Only one override applies, checked in this order: temporary cell, then problem cell
		// (only while problem blocks are shown), then a high powerflow state. Each one also
		// records the colour in _backgroundColor.
		if (isTemp())
		{
			logger.debug("Drawing TEMP colour");
			_backgroundColor = ColorFactory.COLOUR_TEMP_CELL();
			gc.setBackground(_backgroundColor);

		}
		else if (_wmngr.isShowingProblemBlocks() && isProblem())
		{
			logger.debug("Drawing Problem colour");
			_backgroundColor = ColorFactory.COLOUR_PROB_CELL();
			gc.setBackground(_backgroundColor);

		}
		else if (PowerflowManager.instance().isProjectPowerflowRunning() && (_powerflowState == 1))
		{
			logger.debug("Drawing Powerflow High colour as _powerflowState = " + _powerflowState);
			_backgroundColor = ColorFactory.COLOUR_HIGH_CONNECTION();
			gc.setBackground(_backgroundColor);
		}

		logger.debug("DEBUG_MODE = " + PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState());
		// In debug mode the simulator's value for this tag's debug URL decides last: true paints
		// the high colour over any earlier choice, and a missing value counts as false.
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
		{
			final String url = this.getDebugURL();
			final Simulator simulator = MPNOZFrame.getWorkspaceManager().getSimulationController().getSimulator();
			if (null != simulator)
			{
				Boolean bool = simulator.model.get(url);
				bool = bool == null ? false : bool;
				if (bool.booleanValue())
				{
					gc.setBackground(ColorFactory.COLOUR_HIGH_CONNECTION());
				}
			}
		}
		if (logger.isTraceEnabled())
		{
			final String message = String.format("drawing circle [(" + xCircle + "," + yCircle + ") d=" + diametro
					+ "] using colour: %s", gc.getBackground());
			logger.trace(message);
		}
		gc.fillOval(xCircle, yCircle, diametro, diametro);

	}

	private void drawWatchListMarker(final GC gc, final WatchListManager watchList)
	{
		// the stack position of watchlist markers
		int finalWLxpos = 16;
		// Marker offsets relative to the clickable tag area; the vertical offset is scaled by
		// zoom, the horizontal offsets are not.
		int finalWLypos = -17;
		final int offsetXWLtext = 19;
		final int offsetYWLText = 3;
		final List<BlockDescriptor> watchedItems = watchList.getWatchedItems();
		// Stays 0, so only watched items in column 0 of the current page and the same grid row as
		// this tag are drawn.
		int expectedStackLevel = 0;

		final int gridY = this.getGridY();
		final int currentPage = this.getWorkspaceManager().getCurrentPageNumber();
		// real stack position of the wl item
		int realStackLevel = 1;

		final Font oldFont = gc.getFont();
		final Color oldForeground = gc.getForeground();
		Font workingFont = scaleFont();
		try
		{
			gc.setFont(workingFont);

			// loop through Watch List items and see which are used on the
			// Watch Marker
			// Note: here we can display multiple Watch List items
			for (final BlockDescriptor descriptor : watchedItems)
			{

				final GridPosition descriptorPosition = descriptor.getGridPosition();

				// find those Watch List items attached to input and display
				// current
				// WatchMarkerText
				if (descriptor.getPageNumber() == currentPage && descriptorPosition.getXPos() == expectedStackLevel
						&& descriptorPosition.getYPos() == gridY)
				{

					// set the brush
					gc.setForeground(ColorFactory.BLACK());
					final Point tagAreaPoint = this.getClickTagArea();
					final Rectangle waitListIconBounds = WatchListManager.getWatchIcon().getBounds();
					// Every matching item is drawn at the same position, so with several matches
					// the later marker and number cover the earlier ones.
					gc.drawImage(WatchListManager.getWatchIcon(), waitListIconBounds.x, waitListIconBounds.y,
							waitListIconBounds.width, waitListIconBounds.height, tagAreaPoint.x + finalWLxpos,
							(int) (tagAreaPoint.y + (finalWLypos * _scale)), (int) (22 * _scale), (int) (22 * _scale));
					gc.drawString(realStackLevel + "", tagAreaPoint.x + offsetXWLtext, tagAreaPoint.y + offsetYWLText,
							true);

				} // end if
				realStackLevel++;
			} // end for

		}
		finally
		{
			// The finally block restores the GC's font and foreground and disposes the scaled font
			// even if drawing fails.
			gc.setFont(oldFont);
			workingFont.dispose();
			workingFont = null;
			gc.setForeground(oldForeground);
		}

	}

	private boolean isDualPoleModuleUsedInSafetyMatBlock()
	{
		boolean dualPole = false;
		// True only when the tag's block type is a GUIFunctionBlock whose controller is a
		// SafetyMatFunctionBlock reporting this tag's name as coming from a dual-pole module.
		if ((this.getBlock() != null) && (this.getBlock().getType() instanceof GUIFunctionBlock))
		{
			final GUIFunctionBlock block = (GUIFunctionBlock) this.getBlock().getType();

			if (block.getController() instanceof SafetyMatFunctionBlock)
			{
				dualPole = ((SafetyMatFunctionBlock) block.getController())
						.isInputFromDualPoleModule(this.getNameID());
			}
		}
		return dualPole;
	}

	@Override
	public void paintSelectionLine(final GC gc)
	{
		if (_selected)
		{
			gc.setForeground(ColorFactory.BLUE());
			gc.setLineStyle(SWT.LINE_DOT);
			gc.setLineWidth(2);

			// Geometry is recomputed with a 3-pixel scaled inset, so the dotted blue ring sits
			// inside the filled circle; this also changes the shared fields that mouseMove uses.
			this.createTagModel((int) (3 * _scale));
			gc.drawOval(xCircle, yCircle, diametro, diametro);

			if (!this.isUsed())
			{ // draw the line if selection phase
				// Unused tags in selection also get the dotted line from the circle to the
				// connector end.
				gc.drawLine(xCircle + diametro, startLineY, finnishLineX, finnishLineY);
			}
		}
	}

	@Override
	public void mouseDown(final MouseEvent e)
	{
		// check whether clicking is allowed on the Tag
		if (this.isOutOfTagArea(e.x, e.y))
		{
			// Clicks outside the tag area are dropped without reaching the superclass.
			return;
		}

		if (e.button == 1 && PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
		{
			if (isForcingAllowed())
			{
				if (this.isUsed())
				{
					// Forcing needs a left click in debug mode with forcing enabled on a used tag,
					// and either no block type or a controller that accepts the index stored at
					// construction as forceable.
					if (this.getType() == null || (this.getType().getController().isForceableInput(_index)))
					{
						MPNOZFrame.getWorkspaceManager().getSimulationController().force(this);
					}
				}
			}
		}

		super.mouseDown(e);
	}

	/**
	 * Sets up the text displayed on the tag. If there is a user text, it is
	 * shown first in brackets, followed by the IO id.
	 */
	@Override
	protected void setupDisplayText()
	{
		if (_nameID != null)
		{
			// RLO blocks show their controller's equipment id in brackets before the name; other
			// tags use the hardware short user text. Example: alias Door and id I0 give "(Door)
			// I0".
			if (this.getType() != null && this.getType().getController().isRLO())
			{
				final String eqnId = this.getType().getController().getEquipmentId();
				if (eqnId != null && eqnId.length() > 0)
				{
					_displayText = "(" + eqnId + ") " + _nameID;
				}
				else
				{
					_displayText = _nameID;
				}
			}
			else
			{
				String id = _nameID;
				final String alias = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
						.getShortIOUserTextForIO(_nameID);

				// check for peripheral input
				final String peripheralID = IOConfigurationUtils.getPeripheralIOWithoutParent(id);
				// A peripheral IO is shown by its id without the parent part.
				if (peripheralID != null)
				{
					id = peripheralID;
				}

				if (alias != null && alias.length() > 0)
				{
					_displayText = "(" + alias + ") " + id;
				}
				else
				{
					_displayText = id;
				}
			}
		}
		else
		{
			_displayText = "";
		}
	}

	@Override
	public Integer getDistanceToBlockSection()
	{
		// Gap between the circle's right edge and the tag's right border, from the last
		// createTagModel call; with the 160x40 example it is 160 - 150 = 10.
		return this.getBounds().width - (xCircle + diametro);
	}

	@Override
	protected boolean copyModuleIsLeftAligned()
	{
		return false;
	}

	@Override
	public void simulatorUpdate(final SimulationData data)
	{

	}

	public boolean isForcingAllowed()
	{
		// The action key drops the first four characters, giving DEBUG_MODE_FORCING_ENABLED. A
		// missing action means forcing is off.
		final String actionKey = "CHK_DEBUG_MODE_FORCING_ENABLED".substring(4);
		final SwtAction forceAction = SwtActionManager.instance().getAction(actionKey);

		return forceAction != null ? forceAction.getSelection() : false;
	}

	private void setupCursor(final boolean state)
	{

		if (state && isForcingAllowed())
		{

			logger.debug("Setting up forceable cursor");
			final Image forcingImage = IconManager.getInstance().getImageIcon("images/force_cursor.png");

			if (forcingImage != null && !forcingImage.isDisposed())
			{

				// The cursor is built from the image data with its hotspot at the top-left corner,
				// and only when none exists yet, so repeated calls keep a single cursor.
				if (null == _forcingCursor || _forcingCursor.isDisposed())
				{
					_forcingCursor = new Cursor(Display.getCurrent(), forcingImage.getImageData(), 0, 0);
				}
			}
		}
		else
		{
			// When forcing does not apply, any existing cursor is disposed and cleared, so
			// mouseMove then sets a null cursor.
			if (_forcingCursor != null && !_forcingCursor.isDisposed())
			{
				_forcingCursor.dispose();
				_forcingCursor = null;
			}

		}
	}

	@Override
	public void updateCursorForForceable()
	{
		boolean state = false;
		if (PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState())
		{
			// The forcing cursor applies only in debug mode, for tag types other than 4 and 8,
			// when a simulation controller exists and reports this tag as forced.
			state = _tagType != 4
					&& _tagType != 8
					&& getWorkspaceManager().getSimulationController() != null
					&& getWorkspaceManager().getSimulationController().isForced(this);
		}
		logger.debug("_tagType = " + _tagType);
		// setupCursor runs once per connector with the same state; because it creates a cursor
		// only when none exists, the result is the same as one call.
		for (int i = 0, size = _connectorSet.getConnectors().size(); i < size; i++)
		{
			setupCursor(state);
		}

	}

	public void mouseMove(MouseEvent e)
	{
		if (this.isInForceableArea(e.x, e.y))
		{
			// The cursor is replaced only when it differs, and outside the area it is reset to the
			// default.
			if (this.getCursor() != _forcingCursor)
			{
				if (logger.isTraceEnabled())
				{
					logger.trace("Setting cursor to " + _forcingCursor + " as ("+e.x+", "+e.y+") is in forceable area");
				}
				this.setCursor(_forcingCursor);
			}
		}
		else
		{
			if (logger.isTraceEnabled())
			{
				logger.trace("Removing cursor as ("+e.x+", "+e.y+") is outside of forceable area");
			}
			this.setCursor(null);
		}
	}

	private boolean isInForceableArea(int x, int y)
	{
		// The test uses the circle's bounding square, so its corners outside the circle also count
		// as forceable.
		Rectangle area = new Rectangle(this.xCircle, this.yCircle, this.diametro, this.diametro);

		if (logger.isTraceEnabled())
		{
			logger.trace("(" + x + ", " + y + ") <=> " + area);
		}

		return area.contains(x, y);
	}
}
