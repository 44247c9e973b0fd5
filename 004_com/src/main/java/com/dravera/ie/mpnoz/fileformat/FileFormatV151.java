/*
 * Build-versioned file format named "FileFormat v1.5.1", with "TileFormat v1.5.1" as its second
 * array, that reports version number 45. Both constructors install these two 17-byte arrays after
 * the parent constructor has run.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV151 extends VersionBuildFileFormat {

    private static final long serialVersionUID = 7828465194532083819L;

    private static final byte[] fileFormatName = new byte[]{'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '5', '.', '1'};
    private static final byte[] tileFormatName = new byte[]{'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '5', '.', '1'};

    public FileFormatV151(ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }


    public FileFormatV151(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    @Override
    public int getFileFormatVersion() {
        // Returns 45, a plain int separate from the "1.5.1" text in the names above.
        return 45;
    }
}
