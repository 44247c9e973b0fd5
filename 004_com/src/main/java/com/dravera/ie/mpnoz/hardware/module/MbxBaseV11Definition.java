/*
 * Describes the version 84 MBX base module. It gives its type, its label and the fileformat2
 * feature table for that version. It also gives limits on right-hand, left-hand, diagnostic and
 * safe-output modules, and the ten expansion modules it accepts. getInstance lazily creates the
 * single object. Both createFileFormatManager overloads return a new FileFormatVersion84.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion84;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class MbxBaseV11Definition extends BaseModule
{
	private static final long serialVersionUID = 2962048518192318708L;
	/**
	 * Shared by getMaxNumOfRHSExpansionsAllowed and three list entries, so changing it moves all
	 * four together. For example, 4 allows up to four relay output modules.
	 */
	protected static final byte MAX_RHS_EXPANSIONS = 4;
	/**
	 * Zero, so this base reports that it accepts no left-hand expansions.
	 */
	protected static final byte MAX_LHS_EXPANSIONS = 0;
	protected static final byte MAX_DIAGNOSTIC_MODULES = 1;
	protected static final byte MAX_SAFE_OUTPUTS = 4;
	private static MbxBaseV11Definition instance = null;
	
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV11Definition();
		}
		return instance;
	}
	
	protected MbxBaseV11Definition()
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
		return 84;
	}

	@Override
	public String getVersionString()
	{
		return "v1.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		// Written with its full package name because the imported FileFormatVersion84 is the
		// fileformat class, which has the same simple name.
		return com.dravera.ie.mpnoz.fileformat2.FileFormatVersion84.getInstance();
	}

	/**
	 * Communication and fieldbus entries allow one each. The digital output, relay and 16-input
	 * entries use MAX_RHS_EXPANSIONS as their count.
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
		new ModuleCount(FieldbusModule2.getInstance(), 1)
	};
	

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	/**
	 * The limit getters widen the byte constants to int and read no instance state.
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
	 * Passes the three arrays on unchanged and in the same order; the one-argument overload below
	 * builds a format from the table manager only.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager, byte[] decryptedFormatAndStatusBytes, byte[] encryptedFormatAndStatusBytes, byte[] deviceIDBytes)
	{
		return new FileFormatVersion84(tableManager, decryptedFormatAndStatusBytes, encryptedFormatAndStatusBytes, deviceIDBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new FileFormatVersion84(tableManager);
	}
}
