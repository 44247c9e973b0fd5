/*
 * Describes the "v2.2" M0P base unit as a lazily created singleton built on BaseHardwareV11
 * instead of ProfileV5_3. It pairs version 14 with its feature table and the FileFormatV120
 * manager. It accepts only the two fieldbus expansion types, one of each, and returns its own
 * fixed limits for total expansions, safe outputs and speed monitors.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion14Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV2_2 extends BaseHardwareV11
{
	private static final long serialVersionUID = 4078974143019696422L;

	private static ModuleV2_2 instance = null;

	/**
	 * The first call constructs the object, which also runs the expansion-table initializer; later
	 * calls return the stored object.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV2_2();
		}
		return instance;
	}

	/**
	 * Two entries only, with a count of 1 each, so no other expansion type appears in this
	 * variant's table.
	 */
	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), };

	protected ModuleV2_2()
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
		return 14;
	}

	@Override
	public String getVersionString()
	{
		return "v2.2";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion14Features.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Returns the constant 8, which is not computed from the counts in listOfExpansionModules.
	 */
	public int getMaxNumOfExpansionsOverAllAllowed()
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

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV120(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV120(tableManager);
	}

}
