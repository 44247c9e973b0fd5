package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.relayoutput4.RelayOutput4Modules;

/**
 * Right-hand-side relay output module MO4P (hardware ID 40). Its versions are the relay output 4 versions.
 */
public class RelayOutputM04pModule extends AbstractHardwareModule implements RelayOutputModule, RightHandSideModule, OutputExpansionModule {
	private static final long serialVersionUID = -2270193518842301742L;

	private static RelayOutputM04pModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new RelayOutputM04pModule();
		}
		return instance;
	}

	protected RelayOutputM04pModule() {
		super((byte) 40, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_RELAY_OUTPUT_M04P_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return RelayOutput4Modules.getVersionManager(getVersion());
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
		return 9;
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
