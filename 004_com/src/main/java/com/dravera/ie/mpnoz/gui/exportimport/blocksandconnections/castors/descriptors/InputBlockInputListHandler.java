/*
 * Castor field handler that links the repeated inputBlockInput elements to an InputBlockInputs
 * container. When writing, getValue returns the container's collection. When reading, newInstance
 * supplies an empty InputBlockInput for Castor to fill, and setValue adds each finished child.
 */
package com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.descriptors;

import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInput;
import com.dravera.ie.mpnoz.gui.exportimport.blocksandconnections.castors.InputBlockInputs;

class InputBlockInputListHandler extends org.exolab.castor.xml.XMLFieldHandler {
  final InputBlockInputsDescriptor descriptor;

  InputBlockInputListHandler(final InputBlockInputsDescriptor ctorDesc) {
    super();
    this.descriptor = ctorDesc;
  }

  @Override
  public Object getValue(final Object object) {
    return ((InputBlockInputs) object).getInputBlockInput();
  }

  @Override
  public void setValue(final Object object, final Object value) {
    // Castor calls this once for each element read, so three inputBlockInput elements lead to
    // three adds in document order.
    try {
      ((InputBlockInputs) object)
      .addInputBlockInput((InputBlockInput) value);
    } catch (final Exception ex) {
      // A failed cast or add becomes an IllegalStateException that carries only the text of the
      // original exception.
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public void resetValue(final Object object) {
    // Removes every child, which leaves the container with an empty list.
    try {
      ((InputBlockInputs) object).removeAllInputBlockInput();
    } catch (final Exception ex) {
      throw new IllegalStateException(ex.toString());
    }
  }

  @Override
  public Object newInstance(final Object parent) {
    return new InputBlockInput();
  }
}
