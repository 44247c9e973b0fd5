package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format with version number 6.
 */
public class FileFormat6 extends BaseFileFormat {
	/**
	 * Keep this value fixed; changing it stops instances serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = -7780630937698023928L;

	/** Primary format bytes */
	private static final byte[] primaryFormatBytes = new byte[] { 'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ',
			'v', '1', '.', '1', '.', '2' };

	/** Secondary format bytes */
	private static final byte[] secondaryFormatBytes = new byte[] { 'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't',
			' ', 'v', '1', '.', '1', '.', '2' };
	

	/**
	 * Create a new file format for this version.
	 * @param programTableManager
	 */
	public FileFormat6(ProgramTableManager programTableManager) {
		super(programTableManager);
		// Both arrays are 17 bytes and differ only at index 0, 'F' versus 'T'.
		setFileFormatBytes(primaryFormatBytes, secondaryFormatBytes);
	}
	
	/** Create a new file format for this version. Also specify the 
	 * Byte-String-Value for the Prefix.
	 * @param programTableManager - project
	 * @param filePrefixBytes - prefix of file
	 */
	public FileFormat6(ProgramTableManager programTableManager, byte[] filePrefixBytes) {
		super(programTableManager, filePrefixBytes);
		// This is the same pair the one-argument constructor sets, so the file prefix is the only
		// difference between the two.
		setFileFormatBytes(primaryFormatBytes, secondaryFormatBytes);
	}
	

	@Override
	public int getFileFormatVersion() {
		return 6;
	}

}
