/*
 * Format version 4 extends BaseFileFormat directly, so unlike the VersionBuildFileFormat subtypes
 * it keeps no first-saved or last-saved version/build streams. Its constructors take at most the
 * file format bytes.
 */
package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

public class FileFormatVersion4 extends BaseFileFormat
{
	private static final long serialVersionUID = 5820419660823955507L;
	private static final byte[] fileFormatBytes = new byte[] { 0x46, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x30 };
	private static final byte[] secondaryFormatBytes = new byte[] { 0x54, 0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x76, 0x31, 0x2e, 0x31, 0x2e, 0x30 };

	public FileFormatVersion4( ProgramTableManager tableManager )
	{
		super( tableManager );

		// This runs after the base constructor, so this version's primary and secondary arrays are
		// the ones registered last.
		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	public FileFormatVersion4( ProgramTableManager tableManager, byte[] fileFormat )
	{
		super( tableManager, fileFormat );

		setFileFormatBytes( fileFormatBytes, secondaryFormatBytes );
	}

	@Override
	public int getFileFormatVersion()
	{
		return 4;
	}

}
