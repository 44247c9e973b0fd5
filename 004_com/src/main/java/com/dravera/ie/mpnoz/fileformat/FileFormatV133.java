/*
 * Ties version 133 to the inherited format handling. Both constructors first build the base, with
 * or without the three definition byte arrays, then pass the two 18-byte arrays to
 * setFileFormatBytes; these arrays match in all bytes but the first (70 against 84).
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV133 extends VersionBuildFileFormat
{

	/**
	 * Keep this value fixed so instances serialized earlier still load, because Java rejects a
	 * stream whose UID differs from it.
	 */
	private static final long serialVersionUID = 454274288478322945L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 49, 51, 51 }; // FileFormat Base133

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 49, 51, 51 }; // TileFormat Base133

	public FileFormatV133(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		setFileFormatBytes(FileFormatV133.formatBytes, FileFormatV133.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV133(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV133.formatBytes, FileFormatV133.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		return 133;
	}

}
