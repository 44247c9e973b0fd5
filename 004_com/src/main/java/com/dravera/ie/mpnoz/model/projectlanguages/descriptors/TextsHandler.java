package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the Texts element of MpnozProject.
 */
class TextsHandler extends org.exolab.castor.xml.XMLFieldHandler {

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

    TextsHandler(final MpnozProjectDescriptor descriptor) {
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
        // An argument that is not an MpnozProject throws ClassCastException, which getValue does
        // not wrap.
        final MpnozProject target = (MpnozProject) object;
        return target.getTexts();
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
            // The value must be a Texts instance or null. Any other type fails the cast and
            // becomes an IllegalStateException.
            target.setTexts( (com.dravera.ie.mpnoz.model.projectlanguages.Texts) value);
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
        // Creates an empty Texts that is filled from the Texts element and then attached through
        // setValue.
        return new com.dravera.ie.mpnoz.model.projectlanguages.Texts();
    }

}
