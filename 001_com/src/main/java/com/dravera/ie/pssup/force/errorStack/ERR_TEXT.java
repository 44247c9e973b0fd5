package com.dravera.ie.pssup.force.errorStack;

/**
 * The ERR_TEXT element of an ERROR of the error stack's key file: the id of its TEXT in the text file.
 */
public class ERR_TEXT implements java.io.Serializable
{
  private String _idref;
  public ERR_TEXT()
  {
  }

  public String getIdref()
  {
    return this._idref;
  }

  public void setIdref(String idref)
  {
    this._idref = idref;
  }
}
