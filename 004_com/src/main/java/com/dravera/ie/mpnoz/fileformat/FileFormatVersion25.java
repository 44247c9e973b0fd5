/*
 * Defines file format version 25 on top of VersionBuildFileFormat. Both constructors end by
 * setting this class's own marker pair, and the format number is fixed at 25.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion25 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 4500913896061251358L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x33, 0x2e, 0x31 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x33, 0x2e, 0x31 };

	public FileFormatVersion25( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The superclass is built from the given fileFormat and version/build streams. The marker pair
	 * set afterwards is still this class's own pair.
	 */
	public FileFormatVersion25( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 25 regardless of how the object was built.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 25;
	}

}
