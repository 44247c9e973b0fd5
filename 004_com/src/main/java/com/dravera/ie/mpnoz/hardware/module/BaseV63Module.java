/*
 * Describes the base unit variant with version number 64 and display text "v6.3". It reports the
 * base type, the feature table for 64, and the accepted expansion modules with a byte value each,
 * and it creates FileFormatV64 objects. getInstance creates one shared object lazily, and callers
 * query it through the overridden BaseModule methods. The number 64 links getVersion,
 * FeatureTable64 and FileFormatV64, so a change to one has to be matched in the others.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV64;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable64;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseV63Module extends BaseModule
{
	private static final long serialVersionUID = 4860142951736559438L;

	/**
	 * Holds the single object once getInstance has made it; null before that.
	 */
	private static BaseV63Module instance;

	/**
	 * Twenty-five expansion module and byte value pairs, the same entries in the same order as in
	 * BaseV62Module.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(MI1PInputModule.getInstance(), (byte)8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), (byte)8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte)6),
			new ModuleCount(SemiConductorOutputModule.getInstance(),
					(byte)6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte)8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte)6),
			new ModuleCount(RelayOutputM05pModule.getInstance(), (byte)6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte)1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte)1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(),
					(byte)4),
			new ModuleCount(
					SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(),
					(byte)4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(),
					(byte)4),
			new ModuleCount(
					SpeedMonitorMs2pExtendedModule.getExtendedInstance(),
					(byte)4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), (byte)4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(),
					(byte)6),
			new ModuleCount(ModuleVersion1.getInstance(), (byte)6),
			new ModuleCount(ModuleVersion2.getInstance(), (byte)6),
			new ModuleCount(AnalogInputModule.getInstance(), (byte)6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(),
					(byte)4),
			new ModuleCount(InterfaceML2PModule.getInstance(), (byte)6),
			new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(),
					(byte)4),
			new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(),
					(byte)4),
			new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(),
					(byte)4) };

	/**
	 * First call constructs the object, and later calls return the stored reference.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new BaseV63Module();
		}
		return instance;
	}

	protected BaseV63Module()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_BASE_TYPE;
	}

	/**
	 * Version 64, shared by the feature table and the file format class chosen below.
	 */
	@Override
	public int getVersion()
	{
		return 64;
	}

	@Override
	public String getVersionString()
	{
		return "v6.3";
	}

	/**
	 * FeatureTable64 supplies the features, matching the number from getVersion.
	 */
	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return FeatureTable64.getInstance();
	}

	/**
	 * Returns the field array itself, not a copy.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * All four arguments go unchanged into a new FileFormatV64, one new object per call.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV52, byte[] receivedTable)
	{
		return new FileFormatV64(table, compressedData,
				originalTableV52, receivedTable);
	}

	/**
	 * A FileFormatV64 created from the table with no byte arrays.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormatV64(table);
	}

}
