/*
 * Describes the base unit variant with version number 33 and display text "v1.1" to the rest of
 * the program. It reports the base type and the feature table for number 33, lists the expansion
 * modules allowed with a byte value each, and builds FileFormatV33 objects. One shared object is
 * created lazily by getInstance, and callers then use the BaseModule methods overridden here. The
 * number 33 in getVersion, TableVersion33 and FileFormatV33 must stay in step so stored tables are
 * read with the matching layout.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV33;
import com.dravera.ie.mpnoz.fileformat2.TableVersion33;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class BaseV11Module extends BaseModule
{
	private static final long serialVersionUID = 3554199687588571420L;
	/**
	 * Size bytes 1, 8, 6, 6 and 4; the expansion list repeats these values as literals.
	 */
	protected static final byte sizeSmall = 1;
	protected static final byte sizeLarge = 8;
	protected static final byte sizeMedium = 6;
	protected static final byte sizeMedium2 = 6;
	protected static final byte sizeQuarter = 4;

	/**
	 * Null until getInstance first runs, then holds the single object for later calls.
	 */
	private static BaseV11Module instance;

	/**
	 * Twenty entries of expansion module singleton plus byte value; the last,
	 * SpeedMonitorMs2pHtlModule with 4, follows the nineteen shared with BaseV10Module.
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
			new ModuleCount(AnalogInputModule.getInstance(), (byte)6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(),
					(byte)4) };

	/**
	 * Lazily creates the object once and returns the stored reference afterwards, typed as
	 * ExpandableModule.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new BaseV11Module();
		}
		return instance;
	}

	protected BaseV11Module()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M3P_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 33;
	}

	@Override
	public String getVersionString()
	{
		return "v1.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return TableVersion33.getVersion33Instance();
	}

	/**
	 * Returns the field's array itself, not a copy, so callers share one array.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * The arrays go unchanged, in the same order, into a new FileFormatV33; the parameter named
	 * originalTableV28 is passed in the third position.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(
			ProgramTableManager table, byte[] compressedData,
			byte[] originalTableV28, byte[] receivedTable)
	{
		return new FileFormatV33(table, compressedData,
				originalTableV28, receivedTable);
	}

	/**
	 * Builds a FileFormatV33 from the table with no byte arrays supplied.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager table)
	{
		return new FileFormatV33(table);
	}

}
