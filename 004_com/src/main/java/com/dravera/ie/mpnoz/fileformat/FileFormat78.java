package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format with version number 78.
 */
public class FileFormat78 extends VersionBuildFileFormat {
	/**
	 * Keep this value fixed; changing it stops instances serialized earlier from deserializing.
	 */
	private static final long serialVersionUID = 4828611968442636985L;
	/** Primary format bytes */
	private final static byte[] primaryFormatBytes = new byte[] {'F', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'B', 'a', 's', 'e', '7', '8' };
	/**
	 * Same 17 bytes as the primary array except index 0, which holds 'T' instead of 'F'.
	 */
	private final static byte[] secondaryFormatBytes = new byte[] { 'T', 'i', 'l', 'e', 'F', 'o', 'r', 'm', 'a', 't', ' ', 'B', 'a', 's', 'e', '7', '8' };
	
	/**
	 * Create a new file format for this version.
	 * @param programTableManager - project
	 */
	public FileFormat78(ProgramTableManager programTableManager) {
		super(programTableManager);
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
	public FileFormat78(final ProgramTableManager programTableManager, final byte[] filePrefixBytes, 
			final byte[] primaryFormatBytes, final byte[] secondaryFormatBytes) {
		super(programTableManager, filePrefixBytes, primaryFormatBytes, secondaryFormatBytes);
		// Called after super(...), so the class constants are set last, whatever primary and
		// secondary bytes the caller passed.
		setFileFormatBytes(FileFormat78.primaryFormatBytes, FileFormat78.secondaryFormatBytes);
	}

	@Override
	public int getFileFormatVersion() {
		return 78;
	}

}
