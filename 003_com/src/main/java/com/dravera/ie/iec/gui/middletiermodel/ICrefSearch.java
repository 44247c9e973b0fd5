package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Interface ICrefSearch defines all constants used within the ICrossReference model.*/
public interface ICrefSearch {

  ////////////////////////////////////////////////////////////////////////////
  // Members
  ////////////////////////////////////////////////////////////////////////////
  // Search Types
  short CS_UNDEFINED                  = 0x0000;
  /**
   * CS_FS_ST equals CS_FS | CS_ST (0x0001 | 0x0002 = 0x0003), so the values read as bit flags.
   */
  short CS_FS                         = 0x0001;
  short CS_ST                         = 0x0002;
  short CS_FS_ST                      = 0x0003;

};
