/*
 * Abstract unchecked exception that carries metadata alongside the usual message and cause: a
 * creation timestamp, a context string, a severity level and three flags (log to file, display to
 * user, needs acknowledgement). Each constructor sets some mix of message, cause, level and
 * context, and every other value starts from the field initializers. The getters and setters
 * implement IPilzException, and setNeedsAcknowledgement also turns on display to the user.
 * toString() adds every field as a labelled line below the standard Throwable text.
 */
package com.dravera.ie.common.exceptions;

import java.util.Date;

//*******************************************************************************************************************
public abstract class APilzException extends RuntimeException implements IPilzException {

//*******************************************************************************************************************
   public APilzException() {
      _exceptionLevel = INFO;
   }//APilzException

//*******************************************************************************************************************
   public APilzException(final String message) {
      super(message);
      _exceptionLevel = INFO;
   }//APilzException

//*******************************************************************************************************************
   public APilzException(final int level) {
      _exceptionLevel = level;
   }//APilzException

//*******************************************************************************************************************
   public APilzException(final int level, final String context) {
      // The context goes into its own field and is not passed to super, so getMessage() stays null
      // and the first line of toString() shows only the class name.
      _context = context;
      _exceptionLevel = level;
   }//APilzException

//*******************************************************************************************************************
   public APilzException(Exception e) {
      super(e);
      _exceptionLevel = INFO;
   }//APilzException

//*******************************************************************************************************************
   public APilzException(String message, Throwable cause) {
      // No level is set here, so the exception keeps the INFO from the field initializer, because
      // field initializers run after super(...) returns and before this body.
      super(message, cause);
   }//APilzException

//*******************************************************************************************************************
   @Override
   public String getContext() {
      return _context;
   }//getContext

//*******************************************************************************************************************
   @Override
   public void setContext(String context) {
      _context = context;
   }//setContext

//*******************************************************************************************************************
   @Override
   public boolean isLogToFile() {
      return _logToFile;
   }//isLogToFile

//*******************************************************************************************************************
   @Override
   public void setLogToFile(boolean isLogToFile) {
      _logToFile = isLogToFile;
   }//setLogToFile

//*******************************************************************************************************************
   @Override
   public boolean isDisplayToUser() {
      return _displayToUser;
   }//isDisplayToUser

//*******************************************************************************************************************
   @Override
   public void setDisplayToUser(boolean isDisplayToUser) {
      _displayToUser = isDisplayToUser;
   }//setDisplayToUser

//*******************************************************************************************************************
   @Override
   public boolean isNeedsAcknowledgement() {
      return _needsAcknowledgement;
   }//isNeedsAcknowledgement

//*******************************************************************************************************************
   @Override
   public void setNeedsAcknowledgement(boolean needsAcknowledgement) {
      _needsAcknowledgement = needsAcknowledgement;
      // Needing acknowledgement forces display to the user. Passing false leaves _displayToUser as
      // it is, so a true set this way stays true until setDisplayToUser(false) is called.
      if (needsAcknowledgement) {
         _displayToUser = true;
      }
   }//setNeedsAcknowledgement

//*******************************************************************************************************************
   @Override
   public Date getTimestamp() {
      // A new Date is built from the stored milliseconds on every call, so a caller that changes
      // the returned Date does not change the exception's timestamp.
      return new Date(_timestamp);
   }//getTimestamp

//*******************************************************************************************************************
   @Override
   public void setExceptionLevel(int exceptionLevel) {
      _exceptionLevel = exceptionLevel;
   }//setExceptionLevel

//*******************************************************************************************************************
   @Override
   public int getExceptionLevel() {
      return _exceptionLevel;
   }//getExceptionLevel

//*******************************************************************************************************************
   @Override
   public String toString() {
      StringBuffer returnString = null;
      String exceptionLevel = null;

      // A level that matches none of the five constants leaves exceptionLevel null, and the string
      // concatenation below prints it as "null".
      switch (getExceptionLevel()) {
      case IPilzException.DEBUG:
         exceptionLevel = "DEBUG";
         break;
      case IPilzException.INFO:
         exceptionLevel = "INFO";
         break;
      case IPilzException.WARNING:
         exceptionLevel = "WARNING";
         break;
      case IPilzException.ERROR:
         exceptionLevel = "ERROR";
         break;
      case IPilzException.FATAL:
         exceptionLevel = "FATAL";
         break;
      }//switch

      // super.toString() has no trailing newline, so one is added before the timestamp line.
      returnString = new StringBuffer(super.toString()).append("\n");
      returnString.append("Timestamp : " + getTimestamp() + "\n");
      returnString.append("Context : " + getContext() + "\n");
      returnString.append("Exception Level  : " + exceptionLevel + "\n");
      returnString.append("IsLogToFile : " + isLogToFile() + "\n");
      returnString.append("IsDisplayToUser : " + isDisplayToUser() + "\n");
      returnString.append("IsNeedsAcknowledgement : " + isNeedsAcknowledgement() + "\n");

      return returnString.toString();
   }//toString

   // *******************************************************************************************************************
   // member fields
   // *******************************************************************************************************************
   private long _timestamp = System.currentTimeMillis();
   /**
    * Context starts as an empty string rather than null, so toString() prints "Context : " with
    * nothing after it unless a context was given.
    */
   private String _context = "";
   /**
    * By default an exception is logged to file and shown to the user, and it needs no
    * acknowledgement.
    */
   private boolean _logToFile = true;
   private boolean _displayToUser = true;
   private boolean _needsAcknowledgement = false;
   private int _exceptionLevel = INFO;

}//class APilzException
