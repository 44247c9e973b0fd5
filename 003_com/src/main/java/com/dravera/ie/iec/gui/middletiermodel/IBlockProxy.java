package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IBlockProxy
 */
public class IBlockProxy
    implements IBlock
{

  // native peer
  private long peerPtr = 0;

  static {
    // Loads the native library before init() registers the natives; the order matters.
    JniLevelLoader.load();
    init();
  }

  private static native void init();

  // native function to release peer
  private native void releasePeer();

  // Added to handle cleanup for peer native pointer
  protected void finalize() throws Throwable {
    // Releases the native peer when the proxy is collected.
    releasePeer();
  }

  /**
   * IsReadOnly
     * @return boolean
     */
    public native boolean IsReadOnly()
    ;

    /**
     * CloseBlock
     * @return long 
     */
    public native long CloseBlock();

    /**
     * GetBlockID
     * @return short 
     */
    public native short GetBlockID();

    /**
     * GetType
     * @return short 
     */
    public native short GetType();
}
