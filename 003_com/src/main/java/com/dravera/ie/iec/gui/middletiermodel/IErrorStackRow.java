package com.dravera.ie.iec.gui.middletiermodel;

/**
 * A CL Error row contain all the data
 * which need to be displayed by the GUI
 *
 */

public class IErrorStackRow
{
  private String _pwszPriority    = "";
  private String _pwszRange       = "";
  private String _pwszErrorText   = "";
  private String _pwszDeviceName  = "";
  private String _pwszEquipID     = "";
  private String _pwszParameter   = "";
  /**
   * Unlike the other fields this one starts as null, so getTimeStamp returns null until
   * setTimeStamp is called.
   */
  private String _pwszTimeStamp;
  private String _pwszErrorNumber = "";
  private String _pwszErrorClass  = "";
  private String _pwszCompilerNumber =""; 
	
	/**
	 * Construct an  IErrorStackRow object 
	 */
	 protected 	IErrorStackRow() {  }

   /**
   * Set the Time Stamp on the Error Stack row
   */
   protected void setTimeStamp(String pwszTimeStamp)
   {
	   _pwszTimeStamp = pwszTimeStamp;
   }

  /**
  * Set the Priority on the Error Stack row
  */
  protected void setPriority(String pwszPriority)
  {
	   _pwszPriority = pwszPriority;
  }

  /**
  * Set the Range on the Error Stack row
  */
  protected void setRange( String pwszRange)
  {
	   _pwszRange = pwszRange;
  }

  /**
  * Set the Error Text on the Error Stack row
  */
  protected void setErrorText( String pwszErrorText)
  {
	   _pwszErrorText = pwszErrorText;
  }

  /**
  * Set the Device Name  on the Error Stack row
  */
  protected void setDeviceName( String pwszDeviceName)
  {
	   _pwszDeviceName = pwszDeviceName;
  }

  /**
  * Set The Equipment ID on the Error Stack row
  */
  protected void setEquipID( String pwszEquipID)
  {
	   _pwszEquipID = pwszEquipID;
  }

  /**
  * Set The Parameter on the Error Stack row
  */
  protected void setParameter( String pwszParameter)
  {
	   _pwszParameter = pwszParameter;
  }

  /**
  * Set The Erorr Class on the Error Stack row
  */
  protected void setErrorClass( String pwszErrorClass)
  {
	   _pwszErrorClass = pwszErrorClass;
  }

  /**
  * Set the Error Number on the Error Stack row
  */
  protected void setErrorNumber( String pwszErrorNumber)
  {
	   _pwszErrorNumber = pwszErrorNumber;
  }

  /**
  * Set the Compiler Number on the Error Stack row
  */
  protected void setCompilerNumber( String pwszCompilerNumber)
  {
	   _pwszCompilerNumber = pwszCompilerNumber;
  }

 /**
  * Get the Timestamp for the Error row.
  */
  public String getTimeStamp()
  {
	  // May return null when no time stamp was set, while the other getters default to an empty
	  // string.
	  return _pwszTimeStamp;
  }

 /**
  * Get the Priority for the Error row.
  */
  public String getPriority()
  {
	return _pwszPriority;
  }

  /**
  * Get the Range for the Error row.
  */
  public String getRange()
  {
    return _pwszRange;
  }

  /**
  * Get the Error Text for the Error row.
  */
  public String getErrorText()
  {
     return _pwszErrorText;
  }

  /**
  * Get the Device Name for the Error row.
  */
  public String getDeviceName()
  {
     return _pwszDeviceName;
  }

  /**
  * Get the Equipment ID for the Error row.
  */
  public String getEquipID()
  {
     return _pwszEquipID;
  }

  /**
  * Get the Parameter for the Error row.
  */
  public String getParameter()
  {
     return _pwszParameter;
  }
  
  /**
  * Get the ErrorClass for the Error row.
  */
  public String getErrorClass()
  {
     return _pwszErrorClass;
  }

  /**
  * Get the Error Number for the Error row.
  */
  public String getErrorNumber()
  {
     return _pwszErrorNumber;
  }
	
  /**
  * Get the Compiler Number for the Error row.
  */
  public String getCompilerNumber()
  {
     return _pwszCompilerNumber;
  }
	
  /**
  * Override toString
  * @return a string representing the current object
  */
  public String toString()
  {	
    // Each field goes on its own line after a leading newline; an unset time stamp prints as
    // "null".
    StringBuffer iBuffer = new StringBuffer();
    iBuffer.append("\nPriority    ").append(getPriority());
    iBuffer.append("\nRange      ").append(getRange());
    iBuffer.append("\nError Text  ").append(getErrorText());
    iBuffer.append("\nDevice Name           ").append(getDeviceName());      
    iBuffer.append("\nEqupment ID").append(getEquipID());
    iBuffer.append("\nParameter").append(getParameter());
    iBuffer.append("\nTimeStamp         ").append(getTimeStamp());
    iBuffer.append("\nErrorClass         ").append(getErrorClass());
    iBuffer.append("\nErrorNumber         ").append(getErrorNumber());		
    iBuffer.append("\nCompilerNumber         ").append(getCompilerNumber());	
    return iBuffer.toString();
  }		
}
