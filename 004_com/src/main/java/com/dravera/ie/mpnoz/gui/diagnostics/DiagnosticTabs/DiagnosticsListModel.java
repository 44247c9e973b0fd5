package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the priority, scope and responsibility lists: it tells the registered detail views
 * (the event and action groups of the diagnostic type editor) when a list has new data.
 */
abstract class DiagnosticsListModel
{
	private final List<IDiagnosticConfigChangeListener> _configListeners = new ArrayList<IDiagnosticConfigChangeListener>();

	public void registerChangeListener(final IDiagnosticConfigChangeListener listener)
	{
		_configListeners.add(listener);
	}

	/**
	 * Hands the operation (0 priorities, 1 scopes, 2 responsibilities) to every registered view.
	 */
	protected void notifyListeners(final int operation)
	{
		for (IDiagnosticConfigChangeListener listener : _configListeners)
		{
			listener.refresh(operation);
		}
	}

	public abstract boolean isListChanged();
}
