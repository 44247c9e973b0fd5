package com.dravera.ie.mpnoz.model.projectlanguages;

/**
 * Class Texts.
 */
public class Texts implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    private java.util.List<TextEntryGroup> textEntryGroupList;

    // ----------------/
    // - Constructors -
    // ----------------/

    public Texts() {
        super();
        // Created empty here so the list is never null.
        this.textEntryGroupList = new java.util.ArrayList<TextEntryGroup>();
    }

    // -----------/
    // - Methods -
    // -----------/

    /**
     * Method addTextEntryGroup.
     * 
     * @param vTextEntryGroup
     */
    public void addTextEntryGroup(final TextEntryGroup vTextEntryGroup) {
        // Null and repeated groups are accepted.
        this.textEntryGroupList.add(vTextEntryGroup);
    }

    /**
     * Method addTextEntryGroup.
     * 
     * @param index
     * @param vTextEntryGroup
     */
    public void addTextEntryGroup(final int index, final TextEntryGroup vTextEntryGroup) {
        // An index equal to the count appends. Larger indexes throw from ArrayList.
        this.textEntryGroupList.add(index, vTextEntryGroup);
    }

    /**
     * Method enumerateTextEntryGroup.
     * 
     * @return an Enumeration over all
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup
     * elements
     */
    public java.util.Enumeration<? extends TextEntryGroup> enumerateTextEntryGroup() {
        // Backed by the live list, so adding or removing groups during enumeration throws
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this.textEntryGroupList);
    }

    /**
     * Method getTextEntryGroup.
     * 
     * @param index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     * of the collection
     * @return the value of the
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup at
     * the given index
     */
    public TextEntryGroup getTextEntryGroup(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this.textEntryGroupList.size()) {
            // The message prints [0..-1] when there are no groups.
            throw new IndexOutOfBoundsException("getTextEntryGroup: Index value '" + index
                    + "' not in range [0.." + (this.textEntryGroupList.size() - 1) + "]");
        }

        return textEntryGroupList.get(index);
    }

    /**
     * Method getTextEntryGroup.Returns the contents of the
     * collection in an array.
     * 
     * @return this collection as an Array
     */
    public TextEntryGroup[] getTextEntryGroup() {
        TextEntryGroup[] array = new TextEntryGroup[0];
        // Returns a new array of exact size holding the same group objects. Changing the array
        // leaves the list untouched.
        return this.textEntryGroupList.toArray(array);
    }

    /**
     * Method getTextEntryGroupCount.
     * 
     * @return the size of this collection
     */
    public int getTextEntryGroupCount() {
        return this.textEntryGroupList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            // Any exception other than ValidationException propagates instead of giving false.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTextEntryGroup.
     * 
     * @return an Iterator over all
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup
     * elements
     */
    public java.util.Iterator<? extends TextEntryGroup> iterateTextEntryGroup() {
        // Removing through this iterator removes the group from Texts.
        return this.textEntryGroupList.iterator();
    }

    /**
     * Method marshal.
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * Method marshal.
     * 
     * @param handler
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    /**
     * Method removeAllTextEntryGroup.
     */
    public void removeAllTextEntryGroup() {
        // Drops all groups from the list. The groups themselves are unchanged.
        this.textEntryGroupList.clear();
    }

    /**
     * Method removeTextEntryGroup.
     * 
     * @param vTextEntryGroup
     * @return true if the object was removed from the collection.
     */
    public boolean removeTextEntryGroup(final TextEntryGroup vTextEntryGroup) {
        // Uses equals, which TextEntryGroup does not override. Only that exact instance is
        // removed, and only its first occurrence.
        boolean removed = textEntryGroupList.remove(vTextEntryGroup);
        return removed;
    }

    /**
     * Method removeTextEntryGroupAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public TextEntryGroup removeTextEntryGroupAt(final int index) {
        // Bad indexes throw IndexOutOfBoundsException from ArrayList, not the custom message used
        // by the getter.
        TextEntryGroup obj = this.textEntryGroupList.remove(index);
        return obj;
    }

    /**
     * Method setTextEntryGroup.
     * 
     * @param index
     * @param vTextEntryGroup
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     * of the collection
     */
    public void setTextEntryGroup(final int index, final TextEntryGroup vTextEntryGroup)
    throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this.textEntryGroupList.size()) {
            throw new IndexOutOfBoundsException("setTextEntryGroup: Index value '" + index
                    + "' not in range [0.." + (this.textEntryGroupList.size() - 1) + "]");
        }

        // Replaces an existing slot only. Use addTextEntryGroup to grow the list.
        this.textEntryGroupList.set(index, vTextEntryGroup);
    }

    /**
     * Method setTextEntryGroup.
     * 
     * @param vTextEntryGroupArray
     */
    public void setTextEntryGroup(final TextEntryGroup[] vTextEntryGroupArray) {
        //-- copy array
        textEntryGroupList.clear();

        // The list was already cleared, so a null array leaves it empty before the exception. The
        // array's contents are copied, not the array itself kept.
        for (int i = 0; i < vTextEntryGroupArray.length; i++) {
                this.textEntryGroupList.add(vTextEntryGroupArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @throws org.exolab.castor.xml.MarshalException if object is
     * null or if any SAXException is thrown during marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @return the unmarshaled
     * com.dravera.ie.mpnoz.model.projectlanguages.Texts
     */
    public static com.dravera.ie.mpnoz.model.projectlanguages.Texts unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.dravera.ie.mpnoz.model.projectlanguages.Texts) org.exolab.castor.xml.Unmarshaller.unmarshal(
                com.dravera.ie.mpnoz.model.projectlanguages.Texts.class, reader);
    }

    /**
     * Method validate.
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate() throws org.exolab.castor.xml.ValidationException {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }
}
