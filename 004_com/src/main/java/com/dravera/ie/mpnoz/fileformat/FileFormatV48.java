package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 48: corresponding to version from v1.5.4
 * 
 *
 */
public class FileFormatV48 extends VersionBuildFileFormat
{

	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = -5416297813218438036L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 53, 46, 52 }; // FileFormat v1.5.4

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 53, 46, 52 }; // TileFormat v1.5.4

	public FileFormatV48(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV48.formatBytes, FileFormatV48.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV48(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV48.formatBytes, FileFormatV48.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Build number from the class name; the marker bytes carry the release label instead.
		return 48;
	}

}
