package com.dravera.ie.swing.printing;

/**
 * Process-wide cancel flag shared by the printing code.
 */
public class PrintCancel
{
    private static PrintCancel _cancel;
    private volatile boolean _isCancelled = false;

    protected PrintCancel() {}

    public static synchronized PrintCancel getInstance()
    {
        if (_cancel == null)
        {
            _cancel = new PrintCancel();
        }

        return _cancel;
    }

    public void setIsCancelled(boolean cancelled)
    {
        // The flag is volatile, so a write from another thread is seen by readers on other
        // threads.
        _isCancelled = cancelled;
    }

    public boolean isCancelled()
    {
        return _isCancelled;
    }
}
