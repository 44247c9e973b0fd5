package com.dravera.ie.common.error;

import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * RecordReader reads XML error record files for use by the
 * ErrorManager. It is based on the DefaultHandler class, so 
 * it can be used with the SAX parser.
 * 
 */
public class RecordReader extends DefaultHandler {

	/**
	 * Default constructor for the RecordReader.
	 */
	
	public RecordReader() {
		super();
	}

	// Converts a String into a Date object. IMPORTANT: Times
	// must be 24-hour!
	
	private Date convertStringToDate(String timestamp) {
		Calendar calendar = null;
		// Not used
		int count = 0;

		// The tokens	
		String hour = null;
		String mins = null;
		String secs = null;
		String day = null;
		String month = null;
		String remainder = null;

		// Integer objects instantiated from the tokens
		Integer hourI = null;
		Integer minsI = null;
		Integer secsI = null;
		Integer dayI = null;
		Integer monthI = null;

		// The expected form is "HH:mm:ss dd/MM ...". For "14:05:09 23/07" this gives hour 14,
		// minutes 5, seconds 9, day 23 and month 7.
		StringTokenizer st = new StringTokenizer(timestamp, ":");
		hour = st.nextToken();
		mins = st.nextToken();
		remainder = st.nextToken();
		st = new StringTokenizer(remainder, " ");
		secs = st.nextToken();
		// A space must follow the seconds, or nextToken throws NoSuchElementException.
		remainder = st.nextToken();
		st = new StringTokenizer(remainder, "/");
		day = st.nextToken();
		month = st.nextToken();
		hourI = new Integer(hour);
		minsI = new Integer(mins);
		secsI = new Integer(secs);

		dayI = new Integer(day);
		monthI = new Integer(month);
		// Year and milliseconds are not set, so they come from the current clock.
		calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hourI.intValue());
		calendar.set(Calendar.MINUTE, minsI.intValue());
		calendar.set(Calendar.SECOND, secsI.intValue());
		calendar.set(Calendar.DAY_OF_MONTH, dayI.intValue());
		// Calendar months start at 0, so month 7 in the text becomes 6.
		calendar.set(Calendar.MONTH, monthI.intValue() -1);

		return calendar.getTime();
	
	}

	// Converts a String containing a boolean value into
	// an actual boolean variable.
	
	private boolean convertStringToBoolean(String boolValue) {
		// Only "true", ignoring case, gives true; null or any other text gives false.
		Boolean bool = new Boolean(boolValue);
		return bool.booleanValue();
	}
	
    /**
     * This method is called when the XMLReader opens a new XML 
     * element in the file being read. It calls the appropriate
     * methods for concatenating parts of the file into a single
     * String.
     */
    public void startElement(	String uri,
                                String name,
                                String qName,
                                Attributes atts) {
	
		if (qName.equals(START_RECORD)) {
			_errorRecord = new ErrorRecord();
			// Each record element starts a new ErrorRecord; a record without a timestamp attribute
			// fails inside StringTokenizer.
			_errorRecord.setTimestamp(convertStringToDate(atts.getValue(TIMESTAMP)));
			_errorRecord.setIsDisplayToUser(convertStringToBoolean(atts.getValue(DISPLAY_TO_USER)));
			_errorRecord.setSeverity(atts.getValue(SEVERITY));
		} 
		if (qName.equals(MESSAGE) || qName.equals(PARAM)
			|| qName.equals(SOURCE)
			|| qName.equals(SOURCE_METHOD)) {

			// This is the buffer used to hold the text of the 
			// current element being read by RecordReader.
			
			_buffer = new StringBuffer();
			// Text is collected only inside these four elements, so whitespace between other tags
			// is dropped.
			recordChars = true;
		} 
	
    }

    /*
     * This method is called when the XMLReader closes an XML element in 
     * the file being read. It appends the text segment found within tags to 
     * the contents of the ErrorRecord.
     */

    public void endElement(String uri, String name, String qName) {
    
    	// These closing tags assume a record element opened first; otherwise _errorRecord is null.
    	if (qName.equals(MESSAGE)) {
    		_errorRecord.setErrorMessage(_buffer.toString());
    	}
    	if (qName.equals(PARAM)) {
    		_errorRecord.addParameter(_buffer.toString());
    	}
    	if (qName.equals(SOURCE)) {
    		_errorRecord.setSourceClass(_buffer.toString());
    	}
    	if (qName.equals(SOURCE_METHOD)) {
    		_errorRecord.setSourceMethod(_buffer.toString());
    	}
    	
    	recordChars = false;
    
    	// Every closing tag clears the buffer, so _buffer must already exist; a closing tag
    	// reached before any text element throws NullPointerException.
    	_buffer.setLength(0);
    }
    
/*
 * This method reads all characters contained within an XML
 * element and adds them to the buffer that records the 
 * contents of an ErrorRecord object.
 */
    
public void characters(char ch[], int start, int length) {
	// SAX may deliver one element's text in several chunks, so they are appended rather than
	// assigned.
	if (recordChars) {
		_buffer.append(ch, start, length);
	} 
}

	/**
	 * Returns the parsed ErrorRecord.
	 * @return errorRecord the ErrorRecord just 
	 * instantiated from the XML file.
	 */
	public ErrorRecord getErrorRecord() {
		// After a parse this holds the last record read in the document.
		return _errorRecord;
	}

	private ErrorRecord _errorRecord;
	
	private static final String START_RECORD = "record";
	private static final String TIMESTAMP = "timestamp";
	private static final String DISPLAY_TO_USER = "displayToUser";
	private static final String SEVERITY = "type";
	private static final String MESSAGE = "message";
	private static final String PARAM = "param";
	private static final String SOURCE_METHOD = "source_method";
	private static final String SOURCE = "source";
	
	private boolean recordChars = false;
	private StringBuffer _buffer = null;
	
	public static void main(String[] args) {
		RecordReader r = new RecordReader();
		boolean bb = r.convertStringToBoolean("true");
	}

}
