/*
 * Describes format version 3, which unlike the other versions shown uses arrays of unequal length.
 * Both constructors hand tempFormatBytes to setFileFormatBytes for both slots, and
 * getCurrentFileFormat is overridden to return that same array.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV3 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -2848915696889006822L;

	/**
	 * Holds the first 15 bytes of tempFormatBytes, which adds three more; within this class only
	 * the longer array reaches the base.
	 */
	public static final byte[] formatBytes = new byte[]
	{ 68, 69, 86, 73, 67, 69, 32, 80, 82, 79, 71, 82, 65, 77, 95 }; // DEVICE PROGRAM_

	public static final byte[] tempFormatBytes = new byte[]
	{ 68, 69, 86, 73, 67, 69, 32, 80, 82, 79, 71, 82, 65, 77, 95, 48, 48, 51 }; // DEVICE PROGRAM_003

	public FileFormatV3(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		setFileFormatBytes(FileFormatV3.tempFormatBytes, FileFormatV3.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV3(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV3.tempFormatBytes, FileFormatV3.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		return 3;
	}

	@Override
	public byte[] getCurrentFileFormat()
	{
		return FileFormatV3.tempFormatBytes;
	}
}
