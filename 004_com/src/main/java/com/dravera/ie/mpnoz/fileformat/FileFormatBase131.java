package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format 131. Its header is the 18 bytes "FileFormat Base131", one longer than the two-digit
 * variants. The temp header differs only in the leading 'T'.
 */
public class FileFormatBase131 extends VersionBuildFileFormat {

	private static final long serialVersionUID = -5573656855664501461L;


	private static final byte[]	FILE_FORMAT_BYTES4 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 1	*/	'1',
		/* chr: 3	*/	'3',
		/* chr: 1	*/	'1'
	};

	private static final byte[]	TILE_FORMAT_BYTES4 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'B',	'a',	's',	'e',		// 7 bytes a t   B a s e
		/* chr: 1	*/	'1',
		/* chr: 3	*/	'3',
		/* chr: 1	*/	'1'
	 };
	


	public FileFormatBase131(final ProgramTableManager tableManager) {
		super(tableManager);

		// Runs after super so these arrays replace any set during base construction. They are
		// shared, not copied, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES4, TILE_FORMAT_BYTES4);
	}
	
	public FileFormatBase131(final ProgramTableManager tableManager, final byte[] firstSaveVersionAndBuild, final byte[] lastSaveVersionAndBuild,
			final byte[] tempFirstSaveVersionAndBuild) {
		super(tableManager, firstSaveVersionAndBuild, lastSaveVersionAndBuild, tempFirstSaveVersionAndBuild);

		setFileFormatBytes(FILE_FORMAT_BYTES4, TILE_FORMAT_BYTES4);
	}

	@Override
	public int getFileFormatVersion() {
		// Matches the digits at the end of the header bytes.
		return	131;
	} 

}
