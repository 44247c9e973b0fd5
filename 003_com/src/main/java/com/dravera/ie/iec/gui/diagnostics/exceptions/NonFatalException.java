package com.dravera.ie.iec.gui.diagnostics.exceptions;

/**
 * The exception is thrown to indicate that the display is not correct on all
 * aspects, but that the displayed contents do not have any negative impact on
 * the undertaken actions of the user.
 */

public class NonFatalException extends Exception
{
  /**
   * Creates a new instance of <code>NonFatalException</code> without detail message.
   */
  public NonFatalException()
  {
    // Creates the exception with a null message and no cause.
    super();
  }

  /**
   * Creates a new instance of <code>NonFatalException</code> with detail message.
   * @param msg the detail message.
   */
  public NonFatalException(String msg)
  {
    // The message should describe which part of the display is inaccurate.
    super(msg);
  }
  /**
   * Constructs an <code>NonFatalException</code> with the specified detail
   * message and cause.
   *
   * @param   message   the detail message.
   * @param   cause     the cause.
   *
   */
  public NonFatalException(String message, Throwable cause) {
    // Keeps the underlying exception so the source of the inaccuracy is not lost.
    super(message, cause);
  }


  /**
   * Constructs an <code>NonFatalException</code> with the specified
   * cause.
   *
   * @param   cause  the cause.
   */
  public NonFatalException(Throwable cause) {
    // The message is taken from the cause's toString when one is given.
    super(cause);
  }
}
