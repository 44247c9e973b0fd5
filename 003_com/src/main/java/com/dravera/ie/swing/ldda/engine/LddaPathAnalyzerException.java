package com.dravera.ie.swing.ldda.engine;

/**
 * An exception class for the pathanalyzer layer.
 */
public class LddaPathAnalyzerException extends ALddaException
{

  /**
   * Exceptions raised in the path analyzer layer, for example when a bend cannot be computed.
   */
  public LddaPathAnalyzerException()
  {
    super();
  }

  public LddaPathAnalyzerException(String context)
  {
    super(context);
  }

  public LddaPathAnalyzerException(Throwable e)
  {
    super(e);
  }
}
