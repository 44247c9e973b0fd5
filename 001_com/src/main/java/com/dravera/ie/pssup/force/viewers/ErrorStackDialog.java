/*
 * Shows a device's error stack in a table inside a dialog whose OK button is relabelled Refresh
 * and whose Cancel button is relabelled Close. A refresh goes through processOKAction:
 * readErrorStack asks ForcingManager for the list in a language code taken from the current
 * locale, and updateErrorStack turns each row that has text into an ErrorStackInfo that feeds the
 * table. readErrorStack creates a fresh _errList only when the device returns a list, and
 * updateErrorStack then fills it. Double-clicking a table row opens a RemedyView for that row's
 * index in the device list.
 */
package com.dravera.ie.pssup.force.viewers;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.IErrorStackList;
import com.dravera.ie.pssup.firmware.IErrorStackRow;
import com.dravera.ie.pssup.force.errorStack.ErrorStackInfo;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableContentProvider;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableLabelProvider;
import com.dravera.ie.pssup.force.errorStack.ErrorStackTableViewer;
import com.dravera.ie.pssup.force.model.ForcingManager;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

/**
 * Dialog that shows the error stack read from the device.
 * 
 */
public class ErrorStackDialog extends BaseDialog {

	/**
	 * Wraps the table whose content and label providers are set up in createContents. It is used
	 * by the refresh, resize and selection code.
	 */
	private ErrorStackTableViewer _errorStackTableViewer;
	/**
	 * Holds the table. The resize listener resets its layout data and the layout data of its
	 * parent.
	 */
	private Composite _panel;
	private DialogSelectionListener _selectionListener;
	/**
	 * Rows shown in the table. readErrorStack replaces it on every successful read, so each
	 * refresh starts from an empty list. dispose empties it and sets it to null.
	 */
	private Vector<ErrorStackInfo> _errList;
	/**
	 * Maps a row's equipment ID to a localized location label. It is static, so it is filled once
	 * and shared by every dialog, with the strings resolved in the language active at that time.
	 * Several IDs share one label: 8 and 168 both map to the CPU C text.
	 */
	private static Hashtable<Integer, String> LOCATIONS;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent shell.
	 * 
	 */
	public ErrorStackDialog (Shell parent) {
		super (parent, 43120,
				PilzResourceManager.instance ().getResourceString ("OUTPUT_WINDOW_ERRORSTACK"), (short) 0, true, "", "");
		// The inherited OK and Cancel buttons are reused as Refresh and Close, which is why
		// processOKAction reads from the device and processCancelAction disposes the dialog.
		_btnOK.setText (PilzResourceManager.instance ().getResourceString ("REFRESH"));
		_btnCancel.setText (PilzResourceManager.instance ().getResourceString ("CLOSE"));

		_helpLocation = PilzResourceManager.instance ().getResourceString (
				"HELPLOCATION_LAUNCH_ERROR_STACK_DIALOG", false);
		_helpTag = PilzResourceManager.instance ().getResourceString ("HELPTAG_LAUNCH_ERROR_STACK_DIALOG", false);
		// Loads the error stack before open() is called, so the dialog first appears with data.
		this.processOKAction ();

		open ();
	}

	/**
	 * Create the dialog input pane.
	 * 
	 * @return the control that represents the input pane.
	 */
	@Override
	public Composite createInputPane () {
		Composite _comp = new Composite (_dialog, 16);
		GridLayout gridLayout = new GridLayout ();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_comp.setLayout (gridLayout);

		createContents (_comp);

		return _comp;
	}

	/**
	 * Creates the contents of the input pane: the panel, the error stack table
	 * and its listeners.
	 */

	private void createContents (Composite comp) {
		// Gives the dialog the same window icon as its parent shell.
		_dialog.getShell ().setImage (_parent.getShell ().getImage ());

		_panel = new Composite (comp, 16);
		GridLayout layout = new GridLayout ();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;

		GridData data = new GridData (272);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 450;
		_panel.setLayoutData (data);
		_panel.setLayout (layout);
		_panel.setSize (650, 500);

		// Built lazily on the first dialog only. Later dialogs reuse the labels already loaded.
		if (LOCATIONS == null) {
			LOCATIONS = new Hashtable<Integer, String> ();
			LOCATIONS.put (new Integer (3), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_A"));
			LOCATIONS.put (new Integer (5), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_B"));
			LOCATIONS.put (new Integer (7), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_AB"));
			LOCATIONS.put (new Integer (8), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_C"));
			LOCATIONS.put (new Integer (16), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_STM"));
			LOCATIONS.put (new Integer (17), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_FSM"));
			// The IDs 168, 176 and 177 reuse the labels of 8, 16 and 17.
			LOCATIONS.put (new Integer (168), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_C"));
			LOCATIONS.put (new Integer (176), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_STM"));
			LOCATIONS.put (new Integer (177), PilzResourceManager.instance ().getResourceString (
					"ERROR_STACK_LOCATION_CPU_FSM"));
		}
		_errorStackTableViewer = new ErrorStackTableViewer (_panel);
		ErrorStackTableContentProvider _errorStackContentProvider = new ErrorStackTableContentProvider ();
		_errorStackTableViewer.getTableViewer ().setContentProvider (_errorStackContentProvider);
		ErrorStackTableLabelProvider _errorStackTableLabelProvider = new ErrorStackTableLabelProvider ();
		_errorStackTableViewer.getTableViewer ().setLabelProvider (_errorStackTableLabelProvider);
		_errorStackTableViewer.getTableViewer ().getTable ().setHeaderVisible (true);
		_errorStackTableViewer.getTableViewer ().getTable ().setLinesVisible (true);
		_errorStackTableViewer.getTableViewer ().getTable ().setFont (IPSSUP.PSSU_FONT);

		data = new GridData (272);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 450;
		_errorStackTableViewer.getTableViewer ().getTable ().setLayoutData (data);

		_selectionListener = new DialogSelectionListener ();
		// Only the default-selection (double-click) handler of this listener does anything. It
		// opens the remedy view.
		_errorStackTableViewer.getTableViewer ().getTable ().addSelectionListener (_selectionListener);

		// The panel takes its own GridData with the same settings as the table.
		data = new GridData (272);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 450;
		_panel.setLayoutData (data);
		_panel.redraw ();

		// On each resize, the panel, its parent and the table get layout hints equal to the whole
		// dialog size. Column 5 is then re-packed to fit its content.
		_dialog.addControlListener (new ControlAdapter () {

			/**
			 * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
			 */
			public void controlResized (ControlEvent e) {
				GridData data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_panel.setLayoutData (data);

				data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_panel.getParent ().setLayoutData (data);

				data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_errorStackTableViewer.getTableViewer ().getTable ().setLayoutData (data);
				_errorStackTableViewer.getTableViewer ().getTable ().getColumn (5).pack ();

				_panel.redraw ();
			}
		});
	}

	/**
	 * Updates the display of the error stack.
	 * 
	 * @param errorStack
	 */
	public void updateErrorStack (IErrorStackList errorStack) {
		// Any exception while building rows is logged and swallowed. The column packing after the
		// try block still runs.
		try {
			// A null list means readErrorStack found nothing. The method returns without setting
			// table input, and the table keeps what it showed before.
			if (errorStack == null) {
				return;
			}
			List<IErrorStackRow> errors = errorStack.getErrorStackDataList ();
			int size = errors.size ();

			// Counts every device row, including skipped ones, so each ErrorStackInfo keeps its
			// index in the device list. For example, if row 1 has empty text, the next shown row
			// still gets number 2.
			int rowNumber = 0;

			for (int i = 0; i < size; i++) {
				IErrorStackRow error = errors.get (i);

				// Rows with null or empty text are not shown. Their fields are printed to standard
				// output instead.
				if (error.getErrorText () != null && !error.getErrorText ().equals ("")) {
					String timestampStr = "";
					
					if ((error.getTimeStamp () != null) && (!error.getTimeStamp ().equals (""))) {
						timestampStr = error.getTimeStamp ();
					} else {
						// A missing or empty timestamp is replaced by a localized "no time" text.
						timestampStr = PilzResourceManager.instance ().getResourceString ("ERROR_STACK_TABLE_VALUE_NO_TIME");
					}
					  
					Integer errInfoNumber = new Integer (error.getEquipID ());

					// An equipment ID that is not in LOCATIONS gives an empty location instead of
					// null.
					String errLocation = LOCATIONS.get (errInfoNumber);
					if (errLocation == null) {
						errLocation = "";
					}
					
					// The error text passes through the PROFINET slot-number conversion for the
					// current UI language before it is stored.
					ErrorStackInfo obj = new ErrorStackInfo (errLocation,
							ProfiNETUtils.changeErrorStackSlotNumbersForPROFINET(error.getErrorText(), MainController.getInstance ().getCurrentLocale().getLanguage()), 
							timestampStr,error.getErrorClass(), error.getErrorNumber(), error.getPriority(), error.getRemedyRowList());
					obj.setErrorRowNumber (rowNumber);
					_errList.add (obj);
				} else {
					System.out.println ("This one got away!!!!!!!!!!!");
					System.out.println ("error.getErrorText(): " + error.getErrorText ());
					System.out.println ("error.getErrorClass(): " + error.getErrorClass ());
					System.out.println ("error.getErrorNumber(): " + error.getErrorNumber ());
				}
				rowNumber++;
			}
			// The whole list becomes the table input at once, after the loop.
			_errorStackTableViewer.getTableViewer ().setInput (_errList);

		} catch (Exception e) {
			ILogger.Singleton.getInstance ().logp (4, this.getClass ().toString (), "updateErrorStack",
					StackTraceUtil.getStackTrace (e));
			e.printStackTrace ();
		}
		if (_errorStackTableViewer != null && _errorStackTableViewer.getTableViewer () != null
				&& _errorStackTableViewer.getTableViewer ().getTable () != null) {
			// Re-packs every column so the widths fit the new content.
			int columnCount = _errorStackTableViewer.getTableViewer ().getTable ().getColumnCount ();
			for (int i = 0; i < columnCount; i++) {
				_errorStackTableViewer.getTableViewer ().getTable ().getColumn (i).pack ();
			}
		}
	}

	/**
	 * Processes the OK Action - reads the error stack and refreshes the table.
	 */
	@Override
	public void processOKAction () {
		// Read the error stack from the device and show it in the table.
		try {
			// Sets a system cursor on the shell while the device is read. Each path out of the try
			// resets it to null.
			Cursor cursor = _dialog.getDisplay ().getSystemCursor (1);
			getShell ().setCursor (cursor);		
			// _errList is created inside readErrorStack, so the read must finish before
			// updateErrorStack fills the list.
			updateErrorStack (readErrorStack ());
			_errorStackTableViewer.getTableViewer ().getTable ().getColumn (5).pack ();
			getShell ().setCursor (null);
		} catch (FirmwareException fe) {
			getShell ().setCursor (null);
				System.out.println("jdoe: ErrorStackDialog: There was an error retrieving the errorStack - USB");
				System.out.println(fe.getMessage());
				String compareFailMessage = fe.getLocalizedMessage();
				// Both failure paths build the same message. The localized text loses a trailing
				// period, then either ": " plus the exception text is added, or a period is put
				// back when that text is null or empty. For example, "Failed." with "timeout"
				// gives "Failed: timeout".
				MessageBox msgDialog = new MessageBox (_dialog.getShell (), 33025);
				String message = PilzResourceManager.instance ().getResourceString ("MESSAGE_PROFINET_GET_ERRORSTACK_FAILED");
				
				// Cut off the period on the message if there is one, then add ':'
				if ( message.charAt (message.length () - 1) == '.') {
					message = message.substring (0, message.length () - 1);
				}
				
				if (compareFailMessage != null) {
					if (compareFailMessage.length() > 0) {
						message = message + ": " + compareFailMessage;
					}
					else {
						message = message+".";
					}
				}
				else { // its a null string in compareFailMessage!
					message = message+".";
				}
				
				msgDialog.setMessage (message);
				msgDialog.setText (MainController.getDialogTitle ());
				msgDialog.open ();					
					
			fe.printStackTrace ();
		} catch (InvalidEthernetConnectionException IEe) {
			// Same handling as the firmware failure, but for an Ethernet connection failure.
			getShell ().setCursor (null);
				System.out.println("jdoe: ErrorStackDialog: There was an error retrieving the errorStack - ETHERNET");
				System.out.println(IEe.getMessage());
				String compareFailMessage = IEe.getLocalizedMessage();
				MessageBox msgDialog = new MessageBox (_dialog.getShell (), 33025);
				String message = PilzResourceManager.instance ().getResourceString ("MESSAGE_PROFINET_GET_ERRORSTACK_FAILED");

				// Cut off the period on the message if there is one, then add ':'
				if ( message.charAt (message.length () - 1) == '.') {
					message = message.substring (0, message.length () - 1);
				}
				if (compareFailMessage != null) {
					if (compareFailMessage.length() > 0) {
						message = message + ": " + compareFailMessage;
					}
					else {
						message = message+".";
					}
				}
				else { // its a null string in compareFailMessage!
					message = message+".";
				}
				
				msgDialog.setMessage (message);
				msgDialog.setText (MainController.getDialogTitle ());
				msgDialog.open ();					
			IEe.printStackTrace ();
		}		
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#processCancelAction()
	 */
	@Override
	public void processCancelAction () {
		// Resets the cursor in case a refresh left it set, then tears the dialog down.
		getShell ().setCursor (null);
		dispose ();
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#dispose()
	 */
	public void dispose () {
		// The table and panel are disposed and their fields cleared before the dialog shell itself
		// is disposed.
		_errorStackTableViewer.getTableViewer ().getTable ().dispose ();
		_errorStackTableViewer = null;
		_panel.dispose ();
		_panel = null;
		_selectionListener = null;
		// The list may still be null if no read ever returned data.
		if (_errList != null) {
			_errList.removeAllElements ();
			_errList = null;
		}
		_dialog.dispose ();
	}

	/**
	 * Read the error stack from the device.
	 * @throws InvalidEthernetConnectionException 
	 */
	private IErrorStackList readErrorStack () throws FirmwareException, InvalidEthernetConnectionException {

		// Maps the current UI language to the numeric code passed to getErrorStack. German,
		// French, English and Italian each have a code, and any other language uses 10.
		int locale = 0;
		if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.GERMAN.getLanguage ())) {
			locale = 7;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.FRENCH.getLanguage ())) {
			locale = 12;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.ENGLISH.getLanguage ())) {
			locale = 9;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.ITALIAN.getLanguage ())) {
			locale = 16;
		} else {
			locale = 10;
		}
		ForcingManager fm = ForcingManager.getInstance ();
		// Device table information is fetched, then a connection is opened, read and closed, all
		// through the same ForcingManager singleton.
		fm.getDeviceTableInformation ();
		fm.openConnection ();
		IErrorStackList _errorStack = ForcingManager.getInstance ().getErrorStack (locale);
		fm.closeConnection ();
		// When the device returns no list, _errList is left as it was and null is passed on, so
		// updateErrorStack changes nothing.
		if (_errorStack == null) {
			return null;
		}

		// A new list for each successful read keeps rows from an earlier refresh from piling up.
		_errList = new Vector<ErrorStackInfo> ();
		return _errorStack;
	}


	/** Functions for displaying the remedies */
	class DialogSelectionListener implements SelectionListener {
		/**
		 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetSelected (SelectionEvent evt) {

		}

		/**
		 * @see org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.SelectionEvent)
		 */
		public void widgetDefaultSelected (SelectionEvent evt) {

			// Only a double-click on this dialog's table that has a selection opens a remedy view.
			// Only the first selected item is used.
			if (evt.getSource ().equals (_errorStackTableViewer.getTableViewer ().getTable ())
					&& _errorStackTableViewer.getTableViewer ().getTable ().getSelectionCount () > 0) {
				TableItem[] selection = _errorStackTableViewer.getTableViewer ().getTable ().getSelection ();
				ErrorStackInfo error = (ErrorStackInfo) selection[0].getData ();

				// Passes the stored device-list index, not the table position, so the remedy view
				// refers to the same device row even when earlier rows were skipped.
				new RemedyView (_parent, error.getErrorRowNumber ());

			}
		}
	}
}
