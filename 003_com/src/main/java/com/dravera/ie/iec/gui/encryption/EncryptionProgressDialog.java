package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import layout.TableLayout;

public class EncryptionProgressDialog extends JDialog implements ActionListener {
	/* Default serial version */
	private static final long serialVersionUID = 1L;

	/* Private member variables */
	private EncryptionProgressDialog _thisDialog = null;

	private JButton _cancelButton = null;

	private JLabel _progressLabel = null;

	private JProgressBar _progressBar = null;

	private boolean _isCancelled = false;	

	/**
	 * Constructor
	 */
	public EncryptionProgressDialog() {
		// The dialog is modal and owned by the main frame, so it blocks user input to the main
		// window.
		super((JFrame) PGMainFrame.instance(), Application.instance().getDialogTitle(), true);

		_thisDialog = this;			
	}

	/**
	 * Constructs the UI part for the window
	 * @param blocks
	 */
	public void initialise(int blocks) {
		/* Set the default close operation to hide the dialog */
		setDefaultCloseOperation(HIDE_ON_CLOSE);

		IPilzResourceManager rm = PilzResourceManager.instance();

		/* Create the cancel button */
		_cancelButton = new JButton(rm.getResourceString("CANCEL"));
		_cancelButton.addActionListener(this);		
		_cancelButton.setPreferredSize(new Dimension(100, 26));
		_cancelButton.setEnabled(true);

		/* Create the Label to show the status */
		_progressLabel = new JLabel(rm.getResourceString("ENCRYPTION_PROGRESS_DIALOG_STATUS"));

		/* Create the progress bar */
		_progressBar = new JProgressBar(0, blocks);
		_progressBar.setPreferredSize(new Dimension(320, 20));
		_progressBar.setValue(0);
		_progressBar.setStringPainted(true);

		/* Setting the layout for the main panel */
		double[][] colspec = {{12, TableLayout.FILL, 12}, {12,TableLayout.PREFERRED,6,
			TableLayout.FILL, 12, TableLayout.PREFERRED, 12}};

		JPanel pnlMain = new JPanel(new TableLayout(colspec));

		/* Add all the components to the main panel */
		pnlMain.add(_progressLabel, "1,1, l, t");
		pnlMain.add(_progressBar, " 1,3, l, t");
		pnlMain.add(_cancelButton, "1,5, r, t");

		/* Set the main panel to the content panel of the dialog */
		this.getContentPane().add(pnlMain, BorderLayout.CENTER);

		this.pack();
		setLocation();
		this.setResizable(false);
		// setVisible is posted to the event thread because a modal dialog blocks the caller, and
		// this is called from the worker thread.
		SwingUtilities.invokeLater(new Runnable(){
            public void run(){
		        setVisible(true);
            }
		});
		setModal(true);
		
		/* Add the Event handler when user is cancelling the progress dialog */
		addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent we){
				// Closing the window counts as cancel only while the button is enabled, that is,
				// before the last block.
				if(_cancelButton.isEnabled()){
					_isCancelled = true;
					dispose();
				}
			}
		});
	}

	/**
	 * Positions the window towards the top left area of the screen
	 */
	private void setLocation() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Divides the free space by 9 to place the dialog toward the top left; for example
		// (1920-400)/9 gives x = 168.
		setLocation((screenSize.width - this.getSize().width) / 9, (screenSize.height - this
				.getSize().height) / 9);
	}

	/**
	 * Updates the status label with the block name that is currently performing the encryption.
	 * @param blkName
	 */
	public void encryptingBlock(final String blkName) {
		
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				_progressLabel.setText(PilzResourceManager.instance().getResourceString(
						"ENCRYPTION_PROGRESS_DIALOG_STATUS") + " " + blkName);
			}
		});
	}

	/**
	 * Increments the progress bar's by one in its value.
	 *
	 */
	public void incrementProgressBar() {
		int currentProgress = _progressBar.getValue();
		_progressBar.setValue(currentProgress + 1);
		// When the last step is reached, for example 4 to 5 of 5, the label shows finished and the
		// cancel button is disabled.
		if (currentProgress == _progressBar.getMaximum() - 1) {
			_progressLabel.setText(PilzResourceManager.instance().getResourceString(
					"ENCRYPTION_PROGRESS_DIALOG_STATUS_FINISHED"));
			/* Disable the cancel button since we reached the end of encryption. */
			disableCancelButton();
			// The flag is also set on completion, so a later isCancelled check returns true once
			// all blocks are counted.
			_isCancelled = true;
		}
	}

	/**
	 * Disables the cancel button once the encryption process is completed
	 *
	 */
	public void disableCancelButton() {
		_cancelButton.setEnabled(false);
	}

	/**
	 * Cancel button is pressed.
	 */
	public void actionPerformed(ActionEvent event) {
		_isCancelled = true;
	}

	/**
	 * Is cancellation requested
	 * @return
	 */
	public boolean isCancelled(){
		return _isCancelled;
	}

	/**
	 * Reference to the dialog and internally if not visible it waits till its visibility
	 * @param blkName
	 * @return
	 */
	public int showMessageBox(String blkName){
		/*The Progress dialog might not become visible when the queue used to add this task. Hence firstly waits
		for it to be visible before showing the alert to the user*/
		while(!_thisDialog.isShowing()){
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		DuplicateBlockBackupDialog messageBox = new DuplicateBlockBackupDialog(this, blkName);

		messageBox.setModal(true);
		// Blocks until the user picks an option, because the prompt is modal.
		messageBox.setVisible(true);
		int selectedOption = messageBox.getSelectedOption();
		messageBox.dispose();

		setFocusable(true);
		setFocusableWindowState(true);

		return selectedOption;
	}
}
