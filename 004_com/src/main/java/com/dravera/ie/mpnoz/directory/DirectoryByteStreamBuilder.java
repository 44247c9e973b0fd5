/*
 * Computes the byte offset of each data segment of a project image and records it through the
 * inherited offset setters, then hands back the inherited directory and tool directory arrays.
 * getDirectoryByteStream asks the program table managers for each segment's current byte stream
 * and passes the lengths, in index order, to generateDirectoryByteStream. Segments are laid out
 * back to back, starting right after the directory itself. The ten module configuration blocks sit
 * between the clock data and the CRC. The fixed slot and index numbers at the end of the class fit
 * a 32-byte tool directory.
 */
package com.dravera.ie.mpnoz.directory;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.header.Header;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.testpulse.ClockStreamManager;

/**
 * Keeps the ProjectDirectoryV3 layout logic and fixes the tool directory to the 3.0.1 size and
 * slot positions.
 */
public class DirectoryByteStreamBuilder extends ProjectDirectoryV3{

	private static final long serialVersionUID = -1673825988188766778L;
	/**
	 * Returned by getToolDirectoryByteStreamSize; 32 bytes makes 31 the last position, so slots
	 * 28, 29 and 30 used below all fit.
	 */
	public static final int TOOL_DIRECTORY_BYTESTREAM_SIZE_V3_0_1 =32;
	/**
	 * Has the same value, 30, that getFileFormatByteStreamOffset and getFileFormatByteStreamIndex
	 * return.
	 */
	public static final int FILE_FORMAT_INDEX_V3_0_1 = 30;
	
	public DirectoryByteStreamBuilder(ProgramTableManager tableManager) {
		super(tableManager);
	}
	
	public DirectoryByteStreamBuilder(ProgramTableManager tableManager, byte[] bytestream)
	{
		super(tableManager, bytestream);
	}
	
	@Override
	public byte[][] generateDirectoryByteStream(int[] fileLength){
		this.clearDirectoryByteStream(); // clear the current bytestream and empty the field values.
				
		// Segments start after the directory, so the first offset equals the directory size.
		int dirSizeTemp = this.getDirectoryByteStreamSize(); // temporary directory size
		int headerLen = fileLength[getHeaderByteStreamIndex()];
		// The header offset is set even when its length is 0; every other segment below gets a
		// marker value instead when it is empty.
		this.setHeaderByteStreamOffset(dirSizeTemp);
		
		dirSizeTemp +=headerLen;
		
		int itbslen = fileLength[getTableByteStreamIndex()];
		// A zero length stores offset 0 and adds nothing. For example, with directory size 64,
		// header 10, table 0 and hardware 20, the header gets 64, the table 0, the hardware 74,
		// and the next segment starts at 94.
		this.setTableByteStreamOffset(itbslen==0?0:dirSizeTemp);
		dirSizeTemp +=itbslen;
		

		int protectedItbslen = fileLength[getHardwareByteStreamIndex()];
		this.setHardwareByteStreamOffset(protectedItbslen==0?0:dirSizeTemp);
		dirSizeTemp +=protectedItbslen;
				
		int cmfblen = fileLength[getClockByteStreamIndex()];
		this.setClockByteStreamOffset(cmfblen==0?0:dirSizeTemp);
		dirSizeTemp +=cmfblen;

		// the module configuration data is placed between the clock data and the CRC
		int configDataOffset = dirSizeTemp;

		// Only reserves room for the ten configuration blocks so the CRC lands after them. Their
		// own offsets are assigned later from configDataOffset, so this sum must cover exactly the
		// lengths walked below.
		dirSizeTemp += fileLength[getDiagnosticModuleConfigurationDataIndex()];
		dirSizeTemp += fileLength[getBaseModuleConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp1ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp2ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp3ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp4ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp5ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp6ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp7ConfigurationDataIndex()];
		dirSizeTemp += fileLength[getExp8ConfigurationDataIndex()];
		
		// The CRC follows the configuration region, whose size already includes every
		// configuration block.
		int crcLen = fileLength[getCRCByteStreamIndex()];
		this.setCRCByteStreamOffset(crcLen==0?0:dirSizeTemp);
		dirSizeTemp +=crcLen;

		// Walks the configuration region in a fixed order, each block starting where the previous
		// one ended. For example, with the region at 200 and lengths diag 0, base 6 and exp1 4,
		// diag gets 0xffff, base 200 and exp1 206. An empty block does not move the next start.
		int diagLen = fileLength[getDiagnosticModuleConfigurationDataIndex()];
		 // if length is not defined, offset should be set as unused which is 0xffff
		this.setDiagnosticModuleConfigurationDataOffset(diagLen == 0?0xffff:configDataOffset);
		configDataOffset +=diagLen;

		int baseModuleLen = fileLength[getBaseModuleConfigurationDataIndex()];
		this.setBaseModuleConfigurationDataOffset(baseModuleLen == 0?0xffff:configDataOffset);
		configDataOffset +=baseModuleLen;

		int rhsExp1Len = fileLength[getExp1ConfigurationDataIndex()];
		this.setExp1ConfigurationDataOffset(rhsExp1Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp1Len;

		int rhsExp2Len = fileLength[getExp2ConfigurationDataIndex()];
		this.setExp2ConfigurationDataOffset(rhsExp2Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp2Len;

		int rhsExp3Len = fileLength[getExp3ConfigurationDataIndex()];
		this.setExp3ConfigurationDataOffset(rhsExp3Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp3Len;

		int rhsExp4Len = fileLength[getExp4ConfigurationDataIndex()];
		this.setExp4ConfigurationDataOffset(rhsExp4Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp4Len;

		int rhsExp5Len = fileLength[getExp5ConfigurationDataIndex()];
		this.setExp5ConfigurationDataOffset(rhsExp5Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp5Len;

		int rhsExp6Len = fileLength[getExp6ConfigurationDataIndex()];
		this.setExp6ConfigurationDataOffset(rhsExp6Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp6Len;

		int rhsExp7Len = fileLength[getExp7ConfigurationDataIndex()];
		this.setExp7ConfigurationDataOffset(rhsExp7Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp7Len;

		int rhsExp8Len = fileLength[getExp8ConfigurationDataIndex()];
		this.setExp8ConfigurationDataOffset(rhsExp8Len == 0?0xffff:configDataOffset);
		configDataOffset +=rhsExp8Len;

		
		// This length comes from the current toolDirectoryByteStream field, not from fileLength,
		// so the tool directory is placed by its own array size.
		int toolbslen = toolDirectoryByteStream.length;
		this.setToolByteStreamOffset(toolbslen==0?0:dirSizeTemp);
		dirSizeTemp += toolbslen;

		// From here on, segments follow the tool directory in the order of these calls. Moving a
		// block changes every offset after it.
		int pbslen = fileLength[getPositionByteStreamIndex()];
		this.setPositionByteStreamOffset(pbslen==0?0:dirSizeTemp);
		dirSizeTemp +=pbslen;
		

		int wbslen = fileLength[getWorkspaceByteStreamIndex()];
		this.setWorkspaceSizeByteStreamOffset(wbslen==0?0:dirSizeTemp);
		dirSizeTemp +=wbslen;

		
		int pwbslen = fileLength[getPasswordByteStreamIndex()];
		this.setPasswordByteStreamOffset(pwbslen==0?0:dirSizeTemp);
		dirSizeTemp +=pwbslen;

		int idDoclen = fileLength[getSymbolicByteStreamIndex()];
		this.setSymbolicInfoByteStreamOffset(idDoclen==0?0:dirSizeTemp);
		dirSizeTemp +=idDoclen;

		int ioUserTextlen = fileLength[getIOUserTextByteStreamIndex()];
		this.setIOUserTextByteStreamOffset(ioUserTextlen==0?0:dirSizeTemp);
		dirSizeTemp +=ioUserTextlen;
  
		
		int pfbIOText = fileLength[getProfibusIOTextByteStreamIndex()]; 
		this.setProfibusIOTextByteStreamOffset(pfbIOText==0?0:dirSizeTemp);
		dirSizeTemp +=pfbIOText;

		
		int cascadingIOText = fileLength[getCascadingIOTextByteStreamIndex()]; 
		this.setCascadingIOTextByteStreamOffset(cascadingIOText==0?0:dirSizeTemp);
		dirSizeTemp +=cascadingIOText;

		

	
		int mcIOlen = fileLength[getMotionControlByteStreamIndex()];
		this.setMotionControlByteStreamOffset(mcIOlen==0?0:dirSizeTemp);
		dirSizeTemp +=mcIOlen;
		
		int cellUserTextlen = fileLength[getCellUserTextByteStreamIndex()];
		this.setCellUserTextByteStreamOffset(cellUserTextlen==0?0:dirSizeTemp);
		dirSizeTemp +=cellUserTextlen;
  
		int labellen = fileLength[getLabelByteStreamIndex()];
		this.setLabelByteStreamOffset(labellen==0?0:dirSizeTemp);
		dirSizeTemp +=labellen;

		
		int commentlen = fileLength[getCommentByteStreamIndex()];
		this.setCommentByteStreamOffset(commentlen==0?0:dirSizeTemp);
		dirSizeTemp +=commentlen;

		
		int pageCommentlen = fileLength[getPageCommentByteStreamIndex()];
		this.setPageCommentByteStreamOffset(pageCommentlen==0?0:dirSizeTemp);
		dirSizeTemp +=pageCommentlen;
		
		
		int prgDatalen =fileLength[getProjectDataByteStreamIndex()];
		this.setProjectDataByteStreamOffset(prgDatalen==0?0:dirSizeTemp);
		dirSizeTemp +=prgDatalen;
		
		int mcfdlen =fileLength[getMotionControlFormulaDataByteStreamIndex()];
		this.setMotionControlFormulaDataByteStreamOffset(mcfdlen==0?0:dirSizeTemp);
		dirSizeTemp +=mcfdlen;
		
		int hwVerlen =fileLength[getHarwareVersionByteStreamIndex()];
		this.setHardwareVersionByteStreamOffset(hwVerlen==0?0:dirSizeTemp);
		dirSizeTemp +=hwVerlen;
		
		// The file format segment is last, so its length is not added: nothing needs a start after
		// it.
		int fileFormatlen = fileLength[getFileFormatByteStreamIndex()];
		this.setFileFormatByteStreamOffset(fileFormatlen == 0?0:dirSizeTemp);
		
		// Slot 0 holds the directory and slot 1 the tool directory. Both are the fields
		// themselves, not copies, so later writes to either field show through.
		byte[][] directoryByteStreamAndToolDirectoryByteStream = new byte[2][];
		
		directoryByteStreamAndToolDirectoryByteStream[0] = this.directoryByteStream;
		directoryByteStreamAndToolDirectoryByteStream[1] = this.toolDirectoryByteStream;
						
		return directoryByteStreamAndToolDirectoryByteStream;
	}

	/**
	 * Each array position must match the index its get*Index method returns. The 31 entries run
	 * from header at 0 to file format at 30, so the hardware version lands at 29 and the file
	 * format at 30, as the overrides below require. allTool picks the download form of the
	 * hardware stream. Only the directory bytes are returned, but the tool directory field is
	 * rebuilt as a side effect.
	 */
	@Override
	public byte[] getDirectoryByteStream(boolean allTool) {
		ProgramTableManager ptm = getTableManager();
		Header header = ptm.getHeaderManager();
		BlockWorkspace blockManager = ptm.getBlockManager();
		
		HardwareConfigManager hardwareModuleManager = ptm.getHardwareModuleManager();
		ClockStreamManager clockManager = ptm.getClockManager();
		
		// Each stream is fetched only to read its length. Expansion modules are requested with
		// numbers 0 to 7, which fill the Exp1 to Exp8 positions.
		return this.generateDirectoryByteStream(new int[]{header.getHeaderByteStream().length, blockManager.getBlockByteStream().length,
					(allTool)?getTableManager().getHardwareModuleManager().getHardwareByteStreamForDownload().length: 
						getTableManager().getHardwareModuleManager().getHardwareByteStream().length, clockManager.getClockByteStream().length,
										
					hardwareModuleManager.getSafeFieldbusModuleConfigDataByteStream().length,
					hardwareModuleManager.getBaseModuleConfigurationDataByteStream().length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)0, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)1, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)2, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)3, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)4, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)5, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)6, true).length,
					hardwareModuleManager.getRHSExpConfigurationDataBS((byte)7, true).length,
					getTableManager().getCRCManager().getCRCByteStream().length,
					getTableManager().getBlockManager().getPositionByteStream().length,
					getTableManager().getWorkspaceSizeManager().getWorkspaceSizeByteStream().length,
					getTableManager().getPasswordManager().getPasswordByteStream().length,
					getTableManager().getHardwareModuleManager().getSymbolicInformationByteStream().length,
					getTableManager().getHardwareModuleManager().getIOUserTextByteStream().length,
					getTableManager().getHardwareModuleManager().getFieldbusModuleOutputsTextBS().length,
					getTableManager().getHardwareModuleManager().getCascadingIOTextByteStream().length,
					getTableManager().getBlockManager().getMotionControlIOByteStream().length,
					getTableManager().getBlockManager().getCellUserTextByteStream().length,
					getTableManager().getBlockManager().getLabelByteStream().length,
					getTableManager().getProgramDataManager().getCommentByteStream().length,
					getTableManager().getPageManager().getPageCommentByteStream().length,
					getTableManager().getProgramDataManager().getProgramDataByteStream().length,
					getTableManager().getBlockManager().getMotionControlFormulaByteStream().length,
					getTableManager().getHardwareModuleManager().getHardwareVersionByteStream().length,
					getTableManager().getFileFormatManager().getFileFormatByteStream().length
		})[0];
	}
	
	/**
	 * Passes the segment offset together with slot positions 28 and 29 from
	 * getHardwareVersionByteStreamOffset to setToolOffset.
	 */
	protected void setHardwareVersionByteStreamOffset(int offset){
		int hwVerIndex = getHardwareVersionByteStreamOffset();
		
		this.setToolOffset(offset, hwVerIndex, hwVerIndex +1);
	}

	/**
	 * Despite its name, returns the fixed tool directory slot 28, not the stored segment offset.
	 */
	public int getHardwareVersionByteStreamOffset(){
		return 28;
	}
	
	/**
	 * Fixed slot position 30 for the file format entry, equal to FILE_FORMAT_INDEX_V3_0_1.
	 */
	@Override
	public int getFileFormatByteStreamOffset() {
		return 30;
	}

	/**
	 * Position of the hardware version length in the fileLength array, which is the 30th entry
	 * that getDirectoryByteStream builds.
	 */
	public int getHarwareVersionByteStreamIndex(){
		return 29;
	}
	
	/**
	 * Last position in the fileLength array, which holds the file format stream length.
	 */
	@Override
	protected int getFileFormatByteStreamIndex() {
		return 30;
	}

	@Override
	public int getToolDirectoryByteStreamSize() {
		return TOOL_DIRECTORY_BYTESTREAM_SIZE_V3_0_1;
	}

	
	
}
