/*
 * Keeps an ordered list of OutputCopyModule entries and converts it to and from XML through
 * Castor. Code fills the list by append, indexed insert, indexed replace or array replacement,
 * reads it by index, array copy, iterator or enumeration, and marshals the whole holder; unmarshal
 * builds a new holder from a Reader. The only state is the list, created in the constructor and
 * never reassigned. Indexed get and set raise their own IndexOutOfBoundsException, while indexed
 * add and removeAt rely on the ones ArrayList throws.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors;

/**
 * Class OutputCopyModules.
 * 
 */
@SuppressWarnings("serial")
public class OutputCopyModules implements java.io.Serializable
{
    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    private java.util.List<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule> outputCopyModuleList;

    // ----------------/
    // - Constructors -/
    // ----------------/

    public OutputCopyModules()
    {
        super();
        // The list exists from construction onward, so no null checks are needed and the count
        // starts at 0.
        this.outputCopyModuleList = new java.util.ArrayList<com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule>();
    }

    public void addOutputCopyModule(final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule vOutputCopyModule)
            throws java.lang.IndexOutOfBoundsException
    {
        // Adds at the end; a null entry is accepted and counted, and this path never throws the
        // declared exception.
        this.outputCopyModuleList.add(vOutputCopyModule);
    }

    public void addOutputCopyModule(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule vOutputCopyModule)
            throws java.lang.IndexOutOfBoundsException
    {
        // Positions 0 through size are valid: with 1 entry, index 0 inserts in front, index 1
        // appends, and index 2 makes ArrayList throw.
        this.outputCopyModuleList.add(index, vOutputCopyModule);
    }

    /**
     * Method enumerateOutputCopyModule.
     * 
     * @return an Enumeration over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule
     *         elements
     */
    public java.util.Enumeration<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule> enumerateOutputCopyModule()
    {
        // The enumeration sits on an iterator of the live list, so editing the list before it is
        // exhausted causes ConcurrentModificationException.
        return java.util.Collections.enumeration(this.outputCopyModuleList);
    }

    /**
     * Method getOutputCopyModule.
     * 
     * @param index
     * @return the value of the
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule
     *         at the given index
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule getOutputCopyModule(final int index)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputCopyModuleList.size())
        {
            // The message shows size minus one as the top index, e.g. "[0..1]" for 2 entries and
            // "[0..-1]" for an empty list.
            throw new IndexOutOfBoundsException("getOutputCopyModule: Index value '" + index + "' not in range [0.."
                    + (this.outputCopyModuleList.size() - 1) + "]");
        }

        return this.outputCopyModuleList.get(index);
    }

    /**
     * Method getOutputCopyModule.Returns the contents of the collection in an
     * array.
     * 
     * @return this collection as an Array
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule[] getOutputCopyModule()
    {
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule[] array = new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule[0];
        // toArray receives a zero-length array and so returns a new one sized to the list; the
        // array is separate, the modules in it are shared.
        return this.outputCopyModuleList.toArray(array);
    }

    /**
     * Method getOutputCopyModuleCount.
     * 
     * @return the size of this collection
     */
    public int getOutputCopyModuleCount()
    {
        return this.outputCopyModuleList.size();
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
            // Calls validate and turns a ValidationException into false, true otherwise.
            this.validate();
        }
        catch (final org.exolab.castor.xml.ValidationException vex)
        {
            return false;
        }
        return true;
    }

    /**
     * Method iterateOutputCopyModule.
     * 
     * @return an Iterator over all
     *         com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule
     *         elements
     */
    public java.util.Iterator<? extends com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule> iterateOutputCopyModule()
    {
        // The backing list's own iterator: its remove shortens this holder, and other changes
        // during iteration cause ConcurrentModificationException.
        return this.outputCopyModuleList.iterator();
    }

    public void marshal(final java.io.Writer out) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor serializes the holder and its modules to the Writer and may abort with
        // ValidationException if the content is invalid.
        org.exolab.castor.xml.Marshaller.marshal(this, out);
    }

    public void marshal(final org.xml.sax.ContentHandler handler) throws java.io.IOException, org.exolab.castor.xml.MarshalException,
            org.exolab.castor.xml.ValidationException
    {
        // Same marshalling, delivered as SAX events to the given handler.
        org.exolab.castor.xml.Marshaller.marshal(this, handler);
    }

    public void removeAllOutputCopyModule()
    {
        // Empties the list without replacing it; the holder stays usable.
        this.outputCopyModuleList.clear();
    }

    /**
     * Method removeOutputCopyModule.
     * 
     * @param vOutputCopyModule
     * @return true if the object was removed from the collection.
     */
    public boolean removeOutputCopyModule(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule vOutputCopyModule)
    {
        // Removes just the first equal entry by equals, returning false and leaving the list
        // unchanged if none matches; a null argument removes the first null entry.
        final boolean removed = this.outputCopyModuleList.remove(vOutputCopyModule);
        return removed;
    }

    /**
     * Method removeOutputCopyModuleAt.
     * 
     * @param index
     * @return the element removed from the collection
     */
    public com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule removeOutputCopyModuleAt(final int index)
    {
        // An index outside 0..size-1 makes ArrayList throw; the cast from Object is safe by the
        // list's element type.
        final java.lang.Object obj = this.outputCopyModuleList.remove(index);
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule) obj;
    }

    public void setOutputCopyModule(final int index,
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule vOutputCopyModule)
            throws java.lang.IndexOutOfBoundsException
    {
        // check bounds for index
        if (index < 0 || index >= this.outputCopyModuleList.size())
        {
            // set cannot append, so index equal to size fails here, e.g. with 3 entries index 3 is
            // rejected while indexed add would accept it.
            throw new IndexOutOfBoundsException("setOutputCopyModule: Index value '" + index + "' not in range [0.."
                    + (this.outputCopyModuleList.size() - 1) + "]");
        }

        this.outputCopyModuleList.set(index, vOutputCopyModule);
    }

    public void setOutputCopyModule(
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule[] vOutputCopyModuleArray)
    {
        // -- copy array to list
        this.outputCopyModuleList.clear();
        for (int i = 0; i < vOutputCopyModuleArray.length; i++)
        {
            // Copies references in the array's order after clearing; later changes to the array do
            // not affect the list, and an empty array leaves it empty.
            this.outputCopyModuleList.add(vOutputCopyModuleArray[i]);
        }
    }

    /**
     * Method unmarshal.
     * 
     * @param reader
     * @return the constructed object
     */
    public static com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules unmarshal(
            final java.io.Reader reader) throws org.exolab.castor.xml.MarshalException, org.exolab.castor.xml.ValidationException
    {
        // Castor creates a new OutputCopyModules from the Reader's XML; bad input results in
        // MarshalException or ValidationException.
        return (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules) org.exolab.castor.xml.Unmarshaller
                .unmarshal(com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules.class, reader);
    }

    public void validate() throws org.exolab.castor.xml.ValidationException
    {
        final org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        // A fresh Castor Validator checks this holder against its class descriptor and throws
        // ValidationException when a constraint fails.
        validator.validate(this);
    }

}
