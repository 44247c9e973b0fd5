/*
 * Connects a device-program safe speed monitoring block in the workspace to its editor model and
 * to the stored SafeSpeedMonitoringBlock with its ExtendedSpeedLimitSettings. initUIModel creates
 * the model that getUIModel, getGUIEditor and processBlock read, so it has to run first.
 * processBlock copies the editor's axis, module, four speed limits with their active flags, auto
 * reset, tolerance values and the 5-to-8 flag into a newly built block and saves it. getLimitVal,
 * hasReset and isOutputAvailable read back from the stored block. getAxisWithAMotionMonitor
 * filters the offered axes by how many SSM blocks each already holds.
 */
package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeSpeedMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm.SafeSpeedMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.ssm.SafeSpeedMonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.ExtendedSpeedLimitSettings;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.monitor.SpeedMonitorBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeSpeedMonitoringDP extends AbstractSmartSpeedMonitorBlock implements SpeedMonitorBlock {

	/**
	 * These are the limit numbers accepted by getLimitVal; numbers 5 to 8 share the stored fields
	 * of 1 to 4.
	 */
	private static final int SPEED_LIMIT_1 = 1;
	private static final int SPEED_LIMIT_2 = 2;
	private static final int SPEED_LIMIT_3 = 3;
	private static final int SPEED_LIMIT_4 = 4;
	private static final int SPEED_LIMIT_5 = 5;
	private static final int SPEED_LIMIT_6 = 6;
	private static final int SPEED_LIMIT_7 = 7;
	private static final int SPEED_LIMIT_8 = 8;

	/**
	 * Null until initUIModel runs.
	 */
	SafeSpeedMonitoringDPUIModel ssmUIModel;

	public SafeSpeedMonitoringDP(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public SafeSpeedMonitoringDPUIModel getUIModel() {
		return ssmUIModel;
	}

	@Override
	public void initUIModel() {
		ssmUIModel = new SafeSpeedMonitoringDPUIModel(this);
		ssmUIModel.createRules();
		ssmUIModel.loadValues();
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeSpeedMonitoringDPBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeSpeedMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	@Override
	protected void setDataFromBlock(TableBlock2 sourceBlock) {
		final SafeSpeedMonitoringBlock safeSpeedMonitoringBlock = (SafeSpeedMonitoringBlock) sourceBlock;
		// Axis and hardware are taken over only for an existing block whose source is not
		// temporary.
		if (isExistingBlock() && !sourceBlock.isTempBlock()) {
			setAxis(safeSpeedMonitoringBlock.getAxisType());
			setHardwareEquipmentID(safeSpeedMonitoringBlock.getEquipmentIDOfAssociatedHardware());
			setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil
					.getDisplayIndexForBytePos(getPositionWrapper(getHardwareEquipmentID()), false)));
		}
	}

	@Override
	public String getMainImage() {
		return "images/device_SSM_32.png";
	}

	@Override
	@SuppressWarnings("java:S108")
	public void processBlock() {
		SafeSpeedMonitoringDPUIModel uiModel = getUIModel();
		ExtendedSpeedLimitSettings extendedSpeedLimitSettings;

		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		// The equipment ID and the byte position both come from the same module value. The display
		// number is the byte position plus one, so position 2 shows as 3.
		setHardwareEquipmentID(uiModel.getSensorSelectionModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		SafeSpeedMonitoringBlock safeSpeedMonitoringBlock = SafeSpeedMonitoringBlock
				.newBuilder(SafetyBlockType.DP_SAFE_SPEED_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis())
				.build();

		// The settings object comes from the newly built block. Limit values are narrowed to int,
		// while the active flags, auto reset and tolerance fields are passed as byte stream
		// values.
		extendedSpeedLimitSettings = safeSpeedMonitoringBlock.getBlockData();

		// set speed limit
		extendedSpeedLimitSettings
				.setSpeedLimit_1(uiModel.getSafeSpeedMonitorModel().getLimit1().getByteStreamValue().intValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_2(uiModel.getSafeSpeedMonitorModel().getLimit2().getByteStreamValue().intValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_3(uiModel.getSafeSpeedMonitorModel().getLimit3().getByteStreamValue().intValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_4(uiModel.getSafeSpeedMonitorModel().getLimit4().getByteStreamValue().intValue());

		// set speed limit active
		extendedSpeedLimitSettings
				.setSpeedLimit_1_Active(uiModel.getSafeSpeedMonitorModel().getLimit1Enabled().getByteStreamValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_2_Active(uiModel.getSafeSpeedMonitorModel().getLimit2Enabled().getByteStreamValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_3_Active(uiModel.getSafeSpeedMonitorModel().getLimit3Enabled().getByteStreamValue());
		extendedSpeedLimitSettings
				.setSpeedLimit_4_Active(uiModel.getSafeSpeedMonitorModel().getLimit4Enabled().getByteStreamValue());

		// set auto reset
		extendedSpeedLimitSettings.setAutoReset(uiModel.getAutoReset().getByteStreamValue());

		// set tolerance
		extendedSpeedLimitSettings.setSpeedToleranceActive(
				uiModel.getSafeSpeedMonitorModel().getEnableTolerance().getByteStreamValue());
		extendedSpeedLimitSettings
				.setSpeedToleranceTime(uiModel.getSafeSpeedMonitorModel().getToleranceTime1().getByteStreamValue());
		extendedSpeedLimitSettings.setSpeedTolerancePeriod(
				uiModel.getSafeSpeedMonitorModel().getToleranceTime2().getByteStreamValue());
		extendedSpeedLimitSettings.setSpeedTolerancePercentage(
				uiModel.getSafeSpeedMonitorModel().getToleranceValue().getByteStreamValue());

		// 5-8 speed monitor available
		extendedSpeedLimitSettings.setSpeedLimit5To8(uiModel.getSafeSpeedMonitorModel().getLimits5to8().getValue());

		// setBlockData runs before saveBlock, so a BlockException from it skips the save; either
		// failure only shows its message in an error dialog.
		try {
			safeSpeedMonitoringBlock.setBlockData(extendedSpeedLimitSettings, true);
			saveBlock(safeSpeedMonitoringBlock);
		} catch (final BlockException e) {
			AppController.getInstance().openErrorDialog(e.getMessage());
		}
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@SuppressWarnings("java:S1066")
	@Override
	public int getLimitVal(final int limitNo) {
		// A block that is not yet stored yields 0 for every limit number, and so does any number
		// outside 1 to 8.
		if (isExistingBlock()) {
			ExtendedSpeedLimitSettings safeSpeedMonitorSettings = getBlock().getBlockData();

			// Limits 5 to 8 are read from the same fields as 1 to 4: limitNo 6 returns speed limit
			// 2, and limitNo 8 returns speed limit 4.
			switch (limitNo) {
				case (SPEED_LIMIT_5):
				case (SPEED_LIMIT_1):
					return safeSpeedMonitorSettings.getSpeedLimit_1();
				case (SPEED_LIMIT_6):
				case (SPEED_LIMIT_2):
					return safeSpeedMonitorSettings.getSpeedLimit_2();
				case (SPEED_LIMIT_7):
				case (SPEED_LIMIT_3):
					return safeSpeedMonitorSettings.getSpeedLimit_3();
				case (SPEED_LIMIT_8):
				case (SPEED_LIMIT_4):
					return safeSpeedMonitorSettings.getSpeedLimit_4();
				default:
					break;
			}
		}

		return 0;
	}

	@Override
	public boolean isSpeedLimits1To4Available(String string, String configuredModuleName) {
		// Only the configured module name decides and the first argument is not read; the result
		// is true exactly when the name is X12.
		if (configuredModuleName.equals("X12")) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("java:S1172")
	@Override
	public boolean isSpeedLimits5To8Available(String string, String configuredModuleName) {
		// This is the same test as for limits 1 to 4, but it is true only for the module name X22.
		if (configuredModuleName.equals("X22")) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public SafeSpeedMonitoringBlock getBlock() {
		return (SafeSpeedMonitoringBlock) super.getBlock();
	}

	@SuppressWarnings("java:S1066")
	@Override
	public List<String> getAxisWithAMotionMonitor(String selectedHardwareEquipmentID) {
		final List<String> axisList = new ArrayList<>();
		for (Byte axisByte : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			// An existing block's own axis is listed without the SSM count, so it stays selectable
			// on a full axis.
			if (isExistingBlock() && axisByte == getAxis()) {
				axisList.add(getAxisTextForByte(axisByte));
				continue;
			}

			List<AbstractMotionMonitoringBlock> ssmBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisByte, true);
			// Unlike the operating stop monitor, no initiator-sensor check applies here; only the
			// per-axis SSM count limits the list.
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
	 * Counts only SSM entries by DP type, and three or more marks the axis as full. Example: three
	 * SSM blocks give true, while two SSM and one SOS-M give false.
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(List<AbstractMotionMonitoringBlock> blocks) {
		int num = 0;
		for (AbstractMotionMonitoringBlock block : blocks) {
			if (block.getDPType() == ProgramBlockType.SSM) {
				num++;
			}
		}
		return num >= 3;
	}

	@Override
	public boolean hasReset() {
		return !getBlock().getBlockData()
		.isAutoReset();
	}

	@Override
	public boolean isOutputAvailable(byte output) {
		return getBlock().isOutputAvailable(output);
	}

}
