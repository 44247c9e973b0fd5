package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.bipolar.BiPolarModuleFactory;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;

/**
 * Provides the semi-conductor dual output module support.
 */
public class SemiConductorDualOutputModule extends AbstractHardwareModule implements ModuleMarkerE, ExtendedModuleMarker, BipolarOutputModule, RightHandSideModule, OutputExpansionModule {

	private static final long serialVersionUID = 8295903114704652495L;
	/**
	 * One shared object. It sits on the right-hand side of the base and cannot be migrated to any
	 * base type.
	 */
	private static SemiConductorDualOutputModule instance = null;

	public static HardwareModule2 getInstance(){
		// The first call creates the instance. Later calls return the same object.
		if(instance == null){
			instance = new SemiConductorDualOutputModule();
		}
		return instance;
	}

	/**
	 * Protected constructor for singleton.
	 */
	protected SemiConductorDualOutputModule() {
		super((byte)0x30,0,0,0,0,0,2,0,0,0,0);
	}

	/**
	 * Gets the module type information.
	 * @return The module type information.
	 */
	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MXP_SEMI_CONDUCTOR_DUAL_POAL_OUTPUT_M03P;
	}

	/** 
	 * Gets the version information.
	 * @return The version information.
	 */
	@Override
	public int getVersion() {
		return 1;
	}

	/** 
	 * Gets access to the functions specific to version information.
	 * @return The version specific functions.
	 */
	@Override
	public FeatureVersions getVersionInformationManager() {
		// Looked up from getVersion, so changing getVersion changes both this manager and the
		// version string below.
		return BiPolarModuleFactory.getModule(getVersion());
	}

	/**
	 * Gets the module version information as a string.
	 * @return The module version information as a string.
	 */
	@Override
	public String getVersionString() {
		return getVersionInformationManager().getVersionString();
	}

	/**
	 * Gets a unique number reference to this module.
	 * @return A unique number reference to this module.
	 */
	@Override
	public byte getUniqueType() {
		
		// Fixed at 3, whatever the version.
		return 3;
	}

	/**
	 * Flag to check if output for given input is on input side.
	 * @return True if output for given input is on input side of module.
	 */
	@Override
	protected boolean isOutputOnInputSide(String inStr) {
		// inStr is not examined; every output counts as being on the input side.
		return true;
	}

	/**
	 * Checks if the module can be migrated to the given type.
	 * @param type Type of the module
	 * @return flag to check migration status
	 */
	@Override
	public MigrationStatus canMigrateTo(BaseModuleType type){
		// UNSUPPORTED for every base type, null included.
		MigrationStatus status = MigrationStatus.UNSUPPORTED;
		return status;
	}
	
	@Override
	public ModuleCategory getModulePositionCategory() {
		return ModuleCategory.RIGHT_HAND_SIDE;
	}

}
