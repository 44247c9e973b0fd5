/*
 * Describes base-unit revision "v2.5" (version 109), pairing Version109Manager as the
 * feature-version source with FileFormatV109 file-format objects, fixed count limits and an
 * expansion list. The list is built in an instance initializer the same way as for v2.4: fixed
 * entries first, then one new fieldbus module for the MBX type and one per listed fieldbus type.
 * This revision adds a third device program module, an alternate motion monitor module and an
 * analog input module. getInstance creates the single shared object on first use.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV109;
import com.dravera.ie.mpnoz.fileformat2.Version109Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class MbxBaseV25Definition extends BaseModule
{
	private static final long serialVersionUID = -1845762999433236558L;
	/**
	 * Serves both as the returned right-side limit and as the number on seventeen of the fixed
	 * list entries, so one change here moves both.
	 */
	protected static final byte MAX_RHS_EXPANSIONS = 6;
	protected static final byte MAX_LHS_EXPANSIONS = 4;
	protected static final byte MAX_DIAGNOSTIC_MODULES = 1;
	protected static final byte MAX_SAFE_OUTPUTS = 6;
	/**
	 * Returned directly by getMaxNumOfMBXMotionModulesAllowed, so unlike v1.3 the motion-module
	 * limit does not follow the right-side limit. Both are 6 here but are set separately.
	 */
	protected static final int MAX_MBX_MOTION_MODULES = 6;
	private static MbxBaseV25Definition instance = null;
	

	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV25Definition();
		}
		return instance;
	}

	protected MbxBaseV25Definition()
	{
		super();
	}

	@Override
	public int getVersion()
	{
		return 109;
	}

	@Override
	public String getVersionString()
	{
		return "v2.5";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version109Manager.getInstance();
	}


	{
		// fills the inherited module list
		List<ModuleCount> expansionModules = Lists.newArrayList(
			// LHS modules
			new ModuleCount(FieldbusCommsModule.getInstance(), 1),
			new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
			new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
			new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
			new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
			new ModuleCount(SerialCommsModule.getInstance(), 1),

			// RHS modules
			new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(RelayOutput4di4dorModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MBXDigitalInput16DIModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MBXEFMultiLinkModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), MAX_RHS_EXPANSIONS),
			
			// device program modules
			new ModuleCount(ThirdDeviceProgramModule.getVariantThreeInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), MAX_RHS_EXPANSIONS),

			// motion monitor modules
			new ModuleCount(MotionMonitorEf1mmModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorModuleAlt.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(MotionMonitorEf2mmModule.getInstance(), MAX_RHS_EXPANSIONS),

			// safety net modules
			new ModuleCount(SafetyNetModule.getInstance(), 1),
			new ModuleCount(SafetyNetModuleV2.getInstance110(), 1),
			
			new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), MAX_RHS_EXPANSIONS),
			new ModuleCount(AnalogInputEF4AIModule.getInstance(), MAX_RHS_EXPANSIONS)
		);

		// MBX fieldbus module
		FieldbusModule2 mbxFieldbusModule = new FieldbusModule2(128, 128);
		// The fixed list above holds 25 entries: 17 carry MAX_RHS_EXPANSIONS and 8 carry 1. This
		// MBX fieldbus module is a separate new object because setModuleType alters it. Sharing it
		// with the per-type entries below would leave them all with one type.
		mbxFieldbusModule.setModuleType(ModuleType2.MBX_FIELDBUS);
		expansionModules.add(new ModuleCount(mbxFieldbusModule, 1));

		// one fieldbus module for each listed fieldbus module type
		expansionModules.addAll(FieldbusModule2.fieldbusModuleTypes.stream()
				.map(moduleType ->
				{
					// A fresh module for each listed type, for the same reason as above. Each one
					// gets the number 1.
					FieldbusModule2 fieldbusModule2 = new FieldbusModule2(128, 128);
					fieldbusModule2.setModuleType(moduleType);
					return new ModuleCount(fieldbusModule2, 1);
				})
				.collect(Collectors.toList()));

		// This block runs after the superclass constructor returns, so the array assigned here
		// replaces any value the inherited field held during super(). Its length is 26 plus the
		// number of listed fieldbus types, and it stays 26 if that list is empty.
		listOfExpansionModules = expansionModules.toArray(new ModuleCount[0]);
		}

	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M_B0_BASE_TYPE;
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
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager,
			byte[] decryptedFormatAndStatusBytes, byte[] encryptedFormatAndStatusBytes, byte[] deviceIDBytes)
	{
		// The table manager and the three byte arrays are passed through unchanged and in order.
		// The single-argument overload below builds the same type from the table manager alone.
		return new FileFormatV109(tableManager, decryptedFormatAndStatusBytes, encryptedFormatAndStatusBytes,
				deviceIDBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager tableManager)
	{
		return new FileFormatV109(tableManager);
	}

	@Override
	public int getMaxNumOfMBXMotionModulesAllowed()
	{
		// Returns the separate motion constant (6) rather than calling
		// getMaxNumOfRHSExpansionsAllowed. A subclass that changes the right-side limit therefore
		// leaves this value as it is.
		return MAX_MBX_MOTION_MODULES;
	}


}
