package com.dravera.ie.mpnoz.hardware.module;

/**
 * The ML2P interface module (hardware byte -56) on the left-hand side. Module type and unique type
 * (27 for mini multi, 19 otherwise, as the hardware dialog classifies them) follow the base module
 * family.
 */
public class InterfaceML2PModule extends InterfaceModule {

	private static final long serialVersionUID = 4129386105437462671L;

	private static InterfaceML2PModule instance;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new InterfaceML2PModule();
		}
		return instance;
	}

	public InterfaceML2PModule() {
		super((byte) -56);
	}

	@Override
	public ModuleType getModuleType() {
		if (isMiniMultiBaseModuleFamily()) {
			return ModuleType2.MINI_INTERFACE_ML2P;
		}
		else {
			return ModuleType2.INTERFACE_ML2P;
		}
	}

	@Override
	public byte getUniqueType() {
		if (isMiniMultiBaseModuleFamily()) {
			return 27;
		}
		else {
			return 19;
		}
	}
}
