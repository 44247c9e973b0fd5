/*
 * Lists the operations on a rewire object: setting and reading old and new address ranges, the
 * block list, backup, rewire and undo. IRewireProxy implements each one as a native call, and each
 * short iStartOrEnd argument selects the start or end address of a range.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IRewire provides access to all functions of the Pss Rewire function.
 *  
 */
public interface IRewire {

  long SetOldAddress(String wszAddress, short iStartOrEnd);
  long SetNewAddress(String wszAddress, short iStartOrEnd);

  IRewireAddress GetOldAddress(short iStartOrEnd);
  IRewireAddress GetNewAddress(short iStartOrEnd);

  void IncludeChildren(boolean bInclude);
  void AdaptSymbolTable(boolean bAdapt);

  long SetRewireBlockList(blockVector blocks);
  blockVector GetAffectedBlockList();

  long Backup();
  long Rewire(IPercentageListener listener);
  long Undo(IPercentageListener listener);

  long RemoveBackup();

}
