package com.dravera.ie.swing.ldda.engine;

/**
 * Thrown when a point cannot be created.
 */
public class LddaPointCreationException
  extends ALddaException {
  /**
   * The constructors mirror the superclass: no detail, a message, or a cause.
   */
  public LddaPointCreationException() {
    super();
  }

  public LddaPointCreationException(String context) {
    super(context);
  }

  public LddaPointCreationException(Throwable e) {
    super(e);
  }
}
