/*
 * Carries, as a serializable ProgramMarker value object, an info code, a page number, a list of
 * TableBlock2 blocks to be removed and a new page number. All four are set through the
 * constructor, which routes each through its setter, and can be changed later.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.project.ProgramMarker;

import java.io.Serializable;
import java.util.List;

public class BlocksRemovedInfo implements ProgramMarker,Serializable {
    
	private static final long serialVersionUID = 4878289494727235604L;
	private int _infoCode;
    private int _pageNumber;
    private List<TableBlock2> _blocksToBeRemovedList;
    private int _newPageNumber;
	    
    /**
     * The list arrives as a raw List and is stored by reference, not copied, so its elements are
     * only treated as TableBlock2 when read back through getBlocksToBeRemoved.
     */
    public BlocksRemovedInfo(int infoCode, int pageNumber,List blocksToBeRemoved,int newPageNumber) {
        setInfoCode(infoCode);
        setPageNumber(pageNumber);
        setBlocksToBeRemoved(blocksToBeRemoved);
        setNewPageNumber(newPageNumber);
    }

    public void setInfoCode(int infoCode) {
        _infoCode = infoCode;
    }

    public int getInfoCode() {
        return _infoCode;
    }

    public void setPageNumber(int pageNumber) {
        _pageNumber = pageNumber;
    }
    
    public int getPageNumber() {
        return _pageNumber;
    }

	public void setBlocksToBeRemoved(List<TableBlock2> blocksToBeRemoved) {
		_blocksToBeRemovedList = blocksToBeRemoved;
	}

	/**
	 * Returns the stored list instance itself, so a caller that changes it changes this object's
	 * data.
	 */
	public List<TableBlock2> getBlocksToBeRemoved() {
		return _blocksToBeRemovedList;
	}

	public void setNewPageNumber(int newPageNumber) {
		_newPageNumber = newPageNumber;
	}

	public int getNewPageNumber() {
		return _newPageNumber;
	}    	
}
