package com.dravera.ie.iec.gui.projectlanguage.binding;

import java.util.Vector;

/**
 * Class DWBlock.
 */
public class DWBlock implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _type
     */
    private com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType _type;

    /**
     * Field _section
     */
    private com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection _section;

    /**
     * Field _number
     */
    private int _number;

    /**
     * keeps track of state for field: _number
     */
    private boolean _has_number;

    /**
     * Field _shortName
     */
    private java.lang.String _shortName;

    /**
     * Field _commentCrc
     */
    private java.lang.String _commentCrc;

    /**
     * Field _commentsCount
     */
    private int _commentsCount;

    /**
     * keeps track of state for field: _commentsCount
     */
    private boolean _has_commentsCount;

    /**
     * Field _varList
     */
    private java.util.Vector _varList;


      //----------------/
     //- Constructors -/
    //----------------/

    public DWBlock() {
        super();
        // The list starts empty and is never null. The optional ints start unset, so hasNumber and
        // hasCommentsCount return false until a setter runs.
        _varList = new Vector();
    }


      //-----------/
     //- Methods -/
    //-----------/

    /**
     * Method addVar
     * 
     * @param vVar
     */
    public void addVar(
            final com.dravera.ie.iec.gui.projectlanguage.binding.Var vVar)
    throws java.lang.IndexOutOfBoundsException {
        // There is no size limit on this list, unlike the target-text list in CompositeComment.
        _varList.addElement(vVar);
    }

    /**
     * Method addVar
     * 
     * @param index
     * @param vVar
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void addVar(
            final int index,
            final com.dravera.ie.iec.gui.projectlanguage.binding.Var vVar)
    throws java.lang.IndexOutOfBoundsException {
        // Later entries shift right. An index from 0 to size is accepted, and inserting at size
        // appends.
        _varList.insertElementAt(vVar, index);
    }

    public void deleteCommentsCount(
    ) {
        // Only the flag is cleared. getCommentsCount still returns the last value set, so callers
        // should check hasCommentsCount first.
        this._has_commentsCount= false;
    }

    public void deleteNumber(
    ) {
        // Only the presence flag is reset. The old number remains readable through getNumber.
        this._has_number= false;
    }

    /**
     * Method enumerateVar
     * 
     * @return an Enumeration of all the elements in this
     * collection
     */
    public java.util.Enumeration enumerateVar(
    ) {
        return _varList.elements();
    }

    /**
     * Returns the value of field 'commentCrc'.
     * 
     * @return the value of field 'CommentCrc'.
     */
    public java.lang.String getCommentCrc(
    ) {
        return this._commentCrc;
    }

    /**
     * Returns the value of field 'commentsCount'.
     * 
     * @return the value of field 'CommentsCount'.
     */
    public int getCommentsCount(
    ) {
        return this._commentsCount;
    }

    /**
     * Returns the value of field 'number'.
     * 
     * @return the value of field 'Number'.
     */
    public int getNumber(
    ) {
        return this._number;
    }

    /**
     * Returns the value of field 'section'.
     * 
     * @return the value of field 'Section'.
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection getSection(
    ) {
        return this._section;
    }

    /**
     * Returns the value of field 'shortName'.
     * 
     * @return the value of field 'ShortName'.
     */
    public java.lang.String getShortName(
    ) {
        return this._shortName;
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return the value of field 'Type'.
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType getType(
    ) {
        return this._type;
    }

    /**
     * Method getVar
     * 
     * @param index
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     * @return the value of the Var at the given index
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.Var getVar(
            final int index)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _varList.size())) {
            throw new IndexOutOfBoundsException();
        }

        return (com.dravera.ie.iec.gui.projectlanguage.binding.Var) _varList.elementAt(index);
    }

    /**
     * Method getVar
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.Var[] getVar(
    ) {
        // The result is a new array sized from one size read, so edits to the array do not change
        // the list. An empty list gives a zero-length array.
        int size = _varList.size();
        com.dravera.ie.iec.gui.projectlanguage.binding.Var[] mArray = new com.dravera.ie.iec.gui.projectlanguage.binding.Var[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (com.dravera.ie.iec.gui.projectlanguage.binding.Var) _varList.elementAt(index);
        }
        return mArray;
    }

    /**
     * Method getVarCount
     * 
     * @return the size of this collection
     */
    public int getVarCount(
    ) {
        return _varList.size();
    }

    /**
     * Method hasCommentsCount
     */
    public boolean hasCommentsCount(
    ) {
        return this._has_commentsCount;
    }

    /**
     * Method hasNumber
     */
    public boolean hasNumber(
    ) {
        return this._has_number;
    }

    /**
     * Method isValid
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid(
    ) {
        try {
            // Only ValidationException maps to false. Other exceptions propagate to the caller.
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
     * Method removeAllVar
     */
    public void removeAllVar(
    ) {
        // This leaves an empty list, not null.
        _varList.removeAllElements();
    }

    /**
     * Method removeVar
     * 
     * @param index
     * @return the value removed
     */
    public com.dravera.ie.iec.gui.projectlanguage.binding.Var removeVar(
            final int index) {
        // The element is read before it is removed so it can be returned. An index outside 0 to
        // size-1 throws, and the list stays unchanged.
        Object obj = _varList.elementAt(index);
        _varList.removeElementAt(index);
        return (com.dravera.ie.iec.gui.projectlanguage.binding.Var) obj;
    }

    /**
     * Sets the value of field 'commentCrc'.
     * 
     * @param commentCrc the value of field 'commentCrc'.
     */
    public void setCommentCrc(
            final java.lang.String commentCrc) {
        // Null is stored as given and clears the value.
        this._commentCrc = commentCrc;
    }

    /**
     * Sets the value of field 'commentsCount'.
     * 
     * @param commentsCount the value of field 'commentsCount'.
     */
    public void setCommentsCount(
            final int commentsCount) {
        this._commentsCount = commentsCount;
        // The flag separates an explicit 0 from an unset value, since the int field defaults to 0
        // in both cases.
        this._has_commentsCount = true;
    }

    /**
     * Sets the value of field 'number'.
     * 
     * @param number the value of field 'number'.
     */
    public void setNumber(
            final int number) {
        this._number = number;
        // The flag is set together with the value. hasNumber is the only way to tell whether 0 was
        // actually given.
        this._has_number = true;
    }

    /**
     * Sets the value of field 'section'.
     * 
     * @param section the value of field 'section'.
     */
    public void setSection(
            final com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection section) {
        this._section = section;
    }

    /**
     * Sets the value of field 'shortName'.
     * 
     * @param shortName the value of field 'shortName'.
     */
    public void setShortName(
            final java.lang.String shortName) {
        this._shortName = shortName;
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(
            final com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType type) {
        this._type = type;
    }

    /**
     * Method setVar
     * 
     * @param index
     * @param vVar
     * @throws java.lang.IndexOutOfBoundsException if the index
     * given is outside the bounds of the collection
     */
    public void setVar(
            final int index,
            final com.dravera.ie.iec.gui.projectlanguage.binding.Var vVar)
    throws java.lang.IndexOutOfBoundsException {
        // check bounds for index
        if ((index < 0) || (index > _varList.size())) {
            throw new IndexOutOfBoundsException();
        }

        // This replaces the entry at index in place and never grows the list.
        _varList.setElementAt(vVar, index);
    }

    /**
     * Method setVar
     * 
     * @param varArray
     */
    public void setVar(
            final com.dravera.ie.iec.gui.projectlanguage.binding.Var[] varArray) {
        //-- copy array
        _varList.removeAllElements();
        for (int i = 0; i < varArray.length; i++) {
            // The list is cleared first and then filled in array order. A null array throws only
            // after the clear, which leaves the list empty.
            _varList.addElement(varArray[i]);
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
     * com.dravera.ie.iec.gui.projectlanguage.binding.DWBlock
     */
    public static java.lang.Object unmarshal(
            final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        // Castor locates the mapping descriptor for DWBlock. The cast fails if the document root
        // maps to a different class.
        return (com.dravera.ie.iec.gui.projectlanguage.binding.DWBlock) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.iec.gui.projectlanguage.binding.DWBlock.class, reader);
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
        // Castor checks the fields against the schema rules recorded in the DWBlock descriptor.
        validator.validate(this);
    }

}
