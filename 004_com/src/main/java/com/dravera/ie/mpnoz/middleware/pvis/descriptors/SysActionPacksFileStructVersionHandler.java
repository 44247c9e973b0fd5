/*
 * Reads and writes the FILE_STRUCT_VERSION attribute of a SYS_ACTION_PACKS object for Castor XML
 * binding. SYS_ACTION_PACKSDescriptor builds one instance in its constructor and sets it on the
 * required String attribute descriptor, so Castor uses getValue when marshaling and setValue when
 * unmarshaling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SysActionPacksFileStructVersionHandler.
 */
@SuppressWarnings("all")
class SysActionPacksFileStructVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {


        //--------------------------/
        //- Class/Member Variables -/
        //--------------------------/

        /**
         * Field descriptor
         */
        private com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYS_ACTION_PACKSDescriptor descriptor = null;       


	//----------------/
	//- Constructors -/
	//----------------/
	
	public SysActionPacksFileStructVersionHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYS_ACTION_PACKSDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // A non-SYS_ACTION_PACKS argument fails here with ClassCastException, not wrapped.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).getFILE_STRUCT_VERSION();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).setFILE_STRUCT_VERSION( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // Any cast or setter failure, such as a non-String value, surfaces as
                // IllegalStateException whose message is the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, since there is no nested object behind a String attribute.
            return null;
        }

}
