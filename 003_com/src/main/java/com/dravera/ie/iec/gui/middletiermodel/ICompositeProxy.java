package com.dravera.ie.iec.gui.middletiermodel;

/**@todo Holds implementation of Proxy pattern, eventually uses native class JniLevelLoader or your own.
 * A Proxy ICompositeProxy abstracts all C/C++ JNI methods. In order to avoid JNI linkage error and
 * overcomes UASSERT problem, your native library must be initialized in the Proxy.
 * It contains the bookkeeping module that marshals data between middletier and client.
 *
 */
public class ICompositeProxy implements IComposite{
    static {
        // Loading must come before init(), or the static native call cannot be linked.
        JniLevelLoader.load();
        init();
      }
    
      /**
       * The native peer address; it is zero until native code assigns it.
       */
      private long peerPtr=0;
    
      private static native void init();
      private native void releasePeer();
    
      public ICompositeProxy(){
    	  
      }
      /**
       * Releases the native peer on collection, so every instance owns exactly one peer.
       */
      protected void finalize() throws Throwable  
      {
          releasePeer();
      }
}
