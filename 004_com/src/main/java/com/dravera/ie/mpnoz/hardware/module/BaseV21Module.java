/*
 * Describes the base unit variant with version number 43 and display text "v2.1". It reports the
 * base type, the feature table for number 43, the expansion modules it accepts with a byte value
 * for each, and creates FileFormatV43 objects for it. A single object is made lazily by
 * getInstance and queried through the BaseModule methods overridden here. getVersion,
 * FeatureTable43 and FileFormatV43 share the number 43 and need to change together.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV43;
import com.dravera.ie.mpnoz.fileformat2.FeatureTable43;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseV21Module extends BaseModule
{
	private static final long serialVersionUID = -5437185712497975014L;

	/**
	 * Null until getInstance first builds the object; never reset in this class.
	 */
	private static BaseV21Module instance;

	/**
	 * Twenty-two pairs of expansion module and byte value; ModuleVersion2 with 6 sits directly
	 * after ModuleVersion1, and InterfaceML2PModule with 6 comes last.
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
			new ModuleCount(InterfaceML2PModule.getInstance(), (byte)6) };

	/**
	 * Creates the one object on first call and returns that stored reference on later calls.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new BaseV21Module();
		}
		return instance;
	}

	protected BaseV21Module()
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
		return 43;
	}

	@Override
	public String getVersionString()
	{
		return "v2.1";
	}

	/**
	 * Uses FeatureTable43, in line with version 43.
	 */
	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return FeatureTable43.getInstance();
	}

	/**
	 * Returns the live field array rather than a copy.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Forwards the table and the three arrays, in order, to a new FileFormatV43; a new object
	 * comes back each time.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV28, byte[] receivedTable)
	{
		return new FileFormatV43(table, compressedData,
				originalTableV28, receivedTable);
	}

	/**
	 * Makes a FileFormatV43 from the table with no byte arrays.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormatV43(table);
	}

}
