/*
 * Stand-in for the engineering tool export library: computes the CRC of a project's network interface: the
 * project's name and each device's variables as the network sees them (comments, dates and the
 * file checksum left out).
 */
package com.dravera.common.engtoolexport.logic.crc;

import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public class CrcAccessor {

	public String generateProjectInterfaceCrc(EngToolExport export) {
		StringBuilder text = new StringBuilder(export.getEngToolProject().getName());
		for (Device device : export.getEngToolProject().getDeviceList()) {
			text.append('|').append(device.getName());
			for (Variable var : device.getVariableList()) {
				text.append('|').append(var.getName()).append(',').append(var.getUserNamespace()).append(',')
						.append(var.getExecNamespace()).append(',').append(var.getDataDirection()).append(',')
						.append(var.getDataType()).append(',').append(var.getSafetyType()).append(',')
						.append(var.getCycleTime());
			}
		}
		CRC32 crc = new CRC32();
		crc.update(text.toString().getBytes(StandardCharsets.UTF_8));
		return String.format("%08x", crc.getValue());
	}
}
