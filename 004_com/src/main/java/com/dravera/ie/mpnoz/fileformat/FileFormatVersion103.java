/*
 * Ties file format version 103 to fixed byte tables. Neither constructor calls setFileFormatBytes,
 * so the tables reach callers only through the overridden getters.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion103 extends VersionBuildFileFormat {
	private static final long serialVersionUID = -6784798030839363883L;
	
	/**
	 * Both tables are 18 bytes long and share every element except the first.
	 */
	public static final byte[] currentFormatBytes = {0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x30, 0x33};
	public static final byte[] tempFormatBytes = {0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x30, 0x33};

    public FileFormatVersion103(ProgramTableManager programManager){
        super(programManager);
        
    }

    /**
     * Hands the loaded streams straight to the base and sets nothing else.
     */
    public FileFormatVersion103(ProgramTableManager programTableManager, byte[] firstSavedVersionBuildByteStream, byte[] lastSavedVersionBuildByteStream, byte[] currentFormatByteStream){
        super(programTableManager, firstSavedVersionBuildByteStream, lastSavedVersionBuildByteStream, currentFormatByteStream);
    }

    @Override
    public int getFileFormatVersion() {
        return 103;
    }
    
    @Override
	public byte[] getCurrentFileFormat() {
		// Returns the shared static array itself, so any write to it is seen by every instance.
		return currentFormatBytes;
	}
	
	@Override
	public byte[] getTempCurrentFileFormat() {
		return tempFormatBytes;
	}

}
