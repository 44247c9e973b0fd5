/*
 * Describes the version 98 MBX base module. It gives the base type, the "v1.2" label, the
 * FormatVersion98 feature table, and limits for right-hand, left-hand, diagnostic and safe-output
 * modules. It also lists twelve allowed expansion modules with their counts. getInstance builds
 * the shared object on first call. The createFileFormatManager overloads create a new
 * FileFormatVersion98, either from raw byte arrays or from the table manager alone.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion98;
import com.dravera.ie.mpnoz.fileformat2.FormatVersion98;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class MbxBaseV12Definition extends BaseModule
{
	private static final long serialVersionUID = -7185325524247245413L;
	/**
	 * Public, and used as the count for five list entries as well as by
	 * getMaxNumOfRHSExpansionsAllowed, so all of them report 4.
	 */
	public static final byte MAX_RHS_EXPANSIONS = 4;
	/**
	 * Four left-hand expansions allowed, where this constant is 0 in the MbxBaseV10 and MbxBaseV11
	 * definitions.
	 */
	protected static final byte MAX_LHS_EXPANSIONS = 4;
	protected static final byte MAX_DIAGNOSTIC_MODULES = 1;
	protected static final byte MAX_SAFE_OUTPUTS = 4;
	private static MbxBaseV12Definition instance = null;
	
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV12Definition();
		}
		return instance;
	}
	
	protected MbxBaseV12Definition()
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
		return 98;
	}

	@Override
	public String getVersionString()
	{
		return "v1.2";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		// FormatVersion98 comes from fileformat2 and FileFormatVersion98 from fileformat, so both
		// can be imported without a name clash.
		return FormatVersion98.getInstance();
	}

	/**
	 * The count of each communication or fieldbus entry is 1. The output, relay, input, multi-link
	 * and PDP interface entries take MAX_RHS_EXPANSIONS.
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
		new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), MAX_RHS_EXPANSIONS)
	};
	

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		// Returns the stored array, not a copy, so changes made by callers persist in the
		// singleton.
		return listOfExpansionModules;
	}

	/**
	 * Returns the byte constants widened to int; none of these limit getters depends on instance
	 * state.
	 */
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

	/**
	 * Forwards the three byte arrays to FileFormatVersion98 unchanged and in the same order.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] decryptedFormatAndStatusBytes, byte[] encryptedFormatAndStatusBytes, byte[] deviceIDBytes)
	{
		return new FileFormatVersion98(tableManager, decryptedFormatAndStatusBytes, encryptedFormatAndStatusBytes, deviceIDBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new FileFormatVersion98(tableManager);
	}
}
