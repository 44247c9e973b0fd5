package com.dravera.ie.iec.gui.online.download;

import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

/**
 * What the download dialogs do once a download to the PSS has finished: the browser window shows
 * the project's blocks again, with the online images of its tree.
 */
public class DownloadHandler
{
    private static DownloadHandler _soleInstance;

    public static synchronized DownloadHandler get()
    {
        if (_soleInstance == null)
        {
            _soleInstance = new DownloadHandler();
        }
        return _soleInstance;
    }

    private DownloadHandler()
    {
    }

    /** Refreshes the block and project structure trees and their online/offline images. */
    public void updateBrowserinOnline()
    {
        PGBrowserWin browser = PGMainFrame.getBrowserWin();
        browser.updateTree();
        browser.getProjectStructureTree().updateOnlineOfflineImage();
    }
}
