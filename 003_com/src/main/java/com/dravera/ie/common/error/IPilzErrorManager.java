package com.dravera.ie.common.error;

import com.dravera.ie.common.util.file.FileChangeListener;

import java.util.Date;
import java.util.Vector;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 *
 * Interface holds the common methods that to be implemented by a class that wants to be an 
 * error record manager.
 *
 */
public interface IPilzErrorManager extends FileChangeListener, PilzErrorManagerMBean
{

	/*******************************************************************************************/
	//...             2                    Class variables and fields                        //
	/*******************************************************************************************/
  
  /**
   * The implementing class should provide different display modes for displaying messages. 
   * This defines the user mode, where it is deemed ok to display errors to the user.
   */
  public static final int USER_MODE = 1;
  
  /**
   * The implementing class should provide different display modes for displaying messages. 
   * This defines the developer mode where all information should be displayed to the user. 
   */  
  public static final int DEVELOPER_MODE = 2;

  /**
   * The implementing class should provide sorting options for sorting records. 
   * This defines the sorting order as ascending. 
   */ 
  public static final int ORDER_ASCENDING = 0;

  /**
   * The implementing class should provide sorting options for sorting records. 
   * This defines the sorting order as descending. 
   */ 
  public static final int ORDER_DESCENDING = 1;
  
	/*******************************************************************************************/
	//...             4                       Getter / Setter                                 //
	/*******************************************************************************************/
  /**
   * Initializes the implementing class.
   * 
   * @throws PilzErrorManagerException
   */
  public void startup() throws PilzErrorManagerException;

  /**
   * Initiates any shutdown procedures that should take place for the implementing class. Useful
   * to release any system resources that need to be free. 
   * 
   * A call to this method should also release any listeners that are registered. 
   * 
   * Implementing classes should ensure that any threads terminate via a call to this method. 
   * Failure to do this will result in JVM remaining active even after the calling program 
   * has terminated.
   * 
   * @throws PilzErrorManagerException
   */
  public void shutdown() throws PilzErrorManagerException;

  /**
   * Adds the specified file to the list of files that is monitored for changes.
   * 
   * @param fileName The name of the log file to be added to the internal list (fully 
   * qualified path)
   * @throws PilzErrorManagerException Thrown if the manager encountered a problem setting 
   * up the monitoring service for the specified logfile.
   * @see removeLogFileFromFileList
   */
  public void addLogFileToFileList(String fileName) 
      throws PilzErrorManagerException;
  
  /**
   * Removes the file from the list of monitored files if it exists.
   * 
   * @param fileName the file to be removed from the list.
   * @throws PilzErrorManagerException Thrown if the manager encountered a problem setting 
   * up the monitoring service for the specified logfile or if the file does not exist within 
   * the list of monitored files.
   * @see addLogFileToFileList
   */
  public void removeLogFileFromFileList(String fileName) 
      throws PilzErrorManagerException;
  
  /**
   * Sets the text output display mode of the implementing class.
   * 
   * @throws PilzErrorManagerException Thrown if an invalid mode has been entered. There 
   * currently two modes only modes IPilzErrorManager.USER_MODE and 
   * IPilzErrorManager.DEVELOPER_MODE, which are the implementing classes and 
   * user and developer banner text respectively.
   */
  public void setDisplayMode(int mode) 
      throws PilzErrorManagerException;
  
  /**
   * Gets the text output display mode of the implementing class.  
   */
  public int getDisplayMode();
  
  /**
   * Gets an up to date set of error records from the implementing class.
   * 
   * @throws PilzErrorManagerException Thrown if an error occurs obtaining the records.
   */
  public Vector getAllRecords() 
      throws PilzErrorManagerException;
  
  /**
   * A call to this method should obtain an error record for the specific location in the 
   * error record manager's record vector. An error record that the manager keeps track of 
   * is always beginning with the error entry at the beginning of the log file first.
   * 
   * Thus, the 1st error encountered will have index 0, and if there is a 2nd error, the index
   * will be 1.
   * 
   * @param index The index to return the error record from. This value should be 0 or 
   * greater and less than the result obtained by a call to getNumberOfErrorRecords()
   * @throws PilzErrorManagerException Thrown if there is not an ErrorRecord associated with 
   * the entered index.
   * @see getNumberOfErrorRecords
   */
  public ErrorRecord getRecord(int index) 
      throws PilzErrorManagerException;
  
  /**
   * Fetches and sorts error records corresponding to the specified severity into a Vector of 
   * error record.
   * 
   * @param severity The severity to find error records for.
   * @param order The order that the error records should be presented in the Vector of error 
   * records.Possible values are IPilzErrorManager.ORDER_ASCENDING or 
   * IPilzErrorManager.ORDER_DESCENDING.
   * @return a vector of error records that match the specific severity.
   * @throws PilzErrorManagerException Thrown if there was a problem retrieving the records 
   * with the specified severity.
   * @see ORDER_ASCENDING
   * @see ORDER_DESCENDING
   */
  public Vector sortRecordsBySeverity(String severity, int order) 
      throws PilzErrorManagerException;
  
  /**
   * Fetches and sorts error records corresponding to the specified timestamp into a Vector of 
   * error record.
   * 
   * @param timestamp The timestamp to find error records for.
   * @param order The order that the error records should be presented in the Vector of error 
   * records.Possible values are IPilzErrorManager.ORDER_ASCENDING or 
   * IPilzErrorManager.ORDER_DESCENDING.
   * @return a vector of error records that match the specific timestamp.
   * @throws PilzErrorManagerException Thrown if there was a problem retrieving the records 
   * with the specified timestamp.
   * @see ORDER_ASCENDING
   * @see ORDER_DESCENDING
   */
  public abstract Vector sortRecordsByTimestamp(Date timestamp, int order)
      throws PilzErrorManagerException;
  
  /**
   * Fetches and sorts error records after the specified timestamp into a Vector of 
   * error record.
   * 
   * @param startTimestamp The timestamp to find error records for.
   * @param order The order that the error records should be presented in the Vector of error 
   * records.Possible values are IPilzErrorManager.ORDER_ASCENDING or 
   * IPilzErrorManager.ORDER_DESCENDING.
   * @return a vector of error records that match the specific timestamp.
   * @throws PilzErrorManagerException Thrown if there was a problem retrieving the records 
   * with the specified timestamp.
   * @see ORDER_ASCENDING
   * @see ORDER_DESCENDING
   */
  public abstract Vector sortRecordsByTimestamp(Date startTimestamp, 
                                                Date endTimestamp, 
                                                int mode, 
                                                int order)
  throws PilzErrorManagerException;
  
  /**
   * Fetches and sorts error records corresponding to the display mode, so that 
   * only those records which are displayed to the user will be returned in the Vector.
   * 
   * @param mode The display mode to find error records for.
   * @param order The order that the error records should be presented in the Vector of error 
   * records.Possible values are IPilzErrorManager.ORDER_ASCENDING or 
   * IPilzErrorManager.ORDER_DESCENDING.
   * @return a vector of error records that match the specific display mode.
   * @throws PilzErrorManagerException Thrown if there was a problem retrieving the records 
   * with the specified display mode.
   * @see ORDER_ASCENDING
   * @see ORDER_DESCENDING
   */
  public abstract Vector sortRecordsByMode(int mode, int order)
      throws PilzErrorManagerException;
  
  /**
   * Finds all records which contain the specified text as part of its message, returns 
   * records as a vector
   * 
   * @param text the text to find records for
   * @param mode the mode of records to return to the user, this is one of the modes 
   *              specified by this interface
   * @return a vector of records containing the specified text
   * @throws PilzErrorManagerException if there was an error finding records 
   * containing the specified text
   */
  public abstract Vector getRecordsContaining(String text, int mode)
							throws PilzErrorManagerException;
 
  /**
   * Gets the number of error records that the implementing class currently has in its internal 
   * record vector.
   * 
   * Note: each record is counted once only.
   */
  public int getNumberOfErrorRecords();
  
  /**
   * <p>
   * Notifies the error manager that a file has changed. The manager automatically takes care 
   * of logic that needs to be followed after a file has been changed.
   * </p>
   * 
   * @param fileName the name of the file
   * @see #addLogFileToFileList
   * @see #removeLogFileFromFileList
   * @see #readFromBeginningOfFile
   * @see #readAllFilesFromBeginning
   */
  public void fileChanged(String fileName);

  /**
   * Pauses the error manager. This is so that it may be temporarily turned off.
   * @see #resume
   */
  public void pause();

  /**
   * Resumes the error manager if it has been paused. This is so that it may be switched back 
   * on.
   * @see #pause
   */
  public void resume();
  
  /**
   * This method sorts a vector of error records into ascending of descending order 
   * by time.
   * 
   * @param records the vector containing the unsorted records
   * @return a vector of records sorted by the specified mode
   */
  public Vector sortRecords(Vector records, int mode);
  
  /**
   * This method adds an error record listener to this manager. The listener will be notified 
   * when an error has been added to the internal List.
   * @param listener the implementing class of the listener interface
   * @see removeErrorRecordListener
   * @see PilzErrorManagerEvent
   * @see IPilzErrorManagerListener
   */
  public void addErrorRecordListener(IPilzErrorManagerListener listener);
  
  /**
   * This method removes an error record listener from this manager.
   * @param listener the implementing class of the listener interface
   * @throws PilzErrorManagerException if the listener did not exist
   * @see addErrorRecordListener
   */
  public void removeErrorRecordListener(IPilzErrorManagerListener listener)
		throws PilzErrorManagerException;
  
  /**
   * This method reads the entire file from the beginning (not just the page where the file was 
   * last read from) and should only be called if the user is on the beginning page.
   * 
   * @see addLogFileToFileList
   * @see removeLogFileFromFileList
   * @see fileChanged
   * @see readAllFilesFromBeginning
   */
  public void readFromBeginningOfFile(String fileName);
  
  /**
   * This method returns the results from the last search with the search condition. This saves 
   * the need to open the log file and "search" for the records as not to affect the performance 
   * of the system.
   * @return The list of Error Records obtained from the last search.
   */
  public Vector getLastResultSet();
  
  /**
   * The Error Manager should call this method to read the files from the beginning once it is 
   * started up.
   */
  public void readAllFilesFromBeginning();

}
