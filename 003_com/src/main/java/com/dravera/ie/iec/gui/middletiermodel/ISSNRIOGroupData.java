package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The IOGroup number and the corresponding SSNR. Just a JBean.
 */
public class ISSNRIOGroupData {
  
  /**
   * Both values are shorts and start at 0.
   */
  private short _ssnr;
  private short _iogroup;

  public void setSSNR(short ssnr) { _ssnr = ssnr; }
  public short getSSNR() { return _ssnr; }
  
  public void setIOGroup(short iogroup) { _iogroup = iogroup; }
  public short getIOGroup() { return _iogroup; }

}
