/*
 * Unchecked exception for severe failures. Only the constructor that wraps an Exception raises the
 * level to FATAL, while the message and message-with-cause constructors keep the INFO default.
 * PilzEventQueue.dispatchEvent catches this type on its own, logs it as FATAL and ends the process
 * with System.exit(-1).
 */
package com.dravera.ie.common.exceptions;

/**
 * Implementation of a SevereRuntimeException.
 *
 */
//*******************************************************************************************************************
public class SevereRuntimeException extends APilzException {

   //*******************************************************************************************************************
   public SevereRuntimeException(final Exception e) {
      super(e);
      setExceptionLevel(FATAL);
   }//SevereRuntimeException

   //*******************************************************************************************************************
   public SevereRuntimeException(final String message) {
      super(message);
   }//SevereRuntimeException

   //*******************************************************************************************************************
   public SevereRuntimeException(String message, Throwable cause) {
      super(message, cause);
   }//SevereRuntimeException

}//class SevereRuntimeException
