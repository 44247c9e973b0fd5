package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.ByteArrayOutputStream;

/**
 * Common base class for module configurations
 *
 * @see NullConfigurationData
 */
class ModuleConfigBase extends NullConfigurationData {

    private static final long serialVersionUID = 6575026425925848227L;

    protected static final int DEFAULT_OFFSET_COUNT = 1;

    public ModuleConfigBase(HardwareConfigManager hardwareModuleManager, byte[] paramByteStream) {
        super(hardwareModuleManager, paramByteStream);
        setupModuleTables(paramByteStream);
    }

    /**
     * @return an empty table for any table id
     */
    public byte[] getTableData(byte tableid) {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setModulesWithStatusByteStream(byte[] moduleByteStream) {
        if (moduleByteStream != null && moduleConfigurationData != null
                && moduleConfigurationData.length > 0) {
            moduleConfigurationData = moduleByteStream;
            lengthOfConfigurationBytesUsed = moduleByteStream.length;
        } else {
            moduleConfigurationData = new byte[getMaxNumberBytesForConfig()];
            if (moduleByteStream == null) {
                lengthOfConfigurationBytesUsed = 0;
                return;
            }
            moduleConfigurationData = moduleByteStream;
            lengthOfConfigurationBytesUsed = moduleByteStream.length;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] getConfigurationByteStream(boolean addConfigNumber) {
        byte[] baseConfigDataBS = getBaseModuleDiagnosticIDsByteStream();
        int offsetBSCount = getNumberOfOffsets();
        byte[] baseConfigOffsetable = new byte[offsetBSCount * 2];
        int runningOffset = 0;
        runningOffset += offsetBSCount * 2 + 1;
        setStatusBSOffset(baseConfigOffsetable, baseConfigDataBS.length == 0 ? -1 : runningOffset);
        runningOffset += baseConfigDataBS.length;
        // total size is the count byte, the offsets (2 bytes each) and the data
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(runningOffset);
        outputStream.write(offsetBSCount);
        outputStream.write(baseConfigOffsetable, 0, baseConfigOffsetable.length);
        outputStream.write(baseConfigDataBS, 0, baseConfigDataBS.length);
        return outputStream.toByteArray();
    }

    protected void setupModuleTables(byte[] paramByteStream) {
        if (paramByteStream == null || paramByteStream[0] == 0) {
            setupEmptyModuleConfigData();
            return;
        }

        int offset = 1 + getNumberOfOffsets() * 2;
        lengthOfConfigurationBytesUsed = paramByteStream.length - offset;
        for (int i = 0; i < lengthOfConfigurationBytesUsed; i++) {
            moduleConfigurationData[i] = paramByteStream[offset++];
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setConfigurationDataBS(byte[] moduleConfigurationData) {
        if (moduleConfigurationData == null || moduleConfigurationData[0] == 0) {
            this.moduleConfigurationData = new byte[0];
            this.lengthOfConfigurationBytesUsed = 0;
            return;
        }

        if (this.moduleConfigurationData == null
                || this.moduleConfigurationData.length < moduleConfigurationData.length) {
            this.moduleConfigurationData = new byte[moduleConfigurationData.length];
        }
        for (int i = 0; i < moduleConfigurationData.length; i++) {
            this.moduleConfigurationData[i] = moduleConfigurationData[i];
        }
        this.lengthOfConfigurationBytesUsed = moduleConfigurationData.length;
    }

    /**
     * @return a byte stream that represents the status bytes in the configuration data on this
     * module, or an empty array if there is no configuration data.
     */
    @Override
    public byte[] getBaseModuleDiagnosticIDsByteStream() {
        if (this.moduleConfigurationData.length == 0)
            return ByteStreamUtils.EMPTY_BYTES;

        byte[] result = new byte[this.lengthOfConfigurationBytesUsed];
        for (int i = 0; i < result.length; i++)
            result[i] = this.moduleConfigurationData[i];

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getNumberOfOffsets() {
        return DEFAULT_OFFSET_COUNT;
    }

    protected void setupEmptyModuleConfigData() {
        this.moduleConfigurationData = new byte[getMaxNumberBytesForConfig()];
        // negative 1 value means there is no data
        this.moduleConfigurationData = new byte[] {(byte) -1};
        this.lengthOfConfigurationBytesUsed = this.moduleConfigurationData.length;
    }

    /**
     * Sets the base offset value for one of the offsets
     *
     * @param offsetBS     offset buffer
     * @param value        offset value
     * @param directoryLoc offset index
     */
    protected void setBaseConfigBSOffsetValue(byte[] offsetBS, int value, int directoryLoc) {
        byte[] byteArray = ByteStreamUtils.shortToBytes(value);
        offsetBS[directoryLoc] = byteArray[0];
        offsetBS[directoryLoc + 1] = byteArray[1];
    }

    /**
     * @return offset index for the diagnostics
     */
    protected int getStatusBSDirectoryIndex() {
        return 0;
    }

    /**
     * Sets the offset for the status tables
     *
     * @param offsetBS offset buffer
     * @param value    the desired offset value
     */
    protected void setStatusBSOffset(byte[] offsetBS, int value) {
        setBaseConfigBSOffsetValue(offsetBS, value, getStatusBSDirectoryIndex());
    }

}
