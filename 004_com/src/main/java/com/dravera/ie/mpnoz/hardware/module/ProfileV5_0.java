/*
 * Describes the version 5.0 base module profile, a lazily created singleton that extends the
 * version 4.5 profile. It reuses the inherited slot weight constants and reports version number
 * 10. It marks itself as a PVIS base module and builds FileFormatVersion10 managers, passing all
 * three raw data arrays when they are given.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion10;
import com.dravera.ie.mpnoz.fileformat2.Version10Format;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Base module profile of version 5.0.
 * 
 *
 */
public class ProfileV5_0 extends ProfileV4_5 {
	private static final long serialVersionUID = 6547156962682287540L;
	
	private static ProfileV5_0 instance;
	
	/**
	 * Holds the same 12 entries with the same values as the version 4.5 list, but as a separate
	 * field that hides the parent's. getModuleExpansionList is overridden so that the array
	 * returned is this one.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
		new ModuleCount(MI1PInputModule.getInstance(), SLOT_WEIGHT_A), 
		new ModuleCount(StandardInputMi2pModule.getInstance(),SLOT_WEIGHT_A),
		new ModuleCount(RelayOutputM02pModule.getInstance(), SLOT_WEIGHT_B),
		new ModuleCount(SemiConductorOutputModule.getInstance(), SLOT_WEIGHT_B),
		new ModuleCount(AuxiliaryOutputModule.getInstance(), SLOT_WEIGHT_A),
		new ModuleCount(RelayOutputM04pModule.getInstance(), SLOT_WEIGHT_B),
		new ModuleCount(FieldbusModule2.getInstance(), (byte)1),
		new ModuleCount(VirtualFieldbusModule.getInstance(), (byte)1),
		new ModuleCount(SpeedMonitorMs1pModule.getInstance(), SLOT_WEIGHT_C),
		new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), SLOT_WEIGHT_C),
		new ModuleCount(SpeedMonitorMs2pModule.getInstance(), SLOT_WEIGHT_C),
		new ModuleCount(SemiConductorDualOutputModule.getInstance(), SLOT_WEIGHT_B),
	};

	/**
	 * Provide a static reference to this class type
	 * @return static reference to this class type 
	 */
	public static ExpandableModule getInstance(){
		if(instance == null){
			instance = new ProfileV5_0();
		}
		return instance;
	}
	
	/**
	 * Running this constructor also runs the ProfileV4_5 field initializers, so the parent's own
	 * expansion list is built as well, though only this class's list is returned.
	 */
	protected ProfileV5_0() {
	}

	@Override
	public BaseModuleType getModuleType() {
		return BaseModuleType.M1P_BASE_TYPE;
	}
	
	@Override
	public int getVersion() {
		return 10;
	}

	@Override
	public String getVersionString() {
		return "v5.0";
	}
	
	@Override
	public FeatureVersions getVersionInformationManager(){
		return Version10Format.getVersion10Instance();
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		return listOfExpansionModules;
	}

	@Override
	public boolean isPVISBaseModule() {
		// Returns true, unlike the version 4.5 profile, which does not override this method.
		return true;
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager,
			byte[] rawHexDataMD5, byte[] rawHexDataCRC, byte[] rawHexDataSMPT) {
		return new FileFormatVersion10(pManager, rawHexDataMD5, rawHexDataCRC, rawHexDataSMPT);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager) {
		return new FileFormatVersion10(pManager);
	}
}
