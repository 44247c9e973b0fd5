/*
 * Castor field handler for the ioName attribute: getValue supplies the property when an
 * InputBlockInput is written, and setValue assigns the attribute text when one is read. No object
 * is created for the value, so newInstance returns null.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;

class IoNameHandler extends org.exolab.castor.xml.XMLFieldHandler {
    final InputBlockInputDescriptor descriptor;

    IoNameHandler(final InputBlockInputDescriptor ctorDesc) {
        super();
        this.descriptor = ctorDesc;
    }

    @Override
    public Object getValue(final Object object) {
        return ((InputBlockInput) object).getIoName();
    }

    @Override
    public void setValue(final Object object, final Object value) {
        try {
            ((InputBlockInput) object).setIoName((String) value);
        } catch (final Exception ex) {
            // A failed String cast or a setter exception is rethrown as an IllegalStateException
            // that keeps only the exception's text.
            throw new IllegalStateException(ex.toString());
        }
    }

    @Override
    public Object newInstance(final Object parent) {
        return null;
    }
}
