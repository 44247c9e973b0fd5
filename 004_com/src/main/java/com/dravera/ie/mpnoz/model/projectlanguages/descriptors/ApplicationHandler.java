package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the application attribute of MpnozProject.
 */
class ApplicationHandler extends org.exolab.castor.xml.XMLFieldHandler {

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

    ApplicationHandler(final MpnozProjectDescriptor descriptor) {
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
        return target.getApplication();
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
            // null is passed on to setApplication. A value that is not a String fails the cast.
            target.setApplication( (java.lang.String) value);
        } catch (final java.lang.Exception ex) {
            // Only the toString text of the failure survives; the cause and stack trace are not
            // attached.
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
        // Returns null because the String value comes directly from the attribute text.
        return null;
    }

}
