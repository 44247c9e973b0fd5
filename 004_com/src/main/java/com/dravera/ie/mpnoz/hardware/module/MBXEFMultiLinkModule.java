package com.dravera.ie.mpnoz.hardware.module;

/**
 * The MBX multi link module (hardware byte -89), to which the link modules and the integrated
 * link migrate on mB0 and mB1 bases; version "v1.0" as the migration reports it, unique type 38,
 * as the hardware dialog classifies it.
 */
public class MBXEFMultiLinkModule extends ConnectionExpansionModule {

	private static final long serialVersionUID = 7730419862255914903L;

	private static MBXEFMultiLinkModule instance;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new MBXEFMultiLinkModule();
		}
		return instance;
	}

	public MBXEFMultiLinkModule() {
		super((byte) -89);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MBX_EF_MULTI_LINK_MODULE_TYPE;
	}

	@Override
	public byte getUniqueType() {
		return 38;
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
