/*
 * Reads and writes the TEXTFILE attribute of a SYS_ACTION_PACKS object for Castor XML binding.
 * SYS_ACTION_PACKSDescriptor creates one instance in its constructor for the required String
 * attribute descriptor, after which Castor calls getValue when writing XML and setValue when
 * reading it.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SysActionPacksTextfileHandler.
 */
@SuppressWarnings("all")
class SysActionPacksTextfileHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SysActionPacksTextfileHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYS_ACTION_PACKSDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // Anything other than a SYS_ACTION_PACKS makes this cast throw an unwrapped
            // ClassCastException.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).getTEXTFILE();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).setTEXTFILE( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // Cast or setter failures, including a non-String value, are rethrown as
                // IllegalStateException carrying the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, as a String attribute has no object to create.
            return null;
        }

}
