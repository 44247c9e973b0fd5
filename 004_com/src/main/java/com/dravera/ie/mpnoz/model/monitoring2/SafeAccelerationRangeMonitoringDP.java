package com.dravera.ie.mpnoz.model.monitoring2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeAccelerationRangeMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeAccelerationRangeMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm.SafeAccelerationRangeMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sarm.SafeAccelerationRangeMonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.AccelerationSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.MonitoringActivity;

import com.dravera.ie.mpnoz.blocks5.SmartMotionMonitorBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DP block model for SAR-M block.
 *
 */
public class SafeAccelerationRangeMonitoringDP extends AbstractSmartSpeedMonitorBlock implements MonitoringActivity {

	/** The ui model. */
	SafeAccelerationRangeMonitoringDPUIModel _uiModel;

	/**
	 * Instantiates a new sar dp.
	 *
	 * @param model the model
	 */
	public SafeAccelerationRangeMonitoringDP(final PageDataModelInterface model) {
		super(model);
	}

	/**
	 * Gets the ui model.
	 *
	 * @return the ui model
	 */
	@Override
	public SafeAccelerationRangeMonitoringDPUIModel getUIModel() {
		return _uiModel;
	}

	/**
	 * Inits the ui model.
	 */
	@Override
	public void initUIModel() {
		// Order kept: construct, then createRules, then loadValues. getUIModel and getGUIEditor
		// hand out null until this has run.
		_uiModel = new SafeAccelerationRangeMonitoringDPUIModel(this);
		_uiModel.createRules();
		_uiModel.loadValues();
	}

	/**
	 * Gets the block.
	 *
	 * @return the block
	 */
	@Override
	public SafeAccelerationRangeMonitoringBlock getBlock() {
		return (SafeAccelerationRangeMonitoringBlock) super.getBlock();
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
	 * Creates the GUI block on workspace.
	 *
	 * @return the GUI cell type
	 */
	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeAccelerationRangeMonitoringDPBlock();
	}

	/**
	 * Gets the GUI editor for the block.
	 *
	 * @return the GUI editor
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeAccelerationRangeMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	/**
	 * Sets the data from block.
	 *
	 * @param block the block
	 */
	@Override
	protected void setDataFromBlock(final TableBlock2 block) {
		SafeAccelerationRangeMonitoringBlock dpSARBlock = (SafeAccelerationRangeMonitoringBlock) block;
		// Only a saved, non-temporary block copies its axis and hardware ID into this model. For a
		// new or temporary block both keep their current values.
		if (isExistingBlock() && !block.isTempBlock()) {
			setAxis(dpSARBlock.getAxisType());
			setHardwareEquipmentID(dpSARBlock.getEquipmentIDOfAssociatedHardware());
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
		return "images/device_SARM_32.png"; //$NON-NLS-1$
	}

	/**
	 * Process block.
	 */
	@Override
	public void processBlock() {
		final SafeAccelerationRangeMonitoringDPUIModel uiModel = getUIModel();
		// Axis, equipment ID and position are set before the block is built, because the builder
		// reads getAxis(). The display number is the byte position plus one, e.g. position 0 is
		// shown as "1".
		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		final SafeAccelerationRangeMonitoringBlock accRangeDPBlock = SafeAccelerationRangeMonitoringBlock
				.newBuilder(SafetyBlockType.DP_SAR_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();
		AccelerationSettings accelerationRangeMonitoringSettings = accRangeDPBlock.getBlockData();
		// The sign of the stored acceleration holds the direction: the absolute value for
		// acceleration, its negation for deceleration. isAccelerationMonitoringActive reads it
		// back as value > 0, so an absolute value of 0 reads back as deceleration. negateExact
		// throws ArithmeticException only for Integer.MIN_VALUE.
		if ((boolean) uiModel.isAccelerationActive().getByteStreamValue()) {
			accelerationRangeMonitoringSettings
					.setAcceleration((int) uiModel.getAccelerationAbsoluteValue().getByteStreamValue());
		} else {
			accelerationRangeMonitoringSettings
					.setAcceleration(Math.negateExact((int) uiModel.getAccelerationAbsoluteValue().getByteStreamValue()));
		}
		accelerationRangeMonitoringSettings.setT1MaxTriggerTime((int) uiModel.getT1MaxTriggerTime().getByteStreamValue());
		accelerationRangeMonitoringSettings
				.setTolerancePercentage((int) uiModel.getTolerancePercentage().getByteStreamValue());
		accelerationRangeMonitoringSettings.setTargetSpeed((int) uiModel.getTargetSpeedV3().getByteStreamValue());
		accelerationRangeMonitoringSettings.setVEdgeV2((int) uiModel.getVEdgeV2().getByteStreamValue());
		accelerationRangeMonitoringSettings
				.setTriggerV1((int) uiModel.getTriggerThresholdPercentageV1().getByteStreamValue());
		accelerationRangeMonitoringSettings
				.setMinimumTriggerThreshold((int) uiModel.getMinTriggerThreshold().getByteStreamValue());
		// If the block data is rejected, nothing is saved and only the message is shown. The axis
		// and hardware fields set above keep their new values.
		try {
			accRangeDPBlock.setBlockData(accelerationRangeMonitoringSettings);
			saveBlock(accRangeDPBlock);
		} catch (BlockException ex) {
			AppController.getInstance().openErrorDialog(ex.getMessage());
		}
	}

	/**
	 * The motion monitoring blocks at the root of the program's monitoring tree, whose units this
	 * block's unit must match.
	 */
	public List<SmartMotionMonitorBlock> getMonitoringRootMapList() {
		return getBlockInterface().getAllMotionMonitoringBlocks();
	}

	/**
	 * Checks if is acceleration monitoring active.
	 *
	 * @return true, if is acceleration monitoring active
	 */
	@Override
	public boolean isAccelerationMonitoringActive() {
		// Zero is not positive, so a stored 0 counts as deceleration.
		if (this.getBlock().getBlockData().getAcceleration() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if is deceleration monitoring active.
	 *
	 * @return true, if is deceleration monitoring active
	 */
	@Override
	public boolean isDecelerationActive() {
		return !this.isAccelerationMonitoringActive();
	}

	/**
	 * Gets the axes that have a motion monitoring block and can still take a SAR
	 * block.
	 * 
	 * @param hardwareId the equipment ID of the selected module
	 * @return the sorted list of axis texts
	 */
	@Override
	public List<String> getAxisWithAMotionMonitor(String hardwareId) {
		// Only axes that already carry a motion monitoring block are offered. An axis without any
		// is never listed here.
		List<String> avaiableAxis = new ArrayList<>();
		/** get all axes which are being used by other motion monitoring blocks */
		for (Byte axisValue : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			/** incase when editing an existing SAR block - we add its respective axis */
			if (isExistingBlock() && axisValue == getAxis()) {
				avaiableAxis.add(getAxisTextForByte(axisValue));
				continue;
			}
			/** get all motion monitoring blocks used by the given axis */
			boolean hasTFBlocks = true;
			List<AbstractMotionMonitoringBlock> motionBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisValue, hasTFBlocks);
			/** check if SAR block limit exceeded - for individual axis */
			final boolean reachedMaxBlocksSAR = hasReachTheMaximumNumberOfBlocks(motionBlocks);
			if (reachedMaxBlocksSAR) {
				continue;
			}
			avaiableAxis.add(getAxisTextForByte(axisValue));
		}
		/**
		 * add existing SAR axis - if the hardware equipment ID of the current SAR block
		 * matches with the equipment ID of the editor
		 */
		if (isExistingBlock() && !isTempBlock()) {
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
	 * Checks if has reach the maximum number of blocks.
	 *
	 * @param mBlocksInList the m blocks in list
	 * @return true, if successful
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(final List<AbstractMotionMonitoringBlock> mBlocksInList) {
		int count = 0;
		for (AbstractMotionMonitoringBlock mBlock : mBlocksInList) {
			if (mBlock.getBlockType() == SafetyBlockType.DP_SAR_MONITORING_BLOCK) {
				count++;
			}
		}
		// Only DP_SAR_MONITORING_BLOCK entries count; other motion blocks on the axis do not.
		// Reaching the maximum exactly already excludes the axis.
		return count >= SafeAccelerationRangeMonitoringBlock.getMaxInstancesPerAxis();
	}
}
