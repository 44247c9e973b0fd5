package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.core.fileformat2.communication.CommunicationModuleFactory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

/**
 * A singleton comms module that also holds a fieldbus configuration. It migrates automatically
 * only to M_B0_BASE_TYPE.
 */
public class FieldbusCommsModule extends AbstractHardwareModule implements ModuleMarkerC,ConfigurationManagerHolder{

	private static final long serialVersionUID = 7089269132206105474L;
	private static FieldbusCommsModule instance = null;
	/**
	 * Null until set through setConfigurationManager or taken over in
	 * updateModuleWithOriginalData.
	 */
	protected FieldbusConfiguration _configurationDataManager;
	
	/**
	 * Get method for the instance of this object. Builds the object if needed.
	 * @return The instance for the object.
	 */
	public static HardwareModule2 getInstance(){
		// The first call creates the instance. Later calls return the same object.
		if(instance == null){
			instance = new FieldbusCommsModule();
		}
		return instance;
	}

	@Override
	public boolean supportsEthernet(){
		return true;
	}

	protected FieldbusCommsModule() {
		super((byte)0x02,0,0,0,0,0,0,0,0,0,0);
	}
	
	/**
	 * Gets the module type information.
	 * @return The module type information.
	 */
	@Override
	public ModuleType getModuleType(){
		// Reports the mBX type on the mBX base family and the mini type otherwise.
		if(is_mBXBaseModuleFamily()){
			return ModuleType2.MBX_COMMS_ETHERNET;
		}else{
			return ModuleType2.MINI_COMMS_ETHERNET;
		}
	}

	/** 
	 * Returns the version number for this module reference.
	 * @return The version number for this module reference.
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
		// Looked up from getVersion, so changing getVersion also changes getVersionString.
		return CommunicationModuleFactory.getModule(getVersion());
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
	 * Returns the Unique ID for this module type.
	 * @return The Unique ID for this module type.
	 */
	@Override
	public byte getUniqueType(){
		return 20;
	}
	
	/**
	 * modules that contain fieldbus functionality, will have a volatile number of inputs and outputs.
	 * depending on the protocol selected by the user.
	 * the generic equipement module, cannot pass up a fixed number, but instead has to delegate the 
	 * setting of the number to the configuration item.
	 * @param inStr fixed number of bytes in module 
	 */
	@Override
	public void setFieldbusInputAmount(int inStr){
		// The argument is ignored and the amount is always set to 0, so no fixed count can be
		// stored through this setter.
		_fieldbusInputAmount = 0;
	}
	
	/**
	 * modules that contain fieldbus functionality, will have a volatile number of inputs and outputs.
	 * depending on the protocol selected by the user.
	 * the generic equipement module, cannot pass up a fixed number, but instead has to delegate the 
	 * setting of the number to the configuration item.
	 * @param inStr fixed number of bytes in module 
	 */
	@Override
	public void setFieldbusOutputAmount(int inStr){
		// The argument is ignored here too; the output amount is always 0.
		_fieldbusOutputAmount = 0;
	}

	@Override
	public String getDefaultHardwareEquipmentId() {
		return FieldbusModule.COMMUNICATION;
	}
	
	/**
	 * Checks if the module can be migrated to the given type.
	 * @param type Type of the module
	 * @return flag to check migration status
	 */
	@Override
	public MigrationStatus canMigrateTo(BaseModuleType type){
		MigrationStatus status = MigrationStatus.UNSUPPORTED;
		// Only M_B0_BASE_TYPE migrates; every other type, null included, is UNSUPPORTED.
		if (type == BaseModuleType.M_B0_BASE_TYPE){
			status = MigrationStatus.AUTOMIGRATED;
		}
		return status;
	}
	
	/**
	 * Holds data for checking the migration of a module, updates with relevant data if needed
	 * @param type Type of the module
	 * @return  The populates the ModuleMigrationInfo
	 */
	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType type){
		ModuleMigrationInfo moduleMigrationInfo = null;
		if (type == BaseModuleType.M_B0_BASE_TYPE){
			// Other base types fall back to the superclass result.
			moduleMigrationInfo = new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,ModuleType2.MBX_COMMS_ETHERNET,"v1.0");
		}else{
			moduleMigrationInfo = super.moduleMigrationData(type);
		}
		return moduleMigrationInfo;
	}
	
	/**
	 * Migrate the module to new module
	 * @param type Type of the module
	 * @param hwMgr reference to HW manager
	 * @param tableMgr reference to ProgramTableManager
	 */
	@Override
	public HardwareModule2 migrateTo(BaseModuleType type, HardwareConfigManager hwMgr, ProgramTableManager tableMgr){
		HardwareModule2 mod = null;
		if (type == BaseModuleType.M_B0_BASE_TYPE){
			// A new object, not the singleton, so it starts with no configuration manager. Any
			// other type returns null, and hwMgr and tableMgr are not used.
			mod = new FieldbusCommsModule();
		}
		return mod;
	}
	
	/**
	 * Returns the module Position category for this type.
	 * @return The module Position category for this type.
	 */
	@Override
	public ModuleCategory getModulePositionCategory(){
		return ModuleCategory.FIELDBUS_COMMS;
	}

	@Override
	public void setConfigurationManager(FieldbusConfiguration newConfig) {
		// Stores the reference as given; null is accepted.
		_configurationDataManager = newConfig;
	}

	@Override
	public FieldbusConfiguration getConfigurationManager() {
		return _configurationDataManager;
	}

	@Override
	public void updateModuleWithOriginalData(HardwareModule2 originalMod) {
		super.updateModuleWithOriginalData(originalMod);
		// originalMod must implement ConfigurationManagerHolder or the cast throws
		// ClassCastException. The configuration is assigned without a copy, so both modules then
		// hold the same object.
		this.setConfigurationManager(((ConfigurationManagerHolder) originalMod).getConfigurationManager());
	}
}
