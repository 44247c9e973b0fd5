/*
 * Defines file format version 10 on top of VersionBuildFileFormat. Every instance, whichever
 * constructor builds it, gets this class's two static marker byte arrays and reports 10 as its
 * format number.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion10 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -1065054250995819820L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x36 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x36 };

	public FileFormatVersion10( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The fileFormat array goes to the superclass, but the marker pair set afterwards is still
	 * this class's own pair.
	 */
	public FileFormatVersion10( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 10; no instance state changes it.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 10;
	}

}
