/*
 * Error manager for the Ldda engine, reached through one lazily created shared instance. On
 * construction it passes the logger's output file name to addLogFileToFileList. It prints
 * user-facing errors to standard output, always reports debug mode as off, and logs each exception
 * twice.
 */
package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.error.PilzErrorManager;
import com.dravera.ie.common.exceptions.APilzException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

/**
 * Class LddaErrorManager
 * extends an error manager for LDDA.
 */
public class LddaErrorManager extends PilzErrorManager
{
  protected static LddaErrorManager _manager = null;
  static final String LOGGING_CONFIG_FILE = "log_config.xml";

  protected LddaErrorManager()
  {
    addLogFileToFileList(ILogger.Singleton.getInstance().getOutputFileName());
  }

  /**
   * Its own name in the component registry, beside the application's error manager.
   */
  public String getComponentName()
  {
    return "Ldda Error Manager";
  }

  public static LddaErrorManager getInstance()
  {
    // Builds the manager on the first call only; later calls return that same object.
    if (_manager == null)
    {
      _manager = new LddaErrorManager();
    }
    return(_manager);
  }

  /**
   * The acknowledgeError flag has no effect here; the message is only printed.
   */
  protected void userDisplay(String error, boolean acknowledgeError)
  {
  	// just print
  	System.out.println(error);
  }
  
  public boolean is_debug_mode()
  {
  	return false;
  }
  
  public void logError(APilzException exception)
  {
  	ILogger struc = ILogger.Singleton.getInstance();
  	// The exception is written to the ILogger singleton and then to a Log4j logger named after
  	// this class.
  	struc.log(exception);
    PilzLog4j.getLogger(LddaErrorManager.class.getName()).error(exception);
  }
}
