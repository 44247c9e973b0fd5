package com.dravera.ie.mpnoz.model.monitoring2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeDirectionMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeDirectionMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sdi.SafeDirectionMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sdi.SafeDirectionMonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SdiDirectionSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.DirectionMonitoringBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @see DirectionMonitoringBlock
 */
public class SafeDirectionMonitoringDP extends AbstractSmartSpeedMonitorBlock implements DirectionMonitoringBlock {

	SafeDirectionMonitoringDPUIModel uiModel;

	/**
	 * Instantiates a new safe SDI direction monitoring type dp block.
	 *
	 * @param model the model
	 */
	public SafeDirectionMonitoringDP(final PageDataModelInterface model) {
		super(model);
	}

	/**
	 * Gets the ui model.
	 *
	 * @return SafeDirectionMonitoringDPUIModel
	 */
	@Override
	public SafeDirectionMonitoringDPUIModel getUIModel() {
		return uiModel;
	}

	/**
	 * Creates the GUI block on workspace.
	 *
	 * @return the GUI cell type
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeDirectionMonitoringDPBlock();
	}

	/**
	 * Gets the GUI editor for the block.
	 *
	 * @return the GUI editor
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeDirectionMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	/**
	 * Inits the UI model.
	 */
	@Override
	public void initUIModel() {
		// Order kept: construct, then createRules, then loadValues. getUIModel and getGUIEditor
		// hand out null until this has run.
		uiModel = new SafeDirectionMonitoringDPUIModel(this);
		uiModel.createRules();
		uiModel.loadValues();
	}

	/**
	 * Sets the data from block.
	 *
	 * @param block the block
	 */
	@Override
	protected void setDataFromBlock(final TableBlock2 block) {
		SafeDirectionMonitoringBlock dpSDIBlock = (SafeDirectionMonitoringBlock) block;
		// Only a saved, non-temporary block copies its axis and hardware ID into this model. A new
		// or temporary block keeps its current values.
		if (isExistingBlock() && !block.isTempBlock()) {
			setAxis(dpSDIBlock.getAxisType());
			setHardwareEquipmentID(dpSDIBlock.getEquipmentIDOfAssociatedHardware());
			setHardwareDisplayNumber(
					String.valueOf(PNOZGUIUtil.getDisplayIndexForBytePos(getPositionWrapper(getHardwareEquipmentID()),
							false)));
		}
	}

	/**
	 * Gets the main image.
	 *
	 * @return the main image
	 */
	@Override
	public String getMainImage() {
		return "images/device_SDI-M_32.png"; //$NON-NLS-1$
	}

	/**
	 * Checks for children.
	 *
	 * @return true, if successful
	 */
	@Override
	public boolean hasChildren() {
		return false;
	}

	/**
	 * Process block.
	 */
	@Override
	public void processBlock() {
		final SafeDirectionMonitoringDPUIModel uiModel = getUIModel();
		// Axis, equipment ID and position are set before the block is created, because create
		// reads getAxis(). The display number is the byte position plus one, e.g. position 2 is
		// shown as "3".
		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		SafeDirectionMonitoringBlock dpSDIBlock = SafeDirectionMonitoringBlock
				.create(SafetyBlockType.DP_SDI_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();
		SdiDirectionSettings sdiSettings = dpSDIBlock.getBlockData();
		// Both direction flags are stored as chosen. This method does not check them against
		// another SDI block on the same axis; isSDIPositiveDirectionAvailable and
		// areBothSDIDirectionAvailable do that for the editor.
		sdiSettings.setNegativeDirectionStatusForSDI(
				(boolean) uiModel.getSDIModel().getEnableNegativeDirection().getByteStreamValue());
		sdiSettings.setPositiveDirectionStatusForSDI(
				(boolean) uiModel.getSDIModel().getEnablePositiveDirection().getByteStreamValue());
		sdiSettings
				.setDirectionToleranceForSDI((long) uiModel.getSDIModel().getToleranceValueSDI().getByteStreamValue());
		// If the block data is rejected, nothing is saved and only the message is shown. The axis
		// and hardware fields set above keep their new values.
		try {
			dpSDIBlock.setBlockData(sdiSettings, true);
			saveBlock(dpSDIBlock);
		} catch (BlockException ex) {
			AppController.getInstance().openErrorDialog(ex.getMessage());
		}
	}

	/**
	 * Gets the Block.
	 *
	 * @return the block
	 */
	@Override
	public SafeDirectionMonitoringBlock getBlock() {
		return (SafeDirectionMonitoringBlock) super.getBlock();
	}

	/**
	 * @see DirectionMonitoringBlock#getSafeDirectionMonitoringBlock()
	 */
	@Override
	public SdiDirectionSettings getSafeDirectionMonitoringBlock() {
		return getBlock().getBlockData();
	}

	/**
	 * Checks whether both SDI directions are still available on the given axis. An
	 * existing block may share the axis with one other SDI block, a new block needs
	 * an axis without any SDI block.
	 * 
	 * @param hardwareId the text of the axis to query
	 * @return whether both directions are still available for the given axis.
	 */
	public boolean areBothSDIDirectionAvailable(String hardwareId) {
		// The argument is used as axis text and passed to getAxisByteForText. A saved block is
		// itself counted on its axis, so one other SDI block is still allowed: count 1 gives true,
		// count 2 gives false. A new block needs count 0.
		int countSDIBlocks = getNumberOfSDIBlocksPerAxis(hardwareId);
		if (isExistingBlock()) {
			return countSDIBlocks < 2;
		}
		return countSDIBlocks == 0;
	}

	/**
	 * Get number of SDI -M block for the given axis
	 * 
	 * @param eqID - The text of the axis which we want to query.
	 * @return The number of SDI block for a given axis
	 */
	private int getNumberOfSDIBlocksPerAxis(String eqID) {
		int countSDIBlocks = 0;
		byte axis = getAxisByteForText(eqID);
		// This query passes false where getAxisWithAMotionMonitor passes true, so the two may see
		// different block lists.
		List<AbstractMotionMonitoringBlock> listOfAxisAlreadyHasASDIBlock = getBlockInterface()
				.getDeviceProgramMotionMonitoringBlocksByAxis(axis, false);
		for (AbstractMotionMonitoringBlock amTmp : listOfAxisAlreadyHasASDIBlock) {
			if (amTmp.getDPType() == ProgramBlockType.SDI_M) {
				countSDIBlocks += 1;
			}
		}
		return countSDIBlocks;
	}

	/**
	 * Check if SDI positive direction is available in the current existing SDI
	 * block for the given axis.
	 * 
	 * @param eqID - The text of the axis which we want to query
	 * @return The positive SDI direction of existing SDI blocks
	 */
	public boolean isSDIPositiveDirectionAvailable(String eqID) {
		// Starts true, so an axis without SDI blocks reports the positive direction as available.
		// Any SDI block with the positive direction enabled makes it false, this block included
		// once it is saved on that axis.
		boolean isAvailable = true;
		byte axis = getAxisByteForText(eqID);
		/** One axis can have up to 2 SDI blocks */
		List<AbstractMotionMonitoringBlock> listOfAxisAlreadyHasASDIBlock = getBlockInterface()
				.getDeviceProgramMotionMonitoringBlocksByAxis(axis, false);

		for (AbstractMotionMonitoringBlock amTmp : listOfAxisAlreadyHasASDIBlock) {
			if ((amTmp.getDPType() == ProgramBlockType.SDI_M)) {
				/*
				 * If the SDI block have the + direction enabled, then the positive direction
				 * is not available
				 */
				isAvailable &= !((SafeDirectionMonitoringBlock) amTmp).getBlockData().isPositiveDirectionEnabledForSDI();
			}
		}
		return isAvailable;
	}

	/**
	 * Find all the axis - graph that has a motion monitoring block. Remove the axis
	 * that has maximum number of instances of motion monitoring blocks.
	 * 
	 * @param hardwareId the equipment ID of the selected module
	 * @return list of axis
	 */
	@Override
	public List<String> getAxisWithAMotionMonitor(String hardwareId) {
		// Only axes that already carry a motion monitoring block are offered. An axis without any
		// is never listed here.
		List<String> avaiableAxis = new ArrayList<>();
		/** get all axes which are being used by other motion monitoring blocks */
		for (Byte axisValue : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			/** incase when editing an existing SDI block - we add its respective axis */
			if (isExistingBlock() && axisValue == getAxis()) {
				avaiableAxis.add(getAxisTextForByte(axisValue));
				continue;
			}
			/** get all motion monitoring blocks used by the given axis */
			boolean hasTFBlocks = true;
			List<AbstractMotionMonitoringBlock> motionBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisValue, hasTFBlocks);
			/** check if SDI block limit exceeded - for individual axis */
			boolean reachedMaxBlocksSDI = hasReachTheMaximumNumberOfBlocks(motionBlocks);
			if (reachedMaxBlocksSDI) {
				continue;
			}
			/** skip axes that have an initiator sensor */
			boolean cycleMax = hasAnInitiatorSensor(motionBlocks);
			if (cycleMax) {
				continue;
			}
			avaiableAxis.add(getAxisTextForByte(axisValue));
		}
		/**
		 * add existing SDI axis - if the hardware equipment ID of the current SDI block
		 * matches with the equipment ID of the editor
		 */
		if (isExistingBlock() && !isTempBlock()) {
			// hardwareId must be non-null here. The contains check keeps the own axis from being
			// listed twice when the loop already added it.
			if (hardwareId.equals(this.getHardwareEquipmentID())) {
				if (!avaiableAxis.contains(getAxisTextForByte(getAxis()))) {
					avaiableAxis.add(getAxisTextForByte(getAxis()));
				}
			}
		}
		// Sorted by axis text in natural String order, not by axis byte.
		Collections.sort(avaiableAxis);
		return avaiableAxis;
	}

	/**
	 * Checks if has reach the maximum number of motion monitoring - SDI-M blocks.
	 *
	 * @param mBlocksInList the motion monitoring blocks in a list
	 * @return true, if has reached max SDI instances
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(final List<AbstractMotionMonitoringBlock> mBlocksInList) {
		int count = 0;
		for (AbstractMotionMonitoringBlock mBlock : mBlocksInList) {
			if (mBlock.getDPType() == ProgramBlockType.SDI_M) {
				count++;
			}
		}
		// At most two SDI blocks per axis, the same bound areBothSDIDirectionAvailable uses for an
		// existing block. Blocks are matched by DP type SDI_M, not by SafetyBlockType.
		return count >= 2;
	}
}
