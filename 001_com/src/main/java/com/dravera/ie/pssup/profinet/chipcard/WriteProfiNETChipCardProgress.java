/*
 * Shows a modal progress window with an indeterminate bar that cannot be closed with Escape, and
 * writes the given bytes to the chip card. The constructor stores the data and starts a
 * WriteChipCardThread. writeToChipCard performs the write; on failure it disposes the window and
 * shows an error dialog on the UI thread. shutdown disposes the window and shows a success dialog
 * only when no error message was recorded. The shared _errMessage field links these steps: an
 * empty value means success.
 */
package com.dravera.ie.pssup.profinet.chipcard;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.io.carderror.CardException;
import com.dravera.ie.pssup.io.chipcard.ChipCard;
import com.dravera.ie.pssup.io.writers.WriteChipCardProgress;
import com.dravera.ie.pssup.io.writers.WriteChipCardThread;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;

/**
 * This class is used to open a window with a progress bar displayed.
 * It provides the necessary methods to launch a thread to perform the chip card write operation.
 */
public  class WriteProfiNETChipCardProgress extends WriteChipCardProgress
{   
    protected ProgressBar   _progressBar;
    private byte[] _chipCardData;

    public WriteProfiNETChipCardProgress (String winTitle, byte[] chipCardData)
    {
		super(winTitle);
		// The data is stored before the thread starts, so a write begun from that thread sees it.
		// The superclass constructor runs first and cannot use it.
		this._chipCardData = chipCardData;
		WriteChipCardThread compThread = new WriteChipCardThread(this);
	    compThread.start();
    }
    
    /**
     * Provides the layout used by the superclass constructor.
     * @see com.dravera.ie.pssup.io.writers.WriteChipCardProgress#setScanningLayout()
     */
    protected void setScanningLayout() 
    {
	    GridLayout gridLayout = new GridLayout ();
	    // The style lists no SWT.CLOSE, and APPLICATION_MODAL blocks input to the application's
	    // other windows while the write runs.
	    _win = new Shell (_parent, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
	    _win.setLayout   (gridLayout);
	    _win.setText     (_winTitle);
	    _win.setSize     (330, 100);
	    
	    // add an event listener to ensure that the dialog cannot be closed with the escape key
	    _win.addListener(SWT.Traverse, new Listener ()
	    {
			public void handleEvent (Event e)
			{
				// Vetoing only the escape traversal keeps the key from closing the window; other
				// traversals proceed normally.
				if (e.detail == SWT.TRAVERSE_ESCAPE)
				{
					e.doit = false;
				}
			}
	    });

	    _display = _win.getDisplay();

	    createScanningDialogArea();
	    center();

	    _win.open ();
    }
    
    /**
     * Provides the dialog area for the superclass template method.
     * @see com.dravera.ie.pssup.io.writers.WriteChipCardProgress#createScanningDialogArea()
     */
    public void createScanningDialogArea()
    {
	    GridData data = new GridData();
	    data.horizontalAlignment = SWT.FILL;
	    Composite bottomComposite = new Composite (_win, SWT.NONE);
	    GridLayout bottomLayout = new GridLayout ();
	    bottomComposite.setLayout (bottomLayout);
	    bottomComposite.setLayoutData (data);
	    
	    data = new GridData (GridData.HORIZONTAL_ALIGN_BEGINNING);
	    data.grabExcessVerticalSpace = false;
	    data.widthHint = 300;
	    
	    _progressDialogLabel = new Label (bottomComposite, SWT.NONE); 
	    _progressDialogLabel.setFont (IPSSUP.PSSU_FONT);
	    _progressDialogLabel.setLayoutData (data);
	    _progressDialogLabel.setText (PilzResourceManager.instance().getResourceString("SAVE_TO_PROFINET_CHIPCARD_PROGRESS_DLG_INFO_MSG"));
	    
	     // An indeterminate bar is used because createChipCard is given no progress listener.
	     ProgressBar progressBar = new ProgressBar (_win, SWT.HORIZONTAL | SWT.INDETERMINATE);
		 progressBar.setLayoutData (new GridData (GridData.FILL_HORIZONTAL));
    }

    protected void writeToChipCard()
    {
    	// Reset to empty before writing, because shutdown treats an empty message as success and
    	// calls equals on it.
    	_errMessage = "";
    	try {
			try
			{
				ChipCard.getInstance().createChipCard(_chipCardData);
			} catch (CardException ce) {

				// syncExec runs on the UI thread and waits, so the progress window is gone before
				// the error dialog is built.
				_display.syncExec(new Runnable() {
					public void run() {
						// make sure that the progress meter is disposed of
						_win.dispose();
					}
				});
			
				_errMessage = ce.getLocalizedMessage();
				// When the exception has no localized text, the message is built from the chip
				// card's current error number instead.
				if (_errMessage == null) {
					_errMessage = new CardException(
							ChipCard._errNum).getMessage();
				}
				System.out.println("_errMessage: " + _errMessage);
				System.out.println("_errNum: " + ChipCard._errNum);
				// Rethrown so the outer handler, which also receives any other exception from the
				// write, shows the single error dialog.
				throw new Exception();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The dialog opens inside syncExec, so this worker thread blocks until the user closes
			// it.
			_display.syncExec(new Runnable() {
				public void run() {

					MessageBox msgDialog = new MessageBox(MainFrame
							.getInstance().getShell(), SWT.CANCEL | SWT.ICON_ERROR);

					if (_errMessage == null || _errMessage.equals("")) {
						System.out.println("SYSTEM MESSAGE WAS NULL");
						_errMessage = new CardException(ChipCard._errNum)
								.getMessage();
					}

					System.out.println("ChipCard._errNum:" + ChipCard._errNum);
					// Error number -13 shows only the card's own message. Every other number gets
					// the generic heading followed by four possible causes, each on its own line
					// indented with a tab and dash.
					if(ChipCard._errNum == -13.0) {
						// for this error just show the error message itself
						msgDialog.setMessage(_errMessage);
					}
					else
					{
						StringBuffer buffer = new StringBuffer();
						buffer.append(PilzResourceManager
								.instance()
								.getResourceString(
										"USB_CHIP_CARD_WRITE_ERROR_HAS_OCCURRED"));
						buffer.append("\n");
						buffer.append("\t- ");
						buffer.append(PilzResourceManager.instance()
								.getResourceString(
										"USB_CHIP_CARD_NOT_PRESENT"));
						buffer.append("\n");
						buffer.append("\t- ");
						buffer
								.append(PilzResourceManager
										.instance()
										.getResourceString(
												"USB_CHIP_CARD_READER_NOT_CONNECTED"));
						buffer.append("\n");
						buffer.append("\t- ");
						buffer.append(PilzResourceManager.instance()
								.getResourceString(
										"USB_Chip_Card_Not_Recognised"));
						buffer.append("\n");
						buffer.append("\t- ");
						buffer
								.append(PilzResourceManager
										.instance()
										.getResourceString(
												"USB_CHIP_CARD_UNSUPPORTED_CAPACITY"));
						msgDialog.setMessage(buffer.toString());
					}
					msgDialog.setText(MainController.getDialogTitle());
					msgDialog.open();
				}
			});

		}

	}

    public void shutdown()
    {
		// asyncExec lets a non-UI caller return at once. The window is disposed first, and the
		// success dialog appears only when writeToChipCard left _errMessage empty.
		_display.asyncExec(new Runnable()
		{
			public void run()
			{
			    // make sure that the progress meter is disposed of
				_win.dispose();

				if (_errMessage.equals(""))
				{
				    showMessage();
				}
			}
		});

    }
   
    protected void showMessage()
    {
    	MessageBox msgDialog = new MessageBox (MainFrame.getInstance().getShell(), SWT.ICON_INFORMATION | SWT.OK );
		msgDialog.setMessage (PilzResourceManager.instance().getResourceString("SAVE_TO_PROFINET_CHIPCARD_SUCCESSFUL"));
		msgDialog.setText(MainController.getDialogTitle());
		msgDialog.open();
    }
    
    
}
