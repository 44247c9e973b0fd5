package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 49: corresponding to version from v1.5.5
 * 
 *
 */
public class FileFormatV49 extends VersionBuildFileFormat
{

	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = -248312757270523730L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 53, 46, 53 }; // FileFormat v1.5.5

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 118, 49, 46, 53, 46, 53 }; // TileFormat v1.5.5

	public FileFormatV49(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV49.formatBytes, FileFormatV49.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV49(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV49.formatBytes, FileFormatV49.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Build number from the class name; the marker bytes carry the release label instead.
		return 49;
	}

}
