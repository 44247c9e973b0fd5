/*
 * Describes the v6.2 Ethernet base module as one shared object. getVersion reports 54, the feature
 * table is VersionTable54, and both factory methods build a FileFormatBase54, so the three stay
 * paired for this version. The module type is the M1P Ethernet base type. The expansion list has
 * 25 entries, ending with the SpeedMonitorMs3pHtl, Ms2pTtl and Ms3pTtl singletons.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat.FileFormatBase54;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat2.VersionTable54;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class EthBaseModule_v6_2 extends ProfileV5_3 {
	
	private static final long serialVersionUID = 2416428306226387282L;
	/**
	 * Holds the single object that getInstance creates lazily.
	 */
	private static EthBaseModule_v6_2 instance;
	
	protected EthBaseModule_v6_2() {
		
	}
	
	/**
	 * Field initializers run during construction of the single instance, after the superclass
	 * constructor and before the empty constructor body, so every listed module's getInstance is
	 * called then. Each entry joins a module singleton with the integer that ModuleCount receives.
	 */
	ModuleCount[] listOfExpansionModules =  {
												new ModuleCount(MI1PInputModule.getInstance(), 8),
												new ModuleCount(StandardInputMi2pModule.getInstance(), 8),
												new ModuleCount(RelayOutputM02pModule.getInstance(), 6),
												new ModuleCount(SemiConductorOutputModule.getInstance(), 6),
												new ModuleCount(AuxiliaryOutputModule.getInstance(), 8),
												new ModuleCount(RelayOutputM04pModule.getInstance(), 6),
												new ModuleCount(RelayOutputM05pModule.getInstance(), 6),
												new ModuleCount(FieldbusModule2.getInstance(), 1),
												new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
												new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), 4),
												new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), 4),
												new ModuleCount(SpeedMonitorMs1pModule.getInstance(), 4),
												new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), 4),
												new ModuleCount(SpeedMonitorMs2pModule.getInstance(), 4),
												new ModuleCount(SemiConductorDualOutputModule.getInstance(), 6),
												new ModuleCount(ModuleVersion1.getInstance(), 6),
												new ModuleCount(ModuleVersion2.getInstance(), 6),
												new ModuleCount(AnalogInputModule.getInstance(), 6),
												new ModuleCount(SpeedMonitorMs3pModule.getInstance(), 4),
												new ModuleCount(SpeedMonitorMs4pModule.getInstance(), 4),
												new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), 4),
												new ModuleCount(InterfaceML2PModule.getInstance(), 6),
												new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(), 4),
												new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(), 4),
												new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(), 4)
												
											};
	
	/**
	 * The first call constructs the instance; all later calls return the same object.
	 */
	public static ExpandableModule getInstance(){
		if(instance == null){
			instance = new EthBaseModule_v6_2();
		}
		return instance;
	}
	
	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 54;
	}

	@Override
	public String getVersionString() {
		return "v6.2";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return VersionTable54.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// The returned array is the field itself, so writing into it alters the list for every
		// later caller.
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] jffsFileSystem, byte[] growOffFileSystem, byte[] growOnFileSystem) {
			// All three byte arrays are forwarded unchanged to FileFormatBase54; the
			// single-argument overload below builds from the table manager only.
			return new FileFormatBase54(tableManager, jffsFileSystem, growOffFileSystem, growOnFileSystem);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager newTableManager) {
		return new FileFormatBase54(newTableManager);
	}

}
