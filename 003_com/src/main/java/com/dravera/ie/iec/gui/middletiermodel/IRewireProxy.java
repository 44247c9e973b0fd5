/*
 * Binds every IRewire method to native code in the same way IPssProjectProxy does: loading the
 * class calls JniLevelLoader.load and then init, and finalize passes the instance to releasePeer.
 * IRewireModel extends this class, calls these natives and then reads their results from the
 * object holder.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IRewireProxy implements IRewire {

   /**
    * This field has no initializer; as a long field it starts at 0, and no Java code here assigns
    * it.
    */
   private long peerPtr;

   static {
      JniLevelLoader.load();
      init();
   }

   private static native void init();
   private native void releasePeer();

   protected void finalize() throws Throwable { releasePeer(); }
   public native IRewireAddress GetNewAddress(short iStartOrEnd);
   public native IRewireAddress GetOldAddress(short iStartOrEnd);
   public native blockVector GetAffectedBlockList();
   public native long Backup();
   public native long RemoveBackup();
   public native long Rewire(IPercentageListener listener);
   public native long SetNewAddress(String wszAddress, short iStartOrEnd);
   public native long SetOldAddress(String wszAddress, short iStartOrEnd);
   public native long SetRewireBlockList(blockVector blocks);
   public native long Undo(IPercentageListener listener);
   public native void AdaptSymbolTable(boolean bAdapt);
   public native void IncludeChildren(boolean bInclude);
   
}
