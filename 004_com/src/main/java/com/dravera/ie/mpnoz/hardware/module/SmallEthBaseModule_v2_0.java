/*
 * Describes a small Ethernet base module, version 2.0, as one shared object built on BaseModule.
 * getVersion reports 2, the feature table is ProjectVersionConverter, and file formats are
 * FileFormatV1_0_6. The expansion list holds 5 entries.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat.FileFormatV1_0_6;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersionConverter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class SmallEthBaseModule_v2_0 extends BaseModule {

	private static final long serialVersionUID = 5912077348262053199L;
	/**
	 * Filled by the first getInstance call and reused afterwards.
	 */
	private static SmallEthBaseModule_v2_0 instance;

	protected SmallEthBaseModule_v2_0() {

	}

	/**
	 * Built when the single instance is constructed, which is when each listed module's
	 * getInstance is called. Each entry joins a module singleton with an integer for ModuleCount.
	 */
	ModuleCount[] listOfExpansionModules = { new ModuleCount(MI1PInputModule.getInstance(), 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), 6) };

	/**
	 * The first call constructs the instance; every later call returns the same object.
	 */
	public static ExpandableModule getInstance() {
		if (instance == null) {
			instance = new SmallEthBaseModule_v2_0();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return ProjectVersionConverter.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returned without copying, so changes to the array affect every later caller.
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] jffsFileSystem,
			byte[] growOffFileSystem, byte[] growOnFileSystem) {
		// Only tableManager and jffsFileSystem reach FileFormatV1_0_6; growOffFileSystem and
		// growOnFileSystem are accepted but not passed on.
		return new FileFormatV1_0_6(tableManager, jffsFileSystem);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager newTableManager) {
		return new FileFormatV1_0_6(newTableManager);
	}

}
