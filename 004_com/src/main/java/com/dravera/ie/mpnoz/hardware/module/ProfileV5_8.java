/*
 * Describes the version 5.8 base module profile as a lazily created singleton on top of the
 * version 5.3 profile. It introduces named constants for the values paired with each expansion
 * module and adds RelayOutputM05pModule to the list. It overrides version number 25, the
 * FeatureTableVersion25 feature table and the FileFormatVersion25 factories. The PVIS flag and the
 * expansion limit are inherited.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion25;
import com.dravera.ie.mpnoz.fileformat2.FeatureTableVersion25;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV5_8 extends ProfileV5_3 {

	private static final long serialVersionUID = -6479404293242287749L;

	private static ProfileV5_8 instance;
	/**
	 * These constants belong to this class alone, since ProfileV5_3 declares only SLOT_WEIGHT_D.
	 * ProfileV5_9 and ProfileV6_0 extend ProfileV5_3 and so declare their own copies with the same
	 * values.
	 */
	protected static final byte SLOT_WEIGHT_E = 1;
	protected static final byte SLOT_WEIGHT_F = 8;
	protected static final byte SLOT_WEIGHT_G = 6;
	protected static final byte SLOT_WEIGHT_H = 6;
	protected static final byte SLOT_WEIGHT_I = 4;
	
	/**
	 * Holds 19 entries, the 18 of version 5.7 plus RelayOutputM05pModule. Tracing the constants
	 * gives 8 for the two input modules and the auxiliary output, and 6 for the relay,
	 * semiconductor, ModuleVersion1 and analog modules. It gives 4 for every speed monitor and 1
	 * for the two fieldbus modules, the same numbers the literal lists use.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(StandardInputMi2pModule.getInstance(),SLOT_WEIGHT_F),
			new ModuleCount(RelayOutputM02pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(SemiConductorOutputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(RelayOutputM04pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(RelayOutputM05pModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(FieldbusModule2.getInstance(), SLOT_WEIGHT_E),
			new ModuleCount(VirtualFieldbusModule.getInstance(), SLOT_WEIGHT_E),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(ModuleVersion1.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(AnalogInputModule.getInstance(), SLOT_WEIGHT_G),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), SLOT_WEIGHT_I),
	};

	public static ExpandableModule getInstance() {
		if(instance == null){
			// Created on the first call only; ProfileV5_3's list initializer also runs at that
			// point through super().
			instance = new ProfileV5_8();
		}
		return instance;
	}

	protected ProfileV5_8() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}
	
	@Override
	public int getVersion() {
		return 25;
	}

	@Override
	public String getVersionString() {
		return "v5.8";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return FeatureTableVersion25.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new FileFormatVersion25(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion25(pManager);
	}
}
