package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion104;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV104;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * The "v1.1" M_B1 base, paired with format 104. Its RHS area holds 12 safe slots plus 1 standard
 * slot.
 */
public class Base1ConfigV11 extends Base1ConfigV10 {

	private static final long serialVersionUID = 3271725578285028764L;

	/**
	 * Limits of safe and standard expansion modules on the RHS of this base.
	 */
	public static final int MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1 = 12;
	public static final int MAX_NUM_STANDARD_RHS_EXPANSION_MODULES_MB1_1_1 = 1;

	/**
	 * 12 + 1 = 13. The int sum is a constant that fits in a byte, so it narrows without a cast; a
	 * sum above 127 would not compile.
	 */
	public static final byte MAX_RHS_EXPANSION_LIMIT = MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1 + MAX_NUM_STANDARD_RHS_EXPANSION_MODULES_MB1_1_1;	
	public static final byte MAX_SAFE_RHS_EXPANSION_LIMIT = MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1;
	
	protected static final byte STANDARD_RHS_EXPANSION_LIMIT = 1;

	private static Base1ConfigV11 instance;

	public static ExpandableModule getV11Instance() {
		if (instance == null) {
			instance = new Base1ConfigV11();
		}
		return instance;
	}

	/**
	 * Base1ConfigV10's constructor zeroes these amounts too; here they are set again after super()
	 * returns.
	 */
	protected Base1ConfigV11() {
		super();

		// The base module doesn't come with any safe
		// outputs or connections.
		this.setSafeInputAmount(0);
		this.setRelayOutputAmount(0);
		this.setSemiconductorOutputAmount(0);
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M_B1_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 104;
	}

	@Override
	public String getVersionString() {
		return "v1.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetV104.getInstance();
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion104(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion104(manager);
	}

	/**
	 * Hides Base1ConfigV10's field. Semiconductor, digital input and Ef1mm device program entries
	 * are capped at 12. Relay, gateways and the Ef2mm device program stay at
	 * Base1ConfigV10.SAFE_OUTPUT_LIMIT (8), and the standard expander at 1.
	 */
	ModuleCount[] listOfExpansionModules = {
			/* Semiconductor Outputs - was 8 on v1.0 */
			new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), Base1ConfigV11.MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1),
			/* Range of solid-state relay modules */
			new ModuleCount(RelayOutput4di4dorModule.getInstance(), Base1ConfigV10.SAFE_OUTPUT_LIMIT),
			new ModuleCount(MBXDigitalInput16DIModule.getInstance(), Base1ConfigV11.MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1),
			new ModuleCount(FieldbusModule2.getInstance(), 1),
			/* Virtual Fieldbus Comms Module */
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
			/* Range of gateway modules */
			new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), Base1ConfigV10.SAFE_OUTPUT_LIMIT),
			new ModuleCount(MBXEFMultiLinkModule.getInstance(), Base1ConfigV10.SAFE_OUTPUT_LIMIT),
			new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), Base1ConfigV11.MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1),
			new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), Base1ConfigV10.SAFE_OUTPUT_LIMIT),
			/* Standard Output Expander Modules */
			new ModuleCount(StandardEs14d0OutputModule.getInstance(), Base1ConfigV11.MAX_NUM_STANDARD_RHS_EXPANSION_MODULES_MB1_1_1) };

	/**
	 * Required so callers get this array instead of the hidden one in Base1ConfigV10.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	/**
	 * Returns the maximum number of I/O expansions allowed, relative to the RHS side.
	 */
	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		// Returns 13. The inherited getMaxNumOfMBXMotionModulesAllowed returns this same value.
		return MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1 + MAX_NUM_STANDARD_RHS_EXPANSION_MODULES_MB1_1_1;
	}

	/**
	 * Returns the maximum number of I/O safe expansions allowed, relative to
	 * the RHS side.
	 */
	@Override
	public int getMaxNumOfSafeRHSExpansionsAllowed() {
		return MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1;
	}

	@Override
	public int getMaxNumOfSafeOutputsAllowed() {
		// Returns the 12 safe slots, replacing Base1ConfigV10's limit of 8.
		return MAX_NUM_SAFE_RHS_EXPANSION_MODULES_MB1_1_1;
	}

	/**
	 * Returns the number of standard STBus expansion modules that can be added.
	 */
	@Override
	public int getMaxNumberOfSTBusModulesAllowed() {
		// Returns only the single standard slot, which is separate from the safe count.
		return MAX_NUM_STANDARD_RHS_EXPANSION_MODULES_MB1_1_1;
	}

	@Override
	public int getMaxNumDiagnosticModules() {
		// Uses the inherited DIAGNOSTIC_MODULE_LIMIT of 1.
		return DIAGNOSTIC_MODULE_LIMIT;
	}

}
