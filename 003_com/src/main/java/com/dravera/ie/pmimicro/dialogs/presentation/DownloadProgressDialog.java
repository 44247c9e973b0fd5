/*
 * Modal progress window for a download, with a status icon, a wrapped message, a progress bar,
 * Finished, Cancel and Details buttons, and a hidden problem list. The constructor only builds
 * widgets; open then runs a nested event loop until the shell is disposed, and setManager must be
 * called before Cancel is used. Each update call adds one problem, moves the bar one step and
 * shows the message. An error problem, whether reported by the download or created by Cancel,
 * calls finished, which closes the download connection and puts the dialog into its finished
 * state, after which Finished or Escape closes it.
 */
package com.dravera.ie.pmimicro.dialogs.presentation;

import com.dravera.ie.common.progress.IProgressDialog;
import com.dravera.ie.common.progress.IProgressManager;
import com.dravera.ie.pmimicro.dialogs.application.items.ErrorProb;
import com.dravera.ie.pmimicro.dialogs.application.items.InfoProb;
import com.dravera.ie.pmimicro.dialogs.application.items.WarningProb;
import com.dravera.ie.pmimicro.download.DownloadManager;
import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.resources.PMImicroResourceManager;
import com.dravera.ie.swt.gui.framework.standard.output.OutputComposite;
import com.dravera.ie.swt.gui.framework.standard.output.ProblemList;
import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class DownloadProgressDialog implements IProgressDialog {
	private Button _buttonFinished;

	private Label _iconLabel;

	private OutputComposite _outputComposite;

	private Button _buttonDetails;

	private Button _buttonCancel;

	private Composite composite;

	private ProgressBar _bar;
	private Label _progressLabel;

	private Shell _shell;

	private Display _display;

	private ProblemList _list;
	private IProgressManager _manager;

	/**
	 * parent window
	 */
	private Shell _parent;

	/**
	 * When true, the shell is disposed as soon as the finished state is applied, so the final
	 * messages are never seen and open returns.
	 */
	private boolean _disposeShellAfterDownload;
	
/**
 * Constructor
 * @param parent MainWindow
 * @param list List containing the problems
 * @param doWeDisposeShellAfterDownload dispose shell directly after downloading and no longer viewable?
 */
	public DownloadProgressDialog(Shell parent, ProblemList list, boolean doWeDisposeShellAfterDownload) {
		_parent = parent;
		// Display.getCurrent is null off the UI thread, so the dialog has to be created on it.
		_display = Display.getCurrent();
		_list = list;
		_disposeShellAfterDownload = doWeDisposeShellAfterDownload;
		createContents();
	}

	/**
	 * @see com.dravera.ie.common.progress.IProgressDialog#open()
	 */
	public void open() {
		// Pack first so that centerDialog reads the real preferred size, which depends on whether
		// the details list is excluded.
		_shell.pack();
		_shell.layout();
		centerDialog(); 
		_shell.open();
		while (!_shell.isDisposed()) 
		{
			if (!_display.readAndDispatch()) {
				_display.sleep();
			}
		}
	}
	private void centerDialog() {
		int screenWidth = Display.getCurrent().getClientArea().width;
		int screenHeight = Display.getCurrent().getClientArea().height;

		Point point = _shell.getSize();
		int width = point.x;
		int height = point.y;

		int x = (screenWidth - width) / 2;
		int y = (screenHeight - height) / 2;

		_shell.setLocation(x, y);
	}
	
	/**
	 * @see com.dravera.ie.common.progress.IProgressDialog#setManager(IProgressManager)
	 */
	public void setManager(IProgressManager manager) {
		_manager = manager;
	}

	protected void createContents() {
		_shell = new Shell(_parent, SWT.TITLE | SWT.BORDER | SWT.SYSTEM_MODAL);
		// Escape would normally close the shell. Vetoing it sends Escape to Cancel while the
		// download runs and to Finished afterwards, and it does nothing when both buttons are
		// disabled.
		_shell.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
				   if (e.detail == SWT.TRAVERSE_ESCAPE){
					  e.doit = false;
					  if(_buttonCancel.isEnabled()) {
					  	DownloadProgressDialog.this.performCancel();
					  }else if(_buttonFinished.isEnabled()) {
					  	DownloadProgressDialog.this.performFinished();
					  }
				   }
			}
		});
		_shell.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.TITLE"));
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		gridLayout.verticalSpacing = 12;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.horizontalSpacing = 12;
		_shell.setLayout(gridLayout);

		_iconLabel = new Label(_shell, SWT.NONE);
		_iconLabel.setImage(Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION));
		
		_progressLabel = new Label(_shell, SWT.WRAP);
		GridData progressLabelData = new GridData();
		progressLabelData.widthHint = 400;
		_progressLabel.setLayoutData(progressLabelData);

		_bar = new ProgressBar(_shell, SWT.NONE);
		GridData barData = new GridData(GridData.FILL_HORIZONTAL);
		barData.widthHint = 420;
		barData.horizontalSpan = 2;
		_bar.setLayoutData(barData);
		composite = new Composite(_shell, SWT.NONE);
        GridData compositeData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		compositeData.horizontalSpan = 2;
		composite.setLayoutData(compositeData);
		GridLayout buttonLayout = new GridLayout();
		buttonLayout.verticalSpacing = 0;
		buttonLayout.marginWidth = 0;
		buttonLayout.marginHeight = 0;
		buttonLayout.horizontalSpacing = 6;
		buttonLayout.makeColumnsEqualWidth = true;
		buttonLayout.numColumns = 3;
		composite.setLayout(buttonLayout);

		_buttonFinished = new Button(composite, SWT.NONE);
		_buttonFinished.addSelectionListener(new ButtonFinishedSelectionListener());
		// Finished stays disabled until finished() or Cancel enables it. The title-only shell has
		// no close box, so Cancel is the only way out mid-download.
		_buttonFinished.setEnabled(false);
		_buttonFinished.setLayoutData(new GridData(
		  GridData.HORIZONTAL_ALIGN_FILL));
		_buttonFinished.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.BUTTON_FINISHED"));

		_buttonCancel = new Button(composite, SWT.NONE);
		_buttonCancel.addSelectionListener(new ButtonCancelSelectionListener());
		_buttonCancel.setLayoutData(
		  new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		_buttonCancel.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.BUTTON_CANCEL"));

		_buttonDetails = new Button(composite, SWT.NONE);
		_buttonDetails.addSelectionListener(new ButtonDetailsSelectionListener());
		_buttonDetails.setLayoutData(
		  new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		_buttonDetails.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.OPEN_DETAILS"));

		_outputComposite = new OutputComposite(_shell, _list);

		GridData gridData = new GridData(
		  GridData.HORIZONTAL_ALIGN_FILL
		  | GridData.VERTICAL_ALIGN_FILL
		  | GridData.GRAB_VERTICAL);
		gridData.horizontalSpan = 2;
		gridData.widthHint = 400;
		gridData.heightHint = 140;
		// The list starts excluded from layout and hidden, and the Details button flips both
		// together: exclude alone would leave the list drawn, and hiding alone would keep its
		// space.
		gridData.exclude = true;
		_outputComposite.setVisible(false);

		_outputComposite.setLayoutData(gridData);
		_outputComposite.setLayout(new GridLayout());
	}

	/**
	 * Updates the downloadprogressbar by the steps from instream and updates
	 * the label and the details-table
	 * 
	 * @param problem
	 *            Update details with problem
	 */
	public void update(IProblem problem) {
		// Ignored once the shell is disposed. An error problem calls finished before the table
		// refresh, but finished queues its widget changes with asyncExec, so this update still
		// completes first.
		if (!_shell.isDisposed()) {
			_list.add(problem);
			if (problem instanceof ErrorProb) {
				_iconLabel.setImage(Display.getCurrent().getSystemImage(SWT.ICON_ERROR));

				finished();
			}else if (problem instanceof WarningProb) {
				_iconLabel.setImage(Display.getCurrent().getSystemImage(SWT.ICON_WARNING));
			}else if(problem instanceof InfoProb) {
				_iconLabel.setImage(Display.getCurrent().getSystemImage(SWT.ICON_INFORMATION));
			}

			// Refresh the table, then scroll to its last row, so the newest message is visible
			// even while the list is hidden.
			final Table tempTable = _outputComposite.getTable().getTable();
			Display.getDefault().syncExec(new Runnable() {
				public void run() {
					_outputComposite.getTable().update();
				}
			});

			if (tempTable.getItemCount() > 0) {
				tempTable.showItem(tempTable.getItem(tempTable.getItemCount()
						- 1));
			}

			_progressLabel.setText(problem.getText());
			// Each update counts as one step; with a maximum of 5 from setNoOfIncrements, the
			// third update leaves the bar at 3.
			_bar.setSelection(_bar.getSelection() + 1);
			_shell.layout();
		}
	}

	/**
	 * Closes the download connection first; a failure there is only printed and does not stop the
	 * finished state. The widget changes are queued with asyncExec, so they run later on the UI
	 * thread and are skipped if the shell has been disposed by then.
	 */
	public void finished() {
		try
		{
			DownloadManager.getInstance().closeConnection();
		}catch(DownloadToolsException e){
			e.printStackTrace();
		}
		Display.getDefault().asyncExec(new Runnable() {
			public void run() {
				if (!_shell.isDisposed()) {
					_shell.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.TITLE_FINISHED"));
					// The bar is filled to its maximum even when fewer updates arrived, for
					// example after an error or a cancel.
					_bar.setSelection(_bar.getMaximum());
					_buttonFinished.setEnabled(true);
	        		_buttonCancel.setEnabled(false);
					
					if(_disposeShellAfterDownload) {
						_shell.dispose();
					}
				}
			}
		});
	}

	public void close() {
		_shell.close();	
	}
	private class ButtonDetailsSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			// Toggles the details list, then packs so the shell grows or shrinks to include or
			// drop the list.
			GridData d = (GridData) _outputComposite.getLayoutData();

			if (d.exclude == true) {
				d.exclude = false;
				_buttonDetails.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.CLOSE_DETAILS"));
				_outputComposite.setVisible(true);
			} else {
				d.exclude = true;
				_buttonDetails.setText(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_PROGRESS.OPEN_DETAILS"));
				_outputComposite.setVisible(false);
			}	
			
			_shell.pack();
			_shell.layout();
		}
	}

	/**
	 * Shows a wait cursor while the manager cancels, then swaps the buttons and reports a
	 * cancellation error. That error goes through update, which calls finished and so also closes
	 * the connection. The cursor is released once the default one is restored.
	 */
	private void performCancel() {
		Cursor cursor = new Cursor(null, SWT.CURSOR_WAIT);
		_shell.setCursor(cursor);
		
		_manager.cancel();
		this._buttonCancel.setEnabled(false);
        this._buttonFinished.setEnabled(true);
        update(new ErrorProb(PMImicroResourceManager.instance().getResourceString("DOWNLOAD_MSG.DOWNLOAD_CANCELLED_BY_USER"), _manager.getApp().getWindow().getPmiImages()));
        _shell.setCursor(null);
        if (cursor != null && !cursor.isDisposed()) {
	        cursor.dispose();
	        cursor = null;
       	}
	}
	
	/**
	 * Closing the shell disposes it, which ends the event loop in open.
	 */
	private void performFinished() {
		_shell.close();
	}
	
	private class ButtonCancelSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			performCancel();
		}
	}
	/**
	 * @see com.dravera.ie.common.progress.IProgressDialog#setNoOfIncrements(int)
	 */
	public void setNoOfIncrements(int noOfIncrements) {
		// Sets how many update calls fill the bar; updates made before this call counted against
		// the bar's previous maximum.
		_bar.setMaximum(noOfIncrements);
	}
	private class ButtonFinishedSelectionListener extends SelectionAdapter {
		public void widgetSelected(SelectionEvent e) {
			performFinished();
		}
	}
}
