package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;

/**
 * Registers the diagnostic type editor's detail views for the updates of the priority, scope and
 * responsibility tabs.
 */
public interface IDiagnosticDetailUpdateManager
{
	void registerForPriorityUpdateEvent(IDiagnosticConfigChangeListener listener);

	void registerForScopeUpdateEvent(IDiagnosticConfigChangeListener listener);

	void registerForResponsibilityUpdateEvent(IDiagnosticConfigChangeListener listener);
}
