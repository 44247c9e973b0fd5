package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 28: corresponding to version from v1.3.4
 * 
 *
 */
public class FileFormatV28 extends VersionBuildFileFormat
{

	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = 8731527197149315396L;

	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 51, 46, 52 }; // FileFormat v1.3.4

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 51, 46, 52 }; // TileFormat v1.3.4

	public FileFormatV28(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV28.formatBytes, FileFormatV28.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV28(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV28.formatBytes, FileFormatV28.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Build number from the class name; the marker bytes carry the release label instead.
		return 28;
	}
}
