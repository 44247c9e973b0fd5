/*
 * Holds an ordered, growable list of MutingElementBlock entries and maps that list to and from XML
 * through the Castor Marshaller, Unmarshaller and Validator. Callers fill the list by append,
 * indexed insert or whole-array replacement, then read it back by index, array copy, iterator or
 * enumeration before marshalling the holder as a whole. The list is the only state; the
 * constructor creates it and nothing reassigns it, so every accessor works on the same instance.
 * Indexed get and set check bounds themselves, while indexed add and removeAt leave that check to
 * ArrayList.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class MutingElementBlocks.
 * 
 */
@SuppressWarnings("serial")
public class MutingElementBlocks implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.util.List<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock> mutingElementBlockList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public MutingElementBlocks()
    {
        super();
        // The list is created here and never reassigned, so no method needs a null check; a new
        // holder starts empty with a count of 0.
        this.mutingElementBlockList = new java.util.ArrayList<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock>();
    }

    public void addMutingElementBlock(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock vMutingElementBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        // Appends at the end; ArrayList accepts null, so a null entry is stored and counted like
        // any other, and the declared exception cannot come from a plain append.
        this.mutingElementBlockList.add(vMutingElementBlock);
    }

    public void addMutingElementBlock(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock vMutingElementBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        // Inserts and shifts later entries right; the valid index runs from 0 to the current size
        // inclusive, so with 3 entries index 3 appends while index 4 makes ArrayList throw
        // IndexOutOfBoundsException with its own message.
        this.mutingElementBlockList.add(index, vMutingElementBlock);
    }

    /**
     * Method enumerateMutingElementBlock.
     * 
     * @return an Enumeration over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock
     *         elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock> enumerateMutingElementBlock()
    {
        // The enumeration wraps an iterator over the live list, so changing the list while it is
        // in use makes nextElement throw ConcurrentModificationException.
        return java.util.Collections.enumeration(this.mutingElementBlockList);
    }

    /**
     * Method getMutingElementBlock.
     * 
     * @param index
     * @return the value of the
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock
     *         at the given index
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock getMutingElementBlock(final int index)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.mutingElementBlockList.size())
        {
            // The upper bound in the message is size minus one, so a list of 3 reports "[0..2]"
            // and an empty list reports "[0..-1]", where every index is rejected.
            throw new IndexOutOfBoundsException("getMutingElementBlock: Index value '" + index + "' not in range [0.."
                    + (this.mutingElementBlockList.size() - 1) + "]");
        }

        return this.mutingElementBlockList.get(index);
    }

    /**
     * Method getMutingElementBlock.Returns the contents of the collection in
     * an array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock[] getMutingElementBlock()
    {
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock[] array = new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock[0];
        // Passing a zero-length array lets toArray allocate one of exactly the list size; the
        // array is new, so changing its slots leaves the list alone, though both refer to the same
        // entry objects.
        return this.mutingElementBlockList.toArray(array);
    }

    /**
     * Method getMutingElementBlockCount.
     * 
     * @return the size of this collection
     */
    public int getMutingElementBlockCount()
    {
        return this.mutingElementBlockList.size();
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
            // validate reports failure only by throwing, so catching it here turns that into
            // false; other runtime exceptions still propagate.
            this.validate();
        }
        catch (final org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    /**
     * Method iterateMutingElementBlock.
     * 
     * @return an Iterator over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock
     *         elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock> iterateMutingElementBlock()
    {
        // Live iterator of the backing list: its remove deletes from this holder, and changes made
        // through other methods during iteration cause ConcurrentModificationException on the next
        // call.
        return this.mutingElementBlockList.iterator();
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor writes this holder and its entries as XML text to the Writer; the declared
        // ValidationException means invalid content can stop the write.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Same marshalling, but emitted as SAX events to the handler, so the caller can feed the
        // result into another XML pipeline.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllMutingElementBlock()
    {
        // Empties the list in place; the holder stays usable, and arrays returned earlier by the
        // array getter keep their own copies.
        this.mutingElementBlockList.clear();
    }

    /**
     * Method removeMutingElementBlock.
     * 
     * @param vMutingElementBlock
     * @return true if the object was removed from the collection.
     */
    public boolean removeMutingElementBlock(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock vMutingElementBlock)
    {
        // Removes only the first entry equal to the argument by equals, so a duplicate stays
        // behind; returns false and changes nothing when none matches, and a null argument removes
        // the first null entry.
        final boolean removed = this.mutingElementBlockList.remove(vMutingElementBlock);
        return removed;
    }

    /**
     * Method removeMutingElementBlockAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock removeMutingElementBlockAt(final int index)
    {
        // ArrayList.remove(int) throws IndexOutOfBoundsException for an index outside 0..size-1;
        // the cast from Object cannot fail because the list is typed to MutingElementBlock.
        final java.lang.Object obj = this.mutingElementBlockList.remove(index);
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock) obj;
    }

    public void setMutingElementBlock(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock vMutingElementBlock)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.mutingElementBlockList.size())
        {
            // Unlike indexed add, set cannot grow the list, so an index equal to size is rejected
            // here: with 2 entries index 1 replaces the last one and index 2 fails.
            throw new IndexOutOfBoundsException("setMutingElementBlock: Index value '" + index + "' not in range [0.."
                    + (this.mutingElementBlockList.size() - 1) + "]");
        }

        this.mutingElementBlockList.set(index, vMutingElementBlock);
    }

    public void setMutingElementBlock(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlock[] vMutingElementBlockArray)
    {
        // -- copy array to list
        this.mutingElementBlockList.clear();
        // Entries are copied one by one after the clear, so the list keeps no link to the array
        // and takes over the array's order; an empty array leaves the holder empty.
        for (int i = 0; i < vMutingElementBlockArray.length; i++)
        {
            this.mutingElementBlockList.add(vMutingElementBlockArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor builds a new MutingElementBlocks from the XML read from the Reader; malformed or
        // invalid input surfaces as MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.MutingElementBlocks.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Castor Validator checks this holder against its class descriptor and throws
        // ValidationException when a rule is broken.
        validator.validate(this);
    }

}
