/*
 * Configures Log4j from WinproLogProperties.xml under path, falling back to the default file with
 * a warning when the root logger gets no appenders. path is joined directly to each name, so it
 * needs its own trailing separator. The getLogger methods return loggers by name or class.
 */
package com.dravera.ie.common.logger;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;

public class PilzLog4j {
	
	public static final String LOGGER_PROPERTIES_FILE = "WinproLogProperties.xml";
	public static final String LOGGER_PROPERTIES_ORIGINAL_FILE = "DefaultWinProLogProperties.xml";
	
	public static void InitLogger(String path){
		DOMConfigurator.configure( path +LOGGER_PROPERTIES_FILE);
		final Logger root = Logger.getRootLogger();
		boolean rootIsConfigured = root.getAllAppenders().hasMoreElements();
		if(!rootIsConfigured){
			DOMConfigurator.configure(path + LOGGER_PROPERTIES_ORIGINAL_FILE);
			getLogger(PilzLog4j.class.getName()).warn("Log configuration load failed, using emergency configuration.");
		}
	}
	
	public static Logger getLogger(String loggerName){
		return Logger.getLogger(loggerName);
	}
	
	public static Logger getLogger(Class<?> clazz){
		return Logger.getLogger(clazz);
	}

}
