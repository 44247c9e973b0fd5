/*
 * Keeps the program's pages in a map keyed by page number and fills it either from a page name
 * byte table or with one default page. When pages are inserted, deleted or cleared it renumbers
 * them so the numbers stay consecutive, and it asks the block manager to shift block positions to
 * match. It also plans and applies a downgrade to at most 20 pages of 3 rows by 6 columns.
 * getPagePropertiesInfoOnDownloading builds a list of BlocksRemovedInfo entries, held in
 * pagePropertiesInfoList alongside blankPageList. preparePagesForDowngrading then removes the
 * listed blocks, deletes the listed pages and reformats what is left, and page dimensions can be
 * written out as bytes for export.
 */
package com.dravera.ie.mpnoz.j.a.page;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class PageTable extends PageList {
	
	private static final long serialVersionUID = -5480726709978560717L;
	
	/**
	 * Built afresh by getPagePropertiesInfoOnDownloading and extended by
	 * addCorrespondingLabelOutputBlocksToList, so that method needs a build to have run first; it
	 * stays null until then.
	 */
	protected List<BlocksRemovedInfo> pagePropertiesInfoList;

	/**
	 * Blank pages chosen for deletion during a downgrade, filled by getBlankPageCount from page 20
	 * downward, so the list is in descending page order; getNewPageNumberForDowngrading depends on
	 * that order.
	 */
	protected List<Page> blankPageList;
	

	public PageTable(ProgramTableManager tableManager, 
			        byte[] pageNameTable, byte[] pageSizeTable, int totalNoOfPages) {
		super(tableManager, pageNameTable, pageSizeTable, totalNoOfPages);
	}

	public PageTable(ProgramTableManager tableManager, int totalNoOfPages) {
		super(tableManager, totalNoOfPages);
	}
	
	/**
	 * Replaces any previous map with a single page 1, sized from the "numRows" and "numCols"
	 * preferences and given an empty name.
	 */
	@Override
	protected void initialisePages() {
		
		// create a new map.
		_mapOfPages = new TreeMap<Integer, Page>();
		// create a default page.
			
		int numRows = Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("numRows"));
		// The cast keeps only the low byte of the parsed value, so a preference above 127 wraps
		// instead of failing.
		byte numColumns = (byte) Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("numCols"));
			
		Page p = createPage( getTableManager(), 1, numRows, numColumns, "");
			
		// add to map.
		_mapOfPages.put(Integer.valueOf(1), p);

	}
	
	/**
	 * Parse the page name table.
	 * @param pageNameTable
	 */
	@Override
	protected void parsePageByteStream( byte[] pageNameTable ) {

		// A null table returns before the map is cleared, so the pages already present are kept.
		if( pageNameTable == null ) return;
		
		// Layout read here: a two-byte page count, then for each page a two-byte page number, a
		// two-byte row count, a one-byte column count and the page name.
		int streamPointer = 0;

		int pageNumber = 0;
		int numRows = 0;
		byte numColumns = 0;
		
		//convert to int form array.
		int numPages = ByteStreamUtils.bytesToUnsignedShort(pageNameTable[streamPointer++], 
										   pageNameTable[streamPointer++]);
		// clear map.
		_mapOfPages.clear();
		
		// The page count comes from the stream, so a table shorter than it claims runs past the
		// array end.
		for( int i = 0; i < numPages; i++ ) {
			
			pageNumber = ByteStreamUtils.bytesToUnsignedShort( pageNameTable[streamPointer++], 
					 								 pageNameTable[streamPointer++]);
			numRows = ByteStreamUtils.bytesToUnsignedShort( pageNameTable[streamPointer++],
					                                 pageNameTable[streamPointer++]);
			
			// Unlike the number and rows, the column count is a single signed byte.
			numColumns = pageNameTable[streamPointer++];
			
			// The name has a variable length, so assignPage returns where the next page's record
			// starts.
			streamPointer = assignPage( pageNameTable, streamPointer, pageNumber, numRows, numColumns );
			
		}
		
	}
	
	/**
	 * Copies the page name into a 40-byte buffer, decodes it through the table manager's text
	 * converter, stores the new page and returns the stream position after the name.
	 */
	private int assignPage( byte[] pageNameTable, int streamPointer, int pageNumber, int numRows, byte numColumns ) {
		
		byte[] name = new byte[40];
		int temp = 0;
		temp = getTableManager().getTextConverter().assignByteStreamWithDelimiterCheck( name, pageNameTable, streamPointer, 0);
			
		// The returned position lies two bytes past the name text, so its length is that distance
		// minus 2; a name read from offset 10 that returns 17 gives 5 name bytes.
		int length = temp - streamPointer - 2;
		streamPointer = temp;
		
		// convert back to string.
		String pageName = getTableManager().getTextConverter().convertBytesToString( name, length );		
		
		// create a page.
		Page p = createPage(getTableManager(), pageNumber, numRows, numColumns, pageName);
		
		// Keyed by the page's own number, so a duplicate number in the table replaces the earlier
		// page.
		_mapOfPages.put(Integer.valueOf(p.getPageNumber()), p);	
		
		return streamPointer;

	}
	
	/**
	 * Delete given page.
	 * @param pageNumToDelete
	 */
	@Override
	public boolean deletePage(int pageNumToDelete) {

		// Calls the parent's clearPage, not the override below, so the page stays in the map until
		// the explicit remove further down.
		super.clearPage( pageNumToDelete );
		int totalRowsOfPage = getRowCountOfPage( pageNumToDelete );
		int totalColumsOfPage = getColumnCountOfPage( pageNumToDelete );
		
		// The column figure handed to the block manager is the page's column count plus one.
		int totalColumnsOfPageIncludingPstAreas = totalColumsOfPage + 1;
		
		// Passing the row count negated (insertPage passes it positive) moves the blocks and label
		// blocks on later pages back by the removed page's rows.
		getTableManager().getBlockManager().updateRemainingBlocksYvalues(pageNumToDelete, -totalRowsOfPage, totalColumnsOfPageIncludingPstAreas);
		getTableManager().getBlockManager().updateRemainingLabelBlocksYvalues(pageNumToDelete, -totalRowsOfPage, totalColumnsOfPageIncludingPstAreas);
		
		// get the page.
		Page pagetoDelete = _mapOfPages.get(Integer.valueOf(pageNumToDelete));
		
			
		// reduce no of times string is used.
		LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(pagetoDelete.getPageNameTranslationKey());
		
		// The page's translation key usage is released before the page leaves the map, while it is
		// still reachable.
		_mapOfPages.remove(Integer.valueOf(pageNumToDelete));

		// now iterate through map and re-assign page number.
		Map<Integer, Page> tempMap = new TreeMap<Integer, Page>();
		
		// Keys can't change in place, so a new map is built; with pages 1 to 4 and page 2 deleted,
		// page 3 becomes 2 and page 4 becomes 3, giving 1, 2, 3.
		for( Map.Entry<Integer, Page> e :_mapOfPages.entrySet() ) {
			
			Page p = e.getValue();
			if( e.getKey().intValue() > pageNumToDelete ) {
				
				// re-assign, since page will be inserted at e.key() - 1
				p.setPageNumber( e.getKey().intValue() - 1);
				
			}
			
			tempMap.put( p.getPageNumber(), p);
			
		}
		
		// re-assign map.
		_mapOfPages.clear();
		
		// Copies the renumbered pages back so _mapOfPages stays the same map object and sorted by
		// number.
		for( Map.Entry<Integer, Page> e :tempMap.entrySet() ) {
			
			Page p = e.getValue();
			_mapOfPages.put(Integer.valueOf(p.getPageNumber()), p);
		}
		
		tempMap.clear();
		
		
		// update speedmonitor virtual I/Os
		getTableManager().getBlockManager().updateSpeedMonitorVirtualIOs();
		
		// Every path returns true.
		return true;
	}

	/**
	   * Clear a given page.
	   * @param pageNumToClear
	   */
	@Override
	public void clearPage( int pageNumToClear ) {
		
		// Drops the page and closes the numbering gap the same way deletePage does, but without
		// shifting block positions, releasing the name's translation key or updating the speed
		// monitor I/Os.
		super.clearPage( pageNumToClear );
		_mapOfPages.remove(Integer.valueOf(pageNumToClear));
		// now iterate through map and re-assign page number.
		Map<Integer, Page> tempMap = new TreeMap<Integer, Page>();
		
		// With pages 1, 2, 3 and page 1 cleared, page 2 becomes 1 and page 3 becomes 2.
		for( Map.Entry<Integer, Page> e :_mapOfPages.entrySet() ) {
			
			Page p = e.getValue();
			if( e.getKey().intValue() > pageNumToClear ) {
				
				// re-assign, since page will be inserted at e.key() - 1
				p.setPageNumber( e.getKey().intValue() - 1);
				
			}
			
			tempMap.put( p.getPageNumber(), p);
			
		}
		
		// re-assign map.
		_mapOfPages.clear();
		
		for( Map.Entry<Integer, Page> e :tempMap.entrySet() ) {
			
			Page p = e.getValue();
			_mapOfPages.put(Integer.valueOf(p.getPageNumber()), p);
		}
		
		tempMap.clear();
		
	}

	@Override
	public boolean insertPage( int pageNumToInsert ) {

		// A new page takes the number pageNumToInsert and every page from there on moves up by
		// one.
		int pageCount = getTotalNumberOfPages();
		String pageName = null;		
		int pageIDTranslationKey = 0;
		int startIndex = 0;

		int numRows = Integer.parseInt(PNOZOptions.getInstance().getPreferenceValue("numRows"));
		// Byte.parseByte throws NumberFormatException for a value outside -128 to 127, where
		// initialisePages wraps it with a cast.
		byte numColumns = Byte.parseByte(PNOZOptions.getInstance().getPreferenceValue("numCols"));
		
		// A number past the last page appends a default page instead, with no block shifting or
		// renumbering.
		if (pageNumToInsert > pageCount) {
			
			// this will add a new page with default name.
			addPageToList(numRows, numColumns, null);
			return true;
		}
		
		int setRowsYBlocks = numRows;
		int setColumnsYBlocks = numColumns + 1;
		// Passing the page before the insert point makes the block manager move blocks from
		// pageNumToInsert onward by the new page's rows and its columns plus one.
		int deletePageNumber = pageNumToInsert - 1;
		
		getTableManager().getBlockManager().updateRemainingBlocksYvalues(deletePageNumber, setRowsYBlocks, setColumnsYBlocks);
		getTableManager().getBlockManager().updateRemainingLabelBlocksYvalues(deletePageNumber, setRowsYBlocks, setColumnsYBlocks);
		
		// keeps the insertion order of the pages.
		Map<Integer, Page> tempMap = new LinkedHashMap<Integer, Page>();
		// The source map iterates in ascending order; the LinkedHashMap then takes each renumbered
		// page once without key clashes.
		Page p = null;
		// iterate through map, re-assign page number.
		for( Map.Entry<Integer, Page> page : _mapOfPages.entrySet() ) {
			
			p = page.getValue();
			
			// Inserting at 2 into pages 1, 2, 3: page 1 stays, the new page takes 2, the old page
			// 2 becomes 3, and the old page 3 becomes 4 in the next branch.
			if( page.getKey().intValue() == pageNumToInsert ) {
				
				// add new page.
				Page newPage = createPage(getTableManager(), pageNumToInsert,numRows, numColumns, null );
				tempMap.put( newPage.getPageNumber(), newPage);	// default	
				p.setPageNumber(page.getKey().intValue() + 1 );
			}
			else if( page.getKey().intValue() > pageNumToInsert ) {
				
				// Relies on each page's number matching its map key.
				p.setPageNumber( p.getPageNumber() + 1 );
				
			}
			
			
			tempMap.put( p.getPageNumber(), p);
			
			
		}
		
		// finally re-assign map.
		_mapOfPages.clear();
		
		// Rebuilding the TreeMap restores ascending order for the next callers.
		for( Map.Entry<Integer, Page> page : tempMap.entrySet() ) {
			
			p = page.getValue();
			_mapOfPages.put(Integer.valueOf(p.getPageNumber()), p);
			
		}
		
		tempMap.clear();
		
		// update speedmonitor virtual I/Os
		getTableManager().getBlockManager().updateSpeedMonitorVirtualIOs();
		
		return true;
	}

	/**
	 * Scans pages 20 down to 1 and appends each page that holds no table, non-table or label block
	 * to blankPageList, stopping once the count reaches the given maximum.
	 */
	private List<Page> getBlankPageCount( int maxblankPagetoCountCheckFor ) {
		
		// Every page from 1 to 20 must be in the map; the caller only gets here when there are
		// more than 20 pages.
		int blankPageCountTobeChekedFor = 20;		
		int blankPageCount = 0;
		List<TableBlock2> allBlocks = Lists.newArrayList(getTableManager().getBlocks());
		allBlocks.addAll(getTableManager().getBlockManager().getNonTableBlocks());
		allBlocks.addAll(getTableManager().getLabelBlocks());		
		
		// Walking downward means the highest-numbered blank pages are chosen first.
		for (int i = blankPageCountTobeChekedFor; i > 0; i--) {		
		    Page blankPage;			
				blankPage = _mapOfPages.get(i);
				boolean isBlank = isPageEmpty(blankPage.getPageNumber(), allBlocks);
				if(isBlank){		
					blankPageList.add(blankPage);
					blankPageCount++;
					if(blankPageCount == maxblankPagetoCountCheckFor){
						break;
					}
				}
		}		
		
		// Returns the shared field itself, so the caller's list and blankPageList are the same
		// object.
		return blankPageList;

	}

	
	/**
	 * Two passes. When there are more than 20 pages, the first counts the pages past 20 that hold
	 * blocks or are blank and picks that many blank pages from 1 to 20 to delete. The second walks
	 * all pages in ascending order and records each as an entry. Codes 3 and 4 mean the page is
	 * deleted, 4 also listing all its blocks. Code 1 lists blocks lost to row or column trimming,
	 * and code 5 gives a new page number. Code 2 entries come from
	 * addCorrespondingLabelOutputBlocksToList.
	 */
	@Override
	public List<BlocksRemovedInfo> getPagePropertiesInfoOnDownloading() {
		
		int totalNumberOfPages = getTotalNumberOfPages();
		pagePropertiesInfoList = new ArrayList<BlocksRemovedInfo>();
		List<TableBlock2> blocksToRemoveList = null;
		List<TableBlock2> blocksToBeRemoved = new ArrayList<TableBlock2>();
		List<TableBlock2> filteredBlocksForPage = null;
		BlocksRemovedInfo pagePropertiesInfo = null;
		blankPageList = new ArrayList<Page>();
		int numberOfBlankPagesOnDownloading = 0;
		int newPageNumberOfBlankPage = -1;
		int maxblankPagetoCountCheckFor = 0;		
		int blankPageCount = 0;	
		int counterOfBlankPage = 0;
		int nonBlankPageCount = 0;
		int totalBlankPageCount = 0;		
		int blankPageCountTobeChekedFor = 20;

		// With 20 pages or fewer no page is renumbered or deleted; only rows and columns are
		// trimmed.
		if(totalNumberOfPages > blankPageCountTobeChekedFor){
			
			List<TableBlock2> allBlocks = Lists.newArrayList(getTableManager().getBlocks());
			allBlocks.addAll(getTableManager().getBlockManager().getNonTableBlocks());
			allBlocks.addAll(getTableManager().getLabelBlocks());	
			
			for (int i = blankPageCountTobeChekedFor+1; i <= totalNumberOfPages; i++){
				Page page = _mapOfPages.get(i);
				if(page != null){
					boolean isBlank = isPageEmpty(page.getPageNumber(), allBlocks);
					// Despite its name, blankPageCount counts pages past 20 that do hold blocks,
					// since each needs a blank page below 21 to be freed; counterOfBlankPage
					// counts the empty ones.
					if(!isBlank){
						blankPageCount++;
					}else{
						counterOfBlankPage++;
					}
				}
			}
			// If every page past 20 is empty, no blank pages are picked and totalBlankPageCount
			// stays 0.
			if(blankPageCount != 0){
				// get equivalent blank pages
				blankPageList = getBlankPageCount(blankPageCount);
				totalBlankPageCount = blankPageList.size();
			}
		}
		// Iterates the TreeMap keys, so pages are handled in ascending order and deletion entries
		// are appended in that order.
		Set<Integer> pageNumberSet = _mapOfPages.keySet();
		for( Integer integer : pageNumberSet ) {
			
			int pageNumber = integer;
			
			boolean pagePropertiesInfoExists = false;
			boolean isBlankPageCountZero = false;
			int newPageNumber = -1;
			blocksToBeRemoved = new ArrayList<TableBlock2>();
			Page page = _mapOfPages.get(pageNumber);
			filteredBlocksForPage = getTableManager().getBlocksForPage(pageNumber);
			int numRows = page.getNumRows();
			int numColumns = page.getNumColumns();
				
			// A new number is worked out only when blank pages are being freed.
			if(totalNumberOfPages > blankPageCountTobeChekedFor && totalBlankPageCount != 0){
				if(pageNumber > blankPageCountTobeChekedFor){
					int totalNumberOfBlankPages = counterOfBlankPage+totalBlankPageCount;
					// With 25 pages, 2 empty pages past 20 and 3 blank pages picked below 21, page
					// 24 gets 24 - 5 = 19.
					newPageNumber = pageNumber - (totalNumberOfBlankPages);
				}else{
					// Pages up to 20 move down by one for each picked blank page below them.
					newPageNumber = getNewPageNumberForDowngrading(pageNumber);
				}
			}
			
			if(totalBlankPageCount != 0){
				for (Page blankPage : blankPageList) {
					// The second condition doesn't depend on blankPage, so whenever any blank page
					// was picked, an empty page past 20 is marked for deletion as well.
					if(blankPage.getPageNumber() == pageNumber || (pageNumber > blankPageCountTobeChekedFor && filteredBlocksForPage.isEmpty())){
						isBlankPageCountZero = true;
						pagePropertiesInfo = new BlocksRemovedInfo(3, pageNumber, blocksToBeRemoved,-1);
						pagePropertiesInfoList.add(pagePropertiesInfo);
						break;
					}
				}
			}
			
			// Entries added later in this iteration lie beyond this bound, so the searches below
			// only see entries from earlier pages or from label linking.
			int size = pagePropertiesInfoList.size();
			
			if(!isBlankPageCountZero) {
				// Pages up to 20 that are already 3 by 6 fall through this branch and are either
				// given a new number or left with no entry at all.
				if((numRows == 3 && numColumns == 6) || pageNumber > blankPageCountTobeChekedFor){
					// pages beyond the limit while no blank pages are available.
					if(totalBlankPageCount == 0 && pageNumber > blankPageCountTobeChekedFor){
						
						// An empty page past 20 is deleted without listing any blocks.
						if(filteredBlocksForPage.isEmpty()){
							pagePropertiesInfo = new BlocksRemovedInfo(3, pageNumber, blocksToBeRemoved,-1);
							pagePropertiesInfoList.add(pagePropertiesInfo);
							continue;
						}
						
						// An entry for this page can already exist only as a code 2 entry added
						// while linking labels; it is upgraded to code 1 with the trimmed blocks
						// merged in.
						for (int j = 0; j < size; j++) {
							pagePropertiesInfo = pagePropertiesInfoList.get(j);
							int pageNo = pagePropertiesInfo.getPageNumber();
							if(pageNo == pageNumber){
								pagePropertiesInfoExists = true;
								
								//  get the existing list of
								// blocks to be removed
								blocksToRemoveList = pagePropertiesInfo.getBlocksToBeRemoved();
								
								List<TableBlock2> rowCheckedBlocks = checkRowsForDowngrade(pageNumber, numRows, blocksToRemoveList, filteredBlocksForPage);
								
								blocksToRemoveList = checkColumnsForDowngrade(pageNumber, numColumns, rowCheckedBlocks, filteredBlocksForPage);
	
								pagePropertiesInfo.setInfoCode(1);
								
								pagePropertiesInfo.setBlocksToBeRemoved(blocksToRemoveList);

								pagePropertiesInfoList.set(j, pagePropertiesInfo);
								
								break;
							}
						}
			
						if(!pagePropertiesInfoExists){
							// Deleting the page takes its input labels' connected output blocks
							// with it, so those are recorded on their own pages before the code 4
							// entry is added.
							for (TableBlock2 block : filteredBlocksForPage) {
								if (block instanceof InputLabelBlock) {
									addCorrespondingLabelOutputBlocksToList(block);
								}
							}
							pagePropertiesInfo = new BlocksRemovedInfo(4, pageNumber, filteredBlocksForPage,-1);
							pagePropertiesInfoList.add(pagePropertiesInfo);
						}
						continue;
					}
					// pages within the limit that move to a new page number.
					if(newPageNumber != -1 && pageNumber <= blankPageCountTobeChekedFor){
						// A kept page up to 20 that moves down gets code 5, or an existing entry
						// switches to code 1 with the new number.
						boolean pagePropertiesInfoExistsInList = false;
						
						for(int k=0;k < size; k++){
							pagePropertiesInfo = pagePropertiesInfoList.get(k);
							int pageNo = pagePropertiesInfo.getPageNumber();
							if(pageNo == pageNumber){
								pagePropertiesInfoExistsInList = true;
								// get the existing properties in recorded list and update the fields.
								pagePropertiesInfo.setInfoCode(1);
								pagePropertiesInfo.setNewPageNumber(newPageNumber);
								// Removing at k and appending moves the entry to the end of the
								// list; the loop breaks right away, so the shifted indexes aren't
								// read.
								pagePropertiesInfoList.remove(k);
								pagePropertiesInfoList.add(pagePropertiesInfo);
								break;
							}
						}
						
						if(!pagePropertiesInfoExistsInList){
							pagePropertiesInfo = new BlocksRemovedInfo(5, pageNumber, blocksToBeRemoved,newPageNumber);
							pagePropertiesInfoList.add(pagePropertiesInfo);
						}
							
						continue;
					}
					// Set properties of text blocks on non blank pages.
					if(pageNumber > blankPageCountTobeChekedFor){
						// non-blank pages beyond the limit that can take the place of a blank page.
						if(nonBlankPageCount < totalBlankPageCount){
							// Only a page already at 3 by 6 keeps code 5; any other size becomes
							// code 1 so its rows and columns are trimmed.
							int infoCode = 0;
							if(numRows == 3 && numColumns == 6){
								infoCode = 5;
							}else{
								infoCode = 1;
							}
							boolean pagePropertiesInfoExistsinList = false;
							for (int l=0; l < size; l++) {
								pagePropertiesInfo = pagePropertiesInfoList.get(l);
								int pageNo = pagePropertiesInfo.getPageNumber();
								if(pageNo == pageNumber){
									pagePropertiesInfoExistsinList = true;
									pagePropertiesInfo.setInfoCode(1);
									
									blocksToRemoveList = pagePropertiesInfo.getBlocksToBeRemoved();
									
									blocksToRemoveList = checkRowsForDowngrade(pageNumber,numRows,blocksToRemoveList,filteredBlocksForPage);	
									
									blocksToRemoveList = checkColumnsForDowngrade(pageNumber,numColumns,blocksToRemoveList,filteredBlocksForPage);;
									
									pagePropertiesInfo.setBlocksToBeRemoved(blocksToRemoveList);
									
									pagePropertiesInfoList.remove(l);
									
									pagePropertiesInfoList.add(pagePropertiesInfo);
									
									break;
								}
							}
							if(!pagePropertiesInfoExistsinList){
								blocksToRemoveList = blocksToBeRemoved; 
								
								List<TableBlock2> rowCheckedBlocks = checkRowsForDowngrade(pageNumber, numRows, blocksToRemoveList,filteredBlocksForPage);	
							
								blocksToRemoveList = checkColumnsForDowngrade(pageNumber, numColumns, rowCheckedBlocks, filteredBlocksForPage);
								
								pagePropertiesInfoList.add(new BlocksRemovedInfo(infoCode, pageNumber, blocksToRemoveList,newPageNumber));
							}
							// The first totalBlankPageCount pages past 20 that hold blocks are
							// kept and moved into the space freed by the blank pages.
							nonBlankPageCount++;
							continue;
							
						}else{
							
							// Pages past 20 beyond the freed space are deleted; any earlier code 2
							// entry for them is dropped, since code 4 already lists every block on
							// the page.
							boolean pagePropertiesInfoToBeRemovedIndex = false;
							int pagePropertiesInfoIndex = 0;
							for (int k = 0; k < size; k++) {
								pagePropertiesInfo = pagePropertiesInfoList.get(k);
								int pageNo = pagePropertiesInfo.getPageNumber();
								if (pageNo == pageNumber) {
									pagePropertiesInfoToBeRemovedIndex = true;
									pagePropertiesInfoIndex = k;
									break;
								}
							}
							if(pagePropertiesInfoToBeRemovedIndex){
								pagePropertiesInfoList.remove(pagePropertiesInfoIndex);
							}
								
							for (TableBlock2 block : filteredBlocksForPage) {
								if (block instanceof InputLabelBlock) {								
									addCorrespondingLabelOutputBlocksToList(block);
								}
							}
							pagePropertiesInfo = new BlocksRemovedInfo(4, pageNumber, filteredBlocksForPage,-1);
							pagePropertiesInfoList.add(pagePropertiesInfo);
							continue;
						}
					}
					// A 3 by 6 page up to 20 with no new number needs no entry.
					continue;
				}
				
				// The page is 20 or lower and not 3 by 6, so only trimming applies; an existing
				// entry has the trimmed blocks merged in and becomes code 1.
				for (int j = 0; j < size; j++) {
					pagePropertiesInfo = pagePropertiesInfoList.get(j);
					int pageNo = pagePropertiesInfo.getPageNumber();
					if(pageNo == pageNumber){
						pagePropertiesInfoExists = true;
						blocksToRemoveList = pagePropertiesInfo.getBlocksToBeRemoved();
						List<TableBlock2> rowCheckedBlocks = checkRowsForDowngrade(pageNumber, numRows, blocksToRemoveList,filteredBlocksForPage);
						blocksToRemoveList = checkColumnsForDowngrade(pageNumber, numColumns, rowCheckedBlocks,filteredBlocksForPage);

						pagePropertiesInfo.setInfoCode(1);
						
						// set recorded list of blocks to be removed
						pagePropertiesInfo.setBlocksToBeRemoved(blocksToRemoveList);

						pagePropertiesInfoList.set(j, pagePropertiesInfo);
						
						break;
					}
				}
	
				// newPageNumber is -1 here unless blank pages below this page were picked.
				if(!pagePropertiesInfoExists){
					blocksToRemoveList = checkRowsForDowngrade(pageNumber, numRows, blocksToBeRemoved,filteredBlocksForPage);
					blocksToRemoveList = checkColumnsForDowngrade(pageNumber, numColumns, blocksToRemoveList, filteredBlocksForPage);
					pagePropertiesInfo = new BlocksRemovedInfo(1, pageNumber, blocksToRemoveList,newPageNumber);
					pagePropertiesInfoList.add(pagePropertiesInfo);
				}
			}
			
			
		}
		
		// The same list stays in pagePropertiesInfoList for
		// addCorrespondingLabelOutputBlocksToList and the getter.
		return pagePropertiesInfoList;
	}
	
	/**
	 * Linear scan over every block; a page counts as empty when no block carries its number.
	 */
	private boolean isPageEmpty(int pageNumber, List<TableBlock2> allBlocks) {
		for (TableBlock2 block : allBlocks) {
			if(block.getPageNumber() == pageNumber){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Walks blankPageList from its last entry, the lowest page, upward and counts how many picked
	 * blank pages lie below pageNumber; -1 means none do, so the page keeps its number.
	 */
	private int getNewPageNumberForDowngrading(int pageNumber){
		
		int blankPageListSize = blankPageList.size();
		int newPageNumber = pageNumber;
		
		// every blank page below the given page moves it one page down.
		for(int i = blankPageListSize - 1; i >= 0; i--){
			int blankPageNumber = blankPageList.get(i).getPageNumber();
			// With blank pages 18, 12 and 5, page 15 passes 5 and 12 and stops at 18, giving 13;
			// page 3 stops at 5 at once and gets -1; page 20 passes all three and gets 17.
			if(pageNumber <= blankPageNumber){
				if(newPageNumber == pageNumber){
					return -1;
				}
				return newPageNumber;
			}
			newPageNumber--;
		}
		
		return newPageNumber;
	}
	
	/**
	 * Checks if the rows are empty and updates the block to be removed
	 * array.
	 * @param pageNumber integer
	 * @param rows integer
	 * @param blocksToRemove List
	 * @param filteredBlocksForPage 
	 * @return List<Block>
	 */

	public List<TableBlock2> checkRowsForDowngrade(int pageNumber, int rows, List<TableBlock2> blocksToRemove, List<TableBlock2> filteredBlocksForPage) {
		
		int rowsToBeDeleted = 0;
		
		int numberOfEmptyRows = 0;
		
		// A page with 5 rows needs 2 rows dropped; if only 1 is empty, the block manager is asked
		// for the blocks on 1 more row. Pages of 3 rows or fewer return the list unchanged.
		rowsToBeDeleted = rows - 3;
				
		if(rowsToBeDeleted > 0){
		
			numberOfEmptyRows = countEmptyRowsInPage(pageNumber, rowsToBeDeleted, filteredBlocksForPage);
			
			// not enough empty rows, so blocks of the remaining rows have to be removed.
			if(numberOfEmptyRows < rowsToBeDeleted){
				blocksToRemove = getTableManager().getBlockManager().getListOfBlockTobeDeletedWhenRemovingRowsInPage(pageNumber, rowsToBeDeleted - numberOfEmptyRows, blocksToRemove, filteredBlocksForPage);
			}
			
		}

		return blocksToRemove;
	}

	/**
	 * Checks if columns are empty and reallocates the blocks to
	 * be deleted array accordingly.
	 * @param pageNumber
	 * @param columns
	 * @param blocksToRemove
	 * @param filteredBlocksForPage
	 * @return List<Block>
	 */

	public List<TableBlock2> checkColumnsForDowngrade(int pageNumber, int columns, List<TableBlock2> blocksToRemove, List<TableBlock2> filteredBlocksForPage) {
		
		int columnsToBeDeleted = 0;
		int numberOfEmptyColumns = 0;
	
		// A page with 8 columns needs 2 dropped; if none is empty, the blocks of 2 columns are
		// requested. Pages of 6 columns or fewer return the list unchanged.
		columnsToBeDeleted = columns - 6;
				
		if(columnsToBeDeleted > 0){
			
			numberOfEmptyColumns = countEmptyColumnsInPage(pageNumber,columnsToBeDeleted, filteredBlocksForPage);
			
			if(numberOfEmptyColumns < columnsToBeDeleted){
				blocksToRemove = getTableManager().getBlockManager().getListOfBlockTobeDeletedWhenRemovingColsInPage(pageNumber, columnsToBeDeleted - numberOfEmptyColumns, blocksToRemove, filteredBlocksForPage);
			}
			
		}
		
		return blocksToRemove;

	}
			
	/**
	 * This updates the list of blocks that need
	 * to be removed while saving or downloading
	 * because the respective input block is being removed.
	 * @param block
	 */
	@Override
	public boolean addCorrespondingLabelOutputBlocksToList(TableBlock2 block) {
		
		// The block must be an InputLabelBlock, or the cast throws ClassCastException.
		List<DestinationConnectionBlock> connectionPointOutputBlocks = ((InputLabelBlock)block).getConnectionPointOutputElements();
		BlocksRemovedInfo pagePropertiesInfo = null;
		List<TableBlock2> labelOutputBlocksToBeRemoved = new ArrayList<TableBlock2>();
		BlocksRemovedInfo pagePropertiesInfoForLabelBlock = null;
		int pageNo = -1;
		boolean pagePropertiesInfoExists = false;
		int newPageNumber = -1;
		
		// Each connected output block is added to the entry of the page it sits on, skipped if the
		// block manager finds it already listed there.
		for (TableBlock2 outputBlock : connectionPointOutputBlocks) {
			pageNo = outputBlock.getPageNumber();
			int pagePropertiesInfoSize = pagePropertiesInfoList.size();
			for (int j = 0; j < pagePropertiesInfoSize; j++) {
				pagePropertiesInfoForLabelBlock = pagePropertiesInfoList.get(j);
				int pageNumber = pagePropertiesInfoForLabelBlock.getPageNumber();
				pagePropertiesInfoExists = false;
				if (pageNumber == pageNo) {
					pagePropertiesInfoExists = true;
					labelOutputBlocksToBeRemoved = pagePropertiesInfoForLabelBlock.getBlocksToBeRemoved();
					boolean blockAlreadyExists = getTableManager().getBlockManager().checkIfBlockToBeRemovedIsAlreadyOnList(outputBlock, labelOutputBlocksToBeRemoved);
					if (!blockAlreadyExists) {
						labelOutputBlocksToBeRemoved.add(outputBlock);
						pagePropertiesInfoForLabelBlock.setBlocksToBeRemoved(labelOutputBlocksToBeRemoved);
						pagePropertiesInfoList.set(j, pagePropertiesInfoForLabelBlock);
					}
					break;
				}
			}

			// Without an entry for that page, a code 2 entry is created listing just this output
			// block.
			if (!pagePropertiesInfoExists) {
				labelOutputBlocksToBeRemoved = new ArrayList<TableBlock2>();
				labelOutputBlocksToBeRemoved.add(outputBlock);
				// Page renumbering only happens beyond 20 pages; getNewPageNumberForDowngrading
				// reads blankPageList, so a build must have run first.
				if(getTotalNumberOfPages() > 20){
					newPageNumber = getNewPageNumberForDowngrading(pageNo);
				}else{
					newPageNumber = -1;
				}
				pagePropertiesInfo = new BlocksRemovedInfo(2, pageNo, labelOutputBlocksToBeRemoved,newPageNumber);
				pagePropertiesInfoList.add(pagePropertiesInfo);
			}
		}
			
		return true;
	}
	

	
	/**
	 * Removes the recorded blocks and deletes the recorded pages,
	 * then resets the page properties.
	 */
	@Override
	public boolean preparePagesForDowngrading(List<BlocksRemovedInfo> pagePropertiesInfoList ) {
			
		Page page = null;
		List<TableBlock2> blocksToBeRemoved = null;
		BlocksRemovedInfo pagePropertiesInfo = null;
		int page_number = 0;	
		int deletedPageNo = 0;
		int numberOfPages = 0;
			
		// Entries are applied in list order; codes 3 and 4 delete the page and every other code
		// removes the listed blocks.
		for (BlocksRemovedInfo blocksRemovedInfo : pagePropertiesInfoList) {
			page_number = blocksRemovedInfo.getPageNumber();
			// Each earlier deletion shifts later pages down by one, so deleting pages 18 and 21 in
			// that order removes 18 and then 20; this offset only holds if deletion entries come
			// in ascending page order.
			int actualPageToBeRemoved = page_number - deletedPageNo;
			int infoCode = blocksRemovedInfo.getInfoCode();
			
			if(infoCode != 4 && infoCode != 3){				
				 blocksToBeRemoved = blocksRemovedInfo.getBlocksToBeRemoved();		

			
				numberOfPages = blocksToBeRemoved.size(); 
				
				for(int j = 0; j < numberOfPages; j++){
					TableBlock2 block = blocksToBeRemoved.get(j);
					// The connection blocks tied to an input label are removed before the label
					// itself.
					if(block instanceof InputLabelBlock){
						List <DestinationConnectionBlock> connectionPointOutputElements = ((InputLabelBlock) block).getConnectionPointOutputElements();
						for (int k = 0; k < connectionPointOutputElements.size(); k++) {
							DestinationConnectionBlock destinationConnectionBlock = connectionPointOutputElements.get(k);
							destinationConnectionBlock.remove(false);
						}
					}					
						
					// A connection block is removed only if it still equals an entry in the table
					// manager's label block list; one already removed alongside its input label is
					// skipped.
					if(block instanceof DestinationConnectionBlock){
						List<AbstractLabelBlock> labelBlocks = getTableManager().getLabelBlocks();
						for (int k = 0; k < labelBlocks.size(); k++) {
							boolean equals = labelBlocks.get(k).equals(block);
							if(equals){
								getTableManager().getBlockManager().removeSingleBlock(block, false, 0, false);	
							}
						}
					}else{
						getTableManager().getBlockManager().removeSingleBlock(block, false, 0, false);
					}
				}	
			
			} else {

				deletePage(actualPageToBeRemoved);				
				deletedPageNo++;

			}			
			
		}
		
		// Runs after all deletions so the resizing and padding see the final page count.
		reformatPageProperties();		
		
		return true;
	}

	
	/**
	 * Setting page size properties as default (3 rows, 6 columns).
	 * @return always true
	 */
	@Override
	public boolean reformatPageProperties(){
		
		Map<Integer, Page> tempMap = null;		
		Page page = null;
		int pageNumber = 0;
		
		LanguageDataManager languageDataManager = LanguageDataManager.getInstance();		
		Set<Integer> pageNumberSet = _mapOfPages.keySet();
		 		 
		// Every page loses its name and releases its translation key usage, even pages already 3
		// by 6.
		for (Integer integer : pageNumberSet) {
			
			pageNumber = integer;
				
			page = _mapOfPages.get(pageNumber);
				
			page.setPageName("");
				
			languageDataManager.reduceNoOfTimesStringIsUsed(page.getPageNameTranslationKey());
				
			page.setPageNameTranslationKey("-1");
				
			// get the rows of the current page
			int numberOfRows = page.getNumRows();
				
			// get the columns of the current page
			int numberOfColumns = page.getNumColumns();
			
			if(numberOfRows == 3 && numberOfColumns == 6){
				continue;
			}
			
			// Only pages whose size differs from 3 by 6 are resized.
			updatePageInList(pageNumber, 3, 6,null);
		}
		
		int numberOfPages = 20;
		
		int totalNumberOfPages = getTotalNumberOfPages();
		
		// Pads with default 3 by 6 pages up to 20; with 17 pages left, 3 are appended.
		if(totalNumberOfPages < numberOfPages){
			
			int count = numberOfPages - totalNumberOfPages;
			for(int i = 0; i < count; i++) {
				addPageToList(3, 6, null);
			
			}
		}	
		
				
		return true;
	}
	

	@Override
	public void printPagePropertiesInfoForDowngrading(
			List<BlocksRemovedInfo> pagePropertiesInfoList) {
			
		BlocksRemovedInfo pagePropertiesInfo = null;
		int pageNo = 0;
		int infoCode = 0;	
		List<TableBlock2> blocksToBeRemoved = new ArrayList<TableBlock2>();
		int newPageNumber = -1;
		
		// Writes one block per entry to standard output with page number, info code, new page
		// number and every listed block.
		System.out.println("Page Properties Info For Downgrading ");
		System.out.println();
		for (BlocksRemovedInfo blocksRemovedInfo : pagePropertiesInfoList) {
			pagePropertiesInfo = blocksRemovedInfo;
			pageNo = pagePropertiesInfo.getPageNumber();
			infoCode = pagePropertiesInfo.getInfoCode();
			blocksToBeRemoved = pagePropertiesInfo.getBlocksToBeRemoved();	
			newPageNumber = pagePropertiesInfo.getNewPageNumber();
			
			System.out.println("Page Number: " + pageNo);
			System.out.println("Info Code: " + infoCode);
			System.out.println("New Page Number : "+ newPageNumber);
			 
			for (TableBlock2 block : blocksToBeRemoved) {
				System.out.println("Block To Be Removed: " + block);
			}
			System.out.println("--------------------------");	
			System.out.println();
		}

	}
	
	@Override
	public List<BlocksRemovedInfo> getPagePropertiesInfoList() {
		return pagePropertiesInfoList;
	}


	/**
	 * Get the page dimensions for export. 
	 * ie. page number|number of rows per page|number of columns per page.
	 * @return: byte[] pageDimensionsForExport. 
	 */
	@Override
	public byte[] getPageDimensionsForExport() {
		byte[] pageDimensionsForExport = null;
		int startIndex = 0;
		// The array holds a two-byte page count and 5 bytes per page, so 3 pages take 5 * 3 + 2 =
		// 17 bytes, in the layout parsePageByteStream reads minus the names.
		int totalNumberOfPages = getTotalNumberOfPages();
		
		// 3 = number of fields per page (total fields per page = 3 ie. Page number, num rows, num columns).
		// each page number, num rrows = short = 2 bytes.
		// each row has a page number (2bytes) , plus total number of rows(2bytes) ,total number of columns(1byte) = 5 bytes per row  
		int array_length = (5 * totalNumberOfPages) + 2;
		
		// A pooled scratch buffer receives each short; its first two bytes are copied out each
		// time.
		ByteArray2Wrapper byteArray2Wrapper = ByteArray2Pool.getNewFreeBytes();
		// total number of pages - page creation skeleton.
		ByteStreamUtils.writeShort(totalNumberOfPages, byteArray2Wrapper._bytes);
		pageDimensionsForExport = new byte[array_length];
		pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[0];
		pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[1];
		
		Page page = null;
		int pageNumber = 0;
		
		Set<Integer> pageNumberSet = _mapOfPages.keySet();
		
		for (Integer integer : pageNumberSet) {
			
			pageNumber = integer;
			page = _mapOfPages.get(pageNumber);
			
			// page number.
			ByteStreamUtils.writeShort(pageNumber, byteArray2Wrapper._bytes);
			pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[0];
			pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[1];
			
			// number of rows.
			ByteStreamUtils.writeShort(page.getNumRows(), byteArray2Wrapper._bytes);
			pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[0];
			pageDimensionsForExport[startIndex++] =  byteArray2Wrapper._bytes[1];
			
			//number of columns.
			pageDimensionsForExport[startIndex++] = (byte) page.getNumColumns();
			
		}
		
		// Clearing the flag hands the buffer back to the pool, so it must not be used after this
		// line.
		byteArray2Wrapper._isInUse = false;
		
		return pageDimensionsForExport;
		
	}

	/**
	 * return the page name from page number.
	 */
	@Override
	public String getPageNameFromPageNumber(int p_pageNumber) {
		// TreeMap.get returns null for a number with no page, and the getPageName call then throws
		// NullPointerException.
		return _mapOfPages.get(p_pageNumber).getPageName();
	}	
	
}
