package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.IntegratedLinkBaseModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The integrated link dummy child module of a mini 2P base module (child code 28). It stands at
 * the integrated link position, which reports version 2. The code gives no count of its inputs and
 * outputs, so it keeps the none of HardwareModuleBase.
 */
public class IntegratedLinkChildModule extends HardwareModuleBase {

	private static final long serialVersionUID = -4418372695137704361L;

	private static IntegratedLinkChildModule instance;

	/**
	 * The shared instance has no hardware manager; only its fixed properties can be read.
	 */
	public static EquipmentModule getInstance() {
		if (instance == null) {
			instance = new IntegratedLinkChildModule(null);
		}
		return instance;
	}

	public IntegratedLinkChildModule(HardwareConfigManager hwMgr) {
		super(hwMgr);
		setParentPositionWrapper(ModulePosition.BASE_MODULE_0);
		setChildPosition((byte) 1);
	}

	public IntegratedLinkChildModule(HardwareConfigManager hwMgr, byte childPosition, String equipmentId) {
		this(hwMgr);
		setChildPosition(childPosition);
		setEquipmentId(equipmentId);
	}

	/**
	 * @return the outputs of this module that the program uses
	 */
	public List<String> getUsedLinkModuleOutputs() {
		List<String> used = new ArrayList<>();
		for (String io : getOutputsForHardware()) {
			if (_hwMgr.getTableManager().usesIO(io)) {
				used.add(io);
			}
		}
		return used;
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.INTEGRATED_LINK_CHILD_MODULE_TYPE;
	}

	@Override
	public byte getUniqueType() {
		return 28;
	}

	@Override
	public byte getHardwareByte() {
		return IntegratedLinkBaseModule.INTEGRATED_LINK_POSITION;
	}

	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}
}
