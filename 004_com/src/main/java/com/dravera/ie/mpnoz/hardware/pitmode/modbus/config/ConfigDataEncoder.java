/*
 * Serializes a ConnectionsConfigData into a header and a body, built once in the constructor and
 * kept in two separate byte streams. The header holds the format byte, the connection count byte
 * and one 16-bit offset per connection. The body holds each connection's record, in list order.
 * Reader and touch connections each have their own record layout, written by an overloaded asBytes
 * helper. asBytes() returns the header followed by the body, and getHeaderData() returns the
 * header alone.
 */
package com.dravera.ie.mpnoz.hardware.pitmode.modbus.config;

import com.dravera.ie.mpnoz.modbusserver.config.Connection;
import com.dravera.ie.mpnoz.modbusserver.config.ConnectionsConfigData;
import com.dravera.ie.mpnoz.modbusserver.config.DeviceType;
import com.dravera.ie.mpnoz.modbusserver.config.ModbusServerConfig;
import com.dravera.ie.mpnoz.modbusserver.config.PitReaderConnection;
import com.dravera.ie.mpnoz.pitmode.config.BinaryPayload;
import com.dravera.ie.mpnoz.records.WorkingArea;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public class ConfigDataEncoder implements BinaryPayload<ConnectionsConfigData> {

	/**
	 * Holds all connection records back to back; it is filled only in the constructor and only
	 * read afterwards.
	 */
	private ByteArrayOutputStream _baos;
	private ByteArrayOutputStream _headerOS;

	public ConfigDataEncoder(ConnectionsConfigData connsConfig) {
		// Closing a ByteArrayOutputStream has no effect, so the streams stored in the fields stay
		// readable after this block closes them.
		try (ByteArrayOutputStream os1 = new ByteArrayOutputStream(8);
				DataOutputStream headerData = new DataOutputStream(os1);
				ByteArrayOutputStream os = new ByteArrayOutputStream();
				DataOutputStream data = new DataOutputStream(os)) {
			// write connections
			headerData.writeByte(connsConfig.getFormat());
			// The count is written as one byte, so only its low 8 bits are kept; the builder caps
			// connections at 8.
			headerData.writeByte(connsConfig.getCountConnections());
			// Numbers the reader connections in list order, so the first reader is encoded with
			// index 0 and the second with 1, whatever client index the connection itself holds.
			int pitReaderIndex = 0;
			// The first record starts right after the header, which is 2 bytes for format and
			// count plus 2 per offset; with two connections the first offset is 2 + 2*2 = 6.
			int offset = connsConfig.getCountConnections() * Short.BYTES + os1.size();

			for (Connection connection : connsConfig.getConnections()) {
				// The offset is written before the type check, so every connection gets a header
				// entry; a connection of any other type adds no body bytes, and the next entry
				// repeats the same offset.
				headerData.writeShort(offset);
				if (connection.getDeviceType() == DeviceType.PITModeReader) {
					byte[] bytes = asBytes((PitReaderConnection) connection, pitReaderIndex++);
					data.write(bytes);
					// A reader record is always 10 bytes, so a reader at offset 6 moves the next
					// offset to 16.
					offset += bytes.length;
				}
				if (connection.getDeviceType() == DeviceType.PITModeTouch) {
					byte[] bytes = asBytes((ModbusServerConfig) connection);
					data.write(bytes);
					// A touch record is 8 bytes plus 9 per working area, so one area moves the
					// offset on by 17.
					offset += bytes.length;
				}
			}
			_headerOS = os1;
			_baos = os;
		} catch (IOException ioException) {
			throw new RuntimeException("Error generating ConnectionsConfigData bytestream", ioException);
		}
	}
	
	@Override
	public byte[] asBytes() {
		// Each call builds a new array from the header and then the body, so callers cannot change
		// the stored streams through the result.
		try (ByteArrayOutputStream temp = new ByteArrayOutputStream()) {
			_headerOS.writeTo(temp);
			_baos.writeTo(temp);
			return temp.toByteArray();
		} catch (IOException ioException) {
			throw new RuntimeException("Error generating ConnectionsConfigData bytestream", ioException);
		}
	}
	

	/**
	 * Writes the 10-byte reader record: device id (2), version (1), reader index (1), memory size
	 * (2) and memory address (4); writeByte and writeShort keep only the low bits of their int
	 * arguments.
	 */
	private byte[] asBytes(PitReaderConnection conn, int pitReaderIndex) throws IOException {
		try (ByteArrayOutputStream os = new ByteArrayOutputStream(); DataOutputStream data = new DataOutputStream(os)) {
			data.writeShort(conn.getDeviceId());
			data.writeByte(conn.getVersion());
			data.writeByte(pitReaderIndex);
			data.writeShort(conn.getComMemorySize());
			data.writeInt(conn.getComMemoryAddress());
			return os.toByteArray();
		}
	}

	/**
	 * Writes a touch record: device id (2), version (1), input and output memory sizes (2 each)
	 * and the working-area count (1), then for each area its number (1) and its input and output
	 * addresses (4 each).
	 */
	private byte[] asBytes(ModbusServerConfig conn) throws IOException {
		try (ByteArrayOutputStream os = new ByteArrayOutputStream(); DataOutputStream data = new DataOutputStream(os)) {
			data.writeShort(conn.getDeviceId());
			data.writeByte(conn.getVersion());
			data.writeShort(conn.getComMemorySizeIn());
			data.writeShort(conn.getComMemorySizeOut());
			final List<WorkingArea> workingAreas = conn.getWorkingAreas();
			int countWorkingAreas = workingAreas.size();
			data.writeByte(countWorkingAreas);
			for (WorkingArea workArea : workingAreas) {
				data.writeByte(workArea.getNumber());
				data.writeInt(workArea.getInAddress());
				data.writeInt(workArea.getOutAddress());
			}

			return os.toByteArray();
		}
	}

	@Override
	public byte[] getHeaderData() {
		// Returns a new copy of the header bytes each time.
		return _headerOS.toByteArray();
	}

}
