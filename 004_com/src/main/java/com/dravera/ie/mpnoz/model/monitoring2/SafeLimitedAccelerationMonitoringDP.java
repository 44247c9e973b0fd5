package com.dravera.ie.mpnoz.model.monitoring2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeLimitedAccelerationBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeLimitedAccelerationMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.SafeLimitedAccelerationMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.slam.SafeLimitedAccelerationMonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.MotionLimitSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.AccelerationStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SLA block model for SLAM block.
 *
 */
public class SafeLimitedAccelerationMonitoringDP extends AbstractSmartSpeedMonitorBlock implements AccelerationStatus {

	/** The ui model. */
	SafeLimitedAccelerationMonitoringDPUIModel _uiModel;

	/**
	 * Instantiates a new sla dp.
	 *
	 * @param model the model
	 */
	public SafeLimitedAccelerationMonitoringDP(final PageDataModelInterface model) {
		super(model);
	}

	/**
	 * Gets the ui model.
	 *
	 * @return the uiModel
	 */
	@Override
	public SafeLimitedAccelerationMonitoringDPUIModel getUIModel() {
		return _uiModel;
	}

	/**
	 * list of axis
	 * 
	 * @param hardwareId the equipment ID of the selected module
	 * @return the axis with A motion monitor
	 */
	@Override
	public List<String> getAxisWithAMotionMonitor(String hardwareId) {
		// Only axes that already carry a motion monitoring block are offered. An axis without any
		// is never listed here.
		List<String> avaiableAxis = new ArrayList<>();
		/** get all axes which are being used by other motion monitoring blocks */
		for (Byte axisValue : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			/** incase when editing an existing SLA block - we add its respective axis */
			if (isExistingBlock() && axisValue == getAxis()) {
				avaiableAxis.add(getAxisTextForByte(axisValue));
				continue;
			}
			/** get all motion monitoring blocks used by the given axis */
			boolean hasTFBlocks = true;
			List<AbstractMotionMonitoringBlock> motionBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisValue, hasTFBlocks);
			/** check if SLA block limit is reached */
			final boolean reachedMaxBlocksSLA = hasReachTheMaximumNumberOfBlocks(motionBlocks);
			if (reachedMaxBlocksSLA) {
				continue;
			}
			avaiableAxis.add(getAxisTextForByte(axisValue));
		}
		/**
		 * add existing SLA axis - if the hardware equipment ID of the current SLA block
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
	 * Checks if it has reached the maximum number of blocks.
	 *
	 * @param mBlocksInList the m blocks in list
	 * @return true, if successful
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(final List<AbstractMotionMonitoringBlock> mBlocksInList) {
		int count = 0;
		for (AbstractMotionMonitoringBlock mBlock : mBlocksInList) {
			if (mBlock.getBlockType() == SafetyBlockType.DP_SLA_MONITORING_BLOCK) {
				count++;
			}
		}
		// Only DP_SLA_MONITORING_BLOCK entries count. Reaching the maximum exactly already
		// excludes the axis.
		return count >= SafeLimitedAccelerationBlock.getMaxInstancesPerAxis();
	}

	/**
	 * Inits the ui model.
	 */
	@Override
	public void initUIModel() {
		// Order kept: construct, then createRules, then loadValues. getUIModel and getGUIEditor
		// hand out null until this has run.
		_uiModel = new SafeLimitedAccelerationMonitoringDPUIModel(this);
		_uiModel.createRules();
		_uiModel.loadValues();
	}

	/**
	 * Gets the block.
	 *
	 * @return the block
	 */
	@Override
	public SafeLimitedAccelerationBlock getBlock() {
		return (SafeLimitedAccelerationBlock) super.getBlock();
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
		return new GUISafeLimitedAccelerationMonitoringDPBlock();
	}

	/**
	 * Gets the GUI editor for the block.
	 *
	 * @return the GUI editor
	 */
	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeLimitedAccelerationMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	/**
	 * Sets the data from block.
	 *
	 * @param block the block
	 */
	@Override
	protected void setDataFromBlock(final TableBlock2 block) {
		SafeLimitedAccelerationBlock dpSLABlock = (SafeLimitedAccelerationBlock) block;
		// Only a saved, non-temporary block copies its axis and hardware ID into this model. A new
		// or temporary block keeps its current values.
		if (isExistingBlock() && !block.isTempBlock()) {
			setAxis(dpSLABlock.getAxisType());
			setHardwareEquipmentID(dpSLABlock.getEquipmentIDOfAssociatedHardware());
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
		return "images/device_SLAM_32.png"; //$NON-NLS-1$
	}

	/**
	 * Process block.
	 */
	@Override
	public void processBlock() {
		final SafeLimitedAccelerationMonitoringDPUIModel uiModel = getUIModel();
		// Axis, equipment ID and position are set before the block is built, because createParams
		// reads getAxis(). The display number is the byte position plus one, e.g. position 0 is
		// shown as "1".
		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		final SafeLimitedAccelerationBlock accLimit = SafeLimitedAccelerationBlock
				.createParams(SafetyBlockType.DP_SLA_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();
		MotionMonitorConfig accelerationLimitMonitoringSettings = accLimit.getBlockData();

		// The value passed to setAccelerationAbsoluteValue is signed: positive for acceleration,
		// negated for deceleration. isAccelerationActive reads it back as value > 0, so an
		// absolute value of 0 reads back as deceleration. negateExact throws ArithmeticException
		// only for Integer.MIN_VALUE.
		if ((boolean) uiModel.isAccelerationActive().getByteStreamValue()) {
			accelerationLimitMonitoringSettings
					.setAccelerationAbsoluteValue((int) uiModel.getAccelerationAbsoluteValue().getByteStreamValue());
		} else {
			accelerationLimitMonitoringSettings.setAccelerationAbsoluteValue(
					Math.negateExact((int) uiModel.getAccelerationAbsoluteValue().getByteStreamValue()));
		}

		accelerationLimitMonitoringSettings.setT1MaxTriggerTime((int) uiModel.getT1MaxTriggerTime().getByteStreamValue());
		accelerationLimitMonitoringSettings
				.setTolerancePercentage((int) uiModel.getTolerancePercentage().getByteStreamValue());
		accelerationLimitMonitoringSettings.setTargetSpeed((int) uiModel.getTargetSpeedV3().getByteStreamValue());
		accelerationLimitMonitoringSettings.setVEdge((int) uiModel.getVEdgeV2().getByteStreamValue());
		accelerationLimitMonitoringSettings
				.setTriggerThresholdPercentage((int) uiModel.getTriggerThresholdPercentageV1().getByteStreamValue());
		accelerationLimitMonitoringSettings
				.setMinimumTriggerThresholdPercentage((int) uiModel.getMinimumTriggerThreshold().getByteStreamValue());
		accelerationLimitMonitoringSettings
				.setLowerLimitMonitoring((boolean) uiModel.isLowerLimitActive().getByteStreamValue());
		// If the block data is rejected, nothing is saved and only the message is shown. The axis
		// and hardware fields set above keep their new values.
		try {
			accLimit.setBlockData(accelerationLimitMonitoringSettings, true);
			saveBlock(accLimit);
		} catch (BlockException ex) {
			AppController.getInstance().openErrorDialog(ex.getMessage());
		}
	}

	/**
	 * Checks if is acceleration active.
	 *
	 * @return true, if is acceleration active
	 */
	@Override
	public boolean isAccelerationActive() {
		// Zero is not positive, so a stored 0 counts as deceleration.
		if (this.getBlock().getBlockData().getAccelerationAbsoluteValue() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if is deceleration active.
	 *
	 * @return true, if is deceleration active
	 */
	@Override
	public boolean isDecelerationActive() {
		return !isAccelerationActive();
	}
}
