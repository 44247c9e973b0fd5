package com.dravera.ie.swing.ldda.engine;

import com.dravera.ie.swing.ldda.ALddaWriter;

/**
 * This is an exception reasoning occurrence record or line,
 * built from the message of an exception.
 */
public class LddaExceptionRecord extends LddaReasoningRecord
{

	private String reason = null;
	
  /**
   * The record text is the exception message, which may be null.
   */
  public LddaExceptionRecord(Exception e)
  {
  	super(e.getMessage());
  }

  public void write(ALddaWriter writer)
  {
    super.write(writer);
  }

}
