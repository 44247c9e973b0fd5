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
 * Code block. The concrete type is specified in the attribute "type".
 * 
 */
public class CodeBlock implements Serializable {

    /**
     * Concrete code block type.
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
     * Name of the block.
     */
    private String _name;

    /**
     * Collection of composite comments.
     */
    private Vector _compositeCommentList;

    /**
     * The list is created here, so it is never null; an empty list means no composite comments.
     */
    public CodeBlock() {
        super();
        _compositeCommentList = new Vector();
    }

    public void addCompositeComment(final CompositeComment vCompositeComment)
            throws IndexOutOfBoundsException {
        // Appends, keeping document order when unmarshalling.
        _compositeCommentList.addElement(vCompositeComment);
    }

    public void addCompositeComment(final int index, final CompositeComment vCompositeComment)
            throws IndexOutOfBoundsException {
        // Accepts index == size; throws for index < 0 or > size.
        _compositeCommentList.insertElementAt(vCompositeComment, index);
    }

    public void deleteCommentsCount() {
        // Only the flag is cleared; the old count stays in the field.
        this._has_commentsCount= false;
    }

    public void deleteNumber() {
        // Only the flag is cleared; getNumber still returns the last value.
        this._has_number= false;
    }

    public Enumeration enumerateCompositeComment() {
        // The enumeration reads the live list; changing the list while iterating affects it.
        return _compositeCommentList.elements();
    }

    /**
     * Returns the value of field 'commentCrc'.
     * 
     * @return the value of field 'commentCrc'.
     */
    public String getCommentCrc() {
        return this._commentCrc;
    }

    /**
     * Returns the value of field 'commentsCount'.
     * 
     * @return the value of field 'commentsCount'.
     */
    public int getCommentsCount() {
        return this._commentsCount;
    }

    public CompositeComment getCompositeComment(final int index)
            throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _compositeCommentList.size())) {
            // index == size passes here; elementAt then throws ArrayIndexOutOfBoundsException,
            // which is still an IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException();
        }

        return (CompositeComment) _compositeCommentList.elementAt(index);
    }

    public CompositeComment[] getCompositeComment() {
        final int size = _compositeCommentList.size();
        // A new array each call; the CompositeComment objects are shared, not copied.
        final CompositeComment[] mArray = new CompositeComment[size];
        for (int index = 0; index < size; index++) {
            mArray[index] = (CompositeComment) _compositeCommentList.elementAt(index);
        }
        return mArray;
    }

    public int getCompositeCommentCount() {
        return _compositeCommentList.size();
    }

    /**
     * Returns the value of field 'name'.
     * 
     * @return the value of field 'name'.
     */
    public String getName() {
        return this._name;
    }

    /**
     * Returns the value of field 'number'.
     * 
     * @return the value of field 'number'.
     */
    public int getNumber() {
        return this._number;
    }

    /**
     * Returns the value of field 'section'.
     * 
     * @return the value of field 'section'.
     */
    public BlockSection getSection() {
        return this._section;
    }

    /**
     * Returns the value of field 'shortName'.
     * 
     * @return the value of field 'shortName'.
     */
    public String getShortName() {
        return this._shortName;
    }

    /**
     * Returns the value of field 'type'. The field 'type' has
     * the following description: Concrete code block type.
     * 
     * @return the value of field 'type'.
     */
    public BlockType getType() {
        return this._type;
    }

    /**
     * Method hasCommentsCount
     */
    public boolean hasCommentsCount() {
        return this._has_commentsCount;
    }

    /**
     * Method hasNumber
     */
    public boolean hasNumber() {
        return this._has_number;
    }

    /**
     * Indicates if the object is valid according to its schema.
     * Returns false if validation fails.
     */
    public boolean isValid() {
        try {
            // Only a ValidationException gives false; other runtime exceptions propagate.
            validate();
        } catch (final ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method marshal.
     * 
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object
     * is an invalid instance according to the schema
     * @param out
     */
    public void marshal(final Writer out)
            throws MarshalException, ValidationException {
        // Castor resolves this class's descriptor at runtime to decide the XML layout.
        Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object
     * is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     */
    public void marshal(final ContentHandler handler)
            throws IOException, MarshalException, ValidationException {
        Marshaller.marshal(this, handler);
    }

    public void removeAllCompositeComment() {
        _compositeCommentList.removeAllElements();
    }

    public CompositeComment removeCompositeComment(final int index) {
        // elementAt throws before any removal, so a bad index leaves the list unchanged.
        final Object obj = _compositeCommentList.elementAt(index);
        _compositeCommentList.removeElementAt(index);
        return (CompositeComment) obj;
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
        // The flag marks the count as present, so 0 is written once it has been set.
        this._has_commentsCount = true;
    }

    public void setCompositeComment(final int index, final CompositeComment vCompositeComment)
            throws IndexOutOfBoundsException {
        //-- check bounds for index
        if ((index < 0) || (index > _compositeCommentList.size())) {
            // index == size passes this check, but setElementAt throws for it, so this only
            // replaces existing entries.
            throw new IndexOutOfBoundsException();
        }
        _compositeCommentList.setElementAt(vCompositeComment, index);
    }

    public void setCompositeComment(final CompositeComment[] compositeCommentArray) {
        //-- copy array
        _compositeCommentList.removeAllElements();
        // The list is cleared first; a null array throws after the old contents are gone.
        for (int i = 0; i < compositeCommentArray.length; i++) {
            _compositeCommentList.addElement(compositeCommentArray[i]);
        }
    }

    /**
     * Sets the value of field 'name'.
     * 
     * @param name the value of field 'name'.
     */
    public void setName(final String name) {
        this._name = name;
    }

    /**
     * Sets the value of field 'number'.
     * 
     * @param number the value of field 'number'.
     */
    public void setNumber(final int number) {
        this._number = number;
        // The flag marks the number as present; hasNumber tells an explicit 0 apart from unset.
        this._has_number = true;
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
     * Sets the value of field 'type'. The field 'type' has the
     * following description: Concrete code block type.
     * 
     * @param type the value of field 'type'.
     */
    public void setType(final BlockType type) {
        this._type = type;
    }

    /**
     * Method unmarshal.
     * 
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this object
     * is an invalid instance according to the schema
     * @param reader
     */
    public static Object unmarshal(final Reader reader)
            throws MarshalException, ValidationException {
        // The cast is checked at runtime; a root element of another class raises
        // ClassCastException.
        return (CodeBlock) Unmarshaller.unmarshal(CodeBlock.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this object
     * is an invalid instance according to the schema
     */
    public void validate()
            throws ValidationException {
        final Validator validator = new Validator();
        // Checks the object against its Castor descriptor's field validators.
        validator.validate(this);
    }

}
