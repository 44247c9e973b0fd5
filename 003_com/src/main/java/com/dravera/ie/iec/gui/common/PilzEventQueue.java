package com.dravera.ie.iec.gui.common;

import java.awt.AWTEvent;
import java.awt.EventQueue;

/**
 * A singleton EventQueue allowing the processing of AWT events to be suspended or restarted.
 */
public class PilzEventQueue
    extends EventQueue
{

    private PilzEventQueue()
    {
        // empty
    }

    public static PilzEventQueue get()
    {
        // Lazy creation without synchronisation; callers are expected to use this from one thread.
        if (_soleInstance == null)
        {
            _soleInstance = new PilzEventQueue();
        }

        return _soleInstance;
    }

    public void dispatchEvent(AWTEvent theEvent)
    {
        // events with ID 1200 are dispatched even while processing is suspended
        if ((_process) || (theEvent.getID() == 1200))
        {

            super.dispatchEvent(theEvent);
        }
    }

    public void processEvents(boolean flag)
    {
        _process = flag;
    }

    private boolean _process = true;

    private static PilzEventQueue _soleInstance = null;

}
