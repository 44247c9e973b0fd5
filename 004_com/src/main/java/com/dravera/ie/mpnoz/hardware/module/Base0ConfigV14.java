/*
 * Describes a standard base revision reporting version 100 and the string v1.4. It hands out the
 * version-100 file-format managers and a feature table, and fixes the per-side and per-kind
 * expansion limits as constants. A field initializer builds its expansion list as a plain array;
 * each entry pairs a module instance with a count taken from those limits or set to 1. A single
 * shared instance is created lazily.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion100;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class Base0ConfigV14 extends BaseModule {

	private static final long serialVersionUID = -6424703723717922266L;
	
	/**
	 * The getters below return these limits as int: 6 on the RHS, 4 on the LHS, 1 diagnostic
	 * module and 6 safe outputs.
	 */
	protected static final byte RHS_EXPANSION_LIMIT = 6;
	protected static final byte LHS_EXPANSION_LIMIT = 4;
	protected static final byte DIAGNOSTIC_MODULE_LIMIT = 1;
	protected static final byte SAFE_OUTPUT_LIMIT = 6;
	
	private static Base0ConfigV14 instance;

	/**
	 * The motion-module limit, 6, returned by getMaxNumOfMBXMotionModulesAllowed; unlike the byte
	 * constants above it is private, so subclasses cannot read it directly.
	 */
	private static final int MBX_MOTION_MODULE_LIMIT = 6;
	
	@Override
	public int getVersion() {
		return 100;
	}

	/**
	 * Created on the first call; the same object is returned after that.
	 */
	public static ExpandableModule getV14Instance() {
		if (instance == null) {
			instance = new Base0ConfigV14();
		}
		return instance;
	}

	protected Base0ConfigV14() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public String getVersionString() {
		return "v1.4";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		// Returns the shared instance of FieldbusOutputBlock, named by its full package path
		// rather than through an import.
		return com.dravera.ie.mpnoz.project.fileformat.FieldbusOutputBlock.getInstance();
	}

	/**
	 * Sixteen entries: six comms modules at 1 each, the semiconductor and relay output modules at
	 * SAFE_OUTPUT_LIMIT (6), the single FieldbusModule2 entry at 1, and the rest at
	 * RHS_EXPANSION_LIMIT (6).
	 */
	ModuleCount[] listOfExpansionModules = {
			/* Comms */
			new ModuleCount(FieldbusCommsModule.getInstance(), 1), new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
			new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1), new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
			new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1), new ModuleCount(SerialCommsModule.getInstance(), 1),
			/* Semiconductor Outputs */
			new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), SAFE_OUTPUT_LIMIT),
			/* Range of solid-state relay modules */
			new ModuleCount(RelayOutput4di4dorModule.getInstance(), SAFE_OUTPUT_LIMIT),
			new ModuleCount(MBXDigitalInput16DIModule.getInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(FieldbusModule2.getInstance(), 1),
			
			new ModuleCount(MBXEFMultiLinkModule.getInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf1mmModule.getInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf2mmModule.getInstance(), RHS_EXPANSION_LIMIT) };

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	/**
	 * Returns the maximum number of I/O expansions allowed, relative to the RHS
	 * side.
	 */
	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		return RHS_EXPANSION_LIMIT;
	}

	/**
	 * Returns the maximum number of I/O expansions allowed, relative to the LHS
	 * side.
	 */
	@Override
	public int getMaxNumOfLHSExpansionsAllowed() {
		return LHS_EXPANSION_LIMIT;
	}

	@Override
	public int getMaxNumDiagnosticModules() {
		return DIAGNOSTIC_MODULE_LIMIT;
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed() {
		return SAFE_OUTPUT_LIMIT;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion100(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion100(manager);
	}

	@Override
	public int getMaxNumOfMBXMotionModulesAllowed() {
		return MBX_MOTION_MODULE_LIMIT;
	}

}
