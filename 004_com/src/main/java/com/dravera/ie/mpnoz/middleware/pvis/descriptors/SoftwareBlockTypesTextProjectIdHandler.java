/*
 * Reads and writes the PROJECT_ID attribute of a SOFTWAREBLOCK_TYPES_TEXT object for Castor XML
 * binding. SOFTWAREBLOCK_TYPES_TEXTDescriptor creates it in its constructor for the required
 * String attribute descriptor; Castor then calls getValue to emit the attribute and setValue to
 * store it on reading.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SoftwareBlockTypesTextProjectIdHandler.
 */
@SuppressWarnings("all")
class SoftwareBlockTypesTextProjectIdHandler extends org.exolab.castor.xml.XMLFieldHandler {


        //--------------------------/
        //- Class/Member Variables -/
        //--------------------------/

        /**
         * Field descriptor
         */
        private com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_TYPES_TEXTDescriptor descriptor = null;       


	//----------------/
	//- Constructors -/
	//----------------/
	
	public SoftwareBlockTypesTextProjectIdHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_TYPES_TEXTDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // A non-SOFTWAREBLOCK_TYPES_TEXT argument throws ClassCastException here without
            // wrapping.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).getPROJECT_ID();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).setPROJECT_ID( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // Cast or setter failures, such as a non-String value, are rethrown as
                // IllegalStateException with the original exception's text as message.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, since a String attribute needs no new object.
            return null;
        }

}
