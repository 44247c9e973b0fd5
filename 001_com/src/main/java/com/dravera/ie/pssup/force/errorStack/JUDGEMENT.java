package com.dravera.ie.pssup.force.errorStack;

/**
 * The JUDGEMENT element of an ERROR of the error stack's key file: its text content.
 */
public class JUDGEMENT implements java.io.Serializable
{
  private String _content;
  public JUDGEMENT()
  {
  }

  public String getContent()
  {
    return this._content;
  }

  public void setContent(String content)
  {
    this._content = content;
  }
}
