package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatVersion46;
import com.dravera.ie.mpnoz.fileformat2.Version46Manager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * 
 * Profile of the M2p Ethernet base module v1.0
 */
public class M2pEthBaseV10Module extends ProfileV5_3 {

	/**
	 * Fixed stream identifier for Java serialization; changing it makes previously serialized
	 * instances of this class fail to load.
	 */
	private static final long serialVersionUID = 7559032709744757881L;
	/**
	 * Holds the profile made by the first getInstance call and stays null until then.
	 */
	private static M2pEthBaseV10Module instance = null;

	/**
	 * Has 22 entries and ends with the ML2P interface. The Ms3p HTL, Ms2p TTL and Ms3p TTL speed
	 * monitors that the v6.x profiles list are not offered with this profile. These profiles are
	 * fetched when this object is constructed.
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
			new ModuleCount(InterfaceML2PModule.getInstance(), 6)};

	/**
	 * Returns the only available instance of the module profile
	 * 
	 * @return <code>ExpandableModule</code>, the module profile
	 */
	public static ExpandableModule getInstance() {
		// The profile is built on the first call, and every later call returns that same object.
		if (instance == null) {
			instance = new M2pEthBaseV10Module();
		}
		return instance;
	}

	/**
	 * Protected constructor, the instance is obtained via {@link #getInstance()}
	 */
	protected M2pEthBaseV10Module() {
	}

	/**
	 * Returns the module type of the profile
	 * 
	 * @return <code>ModuleType</code>, the module type
	 */
	@Override
	public BaseModuleType getModuleType() {
		// Shared by every M2p Ethernet base profile version; only getVersion tells them apart.
		return BaseModuleType.M2P_ETH_BASE_TYPE;
	}

	/**
	 * Returns the version number of the profile
	 * 
	 * @return <code>int</code>, the version number
	 */
	@Override
	public int getVersion() {
		// Version 46 belongs with FileFormatVersion46 and Version46Manager below, so keep all
		// three in step.
		return 46;
	}

	/**
	 * Returns the version string of the profile
	 * 
	 * @return the version string
	 */
	@Override
	public String getVersionString() {
		// Display text only; the number from getVersion is what selects the file format.
		return "v1.0";
	}

	/**
	 * Returns the shared version 46 manager, matching getVersion.
	 */
	@Override
	public FeatureVersions getVersionInformationManager() {
		return Version46Manager.getVersion46Instance();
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
		// use version 46.
		return new FileFormatVersion46(myPM, vmap, matList, appName);
	}

	/**
	 * Creates a suitable file format object for the version
	 * 
	 * @param myPM    the manager object
	 * @return the file format object
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager myPM) {
		return new FileFormatVersion46(myPM);
	}
}
