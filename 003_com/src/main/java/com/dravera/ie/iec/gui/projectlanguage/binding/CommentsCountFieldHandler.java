package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class CommentsCountFieldHandler.
 * 
 */
final class CommentsCountFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    CommentsCountFieldHandler(final BlockDescriptor descriptor) {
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
        if (!target.hasCommentsCount()) {
            // Null for an unset count, so comments-count is left out instead of written as 0.
            return null;
        }
        // Boxes the primitive, for example 3 becomes Integer 3.
        return new Integer(target.getCommentsCount());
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
                // Only the presence flag is cleared; getCommentsCount still returns the old value.
                target.deleteCommentsCount();
                return;
            }
            // A value that is not an Integer causes a ClassCastException, which is wrapped below.
            target.setCommentsCount( ((Integer) value).intValue());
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
