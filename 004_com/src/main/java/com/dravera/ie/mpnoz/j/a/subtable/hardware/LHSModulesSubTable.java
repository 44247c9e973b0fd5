/*
 * Writes one record per left-hand side module, wrapped by the inherited header, while device
 * programs get an empty stream. Each record is the module's rebased position byte, a
 * one-byte-length-prefixed equipment ID and a one-byte-length-prefixed location description.
 * Parsing only strips the header and stores the body in the table manager.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class LHSModulesSubTable extends SubTable {
	private static final long serialVersionUID = 6043184987628548129L;

	public LHSModulesSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		if (_tableMgr.isDeviceProgram()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		int firstLHSModuleIndex = _tableMgr.getFirstLHSModuleIndexForBytestreamStorage();
		int correctFirstLHSModuleIndex = _tableMgr.getCorrectTableManager().getFirstLHSModuleIndexForBytestreamStorage();
		List<HardwareModule2> lhsModules = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		for (HardwareModule2 lhsModule : lhsModules) {
			// The position is rebased from this manager's first left-hand index to the correct
			// manager's; for example, original 7, first index 2 and correct first index 4 give 9.
			byte parentOriginalPosition = (byte)(lhsModule.getOriginalModulePositionForBytestreamStorage() - firstLHSModuleIndex + correctFirstLHSModuleIndex);
			outputStream.write(parentOriginalPosition);
			// A zero equipment ID length gives a lone zero length byte with no ID bytes, while the
			// location description is still written.
			if (lhsModule.getEquipmentIdBytesLength() == 0) {
				outputStream.write(0);
			} else {
				String equipmentID = lhsModule.getEquipmentId();
				byte[] equipIDBS = this._tableMgr.getTextConverter().convertStringToBytes(equipmentID);
				outputStream.write(equipIDBS.length);
				outputStream.write(equipIDBS, 0, equipIDBS.length);
			}

			String locationDescription = lhsModule.getLocationDescription();
			byte[] locationDescBS = _tableMgr.getTextConverter().convertStringToBytes(locationDescription);
			outputStream.write(locationDescBS.length);
			outputStream.write(locationDescBS, 0, locationDescBS.length);
		}
		return generateOverallSubTableBS(outputStream.toByteArray());
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		this._tableMgr.setLHSHardwareModulesTextBS(rawSubTableByteStream);
	}

	/**
	 * Totals getEquipmentIdBytesLength over the left-hand side modules themselves, excluding their
	 * children and the position and length bytes.
	 */
	public int getLHSEquipmentIdLength() {
		int size = 0;
		List<HardwareModule2> lhsModules = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		for (HardwareModule2 lhsmodule : lhsModules) {
			size += lhsmodule.getEquipmentIdBytesLength();
		}
		return size;
	}

}
