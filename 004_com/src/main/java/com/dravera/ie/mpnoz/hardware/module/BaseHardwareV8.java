/*
 * Describes the version-8 base hardware, labelled v1.4, as a lazily created singleton. It gives
 * the version-8 feature table, one FieldbusModule2 and one VirtualFieldbusModule as expansions,
 * and limits of 8 expansions, 6 safe outputs and 4 speed monitors. It builds FileFormatV114
 * managers for its projects.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat2.FeatureTableV8;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV114;

public class BaseHardwareV8 extends ProfileV4_5 {

	private static final long serialVersionUID = -3503558383240963096L;
	
	private static BaseHardwareV8 instance = null;
	
	/**
	 * Allows one FieldbusModule2 and one VirtualFieldbusModule.
	 */
	ModuleCount listOfExpansionModules[] = new ModuleCount[] { new ModuleCount(FieldbusModule2.getInstance(), 1)
			, new ModuleCount(VirtualFieldbusModule.getInstance(), 1) };
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ExpandableModule getInstance(){
		if (instance == null)
			instance = new BaseHardwareV8();
		
		return instance;
	}

	protected BaseHardwareV8() {
	}

	@Override
	public int getVersion() {
		return 8;
	}

	@Override
	public String getVersionString() {
		return "v1.4";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableV8.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		return 8;
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed() {
		return 6;
	}

	@Override
	public int getMaxNumOfSpeedMonitorsAllowed() {
		return 4;
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M0P_BASE_TYPE;
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] projectBytes,
											byte[] fileheader, byte[] applicationProperty){
		// Unlike the version-5 base, the header and application-property bytes are passed to the
		// file format as well.
		return new FileFormatV114(tableManager, projectBytes, fileheader, applicationProperty);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager){
		return new FileFormatV114(tableManager);
	}
}
