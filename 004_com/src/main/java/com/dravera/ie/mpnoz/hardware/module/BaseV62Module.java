/*
 * Describes the base unit variant with version number 53 and display text "v6.2". It reports the
 * base type, the feature table for 53, and the expansion modules accepted, each with a byte value,
 * and it builds FileFormatV53 objects. The single object is created by getInstance on first use,
 * after which callers use the BaseModule methods overridden here. Because getVersion,
 * FeatureTable53 and FileFormatV53 all carry 53, they must be changed together to keep the table
 * layout consistent.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV53;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable53;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseV62Module extends BaseModule
{
	private static final long serialVersionUID = 4860142951736559438L;

	/**
	 * Null until the first getInstance call stores the lone object.
	 */
	private static BaseV62Module instance;

	/**
	 * Twenty-five pairs of expansion module singleton and byte value. The last three speed monitor
	 * entries, Ms3pHtl, Ms2pTtl and Ms3pTtl, each take 4, the same as the other speed monitors.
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
	 * Builds the object on the first call; afterwards the stored reference is returned, typed as
	 * ExpandableModule.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new BaseV62Module();
		}
		return instance;
	}

	protected BaseV62Module()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 53;
	}

	@Override
	public String getVersionString()
	{
		return "v6.2";
	}

	/**
	 * Feature table from FeatureTable53, matching getVersion's 53.
	 */
	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return FeatureTable53.getInstance();
	}

	/**
	 * The stored array is returned as is, so callers share it and see each other's element
	 * changes.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Passes the arguments unchanged and in order to a new FileFormatV53; the third is the array
	 * named originalTableV52.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV52, byte[] receivedTable)
	{
		return new FileFormatV53(table, compressedData,
				originalTableV52, receivedTable);
	}

	/**
	 * Builds a FileFormatV53 from the table alone.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormatV53(table);
	}

}
