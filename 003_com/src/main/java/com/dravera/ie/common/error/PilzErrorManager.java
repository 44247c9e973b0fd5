package com.dravera.ie.common.error;

import com.dravera.ie.common.runtime.APilzActiveComponent;
import com.dravera.ie.common.util.file.FileMonitor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Date;
import java.util.Vector;

/**
 * <p> PilzErrorManager manages the task of displaying and reading all updates to
 * the error log files. It can be used in a standalone component or as an
 * internal part of another program requiring non-GUI display of error records. "Log File"
 * refers to a file that contains all records describing problems that have
 * occurred during the use of some piece of Pilz software. The file type must be
 * .xml and it must conform to the standard Pilz log file formatting, in order to
 * be recognized by the PilzErrorManager. The PilzErrorManager registers itself
 * with the FileMonitor to be informed when a log file has been changed in
 * some way. It then notifies every listener that has been registered with it.
 * Records are read into a vector and can be retrieved by using a variety of 
 * different filters.</p><p>Locking and unlocking files is not currently a function 
 * of PilzErrorManager.</p>
 * 
 * @see IPilzErrorManagerListener
 */

public class PilzErrorManager
		extends APilzActiveComponent
		implements IPilzErrorManager, PilzErrorManagerMBean {
	
	/**
	 * Creates a PilzErrorManager without any log files, in developer display mode.
	 */

	public PilzErrorManager() {
		super("Pilz Error Manager");
		_paused = false;
		_logFileList = new Vector();
		_listeners = new Vector();
		// Display mode 2 is the developer mode; setDisplayMode rejects anything but 1 or 2.
		setDisplayMode(2);
		_lastSearchResults = null;
	}
	

	public PilzErrorManager(String logFileName) {
		super("Pilz Error Manager");
		_paused = false;
		_logFileList = new Vector();
		_listeners = new Vector();
		// The file is added before the display mode is set, so setDisplayMode also pushes mode 2
		// into this file's enumerator. No listeners exist yet, so the file is listed but not
		// monitored.
		addLogFileToFileList(logFileName);
		setDisplayMode(2);
		_lastSearchResults = null;
		
	}
	
	public void restoreDefaults() {
		// Unregisters the log files from the monitor, re-fetches the shared FileMonitor and
		// drops all log files and listeners. The first call comes from the base constructor,
		// before any list exists.
		if (_listeners != null && _listeners.size() > 0) {
			for (int i = 0; i < _logFileList.size(); i++) {
				_monitor.removeFileChangeListener(this, ((XMLEnumFile) _logFileList.get(i)).getFile().getPath());
			}
		}
		_monitor = FileMonitor.getInstance();
		_paused = false;
		_logFileList = new Vector();
		_listeners = new Vector();
		setDisplayMode(2);
		_lastSearchResults = null;
	}
	
	public void startup() throws PilzErrorManagerException {
		super.startup();
		// Starting up keeps the log files already listed, so a file added through the constructor
		// is still managed after startup.
		_logFileList = new Vector(_logFileList);
		_sortedList = new Vector();
		_allErrorRecords = new Vector();
	}
	
    /** 
     * Shuts down the PilzErrorManager
     */
	public void shutdown() throws PilzErrorManagerException {
		int numLogFiles = 0;
		String filename = null;
		
		// Files are unregistered by path, the same key used when they were registered.
		numLogFiles = _logFileList.size();
		
		// stop monitoring all log files
		for (int i = 0; i < numLogFiles; i++) {
			filename = ((XMLEnumFile) _logFileList.get(i)).getFile().getPath();
			// Removing a listener for a file that is not currently monitored can happen here,
			// because monitoring only runs while listeners exist.
			_monitor.removeFileChangeListener(this, filename);
		}
		_logFileList.removeAllElements();
		if (_listeners.size() > 0) {
			_listeners.removeAllElements();
		}
		super.shutdown();
	}

    /**
     * Tells the PilzErrorManager to read the file from which it 
     * monitors log file updates from the beginning. This method only affects
     * the specific file with the given name.
     */
	public void readFromBeginningOfFile(String filename) {
		XMLEnumFile enumFile = null;
		int numLogFiles = -1;

		numLogFiles = _logFileList.size();

		// An empty list throws, but a non-empty list with no matching name returns silently
		// without rewinding anything.
		if (numLogFiles > 0) {
			for (int i = 0; i < numLogFiles; i++) {
				enumFile = (XMLEnumFile) _logFileList.get(i);
				// Matching is on the bare file name, so two managed files with the same name in
				// different directories are both rewound.
				if (enumFile.getFile().getName().equals(filename)) {
					enumFile.readFromBeginning();
				}
			}
		} else {
			throw new PilzErrorManagerException(
				4,
				"The file " + filename + " could not be found");
		}
	}

    /**
     * Tells all log files being monitored by this PilzErrorManager to be 
     * read from the beginning.
     */
	public void readAllFilesFromBeginning() {
		int numLogFiles = -1;
		XMLEnumFile enumFile = null;
		
		numLogFiles = _logFileList.size();
		
		for (int i = 0; i < numLogFiles; i++) {
			enumFile = (XMLEnumFile) _logFileList.get(i); 
			enumFile.readFromBeginning();
		}
	}

    /**
     * Adds the specified filename to a list of log files to be monitored by
     * the PilzErrorManager.
     * @param filename The name of the log file to be added to the list of files
     * being managed 
     */
	public void addLogFileToFileList(String filename)
		throws PilzErrorManagerException {

		File logFile = null;
		XMLEnumFile enumFile = null;
	
		logFile = new File(filename);
		enumFile = new XMLEnumFile(logFile);
		_logFileList.add(enumFile);
		// Monitoring only runs while at least one listener is registered; with none, the file is
		// listed and addErrorRecordListener starts monitoring it later.
		if (_listeners.size() > 0) {
			try {
				// The file's path is registered here, the same key that pause, resume,
				// shutdown and listener changes use.
				_monitor.addFileChangeListener(this, logFile.getPath(), INTERVAL_TO_CHECK_FILE);
			} catch (FileNotFoundException fnfe) {
				throw new PilzErrorManagerException(
					4,
					"The file " + filename + " could not be found",
					fnfe);
			}
		}
	}

    /**
     * Removes the specified log file from the list of files being monitored 
     * by the PilzErrorManager.
     * @param filename The name of the log file to be removed from monitoring
     * @throws PilzErrorManagerException
     */
	public void removeLogFileFromFileList(String filename)
		throws PilzErrorManagerException {

		File fileToRemove = new File(filename);
		// A new XMLEnumFile is built only for comparison, so contains and remove find the listed
		// entry only if XMLEnumFile equality matches on the file.
		XMLEnumFile enumToRemove = new XMLEnumFile(fileToRemove);
		// if the file has not been added to the File list, throw an exception
		if (!_logFileList.contains(enumToRemove)) {
			throw new PilzErrorManagerException(
				4,
				"The log file "
					+ filename
					+ " is not being managed by this error manager");
		} else {
			_monitor.removeFileChangeListener(this, fileToRemove.getPath());
			_logFileList.remove(enumToRemove);
		}
	}

	/**
	 * Returns the number of error records available as results of the last search.
	 * @return int - the number of ErrorRecord objects available
	 */
	public int getNumberOfErrorRecords() {
		// Null until the first search has run, and 0 is reported then.
		if (_lastSearchResults!= null) {
			return _lastSearchResults.size();
		} else {
			return 0;
		}
	}

	/**
	 * Returns a Vector of ErrorRecord objects containing 
	 * the error records processed during the last read or 
	 * search operation.
	 * @return Vector - a vector of errorRecord objects containing all or some of the records in
	 * the error record database, depending on the type of search invoked.
	 */
	public Vector getLastSearchResults() {
		return _lastSearchResults;
	}

	/**
	 * Returns the current display mode.
	 * @return int - the int corresponding to the current display mode - either DEVELOPER, 
	 * or USER
	 */
	public int getDisplayMode() {
		return _displayMode;
	}
	
	/**
	 * Sets the PilzErrorManager to display messages to the developer or to only display user messages.
	 * @param displayMode - tells the PilzErrorManager whether to display all messages or only user messages
	 */
	public void setDisplayMode(int displayMode)
		throws PilzErrorManagerException {
		int numLogFiles = 0;
		
		// 2 is the developer mode, 1 the user mode
		if (displayMode != 2 && displayMode != 1) {
			throw new PilzErrorManagerException(
				4,
				"Invalid display mode selected \nPlease use "
					+ "DEVELOPER_MODE or USER_MODE");
		} else {
			_displayMode = displayMode;
			numLogFiles = _logFileList.size();
			// Every listed enumerator gets the new mode; files added later pick it up again when a
			// search sets the mode on each file.
			for (int i = 0; i < numLogFiles; i++) {
				((XMLEnumFile) _logFileList.get(i)).setDisplayMode(_displayMode);
			}
		}
	}

    /**
     * Returns an ErrorRecord object containing the error record at the specified index.
     * @param index - the index in the collection of error records at which the desired
     * error record lies
     * @return errorRecord - the error record at the given index 
     */
	public ErrorRecord getRecord(int index) 
		throws PilzErrorManagerException {
		
		if (_lastSearchResults != null) {
			// Only the upper bound is checked; a negative index reaches Vector.get, which throws
			// ArrayIndexOutOfBoundsException instead of PilzErrorManagerException.
			if (index < _lastSearchResults.size()) {
				return (ErrorRecord) _lastSearchResults.get(index);
			} else {
				throw new PilzErrorManagerException(
					4,
					"There is no record available at index " + index);
			}
		} else {
			// Null means no search has run yet; it is not an error.
			return null;
		}
	}

	/**
	 * This method is invoked by the FileMonitor when a monitored file has changed. When this method
	 * is called, the PilzErrorManager notifies all registered listeners of the change.
	 * @param filename the name of the file that has changed
	 */
	public void fileChanged(String filename) {
		int numListeners = 0;
		IPilzErrorManagerListener listener = null;
		
		numListeners = _listeners.size();
		
		// Listeners are called in registration order on the FileMonitor's calling thread; an
		// exception from one stops the rest.
		for (int i = 0; i < numListeners; i++) {
			listener = (IPilzErrorManagerListener) _listeners.get(i);
			listener.logFileChanged(filename);
		}
	}
	

	/**
	 * Pauses the PilzErrorManager and stops monitoring its log files for changes.
	 */
	public void pause() {
		int numListeners = 0;
		int numLogFiles = 0;
		
		super.pause();
		numListeners = _listeners.size();
		// With no listeners nothing was registered with the monitor, so there is nothing to
		// unregister.
		if (numListeners > 0) {
			numLogFiles = _logFileList.size();
			for (int i = 0; i < numLogFiles; i++) {
				_monitor.removeFileChangeListener(this, ((XMLEnumFile) _logFileList.get(i)).getFile().getPath());
			}
		}
	}

	/**
	 * Resumes the PilzErrorManager and, if listeners are registered, restarts monitoring
	 * its log files for changes.
	 */
	public void resume() {
		int numListeners = 0;
		int numLogFiles = 0;
		
		super.resume();
		
		numListeners = _listeners.size();
		if (numListeners > 0) {
			numLogFiles = _logFileList.size();
			for (int i = 0; i < numLogFiles; i++) {
				try {
					// Re-registration mirrors pause; a missing file aborts the loop, and the files
					// before it stay monitored.
					_monitor.addFileChangeListener(this, ((XMLEnumFile) _logFileList.get(i)).getFile().getPath(), INTERVAL_TO_CHECK_FILE);
				} catch (FileNotFoundException fnfe) {
					throw new PilzErrorManagerException(
						4,
					((XMLEnumFile) _logFileList.get(i)).getFile().getName()
							+ " could not be found");
				}
			}
		}
	}

	/**
	 * Returns all records (To the depth indicated by the display mode) in the Vector of 
	 * ErrorRecord objects managed by this PilzErrorManager.
	 * @return Vector - a Vector of ErrorRecord objects 
	 */
	public Vector getAllRecords() 
		throws PilzErrorManagerException {

		int numLogFiles = 0;
		XMLEnumFile currentEnum = null;
		
		// Every search replaces the previous result set, so a Vector returned earlier is not
		// updated by later searches.
		_lastSearchResults = new Vector();
		numLogFiles = _logFileList.size();
		for (int i = 0; i < numLogFiles; i++) {
			currentEnum = (XMLEnumFile) _logFileList.get(i);
			currentEnum.setDisplayMode(_displayMode);
			// Criteria 4 with an empty term is what this method passes for an unfiltered read of
			// every record.
			currentEnum.setSortingCriteria(4,"");
			while (currentEnum.hasMoreElements()) {
				_lastSearchResults.add(currentEnum.nextElement());
			}
		}
		return _lastSearchResults;
	}
	

    /**
     * Returns all records (To the depth indicated by the display mode) in the Vector of
     * ErrorRecord objects managed by this PilzErrorManager with the given severity.
     * @param maxRecordsToReturn this parameter indicates the maximum number of records to be
     * returned in the Vector.
     * @return Vector a vector of ErrorRecord objects with a severity matching the 
     * given severity.
     */
    public Vector sortRecordsBySeverity(String severity, int maxRecordsToReturn)  {
    	int numLogFiles = 0;
    	int i = 0;
    	int countRecords = 0;
    	XMLEnumFile currentEnum = null;
    	
    	_lastSearchResults = new Vector();
    	numLogFiles = _logFileList.size();
    	for (i = 0; i < numLogFiles; i++) {
    		currentEnum = (XMLEnumFile) _logFileList.get(i);
    		currentEnum.setDisplayMode(_displayMode);
    		currentEnum.setSortingCriteria(3, severity);
    		// A limit of 0 or less means no limit.
    		if (maxRecordsToReturn <= 0) {
    			while (currentEnum.hasMoreElements()) {
    				_lastSearchResults.add(currentEnum.nextElement());
    			}
    		} else {
    			// countRecords is shared across files, so the limit caps the combined result: with
    			// a limit of 5 and two files of 4 records, 4 come from the first and 1 from the
    			// second.
    			while (currentEnum.hasMoreElements() && countRecords < maxRecordsToReturn) {
    				_lastSearchResults.add(currentEnum.nextElement());
    				countRecords ++;
    			}
    		}
    	}
    	return _lastSearchResults;
    }
    
    /**
     * Returns all records (To the depth indicated by the display mode) in the Vector of
     * ErrorRecord objects managed by this PilzErrorManager matching the given timestamp.
     * @param maxRecordsToReturn this parameter indicates the maximum number of records to be
     * returned in the Vector.
     * @return Vector a vector of ErrorRecord objects
     */
    public Vector sortRecordsByTimestamp(Date timestamp, int maxRecordsToReturn)  {
    	int numLogFiles = 0;
    	int i = 0;
    	int countRecords = 0;
    	XMLEnumFile currentEnum = null;
    	
    	_lastSearchResults = new Vector();
    	numLogFiles = _logFileList.size();
    	for (i = 0; i < numLogFiles; i++) {
    		currentEnum = (XMLEnumFile) _logFileList.get(i);
    		currentEnum.setDisplayMode(_displayMode);
    		// A null end date is passed with a single timestamp; the range overload passes both
    		// dates with the same criteria code 1.
    		currentEnum.setSortingCriteria(1, timestamp, null);
    		if (maxRecordsToReturn <= 0) {
    			while (currentEnum.hasMoreElements()) {
    				_lastSearchResults.add(currentEnum.nextElement());
    			}
    		} else {
    			while (currentEnum.hasMoreElements() && countRecords < maxRecordsToReturn) {
    				_lastSearchResults.add(currentEnum.nextElement());
    				countRecords ++;
    			}
    		}
    	}
    	return _lastSearchResults;
    }

    /**
     * Returns a Vector of error records with timestamps falling between 
     * the given start and end dates, in the specified order.
     * 
     * @param startDate the earliest timestamp on ErrorRecords to be returned
     * @param endDate the latest timestamp on ErrorRecords to be returned
     * @param maxRecordsToReturn this parameter indicates the maximum number of records to be
     * returned in the Vector.
     * @param order The order in which the results will be displayed -
     * 0 for ascending or 1 for descending dates
     * @return Vector a Vector of error records
     */
    public Vector sortRecordsByTimestamp(
    	Date startDate,
    	Date endDate,
    	int maxRecordsToReturn,
    	int order) {

		int numLogFiles = 0;
		int i = 0;
		int countRecords = 0;
		XMLEnumFile currentEnum = null;
    	
		_lastSearchResults = new Vector();
		numLogFiles = _logFileList.size();
		for (i = 0; i < numLogFiles; i++) {
			currentEnum = (XMLEnumFile) _logFileList.get(i);
			currentEnum.setDisplayMode(_displayMode);
			currentEnum.setSortingCriteria(1, startDate, endDate);
			if (maxRecordsToReturn <= 0) {
				while (currentEnum.hasMoreElements()) {
					_lastSearchResults.add(currentEnum.nextElement());
				}
			} else {
				while (currentEnum.hasMoreElements() && countRecords < maxRecordsToReturn) {
					_lastSearchResults.add(currentEnum.nextElement());
					countRecords++;
				}
			}
		}
		// Records from several files are concatenated per file, so they are re-sorted by timestamp
		// here.
		return sortRecords(_lastSearchResults, order);
    }
   
    /**
     * Returns all records (To the depth indicated by the display mode) in the Vector of
     * ErrorRecord objects managed by this PilzErrorManager with the current display mode.
     * @param maxRecordsToReturn this parameter indicates the maximum number of records to be
     * returned in the Vector.
     * @param mode not used; the current display mode is searched for
     * @return Vector a vector of ErrorRecord objects matching the current display mode.
     */
    
    public Vector sortRecordsByMode(int mode, int maxRecordsToReturn) {
   		int numLogFiles = 0;
   		int i = 0;
		int countRecords = 0;
		XMLEnumFile currentEnum = null;
   	
		_lastSearchResults = new Vector();
		numLogFiles = _logFileList.size();
		for (i = 0; i < numLogFiles; i++) {
			currentEnum = (XMLEnumFile) _logFileList.get(i);
			currentEnum.setDisplayMode(_displayMode);
			// The mode argument is ignored; the filter term comes from the current display mode,
			// "user" for mode 1 and "developer" otherwise.
			if (_displayMode == 1) {
				currentEnum.setSortingCriteria(2, "user");
			} else {
				currentEnum.setSortingCriteria(2, "developer");
			}
			if (maxRecordsToReturn <= 0) {
				while (currentEnum.hasMoreElements()) {
					_lastSearchResults.add(currentEnum.nextElement());
				}
			} else {
				while (currentEnum.hasMoreElements() && countRecords < maxRecordsToReturn) {
					_lastSearchResults.add(currentEnum.nextElement());
					countRecords ++;
				}
			}
    	}
    	return _lastSearchResults;
   }
 
   /**
    * Returns all records containing the given search term.
    * @param maxRecordsToReturn this parameter indicates the maximum number of records to be
    * returned in the Vector.
    * @param searchTerm the complete string to be searched for
    * @return Vector a vector of ErrorRecord objects containing the search term.
    */

    public Vector getRecordsContaining(String searchTerm, int maxRecordsToReturn) {
    	
    	int numLogFiles = 0;
   		int i = 0;
    	int countRecords = 0;
    	XMLEnumFile currentEnum = null;
    	
    	_lastSearchResults = new Vector();
    	numLogFiles = _logFileList.size();
    	for (i = 0; i < numLogFiles; i++) {
    		currentEnum = (XMLEnumFile) _logFileList.get(i);
    		currentEnum.setDisplayMode(_displayMode);
    		currentEnum.setSortingCriteria(0, searchTerm);
    		if (maxRecordsToReturn <= 0) {
    			while (currentEnum.hasMoreElements()) {
    				_lastSearchResults.add(currentEnum.nextElement());
    			}
    		} else {
    			while (currentEnum.hasMoreElements() && countRecords < maxRecordsToReturn) {
    				_lastSearchResults.add(currentEnum.nextElement());
    				countRecords ++;
    			}
    		}
    	}
    	return _lastSearchResults;
    }
    
    /**
     * Sorts a Vector of error records into the specified order.
     * 
     * @param order The order into which Records will be sorted. Either
     * 0 for ascending or 1 for descending dates.
     */
    public Vector sortRecords(Vector results, int order) {
    	ErrorRecord current = null;
    	ErrorRecord next = null;
    	Date currentDate = null;
    	Date nextDate = null;
    	Vector sortedList = null;
    	int numRecords = 0;
    	
    	// A single file in ascending order is returned unsorted, relying on the file's own order.
    	if (_logFileList.size() == 1 && order == 0) {
    		return results;
    	}
    	
    	// This list is never filled; the sort works in place on results, and results is what gets
    	// returned.
    	sortedList = new Vector();
    	numRecords = results.size();
    	// bubble sort by timestamp
    	for (int i = numRecords; i > 1; i--) {
    		for (int j = 0; j < i - 1; j++) {
    			current = (ErrorRecord) results.get(j);
    			next = (ErrorRecord) results.get(j + 1);
    			currentDate = current.getTimestamp();
    			nextDate = next.getTimestamp();
    			if (order == 0) {
    				// A strict comparison keeps records with equal timestamps in their original
    				// order.
    				if (currentDate.after(nextDate)) {
    					swap(j, j + 1, results);
    				}
    			} else if (order == 1) {
    				if (currentDate.before(nextDate)) {
    					// Swapping j+1 with j is the same exchange as swapping j with j+1.
    					swap(j + 1, j, results);
    				}
    			}
    		}
    	}
    	
    	return results;
    }
    
    private Vector swap(int i, int j, Vector result) {
    	ErrorRecord temp = (ErrorRecord) result.get(i);
    	result.set(i, result.get(j));
    	result.set(j, temp);
    	return result;
    }
    
	
	/**
	 * Adds an observing listener to the listeners collection in this PilzErrorManager and initializes the file monitoring function of this PilzErrorManager.
	 * @param listener a class implementing  IPilzErrorManagerListener that will run when this component
	 * has been updated
	 */
	public void addErrorRecordListener(IPilzErrorManagerListener listener) {
		int numLogFiles = 0;
		XMLEnumFile enumFileToAdd = null;
		
		// Only a listener that is not registered yet is added; monitoring of
		// every log file is then started.
		if (!_listeners.contains(listener)) {
			_listeners.add(listener);
			numLogFiles = _logFileList.size();
			for (int i = 0; i < numLogFiles; i ++) {
				enumFileToAdd = ((XMLEnumFile) _logFileList.get(i));
				try {
					// This runs for each new listener, so a second listener registers every file
					// with the monitor again.
					_monitor.addFileChangeListener(this, enumFileToAdd.getFile().getPath(), INTERVAL_TO_CHECK_FILE);
				} catch (FileNotFoundException fnfe) {
					// An unfound file throws after the listener was already added, and files later
					// in the list are left unmonitored.
					throw new PilzErrorManagerException(
						4,
						enumFileToAdd.getFile().getName() + " could not be found", fnfe);
				}
			}
		}
	}

    /**
     * Removes an observing listener from the collection of listeners in this PilzErrorManager. If there are no listeners being observed, tell the FileMonitor to stop monitoring that file.
     * @param listener the listener whose function will be stopped.
     */    
    
    public void removeErrorRecordListener(IPilzErrorManagerListener listener) 
	throws PilzErrorManagerException {
	
		int numLogFiles = 0;
		XMLEnumFile enumFileToRemove = null;
		
		if (_listeners.contains(listener)) {
			_listeners.remove(listener);
			// Monitoring stops only when the last listener is gone.
			if (_listeners.size() <= 0) {
				numLogFiles = _logFileList.size();
				for (int i = 0; i < numLogFiles; i++) {
					enumFileToRemove = (XMLEnumFile) _logFileList.get(i);
					_monitor.removeFileChangeListener(this, enumFileToRemove.getFile().getPath());
				}
			}
		}
		else {
			throw new PilzErrorManagerException(4,
				"Can't find the listener - This listener has not been added to the " +
				"PilzErrorManager");
		}
    }
    
	public Vector getLastResultSet(){
		return _lastSearchResults;
	}
	private FileMonitor _monitor = FileMonitor.getInstance();

	private Vector _listeners;
	private int _displayMode;
	private boolean _paused;
	private Vector _logFileList;
	private Vector _sortedList;
	private Vector _allErrorRecords;
	private Vector _lastSearchResults;
	/**
	 * Polling interval in milliseconds passed to the FileMonitor.
	 */
	private static final long INTERVAL_TO_CHECK_FILE = 2000;

	// Search type definitions
	private static final int SEARCH_ALL = 0;
	private static final int SEARCH_BY_MODE = 1;
	private static final int SEARCH_BY_SEVERITY = 2;
	private static final int SEARCH_BY_TIMESTAMP = 3;

}
