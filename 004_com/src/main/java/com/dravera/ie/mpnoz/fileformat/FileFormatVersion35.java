/*
 * Defines file format version 35 on VersionBuildFileFormat. Whichever constructor is used, the
 * object ends up with this class's two static marker arrays and reports 35.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion35 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -6786518114675711242L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x34, 0x2e, 0x31 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x34, 0x2e, 0x31 };

	public FileFormatVersion35( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The passed fileFormat array goes to super(), and then this class's own marker pair is set on
	 * top.
	 */
	public FileFormatVersion35( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 35; no instance state is consulted.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 35;
	}

}
