/*
 * Objects that carry a Pilz-object flag and receive a DiagnosticConfig.
 */
package com.dravera.ie.iec.gui.diagnostics.facade;

public interface IPvisObject {

  public boolean isPilzObject();

  public void setPilzObject(boolean isPilzObject);


  public void setConfig(DiagnosticConfig config);

}
