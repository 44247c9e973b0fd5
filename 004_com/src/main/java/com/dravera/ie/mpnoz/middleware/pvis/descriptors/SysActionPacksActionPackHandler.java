/*
 * Binds the repeated ACTION_PACK child elements of a SYS_ACTION_PACKS object to its ACTION_PACK
 * collection for Castor XML binding. SYS_ACTION_PACKSDescriptor attaches it to the multivalued,
 * zero-or-more ACTION_PACKList element in its sequence. When reading, Castor gets an empty
 * ACTION_PACK from newInstance, fills it from one element and passes it to setValue; when writing
 * it reads the collection through getValue.
 */
package com.dravera.ie.mpnoz.middleware.pvis.descriptors;

/**
 * Class SysActionPacksActionPackHandler.
 */
@SuppressWarnings("all")
class SysActionPacksActionPackHandler extends org.exolab.castor.xml.XMLFieldHandler {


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
	
	public SysActionPacksActionPackHandler (final com.dravera.ie.mpnoz.middleware.pvis.descriptors.SYS_ACTION_PACKSDescriptor descriptor)
    {
        super();
        this.descriptor = descriptor;
    }

	//-----------/
	//- Methods -/
	//-----------/
	
        public Object getValue( final Object object )
        {
            // Returns whatever getACTION_PACK yields, from which Castor writes one ACTION_PACK
            // element per entry.
            return ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).getACTION_PACK();
        }

        public void setValue( final Object object, final Object value)
            throws IllegalStateException
        {
            // Appends a single item through addACTION_PACK, so repeated calls build the collection
            // one child element at a time.
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).addACTION_PACK( (com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK) value);
            }
            catch ( final Exception ex ) {
                // A wrong object type, a value that is not an ACTION_PACK, or a failing add all
                // become IllegalStateException with the original exception's text.
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public void resetValue( final Object object )
        {
            // Empties the collection in one call through removeAllACTION_PACK, wrapping failures
            // as setValue does.
            try {
                ((com.dravera.ie.mpnoz.middleware.pvis.SYS_ACTION_PACKS) object).removeAllACTION_PACK();
            }
            catch ( final Exception ex ) {
                throw new IllegalStateException(
                    ex.toString());
            }
        }

        public Object newInstance( final Object parent ) {
            // A new, empty ACTION_PACK per child element, which Castor populates before handing it
            // to setValue.
            return new com.dravera.ie.mpnoz.middleware.pvis.ACTION_PACK();
        }

}
