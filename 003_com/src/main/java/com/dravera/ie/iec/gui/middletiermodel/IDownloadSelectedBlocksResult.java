package com.dravera.ie.iec.gui.middletiermodel;

/** Return Structure containing the result code and a list of blocks.
 */
public class IDownloadSelectedBlocksResult {
  /**
   * Stays 0 until set.
   */
  private long _lReturnCode;
  /**
   * Null until a list is set.
   */
  private IDownloadSelectedBlocksList _lBlockList=null;
    
  public void set_lReturnCode(long lReturnCode) {
	_lReturnCode=lReturnCode;
  }
      
  public long get_lReturnCode() {
	return _lReturnCode;
  }
      
  public void set_lBlockList(IDownloadSelectedBlocksList lBlockList) {
	_lBlockList=lBlockList;
  }
      
     
  public IDownloadSelectedBlocksList get_lBlockList() {
	return _lBlockList;
  }

}
