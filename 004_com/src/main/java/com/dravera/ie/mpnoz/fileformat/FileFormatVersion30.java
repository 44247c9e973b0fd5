/*
 * Defines file format version 30 as a VersionBuildFileFormat. All state handling is left to the
 * superclass, and this class adds its static marker byte pair and the format number 30.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion30 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = 1795024252831587221L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x33, 0x2e, 0x36 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x33, 0x2e, 0x36 };

	public FileFormatVersion30( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * This constructor takes previously read streams and hands them to the superclass. The marker
	 * pair is set only after that call.
	 */
	public FileFormatVersion30( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 30 for every instance.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 30;
	}

}
