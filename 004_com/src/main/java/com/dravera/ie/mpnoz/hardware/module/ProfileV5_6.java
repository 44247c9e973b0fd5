/*
 * Describes the version 5.6 base module profile as a lazily created singleton that extends the
 * version 5.3 profile. It overrides the module type with the same M1P value. It inherits the PVIS
 * flag and the limit of 4 from getMaxNumOfLHSExpansionsAllowed. It supplies its own version number
 * 19, the VersionUpgrader feature table, a longer expansion list and FileFormatVersion19 managers.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion19;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat2.VersionUpgrader;

public class ProfileV5_6 extends ProfileV5_3{

	private static final long serialVersionUID = 7592602802053699692L;

	private static ProfileV5_6 instance;
	
	/**
	 * Extends the version 5.3 list with AnalogInputModule at value 6, giving 16 entries. The field
	 * hides the parent's, so callers see it only through the override of getModuleExpansionList
	 * below.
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
	};

	public static ExpandableModule getInstance() {
		if(instance == null){
			instance = new ProfileV5_6();
		}
		return instance;
	}

	protected ProfileV5_6() {
		// The parent constructor also runs ProfileV5_3's initializer, so building this profile
		// builds both lists and requests every module singleton they contain.
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}
	
	@Override
	public int getVersion() {
		return 19;
	}

	@Override
	public String getVersionString() {
		return "v5.6";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return VersionUpgrader.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		// The three raw arrays are passed on unchanged. The single-argument overload below builds
		// the same manager type without them.
		return new FileFormatVersion19(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion19(pManager);
	}
}
