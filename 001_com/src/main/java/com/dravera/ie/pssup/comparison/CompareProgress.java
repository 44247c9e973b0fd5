/*
 * Shows a small modal "please wait" window with an indeterminate progress bar while a background
 * ComparisonThread compares the current workspace unit with the online unit. compareToOnline does
 * the comparison and stores the result, the online unit and any failure text in fields.
 * stopCompare later reads those fields on the UI thread and pushes them into a ComparisonTool,
 * creating one if needed. The _running and _cancelling flags are shared between the worker and the
 * UI thread to coordinate stopping, and shutdown stops the bar and disposes the window.
 */
package com.dravera.ie.pssup.comparison;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;
import com.dravera.ie.pssup.gui.dialogs.IndeterminateProgressBar;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class CompareProgress extends GenericDialog {
	private String _compareFailMessage;
	public Display _display;
	private ComparisonTool _toolDialog;
	public IndeterminateProgressBar _progressBar;

	public boolean _compareStopped;
	private Unit _onlineUnit;
	private boolean _compareResult, _running = false, _cancelling = false;
	private String _winTitle;
	private ComparisonThread _compThread;

	/**
	 * Result texts indexed by outcome: 0 same, 1 differences, 2 failure, 3 stopped; stopCompare
	 * picks one by index.
	 */
	private static String[] resultStrings = new String[] {
			PilzResourceManager.instance().getResourceString(
					"COMPARE_SAME_LABEL_CONFIG"),
			PilzResourceManager.instance().getResourceString(
					"COMPARE_DIFFERENCES_LABEL_CONFIG"),
			PilzResourceManager.instance().getResourceString(
					"COMPARE_FAIL_LABEL_CONFIG"),
			PilzResourceManager.instance().getResourceString(
					"COMPARE_STOPPED_LABEL_CONFIG") };


	/**
	 * Constructor parameters: winTitle - The text to be displayed on the Dialog
	 * buttonTitle - The title of the button
	 */
	public CompareProgress(String winTitle, String buttonTitle) {
		super();
		_winTitle = winTitle;

		// Passing true parents the window to the main frame's shell, because no comparison dialog
		// exists yet for this path.
		setScanningLayout(true);
		_compareStopped = false;
		_compThread = new ComparisonThread(this);
		_compThread.start();
		System.out.println("Constructing the compareProgress 1");
	}

	/**
	 * Constructor parameters: winTitle - The text to be displayed on the Dialog
	 * buttonTitle - The title of the button dialog - The main comparison
	 * dialog
	 */
	public CompareProgress(String winTitle, String buttonTitle,
			ComparisonTool dialog) {
		super();
		_winTitle = winTitle;

		// Must be assigned before setScanningLayout(false), which reads _toolDialog.getShell() to
		// choose the parent.
		_toolDialog = dialog;

		setScanningLayout(false);
		_compareStopped = false;
		System.out.println("Constructing the compareProgress 2");
		_compThread = new ComparisonThread(this);
		_compThread.start();
	}

	public void setScanningLayout(boolean isInitialProgress) {
		GridLayout gridLayout = new GridLayout(1, true);

		// Picks the parent shell: the main frame for the initial run, otherwise the comparison
		// dialog's shell, or a parentless title-only shell if that dialog has none.
		if (isInitialProgress)
			_win = new Shell(MainFrame.getInstance().getShell(), SWT.TITLE
					| SWT.SYSTEM_MODAL);
		else if (_toolDialog.getShell() != null)
			_win = new Shell(_toolDialog.getShell(), SWT.TITLE
					| SWT.SYSTEM_MODAL);
		else
			_win = new Shell(SWT.TITLE);

		_win.setLayout(gridLayout);
		_win.setText(_winTitle);
		_win.setSize(330, 150);
		_win.addListener(SWT.Traverse, new Listener() {

			@Override
			public void handleEvent(Event e) {
				// Cancels every traversal event so keys such as Escape cannot close the wait
				// window while the comparison is running.
				e.doit = false;
			}
		});

		// Kept so the worker thread can marshal UI work through syncExec and asyncExec.
		_display = _win.getDisplay();

		Composite textComposite = new Composite(_win, SWT.NONE);
		textComposite.setLayout(new GridLayout(1, true));
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.grabExcessHorizontalSpace = true;
		textComposite.setLayoutData(data);

		Label label = new Label(textComposite, SWT.NONE);
		label.setFont(IPSSUP.PSSU_FONT);
		label
				.setText(PilzResourceManager.instance().getResourceString(
						"COMPARE_PROGRESS_WAIT_LABEL_CONFIG"));

		_progressBar = new IndeterminateProgressBar(_win);

		_win.pack();
		center();
		// The bar is started before the window opens, so it is already animating when the window
		// appears.
		_progressBar.start();
		_win.open();
	}

	protected void compareToOnline() {
		// A stop request already in progress skips the comparison entirely, leaving the previous
		// result fields as they were.
		if (_cancelling)
			return;

		try {
			// _running stays true for the whole remote call; stopCompare polls this flag and waits
			// until it turns false.
			_running = true;
			ComparisonManager compMan = new ComparisonManager();
			// Cleared first so a failure from an earlier run does not make this run's result
			// appear failed.
			_compareFailMessage = null;
			_compareResult = compMan.compareUnits(WorkspaceController.getInstance().getCurrentWorkspace().getUnit());
			_onlineUnit = compMan.getOnlineUnit(false);
			_running = false;

		} catch (final FirmwareException e) {
			_running = false;
			_progressBar.shutdown();
			e.printStackTrace();
			_compareFailMessage = e.getLocalizedMessage();
			_display.syncExec(new Runnable() {
				@Override
				public void run() {
					if (!_win.isDisposed()) {

						MessageBox msgDialog = new MessageBox(_win,
								SWT.ICON_ERROR | SWT.CANCEL);

						String message = PilzResourceManager.instance()
								.getResourceString("COMPARE_FAIL_LABEL_CONFIG");
						// If the text has detail, it is cut at its last period and the detail is
						// appended, e.g. "Compare failed." becomes "Compare failed: timeout".
						message = message.trim();

						if (_compareFailMessage != null
								&& _compareFailMessage.length() > 0) {
							message = message.substring(0, message
									.lastIndexOf("."));
							message += ": " + _compareFailMessage;
						}
						msgDialog.setMessage(message);
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
				}
			});

			return;
		} catch (final InvalidEthernetConnectionException e) {
			_running = false;
			_progressBar.shutdown();
			e.printStackTrace();

			_compareFailMessage = e.getLocalizedMessage();
			_display.syncExec(new Runnable() {
				@Override
				public void run() {
					if (!_win.isDisposed()) {
						final MessageBox msgbox = new MessageBox(_win,
								SWT.ICON_ERROR | SWT.OK | SWT.APPLICATION_MODAL);
						msgbox.setMessage(_compareFailMessage);
						msgbox.setText(MainController.getDialogTitle());
						msgbox.open();
					}
				}
			});
			e.printStackTrace();

			return;
		} catch (final Exception e) {
			_running = false;
			_progressBar.shutdown();
			// Setting a non-null message here makes stopCompare report this run as a failure
			// (resultStrings[2]).
			_compareFailMessage = e.toString();

			// widgets may only be created on the UI thread
			_display.syncExec(new Runnable() {
				@Override
				public void run() {
					// Unlike the other handlers, this box is parented to the main frame and does
					// not check whether the wait window is disposed.
					MessageBox msgDialog = new MessageBox(MainFrame.getInstance()
							.getShell(), SWT.ICON_ERROR | SWT.OK | SWT.PRIMARY_MODAL);
					msgDialog.setMessage(e.getLocalizedMessage());
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
			});
			return;
		} finally {
			// Runs on every exit, including the early returns in the catch blocks, so the refresh
			// button is re-enabled after any outcome while the dialog is still open.
			if (_toolDialog != null && !_toolDialog.isToolDisposed())
				_display.syncExec(new Runnable() {
					@Override
					public void run() {
						_toolDialog.enableRefreshButton();
					}
				});
		}
	}

	protected void stopCompare() {
		// The body runs later on the UI thread; the shutdown call and the _cancelling reset below
		// happen immediately, before it runs.
		_display.asyncExec(new Runnable() {
			@Override
			public void run() {
				try {
					_cancelling = true;
					final Cursor cursor = new Cursor(_display, SWT.CURSOR_WAIT);
					_display.getActiveShell().setCursor(cursor);
					// Blocks until the worker clears _running so the result fields are final
					// before they are read.
					while (_running)
						Thread.sleep(25);
					_display.getActiveShell().setCursor(null);
					cursor.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// On the initial path no comparison dialog was passed in, so one is created here
				// to show the result.
				if (_toolDialog == null)
					_toolDialog = new ComparisonTool(MainFrame.getInstance()
							.getShell(), true);

				// Outcome order: a failure message takes priority, then an equal result, otherwise
				// differences.
				if (!_compareStopped) {
					_toolDialog.updateOnline(_onlineUnit);

					if (_compareFailMessage != null) {
						_toolDialog.setResultMessage(resultStrings[2]);
					} else if (_compareResult == true) {
						_toolDialog.setResultMessage(resultStrings[0]);
					} else {
						_toolDialog.setResultMessage(resultStrings[1]);
					}
				} else {
					if (!_toolDialog.isToolDisposed()) {
						// A stopped compare clears the online view instead of showing a partial
						// unit.
						_toolDialog.updateOnline(null);
						_toolDialog.setResultMessage(resultStrings[3]);
					}
				}
			}
		});
		shutdown();
		_cancelling = false;
	}

	public void shutdown() {
		_progressBar.shutdown();
		// Disposal is posted to the UI thread because the window may only be touched there; it is
		// queued after any runnable stopCompare posted earlier.
		_display.asyncExec(new Runnable() {
			@Override
			public void run() {
				_win.dispose();
			}
		});
	}

}
