package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion102;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetV102;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import java.util.List;

/**
 * The "v1.0" M_B1 base, paired with format 102. Base1ConfigV11 extends it and overrides its RHS
 * limits.
 */
public class Base1ConfigV10 extends BaseModule {

	private static final long serialVersionUID = 5513194010529882909L;

	public static final int MAX_NUM_MBX_RELAY_OUTPUT_MODULES = 8;
	public static final int MAX_NUM_HIGH_CURRENT_MODULES = 8;
	
	public static final byte MAX_RELAY_OUTPUT_LIMIT = 8;
	protected static final byte LHS_EXPANSION_LIMIT = 4;
	protected static final byte DIAGNOSTIC_MODULE_LIMIT = 1;
	protected static final byte SAFE_OUTPUT_LIMIT = 8;

	private static Base1ConfigV10 instance;

	public static ExpandableModule getV10Instance() {
		if (instance == null) {
			instance = new Base1ConfigV10();
		}
		return instance;
	}

	protected Base1ConfigV10() {
		super();

		// The base module doesn't come with any safe outputs
		// or connections.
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
		return 102;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetV102.getInstance();
	}

	/**
	 * I/O, gateway and motion entries are capped at SAFE_OUTPUT_LIMIT (8), and the two fieldbus
	 * modules at 1. Base1ConfigV11 hides this field with its own array.
	 */
	ModuleCount[] listOfExpansionModules = {
			/* Semiconductor Outputs */
			new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), SAFE_OUTPUT_LIMIT),
			/* Range of solid-state relay modules */
			new ModuleCount(RelayOutput4di4dorModule.getInstance(), SAFE_OUTPUT_LIMIT),
			new ModuleCount(MBXDigitalInput16DIModule.getInstance(), SAFE_OUTPUT_LIMIT), 
			new ModuleCount(FieldbusModule2.getInstance(), 1),
			/* Virtual Fieldbus Comms Module */
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
			/* Range of gateway modules */
			new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), SAFE_OUTPUT_LIMIT),
			new ModuleCount(MBXEFMultiLinkModule.getInstance(), SAFE_OUTPUT_LIMIT),
			new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), SAFE_OUTPUT_LIMIT),
			new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), SAFE_OUTPUT_LIMIT) };

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	/**
	 * Returns the maximum number of I/O expansions allowed, relative to the RHS side.
	 */
	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		// The RHS cap reuses SAFE_OUTPUT_LIMIT, because this base has no separate RHS constant.
		return SAFE_OUTPUT_LIMIT;
	}

	/**
	 * Returns the maximum number of I/O expansions allowed, relative to the LHS side.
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
		return new FileFormatVersion102(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion102(manager);
	}

	/**
	 * Adds the base's standard RLO 0 and RLO 1 entries to the inherited RLOs.
	 */
	@Override
	public List<String> getRLOs() {
		// Appends to the list returned by super.getRLOs(), so that list must accept additions.
		List<String> rlos = super.getRLOs();

		// A null equipment id makes the concat calls throw NullPointerException.
		String baseId = getEquipmentId();

		// Entries take the form id + "." + constant, for example "B1." followed by RLO_0_STD.
		rlos.add(baseId.concat(".").concat(CopyModuleBlockModel.RLO_0_STD));
		rlos.add(baseId.concat(".").concat(CopyModuleBlockModel.RLO_1_STD));
		return rlos;
	}

	/**
	 * Returns the number of MBX motion modules allowed, equal to the RHS
	 * expansion limit.
	 */
	@Override
	public int getMaxNumOfMBXMotionModulesAllowed() {
		// This is a virtual call, so it returns the subclass's RHS limit: 8 here, but 13 on
		// Base1ConfigV11.
		return this.getMaxNumOfRHSExpansionsAllowed();
	}

	/**
	 * Returns the number of MBX relay output modules allowed.
	 */
	@Override
	public int getMaxNumOfMBXRelayOutputModulesAllowed() {
		return MAX_RELAY_OUTPUT_LIMIT;
	}
	/**
	 * Returns the number of high-current modules allowed.
	 */
	@Override
	public int getMaxNumberOfHighCurrentModulesAllowed() {
		// Returns MAX_NUM_HIGH_CURRENT_MODULES (8).
		return MAX_NUM_HIGH_CURRENT_MODULES;
	}

}
