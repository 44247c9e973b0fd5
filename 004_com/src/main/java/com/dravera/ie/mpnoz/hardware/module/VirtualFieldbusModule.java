/*
 * Virtual fieldbus module whose shared default instance has 24 inputs and 24 outputs and whose
 * module type follows the project's base module family. Migration plans and migrated modules are
 * chosen by target base type: mB1 targets keep a virtual fieldbus at a fieldbus comms position,
 * and M_B0 targets in mXp or MM0P projects become an Ethernet or serial comms module with virtual
 * fieldbus. Its consistency check always passes, and its address high byte is fixed rather than
 * derived from the position.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.j.c.virtualfieldbus.VirtualFieldbusModuleFactory;

public class VirtualFieldbusModule extends FieldbusModule {
	private static final long serialVersionUID = 131030545271540384L;
	private static VirtualFieldbusModule instance = null;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			// Created on the first call with 24 inputs and 24 outputs and reused after that.
			int numIos = 24;
			instance = new VirtualFieldbusModule(numIos, numIos);
		}

		return instance;
	}

	/**
	 * @return true, as this is the standard virtual I/O module
	 */
	@Override
	protected boolean isStandardVirtualIOModule() {
		return true;
	}

	protected VirtualFieldbusModule(int inputAmount, int outputAmount) {
		super((byte) 64, 0, 0, 0, 0, 0, 0, inputAmount, outputAmount, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		// Ethernet and mB1 families share one type, the mini multi base family has its own, and
		// every other family gets the MXP type.
		if (isEthernetBaseModuleFamily() || is_mB1BaseModuleFamily()) {
			return ModuleType2.MB1_ETHERNET_VIRTUAL_FIELDBUS;
		}
		else if (isMiniMultiBaseModuleFamily()) {
			return ModuleType2.MINI_VIRTUAL_FIELDBUS;
		}
		else {
			return ModuleType2.MXP_VIRTUAL_FIELDBUS;
		}
	}

	@Override
	public FeatureVersions getVersionInformationManager() {
		return VirtualFieldbusModuleFactory.getModule(getVersion());
	}

	@Override
	public byte getUniqueType() {
		return 5;
	}

	@Override
	public boolean verifyHWModuleConsistency() {
		return true;
	}

	@Override
	public MigrationStatus canMigrateTo(BaseModuleType targetType) {
		return MigrationStatus.AUTOMIGRATED;
	}

	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType migrateToType) {
		// The table manager is read from the global middleware project on every call, even when
		// the mB1 branch returns without using it.
		final ProgramTableManager ptm = MiddlewareHolder.getMiddleware().getProject().getMainProgram()
				.getTableManager();
		if (BaseModuleType.getMb1BaseTypes().contains(migrateToType)) {
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
					ModuleType2.MB1_ETHERNET_VIRTUAL_FIELDBUS, "v1.0");
		}
		else if (migrateToType == BaseModuleType.M_B0_BASE_TYPE && ptm.ismXpBaseModuleFamily()) {
			// For M_B0, mXp projects pick Ethernet or serial by the project's Ethernet flag, and
			// MM0P projects not in the mXp family get the Ethernet type.
			if (ptm.isEthernetBaseModuleFamily()) {
				return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
						ModuleType2.MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS, "v1.0");
			}
			else {
				return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
						ModuleType2.MBX_COMMS_SERIAL_WITH_VIRTUAL_FIELDBUS, "v1.0");
			}
		}
		else if (migrateToType == BaseModuleType.M_B0_BASE_TYPE && ptm.isMM0PBaseModuleFamily()) {
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED,
					ModuleType2.MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS, "v1.0");
		}
		else {
			return super.moduleMigrationData(migrateToType);
		}
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType moduleType, HardwareConfigManager _hwMgr, ProgramTableManager ptm) {
		if (BaseModuleType.getMb1BaseTypes().contains(moduleType)) {
			// The migrated module keeps this module's hardware byte, version and relative
			// position, now in the fieldbus comms category.
			ModulePosition pos = new ModulePosition(getRelativePosition(), ModuleCategory.FIELDBUS_COMMS);
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(_hwMgr, (byte) 64,
					getVersion(), pos);
		}
		else if (moduleType == BaseModuleType.M_B0_BASE_TYPE && ptm.ismXpBaseModuleFamily()) {
			if (ptm.isEthernetBaseModuleFamily()) {
				// The replacement comms modules are built with 128 inputs and 128 outputs rather
				// than this module's counts.
				return (new VirtualFieldbusEthernetModule(128, 128));
			}
			else {
				return (new VirtualFieldbusCommsModule(128, 128));
			}
		}
		else if (moduleType == BaseModuleType.M_B0_BASE_TYPE && ptm.isMM0PBaseModuleFamily()) {
			return (new VirtualFieldbusEthernetModule(128, 128));
		}
		else {
			return (null);
		}
	}

	@Override
	public byte getAssociatedHighByte() {
		// Unlike I/O modules, this high byte does not depend on the relative position.
		return -32;
	}
}
