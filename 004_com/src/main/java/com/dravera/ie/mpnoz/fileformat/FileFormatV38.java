package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 38: corresponding to version from v1.4.4
 * 
 *
 */
public class FileFormatV38 extends VersionBuildFileFormat
{

	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = 7341678771415325462L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 52, 46, 52 }; // FileFormat v1.4.4

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 52, 46, 52 }; // TileFormat v1.4.4

	public FileFormatV38(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV38.formatBytes, FileFormatV38.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV38(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV38.formatBytes, FileFormatV38.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Build number from the class name; the marker bytes carry the release label instead.
		return 38;
	}
}
