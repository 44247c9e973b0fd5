/*
 * Describes base-unit revision "v2.4" (version 107), with Version107Manager as the feature-version
 * source and FileFormatVersion107 as the file format. Its expansion list is assembled once per
 * instance in an initializer block. The block adds fixed module singletons with their numbers,
 * then one newly built fieldbus module for the MBX fieldbus type, then one for each entry of
 * FieldbusModule2.fieldbusModuleTypes. The count-limit getters are not defined in this class.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion107;
import com.dravera.ie.mpnoz.fileformat2.Version107Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import java.util.List;
import java.util.stream.Collectors;

public class MbxBaseV24Definition extends BaseModule
{
	private static final long serialVersionUID = -1634464320051259323L;
	private static MbxBaseV24Definition instance = null;
	private static final int MAX_MBX_MOTION_MODULES = 6;
	
	protected MbxBaseV24Definition()
	{
		super();
	}
	
	public static ExpandableModule getInstance()
	{
		if(instance == null) {
			instance = new MbxBaseV24Definition();
		}
		return instance;
	}

	@Override
	public BaseModuleType getModuleType()
	{
		return BaseModuleType.M_B0_BASE_TYPE;
	}

	@Override
	public int getVersion()
	{
		return 107;
	}
	
	@Override
	public String getVersionString()
	{
		return "v2.4";
	}

	@Override
	public FeatureVersions getVersionInformationManager()
	{
		return Version107Manager.getInstance();
	}


	/**
	 * The null initializer runs before the block below because field initializers and instance
	 * initializer blocks run in source order. If the block were moved above this declaration, the
	 * null would overwrite the array the block builds.
	 */
	ModuleCount[] listOfExpansionModules = null;
	{
		// Guava's newArrayList returns a mutable ArrayList, which the later add and addAll calls
		// need. The counts are literal 6s because this class defines no right-side constant.
		// Twenty-two fixed entries go in here.
		List<ModuleCount> expansionModules = Lists.newArrayList(
				// LHS modules
				new ModuleCount(FieldbusCommsModule.getInstance(), 1),
				new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
				new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
				new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
				new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
				new ModuleCount(SerialCommsModule.getInstance(), 1),

				// RHS modules
				new ModuleCount(SemiConductorOutput8di4doModule.getInstance(), 6),
				new ModuleCount(RelayOutput4di4dorModule.getInstance(), 6),
				new ModuleCount(MBXDigitalInput16DIModule.getInstance(), 6),
				new ModuleCount(MBXEFMultiLinkModule.getInstance(), 6),
				new ModuleCount(MBXEFPDPInterfaceModule.getInstance(), 6),

				// device program modules
				new ModuleCount(SecondDeviceProgramModule.getVariantTwoInstance(), 6),
				new ModuleCount(MotionMonitorEf1mmDeviceProgramModule.getDeviceProgramInstance(), 6),
				new ModuleCount(MotionMonitorEf1mmUserProgramModule.getSmartInstance(), 6),

				// motion monitor modules
				new ModuleCount(MotionMonitorEf1mmModule.getInstance(), 6),
				new ModuleCount(MotionMonitorModule.getInstance(), 6),
				new ModuleCount(MotionMonitorEf2mmDeviceProgramModule.getDeviceProgramInstance(), 6),
				new ModuleCount(MotionMonitorEf2mmUserProgramModule.getUserProgramInstance(), 6),
				new ModuleCount(MotionMonitorEf2mmModule.getInstance(), 6),

				new ModuleCount(MBXDualPoleOutput8DI2DotModule.getInstance(), 6),

				// safety net modules
				new ModuleCount(SafetyNetModule.getInstance(), 1),
				new ModuleCount(SafetyNetModuleV2.getInstance110(), 1)
		);

		// MBX fieldbus module
		FieldbusModule2 mbxFieldbusModule = new FieldbusModule2(128, 128);
		// Each fieldbus entry is a new object rather than a shared one because setModuleType
		// changes the object it is called on. Sharing one object would leave every entry with the
		// last type set.
		mbxFieldbusModule.setModuleType(ModuleType2.MBX_FIELDBUS);
		expansionModules.add(new ModuleCount(mbxFieldbusModule, 1));

		// one fieldbus module for each listed fieldbus module type
		expansionModules.addAll(FieldbusModule2.fieldbusModuleTypes.stream()
				.map(moduleType ->
				{
					FieldbusModule2 fieldbusModule2 = new FieldbusModule2(128, 128);
					fieldbusModule2.setModuleType(moduleType);
					return new ModuleCount(fieldbusModule2, 1);
				})
				.collect(Collectors.toList()));

		// toArray with an empty array returns an array sized to the list: 23 entries plus one per
		// listed fieldbus type. If that type list is empty, the result still holds the 23 entries.
		listOfExpansionModules = expansionModules.toArray(new ModuleCount[0]);
		}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pTableManager, byte[] fileFormatBytes,
			byte[] diagnosticFormatBytes, byte[] unusedBytes)
	{
		// The three arrays are handed to the constructor unchanged and in the same order. The
		// other overload needs only the table manager.
		return new FileFormatVersion107(pTableManager, fileFormatBytes, diagnosticFormatBytes, unusedBytes);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pTableManager)
	{
		return new FileFormatVersion107(pTableManager);
	}
	
	@Override
	public ModuleCount[] getModuleExpansionList()
	{
		return listOfExpansionModules;
	}

}
