/*
 * Reads and writes the FILE_EXPORT_VERSION attribute of a SOFTWAREBLOCK_TYPES_TEXT object for
 * Castor XML binding. SOFTWAREBLOCK_TYPES_TEXTDescriptor creates one instance in its constructor
 * and attaches it to the required String attribute descriptor, after which Castor calls getValue
 * when marshaling and setValue when unmarshaling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SoftwareBlockTypesTextFileExportVersionHandler.
 */
@SuppressWarnings("all")
class SoftwareBlockTypesTextFileExportVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SoftwareBlockTypesTextFileExportVersionHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_TYPES_TEXTDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // The cast throws ClassCastException, unwrapped, if Castor passes anything other than
            // a SOFTWAREBLOCK_TYPES_TEXT.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).getFILE_EXPORT_VERSION();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).setFILE_EXPORT_VERSION( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // A failed cast or setter, including a value that is not a String, is rethrown as
                // IllegalStateException carrying the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // The attribute holds a String, so there is no child object for Castor to create.
            return null;
        }

}
