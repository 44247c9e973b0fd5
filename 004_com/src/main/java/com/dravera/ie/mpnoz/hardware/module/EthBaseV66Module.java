/*
 * Describes the v6.6 Ethernet base module as a lazily created singleton that reports its base
 * type, numeric version 93 and display string, and supplies the matching version-feature object
 * and file-format handlers. Callers obtain it through getInstance, then query the expansion list
 * or ask it to build a FileFormat93 for a program table, either from the table alone or together
 * with compressed, original and received table bytes.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormat93;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.Version93Upgrader;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthBaseV66Module extends BaseModule
{
	private static final long serialVersionUID = 3278046965607880453L;

	private static EthBaseV66Module instance;

	/**
	 * Built by the field initializer when the singleton is constructed, so each listed module's
	 * own getInstance runs at that moment. Each entry pairs a module singleton with a byte value,
	 * and the same array object is handed out on every call to getModuleExpansionList.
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
	 * Creates the object on the first call and returns that same object afterwards; the declared
	 * return type is ExpandableModule, so callers needing EthBaseV66Module members must cast.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new EthBaseV66Module();
		}
		return instance;
	}

	protected EthBaseV66Module()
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
		// The number 93 lines up with the FileFormat93 handlers and the Version93Upgrader returned
		// below.
		return 93;
	}

	@Override
	public String getVersionString()
	{
		return "v6.6";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version93Upgrader.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV64, byte[] receivedTable)
	{
		return new FileFormat93(table, compressedData, originalTableV64,
				receivedTable);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormat93(table);
	}

}
