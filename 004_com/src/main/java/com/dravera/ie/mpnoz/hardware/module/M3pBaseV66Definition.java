/*
 * Describes one M3P base module variant to the rest of the hardware model. It reports its base
 * type, version number and label, the feature table for that version, and the expansion modules
 * that may be attached, each with a count. getInstance builds the single object on first use and
 * returns it from then on. Code that loads or creates a program calls one of the two
 * createFileFormatManager overloads to get a new FileFormatV89.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV89;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable89;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class M3pBaseV66Definition extends BaseModule
{
	private static final long serialVersionUID = -9216883235681712831L;
	/**
	 * Stays null until the first getInstance call, then holds the object that every later call
	 * returns.
	 */
	private static M3pBaseV66Definition instance = null;
	
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new M3pBaseV66Definition();
		}
		return instance;
	}

	/**
	 * Protected rather than private, so only getInstance, subclasses and this package can create
	 * one.
	 */
	protected M3pBaseV66Definition()
	{
		super();
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		// Returns 89, the same number that appears in the FileFormatV89 and FeatureTable89 classes
		// this definition uses.
		return 89;
	}

	@Override
	public String getVersionString()
	{
		return "v6.6";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return FeatureTable89.getInstance();
	}


	/**
	 * Java fills this instance field after the BaseModule constructor returns, so it is null while
	 * that constructor runs. Each entry pairs an expansion module singleton with a count of 8, 6,
	 * 4 or 1.
	 */
	ModuleCount[] listOfExpansionModules = 
	{ 
		new ModuleCount(MI1PInputModule.getInstance(),8),
		new ModuleCount(StandardInputMi2pModule.getInstance(),8),
		new ModuleCount(RelayOutputM02pModule.getInstance(),6),
		new ModuleCount(SemiConductorOutputModule.getInstance(),6),
		new ModuleCount(AuxiliaryOutputModule.getInstance(),8),
		new ModuleCount(RelayOutputM04pModule.getInstance(), 6),
		new ModuleCount(RelayOutputM05pModule.getInstance(), 6),
		new ModuleCount(FieldbusModule2.getInstance(),1),
		new ModuleCount(VirtualFieldbusModule.getInstance(),1),
		new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(),4),
		new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),4),
		new ModuleCount(SpeedMonitorMs1pModule.getInstance(),4),
		new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(),4),
		new ModuleCount(SpeedMonitorMs2pModule.getInstance(),4),
		new ModuleCount(SemiConductorDualOutputModule.getInstance(),6),
		new ModuleCount(ModuleVersion1.getInstance(),6),
		new ModuleCount(ModuleVersion2.getInstance(),6),
		new ModuleCount(AnalogInputModule.getInstance(), 6),
		new ModuleCount(SpeedMonitorMs3pModule.getInstance(),4),
		new ModuleCount(SpeedMonitorMs4pModule.getInstance(),4),
		new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(),4),
		new ModuleCount(InterfaceML2PModule.getInstance(), 6),
		new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(),4),
		new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(),4),
		new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(),4)
	};

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		// Returns the array itself, so a caller that writes into it changes the list for every
		// user of the singleton.
		return listOfExpansionModules;
	}

	/**
	 * Passes the three byte arrays to FileFormatV89 in the same order; the overload below builds
	 * one from the table manager alone.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pTableManager, byte[] fileFormatBytes,
			byte[] diagnosticFormatBytes, byte[] unusedBytes)
	{
		return new FileFormatV89(pTableManager, fileFormatBytes, diagnosticFormatBytes, unusedBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pTableManager)
	{
		return new FileFormatV89(pTableManager);
	}
}
