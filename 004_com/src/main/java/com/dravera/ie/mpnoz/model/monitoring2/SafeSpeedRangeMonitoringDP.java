/*
 * Connects a device-program safe speed range monitoring block in the workspace to its editor model
 * and to the stored SafeSpeedRangeMonitoringBlock with its AutoResetRangeSettings. initUIModel
 * creates the model that getUIModel, getGUIEditor and processBlock read, so it must run first.
 * processBlock copies axis, module, range limits, tolerance and auto reset from the editor into a
 * newly built block and saves it. setDataFromBlock copies axis and hardware back from a loaded
 * block. getAxisWithAMotionMonitor caps each axis at two range blocks, and getHysteresis reads the
 * speed hysteresis of the motion monitoring block found for an axis.
 */
package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeSpeedRangeMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr.SafeSpeedRangeMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssr.SafeSpeedRangeMonitoringDPUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.motionblock.uimodel.SafeSpeedRangeUIModel;
import com.dravera.ie.mpnoz.middleware.config.AutoResetRangeSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.SpeedRangeBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeSpeedRangeMonitoringDP extends AbstractSmartSpeedMonitorBlock implements SpeedRangeBlock {

	/**
	 * Null until initUIModel runs.
	 */
	SafeSpeedRangeMonitoringDPUIModel ssrUIModel;

	public SafeSpeedRangeMonitoringDP(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public SafeSpeedRangeMonitoringDPUIModel getUIModel() {
		return ssrUIModel;
	}

	@Override
	public void initUIModel() {
		ssrUIModel = new SafeSpeedRangeMonitoringDPUIModel(this);
		ssrUIModel.createRules();
		ssrUIModel.loadValues();
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeSpeedRangeMonitoringDPBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeSpeedRangeMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	@Override
	public String getMainImage() {
		return "images/device_SSR-M_32.png";
	}

	@Override
	protected void setDataFromBlock(TableBlock2 sourceBlock) {
		final SafeSpeedRangeMonitoringBlock safeSpeedRangeMonitoringBlock = (SafeSpeedRangeMonitoringBlock) sourceBlock;
		// Axis and hardware are copied only for an existing block whose source is not temporary.
		if (isExistingBlock() && !sourceBlock.isTempBlock()) {
			setAxis(safeSpeedRangeMonitoringBlock.getAxisType());
			setHardwareEquipmentID(safeSpeedRangeMonitoringBlock.getEquipmentIDOfAssociatedHardware());
			setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil
					.getDisplayIndexForBytePos(getPositionWrapper(getHardwareEquipmentID()), false)));
		}
	}

	@SuppressWarnings("java:S108")
	@Override
	public void processBlock() {
		SafeSpeedRangeMonitoringDPUIModel uiModel = getUIModel();

		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		// Display numbers count from one, so byte position 0 is shown as 1.
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		SafeSpeedRangeMonitoringBlock safeSpeedRangeMonitoringBlock = SafeSpeedRangeMonitoringBlock
				.createBuilder(SafetyBlockType.DP_SSR_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();
		SafeSpeedRangeUIModel ssrModel = uiModel.getSSRModel();
		// The settings object is taken from the new block. Speed limits are narrowed to int, and
		// the remaining fields are passed as byte stream values.
		AutoResetRangeSettings autoResetRangeSettings = safeSpeedRangeMonitoringBlock.getBlockData();

		autoResetRangeSettings.setRangeMonitoringStatus(ssrModel.getEnableMonitoringFuntionSSR().getByteStreamValue());
		// Maximum speed fills the upper range limit, and minimum speed fills the lower one.
		autoResetRangeSettings.setRangeLimitUpper(ssrModel.getMaximumSpeed().getByteStreamValue().intValue());
		autoResetRangeSettings.setRangeLimitLower(ssrModel.getMinimumSpeed().getByteStreamValue().intValue());
		autoResetRangeSettings.setRangeToleranceStatus(ssrModel.getEnableToleranceSSR().getByteStreamValue());
		autoResetRangeSettings.setRangeToleranceTime(ssrModel.getToleranceTime1().getByteStreamValue());
		autoResetRangeSettings.setRangeTolerancePeriod(ssrModel.getToleranceTime2().getByteStreamValue());
		autoResetRangeSettings.setRangeTolerancePercentage(ssrModel.getToleranceValueSSR().getByteStreamValue());
		autoResetRangeSettings.setAutoReset(uiModel.getAutoReset().getByteStreamValue());

		// A BlockException from setBlockData skips saveBlock; any failure only shows its message
		// in an error dialog.
		try {
			safeSpeedRangeMonitoringBlock.setBlockData(autoResetRangeSettings, true);
			saveBlock(safeSpeedRangeMonitoringBlock);
		} catch (final BlockException e) {
			AppController.getInstance().openErrorDialog(e.getMessage());
		}

	}

	@Override
	public SafeSpeedRangeMonitoringBlock getBlock() {
		return (SafeSpeedRangeMonitoringBlock) super.getBlock();
	}

	@Override
	public AutoResetRangeSettings getSafeSpeedRangeMonitoringBlock() {
		return getBlock().getBlockData();
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@Override
	public boolean isGermanSelected() {
		// Lowercases the active project language tag and compares it exactly with de, so DE
		// matches but a tag with a region part does not.
		return getLnkMiddle().getProject().getLanguageInterface()
				.getActiveProjectLanguageTag().toLowerCase().equals("de");
	}

	@SuppressWarnings("java:S1066")
	public int getHysteresis(String axis) {
		// -1 marks that no parent block was found for the axis; otherwise the result is that
		// block's speed hysteresis.
		DeviceProgramMotionMonitoringBlock motionBlock = getParentBlock(axis);
		if (motionBlock != null) {
			return motionBlock.getBlockData().getSpeedHysteresis();
		}
		return -1;
	}

	@Override
	public boolean hasReset() {
		// True exactly when auto reset is off in the stored settings.
		return !getBlock().getBlockData()
		.isAutoReset();
	}

	@SuppressWarnings("java:S1066")
	@Override
	public List<String> getAxisWithAMotionMonitor(String selectedHardwareEquipmentID) {
		final List<String> axisList = new ArrayList<>();
		for (Byte axisByte : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			// An existing block's own axis is listed without counting, so it stays selectable on a
			// full axis.
			if (isExistingBlock() && axisByte == getAxis()) {
				axisList.add(getAxisTextForByte(axisByte));
				continue;
			}

			List<AbstractMotionMonitoringBlock> ssmBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisByte, true);
			if (!hasReachTheMaximumNumberOfBlocks(ssmBlocks)) {
				axisList.add(getAxisTextForByte(axisByte));
			}
		}

		// After the loop the own axis is added if it is missing, but only for a stored,
		// non-temporary block whose module equals the selected one. The list is then sorted in
		// natural string order.
		if (isExistingBlock() && !isTempBlock()
				&& selectedHardwareEquipmentID.equals(getHardwareEquipmentID())
				&& !axisList.contains(getAxisTextForByte(getAxis()))) {
			axisList.add(getAxisTextForByte(getAxis()));
		}

		Collections.sort(axisList);
		return axisList;
	}

	/**
	 * Counts by block type DP_SSR_MONITORING_BLOCK rather than by DP type, with a limit of two.
	 * One range block leaves the axis open, and two close it.
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(List<AbstractMotionMonitoringBlock> blocks) {
		int num = 0;
		for (AbstractMotionMonitoringBlock block : blocks) {
			if (block.getBlockType() == SafetyBlockType.DP_SSR_MONITORING_BLOCK) {
				num++;
			}
		}
		return num >= 2;
	}
}
