/*
 * Shows a modal progress dialog while chip cards are written for wireless modules one at a time,
 * and reports write errors or asks for the next card. The first two constructors build and open
 * the shell, then start a WriteChipCardThread handed this dialog. writeToChipCard reaches the UI
 * only through syncExec, and shutdown posts the close through asyncExec, so both can be called
 * from a non-UI thread. _remoteId, _errMessage and _done carry the outcome of a write into
 * shutdown, which prompts for the next card only when the write succeeded and modules remain.
 */
package com.dravera.ie.pssup.io.writers;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;
import com.dravera.ie.pssup.gui.dialogs.SlowIndeterminateProgressBar;
import com.dravera.ie.pssup.gui.dialogs.WirelessBaseDialog;
import com.dravera.ie.pssup.io.carderror.CardException;
import com.dravera.ie.pssup.io.chipcard.ChipCard;
import com.dravera.ie.pssup.io.chipcard.Country;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Monitor;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that writes a chip card in the background and shows the progress to
 * the user.
 */
public class WriteChipCardProgress extends GenericDialog {

	protected WirelessBaseDialog _wirelessDialog;
	protected Display _display;
	protected SlowIndeterminateProgressBar _progressBar;
	protected boolean _compareStopped;
	protected String _winTitle;
	protected Label _progressDialogLabel;
	protected Shell _parent;
	/**
	 * Stays null unless setProblem is called; wasAProblem reports whether it was set.
	 */
	protected CardException _problem = null;
	protected int _remoteId;
	protected Country _country;
	/**
	 * Empty means no write error; writeToChipCard resets it before each write, and shutdown only
	 * prompts for the next card while it is empty.
	 */
	protected String _errMessage = "";
	/**
	 * Set once the card for the last wireless module is written, which stops shutdown from asking
	 * for another card.
	 */
	protected boolean _done = false;

	public WriteChipCardProgress(Shell parent, String winTitle, int remoteId,
			WirelessBaseDialog wirelessDialog, Country country) {
		super();
		_winTitle = winTitle;
		_compareStopped = false;
		_parent = parent;
		_remoteId = remoteId;
		_country = country;
		_wirelessDialog = wirelessDialog;
		// The shell is created and opened before the worker thread starts, so _win and _display
		// already exist when that thread runs.
		setScanningLayout();
		WriteChipCardThread compThread = new WriteChipCardThread(this);
		compThread.start();
	}

	public WriteChipCardProgress(String winTitle, int remoteId, WirelessBaseDialog wirelessDialog) {
		super();
		_winTitle = winTitle;
		_compareStopped = false;
		_remoteId = remoteId;
		_wirelessDialog = wirelessDialog;
		setScanningLayout();
		WriteChipCardThread compThread = new WriteChipCardThread(this);
		compThread.start();
	}

	/**
	 * Builds and opens the dialog but starts no writing thread, leaving the remote id at 0 and the
	 * wireless dialog null.
	 */
	public WriteChipCardProgress(String winTitle) {
		super();
		_winTitle = winTitle;
		_compareStopped = false;
		_remoteId = 0;
		_wirelessDialog = null;
		setScanningLayout();
	}
	public boolean wasAProblem() {
		if (_problem != null) {
			return true;
		}

		return false;
	}

	public CardException getProblem() {
		return _problem;
	}

	public void setProblem(CardException problem) {
		_problem = problem;
	}

	protected void writeToChipCard() {
		_errMessage = "";
		try {
			try {
				ChipCard.getInstance().createChipCard(_remoteId, _country);
				// Moves on only while a module remains: with 3 modules, id 0 or 1 advances the
				// wireless dialog to 1 or 2, while id 2 sets _done instead.
				if (_remoteId < WorkspaceController.getInstance().getCurrentWorkspace()
						.getWirelessModuleCount() - 1) {
					_wirelessDialog.setRemoteIDValue(++_remoteId);
				} else {
					_done = true;
				}
			} catch (CardException ce) {
				// Prefers the exception's own text and falls back to the message for the recorded
				// native error number.
				_errMessage = ce.getLocalizedMessage();
				ce.printStackTrace();
				if (_errMessage == null) {
					_errMessage = new CardException(ChipCard._errNum).getMessage();
				}
				System.out.println("_errMessage: " + _errMessage);
				System.out.println("_errNum: " + ChipCard._errNum);
				// Rethrowing sends this failure, like any other exception from the write, to the
				// single error dialog path below.
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// syncExec blocks the caller until the error box has been closed by the user.
			_display.syncExec(new Runnable() {
				public void run() {
					if (!_win.isDisposed()) {
						// Passes the failed module's id back to the wireless dialog.
						_wirelessDialog.setRemoteID(_remoteId);
						MessageBox msgDialog = new MessageBox(_win, SWT.ICON_ERROR | SWT.CANCEL);
						if (_errMessage == null || _errMessage.equals("")){
							System.out.println("SYSTEM MESSAGE WAS NULL");
							_errMessage = new CardException(ChipCard._errNum).getMessage();
						}
						System.out.println("ChipCard._errNum:" + ChipCard._errNum);
						// Error number -13 shows only its own message; every other error gets a
						// generic text followed by a list of possible causes.
						if (ChipCard._errNum == -13.0) {
							msgDialog.setMessage(_errMessage);
							//set capacity error msg
						} else {

							StringBuffer buffer = new StringBuffer();
							buffer.append(PilzResourceManager.instance().getResourceString(
									"USB_CHIP_CARD_WRITE_ERROR_HAS_OCCURRED"));
							buffer.append("\n");
							//append the possible causes
							buffer.append("\t- ");
							buffer.append(PilzResourceManager.instance().getResourceString(
									"USB_CHIP_CARD_NOT_PRESENT"));
							buffer.append("\n");
							buffer.append("\t- ");
							buffer.append(PilzResourceManager.instance().getResourceString(
									"USB_CHIP_CARD_READER_NOT_CONNECTED"));
							buffer.append("\n");
							buffer.append("\t- ");
							buffer.append(PilzResourceManager.instance().getResourceString(
									"USB_Chip_Card_Not_Recognised"));
							buffer.append("\n");
							buffer.append("\t- ");
							buffer.append(PilzResourceManager.instance().getResourceString(
									"USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));
							msgDialog.setMessage(buffer.toString());
						}
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
				}
			});
		}
	}

	protected void showMessage() {
		// The prompt quotes _remoteId, which writeToChipCard has already advanced to the next
		// module after a successful write.
		int rem = _remoteId;
		if (rem < WorkspaceController.getInstance().getCurrentWorkspace().getWirelessModuleCount()) {
			_wirelessDialog.setRemoteID(rem);
		}
		MessageBox msgDialog = new MessageBox(_win, SWT.OK | SWT.ICON_INFORMATION);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"WIRELESS_MESSAGE_INSERT_NEXT_CARD")
				+ " " + _remoteId);
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
	}

	protected void setScanningLayout() {
		GridLayout gridLayout = new GridLayout();
		_win = new Shell(_parent, SWT.TITLE | SWT.BORDER | SWT.APPLICATION_MODAL);

		_win.setLayout(gridLayout);
		_win.setText(_winTitle);
		_win.setSize(330, 110);

		// ignore the escape key so the dialog cannot be closed while writing
		_win.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				switch (e.detail) {
					case SWT.TRAVERSE_ESCAPE :
						{
							e.doit = false;
							break;
						}
				}
			}
		});

		_display = _win.getDisplay();
		createScanningDialogArea();
		center();
		// The progress bar starts before the shell opens, so it runs for the whole write.
		_progressBar.start();
		_win.open();
	}

	public void open() {
		centerDialog();
		_win.open();
		_win.getShell().setCursor(
				_win.getShell().getDisplay().getSystemCursor(SWT.CURSOR_WAIT));

		// Standard SWT event loop that returns only once the shell is disposed, for example by
		// shutdown.
		while (!_win.isDisposed()) {
			if (!_win.getDisplay().readAndDispatch()) {
				_win.getDisplay().sleep();
			}
		}

	}

	/**
	 * show the progress label and the progress bar 
	 */
	public void createScanningDialogArea() {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		Composite bottomComposite = new Composite(_win, SWT.NONE);
		GridLayout bottomLayout = new GridLayout();
		bottomComposite.setLayout(bottomLayout);
		bottomComposite.setLayoutData(data);

		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.grabExcessVerticalSpace = false;
		data.widthHint = 300;
		_progressDialogLabel = new Label(bottomComposite, SWT.NONE);
		_progressDialogLabel.setLayoutData(data);
		_progressDialogLabel.setText(PilzResourceManager.instance().getResourceString(
				"WIRELESS_MESSAGE_WRITING_TO_CHIP_CARD_PROGRESS"));
		_progressBar = new SlowIndeterminateProgressBar(_win, 5500);
	}

	protected void centerDialog() {
		Monitor primary = Display.getCurrent().getPrimaryMonitor();
		Rectangle bounds = primary.getBounds();
		Rectangle rect = _win.getBounds();

		// Example: a 1920x1080 primary monitor at 0,0 and the 330x110 shell give x = 795 and y =
		// 485.
		int x = bounds.x + (bounds.width - rect.width) / 2;
		int y = bounds.y + (bounds.height - rect.height) / 2;

		_win.setLocation(x, y);
	}

	public Display getDisplay() {
		return _display;
	}

	public void shutdown() {
		System.out.println(" shutdown()");
		// The prompt and the dispose run later on the display thread, in that order, so the shell
		// stays open while the next-card message is shown.
		_display.asyncExec(new Runnable() {
			public void run() {
				_progressBar.shutdown();
				// Only a successful write with modules still left leads to the next-card prompt.
				if (_errMessage.equals("") && !_done) {
					showMessage();
				}
				_win.dispose();
			}
		});
	}

	/**
	 * Waits a second and then updates the progress label on the display
	 * thread.
	 */
	public void update(byte progress) {
		byte currentByte = progress;
		try {
			// The sleep runs on the calling thread, so each update call delays its caller by one
			// second.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// ProgressUpdater is used here only as a Runnable; asyncExec runs it on the display thread
		// rather than starting it as a thread.
		getDisplay().asyncExec(new ProgressUpdater(currentByte));
	}

	/**
	 * A local thread class to assist in the progress monitoring.
	 *
	 */
	private class ProgressUpdater extends Thread {
		private byte _currentByte;

		public ProgressUpdater(byte currentByte) {
			_currentByte = currentByte;
		}

		public void run() {
			_progressDialogLabel.setText("Whats THIS");

		}
	}
}
