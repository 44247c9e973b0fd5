/*
 * Format version 5 registers the single array currentFormatBytes as both its primary and secondary
 * format bytes, and returns that same array from getCurrentFileFormat. prefixBytes equals the
 * first fifteen bytes of currentFormatBytes. The saved version/build streams are handled by the
 * base class.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion5 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -7074237523038343973L;
	public static final byte[] prefixBytes = new byte[] { 0x44, 0x45, 0x56, 0x49, 0x43, 0x45, 0x20, 0x50, 0x52, 0x4f, 0x47, 0x52, 0x41, 0x4d, 0x5f };
	public static final byte[] currentFormatBytes = new byte[] { 0x44, 0x45, 0x56, 0x49, 0x43, 0x45, 0x20, 0x50, 0x52, 0x4f, 0x47, 0x52, 0x41, 0x4d, 0x5f, 0x30, 0x30, 0x35 };

	public FileFormatVersion5( ProgramTableManager tableManager )
	{
		super( tableManager );

		// Passing the same array twice means the primary and secondary format bytes are identical
		// for this version.
		setFileFormatBytes( currentFormatBytes, currentFormatBytes );
	}

	public FileFormatVersion5( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( currentFormatBytes, currentFormatBytes );
	}

	@Override
	public byte[] getCurrentFileFormat()
	{
		// This returns the shared static array itself rather than a copy.
		return currentFormatBytes;
	}

	@Override
	public int getFileFormatVersion()
	{
		return 5;
	}

}
