package com.dravera.ie.mpnoz.fileformat;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

/**
 * File format of a device program, format version 4.
 */
public class DeviceProgramFormat extends DeviceProgramFormatV1 {
	private static final long serialVersionUID = 8524300788441436074L;
	/** Common start of the device program format bytes */
	public final static byte[] programPrefixBytes = 
			new byte[] {'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 
					'R', 'A', 'M', '_'};
	/** Format of the device program: "DEVICE PROGRAM_004" */
	public final static byte[] programFormatBytes = 
			new byte[] {'D', 'E', 'V', 'I', 'C', 'E', ' ', 'P', 'R', 'O', 'G', 
					'R', 'A', 'M', '_', '0', '0', '4'};

	/**
	 * Create a new file format for this version.
	 * @param programTableManager - project
	 */
	public DeviceProgramFormat(final ProgramTableManager programTableManager) {
		super(programTableManager);
		// The same 18-byte array is both primary and secondary format; its first 15 bytes equal
		// programPrefixBytes.
		setFileFormatBytes(DeviceProgramFormat.programFormatBytes, 
				DeviceProgramFormat.programFormatBytes);
	}
	
	/** 
	 * <p>Create a new file format for this version. Also specify the 
	 * Byte-String-Values for the Prefix, the primary and the secondary 
	 * fileFormat.</p>
	 * @param programTableManager - project
	 * @param filePrefixBytes - prefix of file
	 * @param primaryFormatBytes - primary fileFormat
	 * @param secondaryFormatBytes - secondary fileFormat
	 */
	public DeviceProgramFormat(final ProgramTableManager programTableManager, 
			final byte[] filePrefixBytes, final byte[] primaryFormatBytes,
			final byte[] secondaryFormatBytes) {
		super(programTableManager, filePrefixBytes, 
				primaryFormatBytes, secondaryFormatBytes);
		// Called after super(...), so programFormatBytes is set last, whatever format bytes the
		// caller passed.
		setFileFormatBytes(DeviceProgramFormat.programFormatBytes, 
				DeviceProgramFormat.programFormatBytes);
	}
	
	@Override
	public int getFileFormatVersion() {
		return 4;
	}

	@Override
	public byte[] getCurrentFileFormat() {
		// This returns the shared public array itself, not a copy, so callers must not write to
		// it.
		return programFormatBytes;
	}

}
