/*
 * Plain data holder for one SafetyBus interface, filled through public setters and read through
 * getters.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * ISBusInterfaceInfo contains the values to handle SafetyBus interfaces.
 */
public class ISBusInterfaceInfo {

   private short _interfaceIndex;
   private boolean _activated;
   private short _addrRange;
   private int _mdAddress;
   private String _sbcFilePath;

   public short getInterfaceIndex() { return _interfaceIndex; }
   public boolean isActivated() { return _activated; }
   public short getAddrRange() { return _addrRange; }
   public int getMDAddress() { return _mdAddress; }
   public String getSBCFilePath() { return _sbcFilePath; }
   /**
    * Validity depends only on the MD address: -1 means invalid, and any other value counts as
    * valid, including the default 0 of a fresh object. For example, setMDAddress(-1) makes this
    * false, while setMDAddress(5) makes it true.
    */
   public boolean isValid() { return _mdAddress != -1; }

   public void setInterfaceIndex(short iInterfaceIndex) { _interfaceIndex = iInterfaceIndex; }
   public void setActivated(boolean bActivated) { _activated = bActivated; }
   public void setAddrRange(short iAddrRange) { _addrRange = iAddrRange; }
   public void setMDAddress(int iMDAddr) { _mdAddress = iMDAddr; }
   public void setSBCFilePath(String wSBCPath) { _sbcFilePath = wSBCPath; }

}
