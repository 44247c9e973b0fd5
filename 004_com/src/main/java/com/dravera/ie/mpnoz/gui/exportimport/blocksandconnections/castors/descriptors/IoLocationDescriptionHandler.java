/*
 * Castor field handler for the ioLocationDescription attribute of InputBlockInput. When writing,
 * getValue reads the property; when reading, setValue stores the attribute text. newInstance
 * returns null, since the value comes as the String passed to setValue.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;

class IoLocationDescriptionHandler extends org.exolab.castor.xml.XMLFieldHandler {
  final InputBlockInputDescriptor descriptor;

  IoLocationDescriptionHandler(final InputBlockInputDescriptor ctorDesc) {
    super();
    this.descriptor = ctorDesc;
  }

  @Override
  public Object getValue(final Object object) {
    return ((InputBlockInput) object).getIoLocationDescription();
  }

  @Override
  public void setValue(final Object object, final Object value) {
    try {
      ((InputBlockInput) object).setIoLocationDescription((String) value);
    } catch (final Exception ex) {
      // A failed cast or setter call turns into an IllegalStateException that carries only the
      // exception's text.
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public Object newInstance(final Object parent) {
    return null;
  }
}
