/*
 * Describes the "v3.0" M0P base unit as a lazily created singleton that pairs version 36 with its
 * feature table and the FileFormatV142 manager. Its expansion table extends the three entries used
 * since ModuleV2_3 with InterfaceML2PModule at a count of 6. Limit methods are inherited, since
 * none are overridden.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.TableVersion36Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ModuleV3_0 extends ProfileV5_3
{
	private static final long serialVersionUID = -8307990274978406036L;

	private static ModuleV3_0 instance = null;

	/**
	 * Builds the object on the first call, which also calls each accessor in
	 * listOfExpansionModules, and then returns that same object.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new ModuleV3_0();
		}
		return instance;
	}

	/**
	 * Four entries: the two fieldbus types at 1, then ModuleVersion1 and InterfaceML2PModule at 6
	 * each.
	 */
	ModuleCount listOfExpansionModules[] = { new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1), new ModuleCount(ModuleVersion1.getInstance(), 6),
			new ModuleCount(InterfaceML2PModule.getInstance(), 6), };

	protected ModuleV3_0()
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
		return 36;
	}

	@Override
	public String getVersionString()
	{
		return "v3.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion36Features.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Each call makes a new FileFormatV142 and passes it the table manager and the three logic
	 * arrays as given.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV142(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV142(tableManager);
	}

}
