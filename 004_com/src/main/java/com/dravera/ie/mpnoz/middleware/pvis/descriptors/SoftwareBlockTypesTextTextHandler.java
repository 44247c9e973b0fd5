/*
 * Binds the repeated TEXT child elements of a SOFTWAREBLOCK_TYPES_TEXT to its TEXT collection for
 * Castor XML binding. SOFTWAREBLOCK_TYPES_TEXTDescriptor registers it on the multivalued,
 * zero-or-more TEXTList element descriptor in its sequence. On reading, Castor asks newInstance
 * for an empty TEXT, fills it from one element and hands it to setValue; on writing it takes the
 * whole collection from getValue.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SoftwareBlockTypesTextTextHandler.
 */
@SuppressWarnings("all")
class SoftwareBlockTypesTextTextHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SoftwareBlockTypesTextTextHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SOFTWAREBLOCK_TYPES_TEXTDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // Returns whatever getTEXT yields, which Castor walks to write one TEXT element per
            // entry.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).getTEXT();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            // Each call appends one item through addTEXT instead of replacing, so calls accumulate
            // one TEXT per child element read.
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).addTEXT( (com.dravera.ie.mpnoz.middleware.pvis.TEXT) value);
            }
            catch ( final Exception ex ) {
                // A wrong object type, a value that is not a TEXT, or a failing addTEXT all
                // surface as IllegalStateException with the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public void resetValue( final Object object )
        {
            // Clears the whole collection through removeAllTEXT, with failures wrapped the same
            // way as in setValue.
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SOFTWAREBLOCK_TYPES_TEXT) object).removeAllTEXT();
            }
            catch ( final Exception ex ) {
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // A fresh, empty TEXT for each child element, which Castor populates before passing it
            // to setValue.
            return new com.dravera.ie.mpnoz.middleware.pvis.TEXT();
        }

}
