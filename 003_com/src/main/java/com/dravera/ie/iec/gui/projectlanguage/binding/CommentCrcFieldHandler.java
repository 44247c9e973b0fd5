package com.dravera.ie.iec.gui.projectlanguage.binding;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class CommentCrcFieldHandler.
 * 
 */
final class CommentCrcFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    CommentCrcFieldHandler(final BlockDescriptor descriptor) {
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
        // Null when unset, so the comment-crc attribute is left out.
        return target.getCommentCrc();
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
            // The value is stored as text; this class does not compute or check it.
            target.setCommentCrc((String) value);
        } catch (final Exception ex) {
            // Only the message text is kept; the cause is lost.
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
        // Null: the value comes from the attribute text.
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object )

}
