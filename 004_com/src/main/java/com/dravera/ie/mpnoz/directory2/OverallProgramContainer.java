package com.dravera.ie.mpnoz.directory2;

import com.dravera.ie.external.tools.resourcepack.crc.MD5Calculator;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ByteStreamOffsetException;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.FormatVersion;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.table.SubTable;
import com.dravera.ie.mpnoz.j.a.table.SubTableNode;
import com.dravera.ie.mpnoz.transfer.project.table.subtable.header.LastSavedBuild;
import com.dravera.ie.mpnoz.j.a.n.program.OverallProgramComposite;
import com.dravera.ie.mpnoz.j.a.n.program.ProgramTreeBuilder;
import com.dravera.ie.mpnoz.j.a.n.program.tool.ToolCompositeBuilder;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.hardware.MBXHardwareConfiguration;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Container layout: a 4-byte signature, a big-endian length at 4..7, the version at 8..9, a
 * padding byte, the program count at 11, then 8 directory bytes per program from 12. The tool tree
 * follows the safe section, which ends in a 16-byte MD5, and a second MD5 closes the whole stream.
 */
public class OverallProgramContainer extends SubTable implements OverallProgramComposite
{
	private static final long serialVersionUID = 2679876001330429427L;
	public static byte[] FORMAT_SIGNATURE = { 'C', 'P', 'M', '2' };
	public static final int MD5_CHECKSUM_LENGTH = 16;
	/**
	 * Made of 4 signature bytes, 4 length bytes, 2 version bytes and 1 padding byte.
	 */
	public static final int INDEX_TO_NUM_PROGRAMS_IN_OVERALL_BS = 11;
	public static final int INDEX_TO_FIRST_PROGRAM = INDEX_TO_NUM_PROGRAMS_IN_OVERALL_BS + 1;
	public static final int OVERALL_DIRECTORY_SIZE_PER_PROGRAM = 8;
	private boolean _includeDiagnostics = false;

	public OverallProgramContainer(ProgramTableManager tableMgr, boolean includeDiagnostics)
	{
		super(tableMgr);
		this._includeDiagnostics = includeDiagnostics;
	}

	/**
	 * Provides the length (in bytes) of the total "directory"
	 */
	private int getTotalOffsetLength()
	{
		// Eight bytes per entry, so three sub tables give 24 directory bytes and a header of 36.
		return getNumSubTables() * OverallProgramContainer.OVERALL_DIRECTORY_SIZE_PER_PROGRAM;
	}

	@Override
	protected int getHeaderLength()
	{
		// Length of signature
		return OverallProgramContainer.FORMAT_SIGNATURE.length +
				// Length of total file length
				4 +
				// Length of format version
				TWO_ZERO_BYTES.length +
				// dummy byte
				1 +
				// number of subtables
				1 +
				// DIRECTORY: offset for each subtable
				getTotalOffsetLength();
	}

	@Override
	protected ByteArrayOutputStream generateHeaderData()
	{
		ByteArrayOutputStream programContainerOutputStreamBS = new ByteArrayOutputStream();
		// SIGNATURE
		byte[] programContainerBS = OverallProgramContainer.FORMAT_SIGNATURE;
		programContainerOutputStreamBS.write(programContainerBS, 0, programContainerBS.length);
		// Advanced File Header: Total program length in bytes
		programContainerBS = FOUR_ZERO_BYTES;
		programContainerOutputStreamBS.write(programContainerBS, 0, programContainerBS.length);

		programContainerBS = ByteStreamUtils
				.shortToBytes((int) FormatVersion.FORMAT_VERSION1.getFormatVersion());
		programContainerOutputStreamBS.write(programContainerBS, 0, programContainerBS.length);
		// Dummy byte 0 to align header
		programContainerOutputStreamBS.write(0);

		// NUMBER OF STR FILES
		programContainerOutputStreamBS.write(getNumSubTables());

		// write output file directory
		programContainerOutputStreamBS.write(_directoryBS, 0, _directoryBS.length);
		return programContainerOutputStreamBS;
	}

	@Override
	public byte[] generateOverallSubTableBS()
	{
		ByteArrayOutputStream programContainerOutputStreamBS = new ByteArrayOutputStream();
		// The programs to store
		List<SubTableNode> subTables = this.getSubTableList();
		// byte stream of the programs: generate offsets as well

		// Overall container directory offsets in byte stream Format:
		// 4 byte offset, 1 byte HW module, 1 byte format-id, 2 dummy bytes

		_directoryBS = new byte[getTotalOffsetLength()];

		// Offsets are absolute within the container, and the first program follows the header
		// directly.
		int strFileOffset = getHeaderLength();
		int dirOffset = 0;
		for (SubTableNode subTable : subTables)
		{
			byte[] strBSTemp = subTable.generateOverallSubTableBS();
			programContainerOutputStreamBS.write(strBSTemp, 0, strBSTemp.length);

			// An empty sub table gets its default offset and does not advance the next one. A
			// header of 36 and lengths 100, 0, 50 give offsets 36, default, 136.
			byte[] strOffsetBS = ByteStreamUtils.intToBytesBigEndian(strBSTemp.length == 0
					? subTable.getDefaultEmptyOffset() :
					strFileOffset);
			for (byte b : strOffsetBS)
			{
				_directoryBS[dirOffset++] = b;
			}

			// HW module
			_directoryBS[dirOffset++] = subTable.getHWModuleLocation();

			// Format-ID
			_directoryBS[dirOffset++] = subTable.getProgramFormat();

			// two dummy bytes
			_directoryBS[dirOffset++] = 0;

			_directoryBS[dirOffset++] = 0;

			strFileOffset += strBSTemp.length;
		}

		// The directory must be complete before the header is built, since generateHeaderData
		// copies _directoryBS.
		byte[] programLengthFieldBS = addHeaderToSubTableData(programContainerOutputStreamBS);
		// Must run before the MD5 placeholder is added, as it sizes from the current array plus
		// 16.
		setOverallSafeProgramContainerBSLength(programLengthFieldBS);

		// add 16 byte to reserve room for MD5 checksum
		byte[] programLengthFieldPlusBS = new byte[programLengthFieldBS.length + MD5_CHECKSUM_LENGTH];
		System.arraycopy(programLengthFieldBS, 0, programLengthFieldPlusBS, 0, programLengthFieldBS.length);
		programLengthFieldBS = programLengthFieldPlusBS;

		// The tool tree is appended after the safe section, at 8 plus the stored length.
		ToolCompositeBuilder toolBuilder = new ToolCompositeBuilder(_tableMgr);

		// append tool program
		byte[] toolTreeBS = toolBuilder.createOverallToolCompositeBSGeneration(_includeDiagnostics)
				.generateOverallSubTableBS();
		byte[] programContainerBS = new byte[programLengthFieldBS.length + toolTreeBS.length];
		System.arraycopy(programLengthFieldBS, 0, programContainerBS, 0, programLengthFieldBS.length);
		System.arraycopy(toolTreeBS, 0, programContainerBS, programLengthFieldBS.length, toolTreeBS.length);

		// The steps below keep this order. The CRCs are written inside the safe section before its
		// MD5 is taken. The tool-tree length is written last, because the tool CRC was computed
		// with it zeroed. The final MD5 then covers all of it.

		// TOOL CRC
		setToolCRCForEachProgramInBS(programContainerBS);

		// Set all safe program CRCs
		setCRCAllForEachProgramInBS(programContainerBS);

		// Calculate MD5 checksum for hardware configuration bs
		calculateMD5ChecksumForHardwareBS(programContainerBS);

		// set correct length of overall bs
		setOverallBSLength(programContainerBS);
		return calculateCRCAllForOverallProgramTreeBS(programContainerBS);
	}

	public void calculateMD5ChecksumForHardwareBS(byte[] programContainerBS)
	{
		int startIndex = OverallProgramContainer.FORMAT_SIGNATURE.length;
		// Example: a stored length of 508 gives an end index of 500, so the hash covers the stream
		// up to index 500 and the MD5 fills the reserved bytes 500..515.
		int totalProgramLengthWithChecksum = ByteStreamUtils.readIntAt(programContainerBS, startIndex);
		startIndex = OverallProgramContainer.FORMAT_SIGNATURE.length + FOUR_ZERO_BYTES.length;

		// Calculate MD5 checksum for hardware configuration and return the whole
		// byte stream with the checksum
		// at the end
		int byteStreamEndIndex = (totalProgramLengthWithChecksum + startIndex) - MD5_CHECKSUM_LENGTH;

		// Get from program bs the hardware configuration bs (everything BUT the
		// final checksum)
		byte[] target = ByteStreamUtils.subByteStream(programContainerBS, 0, byteStreamEndIndex);

		// Calculate md5 checksum and return MD5 stream
		byte[] md5BS = MD5Calculator.calcMD5(target);
		System.arraycopy(md5BS, 0, programContainerBS, byteStreamEndIndex, md5BS.length);
	}

	/**
	 * Returns a copy one MD5 longer, with the MD5 of the whole input appended at the end.
	 */
	private byte[] calculateCRCAllForOverallProgramTreeBS(byte[] programContainerBS)
	{
		// copy overall container BS
		byte[] programContainerArray = new byte[programContainerBS.length];
		System.arraycopy(programContainerBS, 0, programContainerArray, 0, programContainerBS.length);

		// Calculate the checksum by MD5
		byte[] crcAll = MD5Calculator.calcMD5(programContainerBS);

		// combine programContainerBS with crcAll and return as final bytestream
		int newByteStreamSize = programContainerArray.length + crcAll.length;

		// Add the CRC bytes to the program container
		byte[] tempEncodeContainerArray = new byte[newByteStreamSize];
		System.arraycopy(programContainerArray, 0, tempEncodeContainerArray, 0,
				programContainerArray.length);
		System.arraycopy(crcAll, 0, tempEncodeContainerArray, programContainerArray.length, crcAll.length);

		programContainerArray = tempEncodeContainerArray;
		return programContainerArray;
	}

	/**
	 * Bytes 10 and 11 of the first program, where setCRCAllForEachProgramInBS writes the CRC-all.
	 */
	public static byte[] getLeadingCrcBytes(byte[] overallBS)
	{
		byte[] cpm2BS = getFirstSubTableBytes(overallBS);
		int indexOffset = 10;
		return new byte[] { cpm2BS[indexOffset], cpm2BS[indexOffset + 1] };
	}

	public static byte[] getTrailingCrcBytes(byte[] overallBS)
	{
		byte[] cpm2BS = getFirstSubTableBytes(overallBS);
		int indexOffset = 12;
		return new byte[] { cpm2BS[indexOffset], cpm2BS[indexOffset + 1] };
	}

	/**
	 * Writes the big-endian length into bytes 4..7. It counts the 16 MD5 bytes not yet appended,
	 * but not the signature or the length field itself, so a 500-byte array stores 508.
	 */
	private void setOverallSafeProgramContainerBSLength(byte[] programContainer)
	{
		int overallSafeProgramContainerBytestreamSizeMinusSignatureAndEmptyBytes =
				programContainer.length + MD5_CHECKSUM_LENGTH;

		// Ahora, el contador de bytes del contenedor de programas seguros totales
		int overallSafeProgramContainerBytestreamSizeMinusSignatureAndEmptyBytesSize =
				overallSafeProgramContainerBytestreamSizeMinusSignatureAndEmptyBytes
						- (FOUR_ZERO_BYTES.length + OverallProgramContainer.FORMAT_SIGNATURE.length);

		byte[] overallSafeProgramContainerArrayBS = ByteStreamUtils
				.intToBytesBigEndian(overallSafeProgramContainerBytestreamSizeMinusSignatureAndEmptyBytesSize);

		programContainer[OverallProgramContainer.FORMAT_SIGNATURE.length] =
				overallSafeProgramContainerArrayBS[0];
		programContainer[OverallProgramContainer.FORMAT_SIGNATURE.length + 1] =
				overallSafeProgramContainerArrayBS[1];
		programContainer[OverallProgramContainer.FORMAT_SIGNATURE.length + 2] =
				overallSafeProgramContainerArrayBS[2];
		programContainer[OverallProgramContainer.FORMAT_SIGNATURE.length + 3] =
				overallSafeProgramContainerArrayBS[3];
	}

	/**
	 * The length field at the tool-tree start, after the file-format bytes, gets the final size
	 * including the MD5 appended afterwards, so a 1000-byte stream stores 1016.
	 */
	private void setOverallBSLength(byte[] overallBS)
	{
		int startIndex = OverallProgramContainer.FORMAT_SIGNATURE.length;
		int programLength = ByteStreamUtils.readIntAt(overallBS, startIndex);
		startIndex = programLength + OverallProgramContainer.FORMAT_SIGNATURE.length + FOUR_ZERO_BYTES.length;
		startIndex += getFileFormatLength();

		byte[] newProgramLengthArray = ByteStreamUtils.intToBytesBigEndian(overallBS.length + MD5_CHECKSUM_LENGTH);
		overallBS[startIndex] = newProgramLengthArray[0];
		overallBS[startIndex + 1] = newProgramLengthArray[1];
		overallBS[startIndex + 2] = newProgramLengthArray[2];
		overallBS[startIndex + 3] = newProgramLengthArray[3];
	}

	/**
	 * Reads the directory written by generateOverallSubTableBS. The version is read but not
	 * compared.
	 */
	@Override
	public void parseOverallSubTableBS(byte[] overallBS)
	{
		int currentIndex = OverallProgramContainer.FORMAT_SIGNATURE.length;
		// Ganz "Oben" im Overall Bytestream kommt die
		// Gesamtlaenge, d.h 4 Bytes
		int totalOverallLengthFieldFromOverallBS = ByteStreamUtils.readIntAt(overallBS, currentIndex);
		currentIndex += 4;
		// NEXT TWO bytes are the file format in the same way as main subtable
		ByteStreamUtils.bytesToUnsignedShort(overallBS[currentIndex++], overallBS[currentIndex++]);
		// dummy byte
		byte dummy = overallBS[currentIndex++];

		// Dann kommt die Anzahl der Programme im Overall-Bytestream
		// im folgenden byteArray
		byte numberOfSubprogramsintheOverallBS = overallBS[currentIndex++];

		List<SubTableNode> subTables = this.getSubTableList();
		// The stream must list exactly as many programs as this container holds, or this throws.
		// The count byte is signed, so a count above 127 reads as negative and never matches.
		if (subTables.size() != numberOfSubprogramsintheOverallBS)
		{
			throw new ByteStreamOffsetException("Corrupted Data Exception subtable offset incorrect: ",
					subTables.size(), numberOfSubprogramsintheOverallBS);
		}

		for (SubTableNode subTable : subTables)
		{
			int strOffset = ByteStreamUtils.readIntAt(overallBS, currentIndex);

			currentIndex += 4;
			// HW-module
			byte hwModule = overallBS[currentIndex++];
			// Format-ID
			byte formatID = overallBS[currentIndex++];

			// two dummy bytes
			currentIndex += 2;

			// An offset of 0 marks an unused entry, and its sub table is left unparsed.
			if (strOffset == 0)
			{
				continue;
			}

			subTable.setHWModuleLocation(MBXHardwareConfiguration.fromRHSModuleIndex(hwModule));

			// the subtable's total length
			int strLength = ByteStreamUtils.readIntAt(overallBS, strOffset + 4);

			// Each program spans signature, length field and the stored length, so offset 36 with
			// length 92 gives bytes 36 to 136.
			byte[] strBS = ByteStreamUtils.subByteStream(overallBS, strOffset, strOffset
					+ strLength + FORMAT_SIGNATURE.length + 4);
			subTable.parseOverallSubTableBS(strBS);
		}

		ToolCompositeBuilder toolCompositeBuilder = new ToolCompositeBuilder(_tableMgr);
		SubTableNode rootNode = toolCompositeBuilder.createOverallToolCompositeForParsing(subTables,
				_includeDiagnostics);
		// The tool tree is parsed from the whole stream, after all programs.
		rootNode.parseOverallSubTableBS(overallBS);
	}

	/**
	 * Returns the byte-stream of the first program in the container directory
	 * 
	 * @param overallBS OverallProgram-container byte-stream
	 * @return first program
	 */
	public static byte[] getFirstSubTableBytes(byte[] overallBS)
	{
		return getSubTableBytes(overallBS, 0);
	}

	@Override
	public byte[] getToolProgramBSFromOverallBS(byte[] overallBS, int index)
	{
		int startIndex = getOverallToolProgramTreeLocation(overallBS);
		// Tool directory entries start after the file-format bytes, the 4-byte length and the
		// count byte. Their offsets are relative to the tool-tree start.
		int relativeIndex = startIndex + getFileFormatLength()
				+ 4
				// skip program count
				+ 1;

		// each tool directory entry has 6 bytes
		startIndex += ByteStreamUtils.readIntAt(overallBS,
				relativeIndex + (index * 6));
		// A tool program is a 4-byte length field, that many bytes, and 4 more.
		int eopOffset = startIndex + 4 + ByteStreamUtils
				.readIntAt(overallBS, startIndex) + 4;
		return ByteStreamUtils.subByteStream(overallBS, startIndex, eopOffset);
	}

	/**
	 * Method sets the CRC all for each program in the overall bytestream
	 * 
	 * @param programContainer
	 */
	public void setCRCAllForEachProgramInBS(byte[] programContainer)
	{
		// + 1 am Ende wegen der Angabe der Anzahl von Programmen
		// Dann kommt pro Programm
		// 4 Stellen Offset,
		// 1 Stelle HWConfiguration, 1 Stelle Format-ID
		int currentIndex = OverallProgramContainer.INDEX_TO_NUM_PROGRAMS_IN_OVERALL_BS;

		// Anzahl der Programme ermitteln
		byte numberOfSubprogramsintheContainer = programContainer[currentIndex++];

		// The count byte is signed, so a count above 127 makes the loop skip every program.
		for (int loop = 0; loop < numberOfSubprogramsintheContainer; loop++)
		{
			// 4 byte programm Offset
			int nextContainerOffset = ByteStreamUtils.readIntAt(programContainer, currentIndex);
			currentIndex += 4;

			// HWConfigurationByte
			byte hwConfiguration = programContainer[currentIndex++];

			// Format-Id
			byte formatId = programContainer[currentIndex++];

			// two dummy bytes
			currentIndex += 2;

			if (formatId == ConfigFormat.MAIN_PROG_FS.getFormatId()
					|| formatId == ConfigFormat.DEVICE_PROG.getFormatId())
			{
				int deviceProgramLength = ByteStreamUtils.readIntAt(programContainer, nextContainerOffset
						+ 4);

				// signature and length field plus program length
				int deviceProgramByteStreamSize = deviceProgramLength + 8;

				// Extract single Program from overall bytestream in the following line
				byte[] deviceProgramBS = ByteStreamUtils.subByteStream(programContainer,
						nextContainerOffset, nextContainerOffset + deviceProgramByteStreamSize);

				// Only main and device programs get a CRC-all, and it lands in bytes 10 and 11 of
				// the program, where getLeadingCrcBytes reads it back.
				byte[] crcAllBS = ProgramImage.collectAllCrcData(deviceProgramBS);

				// Calculate CRC over b_deviceProgramBS
				byte[] crcAll = ByteStreamUtils.crcBytes(crcAllBS, crcAllBS.length);

				// Add CRC to program
				programContainer[nextContainerOffset + 10] = crcAll[0];
				programContainer[nextContainerOffset + 10 + 1] = crcAll[1];
			}
		}
	}

	/**
	 * Method returns the length of the 1st program within the overall
	 * ProgramContainer
	 * 
	 * @param overallProgrammContainerBS
	 */
	public static int getFirstProgramLength(byte[] overallProgrammContainerBS)
	{
		int programLength = ByteStreamUtils.readIntAt(overallProgrammContainerBS,
				OverallProgramContainer.INDEX_TO_FIRST_PROGRAM);
		return programLength + 10;
	}

	public static byte[] getChecksumHeaderBytes(byte[] overallBS)
	{
		// Returns the 18 bytes at the start of the tool tree, at 8 plus the stored length.
		int numOfBytes = 18;
		int strPos = OverallProgramContainer.FORMAT_SIGNATURE.length;
		int length = ByteStreamUtils.readIntAt(overallBS, strPos);

		strPos = length + OverallProgramContainer.FORMAT_SIGNATURE.length + FOUR_ZERO_BYTES.length;
		return ByteStreamUtils.subByteStream(overallBS, strPos, strPos + numOfBytes);
	}

	@Override
	public int getOverallBSLength(byte[] overallPC)
	{
		int strPos = OverallProgramContainer.FORMAT_SIGNATURE.length;
		int length = ByteStreamUtils.readIntAt(overallPC, strPos);
		// Reads the length field written by setOverallBSLength.
		strPos = FORMAT_SIGNATURE.length + FOUR_ZERO_BYTES.length + getFileFormatLength() + length;
		return ByteStreamUtils.readIntAt(overallPC, strPos);
	}

	@Override
	public int getTotalSafeUserProgramByteStreamLength(ProgramTableManager tableMgr)
	{
		int remoteControlProgramBytestreamLength;
		int totalSafeProgrammByteStreamSize;
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		byte b_baseModule;

		// Main program
		ConfigFormat configFormat = ConfigFormat.MAIN_PROG_FS;
		byte hwLocation = ProgramTableManager.ioEmptyMarker;

		b_baseModule = tableMgr.getmB1BaseModuleByteBasedOnBaseModuleType();

		// A device program uses its module's position and hardware byte instead of the base
		// module.
		if (tableMgr.isDeviceProgram())
		{
			configFormat = ConfigFormat.DEVICE_PROG;
			DeviceProgramTable deviceProgramTable = (DeviceProgramTable) tableMgr;
			HardwareModule2 deviceHWModule = deviceProgramTable.getAssociatedHWModule();
			hwLocation = deviceHWModule.getRelativePosition();
			b_baseModule = deviceHWModule.getHardwareByte();
		}

		remoteControlProgramBytestreamLength = treeBuilder
				.getProgramTree(tableMgr, configFormat, b_baseModule, hwLocation, _includeDiagnostics)
				.generateOverallSubTableBS().length;
		totalSafeProgrammByteStreamSize = remoteControlProgramBytestreamLength;
		return totalSafeProgrammByteStreamSize;
	}

	@Override
	public byte[] getSafeDataExcludingLevel3ForCRC()
	{
		ProgramTreeBuilder treeBuilder = new ProgramTreeBuilder();
		byte b_baseModule = _tableMgr.getmB1BaseModuleByteBasedOnBaseModuleType();
		return treeBuilder.getUserProgramComposite(_tableMgr, b_baseModule).generateOverallSubTableBS();
	}

	@Override
	public byte[] getLastSavedBuildBytestream(byte[] overallPC)
	{
		byte[] b_subTable = getFirstSubTableBytes(overallPC);
		// Extract the last saved build data from the first sub table
		byte[] b_lastBuildData = ProgramImage.getSubTableCrcData(b_subTable, 7);

		return new LastSavedBuild(_tableMgr).getLastSavedBuildBytestream(b_lastBuildData);
	}

	@Override
	public int getOverallToolProgramTreeLocation(byte[] overallPC)
	{
		// The tool tree starts after the signature, the length field and the safe section, so a
		// stored length of 508 puts it at 516.
		int infoLength = 4;// size of the length field
		int startIndex = OverallProgramContainer.FORMAT_SIGNATURE.length;
		infoLength += ByteStreamUtils.readIntAt(overallPC, startIndex);
		return
				// add length of "everything before overall" that is signature and overall length
				startIndex + infoLength;
	}

	/**
	 * Sets the tool CRC of each device program and of the whole tool tree
	 * 
	 * @param programContainer
	 */
	public void setToolCRCForEachProgramInBS(byte[] programContainer)
	{
		int overallToolProgramTreeIndex = getOverallToolProgramTreeLocation(programContainer);
		int fileFormatLength = getFileFormatLength();
		// The tool program count sits after the file-format bytes and the 4-byte length field.
		int currIndex = overallToolProgramTreeIndex + fileFormatLength
				// skip 4 bytes to get to program count index
				+ 4;
		int startOfProgramSubTablePos = currIndex;

		// Get program count
		int programNr = programContainer[currIndex];

		int subTableStartPos;
		int subTableLength;
		byte formatId;
		// Entry 0 is skipped here, because it receives the CRC over the whole tool tree below.
		for (int loop = 1; loop < programNr; loop++)
		{
			// each tool directory entry has 6 bytes
			currIndex = startOfProgramSubTablePos + 1 + (loop * 6);
			// Entry n is at count byte + 1 + 6n, and its offset is relative to the tool-tree
			// start.
			subTableStartPos = overallToolProgramTreeIndex + ByteStreamUtils
					.readIntAt(programContainer, currIndex);

			subTableLength = ByteStreamUtils.readIntAt(programContainer, subTableStartPos);

			currIndex = subTableStartPos + 4;
			// An offset outside the stream yields format 0, so that entry is skipped.
			formatId = currIndex > 0 && currIndex < programContainer.length ? programContainer[currIndex] : 0;

			if (formatId == ConfigFormat.DEVICE_PROG.getFormatId())
			{
				// Extract device program from overall bytestream
				byte[] devicePGMBS = ByteStreamUtils.subByteStream(programContainer, subTableStartPos,
						subTableStartPos + 4 + subTableLength + 4);
				// Calculate CRC over b_deviceProgramBS
				byte[] crcDiagnosisBS = ByteStreamUtils.crcBytes(devicePGMBS, devicePGMBS.length);

				// Stored in the safe-section program with the same directory index, so the tool
				// and program directories must list programs in the same order.
				setProgramToolDataCRCInBS(programContainer, crcDiagnosisBS, loop);
			}
		}

		// Copy of the whole tool tree with its length field set to zero
		byte[] totalToolTreeBS = ByteStreamUtils.subByteStream(programContainer,
				overallToolProgramTreeIndex, programContainer.length);
		byte[] zeroLengthBS = FOUR_ZERO_BYTES;
		// The length field is zeroed because setOverallBSLength fills it later, and with it zero
		// the CRC does not depend on the final size.
		System.arraycopy(zeroLengthBS, 0, totalToolTreeBS, fileFormatLength, zeroLengthBS.length);

		// Calculate CRC over total program
		byte[] crcDiagnosisProgram = ByteStreamUtils.crcBytes(totalToolTreeBS,
				totalToolTreeBS.length);
		setProgramToolDataCRCInBS(programContainer, crcDiagnosisProgram, 0);
	}

	/**
	 * Sets the tool program info for the CRC: uses index 0 for the main program and
	 * index 1 - n -1 for all sub programs
	 * 
	 * @param programContainerBS program container byte-stream
	 * @param crcToolProgramBS CRC bytes
	 * @param indexInToolProgramDirectory 0 for main program, 1 ... n -1 for sub-programs
	 */
	private void setProgramToolDataCRCInBS(byte[] programContainerBS, byte[] crcToolProgramBS,
			int indexInToolProgramDirectory)
	{
		// Calculate the offset to the program directory entry
		int dirEntryIndex = INDEX_TO_FIRST_PROGRAM + (indexInToolProgramDirectory
				* OverallProgramContainer.OVERALL_DIRECTORY_SIZE_PER_PROGRAM);

		// Index 0 is the first directory entry, and index 2 reads the entry at 12 + 16 = 28.
		int dirEntryOffset = ByteStreamUtils.readIntAt(programContainerBS, dirEntryIndex);
		dirEntryIndex += 4;
		dirEntryIndex++;// skip HW-module
		byte formatId = programContainerBS[dirEntryIndex++];

		if (formatId == ConfigFormat.MAIN_PROG_FS.getFormatId()
				|| formatId == ConfigFormat.DEVICE_PROG.getFormatId())
		{
			// dirEntryOffset contains now the pointer to the program in the container
			ProgramImage.writeCrcBytes(programContainerBS, dirEntryOffset, crcToolProgramBS);
		}
	}

	/**
	 * Calculates the CRC of the main program from an overall byte-stream which
	 * ends with the MD5 checksum
	 * 
	 * @param programContainer
	 */
	public int calculateCRCAllInMainProgramFromBS(byte[] programContainer)
	{
		// Drops the closing MD5, clears the tool-tree length field and reruns the CRC and MD5
		// steps in generation order before taking the main program CRC.
		byte[] tempProgramContainerArray = ByteStreamUtils.subByteStream(programContainer, 0,
				programContainer.length - MD5_CHECKSUM_LENGTH);
		programContainer = tempProgramContainerArray;
		int strPos = OverallProgramContainer.FORMAT_SIGNATURE.length;
		int offset = ByteStreamUtils.readIntAt(programContainer, strPos);

		strPos = offset + OverallProgramContainer.FORMAT_SIGNATURE.length + FOUR_ZERO_BYTES.length
				+ getFileFormatLength();

		// clear the overall length field
		programContainer[strPos] = 0x00;
		programContainer[strPos + 1] = 0x00;
		programContainer[strPos + 2] = 0x00;
		programContainer[strPos + 3] = 0x00;

		setToolCRCForEachProgramInBS(programContainer);
		setCRCAllForEachProgramInBS(programContainer);
		calculateMD5ChecksumForHardwareBS(programContainer);

		byte[] crcAllBS = getFirstSubTableBytes(programContainer);

		// Calculate CRC for filtered byte stream
		byte[] preEmptiedProgramLength = ProgramImage.collectAllCrcData(crcAllBS);

		return CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(preEmptiedProgramLength,
				preEmptiedProgramLength.length);
	}

	private static byte[] getSubTableBytes(byte[] overallPC, int index)
	{
		// Directory entry n is at 12 + 8n. The slice is signature, length field and stored length.
		int startIndex = INDEX_TO_FIRST_PROGRAM
				+ (index * OverallProgramContainer.OVERALL_DIRECTORY_SIZE_PER_PROGRAM);
		int subTableOffset = ByteStreamUtils.readIntAt(overallPC, startIndex);
		int subTableLength = FORMAT_SIGNATURE.length
				+ ByteStreamUtils.readIntAt(overallPC, subTableOffset + FORMAT_SIGNATURE.length)
				+ 4;

		return ByteStreamUtils.subByteStream(overallPC, subTableOffset, subTableOffset + subTableLength);
	}
}
