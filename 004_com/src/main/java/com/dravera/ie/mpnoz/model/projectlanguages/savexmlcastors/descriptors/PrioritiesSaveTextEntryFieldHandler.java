/*
 * Binds the repeated SaveTextEntry child elements of a Priorities object during Castor XML
 * binding. PrioritiesDescriptor registers this handler on a multivalued element field whose
 * validator allows 0 to 15 entries. When reading XML, resetValue clears the old entries,
 * newInstance creates an empty SaveTextEntry for each child, and setValue appends the filled
 * entry. When writing XML, getValue returns the whole collection.
 */
package com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.Priorities;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.SaveTextEntry;

/**
 * Class PrioritiesSaveTextEntryFieldHandler.
 * 
 * 
 */
class PrioritiesSaveTextEntryFieldHandler extends org.exolab.castor.xml.XMLFieldHandler {

    //--------------------------/
    //- Class/Member Variables -/
    //--------------------------/

    final PrioritiesDescriptor descriptor;

    //----------------/
    //- Constructors -/
    //----------------/

    PrioritiesSaveTextEntryFieldHandler(PrioritiesDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    } //-- PrioritiesSaveTextEntryFieldHandler(PrioritiesDescriptor descriptor) 

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getValue
     * 
     * 
     * 
     * @param object
     */
    public java.lang.Object getValue(
            java.lang.Object object) {
        // Returns the collection exactly as getSaveTextEntry provides it, for Castor to write out.
        Priorities target = (Priorities) object;
        return target.getSaveTextEntry();
    } //-- java.lang.Object getValue(java.lang.Object) 

    /**
     * Method newInstance
     * 
     * 
     * 
     * @param parent
     */
    public java.lang.Object newInstance(
            java.lang.Object parent) {
        // Each call creates a separate empty entry, so repeated child elements never share one
        // object.
        return new SaveTextEntry();
    } //-- java.lang.Object newInstance(java.lang.Object) 

    /**
     * Method resetValue
     * 
     * 
     * 
     * @param object
     */
    public void resetValue(
            java.lang.Object object)
    throws java.lang.IllegalStateException {
        try {
            Priorities target = (Priorities) object;
            // Without this reset, entries from earlier contents would stay ahead of the newly
            // appended ones.
            target.removeAllSaveTextEntry();
        }
        catch (java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    } //-- void resetValue(java.lang.Object) 

    /**
     * Method setValue
     * 
     * 
     * 
     * @param object
     * @param value
     */
    public void setValue(
            java.lang.Object object,
            java.lang.Object value)
    throws java.lang.IllegalStateException {
        try {
            Priorities target = (Priorities) object;
            // Adds one entry per call and checks no limit here. The cap of 15 exists only in the
            // descriptor's validator.
            target.addSaveTextEntry( (SaveTextEntry) value);
        }
        catch (java.lang.Exception ex) {
            // Any failure, such as a value that is not a SaveTextEntry, becomes an
            // IllegalStateException carrying the original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    } //-- void setValue(java.lang.Object, java.lang.Object) 

}
