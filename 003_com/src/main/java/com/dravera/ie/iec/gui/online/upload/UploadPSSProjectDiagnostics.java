package com.dravera.ie.iec.gui.online.upload;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UpLoadDownloadHandler;
import com.dravera.ie.iec.gui.online.common.uploaddownload.UploadDownloadDiagnosticsBackupFileChooserHelper;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Frame;

import javax.swing.JFrame;

//======================================================================
/**
 * The UploadPSSProjectDiagnostics class uploads the backup diagnostics information from the PSS
 * device to the PC.
 */
// ======================================================================

public class UploadPSSProjectDiagnostics extends UpLoadDownloadHandler
{
    /**
     * Kept so the backup chooser in initialise can be shown over the same frame.
     */
    private Frame _parent;

    private String _uploadPath;

    /**
     * Read by getSequenceTextLabel for index 2, so it must be set when the sequence ends.
     */
    private boolean _uploadFailed;

    // ----------------------------------------------------------------------
    /**
     * ctor
     * 
     * @param parent
     *            the frame used by the progress bar dialog
     * @param uploadSequenceType
     *            the type of upload process
     */
    // ----------------------------------------------------------------------
    public UploadPSSProjectDiagnostics(Frame parent, String uploadSequenceType)
    {
        super(parent, uploadSequenceType, false, "", ""); //$NON-NLS-1$
        _parent = parent;
        _uploadFailed = false;
    }

    // ----------------------------------------------------------------------
    /**
     * asks the user for the backup location
     * 
     * @return true if the path is valid
     */
    // ----------------------------------------------------------------------
    @Override
    public boolean initialise(boolean isUnit)
    {
        // Stays false on every path except a non-blank user selection.
        boolean initialiseReturned = false;

        // The base class is initialised even when diagnostics turn out to be unsupported or empty.
        super.initialise(isUnit);
        // are diagnostics supported and has any diagnostics information been downloaded
        if (Application.instance().getPss().supportsDiagnostics())
        {
            // A backup is offered only after diagnostics information has been downloaded from the
            // device.
            if (Application.instance().getPss().isDiagnosticsDownloaded())
            {
                // make the upload error view the currently selected one and clear
                // earlier results
                ResultViewFactory.getSoleInstance().getUploadView().select();
                ResultViewFactory.getSoleInstance().getUploadView().clear();

                // request the save location from the FileChooserHelper
                String userSelection = UploadDownloadDiagnosticsBackupFileChooserHelper.getUserSelection(_parent, (short) 0);

                // Unlike the project upload, a blank or whitespace-only selection is rejected as
                // well as null.
                if (userSelection != null && userSelection.trim().length() > 0)
                {
                    // save path locally
                    setUploadPath(userSelection);
                    // return OK status
                    initialiseReturned = true;
                }
            }
            else
            {
                // Returns false after the message, so no backup runs.
                DlgUtil.showErrorMsg((JFrame) PGMainFrame.instance(), ResUtils.getResString("DIAGNOSTIC_CREATE_BACKUP_DIAGNOSTICS_EMPTY"));
            }
        }
        else
        {
            // Returns false after the message, so no backup runs.
            DlgUtil.showErrorMsg((JFrame) PGMainFrame.instance(), ResUtils.getResString("DIAGNOSTIC_CREATE_BACKUP_NOT_SUPPORTED"));
        }
        return initialiseReturned;
    }

    // ----------------------------------------------------------------------
    /**
     * set the path where the upload should take place
     * 
     * @param uploadPath
     *            the path where the upload should take place
     */
    // ----------------------------------------------------------------------
    private void setUploadPath(String uploadPath)
    {
        _uploadPath = uploadPath;
    }

    // ----------------------------------------------------------------------
    /**
     * @return the path where the upload should take place
     */
    // ----------------------------------------------------------------------
    private String getUploadPath()
    {
        return _uploadPath;
    }

    // ----------------------------------------------------------------------
    /**
     * do the upload process
     */
    @Override
    // ----------------------------------------------------------------------
    protected void doUploadDownloadSequence()
    {
        // blocking call, shown with a timed wait cursor
        WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
        // Uses the path stored by initialise. Any non-zero result counts as a failure.
        _uploadFailed = (Application.instance().getProject().BackupDiagnostics(getUploadPath()) != 0);
        // This sequence releases the Semaphore itself after the blocking call returns. It does not
        // call signalProcessFinished.
        Semaphore.getSoleInstance().release((PGMainFrame) PGMainFrame.instance());
        // The wait cursor is stopped only after the Semaphore is released.
        WaitCursor.get().stopTimer();
    }

    // ----------------------------------------------------------------------
    /**
     * @return true if offline program in FS mode
     */
    // ----------------------------------------------------------------------
    private boolean isFSMode()
    {
        // The state comes from the static AppOperationMode.FSmode. The value returned by
        // getAppOperationMode() is not used.
        Application.instance().getAppOperationMode();
        return AppOperationMode.FSmode.getState();
    }

    // ----------------------------------------------------------------------
    /**
     * gets a text label for use in the progress dialog
     * 
     * @param textIndex
     *            table index
     * @return a text label for use in the progress dialog
     */
    // ----------------------------------------------------------------------
    @Override
    protected String getSequenceTextLabel(int textIndex)
    {
        String textLabelReturned = ""; //$NON-NLS-1$

        // get context-sensitive text, if needed
        switch (textIndex)
        {
            case 0:
                textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOADING_PROJECT"); //$NON-NLS-1$
                break;
            case 1:
                textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD_CANCELLED"); //$NON-NLS-1$
                break;
            case 2:
                // Index 2 reports the stored result of BackupDiagnostics.
                if (_uploadFailed)
                {
                    textLabelReturned = PilzResourceManager.instance().getResourceString("PGM_UPLOAD_ERROR"); //$NON-NLS-1$
                }
                else
                {
                    textLabelReturned = PilzResourceManager.instance().getResourceString("PG_UPL_UPLOAD_COMPLETED"); //$NON-NLS-1$
                }
                break;
            default:
                // Any other index gives an empty label.
                break;
        }

        return textLabelReturned;
    }

}
