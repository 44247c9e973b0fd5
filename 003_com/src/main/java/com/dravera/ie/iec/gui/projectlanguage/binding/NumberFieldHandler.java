package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class NumberFieldHandler.
 * 
 */
final class NumberFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    NumberFieldHandler(final BlockDescriptor descriptor) {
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
        if (!target.hasNumber()) {
            // Null for an unset number, so Castor leaves out the attribute instead of writing the
            // default 0.
            return null;
        }
        // Boxes the primitive, for example 7 becomes Integer 7 in the attribute value.
        return new Integer(target.getNumber());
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
            // if null, use delete method for optional primitives
            if (value == null) {
                // Null clears only the presence flag; the old int stays in the field.
                target.deleteNumber();
                return;
            }
            // Anything other than an Integer causes a ClassCastException, which is rethrown as
            // IllegalStateException.
            target.setNumber( ((Integer) value).intValue());
        } catch (final Exception ex) {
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
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object )

}
