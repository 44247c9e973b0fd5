package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format 76. Its header is the 17 bytes "FileFormat Base76", and the temp header differs only
 * in the leading 'T'.
 */
public class FileFormatBase76 extends VersionBuildFileFormat {

	private static final long serialVersionUID = -4674332984195086534L;


	private static final byte[]	FILE_FORMAT_BYTES10 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 7	*/	'7',
		/* chr: 6	*/	'6'
	};

	private static final byte[]	TILE_FORMAT_BYTES10 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 7	*/	'7',	
		/* chr: 6	*/	'6'
	 };

	public FileFormatBase76(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES10, TILE_FORMAT_BYTES10);
	}
	
	public FileFormatBase76(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES10, TILE_FORMAT_BYTES10);
	}

	@Override
	public int getFileFormatVersion() {
		// Matches the digits at the end of the header bytes.
		return	76;
	} 

}
