/*
 * Shows a modal progress window while a separate thread reads the chip card, then reports the
 * outcome. Each constructor builds and opens the window in setScanningLayout, which also sets
 * _display, before starting a ReadChipCardThread with this instance. readToChipCard and shutdown
 * reach the window only through _display.syncExec or asyncExec, so they can run off the UI thread.
 * _errMessage is shared between them: it stays empty on success, so shutdown shows the upload
 * message; on a failed read it is filled in and an error box appears instead.
 */
package com.dravera.ie.pssup.io.readers;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.gui.dialogs.GenericDialog;
import com.dravera.ie.pssup.gui.dialogs.SlowIndeterminateProgressBar;
import com.dravera.ie.pssup.io.carderror.CardException;
import com.dravera.ie.pssup.io.chipcard.ChipCard;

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

public class ReadChipCardProgress extends GenericDialog {
	public Display _display;
	public SlowIndeterminateProgressBar _progressBar;
	public boolean _compareStopped;
	private String _winTitle;
	Label _label;
	private Shell _parent;
	
	// for when an error occurs
	private CardException _problem = null;
	
	/**
	 * An empty string means no error. shutdown calls equals on it, so it must not be null by then;
	 * readToChipCard resets it to "" before each read.
	 */
	public String _errMessage = "";

	public ReadChipCardProgress(Shell parent,String winTitle) {
		super();
		_winTitle = winTitle;
		_compareStopped=false;
		_parent = parent;
		setScanningLayout();
		// The thread starts only after setScanningLayout, so _win and _display already exist when
		// it uses this instance.
		ReadChipCardThread compThread = new ReadChipCardThread(this);
		compThread.start();
	}
	
	/**
	 * This constructor leaves _parent null, so the Shell is created without a parent and
	 * readChipCard receives null.
	 */
	public ReadChipCardProgress(String winTitle) {
		super();
		_winTitle = winTitle;
		_compareStopped=false;
		setScanningLayout();
		ReadChipCardThread compThread = new ReadChipCardThread(this);
		compThread.start();
	}
	
	public boolean wasAProblem() {
		if(_problem!=null) {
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
	
	/**
	 * Any exception from the read is caught here. The error box is built inside syncExec, so the
	 * calling thread waits until the user closes it.
	 */
	protected void readToChipCard() {
		_errMessage = "";
		try {	
			ChipCard.getInstance().readChipCard(_parent);
		}
		catch(Exception e){
			e.printStackTrace();
			_display.syncExec(new Runnable(){
				public void run(){
					// shutdown may already have disposed the window, and a MessageBox needs a live
					// parent.
					if(_win.isDisposed()) return;
					// If nothing set a message, one is derived from the error number stored in
					// ChipCard._errNum.
					if(_errMessage==null || _errMessage.equals("")) _errMessage = new CardException(ChipCard._errNum).getMessage();
					System.out.println("HERE _errNum: "+ChipCard._errNum);
					MessageBox msgDialog = new MessageBox(_win, 257);
					System.out.println("ChipCard._errNum:"+ChipCard._errNum);
					// The text is a fixed list of four possible causes, the same whatever the
					// error number.
					StringBuffer buffer = new StringBuffer();
					buffer.append(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_READ_ERROR_HAS_OCCURRED"));
					buffer.append("\n");
					buffer.append("\t- ");
					buffer.append(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_NOT_PRESENT"));
					buffer.append("\n");
					buffer.append("\t- ");
					buffer.append(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_READER_NOT_CONNECTED"));
					buffer.append("\n");
					buffer.append("\t- ");
					buffer.append(PilzResourceManager.instance().getResourceString("USB_Chip_Card_Not_Recognised"));
					buffer.append("\n");
					buffer.append("\t- ");
					buffer.append(PilzResourceManager.instance().getResourceString("USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));

					msgDialog.setMessage(buffer.toString());
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
					}
				});
		}
	}
	
	protected void showMessage() {
		MessageBox msgDialog = new MessageBox(_win, 34);
		msgDialog.setMessage(PilzResourceManager.instance().getResourceString("WIRELESS_MESSAGE_CONFIGURATION_UPLOADED"));
		msgDialog.setText(PilzResourceManager.instance().getResourceString("MESSAGE_TITLE_ASSIST"));
		msgDialog.open();
	}

	public void setScanningLayout() {
		GridLayout gridLayout = new GridLayout();
		// The window is application modal, and the Traverse listener below stops Escape from
		// closing it while the read runs.
		_win = new Shell(_parent, SWT.BORDER | SWT.TITLE	| SWT.APPLICATION_MODAL);
		_win.setLayout(gridLayout);
		_win.setText(_winTitle);
		_win.setSize(330, 110);
		// the escape key must not close the progress window
		_win.addListener(SWT.Traverse, new Listener() {
			public void handleEvent(Event e) {
		        if (e.detail == SWT.TRAVERSE_ESCAPE) {
		          e.doit = false;
		        } 
		      }
		    });
		_display = _win.getDisplay();
		createScanningDialogArea();
		center();
		_progressBar.start();
		_win.open();
	}

	/**
	 * Runs the SWT event loop until _win is disposed, which happens in shutdown's queued runnable.
	 * It then returns to the caller.
	 */
	public void open() {
		_win.open();
		_win.getShell().setCursor(_win.getShell().getDisplay().getSystemCursor(
				SWT.CURSOR_WAIT));
		while (!_win.isDisposed()) {
			if (!_win.getDisplay().readAndDispatch())
				_win.getDisplay().sleep();
		}
	}

	/**
	 * Builds the label and progress bar of the dialog
	 */
	public void createScanningDialogArea() {
		GridData data = new GridData();
		data.horizontalAlignment = GridData.FILL;
		Composite bottomComposite = new Composite(_win, SWT.NONE);
		
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 1;
		gridLayout2.marginTop = 10;
		
		bottomComposite.setLayout(gridLayout2);
		bottomComposite.setLayoutData(data);
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.grabExcessVerticalSpace = false;
		data.widthHint = 300;
		_label = new Label(bottomComposite, SWT.NONE);
		_label.setLayoutData(data);
		_label.setText(PilzResourceManager.instance().getResourceString("WIRELESS_MESSAGE_READING_CHIP_CARD_PROGRESS"));

		_progressBar = new SlowIndeterminateProgressBar(_win, 1620);
	}
	
	public Display getDisplay(){
		return _display;
	}
	
	/**
	 * The work is queued with asyncExec, so this returns at once. The runnable later runs on the
	 * UI thread: it stops the bar, shows the success message only if _errMessage is empty, and
	 * disposes the window.
	 */
	public void shutdown() {
		_display.asyncExec(new Runnable(){
			public void run(){
				_progressBar.shutdown();
				if(_errMessage.equals("")) showMessage();
				_win.dispose();
			}		
		});
	}
	
	/**
	 * Sleeps one second on the calling thread, then queues a ProgressUpdater on the UI thread.
	 */
	public void update(byte progress) {
		byte currentByte = progress;
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		getDisplay().asyncExec(new ProgressUpdater(currentByte));
	}
	

	/**
	 * Although it extends Thread, it is only passed to asyncExec, which calls run() on the UI
	 * thread rather than starting a new thread.
	 */
	private class ProgressUpdater extends Thread {

		private byte _currentByte;

		/**
		 * Constructor
		 */
	public ProgressUpdater(byte currentFile) {
		super();
		_currentByte = currentFile;
	}
 

	public void run() {
		_label.setText("Whats THIS");
	}
	}

}
