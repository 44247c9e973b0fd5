/*
 * Describes the v6.7 Ethernet base module, a lazily created singleton with the same base type and
 * the same expansion entries as the v6.6 base, but reporting version 97 and pairing with the V97
 * file format and upgrader. It also returns a dummy module list holding one SecChildModule entry,
 * which the v6.6 class does not override. File-format handlers are built per call, either from a
 * program table alone or with compressed, original and received table bytes passed straight
 * through.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV97;
import com.dravera.ie.mpnoz.fileformat2.FileFormatV97Upgrade;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthBaseV67Module extends BaseModule
{
	private static final long serialVersionUID = -4907535782074068618L;

	private static EthBaseV67Module instance;

	/**
	 * Evaluated during construction, so every listed module singleton is created no later than
	 * this base. getModuleExpansionList returns this array itself, so changes a caller makes to it
	 * persist for all later callers.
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
	 * Single entry pairing SecChildModule's singleton with byte value 1, returned unchanged by
	 * getDummyModuleCountList.
	 */
	ModuleCount[] listOfDummModules = new ModuleCount[]{ new ModuleCount(
			SecChildModule.getInstance(), (byte)1) };

	/**
	 * The first call builds the instance and later calls return it; the protected constructor
	 * still permits subclass creation outside this method.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new EthBaseV67Module();
		}
		return instance;
	}

	protected EthBaseV67Module()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 97;
	}

	@Override
	public String getVersionString()
	{
		return "v6.7";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return FileFormatV97Upgrade.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	@Override
	public ModuleCount[] getDummyModuleCountList()
	{
		return listOfDummModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV64, byte[] receivedTable)
	{
		// Each call constructs a new FileFormatV97, passing the four arguments in the same order
		// it received them.
		return new FileFormatV97(table, compressedData, originalTableV64,
				receivedTable);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormatV97(table);
	}

}
