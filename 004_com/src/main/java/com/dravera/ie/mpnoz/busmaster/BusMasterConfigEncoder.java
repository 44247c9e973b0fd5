/*
 * Packs a bus master configuration into a big-endian byte array: one int for the bus cycle time,
 * then four shorts, twelve bytes in all.
 */
package com.dravera.ie.mpnoz.busmaster;

import com.dravera.common.engtoolexport.logic.safetynetconfig.BusMasterConfig;
import com.dravera.ie.mpnoz.hardware.ConfigurationDefaults;

import java.nio.ByteBuffer;

public class BusMasterConfigEncoder {
	public static byte[] toBytes(BusMasterConfig busMasterConfig) {
		// Sized from the default config array, so any bytes past the twelfth stay zero, and a
		// shorter default makes a put throw BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.allocate(ConfigurationDefaults.DEFAULT_BUSMASTER_CONFIG_BYTES.length);
		buffer.putInt(busMasterConfig.getBusCycleTime());
		buffer.putShort(busMasterConfig.getMscSize());
		buffer.putShort(busMasterConfig.getMscMaxSegmentSize());
		buffer.putShort(busMasterConfig.getCdcSize());
		buffer.putShort(busMasterConfig.getCdcFrames());
		return buffer.array();
	}
}
