/*
 * Describes one base-unit hardware revision with version 83 and label "v1.0". It lists the
 * expansion modules the unit accepts, each paired with a number, and fixed limits for right-side,
 * left-side, diagnostic and safe-output counts. It also builds the version-83 file-format objects.
 * Callers reach one shared object through getInstance, which creates it on the first call and
 * returns the same object afterwards.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion83;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class MbxBaseV10Definition extends BaseModule
{
	private static final long serialVersionUID = 5513194010529882909L;
	public static final byte MAX_RHS_EXPANSIONS = 2;
	protected static final byte MAX_LHS_EXPANSIONS = 0;
	protected static final byte MAX_DIAGNOSTIC_MODULES = 1;
	protected static final byte MAX_SAFE_OUTPUTS = 2;
	private static MbxBaseV10Definition instance = null;
	
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV10Definition();
		}
		return instance;
	}
	
	protected MbxBaseV10Definition()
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
		return 83;
	}

	@Override
	public String getVersionString()
	{
		return "v1.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		// Written with its full package name because the import of fileformat.FileFormatVersion83
		// already takes the simple name. This class is a different type from the one
		// createFileFormatManager builds, and it is returned as the FeatureVersions source.
		return com.dravera.ie.mpnoz.fileformat2.FileFormatVersion83.getInstance();
	}

	/**
	 * Built when the instance is constructed, after super() returns. The six communications
	 * entries carry 1 and the output module carries MAX_RHS_EXPANSIONS, so that entry's number
	 * follows the right-side limit (2 here).
	 */
	ModuleCount[] listOfExpansionModules = 
	{ 
		new ModuleCount(FieldbusCommsModule.getInstance(), 1),
		new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
		new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
		new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
		new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
		new ModuleCount(SerialCommsModule.getInstance(), 1),
		new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), MAX_RHS_EXPANSIONS)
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
		// The three byte arrays are passed through unchanged and in the same order. The other
		// overload builds the same type from the table manager alone.
		return new FileFormatVersion83(tableManager, decryptedFormatAndStatusBytes, encryptedFormatAndStatusBytes, deviceIDBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new FileFormatVersion83(tableManager);
	}
}
