package com.dravera.ie.mpnoz.model.projectlanguages;

/**
 * Class TextEntryGroup.
 */
public class TextEntryGroup implements java.io.Serializable {

    // --------------------------/
    // - Class/Member Variables -
    // --------------------------/

    private java.util.List<TextEntry> textEntryList;

    /**
     * Field maxChars
     */
    private int maxChars;

    /**
     * keeps track of state for field: maxChars
     */
    private boolean _hasmaxChars;

    // ----------------/
    // - Constructors -
    // ----------------/

    public TextEntryGroup() {
        super();
        // Starts empty and never null, so the list accessors work before any entry is added.
        this.textEntryList = new java.util.ArrayList<TextEntry>();
    }

    // -----------/
    // - Methods -
    // -----------/

    /**
     * 
     * 
     * @param vTextEntry
     */
    public void addTextEntry(final TextEntry vTextEntry) {
        // Accepts null and the same entry more than once.
        this.textEntryList.add(vTextEntry);
    }

    /**
     * 
     * 
     * @param index
     * @param vTextEntry
     */
    public void addTextEntry(final int index, final TextEntry vTextEntry) {
        // An index equal to the count appends. Larger indexes make ArrayList throw
        // IndexOutOfBoundsException.
        this.textEntryList.add(index, vTextEntry);
    }

    public void deleteMaxChars() {
        // Clears only the flag. getMaxChars still returns the old number.
        this._hasmaxChars = false;
    }

    /**
     * Method enumerateTextEntry.
     * 
     * @return an Enumeration over all
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntry elements
     */
    public java.util.Enumeration<? extends TextEntry> enumerateTextEntry() {
        // Wraps the live list, so changing the group while enumerating fails with
        // ConcurrentModificationException.
        return java.util.Collections.enumeration(this.textEntryList);
    }

    /**
     * Returns the value of field 'maxChars'.
     * 
     * @return the value of field 'MaxChars'.
     */
    public int getMaxChars() {
        return this.maxChars;
    }

    /**
     * 
     * 
     * @param index
     * @return the value of the
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntry at the
     * given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     * of the collection
     */
    public TextEntry getTextEntry(final int index) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this.textEntryList.size()) {
            // With an empty list, the message reads range [0..-1].
            throw new IndexOutOfBoundsException("getTextEntry: Index value '" + index
                    + "' not in range [0.." + (this.textEntryList.size() - 1) + "]");
        }

        return textEntryList.get(index);
    }

    /**
     * Method getTextEntry.Returns the contents of the collection
     * in an array.
     * 
     * @return this collection as an Array
     */
    public TextEntry[] getTextEntry() {
        TextEntry[] array = new TextEntry[0];
        // A zero-length argument makes toArray allocate an array of the right size. The array is
        // new, but its entries are the same objects held by the group.
        return this.textEntryList.toArray(array);
    }

    /**
     * Method getTextEntryCount.
     * 
     * @return the size of this collection
     */
    public int getTextEntryCount() {
        return this.textEntryList.size();
    }

    /**
     * Method hasMaxChars.
     * 
     * @return true if at least one MaxChars has been added
     */
    public boolean hasMaxChars() {
        return this._hasmaxChars;
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid() {
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateTextEntry.
     * 
     * @return an Iterator over all
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntry elements
     */
    public java.util.Iterator<? extends TextEntry> iterateTextEntry() {
        // Calling remove on this iterator removes the entry from the group itself.
        return this.textEntryList.iterator();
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

    public void removeAllTextEntry() {
        this.textEntryList.clear();
    }

    /**
     * 
     * 
     * @param vTextEntry
     * @return true if the object was removed from the collection.
     */
    public boolean removeTextEntry(final TextEntry vTextEntry) {
        // Matches by equals, which TextEntry does not override. Only that same instance is
        // removed, and only its first occurrence.
        boolean removed = textEntryList.remove(vTextEntry);
        return removed;
    }

    /**
     * 
     * 
     * @param index
     * @return the element removed from the collection
     */
    public TextEntry removeTextEntryAt(final int index) {
        // Unlike the getter, a bad index fails with ArrayList's own message.
        TextEntry obj = this.textEntryList.remove(index);
        return obj;
    }

    /**
     * Sets the value of field 'maxChars'.
     * 
     * @param maxChars the value of field 'maxChars'.
     */
    public void setMaxChars(final int maxChars) {
        // Any value marks maxChars as present, including 0.
        this.maxChars = maxChars;
        this._hasmaxChars = true;
    }

    /**
     * 
     * 
     * @param index
     * @param vTextEntry
     * @throws IndexOutOfBoundsException if the index given is outside the bounds
     * of the collection
     */
    public void setTextEntry(final int index, final TextEntry vTextEntry) throws IndexOutOfBoundsException {
        // check bounds for index
        if (index < 0 || index >= this.textEntryList.size()) {
            throw new IndexOutOfBoundsException("setTextEntry: Index value '" + index
                    + "' not in range [0.." + (this.textEntryList.size() - 1) + "]");
        }

        // Only replaces an existing slot. Unlike addTextEntry, it cannot append.
        this.textEntryList.set(index, vTextEntry);
    }

    /**
     * 
     * 
     * @param vTextEntryArray
     */
    public void setTextEntry(final TextEntry[] vTextEntryArray) {
        //-- copy array
        textEntryList.clear();

        // The list is cleared before this loop, so a null array empties the group and then throws.
        // Later changes to the array do not affect the group.
        for (int i = 0; i < vTextEntryArray.length; i++) {
                this.textEntryList.add(vTextEntryArray[i]);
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
     * com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup
     */
    public static com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup unmarshal(final java.io.Reader reader)
    throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException {
        return (com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup) org.exolab.castor.xml.Unmarshaller.unmarshal(
                com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup.class, reader);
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
