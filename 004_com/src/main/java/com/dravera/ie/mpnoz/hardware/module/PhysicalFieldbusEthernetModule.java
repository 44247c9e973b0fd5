/*
 * Represents a communications module with a physical fieldbus, registered under hardware ID 50,
 * that always reports the Mini Ethernet-with-physical-fieldbus type. Its data-sheet file depends
 * on the base family. On migration to MB1 it is replaced by a fieldbus module built by the factory
 * under ID 0x30; on migration to MB0 it becomes a new module of this class.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

/**
 * Hardware module representation of a Comms / Medien Module  
  */
public class PhysicalFieldbusEthernetModule extends AbstractHardwareModuleManager {
	private static final long serialVersionUID = -5969469350933191749L;
	private static PhysicalFieldbusEthernetModule instance;
	
	public static HardwareModule2 getInstance() {
		if (instance == null) {
			int coords = 24;
			instance = new PhysicalFieldbusEthernetModule(coords, coords);
		}
		return instance;
	}


	public PhysicalFieldbusEthernetModule(int xCoord, int yCoord) {
		super((byte) 50, "ModuleDrawing60", 0, 0, 0, 0, 0, 0, xCoord, yCoord, 0, 0);
	
	}

	@Override
	public ModuleType getModuleType() {
		return ModuleType2.MINI_COMMS_ETHERNET_WITH_PHYSICAL_FIELDBUS;
	}


	@Override
	public byte getUniqueType() {
		return 33;
	}

	
	@Override
	public String getHardwareDataFilename() {
		String fname = "SIGMA_COMMS_MODULE_ETH";
		// MBX modules get "BASE_MB0P_COMMS_MODULE_ETH.html", and all others get
		// "SIGMA_COMMS_MODULE_ETH.html".
		if (is_mBXBaseModuleFamily()) {
			fname = "BASE_MB0P_COMMS_MODULE_ETH";
		}
		return fname+".html";
	}
	
	
	@Override
	public MigrationStatus canMigrateTo(BaseModuleType migrateTo){
		return MigrationStatus.AUTOMIGRATED;
	}
	
	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType migrateTo) {
		// MB1 targets are reported as MBX_FIELDBUS and MB0 targets as MBX_COMMS_ETHERNET; any
		// other target goes to the parent.
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo)) {
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_FIELDBUS, "v1.0");
		}else if(migrateTo == BaseModuleType.M_B0_BASE_TYPE) { 
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_ETHERNET, "v1.0");
		}
		return super.moduleMigrationData(migrateTo);
	}
	
	@Override
	public HardwareModule2 migrateTo(BaseModuleType migrateTo,HardwareConfigManager hmgr, ProgramTableManager tableMgr){
		if(migrateTo == BaseModuleType.M_B0_BASE_TYPE) { 
				// Placed at 128, 128; unlike the MB1 path, no version or position is passed.
				return new PhysicalFieldbusEthernetModule(128, 128);
		} else if(BaseModuleType.getMb1BaseTypes().contains(migrateTo)) {
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hmgr, (byte)0x30, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
		}
		// Targets other than MB0 and MB1 yield null.
		return null;
	}
	
	
}
