package com.dravera.ie.mpnoz.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.util.DefaultIndenter;
import com.fasterxml.jackson.core.util.DefaultPrettyPrinter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.base.CharMatcher;
import com.google.common.base.Preconditions;
import com.google.common.base.Throwables;
import com.google.common.collect.Lists;
import com.google.common.collect.Streams;
import com.google.common.primitives.Bytes;
import com.google.common.primitives.Ints;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.exceptions.BaseException;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.model.language2.PtfImporter;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.project.ConfigFormat;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProjectFileByteStreams;
import com.dravera.ie.mpnoz.project.TableRegistry;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.directory2.OverallProgramContainer;
import com.dravera.ie.mpnoz.project.crc.CRCProvider;
import com.dravera.ie.mpnoz.fileformat.BaseFileFormat;
import com.dravera.ie.mpnoz.fileformat.DeviceProgramFormatV1;
import com.dravera.ie.mpnoz.fileformat.FileFormats;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.xml.bind.DatatypeConverter;

import org.apache.commons.lang3.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ByteStreamUtils {
	public static final Logger LOGGER = LoggerFactory.getLogger(ByteStreamUtils.class);
	
	/**
	 * Indexed by bit position from the left. The top bit must be written as -128, because 128 does
	 * not fit in a byte.
	 */
	private static final byte[] BIT_MASKS = {-128, 64, 32, 16, 8, 4, 2, 1};

	// runs before the timer fields below are declared; they have no initializer, so the values set here are kept
	static {
		resetTimers();
	}

	private static long startTimeMillis;
	
	private static long lastTimeMillis;

	/**
	 * Placeholder para detectar OFFSETS vacios
	 */
	public static final byte[] FILLER_BYTES = {-1, -1};
	private static final String FILE_SEPARATOR = System.getProperty("file.separator");
	private static final int MAX_DISPLAY_PATH_LENGTH = 50;

	private static final int ASCII_ZERO = 48;

	public static final byte[] EMPTY_BYTES = new byte[0];
	
	public static final int[] EMPTY_INTS = new int[0];
	
	/**
	 * bytesToUnsignedShort(-1, -1) gives 65535, so an offset written as FILLER_BYTES reads back as
	 * this value.
	 */
	public static final int EMPTY_OFFSET = 65535;
	public static final String EMPTY_STRING = "";
	public static final String ZERO_STRING = "0";
	public static final String ONE_STRING = "1";
	public static final String SPACE = " ";
	public static final String OPEN_BRACKET = "(";
	public static final String CLOSE_BRACKET = ")";
	public static final String UNDERSCORE = "_";
	public static final String DOT = ".";
	public static final String DOT_REGEX = "\\.";
	public static final String COMMA = ",";
	public static final String NEWLINE_CHAR = "\n";
	public static final String TAB_SPACE = "   ";
	public static final String ASTERISK = "*";
	public static final String[] EMPTY_STRINGS = new String[0];
	public static List tempList = Lists.newArrayList();;
	public static List<String> stringList = new ArrayList<>();
	public static List<Byte> byteList = new ArrayList<>();
	
	public static final String DEFAULT_TRANSLATION_KEY = "-1";
	public static Map<String, String> stringMap = new HashMap<>();
	
	static final int INVALID_INDEX = -1;
	/**
	 * The Java literal starts with a single backslash, so backslashes are escaped too.
	 */
	private static final String REGEX_SPECIAL_CHARS ="\\[](){}.*+?$^|";

	public static final String DOUBLE_QUOTES = "\"\"";

	/**
	 * Each alternative also swallows any whitespace in front of the CR, LF or tab, while plain
	 * spaces elsewhere are kept.
	 */
	public static final String ESCAPE_CHARS_FOR_COMPARISON = "\\s*\r|\\s*\n|\\s*\t";
	public static final String ESCAPE_CHARS_AUTO_TEXT = "(\r|\n)"; // new line characters for auto text
	public static final String ESCAPE_CHARS_BLANK_LINES = "\\s+\\n";  

	/**
	 * Matches characters 0–31, which includes tab, CR and LF.
	 */
	public static final String INVALID_XML_CHARS = "[\\x00-\\x1F]";
	
	private static final int MAX_STACK_LINES = 12;
	public static final int NUM_BITS_IN_BYTE = 8;
	public static final String QUESTION_MARK = "?";
	public static final int DEFAULT_MAX_NUM_MBX_RHS_INPUTS = 16;
	public static final int DEFAULT_VALUE_MBX_RHS_SUBTRACTION = 112;

	// File format bytes of the last detected file, used by isNewerThanOpenProject
	private static byte[] lastFileFormat = EMPTY_BYTES;

	public static final byte[] EOF_MARKER = new byte[]{32, 69, 79, 70};
	
	/**Deserialize a {@link ProgramTableManager} from given raw byte stream.
	 * 
	 * @param bytes ProgramTableManager in raw byte format
	 * @return ProgramTableManager instance 
	 */
	public static ProgramTableManager readProject(byte[] bytes) {
		// Entry point for reading a stored project. detectFileInfo always sets file type and
		// version together, so once the version is not -1 a file type is present and the device
		// check below can read it. A null return covers three cases: no version detected, a
		// version 0 constructor failure, and a version with no case in the switch.
		FileInfo2 fileInfo = ByteStreamUtils.detectFileInfo(bytes);
		int fileVersion = fileInfo.getFileVersion();
		if (fileVersion == -1) {
			LOGGER.error("Invalid FileVersion: Unable to identify the fileversion from the bytestream data:" +
					new HexDumpFormatter(bytes).truncateToMaxRows(5).asByteFormat());
			return null;
		}
		// Device programs are matched before main programs. A device version outside 1–5 leaves
		// this switch and falls into the main-program switch below with the same number. Only
		// device version 2 uses the V2 reader; versions 1 and 3–5 share the V1 reader.
		if (fileInfo.getFileType().getFormatId() == ConfigFormat.DEVICE_PROG.getFormatId()) {
			switch (fileVersion) {
				case 1:
					return TableRegistry.deserializeTableByVersion(bytes, 1);
				case 2:
					return TableRegistry.deserializeTableVersion2(bytes, 2);
				case 3:
					return TableRegistry.deserializeTableByVersion(bytes, 3);
				case 4:
					return TableRegistry.deserializeTableByVersion(bytes, 4);
				case 5:
					return TableRegistry.deserializeTableByVersion(bytes, 5);
				default:
					break;
			}
		}
		// Several versions share one deserializer, and each case passes its own version number to
		// it. Versions 114 and 118–129 have no case, so they reach the default branch and return
		// null.
		switch (fileVersion) {
			case 0:
				try {
					return new ProgramTableManager(bytes, 0);
				} catch (Exception e) { // the constructor lets its BaseException through unchecked
					LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					return null;
				}
			case 1:
				return TableRegistry.readProjectFileCodec(bytes, 1);
			case 2:
				return TableRegistry.readProjectFileV2(bytes, 2);
			case 3:
				return TableRegistry.readProjectFile(bytes, 3);
			case 4:
				return TableRegistry.readProgramFormatV2(bytes, 4);
			case 5: {
				return TableRegistry.readProgramFormatV2(bytes, 5);
			}
			case 6: {
				return TableRegistry.readProgramFormatV2(bytes, 6);
			}
			case 7:
				return TableRegistry.readProjectFile2(bytes, 7);
			case 8:
				return TableRegistry.readProjectFile2(bytes, 8);
			case 9:
				return TableRegistry.readProjectFile2(bytes, 9);
			case 10:
				return TableRegistry.readProjectByteStreamTable(bytes, 10);
			case 11:
				return TableRegistry.readProjectByteStreamTable(bytes, 11);
			case 12:
				return TableRegistry.readProjectByteStreamTable(bytes, 12);
			case 13:
				return TableRegistry.readProject14(bytes, 13);
			case 14:
				return TableRegistry.readProject14(bytes, 14);
			case 15:
				return TableRegistry.readProject14(bytes, 15);
			case 16:
				return TableRegistry.readProject17(bytes, 16);
			case 17:
				return TableRegistry.readProject17(bytes, 17);
			case 18:
				return TableRegistry.readProject17(bytes, 18);
			case 19:
				return TableRegistry.readProjectFileByteStreams(bytes, 19);
			case 20:
				return TableRegistry.readProjectFileByteStreams(bytes, 20);
			case 21:
				return TableRegistry.readProjectFileByteStreams(bytes, 21);
			case 22:
				return TableRegistry.readProject23(bytes, 22);
			case 23:
				return TableRegistry.readProject23(bytes, 23);
			case 24:
				return TableRegistry.readProject23(bytes, 24);
			case 25:
				return TableRegistry.readModularProject(bytes, 25);
			case 26:
				return TableRegistry.readModularProject(bytes, 26);
			case 27:
				return TableRegistry.readModularProject(bytes, 27);
			case 28:
				return TableRegistry.readModularProject(bytes, 28);
			case 29:
				return TableRegistry.readCompactProject(bytes, 29);
			case 30:
				return TableRegistry.readProjectFileSerializer(bytes, 30);
			case 31:
				return TableRegistry.readProjectFileSerializer(bytes, 31);
			case 32:
				return TableRegistry.readProjectFileSerializer(bytes, 32);
			case 33:
				return TableRegistry.readProjectFileSerializer(bytes, 33);
			case 34:
				return TableRegistry.readProjectFileSerializer(bytes, 34);
			case 35:
				return TableRegistry.readProjectFile3(bytes, 35);
			case 36:
				return TableRegistry.readProjectFile3(bytes, 36);
			case 37:
				return TableRegistry.readProjectFile3(bytes, 37);
			case 38:
				return TableRegistry.readProjectFile3(bytes, 38);
			case 39:
				return TableRegistry.readProjectFile3(bytes, 39);
			case 40:
				return TableRegistry.readProjectFile4(bytes, 40);
			case 41:
				return TableRegistry.readProjectFile4(bytes, 41);
			case 42:
				return TableRegistry.readProjectFile4(bytes, 42);
			case 43:
				return TableRegistry.readProjectFile4(bytes, 43);
			case 44:
				return TableRegistry.readProjectFile4(bytes, 44);
			case 45:
				return TableRegistry.readProjectFile4(bytes, 45);
			case 46:
				return TableRegistry.readProjectFile4(bytes, 46);
			case 47:
				return TableRegistry.readProjectFile4(bytes, 47);
			case 48:
				return TableRegistry.readReconfigurableIOProject(bytes, 48);
			case 49:
				return TableRegistry.readPvisProject(bytes, 49);
			case 50:
				return TableRegistry.readBaseModuleTableV5(bytes, 50);
			case 51:
				return TableRegistry.readBaseModuleTableV5(bytes, 51);
			case 52:
				return TableRegistry.readBaseModuleTableV5(bytes, 52);
			case 53:
				return TableRegistry.readBaseModuleTableV5(bytes, 53);
			case 54:
				return TableRegistry.readBaseModuleTableV5(bytes, 54);
			case 55:
				return TableRegistry.readBaseModuleTableV5(bytes, 55);
			case 56:
				return TableRegistry.readBaseModuleTableV5(bytes, 56);
			case 57:
				return TableRegistry.readBaseModuleTableV5(bytes, 57);
			case 58:
				return TableRegistry.readBaseModuleTableV58(bytes, 58);
			case 59:
				return TableRegistry.readBaseModuleTableV58(bytes, 59);
			case 60:
				return TableRegistry.readProjectFileTable(bytes, 60);
			case 61:
				return TableRegistry.readProjectBinaryFile(bytes, 61);
			case 62:
				return TableRegistry.readProjectBinaryFile(bytes, 62);
			case 63:
				return TableRegistry.readProjectBinaryFile(bytes, 63);
			case 64:
				return TableRegistry.readProjectBinaryFile(bytes, 64);
			case 65:
				return TableRegistry.readProjectBinaryFile(bytes, 65);
			case 66:
				return TableRegistry.readProjectBinaryFile(bytes, 66);
			case 67:
				return TableRegistry.readProjectBinaryFile(bytes, 67);
			case 68:
				return TableRegistry.readProjectBinaryFile(bytes, 68);
			case 69:
				return TableRegistry.readProjectBinaryFile(bytes, 69);
			case 70:
				return TableRegistry.readProjectBinaryFile(bytes, 70);
			case 71:
				return TableRegistry.readProjectBinaryFile(bytes, 71);
			case 72:
				return TableRegistry.readProjectBinaryFile2(bytes, 72);
			case 73:
				return TableRegistry.readProjectBinaryFile2(bytes, 73);
			case 74:
				return TableRegistry.readProjectBinaryFile2(bytes, 74);
			case 75:
				return TableRegistry.readProjectBinaryFile2(bytes, 75);
			case 76:
				return TableRegistry.readProjectBinaryFile2(bytes, 76);
			case 77:
				return TableRegistry.readProjectBinaryFile2(bytes, 77);
			case 78:
				return TableRegistry.readProjectBinaryFile2(bytes, 78);
			case 79:
				return TableRegistry.readProjectBinaryFile2(bytes, 79);
			case 80:
				return TableRegistry.readProjectBinaryFile2(bytes, 80);
			case 81:
				return TableRegistry.readProjectFile5(bytes, 81);
			case 82:
				return TableRegistry.readProjectFile5(bytes, 82);
			case 83:
				return TableRegistry.readBaseModuleFile(bytes, 83);
			case 84:
				return TableRegistry.readMbxBaseModuleTable(bytes, 84);
			case 85:
				return TableRegistry.readBaseModuleTableV85(bytes, 85);
			case 86:
				return TableRegistry.readBaseModuleTableV87(bytes, 86);
			case 87:
				return TableRegistry.readBaseModuleTableV87(bytes, 87);
			case 88:
				return TableRegistry.readBaseModuleTableV87(bytes, 88);
			case 89:
				return TableRegistry.readBaseModuleTableV87(bytes, 89);
			case 90:
				return TableRegistry.readBaseModuleTableV87(bytes, 90);
			case 91:
				return TableRegistry.readBaseModuleTableV87(bytes, 91);
			case 92:
				return TableRegistry.readBaseModuleTableV87(bytes, 92);
			case 93:
				return TableRegistry.readBaseModuleTableV87(bytes, 93);
			case 94:
				return TableRegistry.readProjectFileTable2(bytes, 94);
			case 95:
				return TableRegistry.readProjectFileTable2(bytes, 95);
			case 96:
				return TableRegistry.readProjectFileTable2(bytes, 96);
			case 97:
				return TableRegistry.readProjectFileTable2(bytes, 97);
			case 98:
				return TableRegistry.readBaseModuleTableV94(bytes, 98);
			case 99:
				return TableRegistry.readProjectBinaryFile3(bytes, 99);
			case 100:
				return TableRegistry.readProjectFile6(bytes, 100);
			case 101:
				return TableRegistry.readProgramTable(bytes, 101);
			case 102:
				return TableRegistry.readProjectProgramMB1(bytes, 102);
			case 103:
				return TableRegistry.readDefaultBaseModuleProgram(bytes, 103);
			case 104:
				return TableRegistry.readBaseModule(bytes, 104);
			case 105:
				return TableRegistry.readFieldbusBaseModule(bytes, 105);
			case 106:
				return TableRegistry.readFieldbusCopyBaseModule(bytes, 106);
			case 107:
				return TableRegistry.readMbxBaseModule2(bytes, 107);
			case 108:
				return TableRegistry.readModuleIoBaseModule(bytes, 108);
			case 109:
				return TableRegistry.readStandardBaseModule(bytes, 109);
			case 110:
				return TableRegistry.readLegacyBaseModule(bytes, 110);
			case 111:
				return TableRegistry.readConfigurableBaseModule(bytes, 111);
			case 112:
				return TableRegistry.readBurnerBaseModule(bytes, 112);
			case 113:
				return TableRegistry.readBurnerBaseModule(bytes, 113);
			case 115:
				return TableRegistry.readMbxBaseModule(bytes, 115);
			case 116:
				return TableRegistry.readExtendedBaseModule(bytes, 116);
			case 117:
				return TableRegistry.readExtendedBaseModule(bytes, 117);
			case 130: 
				return TableRegistry.readLegacyVersionProjectProgram(bytes, 130);
			case 131: 
				return TableRegistry.readLegacyVersionProjectProgram(bytes, 131);
			case 132: 
				return TableRegistry.readLegacyVersionProjectProgram(bytes, 132);
			case 133:
				return TableRegistry.readLegacyVersionProjectProgram(bytes, 133);
			default:
				LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), "Returning null#4");
				return null;
		}
	}

	/** Pad a given byte with e.g. 0s as leading zeroes to match {@code repeat}.
	 *
	 * When read in nibbles support must be provided within hex chars as well to support 
	 * leading zeroes.
	 * 
	 * @param value which is padded
	 * @param repeat for the given product (e.g. nibbles read at once)
	 * @param pad decides via {@code pad + 1} whether the leading bit is repeated for padding
	 * @return padded value as byte string
	 * 
	 * @see #toPaddedHex(int, int)
	 * @see #toPaddedBinary(int, int)
	 */
	public static String toPaddedBinary(int value, int repeat, byte pad) {
		String toPad = Integer.toBinaryString(value);
		char padWith = toPad.length() % (pad + 1) == 0 ? toPad.charAt(0) : '0';

		while (toPad.length() < repeat) {
			toPad = padWith + toPad;
		}
		// Only use a matching suffix of repeat length if we generate to many leading zeroes
		if (toPad.length() > repeat) {
			toPad = toPad.substring(toPad.length() - repeat, toPad.length());
		}
		return toPad;
	}
	
	/** Pad a given byte with e.g. 0s as leading zeroes to match {@code repeat}.
	 *
	 * When read in nibbles support must be provided within hex chars as well to support 
	 * leading zeroes.
	 * 
	 * @param value which is padded
	 * @param repeat for the given product (e.g. nibbles read at once)
	 * @return padded value as byte string
	 * 
	 * @see #toPaddedHex(int, int)
	 */
	public static String toPaddedBinary(int value, int repeat) {
		String toPad = Integer.toBinaryString(value);
		char padWith = toPad.length() % NUM_BITS_IN_BYTE == 0 ? toPad.charAt(0) : '0';

		while (toPad.length() < repeat) {
			toPad = padWith + toPad;
		}
		// Only use a matching suffix of repeat length if we generate to many leading zeroes
		if (toPad.length() > repeat) {
			toPad = toPad.substring(toPad.length() - repeat, toPad.length());
		}
		return toPad;
	}
	
	/**Convert given byte to a string representation of bits.
	 * @param b value to convert.
	 * @return a String containing 1 and 0s with length of 8.
	 */
	public static String byteToBits(byte b) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			if ((b & BIT_MASKS[i]) != 0) {
				sb.append('1');
			} else {
				sb.append('0');
			}
		}
		return sb.toString(); 
	}
	
	/** Pad a given int with e.g. 0s as leading zeroes to match {@code pad}, before
	 * conversion into a string representation of the hexadecimal value. Note that resulting characters are in uppercase!
	 * 
	 * Truncation occurs if hex value is larger than product to pad to.
	 * 
	 * @param value which is padded
	 * @param pad to be reached after padding (e.g. pad count twice for word values)
	 * @return hex value as padded string 
	 * 
	 * @see #toPaddedBinary(int, int)
	 * @see #toPaddedBinary(int, int, byte)
	 */
	public static String toPaddedHex(int value, int pad) {
		String toPad = Integer.toHexString(value);
		while (toPad.length() < pad) {
			toPad = "0" + toPad;
		}
		// values converted by padding could now be larger than requested
		if (toPad.length() > pad) {
			toPad = toPad.substring(toPad.length() - pad, toPad.length());
		}
		return toPad.toUpperCase();
	}

	/** Split {@code secondByte} into its two nibbles.
     * 
	 * @param firstByte not used
     * @param secondByte whose high nibble is returned at index 0 and low nibble at index 1
	 * @return bytes holding the nibbles in bit range b0-b3
	 */
	public static byte[] splitNibbles(byte firstByte, byte secondByte) {
		byte[] target = new byte[2];
		target[0] = (byte) (secondByte >> 4);
		target[0] = (byte) (target[0] & 15);

		target[1] = (byte) (secondByte & 15);
		if(target[1]<0){
			target[1] = (byte) (target[1] + 256);
		}
		
		return target;
	}
	   
    /**
     * Write the given value as two bytes (hi, lo) into the first two positions of the given array.
     *
     * @param value the value to write
     * @param arr the array to write to
     */
    public static void writeShort(int value, byte[] arr) {
        arr[0] = (byte) ((value >> 8) & 0xFF);
        arr[1] = (byte) (value & 0xFF);
    }

	/**
	 * Least significant byte first, despite the plain name; 258 gives {2, 1, 0, 0}.
	 * bytesToIntLittleEndian reverses it.
	 */
	public static byte[] intToBytes( final int i ) {
		byte[] result = new byte[4];

		result[3] = (byte) ((i >> 24) & 0xFF);
		result[2] = (byte) ((i >> 16) & 0xFF);
		result[1] = (byte) ((i >> 8) & 0xFF);
		result[0] = (byte) ((i >> 0) & 0xFF);

		return result;
	}

	/**
	 * Returns a new array and leaves the input unchanged; an empty input gives an empty array.
	 */
	public static byte[] reverseBytes( byte[] bytes ) {

		byte[] result = new byte[bytes.length];

		for( int i = 0; i < bytes.length; i++ ) {
			result[i] = bytes[bytes.length - i - 1];
		}

		return result;
	}

	/** Numerically converts given value according to short semantic into a byte[2].
	 * @param source which should be split
	 * @return array with two bytes where hi is result[0] and lo is result[1]. */
	public static byte[] shortToBytes(int source) {
		byte[] result = new byte[2];

		result[0] = (byte) ((source >> 8) & 0xFF);
		result[1] = (byte) (source & 0xFF);

		return result;
	}

	/** Create byte[] representation of an int value according to the rules of Big Endian.
	 * 
	 * @param value to be converted
	 * @return array with result
	 */
	public static byte[] intToBytesBigEndian(int value) {
	    byte[] result = new byte[4];

	    result[0] = (byte) (value >>> 24);
	    result[1] = (byte) (value >>> 16);
	    result[2] = (byte) (value >>> 8);
	    result[3] = (byte) value;

	    return result;
	}
	
	public static int bytesToIntLittleEndian(byte[] bytes) {
		// The assert only runs when assertions are enabled. Without it, a shorter array throws and
		// the extra bytes of a longer one are ignored. A top byte of 128 or more wraps to a
		// negative int, which matches the same bit pattern.
		assert bytes.length == 4;
	    return (bytes[3] & 0xFF) * 65536 * 256 + (bytes[2] & 0xFF) * 65536 + (bytes[1] & 0xFF) * 256 + (bytes[0] & 0xFF);
	}

	/**
	 * Works out format type and version from raw bytes. It needs at least 17 bytes. Files that
	 * start with FORMAT_SIGNATURE are identified from their checksum header: first as a device
	 * program, then as main-program versions from 102 upward. Other files go through pointer
	 * chains that start at the big-endian pointer in bytes 10–11. Each older version family has
	 * its format pointer at a fixed distance from that pointer: +16 for 0, +24 for 1, +28 for 2,
	 * and +30 for 3–18. Versions 19 and up also add an overflow byte as the high part. The first
	 * match wins, so the order of the checks decides ties.
	 */
	public static FileInfo2 detectFileInfo(byte[] newTable) {
		FileInfo2 fileInfo = new FileInfo2();
		// Serves both as the minimum input length and as the length of the format buffer compared
		// for versions 3–99.
		int dataStartOffset = 17;
		if(newTable != null && newTable.length >= dataStartOffset){
		//01) Identify Base Table
			int latestBaseModuleVersion = ProgramTableManager.getLatestBaseModuleVersion();
			byte[] begining = subByteStream(newTable, 0, OverallProgramContainer.FORMAT_SIGNATURE.length);
			if(bytesEqual(begining, OverallProgramContainer.FORMAT_SIGNATURE)) {
				byte[] fileFormatBuffer = OverallProgramContainer.getChecksumHeaderBytes(newTable);
				byte[] deviceFileFormatBuffer = DeviceProgramFormatV1.headerPrefixBytes;
				
				// Set before any match is tried, so isNewerThanOpenProject sees this header even
				// when no version below matches.
				lastFileFormat = fileFormatBuffer;
				//Next try Device Program 
				if(fileFormatBuffer.length > deviceFileFormatBuffer.length
						&& bytesEqual(subByteStream(fileFormatBuffer, 0, deviceFileFormatBuffer.length), deviceFileFormatBuffer)) {

					// The header bytes after the device prefix hold the version as decimal text;
					// for example, the bytes 49 and 50 give "12" and version 12. Text that is not
					// a number returns the FileInfo2 with nothing set.
					byte[] posBytes = subByteStream(fileFormatBuffer, deviceFileFormatBuffer.length, fileFormatBuffer.length);
					String posStr = "";
					int pos =0; 
					try {
						posStr = new String(posBytes, "UTF-8");
						pos = Integer.parseInt(posStr);
					} catch (UnsupportedEncodingException e) {
						LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
						return fileInfo;
					} catch (NumberFormatException e) {
						LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
						return fileInfo;
					}

					if(FileFormats.matchesCurrentTableFormat(fileFormatBuffer, pos)){  
						fileInfo.setFileType(ConfigFormat.DEVICE_PROG);
						fileInfo.setFileVersion(pos);
						return fileInfo;
					}	
				}

				// Signed files are only matched against versions 102 to the latest base module
				// version; lower versions are never reported on this path.
				for (int index = 102; index <= latestBaseModuleVersion; index++){
					if(FileFormats.matchesAnyFormat(fileFormatBuffer, index)){
						fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
						fileInfo.setFileVersion(index);
						return fileInfo;
					}
				}
				return fileInfo;
			}
			int fileFormatStartPos = 0;

			// Reading bytes 10 and 11 cannot overrun, because the length check above guarantees at
			// least 17 bytes.
			int ptr01_val = bytesToUnsignedShort(newTable[10], newTable[11]);

			//Check 0) FileFormat shift 0
			int ff0_start = ptr01_val + 16;
			byte[] fileFormatBuffer;

			int ff0_val = 0;

			if((ff0_start + 2) <= newTable.length){
				
				ff0_val = bytesToUnsignedShort(newTable[ff0_start], newTable[ff0_start+1]);
				
				// The pointer read at ff0_start gives the position of the format bytes. They are
				// compared only when the whole buffer for that version fits inside the stream.
				if((ff0_val + FileFormats.getFormatSize(0)) <= newTable.length){
					fileFormatStartPos = ff0_val;
					fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos + FileFormats.getFormatSize(0));

					if(FileFormats.matchesAnyFormat(fileFormatBuffer, 0)){
						fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
						fileInfo.setFileVersion(0);
						return fileInfo;
					}
				}
			}

			//Check 1) FileFormat shift 1
			int ff1_start = ptr01_val + 24;

			if((ff1_start + 2) <= newTable.length){
				
				ff0_val = bytesToUnsignedShort(newTable[ff1_start], newTable[ff1_start+1]);
				
				if((ff0_val + FileFormats.getFormatSize(1)) <= newTable.length){
					fileFormatStartPos = ff0_val;
					fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos + FileFormats.getFormatSize(1));

					if(FileFormats.matchesAnyFormat(fileFormatBuffer, 1)){
						fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
						fileInfo.setFileVersion(1);
						return fileInfo;
					}
				}
			}

			//Check 2) FileFormat shift 2
			int ff2_start = ptr01_val + 28;

			if((ff2_start + 2) <= newTable.length){
				
				ff0_val = bytesToUnsignedShort(newTable[ff2_start], newTable[ff2_start+1]);

				if((ff0_val + FileFormats.getFormatSize(2))  <= newTable.length){
					fileFormatStartPos = ff0_val;
					fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos + FileFormats.getFormatSize(2));

					if(FileFormats.matchesAnyFormat(fileFormatBuffer, 2)){
						fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS); //FileType
						fileInfo.setFileVersion(2); //FileVersion
						return fileInfo;
					}
				}
			}

			//Check 3) FileFormat shift 3
			int ff3_start = ptr01_val + 30;

			if((ff3_start + 2) <= newTable.length){
				
				ff0_val = bytesToUnsignedShort(newTable[ff3_start], newTable[ff3_start+1]);
				
				// If the version 3+ pointer runs past the end, the method returns here unset, and
				// the later checks for versions 19 and up are not tried.
				if((ff0_val + dataStartOffset) > newTable.length){
					return fileInfo;
				}

				fileFormatStartPos = ff0_val;

				fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos + dataStartOffset);

				// Versions 3 to 18 all share the pointer at ptr01_val + 30 and are compared on the
				// same 17 bytes.
				for (int index = 3; index <= 18; index++) {
					if (FileFormats.matchesAnyFormat(fileFormatBuffer, index)) {  
						fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
						fileInfo.setFileVersion(index);
						return fileInfo;
					}
				}
			}

			//03) Identify Symbol Table
			int ptr03_start = ptr01_val + 6;
			int ptr03_val = 0;
			if (isRangeValid(ptr03_start, 2, newTable)) {
				ptr03_val = bytesToUnsignedShort(newTable[ptr03_start], newTable[ptr03_start + 1]);
			}
			if (isRangeValid(ff3_start, 2, newTable)) {
				ff0_val = bytesToUnsignedShort(newTable[ff3_start], newTable[ff3_start + 1]);
			}
			// Versions 19 and up can place the format beyond 65535. The high part is the byte
			// found at the symbol-table pointer plus a fixed index, multiplied by 65536. For
			// example, overflow byte 1 and pointer 16 give position 65552.
			ptr03_val += ProjectFileByteStreams.OVERFLOW_INDEX_FOR_FILE_FORMAT_BYTESTREAM;
			int ovrFLWByteIndxForFF = 0;
			// When the overflow index lies past the end, the high part stays 0 and only the 16-bit
			// pointer is used.
			if (ptr03_val < newTable.length) {
				ovrFLWByteIndxForFF = newTable[ptr03_val];
			}
			ptr03_val = ovrFLWByteIndxForFF * 65536;
			ptr03_val += ff0_val;

			if((ptr03_val + dataStartOffset) > newTable.length){
				return fileInfo;
			}

			fileFormatStartPos = ptr03_val;
			fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos + dataStartOffset);

			for (int index = 19; index <= 99; index++) {
				if (FileFormats.matchesAnyFormat(fileFormatBuffer, index)){
					fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
					fileInfo.setFileVersion(index);
					return fileInfo;
				}
			}

			//04) Identify All tables
			int fileFormatLength = 18;
			fileFormatBuffer = new byte[fileFormatLength];
			fileFormatBuffer = subByteStream(newTable, fileFormatStartPos, fileFormatStartPos+fileFormatLength);

			for (int index = 100; index <= latestBaseModuleVersion; index++){
				if(FileFormats.matchesAnyFormat(fileFormatBuffer, index)){
					fileInfo.setFileType(ConfigFormat.MAIN_PROG_FS);
					fileInfo.setFileVersion(index);
					return fileInfo;
				}
			}

			LOGGER.error(MarkerFactory.getMarker("FATAL"), "Dropped out at the end, returning -1");
			// On total failure, the last buffer tried becomes lastFileFormat, so a later
			// isNewerThanOpenProject call works on it.
			lastFileFormat = fileFormatBuffer;
		} else {
			LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), "newTable is null or newTable.length is less than 17!");
		}
		return fileInfo;
	}
	
	public static String getSavedBuildVersion(byte[] byteStrm) {
		byte[] lastSavedBuildBytes = ProgramTableManager.getActiveInstance().getLastSavedBuildBytestream(byteStrm);
		
		String result = "";
		try {
			result = new String(lastSavedBuildBytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			LOGGER.error(MarkerFactory.getMarker("FATAL"), ByteStreamUtils.stackTraceToString(e));
			return null;			
		}               
		return result.trim();
	}

	
	/**Is the project whose file format was detected last newer than our current base module?
	 * 
	 * @param bytes not used
	 * @return true when newer
	 */
	public static boolean isNewerThanOpenProject(byte[] bytes) {
		//get current base module version from open project
        int baseModuleValue = MiddleStub.getBaseModuleValue();
        
		//currently the lastFileFormat should be the FileFormat of the active project
		byte[] fileFormatOfOpenProject = lastFileFormat;
		byte[] baseEdit = BaseFileFormat.FILE_FORMAT_BASE_BYTES;
		
		Preconditions.checkNotNull(fileFormatOfOpenProject, "fileFormatOfOpenProject cannot be null");

		int edStartPos = baseEdit.length;
		int edLength = fileFormatOfOpenProject.length - (edStartPos + 1);
		
		if(fileFormatOfOpenProject.length != 0 && 
                fileFormatOfOpenProject.length > baseEdit.length ) {
			//Check the expected pattern in the fileformat
			for(int index=0;index<baseEdit.length;index++ ){
				// The stored format is compared from its second byte on: byte 0 is skipped.
				if(baseEdit[index] != fileFormatOfOpenProject[index+1]){
					LOGGER.error(MarkerFactory.getMarker("FATAL"), "pattern not matching - project corrupt");
					return false;
				}
			}
			
			byte[] baseEditBytes = new byte[edLength];
			// The version digits start one byte after the base pattern and run to the last byte
			// but one. For a base of n bytes and a format of n + 4 bytes, edLength is 3, so for
			// example "105" is parsed as 105.
			baseEditBytes = copySubsetByteStream2(fileFormatOfOpenProject, baseEditBytes, edStartPos+1);
			
			String baseEditStr = "";
			try {
				baseEditStr = new String(baseEditBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				return false;
			}
			
			int proj_base_Edit;
			try {
				proj_base_Edit = Integer.parseInt(baseEditStr);
			} catch (NumberFormatException e) {
			    LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			    return false;
			}
						
			// Strictly greater, so a project at the same base module value counts as not newer.
			if(proj_base_Edit > baseModuleValue){
				return true;
			}else{
				return false;
			}				
		} else {
			LOGGER.warn("File Format of project does not match expected pattern or is empty");
			return false;
		}
	}

	/**
	 * Get unsigned short in int representation for hi and lo byte input
	 * @param hi byte value with offset 1
	 * @param lo byte value with offset 2
	 * @return integer between 0 and 65535
	 */
	public static int bytesToUnsignedShort(byte hi, byte lo){
		int result = 0;
		result = (hi & 0xFF)*256 + (lo & 0xFF);

		if(result < 0){
			result = result + 256;
		}
		
		return result;
	}
	
	/**
	 * Get big-endian int for byte stream and offset
	 * @param bs byte stream to get the int from
	 * @param offset to start from reading
	 * @return the int read, or 0 when the range is not valid
	 */
	public static int readIntAt(byte[] bs, int offset) {
		boolean isContinue = ByteStreamUtils.isRangeValid(offset,4,bs);
		if(!isContinue) return 0;
		
		byte[] bytes = new byte[4];
		bytes[0] = bs[offset];
		bytes[1] = bs[offset+1];
		bytes[2] = bs[offset+2];
		bytes[3] = bs[offset+3];
		
		return ByteBuffer.wrap(bytes).getInt();
	}


	/**Set given bit in value to 1.
	 * @param value which is source byte to modify
	 * @param bit which should be modified within source byte
	 * @return byte with modified bit
	 */
	public static byte setBit(byte value, byte bit) {
		// bit must be 0–7, where 0 is the lowest bit. Bit 7 gives the mask -128, which still sets
		// the top bit.
		byte bitMask = (byte)(1 << bit);
		return (byte)(value|bitMask);
	}
	

	/**Clear given bit within byte (i.e. set always to 0).
	 * @param value a byte where given {@code bit} index should be modified.
	 * @param bit which should be changed. 
	 * @return the modified byte.
	 */
	public static byte clearBit(byte value, byte bit){
		// bit must be 0–7. The mask is inverted, so all other bits are kept.
		byte bitMask = (byte)(1 << bit);
		return (byte)(value & ~bitMask);
	}

	/** Test if bit is set in value.
	 * @param value from which the index should be checked for.
	 * @param bit index which should be checked if set.
	 * @return true when given bit is set. 
	 */
	public static boolean isBitSet(byte value, byte bit) {
	    // bit must be 0–7. Both sides are widened to int, and for bit 7 both the value and the
	    // mask are negative, so the equality still holds.
	    byte bitMask = (byte)(1 << bit);
		return (value & bitMask) == bitMask;
	}

	/**Copy all of byteStream1 into byteStream2 starting at the given position.
	 * @param byteStream1 which is copied
	 * @param byteStream2 into which byteStream1 is copied
	 * @param sourceStartPos position in byteStream2 where the copied data starts
	 * @return int : index in byteStream2 directly after the copied data
	 */
	public static int copyByteStream2(byte[] byteStream1, byte[] byteStream2, int sourceStartPos ){
		try {
			System.arraycopy(byteStream1, 0, byteStream2, sourceStartPos, byteStream1.length);
		} catch(Throwable e){
			LOGGER.error("Error in copyByteStream(byteStream1.length:" +
					byteStream1.length + ", bytestream2.length=" + byteStream2.length +
					", sourceStartPos=" + sourceStartPos + ")", e);
			// propagate always throws, rethrowing unchecked errors as they are and wrapping
			// checked ones, so the return below is never reached after a failure.
			Throwables.propagate(e);
		}
		return (sourceStartPos + byteStream1.length);
	}
	
	/**Put a small section of an array of bytes that fits in a bigger empty one.
	 * @param byteStream1 is the big byte stream that was made to hold the smaller one.
	 * @param byteStream2 is the small one which was made using the length of the source byte.
	 * @param sourceStartPos is the position where to start copying.
	 * @return reference to byteStream2 once it is full.
	 */
	public static byte[] copySubsetByteStream2(byte[] byteStream1, byte[] byteStream2, int sourceStartPos ){

		// Copies exactly byteStream2.length bytes, so the destination's length sets how much is
		// read from sourceStartPos.
		try {
			System.arraycopy(byteStream1, sourceStartPos,byteStream2, 0, byteStream2.length);
		} catch(Throwable e){
			LOGGER.error("Error in copySubsetByteStream(byteStream1.length:" +
					byteStream1.length + ", bytestream2.length=" + byteStream2.length +
					", sourceStartPos=" + sourceStartPos + ")", e);
			Throwables.propagate(e);
		}
		
		return byteStream2;		
	}
	
	/**Insert a small bytestream into the bigger one
	 * @param largerByteStrm the byteStream to be marged into
	 * @param smallerByteStrm the byteStream which will be copied into
	 * @param startPosOfByteStream1 is the offset where the insertion takes place
	 * @return smallerByteStrm
	 */
	public static byte[] copyIntoByteStream(byte[] largerByteStrm, byte[] smallerByteStrm, 
			int startPosOfByteStream1){
		try {
			// largerByteStrm is changed in place; the returned array is the unchanged smaller one.
			System.arraycopy(smallerByteStrm, 0, largerByteStrm, startPosOfByteStream1, smallerByteStrm.length);
		} catch(Throwable e){
			LOGGER.error("Error in copySubsetByteStreamFromBytestream2ToBytestream1(byteStream1.length:" +
					largerByteStrm.length + ", bytestream2.length=" + smallerByteStrm.length +
					", startPosOfByteStream1=" + startPosOfByteStream1 + ")", e);
			Throwables.propagate(e);
		}
		return smallerByteStrm;		
	}
	
	/**Create a sub bytestream from the given original one.
	 * When one of the arguments startPos or endPos is not valid EMPTY_BYTES instance is returned.
	 * 
	 * @param sourceByteStream a byte[]
	 * @param startPos int where one starts.
	 * @param endPos int where one ends.
	 * @return a subset of the byteStream between startPos inclusive and endPos exclusive
	 */
	public static byte[] subByteStream(byte[] sourceByteStream, int startPos, int endPos){		
		// A negative length (endPos < startPos) or a range past the end logs an error and returns
		// the shared EMPTY_BYTES. A valid range returns a new copy; startPos equal to endPos gives
		// a new empty array.
		boolean isContinue = ByteStreamUtils.isRangeValid(startPos,endPos-startPos,sourceByteStream);
		if(!isContinue) return EMPTY_BYTES;
		byte[] subByteStream;
		try{
			subByteStream = Arrays.copyOfRange(sourceByteStream, startPos, endPos);
		} catch(ArrayIndexOutOfBoundsException ex) {
			return EMPTY_BYTES;
		} catch(IllegalArgumentException ex) {
			return EMPTY_BYTES;
		}
		return subByteStream;
	}
	
	/**
	 * stopVal must not exceed the array length. Padding depends on the index, not on the printed
	 * value, so columns align only by position.
	 */
	public static String formatByteStream(String label, byte[] byteStream, int stopVal, boolean showIndexes){
		if(null == byteStream){
			return label + " : is NULL";
		}
		StringBuilder sb= new StringBuilder();
		sb.append("\n**BYTESTREAM ");
		sb.append(label + "(L: " + stopVal + "): \n");
		
		for(int i=0; i<stopVal; i++){
			if(i % 10 == 0){
				sb.append("\n");
				if(showIndexes) sb.append(i + ": ");
				if(i<10){
					sb.append("   ");
				} else if(i < 100){
					sb.append("  ");
				} else {
					sb.append(" ");
				}
			}
			sb.append(byteStream[i] + ", ");
			if(i<10){
				sb.append("   ");
			} else if(i < 100){
				sb.append("  ");
			} else {
				sb.append(" ");
			}
		}
		
		return sb.toString();

	}
	
	public static void printByteStream(String label, byte[] byteStream) {
		if(null == byteStream){
			System.out.println(label + ": is NULL");
		} else {
			printByteStream(label, byteStream, byteStream.length);
		}		
	}
	
	public static void printIntStream(String label, int[] intStream) {
		if(null == intStream){
			System.out.println(label + ": is NULL");
		} else {
			printIntStream(label, intStream, intStream.length);
		}		
	}
	public static void printIntStream(String label, int[] intStream, int stopVal){
		System.out.println("the intStream is: " + intStream);
		if(intStream != null){
			System.out.println("the intStream length is: " + stopVal );
		}
		System.out.println();
		System.out.print(label + ": ");
		
		for(int i=0; i<stopVal; i++){
			if(i % 10 == 0){
				System.out.println();
				System.out.print(i + ": ");
				printIndexPadding(i);
			}
			System.out.print(intStream[i]);
			printIndexPadding(i);			
		}
		System.out.println();
	}
	
	public static void printByteStream(String label, byte[] byteStream, int stopVal){
		System.out.println();
		System.out.print("**BYTESTREAM " + label + "(L: " + stopVal + "): ");
		
		for(int i=0; i<stopVal; i++){
			if(i % 10 == 0){
				System.out.println();
				System.out.print(i + ": ");
				printIndexPadding(i);
			}
			System.out.print(byteStream[i] + ", ");
			printIndexPadding(i);
			
		}
		System.out.println();
	}
	
	public static void printByteStreamAsChars(String label, byte[] byteStream, int stopVal){
		System.out.println();
		System.out.print("**BYTESTREAM " + label + "(L: " + stopVal + "): ");
		
		for(int i=0; i<stopVal; i++){
			if(i % 10 == 0){
				System.out.println();
				System.out.print(i + ": ");
				printIndexPadding(i);
			}
			System.out.print((char)byteStream[i] + ", ");
			printIndexPadding(i);
			
		}
		System.out.println();
	}

	public static void printStringArray(String label, String[] stringStream) {
		if(null == stringStream){
			System.out.println(label + ": is NULL");
		} else {
			printStringArray(label, stringStream, stringStream.length);
		}		
	}
	public static void printStringArray(String label, String[] stringStream, int stopVal){
		System.out.println("the stringArray is: " + stringStream);
		if(stringStream != null){
			System.out.println("the stringArray length is: " + stopVal );
		}
		System.out.println();
		System.out.print(label + ": ");
		
		for(int i=0; i<stopVal; i++){
			if(i % 10 == 0){
				System.out.println();
				System.out.print(i + ": ");
				printIndexPadding(i);
			}
			System.out.print(stringStream[i]);
			printIndexPadding(i);			
		}
		System.out.println();
	}

	private static void printIndexPadding(int i) {
		if(i<10){
			System.out.print("   ");
		} else if(i < 100){
			System.out.print("  ");
		} else {
			System.out.print(" ");
		}
	}
	
	/**This method reads the digits starting two characters after the last "." in the string and returns them as int.
	 * @param srcStr is the string who's trailing int needs to be retrieved
	 * @return the int, or -1 when it cannot be parsed
	 */
	public static int parseTrailingInt(String srcStr){
		int index;
		index = srcStr.lastIndexOf('.');
		index += 2;
		
		StringBuilder sb=new StringBuilder();
		int length = srcStr.length();
		
		for(;index<length;index++){
			sb.append(charDigitValue(srcStr.charAt(index)));
		}

		int result=-1;
        try {
            result = Integer.parseInt(sb.toString());
        } catch(RuntimeException re) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), re.getMessage(), re);
        }

		return result;
	}
	
	/**
	 * Works on toString, so a Class ("class a.b.Foo") gives "Foo", while an object with the
	 * default toString keeps its hash suffix.
	 */
	public static String simpleClassName(Object theInput){
		if(theInput == null) return null;
		return theInput.toString().substring(theInput.toString().lastIndexOf('.')+1);
	}
	
	/**Returns true when given value represents a digit.
	 * @param val to be checked
	 * @return true for 0-9
	 */
	public static boolean isDigitByte(byte val){
		if(ASCII_ZERO <= val && val <= 57){
			return true;
		} else {
			return false;
		}
	}
	
	/**Find byte value for given byte
	 * @param b to be used
	 * @return 0-9 when given value is in between 48 and 57, -1 otherwise
	 */
	public static int digitValue(byte b){
		if(isDigitByte(b)){
			return b - ASCII_ZERO;
		}
		return -1;
	}

	public static boolean bytesEqual(byte[] b1, byte[] b2){
	    return Arrays.equals(b1, b2);
	}
	
	/**Checks if given int arrays are equal for every position.
	 * @param b1
	 * @param b2
	 * @return true when all values at all indexes are equal
	 */
	public static boolean intsEqual(int[] b1, int[] b2){
	    return Arrays.equals(b1, b2);
	}
	
	/**Make a given string behave as a regex.
	 * @param plain to translate
	 * @return safe regex as resulting string
	 */
	public static String escapeRegex(String plain) {
		if(plain == null || plain.length() == 0) {
			return EMPTY_STRING;
		}
		final StringBuilder regex = new StringBuilder();
	    for(int i = 0, length = plain.length(); i < length; i++) {
	        char c = plain.charAt(i);
	        if (REGEX_SPECIAL_CHARS.indexOf(c) != INVALID_INDEX) {
	            regex.append('\\');
	        }
	        regex.append(c);
	    }
	    return regex.toString();
	}

	/**
	 * Differing bytes print as "[a/ b]". The extra bytes of the longer stream are printed after
	 * the common part.
	 */
	public static void printByteComparison(byte[] byteStream1, byte[] byteStream2){
		System.out.println("printComparisonOfByteStreams " + getCallerLocation());
		if(null == byteStream1){
			System.out.println("byteStream1 IS NULL!!");
			return;
		}
		if(null == byteStream2){
			System.out.println("byteStream2 IS NULL!!");
			return;
		}
		
		System.out.println("printComparisonOfByteStreams");
		
		if (byteStream1.length != byteStream2.length){
			System.out.println("bytestream lengths are different(" + 
					byteStream1.length +	" vs " + byteStream2.length);
		}
		
		for(int i=0; i<Math.min(byteStream1.length, byteStream2.length); i++){
			if(i % 16 == 0){
				System.out.print("\n" + i + ": ");
			}
			if (byteStream1[i] == byteStream2[i]) {
				System.out.print(byteStream1[i] + " ");
			} else {
				System.out.print("[ " + byteStream1[i] + "/ " + byteStream2[i] + "] ");
			}
		}
		System.out.println("Rest of bytes: ");
		if (byteStream1.length > byteStream2.length){
			for(int i=byteStream2.length; i<byteStream1.length; i++){
				System.out.print(byteStream1[i] + " ");
			}
		}
		
		else if (byteStream2.length > byteStream1.length){
			for(int i=byteStream1.length; i<byteStream2.length; i++){
				System.out.print(byteStream2[i] + " ");
			}
		}

		System.out.println();
		
	}

	public static void printIntComparison(int[] intS1, int[] intS2){		
		
		if (intS1.length != intS2.length){
			System.out.println("bytestream lengths are different(" + 
					intS1.length +	" vs " + intS2.length);
		}
		
		for(int i=0; i<Math.min(intS1.length, intS2.length); i++){
			if(i % 16 == 0){
				System.out.print("\n" + i + ": ");
			}
			if (intS1[i] == intS2[i]) {
				System.out.print(intS1[i] + " ");
			} else {
				System.out.print("[ " + intS1[i] + "/ " + intS2[i] + "] ");
			}
		}
	}
	
	
	public static void printObjectArray(Object[] objs){
		if (objs == null) {
			System.out.println("The object array is NULL!!");
			return;
		}
		ByteStreamUtils.printObjectArray("Object Array ", objs, objs.length);
	}
	
	public static void printObjectArray(Object[] objs, int length){
		if (objs == null) {
			System.out.println("The object array is NULL!!");
			return;
		}
		ByteStreamUtils.printObjectArray("Object Array ", objs, length);
	}

	public static void printObjectArray(String label, Object[] objs){
		if (objs == null) {
			System.out.println("The object array is NULL!!");
			return;
		}
		ByteStreamUtils.printObjectArray(label, objs, objs.length);
	}
	
	public static void printObjectArray(String label, Object[] objs, int length){
		if (objs == null) {
			System.out.println("The object array is NULL!!");
			return;
		}
		System.out.println(label);
		for (int i=0; i<length; i++) {
			System.out.println(i + ": " + objs[i]);
		}
	}
	/**
	 * Frame 0 is this method and frame 1 is the method that called it, so frame 2 names the caller
	 * of that method. Wrapping this call in another helper shifts the result by one frame. The JVM
	 * may omit frames, in which case the index can point elsewhere or run out of range.
	 */
	public static String getCallerLocation() {
		StackTraceElement[] ste = new Exception().getStackTrace();
		String callerClassName = ste[2].getClassName();
		String callerMethodName = ste[2].getMethodName();
		String result = "Method called from class: " + callerClassName + ", method: " + callerMethodName;
		return result;
	}
	
	public static String getGrandCallerLocation(){
		StackTraceElement[] ste = new Exception().getStackTrace();
		// Frame 3: one level further up than getCallerLocation.
		String callerClassName = ste[3].getClassName();
		String callerMethodName = ste[3].getMethodName();
		String result = "Method called from class: " + callerClassName + ", method: " + callerMethodName;
		return result;		
	}
	
	public static String getCurrentMethodName() {
		StackTraceElement[] ste = new Exception().getStackTrace();
		// Frame 1 is the method that called getCurrentMethodName.
		String currentMethodName = ste[1].getMethodName();
		String result = "Current Method: " + currentMethodName;
		return result;
	}
	
	public static boolean isDigitChar(char c){
		if('0' <= c && c <= '9'){
			return true;
		} else {
			return false;
		}
	}
	
	public static int charDigitValue(char c){
		return c-'0';
	}
	
	public static void printList(List<?> theVector){
		if(null == theVector){
			System.out.println("theVector is nULL");
			return;
		}
		int size = theVector.size();
		
		for(int i=0; i<size; i++) {					
			System.out.println(i + ". " + theVector.get(i));
		}
	}

	/**
	 * Shortens only paths longer than 50 characters that contain at least two FILE_SEPARATORs. The
	 * result is the first 15 characters, then "..", then the part from the last separator on. A
	 * path with a single separator is returned as it is, however long.
	 */
	public static String shortenPath(String extractedPathOrFileName) {
		String extractedFile = truncateFileName(extractedPathOrFileName);
		String localPath = extractedFile;
		char firstFileSeperatorChar = FILE_SEPARATOR.charAt(0);
		int idx = 0;
		int localPathLength = localPath.length();
		int restLength = 6;
		int backIdx = localPathLength - (MAX_DISPLAY_PATH_LENGTH - restLength);
		
		if(localPathLength <= MAX_DISPLAY_PATH_LENGTH) return localPath;
		
		// not a filename but path
		if(localPath.indexOf(FILE_SEPARATOR) != localPath.lastIndexOf(FILE_SEPARATOR)) {
			for(int i=localPathLength-1; i>= 0; i--) {
				if(localPath.charAt(i) == firstFileSeperatorChar) {
					idx = i;
					// Setting i to -1 stops the loop at the first separator found from the right.
					i = -1;
				}
			}
			if(idx > 0) {
				String filePart = localPath.substring(idx, localPathLength);
				// Trim rest of path if it is hit from left
				localPath = localPath.length() > 15 ? (localPath.substring(0, 15)) : localPath;
				return localPath + ".." + filePart;
			} else {
				String filePart = localPath.substring(backIdx, localPathLength);
				// Trim rest of path if it is hit from left
				localPath = localPath.length() > 15 ? (localPath.substring(0, 15)) : localPath;
				return localPath + ".." + FILE_SEPARATOR + ".." + filePart;
			}
		} else {
			// a filename
			return localPath;
		}
	}

	/**
	 * Always splits at a backslash, whatever FILE_SEPARATOR is. A name longer than 30 characters
	 * is cut to 30 and gets "..." appended.
	 */
	private static String truncateFileName(String localPath) {
		String firstPart = localPath.substring(0, localPath.lastIndexOf('\\')+1);
		String secondPart = localPath.substring(localPath.lastIndexOf('\\')+1);
		if(secondPart.length() > 30) {
			secondPart = secondPart.substring(0, 30) + "...";
		}
		localPath = new StringBuilder(firstPart).append(secondPart).toString();
		return localPath;
	}

	/**
	 * A shallow copy; null gives null.
	 */
	public static List copyList(List list){
		if(null == list){
			return null;
		}
		List newList = new ArrayList();
		for(Object o: list){
			newList.add(o);
		}
		return newList;
	}
	
	/**Move an object to behind an other in a list.
	 * @param list in which the objects are moved.
	 * @param source which should be moved to behind target element.
	 * @param target which is used to find new indexOf removeObj argument. 
	 * @return always true.
	 */
	public static boolean moveAfter(List list, Object source, Object target){
		list.remove(source);
		int newIndex = list.indexOf(target) + 1;
		list.add(newIndex, source);
		return true;
	}
	
	public static byte[] copyBytes(byte[] toBeReplicated) {
		byte[] result = new byte[toBeReplicated.length];
		System.arraycopy(toBeReplicated, 0, result, 0, toBeReplicated.length);
		return result;
	}
	
	public static int[] copyInts(int[] toBeReplicated) {
		int[] result = new int[toBeReplicated.length];
		System.arraycopy(toBeReplicated, 0, result, 0, toBeReplicated.length);
		return result;
	}
	
	/**
	 * Row-block addresses and 24–127 give {0xE0, low byte of address}, so row-block address 300
	 * gives {0xE0, 44}. Addresses 0–7, 8–15 and 16–23 give 0xF0 followed by 0xD, 0xE or 0xF in the
	 * high nibble and the remainder in the low nibble: 3 gives 0xD3, 10 gives 0xE2 and 17 gives
	 * 0xF1. All other addresses give {0xF0, 0}.
	 */
	public static byte[] encodeAddressBytes(int address, boolean isInRowBlock) {
		byte[] addrBytes = new byte[2];
		Integer tempAddr = null;
		if (isInRowBlock || (address >= 24 && address < 128)) {
			addrBytes = ByteStreamUtils.shortToBytes(address);
			addrBytes[0] = (byte) 0xE0;
		} else if (address >= 0 && address <= 7) {
			tempAddr = Integer.valueOf("D" + Integer.toString(address), 16);
			addrBytes[0] = (byte) 0xF0;
			addrBytes[1] = (byte) tempAddr.intValue();
		} else if (address >= 8 && address <= 15) {
			tempAddr = Integer.valueOf("E" + Integer.toString(address-8), 16);
			addrBytes[0] = (byte) 0xF0;
			addrBytes[1] = (byte) tempAddr.intValue();
		} else if (address >= 16 && address <= 23) {
			tempAddr = Integer.valueOf("F" + Integer.toString(address-16), 16);
			addrBytes[0] = (byte) 0xF0;
			addrBytes[1] = (byte) tempAddr.intValue();
		} else {
			addrBytes[0] = (byte) 0xF0;
			addrBytes[1] = (byte) 0;
		}
		return addrBytes;
	}
	
	public static void resetTimers() {
		startTimeMillis = System.currentTimeMillis();
		lastTimeMillis = System.currentTimeMillis();
	}
	
	/**
	 * Prints the milliseconds since resetTimers and, in brackets, the milliseconds since the
	 * previous call.
	 */
	public static void printElapsed(String message) {
		System.out.println(message + ": " + (System.currentTimeMillis() - startTimeMillis) + "(" + (System.currentTimeMillis() - lastTimeMillis) + ")");
		lastTimeMillis = System.currentTimeMillis();
	}
	
	/**Check if byte arrays are equal, null values are allowed for first or second.
	 * @param b1 dto
	 * @param b2 dto
	 * @return true when identical
	 */
	public static boolean bytesEqualNullSafe(byte[] b1, byte[] b2){
		if(b1 == null){
			if(b2 == null){
				return true;
			} else {// b1 is null, b2 is not null
				return false;
			}
		}
		
		//b1 is not null
		if (b2 == null) return false;
		
		if(b1.length != b2.length) return false;

		for(int i=0; i<b1.length; i++){
			if(b1[i] != b2[i]){
				return false;
			}
		}	
		return true;
	}
	
	/**
	 * Two nulls count as equal. A length greater than either array gives false, and length 0 gives
	 * true for any two non-null arrays.
	 */
	public static boolean prefixEquals(byte[] b1, byte[] b2, int length) {
		if(b1 == null){
			if(b2 == null){
				return true;
			} else {// b1 is null, b2 is not null
				return false;
			}
		}
		
		//b1 is not null
		if (b2 == null) return false;
		
		if (b1.length < length || b2.length < length) return false;
		
		for(int i=0; i<length; i++){
			if(b1[i] != b2[i]){
				return false;
			}
		}	
		return true;		
	}
	
	/**
	 * Has side effects: it prints the full trace to standard error and logs the message and caller
	 * location. The returned text comes from a new Throwable that holds only the first frames. It
	 * therefore starts with "java.lang.Throwable" and leaves out the original exception class, its
	 * message and its causes.
	 */
	public static String stackTraceToString(Throwable throwable) {
		throwable.printStackTrace();
		LOGGER.info(throwable.getMessage());
		LOGGER.info(getCallerLocation());
		
		Throwable truncated_Throwable= new Throwable();
		
		List<StackTraceElement> stackList = new ArrayList<StackTraceElement>();
		
		int checkedOut=0;
		
		for (int i=0; i<throwable.getStackTrace().length ; i++){
			if(checkedOut < MAX_STACK_LINES ){
				stackList.add(throwable.getStackTrace()[i]);
				// Frames without source information are kept but not counted, so more than
				// MAX_STACK_LINES frames can be returned. stackList.get(i) is the frame just
				// added, because every pass before the limit adds exactly one.
				if (!stackList.get(i).toString().contains("Unknown Source")) {
					checkedOut++;
				}
			}
			else {
				// Ends the loop once MAX_STACK_LINES counted frames have been collected.
				i = throwable.getStackTrace().length;
			}
		}
		
		StackTraceElement[] stackTraceArray= new StackTraceElement[stackList.size()];
		for (int  i =0; i<stackTraceArray.length; i++){
			stackTraceArray[i]=stackList.get(i);
		}
		
		truncated_Throwable.setStackTrace(stackTraceArray);
		throwable = truncated_Throwable;
		
		StringWriter stringWriter = new StringWriter();
		throwable.printStackTrace(new PrintWriter(stringWriter));
		final String st_msg = stringWriter.getBuffer().toString();

		return st_msg;
	}

	/**Copy a file into a folder which should not be located within a jar.
	 * 
	 * @param filePath
	 * @param rootDirPath
	 * @throws IOException 
	 */
	public static void copyFile(String filePath, String rootDirPath) throws IOException {
		File sourceFile = new File(filePath);
		File destinationFile = new File(rootDirPath + filePath);

		try (FileInputStream sourceFileStream = new FileInputStream(sourceFile);
				FileOutputStream destinationFileStream = new FileOutputStream(destinationFile);
				FileChannel sourceFileChannel = sourceFileStream.getChannel();
				FileChannel destinationFileChannel = destinationFileStream.getChannel()) {

			sourceFileChannel.transferTo(0, sourceFileChannel.size(),
			        destinationFileChannel);

			sourceFileChannel.close();
			destinationFileChannel.close();
			sourceFileStream.close();
			destinationFileStream.close();
		}
	}

	/**Replace the map of each given text by a HashMap copy of it.
	 * @param texts whose maps are replaced.
	 * @return the given texts.
	 */
	public static PNOZText[] copyTextMaps(PNOZText[] texts) {
		// Changes the given texts in place. The new maps are shallow copies holding the same keys
		// and values.
		for (PNOZText text : texts) {
			Map map = new HashMap<>();
			for (Map.Entry entry : text.getMap().entrySet()) {
				map.put(entry.getKey(), entry.getValue());
			}
			text.setMap(map);
		}
		return texts;
	}

	/**Create a new reader which defaults to UTF-8 encoding. 
	 * @param fis
	 * @return InputStreamReader or null when failed when URF-8 encoding is not supported by platform.
	 */
	public static InputStreamReader newUtf8Reader(FileInputStream fis){
		InputStreamReader result = null;
		try {
			// Every Java platform must support UTF-8, so on a conforming JVM this catch does not
			// fire.
			result = new InputStreamReader(fis, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return result;
	}
	
	public static OutputStreamWriter newUtf8Writer(FileOutputStream fos){
		OutputStreamWriter result = null;
		try {
			result = new OutputStreamWriter(fos, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return result;
	}
	
	/**Returns true when given string is null or the {@link #EMPTY_STRING}.
	 * @param val string to be checked.
	 * @return true when string is empty.
	 */
	public static boolean isNullOrEmpty(String val){
		return (val == null || val == EMPTY_STRING || val.equals(EMPTY_STRING));
	}
	
	/**Returns true when given string is the {@link #EMPTY_STRING}.
	 * @param val string to be checked.
	 * @return true when string is empty.
	 */
	public static boolean isEmptyString(String val){
		return (val == EMPTY_STRING || val.equals(EMPTY_STRING));
	}
	
	/**Returns tru for two strings being equal [e.g. referencing each other or same value on .equals comparison].
	 * NULL string is equal to NULL string.
	 * @param a value to test.
	 * @param b other value to test.
	 * @return true when a represents same data as b.
	 */
	public static boolean stringsEqual(String a, String b){
		return (a == b || (a != null && a.equals(b)));
	}
	
	/** Compile the regex only once in order to speed up performance.
	 */
    private static final Pattern WHITESPACE_PATTERN = Pattern.compile(ESCAPE_CHARS_FOR_COMPARISON);

	/**Removes any whitespace from a String, but leaves spaces alone.
	 * 
	 * @param value whose whitespace should be stripped.
	 * @return a string with the whitespace stripped.
	 */
	public static String stripWhitespace(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		return WHITESPACE_PATTERN.matcher(value).replaceAll("");
	}

	/**
	 * Lines are written in insertion order (bottom of the stack first) through get, without
	 * popping, and each ends in "\r\n". FileWriter uses the platform default charset. Failures are
	 * logged, not thrown.
	 */
	public static void writeLines(String filePath, Stack<String> lines){
		int count = lines.size();
		try (FileWriter fstream = new FileWriter(filePath)) {
			for(int i=0; i<count; i++){
				fstream.write(lines.get(i));
				fstream.write("\r\n");
			}
			fstream.flush();
			fstream.close();
			
		} catch (Exception e) {
          	LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}
	
	/**Get the version number, i.e. the part of the build version string before the first whitespace.
	 * @return the version number
	 */
	public static String getVersionNumber() {	    
	    String text = "v10.14.5 build 8237";
	    int index =0;
	    //go through the string until white space is found, upon first instance of whitespace substring before that will hold our version number
	    while(index < text.length() && !Character.isWhitespace(text.charAt(index))) {
	    	index++;
	    }
	    return text.substring(0, index);
	}
	
    /**Calculates the floor of log_2(n), treating n as unsigned.
     * @param n to use in calc.
     * @return
     */
    public static int log2Short(short n) {
    	double unsigned = n < 0 ? n + 65536 : n;
    	return (int)( Math.log(unsigned) / Math.log(2) );
    }
    
    /**
	 * Matchers for ASCII control characters:
	 * 09 is Tab 
	 * 10 is New Line 
	 * 13 is Carriage Return
	 */
    public static final CharMatcher LINE_BREAK_MATCHER = CharMatcher.anyOf("\t\r\n");
    private static final CharMatcher LINE_BREAK_CHARS = CharMatcher.anyOf(PtfImporter.CR+PtfImporter.NEWLINE);
    private static final CharMatcher TAB_CHARS = CharMatcher.anyOf(PtfImporter.TAB);
    
	
    /**
     * Removes carriage returns and new lines and replaces tabs by spaces.
     */
    public static String stripControlChars(String inputStr) {
        if (inputStr == null || inputStr.isEmpty()) {
            // no chars or control chars to strip return original string
            return inputStr;
        }
        inputStr = LINE_BREAK_CHARS.removeFrom(inputStr); //return with empty string
        inputStr = TAB_CHARS.replaceFrom(inputStr, PtfImporter.SPACE); //TAB replaced by Space
        return inputStr;
    }

	/**
	 * byteIndex is not read. The value is read big-endian at offset + 56, plus the overflow byte
	 * times 65536: overflow 1 with bytes {0, 16} gives 65552. offset + 57 must lie inside the
	 * stream.
	 */
	public static int readOffsetValue(byte[] tableByteStream, int byteIndex, int bHDIndx, int offset){
		byte hi = 0;

		int overflowIndex = bHDIndx + ProjectFileByteStreams.OVERFLOW_INDEX_FOR_DIAGNOSTIC_POINT_BLOCK_DATA_BYTESTREAM;
		if(overflowIndex < tableByteStream.length) {
			hi = tableByteStream[overflowIndex];
		}
		
		int valueIndex = offset + 56;
		return ByteStreamUtils.bytesToUnsignedShort(tableByteStream[valueIndex],tableByteStream[valueIndex + 1]) + hi * 65536; 

	}

	
	public static void printBlockList(String varName, List<TableBlock2> blocks){
		System.out.println("Block List: " + varName + "...Calling from: " + ByteStreamUtils.getCallerLocation());
		for(TableBlock2 block: blocks){
			System.out.println("block " + block.getDetails() + "...Xpos: " + block.getX() + "...yPos: " + block.getY());
			printByteStream("block tbs: ", block.getTableByteStream());
		}
	}
	
	/**Converts a string containing hex values into a byte array.
	 * 
	 * @param val a string of hex values, two characters per byte without separators
	 * @return a byte array of the hex values
	 */
	public static byte[] hexStringToBytes(String val) {
		int len = val.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(val.charAt(i), 16) << 4) + Character
					.digit(val.charAt(i + 1), 16));
		}
		return data;
	}
	
	
	/**Function is called to trim off the string of any trailing + or - signs left on 
	 * the user input string including trailing spaces.
	 * @param theString 
	 */
	public static String trimTrailingSign(String theString){
		// Only one trailing sign is removed, and the whitespace in front of it stays: "12 -" gives
		// "12 ".
		String temp=theString.replaceAll("\\s+$", "");  
	    if (temp.endsWith("+") || temp.endsWith("-"))
	    	temp=temp.substring(0, temp.length()-1);
	    
	    return temp;
	}

	  public static String stripWhitespaceCopy(final String value) {
	    String newValue = value;
	    return stripWhitespace(newValue);
	  }

	/**
	 * This one buffer is shared by uint32ToBytes and bytesToUnsignedLong.
	 */
	private static ByteBuffer longBuffer = ByteBuffer.allocate(Long.BYTES);

	/**
	 * 
	 * @param val needs to be a uint32 value within boundaries
	 * @return a byte array from the specified long value
	 */
	public static byte[] uint32ToBytes(long val) {
		if (val < 0 || val > 4294967295L) {
			throw new IllegalArgumentException("Invalid value specified, only 0-" + 4294967295L + " permitted.");
		}

		// The absolute putLong does not move the position. The lower 4 bytes of the big-endian
		// long are copied into a new array, so 258 gives {0, 0, 1, 2}.
		longBuffer.putLong(0, val);
		byte[] long2Bytes = longBuffer.array(); // 8 bytes which actually need to be 4
		byte[] toReturn = new byte[4]; // instantiate output array
		for (int i = 0; i < toReturn.length; i++) {
			toReturn[i] = long2Bytes[i + 4]; // the lower 4 bytes of the long
		}
		return toReturn;
	}
	
	/**
	 * 
	 * @param b1
	 * @param b2
	 * @param b3
	 * @param b4
	 * @return a long interpreted as 32bit unsigned integer from the given input bytes
	 */
	public static long bytesToUnsignedLong(byte b1, byte b2, byte b3, byte b4) {
		byte[] inputBytes = new byte[Long.BYTES];
		inputBytes[0] = 0;
		inputBytes[1] = 0;
		inputBytes[2] = 0;
		inputBytes[3] = 0;
		inputBytes[4] = b1;
		inputBytes[5] = b2;
		inputBytes[6] = b3;
		inputBytes[7] = b4;
		// The relative put advances the position, so flip is needed before getLong. With zero high
		// bytes the result is always 0–4294967295; four -1 bytes give 4294967295.
		longBuffer.clear();
		longBuffer.put(inputBytes, 0, inputBytes.length);
		longBuffer.flip();
		return longBuffer.getLong();
	}
	
	/**
	 * 
	 * @param b1
	 * @param b2
	 * @param b3
	 * @param b4
	 * @return an int representation of the given bytes
	 */
	public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
		// Big-endian and signed: b1 is the most significant byte.
		return Ints.fromBytes(b1, b2, b3, b4);
	}

	/**
	 * 
	 * @return the application version for the current build
	 */
	public static String getAppVersion() {		
		String version = MPNOZResourceManager.instance().getResourceString("ABOUT_APPLICATION_VERSION");
		if(null == version) return "";
		return version;
	}
	
	public static byte[] crcBytes(byte[] streamWithoutCRC, int length){
		int crc;
		crc = CRCProvider.CRC_CALCULATOR.B_uwfuCalculateCRC(streamWithoutCRC, length);
		// Only the low 16 bits of the CRC are kept, high byte first.
		return ByteStreamUtils.shortToBytes(crc);
	}
	
	/**
	 * Written as startPos > length - len so that startPos + len cannot overflow. For a length of
	 * 10, start 8 with len 2 is valid, and len 0 at start 10 is valid. Every failure logs an error
	 * with the caller's location.
	 */
	public static boolean isRangeValid(int startPos, int len, byte[] streamTofromCheck){
		if((startPos<0)||(len<0)||(startPos > (streamTofromCheck.length-len))){
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ("ArrayOutOfBounds " +ByteStreamUtils.getCallerLocation()));
			return false;
		}
		return true;
	}
	
	/**
	 * The name must contain a dot unless it equals TEMP (ignoring case): "com.a.Foo" gives
	 * {"com.a", "Foo"}.
	 */
	public static String[] splitClassName(String className){	
		if(className.equalsIgnoreCase(MPNOZUtil.TEMP))	return new String[]{MPNOZUtil.TEMP,MPNOZUtil.TEMP};

		String elements[] = className.split(DOT_REGEX);
		String cName = elements[elements.length-1];
		String pkg = className.substring(0,className.lastIndexOf(cName)-1);
		return new String[]{pkg,cName};
	}
	
	public static String joinClassName(String packageName,String fileName){


		// The TEMP check here is case-sensitive, unlike the one in splitClassName.
		if(!fileName.equals(MPNOZUtil.TEMP) && !packageName.equals(MPNOZUtil.TEMP))
		{
			return packageName + DOT + fileName;		
		}
		else
		{
			return MPNOZUtil.TEMP;
		}

	}
	
	
	/**
	 * Returns the no of decimal places for a float number.
	 * <p>
	 * 	The number is transformed to string and then parsed accordingly to get the desired output.<br/>
	 *  The string contains 3 parts as seperated by the dot named integer part, dot and fraction part.<br/>
	 *  The length of the fraction part is returned, or for exponential notation the negative exponent plus the mantissa's fraction length.
	 * </p>
	 * @param f 
	 * @return int no of decimal places
	 */
	public static int decimalPlaces(Float f) {
		// Math.abs ensures that a '-' can only come from the exponent. For example, 0.125f gives
		// 3, and 1.5E-5 gives the exponent value 5 plus 1 mantissa fraction digit, so 6.
		String str = Float.toString(Math.abs(f)).toUpperCase();
		String[] tempStr;
		int decPlaces = 0;              
					
		if(str.contains("E") && str.contains("-")) {
			tempStr = str.split("-");
			decPlaces = Integer.parseInt(tempStr[1])
					+ (tempStr[0].indexOf("E") - (tempStr[0].indexOf(".") + 1));
			return decPlaces;
		}
		int index = str.lastIndexOf(".");
		decPlaces = str.length() - (index + 1);
		
		return decPlaces;
	}
	
	/**
	 * Returns the no of decimal places for a double number.
	 * <p>
	 * 	The number is transformed to string and then parsed accordingly to get the desired output.<br/>
	 *  The string contains 3 parts as seperated by the dot named integer part, dot and fraction part.<br/>
	 *  The length of the fraction part is returned, or the negative exponent for exponential notation.
	 * </p>
	 * @param f 
	 * @return int no of decimal places
	 */
	public static int decimalPlaces(Double f) {
		String str = Double.toString(Math.abs(f)).toUpperCase();
		String[] tempStr;
		int decPlaces = 0;
                
		if(str.contains("E") && str.contains("-")) {
			tempStr = str.split("-");
			decPlaces = Integer.parseInt(tempStr[1]);
			return decPlaces;
		}
		int index = str.lastIndexOf(".");
		decPlaces = str.length() - (index + 1);
		
		return decPlaces;
	}

	/**Extended functionality to pretty print numbers.
	 * Depending on the type of the input number (Float, Double or Integer) a default print pattern
	 * is used which omits the last 0s of the value applying maximum precision always possible.
	 * 
	 * @param value representing a number. Possible input is Float, Double or Integer.
	 * 
	 * @return a proper String value
	 */
	public static String formatNumber(Number value){			
		if (value instanceof Float) {
			Float interimValue = (Float) value;
			int precision = decimalPlaces(interimValue);
			// Uses the default locale, so the grouping and decimal characters vary. Trailing zeros
			// are dropped, so 3.0f prints "3". Types other than Float and Double get
			// NumberFormat's default of at most 3 fraction digits.
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
			nf.setMaximumFractionDigits(precision);
			return nf.format(interimValue);
		} else if (value instanceof Double) {
			Double	interimValue = (Double) value;
			int precision = decimalPlaces(interimValue);
			DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
			nf.setMaximumFractionDigits(precision);
			return nf.format(interimValue);					
		} else {
			return NumberFormat.getInstance().format(value);
		}
	}
	
	/**
	 * Prevent float value from getting overflowed by limiting
	 * the number of digits
	 *  
	 * @param decimal float decimal value 
	 * @param roundTo number of digits
	 * @param roundingOption rounding mode
	 * @return
	 */
	public static Float roundFloat(Float decimal, int roundTo, int roundingOption) {
		if(decimal == null) return decimal;
		
		String val = Float.toString(Math.abs(decimal)).toUpperCase();
		// Small values print in exponent form, so they are first written out in plain digits:
		// "1.0E-5" becomes "0.000010", and its leading "0" counts against roundTo.
		if(val.contains("E") && val.contains("-")) {
			val = new BigDecimal(val).toPlainString();
		} 
		
		// The +1 allows for the decimal point; a string of at most roundTo digits plus a dot is
		// returned unchanged.
		if (val.length() <= roundTo + 1) return decimal;
		
		val = val.split("\\.")[0];
		// If the integer part alone is longer than roundTo, the scale below turns negative and
		// rounding falls on the integer digits. For example, 123456f with roundTo 3 gives 123000.
		if( val.length() > roundTo) {
			LOGGER.error("The integer part of a float number can not be longer than the permitted number of digits.");
		}
		
		roundTo -= val.length();
		Float result = new BigDecimal(String.valueOf(decimal)).setScale(roundTo, roundingOption).floatValue();
		return result;
	}

	/**Gives you a view of a portion of a list, never throwing for out of range indexes
	 * @param list the list you want to sublist
	 * @param start index to start at
	 * @param end to indicate where to end
	 * @return a view of a portion of the list or a new empty list, may throw null pointer if list is null
	 */
	public static <T extends Object> List<T> sublistSafe(List<T> list, int start, int end){
		int size = list.size();
		if (start >= size || end <= 0 || start >= end) return Lists.newArrayList();
		return list.subList(Math.max(0, start), Math.min(size, end));
	}

	/**Returns a single byte array by retrieving all content from a stream and writing it into a new array.
	 * @param byteStrm to be processed.
	 * @return a single array containing all bytes of the stream.
	 */
	public static byte[] concatStreamBytes(Stream<byte[]> byteStrm) {
 		ByteArrayOutputStream output = new ByteArrayOutputStream();
 		// ByteArrayOutputStream's three-argument write declares no IOException, which is why it
 		// can be called inside the lambda. The stream is consumed.
 		byteStrm.forEach(bytes -> output.write(bytes, 0, bytes.length));
 		return output.toByteArray();
 	}

	/**Writes the given bytes into the stream by appending at the end.
	 * @param output which is modified.
	 * @param input which is written into the output.
	 */
	public static void writeBytes(ByteArrayOutputStream output, byte[] input){
		output.write(input, 0, input.length);
	}
	
	/**Helper method to write multiple bytes to an output stream.
	 * 
	 * @param output the output stream to write to
	 * @param bytes the bytes to write
	 */
	public static void writeAllBytes(ByteArrayOutputStream output, Iterable<byte[]> bytes){
		bytes.forEach(b -> output.write(b, 0, b.length));
	}
	
	/**Helper method to rwite all byte arrays from the stream to the output stream.
	 * 
	 * @param output the stream which is used to receive the byte segments
	 * @param bytes the bytes to write
	 */
	public static void writeStreamBytes(ByteArrayOutputStream output, Stream<byte[]> bytes){
	    bytes.forEach(b -> output.write(b, 0, b.length));
	}
	
	/** Insert a line break at every given number of spaces within the text.
	 * 
	 * @param text where spaces will be replaced
	 * @param wrapAtEveryXSpaceChar the number of occurrences of the space char after
	 * which the next matching space char will be replaced by a line break
	 * @return the text with line breaks insterted at the relevant places
	 */
	public static String wrapAtSpaces(String text, int wrapAtEveryXSpaceChar) {
		int spaceCharsFound = 0;
		char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == SPACE.charAt(0)) {
				spaceCharsFound++;
				if (spaceCharsFound % wrapAtEveryXSpaceChar == 0) {
					chars[i] = NEWLINE_CHAR.charAt(0);
				}
			}
		}
		String tmp = String.copyValueOf(chars);
		final String[] split = tmp.split(NEWLINE_CHAR);
		List<String> lines = Arrays.asList(split);
		return IntStream.range(0, lines.size())
				.mapToObj(index -> String.format("%08d", (index * wrapAtEveryXSpaceChar)) + ": " + lines.get(index))
				.collect(Collectors.joining(NEWLINE_CHAR));
	}

	/**Formats the given byte stream via {@link #wrapAtSpaces(String, int)} using the max number to wrap.
	 * @param bytes to be formatted.
	 * @param wrapAtEveryXSpaceChar number of space chars after which the next space char is replaced by newline char. 
	 * @return a formatted string.
	 */
	public static String formatHexWrapped(byte[] bytes, int wrapAtEveryXSpaceChar) {
		return wrapAtSpaces(toHexString(bytes), wrapAtEveryXSpaceChar);
	}
	
	/**Convert given bytes to a string with the bytes represented in Hex.
	 * @param bytes a byte array.
	 * @return a string.
	 */
	public static String toHexString(byte[] bytes) {
		// %X on a negative byte prints its unsigned value: -1 gives "FF". Bytes are separated by
		// single spaces, and an empty array gives "".
		StringBuilder result = new StringBuilder();
		for (byte b : bytes) {
			result.append(String.format("%02X ", b));
		}
		return result.toString().trim();
	}

	/**Singular bytes to validate a call with at least 1 byte available.
	 * @param byte0 value which must be available, may be last.
	 * @param rest array which can be empty
	 * @return a string represented the hex values with one space char between each byte, trimmed.
	 */
	public static String hexBytes(byte byte0, byte... rest) {
		return toHexString(Bytes.concat(new byte[] {byte0}, rest));
	}
	
	/**Convert an int array to a hex string array where each int represents a byte.
	 * @param hexElems int elements where values with more than 2 digits for hex string are not supported.
	 * @return a string with the hexadecimal represented bytes with exactly one space char between each value, trimmed.
	 */
	public static String intsToHex(int[] hexElems) {
		StringBuilder result = new StringBuilder();
		for (int i : hexElems) {
			// Stops at the first value above 255 and appends an error text. Negative values pass
			// through the byte cast, so -1 gives "FF".
			if (i > 255) {
				result.append(" ERROR cannot convert " + i +" to byte without data loss (" + hexElems + ")");
				break;
			}
			result.append(String.format("%02X ", (byte) i));
		}
		return result.toString().trim(); //trim to ensure that the result does not contain leading or trailing spaces.
	}

	
	/**Singular hex int values to validate a call with at least 1 int available.
	 * @param element value which must be available, may be last.
	 * @param rest array which can be empty
	 * @return a string with the hexadecimal represented bytes with exactly one space char between each value, trimmed.
	 */
	public static String hexInts(int element, int... rest) {
		return intsToHex(Ints.concat(new int[] {element}, rest));
	}

	/**
	 * Only the low 8 bits are printed, so 256 gives "00".
	 */
	public static String byteToHex(int value) {
		return toHexString(new byte[] { (byte)value });
	}
	
	/**
	 * Always 4 bytes: 258 gives "00 00 01 02".
	 */
	public static String intToHex(int value) {
		return toHexString(intToBytesBigEndian(value));
	}
	
	/**
	 * For example, {10, -1} gives {"0A [0]", "FF [1]"}.
	 */
	public static String[] bytesToIndexedStrings(byte[] bytes) {
		Byte[] boxedBytes = ArrayUtils.toObject(bytes);
		return Streams.mapWithIndex(Stream.of(boxedBytes), (b, indx) -> String.format("%02X [%d]", b, indx))
				.toArray(String[]::new);
	}
	
	public static String arrayToString(String[] strings) {
		return Arrays.toString(strings);
	}
	
	public static ByteArrayOutputStream objectToStream(Object obj) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        writeObjectBytes(obj, stream);
        return stream;
    }
	
    /**
     * Map values and collection elements are written recursively in iteration order. Strings are
     * parsed as hex after their spaces are removed, so "0A FF" gives {10, -1}. Any other type is
     * skipped without output.
     */
    public static void writeObjectBytes(Object obj, ByteArrayOutputStream stream) {
        if (obj instanceof Map) {
            obj = ((Map)obj).values();
        }
        if (obj instanceof Collection) {
            ((Collection)obj).stream().forEach(ob -> ByteStreamUtils.writeObjectBytes(ob, stream));
        } else if (obj instanceof String) {
            final String hex = ((String)obj).replaceAll(" ", "");
            // The write(byte[]) method inherited from OutputStream declares IOException, so it has
            // to be caught even though the target is in memory.
            try {
                stream.write(DatatypeConverter.parseHexBinary(hex));
            } catch (IOException ex) {
                throw new RuntimeException(ex);
            }
        }
    }

	/** Recursively walk the tree of the given node in search for non-empty (value) nodes.
	 * @param node to be processed.
	 * @return all value nodes found within the tree of the given node.
	 */
	public static Collection<JsonNode> collectValueNodes(JsonNode node) {
		// Depth-first in document order. Object nodes contribute their field values; a missing
		// node contributes nothing.
		List<JsonNode> result = new ArrayList<>();
		if (node.isValueNode()) {
			result.add(node);
		} else if (node.isContainerNode()) {
			node.elements().forEachRemaining(n -> result.addAll(collectValueNodes(n)));
		}
		return result;
	}
	
	/**Converts the given boxed byte array to a byte array 
	 * @param byteBoxed to be converted.
	 * @return an array of primitive elements instead of boxed type.
	 */
	public static byte[] boxedToBytes(Byte[] byteBoxed) {
		// The array must not contain null elements.
		return Bytes.toArray(Arrays.asList(byteBoxed));
	}

	/**Translate a node whose value nodes hold hex bytes separated by whitespace,
	 * ignoring line comments starting with "//".
	 * @param value node to parse.
	 * @return all byte values found collected into an array.
	 */
	public static byte[] hexNodeToBytes(JsonNode value) {
		// Comments are cut from each value's text before joining, so a comment cannot swallow the
		// next value. For example, ["0A 0B // x", "FF"] gives {10, 11, -1}.
		String hexStr = collectValueNodes(value).stream()
				.map(n -> n.asText())
				//remove any comments on that line
				.map(s -> s.replaceAll("//.*", ""))
				.collect(Collectors.joining(SPACE));
		
		hexStr = hexStr.replaceAll("\\s+", SPACE);
		String[] hexBytes = hexStr.length() > 2 ? hexStr.split("\\s+") : new String[] {hexStr};
		// Splitting text with a leading space gives an empty first token, which the filter drops.
		// Only the first byte of each token is kept, so "0AFF" yields only 10.
		return Bytes.toArray(Stream.of(hexBytes)
				.filter(s -> !s.isEmpty())
				.map(hex -> DatatypeConverter.parseHexBinary(hex)[0])
				.collect(Collectors.toList()));
 	}

	/**Convenience method to concacenate the bytes of multiple JSON nodes parsed via {@link #hexNodeToBytes(JsonNode)}.
	 * @param nodes to be concatenated.
	 * @return a single array which consists of all bytes found by parsing the given nodes in the order of specification.
	 */
	public static byte[] concatNodeBytes(JsonNode... nodes) {
		List<byte[]> arrays = Arrays.asList(nodes).stream()
			.map(n -> hexNodeToBytes(n))
			.collect(Collectors.toList());
		
		return Bytes.concat(arrays.toArray(new byte[arrays.size()][]));
	}

    /** Convert single-quoted partition nodes from file format specs to
	 * an Object/ValueNode.
	 * 
	 * @param jsonString which contains value nodes via single quotes.
	 * @return an object node with value nodes for API->String->Value elements.
	 * @throws IOException
	 */
	public static ObjectNode parseJsonObject(String jsonString) throws IOException {
		// Every single quote becomes a double quote, including quotes inside values, and
		// whitespace inside string values is collapsed too. A root that is not an object fails the
		// cast.
		jsonString = jsonString.replaceAll("'", "\"");
		jsonString = jsonString.replaceAll("\\s+", SPACE);
		return (ObjectNode) new ObjectMapper().readTree(jsonString);
	}

    
	public static String prettyPrintJson(JsonNode node) {
		return prettyPrintJson(node, DefaultIndenter.SYSTEM_LINEFEED_INSTANCE);
	}
	
	public static String prettyPrintJson(JsonNode node, DefaultPrettyPrinter.Indenter indenter) {
		return prettyPrintJson(node, indenter, false);
	}
	
	public static String prettyPrintJson(JsonNode node, boolean stripComments) {
		return prettyPrintJson(node, DefaultIndenter.SYSTEM_LINEFEED_INSTANCE, stripComments);
	}

    public static String prettyPrintJson(JsonNode node, DefaultPrettyPrinter.Indenter indenter, boolean stripComments) {
        try {
            final DefaultPrettyPrinter pp = new DefaultPrettyPrinter();
            pp.indentArraysWith(indenter);
            String json = new ObjectMapper().writer(pp).writeValueAsString(node);
			// Removes "//" and everything up to the next double quote, so the string "0A // hi"
			// becomes "0A".
			if(stripComments) {
				json = json.replaceAll("\\s*//[^\"]*", "");
			}
            return json;
        } catch (JsonProcessingException ex) {
            throw new RuntimeException(ex);
        }
    }
	
	/**Create the object nodes of the given slash-separated path on the given parent node,
	 * where they do not exist yet.
	 * 
	 * @param parent to which the nodes are added.
	 * @param element path of node names separated by "/".
	 * @throws IOException
	 */
	public static void ensureJsonPath(ObjectNode parent, String element) throws IOException {
		// A leading "/" is ignored and existing nodes are kept: "A/B" on {} gives {"A":{"B":{}}}.
		// An existing segment that is not an object fails the cast.
		ObjectNode col = parent;
		ObjectNode oldCol = null;
		ObjectMapper mapper = new ObjectMapper();
		if (element.startsWith("/")) element = element.substring(1);
		for (String e : element.split("/")) {
			oldCol = (ObjectNode) col.get(e);
			if (null == oldCol) {
				col.set(e, mapper.readTree("{}"));
			}
			col = (ObjectNode) col.get(e);
		}
	}
	
	public static void demoJsonPaths(String[] elemNames) throws IOException {
		ObjectMapper mapper = new ObjectMapper();
		ObjectNode parent = (ObjectNode) mapper.readTree("{}");
		ensureJsonPath(parent, "A/B/C1");
		ensureJsonPath(parent, "A/B/C2");
		ensureJsonPath(parent, "A/B/C1/D1");
	}

	/**
	 * Adds the given bytes as hex String with property header.
	 * 
	 * @param json the generator to which the field is written.
	 * @param propHeader the property header to use as field name
	 * @param value the bytes to use as value for the property
	 * @throws IOException
	 */
	public static void writeHexField(JsonGenerator json, String propHeader, byte[] value) throws IOException {

		json.writeFieldName(propHeader);

		// Lower case with a trailing space after every byte, unlike toHexString: {10, -1} gives
		// "0a ff ".
		StringBuilder hexSequence = new StringBuilder();
		for (byte b : value) {
			hexSequence.append(String.format("%02x ", b));
		}
		json.writeString(hexSequence.toString());
	}

	public static String readMarkedUpPath(ProgramTableManager pstvm, String path) {
		return pstvm.makeMarkedUpBytestream().at(path).toString();
	}

}
