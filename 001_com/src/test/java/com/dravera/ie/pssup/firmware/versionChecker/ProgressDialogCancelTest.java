package com.dravera.ie.pssup.firmware.versionChecker;

import static org.junit.Assert.assertTrue;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The progress dialog of the firmware update check and download, which the user can cancel while
 * the worker thread hides it when its work ends.
 */
public class ProgressDialogCancelTest {

    @Test
    public void aCancelJustBeforeTheWorkerHidesTheDialogLeavesTheDisplayThreadRunning() {
        Display display = Display.getDefault();
        Shell parent = new Shell(display);
        ProgressDialogCancel progress = new ProgressDialogCancel(parent, "Firmware", "Cancel",
                "Cancel the check?", false);

        // the worker finishes and queues the close while the dialog is still open ...
        progress.shutdownDisplayThread();
        // ... and the user's confirmed cancel closes it first
        progress.setCancelChecking(true);
        progress.shutdown();
        // the queued close then runs on the display thread without an error
        while (display.readAndDispatch()) {
        }

        assertTrue(progress.getShell().isDisposed());
        parent.dispose();
    }
}
