package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
  * File format with version number 79.
  */
public class FileFormat79 extends VersionBuildFileFormat {
	/**
	 * Keep this value fixed; changing it stops instances serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = -1581173050754019186L;
	/** Primary format bytes */
	private final static byte[] primaryFormatBytes = new byte[] {'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ',
			'B', 'a', 's', 'e', '7', '9' };
	/** Secondary format bytes */
	private final static byte[] secondaryFormatBytes = new byte[] { 'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't',
			' ', 'B', 'a', 's', 'e', '7', '9' };
	
	/**
	 * Create a new file format for this version.
	 * @param programTableManager - project
	 */
	public FileFormat79(ProgramTableManager programTableManager) {
		super(programTableManager);
		// Both arrays are 17 bytes and differ only at index 0, 'F' versus 'T'; all instances share
		// them.
		setFileFormatBytes(primaryFormatBytes, secondaryFormatBytes);
	}

	/** 
	 * <p>Create a new file format for this version. Also specify the 
	 * Byte-String-Values for the Prefix, the primary and the secondary 
	 * fileFormat.</p>
	 * @param programTableManager - project
	 * @param filePrefixBytes - prefix of file
	 * @param primaryFormatBytes - primary fileFormat
	 * @param secondaryFormatBytes - secondary fileFormat
	 */
	public FileFormat79(final ProgramTableManager programTableManager, 
			final byte[] filePrefixBytes, final byte[] primaryFormatBytes, 
			final byte[] secondaryFormatBytes) {
		super(programTableManager, filePrefixBytes, primaryFormatBytes, 
				secondaryFormatBytes);
		// Called after super(...), so the class constants are set last, whatever primary and
		// secondary bytes the caller passed.
		setFileFormatBytes(FileFormat79.primaryFormatBytes, 
				FileFormat79.secondaryFormatBytes);
	}
	

	@Override
	public int getFileFormatVersion() {
		return 79;
	}

}
