/*
 * Describes version 1 of a device program file format, whose header is the 18-byte ASCII text
 * "DEVICE PROGRAM_001". Both constructors run the parent constructor first and then set that
 * header as both format byte arrays. The getters report version 1 and the same header.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class DeviceProgramFormatV1 extends VersionBuildFileFormat {

    private static final long serialVersionUID = 3558561071686411282L;

    /**
     * The 15 bytes that every device program header here starts with, ending in the underscore
     * before the three-digit number.
     */
    public static final byte[] headerPrefixBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_'};
    public static final byte[] headerBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_', '0', '0', '1'};

    public DeviceProgramFormatV1(final ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(headerBytes,headerBytes);
    }

    public DeviceProgramFormatV1(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(headerBytes,headerBytes);
    }

    @Override
    public int getFileFormatVersion() {
        // Returns 1 as a plain int. The header text carries the same number as the ASCII digits
        // "001".
        return 1;
    }

    @Override
    public byte[] getCurrentFileFormat() {
        return headerBytes;
    }
}
