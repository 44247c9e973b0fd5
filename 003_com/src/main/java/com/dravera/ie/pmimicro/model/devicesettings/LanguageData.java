package com.dravera.ie.pmimicro.model.devicesettings;

import com.dravera.ie.pmimicro.model.devicesettings.types.LanguageDataTypeType;

import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

/**
 * Holds a group of languages, one selected reference code and a type. The list has no size limit,
 * unlike the LanguageData list in DeviceSettings.
 */
public class LanguageData implements java.io.Serializable {
	
	private Vector _languageList;
    /**
     * Stored as given. Nothing checks that it matches a language in the list.
     */
    private String _selectedLanguageReference;
    private LanguageDataTypeType _type;
      //----------------/
     //- Constructors -/
    //----------------/

    public LanguageData() {
        super();
        // Starts empty. getLanguageCount returns 0 until languages are added.
        _languageList = new Vector();
    }

      //-----------/
     //- Methods -/
    //-----------/

    /**
     * 
     * 
     * @param vLanguage
     * @throws java.lang.IndexOutOfBoundsException if the number of
     * elements for this collection would exceed the
     * length of the underlying Array
     */
    public void addLanguage(Language vLanguage) throws java.lang.IndexOutOfBoundsException {
        // There is no cap here, so the IndexOutOfBoundsException in the signature is not thrown by
        // this method.
        _languageList.addElement(vLanguage);
    } //-- void addLanguage(Language) 

    /**
     * 
     * 
     * @param index
     * @param vLanguage
     * @throws java.lang.IndexOutOfBoundsException if the number of
     * elements for this collection would exceed the
     * length of the underlying Array
     */
    public void addLanguage(int index, Language vLanguage) throws java.lang.IndexOutOfBoundsException {
        // The index must be between 0 and size, or Vector throws.
        _languageList.insertElementAt(vLanguage, index);
    } //-- void addLanguage(int, Language) 

    /**
     * Method enumerateLanguage
     * 
     * @return Enumeration
     */
    public Enumeration enumerateLanguage() {
        // The enumeration is backed by the live list.
        return _languageList.elements();
    } //-- java.util.Enumeration enumerateLanguage() 

    /**
     * 
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public Language getLanguage(int index) throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _languageList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // An index equal to size passes the check above, but elementAt then throws.
        return (Language) _languageList.elementAt(index);
    } //-- Language getLanguage(int) 

    /**
     * Method getLanguage
     * 
     * @return Language
     */
    public Language[] getLanguage() {
        // Copies the references into a new array of the current size. An empty list gives an empty
        // array, not null.
        int size = _languageList.size();
        Language[] mArray = new Language[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Language) _languageList.elementAt(index);
        }
        return mArray;
    } //-- Language[] getLanguage() 

    /**
     * Method getLanguageCount
     * 
     * @return int
     */
    public int getLanguageCount()
    {
        return _languageList.size();
    } //-- int getLanguageCount() 

    /**
     * Returns the value of field 'selectedLanguageReference'.
     * 
     * @return String
     * @return the value of field 'selectedLanguageReference'.
     */
    public String getSelectedLanguageReference()
    {
        return this._selectedLanguageReference;
    } //-- String getSelectedLanguageReference() 

    /**
     * Returns the value of field 'type'.
     * 
     * @return LanguageDataTypeType
     * @return the value of field 'type'.
     */
    public LanguageDataTypeType getType()
    {
        return this._type;
    } //-- LanguageDataTypeType getType() 

    /**
     * Method isValid
     * 
     * @return boolean
     */
    public boolean isValid()
    {
        try {
            // A failed validation becomes false instead of an exception.
            this.validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    } //-- boolean isValid() 

    /**
     * Method marshal
     * 
     * @param out
     */
    public void marshal(java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    } //-- void marshal(java.io.Writer) 

    /**
     * Method marshal
     * 
     * @param handler
     */
    public void marshal(org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    } //-- void marshal(org.xml.sax.ContentHandler) 

    /**
     * Method removeAllLanguage
     * 
     */
    public void removeAllLanguage()
    {
        _languageList.removeAllElements();
    } //-- void removeAllLanguage() 

    /**
     * Method removeLanguage
     * 
     * @param index
     * @return Language
     */
    public Language removeLanguage(int index)
    {
        // Reads the element first so that the removed Language can be returned. An invalid index
        // throws before anything is removed.
        Object obj = _languageList.elementAt(index);
        _languageList.removeElementAt(index);
        return (Language) obj;
    } //-- Language removeLanguage(int) 

    /**
     * 
     * 
     * @param index
     * @param vLanguage
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setLanguage(int index, Language vLanguage) throws java.lang.IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _languageList.size())) {
            throw new IndexOutOfBoundsException();
        }
        
        // setElementAt needs an existing slot, so an index equal to size throws here.
        _languageList.setElementAt(vLanguage, index);
    } //-- void setLanguage(int, Language) 

    /**
     * Method setLanguage
     * 
     * @param languageArray
     */
    public void setLanguage(Language[] languageArray) {
        //-- copy array
        _languageList.removeAllElements();
        // The list is cleared before copying, so a null array leaves the list empty and then
        // throws.
        for (int i = 0; i < languageArray.length; i++) {
            _languageList.addElement(languageArray[i]);
        }
    } //-- void setLanguage(Language[]) 

    /**
     * Sets the value of field 'selectedLanguageReference'.
     * 
     * @param selectedLanguageReference the value of field
     * 'selectedLanguageReference'.
     */
    public void setSelectedLanguageReference(String selectedLanguageReference)
    {
        // A null value is accepted and stored.
        this._selectedLanguageReference = selectedLanguageReference;
    } //-- void setSelectedLanguageReference(String) 

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(LanguageDataTypeType type)
    {
        this._type = type;
    } //-- void setType(LanguageDataTypeType) 

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return Object
     */
    public static java.lang.Object unmarshal(java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The result is typed Object, so callers must cast it to LanguageData.
        return (LanguageData) Unmarshaller.unmarshal(LanguageData.class, reader);
    } //-- java.lang.Object unmarshal(java.io.Reader) 

    /**
     * Method validate
     * 
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
        // Castor checks this object against its descriptors.
        validator.validate(this);
    } //-- void validate() 

}
