/*
 * Contract with one method, closePrintingObject, for closing a printing object.
 */
package com.dravera.ie.iec.gui.editor;

public interface ICloseCommand {

  public void closePrintingObject();

}
