/*
 * Gives version 64 to the inherited format handling through a fixed version number and two 17-byte
 * arrays, equal except for their first byte (70 against 84).
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV64 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 1315100693328465841L;
	private static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 54, 52 }; // FileFormat Base64

	private static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 54, 52 }; // TileFormat Base64

	public FileFormatV64(ProgramTableManager programTableManager)
	{
		super(programTableManager);
		// Follows super, as Java requires. The second constructor repeats the call because it does
		// not chain to this one, so adding a constructor means adding this line too.
		setFileFormatBytes(FileFormatV64.formatBytes, FileFormatV64.tempFormatBytes);// set file format and tempFileFormat
	}

	public FileFormatV64(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
		setFileFormatBytes(FileFormatV64.formatBytes, FileFormatV64.tempFormatBytes);// set file format and temp file format
	}

	@Override
	public int getFileFormatVersion()
	{
		return 64;
	}

}
