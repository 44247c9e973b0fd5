/*
 * Reads and writes the idref attribute of a SYMBOL object for Castor XML binding. SYMBOLDescriptor
 * creates one instance in its constructor and attaches it to the required String attribute
 * descriptor, so Castor calls getValue when marshaling and setValue when unmarshaling.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SymbolIdrefHandler.
 */
@SuppressWarnings("all")
class SymbolIdrefHandler extends org.exolab.castor.xml.XMLFieldHandler {


        //--------------------------/
        //- Class/Member Variables -/
        //--------------------------/

        /**
         * Field descriptor
         */
        private com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYMBOLDescriptor descriptor = null;       


	//----------------/
	//- Constructors -/
	//----------------/
	
	public SymbolIdrefHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYMBOLDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // Anything other than a SYMBOL makes this cast throw an unwrapped ClassCastException.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SYMBOL) object).getIdref();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYMBOL) object).setIdref( (java.lang.String) value);
            }
            catch ( final Exception ex ) {
                // Cast or setter failures, including a non-String value, are rethrown as
                // IllegalStateException carrying the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // Null, since a String attribute has no nested object to build.
            return null;
        }

}
