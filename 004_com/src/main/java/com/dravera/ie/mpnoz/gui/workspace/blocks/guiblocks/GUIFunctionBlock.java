package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.NoSupportMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;

/**
 * Display type of the input function blocks (the type of every InputBlockController that names no
 * other): the input tags show the block's inputs, bottom-aligned in one row span of five tags or
 * two spans for more inputs, each connector with the icon of its test pulse, and the block shows
 * its main and switch type icons.
 */
public class GUIFunctionBlock extends GUIBlockType implements IGUIInputType {

	/** Inputs that fit in a block of one row span. */
	private static final int INPUTS_PER_ROW_SPAN = 5;

	@Override
	public int getTypeCode() {
		return GUI_FUNCTION_BLOCK;
	}

	@Override
	public int getInputConnectorStartIndex() {
		final int numInputs = getController().getNumInputs();
		if (numInputs > INPUTS_PER_ROW_SPAN) {
			return getMaxInputTagsToDisplay() - numInputs - 1;
		}
		return INPUTS_PER_ROW_SPAN - numInputs;
	}

	@Override
	public boolean usesFinalInputConnector() {
		return getController().getNumInputs() <= INPUTS_PER_ROW_SPAN;
	}

	@Override
	public void initWithDataFromBlock(GUIInputBlock inputBlock) {
	}

	/**
	 * @return the icon of the test pulse that feeds the input, or null when it has none
	 */
	@Override
	public Image initConnector(int connectorIndex) {
		final InputBlockController inputBlock = (InputBlockController) getController();
		final String inputName = inputBlock.getInput((byte) connectorIndex);
		final ProjectInterface project = MPNOZFrame.getInstance().getMiddleInterface().getProject();
		final HardwareConfiguration hardware = project.getHardwareInterface();
		byte testPulse = -1;
		if (hardware.isInterfaceModuleInput(inputName)) {
			if (hardware.getOutputTypeForChildModule(inputName) == (byte) 0) {
				testPulse = 4;
			}
		} else {
			testPulse = project.getCurrentProgram().getClockInterface().getTestPulseForInput(inputName);
		}
		if (testPulse > -1) {
			return IconManager.getInstance().getImageIcon(inputBlock.getTestPulseIconName(testPulse));
		}
		return null;
	}

	@Override
	public int getNumPowerflowInputs() {
		return getController().getNumInputs();
	}

	@Override
	public String getInputText(byte inputConnectorNumber) {
		return ((InputBlockController) getController()).getInput(inputConnectorNumber);
	}

	@Override
	public int getMaxInputTagsToDisplay() {
		if (getController().getNumInputs() > INPUTS_PER_ROW_SPAN) {
			return (6 * getRowSpan()) - 1;
		}
		return INPUTS_PER_ROW_SPAN;
	}

	@Override
	public int getRowSpan() {
		return (getController().getNumInputs() > INPUTS_PER_ROW_SPAN) ? 2 : 1;
	}

	/**
	 * Sets the texts and hover tips of the block's connectors once they are built; plain function
	 * blocks keep the default connectors.
	 */
	public void decorateConnectors(InputConnectorSet inputSet, OutputConnectorSet outputSet) {
	}

	@Override
	public void drawImageIcons(GC gc, GUIBlock guiBlock, double zFactor) {
		super.drawImageIcons(gc, guiBlock, zFactor);
		final String switchTypeImageID = ((InputBlockController) getController()).getSwitchTypeImage();
		if (switchTypeImageID == null) {
			return;
		}
		final Image icon = IconManager.getInstance().getImageIcon(switchTypeImageID);
		final Point coords = MPNOZFrame.getWorkspaceManager().getSizingStrategy().getSwitchTypeIconCoords();
		icon.setBackground(guiBlock.getBackground());
		gc.drawImage(icon, icon.getBounds().x, icon.getBounds().y, icon.getBounds().width, icon.getBounds().height,
				(int) (zFactor * coords.x), (int) (zFactor * coords.y), (int) (zFactor * 32), (int) (zFactor * 32));
	}

	@Override
	public boolean supportsOpenMacro() {
		return new NoSupportMacroType().supportsMacro();
	}

	@Override
	public boolean supportsClosedMacro() {
		return new NoSupportMacroType().supportsMacro();
	}
}
