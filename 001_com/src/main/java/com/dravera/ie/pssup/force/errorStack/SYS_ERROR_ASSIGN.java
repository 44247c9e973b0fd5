/*
 * Castor-style XML binding for a versioned list of ERROR entries. The entries sit in one Vector
 * that the add, get, set and remove methods read and change by position, while marshal, unmarshal
 * and validate hand the whole object to Castor's Marshaller, Unmarshaller and Validator. Callers
 * build or load an instance, edit the list, and may call isValid before marshalling, which can
 * itself raise ValidationException.
 */
package com.dravera.ie.pssup.force.errorStack;

public class SYS_ERROR_ASSIGN implements java.io.Serializable
{
  private String _ver;
  /**
   * Raw Vector holding ERROR objects in document order; the typed accessors cast on the way out.
   */
  private java.util.Vector _ERRORList = new java.util.Vector();
  public SYS_ERROR_ASSIGN()
  {
  }
  
  public void addERROR(ERROR vERROR) throws java.lang.IndexOutOfBoundsException
  {
    _ERRORList.addElement(vERROR);
  }
  
  public void addERROR(int index, ERROR vERROR)
  throws java.lang.IndexOutOfBoundsException
  {
    // Later entries shift up by one; an index above the current count makes Vector throw
    // ArrayIndexOutOfBoundsException.
    _ERRORList.insertElementAt(vERROR, index);
  }
  
  public java.util.Enumeration enumerateERROR()
  {
    return _ERRORList.elements();
  }
  
  public ERROR getERROR(int index)
  throws java.lang.IndexOutOfBoundsException
  {
    //check bounds for index
    if ((index < 0) || (index > _ERRORList.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    return(ERROR) _ERRORList.elementAt(index);
  }
  
  public ERROR[] getERROR()
  {
    // Copies into a new array, so changing the returned array does not alter the list; an empty
    // list yields a zero-length array.
    int size = _ERRORList.size();
    ERROR[] mArray = new ERROR[size];
    for (int index = 0; index < size; index++)
    {
      mArray[index] = (ERROR) _ERRORList.elementAt(index);
    }
    return mArray;
  }
  
  public int getERRORCount()
  {
    return _ERRORList.size();
  }
  
  public String getVer()
  {
    return this._ver;
  }
  
  public boolean isValid()
  {
    // Only ValidationException is turned into false; any other exception still propagates.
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
  
  public void removeAllERROR()
  {
    _ERRORList.removeAllElements();
  }
  
  public ERROR removeERROR(int index)
  {
    // No bounds check of its own: a bad index makes elementAt throw before anything is removed.
    java.lang.Object obj = _ERRORList.elementAt(index);
    _ERRORList.removeElementAt(index);
    return(ERROR) obj;
  }
  
  public void setERROR(int index, ERROR vERROR)
  throws java.lang.IndexOutOfBoundsException
  {
    //check bounds for index
    if ((index < 0) || (index > _ERRORList.size()))
    {
      throw new IndexOutOfBoundsException();
    }
    _ERRORList.setElementAt(vERROR, index);
  }
  
  public void setERROR(ERROR[] ERRORArray)
  {
    //-- copy array
    _ERRORList.removeAllElements();
    // The list is cleared before copying, so a null array throws NullPointerException with the
    // list already empty.
    for (int i = 0; i < ERRORArray.length; i++)
    {
      _ERRORList.addElement(ERRORArray[i]);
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
    // Typed as Object, so callers cast the result to SYS_ERROR_ASSIGN themselves.
    return(SYS_ERROR_ASSIGN) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.force.errorStack.SYS_ERROR_ASSIGN.class,
    reader);
  }
  
  public void validate()
  throws org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }
}
