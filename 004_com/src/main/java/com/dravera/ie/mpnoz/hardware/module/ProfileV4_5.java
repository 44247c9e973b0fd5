/*
 * Describes the version 4.5 base module profile as a lazily created singleton built on
 * BaseModuleV1 rather than on the version 3 and 4 profiles. It reports the M1P base type and
 * version number 7 and returns the version 7 feature table. Its expansion modules are listed with
 * values taken from three shared constants. It builds a VersionBuildFileFormat manager that,
 * unlike the version 4 profile, receives all three raw data arrays.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.VersionBuildFileFormat;
import com.dravera.ie.mpnoz.fileformat2.Version7FileFormat;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Base baseModule of Version 4.5
 * 
 *
 */
public class ProfileV4_5 extends BaseModuleV1 {

	private static final long serialVersionUID = 5304912858452369200L;
	
	/**
	 * These constants are protected so that subclasses such as ProfileV5_0 can reuse them. Their
	 * values 8, 6 and 4 match the literal bytes the version 4 list uses for the same modules.
	 */
	protected static final byte SLOT_WEIGHT_A = 8;
	protected static final byte SLOT_WEIGHT_B = 6;
	protected static final byte SLOT_WEIGHT_C = 4;
	
	private static ProfileV4_5 instance;
	
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(MI1PInputModule.getInstance(), SLOT_WEIGHT_A), 
			new ModuleCount(StandardInputMi2pModule.getInstance(),SLOT_WEIGHT_A),
			new ModuleCount(RelayOutputM02pModule.getInstance(), SLOT_WEIGHT_B),
			new ModuleCount(SemiConductorOutputModule.getInstance(), SLOT_WEIGHT_B),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), SLOT_WEIGHT_A),
			new ModuleCount(RelayOutputM04pModule.getInstance(), SLOT_WEIGHT_B),
			new ModuleCount(FieldbusModule2.getInstance(), (byte)1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte)1),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), SLOT_WEIGHT_C),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), SLOT_WEIGHT_C),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), SLOT_WEIGHT_C),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), SLOT_WEIGHT_B),
	};
	
	/**
	 * Provide a static reference to this class type
	 * @return static reference to this class type 
	 */
	public static ExpandableModule getInstance(){
		if(instance == null) {
			instance = new ProfileV4_5();
		}
		return instance;
	}
	
	protected ProfileV4_5() {		
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		// The integer version is not derived from the version string: "v4.5" reports 7. Code
		// comparing profiles should use this value rather than parse the string.
		return 7;
	}

	@Override
	public String getVersionString() {
		return "v4.5";
	}
	
	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version7FileFormat.getInstance();	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager,
			byte[] rawHexDataMD5, byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new VersionBuildFileFormat(pManager,rawHexDataMD5,rawHexDataCRC,rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new VersionBuildFileFormat(pManager);
	}
}
