/*
 * Checked exception for device program failures, carrying a message and optionally an underlying
 * cause.
 */
package com.dravera.ie.mpnoz.middleware;

public class DeviceProgramException extends Exception {

  private static final long serialVersionUID = -2465925407500677010L;

  public DeviceProgramException(String message) {
    super(message);
  }

  public DeviceProgramException(String message, Throwable cause) {
    super(message, cause);
  }

}
