package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the targetLang attribute of MpnozProject.
 */
class TargetLangHandler extends org.exolab.castor.xml.XMLFieldHandler {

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

    TargetLangHandler(final MpnozProjectDescriptor descriptor) {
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
        return target.getTargetLang();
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
            // null reaches setTargetLang unchanged. A value that is not a String fails the cast.
            target.setTargetLang( (java.lang.String) value);
        } catch (final java.lang.Exception ex) {
            // The rethrown exception carries only the message text, not the original cause or
            // stack trace.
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
        // Returns null because the String value is taken straight from the attribute text.
        return null;
    }

}
