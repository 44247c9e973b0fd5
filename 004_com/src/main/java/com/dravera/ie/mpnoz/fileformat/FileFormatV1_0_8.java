package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * The File Format V1.0.8
 */

public class FileFormatV1_0_8 extends BaseFileFormat {

	private static final long serialVersionUID = -4379110335716640231L;


	/**
	 * 17 bytes, "FileFormat v1.0.8". The temp header below differs only in the leading 'T'.
	 */
	protected static final byte[]	FILE_FORMAT_BYTES14 = {
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 8	*/	'8'
	};

	protected static final byte[]	TILE_FORMAT_BYTES14 = {
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',		// 7 bytes a t   v 1 . 0
		/* chr: .	*/	'.',
		/* chr: 8	*/	'8'
	 };
	 
	@Override
	public int getFileFormatVersion() {
		// Read during BaseFileFormat construction, so loadedInFileFormatVersion starts at 2.
		return	2;
	} 
	
	public FileFormatV1_0_8(final ProgramTableManager tableManager) {
		super(tableManager);

		// Replaces the clones set by the BaseFileFormat constructor. These static arrays are
		// shared, so callers must not modify them.
		setFileFormatBytes(FILE_FORMAT_BYTES14, TILE_FORMAT_BYTES14);
	}
	
	public FileFormatV1_0_8(final ProgramTableManager tableManager, final byte[] byteStreamToBeParsed) {
		super(tableManager, byteStreamToBeParsed);

		setFileFormatBytes(FILE_FORMAT_BYTES14, TILE_FORMAT_BYTES14);
	}
}
