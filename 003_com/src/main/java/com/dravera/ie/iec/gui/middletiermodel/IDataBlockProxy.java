/*
 * Binds IDataBlock to native methods, with each instance tied to a native peer that is released
 * during finalization.
 */
package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockManager;

public class IDataBlockProxy implements IDataBlock {
    static {
        // The static block loads the native library and runs init once, before any instance
        // exists, so the native calls can link.
        JniLevelLoader.load();
        init();
      }
    /**
     * Holds the native peer handle; it starts at 0, and no Java code here changes it.
     */
    private long peerPtr=0;

    private static native void init();
    private native void releasePeer();

    public IDataBlockProxy(){

    }

    protected void finalize() throws Throwable  {
        releasePeer();
    }

  public native boolean IsReadOnly();

  public native boolean IsValid();

  public native int GetDataWordsCRC();

  public native int GetTypeListCRC();

  public native long CloseBlock ();

  public native long Save (short dataWords[], int dataWordsLength,short typeList[], int typeListLength,short commentBuffer[]);

  public native short GetType ();

  public native short[] GetCommentBuffer();

  public native short[] GetDataWords();

  public native short[] GetTypeList();

  public native short GetBlockID();

 /*******************************
   * IS Interface
   *******************************/
  // views into the datablock
  public native IDataWord GetDataWordFromString (String dataWord);

  public native IDataBlockManager GetDataBlockManager();

  public native void RegisterDataBlockManager(IDataBlockManager dataBlockManager);

	

}
