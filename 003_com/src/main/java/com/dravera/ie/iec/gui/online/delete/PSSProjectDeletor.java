/*
 * Shows a modal, indeterminate progress dialog while a PSS program deletion runs on the shared
 * worker thread, then reports the outcome. start() queues a Command on the WorkerThread and blocks
 * in the modal dialog. The worker runs doit(), which takes the global Semaphore and calls the FS
 * or ST delete on the IPSS, chosen by the flag given at construction. It passes rc == 0 as the
 * success flag to finished(), which hides the dialog, refreshes the project tree on the event
 * thread and later shows the result message. A semaphore timeout instead goes through
 * cannotComplete() to processFailure(), which shows an access error and disposes the dialog.
 */
package com.dravera.ie.iec.gui.online.delete;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.EventTrappingDialog;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Wrapper class to delete the PSS programs.
 */
public class PSSProjectDeletor implements ComponentListener {
    private Frame _owner;
    private boolean _finished = false;
    private JDialog dialog;
    private Thread thread;
    /**
     * Set by finished() before the event-thread update, which reads it to decide whether ST block
     * nodes are repopulated. It stays false when the semaphore times out, because finished() is
     * then never called.
     */
    public boolean _isDeleteSuccessful;
    private boolean _isFsState;

    public PSSProjectDeletor(Frame owner, boolean isfsState) {
        _owner = owner;
        // Must run before addComponentListener below, because init() is what creates the dialog.
        init();

        /* Attach a Component listener that repaints the working dialog */
        dialog.addComponentListener(this);
        // Chooses between DeleteProgramFS and DeleteProgramST in doit(), and between the FS and ST
        // node refresh in finished().
        _isFsState = isfsState;
    }

    /**
     * Actual Initialization of data
     */
    private void init() {
        // The dialog is modal (last argument true), so show() in start() blocks its caller until
        // finished() or processFailure() hides it.
        dialog = new EventTrappingDialog(_owner, PilzResourceManager.instance().getResourceString("PG_DP_TITLE"), true);
        dialog.setSize(260, 80);
        dialog.setResizable(false);
        /*
		 * Ignore the close event. - Important
		 */
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        JPanel content = new JPanel();
        JLabel label = new JLabel(PilzResourceManager.instance().getResourceString("PG_DP_DELETING_PROJECT"));
        content.add(label);

        JProgressBar prgbar = new JProgressBar();
        prgbar.setIndeterminate(true);
        content.add(prgbar);

        dialog.getContentPane().add(content);
    }

    /**
     * Start the dialog and execute the delete project command
     */
    public void start() {

        /* Add the deleteProject Command */
        WorkerThread.getSoleInstance().addCommand(new Command());
        // The command is queued before show() because the modal show() does not return until the
        // worker's completion path hides the dialog.
        dialog.setLocationRelativeTo(_owner);
        dialog.show();
    }

    /**
     * Called on the success of the Delete operation
     */
    public void finished() {
        // Shortcut that reports success.
        finished(true);
    }

    /**
     * Called on completion of the Delete operation
     */
    public void finished(boolean isDeleteSuccessful) {
    	_isDeleteSuccessful = isDeleteSuccessful;
        String labelText;
        if (isDeleteSuccessful) {
            labelText = PilzResourceManager.instance().getResourceString("PG_DP_PROJECT_DELETED");
        } else {
            labelText = PilzResourceManager.instance().getResourceString("PG_DP_CANNOT_DELETE");
        }
        final String msgText = labelText;

        /* Update UI components on the event dispatching thread */
        try {
            // invokeAndWait holds the worker thread until the dialog is hidden and the tree is
            // refreshed. It must be called from a non-event thread, as doit() does.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    dialog.hide();
                    /* Close the program structure and refresh the block nodes */
                    if (Application.instance().getAppOperationMode().online.getState()) {
                    	PGMainFrame.getBrowserWin().getProjectStructureTree().closeMode();
                        PGMainFrame.getBrowserWin().getProgramStructure().close();
                        // In FS state the FS block nodes are repopulated whether or not the delete
                        // succeeded; ST nodes are repopulated only on success.
                        if(_isFsState) {
                        	PGMainFrame qld = (PGMainFrame) PGMainFrame.instance();
                        	qld.populateFSBlockNodes();
                        }else if(_isDeleteSuccessful){
                        	PGMainFrame qld = (PGMainFrame) PGMainFrame.instance();
                        	qld.populateSTBlockNodes(true);
                        }
                    }
                }
            });
        } catch (InterruptedException ex) {
            // Restores the interrupt flag so the worker thread can still see it.
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ex) {
            ex.getCause().printStackTrace();
        }
        // The result message is posted later, after the dialog is hidden. dispose() follows it
        // because showMessageDialog blocks until the user dismisses the message.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                Pilz_JOptionPane.showMessageDialog(
                        (PGMainFrame) PGMainFrame.instance(),
                        " " + msgText, Application.instance().getDialogTitle(),
                        JOptionPane.WARNING_MESSAGE);

                dialog.dispose();
            }
        });

    }

    /**
     * Called in case of failure of the Delete operation
     */
    public void cannotComplete() {
        // Posted to the event thread because it is reached from the worker thread through
        // exitThread().
        SwingUtilities.invokeLater(new FailureReport(this));
    }

    /**
     * Helper class to report failure
     */
    class FailureReport implements Runnable {
        PSSProjectDeletor _adap;

        public FailureReport(PSSProjectDeletor adap) {
            _adap = adap;
        }

        public void run() {
            _adap.processFailure();
        }
    }

    /*
	 * Command Pattern's Command Object
	 */
    class Command implements ICommand {
        public void execute() {
            doit();
        }
    }

    /**
     * Calls the PSS Delete and receives the output.
     */
    private void doit() {
        try {
            /*
			 * Acquire the semaphore
			 */
            Semaphore.getSoleInstance().acquire(1000, this);
            long rc;

            /*
			 * Delete the PSS programs
			 */
            IPSS pss = Application.instance().getPss();
            if(_isFsState){
            	rc = pss.DeleteProgramFS();
            }else{
            	rc = pss.DeleteProgramST();
            }
            
            /*
			 * Release semaphore in all success cases
			 */
            Semaphore.getSoleInstance().release(this);

            boolean isDeleteSuccessful;
            // Only rc 0 counts as success. For example, rc = 5 makes this false, so finished()
            // shows the PG_DP_CANNOT_DELETE text.
            isDeleteSuccessful = (rc == 0L) ? true : false;
            _finished = true;
            /*
			 * Inform completion
			 */
            finished(isDeleteSuccessful);
        } catch (Semaphore.TimedOutException ex) {
            /*
			 * Exit thread quietly
			 */
            exitThread();
            return;
        } finally {
            /*
			 * No matter what, Release the semaphore
			 */
            Semaphore.getSoleInstance().release(this);
        }

    }

    /*
	 * helper method to exit the thread
	 */
    private void exitThread() {
        // Reports failure asynchronously; the worker returns without waiting for the message.
        cannotComplete();
        return;
    }

    public void componentHidden(ComponentEvent e) {
        return;
    }

    /**
     * Repaint the dialog
     */
    public void componentMoved(ComponentEvent e) {
        // Repaints so the dialog contents are redrawn after moves, shows and resizes.
        dialog.repaint();

    }

    /**
     * Repaint the dialog
     */
    public void componentShown(ComponentEvent e) {
        dialog.repaint();

    }

    /**
     * Repaint the dialog
     */
    public void componentResized(ComponentEvent e) {
        dialog.repaint();
    }

    /**
     * Runs on the event thread via FailureReport. The error is parented to the dialog before it is
     * hidden, and hiding it releases the blocked show() in start().
     */
    public void processFailure() {
        Pilz_JOptionPane.showMessageDialog(dialog,
                " " + PilzResourceManager.instance().getResourceString("PG_DP_ACCESS_ERROR"),
                Application.instance().getDialogTitle(),
                JOptionPane.ERROR_MESSAGE);
        dialog.hide();
        dialog.dispose();
    }

}
