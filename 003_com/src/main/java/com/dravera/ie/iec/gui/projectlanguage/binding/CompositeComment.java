package com.dravera.ie.iec.gui.projectlanguage.binding;

import java.util.Vector;

/**
 * Class CompositeComment.
 */
public class CompositeComment implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _refText
     */
    private RefText _refText;

    /**
     * Field _targetTextList
     */
    private java.util.Vector _targetTextList;


      //----------------/
     //- Constructors -/
    //----------------/

    public CompositeComment() {
        super();
        // The list is created here so that the add, get and count methods never see a null list. A
        // new object holds no target texts and no ref text.
        _targetTextList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addTargetText
     * 
     * @param vTargetText
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * already holds 9 elements
     */
    public void addTargetText(
            final com.dravera.ie.iec.gui.projectlanguage.binding.TargetText vTargetText)
    throws java.lang.IndexOutOfBoundsException {
        // The list holds at most 9 entries, matching the maxOccurs of 9 that the descriptor sets
        // for target-text. A tenth add throws before anything is stored, so the list is left
        // unchanged.
        if (_targetTextList.size() >= 9) {
            throw new IndexOutOfBoundsException();
        }

        _targetTextList.addElement(vTargetText);
    }

    /**
     * Method addTargetText
     * 
     * @param index
     * @param vTargetText
     * @throws java.lang.IndexOutOfBoundsException if the collection
     * is full or the index given is outside the bounds of the collection
     */
    public void addTargetText(
            final int index,
            final com.dravera.ie.iec.gui.projectlanguage.binding.TargetText vTargetText)
    throws java.lang.IndexOutOfBoundsException {
        // The same limit of 9 applies here, and it is checked before the index. A full list
        // therefore throws even for a valid index. Otherwise Vector.insertElementAt accepts any
        // index from 0 to size inclusive, and inserting at size appends.
        if (_targetTextList.size() >= 9) {
            throw new IndexOutOfBoundsException();
        }

        // Entries from index onward shift one place right. For example, inserting at 1 into [a, b]
        // gives [a, new, b].
        _targetTextList.insertElementAt(vTargetText, index);
    }

    /**
     * Method enumerateTargetText
     * 
     * @return an Enumeration of all the elements in this
     * collection
     */
    public java.util.Enumeration enumerateTargetText(
    ) {
        return _targetTextList.elements();
    }

    /**
     * Returns the value of field 'refText'.
     * 
     * @return the value of field 'RefText'.
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.RefText getRefText(
    ) {
        return this._refText;
    }

    /**
     * Method getTargetText
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the TargetText at the given index
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.TargetText getTargetText(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _targetTextList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.dravera.ie.iec.gui.projectlanguage.binding.TargetText) _targetTextList.elementAt(index);
    }

    /**
     * Method getTargetText
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.TargetText[] getTargetText(
    ) {
        // The size is read once and the array is sized to match. The caller receives a new array,
        // so replacing its slots does not touch the list. An empty list yields a zero-length
        // array.
        int size = _targetTextList.size();
        com.dravera.ie.iec.gui.projectlanguage.binding.TargetText[] mArray = new com.dravera.ie.iec.gui.projectlanguage.binding.TargetText[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dravera.ie.iec.gui.projectlanguage.binding.TargetText) _targetTextList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getTargetTextCount
     * 
     * @return the size of this collection
     */
    public int getTargetTextCount(
    ) {
        return _targetTextList.size();
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Validation failures are turned into false. Any other runtime exception still reaches
            // the caller.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(
            final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor may validate the object during marshalling, so a list that breaks the
        // descriptor's occurrence limits can throw ValidationException here.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(
            final org.xml.sax.ContentHandler handler)
    throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeAllTargetText
     */
    public void removeAllTargetText(
    ) {
        // This leaves an empty list rather than null, so later adds work immediately.
        _targetTextList.removeAllElements();
    }

    /**
     * Method removeTargetText
     * 
     * @param index
     * @return the value removed
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.TargetText removeTargetText(
            final int index) {
        // The element is read before it is removed so that the removed value can be returned. An
        // index outside 0 to size-1 makes Vector throw ArrayIndexOutOfBoundsException, and the
        // list stays unchanged.
        Object obj = _targetTextList.elementAt(index);
        _targetTextList.removeElementAt(index);
        return (com.dravera.ie.iec.gui.projectlanguage.binding.TargetText) obj;
    }

    /**
     * Sets the value of field 'refText'.
     * 
     * @param refText the value of field 'refText'.
     */
    public void setRefText(
            final com.dravera.ie.iec.gui.projectlanguage.binding.RefText refText) {
        // Null is accepted and stored; it clears the ref text.
        this._refText = refText;
    }

    /**
     * Method setTargetText
     * 
     * @param index
     * @param vTargetText
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setTargetText(
            final int index,
            final com.dravera.ie.iec.gui.projectlanguage.binding.TargetText vTargetText)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _targetTextList.size())) {
            throw new IndexOutOfBoundsException();
        }
        // Position 9 and beyond are refused because no more than 9 entries may exist. setElementAt
        // only replaces an existing slot, so it never grows the list.
        if (index >= 9) {
            throw new IndexOutOfBoundsException();
        }

        // This replaces the entry in place; the list size does not change.
        _targetTextList.setElementAt(vTargetText, index);
    }

    /**
     * Method setTargetText
     * 
     * @param targetTextArray
     */
    public void setTargetText(
            final com.dravera.ie.iec.gui.projectlanguage.binding.TargetText[] targetTextArray) {
        //-- copy array
        _targetTextList.removeAllElements();
        for (int i = 0; i < targetTextArray.length; i++) {
            // Elements are appended in array order, so the array order becomes the list order. An
            // empty array leaves the list empty, and a null array throws NullPointerException only
            // after the old contents have been cleared.
            _targetTextList.addElement(targetTextArray[i]);
        }
    }

    /**
     * Method unmarshal
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment
     */
    public static java.lang.Object unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // This delegates to Castor, which locates CompositeCommentDescriptor to map the XML. The
        // cast fails if the document root is not a composite-comment.
        return (com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.iec.gui.projectlanguage.binding.CompositeComment.class, reader);
    }

    /**
     * Method validate
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate(
    )
    throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Castor checks each field against the validators set in CompositeCommentDescriptor,
        // including the 0 to 9 occurrence range for target-text.
        validator.validate(this);
    }

}
