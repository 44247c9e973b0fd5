/*
 * Reads the diagnostic switches of the connected PSS into a view, shows that view modally, and
 * writes the chosen switches back to the PSS. On success with an open project, it also saves them
 * to the project settings. setView must run before perform: it stores the view and calls init,
 * which fills the view's three flags. perform then relies on that view. A wait cursor covers the
 * reading phase, and each failure path stops it before throwing.
 */
package com.dravera.ie.iec.gui.diagnostics.run;

import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.connections.ConnectionUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.util.WaitCursor;

/**
 * Diagnostics Run Dialog Controller.
 */
public class DiagnosticsRunController
{
    /**
     * Assigned only by setView; perform dereferences it, so calling perform first ends in a
     * NullPointerException.
     */
    private DiagnosticsRunUI _ui;

    public DiagnosticsRunController()
    {
    }

    /**
     * Set the interface
     * @param ui the interface
     */
    public void setView(DiagnosticsRunUI ui) throws DiagnosticsRunException
    {
        _ui=ui;
        // init pushes the PSS flags into the view, so _ui has to be assigned before this call.
        init();
    }

    /**
     * Initialize the dialog
     */
    private void init() throws DiagnosticsRunException
    {
        // Every exit from init stops this cursor: both throw paths and the normal end.
        WaitCursor.get().startTimer(PGMainFrame.instance());
        try
        {
            ConnectionUtils.testIfConnected();
        }
        catch(ConnectionException e)
        {
            // Stop the cursor before rethrowing, or it stays busy after the failure; only the
            // connection error's message is carried over.
            WaitCursor.get().stopTimer();
            throw new DiagnosticsRunException(e.getMessage());
        }
        IPSS pss=Application.instance().getPss();
        if (!pss.supportsDiagnostics())
        {
            WaitCursor.get().stopTimer();
            throw new DiagnosticsRunException(
            	ResUtils.getResString("DIAG_SWITCH_ONOFF_ERROR_PSS_NOT_SUPPORTING_DIAGNOSTICS"));
        }
        // Flag mapping used throughout: MBS diagnostics is the safety flag, user diagnostics the
        // operand flag, system diagnostics the device flag.
        boolean runSafetyDiag=pss.isMBSDiagnosticsOn();
        boolean runOperandDiag=pss.isUserDiagnosticsOn();
        boolean runDeviceDiag=pss.isSystemDiagnosticsOn();
        _ui.setRunSafetyDiag(runSafetyDiag);
        _ui.setRunOperandDiag(runOperandDiag);
        _ui.setRunDeviceDiag(runDeviceDiag);
        WaitCursor.get().stopTimer();
    }

    /**
     * Perform the action. Show the dialog and then start or stop the diagnostics.
     *
     */
    public void perform() throws DiagnosticsRunException
    {
        // check if the connected PSS supports the diagnostics feature
        if (!Application.instance().getPss().supportsDiagnostics())
        {
            // perform checks support itself rather than relying on init, so no dialog is shown for
            // a PSS without diagnostics.
            throw new DiagnosticsRunException(
            	ResUtils.getResString("DIAG_SWITCH_ONOFF_ERROR_PSS_NOT_SUPPORTING_DIAGNOSTICS"));
        }
        // show dialog
        if (_ui.showModal())
        {
            // Get all values from UI
        	boolean runSafetyDiag=_ui.isRunSafetyDiag();
        	boolean runOperandDiag=_ui.isRunOperandDiag();
        	boolean runDeviceDiag=_ui.isRunDeviceDiag();
            // Apply diagnostics start/stop on the PSS
            long errorcode=
                Application.instance().getPss().ApplyDiagnosticStartStop
                    (runDeviceDiag,runSafetyDiag,runOperandDiag);
            // ApplyDiagnosticStartStop takes device, safety, operand in that order. Settings are
            // saved only for error code 0 with a project open; a nonzero code is neither reported
            // nor thrown.
            if ((errorcode==0)&&(Application.instance().getOpenedProject()!=null))
            {
            	ProjectSettingsFileHandler.Diagnostic diag=ProjectSettingsFileHandler.getInstance().Diagnostic();
                diag.safetyDeviceDiagnosticOn(runSafetyDiag);
                diag.operandDiagnosticOn(runOperandDiag);
                diag.deviceDiagnosticOn(runDeviceDiag);
                // Update writes the three values set above in one step.
                ProjectSettingsFileHandler.getInstance().Update();
            }        }
    }

}
