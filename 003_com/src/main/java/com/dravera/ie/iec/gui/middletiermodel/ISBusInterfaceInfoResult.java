/*
 * Groups two SafetyBus interface entries with an int result value and the flag read by
 * getIsEth2Available. It is the return type of GetSafetyBusInterfaceInfo in IPssProjectProxy.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * ISBusInterfaceInfoResult contains all needed values to handle SafetyBus interfaces.
 */

public class ISBusInterfaceInfoResult {

   private ISBusInterfaceInfo _SBusInterfaceInfo0;
   private ISBusInterfaceInfo _SBusInterfaceInfo1;
   
   private int _SBusInterfaceInfoRes;
   private boolean _isEth2;

   /**
    * Both entries are created up front, so a fresh object never returns null from their getters; a
    * setter can still replace either one with null.
    */
   public ISBusInterfaceInfoResult() {
      _SBusInterfaceInfo0   = new ISBusInterfaceInfo();
      _SBusInterfaceInfo1   = new ISBusInterfaceInfo();
   }

   public ISBusInterfaceInfo getSBusInterfaceInfo0() { return _SBusInterfaceInfo0; }
   public ISBusInterfaceInfo getSBusInterfaceInfo1() { return _SBusInterfaceInfo1; }
   public int getSBusInterfaceInfoRes() { return _SBusInterfaceInfoRes; }
   public boolean getIsEth2Available() { return _isEth2; }


   /**
    * The setters store the passed reference rather than a copy, so later changes to that object
    * show through this result.
    */
   public void setSBusInterfaceInfo0(ISBusInterfaceInfo info) { _SBusInterfaceInfo0 = info; }
   public void setSBusInterfaceInfo1(ISBusInterfaceInfo info) { _SBusInterfaceInfo1 = info; }
   public void setSBusInterfaceInfoRes(int res) { _SBusInterfaceInfoRes = res; }
   public void setIsEth2Available(boolean avail) { _isEth2 = avail; }

}
