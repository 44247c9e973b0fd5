package com.dravera.ie.mpnoz.core.table.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.MpnozFeature;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.loops.LoopDetector;
import com.dravera.ie.mpnoz.loops.PathStep;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Table blocks live in _blocks, non-table blocks come from getNonTableBlocks, and label blocks are
 * kept in _labelBlocks with their own update methods.
 */
public class BlockManager extends TableManagedBase implements BlockWorkspace {

	private Thread loopDetectorThread;

	protected List<Block> _blocks;
	
	protected List<LabelBlock> _labelBlocks;
	
	@Override
	public void getLoops(List<List<PathStep>> loop_list, boolean getAll) {

		// start() returns at once and the detector fills loop_list on its own thread. Each call
		// replaces the stored reference, so stopGettingLoops can reach only the latest detector.
		this.loopDetectorThread = new LoopDetector(loop_list, getAll, this);
		this.loopDetectorThread.start();
	}
	
	/**
	 * Attempts to interrupt thread execution for loop detection
	 */
	@Override
	public void stopGettingLoops() {

		if (this.loopDetectorThread != null && this.loopDetectorThread.isAlive()) {

			// interrupt() only sets the interrupt flag, so detection stops only where the detector
			// checks it.
			this.loopDetectorThread.interrupt();
		}
	}

	@Override
	public void getLoops(Block beginningBlock, List<List<PathStep>> loop_list, boolean getAll) {

		// This runs in the caller's thread and returns when detection is done.
		LoopDetector.findLoopsThrough(this, beginningBlock, loop_list, getAll);
	}
	
	@Override
	public int getNumberOfCopyModulesToAddForLoopDetection() {

		// This is one copy module for each motion control copy module block.
		return getMotionControlCopyModuleBlocks().size();
	}
	
	@Override
	public boolean usesLabelsInInputOrOutputColumn() {
	    
	    int x_prg; // X position in program table
	    int y_prg;
	    int pageNr;
	    int columnNr;
	    
	    for (LabelBlock block : _labelBlocks) {
	        
	        x_prg = block.getX();
	        y_prg = block.getY();
	        
	        // Column 1 is the input column
	        if (x_prg == 1) {
	            return true;
	        }
	        
	        pageNr = getTableManager().getPageNumber(x_prg, y_prg);
	        columnNr = getTableManager().getColumnCountOfPage(pageNr);

	        if (x_prg == columnNr) {
	            return true;
	        }
	    }
	    
	    return false;
	}

	// -----------------------------------------------------
	//  Conversions old -> new project
	// -----------------------------------------------------
	
	@Override
	public ProgramTableManager convertIfNecessary(List<Block> blocks) {

		// Don't convert
		return getTableManager();
	}
	
	
	// -----------------------------------------------------
	//  Position - Byte File
	// -----------------------------------------------------
	
	/**
	 * Parses the program table byte stream and the position byte stream
	 * into Block objects and stores them as the block list.
	 * 
	 * @param tbStream, the program table byte stream
	 * @param posStream, the position and second allocation byte stream
	 */
	protected void parseTableByteStreamAndPositionByteStream(byte[] tbStream, byte[] posStream) {
		
		// ----------------------------------------------------------------------------
		//  The DefaultBlocks factory parses the ByteStreams and creates new blocks
		//  from them. 
		// ----------------------------------------------------------------------------
		
		_blocks = DefaultBlocks.getInstance().createBlocks(this, getPositionByteStreamSegmentLength(), tbStream, posStream, true, true);
	}

	
	// -----------------------------------------------------
	//  CellUserText - Byte File
	// -----------------------------------------------------
	
	/**
	 * Parses the information in the byteStream concerning user text for blocks in the
	 * cells of the program table.  The values are retrieved as Strings and passed
	 * into the text info objects in the appropriate device program blocks.  
	 * 
	 * @param stream, the byte[] array storing information on user text for blocks.
	 */
	protected void parseCellUserTextByteStream(byte[] stream) {
		
		int navi = 0;
		
		//  Converter between bytes and user text
		ByteStreamCodec converter = getTableManager().getTextConverter();
		// With the long text feature two texts (equipment id, location description) are taken per
		// record, otherwise one.
		int maxSplitSize = getTableManager().isFeatureSupported(MpnozFeature.LONG_IO_USER_TEXT_COMMENTS_FEATURE)?2:1;
		
		while (navi < stream.length) {
			
			//  The first 3 bytes hold the block position
			int x = stream[navi++];
			int y = ByteStreamUtils.bytesToInt(stream[navi++], stream[navi++]);

			Block block = findBlock(x,y);
			
			// --- Stop where CellUserTextByteStream contains an invalid block position 
			if (block == null) {
				// A position with no block ends parsing. Later records are ignored, and texts
				// already set stay set.
				return;
			}

			byte[] strBytes = Arrays.copyOfRange(stream, navi, stream.length);
			byte[] separator = converter.getDelimiter();

			//  Split the rest of the stream at the separator into at most maxSplitSize texts
			Iterator<byte[]> iterator = ByteDelimiter.of(separator).split(strBytes, maxSplitSize).iterator();
			
			//  First text: equipment id
			if (iterator.hasNext()) {
				byte[] bytes = iterator.next();
				// The cursor skips the text and one separator. After the last text it may pass
				// stream.length, which ends the loop.
				navi += bytes.length + separator.length;

				String userString = converter.convertBytesToString(bytes, bytes.length);

				// IO blocks keep their texts in the program connectors manager
				if (block instanceof IoStringProvider) {
					String uiString = ((IoStringProvider) block).getIOString();
					String ioName = getTableManager().getIOPartFromIOName(uiString);
					// IO texts are stored per IO part of the IO name, not on the block.
					getTableManager().getDeviceProgramConnectorsManager().setIOEquipmentId(ioName, userString);
				} else {
					// The block's current translation key is kept.
					block.setEquipmentIdAndTranslationKey(userString, block.getEquipmentIdTranslationKey());
				}
			}
			
			//  Second text, if present: location description
			if (iterator.hasNext()) {
				byte[] bytes = iterator.next();
				navi += bytes.length + separator.length;

				String userString = converter.convertBytesToString(bytes, bytes.length);
				
				// Exception for SpeedMonitorBlock
				if (block instanceof SpeedMonitorBlock) {
					SpeedMonitorBlock specialBlock = (SpeedMonitorBlock) block;
					specialBlock.setFreeAxisUserText(userString);
					specialBlock.setFreeAxisUserTextTranslationKey(specialBlock.getFreeAxisUserTextTranslationKey());
				} else if (block instanceof IoStringProvider) {
				    
					String uiString = ((IoStringProvider) block).getIOString();
					String ioName = getTableManager().getIOPartFromIOName(uiString);
					getTableManager().getDeviceProgramConnectorsManager().setIOLocationDescription(ioName, userString);
				} else {
				    block.setLocationDescription(userString);
				    block.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
				}
			}
		} //  end while()
	}

	
	// -----------------------------------------------------
	//  Status Modules and Activation of 
	//  UDC Diagnostic Status Modules
	// -----------------------------------------------------

	@Override
	public int getNumBlocksWithStatus() {
		
		//  Each Block instance has a flag distinguishing 
		//  status types; get how many fit;
		int i = 0;

		for (Block block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				i++;
			}
		}
		
		return i;
	}
	
	@Override
	public int getLargerOfStatusAndTimerCount() {

		//  Sum up the status and timer values of all blocks
		int timerCount = 0;
		int statusCount = 0;
		int currentStatus;
		int currentTimer;

		for (Block block : _blocks) {
			
			currentStatus = block.getStatusValue();
			currentTimer = block.getTimerValue();
			statusCount += currentStatus;
			timerCount += currentTimer;
		
		}
		
		// For mB1 or device programs timers are ignored. Otherwise the larger sum wins, so status
		// 5 and timer 8 gives 8.
		if (getTableManager().supportsmB1OrDevicePrograms()) {
			return statusCount;
		}
		
		return statusCount > timerCount ? statusCount:timerCount;
	}
	
	@Override
	public List<Block> getModulesWithStatus() {
		
		List<Block> moduleList = new ArrayList<Block>();

		for (Block block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				moduleList.add(block);
			}
		}
		
		return moduleList;
	}
	
	@Override
	public List<Block> getModulesWithStatusActivated() {
		
		List<Block> moduleList = new ArrayList<Block>();

		for (Block block : _blocks) {
			
			// A module counts as activated only with a diagnostic module ID above 0.
			if (block.isModuleWithStatus() && block.getDiagnosticModuleID() > 0) {
				moduleList.add(block);
			}
		}
		
		return moduleList;
	}
	
	@Override
	public byte[] getDiagnosticStatusByteStream() {
		
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
	
		for (Block block : _blocks) {
			
			if (block.isModuleWithStatus()) {
				// ByteArrayOutputStream.write(int) keeps only the low 8 bits of the ID. There is
				// one byte per status module, in _blocks order, and column deletion reorders
				// _blocks.
				buf.write(block.getDiagnosticModuleID());
			}
		}
		
	    //  This terminates the byte stream!
		buf.write(0xff);
		
		return buf.toByteArray();
	}
	
	/**
	 * The stream is ignored and the result is always true.
	 */
	public boolean setDiagnosticStatuses(byte[] stream) {

		// Nothing to set here
		return true;
	}
	
	@Override
	public boolean verifyDiagnosticStatusesWithBlocksAndUsedModuleIDs() {
		
		return true;
	}
	
	@Override
	public boolean assignDefaultDiagnosticModuleIDs() {
		
		return true;
	}

	@Override
	public boolean updateSpeedMonitorVirtualIOs(){

		return true;
	}

	// -----------------------------------------------------
	//  De/insertion of rows/columns in table management 
	// -----------------------------------------------------

	@Override
	public List<Block> getRemainderOfBlocksToUpdate(int pageNr) {
		
		//  Copy of the table blocks
		List<Block> blockSet = Lists.newArrayList(_blocks);
		
		//  Add the blocks that are not in the table
		blockSet.addAll(getNonTableBlocks());
		
		//  List that will store blocks that need to be updated
		List<Block> remainingBlocks = new ArrayList<Block>();
		
		//  Go thru blocks and separate out the blocks on pages in
		//  program table after current
		for (Block block : blockSet) {
			
			int blockX = block.getPageNumber();
			
			// Only blocks on later pages are returned, and blocks on pageNr itself are left out.
			if (blockX > pageNr) {
				
				remainingBlocks.add(block);
			}
		}
		
		return remainingBlocks;
	}

    @Override
	public boolean updateXYPositionsForColumnChange(int pageNumber, int change, Map<Integer, Page> newPageMap,
			List<Block> curPageBlocks, List<Block> remainingBlocks) {

		// ----------------------------------------------------------------
		// Check whether table should be expanded by additional columns
		// ----------------------------------------------------------------
		if (change <= 0) {
			
			// ------------------------------------------------------------------
			// Deleting Columns
			// Setting to correct positions
			// ------------------------------------------------------------------
			
			//  Search empty columns from the column before the last one down to column 2
			int colIndex = getTableManager().getColumnCountOfPage(pageNumber)-1;
			int deletedEmptyColumns = 0;
			//  Remember the indices of the empty columns
			List<Integer> toRemove = new ArrayList<Integer>();
			// The first and the last column are never checked, so they are never removed. If fewer
			// than -change empty columns exist, only those found are removed and the method still
			// returns true.
			while (colIndex >= 2) {
				
				boolean columnIsEmpty = getTableManager().checkForEmptyColumnsInPage(colIndex, curPageBlocks);
				
				if (columnIsEmpty) {
					toRemove.add(colIndex);
					deletedEmptyColumns++;
					// When change is 0, this count never equals 0, so every empty column from
					// count-1 down to 2 is collected.
					if (deletedEmptyColumns == -change) {
						break;
					}
				}
				
				colIndex--;

			} //  end while(<for columns in page>)

			//  Indices are in descending order, so each deletion leaves the following ones valid
			for (int i = 0, n = toRemove.size(); i < n; i++) {
				int holeIndex = toRemove.get(i);
				// Update blocks and label blocks after the deleted column
				updateBlocksOnPageAfterColumnDeletion(pageNumber, holeIndex, newPageMap, curPageBlocks);
				updateLabelBlockOnPageAfterColumnDeletion(pageNumber, holeIndex, newPageMap);
			}
			// Update the remaining blocks.
			updateRemainingBlocksAfterColumnDeletion(pageNumber, newPageMap, remainingBlocks);
			updateRemainingLabelBlocksAfterColumnDeletion(pageNumber, newPageMap);
			
			return true;
					
		} // end deleting columns
		
		//  In case of some extra inserted columns, x positions of neighboring
		//  modules must be updated
		updateXYBlockPositionsForColumnAddition(pageNumber, change, newPageMap);

		//  Take care of all label blocks that have moved as a result of the 
		//  added columns
		this.updateXYLabelBlockPositionsForColumnAddition(pageNumber, change, newPageMap);

		return true;
	}

	private boolean updateBlocksOnPageAfterColumnDeletion(int pageNumber, int holeIndex, 
			Map<Integer, Page> newPageMap, List<Block> curPageBlocks) {

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the block's column on the page before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;

		// Whether the block was taken out of the block list while its position changes
		boolean removedTemporarilyFromList;

		for (Block block : curPageBlocks) {
			
			//  Label blocks are updated separately
			if (block instanceof LabelBlock) {
				continue;
			}

			removedTemporarilyFromList = false;

			x_prg = block.getX();
			y_prg = block.getY();
			
			if (x_prg > holeIndex) {

				// The block leaves _blocks while it is repositioned and is added back at the end,
				// so every shifted block changes its place in _blocks. Non-MB1+ virtual copy
				// module blocks are not added back and so drop out of _blocks. curPageBlocks must
				// not be _blocks itself, or removing from _blocks inside this loop throws
				// ConcurrentModificationException.
				if (_blocks.contains(block)) {

					_blocks.remove(block);
					removedTemporarilyFromList = true;
				}
				
				//  NegationExemptBlock positions are not changed here
				if (!(block instanceof NegationExemptBlock)) {
					
					// NegationExemptBlock keeps its position but still leaves and re-enters
					// _blocks.
					x_prg = x_prg - 1;
					//  y index on page in ScreenTable before update
					startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg+1);
					//  y index on page in updated program page
					int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg, newPageMap);
					//  new y index within updated page
					y_prg_upd = diff + (y_prg - startIndexScreenTable);
					// Update the coordinates in program table
					block.setPosition((byte) x_prg, y_prg_upd, true);
				}

				// MB1+ blocks always go back into the list
				if (block.isMB1PlusBlock()) {

					// If flag was set, put back in list
					if (removedTemporarilyFromList) {

						_blocks.add(block);
					}
				}
				// Other blocks go back unless they are virtual copy modules
				else {

					if (removedTemporarilyFromList && !block.isVirtualCopyModuleBlock()) {

						_blocks.add(block);
					}
				}
			} // If block's x > holeIndex
		} // end for <each block>

		return true;
	}

	/**
	 * Updates the y positions of the given blocks on pages after the page
	 * in which columns have been deleted
	 * 
	 * @param pageNumber, the page number of the page that has undergone the change
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @param remainingBlocks, the blocks to update
	 * @return boolean, always true
	 */
	private boolean updateRemainingBlocksAfterColumnDeletion(int pageNumber, Map<Integer, Page> newPageMap, List<Block> remainingBlocks) {

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;

		// Whether the block was taken out of the block list while its position changes
		boolean removedTemporarilyFromList;

		for (Block block : remainingBlocks) {

			removedTemporarilyFromList = false;

			x_prg = block.getX();
			y_prg = block.getY();
			
			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
			int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap);
			// Only y changes for later pages, and x stays.
			y_prg_upd = diff + (y_prg - startIndexScreenTable);

			if (_blocks.contains(block)) {

				_blocks.remove(block);
				removedTemporarilyFromList = true;
			}
			
			//  NegationExemptBlock positions are not changed here;
			//  other blocks are positioned with the new page map in place
			if (!(block instanceof NegationExemptBlock)) {

				// The page map is swapped to newPageMap only while setPosition runs. The old map
				// is restored only if setPosition returns normally.
				Map<Integer, Page> curPageMap = getTableManager().getPageList();
				getTableManager().setPageMap(newPageMap);
				block.setPosition((byte) x_prg, y_prg_upd, true);
				getTableManager().setPageMap(curPageMap);
			}

			// MB1+ blocks always go back into the list
			if (block.isMB1PlusBlock()) {

				// If flag was set, put back in list
				if (removedTemporarilyFromList) {

					_blocks.add(block);
				}
			}
			// Other blocks go back unless they are virtual copy modules
			else {

				if (removedTemporarilyFromList && !block.isVirtualCopyModuleBlock()) {

					_blocks.add(block);
				}
			}
		} // end for <each block>

		return true;
	}

	/**
	 * Updates the positions of the label blocks on the given page
	 * when a column is deleted at the given index
	 * 
	 * @param pageNumber, the page number of the page that has undergone the change
	 * @param holeIndex, the index at which a column has been deleted
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @return boolean, always true
	 */
	private boolean updateLabelBlockOnPageAfterColumnDeletion(int pageNumber, int holeIndex, Map<Integer, Page> newPageMap) {
		
		// LabelBlock to be reordered next
		LabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			// Only label blocks on this page to the right of the hole move.
			if (pageNr != pageNumber || x_prg <= holeIndex) {
				continue;
			}
			
			//  All elements in the program table page following holeIndex move
			//  left one column and correspondingly adapt new Y values
			x_prg = x_prg - 1;
			labBlock.setX(x_prg);
			
			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg+1);
			y_prg_upd = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg, newPageMap) + 
					(y_prg - startIndexScreenTable);

			labBlock.setY(y_prg_upd);
			
			this._labelBlocks.set(i, labBlock);
			
		} // end for <each block>

		return true;
	}

	private boolean updateRemainingLabelBlocksAfterColumnDeletion(int pageNumber, Map<Integer, Page> newPageMap) {

		// LabelBlock to be reordered next
		LabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			// Page number, the index pair of this label block on it
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			// Label blocks on later pages keep x and get y recomputed with newPageMap.
			if (pageNr <= pageNumber) {
				continue;
			}

			startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
			y_prg_upd = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap) + 
					(y_prg - startIndexScreenTable);

			labBlock.setY(y_prg_upd);
			this._labelBlocks.set(i, labBlock);
		}

		return true;
	}

	/**
	 * Updates the xy positions of blocks in case one or several
	 * columns were added on the given page.
	 *
	 * @param pageNumber, the page number that has undergone change
	 * @param change, the number of added columns
	 * @param newPageMap, the updated PageMap with the new range of indeces on each page
	 * @return true
	 */
	private boolean updateXYBlockPositionsForColumnAddition(int pageNumber, int change, Map<Integer, Page> newPageMap) {

		// All block objects, incl. the blocks outside the table
		List<Block> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Position values in program table
		int x_prg;
		int y_prg;
		
		// Page number values for block
		int pageNr;

		// Start index of the block's column before the update
		int startIndexScreenTable;

		// Last column of the page and the column after it
		int columnCount = getTableManager().getColumnCountOfPage(pageNumber);
		int afterLastColumn = columnCount + 1;

		// New Y value on page in updated program table
		int y_prg_upd;
		
		// ------------------------------------------------------------------
		// Adding columns
		// Moving the blocks in and after the last column to the right,
		// and other blocks to correctly shifted positions.
		// ------------------------------------------------------------------
		for (Block obj : allBlocks) {
			
			//  Get block's current position in program table
			pageNr = obj.getPageNumber();
			x_prg = obj.getX();
			y_prg = obj.getY();
			
			//  Original position valid on same page? ...
			if (pageNr == pageNumber) {

				// On the changed page only blocks in the last column and the one after it move.
				// For example, with 8 columns and change 2, x 8 and 9 become 10 and 11. Blocks in
				// other columns keep x and y.
				if (x_prg != columnCount && x_prg != afterLastColumn) {
					continue;
				}

				int x_prg_upd = x_prg + change;
				// The old start index comes from the manager's current map and the new one from
				// newPageMap, so the manager must still hold the old layout when this runs.
				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg_upd, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				//  Update current block in table scaffolding
				obj.setX(x_prg_upd);
				obj.setY(y_prg_upd);
				continue;

			} // end if obj.pageNr == pageNr

			// On later pages only y is recomputed, and x stays.
			if (pageNr > pageNumber) {

				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				//  Update current block in table scaffolding
				obj.setY(y_prg_upd);
			}
		} // end for <each obj>
		
		return true;
	}
	
	private boolean updateXYLabelBlockPositionsForColumnAddition(int pageNumber, int change, Map<Integer, Page> newPageMap) {
		
		// LabelBlock to be reordered next
		LabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position values in program table
		int x_prg;
		int y_prg;

		// Start index of the label block's column before the update
		int startIndexScreenTable;

		// Last column of the page and the column after it
		int columnCount = getTableManager().getColumnCountOfPage(pageNumber);
		int afterLastColumn = columnCount + 1;
		
		// New Y value on page in updated program table
		int y_prg_upd;
		
		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			
			pageNr = labBlock.getPageNumber();
			x_prg = labBlock.getX();
			y_prg = labBlock.getY();
			
			if (pageNr == pageNumber) {

				//  Label blocks in and after the last column move right
				//  by the number of added columns
				if (x_prg == columnCount || x_prg == afterLastColumn) {

					int x_prg_upd = x_prg + change;
					startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg);
					int diff = getTableManager().getStartBlockIndexOnPage(pageNumber - 1, x_prg_upd, newPageMap); 
					y_prg_upd = diff + (y_prg - startIndexScreenTable);
					
					labBlock.setX(x_prg_upd);
					labBlock.setY(y_prg_upd);
					this._labelBlocks.set(i, labBlock);
				}
			}
			else if (pageNr > pageNumber) {

				startIndexScreenTable = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg);
				int diff = getTableManager().getStartBlockIndexOnPage(pageNumber, x_prg, newPageMap); 
				y_prg_upd = diff + (y_prg - startIndexScreenTable);
				
				labBlock.setY(y_prg_upd);
				this._labelBlocks.set(i, labBlock);
			}
		}

		return true;
	}

	@Override
	public boolean updateYPositionsInBlocksForRowChange(int targetPageNr, int change) {

		// If row deletion/insertion occurs...
		// all blocks on pages after current page must have their y value recomputed

		int xFirstBit = 1;
		int prevPageNr = targetPageNr - 1;
		int colNr;
		// Maintains the number of current empty rows
		int nrEmptyRows = 0;

		List<Block> currentPageBlocks = getBlocksForPage(targetPageNr, false);

		boolean rowIsEmpty = false;

		// Deletion
		if (change < 0) {

			// Obtain start index in table of the page preceding the changed page
			int startRow = getTableManager().getStartBlockIndexOnPage(prevPageNr, xFirstBit);

			// Obtain start index in table of the changed page
			int endRow = getTableManager().getStartBlockIndexOnPage(targetPageNr, xFirstBit) - 1;

			// If current page changed rows, update the
			// values of y for program table
			for (int j = endRow; j >= startRow; j--) {

				// Number of empty rows is below number of target rows
				if (nrEmptyRows < -change) {

					// If current row should be removed
					rowIsEmpty = getTableManager().getPageManager().checkForEmptyRowsInPage(targetPageNr, j, currentPageBlocks);
					if (rowIsEmpty) {
						
						updateBlockYvaluesOnPage(targetPageNr, j);
						updateLabelBlockYvaluesOnPage(targetPageNr, j);
						nrEmptyRows++;
					} // end if empty row
				} // end if empty row not filled up
			} // end for <each row before target row>
		} // end if deletion occured

		// Column after the last column of the page
		colNr = getTableManager().getColumnCountOfPage(targetPageNr);
		// This is the column after the last one, whose y values follow the six-per-row rule.
		colNr += 1;

		// Recompute for all following pages, update all block positions
		updateRemainingBlocksYvalues(targetPageNr, change, colNr);
		updateRemainingLabelBlocksYvalues(targetPageNr, change, colNr);

		return true;
	}

	@Override
	public boolean updateRemainingBlocksYvalues(int curPageNr, int change, int afterLastColumnIndex) {
		
		// ----------------------------------------------------------------
		//  Shifts the y values of all blocks on pages after the given page
		// ----------------------------------------------------------------
		
		// All block objects, incl. the blocks outside the table
		List<Block> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Page number of current object from list
		int pageNr;
		
		// Current position of object on table
		int x_prg;
		int y_prg;

		// New y value of the object
		int y_prg_upd;

		for (Block obj : allBlocks) {

			// Get currently set page number from block
			pageNr = obj.getPageNumber();
			
			// NegationExemptBlock positions are left unchanged here.
			if (obj instanceof NegationExemptBlock) {
				continue;
			}


			if (pageNr > curPageNr) {

				x_prg = obj.getX();
				y_prg = obj.getY();
				
				// Update the y values in the tb depending on the column
				// The object right after the last column in page
				if (x_prg == afterLastColumnIndex) {

					// The column after the last one and column 0 use six y values per row, while
					// regular columns use one. For example, with change -2 a regular y of 50
					// becomes 48 and a column-0 y of 60 becomes 48. Columns beyond that keep their
					// y.
					y_prg_upd = y_prg + change * 6;
				}
				// Any column after it keeps its y value
				else if (x_prg > afterLastColumnIndex) {
					y_prg_upd = y_prg;
				}
				// Column 0
				else if (x_prg == 0) {
					y_prg_upd = y_prg + change * 6;
				}
				// Any regular block
				else {
					y_prg_upd = y_prg + change;
				}

				//  Motion control copy module blocks are moved through the motion control manager
				if (obj instanceof MotionControlDummyBlock) {
					
					// Copy module blocks are moved by passing both old and new coordinates, with x
					// unchanged.
					getMotionControlManager().setXYForMotionControlCopyModuleBlockForReordering(obj.getX(), y_prg, 
							obj.getX(), y_prg_upd, true);
				}
				else if (obj instanceof SpeedMonitorBlock) {
					
					// Update in tb table after change
					obj.setPosition((byte) x_prg, y_prg_upd, false);
				}
				else {
					
					// Update in tb table after change
					obj.setPosition((byte) x_prg, y_prg_upd, true);
				}

			} // end if positive Page Index

		} // end for <each Block>
		
		return true;
	}

	@Override
	public boolean updateRemainingBlocksYvaluesAfterInsertPage(int targetPageNr, int rowsInsert) {

		// Column that gets the larger shift
		int defNumBlocksOnX = 7;
		
		// All block objects, incl. the blocks outside the table
		List<Block> allBlocks = Lists.newArrayList(this.getBlocks());
		allBlocks.addAll(this.getNonTableBlocks());

		// Page number of current object from list
		int pageNr;
		
		// Current position of object on table
		int x_prg;
		int y_prg;

		// New y value of the object
		int y_prg_upd;

		for (Block obj : allBlocks) {

			// Get currently set page number from block
			pageNr = obj.getPageNumber();

			// Only pages from targetPageNr up to, but not including, rowsInsert are shifted.
			if (pageNr < targetPageNr || pageNr >= rowsInsert) {
				continue;
			}
			
			x_prg = obj.getX();
			y_prg = obj.getY();
			
			// Update the y values in the tb depending on the column
			if (x_prg == defNumBlocksOnX) {

				// Column 7 and column 0 move by 18 (three rows of six), columns above 7 stay, and
				// the rest move by 3. For example, y 10 in column 3 becomes 13.
				y_prg_upd = y_prg + 18;
			}
			else if (x_prg > defNumBlocksOnX) {
				y_prg_upd = y_prg;
			}
			else if (x_prg == 0) {
				y_prg_upd = y_prg + 18;
			}
			else {
				y_prg_upd = y_prg + 3;
			}

			//  Motion control copy module blocks are moved through the motion control manager
			if (obj instanceof MotionControlDummyBlock) {

				// Unlike the row-change path, this uses the non-reordering setter.
				getMotionControlManager().setXYForMotionControlCopyModuleBlock(obj.getX(), y_prg, 
						obj.getX(), y_prg_upd);
			}
			else if (obj instanceof SpeedMonitorBlock) {
				
				// Update in tb table after change
				obj.setPosition((byte) x_prg, y_prg_upd, false);

			} 
			else {

				// Update in tb table after change
				obj.setPosition((byte) x_prg, y_prg_upd, true);
			}

		} // end for <each Block>

		return true;
	}

	@Override
	public boolean updateRemainingLabelBlocksYvaluesAfterInsertPage(int targetPageNr, int rowsInsert) {

		// LabelBlock to be reordered next
		LabelBlock labBlock = null;

		// Page number of the label block
		int pageNr;

		// Position value in program table
		int y_prg;

		int numLabBl = this._labelBlocks.size();

		for (int i = 0; i < numLabBl; i++) {

			labBlock = this._labelBlocks.get(i);
			// Page number, the index pair of this label block on it
			pageNr = labBlock.getPageNumber();
			
			if (pageNr < targetPageNr || pageNr >= rowsInsert) {
				continue;
			}

			// Label blocks all move by 3, whatever their column.
			y_prg = labBlock.getY() + 3;

			labBlock.setPosition((byte) labBlock.getX(), y_prg, true);
			this._labelBlocks.set(i, labBlock);
		}
		
		return true;
	}

	/**
	 * Shifts upwards all block information on the given page
	 * whose row index is greater than rowIndex
	 * 
	 * @param pageNr, the page on which operation is performed
	 * @param rowIndex, the row index of the row that should
	 * be emptied, and below which row information should
	 * be shifted up
	 * @return boolean, always true
	 */
    private boolean updateBlockYvaluesOnPage(int pageNr, int rowIndex) {

		// All block objects, incl. the blocks outside the table
		List<Block> blocks = Lists.newArrayList(this.getBlocks());
		blocks.addAll(this.getNonTableBlocks());

		// Current X value in table of object, used for block identification
		int x_prg;
		// Current Y value in table of object, used for block identification
		int y_prg;

		int pageNrFromObj;
		// This is the column after the last, which uses six y values per row on this page.
		int afterLastColumnIndex = getTableManager().getColumnCountOfPage(pageNr) +1;

		// ----------------------------------------
		// Perform row deletion
		// ----------------------------------------
		
		for (Block obj : blocks) {
			
			if (obj instanceof NegationExemptBlock) {
				continue;
			}
			
			pageNrFromObj = obj.getPageNumber();
			x_prg = obj.getX();
			y_prg = obj.getY();

			
			if (pageNrFromObj == pageNr) {

				// Column 0 uses six y values per row
				if (x_prg == 0) {

					// Column 0 is indexed from 0 with six y values per row. For example, with
					// rowIndex 3 every y from 24 up moves up by 6, so 24 becomes 18.
					if (y_prg >= (rowIndex + 1) * 6) {

						int y_prg_upd = y_prg - 6;

						// Only column-0 entries are routed through the motion control manager
						// here.
						if (obj instanceof MotionControlDummyBlock) {

							getMotionControlManager().setXYForMotionControlCopyModuleBlock(obj.getX(), y_prg, 
									obj.getX(), y_prg_upd);
						} else if (obj instanceof SpeedMonitorBlock) {

							// Update in tb table after change
							obj.setPosition((byte) x_prg, y_prg_upd, false);

						} 
						else {

							// Update in tb table after change
							obj.setPosition((byte) x_prg, y_prg_upd, true);
						}
					}
				} // end if column 0
				// Column after the last column of the page
				else if (x_prg == afterLastColumnIndex) {

					int indexCorrection = getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, 1);
					// The offset within the column is compared with the row counted from the page
					// start. For example, with indexCorrection 20 and rowIndex 22, offsets of 18
					// and more move up by 6.
					if (y_prg - getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, x_prg) >= (rowIndex + 1 - indexCorrection) * 6) {

						y_prg = y_prg - 6;
						
						obj.setPosition((byte) x_prg, y_prg, true);
					}
				} // all other columns
				else {

					int indexCorrection = getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, 1);
					// Blocks whose offset is at least one past the deleted row move up by one. A
					// block on the deleted row itself is not moved, so that row is expected to be
					// empty.
					if (rowIndex + 1 - indexCorrection <= y_prg - getTableManager().getStartBlockIndexOnPage(pageNrFromObj - 1, x_prg)) {

						y_prg = y_prg - 1;
						
						obj.setPosition((byte) x_prg, y_prg, true);
					}
				}

			} // end if pageNr == pageNrFromObj
		}// end for <each block>

		return true;
	}
}
