package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Maps the optional isRedundantOutput boolean. A separate "has" flag on the target tells an absent
 * value apart from false.
 */
class OutputBlockTypeRedundantOutputHandler extends XMLFieldHandler {
    private final OutputBlockTypeDescriptor outer;

    /**
     * Creates a handler for the 'isRedundantOutput' field.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlockTypeRedundantOutputHandler(final OutputBlockTypeDescriptor outer) {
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
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType

        tmp = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target;

        // Unset yields null, not FALSE, so marshalling leaves the element out instead of writing
        // false.
        if (!tmp.hasIsRedundantOutput()) {
            return null;
        }

        return (tmp.getIsRedundantOutput()) ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE;
    }

    /**
     * Method newInstance.
     *
     * @param   parent   The parent object in which this field has been added as a child
     *
     * @return Object
     */
    public java.lang.Object newInstance(final java.lang.Object parent) {
        // Returns null because Castor builds boolean values from element text and no instance is
        // needed.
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
        try {
            final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType

            tmp = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target;

            // A null value clears the has-flag, so a missing element reads back as unset rather
            // than false.
            if (value == null) {
                tmp.deleteIsRedundantOutput();
            } else {
                // A value that is not a Boolean throws ClassCastException, which the catch below
                // rewraps as IllegalStateException.
                tmp.setIsRedundantOutput((java.lang.Boolean) value);
            }
        } catch (final java.lang.Exception ex) {
            throw new IllegalStateException(ex.toString());
        }
    }

}
