/*
 * Builds two fixed-size tables of 16-bit offsets that say where each section of an assembled byte
 * stream begins. By default these are a 12-byte main directory with six slots (header, table,
 * hardware, clock, CRC, tool) and an 18-byte tool directory with nine slots (position through file
 * format). getDirectoryByteStream gathers each section's length from the table manager's
 * sub-managers in a fixed order and passes them to generateDirectoryByteStream. That method lays
 * the sections out one after another, starting right after the main directory, and writes each
 * start offset into its slot through setOffset or setToolOffset. The *Offset getters choose the
 * slot positions and the *Index getters choose the positions in the length array;
 * setDirectoryByteStream loads both tables back from existing bytes.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;

import java.util.HashMap;
import java.util.Map;

public class DirectoryLayout extends TableManagedBase implements DirectoryProvider
{

// -----------------------------------------------------------------------------------------------
// Constants
// -----------------------------------------------------------------------------------------------

	private static final long	 serialVersionUID						= -8128601647344162054L;

	/**
	 * Default byte length of the tool directory: nine two-byte slots at positions 0 to 16.
	 */
	public final static int	     TOOL_DIRECTORY_BYTESTREAM_SIZE_V1_0_1	= 18;
	/**
	 * Default byte length of the main directory: six two-byte slots at positions 0 to 10.
	 */
	public static final int	     DIRECTORY_SIZE_V1_0_1					= 12;
	/**
	 * Same value as the slot position returned by getCRCByteStreamOffset.
	 */
	public static final int	     CRC_INDEX_V1_0_1						= 8;
	/**
	 * Same value as the tool-directory slot returned by getFileFormatByteStreamOffset.
	 */
	public final static int	     FILE_FORMAT_INDEX_V1_0_1				= 16;
	
	/**
	 * Same value as the tool-directory slot returned by getSymbolicByteStreamOffset.
	 */
	public static final int      SYMBOLIC_INFORMATION_BYTESTREAM_INDEX	= 6;

	/**
	 * Static, so every instance shares it. Keys are tool-directory slot positions and values are
	 * the multiple of 0x10000 that setToolOffset saw for that slot.
	 */
	public static Map<Integer, Integer>	segmentByOffset		= new HashMap<Integer, Integer>();

// -----------------------------------------------------------------------------------------------
// Class Members
// -----------------------------------------------------------------------------------------------

	protected byte[]		directoryByteStream;
	/**
	 * Written only through setToolOffset or the setDirectoryByteStream overloads;
	 * getToolDirectoryByteStream returns this same array rather than a copy.
	 */
	protected byte[]		toolDirectoryByteStream;

// -----------------------------------------------------------------------------------------------
// Construcors
// -----------------------------------------------------------------------------------------------

	public DirectoryLayout(ProgramTableManager parent)
	{
		super(parent);
		
		// Allocates both zeroed tables before anything writes an offset, since setOffset and
		// setToolOffset index into them directly.
		clearDirectoryByteStream();
		// Swaps in a new empty map for the shared static field, so instances created earlier also
		// see the new map.
		segmentByOffset = new HashMap<Integer, Integer>();
	}

	/**
	 * Loads both tables from an existing combined array; see setDirectoryByteStream for the length
	 * it requires.
	 */
	public DirectoryLayout(ProgramTableManager parent, byte[] theDirectoryByteStream)
	{
		super(parent);
		setDirectoryByteStream(theDirectoryByteStream);
	}

// -----------------------------------------------------------------------------------------------
// Methods
// -----------------------------------------------------------------------------------------------

	protected boolean clearDirectoryByteStream()
	{
		// Sized through the overridable getters, so a subclass that changes the sizes gets arrays
		// that fit its own slot layout.
		directoryByteStream = new byte[getDirectoryByteStreamSize()];
		toolDirectoryByteStream = new byte[this.getToolDirectoryByteStreamSize()];

		// Clears the shared map as well, so segment entries from an earlier build or load do not
		// survive.
		segmentByOffset.clear();

		return true;
	}

	@Override
	public byte[][] generateDirectoryByteStream(int[] length)
	{
		// Reset directory byte stream.
		clearDirectoryByteStream();

		// Sections begin right after the main directory, so with the default size the first
		// section starts at byte 12.
		int pos = this.getDirectoryByteStreamSize();

		// header
		int index = getHeaderByteStreamIndex();
		// The header offset is written even when its length is zero, unlike the sections below,
		// which store 0 when they are empty.
		setHeaderByteStreamOffset(pos);
		pos += length[index];

		// table
		index = getTableByteStreamIndex();
		// An empty section gets offset 0 and does not advance pos. Example: header length 20 and
		// table length 100 give table offset 32, and pos becomes 132.
		setTableByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// hardware
		index = getHardwareByteStreamIndex();
		setHardwareByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// clock
		index = getClockByteStreamIndex();
		setClockByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// crc
		index = getCRCByteStreamIndex();
		setCRCByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// The tool directory itself sits in the stream between the CRC section and the position
		// section. Its length comes from the array, which clearDirectoryByteStream has just
		// resized to getToolDirectoryByteStreamSize.
		setToolByteStreamOffset((toolDirectoryByteStream.length == 0) ? 0 : pos);
		pos += toolDirectoryByteStream.length;

		// position
		index = getPositionByteStreamIndex();
		// From this section on, offsets go into the tool directory through setToolOffset, not into
		// the main directory.
		setPositionByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// workspaces
		index = getWorkspaceByteStreamIndex();
		setWorkspaceSizeByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// password
		index = getPasswordByteStreamIndex();
		setPasswordByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// symbolic information
		index = getSymbolicByteStreamIndex();
		setSymbolicInfoByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// io user text
		index = getIOUserTextByteStreamIndex();
		setIOUserTextByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// cell user text
		index = getCellUserTextByteStreamIndex();
		setCellUserTextByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// label
		index = getLabelByteStreamIndex();
		setLabelByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// comment
		index = getCommentByteStreamIndex();
		setCommentByteStreamOffset((length[index] == 0) ? 0 : pos);
		pos += length[index];

		// file format
		index = getFileFormatByteStreamIndex();
		setFileFormatByteStreamOffset((length[index] == 0) ? 0 : pos);

		// Both tables are returned directly rather than as copies. Index 0 holds the main
		// directory and index 1 holds the tool directory.
		return new byte[][] { directoryByteStream, toolDirectoryByteStream };
	}

	@Override
	public byte[] getDirectoryByteStream(boolean download)
	{
		// The length positions here must match the values returned by the *Index getters, because
		// generateDirectoryByteStream reads this array through them.
		int length[] = new int[14];

		length[0] = this.getTableManager().getHeaderManager().getHeaderByteStream().length;
		length[1] = this.getTableManager().getBlockManager().getBlockByteStream().length;
		// Download mode takes its hardware length from the download variant of the hardware
		// stream, so the offsets that follow can differ between the two modes.
		if (download)
		{
			length[2] = this.getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length;
		}
		else
		{
			length[2] = this.getTableManager().getHardwareModuleManager().getHardwareByteStream().length;
		}
		length[3] = this.getTableManager().getClockManager().getClockByteStream().length;
		length[4] = this.getTableManager().getCRCManager().getCRCByteStream().length;
		length[5] = this.getTableManager().getBlockManager().getPositionByteStream().length;
		length[6] = this.getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length;
		length[7] = this.getTableManager().getPasswordManager().getPasswordByteStream().length;
		length[8] = this.getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length;
		length[9] = this.getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length;
		length[10] = this.getTableManager().getBlockManager().getCellUserTextByteStream().length;
		length[11] = this.getTableManager().getBlockManager().getLabelByteStream().length;
		length[12] = this.getTableManager().getProgramDataManager().getCommentByteStream().length;
		length[13] = this.getTableManager().getFileFormatManager().getFileFormatByteStream().length;

		// Only the main directory is returned; the tool directory filled by the same call stays
		// available through getToolDirectoryByteStream.
		byte[][] dir = generateDirectoryByteStream(length);
		return dir[0];
	}

// -----------------------------------------------------------------------------------------------
// Data Stream Getter / Setter
// -----------------------------------------------------------------------------------------------

	protected void setHeaderByteStreamOffset(int offset)
	{
		// The getter here gives the slot position inside the main directory, not the section's
		// start; the section's start is the offset argument.
		int index = getHeaderByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	protected void setTableByteStreamOffset(int offset)
	{
		int index = getTableByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	protected void setHardwareByteStreamOffset(int offset)
	{
		int index = getHardwareByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	protected void setClockByteStreamOffset(int offset)
	{
		int index = getClockByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	public void setCRCByteStreamOffset(int offset)
	{
		int index = getCRCByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	protected void setToolByteStreamOffset(int offset)
	{
		int index = getToolByteStreamOffset();
		setOffset(offset, index, index + 1);
	}

	/**
	 * Position and the setters after it write into the tool directory, and their slot numbering
	 * starts again at 0.
	 */
	protected void setPositionByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getPositionByteStreamOffset();

		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setWorkspaceSizeByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getWorkspaceByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setPasswordByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getPasswordByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setSymbolicInfoByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getSymbolicByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setIOUserTextByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getIOUserTextByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setCellUserTextByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getCellUserTextByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setLabelByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getLabelByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setCommentByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getCommentByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

	protected void setFileFormatByteStreamOffset(int offset)
	{
		int toolByteStreamIndex = getFileFormatByteStreamOffset();
		setToolOffset(offset, toolByteStreamIndex, toolByteStreamIndex + 1);
	}

// -----------------------------------------------------------------------------------------------
// Auxiliary methods
// -----------------------------------------------------------------------------------------------

	protected void setOffset(int offset, int lowByteIndex, int highByteIndex)
	{
		// Uses a two-byte scratch buffer from ByteArray2Pool to encode the value before copying
		// its two bytes into the slot.
		ByteArray2Wrapper tmp = ByteArray2Pool.getNewFreeBytes();
	
		ByteStreamUtils.writeShort(offset, tmp._bytes);
		directoryByteStream[lowByteIndex] = tmp._bytes[0];
		directoryByteStream[highByteIndex] = tmp._bytes[1];
	
		// Clears the in-use flag on the borrowed wrapper once both bytes have been copied out.
		tmp._isInUse = false;
	}

	protected void setToolOffset(int offset, int lowByteIndex, int highByteIndex)
	{
		ByteArray2Wrapper tmp = ByteArray2Pool.getNewFreeBytes();		
		ByteStreamUtils.writeShort(offset, tmp._bytes);
		toolDirectoryByteStream[lowByteIndex] = tmp._bytes[0];
		toolDirectoryByteStream[highByteIndex] = tmp._bytes[1];
	
		tmp._isInUse = false;
		
		// Offsets on a 64 KiB boundary are stored as 0; remember their segment.
		if (offset != 0 && offset % 0x10000 == 0)
		{
			// Example: offset 0x20000 written at slot 4 gives segment 2, stored under key 4.
			int segment = offset / 0x10000;
			Integer lowBytePosition = lowByteIndex;
	
			segmentByOffset.put(lowBytePosition, segment);
		}
	}

	@Override
	public boolean clearAllByteStreams()
	{
		clearDirectoryByteStream();
		return true;
	}

	/**
	 * Returns the live array, so changes made by the caller affect this object.
	 */
	public byte[] getToolDirectoryByteStream()
	{
		return toolDirectoryByteStream;
	}

	@Deprecated
	public void printDirectoryByteStream()
	{
	}

// -----------------------------------------------------------------------------------------------
// Auxiliary Methods
// -----------------------------------------------------------------------------------------------

// ------------------------------------------------------------
// Offsets
// ------------------------------------------------------------

	protected int getHeaderByteStreamOffset()
	{
		// Main-directory slot positions: each slot takes two bytes, so they step by 2 up to 10
		// within the 12-byte table.
		return 0;
	}

	protected int getTableByteStreamOffset()
	{
		return 2;
	}

	protected int getHardwareByteStreamOffset()
	{
		return 4;
	}

	protected int getClockByteStreamOffset()
	{
		return 6;
	}

	protected int getCRCByteStreamOffset()
	{
		return 8;
	}

	protected int getToolByteStreamOffset()
	{
		return 10;
	}

	/**
	 * Tool-directory slot positions, stepping by 2 from 0 to 16 within the 18-byte table.
	 */
	protected int getPositionByteStreamOffset()
	{
		return 0;
	}

	protected int getWorkspaceByteStreamOffset()
	{
		return 2;
	}

	protected int getPasswordByteStreamOffset()
	{
		return 4;
	}

	protected int getSymbolicByteStreamOffset()
	{
		return 6;
	}

	protected int getIOUserTextByteStreamOffset()
	{
		return 8;
	}

	protected int getCellUserTextByteStreamOffset()
	{
		return 10;
	}

	protected int getLabelByteStreamOffset()
	{
		return 12;
	}

	protected int getCommentByteStreamOffset()
	{
		return 14;
	}

	@Override
	public int getFileFormatByteStreamOffset()
	{
		return 16;
	}

	@Override
	public int getEndOfFileByteStreamOffset()
	{
		// Returns -1 to mean this layout has no such slot.
		return -1;
	}

	protected int getExtraInformationByteStreamOffset()
	{
		return -1;
	}

// ------------------------------------------------------------
// Indexes
// ------------------------------------------------------------

	protected int getHeaderByteStreamIndex()
	{
		// Positions in the length array that getDirectoryByteStream fills; they run 0 to 13 in the
		// same order as the sections in the stream.
		return 0;
	}

	protected int getTableByteStreamIndex()
	{
		return 1;
	}

	protected int getHardwareByteStreamIndex()
	{
		return 2;
	}

	protected int getClockByteStreamIndex()
	{
		return 3;
	}

	protected int getCRCByteStreamIndex()
	{
		return 4;
	}

	protected int getPositionByteStreamIndex()
	{
		return 5;
	}

	protected int getWorkspaceByteStreamIndex()
	{
		return 6;
	}

	protected int getPasswordByteStreamIndex()
	{
		return 7;
	}

	protected int getSymbolicByteStreamIndex()
	{
		return 8;
	}

	protected int getIOUserTextByteStreamIndex()
	{
		return 9;
	}

	protected int getCellUserTextByteStreamIndex()
	{
		return 10;
	}

	protected int getLabelByteStreamIndex()
	{
		return 11;
	}

	protected int getCommentByteStreamIndex()
	{
		return 12;
	}

	protected int getFileFormatByteStreamIndex()
	{
		return 13;
	}

//------------------------------------------------------------
// Sizes
//------------------------------------------------------------

	/**
	 *    Retrieves the size of the directory byte arrays. 
	 */
	protected int getDirectoryByteStreamSize()
	{
		return DIRECTORY_SIZE_V1_0_1;
	}

	/**
	 *  Retrieves the size of the tool directory byte stream.
	 */
	@Override
	public int getToolDirectoryByteStreamSize()
	{
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V1_0_1;
	}

// ----------------------------------------------------------------------------
// Directory Access Methods
// ----------------------------------------------------------------------------

	protected void setDirectoryByteStream(byte[] theDirectoryByteStream)
	{
		// Sizes and the tool slot position are read before clearing; clearDirectoryByteStream
		// reallocates both tables with these same sizes.
		int directoryByteStreamSize = this.getDirectoryByteStreamSize();
		int toolDirectoryByteStreamSize = this.getToolDirectoryByteStreamSize();
		int crcPos = this.getToolByteStreamOffset();

		this.clearDirectoryByteStream();

		// With the defaults the array must be exactly 30 bytes, 12 plus 18. Any other length
		// leaves both tables zeroed by the clear above.
		if (theDirectoryByteStream.length == (directoryByteStreamSize + toolDirectoryByteStreamSize))
		{
			for (int i = 0; i < directoryByteStreamSize; ++i)
			{
				directoryByteStream[i] = theDirectoryByteStream[i];
			}

			int crcAddr = ByteStreamUtils.bytesToUnsignedShort(theDirectoryByteStream[crcPos], theDirectoryByteStream[crcPos + 1]);

			// The tool directory is copied from right after the main directory in the combined
			// array. The address held in the slot at getToolByteStreamOffset() refers to the
			// assembled stream, not to this array.
			for (int i = 0; i < toolDirectoryByteStreamSize; ++i)
				toolDirectoryByteStream[i] = theDirectoryByteStream[directoryByteStreamSize + i];
		}
	}

	protected void setDirectoryByteStream(byte[] theDirectoryByteStream, byte[] theToolDirectoryByteStream)
	{
		this.clearDirectoryByteStream();

		// Copies as many bytes as each given array holds, so shorter arrays leave the rest zeroed.
		// An array longer than its table (12 or 18 bytes by default) makes the copy throw
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < theDirectoryByteStream.length; ++i)
			directoryByteStream[i] = theDirectoryByteStream[i];

		for (int i = 0; i < theToolDirectoryByteStream.length; ++i)
			toolDirectoryByteStream[i] = theToolDirectoryByteStream[i];
	}

}
