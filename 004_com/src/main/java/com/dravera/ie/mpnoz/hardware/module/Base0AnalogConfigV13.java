/*
 * Describes one revision of an analog-capable base. It reports version 108 and the string v1.3,
 * and hands out the matching feature table and file-format managers. The constructor fills a list
 * with fixed module entries, appends fieldbus entries, then copies it into listOfExpansionModules,
 * which getModuleExpansionList returns as is. getV13Instance creates a single shared instance
 * lazily.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion108;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion108;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class Base0AnalogConfigV13 extends B1BaseModuleDefinition {

	private static final long serialVersionUID = -2158991309252415268L;

	private static Base0AnalogConfigV13 instance;

	/**
	 * Starts as null and is set at the end of the constructor; a subclass in the same package may
	 * reassign it after this constructor returns, as Base0AnalogConfigV14 does.
	 */
	ModuleCount[] listOfExpansionModules = null;

	protected Base0AnalogConfigV13() {
		super();
		// Lists.newArrayList gives a mutable list, which the add and addAll calls below need. Most
		// counts use Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES, which is 12; the rest are 8
		// or 1. These fourteen fixed entries come first, in this order.
		final List<ModuleCount> expansions = Lists.newArrayList(new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(RelayOutput4di4dorModule.getInstance(), 8),
						new ModuleCount(MBXDigitalInput16DIModule.getInstance(), Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
						/* Range of gateway modules */
						new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 8),
						new ModuleCount(MBXEFMultiLinkModule.getInstance(), 8),
						new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES),
						new ModuleCount(MotionMonitorModule.getInstance(), 8),
						new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 8),
						/* Standard Output Expander Modules */
						new ModuleCount(StandardEs14d0OutputModule.getInstance(), 1),
						/* Safety Net Modules */
						new ModuleCount(SafetyNetModule.getInstance(), 1),
						new ModuleCount(SafetyNetModuleV2.getInstance110(), 1),
						new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), Base0AnalogConfigV14.MAX_NUM_MBX_ANALOG_MODULES));

		/*
		 * Add a fieldbus module for MBX_FIELDBUS and one for each MBX fieldbus module type
		 */
		ModuleType2 expansionType = null;
		// One entry for the MBX_FIELDBUS type is added ahead of the per-type entries, with a count
		// of 1.
		FieldbusModule2 temp = new FieldbusModule2(128, 128);
		expansionType = ModuleType2.MBX_FIELDBUS;
		temp.setModuleType(expansionType);
		expansions.add(new ModuleCount(temp, 1));
		
		List<FieldbusModule2> fieldbusExpansions = FieldbusModule2.mbxFieldbusModuleTypes//
						.stream()//
						.map(type -> {
							// Each type gets a fresh instance, so the entries keep their module
							// types apart; setting types on one shared object would leave every
							// entry with the last type set.
							FieldbusModule2 newInstance = new FieldbusModule2(128, 128);
							newInstance.setModuleType(type);
							return newInstance;
						})//
						.collect(Collectors.toList());
		// The array length is 14 fixed entries, plus 1, plus one per type in
		// mbxFieldbusModuleTypes; with three types that is 14 + 1 + 3 = 18.
		expansions.addAll(fieldbusExpansions.stream()//
						.map(mod -> new ModuleCount(mod, 1))//
						.collect(Collectors.toList()));

		/*
		 * Then assign to the member array
		 */
		this.listOfExpansionModules = expansions.toArray(new ModuleCount[0]);
	}

	/**
	 * Creates the shared instance on the first call and returns that same object on every later
	 * call.
	 */
	public static ExpandableModule getV13Instance() {
		if (instance == null) {
			instance = new Base0AnalogConfigV13();
		}
		return instance;
	}

	@Override
	public int getVersion() {
		return 108;
	}

	@Override
	public String getVersionString() {
		return "v1.3";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetVersion108.getInstance();
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion108(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion108(manager);
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

}
