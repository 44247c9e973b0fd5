/*
 * Turns an SNETConfigDataDTO into the safety network configuration byte stream. toByteStream
 * writes fixed default header bytes, then the device count, PDO signatures, bus master, cycle
 * time, bus master config, SID list, connection map, bit choice table and own device number. It
 * finally appends two CRC bytes computed over everything before them. Each generate method reads
 * only the DTO and keeps no state, so it can also be called on its own. The four table sections
 * take their sizes from the matching ConfigurationDefaults arrays, and any unfilled space stays
 * zero.
 */
package com.dravera.ie.mpnoz.hardware;

import com.google.common.collect.Lists;
import com.dravera.common.engtoolexport.logic.safetynetconfig.DeviceOutputInfo;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SNETConfigDataDTO;
import com.dravera.ie.common.util.CRC;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.busmaster.BusMasterConfigEncoder;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafetyNetConfigByteStreamGenerator {

	private final static Logger LOGGER = LoggerFactory.getLogger(SafetyNetConfigByteStreamGenerator.class);

	private final SNETConfigDataDTO data;

	private static final byte zeroByte = 0;

	public SafetyNetConfigByteStreamGenerator(SNETConfigDataDTO data) {
		this.data = data;
	}

	/**
	 * Writes each signature with its first two bytes swapped, index 1 then index 0, in the map's
	 * value order. More signatures than the default length allows make put throw
	 * BufferOverflowException.
	 */
	public byte[] generatePDOSignature() {
		ByteBuffer resultBuffer = ByteBuffer.allocate(ConfigurationDefaults.DEFAULT_PDOS_SIGNATURE_BYTES.length);

		ArrayList<byte[]> pds = Lists.newArrayList(data.getPdoSignatures().values());
		for (byte[] pdoSig : pds) {
			resultBuffer.put(pdoSig[1]);
			resultBuffer.put(pdoSig[0]);
		}

		LOGGER.trace(new HexDumpFormatter(resultBuffer.array()).withTitle("pdoSignatures").asByteFormat());
		return resultBuffer.array();
	}

	public byte[] generateSIDList() {
		ByteBuffer resultBuffer = ByteBuffer.allocate(ConfigurationDefaults.DEFAULT_SID_LIST_BYTES.length);

		// Each SID becomes a pair of a zero byte and the SID's low byte, so SID 5 is written as 00
		// 05.
		for (Integer i : data.getSidList()) {
			resultBuffer.put(zeroByte);
			resultBuffer.put(i.byteValue());
		}

		LOGGER.trace(new HexDumpFormatter(resultBuffer.array()).withTitle("sidList").asByteFormat());
		return resultBuffer.array();

	}

	public byte[] generateConnectionMap() {
		ByteBuffer buf = ByteBuffer.allocate(ConfigurationDefaults.DEFAULT_CONNECTION_MAP_BYTES.length);

		// Entries 1 to 16 must each exist in the connection map, otherwise get returns null and
		// the stream call throws. Connected SIDs set bit sid-1, and the bits are written high byte
		// first. For example, SIDs 1 and 10 set bits 0 and 9, toByteArray gives 01 02, and 02 01
		// is written. With only bits 0 to 7 set, toByteArray returns one byte, so a zero high byte
		// goes first.
		for (int i = 1; i <= 16; i++) {
			final BitSet bs = new BitSet(16);
			data.getConnectionMap().get(i).stream().forEach(sid -> bs.set(sid - 1));
			if (bs.isEmpty()) {
				buf.put(zeroByte);
				buf.put(zeroByte);
			} else if (bs.toByteArray().length == 2) {
				buf.put(bs.toByteArray()[1]);
				buf.put(bs.toByteArray()[0]);
			} else {
				buf.put(zeroByte);
				buf.put(bs.toByteArray()[0]);
			}
		}
		LOGGER.trace(new HexDumpFormatter(buf.array()).withTitle("ConnectionMap").asByteFormat());
		return buf.array();
	}

	// per entry: remote device number, then remote output number
	// 0xfffe for entries without mapping
	public byte[] generateBitChoice() {
		final byte[] empty = { (byte) 0xFE, (byte) 0xFE };
		final ByteBuffer buf = ByteBuffer.allocate(ConfigurationDefaults.DEFAULT_BIT_CHOICE_BYTES.length);

		final Map<Integer, DeviceOutputInfo> map = data.getRemoteIOMapping();

		// Covers indices 0 to 127, giving 128 two-byte entries. A mapped entry stores the device
		// SID zero-based, so SID 3 with output 7 becomes 02 07.
		for (int i = 0; i < 128; i++) {
			final DeviceOutputInfo doi = map.get(i);

			if (doi == null) {
				buf.put(empty);
			} else {
				buf.put((byte) (doi.getRemoteDeviceSid() - 1));
				buf.put((byte) doi.getRemoteOutput());
			}
		}
		LOGGER.trace(new HexDumpFormatter(buf.array()).withTitle("BitChoice").asByteFormat());
		return buf.array();
	}

	public byte getNumberOfDevices() {
		// The cast keeps only the low 8 bits of the device count.
		return (byte) data.getNumberOfDevices();
	}

	public byte getBusMaster() {
		// SIDs are one-based in the DTO and stored zero-based, so SID 1 becomes 0.
		return (byte) (data.getBusMaster() - 1);
	}

	public byte[] generateCycleTime() {
		return ByteStreamUtils.intToBytes(data.getCycleTime());
	}

	public byte[] generateBusMasterConfig() {
		return BusMasterConfigEncoder.toBytes(data.getBusMasterConfig());
	}

	public byte generateOwnDeviceNumber() {
		// Uses the same one-based to zero-based shift as getBusMaster.
		return (byte) (data.getMySid() - 1);
	}

	public byte[] toByteStream() {
		final ByteArrayOutputStream result = new ByteArrayOutputStream();

		try {
			result.write(ConfigurationDefaults.DEFAULT_DATA_LENGTH_BYTES);
			result.write(ConfigurationDefaults.DEFAULT_HW_VERSION_BYTES);
			result.write(ConfigurationDefaults.DEFAULT_FW_VERSION_BYTES);
			result.write(getNumberOfDevices());
			result.write(generatePDOSignature());
			result.write(getBusMaster());

			result.write(generateCycleTime());
			result.write(generateBusMasterConfig());

			result.write(generateSIDList());
			result.write(generateConnectionMap());
			result.write(generateBitChoice());
			result.write(generateOwnDeviceNumber());
			// The CRC covers every byte written so far, default header bytes included, and only
			// its first two bytes are appended.
			result.write(generateCRC(result.toByteArray(), 2));
		} catch (IOException e) {
			// A failed write yields ByteStreamUtils.EMPTY_BYTES rather than a partial stream.
			LOGGER.error("error converting to bytestream");
			return ByteStreamUtils.EMPTY_BYTES;
		}
		return result.toByteArray();
	}

	/**
	 * Computes the CRC over the whole buffer and then truncates the result to size bytes; size
	 * limits only the copy, not the bytes checked.
	 */
	private byte[] generateCRC(byte[] buff, int size) {
		final CRC crcObj = new CRC(buff, buff.length);
		final byte[] fullcrc = crcObj.generateCRC(buff, buff.length);
		return Arrays.copyOf(fullcrc, size);

	}
}
