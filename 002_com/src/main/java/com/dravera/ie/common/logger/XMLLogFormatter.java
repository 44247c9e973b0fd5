package com.dravera.ie.common.logger;

import electric.xml.Element;

import java.util.Calendar;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.XMLFormatter;

/**
 * <P>
 * A Formatter that can be used to format Log Records to XML.
 */
public class XMLLogFormatter extends XMLFormatter
{
	/**
	 * Closes the log element that RecordRemover writes in its header.
	 */
	private static final String logFooter = "\n" + "</log>";
	
	private static final String displayTagOpen = "<displayToUser>";
	
	private static final String displayTagClose = "</displayToUser>";
	
	/////////////////////////////////////////////////////////////
	// Public methods
	/////////////////////////////////////////////////////////////
	/**
	 * Method overridden from XMLFormatter using the current Object LogRecord to format
	 * XML as a String.
	 */
	@Override
	public String format(LogRecord _currentRecord)
	{		
		// Work Objects
		Element element = null;
		Element messageChild = null;
		Element sourceChild = null;
		Element methodChild = null;
		
		// Create a the main element called record.
		element = new Element("record");
	
	    // Append attributes
	    element.setAttribute("timestamp", getTimeStamp(_currentRecord.getMillis()));
	    // Level.toString gives the level name, such as DEBUG for the custom levels.
	    element.setAttribute("type", _currentRecord.getLevel().toString());
    	
    	// Append the source class name if it exists
		if(_currentRecord.getSourceClassName() != null)
		{
		   // Create the child element.
		   sourceChild = new Element("source");
		   sourceChild.setText(_currentRecord.getSourceClassName());
		   element.addChild(sourceChild);
		}
		
	    // Append the source method name if it exists
    	if(_currentRecord.getSourceMethodName() != null)
    	{
		   // Create the child element.
		   methodChild = new Element("source_method");
		   methodChild.setText(_currentRecord.getSourceMethodName());
		   element.addChild(methodChild);
    	}
		
    	// And the message.
    	if(_currentRecord.getMessage() != null)
    	{
		   // Create the child element.
		   messageChild = new Element("message");
		   
		   // Detect an embedded element to display to the user.
		   String sMessageTmp = _currentRecord.getMessage();
		   // The message must hold the close tag after the open tag, or substring throws.
		   if(sMessageTmp.indexOf(displayTagOpen) != -1)
		   {
		       // The description is present so pull it out.
		       String sDescription = sMessageTmp.substring(
		    		   sMessageTmp.indexOf(displayTagOpen) + displayTagOpen.length(), 
		    		   sMessageTmp.indexOf(displayTagClose));
		       
		       // And map the remaining description to the message Element.
		       String sMessage = sMessageTmp.substring(
		    		   sMessageTmp.indexOf(displayTagClose) + displayTagClose.length(), 
		    		   sMessageTmp.length());
		       
		       // Add the description to the main element
		       element.setAttribute("displayToUser", sDescription);
		       
		       // Append the message text to the message tag.
		       messageChild.setText(sMessage);	       
		   }
		   else
		   {
		       // No description-append the whole text to the message tag.
		       messageChild.setText(_currentRecord.getMessage());		       
		   }
		
		   // The text after the display block alone becomes the message; the display text moves to
		   // an attribute.
		   element.addChild(messageChild);
    	}
    	
    	// Now append the array of parameters if they exist.
    	if(_currentRecord.getParameters() != null)
    	{
		   // Create a child for each parameter.
		   Object[] classParams = _currentRecord.getParameters();
		   	 
		   Element[] cParam = new Element[classParams.length];
		   	 
		   for(int i=0; i<classParams.length; i++)
		   {
		   	// Create this as a child
		   	cParam[i] = new Element("param");
		   		
		   	// And append the text of the parameter
		   	cParam[i].setText(String.valueOf(classParams[i]));
		   	 
		    element.addChild(cParam[i]);
		   }
    	}
     
    	// Return the parsed element view as a string
		return "\n" + element.toString() + "\n";
	}

	/**
	 * Method overridden from XMLFormatter to return an empty String as no header is required.
	 * @param h
	 */
	@Override
	public String getHead(Handler h) { return "";}
	
	/**
	 * Method overridden from XMLFormatter to return the Tail of the document to close
	 * the index <log> element.
	 * @param h
	 */
	@Override
	public String getTail(Handler h) { return logFooter;}
	
	/**
	 * Formats the time given by _nMillis, with unpadded fields and no year; for example
	 * "9:5:7  3/4" is day 3, month 4.
	 */
	public String getTimeStamp(long _nMillis)
	{
		StringBuffer sb = new StringBuffer();
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(_nMillis);
		
		// Append the record's time
		sb.append(cal.get(Calendar.HOUR_OF_DAY));
		sb.append(":");
		sb.append(cal.get(Calendar.MINUTE));
		sb.append(":");
		sb.append(cal.get(Calendar.SECOND));
		
		// Add the date as well
		int nMonth = cal.get(Calendar.MONTH) + 1;
		sb.append("  ");
		sb.append(cal.get(Calendar.DAY_OF_MONTH));
		sb.append("/");
		sb.append(nMonth);
		
		return sb.toString();
	}
}
