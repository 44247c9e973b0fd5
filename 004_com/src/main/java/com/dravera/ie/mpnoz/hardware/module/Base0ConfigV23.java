/*
 * Describes a base unit configuration for format version 105 ("v2.3"). It is reached as a single
 * shared object, and its constructor builds the fixed table of expansion modules the unit accepts,
 * each paired with a maximum count. The remaining methods tie this configuration to version 105 by
 * returning the matching feature table and building the matching file format objects.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion105;
import com.dravera.ie.mpnoz.fileformat2.Version105FeatureTable;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class Base0ConfigV23 extends Base0ConfigV22 {

	private static final long serialVersionUID = -6470866595110470874L;

	/**
	 * Stays null until the constructor finishes, then holds the completed expansion table.
	 */
	ModuleCount[] listOfExpansionModules = null;

	private static Base0ConfigV23 instance;

	/**
	 * The first call creates the object and later calls return that same object, so the expansion
	 * table is built only once.
	 */
	public static ExpandableModule getV23Instance() {
		if (instance == null) {
			instance = new Base0ConfigV23();
		}
		return instance;
	}

	protected Base0ConfigV23() {
		super();
		// The list must be growable because the fieldbus entries are appended after it is created.
		// Communication and safety-net entries allow one module each, output modules are capped by
		// SAFE_OUTPUT_LIMIT, and the remaining modules by RHS_EXPANSION_LIMIT.
		final List<ModuleCount> expansions = Lists.newArrayList(
						/* Comms */
						new ModuleCount(FieldbusCommsModule.getInstance(), 1), 
						new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1), 
						new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1), 
						new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1), 
						new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1), 
						new ModuleCount(SerialCommsModule.getInstance(), 1),
						/* Semiconductor Outputs */
						new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), SAFE_OUTPUT_LIMIT),
						/* Range of solid-state relay modules */
						new ModuleCount(RelayOutput4di4dorModule.getInstance(), SAFE_OUTPUT_LIMIT), 
						new ModuleCount(MBXDigitalInput16DIModule.getInstance(), RHS_EXPANSION_LIMIT),
						
						new ModuleCount(MBXEFMultiLinkModule.getInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), RHS_EXPANSION_LIMIT),			
						new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MotionMonitorEf1mmModule.getInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MotionMonitorModule.getInstance(), RHS_EXPANSION_LIMIT),						
						new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), RHS_EXPANSION_LIMIT),
						new ModuleCount(MotionMonitorEf2mmModule.getInstance(), RHS_EXPANSION_LIMIT),
						/* Safety Net Modules */
						new ModuleCount(SafetyNetModule.getInstance(), 1),
						new ModuleCount(SafetyNetModuleV2.getInstance110(), 1)
						);

		/*
		 * Add a fieldbus module for MBX_FIELDBUS and one for each fieldbus module type
		 */
		ModuleType2 expansionType = null;
		// The MBX_FIELDBUS entry is built here with a count of one, apart from the per-type loop
		// below.
		FieldbusModule2 temp = new FieldbusModule2(128, 128);
		expansionType = ModuleType2.MBX_FIELDBUS;
		temp.setModuleType(expansionType);
		expansions.add(new ModuleCount(temp, 1));

		
		// Each type gets its own new FieldbusModule2, so setting its type changes no shared
		// object. For example, three entries in fieldbusModuleTypes add three entries, each with a
		// count of one.
		List<FieldbusModule2> fieldbusExpansions = FieldbusModule2.fieldbusModuleTypes//
						.stream()//
						.map(type -> {
							FieldbusModule2 newInstance = new FieldbusModule2(128, 128);
							newInstance.setModuleType(type);
							return newInstance;
						})//
						.collect(Collectors.toList());
		expansions.addAll(fieldbusExpansions.stream()//
						.map(mod -> new ModuleCount(mod, 1))//
						.collect(Collectors.toList()));

		// The array keeps list order: the fixed modules first, then MBX_FIELDBUS, then the
		// per-type fieldbus modules.
		this.listOfExpansionModules = expansions.toArray(new ModuleCount[0]);
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the stored array itself, so changes made by a caller alter this shared
		// configuration.
		return listOfExpansionModules;
	}

	@Override
	public int getVersion() {
		// The value 105 matches the version-105 feature table and file format classes used below.
		return 105;
	}

	@Override
	public String getVersionString() {
		return "v2.3";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version105FeatureTable.getInstance();
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		// Passes the three byte arrays to the version-105 format unchanged.
		return new FileFormatVersion105(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion105(manager);
	}

}
