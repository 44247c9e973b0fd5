package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 29: corresponding to version from v1.3.5
 * 
 *
 */
public class FileFormatV29 extends VersionBuildFileFormat
{

	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = -5431147672050828577L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 51, 46, 53 }; // FileFormat v1.3.5

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 51, 46, 53 }; // TileFormat v1.3.5

	public FileFormatV29(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV29.formatBytes, FileFormatV29.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV29(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV29.formatBytes, FileFormatV29.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Build number from the class name; the marker bytes carry the release label instead.
		return 29;
	}
}
