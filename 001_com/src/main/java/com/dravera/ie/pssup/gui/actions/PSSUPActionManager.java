package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.swt.gui.framework.actions.IPilzActionMan;
import com.dravera.ie.swt.gui.framework.actions.SwtActionManager;

import java.util.Hashtable;

/**
 * Action Manager.
 * This class maintains a list of master actions
 * on the model, which are then referenced and
 * executed by controls within the UI.
 */
public class PSSUPActionManager extends SwtActionManager implements IPSSUPActionConstants
{
    protected static boolean _hasCleanedUp = false;
    public static IPilzActionMan instance()
    {
		// After cleanUp a new manager is created once, and _hasCleanedUp is reset here, so
		// later calls return that manager.
		if( _uniqueManager == null || _hasCleanedUp )
		{
			_uniqueManager = null;
			_uniqueManager = new PSSUPActionManager();
			_hasCleanedUp = false;
		}

		return _uniqueManager;
    }
    
	/**
	 * Clears the registered actions, methods and classes
	 * and marks the manager to be recreated on the next
	 * call to instance().
	 */
    public void cleanUp()
    {
		_hasCleanedUp = true;
		actions.clear();
		_methods.clear();
		_classes.clear();
		actions = null;
		_methods = null;
		_classes = null;
		// The tables are replaced with new empty ones so the instance can still be used after
		// cleanup.
		actions = new Hashtable<>();
		_methods = new Hashtable<>();
		_classes = new Hashtable<>();
    }
}
