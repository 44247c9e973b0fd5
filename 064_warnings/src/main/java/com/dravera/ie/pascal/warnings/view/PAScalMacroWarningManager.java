/*
 * Holds the latest list of macro warnings in a lazily created, process-wide instance.
 * updateMacroWarnings replaces the list's contents with the given elements and then fires the
 * event manager's update. LogViewer reads the list back through getMacroWarnings.
 */
package com.dravera.ie.pascal.warnings.view;

import com.dravera.ie.pascal.events.PAScalEventManager;

import java.util.ArrayList;
import java.util.List;

public class PAScalMacroWarningManager
{

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public void updateMacroWarnings(List macroWarnings)
    {
        // A null argument leaves the list and the listeners untouched; an empty list clears the
        // stored warnings and still notifies.
        if (macroWarnings == null)
        {
            return;
        }
        // The list stays null until the first non-null update, so getMacroWarnings can return
        // null.
        if (this.macroWarnings == null)
        {
            this.macroWarnings = new ArrayList();
            this.macroWarnings.addAll(macroWarnings);
        }
        else
        {
            this.macroWarnings.clear();
            this.macroWarnings.addAll(macroWarnings);
        }
        notifyListeners();
    }

    private void notifyListeners()
    {
        PAScalEventManager.getSingleton().updateListeners();
    }

    @SuppressWarnings("rawtypes")
    public List getMacroWarnings()
    {
        // Returns the internal list itself, so callers see later updates, and changes they make
        // alter the manager's list.
        return macroWarnings;
    }

    public static PAScalMacroWarningManager getInstance()
    {
        if (instance == null)
        {
            instance = new PAScalMacroWarningManager();
        }
        return instance;
    }

    @SuppressWarnings("rawtypes")
    private List macroWarnings;
    private static PAScalMacroWarningManager instance;
}
