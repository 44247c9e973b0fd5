/*
 * Turns each log record into one XML record element. Its attributes carry the timestamp, the level
 * and, when present, the displayToUser flag, and its child elements hold the source class, source
 * method, message and parameters. It writes no head and ends the file with a </log> tail, leaving
 * the opening declaration to JavaLogger's repair.
 */
package com.dravera.ie.common.logger;

import electric.xml.Attribute;
import electric.xml.Element;

import java.util.Calendar;
import java.util.logging.Handler;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.XMLFormatter;

/**
 * Formats log records as XML record elements.
 */

public class XMLLogFormatter extends XMLFormatter{
	
	private LogManager manager = LogManager.getLogManager();
	
	private static final String XML_LOG_FILE_HEADER = "\n<?xml version='1.0' encoding = 'ISO-8859-1'?>\n<log>\n";
	private static final String XML_LOG_FILE_TRAILER = "\n</log>";
	private static final String DISPLAY_TO_USER_TAG = "<displayToUser>";
	private static final String DISPLAY_TO_USER_END_TAG = "</displayToUser>";
	
	public XMLLogFormatter() {
		super();
	}
	
	public String format(LogRecord record){
		
		Element recordElement = null;
		Element sourceElement = null;
		Element sourceMethodElement = null;
		Element messageElement = null;
		Attribute displayToUserAtt = null;
		
		recordElement = new Element("record");
		recordElement.setAttribute("timestamp", getTimeStamp(record.getMillis()));
		recordElement.setAttribute("type", record.getLevel().toString());

		if(record.getSourceClassName() != null){
			sourceElement = new Element("source");
			sourceElement.setText(record.getSourceClassName());
			recordElement.addChild(sourceElement);
		}
		if(record.getSourceMethodName() != null){
			sourceMethodElement = new Element("source_method");
			sourceMethodElement.setText(record.getSourceMethodName());
			recordElement.addChild(sourceMethodElement);
		}
		if(record.getMessage() != null){
			messageElement = new Element("message");
			
			String messageText = record.getMessage();
			// Example: the message <displayToUser>true</displayToUser>Disk full gives attribute
			// displayToUser="true" and message text Disk full. The end tag must follow the start
			// tag for the substring bounds to hold.
			if(messageText.indexOf(DISPLAY_TO_USER_TAG) != -1 ){
				String value = messageText.substring(messageText.indexOf(DISPLAY_TO_USER_TAG) +
					DISPLAY_TO_USER_TAG.length(), messageText.indexOf(DISPLAY_TO_USER_END_TAG));
				displayToUserAtt = new Attribute("displayToUser", value);
				recordElement.setAttribute("displayToUser", value);
				messageText = messageText.substring(messageText.indexOf(DISPLAY_TO_USER_END_TAG) + DISPLAY_TO_USER_END_TAG.length(), messageText.length());
				messageElement.setText(messageText);		
			}else{
				messageElement.setText(record.getMessage());
			}
			recordElement.addChild(messageElement);
		}
		// getMessage returns the unformatted message, so parameters are never substituted into it;
		// each one becomes its own param element.
		if(record.getParameters() != null){
			Object[] params = record.getParameters();
			for(int i=0; i<params.length; i++){
				Element paramElement = new Element("param");
				// A null parameter is written as the text null.
				paramElement.setText(String.valueOf(params[i]));
				recordElement.addChild(paramElement);
			}
		}
		return  ("\n" + recordElement.toString() + "\n");
	}
	
	/**
	 * No head is written; JavaLogger's repairFile writes the declaration and <log> instead.
	 */
	public String getHead(Handler h){
		return "";
	}
	
	/**
	 * Written when the handler closes; repairFile strips it again on the next startup or shutdown
	 * so later records can follow.
	 */
	public String getTail(Handler h){
		return XML_LOG_FILE_TRAILER; 
	}
	
	/**
	 * The format is hour:minute:second, two spaces, then day/month, in the default time zone with
	 * no zero padding and no year, so minute 5 appears as 5. The month is Calendar's zero-based
	 * value plus one.
	 */
	public String getTimeStamp(long millis){
		StringBuffer timestamp = new StringBuffer();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(millis);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		timestamp.append(hour);
		timestamp.append(":");
		timestamp.append(cal.get(Calendar.MINUTE));
		timestamp.append(":");
		timestamp.append(cal.get(Calendar.SECOND));
		int month = (cal.get(Calendar.MONTH) + 1);
		timestamp.append("  ");
		timestamp.append(cal.get(Calendar.DATE));
		timestamp.append("/");
		timestamp.append(month);
		return timestamp.toString();
	}
}
