/*
 * Ties file format version 101 to fixed byte tables and trims the stored version-build streams on
 * downgrade. Neither constructor calls setFileFormatBytes, so the tables reach callers only
 * through the overridden getters.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion101 extends VersionBuildFileFormat {
	private static final long serialVersionUID = -149625653606036290L;
	
	/**
	 * Both tables are 18 bytes long and share every element except the first.
	 */
	public static final byte[] currentFormatBytes = {0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x30, 0x31};
	public static final byte[] tempFormatBytes = {0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x31, 0x30, 0x31};

    public FileFormatVersion101(ProgramTableManager programManager){
        super(programManager);
        
    }

    public FileFormatVersion101(ProgramTableManager programTableManager, byte[] firstSavedVersionBuildByteStream, byte[] lastSavedVersionBuildByteStream, byte[] currentFormatByteStream){
        super(programTableManager, firstSavedVersionBuildByteStream, lastSavedVersionBuildByteStream, currentFormatByteStream);
    }

    @Override
    public int getFileFormatVersion() {
        return 101;
    }
    
    @Override
	public byte[] getCurrentFileFormat() {
		// Every caller gets the same static array, so a write into it is seen by all instances.
		return currentFormatBytes;
	}
	
	@Override
	public byte[] getTempCurrentFileFormat() {
		return tempFormatBytes;
	}
	
	@Override
    public void limitVersionAndBuildLengthsOnDowngrade() {
		// truncate the first and last saved version/build streams to at most 15 bytes
		if (_firstSavedByteStream.length > 15){
			_firstSavedByteStream = ByteStreamUtils.subByteStream(_firstSavedByteStream, 0, 15);
		}
		if (_lastSavedByteStream.length > 15){
			_lastSavedByteStream = ByteStreamUtils.subByteStream(_lastSavedByteStream, 0, 15);
		}
		
	}

}
