package com.dravera.ie.mpnoz.gui.pvis;

/**
 * Gives the main window its normal cursor back when the PVIS controller has written its files; it
 * must run on the SWT UI thread.
 */
class RemoveBusyCursorThread implements Runnable
{
    final PVISController controller;

    RemoveBusyCursorThread(final PVISController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller._mpnozframe.setApplicationCursor(null);
    }
}
