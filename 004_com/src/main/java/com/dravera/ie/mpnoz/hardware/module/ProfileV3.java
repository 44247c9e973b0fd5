package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV1_0_8;
import com.dravera.ie.mpnoz.fileformat2.ProjectVersion;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

/**
 * Base module profile of version 3.0.
 * 
 */
public class ProfileV3 extends BaseModule {

	private static final long serialVersionUID = 7814518606683779092L;
	
	/** Maximum number of speed monitors allowed on base module.  */
	protected static final int SPEED_MONITOR_LIMIT = 4;
	/** Maximum number of diagnostic modules allowed on this profile */
	protected static final byte DIAGNOSTIC_LIMIT = 1;

	/**
	 * Created on the first getInstance call and reused after that. Each subclass keeps its own
	 * private instance field, so ProfileV3.getInstance always returns a ProfileV3, never a
	 * subclass object.
	 */
	private static ProfileV3 instance;
	
	/** List of expansion modules that can be added to this profile */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(MI1PInputModule.getInstance(), (byte)8), 
			new ModuleCount(RelayOutputM02pModule.getInstance(), (byte)6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), (byte)6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), (byte)8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), (byte)6),
			new ModuleCount(FieldbusModule2.getInstance(), (byte)1),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), (byte)4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), (byte)4),
	};

	/**
	 * Provide a static reference to this class type
	 * @return static reference to this class type 
	 */
	public static ExpandableModule getInstance(){
		if(instance == null) {
			instance = new ProfileV3();
		}
		return instance;
	}

	/**
	 * Protected so later profiles can extend this class. Other callers obtain the shared object
	 * through getInstance.
	 */
	protected ProfileV3(){
	}

	/**
	 * Get the module version as integer.
	 * @return the module version
	 */
	@Override
	public int getVersion() {
		return 3;
	}

	@Override
	public String getVersionString() {
		return "v3.0";
	}
	
	@Override
	public FeatureVersions getVersionInformationManager(){
		return ProjectVersion.getInstance();
	}

	@Override
	public int getMaxNumOfSpeedMonitorsAllowed() {
		// The speed monitor entries in the expansion list carry the same figure, 4.
		return SPEED_MONITOR_LIMIT;
	}

	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the array field itself, so a caller that writes into it changes the list for
		// every later call on the shared instance.
		return listOfExpansionModules;
	}

	@Override
	public int getMaxNumDiagnosticModules() {
		return DIAGNOSTIC_LIMIT;
	}

	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager pManager, byte[] rawHexDataMD5, byte[] rawHexDataCRC,
			byte[] rawHexDataSMPT) {
		// Only the program table and the MD5 data go to the V1_0_8 format; the CRC and SMPT arrays
		// are not passed on by this profile.
		return new FileFormatV1_0_8(pManager, rawHexDataMD5);
	}
	
	@Override
	public FileFormatInfo createFileFormatManager (ProgramTableManager pManager){
		return new FileFormatV1_0_8(pManager);
	}
}
