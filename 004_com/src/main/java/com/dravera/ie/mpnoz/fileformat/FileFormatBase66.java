/*
 * Build-versioned file format numbered 66, marked by the ASCII names "FileFormat Base66" and
 * "TileFormat Base66". Each constructor calls the parent constructor, then installs these two
 * 17-byte arrays as the format bytes.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatBase66 extends VersionBuildFileFormat {


    private static final long serialVersionUID = 6839544910537347339L;

    private static final byte[] fileFormatName = new byte[]{'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'B', 'a', 's', 'e', '6', '6'};
    private static final byte[] tileFormatName = new byte[]{'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'B', 'a', 's', 'e', '6', '6'};


    public FileFormatBase66(ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    /**
     * The passed byte arrays go only to the parent constructor; the call after it sets this
     * class's own two constant names.
     */
    public FileFormatBase66(final ProgramTableManager ambisProgramsTableManager, final byte[] fileFormatBytes, final byte[] tempFileFormatBytes, final byte[] standartTextBytes) {
        super(ambisProgramsTableManager, fileFormatBytes, tempFileFormatBytes, standartTextBytes);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    @Override
    public int getFileFormatVersion() {
        return 66;
    }
}
