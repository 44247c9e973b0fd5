/*
 * Describes the Ethernet base type variant with version number 79 and display text "v6.4". It
 * reports M3P_ETH_BASE_TYPE, the feature table for 79, and the expansion modules allowed with a
 * byte value each, and it builds FileFormat79 objects. getInstance makes one shared object lazily,
 * and callers then query the overridden BaseModule methods. getVersion, TableVersion79 and
 * FileFormat79 share the number 79 and need to change in step so stored tables keep a matching
 * layout.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat79;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion79;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthBaseV64Module extends BaseModule
{
	private static final long serialVersionUID = 3278046965607880453L;

	/**
	 * Stays null until the first getInstance call creates the object.
	 */
	private static EthBaseV64Module instance;

	/**
	 * Twenty-five pairs of expansion module and byte value, with the same entries and order as
	 * EthBaseV63Module.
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
	 * Builds the object on the first call only; later calls return the stored reference as an
	 * ExpandableModule.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new EthBaseV64Module();
		}
		return instance;
	}

	protected EthBaseV64Module()
	{
	}

	/**
	 * Ethernet base type, the same as EthBaseV63Module; the two are told apart by version 68
	 * versus 79.
	 */
	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 79;
	}

	@Override
	public String getVersionString()
	{
		return "v6.4";
	}

	/**
	 * TableVersion79 through getVersion79Instance, matching the version number.
	 */
	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion79.getVersion79Instance();
	}

	/**
	 * The field's own array is returned, so changes by a caller persist.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Passes the arguments, in the same order, into a new FileFormat79; the third is the array
	 * named originalTableV64.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV64, byte[] receivedTable)
	{
		return new FileFormat79(table, compressedData, originalTableV64,
				receivedTable);
	}

	/**
	 * Makes a FileFormat79 from the table with no byte arrays.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormat79(table);
	}

}
