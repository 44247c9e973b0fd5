package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * The File Format V1.0.6
 */

public class FileFormatV1_0_6 extends BaseFileFormat {

	private static final long serialVersionUID = -1219879652972744831L;


	/**
	 * 17 bytes, "FileFormat v1.0.6". The temp header below differs only in the leading 'T'.
	 */
	protected static final byte[]	FILE_FORMAT_BYTES13 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 6	*/	'6'
	};

	protected static final byte[]	TILE_FORMAT_BYTES13 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 6	*/	'6'
	 };
	


	public FileFormatV1_0_6(final ProgramTableManager mpnoz) {
		super(mpnoz);

		// Replaces the clones set by the BaseFileFormat constructor. These static arrays are
		// shared, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES13, TILE_FORMAT_BYTES13);
	}
	
	public FileFormatV1_0_6(final ProgramTableManager mpnoz, final byte[] byteStreamToBeParsed) {
		super(mpnoz, byteStreamToBeParsed);

		setFileFormatBytes(FILE_FORMAT_BYTES13, TILE_FORMAT_BYTES13);
	}
	

	@Override
	public int getFileFormatVersion() {
		// Read during BaseFileFormat construction, so loadedInFileFormatVersion starts at 1.
		return	1;
	} 

}
