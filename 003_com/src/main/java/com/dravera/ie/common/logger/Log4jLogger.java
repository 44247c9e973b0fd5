/*
 * Configures Log4j from an XML file, or from a default file with a warning when the first one
 * leaves the root logger without appenders, and hands out named loggers.
 */
package com.dravera.ie.common.logger;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Logging implementation based on Log4j
 */

public class Log4jLogger {
	
	public static final String LOGGER_PROPERTIES_FILE = "WinproLogProperties.xml";
	public static final String LOGGER_PROPERTIES_ORIGINAL_FILE = "DefaultWinProLogProperties.xml";
	
	public static void InitLogger(){
		DOMConfigurator.configure(LOGGER_PROPERTIES_FILE);
		final Logger root = Logger.getRootLogger();
		// An empty appender list is taken to mean the configuration did not load.
		boolean rootIsConfigured = root.getAllAppenders().hasMoreElements();
		if(!rootIsConfigured){
			DOMConfigurator.configure(LOGGER_PROPERTIES_ORIGINAL_FILE);
			getLogger(Log4jLogger.class.getName()).warn("Configuration file for logging is corrupted.");
		}
		
		// Log the JVM system properties when the GUI logger has an explicit level
		Level lvl = getLogger("com.dravera.ie.iec.gui").getLevel();
		// The equality checks can only hold for a non-null level, so this runs whenever the GUI
		// logger has its own level; the properties are then logged at error level.
		if (lvl != null || lvl == Level.ERROR || lvl == Level.FATAL ) { 
			
			getLogger(Log4jLogger.class.getName()).error("System information: " + System.getProperties().toString());
		}
	}
	
	public static Logger getLogger(String loggerName){
		return Logger.getLogger(loggerName);
	}
}
