package com.dravera.ie.mpnoz.j.a.n.subtables.connector;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.DeviceProgram2;
import com.dravera.ie.mpnoz.project.MotionMonitoringProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfiguration;
import com.dravera.ie.mpnoz.hardware.ExpansionModuleIOConfiguration;
import com.dravera.ie.mpnoz.hardware.SemiconductorOutputConfiguration;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

public class IoConfigSubTableSerializer extends SubTable {

	private static final long serialVersionUID = -1108536059178569030L;

	public IoConfigSubTableSerializer(ProgramTableManager pm) {
		super(pm);
	}

	/**
	 * The module IO configuration does not depend on the EMF model.
	 * 
	 * @return The bytestream for the module IO configuration (only for device
	 *         programs with base module version 3 or later).
	 */
	@Override
	public byte[] generateOverallSubTableBS() {
		// Empty unless this is a device program whose base module version is 3 or later.
		byte[] result = ByteStreamUtils.EMPTY_BYTES;
		// Only generate this data if the table is for a device program, and the version is appropriate.
		if (_tableMgr.isDeviceProgram() && 3 <= _tableMgr.getBaseModuleVersionForThisTable()) {
			// The DeviceProgram2 check comes first. A DeviceProgram2 without an IO configuration
			// manager gives empty bytes.
			if (_tableMgr instanceof DeviceProgram2) {
				ExpansionModuleIOConfiguration mbxModuleIOConfigurationManager = ((DeviceProgram2) _tableMgr)
						.getMBXModuleIOConfigurationManager();
				if (mbxModuleIOConfigurationManager != null) {
					result = mbxModuleIOConfigurationManager.getConfigurationData();
				}
			} else if (_tableMgr instanceof MotionMonitoringProgramTable) {
				result = new SemiconductorOutputConfiguration(_tableMgr).getModuleIOConfigByteStream();
			} else {
				// Every other table manager falls back to the analog input configuration.
				result = new AnalogInputConfiguration(_tableMgr).getModuleIOConfigByteStream();
			}
		}
		return result;
	}

	/**
	 * Stores the bytes as given without decoding them; empty input is stored too.
	 */
	@Override
	public void parseOverallSubTableBS(byte[] bs) {
		_tableMgr.setModuleIOConfigBS(bs);
	}

}
