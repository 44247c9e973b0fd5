package com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs;

import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Model for the responsibilities list.
 */
class ResponsibilitiesList extends DiagnosticsListModel
{
	/**
	 * The responsibility globals.
	 */
	private APNOZGlobal[] _responsibilities;

	/**
	 * Listeners for changes in this list model.
	 */
	private final Set _changeListeners = new HashSet();

	/**
	 * True if data has changed, otherwise false.
	 */
	private boolean _dirtyFlag;

	/**
	 * Creates a new <code>ResponsibilitiesList</code> instance.
	 */
	public ResponsibilitiesList()
	{
		// Loading data does not count as a change, so the flag is cleared after initData.
		initData();

		_dirtyFlag = false;
	}

	/**
	 * Initializes the data from interface.
	 */
	private void initData()
	{
		PvisGlobalsManager diagManager = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
		// This is called before the display globals are fetched. Keep that order.
		ResponsibilityFactory.instance().setOriginalGlobalSize();
		_responsibilities = diagManager.getResponsibilityGlobalsForDisplay();
	}

	/**
	 * Gets the responsibilities.
	 * 
	 * @return Array of <code>APNOZGlobal</code> responsibility globals.
	 */
	public APNOZGlobal[] get_responsibilities()
	{
		// This returns the model's own array, so element edits reach the array that saveData
		// writes.
		return _responsibilities;
	}

	/**
	 * Marks the list as changed and passes the changed responsibility global to all change listeners.
	 * 
	 * @param global
	 *            The changed global.
	 */
	public void responsibilityChanged(final APNOZGlobal global)
	{
		// set change flag
		if (!_dirtyFlag)
			_dirtyFlag = true;

		// _changeListeners is a HashSet, so a listener added twice is called once and the call
		// order is unspecified.
		for (Iterator iterator = _changeListeners.iterator(); iterator.hasNext();)
		{
			IDiagnosticTabViewer listener = (IDiagnosticTabViewer) iterator.next();
			listener.updateResponsibilites(global);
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
	 * Saves the responsibilities data to the diagnostic interface.
	 */
	public void saveData()
	{
		PvisGlobalsManager diagManager = MiddlewareHolder.getMiddleware().getDiagnosticInterface();
		// The flag is cleared only after setResponsibilityGlobals returns, so a throw leaves the
		// list marked as changed.
		diagManager.setResponsibilityGlobals(_responsibilities);
		_dirtyFlag = false;
	}

	/**
	 * Notifies the registered listeners of an update.
	 */
	public void updateData()
	{
		// This sends id 2 through the base class and, unlike responsibilityChanged, leaves the
		// dirty flag untouched.
		notifyListeners(2);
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
