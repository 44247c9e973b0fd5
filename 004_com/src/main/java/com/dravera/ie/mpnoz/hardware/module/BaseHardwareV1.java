/*
 * Describes the version-5 base hardware, labelled v1.0, as a lazily created singleton. It reports
 * its module type, the version-5 feature table, the modules it can be expanded with and its fixed
 * limits. It also creates the FileFormatV111 managers for projects of this version.
 */
package com.dravera.ie.mpnoz.hardware.module;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.fileformat2.FeatureTableV5;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV111;

/**
 * Implements the Base hardware module for version 5.
 *
 */
public class BaseHardwareV1 extends ProfileV3 {

	private static final long serialVersionUID = 3490526663472484025L;
	
	private static BaseHardwareV1 instance = null;
	
	/**
	 * Allows one FieldbusModule2 singleton and one VirtualFieldbusModule singleton.
	 */
	ModuleCount listOfExpansionModules[] = new ModuleCount[] { new ModuleCount(FieldbusModule2.getInstance(), 1)
			, new ModuleCount(VirtualFieldbusModule.getInstance(), 1) };
	
	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static ExpandableModule getInstance(){
		if (instance == null)
			instance = new BaseHardwareV1();
		
		return instance;
	}

	protected BaseHardwareV1() {
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M0P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 5;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableV5.getInstance();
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

/**
 * Create version dependent file format manager.
 * @return FileFormatInfo  Base class for all version dependent file format.
 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] projectBytes,
											byte[] fileheader, byte[] applicationProperty) {
		// The header and application-property bytes are not passed on; only the table manager and
		// the project bytes reach FileFormatV111.
		return new FileFormatV111(tableManager, projectBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager){
		return new FileFormatV111(tableManager);
	}
}
