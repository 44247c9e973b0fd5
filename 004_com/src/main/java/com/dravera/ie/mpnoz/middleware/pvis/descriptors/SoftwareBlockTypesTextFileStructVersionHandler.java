/*
 * Reads and writes the FILE_STRUCT_VERSION attribute of a SOFTWAREBLOCK_TYPES_TEXT object for
 * Castor XML binding. SOFTWAREBLOCK_TYPES_TEXTDescriptor builds one instance in its constructor
 * and sets it as the handler of the required String attribute, so Castor calls getValue while
 * marshaling and setValue while unmarshaling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SoftwareBlockTypesTextFileStructVersionHandler.
 */
@SuppressWarnings("all")
class SoftwareBlockTypesTextFileStructVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SoftwareBlockTypesTextFileStructVersionHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_TYPES_TEXTDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // Any object that is not a SOFTWAREBLOCK_TYPES_TEXT fails here with an unwrapped
            // ClassCastException.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).getFILE_STRUCT_VERSION();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).setFILE_STRUCT_VERSION( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // A failing cast or setter, for example a non-String value, becomes
                // IllegalStateException whose message is the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, because a String attribute has no nested object to instantiate.
            return null;
        }

}
