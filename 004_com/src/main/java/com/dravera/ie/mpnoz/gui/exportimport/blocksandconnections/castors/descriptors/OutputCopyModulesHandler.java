package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Binds the multivalued "OutputCopyModule" field to OutputCopyModules, adding one module per
 * setValue call.
 */
class OutputCopyModulesHandler extends XMLFieldHandler {
    private final OutputCopyModulesDescriptor outer;

    /**
     * Creates a handler for the output copy module list.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputCopyModulesHandler(final OutputCopyModulesDescriptor outer) {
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
        // Returns what getOutputCopyModule yields for the target, and one element is written per
        // entry.
        return ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules) target).getOutputCopyModule();
    }

    /**
     * Method resetValue.
     *
     * @param   target   the object on which the method must be invoked.
     *
     * @throws  IllegalStateException
     */
    public void resetValue(final java.lang.Object target) throws IllegalStateException {
        // An exception from the target, or a ClassCastException for a wrong target type, is
        // rethrown as IllegalStateException with its text.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules) target).removeAllOutputCopyModule();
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
        // Appends and never replaces. A value that is not an OutputCopyModule ends up as
        // IllegalStateException.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModules) target).addOutputCopyModule((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule) value);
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
        // Gives Castor a new, empty OutputCopyModule to fill before setValue adds it. The parent
        // argument is not used.
        return new com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputCopyModule();
    }

}
