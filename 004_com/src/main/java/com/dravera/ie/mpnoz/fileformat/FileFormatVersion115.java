/*
 * Builds format version 115 on FileFormatV109 instead of VersionBuildFileFormat. It reuses that
 * class's constructors as they are and overrides only the version number and the two table
 * getters.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion115 extends FileFormatV109 {
	private static final long serialVersionUID = -5389596252046498609L;
	
	public static final byte[] currentFormatBytes = {0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x31, 0x35};
	/**
	 * Same length as currentFormatBytes and differing only in its first element. This is the array
	 * getTempCurrentFileFormat returns.
	 */
	public static final byte[] tempFormatBytes2 = {0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x31, 0x35};

    public FileFormatVersion115(ProgramTableManager programManager){
        super(programManager);
        
    }

    /**
     * Passes the loaded streams to FileFormatV109 and sets nothing of its own.
     */
    public FileFormatVersion115(ProgramTableManager programTableManager, byte[] firstSavedVersionBuildByteStream, byte[] lastSavedVersionBuildByteStream, byte[] currentFormatByteStream){
        super(programTableManager, firstSavedVersionBuildByteStream, lastSavedVersionBuildByteStream, currentFormatByteStream);
    }

    @Override
    public int getFileFormatVersion() {
        return 115;
    }
    
    @Override
	public byte[] getCurrentFileFormat() {
		// Returns the shared static array, so a write to it is seen by every instance.
		return currentFormatBytes;
	}
	
	@Override
	public byte[] getTempCurrentFileFormat() {
		return tempFormatBytes2;
	}



}
