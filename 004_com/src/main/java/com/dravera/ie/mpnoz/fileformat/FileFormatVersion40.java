/*
 * Defines file format version 40 as a VersionBuildFileFormat. The table manager and any given
 * streams go to the superclass, and this class supplies only its marker byte pair and the number
 * 40.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion40 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -2401517690436496973L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x34, 0x2e, 0x36 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x34, 0x2e, 0x36 };

	public FileFormatVersion40( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * This constructor rebuilds from streams already read. The marker pair is applied after
	 * super() in this constructor too.
	 */
	public FileFormatVersion40( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 40, the same for every instance.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 40;
	}

}
