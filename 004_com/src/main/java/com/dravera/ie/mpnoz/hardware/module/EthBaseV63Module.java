/*
 * Describes the Ethernet base type variant with version number 68. It reports M3P_ETH_BASE_TYPE,
 * the feature table for 68, the expansion modules accepted with a byte value each, and creates
 * FileFormat68 objects. A single object is built by getInstance and then used through the
 * overridden BaseModule methods. Its display text "v6.3" equals BaseV63Module's, so code that must
 * tell the two apart has to compare getModuleType or getVersion, not the string.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat68;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion68;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthBaseV63Module extends BaseModule
{
	private static final long serialVersionUID = 3237575952703575177L;

	/**
	 * Null until getInstance first stores the one object.
	 */
	private static EthBaseV63Module instance;

	/**
	 * Twenty-five pairs of expansion module singleton and byte value, in the same order as the
	 * non-Ethernet v6.3 list.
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
	 * Creates the object on first call and afterwards hands back the stored reference.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new EthBaseV63Module();
		}
		return instance;
	}

	protected EthBaseV63Module()
	{
	}

	/**
	 * The Ethernet base type, unlike the BaseV variants above, which return M3P_BASE_TYPE.
	 */
	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 68;
	}

	/**
	 * Same text as BaseV63Module; getVersion's 68 is what differs.
	 */
	@Override
	public String getVersionString()
	{
		return "v6.3";
	}

	/**
	 * TableVersion68 is reached through getVersion68Instance, in line with version 68.
	 */
	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion68.getVersion68Instance();
	}

	/**
	 * Gives out the field array directly, so callers share one array.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Forwards the table and the three arrays unchanged, in order, to a new FileFormat68.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV63, byte[] receivedTable)
	{
		return new FileFormat68(table, compressedData, originalTableV63,
				receivedTable);
	}

	/**
	 * A FileFormat68 built from the table only.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormat68(table);
	}

}
