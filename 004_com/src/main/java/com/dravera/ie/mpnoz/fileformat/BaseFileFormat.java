package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.fileformat2.FileFormat;

import java.io.File;

/**
 * Holds a file format's fixed header bytes and a temp variant. At this level the version and build
 * streams are empty or do nothing.
 */
public class BaseFileFormat extends TableManagedBase implements FileFormatInfo {
	
	private static final long serialVersionUID = -1051842202229345905L;
	
	public static final byte FORMAT_FLAG 					= (byte)0x1;
	public static final int CURRENT_GE_VERSION 				= 0;
	public static final int CURRENT_PM_VERSION			= 256;
	public static final byte DEFAULT_FLAG 				= 0;
	public static final int CURRENT_SW_VERSION_A 		= 256;
	public static final int CURRENT_SW_VERSION_B 		= 256;
	
	/**
	 * Runs during base construction and dispatches to the subclass override. Overrides must
	 * therefore return a constant and must not read subclass fields, which are not yet set.
	 */
	protected int loadedInFileFormatVersion = getFileFormatVersion();

	
	protected	byte[]							_fileFormat;

	protected	byte[]							_tempFileFormat;


	public BaseFileFormat(final ProgramTableManager mpnoz) {
		super(mpnoz);
		// The clones keep writes through getCurrentFileFormat away from the static arrays.
		// Subclasses pass their own static arrays without a copy.
		setFileFormatBytes(FILE_FORMAT_BYTES.clone(), TILE_FORMAT_BYTES.clone());
	}

	public BaseFileFormat(final ProgramTableManager mpnoz, final byte[] byteStreamToBeParsed) {
		this(mpnoz);

		setFileFormatBytes(FILE_FORMAT_BYTES.clone(), TILE_FORMAT_BYTES.clone());
	}
	

	protected void setFileFormatBytes(byte[] f2, byte[] f3) {
		_fileFormat = f2;
		_tempFileFormat = f3;
	}
	
	public static final byte[] FILE_FORMAT_BASE_BYTES = new byte[] {												
		/* chr: iL	*/	0x69, 0x6c, 0x65, 0x46, 0x6f, 0x72, 0x6d, 0x61, 0x74, 0x20, 0x42, 0x61, 0x73, 0x65		
	};

	@Override
	public byte[] getCurrentFileFormat() {
		return _fileFormat;
	}

	@Override
	public byte[] getTempCurrentFileFormat() {
		return _tempFileFormat;
	}

	@Override
	public int getFileFormatVersion() {
		return 0;
	}

	@Override
	public int getLoadedInFileFormatVersion() {
		return	loadedInFileFormatVersion;
	} 
	
	/**
	 * 17 bytes. The temp variant below differs only in byte 0, 'T' instead of 'F'.
	 */
	public static final byte[] FILE_FORMAT_BYTES	=	{
		/* chr: F	*/	'F',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes F i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',	'.',		// 8 bytes a t   v 1 . 0 .
		/* chr: 3	*/	'3'
	};

	public static final byte[] TILE_FORMAT_BYTES	=	{
		/* chr: T	*/	'T',	'i',	'l',	'e',	'F',	'o',	'r',	'm',		// 8 bytes T i l e F o r m
		/* chr: a	*/	'a',	't',		' ',	'v',	'1',	'.',	'0',	'.',		// 8 bytes a t   v 1 . 0 .
		/* chr: 3	*/	'3'
	};

	public void printFileFormatByteStream() {
		byte[] b = getCurrentFileFormat();
		// println puts each byte on its own line as a signed decimal.
		for (byte B : b) {
			System.out.println(B + " ");
		}
		System.out.println();
	}

		public static int getGeVersion() {
			return CURRENT_GE_VERSION;
		}

		public static int getPmVersion() {
			return	CURRENT_PM_VERSION;
		}

		public static byte getDefaultFlag() {
			return	DEFAULT_FLAG;
		}

		public static int getSwVersionA() {
			return	CURRENT_SW_VERSION_A;
		}

		public static int getSwVersionB() {
			return	CURRENT_SW_VERSION_B;
		}



	@Override
	public byte[] getFirstSavedVersionAndBuildByteStream() {
		// placeholder: this file format carries no version and build information
		return	ByteStreamUtils.EMPTY_BYTES;
	}
	
	@Override
	public boolean	isFirstSavedVersionBuildByteStreamSetup() {
		return false;
	}


	public void	printVersionAndBuildByteStreamAsString() {
		// placeholder, nothing to print for this file format
	}

	@Override
	public byte[] getLastSavedVersionAndBuildByteStream() {
		// placeholder: this file format carries no version and build information
		return	ByteStreamUtils.EMPTY_BYTES;
	}

	@Override
	public boolean clearAllByteStreams() {
		return true;
	}
	
	@Override
	public byte[] getFileFormatByteStream() {
		// While temp blocks exist, the temp header is returned instead of the regular one.
		if (this.mpnozTableManager.containsTempBlocks()) {
			return	getTempCurrentFileFormat();
		} else {
			return	getCurrentFileFormat();
		}
	}	

	
	@Override
	public void	clearVersionBuildByteStreams() {
		// placeholder, nothing to clear for this file format
	}


	@Override
	public String	getFirstSavedVersionAndBuildString() {
		return "";
	}

	@Override
	public String	getLastSavedVersionAndBuildString() {
		return "";
	}

	@Override
	public byte getFileFormatSize() {
		// Requires the version information manager to be a FileFormat. Any other type throws
		// ClassCastException.
		return ((FileFormat) getTableManager().getBaseModuleForThisTableVersion().getVersionInformationManager()).getFileFormatSize();
	}

	@Override
	public void	setFirstSavedVersionByteStream(final byte[] firstSavedVersionAndBuild) {
		// placeholder, does nothing for this file format
	}

	@Override
	public void	setLastSavedVersionByteStream(final byte[] lastSavedVersionAndBuild) {
		// placeholder, does nothing for this file format
	}

	@Override
	public void	limitVersionAndBuildLengthsOnDowngrade() {
		// placeholder, does nothing for this file format
	}

	/**
	 * Returns null here, so callers must handle a missing value.
	 */
	@Override
	public String	getFirstSaveSHA() {
		return null;
	}
	
	@Override
	public String	getFirstSaveRepo() {
		return null;
	}

	@Override
	public void	writeFirstSaveBuildInfoToFile(final File selectedFile) {
		return;
	}


}
