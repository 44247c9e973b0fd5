package com.dravera.ie.pssup.force.errorStack;

/**
 * The ACTION_PACK element of an ERROR of the error stack's key file: its text content.
 */
public class ACTION_PACK implements java.io.Serializable
{
  private String _content;
  public ACTION_PACK()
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
