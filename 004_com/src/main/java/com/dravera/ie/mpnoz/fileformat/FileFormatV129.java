/*
 * Build-versioned file format named "FileFormat v1.2.9", with "TileFormat v1.2.9" as its second
 * array, that reports version number 23. Both constructors install these two 17-byte arrays after
 * the parent constructor has run.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV129 extends VersionBuildFileFormat {

    private static final long serialVersionUID = -637869219645559753L;

    private static final byte[] fileFormatName = new byte[]{'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '2', '.', '9'};
    private static final byte[] tileFormatName = new byte[]{'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '2', '.', '9'};


    public FileFormatV129(ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    public FileFormatV129(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }


    @Override
    public int getFileFormatVersion() {
        // Returns 23, a plain int separate from the "1.2.9" text in the names above.
        return 23;
    }
}
