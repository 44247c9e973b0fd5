/*
 * Describes the version 6.0 base module profile as a lazily created singleton that extends the
 * version 5.3 profile. It carries its own copy of the slot weight constants and adds
 * InterfaceML2PModule to the expansion list of version 5.9. It overrides version number 35, the
 * Version35FileFormat feature table and the FileFormatVersion35 factories. It inherits the PVIS
 * flag and the LHS expansion limit of 4.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion35;
import com.dravera.ie.mpnoz.fileformat2.Version35FileFormat;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV6_0 extends ProfileV5_3 {

	private static final long serialVersionUID = -290303292899991921L;

	private static ProfileV6_0 instance;
	/**
	 * These have the same values as the constants in ProfileV5_8 and ProfileV5_9. They are
	 * declared again because this class extends ProfileV5_3 and cannot inherit those, so changing
	 * one set leaves the others as they are.
	 */
	protected static final byte SLOT_WEIGHT_E = 1;
	protected static final byte SLOT_WEIGHT_F = 8;
	protected static final byte SLOT_WEIGHT_G = 6;
	protected static final byte SLOT_WEIGHT_H = 6;
	protected static final byte SLOT_WEIGHT_I = 4;

	/**
	 * Holds 21 entries: the 20 of version 5.9 plus InterfaceML2PModule with SLOT_WEIGHT_G, which
	 * is 6.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] { 
			new ModuleCount(MI1PInputModule.getInstance(), SLOT_WEIGHT_F),
			new ModuleCount(StandardInputMi2pModule.getInstance(), SLOT_WEIGHT_F),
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
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), SLOT_WEIGHT_I),
			new ModuleCount(InterfaceML2PModule.getInstance(), SLOT_WEIGHT_G),
	};

	public static ExpandableModule getInstance() {
		if (instance == null) {
			instance = new ProfileV6_0();
		}
		return instance;
	}

	protected ProfileV6_0() {
		super();
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		// Reports 35 for "v6.0", five more than the 30 of version 5.9; the number is set here, not
		// computed from the string.
		return 35;
	}

	@Override
	public String getVersionString() {
		return "v6.0";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version35FileFormat.getInstance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// This override must stay, because the inherited method would return ProfileV5_3's hidden
		// field with 15 entries instead of this class's 21.
		return listOfExpansionModules;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		// The MD5, CRC and SMPT arrays are passed on in that order, as in the other factories
		// since version 4.5.
		return new FileFormatVersion35(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion35(pManager);
	}
}
