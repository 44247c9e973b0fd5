/*
 * Describes a motion monitor hardware module whose version data comes from one shared
 * FeatureVersions object. It handles changing the module version and migrating the module to other
 * base module types. getInstance hands out one lazily created instance. updateHWModuleVersion
 * builds a replacement through HardwareModuleFactory, carries the device program table across the
 * version change, and only then installs the replacement in the hardware manager.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.ef12mm.MbxModuleV2_2;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.DeviceProgramException;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;

import java.util.List;

public class MotionMonitorModule extends MotionMonitorEf2mmDeviceProgramModule {
	private static final long serialVersionUID = -5629826384169387968L;

	private static MotionMonitorModule instance;

	private static final FeatureVersions versionInformation = MbxModuleV2_2.getInstance();
	
	public static HardwareModule2 getInstance() {
		
		if( instance == null)
		{
			instance = new MotionMonitorModule();
		}
		
		return instance;
	}
	
	protected MotionMonitorModule() {
	}

	
	@Override
	public int getVersion() {
		// Narrowed to a byte before widening back to int, so a version above 127 comes back
		// negative: 200 gives -56.
		return (byte)versionInformation.getVersion();
	}

	@Override
	public String getVersionString() {
		return versionInformation.getVersionString();
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return versionInformation;
	}

	@Override
	public void createDefaultHWConfigData() {

		super.createDefaultHWConfigData();
	}

	@Override
	public byte[] generateSmartConfigurationBS() {
		// Smart configuration output here is the same byte stream as the device program output.
		return generateDeviceProgramBS();
	}

	@Override
	public boolean updateHWModuleVersion(ModulePosition modulePosition, int newModuleVersion) {

		// Stays false when the factory returns null or the table manager refuses the replacement,
		// and the module at the position is then left as it was.
		boolean success = false;

		HardwareModule2 newModule = new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr,
				getHardwareByte(), newModuleVersion, modulePosition);

		if (newModule != null) {

			// Runs before the table manager check, so the check is made against a replacement that
			// already holds this module's data.
			newModule.updateModuleWithOriginalData(this);

			if (_hwMgr.getTableManager().canUpdateHardwareModule(newModule, modulePosition)) {

				ProgramInterface programInterface = null;
				DeviceProgramTable oldDevProgTable = null;
				DeviceProgramRepository deviceProgramRepository = _hwMgr.getTableManager().getDeviceProgramManager();

				// Remove existing device program if applicable
				
				// Step 1: keep a converted copy of the current device program table
				if (getVersion() != newModule.getVersion() && newModule.getVersion() >= 3) {
					// A DeviceProgramException is rethrown unchecked, which aborts the update
					// before any module is replaced.
					try {
						programInterface = deviceProgramRepository.getDeviceProgram(_relativePosition);
					} catch (DeviceProgramException e) {
						throw new RuntimeException(e);
					}
					
					oldDevProgTable = (DeviceProgramTable) programInterface.getTableManager();
					// Converted before step 2 and before the new module's defaults are created, so
					// the conversion works on the table as it stood under the old version.
					oldDevProgTable = (DeviceProgramTable) genericUpgradeDowngradeDeviceProgram(oldDevProgTable, 1);
				}
				
				// Step 2: remove the device program
				if (newModuleVersion < 3) {
					// Targets below version 3 drop the device program. The cast requires the new
					// module to be a SmartDeviceModule.
					removeDeviceProgram();
					SmartDeviceModule smartDeviceModule = (SmartDeviceModule)newModule;
					smartDeviceModule.getSmartDeviceReferenceTable().setProgramType(ConfigFormat.SMART_CONFIG.getFormatId());
				}

				// Runs after step 2, so a target below version 3 builds its defaults with the
				// device program already removed.
				newModule.createDefaultHWConfigData();

				// Attach the converted table to the device program of the new module
				if (getVersion() != newModule.getVersion() && newModule.supportsDeviceProgram()) {
					try {
						// Looked up again rather than reusing the earlier reference, so the
						// converted table goes to whatever program the repository holds at this
						// position after the defaults were created.
						programInterface = deviceProgramRepository.getDeviceProgram(_relativePosition);
					} catch (DeviceProgramException e) {
						throw new RuntimeException(e);
					}

					// The table came from this module's program, so it is pointed at the
					// replacement module and the hardware manager before being attached.
					oldDevProgTable.setAssociatedHWModule(newModule);
					
					oldDevProgTable.setHardwareModuleManager(_hwMgr);
					programInterface.setTableManager(oldDevProgTable);
					
					_hwMgr.getTableManager().populateProjectDataWithTransationKeysForParsing();
				}

				// Installed only after all device program work, so an exception above leaves the
				// old module at the position.
				_hwMgr.setHardwareModuleAtPosition(modulePosition.getPosition(), newModule);

				success = true;
			}
		}
		return success;
	}
	
	@Override
	public List<String> getInputsForHardware(boolean isFailSafe) {
		return super.getInputsForHardware( isFailSafe);
	}
	
	/**
	 * Get the migration status of the current model.
	 *
	 * @return The migration status of the current model.
	 */
	@Override
	public MigrationStatus canMigrateTo( final BaseModuleType baseModuleType )
	{

		// Returns AUTOMIGRATED for every base type, and the argument is not read.
		return MigrationStatus.AUTOMIGRATED;
	}


	/**
	 * Get the migration info of the module.
	 *
	 * @return The migration info of the module.
	 */
	@Override
	public ModuleMigrationInfo moduleMigrationData(final BaseModuleType moduleBaseType )
	{
		ModuleMigrationInfo migrationInfo = null;

		// MB1 base types and M_B0_BASE_TYPE map to MBX_MOTION_MONITOR_EF2MM_MODULE with this
		// module's version string, and any other type falls back to the parent class.
		if( BaseModuleType.getMb1BaseTypes().contains( moduleBaseType ) || moduleBaseType == BaseModuleType.M_B0_BASE_TYPE)
		{
			migrationInfo = new ModuleMigrationInfo( MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_MOTION_MONITOR_EF2MM_MODULE,
					getVersionString() );
		}
		else
		{
			migrationInfo = super.moduleMigrationData( moduleBaseType );
		}

		return migrationInfo;
	}

	@Override
	public HardwareModule2 migrateTo( final BaseModuleType baseModuleType , HardwareConfigManager hardwareConfigMgrIO, ProgramTableManager progTableManager)
	{
		// Only MB1 base types and M_B0_BASE_TYPE produce a module. Every other type returns
		// null.
		if(BaseModuleType.getMb1BaseTypes().contains(baseModuleType) || baseModuleType == BaseModuleType.M_B0_BASE_TYPE) {
			// Keeps this module's version, relative position and category; the byte goes in the
			// same factory slot that updateHWModuleVersion fills with getHardwareByte().
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareConfigMgrIO, (byte) -28, getVersion(), new ModulePosition( getRelativePosition(), getModulePositionCategory() ));
		}
		return null;
	}
	
	/**
	 * Creates the device program for this module from a version 2 table.
	 */
	@Override
	protected void createDeviceProgram() {
		// Always starts from a version 2 table, whatever version this module reports.
		createDeviceProgram(TableRegistry.createTableByVersion(2));
	}
}
