/*
 * Describes the "v3.1" M0P base unit as a lazily created singleton: version 41, its feature table,
 * the FileFormatV147 manager and a five-entry expansion table. Compared with ModuleV3_0, the table
 * adds ModuleVersion2 at a count of 6. Limit methods are inherited unchanged.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.Version41Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV3_1 extends ProfileV5_3
{
	private static final long serialVersionUID = 8309178722700197966L;

	private static ModuleV3_1 instance = null;

	/**
	 * The first call creates the object and runs the expansion-table initializer; every later call
	 * returns the stored object.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV3_1();
		}
		return instance;
	}

	/**
	 * Five entries: the fieldbus pair at 1 each, then ModuleVersion1, ModuleVersion2 and
	 * InterfaceML2PModule at 6 each. Later variants repeat this exact table.
	 */
	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),
			new ModuleCount(ModuleVersion2.getInstance(), 6), new ModuleCount(InterfaceML2PModule.getInstance(), 6), };

	protected ModuleV3_1()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M0P_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 41;
	}

	@Override
	public String getVersionString()
	{
		return "v3.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version41Features.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Each call yields a separate FileFormatV147 that receives the table manager and the three
	 * logic arrays unchanged.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV147(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV147(tableManager);
	}

}
