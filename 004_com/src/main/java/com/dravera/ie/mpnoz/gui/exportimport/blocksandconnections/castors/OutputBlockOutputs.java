/*
 * Keeps an ordered, growable list of OutputBlockOutput entries and converts it to and from XML
 * with Castor. Callers build the list through append, indexed insert, indexed replace or
 * whole-array replacement, read it by index, array copy, iterator or enumeration, and marshal the
 * holder in one call; the static unmarshal creates a fresh holder from a Reader. The list field is
 * the only state, created by the constructor and never replaced. Indexed get and set throw their
 * own IndexOutOfBoundsException, while indexed add and removeAt rely on ArrayList's checks.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputBlockOutputs.
 * 
 */
@SuppressWarnings("serial")
public class OutputBlockOutputs implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.util.List<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput> outputBlockOutputList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public OutputBlockOutputs()
    {
        super();
        // Creating the list here means it is never null, so callers may add immediately and a new
        // holder reports a count of 0.
        this.outputBlockOutputList = new java.util.ArrayList<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput>();
    }

    public void addOutputBlockOutput(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput vOutputBlockOutput)
            throws java.lang.IndexOutOfBoundsException
    {
        // Appends after the last entry; null is accepted and counted, and a plain append never
        // raises the declared exception.
        this.outputBlockOutputList.add(vOutputBlockOutput);
    }

    public void addOutputBlockOutput(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput vOutputBlockOutput)
            throws java.lang.IndexOutOfBoundsException
    {
        // Valid positions are 0 through size inclusive: with 2 entries, index 0 puts the new one
        // first, index 2 appends, and index 3 makes ArrayList throw.
        this.outputBlockOutputList.add(index, vOutputBlockOutput);
    }

    /**
     * Method enumerateOutputBlockOutput.
     * 
     * @return an Enumeration over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput
     *         elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput> enumerateOutputBlockOutput()
    {
        // Backed by an iterator on the live list, so adding or removing entries before the
        // enumeration is finished leads to ConcurrentModificationException.
        return java.util.Collections.enumeration(this.outputBlockOutputList);
    }

    /**
     * Method getOutputBlockOutput.
     * 
     * @param index
     * @return the value of the
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput
     *         at the given index
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput getOutputBlockOutput(final int index)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputBlockOutputList.size())
        {
            // The range shown is 0 to size minus one, e.g. "[0..4]" for 5 entries and "[0..-1]"
            // when the list is empty and nothing can be read.
            throw new IndexOutOfBoundsException("getOutputBlockOutput: Index value '" + index + "' not in range [0.."
                    + (this.outputBlockOutputList.size() - 1) + "]");
        }

        return this.outputBlockOutputList.get(index);
    }

    /**
     * Method getOutputBlockOutput.Returns the contents of the collection in an
     * array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput[] getOutputBlockOutput()
    {
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput[] array = new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput[0];
        // toArray sizes a new array to the list because the argument has length 0; the array is
        // detached from the list but its elements are the same objects.
        return this.outputBlockOutputList.toArray(array);
    }

    /**
     * Method getOutputBlockOutputCount.
     * 
     * @return the size of this collection
     */
    public int getOutputBlockOutputCount()
    {
        return this.outputBlockOutputList.size();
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
            // Checks by running validate and treating a ValidationException as invalid; no
            // exception means valid.
            this.validate();
        }
        catch (final org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    /**
     * Method iterateOutputBlockOutput.
     * 
     * @return an Iterator over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput
     *         elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput> iterateOutputBlockOutput()
    {
        // The iterator is the list's own: calling its remove shrinks this holder, and modifying
        // the holder by other means mid-iteration makes the iterator fail with
        // ConcurrentModificationException.
        return this.outputBlockOutputList.iterator();
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor serializes the holder with its entries to the Writer; ValidationException in the
        // signature means content that fails validation can abort the write.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Identical content delivered as SAX events instead of characters, for callers that
        // already hold a ContentHandler.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllOutputBlockOutput()
    {
        // Clears in place; the same list object stays in use and the count drops to 0.
        this.outputBlockOutputList.clear();
    }

    /**
     * Method removeOutputBlockOutput.
     * 
     * @param vOutputBlockOutput
     * @return true if the object was removed from the collection.
     */
    public boolean removeOutputBlockOutput(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput vOutputBlockOutput)
    {
        // List.remove(Object) deletes the first entry equal to the argument and reports whether
        // one was found; later duplicates stay, and null matches the first null entry.
        final boolean removed = this.outputBlockOutputList.remove(vOutputBlockOutput);
        return removed;
    }

    /**
     * Method removeOutputBlockOutputAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput removeOutputBlockOutputAt(final int index)
    {
        // No own bounds check: an index outside 0..size-1 gets ArrayList's
        // IndexOutOfBoundsException; the cast back from Object always holds for this typed list.
        final java.lang.Object obj = this.outputBlockOutputList.remove(index);
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput) obj;
    }

    public void setOutputBlockOutput(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput vOutputBlockOutput)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputBlockOutputList.size())
        {
            // Replacement needs an existing slot, so index equal to size is an error here, e.g.
            // with 3 entries only 0, 1 and 2 are accepted.
            throw new IndexOutOfBoundsException("setOutputBlockOutput: Index value '" + index + "' not in range [0.."
                    + (this.outputBlockOutputList.size() - 1) + "]");
        }

        this.outputBlockOutputList.set(index, vOutputBlockOutput);
    }

    public void setOutputBlockOutput(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput[] vOutputBlockOutputArray)
    {
        // -- copy array to list
        this.outputBlockOutputList.clear();
        for (int i = 0; i < vOutputBlockOutputArray.length; i++)
        {
            // Copies references in array order after clearing, so later changes to the array do
            // not reach the list; an empty array leaves the holder empty.
            this.outputBlockOutputList.add(vOutputBlockOutputArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates a new OutputBlockOutputs from the Reader's XML; bad or invalid input is
        // reported through MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A new Castor Validator checks this object against its class descriptor and throws
        // ValidationException when a rule is not met.
        validator.validate(this);
    }

}
