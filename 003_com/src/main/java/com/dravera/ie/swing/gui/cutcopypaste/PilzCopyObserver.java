/*
 * Keeps the COPY action's enabled state in step with PilzCutCopyHandler._copyEnabled, which
 * changes in focus and caret position update.
 */
package com.dravera.ie.swing.gui.cutcopypaste;

import com.dravera.ie.iec.gui.applicationmodel.BoolObservable;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;

import java.util.Observable;
import java.util.Observer;

  public class PilzCopyObserver
  implements Observer
  {
    // ***************************************************************************
    // Fields
    // ***************************************************************************
    protected IPilzAction _action;
    /**
     * The last state forwarded to the action; it starts false to match the disabled action that
     * createObservers sets up.
     */
    protected boolean     _enabled;


    // ***************************************************************************
    // Constructor
    // ***************************************************************************
    public PilzCopyObserver(IPilzAction action)
    {
      _action  = action;
      _enabled = false;
      // Registering here keeps this instance reachable through the observable, so the code that
      // creates it need not hold a reference.
      PilzCutCopyHandler._copyEnabled.addObserver(this);
    }


    // ***************************************************************************
    // implementation of Observer
    // ***************************************************************************
    public void update(Observable obs, Object obj)
    {
      BoolObservable obs2 = (BoolObservable)obs;

      // Forwards only real changes, so repeated equal states coming from caret moves cause no
      // action update.
      if(_enabled != obs2.getState())
      {
        _enabled = obs2.getState();
        _action.updateAction(this, _enabled);
      }
    }
  }
