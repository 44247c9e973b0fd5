/*
 * Directory entry for one tool program. It writes a header of a 4-byte overall length, major
 * format, minor format and sub-table count, followed by 4 bytes per sub-table. Generation appends
 * the EOF marker and stores a CRC over the result. SubTableDirectory overwrites that CRC on the
 * first node in its list with the CRC of the whole directory.
 */
package com.dravera.ie.mpnoz.j.a.n.directory;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.FormatVersion;
import com.dravera.ie.mpnoz.j.a.table.SubTable;

import java.io.ByteArrayOutputStream;

/**
 * 
 * Directory Entry for a Tool
 * 
 * 
 */
public class ToolDirectory extends SubTable {

	private static final long serialVersionUID = 6193737592257474875L;

	/**
	 * The minor format sits at byte 5, after the 4-byte length and the major format byte.
	 */
	public static final int INDEX_TO_MINOR_FORMAT = 5;

	private byte _minorFormat;

	private byte[] _toolProgramCRC;

	public ToolDirectory(ProgramTableManager tableMgr, byte rhsLHSConfig, byte format) {
		super(tableMgr);
		this.setHWModuleLocation(rhsLHSConfig);
		this.setProgramFormat(format);
		setMinorFormat();
	}

	/**
	 * Defaults to format version 1; device programs use the base module version, truncated to a
	 * byte.
	 */
	private void setMinorFormat() {
		_minorFormat = FormatVersion.FORMAT_VERSION1.getFormatVersion();

		if (_tableMgr.isDeviceProgram()) {
			_minorFormat = (byte) _tableMgr.getBaseModuleVersionForThisTable();
		}
	}

	@Override
	protected int getHeaderLength() {
		// Three sub-tables give 4 + 1 + 1 + 1 + 12 = 19 bytes.
		return 4 + 1 + 1 + 1 + 4 * getNumSubTables();
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData() {
		// Add Header information
		ByteArrayOutputStream dataBuffer = new ByteArrayOutputStream();
		byte[] lengthBS = ByteStreamUtils.intToBytesBigEndian(getOverallSubTableLength());
		dataBuffer.write(lengthBS, 0, lengthBS.length);
		dataBuffer.write(getProgramFormat());
		dataBuffer.write(_minorFormat);
		dataBuffer.write(getNumSubTables());
		dataBuffer.write(_directoryBS, 0, _directoryBS.length);
		return dataBuffer;
	}

	@Override
	public byte[] generateOverallSubTableBS() {

		// The stream is copied into a larger array so the EOF marker can follow it, and the CRC is
		// computed including the marker.
		byte[] Ar = super.generateOverallSubTableBS();

		int arln = Ar.length;
		int arlntail = Ar.length + ByteStreamUtils.EOF_MARKER.length;
		byte[] Ar1 = new byte[arlntail];

		for (int iter = 0; iter < Ar.length; iter++)
			Ar1[iter] = Ar[iter];
		for (int iter = 0; iter < ByteStreamUtils.EOF_MARKER.length; iter++)
			Ar1[iter + arln] = ByteStreamUtils.EOF_MARKER[iter];

		this.setToolProgramCRC(ByteStreamUtils.crcBytes(Ar1, Ar1.length));
		return Ar1;
	}

	@Override
	protected boolean hasMajorFormat() {
		return true;
	}

	@Override
	protected boolean hasMinorFormat() {
		return true;
	}

	public void setToolProgramCRC(byte[] toolProgramCRC) {
		_toolProgramCRC = toolProgramCRC;
	}

	public byte[] getToolProgramCRC() {
		return _toolProgramCRC;
	}
}
