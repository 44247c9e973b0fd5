package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the exportDateTime attribute of MpnozProject.
 */
class ExportDateTimeHandler extends org.exolab.castor.xml.XMLFieldHandler {

    // --------------------------/
    // - Class/Member Variables -/
    // --------------------------/

    /**
     * Field descriptor.
     */
    private final MpnozProjectDescriptor descriptor;


      //----------------/
     //- Constructors -/
    //----------------/

    ExportDateTimeHandler(final MpnozProjectDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    //-----------/
    //- Methods -/
    //-----------/

    /**
     * Method getValue.
     * 
     * @param object
     * @return the value of the field
     */
    public java.lang.Object getValue(final java.lang.Object object)
        throws java.lang.IllegalStateException
    {
        // An argument that is not an MpnozProject throws ClassCastException here; getValue does
        // not wrap it.
        final MpnozProject target = (MpnozProject) object;
        return target.getExportDateTime();
    }

    /**
     * Method setValue.
     * 
     * @param object
     * @param value
     * @throws java.lang.IllegalStateException if the value cannot be set
     */
    public void setValue(final java.lang.Object object, final java.lang.Object value)
        throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
    {
        try {
            final MpnozProject target = (MpnozProject) object;
            // The value is kept as a String with no date parsing. null reaches the setter
            // unchanged.
            target.setExportDateTime( (java.lang.String) value);
        } catch (final java.lang.Exception ex) {
            // Only the toString text of the failure survives; the cause and stack trace are
            // dropped.
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Method newInstance.
     * 
     * @param parent
     * @return a new instance
     */
    public java.lang.Object newInstance(final java.lang.Object parent) {
        // Returns null because the String comes straight from the attribute text.
        return null;
    }

}
