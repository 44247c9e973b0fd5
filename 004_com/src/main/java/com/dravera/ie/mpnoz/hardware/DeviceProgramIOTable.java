/*
 * Resolves I/O names of the form "program.connector" to device programs and sends user texts for
 * device program connector I/Os to that program's connector manager; every other I/O falls back to
 * the base module table. The three user-text methods share one lookup: a table manager that is
 * itself a device program uses its own connector manager, and any other manager finds the program
 * through the text before the last '.' via getDeviceProgramFromIO. Static helpers convert module
 * indices to position characters and back. The remaining methods count device-program modules and
 * classify dual-pole inputs and outputs by module type and name suffix.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleMarkerE;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.MBXDualPoleOutput8DI2DotModule;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;

import java.util.List;

public class DeviceProgramIOTable extends MbxBaseModuleWithUserUnits {

	private static final long serialVersionUID = 4174753821769870220L;
	
	public static final byte DIGIT_ONE_BASE = (byte) '1'; // for failsafe modules
	public static final byte LETTER_A_BASE = (byte) 'a';  //for standard modules
	
	public DeviceProgramIOTable(ProgramTableManager tableManager) {
		super(tableManager);
	}

	public DeviceProgramIOTable(ProgramTableManager tableManager,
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
			byte[] ioTableSl5FbackCon)	{
		super(tableManager, ioTableSafeInCon, ioTableSafeOutCon, ioTableProgInCon, ioTableProgOutCon, ioTableAs, ioTableAsValCon, ioTableBackupCon, 
				ioTableSdiCon, ioTableSl3TestCon,  ioTableSl4TestCon,  ioTableSl5TestCon, ioTableSl6TestCon, ioTableSl7TestCon, ioTableSl8TestCon, 
				ioTableSl3FbackCon, ioTableSl4FbackCon, ioTableSl5FbackCon);
	}
	
	
	
	
	/**
	 * Takes the text before the last '.' as the program name, so "Conv.in3" looks up "Conv"; a
	 * name without any '.' yields null without asking the device program manager.
	 */
	@Override
	public ProgramInterface getDeviceProgramFromIO(String con) {
		ProgramInterface dp = null;
		int i = con.lastIndexOf(".");
		if (i>=0) {
			String dpName = con.substring(0, i);
			dp = getTableManager().getDeviceProgramManager().getDeviceProgramFromProgramName(dpName);
		}
		return dp;
	}
	
	
	/**
	 * Returns the connector's equipment id as short text; for a connector I/O whose connector
	 * manager cannot be found, the result is an empty string rather than the base class text.
	 */
	@Override
	public String getShortIOUserTextForIO(String con) {
		if (this.getTableManager().isDeviceProgramConnectorIO(con)) {
			String shortText = "";
			DpConnectorManager deviceConnectorTable = null;
			// Inside a device program table the connectors belong to this table itself, while from
			// any other table the program must be found through the prefix of the I/O name.
			if (getTableManager().isDeviceProgram()) {
				deviceConnectorTable = ((DeviceProgramTable)getTableManager()).getDeviceProgramConnectorsManager();
			} else {
				ProgramInterface deviceProgram = this.getDeviceProgramFromIO(con);
				if (deviceProgram != null) {
					deviceConnectorTable = deviceProgram.getTableManager().getDeviceProgramConnectorsManager();
				}
			}
			if (deviceConnectorTable != null) {
				// The part returned by getIOPartFromIOName, not the full I/O name, is the key into
				// the connector manager.
				String connector = getTableManager().getIOPartFromIOName(con);
				shortText = deviceConnectorTable.getIOEquipmentId(connector);
			}
			return shortText;
		} 
		return super.getShortIOUserTextForIO(con);
	}
	
	/**
	 * Same lookup as getShortIOUserTextForIO, but returns the connector's location description as
	 * long text.
	 */
	@Override
	public String getLongIOUserTextForIO(String con) {
		if (this.getTableManager().isDeviceProgramConnectorIO(con)) {
			String longText = "";
			DpConnectorManager deviceConnectorTable = null;
			if (getTableManager().isDeviceProgram()) {
				deviceConnectorTable = ((DeviceProgramTable)getTableManager()).getDeviceProgramConnectorsManager();
			} else {
				ProgramInterface deviceProgram = this.getDeviceProgramFromIO(con);
				if (deviceProgram != null) {
					deviceConnectorTable = deviceProgram.getTableManager().getDeviceProgramConnectorsManager();
				}
			}
			if (deviceConnectorTable != null) {
				String connector = getTableManager().getIOPartFromIOName(con);
				longText = deviceConnectorTable.getIOLocationDescription(connector);
			}
			return longText;
		} 
		return super.getLongIOUserTextForIO(con);
	}
	
	/**
	 * Stores the short text as equipment id and the long text as location description; for a
	 * device program connector I/O it returns true even when no connector manager was found and
	 * nothing was stored.
	 */
	@Override
	public boolean addIOUserText(String con, String shortText, String longText) {
		if (this.getTableManager().isDeviceProgramConnectorIO(con)) {
			DpConnectorManager deviceConnectorTable = null;
			if (getTableManager().isDeviceProgram()) {
				deviceConnectorTable = ((DeviceProgramTable)getTableManager()).getDeviceProgramConnectorsManager();
			} else {
				ProgramInterface deviceProgram = this.getDeviceProgramFromIO(con);
				if (deviceProgram != null) {
					deviceConnectorTable = deviceProgram.getTableManager().getDeviceProgramConnectorsManager();
				}
			}
			if (deviceConnectorTable != null) {
				String connector = getTableManager().getIOPartFromIOName(con);
				deviceConnectorTable.setIOEquipmentId(connector, shortText);
				deviceConnectorTable.setIOLocationDescription(connector, longText);
			}
			return true;
		}
		return super.addIOUserText(con, shortText, longText);
	}
	
	
	
	/**
	 * Checks whether the part of the I/O name before the last '.' names a
	 * device program.
	 */
	@Override
	public boolean isMainProgramDeviceConnectorIO(String con) {
		int i = con.lastIndexOf(".");
		if (i>=0) {
			String mainProgId = con.substring(0, i);
			return this.getTableManager().getDeviceProgramManager().isDeviceProgram(mainProgId);
		} else {
			return false;
		}
	}
	
	/**
	 * Turns a zero-based index into a position character: fail-safe index 0 gives '1', and
	 * standard index 2 gives 'c'.
	 */
	public static byte indexToChar(byte idx, boolean isFailSafe) {
		if (isFailSafe) {
			return (byte) (idx +  DIGIT_ONE_BASE);
		} else{
			return (byte) (idx + LETTER_A_BASE);
		}
	}
	
	
	/**
	 * Reverses indexToChar. With a limit of 4 fail-safe modules, 'c' (99) lies in 'a' up to but
	 * not including 'e' and gives 99 - 97 = 2, while '3' (51) gives 51 - 49 = 2; the empty marker
	 * maps to 1.
	 */
	@Override
	public byte convertDeviceProgramPositionToHardwarePosition(byte idx) {
		if (idx == ProgramTableManager.ioEmptyMarker)  return 1;
		// positions from 'a' up to the fail-safe module limit count from 'a', all others from '1'
		int base = DIGIT_ONE_BASE;
		int letterLimit = LETTER_A_BASE + getMaxNumberOfFailSafeRHSModulesAllowed();
		if (idx >= LETTER_A_BASE && idx < letterLimit) {
			base = LETTER_A_BASE;
		}
		return (byte) (idx - base);
	}

	/**
	 * Counts the modules in the complete module list whose supportsDeviceProgram() returns true.
	 */
	@Override
	public int getNumberDevicePrograms() {
		int count = 0;
		List<HardwareModule2> rhsModules = this.getCompleteModulesList();
		for (HardwareModule2 module : rhsModules) {
			if (module.supportsDeviceProgram()) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * One module code gets the default data-length bytes; every other code is passed to the
	 * hardware configuration manager.
	 */
	public static byte[] getModuleConfigBytes(byte moduleCode) {
		switch(moduleCode) {
			case -91:
				return ConfigurationDefaults.DEFAULT_DATA_LENGTH_BYTES;
			default:
				return HardwareConfigurationManager.getConfigBytesForModuleCode(moduleCode);
		}
	}

	/**
	 * True only for a module of the MBX dual-pole type whose I/O name contains ".i" anywhere, not
	 * just in its last segment.
	 */
	@Override
	public boolean isDualPoleModuleInput(String con) {
		if (getModuleFromIOString(con) instanceof MBXDualPoleOutput8DI2DotModule)  {
			if (con.lastIndexOf(".i")!=-1) return true;
			else return false;
		} else return false;
	}
	
	@Override
	public boolean isDualPoleModuleOutput(String con) {
		// Outputs accept any ModuleMarkerE module, while inputs require the MBX module type.
		if (getModuleFromIOString(con) instanceof ModuleMarkerE) {
			if (con.lastIndexOf(".o") != -1) return true;
			else return false;
		} else return false;
	}

}
