package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;
import java.util.Map;

/**
 * This interface provides access to the pages
 */
//==============================================================================
public interface PageInterface {

    /**
     * Gets the page comment for page.
     *
     * @param pageNum
     * the page num
     * @return the page comment for page
     */
//------------------------------------------------------------------------------
    String getPageCommentForPage(int pageNum);

    /**
     * Sets the page comment for page.
     *
     * @param pageNum the page num
     * @param pageComment the page comment
     */
//------------------------------------------------------------------------------
    boolean setPageCommentForPage(int pageNum, String pageComment);

    /**
     * Reorder pages.
     *
     * @param newPageNumbers
     * the new page numbers
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean reorderPages(int[] newPageNumbers);

    /**
     * Gets the pages affected by deletion of page.
     *
     * @param pageNum
     * the page num
     * @return the pages affected by deletion of page
     */
//------------------------------------------------------------------------------
    int[] getPagesAffectedByDeletionOfPage(int pageNum);

    /**
     * Add page to list.
     *
     * @param newPageNum the new page num
     * @param numPages the num pages
     * @param msgPrefix the msg prefix
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean addPageToList(int newPageNum, int numPages, String msgPrefix);

    /**
     * Update page in list.
     *
     * @param newPageNum
     * the new page num
     * @param maxNumOfPages
     * the max num of pages
     * @param pages
     * the pages
     * @param msgPrefix
     * the msg prefix
     * @return the byte
     */
//------------------------------------------------------------------------------
    byte updatePageInList(
            int newPageNum, int maxNumOfPages, int pages,
            String msgPrefix);

    /**
     * Insert page.
     *
     * @param toPageNum
     * the to page num
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean insertPage(int toPageNum);

    /**
     * Delete page.
     *
     * @param pageNum
     * the page num
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean deletePage(int pageNum);

    /**
     * Can manipulate pages.
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean canManipulatePages();

    /**
     * Gets the total number of pages.
     *
     * @return the total number of pages
     */
//------------------------------------------------------------------------------
    int getTotalNumberOfPages();

    /**
     * Gets the page list.
     *
     * @return the page list
     */
//------------------------------------------------------------------------------
    Map<Integer, Page> getPageList();

    /**
     * Gets the blocks for page.
     *
     * @param pageNum the page num
     * @return the blocks for page
     */
//------------------------------------------------------------------------------
    List<TableBlock2> getBlocksForPage(int pageNum);

    /**
     * Check page properties.
     *
     * @return true, if successful
     */
//------------------------------------------------------------------------------
    boolean checkPageProperties();

    /**
     * Gets the page by page number.
     *
     * @param pageNum
     * the page num
     * @return the page by page number
     */
//------------------------------------------------------------------------------
    Page getPageByPageNumber(int pageNum);

    /**
     * get maximum allowed page comment-size
     *
     * @return the maximum page comment size
     */
//------------------------------------------------------------------------------
    public int getMaxPageCommentSize();

    /**
     * Gets the max page limit supported.
     *
     * @return the max page limit
     */
//------------------------------------------------------------------------------
    int getMaxPageLimitSupported();

}
//==============================================================================
