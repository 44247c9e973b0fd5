package com.dravera.ie.iec.gui.middletiermodel;

/**
 * Thrown when a peer could not be created.
 */
public class PeerCreateFailureException extends Exception
{
  /**
   * Default constructor.
   */
  public PeerCreateFailureException()
  {
    // Plain checked exception; every constructor forwards straight to Exception.
    super();
  }

  /**
   * Constructor with exception message parameter.
   * @param message Message associated with the exception.
   */
  public PeerCreateFailureException(String message)
  {
    super(message);
  }

  /**
   * Constructor with cause parameter.
   * @param cause The cause of the exception.
   */
  public PeerCreateFailureException(Throwable cause)
  {
    super(cause);
  }

  /**
   * Constructor with exception message and cause parameters.
   * @param message Message associated with the exception.
   * @param cause The cause of the exception.
   */
  public PeerCreateFailureException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
