package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.model.TextConverter;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.model.project.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.model.project.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.directory.ByteStreamVersionUtils;
import com.dravera.ie.mpnoz.model.project.hardware.HardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.ExpandableModule;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.model.project.page.PageManager;
import com.dravera.ie.mpnoz.fileformat2.BaseModuleVersionManager;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ProgramTableManager implements ProgramView, PageProvider, Serializable {
	protected TextConverter textConverter;
	public BaseModuleVersionManager baseModuleVersionInformation = null;
	protected byte[] _hwByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _clockByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _positionByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _workspaceSizeByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _passwordByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _symbolicInfoByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _ioUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _cellUserTextByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _labelByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _projectCommentByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _fileFormatByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected byte[] _crcByteStream = ByteStreamUtils.EMPTY_BYTES;
	protected HardwareModuleManager _hardwareModuleManager;
	protected BlockManager _blockManager;
	protected PageManager _pageManager;
	protected boolean _isValid;

	/**
	 * Each segment loader returns 0 on success, or 3 after clearing _isValid when the directory
	 * gives a size that does not fit. The stream field is replaced either way, and on a directory
	 * entry of zero or less a default buffer is put in place of the data.
	 */
	public int getHardwareByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int hwPos = getHardwareByteStreamIndex();
		int hwSize = getHardwareSize();
		int pos = getSegPos(directoryByteStream, hwPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, hwPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				System.out.println("Return 4");
				return 3;
			}

			_hwByteStream = new byte[size];
			// The buffer is filled with -1 before the base module setup and the copy, so any byte
			// they do not write keeps that value.
			Arrays.fill(_hwByteStream, (byte) -1);
			setUpBaseModuleIfNecessary(_hwByteStream);
			populateHardwarePositionByteStream(pos, size, fullByteStream);
		} else {
			// No hardware segment: a getHardwareSize() buffer of -1 bytes, 9 here.
			_hwByteStream = new byte[hwSize];
			Arrays.fill(_hwByteStream, (byte) -1);
		}

		return 0;
	}

	public int getClockByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int clockPos = getClockByteStreamIndex();
		int pos = getSegPos(directoryByteStream, clockPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, clockPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_clockByteStream = new byte[size];

			for (int i = 0; i < size; ++i)
				_clockByteStream[i] = fullByteStream[pos + i];
		} else {
			// Absent clock segment: four bytes of -1.
			_clockByteStream = new byte[4];

			for (int i = 0; i < 4; ++i)
				_clockByteStream[i] = -1;
		}

		return 0;
	}

	public int getCRCByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int crcPos = getCRCByteStreamIndex();
		int pos = getSegPos(directoryByteStream, crcPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, crcPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_crcByteStream = new byte[size];
			populateByteStream(_crcByteStream, size, pos, fullByteStream);
		} else {
			// Absent CRC segment: six zero bytes, the same length as getCRCSize().
			_crcByteStream = new byte[6];
		}

		return 0;
	}

	public int getPositionByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int positionPos = getPositionByteStreamIndex();
		int pos = getSegPos(directoryByteStream, positionPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, positionPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_positionByteStream = new byte[size];
			populateByteStream(_positionByteStream, size, pos, fullByteStream);
		} else
			// Position data does not exist in the project byte stream
			_positionByteStream = new byte[0];

		return 0;
	}

	public int getWorkspaceSizeByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int workspacePos = getWorkspaceByteStreamIndex();
		int pos = getSegPos(directoryByteStream, workspacePos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, workspacePos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_workspaceSizeByteStream = new byte[size];
			populateByteStream(_workspaceSizeByteStream, size, pos, fullByteStream);
		} else
			_workspaceSizeByteStream = new byte[0];

		return 0;
	}

	public int getPasswordByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int passwordSize = getPasswordSize();
		int passwordPos = getPasswordByteStreamIndex();
		int pos = getSegPos(directoryByteStream, passwordPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, passwordPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_passwordByteStream = new byte[size];
			populateByteStream(_passwordByteStream, size, pos, fullByteStream);
		} else {
			// Absent password segment: getPasswordSize() bytes of -1.
			_passwordByteStream = new byte[passwordSize];

			for (int i = 0; i < passwordSize; ++i)
				_passwordByteStream[i] = -1;
		}

		return 0;
	}

	public int getSymbolicInformationByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int symbolicPos = getSymbolicByteStreamIndex();
		int pos = getSegPos(directoryByteStream, symbolicPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, symbolicPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_symbolicInfoByteStream = new byte[size];
			populateByteStream(_symbolicInfoByteStream, size, pos, fullByteStream);
		} else
			// Symbolic data does not exist in the project byte stream
			_symbolicInfoByteStream = new byte[0];

		return 0;
	}

	public int getIOUserTextByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int ioPos = getIOUserTextByteStreamIndex();
		int pos = getSegPos(directoryByteStream, ioPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, ioPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_ioUserTextByteStream = new byte[size];
			populateByteStream(_ioUserTextByteStream, size, pos, fullByteStream);
		} else
			// IO User Text data does not exist in the project byte stream
			_ioUserTextByteStream = new byte[0];

		return 0;
	}

	public int getCellUserTextByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int cellPos = getCellUserTextByteStreamIndex();
		int pos = getSegPos(directoryByteStream, cellPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, cellPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_cellUserTextByteStream = new byte[size];
			populateByteStream(_cellUserTextByteStream, size, pos, fullByteStream);
		} else
			// Cell User Text data does not exist in the project byte stream
			_cellUserTextByteStream = new byte[0];

		return 0;
	}

	public int getLabelByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int labelPos = getLabelByteStreamIndex();
		int pos = getSegPos(directoryByteStream, labelPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, labelPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_labelByteStream = new byte[size];
			populateByteStream(_labelByteStream, size, pos, fullByteStream);
		} else
			_labelByteStream = new byte[0];

		return 0;
	}

	public int getCommentByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int commentPos = getCommentByteStreamIndex();
		int pos = getSegPos(directoryByteStream, commentPos);

		if (pos > 0) {
			int size = getSegmentSize(directoryByteStream, commentPos, pos, fullByteStream);

			if (size < 0) {
				_isValid = false;
				return 3;
			}

			_projectCommentByteStream = new byte[size];
			populateByteStream(_projectCommentByteStream, size, pos, fullByteStream);
		} else
			_projectCommentByteStream = new byte[0];

		return 0;
	}

	public int getFileFormatManagerByteStream(byte[] directoryByteStream, byte[] fullByteStream) {
		int fileFormatPos = getFileFormatByteStreamIndex();
		// This segment's size comes from the file format manager, not from the directory. It is a
		// byte, so it is at most 127.
		byte fileFormatSize = getFileFormatManager().getFileFormatSize();
		int pos = getSegPos(directoryByteStream, fileFormatPos);

		if (pos > 0) {
			// Written as a subtraction so the bounds check compares against the remaining length
			// instead of computing pos + size.
			if (fileFormatSize < 0 || pos > fullByteStream.length - fileFormatSize) {
				_isValid = false;
				return 3;
			}

			_fileFormatByteStream = new byte[fileFormatSize];
			populateByteStream(_fileFormatByteStream, fileFormatSize, pos, fullByteStream);
		} else
			_fileFormatByteStream = new byte[fileFormatSize];

		return 0;
	}

	public int getSegPos(byte[] byteStream, int index) {
		// Reads the two-byte directory entry at index and index + 1, so index must be at least 0
		// and at most length - 2. The -1 indices below must never reach this call.
		return ByteStreamUtils.bytesToShort(byteStream[index], byteStream[index + 1]);
	}

	/** A segment runs up to the next directory entry, or to the end of the full stream if there is none. */
	public int getSegmentSize(byte[] directoryStream, int pos, int segPos, byte[] fullByteStream) {
		int size = 0;
		if (segPos > 0) {
			int nextDirectoryValue = getNextDirectoryValue(directoryStream, pos + 2, pos + 3, pos);

			if (nextDirectoryValue > 0)
				size = nextDirectoryValue - segPos;
			else
				size = fullByteStream.length - segPos;

			// Rejects any segment that would run past the end of the full stream, so the copy that
			// follows cannot overrun fullByteStream.
			if (size > fullByteStream.length - segPos)
				return -1;
		}

		return size;
	}

	protected void populateHardwareByteStream(byte[] bs, int size, int pos, byte[] fullByteStream) {
		populateByteStream(bs, size, pos, fullByteStream);
	}

	/**
	 * Copies size bytes starting at pos. The caller must ensure bs holds at least size bytes and
	 * pos + size does not exceed fullByteStream.length.
	 */
	public void populateByteStream(byte[] bs, int size, int pos, byte[] fullByteStream) {
		for (int i = 0; i < size; ++i)
			bs[i] = fullByteStream[pos + i];
	}

	/**
	 * The CRC index, directory size and tool directory size depend on the version number, so they
	 * are final here and are not overridden per table.
	 */
	public final int getCRCIndex() {
		return ByteStreamVersionUtils.getCrcIndex(getVersionAsInt());
	}

	public final int getDirectorySize() {
		return ByteStreamVersionUtils.getDirectorySize(getVersionAsInt());
	}

	public int getHeaderSize() {
		return 23;
	}

	public int getHardwareSize() {
		return 9;
	}

	public int getLastLHSModuleIndex() {
		return 0;
	}

	protected final int getToolDirectoryByteStreamSize() {
		return ByteStreamVersionUtils.getToolDirectorySize(getVersionAsInt());
	}

	public int getPasswordSize() {
		return 6;
	}

	public int getCRCSize() {
		return 6;
	}

	/**
	 * Offsets of the two-byte entries in the main directory. They step by 2 because each entry is
	 * a two-byte segment position.
	 */
	public int getHeaderByteStreamIndex() {
		return 0;
	}

	public int getTableByteStreamIndex() {
		return 2;
	}

	public int getHardwareByteStreamIndex() {
		return 4;
	}

	public int getClockByteStreamIndex() {
		return 6;
	}

	public int getCRCByteStreamIndex() {
		return 8;
	}

	public int getProgramToolBSIndex() {
		return 10;
	}

	public int getFieldbusModuleConfigurationDataByteStreamIndex() {
		return 0;
	}

	/**
	 * Offsets of the two-byte entries in the tool directory, which is a separate stream from the
	 * main directory, so these restart at 0.
	 */
	public int getPositionByteStreamIndex() {
		return 0;
	}

	public int getWorkspaceByteStreamIndex() {
		return 2;
	}

	public int getPasswordByteStreamIndex() {
		return 4;
	}

	public int getSymbolicByteStreamIndex() {
		return 6;
	}

	public int getIOUserTextByteStreamIndex() {
		return 8;
	}

	public int getCellUserTextByteStreamIndex() {
		return 10;
	}

	public int getLabelByteStreamIndex() {
		return 12;
	}

	public int getCommentByteStreamIndex() {
		return 14;
	}

	public int getFileFormatByteStreamIndex() {
		return 16;
	}

	/**
	 * -1 marks a segment this table version does not have. Passing it to getSegPos would index
	 * before the start of the array.
	 */
	public int getProjectDataByteStreamIndex() {
		return -1;
	}

	public int getDateLastSavedByteStreamIndex() {
		return -1;
	}

	public int getLastSavedVersionAndBuildByteStreamIndex() {
		return -1;
	}

	public int getExtraInformationByteStreamIndex() {
		return -1;
	}

	public int getExtendedVirtualIOByteStreamIndex() {
		return -1;
	}

	public int getUserMessagesByteStreamIndex() {
		return -1;
	}

	public int getSmartMotionMonitorConfigBSIndex() {
		return -1;
	}

	/**
	 * baseModuleVersionInformation starts as null, so upgrade and downgrade need
	 * setupVersionAndTextConverter to have run first.
	 */
	protected ProgramTableManager upgrade() {
		return baseModuleVersionInformation.upgrade(this);
	}

	protected ProgramTableManager downgrade() {
		return baseModuleVersionInformation.downgrade(this);
	}

	protected void setupVersionAndTextConverter() {
		baseModuleVersionInformation = com.dravera.ie.mpnoz.fileformat2.Version0FeatureTable.getInstance();
		textConverter = createTextConverter();
	}

	/**
	 * Cell and IO user texts get extra delimiters after the Unicode conversion. Symbolic data is
	 * only converted, and the comment is converted as plain ASCII.
	 */
	public byte[] upgradeCellUserTextByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 3);
		return textConverter.addExtraUnicodeDelimitersAtUnicodeIndices(byteStream, 3);
	}

	public byte[] upgradeIOUserTextByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 2);
		return textConverter.addExtraUnicodeDelimitersAtUnicodeIndices(byteStream, 2);
	}

	public byte[] upgradeSymbolicDataByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertDelimitedByteStreamToUnicode(oldByteStream, 0);
		return byteStream;
	}

	public byte[] upgradeCommentByteStream(byte[] oldByteStream) {
		byte[] byteStream = textConverter.convertAsciiByteStreamToUnicode(oldByteStream);
		return byteStream;
	}

	public ExpandableModule getBaseModuleForThisTableVersion() {
		return com.dravera.ie.mpnoz.hardware.module.BaseModule.getDefault();
	}

	@Override
	public int getNumFreeInputTagsForYPos(int virtualYPos, int columnCount) {
		return _blockManager.getNumFreeInputTagsForYPos(virtualYPos, columnCount);
	}

	@Override
	public List<SpeedMonitorBlock> getSpeedMonitorBlocks() {
		return _blockManager.getSpeedMonitorBlocks();
	}

	@Override
	public List<MotionControlDummyBlock> getMotionControlCopyModuleBlocks() {
		return _blockManager.getMotionControlCopyModuleBlocks();
	}

	@Override
	public SpeedMonitorBlock getParentForRotationInput(int yPosition, int pageNumber) {
		return _blockManager.getParentForRotationInput(yPosition, pageNumber);
	}

	@Override
	public BlockConnection getPreviousGUIBlockConnected(TableBlock2 block, byte slNo) {
		return _blockManager.getPreviousGUIBlockConnected(block, slNo);
	}

	@Override
	public byte getInputNumberForBlockAtLocation(int page, int row) {
		return _blockManager.getInputNumberForBlockAtLocation(page, row);
	}

	public boolean assignDefaultDiagnosticModuleIDs() {
		return _blockManager.assignDefaultDiagnosticModuleIDs();
	}

	public boolean containsFieldbusModuleInputs() {
		return _blockManager.containsFieldbusModuleInputs();
	}

	/**
	 * This table version never reports know-how protection, never supports diagnostic module IDs
	 * and never allows adding pages.
	 */
	public boolean isKnowHowProtected() {
		return false;
	}

	public boolean addPageToList(int type, int flags, String comment) {
		return _pageManager.addPageToList(type, flags, comment);
	}

	public byte updatePageInList(int page, int type, int flags, String comment) {
		return _pageManager.updatePageInList(page, type, flags, comment);
	}

	public boolean insertPage(int numPages) {
		return _pageManager.insertPage(numPages);
	}

	public boolean deletePage(int numPages) {
		return _pageManager.deletePage(numPages);
	}

	/** Determines if Negation is present in the program */
	public boolean containsNegation() {
		if (is_mBXBaseModuleFamily() || isDeviceProgram())
			return false;
		else
			return BlockPredicates.anyMatch2(getBlocks(), BlockPredicates.isReferenceBlock);
	}

	/**
	 * States the total number of pages in the program.
	 */
	@Override
	public int getTotalNumberOfPages() {
		return _pageManager.getTotalNumberOfPages();
	}

	/** Gets page related information and returns as a byte array. */
	public byte[] getPageByteStream() {
		return _pageManager.getPageByteStream();
	}

	public void printPageByteStream() {
		_pageManager.printPageByteStream();
	}

	public void printPagePropertiesInfoForDowngrading(List<BlocksRemovedInfo> blocksRemovedInfo) {
		_pageManager.printPagePropertiesInfoForDowngrading(blocksRemovedInfo);
	}

	@Override
	public Map<Integer, Page> getPageList() {
		return _pageManager.getMapOfPages();
	}

	public void printAllPageProperties() {
		_pageManager.printAllPageProperties();
	}

	/**
	 * Non-GUI block list. getGUIBlocksForPage passes true for the GUI view of the same page.
	 */
	public List<TableBlock2> getBlocksForPage(int pageNumber) {
		return _blockManager.getBlocksForPage(pageNumber, false);
	}

	@Override
	public List<TableBlock2> getGUIBlocksForPage(int pageNumber) {
		return _blockManager.getBlocksForPage(pageNumber, true);
	}

	@Override
	public boolean areDiagnosticModuleIDsSupported() {
		return false;
	}

	@Override
	public List<Integer> getUnusedDiagnosticModuleIDs() {
		return _blockManager.getDiagnosticIdPool().getAllFreeIds();
	}

	public List<Integer> getUsedDiagnosticModuleIDs() {
		return _blockManager.getDiagnosticIdPool().getUsedIds();
	}

	public Map<Integer, String> getUsedDiagnosticModuleIDsWithEquipIds() {
		return _blockManager.getUsedDiagnosticModuleIDsWithEquipIds();
	}

	@Override
	public int getNextFreeLabelID() {
		return _blockManager.getConnectionPointIdPool().getNextFreeId();
	}

	public int getNumInputCascadingBlocks() {
		return _blockManager.getNumInputCascadingBlocks();
	}

	public int getNumOutputCascadingBlocks() {
		return _blockManager.getNumOutputCascadingBlocks();
	}

	public int getNumSpeedMonitorBlocks() {
		return _blockManager.getNumSpeedMonitorBlocks();
	}

	public int getNumModulesWithStatus() {
		return _blockManager.getNumModulesWithStatus();
	}

	public int getNumLevel1Modules() {
		return _blockManager.getNumLevel1Blocks();
	}

	public int getNumInputBlocks() {
		return _blockManager.getNumInputBlocks();
	}

	@Override
	public boolean areBlocksUsingIOs() {
		return _blockManager.containsBlocksUsingHardwareIOs();
	}

	public int getNumDiagnosticModules() {
		return _hardwareModuleManager.getNumDiagnosticModules();
	}

	public int getNumExpansionModules() {
		return _hardwareModuleManager.getNumExpansionModules();
	}

	public int getNumOutputExpansionModules() {
		return _hardwareModuleManager.getNumOutputExpansionModules();
	}

	public int getNumInputExpansionModules() {
		return _hardwareModuleManager.getNumInputExpansionModules();
	}

	public int getNumSpeedMonitorModules() {
		return _hardwareModuleManager.getNumSpeedMonitorModules();
	}

	/**
	 * Despite the name, this reformats the page properties and returns the manager's result.
	 */
	public boolean checkPageProperties() {
		return _pageManager.reformatPageProperties();
	}

	@Override
	public int getPageNumber(int virtualYPosition, int column) {
		return _pageManager.getPageNumber(virtualYPosition, column);
	}

	@Override
	public int getColumnCountOfPage(int pageNumber) {
		return _pageManager.getColumnCountOfPage(pageNumber);
	}

	public boolean canAddPages() {
		return false;
	}

	/**
	 * The row on the page is translated into the virtual Y position that is used across all pages.
	 */
	@Override
	public int getGuiYcoord(int pageNumber, int row) {
		return _blockManager.getVirtualYPosition(pageNumber, row);
	}

	@Override
	public int getTableYPosition(int guiYPos, int pageNumber, int virtualColumn) {
		return _blockManager.getTableYPosition(guiYPos, pageNumber, virtualColumn);
	}

	public TableBlock2 getBlockWithDiagnosticStatusNumber(int statusNum) {
		return _blockManager.getBlockWithDiagnosticStatusNumber(statusNum);
	}

	public boolean areRelayOutputBlocksSupported() {
		return true;
	}

	public int getNumBMSBlocks() {
		return _blockManager.getNumBMSBlocks();
	}

	public List<String> getStandardInputsFromHWList() {
		return _hardwareModuleManager.getStandardInputsFromHWList();
	}

	public List<String> getAvailableStandardInputsFromHWList() {
		return _hardwareModuleManager.getAvailableStandardInputsFromHWList();
	}

	public List<String> getUnusedBipolarOutputs() {
		HardwareModule2 associatedHardwareModule2 = null;
		if (isDeviceProgram()) {
			// The cast relies on isDeviceProgram() being true only for a DeviceProgramTable. For
			// any other table, null is passed as the associated module.
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		return _hardwareModuleManager.getUnusedBipolarOutputs(associatedHardwareModule2);
	}
	@Override
	public List<String> getUnusedDualPoleModuleInputs() {
		HardwareModule2 associatedHardwareModule2 = null;
		if (isDeviceProgram()) {
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		return _hardwareModuleManager.getUnusedDualPoleInputs(associatedHardwareModule2);
	}

	/**
	 * True only for a device program whose associated module reports more than zero inputs.
	 */
	public boolean isDeviceProgramWithInputs(){
		HardwareModule2 associatedHardwareModule2 = null;
		int inputCount = 0;
		if (isDeviceProgram()) {
			associatedHardwareModule2 = ((DeviceProgramTable) this).getAssociatedHWModule();
		}
		// A program without an associated hardware module is not a device program with inputs
		if (associatedHardwareModule2 == null)
			return false;
		inputCount = associatedHardwareModule2.getTotalInputs();
		return inputCount > 0;
	}
}
