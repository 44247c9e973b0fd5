/*
 * Patches the directory of a firmware download image in place, filling its two-byte entries with
 * the positions of byte streams stored in the main tool program. The directory's own position is
 * read from the program tool entry, and each entry is written at that position plus the index the
 * table manager reports for it. The owning tool program table resolves where each sub-table sits
 * and where each byte stream sits inside it. Bytes 2 and 3 of each resolved location are copied
 * into the entry. The file format entry must be written first, because the main tool program is
 * found by reading that entry back.
 */
package com.dravera.ie.mpnoz.j.a.n.overalltable;

import com.dravera.ie.mpnoz.project.ProjectFileByteStreams;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

public class DirectoryOffsetWriter {
    
    // associated object
    private final OverallToolProgramTable _programComposite;
    /**
     * Supplies the index of every entry within the directory; it is taken from the tool program
     * table once, at construction.
     */
    private final ProgramTableManager _tableMgr;
    
    /**
     * Constructor.
     * 
     * @param programComposite
     *            the associated tool program file
     */
    public DirectoryOffsetWriter(final OverallToolProgramTable programComposite) {
        _programComposite = programComposite;
        _tableMgr = _programComposite.getTableManger();
    }
    
    /**
     * Takes the complete image, modifies it and returns the same array. Every write goes to an
     * offset computed from bytes already in the array, so the image must already hold the program
     * tool entry and the main tool program layout.
     */
    public byte[] setDirectoryOffsetsForFirmware(byte[] mainProgram) {
        // get the index in the directory for program tool; last entry with offset
        final int programToolBSIndex = _tableMgr.getProgramToolBSIndex();
        // compute the offset to program tool bytestream
        final int directoryOffset = ByteStreamUtils.bytesToUnsignedShort(mainProgram[programToolBSIndex], mainProgram[programToolBSIndex + 1]);
        
        // Must run before the main tool program lookup, which reads the first two directory bytes
        // written here.
        setFileFormatOffset(mainProgram, directoryOffset);
        // starting point for all computed offsets is absolute position to main tool program file of PNOZ
        // compute position to sub table in main tool program
        final int mainToolProgram = getLocationToMainToolProgram(mainProgram, directoryOffset);
        setPasswordOffset(mainProgram, mainToolProgram, directoryOffset);
        setBaseModuleEquipmentIdOffset(mainProgram, mainToolProgram, directoryOffset);
        setProgramInfoOffset(mainProgram, mainToolProgram, directoryOffset);
        setDateLastSavedOffset(mainProgram, mainToolProgram, directoryOffset);
        setLastSavedVersionAndBuildOffset(mainProgram, mainToolProgram, directoryOffset);
        setPVISOffset(mainProgram, mainToolProgram, directoryOffset);
        setExtendedVirtualIOsOffset(mainProgram, mainToolProgram, directoryOffset);
        setUserMessagesOffset(mainProgram, mainToolProgram, directoryOffset);
        setSmartMotionConfigBSOffset(mainProgram, mainToolProgram, directoryOffset);
        return mainProgram;
    }
    
    /**
     * Reads the file format position back from the first two directory bytes. It then reads the
     * four-byte value that starts five bytes past the end of the file format block and adds it to
     * that position. Example: file format at 400 with length 20 puts the value at 425; a value of
     * 30 gives 430.
     */
    private int getLocationToMainToolProgram(byte[] mainProgram, int directoryOffset) {
        // compute the absolute offset to main tool program table
        int mainProgramOffset = ByteStreamUtils.bytesToUnsignedShort(mainProgram[directoryOffset], mainProgram[directoryOffset + 1]);
        return mainProgramOffset + ByteStreamUtils.readIntAt(mainProgram, mainProgramOffset + _programComposite.getFileFormatLength() + 4 + 1);
    }
    
    /**
     * The facade is a fixed 124 bytes plus the overflow bytes. Only when symbolic information
     * exists does it also include the base module name plus one more character width. Example: a
     * three-character name at two bytes per char adds 3*2+2 = 8.
     */
    private int getLengthOfDirectoryFascadeForFirmware() {
        int baseModuleNameLength = 0;
        if (_tableMgr.getSymbolicInformationByteStream().length > 0) {
            final int numBytesPerChar = _tableMgr.getTextConverter().getNumBytesPerChar();
            baseModuleNameLength = _tableMgr.getBaseModuleName().length() * numBytesPerChar + numBytesPerChar;
        }
        return 124 + ProjectFileByteStreams.NUMBER_OF_OVERFLOW_BYTES_FOR_PREVIOUS_BYTESTREAMS + baseModuleNameLength;
    }

    
    
    // set offset of file format as absolute position
    private void setFileFormatOffset(byte[] mainProgram, int directoryOffset){
        // The file format block starts right after the facade, so its position is the directory
        // position plus the facade length.
        int offsetToFileFormat = directoryOffset + getLengthOfDirectoryFascadeForFirmware();
        int fileFormatLocationInDirectory = _tableMgr.getFileFormatByteStreamIndex();
        byte[] offset = ByteStreamUtils.shortToBytes(offsetToFileFormat);
        // The same position is stored both in the directory's first two bytes and in the file
        // format entry.
        mainProgram[directoryOffset] = offset[0];
        mainProgram[directoryOffset + 1] = offset[1];
        mainProgram[directoryOffset + fileFormatLocationInDirectory] = offset[0];
        mainProgram[directoryOffset + fileFormatLocationInDirectory + 1] = offset[1];
    }
    
    private void setPasswordOffset(byte[] mainProgram, int mainProgramOffset,int absoluteOffset){

        // location of byte stream in directory
        int passswordByteStreamIndex = _tableMgr.getPasswordByteStreamIndex();
        // The password stream is entry 0 of sub-table 4. Directory entries are two bytes wide, so
        // only bytes 2 and 3 of the returned location are copied.
        int propertySubSubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainProgramOffset, 4);
        byte[] propertySubSubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubSubTable, 0);

        // prepare pointer (offset) to corresponding bytestream
        mainProgram[absoluteOffset + passswordByteStreamIndex] = propertySubSubSubTable[2];
        mainProgram[absoluteOffset + passswordByteStreamIndex + 1] = propertySubSubSubTable[3];
    }
    
    private void setBaseModuleEquipmentIdOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        // The symbolic stream is placed a fixed 124 bytes past the directory position, the same
        // fixed part counted in the facade length.
        int index = senderOffset + 124;
        // symbolic information: base module name and equipment ID
        final int equipmentIDByteStreamIndex = _tableMgr.getSymbolicByteStreamIndex();
        final byte[] offset = ByteStreamUtils.shortToBytes(index);
        mainProgram[senderOffset + equipmentIDByteStreamIndex] = offset[0];
        mainProgram[senderOffset + equipmentIDByteStreamIndex + 1] = offset[1];
    }
    
    private void setProgramInfoOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        // location of byte stream in directory
        int projectDataByteStreamIndex = _tableMgr.getProjectDataByteStreamIndex();
        // Program info is entry 5 of sub-table 4, the sub-table that also holds the password
        // stream.
        int propertySubSubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 4);
        byte[] configurationSubSubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubSubTable, 5);
        mainProgram[senderOffset + projectDataByteStreamIndex] = configurationSubSubSubTable[2];
        mainProgram[senderOffset + projectDataByteStreamIndex + 1] = configurationSubSubSubTable[3];
    }
    
    private void setDateLastSavedOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int dateLastSavedByteStreamIndex = _tableMgr.getDateLastSavedByteStreamIndex();
        // Sub-table 7 holds both the date last saved (entry 0) and the last saved version and
        // build (entry 1).
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 7);
        byte[] propertySubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 0);
        mainProgram[senderOffset + dateLastSavedByteStreamIndex] = propertySubSubTable[2];
        mainProgram[senderOffset + dateLastSavedByteStreamIndex + 1] = propertySubSubTable[3];
    }
    
    private void setLastSavedVersionAndBuildOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int lastSavedVersionAndBuildByteStreamIndex = _tableMgr.getLastSavedVersionAndBuildByteStreamIndex();
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 7);
        byte[] propertySubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 1);
        mainProgram[senderOffset + lastSavedVersionAndBuildByteStreamIndex] = propertySubSubTable[2];
        mainProgram[senderOffset + lastSavedVersionAndBuildByteStreamIndex + 1] = propertySubSubTable[3];
    }
    
    private void setPVISOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int pvisIndex = _tableMgr.getPVISByteStreamIndex();
        // address for pvis directory (absolute location; corresponding address will be put in
        // entry
        // for pvis bytestream)
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 3);
        // information about pvis
        byte[] informationPVIS = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 5);
        // calculate position to address for pvis directory
        int pvisDirectoryAddressIndex = ByteStreamUtils.readIntAt(informationPVIS, 0) + 4;
        // The first four bytes of the PVIS location, plus 4, give an absolute position inside the
        // PVIS data. The choice table's location is written there, so the PVIS data refers to the
        // choice table.
        byte[] tmpBS = getChoiceTableOffset(mainProgram, mainToolProgram, senderOffset);
        mainProgram[pvisDirectoryAddressIndex] = tmpBS[2];
        mainProgram[pvisDirectoryAddressIndex + 1] = tmpBS[3];
        // The directory's PVIS entry then receives the PVIS location itself.
        mainProgram[senderOffset + pvisIndex] = informationPVIS[2];
        mainProgram[senderOffset + pvisIndex + 1] = informationPVIS[3];
    }

    private void setExtendedVirtualIOsOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int extendedVirtualIOByteStreamIndex = _tableMgr.getExtendedVirtualIOByteStreamIndex();
        // Sub-table 6 supplies the extended virtual I/Os as entry 2 and the smart motion
        // configuration as entry 3.
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 6);
        byte[] configurationSubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 2);
        mainProgram[senderOffset + extendedVirtualIOByteStreamIndex] = configurationSubSubTable[2];
        mainProgram[senderOffset + extendedVirtualIOByteStreamIndex + 1] = configurationSubSubTable[3];
    }

    private void setUserMessagesOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int userMessagesByteStreamIndex = _tableMgr.getUserMessagesByteStreamIndex();
        // User messages are entry 7 of sub-table 3, alongside PVIS (entry 5) and the choice table
        // (entry 6).
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 3);
        byte[] configurationSubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 7);
        mainProgram[senderOffset + userMessagesByteStreamIndex] = configurationSubSubTable[2];
        mainProgram[senderOffset + userMessagesByteStreamIndex + 1] = configurationSubSubTable[3];
    }

    private void setSmartMotionConfigBSOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int smartMotionMonitorByteStreamIndex = _tableMgr.getSmartMotionMonitorConfigBSIndex();
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 6);
        byte[] configurationSubSubTable = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, 3);
        mainProgram[senderOffset + smartMotionMonitorByteStreamIndex] = configurationSubSubTable[2];
        mainProgram[senderOffset + smartMotionMonitorByteStreamIndex + 1] = configurationSubSubTable[3];
    }

    
    /**
     * Returns the full location array of entry 6 of sub-table 3; the caller copies only its bytes
     * 2 and 3.
     */
    private byte[] getChoiceTableOffset(byte[] mainProgram, int mainToolProgram, int senderOffset) {
        int propertySubTable = _programComposite.getAbsoluteLocationOfSubTableInMainToolProgram(mainProgram, mainToolProgram, 3);
        int propertySubTableFile = 6;
        // get position of bytestream with choice table
        byte[] informationPVIS = _programComposite.getAbsoluteLocationOfBytestream(mainProgram, propertySubTable, propertySubTableFile);
        return informationPVIS;
    }
}
