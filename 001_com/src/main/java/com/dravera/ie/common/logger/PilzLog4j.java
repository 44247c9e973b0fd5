package com.dravera.ie.common.logger;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class PilzLog4j
{

  public static final String LOGGER_PROPERTIES_FILE = "WinproLogProperties.xml";
  public static final String LOGGER_PROPERTIES_ORIGINAL_FILE = "DefaultWinProLogProperties.xml";

  /**
   * This method checks if any log properties was loaded earlier. If not then a default log configuration loaded to log internal
   * events.
   *
   * @param baseDirPath String
   */
  public static void InitLogger(String baseDirPath)
  {
    // The file is configured first, and an empty root appender list is then taken as the sign that
    // it was missing or gave no root output.
    DOMConfigurator.configure(baseDirPath + LOGGER_PROPERTIES_FILE);
    String logger;
    Logger root = Logger.getRootLogger();
    boolean rootIsConfigured = root.getAllAppenders().hasMoreElements();

    if (!rootIsConfigured) // if root is not configured then use default logging properties
    {
      // The fallback file is loaded on top of the failed configuration, and a warning is logged
      // through the new setup so the fallback shows up in the log.
      DOMConfigurator.configure(baseDirPath + LOGGER_PROPERTIES_ORIGINAL_FILE);
      logger = PilzLog4j.class.getName();
      Logger lg = PilzLog4j.getLogger(logger);
      lg.warn("Log configuration load failed, using emergency configuration.");
    }
  }


  /**
   * Helper method to retrieve a configured Logger for a particular class to log events in.
   *
   * @param name String
   * @return Logger
   */
  public static Logger getLogger(String name)
  {
    return Logger.getLogger(name);
  }
}
