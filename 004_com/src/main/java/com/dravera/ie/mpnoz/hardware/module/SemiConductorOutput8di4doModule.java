/*
 * Describes a semiconductor output I/O module as a lazily created singleton with a fixed version
 * of 1 and version string "v1.0". The migration methods treat MB1 base types as automatic
 * migrations and defer to IoModule for every other type.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class SemiConductorOutput8di4doModule extends IoModule implements ModuleVariant, OutputExpansionModule {
	private static final long serialVersionUID = -8040668741446970851L;

	private static SemiConductorOutput8di4doModule instance;

	public static HardwareModule2 getInstance() {

		if (instance == null) {
			instance = new SemiConductorOutput8di4doModule();
		}
		return instance;
	}

	protected SemiConductorOutput8di4doModule() {
		// The first argument matches the byte that migrateTo passes to the factory; the remaining
		// values are forwarded to IoModule unchanged.
		super((byte) 0xE0, 8, 0, 0, 4, 0, 0, 0, 0, 0, 0);
		
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MBX_SEMI_CONDUCTOR_OUTPUT_8DI4DO_MODULE;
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
		return 0x23;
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
			// Rebuilds the module with the same byte, version, relative position and position
			// category; unlike the relay variants, the category is not forced to RIGHT_HAND_SIDE.
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hardwareConfigMgrIO,
					(byte) 0xE0, this.getVersion(),
					new ModulePosition(getRelativePosition(), getModulePositionCategory()));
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
			migrationInfo = new ModuleMigrationInfo( MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_SEMI_CONDUCTOR_OUTPUT_8DI4DO_MODULE, getVersionString());
		} else {
			migrationInfo = super.moduleMigrationData(baseModuleType);
		}
		return migrationInfo;
	}
}
