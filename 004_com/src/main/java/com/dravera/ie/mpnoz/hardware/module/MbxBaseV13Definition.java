/*
 * Describes base-unit revision "v1.3" (version 99): its accepted expansion modules, fixed count
 * limits, Version99Converter as the feature-version source, and FileFormatVersion99 objects built
 * from a table manager with or without raw byte arrays. Compared with v1.0 it raises the
 * right-side limit to 6, allows 4 left-side expansions and lists more module types. A single
 * shared object is created on the first getInstance call and reused after that.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion99;
import com.dravera.ie.mpnoz.fileformat2.Version99Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class MbxBaseV13Definition extends BaseModule
{
	private static final long serialVersionUID = -7185325524247245413L;
	/**
	 * Read by getMaxNumOfRHSExpansionsAllowed and, through that getter, by
	 * getMaxNumOfMBXMotionModulesAllowed. It is also the number on seven of the fourteen list
	 * entries, so changing it changes all three at once.
	 */
	protected static final byte MAX_RHS_EXPANSIONS = 6;
	protected static final byte MAX_LHS_EXPANSIONS = 4;
	protected static final byte MAX_DIAGNOSTIC_MODULES = 1;
	protected static final byte MAX_SAFE_OUTPUTS = 6;
	private static final int MAX_MBX_MOTION_MODULES = 6;
	private static MbxBaseV13Definition instance = null;
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV13Definition();
		}
		return instance;
	}
	
	protected MbxBaseV13Definition()
	{
		super();
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 99;
	}

	@Override
	public String getVersionString()
	{
		return "v1.3";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version99Converter.getInstance();
	}

	/**
	 * Of the fourteen entries, the seven communications and fieldbus ones carry 1. The seven I/O,
	 * link and motion monitor ones carry MAX_RHS_EXPANSIONS, which resolves to this class's own
	 * constant (6), not the v1.0 value of 2.
	 */
	ModuleCount[] listOfExpansionModules = 
	{ 
		new ModuleCount(FieldbusCommsModule.getInstance(), 1),
		new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
		new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
		new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
		new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
		new ModuleCount(SerialCommsModule.getInstance(), 1),
		new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(RelayOutput4di4dorModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(MBXDigitalInput16DIModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(FieldbusModule2.getInstance(), 1),
		new ModuleCount(MBXEFMultiLinkModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(MotionMonitorEf1mmModule.getInstance(), MAX_RHS_EXPANSIONS),
		new ModuleCount(MotionMonitorEf2mmModule.getInstance(), MAX_RHS_EXPANSIONS)
	};
	

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	@Override
	public int getMaxNumOfRHSExpansionsAllowed()
	{
		return MAX_RHS_EXPANSIONS;
	}

	@Override
	public int getMaxNumOfLHSExpansionsAllowed()
	{
		return MAX_LHS_EXPANSIONS;
	}

	@Override
	public int getMaxNumDiagnosticModules()
	{
		return MAX_DIAGNOSTIC_MODULES;
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed()
	{
		return MAX_SAFE_OUTPUTS;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] decryptedFormatAndStatusBytes, byte[] encryptedFormatAndStatusBytes, byte[] deviceIDBytes)
	{
		return new FileFormatVersion99(tableManager, decryptedFormatAndStatusBytes, encryptedFormatAndStatusBytes, deviceIDBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new FileFormatVersion99(tableManager);
	}

	@Override
	public int getMaxNumOfMBXMotionModulesAllowed()
	{
		// Goes through the overridable getter rather than a constant, so a subclass that changes
		// the right-side limit also changes this result. Here it yields 6.
		return getMaxNumOfRHSExpansionsAllowed();
	}
}
