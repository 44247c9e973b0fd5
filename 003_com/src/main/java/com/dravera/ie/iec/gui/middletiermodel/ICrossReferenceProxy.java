package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Holds implementation of Proxy pattern, eventually uses native class JniLevelLoader or your own.
 * A Proxy ICrossReferenceProxy abstracts all C/C++ JNI methods. In order to avoid JNI linkage error and
 * overcomes UASSERT problem, your native library must be initialized in the Proxy.
 *
 */
public class ICrossReferenceProxy implements ICrossReference {
  static {
      // The library must be loaded before the static native init() call.
      JniLevelLoader.load();
      init();
    }
    /**
     * Native peer address, owned by this proxy and released in finalize().
     */
    private long peerPtr=0;

    private static native void init();
    private native void releasePeer();

    public ICrossReferenceProxy(){
      // nothing to do here
    }

    /**
     * Frees the native peer when the proxy is collected.
     */
    protected void finalize() throws Throwable  {
      releasePeer();
  }

  /**
   * The argument order must match the native signature exactly.
   */
  public native CrossReferenceList GetLines
            (
             short coFsBlocks[]
            ,short coStBlocks[]
            ,String wszCommand
            ,String wszAddrType
            ,String wszAddress
            ,short eSearch
            );

  public native void SetDirty();

}
