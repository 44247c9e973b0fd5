/*
 * Describes the "v2.6" M0P base unit as a lazily created singleton with version 20, its feature
 * table, the FileFormatV126 manager, and the same three-entry expansion table as ModuleV2_3. It
 * overrides none of the getMaxNum limit methods that ModuleV2_3 fixes, so those values come from
 * ProfileV5_3 or its ancestors.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion20Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV2_6 extends ProfileV5_3
{
	private static final long serialVersionUID = 7663839067167649907L;

	private static ModuleV2_6 instance = null;

	/**
	 * The first call stores a new object, and building it runs the expansion-table initializer;
	 * every later call returns that stored object.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV2_6();
		}
		return instance;
	}

	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),

	};

	protected ModuleV2_6()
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
		return 20;
	}

	@Override
	public String getVersionString()
	{
		return "v2.6";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion20Features.getInstance();
	}

	/**
	 * Hands out the field itself, so a write into the returned array changes the table for all
	 * callers.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * A new FileFormatV126 is built on each call; the one-argument overload below builds the same
	 * type without the logic arrays.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV126(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV126(tableManager);
	}

}
