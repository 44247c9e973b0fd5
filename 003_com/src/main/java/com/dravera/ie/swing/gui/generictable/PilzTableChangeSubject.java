package com.dravera.ie.swing.gui.generictable;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: PilzTableChangeSubject</p>
 * <p>Description: Manages the table change events</p>
 *
 */

public class PilzTableChangeSubject
{
  private Vector _changeEventListeners;

/**
 * Constructor
 */
  public PilzTableChangeSubject()
  {
    // Listeners are kept in registration order and are notified in that order.
    _changeEventListeners = new Vector();
  }

/**
   * Registers the listener.
   * @param pListener Listener.
   */

  public void registerChangeEventListener(IPilzChangeEventListener pListener)
  {
  	// Nothing stops a listener being added twice; it is then notified once for each time it was
  	// added.
  	_changeEventListeners.add(pListener);
  }

/**
 * Notifies the registered listeners that the table has been changed.
 */

  public void notifyListeners()
  {
    Enumeration listenersEnum = _changeEventListeners.elements();
    IPilzChangeEventListener listener;
    // Every registered listener is called synchronously in turn, and an exception from one stops
    // the rest from being notified.
    while (listenersEnum.hasMoreElements())
    {
      listener = (IPilzChangeEventListener) listenersEnum.nextElement();
      listener.handleChangeEventOccurred();
    }

  }
}
