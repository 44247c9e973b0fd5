/*
 * Drives a progress dialog whose bar and label follow a long-running process that reports through
 * setProgress. setProgress stores the percentage and routes the bar update to the Swing event
 * thread, running processTask directly when already there or queuing an ActiveProgressDialog for
 * EDT_TASK_UPDATE. processTask dispatches start, update and finish tasks to show, processUpdate
 * and processCompleteStatus. processCancelAction or closing the window only sets a flag, which the
 * next setProgress call reads, turning the shared return status into STOP_PROCESS for the
 * reporting code. Subclasses supply the label texts through getSequenceTextLabel.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs.progress;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.swing.gui.BaseDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/**
 * This class shows the progress of a process to the user while it runs.
 * It can be cancelled also. This class is a controller for the user entities.
 * The entities are not in this class, they are in the GUI class. The GUI class
 * can be overlaid with other user entities since they are instantiated within
 * the base class here and can be made to overlay those that are.
 */
public abstract class DeterminateProgressDialog 
    extends BaseDialog
    implements IController
{
    private DeterminateProgressGUIControls  _guiCtrls;
    /**
     * Returned to the process by every setProgress call; starts as PROCEED_WITH_PROCESS and
     * becomes STOP_PROCESS once a cancel is seen.
     */
    private short                           _returnStatus;
    /**
     * Written by setProgress on the caller's thread and read later by processUpdate on the event
     * thread.
     */
    private int                             _percentage;
    /**
     * Set by processCancelAction and by closing the window; polled only in setProgress.
     */
    private boolean                         _cancelTrigger;

    public DeterminateProgressDialog(Frame parentFrame, String sTitle, boolean bShowHelp, String sHelpTarget, String sLaunchCmd, int iMin, int iMax)
    {
        super(parentFrame, sTitle, bShowHelp, sHelpTarget, sLaunchCmd);
        // initialise dereferences the controls container, which is only assigned in
        // createInputPane, so createInputPane must already have run by this point.
        initialise(iMin, iMax);
        PilzLog4j.getLogger(getClass().getName()).debug("DeterminateProgressDialog()");
    }

    protected void initialise(int iMin, int iMax)
    {
        // Closing the window only hides it, and the listener turns the close into a cancel request
        // instead of disposing the dialog under a running process.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        addWindowListener(new WindowCloseListener());
        this.setReturnStatus(IPercentageListener.PROCEED_WITH_PROCESS);
        this.setCancelState(false);
        this.configureProgressBar(iMin, iMax);
    }

    protected void configureProgressBar(int iMin, int iMax)
    {
        // processUpdate passes the raw percentage to setValue, so with iMin 0 and iMax 100 a call
        // setProgress(40) fills 40 percent of the bar, while with iMax 200 the same call fills
        // only 20 percent.
        getControlsContainer().getProgressBar().setMinimum(iMin);
        getControlsContainer().getProgressBar().setMaximum(iMax);
    }

    protected DeterminateProgressGUIControls getControlsContainer() { return _guiCtrls; }
    protected void setCancelState(boolean bState) { _cancelTrigger = bState; }
    protected boolean isCancelState() { return _cancelTrigger; }

    protected DeterminateProgressGUIControls createControls()
    { return new DeterminateProgressGUIControls(this); }

    public Component createInputPane()
    {
        // Created once and reused; subclasses can override createControls to supply other
        // controls.
        if(_guiCtrls == null)
        { _guiCtrls = createControls(); }

        JPanel jp = new JPanel();
        jp.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints()
        ;
        gbc.weightx = 0.1;
        gbc.weighty = 0.1;

        // Label goes in row 1 and bar in row 2 of column 0, each with a 5 pixel gap on top and at
        // the sides and none below.
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.insets = new Insets(5, 5, 0, 5);
        jp.add(this.getControlsContainer().configureProgressLabel(), gbc);

        gbc.gridy = 2;
        jp.add(this.getControlsContainer().configureProgressBar(), gbc);

        return jp;
    }

    protected JButton createOKButton()
    {
        // note that ok is disabled during processing
        return this.getControlsContainer().configureOKButton();
    }

    protected JButton createCancelButton()
    {
        // cancel is enabled during progressing but once
        // finished processing this button is greyed.
        return this.getControlsContainer().configureCancelButton();
    }

    public Component createButtonPane()
    {
        JRootPane rp = this.getRootPane();
        GridBagConstraints gbc = new GridBagConstraints();
        JPanel buttonPane = new JPanel();
        buttonPane.setLayout(new GridBagLayout());
        JButton jb;

        jb = createOKButton();
        if(jb != null)
        {
            // Makes the OK button the default, so Enter activates it once processCompleteStatus
            // has enabled it.
            rp.setDefaultButton(jb);

            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.weightx = 1.0;
            gbc.fill = gbc.VERTICAL;
            gbc.anchor = gbc.WEST;

            // OK lands in column 1 of row 0, right-aligned with a 5 pixel gap on its right.
            gbc.gridx = 1;
            gbc.weightx = 0.0;
            gbc.insets = new Insets(0,0,0,5); // spaceing
            gbc.anchor = gbc.EAST;
            buttonPane.add(jb, gbc);
        }

        jb = createCancelButton();
        if(jb != null)
        {
            // Cancel reuses the OK button's constraints, so it sits beside it in column 2 with 5
            // pixels on each side.
            gbc.gridx = 2;
            gbc.insets = new Insets(0,5,0,5); // spaceing
            buttonPane.add(jb,gbc);
        }

        return buttonPane;
    }

    /**
     * Maps START_SEQUENCE_LABEL, FINISH_SEQUENCE_LABEL and CANCEL_SEQUENCE_LABEL to the label text
     * shown at each stage.
     */
    protected abstract String getSequenceTextLabel(int iStateId);

    // implement IController
    public String getLabelIDForProgress(int iStateId) { return getSequenceTextLabel(iStateId); }

    public void processCancelAction()
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> DeterminateProgressDialog.processCancelAction()");

        // indicate to the client code the user wishes to cancel the process
        this.setCancelState(true);

        PilzLog4j.getLogger(getClass().getName()).debug("<<< DeterminateProgressDialog.processCancelAction()");
    }

    public void processOKAction()
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> DeterminateProgressDialog.processOKAction");

        // After dispose the dialog's window resources are released, so this instance is not meant
        // to be shown again.
        hide();
        dispose();

        PilzLog4j.getLogger(getClass().getName()).debug("<<< DeterminateProgressDialog.processOKAction");
    }

    public void show()
    {
        super.show();
        // The start text is set after the window is shown, replacing whatever the label held
        // before.
        getControlsContainer().getProgressLabel().setText(this.getLabelIDForProgress(START_SEQUENCE_LABEL));
    }

    protected void processCompleteStatus()
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> DeterminateProgressDialog.processCompleteStatus");

        // PROCEED_WITH_PROCESS means the run ended without a cancel, so the dialog stays open for
        // the user to confirm. CLEANUP_PROCESS and STOP_PROCESS close it at once, and any other
        // status leaves it unchanged.
        switch(this.getReturnStatus())
        {
            case IPercentageListener.PROCEED_WITH_PROCESS:
            {
                getControlsContainer().getProgressLabel().setText(getSequenceTextLabel(FINISH_SEQUENCE_LABEL));
                // disable the cancel button
                getControlsContainer().getCancelButton().setForeground(Color.gray);
                getControlsContainer().getCancelButton().setEnabled(false);
                // enable the ok button
                getControlsContainer().getOKButton().setForeground(Color.black);
                getControlsContainer().getOKButton().setEnabled(true);
                // inform user to click ok because window is enabled at this point
                getControlsContainer().getOKButton().requestFocusInWindow();
                break;
            }
            case IPercentageListener.CLEANUP_PROCESS:
            case IPercentageListener.STOP_PROCESS:
            {
                processOKAction();
                break;
            } 
        }

        PilzLog4j.getLogger(getClass().getName()).debug("<<< DeterminateProgressDialog.processCompleteStatus");
    }

    protected void processUpdate()
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> DeterminateProgressDialog.processUpdate()");
        // only change what is necessary
        getControlsContainer().getProgressBar().setValue(getPercentage());
        PilzLog4j.getLogger(getClass().getName()).debug("<<< DeterminateProgressDialog.processUpdate()");
    }

    // implement IPercentageListener
    public short setProgress(int iPercent)
    {
        // Cancel is checked only here, so a request takes effect on the process's next progress
        // report, and that report's percentage is dropped. The flag is never cleared, so every
        // later call also returns STOP_PROCESS.
        if(isCancelState())
        {
            // cancel the process if requested and reflect this change in the gui, on the event
            // thread
            setReturnStatus(IPercentageListener.STOP_PROCESS);
            Runnable showCancel = new Runnable()
            {
                public void run()
                {
                    getControlsContainer().getCancelButton().setForeground(Color.GRAY);
                    getControlsContainer().getCancelButton().setEnabled(false);

                    getControlsContainer().getProgressLabel().setText(getLabelIDForProgress(CANCEL_SEQUENCE_LABEL));
                }
            };
            // Swing components must be touched on the event thread, so the update runs inline
            // there and is queued from any other thread.
            if(SwingUtilities.isEventDispatchThread())
            { showCancel.run(); }
            else
            { SwingUtilities.invokeLater(showCancel); }
        }
        else
        {
            // dont bother if user has cancelled
            this._percentage = iPercent;

            // Queued updates run later, so several may be pending at once, and each shows whatever
            // percentage is stored when it runs.
            if(SwingUtilities.isEventDispatchThread())
            { processTask(IController.EDT_TASK_UPDATE); }
            else
            {
                // use the active object to dispatch the event
                SwingUtilities.invokeLater(new ActiveProgressDialog(this, IController.EDT_TASK_UPDATE));
            }
        }

        // The caller uses this to decide whether to continue. After a cancel it is STOP_PROCESS
        // even though the GUI change may still be queued.
        return getReturnStatus();
    }

    private int getPercentage() { return _percentage; }

    // implement IController
    public void processTask(int iTaskID)
    {
        PilzLog4j.getLogger(getClass().getName()).debug(">>> DeterminateProgressDialog.processTask(" + iTaskID + ")");

        // Task ids other than the three handled here are logged and otherwise ignored.
        switch(iTaskID)
        {
            case IController.EDT_TASK_FINISH:
            {
                PilzLog4j.getLogger(getClass().getName()).debug("DeterminateProgressDialog.EDT_TASK_FINISH");
                processCompleteStatus();
                break;
            }
            case IController.EDT_TASK_START:
            {
                PilzLog4j.getLogger(getClass().getName()).debug("DeterminateProgressDialog.EDT_TASK_START");
                show();
                break;
            }
            case IController.EDT_TASK_UPDATE:
            {
                PilzLog4j.getLogger(getClass().getName()).debug("DeterminateProgressDialog.EDT_TASK_UPDATE");
                processUpdate();
                break;
            }
        }

        PilzLog4j.getLogger(getClass().getName()).debug("<<< DeterminateProgressDialog.processTask(" + iTaskID + ")");
    }

    protected void setReturnStatus(short iRetStatus) { _returnStatus = iRetStatus; }
    protected short getReturnStatus() { return _returnStatus; }

    private final class WindowCloseListener extends WindowAdapter
    {
        public void windowClosing(WindowEvent we) 
        { 
            // A close from the title bar is treated the same as pressing cancel.
            setCancelState(true);
        }
    }
}
