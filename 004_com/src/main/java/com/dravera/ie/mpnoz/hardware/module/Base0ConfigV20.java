/*
 * Describes standard base revision v2.0, reporting version 101 and handing out the version-101
 * file-format managers and feature table. Its expansion list is a field-initialized array of
 * module and count pairs. The limit constants below feed both that array and the limit getters.
 * Base0ConfigV22 extends this class and reuses these constants and getters.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion101;
import com.dravera.ie.mpnoz.fileformat2.FileFormat101Features;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class Base0ConfigV20 extends BaseModule {

	private static final long serialVersionUID = -5290332879385351841L;
	
	/**
	 * Public, unlike the other limits; the getters widen all four bytes to int: RHS 6, LHS 4,
	 * diagnostics 1, safe outputs 6.
	 */
	public static final byte RHS_EXPANSION_LIMIT = 6;
	protected static final byte LHS_EXPANSION_LIMIT = 4;
	protected static final byte DIAGNOSTIC_MODULE_LIMIT = 1;
	protected static final byte SAFE_OUTPUT_LIMIT = 6;
	
	
	/**
	 * Protected so that subclasses can reach it; returned by getMaxNumOfMBXMotionModulesAllowed.
	 */
	protected static final int MBX_MOTION_MODULE_LIMIT = 6;
	
	private static Base0ConfigV20 instance;
	
	/**
	 * Creates one instance lazily; it is separate from the instances held by subclasses, which
	 * keep their own static fields.
	 */
	public static ExpandableModule getV20Instance() {
		if (instance == null) {
			instance = new Base0ConfigV20();
		}
		return instance;
	}

	protected Base0ConfigV20() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 101;
	}

	@Override
	public String getVersionString() {
		return "v2.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FileFormat101Features.getInstance();
	}

	/**
	 * Eighteen entries: the same sixteen as Base0ConfigV14 plus device-program entries for the
	 * EF1mm and EF2mm motion monitors, each at RHS_EXPANSION_LIMIT (6). Comms entries are capped
	 * at 1 and the output modules at SAFE_OUTPUT_LIMIT (6).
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
			new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf1mmModule.getInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), RHS_EXPANSION_LIMIT),
			new ModuleCount(MotionMonitorEf2mmModule.getInstance(), RHS_EXPANSION_LIMIT) 
			};

	/**
	 * Subclasses that declare their own listOfExpansionModules hide this field, so they must
	 * override this getter to return their own list.
	 */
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
		return new FileFormatVersion101(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion101(manager);
	}

	/**
	 * Returns 6 through MBX_MOTION_MODULE_LIMIT; Base0ConfigV22 and Base0ConfigV23 inherit this
	 * unchanged.
	 */
	@Override
	public int getMaxNumOfMBXMotionModulesAllowed() {
		return MBX_MOTION_MODULE_LIMIT;
	}

}
