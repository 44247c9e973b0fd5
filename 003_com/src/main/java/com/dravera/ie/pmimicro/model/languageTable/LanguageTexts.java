/*
 * Models one language's text table: a version string, an export timestamp, the language name used
 * on the device and an ordered list of Text entries, all mapped to and from XML with Castor. The
 * version starts as "1.0", given by the field initializer and set again in the constructor; the
 * timestamp and device name stay null until set. The Text list is one Vector created in the
 * constructor, and the indexed and array methods read or rewrite it in place.
 */
package com.dravera.ie.pmimicro.model.languageTable;

import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.Validator;

@SuppressWarnings("serial")
public class LanguageTexts implements java.io.Serializable
{



    private java.lang.String _version = "1.0";

    /**
     * Holds a Date, not a string; null until setExport_version is called.
     */
    private java.util.Date _export_version;

    private java.lang.String _languageNameOnDevice;

    private java.util.Vector _textList;



    public LanguageTexts() 
    {
        super();
        setVersion("1.0");
        this._textList = new java.util.Vector();
    }



    public void addText(final com.dravera.ie.pmimicro.model.languageTable.Text vText)
    throws java.lang.IndexOutOfBoundsException
    {
        this._textList.addElement(vText);
    }

    /**
     * index may range from 0 to the current size; inserting shifts the entry at index and all
     * later ones up by one.
     */
    public void addText(final int index, final com.dravera.ie.pmimicro.model.languageTable.Text vText)
    throws java.lang.IndexOutOfBoundsException
    {
        this._textList.insertElementAt(vText, index);
    }

    public java.util.Enumeration enumerateText()
    {
        return this._textList.elements();
    }

    public java.util.Date getExport_version()
    {
        return this._export_version;
    }

    public java.lang.String getLanguageNameOnDevice()
    {
        return this._languageNameOnDevice;
    }

    public com.dravera.ie.pmimicro.model.languageTable.Text getText(final int index)
    throws java.lang.IndexOutOfBoundsException
    {
        // A negative index fails here with IndexOutOfBoundsException; any other out-of-range index
        // reaches elementAt, which throws its own exception.
        if (index < 0 || index > this._textList.size()) {
            throw new IndexOutOfBoundsException();
        }
        
        return (com.dravera.ie.pmimicro.model.languageTable.Text) _textList.elementAt(index);
    }

    /**
     * Copies the references into a fresh array sized to the list, so two texts give a length-2
     * array; later changes to that array do not reach the list.
     */
    public com.dravera.ie.pmimicro.model.languageTable.Text[] getText()
    {
        int size = this._textList.size();
        com.dravera.ie.pmimicro.model.languageTable.Text[] mArray = new com.dravera.ie.pmimicro.model.languageTable.Text[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dravera.ie.pmimicro.model.languageTable.Text) this._textList.elementAt(index);
        }
        return mArray;
    }

    public int getTextCount()
    {
        return this._textList.size();
    }

    public java.lang.String getVersion()
    {
        return this._version;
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

    public void removeAllText()
    {
        this._textList.removeAllElements();
    }

    /**
     * Reads before removing, so a bad index throws ArrayIndexOutOfBoundsException and leaves the
     * list untouched.
     */
    public com.dravera.ie.pmimicro.model.languageTable.Text removeText(final int index)
    {
        Object obj = this._textList.elementAt(index);
        this._textList.removeElementAt(index);
        return (com.dravera.ie.pmimicro.model.languageTable.Text) obj;
    }

    public void setExport_version(final java.util.Date export_version)
    {
        this._export_version = export_version;
    }

    public void setLanguageNameOnDevice(final java.lang.String languageNameOnDevice)
    {
        this._languageNameOnDevice = languageNameOnDevice;
    }

    public void setText(final int index, final com.dravera.ie.pmimicro.model.languageTable.Text vText)
    throws java.lang.IndexOutOfBoundsException
    {
        // Overwrites the entry at index without shifting anything, so the list size stays the
        // same.
        if (index < 0 || index > this._textList.size()) {
            throw new IndexOutOfBoundsException();
        }
        this._textList.setElementAt(vText, index);
    }

    /**
     * Clears, then refills in array order; an empty array leaves the list empty.
     */
    public void setText(final com.dravera.ie.pmimicro.model.languageTable.Text[] textArray)
    {
        _textList.removeAllElements();
        for (int i = 0; i < textArray.length; i++) {
            _textList.addElement(textArray[i]);
        }
    }

    /**
     * Accepts any string, null included, and replaces the "1.0" default.
     */
    public void setVersion(final java.lang.String version)
    {
        this._version = version;
    }

    public static java.lang.Object unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        return (LanguageTexts) Unmarshaller.unmarshal(LanguageTexts.class, reader);
    }

    public void validate()
    throws org.exolab.castor.xml.ValidationException
    {
        Validator validator = new Validator();
	    validator.validate(this);
        
    }


    /**
     * Maps a ValidationException to false; other exceptions propagate.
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
