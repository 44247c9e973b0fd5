/*
 * Encodes a PitModeReaderConfigData into the same big-endian layout that PitModeConfigReader
 * decodes. The constructor does all the work: it writes the format byte, the connection count and
 * a table of two-byte offsets into a header stream. At the same time it serialises each
 * connection, with its segments, through the asBytes overloads into a separate data stream.
 * asBytes() and getHeaderData() only copy those two streams out, so the output is fixed at
 * construction. IOExceptions in the constructor and in asBytes() are rethrown as RuntimeException.
 */
package com.dravera.ie.mpnoz.pitmode.config;

import com.dravera.ie.mpnoz.pitmode.config.model.DataSegment;
import com.dravera.ie.mpnoz.pitmode.config.model.FunctionCode;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;
import com.dravera.ie.mpnoz.pitmode.config.model.PitModeReaderConfigData;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PitModeConfigWriter implements BinaryPayload<PitModeReaderConfigData> {

    /**
     * Encoded connections, concatenated in iteration order.
     */
    private ByteArrayOutputStream _baos;
    /**
     * Format byte, count byte and offset table.
     */
    private ByteArrayOutputStream _headerOS;
    /**
     * Four dot-separated groups of one to three digits, each captured for ipAddToInt.
     */
    private static final Pattern ipPattern = Pattern.compile("(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})\\.(\\d{1,3})");

    public PitModeConfigWriter(PitModeReaderConfigData readerConfig){
        // Closing a ByteArrayOutputStream has no effect, so both streams stay usable after these
        // blocks close and are kept in the fields.
        try (ByteArrayOutputStream baosHeader = new ByteArrayOutputStream(8)) {
            try (DataOutputStream dos = new DataOutputStream(baosHeader)) {
                try (ByteArrayOutputStream baosData = new ByteArrayOutputStream()) {
                    try (DataOutputStream dosData = new DataOutputStream(baosData)) {
                        int nrMasterConnections = readerConfig.getCountMasterConnections();
                        dos.writeByte(readerConfig.getFormat());
                        // writeByte keeps only the low eight bits, so the count has to fit in
                        // 0–255 for the reader to see the same value.
                        dos.writeByte(nrMasterConnections);
                        // The first offset points just past the header, 2 bytes plus 2 per
                        // connection, e.g. 8 for three connections. Each later offset adds the
                        // previous connection's length, so with a 42-byte first connection the
                        // second offset is 50.
                        int offset = baosHeader.size() + 2 * nrMasterConnections;
                        for (MasterConnection masterConnection : readerConfig.getMasterConnections()) {
                            dos.writeShort(offset);
                            byte[] data = asBytes(masterConnection);
                            dosData.write(data);
                            offset += data.length;
                        }
                        // The fields are set only after every connection has been encoded.
                        _headerOS = baosHeader;
                        _baos = baosData;
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("Error generating PitModeReaderConfig bytestream", e);
        }
    }

    @Override
    public byte[] asBytes(){
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()){
            // Header bytes come before the connection data, which is the order the offsets assume.
            _headerOS.writeTo(baos);;
            _baos.writeTo(baos);
            return baos.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error generating PitModeReaderConfig bytestream", e);
        }
    }

    @Override
    public byte[] getHeaderData(){
        // Returns a copy of only the format, count and offset bytes.
        return _headerOS.toByteArray();
    }

    /**
     * Writes 10 fixed bytes and then 16 per segment, so a connection with n segments is 10 + 16n
     * bytes long.
     */
    public byte[] asBytes(MasterConnection masterConnection) throws IOException{
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()){
            try (DataOutputStream dos = new DataOutputStream(baos)){
                dos.writeInt(ipAddToInt(masterConnection.getIpAddress()));
                dos.writeShort(masterConnection.getTcpPort());
                dos.writeShort(masterConnection.getTimeOut());
                dos.writeByte(masterConnection.getUnitID());
                dos.writeByte(masterConnection.getCountDataSegments());
                for (DataSegment dataSegment : masterConnection.getDataSegments()) {
                    dos.write(asBytes(dataSegment));
                }
                return baos.toByteArray();
            }
        }
    }

    /**
     * The field order has to stay identical to the reader's segment loop, because neither side
     * stores field tags.
     */
    public byte[] asBytes(DataSegment dataSegment) throws IOException{
        try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
            try(DataOutputStream dos = new DataOutputStream(baos)){
                dos.write(asBytes(dataSegment.getFunctionCode()));
                dos.writeByte(dataSegment.getUnitID());
                dos.writeShort(dataSegment.getPollingInterval());
                dos.writeShort(dataSegment.getLocalSource());
                dos.writeShort(dataSegment.getLocalDestination());
                dos.writeShort(dataSegment.getRemoteSource());
                dos.writeShort(dataSegment.getRemoteDestination());
                dos.writeShort(dataSegment.getWriteSize());
                dos.writeShort(dataSegment.getReadSize());
                return baos.toByteArray();
            }
        }
    }

    /**
     * A single byte from asByte, which the reader turns back with FunctionCode.fromByte.
     */
    public byte[] asBytes(FunctionCode functionCode) throws IOException{
        try(ByteArrayOutputStream baos = new ByteArrayOutputStream()){
            try(DataOutputStream dos = new DataOutputStream(baos)){
                dos.writeByte(functionCode.asByte());
                return baos.toByteArray();
            }
        }
    }

    public int ipAddToInt(String ipAddress){
        Matcher matcher = ipPattern.matcher(ipAddress);
        if(matcher.matches()){
            return  Integer.parseUnsignedInt(matcher.group(1)) << 24 |
                    Integer.parseUnsignedInt(matcher.group(2)) << 16 |
                    Integer.parseUnsignedInt(matcher.group(3)) <<  8 |
                    Integer.parseUnsignedInt(matcher.group(4));
        }else{
            throw new IllegalArgumentException();
        }
    }
}
