package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.symboltableeditor.csv.export.ExportToCSVDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * A cancel that the export's worker learns of in its progress call is shown by the dialog on the
 * event thread.
 */
public class DeterminateProgressDialogTest
{
    @Test
    public void cancelSeenByTheWorkerChangesTheDialogOnTheEventThread() throws Exception
    {
        PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
        PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
        final DeterminateProgressDialog[] dialog = {null};
        SwingUtilities.invokeAndWait(() -> dialog[0] = new ExportToCSVDialog(null, "Export", 0, 100));
        final List<Boolean> onEventThread = new ArrayList<Boolean>();
        dialog[0].getControlsContainer().getCancelButton().addPropertyChangeListener("enabled",
                e -> onEventThread.add(SwingUtilities.isEventDispatchThread()));
        dialog[0].processCancelAction();

        // the worker's progress call, from the worker's thread
        assertEquals(IPercentageListener.STOP_PROCESS, dialog[0].setProgress(50));
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(Arrays.asList(true), onEventThread);
        assertEquals(PilzResourceManager.instance().getResourceString("EXPORT_TO_CSV_PROGRESS_CANCEL"),
                dialog[0].getControlsContainer().getProgressLabel().getText());
        dialog[0].dispose();
    }
}
