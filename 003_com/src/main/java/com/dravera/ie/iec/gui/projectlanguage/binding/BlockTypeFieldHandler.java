package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockType;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class BlockTypeFieldHandler.
 * 
 */
final class BlockTypeFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    BlockTypeFieldHandler(final BlockDescriptor descriptor) {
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
        // Returns null when no type is set; on marshal the attribute is then left out.
        return target.getType();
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
            // A value that is not a BlockType causes a ClassCastException, which is wrapped below.
            target.setType((BlockType) value);
        } catch (final Exception ex) {
            // Only the message text is kept; the original exception and its stack trace are lost.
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
        // Null tells Castor not to create an instance; the enum value comes from the wrapping
        // EnumFieldHandler.
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object )

}
