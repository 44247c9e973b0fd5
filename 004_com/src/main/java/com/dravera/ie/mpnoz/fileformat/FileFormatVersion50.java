/*
 * Defines file format version 50 as a VersionBuildFileFormat. Both constructors defer to the
 * superclass and then set the same pair of marker arrays, so the marker does not depend on the
 * construction path. The format number is 50.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion50 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 2532966768830020304L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x35, 0x30 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x35, 0x30 };

	public FileFormatVersion50( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The superclass is built from the given streams, and then this class's marker pair is set.
	 */
	public FileFormatVersion50( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 50 for every instance.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 50;
	}

}
