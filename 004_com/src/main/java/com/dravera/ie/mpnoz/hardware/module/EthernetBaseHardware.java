/*
 * Describes the Ethernet base hardware, version 95 labelled v6.7, as a lazily created singleton.
 * Besides its feature table and FileFormatBase95 managers, it lists five expansion module kinds.
 * It also replaces the inherited dummy-module list with a single SecChildModule.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat2.FeatureTableV95;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat.FileFormatBase95;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;

public class EthernetBaseHardware extends ProfileV5_3{
	private static final long serialVersionUID = 392247160417274151L;

	private static EthernetBaseHardware instance = null;
	
	/**
	 * FieldbusModule2 and VirtualFieldbusModule appear with count 1; ModuleVersion1,
	 * ModuleVersion2 and InterfaceML2PModule appear with count 6 each.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] { new ModuleCount(FieldbusModule2.getInstance(), 1), new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
			new ModuleCount(ModuleVersion1.getInstance(), 6), new ModuleCount(ModuleVersion2.getInstance(), 6), new ModuleCount(InterfaceML2PModule.getInstance(), 6)};

	/**
	 * One SecChildModule with count 1; getDummyModuleCountList returns this array instead of the
	 * inherited one.
	 */
	ModuleCount listOfDummModules[] = new ModuleCount[] { new ModuleCount(SecChildModule.getInstance(), 1) };
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ExpandableModule getInstance(){
		if (instance == null) 
			instance = new EthernetBaseHardware();
		
		return instance;
	}
	
	protected EthernetBaseHardware() {
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M0P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 95;
	}

	@Override
	public String getVersionString() {
		return "v6.7";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableV95.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public ModuleCount[] getDummyModuleCountList() {
		return listOfDummModules;
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] projBytes,
											byte[] fileHeadBytes, byte[] apBytes){
		// The table manager and all three byte arrays are passed to FileFormatBase95.
		return new FileFormatBase95(tableManager, projBytes, fileHeadBytes, apBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager){
		return new FileFormatBase95(tableManager);
	}
}
