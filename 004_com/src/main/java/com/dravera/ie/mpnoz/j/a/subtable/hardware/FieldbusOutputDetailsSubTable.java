/*
 * For each fieldbus comms module, writes its hardware byte followed by the fieldbus outputs user
 * text from the module's configuration manager, prefixed by a two-byte length. The concatenated
 * records are wrapped with the inherited generateOverallSubTableBS(byte[]). Parsing strips the
 * header and stores the raw body in the table manager as fieldbus copy modules text.
 */
package com.dravera.ie.mpnoz.j.a.subtable.hardware;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class FieldbusOutputDetailsSubTable extends SubTable {
	private static final long serialVersionUID = -2978143524743315211L;

	public FieldbusOutputDetailsSubTable(ProgramTableManager tableMgr) {
		super(tableMgr);
	}

	@Override
	public byte[] generateOverallSubTableBS() {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		List<HardwareModule2> fieldbusModules = _tableMgr.getHardwareModuleManager().getFieldbusCommsModules();
		for (HardwareModule2 fieldbusModule : fieldbusModules) {
			generateOutputDetailsToBytestream(fieldbusModule, outputStream);
		}
		return generateOverallSubTableBS(outputStream.toByteArray());
	}

	private void generateOutputDetailsToBytestream(HardwareModule2 fieldbusModule, ByteArrayOutputStream outputStream) {
		if (fieldbusModule != null) {
			byte hardwareByte = fieldbusModule.getHardwareByte();
			outputStream.write(hardwareByte);
			// The cast requires every fieldbus comms module to implement
			// ConfigurationManagerHolder; any other module type throws ClassCastException here.
			ConfigurationManagerHolder holderModule = (ConfigurationManagerHolder)fieldbusModule;
			FieldbusConfiguration configurationManager = holderModule.getConfigurationManager();
			// Without a configuration manager the record is the hardware byte alone with no length
			// field, so a reader cannot assume every record carries a length.
			if (configurationManager != null) {
				byte[] bytesFieldbusModuleOutputsUserText = configurationManager.getFieldbusModuleOutputsUserTextBS();
				// The length counts the bytes of the text stream, and only the first two bytes of
				// shortToBytes's result are written.
				byte[] characterCountSubtableStartBS = ByteStreamUtils.shortToBytes(bytesFieldbusModuleOutputsUserText.length);
				outputStream.write(characterCountSubtableStartBS, 0, 2);
				outputStream.write(bytesFieldbusModuleOutputsUserText, 0, bytesFieldbusModuleOutputsUserText.length);
			}
		}
	}

	@Override
	public void parseOverallSubTableBS(byte[] subTableByteStream) {
		byte[] rawSubTableByteStream = super.parseBSWithoutHeader(subTableByteStream);
		this._tableMgr.setFieldbusCopyModulesTextBS(rawSubTableByteStream);
	}
}
