/*
 * Wraps an ordered list of OutputBlock entries and moves it between objects and XML via Castor's
 * Marshaller, Unmarshaller and Validator. Entries go in by append, indexed insert, indexed replace
 * or array replacement and come out by index, array copy, iterator or enumeration, after which
 * marshal writes the whole set. The list field, created in the constructor and never reassigned,
 * is all the state there is. Indexed get and set check bounds with their own message; indexed add
 * and removeAt defer to ArrayList.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputBlocks.
 * 
 */
@SuppressWarnings("serial")
public class OutputBlocks implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.util.List<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock> outputBlockList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public OutputBlocks()
    {
        super();
        // Because the list is created here and never swapped, every method can use it directly; an
        // unfilled holder has 0 entries.
        this.outputBlockList = new java.util.ArrayList<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock>();
    }

    /**
     * Appends; null is allowed by ArrayList and counts as an entry, and an append cannot raise the
     * declared exception.
     */
    public void addOutputBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock vOutputBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        this.outputBlockList.add(vOutputBlock);
    }

    public void addOutputBlock(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock vOutputBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        // Inserts before the entry currently at index; index may equal the size to append, while
        // anything larger or negative makes ArrayList throw.
        this.outputBlockList.add(index, vOutputBlock);
    }

    /**
     * Method enumerateOutputBlock.
     * 
     * @return an Enumeration over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock
     *         elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock> enumerateOutputBlock()
    {
        // Collections.enumeration walks the live list through its iterator, so structural changes
        // during enumeration cause ConcurrentModificationException.
        return java.util.Collections.enumeration(this.outputBlockList);
    }

    /**
     * Method getOutputBlock.
     * 
     * @param index
     * @return the value of the
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock
     *         at the given index
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock getOutputBlock(final int index)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputBlockList.size())
        {
            // The reported range ends at size minus one: 4 entries give "[0..3]", and an empty
            // list gives "[0..-1]" since no index is valid.
            throw new IndexOutOfBoundsException("getOutputBlock: Index value '" + index + "' not in range [0.."
                    + (this.outputBlockList.size() - 1) + "]");
        }

        return this.outputBlockList.get(index);
    }

    /**
     * Method getOutputBlock.Returns the contents of the collection in an
     * array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock[] getOutputBlock()
    {
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock[] array = new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock[0];
        // A zero-length argument makes toArray return a new array of the list's length; it shares
        // the OutputBlock objects but not the list structure.
        return this.outputBlockList.toArray(array);
    }

    /**
     * Method getOutputBlockCount.
     * 
     * @return the size of this collection
     */
    public int getOutputBlockCount()
    {
        return this.outputBlockList.size();
    }

    /**
     * Method isValid.
     * 
     * @return true if this object is valid according to the schema
     */
    public boolean isValid()
    {
        try
        {
            // Any ValidationException from validate is caught and mapped to false; other runtime
            // exceptions pass through.
            this.validate();
        }
        catch (final org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    /**
     * Method iterateOutputBlock.
     * 
     * @return an Iterator over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock
     *         elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock> iterateOutputBlock()
    {
        // Returns the list's live iterator; its remove edits this holder directly, and other edits
        // during iteration trigger ConcurrentModificationException.
        return this.outputBlockList.iterator();
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor writes the holder and its OutputBlock entries as XML to the Writer; it may stop
        // with ValidationException for invalid content.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Same output as SAX events sent to the handler.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllOutputBlock()
    {
        // Clears the list in place; the holder remains usable with a count of 0.
        this.outputBlockList.clear();
    }

    /**
     * Method removeOutputBlock.
     * 
     * @param vOutputBlock
     * @return true if the object was removed from the collection.
     */
    public boolean removeOutputBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock vOutputBlock)
    {
        // Deletes only the first entry equal to the argument, leaving duplicates, and returns
        // false without change when none matches.
        final boolean removed = this.outputBlockList.remove(vOutputBlock);
        return removed;
    }

    /**
     * Method removeOutputBlockAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock removeOutputBlockAt(final int index)
    {
        // ArrayList rejects indexes outside 0..size-1 with its own exception; the cast from Object
        // is guaranteed by the list's element type.
        final java.lang.Object obj = this.outputBlockList.remove(index);
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock) obj;
    }

    public void setOutputBlock(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock vOutputBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputBlockList.size())
        {
            // Replacing needs an existing slot, so the size itself is out of range here although
            // indexed add accepts it.
            throw new IndexOutOfBoundsException("setOutputBlock: Index value '" + index + "' not in range [0.." + (this.outputBlockList.size() - 1) + "]");
        }

        this.outputBlockList.set(index, vOutputBlock);
    }

    public void setOutputBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock[] vOutputBlockArray)
    {
        // -- copy array to list
        this.outputBlockList.clear();
        for (int i = 0; i < vOutputBlockArray.length; i++)
        {
            // Copies array entries in order after the clear; the list keeps no reference to the
            // array itself.
            this.outputBlockList.add(vOutputBlockArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor reads XML from the Reader into a new OutputBlocks; problems in the input come
        // back as MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // Validates this holder with a new Castor Validator, which throws ValidationException on
        // any rule violation.
        validator.validate(this);
    }

}
