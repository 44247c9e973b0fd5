package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Application interface of the middle tier model.
 */
public interface IApp {

  /**
   *  @return the singleton instance
   */
  public abstract IApp GetInstance();

  /**
   * Free the instance of the IApp class.
   */
  public abstract void FreeInstance();

  /**
   * Gets an instance of the IPssProj class.
   * @return instance of the IPssProj class
   */
  public abstract IPssProject GetProjectInstance();

  /**
   * Sets the message object.
   * @param message
   *          the object, which is a kind of callback object to the GUI
   *          for showing messages
   * @return the error
   */
  public abstract long SetMessageObj(IPGMessage message);

  /**
   * @return the message object. This is not the same, which has been
   * set. It controls only the visualisation of messages.
   */
  public abstract IErrorMessageHandler GetMessageObj();

  /**
   * @param timeout
   *          the timeout
   */
  public abstract void SetOnlineTimeout(short timeout);

  /**
   * @return the timeout
   */
  public abstract short GetOnlineTimeout();

  /**
   * @param toolLanguage
   *          the language
   * @return the error
   */
  public abstract long SetToolLanguage(short toolLanguage);

  /**
   * @return the language
   */
  public abstract short GetToolLanguage();

  /**
   * @param password
   *          the tool password
   * @param isOnlineAccess
   *          flag for, if the passwortd is for online access
   * @return the error
   */
  public abstract long SetPassword(String password, boolean isOnlineAccess);

  /**
   * @param isOnlineAccess
   *          flag
   * @return the tool password
   */
  public abstract String GetPassword(boolean isOnlineAccess);

  /**
   * Sets the default language.
   * @param languageID
   *          the language ID
   * @return the error
   */
  public abstract long SetDefaultLanguage(short languageID);

  /**
   * @return the default language ID
   */
  public abstract short GetDefaultLanguage();

  /**
   * Sets the default instruction set.
   * @param instructionSet
   *          the instruction set
   * @return the error
   */
  public abstract long SetDefaultInstructionSet(short instructionSet);

  /**
   * @return the default instruction set
   */
  public abstract short GetDefaultInstructionSet();

  /**
   * Initializes the application.
   */
  public void initialise();

  /**
   * Disconnects from the PSS and free objects.
   * @return the error
   */
  public long shutdown();

  /**
   * @return the PSS instance
   */
  public abstract IPSS GetPssInstance();

  /**
   * @return true, if a PSS Configurator is running
   */
  public abstract boolean IsPssConfiguratorRunning();

  /**
   * @return true, if a SBUS configurator is running
   */
  public abstract boolean IsSBUSConfiguratorRunning();

  /**
   * Checks, whether an agent is active.
   * @param agentID
   *          the agent ID
   * @return true, if the agent is running
   */
  public abstract boolean IsAgentActive(short agentID);

  /**
   * Converts the string to bytes for further processing by the
   * native layer.
   * @param sUnicode
   *          the string to be converted
   * @return the OEM string
   */
  public abstract byte[] GetOEMString(String sUnicode);

  /**
   * Gets the string for the given bytes.
   * @param bytes
   *          the bytes to be converted
   * @return the string
   */
  public abstract String GetUnicodeString(byte[] bytes);

  /**
   * Passes an object holder to the native layer to give back
   * data objects to GUI.
   * @param objHolder
   *          the object holder
   */
  public void SetJNIObjectHolder(JNIObjectHolder objHolder);

  /**
   * Sets a global information listener.
   * @param listener
   *          the listener
   */
  public void SetGlobalInfoListener(IGlobalInfoListener listener);

  /**
   * Sets the connection parameters for online access to the PSS.
   * @param connection
   *          the connection data
   * @return the error
   */
  public long SetConnection(IPSSConnection connection);

  /**
   * Sets the connection parameters for online access to the PSS.
   * @param sPcFileName
   *          file name for connection parameters
   * @param connection
   *          the connection data
   * @return the error
   */
  public long SetConnection(IPSSConnection connection, String sPcFileName);

  /**
   * Gets the connection parameters for online access to the PSS.
   * @return the parameters
   */
  public IPSSConnection GetConnectionInfo();

  /**
   * Calculates the CRC for a string.
   * @param encryptedPassword
   *          the string
   * @param c
   *          the start value for the CRC calculation
   * @return the calculated CRC value
   */
  public long CalcCRC(String encryptedPassword, long c);

  /**
   * @return the connection list
   */
  public abstract IPSSConnectionList GetConnectionList();

  /**
   * Inner class used for singleton pattern
   */
  public static class singleton {
    /**
     * Never read.
     */
    private final static boolean _test = false;
    private static IApp _theInstance = null;

    /**
     * @return the singleton
     */
    public static IApp getInstance() {
      // Not synchronized. The first call creates the model and runs its GetInstance setup once;
      // later calls return the same object. The value that GetInstance returns is ignored, so
      // callers must use the result of this method, never GetInstance itself.
      if (_theInstance == null) {
        _theInstance = new IAppModel();
        _theInstance.GetInstance();
      }
      return _theInstance;
    }
  }

  /**
   * @return true, if this is a developer version
   */
  public boolean IsDeveloperVersion();
  
  /**
   * Gets the exclusivity abbreviation for a name.
   * @param name
   *          the name
   * @return the abbreviation
   */
  public String GetExclusivity(String name);
}
