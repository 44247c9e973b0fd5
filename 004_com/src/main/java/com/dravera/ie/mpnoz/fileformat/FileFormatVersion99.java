/*
 * Ties file format version 99 to a pair of fixed 17-byte tables. Both constructors pass the tables
 * through setFileFormatBytes after the base is built, and no table getter is overridden.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion99 extends VersionBuildFileFormat {
	private static final long serialVersionUID = 5316982760885446664L;
	
	public static final byte[] currentFormatBytes = {0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x39, 0x39};
	/**
	 * Holds the same values as currentFormatBytes except the first element; only the hex letter
	 * case differs in how they are written.
	 */
	public static final byte[] tempFormatBytes = {0x54, 0x69, 0x6C, 0x65, 0x46, 0x6F, 0x72, 0x6D, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x39, 0x39};

    public FileFormatVersion99(ProgramTableManager programTableManager){
        super(programTableManager);
        setFileFormatBytes(currentFormatBytes, tempFormatBytes);
    }

    /**
     * Java runs super first, so the base holds the loaded streams before the tables are set.
     */
    public FileFormatVersion99(ProgramTableManager programTableManager, byte[] firstSavedVersionBuildByteStream, byte[] lastSavedVersionBuildByteStream, byte[] currentFormatByteStream){
        super(programTableManager, firstSavedVersionBuildByteStream, lastSavedVersionBuildByteStream, currentFormatByteStream);
        setFileFormatBytes(currentFormatBytes, tempFormatBytes);
    }

    @Override
    public int getFileFormatVersion() {
        // A literal unconnected to the tables, so the two change together only by hand.
        return 99;
    }
    
}
