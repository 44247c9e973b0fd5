/*
 * Supplies a base-module configuration bound to ModulePosition.BASE_MODULE_0 that holds no tables.
 * Its getters return empty byte arrays, empty lists, zero, -1 or null maps, and its setters do
 * nothing. The one method with real work, setTableOffsetsForByteStream, turns a count-prefixed
 * table of relative offsets inside the given stream into absolute ones.
 */
package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.MacroDefinition;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

/**
 * Base module configuration whose tables are all empty.
 */
class NullConfigurationData extends AbstractModuleConfiguration implements BaseModuleConfiguration {

    /**
	 * Serial version UID
	 */
	private static final long serialVersionUID = -3816887589905422538L;

	/**
     * Default status code.
     */
    public static final byte DEFAULT_STATUS = 0x00;

    /**
     * Construct null configuration data manager.
     * 
     * @param config
     *            configuration 
     * @param data
     *            the byte stream 
     */
    public NullConfigurationData(HardwareConfigManager config, byte[] data) {
        super(config, data,
                ModulePosition.BASE_MODULE_0);
    }

    /**
     * Create empty configuration data manager. 
     * 
     * @param config
     *            the hardware config manager
     */
    protected NullConfigurationData(HardwareConfigManager config, byte[] data, byte dummy) {
        // The dummy argument is not used; it only gives this constructor a signature distinct from
        // the public one.
        super(config, data,
                ModulePosition.BASE_MODULE_0);
    }

    
    @Override
    public byte[] getBaseModuleDiagnosticIDsByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public boolean verifyMacroSafeDataConsistency() {
        return true;
    }

    /**
     * Returns the full stream, since there are no level 3 parameters to strip.
     */
    @Override
    public byte[] getConfigurationByteStreamWithoutLevel3Parameters() {
        return getConfigurationByteStream(true);
    }

    @Override
    public void setModulesWithStatusByteStream(byte[] modulesWithStatusBS) {
    }

    @Override
    public boolean verifyBaseModuleConfiguration() {
        return true;
    }

    @Override
    public void setStandardConfiguredOutputs(List<Byte> standardConfiguredOutputs) {
        // Throws AssertionError when assertions are enabled and does nothing otherwise.
        assert false;
    }

    @Override
    public byte[] getSortedStandardConfiguredOutputsBytestream() {
        return new byte[0];
    }

    /**
     * byteStream[tableOffset] holds the entry count as a signed byte, so a negative count rewrites
     * nothing. Each following two-byte entry is read unsigned, tableOffset is added and the sum is
     * written back in place. With tableOffset 100 and entries 4 and 16, they become 104 and 116,
     * and a second call would add 100 again.
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] byteStream, int tableOffset) {
        ByteArray2Wrapper freeBytes = ByteArray2Pool.getNewFreeBytes();
        byte[] instance = freeBytes._bytes;
        int nextIndex = tableOffset;
        int size = byteStream[nextIndex];
        nextIndex++;

        int freq = 0, offset = tableOffset;
        for (int i = 0; i < size; i++) {
            freq = ByteStreamUtils.bytesToUnsignedShort(byteStream[nextIndex], byteStream[nextIndex + 1]);
            offset = freq + tableOffset;
            ByteStreamUtils.writeShort(offset, instance);
            byteStream[nextIndex] = instance[0];
            byteStream[nextIndex + 1] = instance[1];
            nextIndex += 2;
        }
        // Releases the pooled buffer for reuse.
        freeBytes._isInUse = false;
    }

    @Override
    public List<Byte> getStandardConfiguredOutputs() {
        return new ArrayList<Byte>();
    }

    @Override
    public byte[] getIntegratedLinkConfigDataBS() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SortedMap<Byte, MacroDefinition> getMapOfMacroIdsAndDefinitionManagers() {
        // Returns null rather than an empty map, like getMapOfSECIdsAndBytestreams, so callers
        // must check for null.
        return null;
    }

    @Override
    public void setSECConfigData(byte secID, short secLocalAddress, short secRemoteAddress, short secTimeout) {
        return;
    }

    @Override
    public byte[] updateOffsetsInMacroOfBaseConfig(byte[] macroBS, int sizeOfNonSECData) {
        return macroBS;
    }
   
    @Override
    public int getNumberOfOffsets() {
        return 0;
    }

    @Override
    public byte[] generateMacroTableByteStream() {
        return ByteStreamUtils.EMPTY_BYTES;
    }

    @Override
    public void createDefaultConfigurationData() {
    }
    
    @Override
    public void clearSECConfigData() {
    }

    @Override
    public void createDefaultSECConfigData() {
    }

    @Override
    public short getSECLocalAddress() {
        // The SEC getters and getCableLength all return -1 because nothing is stored.
        return -1;
    }

    @Override
    public short getSECRemoteAddress() {
        return -1;
    }

    @Override
    public short getSECTimeout() {
        return -1;
    }

    @Override
    public Map<Integer, byte[]> getMapOfSECIdsAndBytestreams() {
        return null;
    }

	@Override
	public int getCableLength() {
		return -1;
	}

	@Override
	public void setCableLength(int cableLength) {
		
	}
}
