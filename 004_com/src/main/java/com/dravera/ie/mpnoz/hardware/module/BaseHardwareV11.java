/*
 * Describes the version-11 base hardware, labelled v2.0, as a lazily created singleton. It gives
 * the version-11 feature table, the same two expansion modules, and limits of 8 expansions, 6 safe
 * outputs and 4 speed monitors. It builds FileFormatV117 managers for its projects.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat2.FeatureTableV11;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV117;

public class BaseHardwareV11 extends ProfileV4_5 {

	private static final long serialVersionUID = -8046601722388802046L;

	protected static final byte DEFAULT_TYPE_CODE = 8;
	
	private static BaseHardwareV11 instance = null;
	
	/**
	 * Allows one FieldbusModule2 and one VirtualFieldbusModule.
	 */
	ModuleCount listOfExpansionModules[] = new ModuleCount[] { new ModuleCount(FieldbusModule2.getInstance(), 1)
			, new ModuleCount(VirtualFieldbusModule.getInstance(), 1) };
	
	/**
	 * Named getInstanceV2, not getInstance; creates the instance on the first call and reuses it
	 * afterwards.
	 */
	public static ExpandableModule getInstanceV2(){
		if (instance == null)
			instance = new BaseHardwareV11();
		
		return instance;
	}

	protected BaseHardwareV11() {
	}

	@Override
	public int getVersion() {
		return 11;
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableV11.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	/**
	 * Fixed limits for this base: 8 right-hand-side expansions, 6 safe outputs and 4 speed
	 * monitors.
	 */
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
											byte[] fileheader, byte[] applicationProperty) {
		// All four inputs, including the file header and application-property bytes, go to
		// FileFormatV117.
		return new FileFormatV117(tableManager, projectBytes, fileheader, applicationProperty);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager){
		return new FileFormatV117(tableManager);
	}
}
