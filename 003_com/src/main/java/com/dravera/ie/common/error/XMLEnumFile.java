package com.dravera.ie.common.error;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;

/**
 * XMLEnumFile is the only class with direct access to the error log file.  It implements Enumeration to allow a child
 * processing class to walk through the records, using hasMoreElements() and nextElement() to cycle through the list
 * of records.  The user can change the display and search parameter before or during processing.  On adding any of
 * the search methods, call readFromBeginning().
 */
public class XMLEnumFile implements Enumeration {

  /**
   * Constructor sets up the constants.  Set the mode here for the sake of a default setting in case the new mode
   * is not set by the subclass.
   */
  public XMLEnumFile(File file) {
    _file = file;
    try {
      // If the file cannot be opened a PilzErrorManagerException is thrown.
      _raFile = new RandomAccessFile(file, ACCESS_MODE);
    } catch (FileNotFoundException fnfe) {
      throw new PilzErrorManagerException(5, "Problem opening the error log file", fnfe);
    }
    _buffer = new byte[BUFFER_SIZE];
    _searchTerm = "";
    _displayMode = DEVELOPER_MODE;
    // The recycler is created with a size of 30, but getErrorRecord() overwrites the pooled object
    // with the handler's record, so the record that is returned never comes from the pool.
    _recycler = new ErrorRecordRecycler(30);
  }

  public void readFromBeginning() {
    _currentPos = 0;
    _nextElement = null;
    try {
      _raFile.seek(_currentPos);
    } catch (IOException ioe) {
      throw new PilzErrorManagerException(5, "Problem setting the position back to the beginning of the file", ioe);
    }
  }

  /**
   * setDisplayMode sets the mode for controlling which records can be fetched.  We reset the search position
   * if the new mode is different.  The mode can be DEVELOPER_MODE or USER_MODE, which do what you'd expect.  They
   * refer to the Boolean field in ErrorRecord.
   */
  public void setDisplayMode(int displayMode) {
    // The position is rewound only when the mode really changes and reading has already begun;
    // setting the same mode again keeps the current position.
    if (_displayMode != displayMode && _currentPos > 0) readFromBeginning();
    _displayMode = displayMode;
  }

  /**
   * hasMoreElements checks to see if there are more ErrorRecord entries to process.
   *
   * @return if there are more elements that matches the current search criteria.
   */
  public boolean hasMoreElements() {
    // The record is fetched here and kept until nextElement() hands it out, so repeated calls to
    // hasMoreElements() do not skip records.
    if (_nextElement == null) _nextElement = getErrorRecord();
    if (_nextElement != null) return true;
    else return false;
  }

  /**
   * nextElement returns the next ErrorRecord to process.  It returns the most recent ErrorRecord returned
   * from hasMoreElements().
   *
   * @return ErrorRecord
   */
  public Object nextElement() {
    Object next = (_nextElement != null) ? _nextElement : getErrorRecord();
    _nextElement = null;
    return next;
  }

  /**
   * Reads the next record chunk out of the file, passes it to a SAX parser and returns the resulting
   * ErrorRecord.  Records that don't match the current criteria (see checkErrorRecordIsValid()) are skipped.
   */
  private Object getErrorRecord() throws PilzErrorManagerException {
    XMLReader reader = null;
    RecordReader handler = null;
    boolean valid = true;

    // Non-matching records are skipped by looping, one record per pass.
    while (true) {
      // get a record from the file
      String input = getRecordsFromFile();
      // A null input means the end of the file or the closing log tag was reached, and that ends the
      // enumeration.
      if (input == null) return null;

      // set up SAX, handler, and run the parse
      try {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // External general and parameter entities are turned off, so a record can never make the
        // parser load outside files.
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        SAXParser parser = factory.newSAXParser();
        reader = parser.getXMLReader();
        handler = new RecordReader();
        reader.setContentHandler(handler);
        reader.setErrorHandler(handler);
        // Each call parses exactly one record chunk, cut off just after its closing record tag.
        reader.parse(new InputSource(new StringReader(input)));
      } catch (SAXParseException spe) {
        // parse errors are ignored; the handler keeps whatever it has read so far
      } catch (ParserConfigurationException pce) {
        throw new PilzErrorManagerException(5, "XML Parser Configuration Exception from getErrorRecord()", pce);
      } catch (SAXException se) {
        throw new PilzErrorManagerException(5, "SAX Exception from getErrorRecord()", se);
      } catch (IOException ioe) {
        throw new PilzErrorManagerException(5, "IO Exception from getErrorRecord()", ioe);
      }

      // return the error record we built
      ErrorRecord record = (ErrorRecord) _recycler.getObject();
      record = handler.getErrorRecord();
      valid = checkErrorRecordIsValid(record);
      if (valid) {
        return record;
      }
    }
  }

  /**
   * getRecordsFromFile buffers the data from the file and returns it in a String for processing.  It implements
   * the XML cutting and managing the file position.
   *
   * @return String
   */
  private String getRecordsFromFile() {
    // The buffer is decoded as ISO-8859-1 so that one byte is one char and the _currentPos
    // bookkeeping below stays exact; the finished record is decoded in the default charset.
    int bytesRead = -1;
    // this String holds what we've just fetched
    String bufStr = null;
    boolean waitForNext = true;
    // waiting refers to carrying data from the last loop forward - in case the data was cut off at the buffer.
    // In the case, we carry the bufStr forward in the "extra" String variable
    boolean waiting = false;
    String extra = null;
    int lastRec = 0;
    int leftover = 0;
    // The loop runs until a record has been fetched or the end of the file has been reached.
    bytesRead = 0;
    while (waitForNext && (bytesRead != -1)) {
      try {
        bytesRead = _raFile.read(_buffer);
        _currentPos += bytesRead;
        // return the file to the recently buffered position and check for an incomplete object
        if (bytesRead != -1) {
          bufStr = new String(_buffer, 0, bytesRead, "ISO-8859-1");

          // see what we've just read.  To do this, find the XML tag indicating that a record is complete and
          // throw away the rest of the buffer
          if (waiting) {
            // A record that spans two buffers is joined to the text carried over from the previous
            // pass.
            bufStr = extra + bufStr;
          }
          // The end of the record is looked for in the joined text, so an end tag cut by the buffer's
          // edge is found too. When there is no end tag, lastRec becomes END_TAG.length() - 1, and
          // the next pass below adds the leftover back.
          lastRec = bufStr.indexOf(END_TAG) + END_TAG.length();
          // subtract out the position of the end of record tag
          leftover = bufStr.length() - lastRec;

          waiting = false;
          int indexOfLastRecord = bufStr.indexOf(END_TAG) + END_TAG.length();
          if (bufStr.indexOf(END_TAG) == -1) {
            if (bufStr.indexOf(END_FILE) != -1) {
              waitForNext = false;
              // Once the closing log tag is found with no more records, the position is moved to
              // the end of the file, so later reads return -1 until readFromBeginning() is called.
              _currentPos = _file.length();
              return null;
            } else {
              waitForNext = true;
            }
          } else {
            waitForNext = false;
          }

          // now set the position to the last lastRec variable
          _currentPos -= leftover;

          if (!waitForNext) {
            // This clamps the position to the file length and cuts the string at the closing log
            // tag instead of at the record tag.
            if (_currentPos > _file.length()) {
              _currentPos = _file.length();
              indexOfLastRecord = bufStr.indexOf(END_FILE);
            }
            _raFile.seek(_currentPos);
            // now, remove the data we've pulled forward past the record
            bufStr = bufStr.substring(0, indexOfLastRecord);
            bufStr = new String(bufStr.getBytes("ISO-8859-1"));
            waiting = false;
            extra = "";
          } else {
            // otherwise set up the next pass though
            _currentPos += leftover;
            _raFile.seek(_currentPos);
            extra = bufStr;
            waiting = true;
          }
        } else {
          return null;
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }
    return bufStr;
  }

  /**
   * Sets the sort type to search by a stated field or error message
   *
   * @param searchCommand - one of:
   *                      <p/>
   *                      SEARCH_FOR_STRING
   *                      SEARCH_FOR_TIMESTAMP
   *                      SEARCH_BY_MODE
   *                      SEARCH_BY_SEVERITY
   *                      SEARCH_FOR_ALL
   * @param searchTerm   corresponds to the searchCommand, sets the field to search for in the error message.
   */
  public void setSortingCriteria(int searchCommand, String searchTerm) {
    // A change of criteria or term restarts the search from the top of the file. This must happen
    // before the fields are assigned, because the comparison uses the old values.
    if (_searchCriteria != searchCommand || !_searchTerm.equals(searchTerm))
      readFromBeginning();
    _searchCriteria = searchCommand;
    _searchTerm = searchTerm;
    // For SEARCH_BY_MODE the term is normalised to "true" or "false": "user", in any case, gives
    // "true", and every other term gives "false".
    if (searchCommand == SEARCH_BY_MODE) {
      if (searchTerm.equalsIgnoreCase("user"))
        _searchTerm = "true";
      else
        _searchTerm = "false";
    }
  }

  /**
   * checkErrorRecordIsValid takes an ErrorRecord instance and returns a boolean determining is the ErrorRecord
   * object matches the search criteria set up via setSortingCriteria() and setDisplayMode().
   *
   * @return boolean
   */
  private boolean checkErrorRecordIsValid(ErrorRecord er) {
    Date recordDate = null;
    boolean returnRecord = false;

    // In USER_MODE, records not meant for the user are rejected before any search criteria are
    // checked.
    if (!er.isDisplayToUser() && _displayMode == USER_MODE)
      return false;
    switch (_searchCriteria) {
      case SEARCH_FOR_STRING:
        if (er.getErrorMessage().indexOf(_searchTerm) != -1
            || er.getSourceClass().indexOf(_searchTerm) != -1
            || er.getSourceMethod().indexOf(_searchTerm) != -1)
          returnRecord = true;
        break;
      case SEARCH_FOR_TIMESTAMP:
        recordDate  = er.getTimestamp();
        if (_endTime != null) {
          // The range check is exclusive at both ends, so records stamped exactly at _startTime or
          // _endTime do not match.
          if (recordDate.after(_startTime) && recordDate.before(_endTime)) returnRecord = true;
        } else {
          // A null end time switches to matching a single timestamp through isTimestampEqual.
          if (er.isTimestampEqual(_startTime)) returnRecord = true;
        }
        break;
      case SEARCH_BY_MODE:
        // The term here is always "true" or "false", because setSortingCriteria normalises it for
        // this command.
        Boolean displayToUser = new Boolean(_searchTerm);
        if (displayToUser.booleanValue() == er.isDisplayToUser()) returnRecord = true;
        break;
      case SEARCH_BY_SEVERITY:
        if (er.isSeverityEqual(_searchTerm)) returnRecord = true;
        break;
      case SEARCH_FOR_ALL:
        returnRecord = true;
        break;
      // An unknown command matches nothing, so the enumeration would return no records.
      default:
        break;
    }
    return returnRecord;
  }

  /**
   * Sets the search to look for a timestamp for or between Dates
   *
   * @param searchCommand - should always be SEARCH_FOR_TIMESTAMP unless the implicit contract is in place
   * @param startTime     - the starting Date
   * @param endTime       - the ending Date
   */
  public void setSortingCriteria(int searchCommand, Date startTime, Date endTime) {
    // Unlike the string version, this setter does not rewind, so a caller has to call
    // readFromBeginning() itself.
    _searchCriteria = searchCommand;
    _searchTerm = "";
    _startTime = startTime;
    _endTime = endTime;
  }

  public File getFile() {
    return _file;
  }

  // fields
  private Object _nextElement = null;
  private byte[] _buffer = null;
  private long _currentPos;
  private ErrorRecordRecycler _recycler;
  private Vector _recordList;
  private int _searchCriteria;
  private Date _startTime;
  private Date _endTime;
  private String _searchTerm;
  private int _searchTermInt;
  private int _displayMode;
  private File _file;
  private RandomAccessFile _raFile;

  // basic constants
  private static final int BUFFER_SIZE = 1024;
  private static final String END_TAG = "</record>"; 
  private static final String END_FILE = "</log>";

  // Here are a set of command constants used to determine the behaviour of the search:
  public static final int SEARCH_FOR_STRING = 0;
  public static final int SEARCH_FOR_TIMESTAMP = 1;
  public static final int SEARCH_BY_MODE = 2;
  public static final int SEARCH_BY_SEVERITY = 3;
  public static final int SEARCH_FOR_ALL = 4;
  private static final String ACCESS_MODE = "r";
  private static final int USER_MODE = 1;
  private static final int DEVELOPER_MODE = 2;
}
