/*
 * Describes one base-unit variant as a lazily created singleton that reports a fixed module type,
 * integer version 34 with display text "v1.0", a feature-version table, the expansion types it
 * accepts with a count for each, and the file-format manager built for it. Callers get the object
 * through getInstance and read these fixed values from it. Each call to createFileFormatManager
 * yields a new format object. Unlike the M0P variants alongside it, it reports the M1P Ethernet
 * base type and lists twenty expansion types rather than two to five.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion34;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class EthernetModuleV1_0 extends ProfileV5_3
{

	/**
	 * Fixed so that instances serialized earlier still deserialize after the class is recompiled;
	 * changing it makes those saved objects unreadable.
	 */
	private static final long serialVersionUID = 3554199687588571420L;

	private static EthernetModuleV1_0 instance = null;

	// Maximum counts used for the expansion modules below
	protected final static byte typeA = 1;
	protected final static byte typeB = 8;
	protected final static byte typeC = 6;
	protected final static byte typeD = 6;
	protected final static byte typeE = 4;

	/**
	 * Builds the object on the first call and returns that same object on every later call.
	 * Construction runs the listOfExpansionModules initializer, so the accessor of each listed
	 * module is called at that moment.
	 */
	public static ExpandableModule getInstance()
	{
		if (instance == null)
		{
			instance = new EthernetModuleV1_0();
		}
		return instance;
	}

	/**
	 * Twenty entries, each pairing a module singleton with one of the byte constants above or a
	 * literal 1 for the two fieldbus types. The constants are compile-time values that are inlined
	 * here, so they do not depend on the order of static initialization.
	 */
	ModuleCount listOfExpansionModules[] = {

			new ModuleCount(MI1PInputModule.getInstance(), typeB),

			new ModuleCount(StandardInputMi2pModule.getInstance(), typeB),

			new ModuleCount(RelayOutputM02pModule.getInstance(), typeC),

			new ModuleCount(SemiConductorOutputModule.getInstance(), typeC),

			new ModuleCount(AuxiliaryOutputModule.getInstance(), typeB),
			
			new ModuleCount(RelayOutputM04pModule.getInstance(), typeC),
			
			new ModuleCount(RelayOutputM05pModule.getInstance(), typeC),

			new ModuleCount(FieldbusModule2.getInstance(), 1),

			new ModuleCount(VirtualFieldbusModule.getInstance(), 1),

			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), typeE),

			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), typeE),

			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), typeE),

			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), typeE),

			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), typeE),

			new ModuleCount(SemiConductorDualOutputModule.getInstance(), typeC),

			new ModuleCount(ModuleVersion1.getInstance(), typeD),
			
			new ModuleCount(AnalogInputModule.getInstance(), typeC),

			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), typeE),

			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), typeE),

			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), typeE),

	};

	protected EthernetModuleV1_0()
	{
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M1P_ETH_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 34;
	}

	@Override
	public String getVersionString()
	{
		return "v1.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return ProjectVersion34.getInstance();
	}

	/**
	 * Returns the array itself, not a copy, so any write a caller makes into it changes the table
	 * for every later caller.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * Creates a fresh FileFormatV1_4_0 on each call and hands the table manager and the three
	 * logic arrays straight to its constructor; the overload below passes only the table manager.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] standardInputLogic,
			byte[] standardSemiConductorLogic, byte[] mdtLogic)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV1_4_0(tableManager, standardInputLogic, standardSemiConductorLogic,
				mdtLogic);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new com.dravera.ie.mpnoz.fileformat.FileFormatV1_4_0(tableManager);
	}

}
