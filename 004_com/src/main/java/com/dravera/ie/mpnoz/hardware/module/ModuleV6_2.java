/*
 * Describes the "v6.2" M0P base unit as a lazily created singleton with version 51, its feature
 * table and the FileFormatBase51 manager. The expansion table holds the same five entries and
 * counts as ModuleV3_1. No limit method is overridden, so the limits come from ProfileV5_3.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.Version51Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV6_2 extends ProfileV5_3
{
	private static final long serialVersionUID = -1391107616156512575L;

	private static ModuleV6_2 instance = null;

	/**
	 * Creates the single object on first use, which also runs the expansion-table initializer, and
	 * returns it on every call.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV6_2();
		}
		return instance;
	}

	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),
			new ModuleCount(ModuleVersion2.getInstance(), 6), new ModuleCount(InterfaceML2PModule.getInstance(), 6), };

	protected ModuleV6_2()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M0P_BASE_TYPE;
	}

	/**
	 * The integer version and the display text "v6.2" are separate literals, so neither can be
	 * derived from the other and each must be edited on its own.
	 */
	@Override
	public int getVersion()
	{
		return 51;
	}

	@Override
	public String getVersionString()
	{
		return "v6.2";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version51Features.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Builds a new FileFormatBase51 per call, handing it the table manager and the three logic
	 * arrays directly.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatBase51(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatBase51(tableManager);
	}

}
