/*
 * Writes exception and error texts to standard output; two logError overloads print nothing.
 */
package com.dravera.ie.iec.gui.middletiermodel;

/**
 * The class ErrorLogger.
 */
public class ErrorLogger {
  public void logException(String ex) {
    System.out.print("log Exception: ");
    System.out.println(ex);
  }

  /**
   * str is printed before ex with no separator between them.
   */
  public void logException(String ex, String str) {
    System.out.print("log Exception:");
    System.out.print(str);
    System.out.println(ex);
  }

  public void logNativeException(String ex) {
    System.out.print("log Native Exception:");
    System.out.println(ex);
  }

  public void logError(String arg) {
  }

  /**
   * Prints err and errno on one line, then arg on the next line.
   */
  public void logError(int err, String arg, String errno) {
    System.out.print("log Information: ");
    System.out.print(err);
    System.out.println(errno);
    System.out.println(arg);
  }

  public void logError(int err, String arg) {
  }

}
