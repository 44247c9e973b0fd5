package com.dravera.ie.common.error;

import com.dravera.ie.common.util.recycler.IPilzRecyclable;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/***********************************************************************************************/
//...          1                                     Class header                              //
/***********************************************************************************************/
/**
 * <p>
 *
 * Class is to represent a record of the ErrorRecordManager.
 * 
 */
public class ErrorRecord implements IPilzRecyclable
{    

  
	/*******************************************************************************************/
	//...             2                    Class variables and fields                        //
	/*******************************************************************************************/
	
  /**
   * The string that represents this error record.
   */
  private String _errRecord;
  
  /**
   * The severity of this error record.
   */
  private String _severity;
  
  /**
   * The timestamp of when the error was generated.
   */
  private Date _timestamp;
  
  /**
   * The error message.
   */
  private String _errorMessage;
  
  /**
   * The source class where the error occurred.
   */
  private String _sourceClass;
  
  /**
   * The source method where the error occurred.
   */
  private String _sourceMethod;
  
  /**
   * Any parameters that were involved when the error occurred.
   */
  private Vector _paramList;
  
  /**
   * Flag to display the error message to be shown to the user.
   */
  private boolean _displayToUser = false;
	/*******************************************************************************************/
	//...             3                         Constructor                                  //
	/*******************************************************************************************/
  /**
   * Creates a new ErrorRecord instance. 
   */
  public ErrorRecord()
  {
    _errorMessage = "";
    _errRecord = "";
    _severity = "";
    _timestamp = null;
    _sourceClass = "";
    _sourceMethod = "";
    _paramList = new Vector();
  }//Constructor()

	/*******************************************************************************************/
	//...             4                       Getter / Setter                                 //
	/*******************************************************************************************/
  
  /**
   * Sets the severity of this error record.
   * @param severity the severity to set
   */
  public void setSeverity(String severity) 
  {
    _severity = severity;
  }//setSeverity

  /**
   * Gets this error records severity.
   * @return the severity of this error record
   */
  public String getSeverity() 
  {
    return _severity;
    
  }//getSeverity
  
  /**
   * Sets this error records timestamp.
   * @param timestamp the timestamp to set
   */
  public void setTimestamp(Date timestamp) 
  {
    _timestamp =  timestamp;
  }//setTimestamp
  
  /**
   * Gets this error records timestamp.
   * 
   * @return the timestamp for this error record
   */
  public Date getTimestamp() 
  {
    return _timestamp;
    
  }//getTimestamp
  
  
  /**
   * Sets the error message for this record.
   * 
   * @param errMsg the error message for this error record
   */
  public void setErrorMessage(String errMsg)
  {
    _errorMessage = errMsg;
  }//setErrorMessage
  
  /**
   * Returns true if this error record is to be displayed to the user.
   */
  public boolean isDisplayToUser()
  {
    return _displayToUser;
  }//isDisplayToUser
  
  /**
   * Gets the error message for this error record.
   */
  public String getErrorMessage()
  {
    return _errorMessage;
  }//getErrorMessage
  
  /**
   * Adds a parameter to this record's parameter list.
   * @param param
   */
  public void addParameter(String param)
  {
    _paramList.add(param);
    
  }//addParameter
  
  /**
   * Gets the record's parameter list.
   * 
   * @return the parameter list as a Vector
   */
  public Vector getParamList()
  {
    return _paramList;
    
  }//getParamList
  
  /**
   * Sets the parameter list for the error record.
   * @param params the Vector of parameter values that are related to
   * this error record
   */
  public void setParamList(Vector params)
  {
    _paramList = params;
    
  }//setParamList
  
  /**
   * Sets the source method that generated this error 
   * @param sourceMethod the source method to set
   */
  public void setSourceMethod(String sourceMethod) 
  {
    _sourceMethod = sourceMethod;
    
  }//setSourceMethod
  
  /**
   * Gets the source method that generated this error record.
   */
  public String getSourceMethod()
  {
    return _sourceMethod;
  }//getSourceMethod
  
  /**
   * Gets the source class that generated this error.
   * 
   * Note: This should really be the name of the calling package, e.g. for the Pilz System
   * this would be something like com.dravera.common.ErrorRecordManager class.
   */
  public String getSourceClass()
  {
    return _sourceClass;
  }//getSourceClass()
  /**
   * Sets the source class that generated this error. 
   * 
   * Note: This should really be the name of the calling package, e.g. for the Pilz System
   * this would be something like com.dravera.common.ErrorRecordManager class.
   * @param sourceClass the name of the source class that caused this error
   */
  public void setSourceClass(String sourceClass) 
  {
      _sourceClass = sourceClass;
    
  }//setSourceClass
  
  /*******************************************************************************************/
	//...             5                       Other Methods                                   //
	/*******************************************************************************************/
  
  /**
   * Returns the error record as a formatted string.
   */
  public String toString()
  {
    Vector params = null;
    int numParams = 0;
    
    StringBuffer sb = new StringBuffer();
    sb.append("Error Message \t\t: ");
    sb.append(this.getErrorMessage());
    sb.append("\n");
    sb.append("Message Severity \t: ");
    sb.append(this.getSeverity());
    sb.append("\n");
    sb.append("Timestamp \t\t\t: ");
    // The timestamp starts as null in the constructor and after recycle, so calling toString
    // before setTimestamp shows it as null.
    sb.append(this.getTimestamp());
    sb.append("\n");
    sb.append("Display to user \t: ");
    sb.append(this.isDisplayToUser());
    sb.append("\n");
    sb.append("Source Class \t\t: ");
    sb.append(this.getSourceClass());
    sb.append("\n");
    sb.append("Source Method \t\t: ");
    sb.append(this.getSourceMethod());
    sb.append("\n");
    sb.append("Param List  \t\t: ");
  
    // process parameters if there are any
   params = getParamList();
   numParams = params.size();
   
   // Parameters are appended back to back with no separator, and each element must be a String or
   // the cast fails.
   for(int i=0;i<numParams;i++)
   {
     sb.append((String)params.get(i));
   }
   sb.append("\n");
   
    // The formatted text is cached in _errRecord but rebuilt on every call.
    _errRecord = sb.toString();
    return _errRecord;
  }//toString
  
  /**
   * Set this ErrorRecord to be displayed to the user.
   */
  public void setIsDisplayToUser(boolean displayToUser)
  {
    _displayToUser = displayToUser;
    
  }//setIsDisplayToUser
  
  /**
   * Compares this object on time, severity, error message, display if true
   * parameter list, source class, and source method.
   * 
   * @return true if the objects are equal, false otherwise
   */
  public boolean equals(ErrorRecord record)
  {
    // Every helper calls equals on the argument, so a null severity, message, source or parameter
    // list on this record throws instead of returning false.
    if(record.isTimestampEqual(this.getTimestamp())
       && record.isSeverityEqual(this.getSeverity())
       && record.isErrorMessageEqual(this.getErrorMessage()) 
       && record.isDisplayToUser() == this.isDisplayToUser()
       && record.isSourceClassEqual(this.getSourceClass())
       && record.isSourceMethodEqual(this.getSourceMethod())
       && record.isParamsEqual(this.getParamList())
      )
    {
      return true;
    }   
    
       
    return false;
  }//equals
  
  /**
   * Checks if the severities are equivalent.
   * @param severity the severity to check
   * @return true if equivalent, false otherwise
   */
  public boolean isSeverityEqual(String severity)
  {
    return severity.equals(this.getSeverity());
    
  }//isSeverityEqual
  
  /**
   * Checks if the dates are equivalent.
   * 
   * @param timestamp the timestamp to check
   * @return true if equivalent, false otherwise
   */
  public boolean isTimestampEqual(Date timestamp)
  {
    Calendar thisDate = null;
    Calendar dateToCheck = null;
    // A missing timestamp only matches another missing timestamp.
    if(timestamp == null || this.getTimestamp() == null)
    {
      return timestamp == this.getTimestamp();
    }
    dateToCheck = Calendar.getInstance();
    dateToCheck.setTime(timestamp);
    
    thisDate = Calendar.getInstance();
    thisDate.setTime(this.getTimestamp());
    
    // Only fields from the year down to seconds are compared; milliseconds are ignored.
    if(     dateToCheck.get(Calendar.YEAR) 
            ==  thisDate.get(Calendar.YEAR)
            &&
            dateToCheck.get(Calendar.DAY_OF_MONTH) 
            ==  thisDate.get(Calendar.DAY_OF_MONTH)
            &&
            dateToCheck.get(Calendar.DAY_OF_WEEK) 
            ==  thisDate.get(Calendar.DAY_OF_WEEK)
            &&
            dateToCheck.get(Calendar.DAY_OF_YEAR) 
            ==  thisDate.get(Calendar.DAY_OF_YEAR)
            &&
            dateToCheck.get(Calendar.HOUR_OF_DAY) 
            ==  thisDate.get(Calendar.HOUR_OF_DAY)
            &&
            dateToCheck.get(Calendar.MINUTE) 
            ==  thisDate.get(Calendar.MINUTE)
            &&
            dateToCheck.get(Calendar.SECOND) 
            ==  thisDate.get(Calendar.SECOND) 
      )
    {
      return true;
    }
    return false;
    
  }//isTimestampEqual
  
  /**
   * Checks the vector of parameters to see if they are equivalent.
   * 
   * @param params the Vector of parameters to compare
   * @return true if equivalent, false otherwise
   */
  public boolean isParamsEqual(Vector params)
  {
    // Vector equality compares elements in order, so the same parameters in another order are not
    // equal.
    return params.equals(this.getParamList());
    
  }//isParamEqual
  
  /**
   * Checks if the source method is equal.
   * 
   * @param sourceMethod the source Method to check
   * @return true if equal, false otherwise 
   */
  public boolean isSourceMethodEqual(String sourceMethod)
  {
    return sourceMethod.equals(this.getSourceMethod());
    
  }//isSourceMethodEqual
  
  /**
   * Checks to see if the sourceClass is equivalent.
   * 
   * @param sourceClass
   * @return true if equal, false otherwise
   */
  public boolean isSourceClassEqual(String sourceClass)
  {
    return sourceClass.equals(this.getSourceClass());
    
  }//isSourceClassEqual
  
  /**
   * Checks to see if the error message is the same.
   * @param errorMessage the error message
   * @return true if the error message is the same
   */
  public boolean isErrorMessageEqual(String errorMessage)
  {
    if(errorMessage.equals(this.getErrorMessage()))
    {
      return true;
    }   
     return false;
  }//isErrorMessageEqual

  /* (non-Javadoc)
   * @see com.dravera.ie.common.util.recycler.IPilzRecyclable#recycle()
   */
  public void recycle() 
  {
    _displayToUser = false;
    _errorMessage = "";
    _errRecord = "";
    _severity = "";
    _timestamp = null;
    // The list is cleared before being replaced, so a Vector handed out earlier by getParamList or
    // passed to setParamList is emptied too.
    _paramList.clear();
    _paramList = new Vector();
    _sourceClass = "";
    _sourceMethod = "";
  }//recycle()
  
}//ErrorRecord
