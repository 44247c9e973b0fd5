/*
 * Reads and writes the FILE_EXPORT_VERSION attribute of a SYS_ACTION_PACKS object for Castor XML
 * binding. SYS_ACTION_PACKSDescriptor creates one instance in its constructor for the required
 * String attribute descriptor; Castor calls getValue to write the attribute and setValue to store
 * it when reading.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SysActionPacksFileExportVersionHandler.
 */
@SuppressWarnings("all")
class SysActionPacksFileExportVersionHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SysActionPacksFileExportVersionHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYS_ACTION_PACKSDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // The cast throws an unwrapped ClassCastException for any object that is not a
            // SYS_ACTION_PACKS.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).getFILE_EXPORT_VERSION();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).setFILE_EXPORT_VERSION( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // A failed cast or setter, for example a non-String value, is rethrown as
                // IllegalStateException with the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, because a String attribute needs no new object.
            return null;
        }

}
