/*
 * Connects a device-program safe operating stop block in the workspace to its editor model and to
 * the stored SafeOperatingStopBlock. initUIModel creates the model that getUIModel, getGUIEditor
 * and processBlock read, so it has to run before them. processBlock turns the editor's axis,
 * module and tolerance into a freshly built block at the current grid position and saves it.
 * setDataFromBlock copies axis and hardware back from a loaded block. getAxisWithAMotionMonitor
 * limits the axes offered in the editor by how many SOS-M blocks each axis already holds.
 */
package com.dravera.ie.mpnoz.model.monitoring2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.accel.range.block.AbstractMotionMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SafeOperatingStopBlock;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.motion.GUISafeOperationStopMonitoringDPBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sos.SafeOperationStopMonitoringDPBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.deviceprogram.observer.sos.SafeOperationStopMonitoringDPUIModel;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SosSettings;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.model.monitor.OperatingStopBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SafeOperationStopMonitoringDP extends AbstractSmartSpeedMonitorBlock implements OperatingStopBlock {

	/**
	 * Null until initUIModel runs, and replaced by a new model on each call to it.
	 */
	SafeOperationStopMonitoringDPUIModel sosUIModel;

	public SafeOperationStopMonitoringDP(PageDataModelInterface pageDataModel) {
		super(pageDataModel);
	}

	@Override
	public SafeOperationStopMonitoringDPUIModel getUIModel() {
		return sosUIModel;
	}

	@Override
	public void initUIModel() {
		sosUIModel = new SafeOperationStopMonitoringDPUIModel(this);
		sosUIModel.createRules();
		sosUIModel.loadValues();
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeOperationStopMonitoringDPBlock();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		return new SafeOperationStopMonitoringDPBlockDialog(getApplicationShell(), getUIModel());
	}

	@Override
	protected void setDataFromBlock(TableBlock2 sourceBlock) {
		final SafeOperatingStopBlock safeOperationStopBlock = (SafeOperatingStopBlock) sourceBlock;
		// Axis and hardware are updated only for a block that already exists and whose source is
		// not a temporary block; otherwise the current values stay.
		if (isExistingBlock() && !sourceBlock.isTempBlock()) {
			setAxis(safeOperationStopBlock.getAxisType());
			setHardwareEquipmentID(safeOperationStopBlock.getEquipmentIDOfAssociatedHardware());
			setHardwareDisplayNumber(String.valueOf(PNOZGUIUtil
					.getDisplayIndexForBytePos(getPositionWrapper(getHardwareEquipmentID()), false)));
		}
	}

	@SuppressWarnings("java:S108")
	@Override
	public void processBlock() {
		SafeOperationStopMonitoringDPUIModel uiModel = getUIModel();

		setAxis(getAxisByteForText(uiModel.getSensorSelectionModel().getSensorAxes().getValue()));
		setHWPosition(getHardwareModuleBytePos(uiModel.getSensorSelectionModel().getModule().getValue()));
		// Display numbers count from one, so module byte position 0 is shown as 1.
		setHardwareDisplayNumber(String.valueOf(getHWPosition() + 1));
		// A new block is built on every call from the current grid position and the chosen axis,
		// rather than the stored one being edited.
		SafeOperatingStopBlock operatingStopBlock = SafeOperatingStopBlock
				.create(SafetyBlockType.DP_SOS_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis()).build();
		SosSettings blockSettings = operatingStopBlock.getBlockData();
		blockSettings.setTolerance(
				uiModel.getSOSModel().getToleranceValueSOS().getByteStreamValue());

		// setBlockData runs before saveBlock, so if it throws, nothing is saved and only an error
		// dialog is shown.
		try {
			operatingStopBlock.setBlockData(blockSettings);
			
			saveBlock(operatingStopBlock);
		} catch (final BlockException e) {
			AppController.getInstance().openErrorDialog(e.getMessage());
		}
	}

	@Override
	public String getMainImage() {
		return "images/device_SOS-M_32.png";
	}

	@Override
	public SosSettings getSafeOperatingStopBlock() {
		return getBlock().getBlockData();
	}

	@Override
	public SafeOperatingStopBlock getBlock() {
		return (SafeOperatingStopBlock) super.getBlock();
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

	@SuppressWarnings("java:S1066")
	@Override
	public List<String> getAxisWithAMotionMonitor(String selectedHardwareEquipmentID) {
		final List<String> axisList = new ArrayList<>();
		for (Byte axisByte : getBlockInterface().getAxisListWithAssignedMotionMonitoringBlock()) {
			// An existing block's own axis is listed without the SOS-M count, so editing it cannot
			// remove its current choice even when that axis is full.
			if (isExistingBlock() && axisByte == getAxis()) {
				axisList.add(getAxisTextForByte(axisByte));
				continue;
			}

			List<AbstractMotionMonitoringBlock> sosBlocks = getBlockInterface()
					.getDeviceProgramMotionMonitoringBlocksByAxis(axisByte, true);
			if (!hasReachTheMaximumNumberOfBlocks(sosBlocks)
					&& !hasAnInitiatorSensor(sosBlocks)) {
				axisList.add(getAxisTextForByte(axisByte));
			}
		}

		// After the loop the own axis is added if it is missing, but only for a stored,
		// non-temporary block whose module matches the selected one. The list is then sorted in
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
	 * Counts only SOS_M entries, and three or more marks the axis as full. Example: two SOS_M and
	 * four SSM blocks give 2, so the axis is still offered.
	 */
	private boolean hasReachTheMaximumNumberOfBlocks(List<AbstractMotionMonitoringBlock> blocks) {
		int counter = 0;
		for (AbstractMotionMonitoringBlock block : blocks) {
			if (block.getDPType() == ProgramBlockType.SOS_M) {
				counter++;
			}
		}
		return counter >= 3;
	}
}
