/*
 * Describes standard base revision v2.2: version 103, with the 103 feature table and file-format
 * managers. It inherits every expansion limit and limit getter from Base0ConfigV20 and replaces
 * only the version-specific parts and its expansion list.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion103;
import com.dravera.ie.mpnoz.fileformat2.FeatureSetVersion103;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class Base0ConfigV22 extends Base0ConfigV20 {

	private static final long serialVersionUID = -1634464320051259323L;

	private static Base0ConfigV22 instance;

	/**
	 * Hides the parent's field of the same name and holds identical entries. Both arrays are built
	 * when an instance is made, since the parent's initializer runs during super().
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
	 * One lazily created instance, kept apart from Base0ConfigV20's own static instance.
	 */
	public static ExpandableModule getV22Instance() {
		if (instance == null) {
			instance = new Base0ConfigV22();
		}
		return instance;
	}

	protected Base0ConfigV22() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		// Version 103 pairs with FeatureSetVersion103 and FileFormatVersion103 below.
		return 103;
	}

	@Override
	public String getVersionString() {
		return "v2.2";
	}

	/**
	 * Needed because the field is hidden; the inherited getter would read Base0ConfigV20's array,
	 * not this one.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureSetVersion103.getInstance();
	}

	/**
	 * Both overloads build a FileFormatVersion103. The four-argument one passes the manager and
	 * the three byte arrays through in the same order.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager, byte[] formatBytes, byte[] tempFormatBytes, byte[] tempFormatBytes2) {
		return new FileFormatVersion103(manager, formatBytes, tempFormatBytes, tempFormatBytes2);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager manager) {
		return new FileFormatVersion103(manager);
	}

}
