package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class ShortNameFieldHandler.
 * 
 */
final class ShortNameFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    ShortNameFieldHandler(final BlockDescriptor descriptor) {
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
        // Null when unset; the attribute is then left out.
        return target.getShortName();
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
            // The string is stored as given; whitespace is kept, matching the "preserve" validator
            // setting.
            target.setShortName((String) value);
        } catch (final Exception ex) {
            // Non-String values end up here as an IllegalStateException carrying only the message
            // text.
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
        // Null: the value is a String built from the attribute text, so no instance is needed.
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object )

}
