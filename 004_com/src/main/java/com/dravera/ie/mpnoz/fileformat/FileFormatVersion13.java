/*
 * Defines file format version 13 as a VersionBuildFileFormat. Both constructors finish by setting
 * this class's own pair of marker byte arrays, and the format number is fixed at 13.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion13 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -5073633988002693871L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x39 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x39 };

	public FileFormatVersion13( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * This constructor rebuilds the object from streams already read. The marker pair is set after
	 * super() returns, so it replaces whatever the fileFormat argument supplied.
	 */
	public FileFormatVersion13( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 13 for every instance.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 13;
	}

}
