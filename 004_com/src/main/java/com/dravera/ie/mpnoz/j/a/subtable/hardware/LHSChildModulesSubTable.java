/*
 * Serialises the child modules of every left-hand side module as records and wraps them with the
 * inherited header. Each record holds the parent position, child position, child type, a
 * length-prefixed equipment ID and a length-prefixed location description. Parsing walks those
 * records back and regroups them by parent position into two delimiter-separated streams, one of
 * equipment IDs and one of location descriptions, both stored in the table manager. A helper sums
 * the children's download equipment ID lengths.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LHSChildModulesSubTable extends SubTable {
	private static final long serialVersionUID = -8030962219340630551L;
	/**
	 * Written in place of an equipment ID when a parsed record's ID length is zero, so every child
	 * still has an entry in the parsed ID stream.
	 */
	public static final byte[] emptyEquipmentIdBytes = {0x00, 0x20};

	public LHSChildModulesSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		if (_tableMgr.isDeviceProgram()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		// Both indices are read once, before the loop, and the same offset is applied to every
		// record.
		int firstLHSModuleIndex = _tableMgr.getFirstLHSModuleIndexForBytestreamStorage();
		int correctFirstLHSModuleIndex = _tableMgr.getCorrectTableManager().getFirstLHSModuleIndexForBytestreamStorage();
		List<HardwareModule2> lhsModules = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		for (HardwareModule2 lhsModule : lhsModules) {
			for (HardwareModuleBase childModule : lhsModule.getChildModules()) {
				// The parent position is rebased from this manager's first left-hand index to the
				// correct table manager's, then cut to a byte; for example, original position 5,
				// first index 3 and correct first index 4 give 6.
				byte parentOriginalPosition = (byte)(lhsModule.getOriginalModulePositionForBytestreamStorage() - firstLHSModuleIndex + correctFirstLHSModuleIndex);
				outputStream.write(parentOriginalPosition);
				outputStream.write(childModule.getChildPosition());
				outputStream.write(childModule.getUniqueType());
	
				// A zero download ID length writes a zero length byte and no ID bytes; the other
				// lengths are written as one byte through write(int).
				if (childModule.getTotalEquipmentIdBytesLengthForDownload() == 0) {
					outputStream.write(0);
				} else {
					String equipmentID = childModule.getEquipmentId();
					byte[] equipIDBS = this._tableMgr.getTextConverter().convertStringToBytes(equipmentID);
					outputStream.write(equipIDBS.length);
					outputStream.write(equipIDBS, 0, equipIDBS.length);
				}
	
				String locationDescription = childModule.getLocationDescription();
				byte[] locationDescBS = _tableMgr.getTextConverter().convertStringToBytes(locationDescription);
				outputStream.write(locationDescBS.length);
				outputStream.write(locationDescBS, 0, locationDescBS.length);
			}
		}
		return generateOverallSubTableBS(outputStream.toByteArray());
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		ByteArrayOutputStream peripheralModuleEquipmentIDsOutputStream = new ByteArrayOutputStream(), peripheralModuleLocDescsOutputStream = new ByteArrayOutputStream();
		Set<Byte> seenSlotIndices = new HashSet<Byte>(), seenLocDescSlotIndices = new HashSet<Byte>();
		int index = 0;
		int byteStreamLength = rawSubTableByteStream.length;
		byte[] delimiter = _tableMgr.getTextConverter().getDelimiter();

		// record: slot index, child position, child type, equipment ID length, equipment ID, location description length, location description
		while(index < byteStreamLength) {
			// A record needs at least four bytes for slot index, child position, child type and ID
			// length; a shorter tail is ignored.
			if (index + 4 > byteStreamLength) {
				break;
			}
			byte slotIndex = rawSubTableByteStream[index++];
			byte childPosition = rawSubTableByteStream[index++];
			byte childType = rawSubTableByteStream[index++];
			int equipIdLength = rawSubTableByteStream[index++] & 0xFF;
			int locDescLength;
			// The check uses >= so that one byte remains for the location description length after
			// the ID; otherwise parsing stops.
			if (index + equipIdLength >= byteStreamLength) {
				break;
			}
			byte[] equipIdBS = ByteStreamUtils.subByteStream(rawSubTableByteStream, index, index + equipIdLength);

			// each new slot is preceded by a delimiter (except the first) and its slot index
			if(!seenSlotIndices.contains(slotIndex)){
				if(!seenSlotIndices.isEmpty()) {
					peripheralModuleEquipmentIDsOutputStream.write(delimiter, 0, delimiter.length);
				}
				seenSlotIndices.add(slotIndex);
				peripheralModuleEquipmentIDsOutputStream.write(slotIndex);
			}

			if (equipIdLength == 0) {
				peripheralModuleEquipmentIDsOutputStream.write(emptyEquipmentIdBytes,0,emptyEquipmentIdBytes.length);
			} else {
				peripheralModuleEquipmentIDsOutputStream.write(equipIdBS,0,equipIdBS.length);
			}

			peripheralModuleEquipmentIDsOutputStream.write(delimiter, 0, delimiter.length);
			index = index + equipIdLength;
			locDescLength = rawSubTableByteStream[index++] & 0xFF;
			// When the location description would run past the end, parsing stops after this
			// record's ID has already been added to the ID stream.
			if (index + locDescLength > byteStreamLength) {
				break;
			}
			byte[] locDescriptionBS = ByteStreamUtils.subByteStream(rawSubTableByteStream, index, index + locDescLength);

			// Location descriptions are grouped by slot in the same way, tracked by their own set
			// because the two streams can diverge when parsing stops early.
			if(!seenLocDescSlotIndices.contains(slotIndex)){
				if(!seenLocDescSlotIndices.isEmpty()) {
					peripheralModuleLocDescsOutputStream.write(delimiter, 0, delimiter.length);
				}
				seenLocDescSlotIndices.add(slotIndex);
				peripheralModuleLocDescsOutputStream.write(slotIndex);
			}
			peripheralModuleLocDescsOutputStream.write(locDescriptionBS,0,locDescriptionBS.length);
			peripheralModuleLocDescsOutputStream.write(delimiter, 0, delimiter.length);

			index = index + locDescLength;
		}

		// Both streams end with one more delimiter, so even an empty body yields a stream holding
		// a single delimiter.
		peripheralModuleEquipmentIDsOutputStream.write(delimiter, 0, delimiter.length);
		this._tableMgr.setPeripheralModulesEquipIdsBS(peripheralModuleEquipmentIDsOutputStream.toByteArray());
		peripheralModuleLocDescsOutputStream.write(delimiter, 0, delimiter.length);
		this._tableMgr.setPeripheralModulesLocDescsBS(peripheralModuleLocDescsOutputStream.toByteArray());
	}

	/**
	 * Sums the children's download ID lengths, not the lengths of their converted IDs and not the
	 * position or length bytes.
	 */
	public int getLHSChildModulesEquipmentIdLength() {
		int size = 0;
		List<HardwareModule2> lhsModules = _tableMgr.getHardwareModuleManager().getLeftHandSideModules();
		for (HardwareModule2 lhsmodule : lhsModules) {
			for (HardwareModuleBase childModule : lhsmodule.getChildModules()) {
				size += childModule.getTotalEquipmentIdBytesLengthForDownload();
			}
		}
		return size;
	}

}
