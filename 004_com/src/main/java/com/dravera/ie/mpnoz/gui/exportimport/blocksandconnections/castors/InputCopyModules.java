package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class InputCopyModules.
 */
@SuppressWarnings("serial")
public class InputCopyModules implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _inputCopyModuleList.
     */
    private java.util.List<InputCopyModule> _inputCopyModuleList;


      //----------------/
     //- Constructors -/
    //----------------/

    public InputCopyModules() {
        // The list is created here and never reassigned, so the other methods never see a null
        // list. An empty list means there are no copy modules, not that the element is missing.
        this._inputCopyModuleList = new java.util.ArrayList<InputCopyModule>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addInputCopyModule(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModule vInputCopyModule)
        {
        this._inputCopyModuleList.add(vInputCopyModule);
    }

    /**
     * Inserts at the given position and shifts later entries one place to the right. An index
     * equal to the current size appends. There is no range check of its own here, so any other
     * index outside 0..size makes the list throw IndexOutOfBoundsException.
     */
    public void addInputCopyModule(final int index, final InputCopyModule vInputCopyModule)
        {
        this._inputCopyModuleList.add(index, vInputCopyModule);
    }

    /**
     * Method enumerateInputCopyModule.
     * 
     * @return an Enumeration over all InputCopyModule elements
     */
    public java.util.Enumeration<? extends InputCopyModule> enumerateInputCopyModule()
    {
        // The enumeration walks the live list. If entries are added or removed while it is in use,
        // the next read fails with ConcurrentModificationException.
        return java.util.Collections.enumeration(this._inputCopyModuleList);
    }

    /**
     * Method getInputCopyModule.
     * 
     * @param index
     * @return the value of the InputCopyModule at the given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public InputCopyModule getInputCopyModule(final int index)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._inputCopyModuleList.size()) {
            // The upper bound in the message is size - 1. For an empty list it reads "[0..-1]",
            // because no index is valid then.
            throw new IndexOutOfBoundsException("getInputCopyModule: Index value '" + index + "' not in range [0.." + (this._inputCopyModuleList.size() - 1) + "]");
        }

        return _inputCopyModuleList.get(index);
    }

    /**
     * Method getInputCopyModule.Returns the contents of the
     * collection in an Array.
     * 
     * @return this collection as an Array
     */
    public InputCopyModule[] getInputCopyModule()
    {
        // A zero-length array lets toArray allocate a new array of the exact element type and
        // size. Changing the returned array does not change the list.
        InputCopyModule[] array = new InputCopyModule[0];
        return this._inputCopyModuleList.toArray(array);
    }

    /**
     * Method getInputCopyModuleCount.
     * 
     * @return the size of this collection
     */
    public int getInputCopyModuleCount()
    {
        return this._inputCopyModuleList.size();
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        // validate reports problems only by throwing. This turns that into a boolean, so callers
        // can test validity without handling ValidationException. Other runtime exceptions still
        // propagate.
        try {
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateInputCopyModule.
     * 
     * @return an Iterator over all InputCopyModule elements
     */
    public java.util.Iterator<? extends InputCopyModule> iterateInputCopyModule()
    {
        // The iterator is live. Removing through it removes from this collection, and changing the
        // list directly while iterating makes the iterator fail.
        return this._inputCopyModuleList.iterator();
    }

    /**
     * 
     * 
     * @param out
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void marshal(final java.io.Writer out)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    /**
     * 
     * 
     * @param handler
     * @throws java.io.IOException if an IOException occurs during
     * marshaling
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     * @throws org.exolab.castor.xml.MarshalException when
     * objects within the graph are not valid according to the
     * structure and schema or if any IO errors occur during
     * marshaling
     */
    public void marshal(final org.xml.sax.ContentHandler handler)
        throws java.io.IOException, org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllInputCopyModule()
    {
        this._inputCopyModuleList.clear();
    }

    /**
     * 
     * 
     * @param vInputCopyModule
     * @return true if the object was removed from the collection.
     */
    public boolean removeInputCopyModule(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModule vInputCopyModule)
    {
        // Removes only the first entry that is equal by equals. Returns false and changes nothing
        // when no entry matches, and later duplicates stay in place.
        boolean removed = _inputCopyModuleList.remove(vInputCopyModule);
        return removed;
    }

    /**
     * Method removeInputCopyModuleAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public InputCopyModule removeInputCopyModuleAt(final int index)
    {
        // Unlike getInputCopyModule, there is no explicit bounds check here; an out-of-range index
        // is rejected by the list itself.
        java.lang.Object obj = this._inputCopyModuleList.remove(index);
        return (InputCopyModule) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vInputCopyModule
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setInputCopyModule(final int index, final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModule vInputCopyModule)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._inputCopyModuleList.size()) {
            throw new IndexOutOfBoundsException("setInputCopyModule: Index value '" + index + "' not in range [0.." + (this._inputCopyModuleList.size() - 1) + "]");
        }

        // Replaces an existing slot only. It cannot be used to append, because index == size fails
        // the check above.
        this._inputCopyModuleList.set(index, vInputCopyModule);
    }

    public void setInputCopyModule(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModule[] vInputCopyModuleArray)
    {
        //-- copy array
        _inputCopyModuleList.clear();

        // The old entries were already cleared above. A null array therefore throws
        // NullPointerException and leaves the list empty. Elements are copied in array order, null
        // elements included.
        for (int i = 0; i < vInputCopyModuleArray.length; i++) {
                this._inputCopyModuleList.add(vInputCopyModuleArray[i]);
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
     * @return the unmarshaled com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast is needed because Unmarshaller.unmarshal returns Object. Each call builds a new
        // instance from the reader and does not touch existing objects.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputCopyModules.class, reader);
    }

    /**
     * 
     * 
     * @throws org.exolab.castor.xml.ValidationException if this
     * object is an invalid instance according to the schema
     */
    public void validate()
        throws org.exolab.castor.xml.ValidationException
    {
        // A new Validator is used per call. Any constraint that fails is reported as
        // ValidationException and not as a return value.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
