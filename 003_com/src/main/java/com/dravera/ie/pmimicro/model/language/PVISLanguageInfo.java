/*
 * Holds an ordered list of PVISLanguage entries and a selected-language reference string, and maps
 * both to and from XML with Castor. The list is one Vector created empty in the constructor and
 * never replaced, so every add, get, set and remove method works on that single instance. The
 * array getter and setter copy element references between the Vector and a plain array, while
 * enumeratePVISLanguage walks the Vector itself.
 */
package com.dravera.ie.pmimicro.model.language;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class PVISLanguageInfo implements java.io.Serializable
{



    private java.util.Vector _PVISLanguageList;

    /**
     * Null until setSelectedLanguageReference is called; the constructor leaves it unset.
     */
    private java.lang.String _selectedLanguageReference;



    public PVISLanguageInfo() 
    {
        super();
        this._PVISLanguageList = new java.util.Vector();
    }



    public void addPVISLanguage(final com.dravera.ie.pmimicro.model.language.PVISLanguage vPVISLanguage)
    throws java.lang.IndexOutOfBoundsException
    {
        this._PVISLanguageList.addElement(vPVISLanguage);
    }

    /**
     * Inserts at index and shifts the element there and every later one up by one; index must lie
     * between 0 and the current size.
     */
    public void addPVISLanguage(final int index, final com.dravera.ie.pmimicro.model.language.PVISLanguage vPVISLanguage)
    throws java.lang.IndexOutOfBoundsException
    {
        this._PVISLanguageList.insertElementAt(vPVISLanguage, index);
    }

    /**
     * The Enumeration reads the live Vector, not a copy, so changes made while enumerating show
     * through.
     */
    public java.util.Enumeration enumeratePVISLanguage()
    {
        return this._PVISLanguageList.elements();
    }

    public com.dravera.ie.pmimicro.model.language.PVISLanguage getPVISLanguage(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        // Negative indexes are rejected here, before the Vector is read.
        if (index < 0 || index > this._PVISLanguageList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dravera.ie.pmimicro.model.language.PVISLanguage) _PVISLanguageList.elementAt(index);
    }

    /**
     * Builds a new array of the current size on each call; with three entries it returns a
     * length-3 array holding the same objects, and writing into that array leaves the list
     * unchanged.
     */
    public com.dravera.ie.pmimicro.model.language.PVISLanguage[] getPVISLanguage()
    {
        int size = this._PVISLanguageList.size();
        com.dravera.ie.pmimicro.model.language.PVISLanguage[] mArray = new com.dravera.ie.pmimicro.model.language.PVISLanguage[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dravera.ie.pmimicro.model.language.PVISLanguage) this._PVISLanguageList.elementAt(index);
        }
        return mArray;
    }

    public int getPVISLanguageCount()
    {
        return this._PVISLanguageList.size();
    }

    public java.lang.String getSelectedLanguageReference()
    {
        return this._selectedLanguageReference;
    }

    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException,
    org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        Marshaller.marshal(this, handler);
    }

    public void removeAllPVISLanguage()
    {
        this._PVISLanguageList.removeAllElements();
    }

    /**
     * elementAt runs first, so an out-of-range index throws before anything is removed; the
     * removed entry is returned.
     */
    public com.dravera.ie.pmimicro.model.language.PVISLanguage removePVISLanguage(final int index)
    {
        Object obj = this._PVISLanguageList.elementAt(index);
        this._PVISLanguageList.removeElementAt(index);
        return (com.dravera.ie.pmimicro.model.language.PVISLanguage) obj;
    }

    public void setPVISLanguage(final int index, final com.dravera.ie.pmimicro.model.language.PVISLanguage vPVISLanguage)
    throws java.lang.IndexOutOfBoundsException
    {
        if (index < 0 || index > this._PVISLanguageList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._PVISLanguageList.setElementAt(vPVISLanguage, index);
    }

    /**
     * Replaces the whole list with the array's entries in array order; the list is cleared before
     * the array's length is read, so a null array leaves the list empty and then throws
     * NullPointerException.
     */
    public void setPVISLanguage(final com.dravera.ie.pmimicro.model.language.PVISLanguage[] PVISLanguageArray)
    {
        _PVISLanguageList.removeAllElements();
        for (int i = 0; i < PVISLanguageArray.length; i++) {
            _PVISLanguageList.addElement(PVISLanguageArray[i]);
        }
    }

    public void setSelectedLanguageReference(final java.lang.String selectedLanguageReference)
    {
        this._selectedLanguageReference = selectedLanguageReference;
    }

    public static java.lang.Object unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (PVISLanguageInfo) Unmarshaller.unmarshal(PVISLanguageInfo.class, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
	    validator.validate(this);
        
    }


    /**
     * Reports validity as a boolean by catching only ValidationException.
     */
    public boolean isValid(){
		try {
			this.validate();
		} catch (org.exolab.castor.xml.ValidationException vex) {
			return false;
		}
		return true;
	}
}
