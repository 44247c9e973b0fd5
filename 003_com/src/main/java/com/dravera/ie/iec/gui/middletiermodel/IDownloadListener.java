package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Interface IDownloadListener contains the definition of return states.*/

public interface IDownloadListener {

  /**********************************************************************************************
  *  Constants
  **********************************************************************************************/
  // state of internal download
  long DL_READY                       = 0x0000;
  /**
   * The states run from READY to CLEANUP, with DL_ERROR as the last value.
   */
  long DL_INIT                        = 0x0001;
  long DL_START                       = 0x0002;
  long DL_INIT_DOWNLOAD_BLOCK         = 0x0003;
  long DL_DOWNLOAD_BLOCK              = 0x0004;
  long DL_ECHO_BLOCK                  = 0x0005;
  long DL_CLEANUP                     = 0x0006;
  /**
   * DL_ERROR is 7 and marks a failed download.
   */
  long DL_ERROR                       = 0x0007;

  /**************************************************************************************************
   *  Methods
   **************************************************************************************************/
  /**  Reports the current download state for the given block.     */
  boolean TellCurrentAction(long state, short blockId);
  
  /**
   * The percent value is a short.
   */
  void SetProgress(short percent);
}
