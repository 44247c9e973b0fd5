/*
 * File format named "FileFormat v1.1.1", with "TileFormat v1.1.1" as its second array, that
 * reports version number 5. It builds on BaseFileFormat, whose constructors here take only the
 * table manager and, optionally, standard text bytes. Both constructors set the two names after
 * the parent constructor runs.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV111 extends BaseFileFormat {


    private static final long serialVersionUID = -477585531752995181L;
    private static final byte[] fileFormatName = new byte[]{'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '1', '.', '1'};
    private static final byte[] tileFormatName = new byte[]{'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'v', '1', '.', '1', '.', '1'};

    public FileFormatV111(ProgramTableManager ambisProgramsTableManager) {
        super(ambisProgramsTableManager);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    public FileFormatV111(final ProgramTableManager ambisProgramsTableManager, final byte[] standardTextBytes) {
        super(ambisProgramsTableManager, standardTextBytes);
        setFileFormatBytes(fileFormatName, tileFormatName);
    }

    @Override
    public int getFileFormatVersion() {
        // Returns 5, a plain int separate from the "1.1.1" in the names.
        return 5;
    }
}
