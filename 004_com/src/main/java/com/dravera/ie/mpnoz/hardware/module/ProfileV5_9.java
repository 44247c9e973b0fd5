/*
 * Describes the version 5.9 base module profile, a lazily created singleton extending the version
 * 5.3 profile. It repeats the named slot weight constants of the version 5.8 profile with the same
 * values and lists 20 expansion modules. It overrides version number 30, the
 * Version30Compatibility feature table and the FileFormatVersion30 factories. The module type is
 * again M1P, and the PVIS flag and LHS expansion limit come from ProfileV5_3.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion30;
import com.dravera.ie.mpnoz.fileformat2.Version30Compatibility;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV5_9 extends ProfileV5_3 {

	private static final long serialVersionUID = -1972197819740711018L;

	private static ProfileV5_9 instance;
	protected static final byte SLOT_WEIGHT_E = 1;
	/**
	 * Unlike the matching constants in the sibling profiles, this one is public, so code in any
	 * package can read ProfileV5_9.SLOT_WEIGHT_F, which is 8.
	 */
	public static final byte SLOT_WEIGHT_F = 8;
	protected static final byte SLOT_WEIGHT_G = 6;
	protected static final byte SLOT_WEIGHT_H = 6;
	protected static final byte SLOT_WEIGHT_I = 4;

	/**
	 * Adds SpeedMonitorMs2pHtlModule with SLOT_WEIGHT_I, which is 4, to the 19 entries of version
	 * 5.8, giving 20.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(StandardInputMi2pModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(RelayOutputM02pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(SemiConductorOutputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(RelayOutputM04pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(RelayOutputM05pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(FieldbusModule2.getInstance(), SLOT_WEIGHT_E),
			new ModuleCount(VirtualFieldbusModule.getInstance(), SLOT_WEIGHT_E),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(ModuleVersion1.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(AnalogInputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), SLOT_WEIGHT_I),
	};

	public static ExpandableModule getInstance() {
		if (instance == null) {
			// The constructor runs only here, on the first call, and ProfileV5_3's own list is
			// built during it through super().
			instance = new ProfileV5_9();
		}
		return instance;
	}

	protected ProfileV5_9() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 30;
	}

	@Override
	public String getVersionString() {
		return "v5.9";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version30Compatibility.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		// No check is made here on the three arrays; they go to FileFormatVersion30 as given.
		return new FileFormatVersion30(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion30(pManager);
	}
}
