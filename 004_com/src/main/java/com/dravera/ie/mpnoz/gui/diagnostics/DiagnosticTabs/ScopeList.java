package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Model for the scope list.
 */
class ScopeList extends DiagnosticsListModel
{
	/**
	 * The scope globals.
	 */
	private APNOZGlobal[] _scopes;

	/**
	 * Listeners for changes in this list model.
	 */
	private final Set _changeListeners = new HashSet();

	/**
	 * True if scope data has changed, otherwise false.
	 */
	private boolean _dirtyFlag;

	/**
	 * Creates a new <code>ScopeList</code> instance.
	 */
	public ScopeList()
	{
		// _dirtyFlag keeps its default false, so a freshly loaded list reports no change.
		initData();
	}

	/**
	 * Initializes the data from interface.
	 */
	private void initData()
	{
		PvisGlobalsManager diagManager = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
		// This is called before the display globals are fetched. Keep that order.
		ScopeFactory.instance().setOriginalGlobalSize();
		_scopes = diagManager.getScopeGlobalsForDisplay();
	}

	/**
	 * Gets the scopes.
	 * 
	 * @return Array of <code>APNOZGlobal</code> scope globals.
	 */
	public APNOZGlobal[] get_scopes()
	{
		// This returns the model's own array, so element edits reach the array that saveData
		// writes.
		return _scopes;
	}

	/**
	 * Marks the list as changed and passes the changed scope to all change listeners.
	 * 
	 * @param scope
	 *            The changed scope.
	 */
	public void scopeChanged(final APNOZGlobal scope)
	{
		// set change flag
		_dirtyFlag = true;

		// Listeners sit in a HashSet, so duplicates are called once and the order is unspecified.
		for (Iterator iterator = _changeListeners.iterator(); iterator.hasNext();)
		{
			IDiagnosticTabViewer listener = (IDiagnosticTabViewer) iterator.next();
			listener.updateScope(scope);
		}
	}

	/**
	 * Adds the given change listener.
	 * 
	 * @param listener
	 *            The listener to add.
	 */
	public void addChangeListener(final IDiagnosticTabViewer listener)
	{
		_changeListeners.add(listener);
	}

	/**
	 * Removes the given change listener.
	 * 
	 * @param listener
	 *            The listener to remove. If the listener does not exist nothing will happen.
	 */
	public void removeChangeListener(final IDiagnosticTabViewer listener)
	{
		_changeListeners.remove(listener);
	}

	/**
	 * Saves the scope data to the diagnostic interface.
	 */
	public void saveData()
	{
		PvisGlobalsManager diagManager = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
		diagManager.setScopeGlobals(_scopes);
		// The flag is cleared only after setScopeGlobals returns, so a throw leaves the list
		// marked as changed.
		_dirtyFlag = false;
	}

	/**
	 * Notifies the registered listeners of an update.
	 */
	public void updateData()
	{
		// This sends id 1 through the base class and does not mark the list as changed.
		notifyListeners(1);
	}

	/**
	 * Returns the value of this objects <code>_dirtyFlag</code> field.
	 * 
	 * @return The value of <code>_dirtyFlag</code>.
	 */
	@Override
	public boolean isListChanged()
	{
		return _dirtyFlag;
	}
}
