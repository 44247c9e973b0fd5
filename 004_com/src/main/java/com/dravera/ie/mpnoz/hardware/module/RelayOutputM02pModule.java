package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.relayoutput.RelayOutput2ModuleRegistry;

/**
 * Right-hand-side relay output module MO2P (hardware ID 16). Its versions are the relay output 2 versions.
 */
public class RelayOutputM02pModule extends AbstractHardwareModule implements RelayOutputModule, RightHandSideModule, OutputExpansionModule {
	private static final long serialVersionUID = 6421947303815520671L;

	private static RelayOutputM02pModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new RelayOutputM02pModule();
		}
		return instance;
	}

	protected RelayOutputM02pModule() {
		super((byte) 16, 0, 0, 2, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_RELAY_OUTPUT_M02P_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return RelayOutput2ModuleRegistry.getModule(getVersion());
	}

	@Override
	public String getVersionString() {
		return getVersionInformationManager().getVersionString();
	}

	/**
	 * One of the relay output expansion types (8, 9 and 17) of the hardware dialog.
	 */
	@Override
	public byte getUniqueType() {
		return 8;
	}

	/**
	 * Like every output module, its outputs are placed on the input side.
	 */
	@Override
	protected boolean isOutputOnInputSide(final String ioName) {
		return true;
	}

	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.RIGHT_HAND_SIDE;
	}
}
