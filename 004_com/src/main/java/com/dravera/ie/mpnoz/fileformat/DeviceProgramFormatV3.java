/*
 * Device program file format that reports version 3. Each constructor sets the ASCII header
 * "DEVICE PROGRAM_002" as both format byte arrays, and getCurrentFileFormat hands back that same
 * static array.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class DeviceProgramFormatV3 extends VersionBuildFileFormat{

    public static final byte[] headerPrefixBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_'};
    public static final byte[] headerBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_', '0', '0', '2'};


    public DeviceProgramFormatV3(final ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(headerBytes, headerBytes);
    }

    /**
     * Arguments other than the manager go only to the parent constructor; the setFileFormatBytes
     * call that follows supplies this class's header for both slots.
     */
    public DeviceProgramFormatV3(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(headerBytes, headerBytes);
    }

    @Override
    public int getFileFormatVersion() {
        return 3;
    }

    @Override
    public byte[] getCurrentFileFormat() {
        return headerBytes;
    }
}
