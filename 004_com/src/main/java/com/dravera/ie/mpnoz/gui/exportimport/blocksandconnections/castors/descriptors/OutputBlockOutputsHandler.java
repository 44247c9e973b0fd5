package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Binds the multivalued "outputBlockOutput" field to OutputBlockOutputs. While unmarshalling,
 * Castor calls setValue once per child element rather than setting the whole list at once.
 */
class OutputBlockOutputsHandler extends XMLFieldHandler {
    private final OutputBlockOutputsDescriptor outer;

    /**
     * Creates a handler for the output block output list.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlockOutputsHandler(final OutputBlockOutputsDescriptor outer) {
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
        // Hands back everything getOutputBlockOutput yields for the target, and the marshaller
        // writes one element per entry.
        return ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs) target).getOutputBlockOutput();
    }

    /**
     * Method resetValue.
     *
     * @param   target   the object on which the method must be invoked.
     *
     * @throws  IllegalStateException
     */
    public void resetValue(final java.lang.Object target) throws IllegalStateException {
        // Any exception from the target is rethrown as IllegalStateException with the exception's
        // text as the message. This includes a ClassCastException for a target of the wrong type.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs) target).removeAllOutputBlockOutput();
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
        // Appends one entry per call and never replaces the list. A value that is not an
        // OutputBlockOutput ends up as an IllegalStateException.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutputs) target).addOutputBlockOutput((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput) value);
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
        // Gives Castor a new, empty child to fill from the element before it reaches setValue. The
        // parent argument is not used.
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockOutput();
    }

}
