package com.dravera.ie.iec.gui.diagnostics.exceptions;

/**
 * Exception used for handing error messages from middletier. Usage of
 * 
 * <pre>
 * MiddleTierException.getError()
 * </pre>
 * 
 * method returns the error code which can be converted to the associated 
 * error as a string.
 */
public class MiddleTierException extends Exception 
{
    /**
     * Error code returned by MiddleTier
     */
   private final long _lErr;

   /**
    * Constructor with error code 
    * @param nError Error code
    */
   public MiddleTierException(long nError) 
   {
      // The code is stored unchanged; its meaning is defined by the middle tier.
      _lErr = nError;
   }

   /**
    * Returns the error code after the middle tier method execution
    * @return error code
    */
   public long getError() 
   {
      // Callers translate this code into a readable error text.
      return _lErr;
   }
}
