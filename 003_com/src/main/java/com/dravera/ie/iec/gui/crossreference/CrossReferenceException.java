package com.dravera.ie.iec.gui.crossreference;

/**
 * Exception raised by the cross reference.
 */
public class CrossReferenceException extends Exception {
  //~ Constructors -------------------------------------------------------------------------------------------------

  /**
   * Creates a new CrossReferenceException object.
   */
  public CrossReferenceException() {
  }

  /**
   * Creates a new CrossReferenceException object.
   *
   * @param error the error
   */
  public CrossReferenceException(final String error) {
    // The message only; no cause is attached.
    super(error);
  }

  /**
   * Creates a new CrossReferenceException object.
   *
   * @param error the error
   * @param cause the cause
   */
  public CrossReferenceException(final String error, final Throwable cause) {
    // Keeps the underlying failure as the cause for later inspection.
    super(error, cause);
  }
}
