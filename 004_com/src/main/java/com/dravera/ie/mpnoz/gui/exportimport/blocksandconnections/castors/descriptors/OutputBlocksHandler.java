package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Binds the multivalued "OutputBlock" field to OutputBlocks, adding one block per setValue call.
 */
class OutputBlocksHandler extends XMLFieldHandler {
    private final OutputBlocksDescriptor outer;

    /**
     * Creates a handler for the output block list.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlocksHandler(final OutputBlocksDescriptor outer) {
        super();
        this.outer = outer;
    }

    /**
     * Method getValue.
     *
     * @param   target the object on which the method must be invoked.
     *
     * @return Object
     */
    public java.lang.Object getValue(final java.lang.Object target) {
        // Returns what getOutputBlock yields for the target, and one element is written per entry.
        return ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks) target).getOutputBlock();
    }

    /**
     * Method resetValue.
     *
     * @param   target   the object on which the method must be invoked.
     *
     * @throws  IllegalStateException
     */
    public void resetValue(final java.lang.Object target) throws IllegalStateException {
        // An exception from the target, or a ClassCastException for a target of the wrong type, is
        // rethrown as IllegalStateException with its text.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks) target).removeAllOutputBlock();
        } catch (final java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Method setValue.
     *
     * @param   target   the object on which the method must be invoked.
     * @param   value    The value to set.
     *
     * @throws  IllegalStateException
     */
    public void setValue(final java.lang.Object target, final java.lang.Object value) throws IllegalStateException {
        // Appends and never replaces. A value that is not an OutputBlock ends up as
        // IllegalStateException.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlocks) target).addOutputBlock((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock) value);
        } catch (final java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

    /**
     * Method newInstance.
     *
     * @param   object the parent object in which this field has been added as a child
     *
     * @return Object
     */
    public java.lang.Object newInstance(final java.lang.Object object) {
        // Gives Castor a new, empty OutputBlock to fill before setValue adds it. The parent
        // argument is not used.
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlock();
    }

}
