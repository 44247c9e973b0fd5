/*
 * Opens the DIA_WARNINGS context-sensitive help topic whenever help is requested over the
 * composite holding the LogViewer, which registers this listener in createPartControl.
 */
package com.dravera.ie.pascal.warnings.view;

import com.dravera.ie.pascal.help.PAScalHelpHandler;

import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;

class LogViewerHelpListener
    implements HelpListener
{
    public void helpRequested(HelpEvent e)
    {
        PAScalHelpHandler.getInstance().launchContextSensitiveHelp("DIA_WARNINGS");
    }

    LogViewerHelpListener(LogViewer logViewer)
    {
        super();
        viewer = logViewer;
    }

    final LogViewer viewer;
}
