/*
 * Serialises one record per fieldbus comms module and wraps them all with the inherited
 * generateOverallSubTableBS(byte[]). Each record is the hardware byte, a big-endian product code,
 * a one-byte-length-prefixed equipment ID and a one-byte-length-prefixed location description.
 * Generation is not read-only: when the fieldbus variants feature is supported, each
 * FieldbusModule2 has its module type reset from its own product code while it is written. Parsing
 * does not split records; it strips the header and hands the raw body to the table manager.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FieldbusEquipIdSubTable extends SubTable {
	private static final long serialVersionUID = 1277706031869315768L;

	public FieldbusEquipIdSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		List<HardwareModule2> fieldbusModules = _tableMgr.getHardwareModuleManager().getFieldbusCommsModules();
		for (HardwareModule2 fieldbusModule : fieldbusModules) {
			writeEquipmentIDAndLocationDescriptionToBytestream(fieldbusModule, outputStream);
		}
		// The records are concatenated and then wrapped by the SubTable overload of the same name.
		return generateOverallSubTableBS(outputStream.toByteArray());
	}

	private void writeEquipmentIDAndLocationDescriptionToBytestream(HardwareModule2 hardwareModule, ByteArrayOutputStream outputStream) {
		if (hardwareModule != null) {
			byte hardwareByte = hardwareModule.getHardwareByte();
			outputStream.write(hardwareByte);
	
			// Modules that are not FieldbusModule2 keep this default code in their record.
			int hardwareModuleProductCode = 999999; // product code written for modules without a module type
			if (hardwareModule instanceof FieldbusModule2) {
				hardwareModuleProductCode = ((FieldbusModule2)hardwareModule).getModuleType().getProductCode();
				// With fieldbus variants supported, reset the module type from its product code
				if (hardwareModule.getHardwareModuleManager().getTableManager().isFeatureSupported(FeatureId.FIELDBUS_VARIANTS_FEATURE)) {
					// The product code is read before the type is reset, so the type set here is
					// derived from the code already chosen for the stream.
					ModuleType fixedVariantType = ((FieldbusModule2)hardwareModule).getModuleTypeFromProductCode(hardwareModuleProductCode);
					((FieldbusModule2)hardwareModule).setModuleType(fixedVariantType);
				}
			}
			byte[] productCodeBytes = ByteStreamUtils.intToBytesBigEndian(hardwareModuleProductCode);
			outputStream.write(productCodeBytes, 0, productCodeBytes.length);
	
			// A zero equipment ID length writes just a zero length byte. Otherwise the converted
			// length is written through write(int), which keeps only its low eight bits.
			if(hardwareModule.getEquipmentIdBytesLength() == 0) {
				outputStream.write(0);
			} else {
				String equipmentID = hardwareModule.getEquipmentId();
				byte[] equipIdbytes = _tableMgr.getTextConverter().convertStringToBytes(equipmentID);
				outputStream.write(equipIdbytes.length);
				outputStream.write(equipIdbytes, 0, equipIdbytes.length);
			}
	
			// The location description is always written, even when empty, so every record ends
			// with a length byte and its text.
			String locationDescription = hardwareModule.getLocationDescription();
			byte[] locationDescBS = _tableMgr.getTextConverter().convertStringToBytes(locationDescription);
			outputStream.write(locationDescBS.length);
			outputStream.write(locationDescBS, 0, locationDescBS.length);
		}
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		// The body is stored whole; splitting it into records is left to whatever reads the table
		// manager's stored stream.
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		this._tableMgr.setFieldbusHardwareModulesTextBS(rawSubTableByteStream);
	}
}
