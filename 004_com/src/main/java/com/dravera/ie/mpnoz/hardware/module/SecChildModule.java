package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;

/**
 * The SEC dummy child module of a SEC base module (child code 40). Its IOs lie in the SEC segment
 * 0xF2 that the SEC IO job reads back. The code gives no count of its inputs and outputs, so it
 * keeps the none of HardwareModuleBase.
 */
public class SecChildModule extends HardwareModuleBase {

	private static final long serialVersionUID = 6215803771349025118L;

	private static SecChildModule instance;

	/**
	 * The shared instance has no hardware manager; only its fixed properties can be read.
	 */
	public static EquipmentModule getInstance() {
		if (instance == null) {
			instance = new SecChildModule(null);
		}
		return instance;
	}

	public SecChildModule(HardwareConfigManager hwMgr) {
		super(hwMgr);
		setParentPositionWrapper(ModulePosition.BASE_MODULE_0);
		setChildPosition((byte) 1);
		_ioUserTextVisitable = new UserTextVisitable(this);
	}

	public SecChildModule(HardwareConfigManager hwMgr, byte secNumber, String equipmentId, String locationDesc) {
		this(hwMgr);
		setChildPosition(secNumber);
		setEquipmentId(equipmentId);
		setLocationDesc(locationDesc);
	}

	/**
	 * The number of this SEC module, which the SEC status blocks take as their module number.
	 */
	public byte getSECNumber() {
		return getChildPosition();
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.SEC_CHILD_MODULE_TYPE;
	}

	@Override
	public byte getUniqueType() {
		return 40;
	}

	@Override
	public byte getHardwareByte() {
		return RLoBlock.MODULE_CODE_NEG14;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}
}
