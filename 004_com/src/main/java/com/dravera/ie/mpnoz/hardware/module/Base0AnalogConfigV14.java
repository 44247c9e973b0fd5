/*
 * Describes the next analog-capable base revision: version 110, string v1.4, with the 110 feature
 * table and file-format managers. It inherits everything from Base0AnalogConfigV13 and rebuilds
 * the expansion list in its own constructor, adding an analog input entry to the same fixed and
 * fieldbus entries. Because super() runs the V13 constructor first, the inherited
 * listOfExpansionModules briefly holds the V13 list until this constructor replaces it.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion110;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion110;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class Base0AnalogConfigV14 extends Base0AnalogConfigV13 {

	private static final long serialVersionUID = -6116280004232435479L;
	
	private static Base0AnalogConfigV14 instance;

	/**
	 * Expansion limit used for several MBX module types on the analog capable
	 * base.
	 */
	public static final int MAX_NUM_MBX_ANALOG_MODULES = 12;
	
	/**
	 * Keeps its own static instance, separate from the one in Base0AnalogConfigV13, so
	 * getV13Instance and getV14Instance return different objects.
	 */
	public static ExpandableModule getV14Instance() {
		if (instance == null) {
			instance = new Base0AnalogConfigV14();
		}
		return instance;
	}

	protected Base0AnalogConfigV14() {
		super();
		// Holds the same fourteen entries and counts as the V13 list, plus AnalogInputEF4AIModule
		// with a count of 12, giving fifteen fixed entries.
		final List<ModuleCount> expansions = Lists.newArrayList(new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(RelayOutput4di4dorModule.getInstance(), 8),
						new ModuleCount(MBXDigitalInput16DIModule.getInstance(), MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
						/* Range of gateway modules */
						new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 8),
						new ModuleCount(MBXEFMultiLinkModule.getInstance(), 8),
						new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(MotionMonitorModule.getInstance(), 8),
						new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 8),						
						/* Standard Output Expander Modules */
						new ModuleCount(StandardEs14d0OutputModule.getInstance(), 1),
						/* Safety Net Modules */
						new ModuleCount(SafetyNetModule.getInstance(), 1),
						new ModuleCount(SafetyNetModuleV2.getInstance110(), 1),
						new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(AnalogInputEF4AIModule.getInstance(), MAX_NUM_MBX_ANALOG_MODULES)
						
						);

		/*
		 * Add a fieldbus module for MBX_FIELDBUS and one for each MBX fieldbus
		 * module type
		 */
		ModuleType2 expansionType = null;
		// Builds the MBX_FIELDBUS entry and the per-type entries from mbxFieldbusModuleTypes
		// exactly as the parent does, each with a count of 1 and a fresh FieldbusModule2 per type.
		FieldbusModule2 temp = new FieldbusModule2(128, 128);
		expansionType = ModuleType2.MBX_FIELDBUS;
		temp.setModuleType(expansionType);
		expansions.add(new ModuleCount(temp, 1));
		
		List<FieldbusModule2> fieldbusExpansions = FieldbusModule2.mbxFieldbusModuleTypes//
						.stream()//
						.map(type -> {
							FieldbusModule2 newInstance = new FieldbusModule2(128, 128);
							newInstance.setModuleType(type);
							return newInstance;
						})//
						.collect(Collectors.toList());
		// The final length is 15 + 1 + the number of MBX fieldbus types; with three types, that
		// gives 19.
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
		return 110;
	}

	@Override
	public String getVersionString() {
		return "v1.4";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetVersion110.getInstance();
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion110(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion110(manager);
	}
	
	/**
	 * Returns the inherited field, which this constructor has overwritten with this class's list.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

}
