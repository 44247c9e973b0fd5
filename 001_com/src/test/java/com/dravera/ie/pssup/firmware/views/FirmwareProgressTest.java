package com.dravera.ie.pssup.firmware.views;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.IModelToViewMessageMap;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * The firmware update's progress view: a CPU D update flags the view, which shows the deletion of
 * the old firmware until the first progress of the upload arrives.
 */
public class FirmwareProgressTest {

    @Test
    public void theDeletionDialogClosesAtTheFirstProgressOfTheUpload() throws Exception {
        PilzResourceManager.setI18ResourceLocation("PilzI18NResources");
        PilzResourceManager.setNonI18ResourceLocation("PilzNonI18NResources");
        IModelToViewMessageMap.SingleTon.get().setLocale(Locale.ENGLISH);
        // the state manager reads the launcher settings of the run folder (user.dir); the dialog
        // title is read from its states
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", new File("src/main/pssup").getAbsolutePath());
        PilzStateManager.getSoleInstance();
        System.setProperty("user.dir", userDir);
        Display display = Display.getDefault();
        Shell parent = new Shell(display);
        final FirmwareProgress progress = new FirmwareProgress(parent, "Firmware update", 1);

        // the update runs on a worker thread, as FirmwareManager's CPU D upload does
        final List<Throwable> failures = new ArrayList<Throwable>();
        Thread upload = new Thread() {
            public void run() {
                progress.setIsCPU_D(true);
                progress.update((byte) 10);
            }
        };
        upload.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            public void uncaughtException(Thread t, Throwable e) {
                failures.add(e);
            }
        });
        upload.start();
        upload.join();
        // the deletion dialog (titled as the tool's dialogs are) runs its own event loop; one still
        // open after three seconds is recorded and closed
        final List<String> leftOpen = new ArrayList<String>();
        Runnable watch = new Runnable() {
            public void run() {
                for (Shell shell : Display.getDefault().getShells()) {
                    if (shell.isVisible() && shell.getText().equals(MainController.getDialogTitle())) {
                        leftOpen.add(shell.getText());
                        shell.dispose();
                    }
                }
            }
        };
        display.timerExec(3000, watch);
        while (display.readAndDispatch()) {
        }
        display.timerExec(-1, watch);

        assertEquals(new ArrayList<Throwable>(), failures);
        assertEquals("the deletion dialog is closed", new ArrayList<String>(), leftOpen);
        parent.dispose();
    }
}
