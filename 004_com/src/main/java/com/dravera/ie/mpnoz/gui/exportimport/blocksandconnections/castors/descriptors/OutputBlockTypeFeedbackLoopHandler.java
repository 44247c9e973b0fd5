package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import org.exolab.castor.xml.XMLFieldHandler;

/**
 * Maps the optional isFeedbackLoopUsed boolean. The target's has-flag separates "not given" from
 * false.
 */
class OutputBlockTypeFeedbackLoopHandler extends XMLFieldHandler {
    private final OutputBlockTypeDescriptor outer;

    /**
     * Creates a handler for the 'isFeedbackLoopUsed' field.
     *
     * @param   outer the descriptor owning this handler.
     */
    OutputBlockTypeFeedbackLoopHandler(final OutputBlockTypeDescriptor outer) {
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

// handle primitive types
        final com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType

        tmp = (com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.OutputBlockType) target;

        // Without the has-flag check, an unset value would be marshalled as false and would no
        // longer be absent on the next read.
        if (!tmp.hasIsFeedbackLoopUsed()) {
            return null;
        }

        return (tmp.getIsFeedbackLoopUsed()) ? java.lang.Boolean.TRUE : java.lang.Boolean.FALSE;
    }

    /**
     * Method newInstance.
     *
     * @param   parent   The parent object in which this field has been added as a child
     *
     * @return Object
     */
    public java.lang.Object newInstance(final java.lang.Object parent) {
        // No instance is created, since Castor converts the element text to a Boolean itself.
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

            // null clears the flag via deleteIsFeedbackLoopUsed, and any other value must be a
            // Boolean.
            if (value == null) {
                tmp.deleteIsFeedbackLoopUsed();
            } else {
                tmp.setIsFeedbackLoopUsed((java.lang.Boolean) value);
            }
        } catch (final java.lang.Exception ex) {
            // A wrong target or value type surfaces here as IllegalStateException carrying the
            // original exception's text.
            throw new IllegalStateException(ex.toString());
        }
    }

}
