package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.Connector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.blocks.BlockTooltips;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Class to represent a Speed Monitor/MPNOZ Logic block.
 */
public class GUISpeedMonitor extends GUIBlockType implements IGUILogicType {

	/** Max characters to display for sensor text on icon. */
	private static final int	SENSOR_DESC_TEXT_LIMIT	= 13;

	@Override
	public int getTypeCode() {
		return 11;
	}


	public boolean hasSpecificFindDlg() {
		return false;
	}


	@Override
	public int getRowSpan() {
		return 2;
	}


	public void drawImageIcons(GC gc, GUIBlock blockParent, double scaleFactor, InputConnectorSet inputs) {
		IPNOZImages images = PNOZImages.instance();
		String baseMessage = null;
		String textToDisplay2 = null;
		MonitorMode mt = MonitorMode.NONE;

		int x = 0;
		int y = 0;
		// Y position of the separator line.
		int cuttoff = -1;

		// Handle wide characters for text within MPNOZ/Speed Monitor Logic
		// Blocks.
		// Definition local to block.
		Font wideCharFont;

		int yindent = 0;
		int xindent = 0;

		SpeedMonitorBlockController gblock = (SpeedMonitorBlockController) getController();
		IFrameWorkAccessor fwAccessor = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

		IPilzResourceManager resMngr = MPNOZResourceManager.instance();

		String mainImage = getController().getMainImage();

		IWorkspaceSizingStrategy sizingStrategy = fwAccessor.getWorkspaceManager().getSizingStrategy();

		blockParent.drawMainIcon(gc, mainImage);

		Color fgColor = gc.getForeground();

		int blockWidth = blockParent.getWidth();

		byte sensorType = getSensorType();
		// Type 0 draws one encoder label, type 1 two proximity labels, and type 2 an encoder label
		// plus a proximity label. Any other value leaves both null and draws no sensor text.
		switch (sensorType) {
			case 0:
				baseMessage = resMngr.getResourceString("ENCODER_INPUT");
				textToDisplay2 = null;
				break;
			case 1:
				baseMessage = resMngr.getResourceString("PROXY_INPUT_ONE");
				textToDisplay2 = resMngr.getResourceString("PROXY_INPUT_TWO");
				break;
			case 2:
				baseMessage = resMngr.getResourceString("ENCODER_INPUT");
				textToDisplay2 = resMngr.getResourceString("ENCODER_PROXY");
				break;
			default:
				// Do nothing;
				break;
		}

		// Set font for text on icon
		Font origFont = gc.getFont();
		// change the fond for rendering string
		// Determine whether or not this locale has wide characters.
		if (ToolLanguageManager.getInstance().areWideCharactersrequired()) // If the language is a wide char lamguage
		{
			// Wide-character locales take their font from FontHelper. Otherwise a font of 7 *
			// scaleFactor points, truncated, is created, e.g. 10 at scale 1.5.
			wideCharFont = FontHelper.getWideCharacterUserTextFont();
		} else {
			// Reduce the font size according to the scale factor
			wideCharFont = new Font(null, "Arial Unicode MS", (int) (7 * scaleFactor), SWT.NORMAL);
		}

		gc.setFont(wideCharFont);

		// Sensor input positions
		Point inputSensor1Position = sizingStrategy.getInitiatorSensorInput1DescCoords();
		Point inputSensor2Position = sizingStrategy.getInitiatorSensorInput2DescCoords();
		Point encoderPosition = sizingStrategy.getEncoderSensorDescCoords();
		// checking the type of input value that we have

		if (baseMessage != null) {
			// calculate width of sensor description text
			x = 0;
			y = 0;
			boolean isProxyInput1 = getSensorType() == 1;
			boolean isEncodeInput = getSensorType() == 2;
			// Set Coordinates of Sensor Input 1 Text.
			if (isProxyInput1 || isEncodeInput) {
				// Types 1 and 2 put the first label at the initiator input 1 position, pushed down
				// by 10 * scaleFactor. Type 0 uses the encoder position with no extra offset.
				x = (int) (inputSensor1Position.x * scaleFactor);
				y = (int) (inputSensor1Position.y * scaleFactor) + (int) (10 * scaleFactor);
			} else {
				x = (int) (encoderPosition.x * scaleFactor);
				y = (int) (encoderPosition.y * scaleFactor);
			}
			// Draw the sensor text strings to fit the Speed Monitor logic block.
			// If text length is too long then split into two lines.
			// Note that this also applies to translated text.
			// Is the sensor description text bigger than the set tags limit?
			if (baseMessage.length() > SENSOR_DESC_TEXT_LIMIT) {
				StringBuilder writeString = new StringBuilder();
				StringTokenizer st = null;
				st = new StringTokenizer(baseMessage, " ");
				boolean done = false;
				// This fills the first line greedily. Tokens are taken while the line length plus
				// the token stays within 13; the joining space is not counted, so the line can
				// reach 14 characters. The loop stops at the first token that does not fit, which
				// keeps the first line a prefix of the message when words are separated by single
				// spaces. If the first word alone is longer than 13, the first line stays empty
				// and the whole message goes on the second.
				while (st.hasMoreTokens() && done == false) {
					String nextToken = st.nextToken();
					if ((nextToken.length() + writeString.length()) <= SENSOR_DESC_TEXT_LIMIT) {
						// write the token to the current line.
						if (writeString != null && writeString.length() != 0 && writeString.charAt(0) != ' ') {
							writeString.append(" ");
						}

						writeString.append(nextToken);
						continue;
					}
					done = true;
				}

				// Work out how much of the sensor text remains unwritten.
				int remainder = writeString.length();
				// The split point is the first line's length. trim removes the space left at the
				// start of the remainder.
				String furtherText = baseMessage.substring(remainder, baseMessage.length()).trim();
				// Adjust the font size of the sensor text.
				// Nominal font size.
				int fontSize = (int) (5 * scaleFactor);
				// SWT fonts hold native resources until disposed, so the font created earlier is
				// released before being replaced.
				wideCharFont.dispose();
				if (ToolLanguageManager.getInstance().areWideCharactersrequired()) // If the language is a wide char
																					// language
				{
					wideCharFont = FontHelper.getWideCharacterUserTextFont();
					gc.setFont(wideCharFont);
				} else {
					if ((scaleFactor >= 1) && (fontSize < 6)) {
						fontSize = 6;
					}

					wideCharFont = new Font(null, "Arial Unicode MS", fontSize, SWT.NORMAL);
					gc.setFont(wideCharFont);
				}

				// Draw the string to the icon in two goes.
				gc.drawString(writeString.toString(), x, y, true);
				// The second line starts (fontSize + 1) * scaleFactor below the first, e.g. 7
				// pixels for size 6 at scale 1. In wide-character locales fontSize is only this
				// nominal value, not the size of the font in use.
				gc.drawString(furtherText, x, (y + ((int) ((fontSize + 1) * scaleFactor))), true);
			} else {
				// Messages of 12 or 13 characters stay on one line but get the smaller font.
				// Shorter ones keep the 7 * scaleFactor font.
				if (baseMessage.length() >= 12) {
					// Fit text onto Logic Block.
					int fontSize = (int) (5 * scaleFactor);
					wideCharFont.dispose();
					if (ToolLanguageManager.getInstance().areWideCharactersrequired()) // If the language is a wide char
																						// language
					{
						wideCharFont = FontHelper.getWideCharacterUserTextFont();
						gc.setFont(wideCharFont);
					} else {
						if ((scaleFactor >= 1) && (fontSize < 6)) {
							fontSize = 6;
						}

						wideCharFont = new Font(null, "Arial Unicode MS", fontSize, SWT.NORMAL);
						gc.setFont(wideCharFont);
					}
				}
				gc.drawString(baseMessage, x, y, true);
			}
		}
		// Add initiator sensor 2 text label.
		if (textToDisplay2 != null) {
			// work out how much text to put on each row.
			if (textToDisplay2.length() > SENSOR_DESC_TEXT_LIMIT) {
				StringBuilder writeString = new StringBuilder();
				StringTokenizer st = null;
				st = new StringTokenizer(textToDisplay2, " ");
				boolean done = false;
				while (st.hasMoreTokens() && done == false) {
					String nextToken = st.nextToken();
					if ((nextToken.length() + writeString.length()) <= SENSOR_DESC_TEXT_LIMIT) {
						// write the token to the current line.
						if (writeString != null && writeString.length() != 0 && writeString.charAt(0) != ' ') {
							writeString.append(" ");
						}

						writeString.append(nextToken);
						continue;
					}
					done = true;
				}
				// Work out how much of the sensor text remains unwritten.
				int remainder = writeString.length();
				String furtherText = textToDisplay2.substring(remainder, textToDisplay2.length()).trim();

				// Adjust the font size of the sensor text.
				// Nominal font size.
				int fontSize = (int) (5 * scaleFactor);
				wideCharFont.dispose();

				if (ToolLanguageManager.getInstance().areWideCharactersrequired()) // If the language is a wide char
																					// language
				{
					wideCharFont = FontHelper.getWideCharacterUserTextFont();
					gc.setFont(wideCharFont);
				} else {
					if ((scaleFactor >= 1) && (fontSize < 6)) {
						fontSize = 6;
					}

					wideCharFont = new Font(null, "Arial Unicode MS", fontSize, SWT.NORMAL);
					gc.setFont(wideCharFont);
				}

				// Draw the string to the icon in two goes.
				x = (int) (inputSensor2Position.x * scaleFactor) - 4 + xindent;
				y = (int) (inputSensor2Position.y * scaleFactor) + (int) ((fontSize + 1) * scaleFactor) + yindent;

				gc.drawString(writeString.toString(), x, y, true);
				gc.drawString(furtherText, x, (y + ((int) ((fontSize + 1) * scaleFactor))), true);
			} else {
				if (textToDisplay2.length() >= 12) {
					// Fit text onto Logic Block.
					x = (int) (inputSensor2Position.x * scaleFactor) + xindent;
					y = (int) (inputSensor2Position.y * scaleFactor) + yindent;
					int fontSize = (int) (5 * scaleFactor);
					wideCharFont.dispose();
					if (ToolLanguageManager.getInstance().areWideCharactersrequired()) // If the language is a wide char
																						// language
					{
						wideCharFont = FontHelper.getWideCharacterUserTextFont();
						gc.setFont(wideCharFont);
					} else {
						if ((scaleFactor >= 1) && (fontSize < 6)) {
							fontSize = 6;
						}

						wideCharFont = new Font(null, "Arial Unicode MS", fontSize, SWT.NORMAL);
						gc.setFont(wideCharFont);
					}

					// A one-line label of 12 or 13 characters is drawn 4 pixels left of its anchor
					// and 10 + 5 * scaleFactor below it.
					gc.drawString(textToDisplay2, x - 4, y + 10 + (int) (5 * scaleFactor), true);
				} else {
					// Short labels keep the larger font and sit 4 pixels left of the anchor and 10
					// * scaleFactor below it.
					gc.drawString(textToDisplay2, (int) (inputSensor2Position.x * scaleFactor - 4) + xindent,
							((int) (inputSensor2Position.y * scaleFactor) + (int) (10 * scaleFactor)) + yindent, true);
				}
			}
		}

		// Check to see if the 8th input is used as an
		// inactivation input and if so then draw the string 'inactivation'
		// under the 8th pin.
		if ((sensorType == 0) && gblock.isMs3pOrMs4pModule()
				&& gblock.isInactivationCheckSelected()) {
			// Position for text.
			Point stringPosition = new Point((int) (2 * scaleFactor),
					inputs.getInputConnector(7).getBounds().y - (int) (10 * scaleFactor));

			// This label is drawn only for sensor type 0 with isMs3pOrMs4pModule and inactivation
			// both true. It sits 10 * scaleFactor above input connector 7, the eighth input, so
			// the set must hold at least eight connectors.
			baseMessage = resMngr.getResourceString("INACTIVATION");
			gc.drawString(baseMessage, stringPosition.x, stringPosition.y, true);
		}

		// Reset the font used by the block to original font.
		gc.setFont(origFont);
		// The original font is restored before the local one is disposed, so the GC is not left
		// holding a disposed font.
		wideCharFont.dispose();
		boolean isProximity = getSensorType() == 1;
		boolean isEncoderProximity = getSensorType() == 2;
		// The separator sits eight tag heights down, scaled; e.g. tag height 10 at scale 1.5 gives
		// 120.
		cuttoff = (int) ((8 * sizingStrategy.getTagHeight()) * scaleFactor);

		gc.setForeground((com.dravera.ie.common.gui.ColorFactory.BLACK()));

		// Draw a line separating base icon from masking icon area.
		gc.drawLine(0, cuttoff, blockWidth - 2, cuttoff);

		// Is there a startup cross to draw?
		mt = gblock.getStartupType();
		// A startup icon is drawn for every startup type except NONE.
		if (!mt.equals(MonitorMode.NONE)) {
			drawResetIcon(gc, images.getImageFBStartupMode(mt), blockParent, scaleFactor);
		}

		// Restores the caller's foreground colour, which was changed to black for the separator.
		gc.setForeground(fgColor);
	}


	@Override
	public void setConnectorsLayout(ConnectionsLayout layout) {
		layout.setOutputLayoutType(8);
		layout.setInputLayoutType(8);
	}


	@Override
	public void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet outputSet) {
		IconManager iconManager = IconManager.getInstance();

		BlockTooltips blockTooltips = BlockTooltips.getInstance();
		Image im;
		Image ds;
		InputConnector connector;
		OutputConnector outputConnector;
		SpeedMonitorBlockController tmpLogicBlock = (SpeedMonitorBlockController) getController();

		// Input 1
		im = iconManager.getImageIcon("images/STCAM_connector1.png");
		ds = iconManager.getImageIcon("images/STCAM_connector1_notConnected.png");
		// Input connectors 0 to 6 carry the numbered images and tooltips 1 to 7; tooltip numbers
		// are one-based.
		connector = inputSet.getInputConnector(0);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(1), true);

		// Input 2
		im = iconManager.getImageIcon("images/STCAM_connector2.png");
		ds = iconManager.getImageIcon("images/STCAM_connector2_notConnected.png");
		connector = inputSet.getInputConnector(1);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(2), true);
		// Input 3
		im = iconManager.getImageIcon("images/STCAM_connector3.png");
		ds = iconManager.getImageIcon("images/STCAM_connector3_notConnected.png");
		connector = inputSet.getInputConnector(2);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(3), true);

		// Input 4
		im = iconManager.getImageIcon("images/STCAM_connector4.png");
		ds = iconManager.getImageIcon("images/STCAM_connector4_notConnected.png");
		connector = inputSet.getInputConnector(3);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(4), true);

		// Input 5
		im = iconManager.getImageIcon("images/STCAM_connector5.png");
		ds = iconManager.getImageIcon("images/STCAM_connector5_notConnected.png");
		connector = inputSet.getInputConnector(4);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(5), true);

		// Input 6
		im = iconManager.getImageIcon("images/STCAM_connector6.png");
		ds = iconManager.getImageIcon("images/STCAM_connector6_notConnected.png");
		connector = inputSet.getInputConnector(5);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(6), true);

		// Input 7
		im = iconManager.getImageIcon("images/STCAM_connector7.png");
		ds = iconManager.getImageIcon("images/STCAM_connector7_notConnected.png");
		connector = inputSet.getInputConnector(6);
		connector.decorate(im, ds);
		connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(7), true);
		IPilzResourceManager resMngr = MPNOZResourceManager.instance();

		// Input 8
		if (tmpLogicBlock.isInactivationCheckSelected()) {
			// Rename the tooltip to show 'inactivation'.
			connector = inputSet.getInputConnector(7);
			// With inactivation selected, the eighth input gets no image and the INACTIVATION
			// tooltip, whatever the sensor type.
			connector.decorate("");
			connector.addConnectorMouseHoverListener(resMngr.getResourceString("INACTIVATION"), true);
		}
		// Add the default Input 8 tooltip
		else {
			im = iconManager.getImageIcon("images/STCAM_connector8.png");
			ds = iconManager.getImageIcon("images/STCAM_connector8_notConnected.png");
			connector = inputSet.getInputConnector(7);
			connector.decorate(im, ds);
			connector.addConnectorMouseHoverListener(blockTooltips.getInputTooltip(8), true);
		}
		// Done input 8

		// Reset connector for manually reset module types only
		if (!tmpLogicBlock.isStartupTypeAutomaticReset()) {
			// The reset is the last input connector and exists only without an automatic reset, as
			// in hasResetConnector. This runs after the numbered inputs, so it is the last
			// decoration applied if that connector is one of them.
			Connector c = inputSet.getConnectorAt(inputSet.getNumConnectors() - 1);
			c.decorate("");
			c.addConnectorMouseHoverListener(resMngr.getResourceString("PressBlockTooltipGenerator_Reset"), true);
		}

		// DONE ALL INPUTS
		// Starting with Outputs.
		outputConnector = (OutputConnector) outputSet.getConnectorAt(0);
		// Outputs 0 to 3 are standstill, overspeed, clockwise and counterclockwise, so the set
		// must hold at least four output connectors.
		outputConnector.decorate(IconManager.getInstance().getImageIcon("images/standstill_connected.png"),
				IconManager.getInstance().getImageIcon("images/standstill_disconnected.gif"));
		outputConnector.addConnectorMouseHoverListener(
				blockTooltips.getOutputTooltip(0), true);

		outputConnector = (OutputConnector) outputSet.getConnectorAt(1);
		outputConnector.decorate(IconManager.getInstance().getImageIcon("images/overspeed_connected.png"),
				IconManager.getInstance().getImageIcon("images/overspeed_disconnected.gif"));
		outputConnector.addConnectorMouseHoverListener(
				blockTooltips.getOutputTooltip(1), true);

		outputConnector = (OutputConnector) outputSet.getConnectorAt(2);
		outputConnector.addConnectorMouseHoverListener(
				blockTooltips.getOutputTooltip(2), true);
		outputConnector.decorate(IconManager.getInstance().getImageIcon("images/clockwise_connected.png"),
				IconManager.getInstance().getImageIcon("images/clockwise_disconnected.gif"));

		outputConnector = (OutputConnector) outputSet.getConnectorAt(3);
		outputConnector.decorate(IconManager.getInstance().getImageIcon("images/counterclockwise_connected.png"),
				IconManager.getInstance().getImageIcon("images/counterclockwise_disconnected.gif"));
		outputConnector.addConnectorMouseHoverListener(
				blockTooltips.getOutputTooltip(3), true);
	}


	@Override
	public boolean isInputAvailable(byte index) {
		return getController().isInputAvailable(index);
	}


	@Override
	public boolean inputExistsInTable(byte index) {
		// -1 from the mapping marks a GUI input with no model entry, which is the reset slot of an
		// automatic-reset block.
		return getTableIndexForGUIInputIndex(index) != -1;
	}


	@Override
	public boolean isOutputAvailable(byte index) {
		return getController().isOutputAvailable(index);
	}


	@Override
	public byte getGUIIndexForTableInputIndex(byte index) {
		SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
		byte toReturn = index;
		boolean isAutomaticReset = block.isStartupTypeAutomaticReset();
		int numEnabledInputs = getController().getNumInputs();

		// See if the index is the reset
		if (index == (numEnabledInputs - 1) && isAutomaticReset == false) {
			toReturn = (byte) (getNumGUIInputs() - 1);
		}
		// Offset for non-existent reset pin.
		else if ((index >= numEnabledInputs) && isAutomaticReset == false) {
			toReturn = (byte) (index - 1);
		}

		return toReturn;


	}


	@Override
	public byte getTableIndexForGUIInputIndex(byte index) {
		SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
		byte toReturn = index;

		// See if the index is the reset
		if (index == (this.getNumGUIInputs() - 1)) {
			if (!block.isStartupTypeAutomaticReset()) {
				toReturn = (byte) (getController().getNumInputs() - 1);
			} else {
				// Reset does not exist
				toReturn = -1;
			}
		}

		return toReturn;
	}


	/**
	 * Method to return the total number of inputs the block will contain (used instead of GUIBlockType method as it
	 * deals with inputs in different fashion to how the PNOZmulti module thinks of inputs and outputs)
	 * 
	 * @return int The total number of inputs the block has.
	 */
	@Override
	public int getNumGUIInputs() {
		int numInputs = 0;
		numInputs = getController().getNumInputs();
		final SpeedMonitorBlockController tmpFreqBlock = (SpeedMonitorBlockController) getController();

		// Add sensor pins.
		numInputs += tmpFreqBlock.getSensorType() == 0 ? 1 : 2;

		// Is this an automatic startup block (which has no reset icon)?
		if (tmpFreqBlock.isStartupTypeAutomaticReset()) {
			numInputs++;

		}

		return numInputs;
	}


	/**
	 * Returns the number of outputs the block contains, including two extra outputs for individual proximity
	 * sensors.
	 * 
	 * @return int The total number of outputs the block has.
	 */
	@Override
	public int getNumGUIOutputs() {
		int numOutputs = 0;

		numOutputs = getController().getNumOutputs();

		// Add sensor pins.
		if (getSensorType() == 1) {
			numOutputs += 2;
		}

		return numOutputs;
	}


	public byte getSensorType() {
		// getController() must return a SpeedMonitorBlockController, or this cast and the same casts
		// throughout the class throw ClassCastException.
		SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
		return block.getSensorType();
	}


	/**
	 * Does this speedMonitorBlock have a reset Connector?
	 * 
	 * @return boolean
	 */
	public boolean hasResetConnector() {
		SpeedMonitorBlockController block = (SpeedMonitorBlockController) getController();
		// This is the same condition that decorateConnectors and the index mapping use for the
		// reset pin.
		return !block.isStartupTypeAutomaticReset();
	}


	/*
	 * Is the input at the specified index a virtual input?
	 * 
	 * @param index the index of the input to check.
	 * 
	 * @return boolean
	 */
	@Override
	public boolean isVirtualIO(byte index) {
		// This is the index of the last frequency input. With 8 frequency inputs it is 7, so
		// indices 0 to 7 are never virtual. getBlock() must return a SpeedMonitorBlock for this
		// cast.
		int VIRT_INPUT_START = ((SpeedMonitorBlock) getController().getBlock()).getNumFrequencyInputs() - 1;
		// the frequency inputs are never virtual
		if ((0 <= index) && (index <= VIRT_INPUT_START)) {
			return false;
		}

		// the sensor pins directly after the frequency inputs are virtual
		boolean toRet = getSensorType() == 1
				|| getSensorType() == 2 ? index == VIRT_INPUT_START + 1
				|| index == VIRT_INPUT_START + 2 : index == VIRT_INPUT_START + 1;

		return toRet;
	}


	@Override
	public String formatToolTipText() {
		return getToolTipText();
	}


	/*
	 * Obtain the basic tool tip text for the block.
	 * 
	 * @return String.
	 */
	public String getToolTipText() {
		String identifier = null;
		String tooltip = null;
		String elementId;
		String x, y;
		String deviceInfo;
		String location;

		String moduleTypeString;

		identifier = getLogicalName();

		// Work out tool-tip description for number of inputs.
		int numEnabledInputs = getController().getNumEnabledInputs();
		tooltip = GUILogicBlock.formatNumInputsAsString(numEnabledInputs);

		// PNOZ number for tool tip.
		moduleTypeString = " " + identifier;
		// Element ID for tooltip.
		SpeedMonitorBlockController smBlock = (SpeedMonitorBlockController) getController();
		x = Integer.toString(smBlock.getBlockX());
		// The row is shown one-based; the column from getBlockX is used as it is.
		y = new Integer(getController().getGuiY() + 1).toString();

		String gridRef;
		StringBuilder strb = new StringBuilder(x);
		strb.append("," + y);
		gridRef = strb.toString();

		// Gather element ID.
		elementId = smBlock.getModuleIDDisplayStr();
		// prevent an '0' showing up against Module ID
		if (elementId.equals("0")) {
			elementId = "";
		}

		final IPilzResourceManager resMngr = MPNOZResourceManager.instance();

		// MessageFormat treats single quotes and braces in these resource strings as pattern
		// syntax.
		StringBuilder toolTipText = new StringBuilder(MessageFormat.format(
				resMngr.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), elementId));
		toolTipText.append("\n");

		// Add description to tooltip.
		toolTipText.append(resMngr.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION") + "\n");

		// Set up the tooltip for type.
		toolTipText.append(MessageFormat.format(resMngr.getResourceString("TYPE_FOR_DECRIPTION"), moduleTypeString));
		toolTipText.append("\n");

		// Add the part of the tooltip that indicates the number of inputs.
		toolTipText.append(tooltip);
		toolTipText.append("\n");

		// Add the grid position of the element.
		toolTipText.append(MessageFormat.format(resMngr.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), gridRef));
		// And input frequency info.
		toolTipText.append("\n");
		toolTipText.append(getFreqs());

		// If the options are set to display the equipment id and location then
		// add this info.
		PNOZOptions options = PNOZOptions.getInstance();
		String valueStr;
		boolean displayEquipIDAndLocation;
		valueStr = options.getPreferenceValue("GRP_MISC_OPTIONS_displayEquipIDAndLoc");
		// Only the text "true", in any case, enables the extra lines. A missing or different value
		// leaves them out.
		displayEquipIDAndLocation = Boolean.valueOf(Boolean.parseBoolean(valueStr));

		if (displayEquipIDAndLocation) {
			// Get the equipment id indentifer.
			deviceInfo = smBlock.getEquipmentId();
			// Get the user supplied info for location.
			location = smBlock.getLocationDescription();
			toolTipText.append("\n");

			toolTipText.append(MessageFormat.format(
					resMngr.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"), deviceInfo));
			toolTipText.append("\n");
			toolTipText.append(MessageFormat.format(resMngr.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
					location));
		}

		tooltip = toolTipText.toString();

		return tooltip;
	}


	/**
	 * Obtains the value of the 'standstill only' monitoring checkbox from
	 * the input module.
	 * 
	 * @param input the speed monitor module
	 * @return boolean
	 */
	private boolean isStandstillOnlyMonitoring(SpeedMonitorBlock input) {
		return input.isStandStillOutputEnabled();
	}


	/* Supply the frequency information for the tooltip */
	public String getFreqs() {
		final IPilzResourceManager resMngr = MPNOZResourceManager.instance();
		// Get the underlying model block.
		final SpeedMonitorBlockController speedMonitorBlock = (SpeedMonitorBlockController) getController();
		// note that this array contains the standstill and individual frequencyResult values.

		int[] frequencies = speedMonitorBlock.getFrequencies();
		double[] tempFrequencyResult = new double[frequencies.length];

		for (int index = 1; index < frequencies.length; index++) {
			// A frequency of 0 is marked as -1
			if (frequencies[index] == 0) {
				frequencies[index] = -1;
			}
			// 65535 is mapped to -1 directly, without the division, so it is not the -0.1 marker
			// and is listed as -1.0.
			if (frequencies[index] == 65535) {
				tempFrequencyResult[index] = -1;

			} else {
				// Stored values are in tenths, e.g. 125 becomes 12.5. Index 0 is the standstill
				// entry and is read separately below, so this loop starts at 1.
				tempFrequencyResult[index] = new Integer(frequencies[index]).doubleValue() / 10;
			}

		}

		// If standstill only checkbox has been checked then just show the standstill.
		double[] frequencyResult;
		boolean isStandstillOnly = isStandstillOnlyMonitoring((SpeedMonitorBlock) speedMonitorBlock.getBlock());
		// With standstill-only monitoring the result array has length one, so the per-input loop
		// below adds nothing and only the standstill line is shown.
		if (isStandstillOnly) {
			frequencyResult = new double[1];
			frequencyResult[0] = tempFrequencyResult[0];
		} else {

			frequencyResult = tempFrequencyResult;
		}

		// first checking the standstill value
		int standstill = frequencies[0];
		// Standstill is also in tenths, e.g. 30 becomes 3.0. It is always shown, whatever the
		// checkbox says.
		double dstandstill = new Integer(standstill).doubleValue() / 10;

		StringBuilder strBuilder = new StringBuilder("\r\n");

		// Frequency Standstill.
		MessageFormat msgFormat = new MessageFormat(resMngr.getResourceString("STANDSTILL_TOOLTIP"));

		DecimalFormat df = SpeedMonitorBlockController.getOneDecimalFormat();
		strBuilder.append(msgFormat.format(new String[] { df.format(dstandstill) }));
		for (int index = 1; index < frequencyResult.length; index++) {

			// The comparison matches zero entries because -1 / 10 gives exactly the same double as
			// the literal -0.1.
			if (frequencyResult[index] != -0.1) {
				double out = frequencyResult[index];

				strBuilder.append("\r\n");

				msgFormat = new MessageFormat(resMngr.getResourceString("INPUT_TOOLTIP"));
				// Input numbers in the tooltip are the array index, so they start at 1.
				strBuilder.append(msgFormat.format(new String[] {
						new MessageFormat(resMngr.getResourceString("INPUT_N")).format(new Object[] {
						new Integer(index) }).toString(), df.format(out) }));
			}
		}
		// Proximity standstill info for the encoder/proximity sensor type.
		if (speedMonitorBlock.getSensorType() == 2) {

			double disSpeedLimit = speedMonitorBlock.getProximityStandStill();
			strBuilder.append("\r\n");

			String formattedString = resMngr.getResourceString("PROXY_STANDSTILL_TOOLTIP_1")
					+ "\n"
					+ new MessageFormat(resMngr.getResourceString("PROXY_STANDSTILL_TOOLTIP_2"))
							.format(new String[] { df.format(disSpeedLimit) });
			strBuilder.append(formattedString);
		}

		return strBuilder.toString();
	}


	public void initTooltip(GUIBlock block) {

		block.setCustomTooltip(new MyToolTip(block));

	}


	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}


	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	private class MyToolTip implements ICustomBlockTooltip {

		private GUISpeedMonitor.MyToolTipCookie	toolTipCookie;


		public MyToolTip(final GUIBlock parentBlock) {
			toolTipCookie = new MyToolTipCookie(parentBlock);
		}


		@Override
		public ToolTipCookie getToolTipCookie() {
			// The cookie is initialised again on every request, before it is returned.
			toolTipCookie.initCookie();
			return toolTipCookie;
		}


		@Override
		public ToolTipInvalidationCookie getToolTipViewCookie() {
			return ToolTipInvalidationCookie.create(toolTipCookie);
		}


		@Override
		public String formatToolTipText() {
			// Delegates to the enclosing block's getToolTipText, so the custom tooltip and the
			// plain one show the same text.
			return getToolTipText();
		}

	}

	private class MyToolTipCookie extends ToolTipCookie {

		public MyToolTipCookie(GUIBlock parentBlock) {
			super(parentBlock);
		}

	}

}
