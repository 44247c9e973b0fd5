/*
 * Describes a relay output I/O module as a lazily created singleton with a fixed version of 1 and
 * version string "v1.0". The migration methods treat MB1 base types as automatic migrations and
 * defer to IoModule for every other type.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class RelayOutput4di4dorModule extends IoModule implements DerivedModuleMarker, ModuleVariant, RelayOutputModule, OutputExpansionModule {
	private static final long serialVersionUID = -6719598617223733235L;

	private static RelayOutput4di4dorModule instance;

	public static HardwareModule2 getInstance() {

		if (instance == null) {
			instance = new RelayOutput4di4dorModule();
		}
		return instance;
	}

	protected RelayOutput4di4dorModule() {
		// The first argument is the byte that migrateTo passes to the factory as -31, its signed
		// form; the remaining values are forwarded to IoModule unchanged.
		super((byte) 0xE1, 4, 0, 4, 0, 0, 0, 0, 0, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MBX_RELAY_OUTPUT_4DI4DOR_MODULE;
	}

	@Override
	public int getVersion() {
		return 1;
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		// Callers get null, as no FeatureVersions object backs this module.
		return null;
	}

	@Override
	public String getVersionString() {
		return "v1.0";
	}

	@Override
	public byte getUniqueType() {
		return 36;
	}

	@Override
	protected boolean isOutputOnInputSide(String outputName) {
		// Returns true for every output name.
		return true;
	}

	@Override
	public boolean supportsTestPulse() {
		return true;
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType baseModuleType, HardwareConfigManager hardwareConfigMgrIO,
			ProgramTableManager progTableManager) {

		if (BaseModuleType.getMb1BaseTypes().contains(baseModuleType)) {
			// Rebuilds the module at the same relative position with the same version, but always
			// in the RIGHT_HAND_SIDE category, whatever category it had.
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareConfigMgrIO,
					(byte) -31, getVersion(),
					new ModulePosition(getRelativePosition(), ModuleCategory.RIGHT_HAND_SIDE));
		}
		// Base types outside MB1 produce no module.
		return null;
	}
	
	@Override
	public MigrationStatus canMigrateTo(BaseModuleType baseModuleType) {
		if (BaseModuleType.getMb1BaseTypes().contains(baseModuleType)) {
			return MigrationStatus.AUTOMIGRATED;
		}
		// Base types outside MB1 get the parent's answer.
		return super.canMigrateTo(baseModuleType);
	}
	
	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType baseModuleType) {
		ModuleMigrationInfo migrationInfo = null;
		
		if (BaseModuleType.getMb1BaseTypes().contains(baseModuleType)) {
			// The migration info names this same module type and version string, so MB1 targets
			// keep the module unchanged.
			migrationInfo = new ModuleMigrationInfo( MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_RELAY_OUTPUT_4DI4DOR_MODULE, getVersionString());
		} else {
			migrationInfo = super.moduleMigrationData(baseModuleType);
		}
		return migrationInfo;
	}

	
}
