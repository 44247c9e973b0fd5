/*
 * Builds a modal, non-closable progress dialog and resets the non-volatile data of the connected
 * PSS, then reports the outcome as a message in a result view. start() checks whether the main
 * frame reports NVRAM support; only then does doit() take the shared Semaphore, call
 * ResetNvramData and pass success to finished(). finished() writes a success or failure message to
 * the download view when setDownloadReset() was called beforehand, otherwise to the output view. A
 * semaphore timeout goes through exitThread and cannotComplete to a FailureReport queued on the
 * Swing event thread, which shows an error box and hides the dialog.
 */
package com.dravera.ie.iec.gui.online.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.EventTrappingDialog;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.Semaphore;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.operationresultviews.ResultViewFactory;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Frame;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class PSSProjectNvramResetter implements ComponentListener
{

	/**
	 * Owner frame for the dialog; the constructor assigns it before init() so the dialog is
	 * created with the right parent.
	 */
	private Frame _owner;
	private JDialog dialog;

	/**
	 * Outcome of the last finished call: true only when the reset returned zero or the no-argument
	 * finished() was used.
	 */
	public boolean _isResetSuccessful;
	/* When this flag is set, the job is initiated from a Download */
	private boolean _isDownloadReset = false;

	public PSSProjectNvramResetter(Frame owner)
	{
		_owner = owner;
		init();
		// Must come after init(), because the dialog field stays null until init() creates it.
		dialog.addComponentListener(this);
	}

	private void init() 
	{		
		dialog = new EventTrappingDialog(_owner,PilzResourceManager.instance().getResourceString("PG_RNB_TITLE"), true);
		dialog.setSize(260, 80);
		dialog.setResizable(false);

		// The window close button is ignored, so the user cannot dismiss the dialog during the
		// reset; closeDialog() disposes it and processFailure() hides it.
		dialog.setDefaultCloseOperation(dialog.DO_NOTHING_ON_CLOSE);

		JPanel panel = new JPanel();
		JLabel nvramLabel = new JLabel();
		nvramLabel.setText(PilzResourceManager.instance().getResourceString("PG_RNB_RESETTING_BLOCKS"));
		panel.add(nvramLabel);

		JProgressBar progressBar = new JProgressBar();
		progressBar.setIndeterminate( true );
		panel.add(progressBar);
		dialog.getContentPane().add(panel);
	}


	public void start() {

		// When NVRAM is not supported no reset is attempted and only a message goes to the output
		// view.
		if(((PGMainFrame)PGMainFrame.instance()).isNvramSupported())
		{
			doit();
		}
		else
		{

			ResultViewFactory.getSoleInstance().getOutputView().
			addMessage(PilzResourceManager.instance().getResourceString("PG_RNB_NON_RETAIN_OS"), 
					536870912L);
		}

	}

	public void finished()
	{
		finished(true);
	}

	public void finished(boolean ResetSuccess)
	{
		_isResetSuccessful = ResetSuccess;

		String strMessage;

		if (ResetSuccess)
			strMessage = PilzResourceManager.instance().getResourceString("PG_RNB_BLOCKS_RESET");
		else
			strMessage = PilzResourceManager.instance().getResourceString("PG_RNB_CANNOT_RESET");

		// The download flag is cleared after one use, so the next report goes to the output view
		// unless setDownloadReset() is called again.
		if( _isDownloadReset )
		{	
			ResultViewFactory.getSoleInstance().getDownloadView().addMessage(strMessage, 536870912L);

			_isDownloadReset = false;
		}
		else
		{
			ResultViewFactory.getSoleInstance().getOutputView().addMessage(strMessage, 536870912L);
		}

	}

	public void closeDialog()
	{
		dialog.dispose();
	}

	public void cannotComplete() {
		// Posted with invokeLater so the error dialog is shown on the Swing event thread, even
		// when the reset runs on another thread.
		SwingUtilities.invokeLater(new FailureReport(this));
	}

	public void processFailure()
	{
		Pilz_JOptionPane.showMessageDialog(dialog, 
				" " + PilzResourceManager.instance().getResourceString("PG_RNB_ACCESS_ERROR"),
				Application.instance().getDialogTitle(),
				Pilz_JOptionPane.ERROR_MESSAGE);

		dialog.setVisible(false);
	}

	public void componentHidden(ComponentEvent e) {
	}

	public void componentMoved(ComponentEvent e) 
	{
		dialog.repaint();
	}

	public void componentShown(ComponentEvent e)
	{
		dialog.repaint();
	}

	public void componentResized(ComponentEvent e)
	{
		dialog.repaint();
	}

	/**
	 * Lets the reset be run through the ICommand interface; execute() goes straight to doit(),
	 * bypassing the NVRAM support check in start().
	 */
	class Command implements ICommand {

		public void execute(){
			doit();
		}
	}

	private void doit() {

		try {

			// Waits up to 1000 for the shared semaphore; on timeout the reset and finished() are
			// skipped and only the failure report runs.
			Semaphore.getSoleInstance().acquire(1000, this);

			long returnValue = Application.instance().getPss().ResetNvramData();

			Semaphore.getSoleInstance().release(this);

			// Only zero counts as success; any other value, for example 5, gives false and the
			// "cannot reset" message.
			boolean ResetSuccess = returnValue != 0? false:true;

			finished(ResetSuccess);

		} catch (Semaphore.TimedOutException timedOut){
			exitThread();
		} finally {
			Semaphore.getSoleInstance().release(this);
		}
	}

	private void exitThread(){
		cannotComplete();
	}

	class FailureReport implements Runnable {
		PSSProjectNvramResetter _resetter;
		public FailureReport(PSSProjectNvramResetter resetter){
			_resetter = resetter;
		}

		public void run(){
			_resetter.processFailure();
		}
	}

	synchronized public void setDownloadReset()
	{	
		_isDownloadReset = true;
	}
}
