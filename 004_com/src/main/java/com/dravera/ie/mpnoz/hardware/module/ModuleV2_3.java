/*
 * Describes the "v2.3" M0P base unit as a lazily created singleton: version 17, its feature table,
 * the FileFormatV123 manager and a three-entry expansion table. It replaces three inherited limit
 * methods with constants: 8 for getMaxNumOfRHSExpansionsAllowed, 6 for safe outputs and 4 for
 * speed monitors.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion17Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV2_3 extends ProfileV5_3
{
	private static final long serialVersionUID = 7577479289273062525L;

	private static ModuleV2_3 instance = null;

	/**
	 * Creates the object once, which also runs the expansion-table initializer, and returns that
	 * same object afterwards.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV2_3();
		}
		return instance;
	}

	/**
	 * ModuleVersion1 gets a count of 6 here, the same value EthernetModuleV1_0 holds in typeD.
	 * Each fieldbus entry allows 1.
	 */
	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),

	};

	protected ModuleV2_3()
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
		return 17;
	}

	@Override
	public String getVersionString()
	{
		return "v2.3";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion17Features.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Fixed at 8 and not derived from the counts listed in listOfExpansionModules.
	 */
	@Override
	public int getMaxNumOfRHSExpansionsAllowed()
	{
		return 8;
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed()
	{
		return 6;
	}

	@Override
	public int getMaxNumOfSpeedMonitorsAllowed()
	{
		return 4;
	}

	/**
	 * Each call returns a new FileFormatV123 that receives the table manager and the three logic
	 * arrays unchanged.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV123(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV123(tableManager);
	}

}
