/*
 * Defines file format version 16 as a VersionBuildFileFormat. Both constructors pass their
 * arguments to the superclass and then set this class's own pair of marker byte arrays, so the
 * marker never depends on the constructor used.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion16 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 9156345492305512900L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x32 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x32 };

	public FileFormatVersion16( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The marker pair is applied after super(), even when a fileFormat array was passed in.
	 */
	public FileFormatVersion16( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 16, independent of instance state.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 16;
	}

}
