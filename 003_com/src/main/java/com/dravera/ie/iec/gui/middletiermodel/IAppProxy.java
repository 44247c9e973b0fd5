package com.dravera.ie.iec.gui.middletiermodel;

/**
 * IAppProxy
 */
public class IAppProxy implements IApp {

  // native peer
  private long peerPtr = 0;

  static {
    // The native library must be loaded before init() registers the natives; reversing these two
    // lines fails with UnsatisfiedLinkError.
    JniLevelLoader.load();
    init();
  }

  /**
   * Runs once per class load, from the static block, before any instance exists.
   */
  private static native void init();

  // native function to release peer
  private native void releasePeer();

  // Added to handle cleanup for peer native pointer
  protected void finalize() throws Throwable {
    // Frees the native peer held in peerPtr when the proxy is collected; timing depends on the
    // garbage collector, so the native side stays alive until then.
    releasePeer();
  }

  /**
   * IsAgentActive
   * @return boolean 
   * @param arg0 short 
   */
  public native boolean IsAgentActive(short arg0);

  /**
   * IsDeveloperVersion
   * @return boolean 
   */
  public native boolean IsDeveloperVersion();

  /**
   * GetExclusivity
   * @return String 
   * @param arg0 String 
   */
  public native String GetExclusivity(String arg0);

  /**
   * IsPssConfiguratorRunning
   * @return boolean 
   */
  public native boolean IsPssConfiguratorRunning();

  /**
   * IsSBUSConfiguratorRunning
   * @return boolean 
   */
  public native boolean IsSBUSConfiguratorRunning();

  /**
   * GetOEMString
   * @return byte[] 
   * @param arg0 String 
   */
  public native byte[] GetOEMString(String arg0);

  /**
   * GetInstance
   * @return IApp 
   */
  public native IApp GetInstance();

  /**
   * GetCOMportProperties
   * @return IComProps 
   */
  public native IComProps GetCOMportProperties();

  /**
   * GetMessageObj
   * @return IErrorMessageHandler 
   */
  public native IErrorMessageHandler GetMessageObj();

  /**
   * GetPssInstance
   * @return IPSS 
   */
  public native IPSS GetPssInstance();

  /**
   * GetConnectionInfo
   * @return IPSSConnection 
   */
  public native IPSSConnection GetConnectionInfo();

  /**
   * GetConnectionList
   * @return IPSSConnectionList 
   */
  public native IPSSConnectionList GetConnectionList();

  /**
   * GetProjectInstance
   * @return IPssProject 
   */
  public native IPssProject GetProjectInstance();

  /**
   * GetPassword
   * @return String 
   * @param arg0 boolean 
   */
  public native String GetPassword(boolean arg0);

  /**
   * GetUnicodeString
   * @return String 
   * @param arg0 byte[] 
   */
  public native String GetUnicodeString(byte[] arg0);

  /**
   * CalcCRC
   * @return long 
   * @param arg0 String 
   * @param arg1 long 
   */
  public native long CalcCRC(String arg0, long arg1);

  /**
   * SetCOMportProperties
   * @return long 
   * @param arg0 IComProps 
   */
  public native long SetCOMportProperties(IComProps arg0);

  /**
   * SetConnection
   * @return long 
   * @param arg0 IPSSConnection 
   */
  public native long SetConnection(IPSSConnection arg0);

  /**
   * SetConnection
   * @return long 
   * @param arg0 IPSSConnection 
   * @param arg1 String 
   */
  public native long SetConnection(IPSSConnection arg0,String arg1);

  /**
   * SetDefaultInstructionSet
   * @return long 
   * @param arg0 short 
   */
  public native long SetDefaultInstructionSet(short arg0);

  /**
   * SetDefaultLanguage
   * @return long 
   * @param arg0 short 
   */
  public native long SetDefaultLanguage(short arg0);

  /**
   * SetMessageObj
   * @return long 
   * @param arg0 IPGMessage 
   */
  public native long SetMessageObj(IPGMessage arg0);

  /**
   * SetPassword
   * @return long 
   * @param arg0 String 
   * @param arg1 boolean 
   */
  public native long SetPassword(String arg0, boolean arg1);

  /**
   * SetToolLanguage
   * @return long 
   * @param arg0 short 
   */
  public native long SetToolLanguage(short arg0);

  /**
   * shutdown
   * @return long 
   */
  public native long shutdown();

  /**
   * GetDefaultInstructionSet
   * @return short 
   */
  public native short GetDefaultInstructionSet();

  /**
   * GetDefaultLanguage
   * @return short 
   */
  public native short GetDefaultLanguage();

  /**
   * GetOnlineTimeout
   * @return short 
   */
  public native short GetOnlineTimeout();

  /**
   * GetToolLanguage
   * @return short 
   */
  public native short GetToolLanguage();

  /**
   * FreeInstance
   * @return void 
   */
  public native void FreeInstance();

  /**
   * SetGlobalInfoListener
   * @return void 
   * @param arg0 IGlobalInfoListener 
   */
  public native void SetGlobalInfoListener(IGlobalInfoListener arg0);

  /**
   * SetJNIObjectHolder
   * @return void 
   * @param arg0 JNIObjectHolder 
   */
  public native void SetJNIObjectHolder(JNIObjectHolder arg0);

  /**
   * SetOnlineTimeout
   * @return void 
   * @param arg0 short 
   */
  public native void SetOnlineTimeout(short arg0);

  /**
   * initialise
   * @return void 
   */
  public native void initialise();

}
