package com.dravera.ie.mpnoz.model.projectlanguages.descriptors;

import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;

/**
 * Field handler for the exportType attribute of MpnozProject.
 */
class ExportTypeHandler extends org.exolab.castor.xml.XMLFieldHandler {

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

    ExportTypeHandler(final MpnozProjectDescriptor descriptor) {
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
     * @return the value of the field, null if it is not set
     */
    public java.lang.Object getValue(final java.lang.Object object)
        throws java.lang.IllegalStateException
    {
        final MpnozProject target = (MpnozProject) object;
        // An unset exportType returns null, so the attribute is not written rather than written
        // with whatever int the object holds.
        if(!target.hasExportType()) { return null; }
        // Boxes the primitive int, since handlers exchange objects.
        return new java.lang.Integer(target.getExportType());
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
            // if field is null, delete it
            if (value == null) {
                // null clears the field through deleteExportType. Returning here keeps null away
                // from intValue(), which would throw NullPointerException.
                target.deleteExportType(); return;
            }
            // Only an Integer is accepted. Any other type throws ClassCastException, rethrown as
            // IllegalStateException.
            target.setExportType( ((java.lang.Integer) value).intValue());
        } catch (final java.lang.Exception ex) {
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
        // Returns null because the int is converted from the attribute text, not built as an
        // object.
        return null;
    }

}
