package com.dravera.ie.iec.gui.online.download;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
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

/**
 * Downloads a diagnostics backup file, chosen by the user, to the PSS: the counterpart of
 * UploadPSSProjectDiagnostics, which saves the diagnostics of the PSS to such a file.
 */
public class DownloadDiagnosticsBackup extends UpLoadDownloadHandler
{
    private Frame _parent;
    private String _downloadPath;
    private boolean _downloadFailed;

    public DownloadDiagnosticsBackup(Frame parent, String downloadSequenceType)
    {
        super(parent, downloadSequenceType, false, "", ""); //$NON-NLS-1$
        _parent = parent;
        _downloadFailed = false;
    }

    /**
     * Asks for the backup file; returns false if the PSS has no diagnostics or no file was chosen.
     */
    @Override
    public boolean initialise(boolean stopPSS)
    {
        super.initialise(stopPSS);
        if (!Application.instance().getPss().supportsDiagnostics())
        {
            DlgUtil.showErrorMsg((JFrame) PGMainFrame.instance(), ResUtils.getResString("DIAGNOSTIC_CREATE_BACKUP_NOT_SUPPORTED"));
            return false;
        }
        ResultViewFactory.getSoleInstance().getDownloadView().select();
        String userSelection = UploadDownloadDiagnosticsBackupFileChooserHelper.getUserSelection(_parent,
            UploadDownloadDiagnosticsBackupFileChooserHelper.DOWNLOAD_DIAGNOSTICS_BACKUP_FILE_TO_PSS);
        if (userSelection == null || userSelection.trim().length() == 0)
        {
            return false;
        }
        _downloadPath = userSelection;
        return true;
    }

    /**
     * Restores the diagnostics of the PSS from the file, in instance mode as the diagnostic
     * download does.
     */
    @Override
    protected void doUploadDownloadSequence()
    {
        WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
        short mode = (short) (PilzStateManager.getSoleInstance().getState("INSTANCE_MODE").getState() ? 18 : 0);
        _downloadFailed = (Application.instance().getProject().RestoreDiagnostics(_downloadPath, mode) != 0);
        Semaphore.getSoleInstance().release((PGMainFrame) PGMainFrame.instance());
        WaitCursor.get().stopTimer();
    }

    @Override
    protected String getSequenceTextLabel(int textIndex)
    {
        switch (textIndex)
        {
            case START_SEQUENCE_LABEL:
                return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOADING_PROJECT"); //$NON-NLS-1$
            case CANCEL_SEQUENCE_LABEL:
                return PilzResourceManager.instance().getResourceString("PG_DLP_DOWNLOAD_CANCELLED"); //$NON-NLS-1$
            case FINISH_SEQUENCE_LABEL:
                return PilzResourceManager.instance().getResourceString(_downloadFailed ? "PGM_DLP_ERROR" : "PG_DLP_DOWNLOAD_COMPLETED"); //$NON-NLS-1$
            default:
                return ""; //$NON-NLS-1$
        }
    }
}
