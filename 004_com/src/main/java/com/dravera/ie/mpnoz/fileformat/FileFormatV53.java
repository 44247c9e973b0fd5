package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * This class reflects Version and build No. 53
 *
 */
public class FileFormatV53 extends VersionBuildFileFormat
{
	/**
	 * Changing this value stops previously serialized instances of this class from deserializing.
	 */
	private static final long serialVersionUID = 1315100693328465841L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 53, 51 }; // FileFormat Base53

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 53, 51 }; // TileFormat Base53

	public FileFormatV53(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Runs only after the superclass constructor, as Java requires, and gives every instance
		// the same class-wide marker arrays.
		setFileFormatBytes(FileFormatV53.formatBytes, FileFormatV53.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV53(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV53.formatBytes, FileFormatV53.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		// Equals the build number in the class name and class comment.
		return 53;
	}

}
