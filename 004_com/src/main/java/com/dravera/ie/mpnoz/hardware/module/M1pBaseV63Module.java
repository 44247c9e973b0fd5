package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion61;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * 
 * Profile of the M1p base module v6.3
 */
public class M1pBaseV63Module extends ProfileV5_3 {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * instances of this class fail to load.
	 */
	private static final long serialVersionUID = -4932155526655100410L;
	/**
	 * Holds the profile made by the first getInstance call and stays null until then.
	 */
	private static M1pBaseV63Module instance = null;

	/**
	 * Each entry pairs an expansion profile with its count, for example 8 for the auxiliary
	 * outputs, 4 for each speed monitor and 1 for each fieldbus profile. These profiles are
	 * fetched when this object is constructed, so their getInstance methods run during the first
	 * call to getInstance here.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[] { 
			new ModuleCount(MI1PInputModule.getInstance(), 8),
			new ModuleCount(StandardInputMi2pModule.getInstance(), 8),
			new ModuleCount(RelayOutputM02pModule.getInstance(), 6),
			new ModuleCount(SemiConductorOutputModule.getInstance(), 6),
			new ModuleCount(AuxiliaryOutputModule.getInstance(), 8),
			new ModuleCount(RelayOutputM04pModule.getInstance(), 6),
			new ModuleCount(RelayOutputM05pModule.getInstance(), 6),
			new ModuleCount(FieldbusModule2.getInstance(), 1),
			new ModuleCount(VirtualFieldbusModule.getInstance(), 1),
			new ModuleCount(SpeedMonitorMs1pV4Module.getV4Instance(), 4),
			new ModuleCount(SpeedMonitorMs1pHysteresisModule.getHysteresisInstance(), 4),
			new ModuleCount(SpeedMonitorMs1pModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pExtendedModule.getExtendedInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pModule.getInstance(), 4),
			new ModuleCount(SemiConductorDualOutputModule.getInstance(), 6),
			new ModuleCount(ModuleVersion1.getInstance(), 6),
			new ModuleCount(ModuleVersion2.getInstance(), 6),
			new ModuleCount(AnalogInputModule.getInstance(), 6),
			new ModuleCount(SpeedMonitorMs3pModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs4pModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pHtlModule.getInstance(), 4),
			new ModuleCount(InterfaceML2PModule.getInstance(), 6),
			new ModuleCount(SpeedMonitorMs3pHtlModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs2pTtlModule.getInstance(), 4),
			new ModuleCount(SpeedMonitorMs3pTtlModule.getInstance(), 4) };

	/**
	 * Returns the only available instance of the module profile
	 * 
	 * @return <code>ExpandableModule</code>, the module profile
	 */
	public static ExpandableModule getInstance() {
		// The profile is built on the first call, and every later call returns that same object.
		if (instance == null) {
			instance = new M1pBaseV63Module();
		}
		return instance;
	}

	/**
	 * Protected constructor, the instance is obtained via {@link #getInstance()}
	 */
	protected M1pBaseV63Module() {
	}

	/**
	 * Returns the module type of the profile
	 * 
	 * @return <code>ModuleType</code>, the module type
	 */
	@Override
	public BaseModuleType getModuleType() {
		// Shared by every M1p base profile version; only getVersion tells them apart.
		return BaseModuleType.M1P_BASE_TYPE;
	}

	/**
	 * Returns the version number of the profile
	 * 
	 * @return <code>int</code>, the version number
	 */
	@Override
	public int getVersion() {
		// Version 61 belongs with FileFormatVersion61 and Version61Manager below, so keep all
		// three in step.
		return 61;
	}

	/**
	 * Returns the version string of the profile
	 * 
	 * @return the version string
	 */
	@Override
	public String getVersionString() {
		// Display text only. The M2p Ethernet v6.3 profile shows the same text with number 67.
		return "v6.3";
	}

	/**
	 * Returns the shared version 61 manager, matching getVersion.
	 */
	@Override
	public FeatureVersions getVersionInformationManager() {
		return com.dravera.ie.mpnoz.fileformat2.FileFormatVersion61.getInstance();
	}

	/**
	 * Returns a list of compatible catalogued expandable modules with the device
	 * 
	 * @return <code>ModuleCount[]</code>, an array of module counter pairs
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the field itself, not a copy, so a changed element is seen by every caller of
		// this profile.
		return listOfExpansionModules;
	}

	/**
	 * Creates a suitable file format object for the version using the given
	 * parameters of the configuration
	 * 
	 * @param myPM    the manager object
	 * @param vmap    the module configuration
	 * @param matList the list of material bytes
	 * @param appName the applicable application name bytes
	 * @return the file format object
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager myPM, byte[] vmap, byte[] matList, byte[] appName) {
		// Both overloads must build the same format class so that configured and new projects both
		// use version 61.
		return new FileFormatVersion61(myPM, vmap, matList, appName);
	}

	/**
	 * Creates a suitable file format object for the version
	 * 
	 * @param myPM    the manager object
	 * @return the file format object
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager myPM) {
		return new FileFormatVersion61(myPM);
	}
}
