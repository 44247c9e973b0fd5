/*
 * Describes standard base revision v2.6: version 115, the FeatureSetVersion115 feature table and
 * the version-115 file-format managers, and it reports the M_B0_BASE_TYPE base type. Its
 * constructor builds the expansion list from twenty-eight fixed module entries, one MBX_FIELDBUS
 * entry and one entry per type in FieldbusModule2.fieldbusModuleTypes. It stores the list in the
 * inherited listOfExpansionModules, which getModuleExpansionList returns. getV26Instance creates
 * one shared instance lazily.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion115;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion115;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class Base0ConfigV26 extends MbxBaseV25Definition {

	private static final long serialVersionUID = 8237842361812427683L;

	private static Base0ConfigV26 instance;

	/**
	 * Created on the first call; later calls return the same object.
	 */
	public static ExpandableModule getV26Instance() {
		if (instance == null) {
			instance = new Base0ConfigV26();
		}
		return instance;
	}

	protected Base0ConfigV26() {
		super();
		// Every count here is a literal: 6, or 1 for the comms and safety net entries. No named
		// limit constant feeds them, so changing a limit means editing these numbers. Compared
		// with Base0ConfigV23, this list adds RelayOutput4di4dordModule, ThirdDeviceProgramModule,
		// MotionMonitorModuleAlt, MBXDualPoleOutput8DI2DotModule, AnalogInputEF4AIModule,
		// MBXModuleVersionSingleton and MotionMonitorEf1mm2doModule.
		final List<ModuleCount> expansions = Lists.newArrayList(
						/* Comms */
						new ModuleCount(FieldbusCommsModule.getInstance(), 1), 
						new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1), 
						new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1), 
						new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1), 
						new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
						new ModuleCount(SerialCommsModule.getInstance(), 1),
						/* Semiconductor Outputs */
						new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), 6),
						/* Range of solid-state relay modules */
						new ModuleCount(RelayOutput4di4dorModule.getInstance(), 6),
						new ModuleCount(RelayOutput4di4dordModule.getInstance(), 6),
						new ModuleCount(MBXDigitalInput16DIModule.getInstance(), 6),
						
						new ModuleCount(MBXEFMultiLinkModule.getInstance(), 6),
						new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 6),


						new ModuleCount(ThirdDeviceProgramModule.getVariantThreeInstance(), 6),
						new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), 6),
						new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), 6),
						new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), 6),
						new ModuleCount(MotionMonitorEf1mmModule.getInstance(), 6),
						new ModuleCount(MotionMonitorModuleAlt.getInstance(), 6),
						new ModuleCount(MotionMonitorModule.getInstance(), 6),						
						new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 6),
						new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), 6),
						new ModuleCount(MotionMonitorEf2mmModule.getInstance(), 6),

						/* Safety Net Modules */
						new ModuleCount(SafetyNetModule.getInstance(), 1),
						new ModuleCount(SafetyNetModuleV2.getInstance110(), 1),
						new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), 6),
						new ModuleCount(AnalogInputEF4AIModule.getInstance(), 6),
						new ModuleCount(MBXModuleVersionSingleton.getVersionedInstance(), 6),
						new ModuleCount(MotionMonitorEf1mm2doModule.getInstance(), 6)
						);

		/*
		 * Add a fieldbus module for MBX_FIELDBUS and one for each fieldbus
		 * module type
		 */
		ModuleType2 expansionType = null;
		// Fieldbus entries follow the fixed ones: MBX_FIELDBUS first, then the per-type entries,
		// each with a count of 1.
		FieldbusModule2 temp = new FieldbusModule2(128, 128);
		expansionType = ModuleType2.MBX_FIELDBUS;
		temp.setModuleType(expansionType);
		expansions.add(new ModuleCount(temp, 1));

		List<FieldbusModule2> fieldbusExpansions = FieldbusModule2.fieldbusModuleTypes//
						.stream()//
						.map(type -> {
							// Each type gets a new FieldbusModule2, so each entry keeps its own
							// type.
							FieldbusModule2 newInstance = new FieldbusModule2(128, 128);
							newInstance.setModuleType(type);
							return newInstance;
						})//
						.collect(Collectors.toList());
		// The final length is 28 + 1 + the number of fieldbus types; with four types, that gives
		// 33.
		expansions.addAll(fieldbusExpansions.stream()//
						.map(mod -> new ModuleCount(mod, 1))//
						.collect(Collectors.toList()));
		
		/*
		 * Then assign to the member array
		 */
		listOfExpansionModules = expansions.toArray(new ModuleCount[0]);
	}

	@Override
	public int getVersion() {
		return 115;
	}

	@Override
	public String getVersionString() {
		return "v2.6";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetVersion115.getInstance();
	}

	/**
	 * Returns the constructor-built array itself, not a copy. Any change a caller makes to its
	 * elements is seen by every later caller of this shared instance.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion115(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion115(manager);
	}

}
