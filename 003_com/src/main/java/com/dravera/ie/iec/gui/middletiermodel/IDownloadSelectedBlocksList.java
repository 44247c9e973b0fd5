/*
 * Keeps the names of blocks chosen for download, in the order they were added.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import java.util.ArrayList;
import java.util.List;

public class IDownloadSelectedBlocksList {
	  private List _DownloadSelectedBlockList = new ArrayList();

	  public IDownloadSelectedBlocksList() {
	  
	  }
  
	  public void addBlockName(String blockName)
	  {
	    _DownloadSelectedBlockList.add(blockName);
	  }
	   
	  public List getDownloadSelectedBlockList()
	  {
	    return _DownloadSelectedBlockList;
	  }

	  public void clearList(){
	    _DownloadSelectedBlockList.clear();
	  }

	  public int getDownloadSelectedBlockListSize() {
	    return _DownloadSelectedBlockList.size();
	  }

	  /**
	   * Casts the stored element to String and throws IndexOutOfBoundsException for any index
	   * outside 0 to size minus one.
	   */
	  public String getNameAt(int index) {
	    return (String) _DownloadSelectedBlockList.get(index);
	  }

	  /**
	   * Clears first and then copies every name from the other list, so the result mirrors that
	   * list rather than extending it.
	   */
	  protected void  addBulk(IDownloadSelectedBlocksList downloadSelectedbloksList){
	    _DownloadSelectedBlockList.clear();
	    _DownloadSelectedBlockList.addAll(downloadSelectedbloksList.getDownloadSelectedBlockList());
	  }
	}
