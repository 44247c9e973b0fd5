/*
 * An ALddaException subtype whose constructors pass an optional context string or cause unchanged
 * to the superclass.
 */
package com.dravera.ie.swing.ldda.engine;

public class LddaDiagonalLineException extends ALddaException {

  public LddaDiagonalLineException() {
  }

  public LddaDiagonalLineException(String context) {
    super(context);
  }

  public LddaDiagonalLineException(Throwable e) {
    super(e);
  }
}
