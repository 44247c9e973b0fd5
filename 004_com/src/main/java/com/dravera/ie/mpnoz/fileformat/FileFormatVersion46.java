/*
 * Defines file format version 46 on top of VersionBuildFileFormat. Each instance gets this class's
 * static marker pair once the superclass constructor is done, and it reports 46 as its format
 * number.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion46 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 1204079746283089519L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x35, 0x2e, 0x32 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x35, 0x2e, 0x32 };

	public FileFormatVersion46( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * All three passed arrays go to the superclass, and this class's own marker pair is set
	 * afterwards.
	 */
	public FileFormatVersion46( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 46 whatever the object holds.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 46;
	}

}
