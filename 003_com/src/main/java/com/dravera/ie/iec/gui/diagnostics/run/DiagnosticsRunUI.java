/*
 * View contract for the controller: three diagnostic flags it fills and reads back, plus
 * showModal, which reports whether the user confirmed.
 */
package com.dravera.ie.iec.gui.diagnostics.run;

/**
 * Diagnostics Run Dialog Interface (Model-View-Controller)
 *
 */
public interface DiagnosticsRunUI
{
	public void setRunSafetyDiag(boolean runSafetyDiag);
	public boolean isRunSafetyDiag();
	public void setRunOperandDiag(boolean runOperandDiag);
	public boolean isRunOperandDiag();
	public void setRunDeviceDiag(boolean runDeviceDiag);
	public boolean isRunDeviceDiag();
  /**
   * Show dialog modal
   */
  public boolean showModal ();
}
