package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * The File Format V1.5.0 
 */

public class FileFormatV1_5_0 extends VersionBuildFileFormat {

	private static final long serialVersionUID = 6211813329641451359L;


	/**
	 * 17 bytes, "FileFormat v1.5.0". The temp header below differs only in the leading 'T'.
	 */
	private static final byte[]	FILE_FORMAT_BYTES7 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'5',		// 7 bytes a t   v 1 . 5
		/* chr: .	*/	'.',
		/* chr: 0	*/	'0'
	};

	private static final byte[]	TILE_FORMAT_BYTES7 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'5',		// 7 bytes a t   v 1 . 5
		/* chr: .	*/	'.',
		/* chr: 0	*/	'0'
	 };

	public FileFormatV1_5_0(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES7, TILE_FORMAT_BYTES7);
	}
	
	public FileFormatV1_5_0(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES7, TILE_FORMAT_BYTES7);
	}

	@Override
	public int getFileFormatVersion() {
		// 44 does not appear in the header text. The number and the header bytes are set
		// separately.
		return	44;
	} 

}
