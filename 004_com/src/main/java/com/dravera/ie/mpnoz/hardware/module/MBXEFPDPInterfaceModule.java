package com.dravera.ie.mpnoz.hardware.module;

/**
 * The MBX PDP interface module (hardware byte -73), to which the interface modules migrate on
 * mBX bases; unique type 39, as the hardware dialog classifies it.
 */
public class MBXEFPDPInterfaceModule extends InterfaceModule {

	private static final long serialVersionUID = -2749163540021187394L;

	private static MBXEFPDPInterfaceModule instance;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new MBXEFPDPInterfaceModule();
		}
		return instance;
	}

	public MBXEFPDPInterfaceModule() {
		super((byte) -73);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MBX_EF_PDP_INTERFACE_MODULE_TYPE;
	}

	@Override
	public byte getUniqueType() {
		return 39;
	}
}
