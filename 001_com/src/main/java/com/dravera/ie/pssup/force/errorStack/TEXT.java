/*
 * Castor-style XML binding for one text record: an id plus eight optional strings named by the
 * suffixes DEV, EN, DE, US, FR, ES, IT and NL, each with a plain getter and setter. Instances are
 * filled by unmarshal or the setters and written back with marshal; validate and isValid run
 * Castor's Validator over the same object.
 */
package com.dravera.ie.pssup.force.errorStack;

public class TEXT implements java.io.Serializable
{
  /**
   * Stored as given; nothing here checks it for null, emptiness or uniqueness among records.
   */
  private String _id;
  /**
   * Each text field starts null and stays null until set, so readers must allow for a missing
   * variant.
   */
  private String _DEV_TEXT;
  private String _EN_TEXT;
  private String _DE_TEXT;
  private String _US_TEXT;
  private String _FR_TEXT;
  private String _ES_TEXT;
  private String _IT_TEXT;
  private String _NL_TEXT;
  public TEXT()
  {
  }
  
  public String getDEV_TEXT()
  {
    return this._DEV_TEXT;
  }
  
  public String getDE_TEXT()
  {
    return this._DE_TEXT;
  }
  
  public String getEN_TEXT()
  {
    return this._EN_TEXT;
  }
  
  public String getES_TEXT()
  {
    return this._ES_TEXT;
  }
  
  public String getFR_TEXT()
  {
    return this._FR_TEXT;
  }
  
  public String getIT_TEXT()
  {
    return this._IT_TEXT;
  }
  
  public String getNL_TEXT()
  {
    return this._NL_TEXT;
  }
  
  public String getId()
  {
    return this._id;
  }
  
  public String getUS_TEXT()
  {
    return this._US_TEXT;
  }
  
  /**
   * Turns a ValidationException from validate into false instead of propagating it.
   */
  public boolean isValid()
  {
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
    // Writes this record as XML to the writer through Castor; an invalid record can make this
    // throw ValidationException.
    org.exolab.castor.xml.Marshaller.marshal(this, out);
  }
  
  public void marshal(org.xml.sax.ContentHandler handler)
  throws java.io.IOException, org.exolab.castor.xml.MarshalException,
  org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Marshaller.marshal(this, handler);
  }
  
  public void setDEV_TEXT(String DEV_TEXT)
  {
    this._DEV_TEXT = DEV_TEXT;
  }
  
  public void setDE_TEXT(String DE_TEXT)
  {
    this._DE_TEXT = DE_TEXT;
  }
  
  public void setEN_TEXT(String EN_TEXT)
  {
    this._EN_TEXT = EN_TEXT;
  }
  
  public void setES_TEXT(String ES_TEXT)
  {
    this._ES_TEXT = ES_TEXT;
  }
  
  public void setFR_TEXT(String FR_TEXT)
  {
    this._FR_TEXT = FR_TEXT;
  }
  
  public void setIT_TEXT(String IT_TEXT)
  {
    this._IT_TEXT = IT_TEXT;
  }
  
  public void setNL_TEXT(String NL_TEXT)
  {
    this._NL_TEXT = NL_TEXT;
  }
  
  public void setId(String id)
  {
    this._id = id;
  }
  
  public void setUS_TEXT(String US_TEXT)
  {
    this._US_TEXT = US_TEXT;
  }
  
  public static Object unmarshal(java.io.Reader reader)
  throws org.exolab.castor.xml.MarshalException,
  org.exolab.castor.xml.ValidationException
  {
    // Result is typed Object; callers cast it to TEXT.
    return(TEXT) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.pssup.force.errorStack.TEXT.class,
    reader);
  }
  
  public void validate()
  throws org.exolab.castor.xml.ValidationException
  {
    org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
    validator.validate(this);
  }
}
