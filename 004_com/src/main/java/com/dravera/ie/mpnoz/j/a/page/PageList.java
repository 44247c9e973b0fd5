/*
 * Keeps the program's pages in a map ordered by page number and edits that layout while moving the
 * blocks placed on it. Both constructors fill the map up to the page limit with 3-row, 6-column
 * pages. deletePage adds a fresh page at the end and insertPage gives up an empty page, so neither
 * changes the count of a full map. Blocks are located through y space summed over earlier pages:
 * column 0 and the column one past a page's last column take six y positions per row, and inner
 * columns take one. getStartBlockIndexOnPage, getStartYForPage, getPageNumber and the empty-row
 * check all use that rule. Each page edit checks the affected blocks first, then has the block
 * manager remove or shift blocks, then renumbers the map and resorts blocks; page properties and
 * comments are also written to byte streams, and comments are read back from one.
 */
package com.dravera.ie.mpnoz.j.a.page;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.model.core.page.PageManager;

import com.dravera.ie.mpnoz.blocks.BlocksRemovedInfo;
import com.dravera.ie.mpnoz.blocks.DpConnectorManager;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.util.model.blocks.MotionControlManager;
import com.dravera.ie.mpnoz.blocks.NegationExemptBlock;
import com.dravera.ie.mpnoz.blocks.Page;
import com.dravera.ie.mpnoz.blocks.PageComment;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteDelimiter;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Provides access to Page objects within a Project.
 */
public class PageList extends TableManagedBase implements PageManager
{
    private static final long serialVersionUID = 602131021227213028L;
    
    protected Map<Integer,Page> _mapOfPages;

    /**
     * Returned as-is by getPageDimensionsForExport; nothing else in this class reads it.
     */
    private static final byte pageDimensionsBytes[] =
    {
        0, 20, 
        0, 1, 0, 3, 6,
        0, 2, 0, 3, 6,
        0, 3, 0, 3, 6,
        0, 4, 0, 3, 6,
        0, 5, 0, 3, 6,
        0, 6, 0, 3, 6,
        0, 7, 0, 3, 6,
        0, 8, 0, 3, 6,
        0, 9, 0, 3, 6,
        0, 10, 0, 3, 6,
        0, 11, 0, 3, 6,
        0, 12, 0, 3, 6,
        0, 13, 0, 3, 6,
        0, 14, 0, 3, 6,
        0, 15, 0, 3, 6,
        0, 16, 0, 3, 6,
        0, 17, 0, 3, 6,
        0, 18, 0, 3, 6,
        0, 19, 0, 3, 6,
        0, 20, 0, 3, 6
    };            
    
    /**
     * Result codes of updatePageInList: 0 when the change was applied, otherwise whether the row
     * reduction, the column reduction or both were refused because too few empty rows or columns
     * were found.
     */
    public static final byte SUCCESS_CODE = 0;
    public static final byte ROW_BLOCKED_CODE = 1;
    public static final byte COLUMN_BLOCKED_CODE = 2;
    public static final byte ROW_AND_COLUMN_BLOCKED_CODE = 3;
    
    public static final int REFORMAT_INFO_CODE = 1;
    public static final int LABEL_DELETION_INFO_CODE = 2;
    public static final int EMPTY_PAGE_DELETION_INFO_CODE = 3;
    public static final int PAGE_WITH_BLOCKS_DELETION_INFO_CODE = 4;
    public static final int MOVE_PAGE_INFO_CODE = 5;
    
    /**
     * Fixed at construction; initialisePages fills the map up to this count and addPageToList
     * refuses any page numbered above it.
     */
    private final int _maxPageLimit;
    
    /**
     * Constructor.
     * @param tableManager table manager.
     * @param pageByteStream byte stream containing page properties.
     * @param pageCommentByteStream byte stream containing page comments.
     * @param maxPageLimit limit for number of pages.
     */
    public PageList( ProgramTableManager tableManager, byte pageByteStream[], byte pageCommentByteStream[], int maxPageLimit )
    {
        super(tableManager);
        
        _maxPageLimit = maxPageLimit;
        
        // Pages must exist before the streams are read, because comment entries are matched to
        // page numbers already in the map.
        initialisePages();
        
        // Subclass hook; here it leaves the default pages untouched.
        parsePageByteStream( pageByteStream );
        
        // A null comment stream leaves every comment as it is.
        setPageCommentByteStreams( pageCommentByteStream );
    }
    
    
    /**
     * Builds only the default set of pages; no byte stream is read.
     */
    public PageList( ProgramTableManager tableManager, int maxPageLimit )
    {
        super(tableManager);
        
        _maxPageLimit = maxPageLimit;
        
        initialisePages();
    }
    
    
    @Override
    public int getMaxPageLimit()
    {
        return _maxPageLimit;
    }
    
    /**
     * A new TreeMap makes iteration run in ascending page number, which the stream writers and the
     * offset sums rely on; _maxPageLimit must already be set, which is why both constructors
     * assign it before calling this.
     */
    protected void initialisePages()
    {
        _mapOfPages = new TreeMap<Integer,Page>();
        
        int limit = _maxPageLimit;
        
        for ( int p = 0; p < limit; p++ )
        {
            addPageToList( 3, 6, null );
        }
    }
    
    // Adds page to end of list.
    @Override
    public boolean addPageToList( int numberOfRowsPerPage, int numberOfColumnsPerPage, String pageName )
    {
        // Page numbers stay contiguous from 1 because the new page takes size + 1. With a limit of
        // 20 and 20 pages already held, the 21st gets number 21, is refused with false and nothing
        // is added.
        int pageNumber = getTotalNumberOfPages() + 1;
        
        if ( pageNumber > getMaxPageLimit() )
        {
            return false;
        }
        
        Page page = createPage( getTableManager(), pageNumber, numberOfRowsPerPage, numberOfColumnsPerPage, pageName );
        _mapOfPages.put( page.getPageNumber(), page );
        
        return true;
    }
    
    /**
     * Every path that makes a page goes through here, so a subclass can supply its own Page type.
     */
    protected Page createPage( ProgramTableManager tableManager, int pageNumber, int numberOfRowsPerPage, int numberOfColumnsPerPage, String pageName )
    {
        return new Page( tableManager, pageNumber, numberOfRowsPerPage, numberOfColumnsPerPage, pageName );
    }
    
    @Override
    public int getTotalNumberOfPages()
    {
        return _mapOfPages.size();
    }
    
    /**
     * Returns the live map, not a copy, so changes made through it skip the renumbering done by
     * the page edits here.
     */
    @Override
    public Map<Integer,Page> getMapOfPages()
    {
        return _mapOfPages;
    }
    
    
    /**
     * newPageOrder gives, for each new position, the 1-based number of the old page to place
     * there; a value one above the page count stands for a new empty page. Blocks on old pages
     * named nowhere are deleted. Example with 3 pages and {2,1,4}: old page 2 becomes page 1, old
     * page 1 becomes page 2, old page 3 loses its blocks and a fresh page 3 is created.
     */
    @Override
    public void reorderPages( int[] newPageOrder )
    {
        // Cleared here and again at the end of a completed reorder; on the early return below only
        // this first clear has happened.
        MotionControlManager motionControlManager = getTableManager().getBlockManager().getMotionControlManager();
        if ( motionControlManager != null )
        {
            motionControlManager.clearChangedIndices();
        }
        
        int totalNoOfPages = getTotalNumberOfPages();
        
        List<Page> pageList = null;
        
        boolean[] pageNumberMoved = new boolean[ totalNoOfPages ];
        
        // Makes the order 0-based in place, so the caller's array is changed; reorderPagesInList
        // adds the 1 back when it looks pages up.
        for ( int x = 0; x < newPageOrder.length; x++ )
        {
            newPageOrder[ x ]--;
        }
        
        
        // Each page's blocks are copied into arrays before anything moves, because the deletions
        // and page changes below alter what getBlocksForPage returns.
        TableBlock2 blockArray[][] = new TableBlock2[ totalNoOfPages ][];
        TableBlock2 movedBlocks[][] = new TableBlock2[ totalNoOfPages ][];
        
        for ( int y = 0; y < blockArray.length; y++ )
        {    
            int index = 0;
            blockArray[ y ] = new TableBlock2[ getTableManager().getBlocksForPage( y + 1 ).size() ];
            
            for (TableBlock2 block: getTableManager().getBlocksForPage( y + 1 ) )
            {
                blockArray[ y ][ index++ ] = block;
            }
        }
        
        for ( int x = 0; x < blockArray.length; x++ )
        {
            // After the decrement, a value equal to the page count came from count + 1 and names
            // no old page, so that position receives no blocks. Each old page that is named is
            // marked as kept and its blocks are queued to move to position x.
            if ( newPageOrder[ x ] != totalNoOfPages )
            {
                pageNumberMoved[ newPageOrder[ x ] ] = true;
                
                movedBlocks[ x ] = new TableBlock2[ blockArray[ newPageOrder[ x ] ].length ];
                
                for ( int y = 0; y < movedBlocks[ x ].length; y++ )
                {
                    movedBlocks[ x ][ y ] = blockArray[ newPageOrder[ x ] ][ y ];
                }
            }
        }
        
        List<TableBlock2> blockDeletionList = new ArrayList<TableBlock2>();

        // Remove blocks from pages which don't exist anymore and stop if it is impossible.
        for ( int y = 0; y < totalNoOfPages; y++ )
        {
            // Old pages that no position names lose all their blocks.
            if ( !pageNumberMoved[ y ] )
            {
                TableBlock2[] blocks = blockArray[ y ];
                
                for ( TableBlock2 block : blocks )
                {
                    blockDeletionList.add( block );
                }
            }
        }
        
        // Checked before any block or page changes, so a refused reorder leaves blocks and pages
        // as they were.
        if ( !canDeletePage( blockDeletionList ) )
        {
            return;
        }
        
        clearPage( blockDeletionList );
        
        // Pages keep their old numbers until the renumbering below; changePageTo receives them
        // already in the new order.
        pageList = reorderPagesInList( newPageOrder );
        
        // Now change page of blocks
        for ( int x = 0; x < totalNoOfPages; x++ )
        {
            if ( movedBlocks[ x ] != null )
            {
                for( int y = 0; y < movedBlocks[ x ].length; y++ )
                {
                    // Blocks of type NegationExemptBlock keep their page here; every other queued
                    // block is sent to its new 1-based page x + 1.
                    if ( !( movedBlocks[ x ][ y ] instanceof NegationExemptBlock ) )
                    {
                        movedBlocks[ x ][ y ].changePageTo( x + 1, pageList );
                    }
                }
            }
        } 
        
        int noOfPages = pageList.size();
        
        // Rebuilt from the new order so keys and page numbers run 1 to n again, where n is the
        // length of newPageOrder.
        _mapOfPages.clear();
        
        for ( int y = 0; y < noOfPages; y++ )
        {
            Page page = pageList.get( y );
            
            page.setPageNumber( y + 1 );
            
            _mapOfPages.put( page.getPageNumber(), page );
        }
        
        // Resort all blocks to handle moved blocks.
        getTableManager().getBlockManager().sort();
        
        // Only a device program table has a connector manager; its connectors are re-sorted by y
        // position after the blocks.
        if ( getTableManager().isDeviceProgram() )
        {
	        DpConnectorManager dpConnectorManager = ((DeviceProgramTable)getTableManager()).getDeviceProgramConnectorsManager();
	        
	        if ( dpConnectorManager != null )
	        {
	        	dpConnectorManager.sortByYPos();
	        }
        }
        

        if ( motionControlManager != null )
        {
            motionControlManager.clearChangedIndices();
        }
    }
    
    
    /**
     * Looks each entry up by its 1-based number; an entry naming no existing page gets a new
     * 3-row, 6-column page numbered after its position. The result holds exactly one page per
     * entry of newPageOrder.
     */
    private List<Page> reorderPagesInList( int[] newPageOrder )
    {
        List<Page> pageList = new ArrayList<Page>();
        
        int length = newPageOrder.length;
        Page page;
        Map<Integer,Page> mapOfPages = _mapOfPages;
        
        for ( int x = 0; x < length; x++ )
        {
            page = mapOfPages.get( Integer.valueOf( newPageOrder[ x ] + 1 ) );
            if ( page == null )
            {
                page = createPage( getTableManager(), x + 1, 3, 6, null );
            }
            pageList.add( x, page );
        }
         
        return pageList;
    }
    
    
    /**
     * Refuses when any InputLabelBlock in the list has an output element outside the list, since
     * deleting it would leave that output behind. Blocks of other types never cause a refusal, and
     * an empty list returns true.
     */
    protected boolean canDeletePage( List<TableBlock2> blocks )
    {
        for ( TableBlock2 block : blocks )
        {
            if ( block instanceof InputLabelBlock )
            {
                List<DestinationConnectionBlock> outputElementList = ( ( InputLabelBlock ) block ).getConnectionPointOutputElements();
                
                for ( DestinationConnectionBlock outputElement : outputElementList )
                {
                    if ( !blocks.contains( outputElement ) )
                    {
                         return false;
                    }
                }
            }
        }
        
        return true;
    }
    
    /**
     * Numbers outside 1 to the page count are ignored; otherwise the page's blocks are cleared
     * under the same deletion check.
     */
    protected void clearPage( int pageNumber )
    {
        int numberOfPages = getTotalNumberOfPages();
        
        if ( ( pageNumber < 1 ) || ( pageNumber > numberOfPages ) )
        {
            return;
        }
        
        List<TableBlock2> blockList = getTableManager().getBlocksForPage( pageNumber );
        
        clearPage( blockList );
    }
    
    
    /**
     * A refused check removes nothing. Label outputs are removed before their input block; the
     * inner loop always takes element 0 and ends only when removing that element takes it out of
     * the list returned by getConnectionPointOutputElements, so removal has to shrink that same
     * list.
     */
    protected void clearPage( List<TableBlock2> blockList )
    {
        if ( !canDeletePage( blockList ) )
        {
            return;
        }
        
        TableBlock2 block;
        
        int size = blockList.size();
        
        for ( int x = 0; x < size; x++ )
        {
            block = blockList.get( x );
            
            if ( block instanceof InputLabelBlock )
            {
                List<DestinationConnectionBlock> outputElementList = ( ( InputLabelBlock ) block ).getConnectionPointOutputElements();
                
                DestinationConnectionBlock outputElement;
                
                while ( outputElementList.size() > 0 )
                {
                    outputElement = outputElementList.get( 0 );
                    
                    getTableManager().getBlockManager().removeSingleBlock( outputElement, false, 0, false );
                }
            }
            
            getTableManager().getBlockManager().removeSingleBlock( block, false, 0, false );
        }
    }
    
    
    /**
     * Returns the distinct numbers of other pages holding outputs of label inputs on this page, in
     * the order first met; an empty array means deleting the page affects no other page.
     */
    @Override
    public int[] getPagesAffectedByDeletionOfPage( int pageNumber )
    {
        int[] pagesAffected = new int[ 0 ];
        
        List<TableBlock2> blockList = getTableManager().getBlocksForPage( pageNumber );
        
        for ( TableBlock2 block : blockList )
        {
            if ( block instanceof InputLabelBlock )
            {
                List<DestinationConnectionBlock> outputElementList = ( ( InputLabelBlock ) block ).getConnectionPointOutputElements();
                
                for ( DestinationConnectionBlock outputElement : outputElementList )
                {
                    // Get output inputs in different sheet.
                    if ( outputElement.getPageNumber() != block.getPageNumber() )
                    {
                        pagesAffected = addPageDependancyForDeletion( pagesAffected, outputElement.getPageNumber() );
                    }
                }
            }
        }
        
        return pagesAffected;
    }
    
    
    /**
     * Appends pageNumber only if absent, copying into an array one longer: {2} plus 5 gives {2,5},
     * while {2} plus 2 returns the same array.
     */
    private int[] addPageDependancyForDeletion( int[] pagesAffected, int pageNumber )
    {
        int[] oldPages = pagesAffected;
        
        for ( int currentPage : oldPages )
        {
            if ( currentPage == pageNumber )
            {
                return pagesAffected;
            }
        }
        
        int length = pagesAffected.length + 1;
        
        int[] newPages = new int[ length ];
        
        for ( int x = 0; x < pagesAffected.length; x++ )
        {
            newPages[ x ] = pagesAffected[ x ];
        }
        
        newPages[ newPages.length - 1 ] = pageNumber;
        
        return newPages;
    }
    
    
    /**
     * Layout: a short with the page count, then for each page in map order a short page number, a
     * short row count, one byte for the column count (only its low 8 bits are written), the page
     * name bytes and the converter's delimiter.
     */
    @Override
    public byte[] getPageByteStream()
    {
        ByteArrayOutputStream pageByteStream = new ByteArrayOutputStream();

        int numberOfPages = getTotalNumberOfPages();

        byte[] pageNumberBytes = ByteStreamUtils.shortToBytes( numberOfPages );
        byte[] delimiterBytes = getTableManager().getTextConverter().getDelimiter();

        pageByteStream.write( pageNumberBytes, 0, pageNumberBytes.length );

        for ( Page page : _mapOfPages.values() )
        {
            pageNumberBytes = ByteStreamUtils.shortToBytes( page.getPageNumber() );

            pageByteStream.write( pageNumberBytes, 0, pageNumberBytes.length );

            byte[] rowsBytes = ByteStreamUtils.shortToBytes( page.getNumRows() );
            pageByteStream.write( rowsBytes, 0, rowsBytes.length );

            pageByteStream.write( page.getNumColumns() );

            byte[] pageNameBytes = page.getPageNameByteStream();
            pageByteStream.write( pageNameBytes, 0, pageNameBytes.length );

            pageByteStream.write( delimiterBytes, 0, delimiterBytes.length );
        }

        return pageByteStream.toByteArray();
    }
    
    
    /**
     * The page must exist; for an unknown number get returns null and the call throws
     * NullPointerException.
     */
    @Override
    public void setPageNameTranslationKeyForPage( int pageNumber, String pageNameTranslationKey )
    {
        _mapOfPages.get( pageNumber ).setPageNameTranslationKey( pageNameTranslationKey );
    }
    
    
    /**
     * Applies new row and column counts to one page. Reductions are checked first and nothing
     * changes unless enough empty rows and columns exist; a row count of 0 deletes the page
     * instead. Rows are handled before columns, and for each change the block manager shifts block
     * positions before the page object is updated.
     */
    @Override
    public byte updatePageInList( int pageNumber, int numberOfRows, int numberOfColumns, String pageName )
    {
        // Parameters provided will include column and/or row properties of selected page
        // were these should be removed...no other parameters need be affected
        // In order to store these changes it is necessary to decrease the y values of 
        // any blocks to the right or below selected page.
        // And the column values of any blocks to the right of the selected page should be 
        // decreased.
        int pageToUpdate = pageNumber;
        Page page = null;
        
        int rowsRemovedFromPage = 0;
        int colsRemovedFromPage = 0;
        
        int rowChangeValue = 0;
        int colChangeValue = 0;
        
        Map<Integer, Page> mapOfPages = new LinkedHashMap<Integer, Page>();
        
        PageComment pageComment = null;
        
        // Get the difference between the original properties and the values passed in.
       
        int emptyRows = -1;
        // -1 here means no obstacle: it stays -1 when nothing is reduced, and the counting methods
        // also return -1 once enough empty rows or columns are found. Any other value is a
        // shortfall count, so the checks below read anything but -1 as blocked.
        int emptyColumns = -1;
        
        // Negative values are reductions; going from 3 rows to 1 gives 1 - 3 = -2.
        rowChangeValue = numberOfRows - getRowCountOfPage( pageToUpdate );
        colChangeValue = numberOfColumns - getColumnCountOfPage( pageToUpdate );
        
        // Fetched once and reused by both emptiness checks.
        List<TableBlock2> pageBlocks = getTableManager().getBlockManager().getBlocksForPage( pageToUpdate, false );
        
        // For reducing the row count we need to check if we have any empty rows
        if ( rowChangeValue < 0 )
        {
            emptyRows = countEmptyRowsInPage( pageToUpdate, rowChangeValue, pageBlocks );
        }
        
        // For reducing the column value we need to check if we have any columns where 
        // blocks are placed.
        if ( colChangeValue < 0 )
        {
            emptyColumns = countEmptyColumnsInPage( pageToUpdate, colChangeValue, pageBlocks );
        }
        
        
        // If we have to remove a row and a column if both are not empty we cannot 
        // proceed.
        if ( ( emptyRows != -1 ) && ( emptyColumns != -1 ) )
        {
            return ROW_AND_COLUMN_BLOCKED_CODE;
        }
        else if ( ( emptyRows != -1 ) && ( emptyColumns == -1 ) )
        {
            return ROW_BLOCKED_CODE;
        }
        else if ( ( emptyRows == -1 ) && ( emptyColumns != -1 ) )
        {
            return COLUMN_BLOCKED_CODE;
        }
        
        // The result of deletePage is not passed on; this path always returns SUCCESS_CODE.
        if ( numberOfRows == 0 )
        {
            deletePage( pageToUpdate );
            
            return SUCCESS_CODE;
        }
        
        // Now we need to delete any rows or columns that we found...
        if ( rowChangeValue != 0 )
        {
            // The rows being removed were known to be empty when checked
            getTableManager().getBlockManager().updateYPositionsInBlocksForRowChange( pageToUpdate, rowChangeValue );
        
            // Rows and name are set here only when the row count changes; the name is set again
            // below in every case.
            page = _mapOfPages.get( pageToUpdate );
            
            page.setNumRows( numberOfRows );
            page.setPageName( pageName );
            
            _mapOfPages.put( pageToUpdate, page );
        }
        
        
        // Add the old pages to the list as their column values will be used in resort
        List<TableBlock2> selectedPageBlocks = getTableManager().getBlocksForPage( pageToUpdate );
        
        // Both block lists are fetched after any row shift has been applied.
        List<TableBlock2> blocksToUpdate = getTableManager().getBlockManager().getRemainderOfBlocksToUpdate( pageToUpdate );
        
        if ( colChangeValue != 0 )
        {
            // Builds a copy of the map in key order in which the edited page is replaced by a
            // fresh page with the new dimensions and an empty name, while the stored page still
            // has its old column count during the repositioning call.
            for ( int currentPage : _mapOfPages.keySet() )
            {    
                page = _mapOfPages.get( currentPage );
                
                if ( pageToUpdate == page.getPageNumber() )
                {
                    // Populate with page that's being handled
                    page = createPage( getTableManager(), pageToUpdate, numberOfRows, numberOfColumns, "" );
                }
                
                mapOfPages.put( page.getPageNumber(), page );
            }

            getTableManager().getBlockManager().updateXYPositionsForColumnChange( pageToUpdate, colChangeValue, mapOfPages, selectedPageBlocks, blocksToUpdate );
        }
        
        // The stored page gets its new column count only after blocks have been repositioned.
        page = _mapOfPages.get( pageToUpdate );
        
        page.setNumColumns( numberOfColumns );
        page.setPageName( pageName );
            
        _mapOfPages.put( pageToUpdate, page );
        
        // Runs on every successful call, even when neither count changed and only the name was
        // rewritten.
        getTableManager().getBlockManager().updateSpeedMonitorVirtualIOs();
        getTableManager().getBlockManager().sort();
        
        if ( getTableManager().isDeviceProgram() )
        {
            DpConnectorManager dpConnectorManager = ((DeviceProgramTable)getTableManager()).getDeviceProgramConnectorsManager();
            
            if ( dpConnectorManager != null )
            {
                dpConnectorManager.sortByYPos();
            }
        }
        
        return SUCCESS_CODE;
    }
    
    
    /**
     * Unknown page numbers throw NullPointerException.
     */
    @Override
    public int getRowCountOfPage( int pageNumber )
    {
        Page page = _mapOfPages.get( pageNumber );
        
        return page.getNumRows();
    }
    
       
    @Override
    public int getColumnCountOfPage( int pageNumber )
    {
        // -1 passes through unchanged, matching the -1 getPageNumber returns for a position on no
        // page; any other unknown number throws NullPointerException.
        if ( pageNumber == -1 )
        {
            return -1;
        }
        
        Page page = _mapOfPages.get( pageNumber );
    
        return page.getNumColumns();
    }

    
    /**
     * Scans global row indexes of an inner column from the page's last row back to its first.
     * Empty rows are counted wherever they occur; a non-empty row does not end the scan. Returns
     * -1 once the count reaches the requested reduction, otherwise the smaller count found.
     * Example: with 3-row pages, page 2 spans rows 3 to 5, and a request of -2 returns -1 as soon
     * as two of them are empty.
     */
    protected int countEmptyRowsInPage( int pageNumber, int rowReductionValue, List<TableBlock2> pageBlocks )
    {
        // This method will start at the bottom of the page and add up the number of 
        // empty rows. As soon as the number of empty rows equals the reduction value
        // or a row with blocks found we need the method to stop.
        int column = 1;
        
        // Set this to the last row of page even if the page is not the same as the page of blocks
        // being handled.
        int rowPosition = getStartBlockIndexOnPage( pageNumber, column ) - 1;
        int emptyRows = 0;
        int minusReductionValue = -rowReductionValue;
        int rowsRemaining = 0;
       
        // The page's first global row, which is the rows of all earlier pages; for page 1 no page
        // is summed and it is 0.
        int minimumRow = getStartBlockIndexOnPage( pageNumber - 1, column );
        
        
        for ( int currentRow = rowPosition; currentRow >= minimumRow; currentRow-- )
        {
            // checkForEmptyRowsInPage will work for any page 
            if ( checkForEmptyRowsInPage( pageNumber, currentRow, pageBlocks ) )
            {
                emptyRows++;
            }
            
            // If we have found the required number of rows.
            if ( emptyRows == minusReductionValue )
            {
                return -1;
            }
        }
        
        return emptyRows;
    }
    
    
    /*
     * Checks to see if page blocks are under any blocks for selected page.
     * A double block will occupy two y position values.
     */
    @Override
    public boolean checkForEmptyRowsInPage( int pageNumber, int y, List<TableBlock2> pageBlocks )
    {
        // y is a global row index as produced by countEmptyRowsInPage; false is returned as soon
        // as any block in the list occupies that row in any column. Only the blocks passed in are
        // examined, so the caller supplies the page's own blocks.
        int offset = 0;
        
        int blockY = 0;
        int blockX = 0;
        // A row of the outer columns spans six y positions.
        int blockHeight = 6;
        boolean isDoubleBlock = false;
        int currentRow = -1;
        int currentRowOnPage = -1;
        
        int previousPage = pageNumber - 1;
        
        List<TableBlock2> pageBlocksToUpdate = pageBlocks;  
        
        
        // The right outer column sits one past the last inner column and, like column 0, spans six
        // y positions per row.
        int direcotryBlockX = getColumnCountOfPage( pageNumber ) + 1;
        
        blockX = 0;
        
        // Rows taken by earlier pages in an inner column, used to turn y into a row on this page:
        // with two earlier 3-row pages the offset is 6, so y = 7 is page row 1.
        offset = getStartBlockIndexOnPage( previousPage, 1 );
        
        for ( TableBlock2 block : pageBlocksToUpdate )
        {    
            blockX = block.getX();
            blockY = block.getY();
            
            if ( blockX == 0 )
            {
                // Column 0 positions are global: row y covers y*6 to y*6+5, so y = 4 covers 24 to
                // 29.
                currentRow = ( y + 1 ) * blockHeight;
                
                if ( ( blockY >= ( currentRow - blockHeight ) ) && ( blockY < currentRow ) )
                {
                    return false;
                }
            }
            else if ( blockX == direcotryBlockX )
            {
                // Right-column positions are made page-relative by subtracting the space used by
                // earlier pages, then compared with page row y - offset in steps of six.
                int originalYOfDirectory = blockY - getStartBlockIndexOnPage( previousPage, blockX );
                
                currentRow = ( y + 1 - offset ) * blockHeight;
                
                if ( ( originalYOfDirectory >= ( currentRow - blockHeight ) ) && ( originalYOfDirectory < currentRow ) )
                {
                    return false;
                } 
            }
            else
            {
                // Inner columns count one position per row, so the page-relative y is compared
                // directly with the page row. A double block also covers the row below its own, so
                // one starting a row above still blocks: with offset 3, y = 4 is page row 1,
                // blocked by a block at relative y 1 or a double block at relative y 0.
                int originalY = blockY - getStartBlockIndexOnPage( previousPage, blockX );
                
                int originalRow = y - offset;
                
                isDoubleBlock = block.isDoubleBlock();
                
                if ( ( isDoubleBlock ) && ( ( originalY + 1 ) == originalRow ) )
                {
                    return false;
                }
                
                if ( originalY == originalRow )
                {
                    return false;
                }
            }
        }
        
        return true;
    }
    
    /**
     * Checks columns from one below the column count down to 2, so with 6 columns it looks at 5,
     * 4, 3 and 2. Returns -1 once the number of empty ones reaches the requested reduction,
     * otherwise the count found.
     */
    protected int countEmptyColumnsInPage( int pageNumber, int colReductionValue, List<TableBlock2> pageBlocks )
    {
        int column = 0;
        
        int emptyColumns = 0;
        int minusReductionValue = -colReductionValue;
        
        for ( column = getColumnCountOfPage( pageNumber ) - 1; column >= 2; column-- )
        {
            if ( checkForEmptyColumnsInPage( column, pageBlocks ) )
            {
                emptyColumns++;
            }
            
            if ( emptyColumns == minusReductionValue )
            {
                return -1;
            }
        }
        
        return emptyColumns;
    }
    
    
    /**
     * A column is empty when no block in the list has that x; y is not considered, so the caller
     * must pass only the page's blocks.
     */
    @Override
    public boolean checkForEmptyColumnsInPage( int column, List<TableBlock2> pageBlocks )
    {
        int startYForPage = 0;
        
        int blockX = 0;
        
        for ( TableBlock2 block : pageBlocks )
        {    
            blockX = block.getX();
            
            if ( blockX == column )
            {
                return false;
            }
        }
        
        return true;
    }
    
    
    /*
     * Deletes the page corresponding to the page number passed in.
     */
    @Override
    public boolean deletePage( int pageNumber )
    {
        // Refused, with nothing changed, when a label input on the page has outputs on another
        // page.
        if ( !canDeletePage( getTableManager().getBlocksForPage( pageNumber ) ) )
        {
            return false;
        }
        
        clearPage( pageNumber );
        
        // Remove page and all blocks from blocks list...
        int yTranslation = -3;
        // Both values are passed unchanged to the block manager for shifting the blocks that
        // follow the deleted page.
        int yMinimum = 7;
        
        getTableManager().getBlockManager().updateRemainingBlocksYvalues( pageNumber, yTranslation, yMinimum );
        getTableManager().getBlockManager().updateRemainingLabelBlocksYvalues( pageNumber, yTranslation, yMinimum );
        
        Page page = _mapOfPages.get( pageNumber );
        
        if ( page != null )
        {
            // Releases one use of the page's name translation key before the page is dropped.
            LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed( page.getPageNameTranslationKey() );
            
            _mapOfPages.remove( pageNumber );
        }
        
        // Pages after the deleted one move down by one and are collected in a temporary TreeMap so
        // keys match the new numbers. Deleting page 5 of 20 turns pages 6 to 20 into 5 to 19, and
        // the call below adds a fresh page 20.
        Map<Integer, Page> mapOfPages = new TreeMap<Integer, Page>();
        int currentPage = 0;
        
        for ( Page currPage : _mapOfPages.values() )
        {
            currentPage = currPage.getPageNumber();
            
            if ( currentPage > pageNumber )
            {
                // Reduce page number
                currPage.setPageNumber( currentPage - 1 );
            }
            
            mapOfPages.put( currPage.getPageNumber(), currPage );
        }
        
        // Cleared and refilled rather than replaced, so a map obtained earlier from getMapOfPages
        // stays current.
        _mapOfPages.clear();
        
        for ( Page currPage : mapOfPages.values() )
        {
            _mapOfPages.put( currPage.getPageNumber(), currPage );
        }
        
        mapOfPages = null;
        
        getTableManager().getBlockManager().updateSpeedMonitorVirtualIOs();
        
        // Add a page at the end to keep the number of pages.
        addPageToList( 3, 6, null );
        
        return true;
    }
    
    
    /*
     * Returns the page number which corresponds to the block position passed in.
     */
    @Override
    public int getPageNumber( int blockX, int blockY )
    {
        // Adds up page heights in the column of blockX using each page's own column count, with
        // the six-per-row rule for column 0 and the right outer column, and returns the first page
        // whose end passes blockY. Example with 3-row, 6-column pages: blockX 0 and blockY 20
        // meets ends 18 then 36, so page 2. Returns -1 past every page; a column beyond the right
        // outer one adds no height.
        Map<Integer, Page> mapOfPages = null;
        Page page = null;
        int startY = 0;
        
        int columns = 0;
        int rows = 0;
        
        int pageNumber = -1;
        
        for ( int currentPage : _mapOfPages.keySet() )
        {    
            page = _mapOfPages.get( currentPage );
            
            columns = page.getNumColumns();
            rows = page.getNumRows();
            
            if ( blockX == 0 )
            {
                startY += rows * 6; 
            }
            else if ( ( blockX - columns ) == 1 )
            {
                startY += rows * 6; 
            }
            else if ( ( blockX - columns ) <= 0 ) 
            {
                startY += rows; 
            }
            
            if ( startY > blockY )
            {
                return page.getPageNumber();
            }
        }
        
        return -1;
    }
    
    
    /**
     * True as soon as the layout differs from at most 20 pages of 3 rows and 6 columns: more than
     * 20 pages, or any page with other dimensions; fewer than 20 default pages still gives false.
     */
    @Override
    public boolean containsLatestPageVersion()
    {
        if ( getTotalNumberOfPages() > 20 )
        {
            return true;
        }
        
        int rows = 0;
        int columns = 0;
        
        for ( Page page : _mapOfPages.values() )
        {    
            rows = page.getNumRows();
            columns = page.getNumColumns();
            
            if ( ( rows > 3 ) || ( rows < 3 ) )
            {
                return true;
            }
            
            if ( ( columns > 6 ) || ( columns < 6 ) )
            {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Always a new empty list here.
     */
    @Override
    public List<BlocksRemovedInfo> getPagePropertiesInfoOnDownloading()
    {
        return new ArrayList<BlocksRemovedInfo>();
    }
    
    
    /*
     * Checks for empty page and inserts if possible also updates all
     * y position values.
     */
    @Override
    public boolean insertPage( int pageNumber )
    {
        // Get the number of pages 
        // Loop through until you get to the page denoted by insert...
        // If there is an empty page after the page to insert change it accordingly.
        // If there is no empty page return false
        int totalNumberOfPages = getTotalNumberOfPages();
        // Searches backwards from the last page to pageNumber for a page with no blocks and an
        // empty comment; the highest such page is removed and a new empty page is placed at
        // pageNumber, so the count does not change. Example with 20 pages: inserting at 5 when
        // page 12 is the last empty one turns pages 5 to 11 into 6 to 12, creates a new page 5 and
        // leaves 13 to 20 alone.
        boolean canBeInserted = false;
        
        List<TableBlock2> blockList = null;
        
        int selectedPage = 0;
        
        Page page = null;
        int currentPageNumber = 0;
        int blockListSize = 0;
        String pageComment = "";
        
        int startSearchAtPage = totalNumberOfPages;
        
        // If pageNumber is above the page count the loop never runs and the insert is refused.
        for ( int currentPage = startSearchAtPage; currentPage >= pageNumber; currentPage-- )
        {
            selectedPage = currentPage;
            
            page = _mapOfPages.get( currentPage );
            
            currentPageNumber = page.getPageNumber();
            
            blockList = getTableManager().getBlocksForPage( currentPageNumber );
            
            pageComment = page.getPageCommentStr();
            
            blockListSize = blockList.size();
            
            if ( ( blockListSize == 0 ) && ( pageComment.isEmpty() ) )
            {
                canBeInserted = true;
                
                break;
            }
        }
        
        if ( !canBeInserted )
        {
            // Sets a user message and leaves blocks and pages unchanged.
            getTableManager().setMessage( MPNOZResourceManager.instance().getResourceString( "MSG_CANNOT_INSERT_PAGE" ) );
            
            return false;
        }
        
        // Re-arrange max pages there won't be any over limit hence the empty sheet we started with
        // will be deleted.
        getTableManager().getBlockManager().updateRemainingBlocksYvaluesAfterInsertPage( pageNumber, selectedPage );
        // Block positions are shifted before the map changes, using the insert position and the
        // number of the empty page being given up.
        getTableManager().getBlockManager().updateRemainingLabelBlocksYvaluesAfterInsertPage( pageNumber, selectedPage );
        
        page = _mapOfPages.get( selectedPage );
        
        if ( page != null )
        {
            LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed( page.getPageNameTranslationKey() );
        }
        
        // Releases one use of the removed page's name key before it leaves the map.
        _mapOfPages.remove( selectedPage );
        
        Map<Integer, Page> mapOfPages = new TreeMap<Integer, Page>();
        
        int key = 0;
        int rows = 3;
        int columns = 6;
        
        for ( int currPageNo : _mapOfPages.keySet() )
        {
            key = currPageNo;
            
            page = _mapOfPages.get( key );
            
            // Only pages from pageNumber up to selectedPage - 1 are renumbered; the new page is
            // added right after the shifted page that held pageNumber.
            if ( ( key >= pageNumber ) && ( key < selectedPage ) )
            {
                page.setPageNumber( key + 1 );
            }
            
            mapOfPages.put( page.getPageNumber(), page );

            if ( key == pageNumber )
            {
                page = createPage( getTableManager(), pageNumber, rows, columns, null );
                
                mapOfPages.put( page.getPageNumber(), page );
            }
        }
        
        // The removed empty page was the one at the insert position.
        if ( !mapOfPages.containsKey( pageNumber ) )
        {
            page = createPage( getTableManager(), pageNumber, rows, columns, null );
            
            mapOfPages.put( page.getPageNumber(), page );
        }
        
        // Cleared and refilled rather than replaced, so a map obtained earlier from getMapOfPages
        // stays current.
        _mapOfPages.clear();

        for ( int currentPageNo : mapOfPages.keySet() )
        {
            page = mapOfPages.get( currentPageNo );
            
            _mapOfPages.put( page.getPageNumber(), page );
        }
        
        mapOfPages = null;
        
        getTableManager().getBlockManager().updateSpeedMonitorVirtualIOs();
        
        return true;
    }
    
    /**
     * Returns null for a number not in the map.
     */
    @Override
    public Page getPageByPageNumber( int pageNumber )
    {
        return _mapOfPages.get( pageNumber );
    }
    
    
    /**
     * Replaces the map itself. Other methods iterate it expecting keys in ascending page order
     * from 1, as the TreeMap from initialisePages gives, and getStartBlockIndexOnPage looks up
     * every number from 1 upward.
     */
    @Override
    public void setPageMap( Map<Integer,Page> mapOfPages )
    {
        _mapOfPages = mapOfPages;
    }
    
    /**
     * Always an empty string, whatever the page.
     */
    @Override
    public String getPageNameFromPageNumber( int pageNumber )
    {
        return "";
    }

    /**
     * Nothing is prepared here; true is always returned.
     */
    @Override
    public boolean preparePagesForDowngrading( List<BlocksRemovedInfo> projectPropertiesInfoList )
    {
        return true;
    }
    
    
    /**
     * Nothing is reformatted here; true is always returned.
     */
    @Override
    public boolean reformatPageProperties()
    {
        return true;
    }
    
    
    @Override
    public void printPagePropertiesInfoForDowngrading( List<BlocksRemovedInfo> projectPropertiesInfoList )
    {
    }
    
    
    /**
     * Always a new empty list here.
     */
    @Override
    public List<BlocksRemovedInfo> getPagePropertiesInfoList()
    {
        return  new ArrayList<BlocksRemovedInfo>();
    }
    
    
    /*
     * Parses the page byte stream; does nothing here.
     */
    protected void parsePageByteStream( byte[] pagesByteStream )
    {
    }
    
    
    /**
     * Uses the live page map.
     */
    @Override
    public int getStartBlockIndexOnPage( int endPageNumber, int endPageBlocks )
    {
        return getStartBlockIndexOnPage( endPageNumber, endPageBlocks, _mapOfPages );
    }
    
    
    /**
     * Sums, over pages 1 to endPageNumber, the y space each takes in column endPageBlocks: six per
     * row for column 0 and for the column one past the page's column count, one per row for inner
     * columns, nothing for columns further right. Example with 3-row, 6-column pages and
     * endPageNumber 2: column 0 gives 36, column 3 gives 6, column 7 gives 36, column 8 gives 0.
     * endPageNumber 0 gives 0; each number up to endPageNumber must be a key.
     */
    @Override
    public int getStartBlockIndexOnPage(int endPageNumber, int endPageBlocks, Map<Integer, Page> pageList)
	{
		int startColumn = 0;
		int pageNumber = 0;
		int nextPageNumber = 0;
		int rows = 0;
		int columns = 0;
		int offset = 0;
		
		for ( int currentPageNumber = 0; currentPageNumber < endPageNumber; currentPageNumber++ )
		{
		  pageNumber = currentPageNumber;
		  
		  nextPageNumber = pageNumber +1;
		  
		  Page page = pageList.get(nextPageNumber);
		  columns = page.getNumColumns();
		  rows = page.getNumRows();
		  
		  offset = 0;
		  
		  if ( endPageBlocks == 0 )
		  {
			  offset = rows * 6; 
		  }
		  else if ( ( endPageBlocks - columns ) == 1 )
		  {
			  offset = rows * 6; 
		  }
		  else if ( ( endPageBlocks - columns ) <= 0 ) 
		  {
			  offset = rows; 
		  }
		  
		  startColumn += offset;
		}
		
		return startColumn;
	}
    
    
    /**
     * Each of these delegates to every page in ascending page order.
     */
    @Override
    public void setupMultilanguageData(String languageTag)
    {
        for ( Page page : _mapOfPages.values() )
        {
            page.setupMultilanguageData( languageTag );
        }
    }


    @Override
    public void updatePageTextDataWithNewActiveLanguage(LanguageDataManager languageDataManager, String language)
    {
        for ( Page page: _mapOfPages.values())
        {
            page.updateTextDataWithNewActiveLanguage(languageDataManager, language);
        }
    }
    
    
    /**
     * With the flag false nothing is checked and true is returned; otherwise the first page that
     * fails the check makes the result false.
     */
    @Override
    public boolean checkPageTranslationKeysConsistency(boolean isConsistencyCheckRequired)
    {
        if (isConsistencyCheckRequired)
        {
            LanguageDataManager languageDataManager = LanguageDataManager.getInstance();
            String languageTag = getTableManager().getActiveProjectLanguageTag();
            
            for (Page page: _mapOfPages.values())
            {
                if (!page.checkTranslationKeyConsistency(languageDataManager, languageTag))
                {
                    return false;
                }
            }
        }


        return true;
    }
    
    
    @Override
    public void updateProjectText(String oldProjectText, String newProjectText, ProgramTableManager tableManager, String languageTag, LanguageDataManager languageDataManager)
    {
        for ( Page page: _mapOfPages.values())
        {
            page.updateProjectText(oldProjectText, newProjectText, tableManager, languageTag, languageDataManager);
        }
    }
    
    
    /**
     * Does nothing with the block and always reports true.
     */
    @Override
    public boolean addCorrespondingLabelOutputBlocksToList(TableBlock2 labelInput)
    {
        return true;
    }
    
    
    /**
     * Adds the heights of pages numbered below pageNumber in column columnIndex by the same rule
     * as getStartBlockIndexOnPage, stopping at the first page that is not below. Negative columns
     * and columns past the right outer one add nothing. Example: 3-row, 6-column pages, column 2,
     * page 3 gives 3 + 3 = 6.
     */
    @Override
    public int getStartYForPage(int columnIndex, int pageNumber)
    {
        int y = 0;
        
        int pageNo = 0;
        
        int columns = 0;
        int rows = 0;
        
        Page page;
        
        for (Integer key: _mapOfPages.keySet() )
        {
            page = _mapOfPages.get(key);
            pageNo = page.getPageNumber();
            
            if ( pageNo < pageNumber )
            {
                rows = page.getNumRows();
                columns = page.getNumColumns();
                
                if ( ( columnIndex == 0 ) || ( columnIndex == columns+1) )
                {
                    y += 6 * rows;
                }
                else if ( ( columnIndex <= columns+1) && ( columnIndex >= 0 ) )
                {
                    y += rows;
                }
            }
            else
            {
                break;
            }
        }
        
        return y;
    }
    
    
    /**
     * Returns the largest column count of any page, not a page number; 0 for an empty map.
     */
    @Override
    public int getMaxPageWithInPageMap()
    {
        int maxColumns = 0;
        
        for ( Page page : _mapOfPages.values() )
        {
            int columnCount = page.getNumColumns();
            
            if ( columnCount > maxColumns )
            {
                maxColumns = columnCount;
            }
        }
        
        return maxColumns;
    }
    
    
    /**
     * Reads entries of one byte holding the 0-based page number followed by the comment bytes up
     * to the converter's delimiter, the format getPageCommentByteStream writes. The byte is
     * signed, so values above 127 become negative page numbers, and the page each entry names must
     * exist in the map.
     */
    private void setPageCommentByteStreams(byte[] pageCommentByteStream)
    {
        if ( pageCommentByteStream == null )
        {
            return;
        }
        
        int bytePosition = 0;
        
        Page page = null;
        
        int pageNumber = 0;
        
        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        
        byte[] delimiterBytes = textConverter.getDelimiter();
        byte[] commentBytes = null;
        
        String pageComment = "";
        
        int length = pageCommentByteStream.length;
        
        
        while ( bytePosition < length )
        {
            pageNumber = pageCommentByteStream[ bytePosition++ ] + 1;
            
            page = _mapOfPages.get( pageNumber );
            
            PageComment pageCommentObject = page.getPageComment();
            
            // The rest of the stream is copied and only its first delimited piece is used; the
            // position then skips that piece and the delimiter to reach the next entry.
            byte[] pageBytes = Arrays.copyOfRange( pageCommentByteStream, bytePosition, pageCommentByteStream.length );
            
            ByteDelimiter byteDelimiter = ByteDelimiter.of( delimiterBytes );
            Iterable<byte[]> split = byteDelimiter.split( pageBytes, 1 );
            Iterator<byte[]> iterator = split.iterator();
            
            if ( iterator.hasNext() )
            {
                commentBytes = iterator.next();
                
                pageComment = textConverter.convertBytesToString(commentBytes, commentBytes.length );
                
                pageCommentObject.setPageComment( pageComment );
                
                bytePosition += commentBytes.length + delimiterBytes.length;
            }
            
            page.setPageComment( pageCommentObject );
        }
    }
    
    
    /**
     * Returns the page comment byte stream.
     */
    @Override
    public byte[] getPageCommentByteStream()
    {
        // Writes only pages with a non-empty comment, each as one byte of page number minus 1, the
        // converted comment and the delimiter; a comment on page 3 starts with the byte 2. With no
        // comments the result is empty.
        ByteArrayOutputStream pageCommentByteStream = new ByteArrayOutputStream();
        
        String pageComment = null;
        
        ByteStreamCodec textConverter = getTableManager().getTextConverter();
        
        byte[] commentBytes = null;
        byte[] delimiterBytes = textConverter.getDelimiter();
        
        for ( Page page : _mapOfPages.values() )
        {
            pageComment = page.getPageComment().getPageComment();
            
            if ( !pageComment.isEmpty() )
            {
                pageCommentByteStream.write( ( byte ) ( page.getPageNumber() - 1 ) );
                commentBytes = textConverter.convertStringToBytes( pageComment );
                
                pageCommentByteStream.write( commentBytes, 0, commentBytes.length );
                pageCommentByteStream.write( delimiterBytes, 0, delimiterBytes.length );
            }
        }
        
        return pageCommentByteStream.toByteArray();
    }


    /**
     * Clears each page's comment through its PageComment and always returns true;
     * restorePageCommentData calls restorePageCommentStr on the same objects.
     */
    @Override
    public boolean clearPageCommentData()
    {   
        for ( Page page : _mapOfPages.values() )
        {
            PageComment pageCommentObject = page.getPageComment();
            
            pageCommentObject.clearPageComment();
        }
        
        return true;
    }


    @Override
    public void restorePageCommentData()
    {
        PageComment pageCommentObject = null;
        
        for ( Page page : _mapOfPages.values() )
        {
            pageCommentObject = page.getPageComment();
            
            pageCommentObject.restorePageCommentStr();
        }
    }
    
    
    // For debugging purposes only
    @Override
    public void printPageByteStream()
    {
        // Prints each byte as a signed number, eight per line, with a line break before the first.
        byte[] byteStream = getPageByteStream();
        
        for ( int x = 0; x < byteStream.length; x++ )
        {
            if ( ( x % 8 ) == 0 )
            {
                System.out.println();
            }
            
            System.out.print( ( int ) byteStream[x] + " " );
        }
        
        System.out.println();
    }
    
    /**
     * Writes each page's properties to standard output in map order.
     */
    @Override
    public void printAllPageProperties()
    {
        System.out.println( "Page Properties" );
        System.out.println();
        
        for ( Page page : _mapOfPages.values() )
        {
            System.out.println( "Page Number: " + page.getPageNumber() );
            System.out.println( "Number of rows: " + page.getNumRows() );
            System.out.println( "Number of Columns: " + page.getNumColumns() );
            System.out.println( "Page Name: " + page.getPageName() );
            System.out.println( "Page Comment: " + page.getPageCommentStr() );
            
            System.out.println( "----------------------" );
            System.out.println();
        }
    }


    /**
     * Returns the static array itself rather than a copy, so a write into the result changes what
     * every later call returns.
     */
    @Override
    public byte[] getPageDimensionsForExport()
    {
        return pageDimensionsBytes;
    }
    
}
