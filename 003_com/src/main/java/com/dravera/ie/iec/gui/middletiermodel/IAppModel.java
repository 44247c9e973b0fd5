/*
 * Java layer over the IAppProxy superclass in which most methods forward straight to super, while
 * a few add caching or result retrieval. GetInstance lazily creates a message handler and a static
 * JNIObjectHolder and registers both with super. Object-returning getters call super first, then
 * read what it left in that holder and check the type. Project and PSS models are built once after
 * super's call succeeds and stay cached until FreeInstance, which shutdown runs on a zero result.
 * The holder is null until GetInstance runs, so the holder-reading getters depend on it being
 * called first.
 */
package com.dravera.ie.iec.gui.middletiermodel;

public class IAppModel extends IAppProxy {

  protected static final boolean VERBOSE = true;

  private IPssProject _theProject = null;
  private IPSS _thePss = null;
  private IMessageHandler _theMessageObj = null;
  /**
   * Static, so one holder is shared by every IAppModel, and FreeInstance on any instance clears it
   * for all of them.
   */
  private static JNIObjectHolder _objHolder = null;

  public IApp GetInstance() {
    super.GetInstance();
    // The null checks mean repeated calls register the handler and holder with super only once,
    // until FreeInstance clears them again.
    if (_theMessageObj == null) {
      _theMessageObj = new IMessageHandler();
      this.SetMessageObj(_theMessageObj);
    }
    if (_objHolder == null) {
      _objHolder = new JNIObjectHolder();
      this.SetJNIObjectHolder(_objHolder);
    }
    return null;
  }

  public void FreeInstance() {
    super.FreeInstance();
    _theProject = null;
    _thePss = null;
    _objHolder = null;
    _theMessageObj = null;
  }

  public IPssProject GetProjectInstance() {
    if (_theProject == null) {
      try {
        // Any Throwable from super, Errors included, makes this return null and leaves _theProject
        // null, so the next call tries again.
        super.GetProjectInstance();
      }
      catch (Throwable techEx) {
        return null;
      }
      _theProject = new IPssProjectModel();
    }
    return _theProject;
  }

  public IPSS GetPssInstance() {
    if (_thePss == null) {
      try {
        super.GetPssInstance();
      }
      catch (Throwable techEx) {
        // Unlike GetProjectInstance, the failure is logged before null is returned.
        log("GetPssInstance failed: " + techEx);
        return null;
      }
      _thePss = new IPSSModel();
    }
    return _thePss;
  }

  public long SetMessageObj(IPGMessage pMsg) {
    return super.SetMessageObj(pMsg);
  }

  public IErrorMessageHandler GetMessageObj() {
    return _theMessageObj;
  }

  public long SetCOMportProperties(IComProps pConfig) {
    return super.SetCOMportProperties(pConfig);
  }

  public IComProps GetCOMportProperties() {
    IComProps result = null;
    super.GetCOMportProperties();
    // super.GetCOMportProperties() is expected to leave its result in the shared holder. A null
    // there yields null, while an object of another type raises JNIRetrieveException instead of a
    // ClassCastException.
    Object obj = getObjectHolder().retrieve();
    if (obj == null) {
      result = null;
    }
    else {
      if (obj instanceof IComProps) {
        result = (IComProps) obj;
      }
      else {
        throw new JNIRetrieveException(
            "Failure retrieving IComProps instance from JNI");
      }
    }
    return result;
  }

  public long SetToolLanguage(short wNewLang) {
    return super.SetToolLanguage(wNewLang);
  }

  public short GetToolLanguage() {
    return super.GetToolLanguage();
  }

  public long SetPassword(String newPassword, boolean bPasswordForPss) {
    return super.SetPassword(newPassword, bPasswordForPss);
  }

  public String GetPassword(boolean bPasswordForPss) {
    return super.GetPassword(bPasswordForPss);
  }

  public long SetDefaultLanguage(short languageID) {
    return super.SetDefaultLanguage(languageID);
  }

  public short GetDefaultLanguage() {
    return super.GetDefaultLanguage();
  }

  public long SetDefaultInstructionSet(short instSet) {
    return super.SetDefaultInstructionSet(instSet);
  }

  public short GetDefaultInstructionSet() {
    return super.GetDefaultInstructionSet();
  }

  public void initialise() {
    super.initialise();
  }

  public long shutdown() {
    long result = super.shutdown();
    // Only a zero result from super releases the cached state; any other code leaves the models,
    // handler and holder in place.
    if (result == 0L) {
      this.FreeInstance();
    }
    return result;
  }

  public boolean IsPssConfiguratorRunning() {
    return super.IsPssConfiguratorRunning();
  }

  public boolean IsSBUSConfiguratorRunning() {
    return super.IsSBUSConfiguratorRunning();
  }

  public void SetGlobalInfoListener(IGlobalInfoListener listener) {
    super.SetGlobalInfoListener(listener);
  }

  public long SetConnection(IPSSConnection pConnection) {
    return super.SetConnection(pConnection);
  }

  public long SetConnection(IPSSConnection pConnection, String sPcFileName) {
    return super.SetConnection(pConnection, sPcFileName);
  }

  public IPSSConnection GetConnectionInfo() {
    IPSSConnection result = null;
    super.GetConnectionInfo();
    // Same retrieval pattern as GetCOMportProperties, checked against IPSSConnection.
    Object obj = getObjectHolder().retrieve();
    if (obj == null) {
      result = null;
    }
    else {
      if (obj instanceof IPSSConnection) {
        result = (IPSSConnection) obj;
      }
      else {
        throw new JNIRetrieveException(
            "Failure retrieving IPSSConnection instance from JNI");
      }
    }
    return result;
  }

  public long CalcCRC(String encryptedPassword, long CRC) {
    return super.CalcCRC(encryptedPassword, CRC);
  }

  protected void log(String _Msg) {
    StringBuffer sb = new StringBuffer();
    // The output is the runtime class name, a space and then the message, printed to standard out.
    sb.append(getClass().getName());
    sb.append(" ").append(_Msg);
    System.out.println(sb.toString());
  }

  /**
   * Package-private, so other classes in this package read the same holder; it returns null before
   * GetInstance or after FreeInstance.
   */
  static JNIObjectHolder getObjectHolder() {
    return _objHolder;
  }

  public void SetPasswordListener(IPasswordListener listener) {
  }

  public IPSSConnectionList GetConnectionList() {
    IPSSConnectionList result = null;
    super.GetConnectionList();
    // Same retrieval pattern, checked against IPSSConnectionList.
    Object obj = getObjectHolder().retrieve();
    if (obj == null) {
      result = null;
    }
    else {
      if (obj instanceof IPSSConnectionList) {
        result = (IPSSConnectionList) obj;
      }
      else {
        throw new JNIRetrieveException(
            "Failure retrieving IPSSConnectionList instance from JNI");
      }
    }
    return result;
  }
}
