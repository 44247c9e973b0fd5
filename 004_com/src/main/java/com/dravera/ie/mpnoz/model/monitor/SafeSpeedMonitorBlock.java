/*
 * Links a safe speed monitoring block in the editor to its hardware-level block. initUIModel
 * builds the UI model that the property dialog edits. processBlock then copies the chosen module,
 * axis, four speed limits, their enable flags and the tolerance settings from that model into a
 * newly built blocks5 block and saves it. The hardware equipment IDs and axes on offer come from
 * the block interface's map of IDs to axis bytes, with an existing block's own current choice
 * added back. initUIModel must run before processBlock, getUIModel or getGUIEditor, because model
 * stays null until then.
 */
package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUISafeSpeedMonitoringBlock;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.SafeSpeedMotionMonitorBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.safespeedblock.uimodel.impl.SafeSpeedMonitorUIModelImpl;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.config.SpeedLimitConfig;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Model/Controller class for Safe Speed Monitoring block
 * 
 */
public class SafeSpeedMonitorBlock extends HardwareAxisBlock implements SpeedMonitorBlock {

	/**
	 * UI model, assigned only in initUIModel; processBlock reads it both directly and through
	 * getUIModel.
	 */
	SafeSpeedMonitorUIModelImpl model;

	/**
	 * Case labels for getLimitVal; limits 5 to 8 share their storage with limits 1 to 4.
	 */
	private static final int LIMIT_1 = 1;
	private static final int LIMIT_2 = 2;
	private static final int LIMIT_3 = 3;
	private static final int LIMIT_4 = 4;
	private static final int LIMIT_5 = 5;
	private static final int LIMIT_6 = 6;
	private static final int LIMIT_7 = 7;
	private static final int LIMIT_8 = 8;

	@Override
	public String getMainImage() {
		return "images/mB0SSMonitoring_32.png";
	}

	/**
	 * creates the speedlimit block
	 * 
	 * @param aPageDataModel
	 */
	public SafeSpeedMonitorBlock(PageDataModelInterface aPageDataModel) {
		super(aPageDataModel);
	}

	@Override
	protected IGUICellType createGUIBlock() {
		return new GUISafeSpeedMonitoringBlock();
	}

	@Override
	public void processBlock() {
		// MVC architecture for the safe speed block
		setAxis(getAxisByteForText(getUIModel().getSensorAxes().getValue()));
		setHardwareEquipmentID(getUIModel().getModule().getValue());
		setHWPosition(getHardwareModuleBytePos(getUIModel().getModule().getValue()));
		// The display number is one below the byte position, e.g. position 3 is shown as "2".
		setHardwareDisplayNumber(String.valueOf(getHWPosition() - 1));

		// A fresh block is built on every call from the current grid coordinates, axis and
		// hardware position, narrowed to a byte.
		com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock block = com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock.createBuilder(
				SafetyBlockType.SAFE_SPEED_MONITORING_BLOCK, getBlockX(), getBlockY(), getAxis(), (byte) getHWPosition()).build();
		SpeedLimitConfig safeSpeedMonitoringConfiguration = block.getSafeSpeedMonitoringConfiguration();

		// Only limits 1 to 4 are written; the model's stream values are narrowed with intValue.
		safeSpeedMonitoringConfiguration.setSpeedLimit_1(model.getLimit1().getByteStreamValue().intValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_2(model.getLimit2().getByteStreamValue().intValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_3(model.getLimit3().getByteStreamValue().intValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_4(model.getLimit4().getByteStreamValue().intValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_1_Active(model.getLimit1Enabled().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_2_Active(model.getLimit2Enabled().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_3_Active(model.getLimit3Enabled().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedLimit_4_Active(model.getLimit4Enabled().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedToleranceActive(model.getEnableTolerance().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedToleranceTime(model.getToleranceTime1().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedTolerancePeriod(model.getToleranceTime2().getByteStreamValue());
		safeSpeedMonitoringConfiguration.setSpeedTolerancePercentage(model.getToleranceValue().getByteStreamValue());
		// The array order matches limits 1 to 4; the second argument is the negation of the
		// model's limits-1-to-4 flag.
		block.setSpeedLimitActivationStatus(new boolean[] { model.getLimit1Enabled().getByteStreamValue(),
				model.getLimit2Enabled().getByteStreamValue(), model.getLimit3Enabled().getByteStreamValue(),
				model.getLimit4Enabled().getByteStreamValue() }, !model.getLimits1to4().getByteStreamValue());


		// The configuration is stored back on the block before saveBlock, so the saved block
		// carries these values.
		block.setSafeSpeedMonitoringConfiguration(safeSpeedMonitoringConfiguration);
		saveBlock(block);
	}

	@Override
	public List<String> getAvailableHardwareEquipmentIDs() {

		// Each key is an equipment ID, and its list holds that ID's axis bytes.
		Map<String, List<Byte>> availableHWEquipIditems = getBlockInterface()
				.getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();

		List<String> listOfHardwareEquipmentIDs = new ArrayList<String>();
		listOfHardwareEquipmentIDs.addAll(availableHWEquipIditems.keySet());

		String hardwareEquipmentID = getHardwareEquipmentID();
		// The instanceof test also rejects null, so an unset ID is never added; an existing,
		// non-temporary block keeps its own ID in the list even when the map lacks it.
		if (isExistingBlock() && !isTempBlock() && (hardwareEquipmentID instanceof String)) {
			if (!listOfHardwareEquipmentIDs.contains(hardwareEquipmentID)) {
				listOfHardwareEquipmentIDs.add(getHardwareEquipmentID());
			}

		}

		// Natural String order, so the list is sorted alphabetically whatever order the map gave.
		Collections.sort(listOfHardwareEquipmentIDs);
		return listOfHardwareEquipmentIDs;
	}

	@Override
	public List<String> getAxisListForEquipmentID(String hardwareEquipmentIDToBeChecked) {

		Map<String, List<Byte>> availableHWEquipIditems = getBlockInterface()
				.getAvailableHWEquipIdAndAxisForSafeSpeedMonitorBlocks();

		List<String> axisList = new ArrayList<String>();
		List<Byte> axisBytes = availableHWEquipIditems.get(hardwareEquipmentIDToBeChecked);
		// The instanceof test doubles as a null check, so an ID missing from the map yields an
		// empty list before the current axis is considered.
		if (axisBytes instanceof List) {
			for (Byte bytes : axisBytes) {
				axisList.add(getAxisTextForByte(bytes.byteValue()));
			}
		}


		// Only when the queried ID is this block's own saved ID is its current axis added, so
		// reopening the dialog can still show the existing selection.
		if (isExistingBlock() && !isTempBlock() && hardwareEquipmentIDToBeChecked.equals(getHardwareEquipmentID())) {
			if (!axisList.contains(getAxisTextForByte(getAxis()))) {
				axisList.add(getAxisTextForByte(getAxis())); // Add the current one because this HWE ID is the current one!
			}

		}


		Collections.sort(axisList);
		return axisList;
	}

	@Override
	public boolean isSpeedLimits1To4Available(String hardwareEquipmentID, String axisName) {
		// The texts are turned into module position and axis bytes, the form the block interface
		// takes.
		byte hardwareModuleBytePos = getHardwareModuleBytePos(hardwareEquipmentID);
		byte hardwareAxisByte = getAxisByteForText(axisName);

		return getBlockInterface().isSpeedLimits1To4Available(hardwareModuleBytePos, hardwareAxisByte);
	}

	@Override
	public boolean isSpeedLimits5To8Available(String hardwareEquipmentID, String axisName) {
		byte hardwareModuleBytePos = getHardwareModuleBytePos(hardwareEquipmentID);
		byte hardwareAxisByte = getAxisByteForText(axisName);

		return getBlockInterface().isSpeedLimits5To8Available(hardwareModuleBytePos, hardwareAxisByte);
	}

	@Override
	public SafeSpeedMonitorUIModelImpl getUIModel() {
		return model;
	}

	@Override
	public void initUIModel() {
		model = new SafeSpeedMonitorUIModelImpl(this);
		model.createRules();
		model.loadValues();
	}

	@Override
	public IPnozPropertyDialog getGUIEditor() {
		IPnozPropertyDialog guiEditor = new SafeSpeedMotionMonitorBlockDialog(getApplicationShell(), getUIModel());
		return guiEditor;
	}

	@Override
	public com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock getBlock() {
		// The cast relies on the stored block being the blocks5 type that processBlock saves.
		return (com.dravera.ie.mpnoz.blocks5.SafeSpeedMonitorBlock) super.getBlock();
	}

	@Override
	public boolean isOutputAvailable(byte outputNum) {
		// Availability is answered by the saved block itself.
		return getBlock().isOutputAvailable(outputNum);
	}

	@Override
	public boolean isInputAvailable(byte inputNum) {
		return getBlock().isInputAvailable(inputNum);
	}

	/**
	 * get the speed value from the block
	 * 
	 * @param whichLimit
	 *            (1-8)
	 * @return the limit
	 */
	@Override
	public int getLimitVal(int whichLimit) {

		// A block that has not been saved yet reports 0 for every limit.
		if (isExistingBlock()) {
			SpeedLimitConfig block = getBlock().getSafeSpeedMonitoringConfiguration();

			// Limits 5 to 8 fold onto the same fields as 1 to 4, e.g. whichLimit 6 returns speed
			// limit 2; a value outside 1 to 8 falls through to 0.
			switch (whichLimit) {
				case LIMIT_1:
				case LIMIT_5:
					return block.getSpeedLimit_1();
				case LIMIT_2:
				case LIMIT_6:
					return block.getSpeedLimit_2();
				case LIMIT_3:
				case LIMIT_7:
					return block.getSpeedLimit_3();
				case LIMIT_4:
				case LIMIT_8:
					return block.getSpeedLimit_4();

			}
		}
		return 0;
	}

	@Override
	public boolean hasChildren() {
		// This block never reports children.
		return false;
	}

	@Override
	public ConversionSettings getUserDefinedUnit() {
		// No user-defined unit; callers receive null.
		return null;
	}
}
