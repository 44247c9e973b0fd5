package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Maps the required diagnosticNumber string. It has no has-flag, so null is the only way it can be
 * unset.
 */
class OutputBlockTypeDiagnosticNumberHandler extends XMLFieldHandler {
    private final OutputBlockTypeDescriptor outer;

    /**
     * Creates a handler for the 'diagnosticNumber' field.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlockTypeDiagnosticNumberHandler(final OutputBlockTypeDescriptor outer) {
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
        // The string comes back exactly as stored. Its whitespace is not trimmed here.
        return ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target).getDiagnosticNumber();
    }

    /**
     * Method newInstance.
     *
     * @param   parent   The parent object in which this field has been added as a child
     *
     * @return Object
     */
    public java.lang.Object newInstance(final java.lang.Object parent) {
        // Returns null because the value is built from element text and no instance is needed.
        return null;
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
        // null passes straight through to setDiagnosticNumber. A non-String value ends up as an
        // IllegalStateException.
        try {
            ((com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target).setDiagnosticNumber((java.lang.String) value);
        } catch (final java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

}
