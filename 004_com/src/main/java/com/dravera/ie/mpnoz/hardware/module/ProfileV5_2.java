/*
 * Describes the version 5.2 base module profile as a lazily created singleton built on
 * BaseHardwareV11 instead of on the earlier profiles. It reports the M1P base type, version number
 * 13 and a PVIS base module flag, and returns the version 13 feature table. It creates
 * FileFormatVersion13 managers either from a ProgramTableManager alone or together with the MD5,
 * CRC and SMPT arrays.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion13;
import com.dravera.ie.mpnoz.fileformat2.Version13Format;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Base module profile of version 5.2.
 * 
 */
public class ProfileV5_2 extends BaseHardwareV11 {

	private static final long serialVersionUID = -3436495571882375020L;

	private static ProfileV5_2 instance;

	/**
	 * Lists 14 entries: the 12 of version 5.0 plus SpeedMonitorMs1pV4Module and
	 * SpeedMonitorMs2pExtendedModule. It uses literal bytes instead of named constants because
	 * this class does not descend from ProfileV4_5, where those constants live.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] {
			new ModuleCount(MI1PInputModule.getInstance(), (byte) 8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte) 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), (byte) 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte) 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte) 6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte) 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte) 1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), (byte) 4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), (byte) 4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), (byte) 6),
	};

	/**
	 * Provide a static reference to this class type
	 * 
	 * @return static reference to this class type
	 */
	public static ExpandableModule getInstance() {
		if (instance == null) {
			// Built on the first call only; every later call returns the same object. The list
			// above, and the module singletons it holds, are obtained at that moment.
			instance = new ProfileV5_2();
		}
		return instance;
	}

	protected ProfileV5_2() {
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}

	@Override
	public int getVersion() {
		return 13;
	}

	@Override
	public String getVersionString() {
		return "v5.2";
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version13Format.getVersion13Instance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the field itself, not a copy, so a caller that changes an element changes the
		// list that every later caller sees.
		return listOfExpansionModules;
	}
	
	@Override
	public boolean isPVISBaseModule()
	{
		return true;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5,
			byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new FileFormatVersion13(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion13(pManager);
	}
}
