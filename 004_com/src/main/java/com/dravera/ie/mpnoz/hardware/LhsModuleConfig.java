package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Representation for LHS module. Provides logic to setup the module config data and offsets.
 *
 * @see ModuleConfigBase
 */
public class LhsModuleConfig extends ModuleConfigBase {

    /**
     * offset index for status block
     */
    public static final int INDEX_FOR_STATUS_TABLE_BYTE0 = DEFAULT_OFFSET_COUNT + 0;
    /**
     * offset index for status block
     */
    public static final int INDEX_FOR_STATUS_TABLE_BYTE1 = DEFAULT_OFFSET_COUNT + 1;
    /**
     * offset index for LHS hardware block
     */
    public static final int INDEX_FOR_LHS_HW_TABLE_BYTE0 = DEFAULT_OFFSET_COUNT + 2;
    /**
     * offset index for LHS hardware block
     */
    public static final int INDEX_FOR_LHS_HW_TABLE_BYTE1 = DEFAULT_OFFSET_COUNT + 3;
    /**
     * offset index for LHS module config block
     */
    public static final int INDEX_FOR_LHS_CONFIG_TABLE_BYTE0 = DEFAULT_OFFSET_COUNT + 4;
    /**
     * offset index for LHS module config block
     */
    public static final int INDEX_FOR_LHS_CONFIG_TABLE_BYTE1 = DEFAULT_OFFSET_COUNT + 5;
    /**
     * number of offsets in this config
     */
    public static final int NUMBER_OF_OFFSETS = DEFAULT_OFFSET_COUNT + 2;
    private static final long serialVersionUID = -3545127901469519274L;

    /**
     * Constructor that takes the manager and configuration bytestream to construct the representation.
     *
     * @param hardwareModuleManager the manager
     * @param paramByteStream       the configuration byte stream
     */
    public LhsModuleConfig(HardwareConfigManager hardwareModuleManager, byte[] paramByteStream) {
        super(hardwareModuleManager, paramByteStream);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getConfigurationByteStream(boolean addModName) {
        byte[] baseConfigDataBS = getBaseModuleDiagnosticIDsByteStream();
        byte[] lhsModuleTableDataBS = hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
        byte[] lhsConfigDataBS = getLHSConfigDataBS(addModName);

        int offsetBSCount = getNumberOfOffsets();
        byte[] baseConfigOffsetable = new byte[offsetBSCount * 2];
        int freeOffset = 0;
        // one byte for count, then a short (2 bytes) for each offset
        freeOffset += offsetBSCount * 2 + 1;

        // set the values for each of the table offsets
        setStatusBSOffset(baseConfigOffsetable, baseConfigDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += baseConfigDataBS.length;

        setLHSHardwareIDsBSOffset(baseConfigOffsetable, lhsModuleTableDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += lhsModuleTableDataBS.length;

        setLHSConfigBSOffset(baseConfigOffsetable, lhsConfigDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += lhsConfigDataBS.length;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(freeOffset);

        outputStream.write(offsetBSCount);
        outputStream.write(baseConfigOffsetable, 0, baseConfigOffsetable.length);
        outputStream.write(baseConfigDataBS, 0, baseConfigDataBS.length);
        outputStream.write(lhsModuleTableDataBS, 0, lhsModuleTableDataBS.length);

        byte[] updatedLhsConfigDataBS = updateOffsetsForLHSConfigData(ByteStreamUtils.bytesToUnsignedShort(baseConfigOffsetable[getLHSConfigDataBSDirectoryIndex()],
                baseConfigOffsetable[getLHSConfigDataBSDirectoryIndex() + 1]), lhsConfigDataBS);

        outputStream.write(updatedLhsConfigDataBS, 0, updatedLhsConfigDataBS.length);

        return outputStream.toByteArray();
    }

    /**
     * Helper method to set offsets into a configuration buffer. Parses the incoming array for offsets provided
     * in the base class, relies on explicit indexed offsets for module specific offsets, then sets the offsets
     * to a new value based on the offset parameter.
     *
     * @param config the config buffer to parse offsets in.
     * @param offset the offset to add.
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] config, int offset) {
        ByteArray2Wrapper temporaryBufferByteArray = ByteArray2Pool.getNewFreeBytes();

        int i = offset + INDEX_FOR_STATUS_TABLE_BYTE0;
        int oldOffSet = ByteStreamUtils.bytesToUnsignedShort(config[i], config[i + 1]);
        int newOffSet = oldOffSet + offset;
        if (oldOffSet != 65535) {
            ByteStreamUtils.writeShort(newOffSet, temporaryBufferByteArray._bytes);
            config[i] = temporaryBufferByteArray._bytes[0];
            config[i + 1] = temporaryBufferByteArray._bytes[1];
        }

        // now update back offsets for the LHS hardware module table
        i += 2;
        oldOffSet = ByteStreamUtils.bytesToUnsignedShort(config[i], config[i + 1]);
        newOffSet = oldOffSet + offset;
        if (oldOffSet != 65535) {
            ByteStreamUtils.writeShort(newOffSet, temporaryBufferByteArray._bytes);
            config[i] = temporaryBufferByteArray._bytes[0];
            config[i + 1] = temporaryBufferByteArray._bytes[1];
        }

        // now update back offsets for the LHS config table
        i += 2;
        // the offset of the entire table
        oldOffSet = ByteStreamUtils.bytesToUnsignedShort(config[i], config[i + 1]);
        if (oldOffSet != 65535) {

            int rootNoOffset = oldOffSet + offset;
            ByteStreamUtils.writeShort(rootNoOffset, temporaryBufferByteArray._bytes);
            config[i] = temporaryBufferByteArray._bytes[0];
            config[i + 1] = temporaryBufferByteArray._bytes[1];

            i = rootNoOffset;
            // we gathered root as old plus the new offset - this will allow us to set relative offsets to the
            // location at index 0

            // one byte for count
            int count = config[i++];

            // now get all the offsets and update with an offset value for each
            for (int j = 0; j < count; j++) {
                oldOffSet = ByteStreamUtils.bytesToUnsignedShort(config[i], config[i + 1]);
                newOffSet = oldOffSet + offset;
                ByteStreamUtils.writeShort(newOffSet, temporaryBufferByteArray._bytes);
                config[i] = temporaryBufferByteArray._bytes[0];
                config[i + 1] = temporaryBufferByteArray._bytes[1];
                i += 2;
            }
        }

        // set this one as no longer in use
        temporaryBufferByteArray._isInUse = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfOffsets() {
        return NUMBER_OF_OFFSETS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void setupModuleTables(byte[] paramByteStream) {
        if (paramByteStream == null || paramByteStream[0] == 0) {
            setupEmptyModuleConfigData();
            return;
        }

        int offset = 1 + getNumberOfOffsets() * 2;
        int lowerBound = ByteStreamUtils.bytesToUnsignedShort(paramByteStream[1], paramByteStream[2]);
        int ubound = ByteStreamUtils.bytesToUnsignedShort(paramByteStream[3], paramByteStream[4]);
        if (ubound == 65535) {
            // no LHS data
            lengthOfConfigurationBytesUsed = paramByteStream.length - offset;
        } else {
            lengthOfConfigurationBytesUsed = ubound - lowerBound;
        }
        for (int i = 0; i < lengthOfConfigurationBytesUsed; i++) {
            moduleConfigurationData[i] = paramByteStream[offset++];
        }
    }

    /**
     * @return offset index for the LHS hardware ids
     */
    protected int getLHSHardwareIdsDirectoryIndex() {
        return 2;
    }

    /**
     * @return offset index for the LHS config
     */
    protected int getLHSConfigDataBSDirectoryIndex() {
        return 4;
    }

    /**
     * Sets the offset for the LHS hardware table
     *
     * @param offsetBS offset buffer
     * @param value    the desired offset value
     */
    protected void setLHSHardwareIDsBSOffset(byte[] offsetBS, int value) {
        setBaseConfigBSOffsetValue(offsetBS, value, getLHSHardwareIdsDirectoryIndex());
    }

    /**
     * Sets the offset for the LHS config table
     *
     * @param offsetBS offset buffer
     * @param value    the desired offset value
     */
    protected void setLHSConfigBSOffset(byte[] offsetBS, int value) {
        setBaseConfigBSOffsetValue(offsetBS, value, getLHSConfigDataBSDirectoryIndex());
    }

    /**
     * @return the LHS config table for all the modules
     */
    protected byte[] getLHSConfigDataBS(boolean addModName) {
        byte NumLHSModules = (byte) hardwareModuleManager.getNumLHSModules();
        if (NumLHSModules == 0)
            return ByteStreamUtils.EMPTY_BYTES;

        // count offset
        int freeOffset = 0;
        // count byte
        ++freeOffset;
        freeOffset += NumLHSModules * 2;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // one byte for count
        outputStream.write(NumLHSModules);

        List<byte[]> listofModuleData = new ArrayList<byte[]>();
        for (HardwareModule2 hwModule : hardwareModuleManager.getLeftHandSideModules()) {

            // 2 bytes per offset
            byte[] offsetInfo = ByteStreamUtils.shortToBytes(freeOffset);
            outputStream.write(offsetInfo, 0, offsetInfo.length);

            byte[] moduleData = hwModule.getConfigData().getConfigurationByteStream(addModName);
            listofModuleData.add(moduleData);
            freeOffset += moduleData.length;
        }

        // store each of the modules after the key offsets were defined
        for (byte[] moduleByteArray : listofModuleData) {
            outputStream.write(moduleByteArray, 0, moduleByteArray.length);
        }

        return outputStream.toByteArray();
    }

    /**
     * Updates offsets within a configuration buffer by a base offset
     * for LHS configuration data
     *
     * @param baseOffset the base offset to use
     * @param config     the buffer to update offsets in
     */
    protected byte[] updateOffsetsForLHSConfigData(int baseOffset, byte[] config) {
        if (config.length == 0)
            return ByteStreamUtils.EMPTY_BYTES;

        // one byte for count
        int freeOffset = 0;
        int noOffsets = config[freeOffset++];
        for (int i = 0; i < noOffsets; ++i) {

            byte[] offsetInfo = ByteStreamUtils.shortToBytes(ByteStreamUtils.bytesToUnsignedShort(config[freeOffset], config[freeOffset + 1]) + baseOffset);
            config[freeOffset] = offsetInfo[0];
            config[freeOffset + 1] = offsetInfo[1];

            // 2 bytes per offset
            freeOffset += 2;
        }
        return config;
    }

}
