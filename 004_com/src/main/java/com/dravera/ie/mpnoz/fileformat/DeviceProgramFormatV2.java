/*
 * Version 2 of the device program file format, identified by the ASCII header "DEVICE
 * PROGRAM_002". After the parent constructor runs, that header is set as both the current and the
 * temporary format bytes. The getters return 2 and the same header array.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class DeviceProgramFormatV2 extends VersionBuildFileFormat {
    private static final long serialVersionUID = -2848915696889006822L;

    public static final byte[] headerPrefixBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_'};
    /**
     * 18 bytes: the 15-byte prefix above followed by the digits '0', '0', '2'.
     */
    public static final byte[] headerBytes = new byte[]{'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 'R', 'A', 'M', '_', '0', '0', '2'};


    public DeviceProgramFormatV2(final ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(headerBytes, headerBytes);
    }

    /**
     * The fileFormatBytes and tempFileFormatBytes arguments reach only the parent constructor; the
     * call below passes this class's header for both.
     */
    public DeviceProgramFormatV2(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(headerBytes, headerBytes);
    }

    @Override
    public int getFileFormatVersion() {
        return 2;
    }

    @Override
    public byte[] getCurrentFileFormat() {
        return headerBytes;
    }
}
