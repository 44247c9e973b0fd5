/*
 * Defines file format version 72 on top of VersionBuildFileFormat. Both constructors pass their
 * arguments to the superclass and then set the shared static marker pair, and the format number is
 * fixed at 72.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion72 extends VersionBuildFileFormat
{
	private static final long serialVersionUID = -6192596341399830357L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x37, 0x32 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65, 0x37, 0x32 };

	public FileFormatVersion72( ProgramTableManager tableManager )
	{
		super( tableManager );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * The three passed arrays go to the superclass first. The marker pair set afterwards comes
	 * from this class alone.
	 */
	public FileFormatVersion72( ProgramTableManager tableManager, byte[] fileFormat, byte[] firstSaveBuildVersionStream, byte[] lastSaveVersionBuildStream )
	{
		super( tableManager, fileFormat, firstSaveBuildVersionStream, lastSaveVersionBuildStream );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	/**
	 * Returns the constant 72; no state changes it.
	 */
	@Override
	public int getFileFormatVersion()
	{
		return 72;
	}

}
