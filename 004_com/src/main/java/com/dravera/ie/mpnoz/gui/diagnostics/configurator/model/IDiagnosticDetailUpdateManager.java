package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;

/**
 * Registers the diagnostic configurator's views for the updates of the priority, scope,
 * responsibility and language tabs.
 */
public interface IDiagnosticDetailUpdateManager
{
	void registerForPriorityUpdateEvent(IDiagnosticConfigChangeListener listener);

	void registerForScopeUpdateEvent(IDiagnosticConfigChangeListener listener);

	void registerForResponsibilityUpdateEvent(IDiagnosticConfigChangeListener listener);

	void registerForSystemLanguageUpdateEvent(IDiagnosticConfigChangeListener listener);
}
