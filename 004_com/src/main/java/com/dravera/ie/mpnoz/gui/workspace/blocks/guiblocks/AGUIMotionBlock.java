package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks5.AbstractPositionedBlock;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.gui.workspace.IWorkspaceSizingStrategy;
import com.dravera.ie.mpnoz.model.monitor.HardwareAxisBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;

/**
 * Common functionality for the motion monitoring blocks.
 *
 */
public abstract	class AGUIMotionBlock extends GUIBlockType implements IGUILogicType {

	/**
	 *  @see GUIBlockType#addSpecificBlockConfigTooltipInfo(StringBuilder)
	 */
	@Override
	protected void addSpecificBlockConfigTooltipInfo(StringBuilder toolTip)
	{
		IPilzResourceManager resources = MPNOZResourceManager.instance();
		// The cast requires the controller to be a HardwareAxisBlock; any other controller type
		// throws ClassCastException here.
		HardwareAxisBlock measuringMedia = (HardwareAxisBlock) getController();
		
		// Add the HW Node ID
		String format = resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_B_MM_HW_ID");
		// The resource text is used as a MessageFormat pattern, so {0} takes the equipment ID and
		// single quotes in it act as escapes.
		MessageFormat messageFormat = new MessageFormat(format);
		toolTip.append(messageFormat.format(new Object[] {measuringMedia.getHardwareEquipmentID()}));
		toolTip.append("\n");

		
		// Add the Position of the Parent Hardware
		toolTip.append(measuringMedia.getHardwareParentPositionStr(measuringMedia.getHardwareEquipmentID()));
		toolTip.append("\n");
		
		// Add the Sensortype
		format = resources.getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_GUI_B_MM_SENSOR_TYPE");
		messageFormat = new MessageFormat(format);
		toolTip.append(messageFormat.format(
				new Object[] {measuringMedia.getAxisTextForByte(measuringMedia.getAxis())}));
		toolTip.append("\n");
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#isInputAvailable(byte)
	 */
	@Override
	public boolean isInputAvailable(byte GUIinputIndex) {
		// Inputs are mapped from the GUI index to the table index before the controller is asked;
		// outputs below are passed through unmapped.
		return getController().isInputAvailable(getTableIndexForGUIInputIndex(GUIinputIndex));
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.IGUILogicType#isOutputAvailable(byte)
	 */
	@Override
	public boolean isOutputAvailable(byte outputIndex) {
		return getController().isOutputAvailable(outputIndex);
	}

	/**
	 * @see GUIBlockType#inputExistsInTable(byte)
	 */
	@Override
	public boolean inputExistsInTable(byte tableIndex) {
		// Every table index counts as present for motion blocks, so no input is filtered out as
		// missing.
		return true;
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#isVirtualIO(byte)
	 */
	@Override
	public boolean isVirtualIO(byte GUIinputIndex) {
		return false;
	}

	/**
	 *  @see GUIBlockType#drawSpecificInfoText(GC, GUIBlock, double)
	 */
	@Override
	public void drawSpecificInfoText(GC gc, GUIBlock block, double scale) {
		// Skips drawing when there is no controller or the block is a temporary one.
		if (getController() != null && !getController().isTempBlock()) {
			HardwareAxisBlock measuringMedia = (HardwareAxisBlock) getController();
			IWorkspaceSizingStrategy sizeStrategy = MPNOZFrame.getWorkspaceManager().getSizingStrategy();

			String textBetweenImages = measuringMedia.getPositionToAxisDesc();

			int xOffset = 6; // The inner padding of the block from the placement border
			int yOffset = 10;

			// Draw the Position to Axis info text
			Point dataCoords = sizeStrategy.getLogicBlockDataCoords();
			// Only x is replaced, with the centred start for this text; y keeps the value from the
			// sizing strategy.
			dataCoords.x = getCentreAlignedXStartPos(textBetweenImages);
			Font font = gc.getFont();
			Font specFont = getSpecificTextFont(scale);
			gc.setFont(specFont);
			// Position and padding are scaled together. The y padding is truncated on its own, so
			// at scale 1.5 with y 20 this gives 30 + 15 = 45.
			gc.drawString(textBetweenImages, (int) ((dataCoords.x + xOffset) * scale),
					(int) (dataCoords.y * scale) + (int) (yOffset * scale), true);
			// The previous font must be restored before the new one is disposed, so the GC is
			// never left holding a disposed font.
			gc.setFont(font);
			specFont.dispose();
		}
	}

	/**
	 * Allows subclasses to populate a popup menu for a GUIBlock.
	 * @param menuMan The menu manager to populate.
	 * @param workspace the workspace manager.
	 */
	@Override
	public void	populatePopupMenu(IMenuManager menuMan, AWorkspaceManager workspace) {
		super.populatePopupMenu(menuMan, workspace);

		// Get the IDs, first the MM ID
		AbstractPositionedBlock block = (AbstractPositionedBlock) getController().getBlock();
		int mmEquipmentPos = block.getHardwarePosition();
		// Then the axis number as we must also include this
		int axis = block.getAxis();
		// The cross reference key is the pair {hardware position, axis}, in that order. The
		// position alone cannot tell apart the axes of one device.
		int[] measuringMediaDataID = new int[] {mmEquipmentPos, axis};
		CrossReferenceAction action =  new CrossReferenceAction(CrossReferenceType.MOTION_MONITORING,
				measuringMediaDataID, workspace.getProjectInterface().getCurrentProgram());
		menuMan.add(action);
	}
	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#getCategoryOfBlockStr()
	 */
	@Override
	protected String getCategoryOfBlockStr() {
		return MPNOZResourceManager.instance().getResourceString("GRP_SMART-SPEED-MONITOR-BLOCK_PALETTE");
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#supportsOpenMacro()
	 */
	@Override
	public boolean supportsOpenMacro() {
		return false;
	}

	/**
	 * @see com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType#supportsClosedMacro()
	 */
	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

}
