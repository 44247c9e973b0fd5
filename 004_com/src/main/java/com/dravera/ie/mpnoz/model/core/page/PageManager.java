/*
 * Declares the contract for managing a project's pages, which are held as a map from Integer to
 * Page. It covers adding, inserting, deleting and reordering pages, and reading their row and
 * column counts. It also covers writing page data and comments to byte arrays, preparing pages for
 * downgrading with BlocksRemovedInfo lists, and keeping page-name translation keys in step with a
 * LanguageDataManager. Implementations decide the state and call order.
 */
package com.dravera.ie.mpnoz.model.core.page;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.List;
import java.util.Map;

/**
 * PageManager interface
 */

public interface PageManager {

	/**
	 * Three fixed page-count constants shared by every implementer; this interface does not choose
	 * which one applies.
	 */
	public static final int 	MAX_NUM_PAGES_20 = 20;
	public static final int 	MAX_NO_OF_PAGES_75 = 75;
	public static final int 	MAX_NO_OF_PAGES_1000 = 1000;

	/**
	 * The new page is given as a grid of rows and columns plus a name, and success comes back as a
	 * boolean.
	 */
	public boolean		addPageToList(int rows, int columns, String pageName);
	
	public int 			getTotalNumberOfPages();
	
	public Map<Integer, Page> getMapOfPages();
	
	/**
	 * The sequence array gives the new page order; implementations check its length and contents.
	 */
	public void			reorderPages(int[] sequence);
	
	public int[] 		getPagesAffectedByDeletionOfPage(int pageId);

	public byte[]		getPageCommentByteStream();
	
	public void			restorePageCommentData();
	
	public boolean		clearPageCommentData();

	public byte[] 		getPageDimensionsForExport();
	
	public byte[] 		getPageByteStream();
	
	public void			printPageByteStream();
	
	public void 		setPageNameTranslationKeyForPage(int pageNumber, String key);
	
	/**
	 * Unlike addPageToList, this takes an export ID instead of a grid-only add and returns a byte
	 * status rather than a boolean.
	 */
	public byte			updatePageInList(int exportID, int row, int column, String pageName);

	public int 			getRowCountOfPage(int pageNumber);
	
	public int 			getColumnCountOfPage(int pageNumber);
	
	public void			printAllPageProperties();
	
	public boolean 		deletePage(int pageNumber);
	
	public boolean		checkForEmptyColumnsInPage(int pageNumber, List<TableBlock2> tableBlockList);
	
	/**
	 * The row check needs both a page and a column number, while the column check above needs only
	 * the page; both take the same TableBlock2 list.
	 */
	public boolean		checkForEmptyRowsInPage(int pageNumber, int columnNumber, List<TableBlock2> tableBlockList);
	
	public int 			getPageNumber(int linkNo, int callFTID);

	public boolean 		containsLatestPageVersion();
	
	public List<BlocksRemovedInfo> getPagePropertiesInfoOnDownloading();
	
	public boolean		insertPage(int pageNumber);

	public Page			getPageByPageNumber(int pageNumber);
	
	public void			setPageMap(Map<Integer, Page> mapOfPages);

	public int 			getMaxPageLimit();
	
	public String 		getPageNameFromPageNumber(int pageNumber);
	
	public boolean 		preparePagesForDowngrading(List<BlocksRemovedInfo> pageBlockInfoList);
	
	public boolean 		reformatPageProperties();

	public void			printPagePropertiesInfoForDowngrading(List<BlocksRemovedInfo> pagePropertiesInfo);
	
	public List<BlocksRemovedInfo> getPagePropertiesInfoList();
	
	boolean 			addCorrespondingLabelOutputBlocksToList(TableBlock2 tableBlock);

	public int getStartBlockIndexOnPage(int pageNumber, int columnNumber);
	
	/**
	 * This overload takes a caller-supplied page map, so it can work on a map other than the one
	 * given to setPageMap.
	 */
	public int getStartBlockIndexOnPage(int pageNumber, int columnNumber, Map<Integer, Page> mapOfPages);
	
	void setupMultilanguageData(String pageLanguageCode);
	
	void updatePageTextDataWithNewActiveLanguage(LanguageDataManager langDM, String newActiveLangID);

	boolean checkPageTranslationKeysConsistency(boolean createLit);
	
	public int 			getStartYForPage(int pageNumber, int blockIndexOnPage);

	public void updateProjectText(String oldKey, String newIssueNumber, ProgramTableManager tableMgr, String categoryCode, LanguageDataManager langDM);

	public int getMaxPageWithInPageMap();
}
