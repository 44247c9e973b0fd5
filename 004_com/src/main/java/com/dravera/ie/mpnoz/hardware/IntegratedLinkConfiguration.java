package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.StatusBlockLink;

import java.io.ByteArrayOutputStream;

/**
 * Holds the integrated link table as its own byte array; an empty array means no mini integrated
 * link module is installed.
 */
public class IntegratedLinkConfiguration extends StandardOutputModuleConfig
{

    private static final long serialVersionUID = -6711394858456208826L;

    /**
     * When taken from a stream this is twelve bytes: three two-byte fields, a two-byte cable
     * length starting at index 6, then four bytes.
     */
    protected byte[] _integratedLinkConfigData;

    public IntegratedLinkConfiguration(HardwareConfigManager hcm, byte[] byteStream)
    {
        super(hcm, byteStream);
    }

    /**
     * Create default module configuration data. If no mini integrated link
     * module is installed then the empty byte array is used, otherwise
     * the default configuration bytes are set.
     */
    @Override
    public void createDefaultConfigurationData()
    {
        if (!getHardwareModuleManager().containsMiniIntegratedLinkModule())
        {
            // there is no mini integrated link installed so create an empty 
            // byte array
            _integratedLinkConfigData = ByteStreamUtils.EMPTY_BYTES;
            return;
        }
        
        final ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // add the data in
        // CABLE_DEFAULT_BYTES_G
        // CABLE_DEFAULT_A
        // CABLE_DEFAULT_B
        // 1
        // 1
        // CABLE_DEFAULT_BYTES_A
        bos.write(BusCableConfiguration.CABLE_DEFAULT_BYTES_G, 0, BusCableConfiguration.CABLE_DEFAULT_BYTES_G.length);
        bos.write(BusCableConfiguration.CABLE_DEFAULT_A, 0, BusCableConfiguration.CABLE_DEFAULT_A.length);
        bos.write(BusCableConfiguration.CABLE_DEFAULT_B, 0, BusCableConfiguration.CABLE_DEFAULT_B.length);
        bos.write(1);
        bos.write(1);
        bos.write(BusCableConfiguration.CABLE_DEFAULT_BYTES_A, 0, BusCableConfiguration.CABLE_DEFAULT_BYTES_A.length);
        
        _integratedLinkConfigData = bos.toByteArray();
    }

    /**
     * Rebuilds the defaults whenever the data is null or empty, so without the module every call
     * yields the empty array again. Returns the field itself, not a copy, so writes through it
     * change the stored data.
     */
    private byte[] getConfigDataBS()
    {
    	if ((_integratedLinkConfigData == null || _integratedLinkConfigData.length == 0))
    	{
    		createDefaultConfigurationData();
    	}
    	
    	return _integratedLinkConfigData;
    }

	@Override
	public byte[] getIntegratedLinkConfigDataBS()
	{
		final byte[] configDataBS = getConfigDataBS();
        // The cable length from the link status block is written into the stored array before it
        // is handed out, so it overrides any value set through setCableLength.
        setCableLength(getCableLengthFromStatusLinkElement(), configDataBS);
        return configDataBS;
	}
	
	
	private int getCableLengthFromStatusLinkElement()
	{

        final StatusBlockLink statusBlockLink = getHardwareModuleManager().getTableManager().getLinkStatusBlockForPosition((byte) -15);
        
        // default value of 100 when there is no link status block
        int cableLength = 100;
        
        if (statusBlockLink != null)
        {
        	cableLength = statusBlockLink.getCableLength();
        }
		
		return cableLength;
		
	}

    @Override
    protected void setUpIntegratedLinkModuleData(byte[] allConfigDataBytes)
    {

        // A null stream or a zero offset count leaves _integratedLinkConfigData as it is, so an
        // earlier value or the lazy defaults still apply.
        if (allConfigDataBytes == null || allConfigDataBytes[0] == 0)
        {
            return;
        }

        // get the config data
        assert allConfigDataBytes[0] == getNumberOfOffsets();

        // first section directly after the offsets 
        int currentProcessingIndex = 1 + (getNumberOfOffsets() * 2);

        // first offset in the directory
        final int startOffPointer = ByteStreamUtils.bytesToUnsignedShort(allConfigDataBytes[1], allConfigDataBytes[2]);

        // fifth offset in the directory, 0xffff when not configured
        final int terminatorStartOffset = ByteStreamUtils.bytesToUnsignedShort(allConfigDataBytes[1 + (2 * 4)], allConfigDataBytes[1 + ((2 * 4) + 1)]);

        // Nothing is taken out then, and the current data is kept.
        if (terminatorStartOffset == 65535)
        {
            return;
        }

        // we know we are only going to use a subset for the integrated link table
        currentProcessingIndex += (terminatorStartOffset - startOffPointer);

        
        // The index is the header size plus the fifth offset's distance from the first block. For
        // example, with 8 offsets the header is 17 bytes, so 17 + (45 - 17) = 45. The empty array
        // results only when the fifth offset lies at least a header's length before the first.
        if (currentProcessingIndex > 0)
        {

            final ByteArrayOutputStream bos = new ByteArrayOutputStream();

            // now using the offset as the index
            int offsetIndex = currentProcessingIndex;

            // Exactly twelve bytes are copied, so the stream must hold them from this index on.
            // The cable length pair lands at indices 6 and 7 of the result, which is where
            // getCableLength and setCableLength look.
            final byte[] twoBytes1 = new byte[] { allConfigDataBytes[offsetIndex++], allConfigDataBytes[offsetIndex++] };
            bos.write(twoBytes1, 0, twoBytes1.length);
            final byte[] twoBytes2 = new byte[] { allConfigDataBytes[offsetIndex++], allConfigDataBytes[offsetIndex++] };
            bos.write(twoBytes2, 0, twoBytes2.length);
            final byte[] twoBytes3 = new byte[] { allConfigDataBytes[offsetIndex++], allConfigDataBytes[offsetIndex++] };
            bos.write(twoBytes3, 0, twoBytes3.length);

            // cable length
            bos.write(allConfigDataBytes[offsetIndex++]);
            bos.write(allConfigDataBytes[offsetIndex++]);

            final byte[] fourBytes = new byte[] { allConfigDataBytes[offsetIndex++], allConfigDataBytes[offsetIndex++], allConfigDataBytes[offsetIndex++],
                    allConfigDataBytes[offsetIndex] };

            bos.write(fourBytes, 0, fourBytes.length);

            _integratedLinkConfigData = bos.toByteArray();

        }
        else
        {
            _integratedLinkConfigData = ByteStreamUtils.EMPTY_BYTES;
        }
    }

    /**
     * Turns each directory offset from table-relative into an absolute index in
     * allTheConfigBytesToRead by adding startOfIntegratedTableOffset, in place. Only the third
     * offset may be 0xffff; all the others are always shifted.
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] allTheConfigBytesToRead, int startOfIntegratedTableOffset)
    {

        // Pooled two-byte buffer; it is handed back by clearing _isInUse at the end and must not
        // be kept past that.
        final ByteArray2Wrapper tempByte2 = ByteArray2Pool.getNewFreeBytes();

        // the offsets start directly after the number of offsets byte
        int currentOffsetIndex = startOfIntegratedTableOffset + 1;

        // first offset
        int directionModuleOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        // For example, a stored 17 with the table at 200 becomes 217.
        directionModuleOffset += startOfIntegratedTableOffset;

        ByteStreamUtils.writeShort(directionModuleOffset, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        // second offset
        currentOffsetIndex++;

        directionModuleOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        directionModuleOffset += startOfIntegratedTableOffset;

        ByteStreamUtils.writeShort(directionModuleOffset, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        // third offset, NB this can be the end marker 0xffff in which case ignore it 
        currentOffsetIndex++;

        int filtersModuleOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);

        if (filtersModuleOffset != 65535)
        {

            // Shifted first, so the count and the offset list below are read at their absolute
            // position.
            filtersModuleOffset += startOfIntegratedTableOffset;
            ByteStreamUtils.writeShort(filtersModuleOffset, tempByte2._bytes);
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
            currentOffsetIndex++;
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

            // extract no of effected outputs
            int noOfEffectedOutputs = allTheConfigBytesToRead[filtersModuleOffset];

            int indexOfOffset = filtersModuleOffset;

            // step over no of effected outputs
            indexOfOffset++;

            // Each of the counted two-byte offsets gets the same shift.
            for (int cnt = 0; cnt < noOfEffectedOutputs; cnt++)
            {
                int offSetVal = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[indexOfOffset], allTheConfigBytesToRead[indexOfOffset + 1]);
                offSetVal += startOfIntegratedTableOffset;
                ByteStreamUtils.writeShort(offSetVal, tempByte2._bytes);
                allTheConfigBytesToRead[indexOfOffset] = tempByte2._bytes[0];
                indexOfOffset++;
                allTheConfigBytesToRead[indexOfOffset] = tempByte2._bytes[1];
                indexOfOffset++;
            }
        }
        else
        {
            // offset not configured so step over it
            currentOffsetIndex++;
        }

        // fourth offset
        currentOffsetIndex++;
        int offSetVal = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        offSetVal += startOfIntegratedTableOffset;
        ByteStreamUtils.writeShort(offSetVal, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        // fifth offset
        currentOffsetIndex++;
        offSetVal = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        offSetVal += startOfIntegratedTableOffset;
        ByteStreamUtils.writeShort(offSetVal, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        tempByte2._isInUse = false;

    }

    /**
     * An empty array, as used when no module is installed, reads as 100.
     */
    @Override
    public int getCableLength()
    {
    	final byte[] configDataBS = getConfigDataBS();
    	
    	if (configDataBS.length == 0)
    	{
    		return 100;
    	}
    	
    	// a value of 4 stands for 1000, anything else for 100
        if (configDataBS[6] == 4)
        {
            return 1000;
        }
        
        return 100;
    }

    /**
     * Only 100 and 1000 are encoded, as 1 and 4; any other value leaves byte 6 unchanged.
     * An empty configDataBS is left as it is; otherwise it must hold at least seven bytes.
     */
    private void setCableLength(int value, byte[] configDataBS)
    {

        if (configDataBS.length == 0)
        {
            return;
        }

        if (value == 1000)
        {
            configDataBS[6] = 4;
        }
        else if (value == 100)
        {
            configDataBS[6] = 1;
        }
    }

    @Override
    public void setCableLength(int value)
    {
    	// Writes into the stored array, since getConfigDataBS returns the field itself.
    	setCableLength(value, getConfigDataBS());
    }
}
