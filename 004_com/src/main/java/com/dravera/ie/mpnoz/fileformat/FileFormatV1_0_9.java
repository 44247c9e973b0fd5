package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * The File Format V1.0.9
 */

public class FileFormatV1_0_9 extends BaseFileFormat {

	private static final long serialVersionUID = -3931129312397249393L;

	/**
	 * 17 bytes, "FileFormat v1.0.9". The temp header below differs only in the leading 'T'.
	 */
	protected static final byte[]	FILE_FORMAT_BYTES15 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 9	*/	'9'
	};

	protected static final byte[]	TILE_FORMAT_BYTES15 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 9	*/	'9'
	 };
	


	public FileFormatV1_0_9(final ProgramTableManager mpnoz) {
		super(mpnoz);

		// Replaces the clones set by the BaseFileFormat constructor. These static arrays are
		// shared, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES15, TILE_FORMAT_BYTES15);
	}
	
	public FileFormatV1_0_9(final ProgramTableManager mpnoz, final byte[] byteStreamToBeParsed) {
		super(mpnoz, byteStreamToBeParsed);

		setFileFormatBytes(FILE_FORMAT_BYTES15, TILE_FORMAT_BYTES15);
	}
	

	@Override
	public int getFileFormatVersion() {
		// Read during BaseFileFormat construction, so loadedInFileFormatVersion starts at 3.
		return	3;
	} 

}
