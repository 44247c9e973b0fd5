package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.IoModule;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;

/**
 * Builds and rebases the MBX table: a count byte, a directory of eight two-byte offsets, then the
 * blocks in directory order.
 */
public class MbxModuleConfiguration extends BaseModuleConfigDataManager
{

    private static final long serialVersionUID = 9196757494942708201L;
    
    /**
     * Stream indices of the directory entries for the right-hand-side blocks. Each is one more
     * than its directory index (12 and 14) because the count byte comes first.
     */
    public static final int INDEX_FOR_MBX_RHS_HARDWARE_IDENTIFIERS_BYTE0 = 13;

    public static final int INDEX_FOR_MBX_RHS_HARDWARE_IDENTIFIERS_BYTE1 = 14;

    public static final int INDEX_FOR_MBX_RHS_COMPONENT_TABLES_BYTE0 = 15;

    public static final int INDEX_FOR_MBX_RHS_COMPONENT_TABLES_BYTE1 = 16;
    
    /**
     * Eight offsets give a 17-byte header: 1 + 8 * 2.
     */
    public static final int NUMBER_OF_OFFSETS = 8;      

    public MbxModuleConfiguration(HardwareConfigManager hcm, byte[] byteStream)
    {
        super(hcm, byteStream);
    }

    @Override
    public int getNumberOfOffsets()
    {
        return NUMBER_OF_OFFSETS;
    }

    /**
     * Builds the configuration byte stream, with the offsets at:
     * <pre>
     * indexToStatusBSOffsetLow       = 1;
     * indexToLHSHardwareIDsBSOffset  = 3;
     * indexTolLHSConfigBSOffset      = 5;
     * indexTolSortedStandardOutputs  = 7;
     * indexToIntegratedLInkTbsOffset = 9;
     * indexToMacrosBSOffset          = 11;
     * indexToMBX_RHSHardwareIdsOFS   = 13;
     * indexTo_mBX_RHSConfigBSOffset  = 15;
     * </pre>
     */
    @Override
    public byte[] getConfigurationByteStream(boolean isActiveTablesInput)
    {

        // get all the data blocks
        final byte[] baseModuleDiagBytes = getBaseModuleDiagnosticIDsByteStream();
        
		final byte[] lhsHardwareIdentifiersBS = hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
        
        final byte[] lhsModuleConfigDataBS = getLHSConfigDataBS(isActiveTablesInput);
        
        final byte[] sortedStandardConfiguredOutputsBytestream = getSortedStandardConfiguredOutputsBytestream();
        
        final byte[] integratedLinkConfigDataBS;

        // Without the mini integrated link module the block is empty and its directory entry is
        // marked -1.
        if (this.getHardwareModuleManager().containsMiniIntegratedLinkModule()) {
        	
        	integratedLinkConfigDataBS = getIntegratedLinkConfigDataBS();
        	
        } else {
        	
        	integratedLinkConfigDataBS = ByteStreamUtils.EMPTY_BYTES;
        }
        
        final byte[] integratedModulebytes = generateMacroTableByteStream();

        final byte[] mBX_RHSHardwareIdBS = hardwareModuleManager.getTableManager().get_mBX_RHSHardwareIdBS();
        
        final byte[] mBX_RHSConfigDataBS = getRHSMBXConfigDataBS(isActiveTablesInput);

        // 1 byte + number of offsets
        int indexOfModuleData = 1 + (getNumberOfOffsets() * 2);

        // Holds the directory without the count byte, so directory index k is stream index k + 1.
        final byte[] offsetBSs = new byte[getNumberOfOffsets() * 2];
        
        // diags are first 
        final int indexOfDiagData = indexOfModuleData;

        // Offsets are assigned in the same order the blocks are written below; changing one order
        // without the other misplaces every later block. For example, 10 diagnostic bytes put the
        // LHS ids at 27, and 6 bytes of LHS ids put the next block at 33.
        indexOfModuleData += baseModuleDiagBytes.length;
        
        // -1 marks an empty block
        setStatusBSOffset(offsetBSs, (baseModuleDiagBytes.length == 0 ? -1 : indexOfDiagData));
        
        final int indexLHSHardwareIDsUpdate = indexOfModuleData;
        
        setLHSHardwareIDsBSOffset(offsetBSs, lhsHardwareIdentifiersBS.length == 0 ? -1 : indexLHSHardwareIDsUpdate);

        indexOfModuleData += lhsHardwareIdentifiersBS.length;
        
        final int lhsConfigDataIndex = indexOfModuleData;
        
        setLHSConfigBSOffset(offsetBSs, lhsModuleConfigDataBS.length == 0 ? -1 : lhsConfigDataIndex);

        indexOfModuleData += lhsModuleConfigDataBS.length;
        
        final int sortedStandardConfiguredOutputsBytestreamIndex = indexOfModuleData;
        
        // NB 0 not -1 for an empty block
        setSortedStandardConfigBSOffset(offsetBSs, sortedStandardConfiguredOutputsBytestream.length == 0 ? 0 : sortedStandardConfiguredOutputsBytestreamIndex);
        indexOfModuleData += sortedStandardConfiguredOutputsBytestream.length;
        
        
        final int indexOfIntegratedTableOffset = indexOfModuleData;
        
        setIntegratedLinkConfigBSOffset(offsetBSs, integratedLinkConfigDataBS.length == 0 ? -1 : indexOfIntegratedTableOffset);
        indexOfModuleData += integratedLinkConfigDataBS.length;
        
        final int indexOfClosedMacro = indexOfModuleData;
        setMacrosBSOffset(offsetBSs, integratedModulebytes.length == 0 ? -1 : indexOfClosedMacro);
        indexOfModuleData += integratedModulebytes.length;
        
        final int indexOfmBX_RHSHardwareIdIndex = indexOfModuleData;
        
        setMBX_RHS_HardwareIdsOffset(offsetBSs, mBX_RHSHardwareIdBS.length == 0 ? -1 : indexOfmBX_RHSHardwareIdIndex);
        indexOfModuleData += mBX_RHSHardwareIdBS.length;
        
        final int indexOf_mBX_RHSConfigIndex = indexOfModuleData;
        
        setMBX_RHS_ConfigBSOffset(offsetBSs, mBX_RHSConfigDataBS.length == 0 ? -1 : indexOf_mBX_RHSConfigIndex);
        indexOfModuleData += mBX_RHSConfigDataBS.length;        

        // indexOfModuleData now equals the total stream length, so it serves as the initial
        // capacity.
        final ByteArrayOutputStream bos = new ByteArrayOutputStream(indexOfModuleData);
        // and populate 
        // first the number of offsets
        bos.write(getNumberOfOffsets());

        // and now write the offset bytes
        bos.write(offsetBSs, 0, offsetBSs.length);

        // diagnostic ids
        bos.write(baseModuleDiagBytes, 0, baseModuleDiagBytes.length);
        
        // lhs hardware ids
        bos.write(lhsHardwareIdentifiersBS, 0, lhsHardwareIdentifiersBS.length);
        
        // the input config data block
        // need to get the correct offset into stream
        // just use the one in the lhsModuleConfigData
        final byte[] updatedLHSConfigData = updateOffsetsForLHSConfigData(ByteStreamUtils.bytesToUnsignedShort(
                offsetBSs[getLHSConfigDataBSDirectoryIndex()], offsetBSs[getLHSConfigDataBSDirectoryIndex() + 1]), lhsModuleConfigDataBS);
        // The LHS block's inner offsets are shifted by the block's own start, read back from the
        // directory just filled.
        bos.write(updatedLHSConfigData, 0, updatedLHSConfigData.length);
        
        // the sorted standard configured outputs block
        bos.write(sortedStandardConfiguredOutputsBytestream, 0, sortedStandardConfiguredOutputsBytestream.length);
        
        // integrated link config data block
        bos.write(integratedLinkConfigDataBS, 0, integratedLinkConfigDataBS.length);
        
        // the macro data block
        // needs the number of closed macros
        // so just look up the size of the map
        final SortedMap mapOfMacroIdsAndDefinitions = getHardwareModuleManager().getTableManager()
                .getBlockManager().getMapOfMacroIdsAndDefinitions();
        // A missing map counts as zero macros.
        final int numberOfMacros = null == mapOfMacroIdsAndDefinitions ? 0 : mapOfMacroIdsAndDefinitions.size();

        // The macro table's offsets are shifted by the macro block's start in the same way.
        byte[] updatedIntModuleBytes = updateOffsetsInMacroTableBS(integratedModulebytes,
                ByteStreamUtils.bytesToUnsignedShort(offsetBSs[getClosedMacrosBSDirectoryIndex()], offsetBSs[getClosedMacrosBSDirectoryIndex() + 1]), numberOfMacros);

        bos.write(updatedIntModuleBytes, 0, updatedIntModuleBytes.length);
        
        bos.write(mBX_RHSHardwareIdBS, 0, mBX_RHSHardwareIdBS.length);
        
        // When the RHS config block is empty its directory value is not used, because the update
        // returns the empty array.
        final byte[] updated_mBX_RHSConfigData = updateOffsetsForRHSMBXConfigData(ByteStreamUtils.bytesToUnsignedShort(
                offsetBSs[getMBXRHSConfigDataBSDirectoryIndex()], offsetBSs[getMBXRHSConfigDataBSDirectoryIndex() + 1]), mBX_RHSConfigDataBS);
        bos.write(updated_mBX_RHSConfigData, 0, updated_mBX_RHSConfigData.length);
      
        return bos.toByteArray();
    }

    /**
     * Rebases the directory in place, from table-relative to absolute indices, by adding
     * tblStartOffset. The entries for LHS config, integrated link, macros, RHS hardware ids and
     * RHS config may be 0xffff and are then left unchanged. Diagnostics, LHS ids and sorted
     * outputs are always shifted. The count-prefixed offset lists inside the LHS and RHS config
     * blocks, and the macro table, are shifted as well.
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] allTheConfigBytesToRead, int tblStartOffset)
    {

        // Pooled two-byte buffer, handed back by clearing _isInUse before returning.
        final ByteArray2Wrapper tempByte2 = ByteArray2Pool.getNewFreeBytes();

        // the offsets start directly after the number of offsets byte
        int currentOffsetIndex = tblStartOffset + 1;

        // diagnostic ids
        int diagStartOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        // Kept after this entry, because the macro rebasing below derives its shift from it.
        diagStartOffset += tblStartOffset;
        ByteStreamUtils.writeShort(diagStartOffset, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        currentOffsetIndex++;        
        
        // lhs ids
        int indexOfLHSIDs = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);
        indexOfLHSIDs += tblStartOffset;

        ByteStreamUtils.writeShort(indexOfLHSIDs, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        // lhs config data 
        currentOffsetIndex++;
        int lhsModuleConfigDataOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);

        if (lhsModuleConfigDataOffset != 65535)
        {
            // Shifted before use, so the block's count and offsets are read at its absolute
            // position.
            lhsModuleConfigDataOffset += tblStartOffset;

            ByteStreamUtils.writeShort(lhsModuleConfigDataOffset, tempByte2._bytes);
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
            currentOffsetIndex++;
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

            // the block starts with the number of offsets it holds
            int noOfLhsOffsets = allTheConfigBytesToRead[lhsModuleConfigDataOffset];

            int startIndex = lhsModuleConfigDataOffset;

            // step over the number of offsets
            startIndex++;

            for (int cnt = 0; cnt < noOfLhsOffsets; cnt++)
            {
                int inputDefinitionsIndex = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[startIndex], allTheConfigBytesToRead[startIndex + 1]);

                inputDefinitionsIndex += tblStartOffset;

                ByteStreamUtils.writeShort(inputDefinitionsIndex, tempByte2._bytes);
                allTheConfigBytesToRead[startIndex] = tempByte2._bytes[0];
                allTheConfigBytesToRead[startIndex + 1] = tempByte2._bytes[1];
                startIndex += 2;
            }
        }
        else
        {
            // lhs module data not configured so move on one 
            currentOffsetIndex++;
        }

        currentOffsetIndex++;
        
        // sorted standard config data byte stream offset
        int sorted_Standard_Inputs_BS_offset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex],
                allTheConfigBytesToRead[currentOffsetIndex + 1]);
        
        // There is no 0xffff check here, so an empty sorted block, stored as 0, also becomes
        // tblStartOffset.
        sorted_Standard_Inputs_BS_offset += tblStartOffset;

        ByteStreamUtils.writeShort(sorted_Standard_Inputs_BS_offset, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];
              
        // integrated link              
        currentOffsetIndex++;
        int integratedLinkModuleDataOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex],
                allTheConfigBytesToRead[currentOffsetIndex + 1]);

        if (integratedLinkModuleDataOffset != 65535)
        {

            integratedLinkModuleDataOffset += tblStartOffset;
            ByteStreamUtils.writeShort(integratedLinkModuleDataOffset, tempByte2._bytes);
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
            currentOffsetIndex++;
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

        }
        else
        {
            // integrated link module data not configured so move on one 
            currentOffsetIndex++;
        }

        // Macros Directory
        currentOffsetIndex++;
        int closedMacrosOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex], allTheConfigBytesToRead[currentOffsetIndex + 1]);

        if (closedMacrosOffset != 65535)
        {

            // Once shifted, closedMacrosOffset is absolute. The block's first two bytes give its
            // length in bytes, and bytes 4 and 5 give its number of macros.
            closedMacrosOffset += tblStartOffset;
            ByteStreamUtils.writeShort(closedMacrosOffset, tempByte2._bytes);
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
            currentOffsetIndex++;
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

            // And extract the bytes out 
            final byte[] singleModuleBytes = ByteStreamUtils.copySubsetByteStream2(allTheConfigBytesToRead, new byte[ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[closedMacrosOffset],
                    allTheConfigBytesToRead[closedMacrosOffset + 1])], closedMacrosOffset);

            // and update the offsets relative to the start of the diagnostic ids
            final byte[] updatedBytes = updateOffsetsInMacroTableBS(singleModuleBytes, closedMacrosOffset - (1 + (getNumberOfOffsets() * 2) + (closedMacrosOffset - diagStartOffset)),
            		ByteStreamUtils.bytesToUnsignedShort(
                            allTheConfigBytesToRead[closedMacrosOffset + 4], allTheConfigBytesToRead[closedMacrosOffset + 5]));

            // and populate back

            for (int idx = closedMacrosOffset, updatedBytesIdx = 0; idx < (closedMacrosOffset + updatedBytes.length); idx++, updatedBytesIdx++)
            {
                // The shift passed above reduces to diagStartOffset - 17. With the diagnostics at
                // 17 and the table at 200 that is 217 - 17 = 200, which is tblStartOffset. The
                // updated bytes then overwrite the block where it was copied from.
                allTheConfigBytesToRead[idx] = updatedBytes[updatedBytesIdx];
            }

        }
        else
        {
            // macros not configured so move on one
            currentOffsetIndex++;
        }
        
        // MBX RHS_HardwareIdsOFS byte index              
        currentOffsetIndex++;
        int mBX_RHS_HardwareIdsOFSOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex],
                allTheConfigBytesToRead[currentOffsetIndex + 1]);
        
        // An empty RHS hardware ids table is stored as 0xffff and is left unchanged.
        if (mBX_RHS_HardwareIdsOFSOffset != 65535)
        {
            mBX_RHS_HardwareIdsOFSOffset += tblStartOffset;
        }

        ByteStreamUtils.writeShort(mBX_RHS_HardwareIdsOFSOffset, tempByte2._bytes);
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
        currentOffsetIndex++;
        allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];
        
        
        // mBX_RHSConfigBSOffset byte index              
        currentOffsetIndex++;
        int mBX_RHSConfigBSOffset = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[currentOffsetIndex],
                allTheConfigBytesToRead[currentOffsetIndex + 1]);

        if (mBX_RHSConfigBSOffset != 65535)
        {
        	mBX_RHSConfigBSOffset += tblStartOffset;
            ByteStreamUtils.writeShort(mBX_RHSConfigBSOffset, tempByte2._bytes);
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[0];
            currentOffsetIndex++;
            allTheConfigBytesToRead[currentOffsetIndex] = tempByte2._bytes[1];

            // the block starts with the number of module offsets it holds
            int noOfRhsOffsets = allTheConfigBytesToRead[mBX_RHSConfigBSOffset];

            int indexOfOffset = mBX_RHSConfigBSOffset;

            // step over the number of offsets
            indexOfOffset++;

            // Each module offset in the RHS config block gets the same shift.
            for (int cnt = 0; cnt < noOfRhsOffsets; cnt++)
            {
                int offSetVal = ByteStreamUtils.bytesToUnsignedShort(allTheConfigBytesToRead[indexOfOffset], allTheConfigBytesToRead[indexOfOffset + 1]);
                offSetVal += tblStartOffset;
                ByteStreamUtils.writeShort(offSetVal, tempByte2._bytes);
                allTheConfigBytesToRead[indexOfOffset] = tempByte2._bytes[0];
                allTheConfigBytesToRead[indexOfOffset + 1] = tempByte2._bytes[1];
                indexOfOffset += 2;
            }
        }
        else
        {
            // mbx rhs config data not configured so move on one 
            currentOffsetIndex++;
        }

        tempByte2._isInUse = false;

    }
    
    
    /**
     * Collects the config data of the right hand side io modules.
     * 
     * @return InputModuleConfiguration[] or an empty array if none
     */
    private InputModuleConfiguration[] getMBX_RHSExpansionModuleConfigDataArray()
    {
        // process data from RHS
        final List<InputModuleConfiguration> mbx_RHSExpansionModuleConfigData = new ArrayList<InputModuleConfiguration>();

        for (final HardwareModule2 hwModule : hardwareModuleManager.getRightHandSideModules())
        {
            // Only IoModule entries count, kept in the order given by getRightHandSideModules.
            // Their config data must be an InputModuleConfiguration or the cast fails.
            if (hwModule instanceof IoModule)
            {
                final InputModuleConfiguration inputModuleConfig = (InputModuleConfiguration) hwModule.getConfigData();
                mbx_RHSExpansionModuleConfigData.add(inputModuleConfig);
            }
        }

        return mbx_RHSExpansionModuleConfigData.toArray(new InputModuleConfiguration[mbx_RHSExpansionModuleConfigData.size()]);
    }
    
    
    
    /**
     * Layout: a count byte, one two-byte offset per module relative to this block's start, then
     * each module's stream in the same order. For example, two modules of 10 and 6 bytes give
     * offsets 5 and 15 and 21 bytes in all. The offsets are made absolute later by
     * updateOffsetsForRHSMBXConfigData.
     */
    protected byte[] getRHSMBXConfigDataBS(boolean isActiveTablesInput)
    {
        // array of the rhs module config data block
        final InputModuleConfiguration[] mbx_RHSExpansionModuleConfigDataArray = this.getMBX_RHSExpansionModuleConfigDataArray();

        final int numberOfRHSMbxConfigData = mbx_RHSExpansionModuleConfigDataArray.length;

        byte[] retVal = ByteStreamUtils.EMPTY_BYTES;

        // if none then move on with the empty array
        if (0 == numberOfRHSMbxConfigData)
        {
            return retVal;
        }

        // 1 byte to hold the number of offsets and 2 bytes for each offset
        int indexIntoStream = 1 + (numberOfRHSMbxConfigData * 2);

        final ByteArrayOutputStream bos = new ByteArrayOutputStream();

        // start with the number
        bos.write(numberOfRHSMbxConfigData);

        final List<byte[]> byteStreamList = new ArrayList<byte[]>();

        // All offsets must precede the module streams, so the streams are collected here and
        // written after the loop.
        for (int index = 0; index < numberOfRHSMbxConfigData; index++)
        {
            // write out the offset
            final byte[] shortBytes = ByteStreamUtils.shortToBytes(indexIntoStream);

            bos.write(shortBytes, 0, shortBytes.length);

            final InputModuleConfiguration inputModuleConfig = mbx_RHSExpansionModuleConfigDataArray[index];

            final byte[] inputModuleBS = inputModuleConfig.getConfigurationByteStream(isActiveTablesInput);

            byteStreamList.add(inputModuleBS);

            // and set up the index for the next module
            indexIntoStream += inputModuleBS.length;
        }

        // and write out the byte streams of each module
        for (final byte[] bytes : byteStreamList)
        {
            bos.write(bytes, 0, bytes.length);
        }

        retVal = bos.toByteArray();

        return retVal;
    }
    
    protected int getMBXRHSHardwareIdsBSDirectoryIndex()
    {
    	// Directory index 12 is stream index 13, matching
    	// INDEX_FOR_MBX_RHS_HARDWARE_IDENTIFIERS_BYTE0.
    	return 12;
    }
    
    protected int getMBXRHSConfigDataBSDirectoryIndex()
    {
    	// Directory index 14 is stream index 15, matching
    	// INDEX_FOR_MBX_RHS_COMPONENT_TABLES_BYTE0.
    	return 14;
    }    
    
    protected void setMBX_RHS_HardwareIdsOffset(byte[] moduleOffSetBSs, int newOffset)
    {
    	this.setBaseConfigBSOffsetValue(moduleOffSetBSs, newOffset, getMBXRHSHardwareIdsBSDirectoryIndex());
    }
    
    protected void setMBX_RHS_ConfigBSOffset(byte[] moduleOffSetBSs, int newOffset)
    {
    	this.setBaseConfigBSOffsetValue(moduleOffSetBSs, newOffset, getMBXRHSConfigDataBSDirectoryIndex());
    }
    
    /**
     * Adds offSetStart to every offset in byteStream, in place, and returns the same array. For
     * example, offsets 5 and 15 with offSetStart 300 become 305 and 315.
     */
    protected byte[] updateOffsetsForRHSMBXConfigData(int offSetStart, byte[] byteStream)
    {
    	// 0th index is the number of offsets 
    	// which are word sized, index anywhere from this + 1 step 2 per
    	// every offset is an index into the stream

        if (byteStream.length == 0)
        {
            // the config data for RHS module was empty 
            return ByteStreamUtils.EMPTY_BYTES;
        }
    	
        int options = byteStream[0];
        
        int index = 1;
        // index runs 1, 3, 5 and so on, because the update step is computed after currentOption is
        // incremented.
        for (int currentOption = 0; currentOption < options; currentOption++, index = (currentOption * 2) + 1 )
        {
            final int offSet = ByteStreamUtils.bytesToUnsignedShort(byteStream[index], byteStream[index + 1]);
            final byte[] bytes = ByteStreamUtils.shortToBytes(offSet + offSetStart);
            byteStream[index] = bytes[0];
            byteStream[index + 1] = bytes[1];
        }
        return byteStream;
    }
}
