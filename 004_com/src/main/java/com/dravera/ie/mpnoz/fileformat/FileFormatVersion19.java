/*
 * Defines file format version 19 on VersionBuildFileFormat. The table manager and the
 * version/build streams go to the superclass, and this class adds only its static marker pair and
 * the format number 19.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion19 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 5890505720068346405L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x35 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x35 };

	public FileFormatVersion19( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * This constructor is for data that already exists. The superclass gets the passed streams
	 * first, and then this class's marker pair is set.
	 */
	public FileFormatVersion19( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 19 for every instance.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 19;
	}

}
