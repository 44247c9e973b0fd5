/*
 * Describes the version 6.1 base module profile as a lazily created singleton extending the
 * version 5.3 profile. It lists 22 expansion modules with literal byte values instead of named
 * constants. It overrides version number 40, the FileVersion40Converter feature table and the
 * FileFormatVersion40 factories. The M1P type is set again here, while the PVIS flag and the LHS
 * expansion limit of 4 are inherited.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion40;
import com.dravera.ie.mpnoz.fileformat2.FileVersion40Converter;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV6_1 extends ProfileV5_3 {

	private static final long serialVersionUID = -290303292899991921L;
	
	private static ProfileV6_1 instance;

	ModuleCount[] listOfExpansionModules = new ModuleCount[] { 
			new ModuleCount(MI1PInputModule.getInstance(), (byte) 8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte) 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), (byte) 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte) 6),
			new ModuleCount(RelayOutputM05pModule.getInstance(), (byte) 6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte) 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte) 1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), (byte) 4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), (byte) 6),
			new ModuleCount(ModuleVersion1.getInstance(), (byte) 6),
			new ModuleCount(ModuleVersion2.getInstance(), (byte) 6),
			new ModuleCount(AnalogInputModule.getInstance(), (byte) 6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), (byte) 4),
			new ModuleCount(InterfaceML2PModule.getInstance(), (byte) 6),
	};

	public static ExpandableModule getInstance() {
		if (instance == null) {
			// Created on the first call and reused afterwards; the field initializers of this
			// class and of ProfileV5_3 run at that point.
			instance = new ProfileV6_1();
		}
		return instance;
	}

	protected ProfileV6_1() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 40;
	}

	@Override
	public String getVersionString() {
		return "v6.1";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FileVersion40Converter.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns this class's own array, not a copy, so changes a caller makes to its elements
		// are seen by every later caller of this singleton.
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		// The three raw arrays are handed on unchanged, and the single-argument overload below
		// builds the same manager type without them.
		return new FileFormatVersion40(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion40(pManager);
	}
}
