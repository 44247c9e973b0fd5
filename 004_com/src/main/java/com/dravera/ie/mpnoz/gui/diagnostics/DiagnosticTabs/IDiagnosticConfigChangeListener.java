/*
 * Callback a view implements to refresh after a diagnostic list changes.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

public interface IDiagnosticConfigChangeListener
{
	public void refresh(int operation);
}
