package com.dravera.ie.mpnoz.gui.exportimport.project.descriptors;

/**
 * Class LanguageEntryLocationDescriptionHandler.
 */
@SuppressWarnings("all")
class LanguageEntryLocationDescriptionHandler extends org.exolab.castor.xml.XMLFieldHandler {


      //----------------/
     //- Constructors -/
    //----------------/

    LanguageEntryLocationDescriptionHandler(final com.dravera.ie.mpnoz.gui.exportimport.project.descriptors.LanguageEntryDescriptor _instance) {
        // The descriptor argument is not kept; the handler holds no state.
        super();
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
    public java.lang.Object getValue(
            final java.lang.Object object) 
    throws java.lang.IllegalStateException
    {
        // Unchecked cast: an object that is not a LanguageEntry throws ClassCastException here,
        // without wrapping.
        return ((com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry) object).getLocationDescription();
    } //-- java.lang.Object getValue( java.lang.Object ) 

    /**
     * Method newInstance.
     * 
     * @param parent
     * @return a new instance of the value of the field
     */
    public java.lang.Object newInstance(
            final java.lang.Object parent) {
        // Always null, so no value object is created for this String attribute.
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object ) 

    /**
     * Method setValue.
     * 
     * @param object
     * @param value
     */
    public void setValue(
            final java.lang.Object object,
            final java.lang.Object value)
    throws java.lang.IllegalStateException, java.lang.IllegalArgumentException
    {
        // A null value reaches setLocationDescription as null. Any failure, including a wrong
        // object or value type, becomes an IllegalStateException that carries only the original
        // exception's text, not the exception itself.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.project.LanguageEntry) object).setLocationDescription((java.lang.String) value);
        } catch (java.lang.Exception ex) {
            throw new java.lang.IllegalStateException(ex.toString());
        }
    } //-- void setValue( java.lang.Object, java.lang.Object ) 

}
