/*
 * Decodes the byte layout written by ConfigDataEncoder back into a ConnectionsConfigData. The
 * constructor wraps the input array, and adapt() reads it front to back: format, count, the offset
 * table, then one record per connection in order. The buffer's position advances and is never
 * reset, so adapt() works only once per parser; a second call starts at the end and underflows.
 * Bytes left after the last record raise ConfigDataException. A truncated input throws
 * BufferUnderflowException from the buffer reads.
 */
package com.dravera.ie.mpnoz.hardware.pitmode.modbus.config;

import com.dravera.ie.mpnoz.modbusserver.config.ConnectionType;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigDataBuilder;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfig;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfigBuilder;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;
import com.dravera.ie.mpnoz.records.WorkingArea;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ConfigDataParser {

	private ByteBuffer buffer;

	public ConfigDataParser(byte[] configData) {
		super();
		Objects.requireNonNull(configData, "ConfigData cannot be null");
		// ByteBuffer.wrap uses the caller's array without copying and reads big-endian, matching
		// DataOutputStream, so later changes to that array show through.
		buffer = ByteBuffer.wrap(configData);
	}

	public ConnectionsConfigData adapt() {

		ConnectionsConfigDataBuilder adaptedConfigurationsBuilder = ConnectionsConfigData.newBuilder();

		adaptedConfigurationsBuilder.format(Byte.toUnsignedInt(buffer.get()));

		// The count is read unsigned, so a count byte of 0xFF gives 255 rather than -1.
		int countConnections = Byte.toUnsignedInt(buffer.get());
		
		List<Short> offsets = new ArrayList<>(countConnections);
		
		// The offsets only move the position past the table; the records are then read in
		// sequence, each one assumed to follow the previous one directly.
		for (int i = 0; i < countConnections; i++) {
			offsets.add(buffer.getShort());
		}

		for (int i = 0; i < countConnections; i++) {
			// fromByte returns null for an unknown code. A pair that matches neither branch
			// consumes only these two bytes and adds no connection.
			ConnectionType connectionType = ConnectionType.fromByte(buffer.get());
			DeviceType deviceType = DeviceType.fromByte(buffer.get());
			if (connectionType == ConnectionType.ModbusMasterConnection && deviceType == DeviceType.PITModeReader) {
				byte version = buffer.get();
				// The client index goes through the builder's range check, so a stored index of 4
				// or more throws IllegalArgumentException.
				byte clientIndex = buffer.get();
				short comMemorySize = buffer.getShort();
				int comMemoryAddress = buffer.getInt();
				// The device id bytes are not stored, because the builder sets the connection and
				// device types itself.
				PitReaderConnection psc = PitReaderConnection.newBuilder()
						.withVersion(version)
						.withClientIndex(clientIndex)
						.withComMemorySize(comMemorySize)
						.withComMemoryAddress(comMemoryAddress)
						.build();
				adaptedConfigurationsBuilder.addConnection(psc);
			} else if (connectionType == ConnectionType.CommonModbusServer && deviceType == DeviceType.PITModeTouch) {
				byte version = buffer.get();
				short comMemorySizeIn = buffer.getShort();
				short comMemorySizeOut = buffer.getShort();
				byte workingAreaCount = buffer.get();
				ModbusServerConfigBuilder msb = ModbusServerConfig.newBuilder().withVersion(version).withComMemorySizeIN(comMemorySizeIn).withComMemorySizeOUT(comMemorySizeOut);
				for (int j = 0; j < workingAreaCount; j++) {
					byte number = buffer.get();
					int addressIn = buffer.getInt();
					int addressOut = buffer.getInt();
					msb.addWorkingArea(new WorkingArea(number, addressIn, addressOut));
				}
				adaptedConfigurationsBuilder.addConnection(msb.build());
			}
		}
		// Unread bytes mean the input did not match its count and record layouts; the message
		// dumps the whole input array and the leftover bytes.
		if (buffer.hasRemaining()) {
			ByteBuffer slice = buffer.slice();
			// copy only the unread bytes; slice.array() would return the whole backing array
			byte[] remainingBytes = new byte[slice.remaining()];
			slice.get(remainingBytes);
			String emsg = String.format("Error parsing %s. %d bytes remaining : %s", 
					new HexDumpFormatter(buffer.array()).asByteFormat(),
					buffer.remaining(),
					new HexDumpFormatter(remainingBytes).asByteFormat());
			throw new ConfigDataException(emsg);
		}
		return adaptedConfigurationsBuilder.build();
	}

}
