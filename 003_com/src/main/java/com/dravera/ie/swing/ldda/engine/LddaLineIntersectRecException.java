package com.dravera.ie.swing.ldda.engine;

/**
 * An exception class for the line intersection recognition layer.
 */
public class LddaLineIntersectRecException extends ALddaException
{

  /**
   * Exceptions raised in the line intersection recognition layer.
   */
  public LddaLineIntersectRecException()
  {
    super();
  }

  public LddaLineIntersectRecException(String context)
  {
    super(context);
  }

  public LddaLineIntersectRecException(Throwable e)
  {
    super(e);
  }
}
