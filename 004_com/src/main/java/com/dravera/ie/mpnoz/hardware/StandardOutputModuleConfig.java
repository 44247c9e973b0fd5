package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LHS module configuration with additional sorted standard output and integrated link tables
 */
public class StandardOutputModuleConfig extends LhsModuleConfig {

    /**
     * offset index for sorted standard output configuration block
     */
    public static final int INDEX_FOR_SORTED_STANDARD_OUTPUT_TABLE_BYTE0 = DEFAULT_OFFSET_COUNT + 6;
    /**
     * offset index for sorted standard output configuration block
     */
    public static final int INDEX_FOR_SORTED_STANDARD_OUTPUT_TABLE_BYTE1 = DEFAULT_OFFSET_COUNT + 7;
    /**
     * offset index for the integrated link configuration block
     */
    public static final int INDEX_FOR_INTEGRATED_LINK_CONFIG_TABLE_BYTE0 = DEFAULT_OFFSET_COUNT + 8;
    /**
     * offset index for the integrated link configuration block
     */
    public static final int INDEX_FOR_INTEGRATED_LINK_CONFIG_TABLE_BYTE1 = DEFAULT_OFFSET_COUNT + 9;
    /**
     * number of offsets in this config
     */
    public static final int NUMBER_OF_OFFSETS = DEFAULT_OFFSET_COUNT + 4;

    private static final long serialVersionUID = -3545127901469519274L;

    /**
     * configured standard outputs
     */
    List<Byte> _standardConfiguredOutputs = new ArrayList<Byte>();

    /**
     * Constructor that takes the manager and configuration bytestream to construct the representation.
     *
     * @param hardwareModuleManager the manager
     * @param configByteStream      the configuration byte stream
     */
    public StandardOutputModuleConfig(HardwareConfigManager hardwareModuleManager, byte[] configByteStream) {
        super(hardwareModuleManager, configByteStream);

        setUpSortedStandardOutputData(configByteStream);
        setUpIntegratedLinkModuleData(configByteStream);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getConfigurationByteStream(boolean addModName) {

        // this is the same as LHS modules with additional tables
        byte[] baseConfigDataBS = getBaseModuleDiagnosticIDsByteStream();
        byte[] lhsModuleTableDataBS = hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
        byte[] lhsConfigDataBS = getLHSConfigDataBS(addModName);

        byte[] sortedStandardConfiguredOutputs = getSortedStandardConfiguredOutputsBytestream();

        byte[] integratedLinkModuleConfigData =
                getHardwareModuleManager().containsMiniIntegratedLinkModule() ? getIntegratedLinkConfigDataBS()
                                                                              : ByteStreamUtils.EMPTY_BYTES;

        int offsetBSCount = getNumberOfOffsets();
        byte[] baseConfigOffsetable = new byte[offsetBSCount * 2];
        int freeOffset = 0;
        // advance past the offsets to the data
        // the size of the table is the offset count times 2
        // for each offset we have a short (2 bytes).
        // one byte for count
        freeOffset += offsetBSCount * 2 + 1;

        // set the values for each of the table offsets
        setStatusBSOffset(baseConfigOffsetable, baseConfigDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += baseConfigDataBS.length;

        setLHSHardwareIDsBSOffset(baseConfigOffsetable, lhsModuleTableDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += lhsModuleTableDataBS.length;

        setLHSConfigBSOffset(baseConfigOffsetable, lhsConfigDataBS.length == 0 ? -1 : freeOffset);
        freeOffset += lhsConfigDataBS.length;

        setSortedStandardConfigBSOffset(baseConfigOffsetable, sortedStandardConfiguredOutputs.length == 0 ? 0 : freeOffset);
        freeOffset += sortedStandardConfiguredOutputs.length;

        setIntegratedLinkConfigBSOffset(baseConfigOffsetable, integratedLinkModuleConfigData.length == 0 ? -1 : freeOffset);
        freeOffset += integratedLinkModuleConfigData.length;

        // total size is the count byte, the offsets (2 bytes each) and all table data
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(freeOffset);

        outputStream.write(offsetBSCount);
        outputStream.write(baseConfigOffsetable, 0, baseConfigOffsetable.length);
        outputStream.write(baseConfigDataBS, 0, baseConfigDataBS.length);
        outputStream.write(lhsModuleTableDataBS, 0, lhsModuleTableDataBS.length);

        lhsConfigDataBS = updateOffsetsForLHSConfigData(ByteStreamUtils.bytesToUnsignedShort(baseConfigOffsetable[getLHSConfigDataBSDirectoryIndex()],
                baseConfigOffsetable[getLHSConfigDataBSDirectoryIndex() + 1]), lhsConfigDataBS);

        outputStream.write(lhsConfigDataBS, 0, lhsConfigDataBS.length);
        outputStream.write(sortedStandardConfiguredOutputs, 0, sortedStandardConfiguredOutputs.length);
        outputStream.write(integratedLinkModuleConfigData, 0, integratedLinkModuleConfigData.length);

        return outputStream.toByteArray();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfOffsets() {
        return NUMBER_OF_OFFSETS;
    }

    /**
     * @return the read in configured outputs
     */
    @Override
    public List<Byte> getStandardConfiguredOutputs() {
        return _standardConfiguredOutputs;
    }

    /**
     * Gets the standard output modules byte stream represented
     * as an array of ordered and sorted standard configured outputs
     *
     * @return byte stream of the ordered and sorted standard configured outputs
     */
    @Override
    public byte[] getSortedStandardConfiguredOutputsBytestream() {

        _standardConfiguredOutputs = hardwareModuleManager.getTableManager().getBlockManager().getConfiguredOutputsFromBlocks();

        int count = _standardConfiguredOutputs.size();

        // create additional space to sort the array
        // put 0x7F terminator at end which will later be moved to 0xff
        byte[] outputs = new byte[count + 1];
        for (int i = 0; i < count; ++i) {
            outputs[i] = _standardConfiguredOutputs.get(i);
        }
        // this is the stop character
        outputs[outputs.length - 1] = 127;
        Arrays.sort(outputs);

        // move the stop to the end
        outputs[outputs.length - 1] = (byte) -1;
        return outputs;
    }

    /**
     * @return stream of integrated link config data byte stream
     */
    @Override
    public byte[] getIntegratedLinkConfigDataBS() {
        return new byte[0];
    }

    protected void setUpSortedStandardOutputData(byte[] paramByteStream) {
        if (paramByteStream == null || paramByteStream[0] == 0) {
            _standardConfiguredOutputs = new ArrayList<Byte>();
            return;
        }

        assert paramByteStream[0] == getNumberOfOffsets();

        int offset = 1 + getNumberOfOffsets() * 2;
        int lowerBound = ByteStreamUtils.bytesToUnsignedShort(paramByteStream[1], paramByteStream[2]);
        int getSortedStandardConfigOutputsBSDirectoryIndex = ByteStreamUtils.bytesToUnsignedShort(paramByteStream[7], paramByteStream[8]);
        // advance to the start of the data
        offset += getSortedStandardConfigOutputsBSDirectoryIndex - lowerBound;

        // read each value until terminator.
        byte currentByte;
        while ((currentByte = paramByteStream[offset]) != (byte) -1) {
            _standardConfiguredOutputs.add(currentByte);
            ++offset;
        }
    }

    protected void setUpIntegratedLinkModuleData(byte[] paramByteStream) {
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
        lengthOfConfigurationBytesUsed = ubound - lowerBound;
        for (int i = 0; i < lengthOfConfigurationBytesUsed; i++) {
            moduleConfigurationData[i] = paramByteStream[offset++];
        }
    }

    /**
     * Modifies the provided config stream so that the values of the offsets are
     * updated according to the parameter provided.
     *
     * @param config The configuration to update with offsets. Will make the required
     *               changes (changing offsets).
     * @param offset The offset (in bytes) to move the range of bytes that was parsed from the
     *               config by this class.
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

        // now update the sorted standard output table offset
        i = offset + INDEX_FOR_SORTED_STANDARD_OUTPUT_TABLE_BYTE0;
        oldOffSet = ByteStreamUtils.bytesToUnsignedShort(config[i], config[i + 1]);
        newOffSet = oldOffSet + offset;
        ByteStreamUtils.writeShort(newOffSet, temporaryBufferByteArray._bytes);
        config[i] = temporaryBufferByteArray._bytes[0];
        config[i + 1] = temporaryBufferByteArray._bytes[1];

        // set this one as no longer in use
        temporaryBufferByteArray._isInUse = false;
    }

    /**
     * @return offset index for the configured standard outputs
     */
    protected int getSortedStandardConfigOutputsBSDirectoryIndex() {
        return 6;
    }

    /**
     * @return offset index of the integrated link module config table
     */
    protected int getIntegratedLinkConfigBSDirectoryIndex() {
        return 8;
    }

    /**
     * Sets the offset for the sorted standard output table
     *
     * @param offsetBS offset buffer to set value in
     * @param value    the offset value to set
     */
    protected void setSortedStandardConfigBSOffset(byte[] offsetBS, int value) {
        setBaseConfigBSOffsetValue(offsetBS, value, getSortedStandardConfigOutputsBSDirectoryIndex());
    }

    /**
     * Sets the offset for the config data
     *
     * @param offsetBS offset buffer to set value in
     * @param value    the offset value to set
     */
    protected void setIntegratedLinkConfigBSOffset(byte[] offsetBS, int value) {
        setBaseConfigBSOffsetValue(offsetBS, value, getIntegratedLinkConfigBSDirectoryIndex());
    }

}
