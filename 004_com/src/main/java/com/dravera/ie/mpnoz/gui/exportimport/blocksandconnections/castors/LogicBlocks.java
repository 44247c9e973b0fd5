package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class LogicBlocks.
 */
@SuppressWarnings("serial")
public class LogicBlocks implements java.io.Serializable {


      //--------------------------/
     //- Class/Member Variables -/
    //--------------------------/

    /**
     * Field _logicBlockList.
     */
    private java.util.List<LogicBlock> _logicBlockList;


      //----------------/
     //- Constructors -/
    //----------------/

    public LogicBlocks() {
        // The list is created once here and never replaced, so it is never null. A new LogicBlocks
        // holds zero blocks.
        this._logicBlockList = new java.util.ArrayList<LogicBlock>();
    }


      //-----------/
     //- Methods -/
    //-----------/

    public void addLogicBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock vLogicBlock)
        {
        this._logicBlockList.add(vLogicBlock);
    }

    /**
     * index == size appends. Any other index outside 0..size is rejected by the list with
     * IndexOutOfBoundsException, since this method does no check of its own.
     */
    public void addLogicBlock(final int index, final LogicBlock vLogicBlock)
        {
        this._logicBlockList.add(index, vLogicBlock);
    }

    /**
     * Method enumerateLogicBlock.
     * 
     * @return an Enumeration over all LogicBlock elements
     */
    public java.util.Enumeration<? extends LogicBlock> enumerateLogicBlock()
    {
        // The enumeration is backed by the live list. Structural changes while it is in use fail
        // with ConcurrentModificationException.
        return java.util.Collections.enumeration(this._logicBlockList);
    }

    /**
     * Method getLogicBlock.
     * 
     * @param index
     * @return the value of the LogicBlock at the given index
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public LogicBlock getLogicBlock(final int index)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._logicBlockList.size()) {
            // For an empty collection the message shows the range "[0..-1]", since every index is
            // invalid.
            throw new IndexOutOfBoundsException("getLogicBlock: Index value '" + index + "' not in range [0.." + (this._logicBlockList.size() - 1) + "]");
        }

        return _logicBlockList.get(index);
    }

    /**
     * Method getLogicBlock.Returns the contents of the collection
     * in an Array.
     * 
     * @return this collection as an Array
     */
    public LogicBlock[] getLogicBlock()
    {
        // toArray copies into a new array of the right size and type. Changing that array leaves
        // the collection unchanged.
        LogicBlock[] array = new LogicBlock[0];
        return this._logicBlockList.toArray(array);
    }

    /**
     * Method getLogicBlockCount.
     * 
     * @return the size of this collection
     */
    public int getLogicBlockCount()
    {
        return this._logicBlockList.size();
    }

    /**
     * 
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try {
            // Converts the ValidationException from validate into false. Only that exception type
            // is caught.
            validate();
        } catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    /**
     * Method iterateLogicBlock.
     * 
     * @return an Iterator over all LogicBlock elements
     */
    public java.util.Iterator<? extends LogicBlock> iterateLogicBlock()
    {
        // Removing through this iterator changes the collection itself.
        return this._logicBlockList.iterator();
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

    public void removeAllLogicBlock()
    {
        this._logicBlockList.clear();
    }

    /**
     * 
     * 
     * @param vLogicBlock
     * @return true if the object was removed from the collection.
     */
    public boolean removeLogicBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock vLogicBlock)
    {
        // Removes only the first entry equal to the argument. Returns false if none matches, and
        // further duplicates remain.
        boolean removed = _logicBlockList.remove(vLogicBlock);
        return removed;
    }

    /**
     * Method removeLogicBlockAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public LogicBlock removeLogicBlockAt(final int index)
    {
        // Relies on the list's own bounds check. An index outside 0..size-1 throws
        // IndexOutOfBoundsException.
        java.lang.Object obj = this._logicBlockList.remove(index);
        return (LogicBlock) obj;
    }

    /**
     * 
     * 
     * @param index
     * @param vLogicBlock
     * @throws IndexOutOfBoundsException if the index given is outside the bounds of the collection
     */
    public void setLogicBlock(final int index, final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock vLogicBlock)
        throws IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this._logicBlockList.size()) {
            throw new IndexOutOfBoundsException("setLogicBlock: Index value '" + index + "' not in range [0.." + (this._logicBlockList.size() - 1) + "]");
        }

        // Overwrites an existing position only. It cannot grow the list.
        this._logicBlockList.set(index, vLogicBlock);
    }

    public void setLogicBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlock[] vLogicBlockArray)
    {
        //-- copy array
        _logicBlockList.clear();

        // The previous content was cleared just before this loop. A null array throws
        // NullPointerException with the list already empty. Array order is kept and null elements
        // are copied as well.
        for (int i = 0; i < vLogicBlockArray.length; i++) {
                this._logicBlockList.add(vLogicBlockArray[i]);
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
     * com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks unmarshal(final java.io.Reader reader)
        throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // The cast is needed because the library returns Object. A fresh LogicBlocks is built on
        // every call.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks) org.exolab.castor.xml.Unmarshaller.unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.LogicBlocks.class, reader);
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
        // Failures are signalled only by ValidationException. isValid relies on that to return
        // false.
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
