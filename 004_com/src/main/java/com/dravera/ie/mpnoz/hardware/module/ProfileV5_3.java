/*
 * Describes the v5.3 base module profile on top of BaseHardwareV11. It reports an M1P base type
 * flagged as PVIS, a fifteen-entry expansion list, up to four LHS expansions and integer version
 * 16. Callers obtain the lazily created singleton through getInstance, then use its
 * feature-version table and FileFormatVersion16 managers, which receive all three raw hex arrays
 * when built from existing data.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion16;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Base module profile of version 5.3.
 */
public class ProfileV5_3 extends BaseHardwareV11{

	private static final long serialVersionUID = -7511302656734033263L;
	
	public static final byte SLOT_WEIGHT_D = 4;
	
	private static ProfileV5_3 instance;
	
	/**
	 * The V4 and plain Ms1p speed monitors are separate entries, as are the extended and plain
	 * Ms2p monitors, each paired with its own byte count.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), (byte) 8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte) 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), (byte) 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte) 6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte) 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte) 1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), (byte) 4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), (byte) 6),
			new ModuleCount(ModuleVersion1.getInstance(), (byte) 6),
	};

	public static ExpandableModule getInstance() {
		if(instance == null){
			instance = new ProfileV5_3();
		}
		return instance;
	}

	protected ProfileV5_3() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}
	
	/**
	 * The integer version is 16 rather than anything taken from the "v5.3" string, and it matches
	 * the FileFormatVersion16 classes used below.
	 */
	@Override
	public int getVersion() {
		return 16;
	}

	@Override
	public String getVersionString() {
		return "v5.3";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		// The name is fully qualified because the imported FileFormatVersion16 from the fileformat
		// package shares its simple name with this fileformat2 class.
		return com.dravera.ie.mpnoz.fileformat2.FileFormatVersion16.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}
	
	@Override
	public boolean isPVISBaseModule() {
		return true;
	}
	
	@Override
	public int getMaxNumOfLHSExpansionsAllowed() {
		return 4;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new FileFormatVersion16(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion16(pManager);
	}
}
