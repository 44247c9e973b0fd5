package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.common.error.IPilzErrorManager;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.logger.PilzLog4j;

/**
 * Class LddaError
 * gives static access to the LDDA error manager.
 * <p/>
 */
public class LddaError
{
  /**
   * Null until setErrorManager is called, so getErrorManager may return null.
   */
  private static LddaErrorManager errManager = null;
  
  /**
   * Public alias that only tracks errManager because setErrorManager assigns both fields; writing
   * this field directly would make them differ.
   */
  public static LddaErrorManager manager = errManager;

  //private so this class can never be instantiated
  private LddaError()
  {
  }

  public static void setErrorManager(IPilzErrorManager errorManager)
  {
    // Any manager that is not an LddaErrorManager fails here with a ClassCastException.
    errManager = (LddaErrorManager)errorManager;
    manager = errManager;
  }

  public static IPilzErrorManager getErrorManager()
  {
    return(errManager);
  }

  //static conveinience method
  public static void logError(Exception e)
  {
    // 4 is the error log level
    ILogger.Singleton.getInstance().log(4, e);
    // Each error goes both to the shared logger and to log4j.
    PilzLog4j.getLogger(LddaError.class.getName()).error(e);
  }
  
  public static boolean is_debug_mode()
  {
    // 1 is the debug log level
    return ILogger.Singleton.getInstance().getLogLevel() == 1;  
  }
}
