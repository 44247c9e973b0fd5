/*
 * Represents an Ethernet communications module with a virtual fieldbus, registered under hardware
 * ID 66, whose type depends on whether the base is in the MBX family. Its version data comes from
 * the communication module factory, not the fieldbus one. Migration to MB1 swaps it for a module
 * built by the factory under ID 0x40; migration to MB0 creates a new module of this class.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.migration.MigrationStatus;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;

/**
 * Hardware module representation of a Comms / Medien Module  
  */
public class VirtualFieldbusEthernetModule extends FieldbusModule implements ModuleMarkerC {
	private static final long serialVersionUID = 9090629424401166555L;
	private static VirtualFieldbusEthernetModule instance;

	public static HardwareModule2 getInstance() {
		if (instance == null) {
			int coords = 24;
			instance = new VirtualFieldbusEthernetModule(coords, coords);
		}
		return instance;
	}
	
	@Override
	protected boolean isStandardVirtualIOModule() {
		return true;
	}	
	
	@Override
	public boolean supportsEthernet() {
		return true;
	}

	protected VirtualFieldbusEthernetModule(int xCoord, int yCoord) {
		// 66 is 0x42, which is not the 0x40 used when migrating to MB1.
		super((byte) 66, 0, 0, 0, 0, 0, 0, xCoord, yCoord, 0, 0);
	}

	@Override
	public ModuleType getModuleType() {
		if (is_mBXBaseModuleFamily()) {
			return ModuleType2.MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS;
		} else {
			return ModuleType2.MINI_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS;
		}
	}

	@Override
	public com.dravera.ie.mpnoz.fileformat2.FeatureVersions getVersionInformationManager() {
		return com.dravera.ie.mpnoz.core.fileformat2.communication.CommunicationModuleFactory
				.getModule(getVersion());
	}
	
	@Override
	public byte getUniqueType() {
		return 21;
	}

	@Override
	public String getHardwareDataFilename() {
		String fname = "SIGMA_COMMS_MODULE_ETH";
		// MBX modules get "BASE_MB0P_COMMS_MODULE_ETH.html" and others get
		// "SIGMA_COMMS_MODULE_ETH.html", the same files as the physical-fieldbus module.
		if (is_mBXBaseModuleFamily()) {
			fname = "BASE_MB0P_COMMS_MODULE_ETH";
		}
		
		return fname+".html";
	}

	@Override
	public boolean verifyHWModuleConsistency(){
			// Always reports the module as consistent, whatever its state.
			return true;
	}
	
	@Override
	public MigrationStatus canMigrateTo(BaseModuleType migrateTo){
		return MigrationStatus.AUTOMIGRATED;
	}
	
	@Override
	public ModuleMigrationInfo moduleMigrationData(BaseModuleType migrateTo) {
		// MB1 targets are reported as MB1_ETHERNET_VIRTUAL_FIELDBUS and MB0 targets as
		// MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS; other targets go to the parent.
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo)) { 
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MB1_ETHERNET_VIRTUAL_FIELDBUS, "v1.0");
		}else if(migrateTo == BaseModuleType.M_B0_BASE_TYPE) { 
			return new ModuleMigrationInfo(MigrationStatus.AUTOMIGRATED, ModuleType2.MBX_COMMS_ETHERNET_WITH_VIRTUAL_FIELDBUS, "v1.0");
		}
		return super.moduleMigrationData(migrateTo);
	}

	@Override
	public HardwareModule2 migrateTo(BaseModuleType migrateTo,HardwareConfigManager hmgr, ProgramTableManager tableMgr){
		if(BaseModuleType.getMb1BaseTypes().contains(migrateTo)) {
			return new HardwareModuleFactory().getHardwareModuleFromIDAndVersion(hmgr, (byte)0x40, getVersion(), new ModulePosition(getRelativePosition(), getModulePositionCategory()));
		} else if(migrateTo == BaseModuleType.M_B0_BASE_TYPE) {
			// A new module at 128, 128, with no version or position carried over; other targets
			// yield null.
			return new VirtualFieldbusEthernetModule(128, 128);
		}
		return null;
	}
	
	@Override
	public byte getAssociatedHighByte() {
		// Always 0xE0, for every base family.
		return (byte)0xE0;
	}

}
