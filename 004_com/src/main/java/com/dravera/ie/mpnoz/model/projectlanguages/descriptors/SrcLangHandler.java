package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the srcLang attribute of MpnozProject.
 */
class SrcLangHandler extends org.exolab.castor.xml.XMLFieldHandler {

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

    SrcLangHandler(final MpnozProjectDescriptor descriptor) {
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
        // An argument that is not an MpnozProject throws ClassCastException here, unwrapped,
        // unlike in setValue.
        final MpnozProject target = (MpnozProject) object;
        return target.getSrcLang();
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
            // null is passed on to setSrcLang. A non-String value fails the cast.
            target.setSrcLang( (java.lang.String) value);
        } catch (final java.lang.Exception ex) {
            // Only the exception's toString text is kept; its cause and stack trace are lost.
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
        // Returns null because the String comes directly from the attribute text.
        return null;
    }

}
