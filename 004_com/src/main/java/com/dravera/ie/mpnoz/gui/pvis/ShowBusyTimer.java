package com.dravera.ie.mpnoz.gui.pvis;

import org.eclipse.swt.SWT;

/**
 * Shows the wait cursor on the main window while the PVIS controller writes its files; it must run
 * on the SWT UI thread.
 */
class ShowBusyTimer implements Runnable
{
    final PVISController controller;

    ShowBusyTimer(final PVISController controller)
    {
        this.controller = controller;
    }

    @Override
    public void run()
    {
        controller._mpnozframe.setApplicationCursor(
            controller._mpnozframe.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));
    }
}
