package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format 65. Its header is the 17 bytes "FileFormat Base65", and the temp header differs only
 * in the leading 'T'.
 */
public class FileFormatBase65 extends VersionBuildFileFormat {

	private static final long serialVersionUID = -3120233501443800295L;


	private static final byte[]	FILE_FORMAT_BYTES9 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 6	*/	'6',
		/* chr: 5	*/	'5'
	};

	private static final byte[]	TILE_FORMAT_BYTES9 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 6	*/	'6',	
		/* chr: 5	*/	'5'
	 };

	public FileFormatBase65(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES9, TILE_FORMAT_BYTES9);
	}
	
	public FileFormatBase65(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES9, TILE_FORMAT_BYTES9);
	}

	@Override
	public int getFileFormatVersion() {
		// Matches the digits at the end of the header bytes.
		return	65;
	} 

}
