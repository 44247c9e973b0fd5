/*
 * Builds a flat byte stream of module equipment IDs, with no sub-table header. It covers the base
 * module, then every fieldbus comms module, then the right-hand and left-hand side modules, each
 * list in its own order. The stream opens with a run of zero bytes whose count the table manager
 * supplies. Each module with a non-empty ID then adds its converted ID followed by the converter's
 * delimiter.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

public class EquipmentIdListSubTable extends SubTable {
	private static final long serialVersionUID = 8637981857497744700L;

	public EquipmentIdListSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteStreamCodec converter = _tableMgr.getTextConverter();
	
		byte[] delimiter = converter.getDelimiter();
	
		// The padding length is the table manager's count of overflow bytes needed for earlier
		// streams; a count of zero writes nothing, and the fill keeps every padding byte at 0x00.
		byte[] overflowBytes = new byte[_tableMgr.getNumberOfOverflowBytesNeededForPreviousByteStreams()];
		Arrays.fill(overflowBytes, (byte)0x00);
		outputStream.write(overflowBytes,0,overflowBytes.length);
	
		// The order base, fieldbus, right-hand, left-hand fixes where each ID sits in the stream,
		// so anything reading it by position needs the same order.
		writeEquipmentID(_tableMgr.getHardwareModuleManager().getBaseModule(), outputStream, converter, delimiter);
	
		// Write comms modules:
		List<HardwareModule2> fieldbusModules = _tableMgr.getHardwareModuleManager().getFieldbusCommsModules();
		for (HardwareModule2 fieldbusModule : fieldbusModules) {
			writeEquipmentID(fieldbusModule, outputStream, converter, delimiter);
		}
	
		// right-hand side modules:
		List<HardwareModule2> expansionModules = _tableMgr.getHardwareModuleManager().getRightHandSideModules();
		for (HardwareModule2 expansionModule : expansionModules) {
			writeEquipmentID(expansionModule, outputStream, converter, delimiter);
		}
		// left-hand side modules:
		List<HardwareModule2> peripheralModules = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		for (HardwareModule2 peripheralModule : peripheralModules) {
			writeEquipmentID(peripheralModule, outputStream, converter, delimiter);
		}
	
		// The result is returned as is, without being passed through
		// generateOverallSubTableBS(byte[]).
		return outputStream.toByteArray();
	}

	private void writeEquipmentID(HardwareModule2 hardwareModule,
			ByteArrayOutputStream outputStream, ByteStreamCodec converter,
			byte[] delimiter) {
		// Null modules and modules whose equipment ID length is zero add no bytes, not even a
		// delimiter, so an empty ID leaves no slot in the stream.
		if (hardwareModule != null) {
			if (hardwareModule.getEquipmentIdBytesLength() > 0) {
				byte[] equipIDBS = converter.convertStringToBytes(hardwareModule.getEquipmentId());
	
				outputStream.write(equipIDBS, 0, equipIDBS.length);
				outputStream.write(delimiter, 0, delimiter.length);
			}
		}
	}
}
