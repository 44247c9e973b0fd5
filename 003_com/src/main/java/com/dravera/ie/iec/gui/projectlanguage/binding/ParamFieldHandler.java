package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class ParamFieldHandler.
 * 
 */
final class ParamFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    ParamFieldHandler(final BlockDescriptor descriptor) {
        super();
        this.descriptor = descriptor;
    }

    /**
     * Method getValue
     * 
     * @param object
     * @return Object
     * @throws IllegalStateException
     */
    @Override
    public Object getValue( final Object object )
            throws IllegalStateException {
        final Block target = (Block) object;
        // Returns an array copy; Castor writes one param element for each entry, in list order.
        return target.getParam();
    } //-- java.lang.Object getValue( java.lang.Object )

    /**
     * Method setValue
     * 
     * @param object
     * @param value
     * @throws IllegalStateException
     * @throws IllegalArgumentException
     */
    @Override
    public void setValue( final Object object, final Object value)
            throws IllegalStateException, IllegalArgumentException {
        try {
            final Block target = (Block) object;
            // Called once for each param element, so it appends rather than replaces; existing
            // entries stay.
            target.addParam((Param) value);
        } catch (final Exception ex) {
            // This also wraps a ClassCastException for a value that is not a Param.
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Method newInstance
     * 
     * @param parent
     * @return Object
     */
    @Override
    public Object newInstance( final Object parent ) {
        // A fresh Param for each param element; Castor fills it in and then passes it to setValue.
        return new Param();
    } //-- java.lang.Object newInstance( java.lang.Object )

}
