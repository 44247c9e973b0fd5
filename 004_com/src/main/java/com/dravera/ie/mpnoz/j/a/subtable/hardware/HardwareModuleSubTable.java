/*
 * Turns hardware module texts into a sub-table, and on parsing passes the stored bytes back to the
 * table manager. For projects that are not device programs, it writes an entry for the first
 * fieldbus communication module if one exists, then the base module, then each right-hand side
 * module. Each entry is a position byte, a length-prefixed equipment ID and a length-prefixed
 * location description, encoded by the table manager's text converter. The joined entries are then
 * wrapped by the inherited generateOverallSubTableBS(byte[]).
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

/**
 * Sub-table holding the equipment ID and location description of the first fieldbus communication module,
 * the base module and all right-hand side modules. Device programs write an empty sub-table.
 */
public class HardwareModuleSubTable extends SubTable {

	private static final long serialVersionUID = -4026515861724148535L;

	public HardwareModuleSubTable (ProgramTableManager tableMgr) {
		super (tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS () {
		// Device programs get zero bytes, returned before any module is read.
		if (_tableMgr.isDeviceProgram ()) {
			return ByteStreamUtils.EMPTY_BYTES;
		}

		ByteArrayOutputStream baos = new ByteArrayOutputStream ();

		if (!_tableMgr.getHardwareModuleManager ().getFieldbusCommsModules ().isEmpty ()) {
			HardwareModule2 fbc = _tableMgr.getHardwareModuleManager ().getFieldbusCommsModules ().get (0);
			writeEquipmentIDAndLocationDescriptionToBytestream (fbc, baos);
		}

		HardwareModule2 base = _tableMgr.getHardwareModuleManager ().getBaseModule ();
		writeEquipmentIDAndLocationDescriptionToBytestream (base, baos);

		for (HardwareModule2 rhs : _tableMgr.getHardwareModuleManager ().getRightHandSideModules ()) {
			writeEquipmentIDAndLocationDescriptionToBytestream (rhs, baos);
		}

		return generateOverallSubTableBS (baos.toByteArray ());
	}

	private void writeEquipmentIDAndLocationDescriptionToBytestream (HardwareModule2 module, ByteArrayOutputStream baos) {
		// A null module, such as a missing base module, writes nothing, not even its position
		// byte.
		if (module != null) {
			baos.write (module.getOriginalModulePositionForBytestreamStorage ());

			// A module that is also an AbstractHardwareModuleManager always writes a zero
			// equipment ID length.
			int equipmentIdLength = (module instanceof AbstractHardwareModuleManager) ? 0 : module.getEquipmentIdBytesLength ();

			// A zero length writes only the length byte, with no ID bytes after it.
			if (equipmentIdLength == 0) {
				baos.write (0);
			} else {
				String equipmentId = module.getEquipmentId ();
				byte[] equipmentIdBytes = _tableMgr.getTextConverter ().convertStringToBytes (equipmentId);
				// Only the low eight bits of the length are stored; the same holds for the
				// location description length.
				baos.write (equipmentIdBytes.length);
				baos.write (equipmentIdBytes, 0, equipmentIdBytes.length);
			}

			String locationDescription = module.getLocationDescription ();
			byte[] locationDescriptionBytes = _tableMgr.getTextConverter ().convertStringToBytes (locationDescription);
			baos.write (locationDescriptionBytes.length);
			baos.write (locationDescriptionBytes, 0, locationDescriptionBytes.length);
		}
	}

	@Override
	public void parseOverallSubTableBS (byte[] bytestream) {

		// Only the header is removed; the remaining bytes are handed over without being decoded
		// here.
		byte[] rhsEquipmentIDData = super.parseBSWithoutHeader (bytestream);

		_tableMgr.setRHSHardwareModulesTextBS (rhsEquipmentIDData);
	}

	/**
	 * Counts right-hand side modules only, leaving out the fieldbus and base modules; the result
	 * is 0 when there are none.
	 */
	public int getRHSEquipmentIdLength () {
		int sum = 0;

		for (HardwareModule2 rhs : _tableMgr.getHardwareModuleManager ().getRightHandSideModules ()) {
			sum += rhs.getEquipmentIdBytesLength ();
		}

		return sum;
	}
}
