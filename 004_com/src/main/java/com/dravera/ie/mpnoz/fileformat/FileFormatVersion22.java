/*
 * Defines file format version 22 as a VersionBuildFileFormat. Each instance gets the same two
 * static marker arrays after the superclass constructor runs, and it reports 22 as its format
 * number.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion22 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -1286137077854497497L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x38 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x32, 0x2e, 0x38 };

	public FileFormatVersion22( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The three passed arrays go to the superclass unchanged. Only the marker pair set afterwards
	 * belongs to this class.
	 */
	public FileFormatVersion22( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 22; no field affects it.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 22;
	}

}
