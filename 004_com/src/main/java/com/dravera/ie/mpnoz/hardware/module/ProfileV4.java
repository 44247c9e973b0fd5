/*
 * Describes the v4.0 base module profile as a ProfileV3 subclass. It swaps in its own version,
 * feature-version table, expansion list and FileFormatVersion4 managers, and inherits the limits
 * of four speed monitors and one diagnostic module. Callers reach it through the lazily created
 * singleton from getInstance.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion4;
import com.dravera.ie.mpnoz.fileformat2.Version4Table;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

public class ProfileV4 extends ProfileV3 {

	private static final long serialVersionUID = -3205687887742840352L;
	
	private static ProfileV4 instance;

	/**
	 * Twelve entries, each pairing a module singleton with a byte count. Compared with ProfileV3
	 * it adds the Mi2p input, virtual fieldbus, Ms2p speed monitor and dual semiconductor output
	 * modules; the field hides the parent's field of the same name.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(MI1PInputModule.getInstance(), (byte)8), 
			new ModuleCount(StandardInputMi2pModule.getInstance(),(byte) 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte)6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), (byte)6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte)8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte)6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte)1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), (byte)1),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), (byte)4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), (byte)6),
	};

	/**
	 * Provide a static reference to this class type
	 * @return static reference to this class type 
	 */
	public static ExpandableModule getInstance(){
		if(instance == null) {
			instance = new ProfileV4();
		}
		return instance;
	}

	protected ProfileV4(){
	}

	/**
	 * Get the module version as integer.
	 * @return the module version
	 */
	@Override
	public int getVersion() {
		return 4;
	}

	@Override
	public String getVersionString() {
		return "v4.0";
	}
	
	@Override
	public FeatureVersions getVersionInformationManager(){
		return Version4Table.getInstance();
	}

	/**
	 * This override is required because Java fields are not polymorphic, so the inherited getter
	 * would keep returning the ProfileV3 list.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}
	
	/**
	 * Only the MD5 array reaches FileFormatVersion4; the CRC and SMPT arrays are accepted to fit
	 * the shared signature and ignored.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5, byte[] rawHexDataCRC,
			byte[] rawHexDataSMPT) {
		return new FileFormatVersion4(pManager, rawHexDataMD5);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager (ProgramTableManager pManager){
		return new FileFormatVersion4(pManager);
	}
}
