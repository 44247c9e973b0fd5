package com.dravera.ie.mpnoz.hardware;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.j.a.n.subtables.connector.SmartProgramRefTable;

import java.io.ByteArrayOutputStream;
import java.util.SortedMap;

// ----------------------------------------------------------------------------
/**
 * 
 * SEC modules configuration which additionally writes the Smart Modules
 * Reference Table as the last of its sub tables.
 * 
 */
public class SmartModuleConfiguration extends SecModulesConfig {

    private static final long serialVersionUID = -4303362093378823026L;

    /**
     * Ten directory entries of two bytes each, so the directory takes 20 bytes after the leading
     * count byte and a non-empty first table starts at byte 21.
     */
    public static final int NUMBER_OF_OFFSETS = 10;

    /**
     * Entry 9, the Smart Modules Reference Table, starts at directory byte 18 (9 * 2), and the
     * extra 1 skips the count byte, giving stream bytes 19 and 20.
     */
    public static final int INDEX_FOR_SMART_MODULES_REF_TABLE_BYTE0 = 18 + 1; // add 1 to account
                                                                                                                                         // for number of
                                                                                                                                         // offsets

    public static final int INDEX_FOR_SMART_MODULES_REF_TABLE_BYTE1 = INDEX_FOR_SMART_MODULES_REF_TABLE_BYTE0 + 1;

    public SmartModuleConfiguration(HardwareConfigManager hardwareConfigManager, byte[] moduleConfigurationData) {
        super(hardwareConfigManager, moduleConfigurationData);
    }

    // ------------------------------------------------------------------------
    @Override
    public int getNumberOfOffsets() {
        return NUMBER_OF_OFFSETS;
    }

    /**
     * The stream is one count byte, the 20-byte directory, then the ten tables in directory order
     * 0 to 9. Offsets written here are relative to the start of this stream, and
     * setTableOffsetsForByteStream shifts them once the stream's final position is known. The
     * order of the writes below must match the order in which the offsets are summed, or the
     * directory points at the wrong tables.
     */
    @Override
    public byte[] getConfigurationByteStream(boolean includeMacroDefinitions) {

        // Get all byte streams that together make up the configuration
        final byte[] baseModuleDiagnosticIDsByteStream = this.getBaseModuleDiagnosticIDsByteStream();
        final byte[] lhsHardwareIDsByteStream = this.hardwareModuleManager.getTableManager().getLHSHardwareByteStream();
        final byte[] lhsConfigurationByteStream = this.getLHSConfigDataBS(includeMacroDefinitions);
        final byte[] sortedStandardConfiguredOutputsBytestream = this.getSortedStandardConfiguredOutputsBytestream();
        final byte[] integratedLinkByteStream;

        // Without a mini integrated link module this table is empty and its directory entry
        // becomes -1.
        if (this.getHardwareModuleManager().containsMiniIntegratedLinkModule()) {
            integratedLinkByteStream = this.getIntegratedLinkConfigDataBS();
        } else {
            integratedLinkByteStream = ByteStreamUtils.EMPTY_BYTES;
        }

        final byte[] closedMacrosByteStream = this.generateMacroTableByteStream();
        final byte[] mbxRHSHardwareIDsByteStream = this.hardwareModuleManager.getTableManager().get_mBX_RHSHardwareIdBS();
        final byte[] mbxRHSConfigurationByteStream = this.getRHSMBXConfigDataBS(includeMacroDefinitions);
        final byte[] smartModulesConfigurationByteStream = this.getSECModulesConfigDataBS();
        final byte[] smartProgramSubTableByteStream = this.getSmartModulesReferenceTableBS(includeMacroDefinitions);

        // Get the starting points(offsets) for each of the bytestreams
        final int noOfOffSets = this.getNumberOfOffsets();
        // Two bytes per offset, so 10 offsets give 20 bytes.
        final int lengthOfIndexTables = noOfOffSets * 2;
        // Starts at 1 to step over the count byte, so a non-empty first table starts at 1 + 20 =
        // 21.
        int tempOffset = 1;
        byte[] offSets = new byte[lengthOfIndexTables];
        // An empty table gets -1 and takes no space, so the next table starts at the same offset.
        this.setStatusBSOffset(offSets, baseModuleDiagnosticIDsByteStream.length == 0 ? -1 : tempOffset + lengthOfIndexTables);

        tempOffset = tempOffset + lengthOfIndexTables;
        tempOffset = tempOffset + baseModuleDiagnosticIDsByteStream.length;

        this.setLHSHardwareIDsBSOffset(offSets, lhsHardwareIDsByteStream.length == 0 ? -1 : tempOffset);

        tempOffset = tempOffset + lhsHardwareIDsByteStream.length;
        this.setLHSConfigBSOffset(offSets, lhsConfigurationByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + lhsConfigurationByteStream.length;

        // Unlike the other tables, an empty sorted standard outputs table gets offset 0 rather
        // than -1.
        this.setSortedStandardConfigBSOffset(offSets, sortedStandardConfiguredOutputsBytestream.length == 0 ? 0 : tempOffset);

        tempOffset = tempOffset + sortedStandardConfiguredOutputsBytestream.length;
        // Check for integrated link
        this.setIntegratedLinkConfigBSOffset(offSets, integratedLinkByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + integratedLinkByteStream.length;

        this.setMacrosBSOffset(offSets, closedMacrosByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + closedMacrosByteStream.length;

        this.setMBX_RHS_HardwareIdsOffset(offSets, mbxRHSHardwareIDsByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + mbxRHSHardwareIDsByteStream.length;
        this.setMBX_RHS_ConfigBSOffset(offSets, mbxRHSConfigurationByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + mbxRHSConfigurationByteStream.length;
        this.setSecModulesConfigBSOffset(offSets, smartModulesConfigurationByteStream.length == 0 ? -1 : tempOffset);
        tempOffset = tempOffset + smartModulesConfigurationByteStream.length;
        this.setSmartModulesReferenceTableBSOffset(offSets, smartProgramSubTableByteStream.length == 0 ? -1 : tempOffset);
        // tempOffset now holds the total stream length: 21 plus the sum of all table lengths.
        tempOffset = tempOffset + smartProgramSubTableByteStream.length;

        // Gather and write all of the sub tables
        final ByteArrayOutputStream aBOS = new ByteArrayOutputStream(tempOffset); // Work out maximum size of byte
                                                                                                           // array beforehand

        // Write the number of offsets
        aBOS.write(noOfOffSets);

        // Write all offsets to the stream, they have already been set
        aBOS.write(offSets, 0, offSets.length);

        // Write all of the sub tables to aBOS
        aBOS.write(baseModuleDiagnosticIDsByteStream, 0, baseModuleDiagnosticIDsByteStream.length);

        aBOS.write(lhsHardwareIDsByteStream, 0, lhsHardwareIDsByteStream.length);

        // Update the offsets within the LHS configuration data to its position in the stream
        byte[] updatedLHSConfigurationByteStream = updateOffsetsForLHSConfigData( ByteStreamUtils.bytesToUnsignedShort( offSets[ this.getLHSConfigDataBSDirectoryIndex() ], offSets[ this.getLHSConfigDataBSDirectoryIndex() +1 ] ),  lhsConfigurationByteStream );

        aBOS.write(updatedLHSConfigurationByteStream, 0, updatedLHSConfigurationByteStream.length);
        aBOS.write(sortedStandardConfiguredOutputsBytestream, 0, sortedStandardConfiguredOutputsBytestream.length);
        aBOS.write(integratedLinkByteStream, 0, integratedLinkByteStream.length);

        // A null macro map counts as zero macro items.
        final SortedMap<?, ?> macroList = this.getHardwareModuleManager().getTableManager().getBlockManager().getMapOfMacroIdsAndDefinitions();
        int numberOfMacroListItems = 0;
        if( macroList != null ) numberOfMacroListItems = macroList.size();

        // The macro table's own offset is read back from the directory so that the offsets inside
        // it can be made relative to this stream.
        int currentOffset = ByteStreamUtils.bytesToUnsignedShort( offSets[ this.getClosedMacrosBSDirectoryIndex() ], offSets[ this.getClosedMacrosBSDirectoryIndex() +1 ] );

        final byte[] updatedClosedMacrosByteStream = updateOffsetsInMacroTableBS( closedMacrosByteStream, currentOffset, numberOfMacroListItems );

        aBOS.write(updatedClosedMacrosByteStream, 0, updatedClosedMacrosByteStream.length);

        aBOS.write(mbxRHSHardwareIDsByteStream, 0, mbxRHSHardwareIDsByteStream.length);

        // The RHS MBX configuration offsets are rebased on the table's own directory offset, in
        // the same way as the LHS configuration.
        final byte[] updatedMBXRHSConfigurationByteStream = updateOffsetsForRHSMBXConfigData( ByteStreamUtils.bytesToUnsignedShort( offSets[ this.getMBXRHSConfigDataBSDirectoryIndex() ], offSets[ this.getMBXRHSConfigDataBSDirectoryIndex() +1 ] ), mbxRHSConfigurationByteStream );
        aBOS.write(updatedMBXRHSConfigurationByteStream, 0, updatedMBXRHSConfigurationByteStream.length);

        aBOS.write(smartModulesConfigurationByteStream, 0, smartModulesConfigurationByteStream.length);
        // This table is written last, which matches directory entry 9 at stream bytes 19 and 20.
        aBOS.write(smartProgramSubTableByteStream, 0, smartProgramSubTableByteStream.length);

        return aBOS.toByteArray();
    }

    // ------------------------------------------------------------------------
    /**
     * Updates all the table offset values within the byte stream. The supplied byte array is a reference
     * and is also modified.
     * 
     * @param fullConfigurationByteStream - the byte stream where the offsets are being written to.
     * @param directoryOffset - the position of this table in the byte stream; it is added to all of its offsets.
     */
    @Override
    public void setTableOffsetsForByteStream(byte[] fullConfigurationByteStream, int directoryOffset) {

        // A two-byte buffer from the pool holds each shifted offset before it is copied into the
        // stream. Clearing _isInUse marks it free again.
        final ByteArray2Wrapper byteWrapper = ByteArray2Pool.getNewFreeBytes();
        // the directory starts after the byte holding the number of offsets
        int positionOfDirectoryEntryInTable = directoryOffset + 1;
        // get and update index 0, the Diagnostic IDs Table
        int currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        // Entry 0 is shifted with no 65535 check. Its new value is kept as the base for the macro
        // table offsets below.
        int newOffset = currentOffset + directoryOffset;
        final int diagnosticIDsTableStartIndex = newOffset;
        ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
        fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
        fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

        // get and update index 1, the LHS Hardware IDs Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        newOffset = currentOffset + directoryOffset;
        ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
        fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
        fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

        // get and update index 2, the LHS Configuration Table and the offsets within it.
        // An offset of 65535 marks a missing table and is left unchanged.
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if( currentOffset != 65535 ) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

            // The table starts with the number of its offsets, followed by the offsets
            int position = newOffset;
            final byte numberOfTableOffsets = fullConfigurationByteStream[position];
            position = position + 1;
            for( int index = 0 ; index < numberOfTableOffsets ; index++ ) {
                // Each inner offset is shifted by the same amount. With directoryOffset 100, an
                // inner offset of 40 becomes 140.
                ByteStreamUtils.writeShort(ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[position], fullConfigurationByteStream[position + 1] ) + directoryOffset, byteWrapper._bytes);
                fullConfigurationByteStream[position] = byteWrapper._bytes[0];
                fullConfigurationByteStream[position+1] = byteWrapper._bytes[1];
                position = position + 2;
            }
        }

        // get and update index 3, the Sorted Standard Configuration Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        newOffset = currentOffset + directoryOffset;
        ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
        fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
        fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

        // get and update index 4, the Integrated Link Configuration Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if( currentOffset != 65535 ) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];
        }

        // get and update index 5, the Closed Macros Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if( currentOffset != 65535 ) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

            // Write the offset values in the macro table byte stream.
            byte[] macroTableBS = ByteStreamUtils.copySubsetByteStream2( fullConfigurationByteStream, new byte[ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[newOffset], fullConfigurationByteStream[newOffset+1] ) ] ,newOffset );

            // The macro table begins with its two-byte length, which sized the copy above. The
            // copy is rewritten and then written back over the same range.
            int macroTableStartIndex = newOffset;
            newOffset = newOffset + 4; // Skip the table length and the following 2 bytes to get the number of macro list items.
            int numberOfMacroListItems =  ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[newOffset], fullConfigurationByteStream[newOffset+1] );

            // This reduces to diagnosticIDsTableStartIndex - (1 + getNumberOfOffsets() * 2). With
            // 10 offsets and the diagnostic IDs table at 121, it gives 100.
            final int offsetsPosition = macroTableStartIndex - (1+this.getNumberOfOffsets()*2+(macroTableStartIndex - diagnosticIDsTableStartIndex));

            macroTableBS = updateOffsetsInMacroTableBS( macroTableBS,  offsetsPosition, numberOfMacroListItems );

            int position = 0;
            // Writes macroTableBS.length bytes back, starting at the macro table's start in the
            // full stream.
            for( int index = macroTableStartIndex ; index < macroTableStartIndex + macroTableBS.length ; index++ ) {
                fullConfigurationByteStream[index] = macroTableBS[position];
                position = position + 1;
            }
        }
        // else a macro table does not exist, nothing to change..

        // get and update index 6, the MBX RHS Hardware IDs Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if( currentOffset != 65535 ) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];
        }

        // get and update index 7, the MBX RHS Configuration Table and the offsets within it
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if( currentOffset != 65535 ) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];

            // The table starts with the number of its offsets, followed by the offsets
            int position = newOffset;
            // newOffset still equals position here, so this reads the table's leading count byte.
            final byte numberOfTableOffsets = fullConfigurationByteStream[newOffset];
            position = position + 1;
            for( int index = 0 ; index < numberOfTableOffsets ; index++ ) {
                ByteStreamUtils.writeShort(ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[position], fullConfigurationByteStream[position + 1] ) + directoryOffset, byteWrapper._bytes);
                fullConfigurationByteStream[position] = byteWrapper._bytes[0];
                fullConfigurationByteStream[position+1] = byteWrapper._bytes[1];
                position = position + 2;
            }
        }

        // get and update index 8, the Sec Modules Configuration Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if ( currentOffset != 65535) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];
        }

        // get and update index 9, the Smart Modules Reference Table
        positionOfDirectoryEntryInTable = positionOfDirectoryEntryInTable + 2;
        // Entry 9 lies at directoryOffset + 19 and directoryOffset + 20, the positions given by
        // the INDEX_FOR_SMART_MODULES_REF_TABLE constants relative to this table.
        currentOffset = ByteStreamUtils.bytesToUnsignedShort( fullConfigurationByteStream[positionOfDirectoryEntryInTable], fullConfigurationByteStream[positionOfDirectoryEntryInTable + 1] );
        if ( currentOffset != 65535) {
            newOffset = currentOffset + directoryOffset;
            ByteStreamUtils.writeShort(newOffset, byteWrapper._bytes);
            fullConfigurationByteStream[positionOfDirectoryEntryInTable] = byteWrapper._bytes[0];
            fullConfigurationByteStream[positionOfDirectoryEntryInTable+1] = byteWrapper._bytes[1];
        }
        // Clearing _isInUse returns the pooled buffer.
        byteWrapper._isInUse = false;

    }

    // ------------------------------------------------------------------------
    /**
     * @return the bytes for the Smart Program Ref Table
     */
    protected byte[] getSmartModulesReferenceTableBS( boolean includeMacroDefinitions ) {
        // A new table is built from the table manager on every call, so the bytes follow the
        // current state of the tables.
        final SmartProgramRefTable smartModRefTable = new SmartProgramRefTable( this.getHardwareModuleManager().getTableManager() );
        return smartModRefTable.generateOverallSubTableBS( includeMacroDefinitions );
    }

    // ------------------------------------------------------------------------
    /**
     * Gets the byte index for this table in the directory at the start of the byte stream. The
     * directory is measured from the beginning (after the first number of tables byte.)
     * 
     * @return the directory index of the Smart Modules Reference Table
     */
    protected int getSmartModulesReferenceTableBSDirectoryIndex() {
        // 18 is 9 * 2, the first byte of entry 9 counted after the count byte.
        // INDEX_FOR_SMART_MODULES_REF_TABLE_BYTE0 adds the 1 for that byte.
        return 18;
    }

    // ------------------------------------------------------------------------
    /**
     * 
     * Sets the root offset for the Smart Modules Reference Table data
     * 
     * @param offSetA - the directory of offsets
     * @param aRootOffSet - the offset of the table
     */
    protected void setSmartModulesReferenceTableBSOffset(byte[] offSetA, int aRootOffSet) {
        this.setBaseConfigBSOffsetValue(offSetA, aRootOffSet, this.getSmartModulesReferenceTableBSDirectoryIndex() );
    }

}
