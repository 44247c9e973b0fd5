/*
 * Builds and reads a sub-table of per-child-module records that hold equipment ID and location
 * description text. Generation walks the first fieldbus comms module, then the base module, then
 * each right-hand-side module, and writes one record per child module; device programs produce an
 * empty stream. Parsing walks the same record layout and sorts the text into separate buffers by
 * part byte and child type, then hands each buffer to the table manager through its setter. Both
 * directions use the table manager's text converter.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleBase;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class ModuleEquipmentSubTable extends SubTable {
	private static final long serialVersionUID = 334895613041536242L;

	public ModuleEquipmentSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		// Device programs return the empty byte array directly, without calling the superclass
		// overload.
		if (_tableMgr.isDeviceProgram()){
			return ByteStreamUtils.EMPTY_BYTES;
		}
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		List<HardwareModule2> fieldbusModules = _tableMgr.getHardwareModuleManager().getFieldbusCommsModules();
		if (!fieldbusModules.isEmpty()) {
			// Only the first entry in the fieldbus list is written.
			HardwareModule2 fieldbusModule = fieldbusModules.get(0);
			writeEquipIDAndLocDescription(fieldbusModule, outputStream);
		}
		HardwareModule2 baseModule = _tableMgr.getHardwareModuleManager().getBaseModule();
		writeEquipIDAndLocDescription(baseModule, outputStream);
		List<HardwareModule2> expansionModules = _tableMgr.getHardwareModuleManager().getRightHandSideModules();
		for (HardwareModule2 expansionModule : expansionModules) {
			writeEquipIDAndLocDescription(expansionModule, outputStream);
		}
		return generateOverallSubTableBS(outputStream.toByteArray());
	}

	/**
	 * Each child yields one record: parent position byte, child position, unique type, a
	 * length-prefixed equipment ID, then a length-prefixed location description. A null parent
	 * writes nothing.
	 */
	private void writeEquipIDAndLocDescription(HardwareModule2 hardwareModule, ByteArrayOutputStream outputStream) {
		if (hardwareModule != null) {
			/* Write equipment ID and location description for every child module */
			for (HardwareModuleBase childModule : hardwareModule.getChildModules()) {

				// ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each of these
				// fields takes exactly one byte.
				outputStream.write(hardwareModule.getOriginalModulePositionForBytestreamStorage());
				outputStream.write(childModule.getChildPosition());
				outputStream.write(childModule.getUniqueType());

				// A zero download length writes only a zero length byte and no ID bytes, which the
				// parser reads as "no ID".
				if(childModule.getTotalEquipmentIdBytesLengthForDownload() == 0) {
					outputStream.write(0);
				} else {
					String equipmentID = childModule.getEquipmentId();
					byte[] equipIDBS = this._tableMgr.getTextConverter().convertStringToBytes(equipmentID);
					// The one-byte prefix is read back as 0–255 through & 0xFF.
					outputStream.write(equipIDBS.length);
					outputStream.write(equipIDBS, 0, equipIDBS.length);
				}

				String locationDescription = childModule.getLocationDescription();
				byte[] locationDescBS = _tableMgr.getTextConverter().convertStringToBytes(locationDescription);
				outputStream.write(locationDescBS.length);
				outputStream.write(locationDescBS, 0, locationDescBS.length);
			}

		}
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		ByteArrayOutputStream fieldbusMM0XPEquipmentIdBS = new ByteArrayOutputStream();
		ByteArrayOutputStream fieldbusMM0XPLocDescBS = new ByteArrayOutputStream();

		ByteArrayOutputStream commsModuleEquipmentIdBS = new ByteArrayOutputStream();

		ByteArrayOutputStream integratedLinkEquipIdBS = new ByteArrayOutputStream();

		ByteArrayOutputStream SECEquipmentIdBS = new ByteArrayOutputStream();
		ByteArrayOutputStream SECLocDescBS = new ByteArrayOutputStream();

		int index = 0;
		int byteStreamLength = rawSubTableByteStream.length;
		// A delimiter is appended after each type-40 entry, present or empty, so the ID and
		// location buffers hold one entry per such module.
		byte[] delimiter = _tableMgr.getTextConverter().getDelimiter();

		// record: part, child position, child type, equipment ID length, [equipment ID], location description length, [location description]
		while(index < byteStreamLength){
			// A record needs at least its four fixed bytes; a shorter tail ends the walk.
			if (index + 4 > byteStreamLength) {
				break;
			}
			byte subTablePart = rawSubTableByteStream[index++];
			byte childPosition = rawSubTableByteStream[index++];
			byte childModuleType = rawSubTableByteStream[index++];
			// The mask turns a signed byte into 0–255, so the byte -56 gives length 200.
			int equipIdLength = rawSubTableByteStream[index++] & 0xFF;
			// The comparison uses >= because a location length byte must still follow the ID.
			// Example: with 20 bytes, index 4 and length 16, 20 >= 20 breaks.
			if (index + equipIdLength >= byteStreamLength) {
				break;
			}
			byte[] equipIdBS;
			if(equipIdLength != 0) {
				equipIdBS = ByteStreamUtils.subByteStream(rawSubTableByteStream, index, index + equipIdLength);
				// Only these part and type pairs are kept; other records are skipped, but index
				// still advances past their bytes.
				if(subTablePart == 0) {
					switch(childModuleType) {
					case 4:
						fieldbusMM0XPEquipmentIdBS.write(equipIdBS, 0, equipIdBS.length);
						break;
					case 20:
					case 22:
						commsModuleEquipmentIdBS.write(equipIdBS, 0, equipIdBS.length);
						break;
					}
				}
				else if(subTablePart == 1) {
					switch(childModuleType) {
					case 28:
						integratedLinkEquipIdBS.write(equipIdBS, 0, equipIdBS.length);
						break;
					case 40:
						SECEquipmentIdBS.write(equipIdBS, 0, equipIdBS.length);
						SECEquipmentIdBS.write(delimiter, 0, delimiter.length);
						break;
					}
				}
				// This advance runs for every non-empty ID, whether or not its bytes were routed.
				index = index + equipIdLength;
			} else if(subTablePart == 1 && childModuleType == 40) {
				SECEquipmentIdBS.write(delimiter, 0, delimiter.length);
			}

			int locDescLength = rawSubTableByteStream[index++] & 0xFF;
			// Here > is enough, since a location text may end exactly at the stream's end.
			if (index + locDescLength > byteStreamLength) {
				break;
			}
			byte[] locDescriptionBS;
			// A zero-length location text stores no text; type 40 still gets its delimiter so
			// the lists stay aligned.
			if(locDescLength != 0) {
				locDescriptionBS = ByteStreamUtils.subByteStream(rawSubTableByteStream, index, index + locDescLength);
				if(subTablePart == 0) {
					switch(childModuleType) {
					case 4:
						fieldbusMM0XPLocDescBS.write(locDescriptionBS, 0, locDescriptionBS.length);
						break;
					}
				}
				else if(subTablePart == 1) {
					switch(childModuleType) {
					case 40:
						SECLocDescBS.write(locDescriptionBS, 0, locDescriptionBS.length);
						SECLocDescBS.write(delimiter, 0, delimiter.length);
						break;
					}
				}
				index = index + locDescLength;
			} else if(subTablePart == 1 && childModuleType == 40) {
				SECLocDescBS.write(delimiter, 0, delimiter.length);
			}

		}

		// Every setter is called, even when nothing matched, and then receives an empty array.
		// After an early break, only what was gathered before it is passed on.
		this._tableMgr.setFieldbusMM0XPEquipmentIdBS(fieldbusMM0XPEquipmentIdBS.toByteArray());
		this._tableMgr.setFieldbusMM0XPLocDescBS(fieldbusMM0XPLocDescBS.toByteArray());

		this._tableMgr.setCommsModuleEquipmentIdBS(commsModuleEquipmentIdBS.toByteArray());

		this._tableMgr.setIntegratedLinkEquipIdBS(integratedLinkEquipIdBS.toByteArray());

		this._tableMgr.setSECEquipmentIdBS(SECEquipmentIdBS.toByteArray());
		this._tableMgr.setSECLocDescBS(SECLocDescBS.toByteArray());

	}

	/**
	 * Sums the download ID lengths of the children of right-hand-side modules only; fieldbus and
	 * base modules are not counted. The result is 0 when there are no such modules.
	 */
	public int getRHSChildModulesEquipmentIdLength() {
		int size = 0;
		List<HardwareModule2> rhsmodules = _tableMgr.getHardwareModuleManager().getRightHandSideModules();
		for (HardwareModule2 rhsmodule : rhsmodules) {
			for (HardwareModuleBase childModule : rhsmodule.getChildModules()) {
				size += childModule.getTotalEquipmentIdBytesLengthForDownload();
			}
		}
		return size;
	}

}
