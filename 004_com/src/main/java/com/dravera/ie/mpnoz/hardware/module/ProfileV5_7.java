/*
 * Describes the version 5.7 base module profile, a lazily created singleton that extends the
 * version 5.3 profile directly rather than the 5.6 one. Its overrides give version number 22, the
 * FeatureTableVersion22 feature table, an 18-entry expansion list and FileFormatVersion22
 * managers. The PVIS flag and the limit of 4 for getMaxNumOfLHSExpansionsAllowed come from
 * ProfileV5_3.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion22;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableVersion22;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV5_7 extends ProfileV5_3{

	private static final long serialVersionUID = 8502761088303300446L;

	private static ProfileV5_7 instance;
	
	/**
	 * Contains the 16 entries of version 5.6, including AnalogInputModule even though this class
	 * does not inherit from ProfileV5_6. It adds SpeedMonitorMs3pModule and SpeedMonitorMs4pModule
	 * with the speed monitor value 4.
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
			new ModuleCount(AnalogInputModule.getInstance(), (byte) 6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), (byte) 4),
	};

	public static ExpandableModule getInstance() {
		if(instance == null){
			// Each subclass keeps its own private static instance, so ProfileV5_3.getInstance and
			// this method return different objects.
			instance = new ProfileV5_7();
		}
		return instance;
	}

	protected ProfileV5_7() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}
	
	@Override
	public int getVersion() {
		// The integer is set here, not computed from the string: "v5.6" reports 19 and "v5.7"
		// reports 22.
		return 22;
	}

	@Override
	public String getVersionString() {
		return "v5.7";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableVersion22.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new FileFormatVersion22(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion22(pManager);
	}
}
