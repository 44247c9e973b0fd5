/*
 * Loads a native library whose name PCFVersion builds from "NetView", then calls the native init
 * once when the class loads. getNetworkList is native, and finalize calls the native releasePeer
 * when the object is collected.
 */
package com.dravera.ie.common.net.util;

import com.dravera.ie.common.PCFVersion;

public class NetViewInterfaceProxy
  implements NetViewInterface
{
  static
  {
    String str = PCFVersion.getLibraryName("NetView", "");
    System.out.println("Loading " + str + "...");
    System.loadLibrary(str);
    init();
  }

  private native void releasePeer();

  protected void finalize()
    throws Throwable
  {
    releasePeer();
  }

  private long peerPtr = 0L;

  private static native void init();

  public native String[] getNetworkList();
}
