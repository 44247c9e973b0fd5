/*
 * Decodes a big-endian byte array into a PitModeReaderConfigData tree of master connections and
 * their data segments. The constructor wraps the array, and adapt walks it in a single pass: a
 * format byte, a connection count, one two-byte offset per connection, then each connection's
 * fields followed by its segments. Connections are parsed one after another from the current
 * position. Because adapt advances the shared buffer, a second call starts where the first one
 * ended.
 */
package com.dravera.ie.mpnoz.pitmode.config;

import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.pitmode.config.model.DataSegmentBuilder;
import com.dravera.ie.mpnoz.pitmode.config.model.FunctionCode;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnectionBuilder;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeConfigBuilder;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PitModeConfigReader {

    /**
     * Read cursor used by adapt; ByteBuffer.wrap uses big-endian order, which matches the
     * DataOutputStream output of the writer.
     */
    private ByteBuffer buffer;

    public PitModeConfigReader(byte[] configData) {
        // Null input fails here with a NullPointerException instead of later inside adapt.
        Objects.requireNonNull(configData, "ConfigData cannot be null");
        this.buffer = ByteBuffer.wrap(configData);
    }

    /**
     * A truncated array makes the first read past the end throw BufferUnderflowException.
     */
    public PitModeReaderConfigData adapt(){
        PitModeConfigBuilder builder = PitModeReaderConfigData.builder();
        // Values are read as unsigned, so a byte of 0xFF becomes 255 rather than -1.
        builder.format(Byte.toUnsignedInt(buffer.get()));
        int nrConnections = Byte.toUnsignedInt(buffer.get());
        List<Short> offsets = new ArrayList<>(nrConnections);
        for (int i = 0; i < nrConnections; i++){
            // The offset table has to be consumed to reach the first connection's bytes.
            offsets.add(buffer.getShort());
        }

        for (int i = 0; i < nrConnections; i++){
            // Each connection starts with 10 fixed bytes: a 4-byte IPv4 address, port, timeout,
            // unit id and segment count.
            MasterConnectionBuilder builderMasterConnection = MasterConnection.builder(intToIPAdd(buffer.getInt()));
            builderMasterConnection.tcpPort(Short.toUnsignedInt(buffer.getShort()));
            builderMasterConnection.timeOut(Short.toUnsignedInt(buffer.getShort()));
            builderMasterConnection.unitID(Byte.toUnsignedInt(buffer.get()));
            int nrDataSegment = Byte.toUnsignedInt(buffer.get());
            for (int j = 0; j < nrDataSegment; j++){
                // Each segment takes 16 bytes: the function code, the unit id, then seven unsigned
                // shorts in this exact order.
                FunctionCode fc = FunctionCode.fromByte(buffer.get());
                int unitID = Byte.toUnsignedInt(buffer.get());
                int pollingInterval = Short.toUnsignedInt(buffer.getShort());
                int localSource = Short.toUnsignedInt(buffer.getShort());
                int localDestination = Short.toUnsignedInt(buffer.getShort());
                int remoteSource = Short.toUnsignedInt(buffer.getShort());
                int remoteDestination = Short.toUnsignedInt(buffer.getShort());
                int writeSize = Short.toUnsignedInt(buffer.getShort());
                int readSize = Short.toUnsignedInt(buffer.getShort());

                DataSegmentBuilder builderDataSegment = DataSegment.builder(fc, pollingInterval,
                        localSource, localDestination, remoteSource, remoteDestination);
                builderDataSegment.unitID(unitID).writeSize(writeSize).readSize(readSize);
                builderMasterConnection.addDataSegment(builderDataSegment.build());
            }
            builder.addMasterConnection(builderMasterConnection.build());
        }

        return builder.build();
    }

    /**
     * Splits the int big-endian into four octets and masks each one to 0–255, e.g. 0xC0A80001
     * gives 192.168.0.1.
     */
    public String intToIPAdd(int ip){
        StringBuilder sb = new StringBuilder()
                .append((ip >> 24) & 0xFF)
                .append('.')
                .append((ip >> 16) & 0xFF)
                .append('.')
                .append((ip >> 8) & 0xFF)
                .append('.')
                .append(ip & 0xFF);
        return sb.toString();
    }
}
