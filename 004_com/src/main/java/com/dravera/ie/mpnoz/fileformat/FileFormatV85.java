/*
 * Binds version 85 to the inherited format handling through two 17-byte arrays, equal except that
 * the first byte is 70 in one and 84 in the other. Each constructor registers them after the base
 * is built.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV85 extends VersionBuildFileFormat
{

	/**
	 * Java checks this against the UID in a serialized stream, so altering it breaks loading of
	 * instances saved earlier.
	 */
	private static final long serialVersionUID = 2440426180582928499L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 56, 53 }; // FileFormat Base85

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 56, 53 }; // TileFormat Base85

	public FileFormatV85(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		setFileFormatBytes(FileFormatV85.formatBytes, FileFormatV85.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV85(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV85.formatBytes, FileFormatV85.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		return 85;
	}

}
