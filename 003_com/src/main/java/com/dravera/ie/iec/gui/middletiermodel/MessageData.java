package com.dravera.ie.iec.gui.middletiermodel;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.PilzExceptionErrorDescriptionNotFound;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Carries a message number and its parameters, together with the localized
 * text built from them when the instance is created.
 */
public class MessageData implements Serializable{
  /**
   * Severity codes occupy the top three bits of the low 32-bit word; from SEV_ERROR on they are
   * sign-extended, so they are negative as longs.
   */
  public static final long SEV_SUCCESS =   0x00000000L;
  public static final long SEV_INFO =      0x20000000L;
  public static final long SEV_CHECK =     0x40000000L;
  public static final long SEV_WARNING =   0x60000000L;
  /**
   * 0xFFFFFFFF80000000L equals (long)(int)0x80000000, keeping the comparison consistent with a
   * sign-extended int severity.
   */
  public static final long SEV_ERROR =     0xFFFFFFFF80000000L;
  public static final long SEV_SERIOUS =   0xFFFFFFFFA0000000L;
  public static final long SEV_FATAL =     0xFFFFFFFFC0000000L;

  /**
   * Aliases of the SEV_ constants; both names carry identical values.
   */
  public static final long SUCCESS =  MessageData.SEV_SUCCESS;
  public static final long INFORMATION =  MessageData.SEV_INFO;
  public static final long CHECK =  MessageData.SEV_CHECK;
  public static final long WARNING =  MessageData.SEV_WARNING;
  public static final long ERR_STOP_OPERATION =  MessageData.SEV_ERROR;
  public static final long ERR_EXIT_PROGRAM =  MessageData.SEV_SERIOUS;
  public static final long ERR_FATAL_EXIT_PG =  MessageData.SEV_FATAL;
  
  private long _msgNumber;        //bits 0 - 11: message number, bits 12 - 23: program ID,
                                  //bit 24: status line, bit 25: status window,
                                  //bit 26: message box, bit 28: has parameters.
  private List _parameters = null;
  private long _msgDestination;
  private long _msgSeverity;
  /**
   * Stays at this text only when initErrorText never runs, which happens with the no-argument
   * constructor.
   */
  private String _errorDescription = "ERROR NOT INITIALISED";
  private boolean _isTextLocalized = false;
  /**
   * SimpleDateFormat is not thread-safe; each instance owns its formatter and only the
   * constructors use it.
   */
  private SimpleDateFormat _outputPaneDateFormat = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
  private Date _systemDate = new Date(System.currentTimeMillis());
  
  
  /**
   * Builds _errorDescription once at construction, so the bits in _msgNumber must be final before
   * this runs. Message-box text gets no timestamp; all other destinations get a "(yyyy-MM-dd
   * HH:mm:ss) - " prefix.
   */
  private void initErrorText() {
      Object[] params = null;
      
      IPGModelToViewMessageMap messageMap = IPGModelToViewMessageMap.SingleTon.get();
      try {
            if (_parameters != null) {
                // A null parameter list is passed on as a null array rather than an empty one.
                params = _parameters.toArray();
            }
            /* For messages displayed in a message box show the message without the date and time stamp,
             * for all other destinations add in the date and time stamp.
             */
            if (toMessageBox()) {
            	_errorDescription = messageMap.getLocalizedMessage(_msgNumber,params);
            } else {
            	// Refreshes the stored date so the stamp shows localization time, not field
            	// initialisation time.
            	_systemDate.setTime(System.currentTimeMillis());
        	   _errorDescription = "("+ _outputPaneDateFormat.format(_systemDate)+ ") - " + messageMap.getLocalizedMessage(_msgNumber,params);
            }
          // Set only on success; the fallback text leaves it false, so callers can tell the
          // message number had no description.
          _isTextLocalized = true;
      } catch (PilzExceptionErrorDescriptionNotFound e) {
    	  // If messages to be displayed on the output pane then add the date and time stamp.
        	  if (toMessageBox()) {
                  // Fallback text is the resource prefix, the full raw _msgNumber including its
                  // flag bits, and the resource suffix.
                  _errorDescription = PilzResourceManager.instance().getResourceString("PG_INTER_Error_No") +
                          _msgNumber +
                          PilzResourceManager.instance().getResourceString("PG_INTER__Cannot_find_internationalised_description");
        	  } else {
        		  _systemDate.setTime(System.currentTimeMillis());
        		  _errorDescription = "("+ _outputPaneDateFormat.format(_systemDate)+ ") - "+ PilzResourceManager.instance().getResourceString("PG_INTER_Error_No") +
                          _msgNumber +
                          PilzResourceManager.instance().getResourceString("PG_INTER__Cannot_find_internationalised_description");
        	  }
      }   
  }

  protected MessageData(){
    
  }
  
  protected MessageData(long msgNumber, List parameters){
    _msgNumber = msgNumber;
    // Copies the caller's list so later changes to it do not alter the stored parameters; a null
    // list throws NullPointerException here.
    _parameters = new ArrayList(parameters);
    initErrorText();
  }

  /**
   * Without parameters, _parameters stays null, and getParameters returns null.
   */
  public MessageData(long msgNumber){
    _msgNumber = msgNumber;
    initErrorText();
  }
  
  protected void setDestination(long msgDestination){
    _msgDestination = msgDestination;
  }
  
  protected void setSeverity(long msgSeverity){
    _msgSeverity = msgSeverity;
  }

  /**
   @return long.  The message number
  */
  public long getMessageNum(){
    return _msgNumber;
  }

  /**
   @return List.  The parameters to the error.
  */
  public List getParameters(){
    return _parameters;
  }

  /**
   @returns String a summary of the error instance.
  */
  public String toString(){
    // Prints the raw message number, flag bits included; getMessageNumber gives only the low 12
    // bits.
    StringBuffer sBuf = new StringBuffer();
    sBuf.append("\nMessage ID         ").append(getMessageNum());
    sBuf.append("\nMessage Parameters ");
    List l = getParameters();
    if(l != null){
      for(int i=0;i<l.size();i++){
        sBuf.append("\n Parameter[ " +i +" ] = "+ l.get(i));
      }
    }
    return sBuf.toString();
  }

  /** Returns the string description of the PAC error code held
  * by this message data instance.
  */
  public String getLocalizedText() {
      return _errorDescription;
  }
  
  /** Returns whether the error description has been internationalised yet
   */
  public boolean isTextLocalized(){
      return _isTextLocalized;
  }
  

  /** Accessor methods below.**************************************************
   */

  /** Returns true if bit 28 of the message number is set,
  * which implies that the message carries parameters.
  */
  public boolean hasParameters()
    {
    // The byte cast keeps only the low 8 bits of the shifted value and the mask keeps bit 0, so
    // the test reads exactly bit 28.
    return (((byte)( getMessageNum() >> 28) & 0x1) == 1) ? true : false;
    }

  /** Returns true if bit 24 of the message number is set,
  * which implies that the message should be displayed in the status line.
  */
  public boolean toStatusLine()
    { return (((byte)( getMessageNum() >> 24 ) & 0x1 ) == 1 ) ? true : false; }

  /** Returns true if bit 25 of the message number is set,
  * which implies that the message should be displayed in the status window.
  */
  public boolean toStatusWindow()
    { return (((byte)( getMessageNum() >> 25 ) & 0x1 ) == 1 ) ? true : false; }

  /** Returns true if bit 26 of the message number is set,
  * which implies that the message should be displayed in a message box.
  */
 
  public boolean toMessageBox()
    { return (((byte)( getMessageNum() >> 26 ) & 0x1 ) == 1 ) ? true : false; }
  
  /** Returns the bottom 12 bits of the message number, which hold the
  * message number to be interpreted in conjunction with the ProgramID
  * to distinguish between different messages.
  */
  public short getMessageNumber()
    { return (short)(getMessageNum() & 0xFFF); }

  /** Returns bits 12 - 23 of the message number, which represent the
  * Program ID where the message came into existence.
  */
  public short getProgramID()
  { 
    // The short cast keeps bits 12-27; the mask then narrows to bits 12-23, e.g. 0x00345678 gives
    // 0x345.
    short sTemp = (short)( getMessageNum() >> 12 );
    return (short)( sTemp & 0xFFF);
  }  
  /** Returns the serverity of this error.
  */
  public long getSeverity() { return _msgSeverity; }
  
  /** Returns the detination of this error - ie where it applies to.
  */
  public long getDestination() { return _msgDestination; }
}
