package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.core.project.directory.ProjectDataDirFilter;
import com.dravera.ie.mpnoz.core.table.directory.BlockStream;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

/**
 * The directory layout of each table version, as the table that TableRegistry gives for the
 * version builds it in createDirectoryManager: the sizes of the directory and of the tool
 * directory, the slot of the CRC offset, and the tool directory slots of the file format and
 * end-of-file offsets, from which the length of a byte stream is read. It is answered from the
 * version alone, because a table reads it while parsing, before its directory manager exists.
 */
public final class ByteStreamVersionUtils {

	/** The directory slot of the CRC offset (DirectoryLayout.getCRCByteStreamOffset, which no layout overrides). */
	private static final int CRC_INDEX = 8;

	/** The directory slot that holds the position of the tool directory. */
	private static final int TOOL_DIRECTORY_POSITION_INDEX = 10;

	/**
	 * From the first version of each layout on: its tool directory size, its file format slot and
	 * its end-of-file slot (-1 where the layout has none).
	 */
	private static final int[][] LAYOUTS = {
		{ 0, DirectoryLayout.TOOL_DIRECTORY_BYTESTREAM_SIZE_V1_0_1, DirectoryLayout.FILE_FORMAT_INDEX_V1_0_1, -1 },
		{ 2, ProjectDirectoryV2.TOOL_DIRECTORY_BYTESTREAM_SIZE_V2_0_0, ProjectDirectoryV2.FILE_FORMAT_INDEX_V2_0_0, -1 },
		{ 3, DirectoryByteStreamBuilder.TOOL_DIRECTORY_BYTESTREAM_SIZE_V3_0_1, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, -1 },
		{ 4, DirectoryLayoutV4.TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_0_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryLayoutV4.END_OF_FILE_INDEX_V4_0_0 },
		{ 7, DirectoryStreamV420.TOOL_DIRECTORY_BYTESTREAM_SIZE_V4_2_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryStreamV420.END_OF_FILE_INDEX_V4_2_0 },
		{ 10, DirectoryByteStreamV5.TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_0_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryByteStreamV5.END_OF_FILE_INDEX_V5_0_0 },
		{ 19, DirectoryByteStreamV52.TOOL_DIRECTORY_BYTESTREAM_SIZE_V5_3_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryByteStreamV52.END_OF_FILE_INDEX_V5_3_0 },
		{ 30, DirectoryByteStreamV6_4_0.TOOL_DIRECTORY_BYTESTREAM_SIZE_V6_4_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryByteStreamV6_4_0.END_OF_FILE_INDEX_V6_4_0 },
		{ 35, ToolDirectory.TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_0_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ToolDirectory.END_OF_FILE_INDEX_V7_0_0 },
		{ 40, DirectoryStreamBuilder.TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_1_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryStreamBuilder.END_OF_FILE_INDEX_V7_1_0 },
		{ 60, DirectoryBuilder.TOOL_DIRECTORY_BYTESTREAM_SIZE_V7_2_0_mm0_2p, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryBuilder.END_OF_FILE_INDEX_V7_2_0_mm0_2p },
		{ 61, ProjectDirectory.TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_0_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ProjectDirectory.END_OF_FILE_INDEX_V8_0_0 },
		{ 72, ProjectDataDirFilter.TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mXp_mm0p, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ProjectDataDirFilter.END_OF_FILE_INDEX_V8_1_0_mXp_mm0p },
		{ 81, BlockStream.TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mm0Xp, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, BlockStream.END_OF_FILE_INDEX_V8_1_0_mm0Xp },
		{ 85, ProjectDataDirFilter.TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mXp_mm0p, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ProjectDataDirFilter.END_OF_FILE_INDEX_V8_1_0_mXp_mm0p },
		{ 86, BlockStream.TOOL_DIRECTORY_BYTESTREAM_SIZE_V8_1_0_mm0Xp, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, BlockStream.END_OF_FILE_INDEX_V8_1_0_mm0Xp },
		{ 94, ProjectDirectoryV93.TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_3_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ProjectDirectoryV93.END_OF_FILE_INDEX_V9_3_0 },
		{ 99, DirectoryTableV950.TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_5_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryTableV950.END_OF_FILE_INDEX_V9_5_0 },
		{ 100, DirectoryLayout2.TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_6_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, DirectoryLayout2.END_OF_FILE_INDEX_V9_6_0 },
		{ 130, ProjectDirectoryV93.TOOL_DIRECTORY_BYTESTREAM_SIZE_V9_3_0, DirectoryByteStreamBuilder.FILE_FORMAT_INDEX_V3_0_1, ProjectDirectoryV93.END_OF_FILE_INDEX_V9_3_0 },
	};

	private ByteStreamVersionUtils() {
	}

	private static int[] layout(int version) {
		int[] found = LAYOUTS[0];
		for (int[] layout : LAYOUTS) {
			if (layout[0] <= version) {
				found = layout;
			}
		}
		return found;
	}

	public static int getCrcIndex(int version) {
		return CRC_INDEX;
	}

	public static int getDirectorySize(int version) {
		return version < 2 ? DirectoryLayout.DIRECTORY_SIZE_V1_0_1 : ProjectDirectoryV2.DIRECTORY_SIZE_V2_0_0;
	}

	public static int getToolDirectorySize(int version) {
		return layout(version)[1];
	}

	/**
	 * @return the offset of the file format stream, the last stream of the layouts that have no
	 *         end-of-file stream
	 */
	public static int computeLength(int version, byte[] byteStream) {
		return toolDirectoryEntry(byteStream, layout(version)[2]);
	}

	/**
	 * @return the offset of the end-of-file stream
	 */
	public static int getByteStreamLength(int version, byte[] byteStream) {
		return toolDirectoryEntry(byteStream, layout(version)[3]);
	}

	private static int toolDirectoryEntry(byte[] byteStream, int slot) {
		int toolDirectory = ByteStreamUtils.bytesToUnsignedShort(byteStream[TOOL_DIRECTORY_POSITION_INDEX],
				byteStream[TOOL_DIRECTORY_POSITION_INDEX + 1]);
		return ByteStreamUtils.bytesToUnsignedShort(byteStream[toolDirectory + slot], byteStream[toolDirectory + slot + 1]);
	}
}
