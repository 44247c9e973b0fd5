package com.dravera.ie.iec.gui.diagnostics.exceptions;

/**
 * The exception indicates that it is impossible to display any input in a
 * meaningful manner.
 */

public class FatalException extends Exception
{
  /**
   * Creates a new instance of <code>FatalException</code> without detail message.
   */
  public FatalException()
  {
    // Used when there is neither a message nor a cause to report.
    super();
  }

  /**
   * Creates a new instance of <code>FatalException</code> with detail message.
   * @param msg the detail message.
   */
  public FatalException(String msg)
  {
    super(msg);
  }
  /**
   * Constructs an <code>FatalException</code> with the specified detail
   * message and cause.
   *
   * @param   message   the detail message.
   * @param   cause     the cause.
   *
   */
  public FatalException(String message, Throwable cause) {
    // Keeps the underlying exception available through getCause for logging.
    super(message, cause);
  }

  /**
   * Constructs an <code>FatalException</code> with the specified
   * cause.
   *
   * @param   cause  the cause.
   */
  public FatalException(Throwable cause) {
    // The message is taken from the cause's toString when one is given.
    super(cause);
  }
}
