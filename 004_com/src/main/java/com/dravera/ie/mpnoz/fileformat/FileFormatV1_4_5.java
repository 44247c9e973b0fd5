package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * The File Format V1.4.5 
 */

public class FileFormatV1_4_5 extends VersionBuildFileFormat {

	private static final long serialVersionUID = -656699409799176582L;


	/**
	 * 17 bytes, "FileFormat v1.4.5". The temp header below differs only in the leading 'T'.
	 */
	private static final byte[]	FILE_FORMAT_BYTES6 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'4',		// 7 bytes a t   v 1 . 4
		/* chr: .	*/	'.',
		/* chr: 5	*/	'5'
	};

	private static final byte[]	TILE_FORMAT_BYTES6 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'4',		// 7 bytes a t   v 1 . 4
		/* chr: .	*/	'.',
		/* chr: 5	*/	'5'
	 };

	public FileFormatV1_4_5(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES6, TILE_FORMAT_BYTES6);
	}
	
	public FileFormatV1_4_5(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES6, TILE_FORMAT_BYTES6);
	}

	@Override
	public int getFileFormatVersion() {
		// 39 does not appear in the header text. The number and the header bytes are set
		// separately.
		return	39;
	} 

}
