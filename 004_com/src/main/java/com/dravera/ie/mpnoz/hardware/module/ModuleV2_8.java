/*
 * Describes the "v2.8" M0P base unit as a lazily created singleton whose version 26 selects its
 * feature table and whose format manager is FileFormatV132. Its expansion table matches
 * ModuleV2_6: the two fieldbus types at 1 each and ModuleVersion1 at 6. It overrides no limit
 * methods.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion26Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV2_8 extends ProfileV5_3
{
	private static final long serialVersionUID = -4726550645980317464L;

	private static ModuleV2_8 instance = null;

	/**
	 * The first call creates and keeps the object, running the expansion-table initializer as part
	 * of construction; later calls reuse it.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV2_8();
		}
		return instance;
	}

	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),

	};

	protected ModuleV2_8()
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
		return 26;
	}

	@Override
	public String getVersionString()
	{
		return "v2.8";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion26Features.getInstance();
	}

	/**
	 * Returns the field directly, so changes made through the returned array are visible to every
	 * later caller.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Creates a new FileFormatV132 for each call; the logic arrays are passed through to it and
	 * are not examined here.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV132(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV132(tableManager);
	}
}
