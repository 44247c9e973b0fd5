/*
 * Castor-style XML binding for a versioned list of TEXT records. The records sit in one Vector
 * that the add, get, set and remove methods read and change by position, while marshal, unmarshal
 * and validate pass the whole object to Castor's Marshaller, Unmarshaller and Validator. An
 * instance is built or loaded, edited through the list methods, and can be checked with isValid
 * before it is marshalled.
 */
package com.dravera.ie.pssup.force.errorStack;

public class SYS_ERROR_TEXT implements java.io.Serializable
{
  private String _ver;
  /**
   * Raw Vector holding TEXT objects in document order; the typed accessors cast each element on
   * the way out.
   */
  private java.util.Vector _TEXTList = new java.util.Vector();
  public SYS_ERROR_TEXT()
  {
  }
  
  public void addTEXT(TEXT vTEXT) throws java.lang.IndexOutOfBoundsException
  {
    _TEXTList.addElement(vTEXT);
  }
  
  public void addTEXT(int index, TEXT vTEXT)
  throws java.lang.IndexOutOfBoundsException
  {
    // Later records shift up by one; an index above the current count makes Vector throw
    // ArrayIndexOutOfBoundsException.
    _TEXTList.insertElementAt(vTEXT, index);
  }
  
  public java.util.Enumeration enumerateTEXT()
  {
    return _TEXTList.elements();
  }
  
  public TEXT getTEXT(int index)
  throws java.lang.IndexOutOfBoundsException
  {
    //check bounds for index
    if ((index < 0) || (index > _TEXTList.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    return(TEXT) _TEXTList.elementAt(index);
  }
  
  public TEXT[] getTEXT()
  {
    // Fills a fresh array, so edits to the returned array leave the list untouched; an empty list
    // gives a zero-length array.
    int size = _TEXTList.size();
    TEXT[] mArray = new TEXT[size];
    for (int index = 0; index < size; index++)
    {
      mArray[index] = (TEXT) _TEXTList.elementAt(index);
    }
    return mArray;
  }
  
  public int getTEXTCount()
  {
    return _TEXTList.size();
  }
  
  public String getVer()
  {
    return this._ver;
  }
  
  public boolean isValid()
  {
    // Only ValidationException is turned into false; other exceptions still reach the caller.
    try
    {
      validate();
    }
    catch (org.exolab.castor.xml.ValidationException vex)
    {
      return false;
    }
    return true;
  }
  
  public void marshal(java.io.Writer out)
  throws org.exolab.castor.xml.MarshalException,
  org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }
  
  public void marshal(org.xml.sax.ContentHandler handler)
  throws java.io.IOException, org.exolab.castor.xml.MarshalException,
  org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }
  
  public void removeAllTEXT()
  {
    _TEXTList.removeAllElements();
  }
  
  public TEXT removeTEXT(int index)
  {
    // Reads before removing, so a bad index throws from elementAt while the list is still
    // unchanged.
    java.lang.Object obj = _TEXTList.elementAt(index);
    _TEXTList.removeElementAt(index);
    return(TEXT) obj;
  }
  
  public void setTEXT(int index, TEXT vTEXT)
  throws java.lang.IndexOutOfBoundsException
  {
    //check bounds for index
    if ((index < 0) || (index > _TEXTList.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    _TEXTList.setElementAt(vTEXT, index);
  }
  
  public void setTEXT(TEXT[] TEXTArray)
  {
    //-- copy array
    _TEXTList.removeAllElements();
    // The list is emptied before copying, so passing null throws NullPointerException after the
    // old records are gone.
    for (int i = 0; i < TEXTArray.length; i++)
    {
      _TEXTList.addElement(TEXTArray[i]);
    } 
  }
  
  public void setVer(String ver)
  {
    this._ver = ver;
  }
  
  public static Object unmarshal(java.io.Reader reader)
  throws org.exolab.castor.xml.MarshalException,
  org.exolab.castor.xml.ValidationException
  {
    // Typed as Object; callers cast the result to SYS_ERROR_TEXT.
    return(SYS_ERROR_TEXT) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.force.errorStack.SYS_ERROR_TEXT.class,
    reader);
  }
  
  public void validate()
  throws org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }
}
