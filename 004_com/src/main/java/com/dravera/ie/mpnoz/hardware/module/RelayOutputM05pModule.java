package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.modules.relayoutput5.RelayOutput5Modules;

/**
 * Right-hand-side relay output module MO5P (hardware ID 72). Its versions are the relay output 5 versions.
 */
public class RelayOutputM05pModule extends AbstractHardwareModule implements RelayOutputModule, RightHandSideModule, OutputExpansionModule {
	private static final long serialVersionUID = 8850126691473120385L;

	private static RelayOutputM05pModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			instance = new RelayOutputM05pModule();
		}
		return instance;
	}

	protected RelayOutputM05pModule() {
		super((byte) 72, 0, 0, 4, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_RELAY_OUTPUT_M05P_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return RelayOutput5Modules.getVersionManager(getVersion());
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
		return 17;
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
