/*
 * Extends DeviceProgramIOTable for smart modules. An I/O counts as a smart module I/O when the
 * text before its last '.' names a smart module in the device program manager. The base module
 * family is checked against BaseModuleType's MB1 types, and real RLOs are always reported. The
 * dual-pole input and output tests repeat the parent's checks on module type and on ".i" or ".o"
 * in the name.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerE;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;

public class SmartModuleIOTable extends DeviceProgramIOTable {

	private static final long serialVersionUID = -7356183484810575354L;

	public SmartModuleIOTable(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	public SmartModuleIOTable(ProgramTableManager tableManager,
			byte[] ioTableSafeInCon, 
			byte[] ioTableSafeOutCon, 
			byte[] ioTableProgInCon,
			byte[] ioTableProgOutCon, 
			byte[][] ioTableAs, 
			byte[] ioTableAsValCon, 
			byte[] ioTableBackupCon, 
			byte[] ioTableSdiCon,
			byte[] ioTableSl3TestCon, 
			byte[] ioTableSl4TestCon, 
			byte[] ioTableSl5TestCon, 
			byte[] ioTableSl6TestCon, 
			byte[] ioTableSl7TestCon, 
			byte[] ioTableSl8TestCon, 
			byte[] ioTableSl3FbackCon, 
			byte[] ioTableSl4FbackCon, 
			byte[] ioTableSl5FbackCon) {
		super(tableManager, ioTableSafeInCon, ioTableSafeOutCon, ioTableProgInCon, ioTableProgOutCon, ioTableAs, ioTableAsValCon, ioTableBackupCon, 
				ioTableSdiCon, ioTableSl3TestCon,  ioTableSl4TestCon,  ioTableSl5TestCon, ioTableSl6TestCon, ioTableSl7TestCon, ioTableSl8TestCon, 
				ioTableSl3FbackCon, ioTableSl4FbackCon, ioTableSl5FbackCon);
	}
	
	/**
	 * The high byte of the I/Os of the module at this relative position, as IoModule.getAssociatedHighByte gives it
	 * (position 3 gives 35).
	 */
	public static byte positionToModuleId(byte relativePosition) {
		// The result is a byte, so positions above 95 wrap around: 96 gives 128, which is stored
		// as -128.
		return (byte) (32 + relativePosition);
	}

	@Override
	public boolean is_mB1BaseModuleFamily() {
		// The base module version type is read from the table manager on each call, so the answer
		// follows later changes to it.
		BaseModuleType baseModuleVersionType = getTableManager().getBaseModuleVersionType();
		return BaseModuleType.getMb1BaseTypes().contains(baseModuleVersionType);
	}
	
	@Override
	public boolean hasRealRLOs() {
		return true;
	}
	
	/**
	 * Checks whether the part of the I/O name before the last '.' names a
	 * smart module.
	 */
	@Override
	public boolean isSmartModuleIO(String con) {
		int i = con.lastIndexOf(".");
		if (i>=0) {
			String smartId = con.substring(0, i);
			// For "S1.o2" the id "S1" is checked; a name without any '.' is never a smart module
			// I/O.
			return this.getTableManager().getDeviceProgramManager().isSmartModule(smartId);
		} else {
			return false;
		}
	}
	
	
	@Override
	public boolean isDualPoleModuleInput(String con) {
		// Same test as the inherited one: only MBX dual-pole modules, with ".i" anywhere in the
		// name.
		if (getModuleFromIOString(con) instanceof MBXDualPoleOutput8DI2DotModule)  {
			if (con.lastIndexOf(".i")!=-1) return true;
			else return false;
		} else return false;
	}
	
	@Override
	public boolean isDualPoleModuleOutput(String con) {
		// Accepts any ModuleMarkerE module, the wider type, when ".o" appears anywhere in con.
		if (getModuleFromIOString(con) instanceof ModuleMarkerE) {
			if (con.lastIndexOf(".o") != -1) return true;
			else return false;
		} else return false;
	}

	
}
