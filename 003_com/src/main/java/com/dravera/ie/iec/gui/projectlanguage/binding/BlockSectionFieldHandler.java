package com.dravera.ie.iec.gui.projectlanguage.binding;

import com.dravera.ie.iec.gui.projectlanguage.binding.types.BlockSection;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Class BlockSectionFieldHandler.
 * 
 */
final class BlockSectionFieldHandler extends XMLFieldHandler {

    final BlockDescriptor descriptor;

    BlockSectionFieldHandler(final BlockDescriptor descriptor) {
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
        // Returns null when no section is set, so marshal leaves the attribute out.
        return target.getSection();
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
            // A value of any other type causes a ClassCastException, which is wrapped below.
            target.setSection((BlockSection) value);
        } catch (final Exception ex) {
            // Only ex.toString() is kept; the cause chain is dropped.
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
        // Null: BlockSection values are produced by the EnumFieldHandler, not created here.
        return null;
    } //-- java.lang.Object newInstance( java.lang.Object )

}
