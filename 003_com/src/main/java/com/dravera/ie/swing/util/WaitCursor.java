/*
 * Shows a wait cursor over the glass pane of a frame, internal frame or dialog from one daemon
 * thread, shared as a lazily created singleton. Callers only swap the watched source and interrupt
 * the thread. On each interrupt the thread restores the previous glass pane and looks up the new
 * one. While a pane is active, the thread re-shows it with the wait cursor every 250 milliseconds;
 * otherwise it idles in long sleeps.
 */
package com.dravera.ie.swing.util;

import com.dravera.ie.common.logger.PilzLog4j;

import java.awt.Component;
import java.awt.Cursor;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;

public class WaitCursor extends Thread
{
    private static final int DELAY_MILI_SECS = 250;
    
    private volatile boolean      running = true;
    private volatile Object       source  = null;
    
    private static WaitCursor _soleInstance = null;
    
    private WaitCursor() 
    {
        setDaemon(true);
        setName("Pilz WaitCursor-Thread");
        // The thread starts from the constructor, so the first get() call launches it.
        start();
    }

    public static WaitCursor get()
    {
        if (_soleInstance == null)
        {
            _soleInstance = new WaitCursor();
        }
        
        return _soleInstance;
    }
 
    public void startComponentTimer(Object component)
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> WaitCursor.startComponentTimer");
        
        startTimer(component);
        
        PilzLog4j.getLogger(getClass().getName()).debug("<<< WaitCursor.startComponentTimer");
    }
    
    public void stopTimer()
    {
        // Delegates with null; stopTimer(Object) does not consult its argument either and always
        // clears the source.
        stopTimer( null );
    }
    
    public void startTimer(Object source)
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> WaitCursor.startTimer()");
        
        setSource(source);
        
        PilzLog4j.getLogger(getClass().getName()).debug("<<< WaitCursor.startTimer()");
    }
    
    public void stopTimer(Object source)
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> WaitCursor.stopTimer()");
        
        setSource( null );
        
        PilzLog4j.getLogger(getClass().getName()).debug("<<< WaitCursor.stopTimer()");
    }
    
    public void run()
    {
        Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
        Component c = null;
        
            while (running)
            {
                // With no glass pane the thread sleeps 100 seconds and wakes early only when
                // setSource interrupts it.
                long toSleep = 100000L;
                
                if (c != null)
                {
                    c.setVisible(true);
                    c.setCursor(waitCursor);
                    toSleep = DELAY_MILI_SECS;
                }
                
                try
                {
                    sleep(toSleep);
                }
                catch (InterruptedException e)
                {
                    // the source changed: reset the old glass pane and pick up the new one
                    if (c != null)
                    {
                        c.setCursor(null);
                        c.setVisible(false);
                    }
                    
                    // Example: startTimer(frame) sets the source and interrupts, so c becomes the
                    // frame's glass pane and is refreshed every 250 ms. stopTimer() then clears
                    // the source, the interrupt hides that pane, and c becomes null.
                    c = currentGlassPane();
                }
            }
    }
    
    private void setSource(Object source)
    {
        if (this.source != source)
        {
            this.source = source;
        }
        // Interrupts even when the source is unchanged, so the same glass pane is reset and picked
        // up again. An interrupt that arrives while the thread is not sleeping is kept and makes
        // the next sleep throw at once.
        interrupt();
    }
    
    private Component currentGlassPane()
    {
        Component c = null;
        
        // Any other source type, including null, yields null, and then no cursor is shown.
        if (source instanceof JFrame)
        {
            c = ((JFrame)source).getGlassPane();
        }
        else if (source instanceof JInternalFrame)
        {
            c = ((JInternalFrame)source).getGlassPane();
        }
        else if (source instanceof JDialog)
        {
            c = ((JDialog)source).getGlassPane();
        }
    
        return c;
    }
}
