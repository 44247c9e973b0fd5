package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Maps the single-valued outputBlockOutputs child of OutputBlockType.
 */
class OutputBlockTypeOutputBlockOutputsHandler extends XMLFieldHandler {
    private final OutputBlockTypeDescriptor outer;

    /**
     * Creates a handler for the 'outputBlockOutputs' field.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlockTypeOutputBlockOutputsHandler(final OutputBlockTypeDescriptor outer) {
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
        // Returns the container, which the marshaller writes as one "outputBlockOutputs" element
        // with its children.
        return ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target).getOutputBlockOutputs();
    }

    /**
     * Method newInstance.
     *
     * @param   parent   The parent object in which this field has been added as a child
     *
     * @return Object
     */
    public java.lang.Object newInstance(final java.lang.Object parent) {
        // Creates an empty container for Castor to fill. It must end up with at least one
        // outputBlockOutput to pass validation.
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs();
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
        // Replaces any existing container rather than merging with it, because the field is
        // single-valued.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target).setOutputBlockOutputs((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs) value);
        } catch (final java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

}
