package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;

/**
 * Builds the configuration stream as one count byte, a table of nine two-byte offsets, then the
 * sections in a fixed order, with the SEC modules block last. The SEC block is kept as six bytes:
 * the marker 6, the value 1, the local address, the remote address and a two-byte timeout.
 */
public class SecModulesConfig extends MbxModuleConfiguration {
    private static final long serialVersionUID = 5072016977113292351L;
    /**
     * Number of offsets in the header of the configuration byte stream
     */
    public static final int NUMBER_OF_OFFSETS = 9;

    /**
     * Size of the leading byte, holding the number of offsets, that precedes the offset table
     */
    private static final int FIRST_HEADER_VALUE = 1;

    private static final int ENTRY_SIZE = 4;

    /**
     * This is the protocol version, whose value is 0x01
     */
    public static final byte PROTOCOL_VERSION = 0x01;

    /**
     * This constant value of 0x01 precedes the local and remote SEC addresses, as well as the SEC timeout value.
     */
    private static final int SECOND_HEADER_VALUE = 1;

    private static final int THIRD_HEADER_VALUE = 1;

    /**
     * The fixed value of 6 precedes the other values in this byte stream
     */
    private static final int ENTRY_COUNT_MARKER = 6;
    
    /**
     * Consists of protocol version, Address of U-SEC, Address of L-SEC, Timer period U-L-SEC
     */
    protected byte[] _secModulesConfigData;

    /**
     * the index of the first byte of the SEC modules config data offset
     */
    public static final int INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE0 = 17;

    /**
     * the index of the second byte of the SEC modules config data offset
     */
    public static final int INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE1 = 18;

    private static final int PARAM_BYTE_COUNT = 2;

    private static final int PARAM_SLOT_COUNT = 3;

    private static final int PARAM_STRIDE = 4;

    /**
     * Constructor for SecModulesConfig
     * @param hardwareConfigManager the hardware module manager object
     * @param configBytes the configuration byte stream
     */
    public SecModulesConfig(HardwareConfigManager hardwareConfigManager, byte[] configBytes)
    {
        super(hardwareConfigManager, configBytes);

        setUpSECModuleConfigData(configBytes);
    }


    @Override
    public int getNumberOfOffsets() {
        return NUMBER_OF_OFFSETS;
    }

    @Override
    public byte[] getConfigurationByteStream(boolean isCompact)
    {
        byte[] baseModuleDiagnosticIDsByteStream = getBaseModuleDiagnosticIDsByteStream();
        byte[] lhsHardwareByteStream = hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
        byte[] lhsConfigDataBS = getLHSConfigDataBS(isCompact);
        byte[] sortedStandardConfiguredOutputsBytestream = getSortedStandardConfiguredOutputsBytestream();
        byte[] integratedLinkBytes = getHardwareModuleManager().containsMiniIntegratedLinkModule() ? getIntegratedLinkConfigDataBS() : ByteStreamUtils.EMPTY_BYTES;
        byte[] macroTableBytes = generateMacroTableByteStream();
        byte[] rhsMbxHardwareIdBytes = hardwareModuleManager.getTableManager().get_mBX_RHSHardwareIdBS();
        byte[] rhsmbxConfigDataBS = getRHSMBXConfigDataBS(isCompact);
        byte[] secModulesConfigDataBS = getSECModulesConfigDataBS();

        int numberOfOffsets = getNumberOfOffsets();
        int headerSize = numberOfOffsets * 2;

        // The first section starts right after the count byte and the 9 * 2 offset bytes, at 1 +
        // 18 = 19. For example, a 10-byte diagnostic stream puts the LHS hardware IDs at 29.
        int currentPosition = FIRST_HEADER_VALUE + headerSize;

        byte[] offsetTable = new byte[headerSize];
        setStatusBSOffset(offsetTable, (baseModuleDiagnosticIDsByteStream.length == 0) ? -1 : currentPosition);

        currentPosition += baseModuleDiagnosticIDsByteStream.length;

        setLHSHardwareIDsBSOffset(offsetTable, (lhsHardwareByteStream.length == 0) ? -1 : currentPosition);

        currentPosition += lhsHardwareByteStream.length;

        setLHSConfigBSOffset(offsetTable, (lhsConfigDataBS.length == 0) ? -1 : currentPosition);

        currentPosition += lhsConfigDataBS.length;

        // Unlike the other sections, an empty sorted standard outputs stream is given offset 0,
        // not -1. setTableOffsetsForByteStream shifts this entry without checking for 0xFFFF.
        setSortedStandardConfigBSOffset(offsetTable, (sortedStandardConfiguredOutputsBytestream.length == 0) ? 0
                : currentPosition);

        currentPosition += sortedStandardConfiguredOutputsBytestream.length;

        setIntegratedLinkConfigBSOffset(offsetTable, (integratedLinkBytes.length == 0) ? -1 : currentPosition);

        currentPosition += integratedLinkBytes.length;

        setMacrosBSOffset(offsetTable, (macroTableBytes.length == 0) ? -1 : currentPosition);

        currentPosition += macroTableBytes.length;

        setMBX_RHS_HardwareIdsOffset(offsetTable, (rhsMbxHardwareIdBytes.length == 0) ? -1 : currentPosition);

        currentPosition += rhsMbxHardwareIdBytes.length;

        setMBX_RHS_ConfigBSOffset(offsetTable, (rhsmbxConfigDataBS.length == 0) ? -1 : currentPosition);

        currentPosition += rhsmbxConfigDataBS.length;

        setSecModulesConfigBSOffset(offsetTable, (secModulesConfigDataBS.length == 0) ? -1 : currentPosition);

        currentPosition += secModulesConfigDataBS.length;

        // All offsets are worked out before anything is written. The sections below must be
        // written in exactly the order their lengths were added up, or the stored offsets will not
        // match the data.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(currentPosition);
        baos.write(numberOfOffsets);
        baos.write(offsetTable, 0, offsetTable.length);

        baos.write(baseModuleDiagnosticIDsByteStream, 0, baseModuleDiagnosticIDsByteStream.length);
        baos.write(lhsHardwareByteStream, 0, lhsHardwareByteStream.length);

        // Reads back the offset just stored for the LHS config section, so the offsets inside it
        // can be adjusted to its position in this stream.
        int lhsConfigDataOffset = ByteStreamUtils.bytesToUnsignedShort(
                offsetTable[getLHSConfigDataBSDirectoryIndex()],
                offsetTable[getLHSConfigDataBSDirectoryIndex() + 1]);

        byte[] baseConfigDataUpdated = updateOffsetsForLHSConfigData(lhsConfigDataOffset, lhsConfigDataBS);
        baos.write(baseConfigDataUpdated, 0, baseConfigDataUpdated.length);

        baos.write(sortedStandardConfiguredOutputsBytestream, 0, sortedStandardConfiguredOutputsBytestream.length);
        baos.write(integratedLinkBytes, 0, integratedLinkBytes.length);

        SortedMap map = getHardwareModuleManager().getTableManager().getBlockManager().getMapOfMacroIdsAndDefinitions();
        // With no macro map, the macro table is updated with a count of 0.
        int macroCount = map == null ? 0 : map.size();
        byte[] macroBS = updateOffsetsInMacroTableBS(macroTableBytes,
                ByteStreamUtils.bytesToUnsignedShort(offsetTable[getClosedMacrosBSDirectoryIndex()],
                        offsetTable[getClosedMacrosBSDirectoryIndex() + 1]),
                        macroCount);
        baos.write(macroBS, 0, macroBS.length);

        baos.write(rhsMbxHardwareIdBytes, 0, rhsMbxHardwareIdBytes.length);

        byte[] mbxRHSBytesUpdated = updateOffsetsForRHSMBXConfigData(ByteStreamUtils.bytesToUnsignedShort(
                offsetTable[getMBXRHSConfigDataBSDirectoryIndex()],
                offsetTable[getMBXRHSConfigDataBSDirectoryIndex() + 1]),
                rhsmbxConfigDataBS);
        baos.write(mbxRHSBytesUpdated, 0, mbxRHSBytesUpdated.length);
        baos.write(secModulesConfigDataBS, 0, secModulesConfigDataBS.length);

        byte[] byteArray = baos.toByteArray();
        return byteArray;
    }

    /**
     * Sets the offsets relative to the start of the byte stream for the configuration
     * data that is located in the provided byte stream, starting at the provided position
     *
     * @param bs the byte stream for the configuration
     * @param arrayOffset the position in the byte stream where the configuration is located
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] bs, int arrayOffset)
    {
        ByteArray2Wrapper baw2 = ByteArray2Pool.getNewFreeBytes();

        // Skips the count byte. The nine offsets then sit at arrayOffset + 1, 3, ..., 17, and each
        // is shifted by arrayOffset so it counts from the start of bs.
        int offsetIndex = arrayOffset + 1;

        int val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]) + arrayOffset;

        // This is the first section's shifted position. It is used below to work out the macro
        // table's base.
        int endOfHeaderValue = val;

        // Only two bytes are stored, so a shifted offset has to stay below 0xFFFF.
        ByteStreamUtils.writeShort(val, baw2._bytes);
        bs[offsetIndex] = baw2._bytes[0];
        bs[offsetIndex + 1] = baw2._bytes[1];

        offsetIndex += 2;

        // get the position of the LHS hardware IDs
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]) + arrayOffset;
        ByteStreamUtils.writeShort(val, baw2._bytes);
        bs[offsetIndex] = baw2._bytes[0];
        bs[offsetIndex + 1] = baw2._bytes[1];

        offsetIndex += 2;

        // 0xFFFF marks an absent section and is left unshifted. The first two entries above are
        // shifted without this check.
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]);
        if (val != 0xFFFF)
        {
            val = val + arrayOffset;
            ByteStreamUtils.writeShort(val, baw2._bytes);
            bs[offsetIndex] = baw2._bytes[0];
            bs[offsetIndex + 1] = baw2._bytes[1];

            // The LHS config section begins with a count byte followed by that many two-byte
            // offsets. Each of these is shifted as well.
            int hwidCount = bs[val];

            int startingOffsetForHwIDs = val + 1;
            for (int i = 0; i < hwidCount; i++)
            {
                val = ByteStreamUtils.bytesToUnsignedShort(bs[startingOffsetForHwIDs], bs[startingOffsetForHwIDs + 1]) + arrayOffset;
                ByteStreamUtils.writeShort(val, baw2._bytes);
                bs[startingOffsetForHwIDs] = baw2._bytes[0];
                bs[startingOffsetForHwIDs + 1] = baw2._bytes[1];

                startingOffsetForHwIDs += 2;
            }
        }

        offsetIndex = arrayOffset + 7;

        // get the position of the sorted standard config data
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]) + arrayOffset;
        ByteStreamUtils.writeShort(val, baw2._bytes);
        bs[offsetIndex] = baw2._bytes[0];
        bs[offsetIndex + 1] = baw2._bytes[1];

        offsetIndex = arrayOffset + 9;

        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]);
        if (val != 0xFFFF)
        {
            val = val + arrayOffset;
            ByteStreamUtils.writeShort(val, baw2._bytes);
            bs[offsetIndex] = baw2._bytes[0];
            bs[offsetIndex + 1] = baw2._bytes[1];
        }

        offsetIndex = arrayOffset + 11;

        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]);
        if (val != 0xFFFF)
        {
            val = val + arrayOffset;
            ByteStreamUtils.writeShort(val, baw2._bytes);
            bs[offsetIndex] = baw2._bytes[0];
            bs[offsetIndex + 1] = baw2._bytes[1];
            
            // The two bytes at the macro table start give the size of the copy buffer. The number
            // of macros is at table start + 4.
            int macroIndex = val + 4;

            int numberOfMacros = ByteStreamUtils.bytesToUnsignedShort(bs[macroIndex], bs[macroIndex + 1]);

            byte[] macroTableByteStream = ByteStreamUtils.copySubsetByteStream2(bs,
                    new byte[ByteStreamUtils.bytesToUnsignedShort(bs[val], bs[val + 1])], val);

            // The expression reduces to endOfHeaderValue - 19. For example, with arrayOffset 100
            // and a first offset of 19, endOfHeaderValue is 119 and the base passed in is 100.
            macroTableByteStream = updateOffsetsInMacroTableBS(macroTableByteStream,
                    val - (FIRST_HEADER_VALUE + getNumberOfOffsets() * 2 + (val - endOfHeaderValue)), numberOfMacros);

            // Writes the updated table back over the original at the same position, copying as
            // many bytes as the returned array holds.
            int destPos = val;
            int srcPos = 0;
            while (destPos < val + macroTableByteStream.length)
            {
                bs[destPos++] = macroTableByteStream[srcPos++];
            }
        }

        offsetIndex = arrayOffset + 13;

        // get the position of the MBX RHS Hardware IDs
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]) + arrayOffset;
        ByteStreamUtils.writeShort(val, baw2._bytes);
        bs[offsetIndex] = baw2._bytes[0];
        bs[offsetIndex + 1] = baw2._bytes[1];

        offsetIndex = arrayOffset + 15;

        // get the position of the MBX RHS Config Data
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]);
        if (val != 0xFFFF)
        {
            val = val + arrayOffset;
            ByteStreamUtils.writeShort(val, baw2._bytes);
            bs[offsetIndex] = baw2._bytes[0];
            bs[offsetIndex + 1] = baw2._bytes[1];

            // The MBX RHS config section has the same layout as the LHS one: a count byte, then
            // two-byte offsets that are shifted too.
            int hwidCount = bs[val];

            int startingOffsetForHwIDs = val + 1;
            for (int i = 0; i < hwidCount; i++)
            {
                val = ByteStreamUtils.bytesToUnsignedShort(bs[startingOffsetForHwIDs], bs[startingOffsetForHwIDs + 1]) + arrayOffset;
                ByteStreamUtils.writeShort(val, baw2._bytes);
                bs[startingOffsetForHwIDs] = baw2._bytes[0];
                bs[startingOffsetForHwIDs + 1] = baw2._bytes[1];

                startingOffsetForHwIDs += 2;
            }
        }

        offsetIndex = arrayOffset + INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE0;

        // get the position of the SEC Config Data
        val = ByteStreamUtils.bytesToUnsignedShort(bs[offsetIndex], bs[offsetIndex + 1]);
        if (val != 0xFFFF)
        {
            val = val + arrayOffset;
            ByteStreamUtils.writeShort(val, baw2._bytes);
            bs[offsetIndex] = baw2._bytes[0];
            bs[offsetIndex + 1] = baw2._bytes[1];
        }

        // Returns the pooled two-byte buffer. This line is reached only if nothing above throws.
        baw2._isInUse = false;
    }

    /**
     * Sets up the SEC modules configuration data using the provided byte stream
     * 
     * @param secModulesConfigDataBS
     *        the byte array from which to set up the SEC modules configuration data
     */
    protected void setUpSECModuleConfigData(byte[] secModulesConfigDataBS)
    {
        // this indicates a header unique to the hardware config data
        if (secModulesConfigDataBS == null || secModulesConfigDataBS[0] == 0)
        {
            // With null input or a zero count byte, the field stays null.
            // getSECModulesConfigDataBS turns that into an empty array.
            return;
        }

        assert (secModulesConfigDataBS[0] == getNumberOfOffsets());

        int startOfNonHeaderData = FIRST_HEADER_VALUE + (getNumberOfOffsets() * 2);
        int firstOffset = ByteStreamUtils.bytesToUnsignedShort(secModulesConfigDataBS[1], secModulesConfigDataBS[2]);
        int startOfFooterData = ByteStreamUtils.bytesToUnsignedShort(secModulesConfigDataBS[INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE0],
                secModulesConfigDataBS[INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE1]);

        if (startOfFooterData == 0xFFFF)
        {
            _secModulesConfigData = ByteStreamUtils.EMPTY_BYTES;
            return;
        }

        // Offsets in the input may already be shifted by some base. Subtracting the first offset
        // and adding 19 gives the position within this array. For example, a first offset of 119
        // and a SEC offset of 250 give 19 + 131 = 150.
        int startIndex = startOfNonHeaderData + (startOfFooterData - firstOffset);

        if (startIndex <= 0)
        {
            _secModulesConfigData = ByteStreamUtils.EMPTY_BYTES;
            return;
        }

        int idx = startIndex;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // At least six bytes must follow startIndex, or the reads throw
        // ArrayIndexOutOfBoundsException.
        baos.write(secModulesConfigDataBS[idx++]);
        baos.write(secModulesConfigDataBS[idx++]);
        baos.write(secModulesConfigDataBS[idx++]);
        baos.write(secModulesConfigDataBS[idx++]);

        byte[] tmpBytes = { secModulesConfigDataBS[idx++],
                secModulesConfigDataBS[idx++] };

        baos.write(tmpBytes, 0, tmpBytes.length);

        _secModulesConfigData = baos.toByteArray();
    }

    /**
     * Gets the SEC modules configuration data byte stream
     * 
     * @return the byte stream
     */
    public byte[] getSECModulesConfigDataBS()
    {
        // Callers never get null, and the field itself is replaced with the empty array.
        if (_secModulesConfigData == null || _secModulesConfigData.length == 0)
        {
            _secModulesConfigData = ByteStreamUtils.EMPTY_BYTES;
        }
        return _secModulesConfigData;
    }

    /**
     * Creates default SEC config data
     */
    @Override
    public void createDefaultSECConfigData()
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] tmpBytes2 = new byte[2];
        tmpBytes2[0] = 0;
        tmpBytes2[1] = 0;

        // The marker 6 is also the block length. getMapOfSECIdsAndBytestreams reads 4-byte entries
        // from index 2 while the index is below it, which gives exactly one entry.
        baos.write(ENTRY_COUNT_MARKER);
        baos.write(SECOND_HEADER_VALUE);
        baos.write(0);
        baos.write(0);
        baos.write(tmpBytes2, 0, tmpBytes2.length);

        _secModulesConfigData = baos.toByteArray();
    }

    /**
     * Clears the SEC config data
     */
    @Override
    public void clearSECConfigData()
    {
        _secModulesConfigData = ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * Sets the SEC config data based on the specified values
     *
     * @param byteCount ignored; the fixed entry count marker is written instead
     * @param localAddress the local address
     * @param remoteAddress the remote address
     * @param timeout the timeout
     */
    @Override
    public void setSECConfigData(byte byteCount, short localAddress, short remoteAddress, short timeout) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        byte[] tmpBytes2 = new byte[2];

        ByteArray2Wrapper baw2 = ByteArray2Pool.getNewFreeBytes();
        ByteStreamUtils.writeShort(timeout, baw2._bytes);
        tmpBytes2[0] = baw2._bytes[0];
        tmpBytes2[1] = baw2._bytes[1];
        baw2._isInUse = false;

        baos.write(ENTRY_COUNT_MARKER);
        baos.write(SECOND_HEADER_VALUE);
        // ByteArrayOutputStream.write(int) keeps only the low byte, so an address of 0x0105 is
        // stored as 0x05.
        baos.write(localAddress);
        baos.write(remoteAddress);
        baos.write(tmpBytes2, 0, tmpBytes2.length);

        _secModulesConfigData = baos.toByteArray();
    }

    /**
     * Gets the SEC local address
     *
     * @return the SEC local address
     */
    @Override
    public short getSECLocalAddress() {
        // Throws ArrayIndexOutOfBoundsException when the data is empty. The byte is read as
        // signed, so 0xC8 (-56) is turned into 200.
        short secOneVal = getSECModulesConfigDataBS()[2];

        if (secOneVal < 0) {
            secOneVal+=256;
        }

        return secOneVal;
    }

    /**
     * Gets the SEC remote address
     *
     * @return the SEC remote address
     */
    @Override
    public short getSECRemoteAddress() {
        // Same as the local address, but at index 3. Values range from 0 to 255.
        short secTwoVal = getSECModulesConfigDataBS()[3];

        if (secTwoVal < 0) {
            secTwoVal+=256;
        }

        return secTwoVal;
    }

    /**
     * Gets the SEC timeout
     *
     * @return the SEC timeout
     */
    @Override
    public short getSECTimeout() {
        byte[] tmpBytes = getSECModulesConfigDataBS();

        // The timeout is in bytes 4 and 5. The cast to short turns values above 32767 negative, so
        // 0xFFFF gives -1.
        return (short)ByteStreamUtils.bytesToUnsignedShort(tmpBytes[PARAM_STRIDE], tmpBytes[PARAM_STRIDE + 1]);
    }

    /**
     * Creates a map of the SEC configuration data split into 4-byte entries, with the key being the
     * sequential index of the entry
     * @return the map, with the key being the index and the value being the 4-byte entry
     */
    @Override
    public Map<Integer, byte[]> getMapOfSECIdsAndBytestreams() {
        Map<Integer, byte[]> map = new HashMap<Integer, byte[]>();

        // Apart from the length check, this call also replaces a null field, so the direct field
        // reads below cannot hit null.
        if (getSECModulesConfigDataBS().length > 0)
        {
            int index = 0;
            int secModulesConfigDataIndex = 0;

            byte firstByte = _secModulesConfigData[index++];

            assert (firstByte == ENTRY_COUNT_MARKER);

            int secondByteIndex = index++;

            assert (_secModulesConfigData[secondByteIndex] == SECOND_HEADER_VALUE);

            // The first byte acts as the block length, including the two header bytes. A length of
            // 6 yields one entry, with key 0, made of bytes 2 to 5.
            while (index < firstByte) {
                byte[] bytes = new byte[] { _secModulesConfigData[index++],
                                            _secModulesConfigData[index++],
                                            _secModulesConfigData[index++],
                                            _secModulesConfigData[index++] };

                map.put(secModulesConfigDataIndex++, bytes);
            }
        }

        return map;
    }

    /**
     * Returns the index of the SEC config data offset in the offset table
     *
     * @return the index value
     */
    protected int getSECConfigDataBSDirectoryIndex()
    {
        // This is the ninth entry, at bytes 16 and 17 of the offset table. In the full stream,
        // after the count byte, these become 17 and 18, matching
        // INDEX_FOR_SEC_MODULES_CONFIG_TABLES_BYTE0 and BYTE1.
        return 16;
    }

    /**
     * Sets the SEC modules configuration data BS offset in the provided offset table
     * @param offsetTable the table of offsets
     * @param value the new offset
     */
    protected void setSecModulesConfigBSOffset(byte[] offsetTable, int value)
    {
        setBaseConfigBSOffsetValue(offsetTable, value, getSECConfigDataBSDirectoryIndex());
    }
}
