/*
 * Ties file format version 113 to a fixed pair of byte tables. Both constructors set the tables
 * through setFileFormatBytes, and the overridden getters return the same static arrays.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion113 extends VersionBuildFileFormat {
	private static final long serialVersionUID = -9187972780137299898L;
	
	/**
	 * Both tables are 18 bytes long and share every element except the first.
	 */
	public static final byte[] currentFormatBytes = {0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x31, 0x34};
	public static final byte[] tempFormatBytes = {0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x31, 0x34};

    public FileFormatVersion113(ProgramTableManager programTableManager){
        super(programTableManager);
        setFileFormatBytes(currentFormatBytes, tempFormatBytes);
    }

    /**
     * Java runs super before the tables are set, so the base receives the loaded streams first.
     */
    public FileFormatVersion113(ProgramTableManager programTableManager, byte[] firstSavedVersionBuildByteStream, byte[] lastSavedVersionBuildByteStream, byte[] currentFormatByteStream){
        super(programTableManager, firstSavedVersionBuildByteStream, lastSavedVersionBuildByteStream, currentFormatByteStream);
        setFileFormatBytes(currentFormatBytes, tempFormatBytes);
    }

    @Override
    public int getFileFormatVersion() {
        // A literal with no link to the tables, so changing one means changing the other by hand.
        return 113;
    }
    
    @Override
	public byte[] getCurrentFileFormat() {
		return currentFormatBytes;
	}
	
	@Override
	public byte[] getTempCurrentFileFormat() {
		return tempFormatBytes;
	}
}
