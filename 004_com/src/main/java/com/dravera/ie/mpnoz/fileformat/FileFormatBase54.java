package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format 54. Its header is the 17 bytes "FileFormat Base54", and the temp header differs only
 * in the leading 'T'.
 */
public class FileFormatBase54 extends VersionBuildFileFormat {

	private static final long serialVersionUID = -3120233501443800295L;


	private static final byte[]	FILE_FORMAT_BYTES8 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 5	*/	'5',
		/* chr: 4	*/	'4'
	};

	private static final byte[]	TILE_FORMAT_BYTES8 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 5	*/	'5',	
		/* chr: 4	*/	'4'
	 };

	public FileFormatBase54(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES8, TILE_FORMAT_BYTES8);
	}
	
	public FileFormatBase54(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES8, TILE_FORMAT_BYTES8);
	}

	@Override
	public int getFileFormatVersion() {
		// Matches the digits at the end of the header bytes.
		return	54;
	} 

}
