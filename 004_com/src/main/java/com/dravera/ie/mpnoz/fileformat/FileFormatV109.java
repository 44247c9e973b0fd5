/*
 * Gives the inherited format handling version 109 by overriding its getters rather than calling
 * setFileFormatBytes. getCurrentFileFormat and getTempCurrentFileFormat return the two 18-byte
 * arrays below, which match in every byte but the first (70 against 84).
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatV109 extends VersionBuildFileFormat
{

	private static final long serialVersionUID = -5389596252046498609L;

	/**
	 * Public and handed out without copying, so a write into it by any caller changes the bytes
	 * that every instance returns.
	 */
	public static final byte[] formatBytes = new byte[]
	{ 70, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 49, 48, 57 }; // FileFormat Base109

	public static final byte[] tempFormatBytes = new byte[]
	{ 84, 105, 108, 101, 70, 111, 114, 109, 97, 116, 32, 66, 97, 115, 101, 49, 48, 57 }; // TileFormat Base109

	public FileFormatV109(ProgramTableManager programTableManager)
	{
		super(programTableManager);
	}

	public FileFormatV109(ProgramTableManager programTableManager, byte[] mnemonicDefFileBytes, byte[] metaDataBytes, byte[] policyDefFileBytes)
	{
		super(programTableManager, mnemonicDefFileBytes, metaDataBytes, policyDefFileBytes);
	}

	@Override
	public byte[] getCurrentFileFormat()
	{
		return FileFormatV109.formatBytes;
	}

	@Override
	public int getFileFormatVersion()
	{
		return 109;
	}

	@Override
	public byte[] getTempCurrentFileFormat()
	{
		return FileFormatV109.tempFormatBytes;
	}
}
