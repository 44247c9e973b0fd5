package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;
import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType;

import java.io.IOException;
import java.io.Reader;
import java.io.Serializable;
import java.io.Writer;
import java.util.Enumeration;
import java.util.Vector;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.Validator;
import org.xml.sax.ContentHandler;

/**
 * A block within the project language xml file.
 * 
 */
public class Block implements Serializable 
{
    /**
     * Block type.
     */
    private BlockType _type;

    /**
     * Block section.
     */
    private BlockSection _section;

    /**
     * Block number.
     */
    private int _number;

    /**
     * keeps track of state for field: _number
     */
    private boolean _has_number;

    /**
     * Short name of the block.
     */
    private String _shortName;

    /**
     * Comment checksum.
     */
    private String _commentCrc;
    
    /**
     * Number of comments within the block.
     */
    private int _commentsCount;

    /**
     * keeps track of state for field: _commentsCount
     */
    private boolean _has_commentsCount;

    /**
     * Collection of parameters.
     */
    private Vector _paramList;

    public Block()
    {
        super();
        _paramList = new Vector();
    }

    /**
     * 
     * 
     * @param vParam
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *     of the collection
     */
    public void addParam(final Param vParam)
            throws IndexOutOfBoundsException {
        // Appends at the end, so elements keep the order they were added in; Castor's unmarshaller
        // relies on this to keep the document order of param elements.
        _paramList.addElement(vParam);
    }

    /**
     * 
     * 
     * @param index
     * @param vParam
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *     of the collection
     */
    public void addParam(final int index, final Param vParam)
            throws IndexOutOfBoundsException {
        // Vector.insertElementAt accepts index == size (append) and throws
        // ArrayIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException, for index < 0
        // or > size.
        _paramList.insertElementAt(vParam, index);
    }

    public void deleteCommentsCount() {
        // Only the flag is cleared; the old count stays in the field, so getCommentsCount still
        // returns it and callers must check hasCommentsCount first.
        this._has_commentsCount= false;
    }

    public void deleteNumber() {
        // Only the flag is cleared; getNumber keeps returning the last value, so hasNumber decides
        // whether the attribute is written.
        this._has_number= false;
    }

    /**
     * 
     * 
     * @return Enumeration
     */
    public Enumeration enumerateParam() {
        // The enumeration reads the live Vector, so adding or removing params while iterating
        // changes what it yields.
        return _paramList.elements();
    }

    /**
     * Returns the value of field 'commentCrc'.
     * 
     * @return String
     * @return the value of field 'commentCrc'.
     */
    public String getCommentCrc() {
        return this._commentCrc;
    }

    /**
     * Returns the value of field 'commentsCount'.
     * 
     * @return int
     * @return the value of field 'commentsCount'.
     */
    public int getCommentsCount() {
        return this._commentsCount;
    }

    /**
     * Returns the value of field 'number'.
     * 
     * @return int
     * @return the value of field 'number'.
     */
    public int getNumber() {
        return this._number;
    }

    /**
     * 
     * 
     * @param index
     * @return Param
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *     of the collection
     */
    public Param getParam(final int index)
            throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            // The check lets index == size through; elementAt then throws
            // ArrayIndexOutOfBoundsException for it, so callers still get an
            // IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }
        
        return (Param) _paramList.elementAt(index);
    }

    /**
     * 
     * 
     * @return Param
     */
    public Param[] getParam() {
        final int size = _paramList.size();
        // Returns a new array each call; changing the array does not change the list, but the
        // Param objects themselves are shared.
        final Param[] mArray = new Param[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (Param) _paramList.elementAt(index);
        }
        return mArray;
    }

    /**
     * 
     * 
     * @return int
     */
    public int getParamCount() {
        return _paramList.size();
    }

    /**
     * Returns the value of field 'section'.
     * 
     * @return BlockSection
     * @return the value of field 'section'.
     */
    public BlockSection getSection() {
        return this._section;
    }

    /**
     * Returns the value of field 'shortName'.
     * 
     * @return String
     * @return the value of field 'shortName'.
     */
    public String getShortName() {
        return this._shortName;
    }

    /**
     * Returns the value of field 'type'.
     * 
     * @return BlockType
     * @return the value of field 'type'.
     */
    public BlockType getType() {
        return this._type;
    }

    /**
     * Method hasCommentsCount
     * 
     * @return boolean
     */
    public boolean hasCommentsCount() {
        return this._has_commentsCount;
    }

    /**
     * Method hasNumber
     * 
     * @return boolean
     */
    public boolean hasNumber() {
        return this._has_number;
    }

    /**
     * 
     * 
     * @return boolean
     */
    public boolean isValid() {
        try {
            // Any ValidationException means invalid; other runtime exceptions from the validator
            // are not caught here.
            validate();
        } catch (final ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final Writer out)
            throws MarshalException, ValidationException {
        // Castor looks up BlockDescriptor for this class, so the XML names and order come from
        // that descriptor, not from field names.
        Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllParam() {
        _paramList.removeAllElements();
    }

    /**
     * 
     * 
     * @param index
     * @return Param
     */
    public Param removeParam(final int index) {
        // elementAt throws for a bad index before anything is removed, so a failed call leaves the
        // list unchanged.
        final Object obj = _paramList.elementAt(index);
        _paramList.removeElementAt(index);
        return (Param) obj;
    }

    /**
     * Sets the value of field 'commentCrc'.
     * 
     * @param commentCrc the value of field 'commentCrc'.
     */
    public void setCommentCrc(final String commentCrc) {
        this._commentCrc = commentCrc;
    }

    /**
     * Sets the value of field 'commentsCount'.
     * 
     * @param commentsCount the value of field 'commentsCount'.
     */
    public void setCommentsCount(final int commentsCount) {
        this._commentsCount = commentsCount;
        // Setting the flag marks the number as present, so even a count of 0 is written out.
        this._has_commentsCount = true;
    }

    /**
     * Sets the value of field 'number'.
     * 
     * @param number the value of field 'number'.
     */
    public void setNumber(final int number) {
        this._number = number;
        // Setting the flag marks the number as present; 0 is a real value once set, not "absent".
        this._has_number = true;
    }

    /**
     * 
     * 
     * @param index
     * @param vParam
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     *     of the collection
     */
    public void setParam(final int index, final Param vParam)
            throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _paramList.size())) {
            // As in getParam, index == size passes this check and setElementAt throws for it, so
            // this replaces an existing element and never appends.
            throw new IndexOutOfBoundsException();
        }
        _paramList.setElementAt(vParam, index);
    }

    /**
     * 
     * 
     * @param paramArray
     */
    public void setParam(final Param[] paramArray) {
        //-- copy array
        _paramList.removeAllElements();
        // The list is cleared before copying, so passing a null array throws after the old params
        // are already gone.
        for (int i = 0; i < paramArray.length; i++) {
            _paramList.addElement(paramArray[i]);
        }
    }

    /**
     * Sets the value of field 'section'.
     * 
     * @param section the value of field 'section'.
     */
    public void setSection(final BlockSection section) {
        this._section = section;
    }

    /**
     * Sets the value of field 'shortName'.
     * 
     * @param shortName the value of field 'shortName'.
     */
    public void setShortName(final String shortName) {
        this._shortName = shortName;
    }

    /**
     * Sets the value of field 'type'.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final BlockType type) {
        this._type = type;
    }

    /**
     * Method unmarshal
     * 
     * @param reader
     * @return Object
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public static Object unmarshal(final Reader reader)
            throws MarshalException, ValidationException {
        // The cast is checked at runtime; if the root element does not map to Block, a
        // ClassCastException is thrown instead of a MarshalException.
        return (Block) Unmarshaller.unmarshal(Block.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
            throws ValidationException {
        final Validator validator = new Validator();
        validator.validate(this);
    }

}
