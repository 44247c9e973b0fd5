/*
 * Progress dialog for the symbol table CSV import that turns a user cancel into a confirmation
 * question. Outside the cancel state, setProgress defers to the base dialog; in it, the question
 * is asked on the event dispatch thread through processTask, and the status set from the answer is
 * returned. AbstractImportCSVCommand.execute stops its loop on either status 1 or 2.
 */
package com.dravera.ie.iec.gui.symboltableeditor.csv.importtokens;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.ActiveProgressDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress.DeterminateProgressDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Frame;
import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

class ImportProgressDialog extends DeterminateProgressDialog
{

    /**
     * Task code routed through processTask that shows the confirmation question.
     */
    private static final int ASK_USER_FOR_CONFIRMATION = 4;

    /**
     * C'tor, for use by Dialog factories.
     */
    public ImportProgressDialog(Frame f, String title, int minValue, int maxValue)
    {
        super(f, title, false, "", "", minValue, maxValue);
    }

    /**
     * The dialog needs 3 messages because it needs to indicate information processing,
     * cancel is triggered, and when completion is reached.
     */
    protected String getSequenceTextLabel(int index)
    {
        String label;
        switch (index)
        {
             case 0:
                 label = PilzResourceManager.instance().getResourceString("IMPORT_CSV_FILE_PROGRESS_INFO");
                 break;
             case 1:
                 label = PilzResourceManager.instance().getResourceString("IMPORT_CSV_FILE_PROGRESS_CANCEL");
                 break;
             case 2:
                 label = PilzResourceManager.instance().getResourceString("IMPORT_CSV_FILE_PROGRESS_COMPLETE");
                 break;
             default:
                 label = "";
                 break;
        }
        return label;
    }

    /**
     * The result is compared with the JOptionPane result constants in processTask.
     */
    protected int askForUserChoice()
    {
        return Pilz_JOptionPane.showConfirmDialog(
               super.getOwner(),
               PilzResourceManager.instance().getResourceString("IMPORT_CSV_USER_CHOICE"),
               Application.instance().getDialogTitle(),
               0,
               2);
    }


    public short setProgress(int updateValue)
    {
        // If we are in a cancel state, then ask the user
        if(isCancelState())
        {
            try
            {
                // The question is a modal Swing dialog, so it must run on the event dispatch
                // thread; invokeAndWait blocks the calling thread until the answer has set the
                // return status.
                if (SwingUtilities.isEventDispatchThread())
                {
                    processTask(ASK_USER_FOR_CONFIRMATION);
                }
                else
                {
                   SwingUtilities.invokeAndWait( new ActiveProgressDialog(this, ASK_USER_FOR_CONFIRMATION) );

                }
            }
            catch (InterruptedException ex)
            {
                // On interruption or a failure inside the dialog task, the error is only logged,
                // and whatever return status was already set is returned.
                ILogger.Singleton.getInstance().logp(4,getClass().getName(),"setProgress",
                                                     "Event Dispatch Thread has been interrupted", ex);
                Application.instance().getLogger(ImportProgressDialog.class.getName()).error("Event Dispatch Thread has been interrupted " + ex.getMessage());

            }
            catch (InvocationTargetException ex)
            {
                ILogger.Singleton.getInstance().logp(5,getClass().getName(),"setProgress",
                                                     "A serious error has been detected", ex);
                Application.instance().getLogger(ImportProgressDialog.class.getName()).fatal("A serious error has been detected " + ex.getMessage());

            }

            // In the cancel state the update value is not passed to the base class, so the bar
            // does not advance.
            return getReturnStatus();
        }

        return super.setProgress(updateValue);
    }


    /** Dispatch actions based upon the incoming integers. */
    public void processTask(int i)
    {
        if (i == ASK_USER_FOR_CONFIRMATION)
        {
            // Set the return values
            processOKAction();

            // Closing the question or answering Yes gives 2, the same status processUpdate returns
            // at end of file; No gives 1, the status on which CSVImportManager's switch removes
            // the rows imported so far. Any other result leaves the return status unchanged.
            int status = askForUserChoice();
            switch (status)
            {
                 case javax.swing.JOptionPane.CLOSED_OPTION:
                     setReturnStatus((short) 2);
                     break;
                 case javax.swing.JOptionPane.YES_OPTION:
                     setReturnStatus((short) 2);
                     break;
                 case javax.swing.JOptionPane.NO_OPTION:
                     setReturnStatus((short) 1);
                     break;
            }
        }

        // The base class still handles every task code, including task 4 after its return status
        // is set.
        super.processTask(i);
    }


}
