/*
 * A modal dialog that adds or edits one row of a feedback-loop table: one input, two outputs, a
 * timeout and a monitor mode in columns 0 to 4. The table-based constructor opens it in add mode.
 * The TableItem-based constructor opens it in edit mode: it copies the row's columns into the
 * *Entry fields and calls displaySelectedEntry, which preselects the matching combo items and
 * tells FeedbackLoopController to mark those channels deallocated. OK runs isValidLoop, then
 * addItem or editItem; these write the row and mark the chosen channels allocated. Cancel in edit
 * mode re-allocates the original channels, and both actions dispose the shell.
 */
package com.dravera.ie.pssup.fs.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.CommonGUIController;
import com.dravera.ie.pssup.fs.FeedbackLoopController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class FeedbackLoops12 extends BaseDialog
{
	/**
	 * Row being edited; stays null in add mode and is only touched by editItem.
	 */
	private TableItem _item;
	/**
	 * Chooses addItem or editItem on OK, and whether cancel has original channels to re-allocate.
	 */
	private boolean _isAddNew;
	private Table _table;
	private Combo _input;
	
	private Text _timeout;
	/**
	 * Original column 3 text of the edited row, shown in the timeout field; null in add mode.
	 */
	private String _timeoutEntry;
	
	/**
	 * Original column 0 text of the edited row; null in add mode.
	 */
	private String _inputEntry;
	
	private Combo _output1;
	private Combo _output2;
	
	/**
	 * Inclusive upper bounds for channel numbers: with _inputIndex 16, "i16" passes isValidLoop
	 * and "i17" is rejected.
	 */
	private int _inputIndex;
	private int _outputIndex;
	
	/**
	 * Original column 1 and 2 texts of the edited row; null in add mode.
	 */
	private String _output1Entry;
	private String _output2Entry;
	
	/**
	 * Original column 4 text; "=" selects monitor-on in displaySelectedEntry.
	 */
	private String _groupStopEntry;
	/**
	 * Input numbers that may not be used; each element's toString must parse as an int in
	 * isValidLoop.
	 */
	private Vector _disabledInputs;
	private Button _monitorOn;
	private Button _monitorOnOff;
	/**
	 * Holds the table-wide font from getWindingsFont; the table's dispose listener owns its
	 * release.
	 */
	private Font _windings;
	
	
	
	/**
	 * Constructor
	 */
	public FeedbackLoops12(Shell parent, Table table, int inputIndex, int outputIndex, Vector disabledInputs)
	{
		// Add mode leaves the *Entry fields null and skips displaySelectedEntry, since there is no
		// row to preselect.
		super(parent,
				43104,
				PilzResourceManager.instance().getResourceString("FEEDBACK12_TITLE_CONFIG"),
				(short) 0,
				true,
				"",
				"");		

		_table = table;
		_isAddNew = true;
		_inputIndex = inputIndex;
		_outputIndex = outputIndex;
		_disabledInputs = disabledInputs;		
		
		_helpLocation = PilzResourceManager.instance().getResourceString( "HELPLOCATION_LOOP_12_DIAG_CONFIG", false );
        _helpTag = PilzResourceManager.instance().getResourceString( "HELPTAG_LOOP_12_DIAG_CONFIG", false );
        // F1 inside the dialog opens the help topic looked up just above.
        _dialog.addHelpListener( new F1SelectedListener() );
		_dialog.pack();
		open();
	}
	
	
	
	
	/**
	 * Constructor
	 */
	public FeedbackLoops12(Shell parent, TableItem item, int inputIndex, int outputIndex, Vector disabledInputs)
	{
		super(parent,
				43104,
				PilzResourceManager.instance().getResourceString("FEEDBACK12_TITLE_EDIT_CONFIG"),
				(short) 0,
				false,
				"",
				"");
		
		// Columns are read before anything else so displaySelectedEntry and processCancelAction
		// see the row as it was before editing.
		_inputEntry = item.getText(0);

		_output1Entry = item.getText(1);
		_output2Entry = item.getText(2);
		_timeoutEntry = item.getText(3);
		_groupStopEntry = item.getText(4);
		
		
		_table = item.getParent();
		_item = item;
		_isAddNew = false;
		_inputIndex = inputIndex;
		_outputIndex = outputIndex;
		_disabledInputs = disabledInputs;		
		
		// Needs the entry fields set above and the combos built by createInputPane already in
		// place, because it reads and selects their items.
		displaySelectedEntry();
		_helpLocation = PilzResourceManager.instance().getResourceString( "HELPLOCATION_LOOP_12_DIAG_CONFIG", false );
        _helpTag = PilzResourceManager.instance().getResourceString( "HELPTAG_LOOP_12_DIAG_CONFIG", false );
        _dialog.addHelpListener( new F1SelectedListener() );        
		open();
	}

	/**
	 * Routes the F1 help event to processHelpAction.
	 */
	class F1SelectedListener implements HelpListener 
    {

        public void helpRequested( HelpEvent e )
        {            
            processHelpAction();
        }
    }
 
	
	/**
	 * Create input pane
	 */
	public Composite createInputPane()
	{
		// Builds a two-column grid of label/control pairs for input, both outputs and timeout,
		// then two full-width radio buttons for the monitor mode.
		Composite mainPanel = new Composite(getShell(), SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		mainPanel.setLayout(gridLayout);
		GridData data = new GridData(GridData.FILL_BOTH);
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 8;
		gridLayout.numColumns = 2;
		gridLayout.marginHeight = 6;
		gridLayout.marginWidth= 6;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;

		Label inputLabel = new Label(mainPanel, SWT.NONE);
		inputLabel.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_INPUT_CONFIG"));
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		inputLabel.setLayoutData(data);

		// Read-only, so only the items the controller fills in can be chosen.
		_input = new Combo(mainPanel, SWT.READ_ONLY | SWT.BORDER);
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		data.widthHint = 155;
		_input.setLayoutData(data);
        _input.setTextLimit(15);

		Label outputLabel1 = new Label(mainPanel, SWT.NONE);
		outputLabel1.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_OUTPUT1_CONFIG"));
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		outputLabel1.setLayoutData(data);

		_output1 = new Combo(mainPanel, SWT.READ_ONLY | SWT.BORDER);
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		data.widthHint = 155;
		_output1.setLayoutData(data);
        _output1.setTextLimit(15);
		
		Label outputLabel2 = new Label(mainPanel, SWT.NONE);
		outputLabel2.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_OUTPUT2_CONFIG"));
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		outputLabel2.setLayoutData(data);

		_output2 = new Combo(mainPanel, SWT.READ_ONLY | SWT.BORDER);
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		data.widthHint = 155;
		_output2.setLayoutData(data);
        _output2.setTextLimit(15);
		
		Label timeoutLabel = new Label(mainPanel, SWT.NONE);
		timeoutLabel.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_TIMEOUT_CONFIG"));
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		timeoutLabel.setLayoutData(data);

		_timeout = new Text(mainPanel, SWT.BORDER);
		data = new GridData();
		data.horizontalSpan = 1;
		gridLayout.horizontalSpacing = 6;
		data.widthHint = 155;
		_timeout.setLayoutData(data);
        // Allows at most 5 characters; isValidLoop caps the value itself at 32000.
        _timeout.setTextLimit(5);
		
		// Both radios share one parent, so SWT keeps them mutually exclusive. In add mode neither
		// starts selected, and with neither selected addItem writes "=".
		_monitorOn = new Button(mainPanel, SWT.RADIO);
		_monitorOn.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_MONITOR_ON"));
		data = new GridData();
		data.horizontalSpan = 2;
		_monitorOn.setLayoutData(data);

		_monitorOnOff = new Button(mainPanel, SWT.RADIO);
		_monitorOnOff.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_MONITOR_ONANDOFF"));
		data = new GridData();
		data.horizontalSpan = 2;
		_monitorOnOff.setLayoutData(data);
		
		// In the PROFINET_SAFE state monitor-on is forced and both radios are locked.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_monitorOn.setEnabled(false);
			_monitorOn.setSelection(true);
			_monitorOnOff.setEnabled(false);
		}
		
		// The items filled in here decide what displaySelectedEntry can match in edit mode.
		FeedbackLoopController.getInstance().fillFeedbackInputsCombo(_input);
		FeedbackLoopController.getInstance().fillFeedbackOutputsCombo(_output1);
        FeedbackLoopController.getInstance().fillFeedbackOutputsCombo(_output2);

		// Cleared each time the pane is built; only addItem sets it back to true.
		FeedbackLoopController.getInstance().set12OKPressed(false);

		return(mainPanel);

	}
	
	
	/**
	 * For each combo, finds the items whose first space-delimited word equals the stored column
	 * text. Each match has its text replaced by the bare entry, is selected, and is marked
	 * deallocated in the controller so the row's own channel counts as free while editing. For
	 * example, with item "i3 Door" and entry "i3", len is 2, the substring "i3" matches, and the
	 * item becomes "i3". Items shorter than the entry are skipped.
	 */
	private void displaySelectedEntry()
	{
		// select the entries being edited and mark them as deallocated
		
		int inputLen = _inputEntry.length();
		int i=0;
		int len;
		for(i=0;i<_input.getItemCount();i++)
		{
			
			if(_input.getItem(i).length() >= inputLen)
			{
				String value = _input.getItem(i);
				// len is the length up to the first space, or the whole item when it has no space,
				// so descriptive text after the id is ignored in the comparison.
				if(value.trim().indexOf(' ') != -1)
					len = (_input.getItem(i)).substring(0, value.indexOf(' ')).length();
				else len = (_input.getItem(i)).length();
				
				if(_inputEntry.equals(_input.getItem(i).substring(0,len).trim()))
				{
					// getText then returns just the id, which is what editItem writes back to
					// column 0.
					_input.setItem(i, _inputEntry);
					_input.select(i);
					// Undone either by editItem allocating the final choice or by
					// processCancelAction re-allocating the original.
					FeedbackLoopController.getInstance().setInputToDeAllocated(_inputEntry);
				}
			}
		}
		
		// Same matching for the first output combo, reusing inputLen for the output entry's
		// length.
		inputLen = _output1Entry.length();
		for(i=0;i<_output1.getItemCount();i++)
		{
			
			if(_output1.getItem(i).length() >= inputLen)
			{
				String value = _output1.getItem(i);
				if(value.trim().indexOf(' ') != -1)
					len = (_output1.getItem(i)).substring(0, value.indexOf(' ')).length();
				else len = (_output1.getItem(i)).length();
				
				if(_output1Entry.equals(_output1.getItem(i).substring(0,len).trim()))
				{
					_output1.setItem(i, _output1Entry);
					_output1.select(i);
					FeedbackLoopController.getInstance().setOutputToDeAllocated(_output1Entry);
				}
			}
		}
		
		// Same matching for the second output combo.
		inputLen = _output2Entry.length();
		for(i=0;i<_output2.getItemCount();i++)
		{
			
			if(_output2.getItem(i).length() >= inputLen)
			{
				String value = _output2.getItem(i);
				if(value.trim().indexOf(' ') != -1)
					len = (_output2.getItem(i)).substring(0, value.indexOf(' ')).length();
				else len = (_output2.getItem(i)).length();
				
				if(_output2Entry.equals(_output2.getItem(i).substring(0,len).trim()))
				{
					_output2.setItem(i, _output2Entry);
					_output2.select(i);
					FeedbackLoopController.getInstance().setOutputToDeAllocated(_output2Entry);
				}
			}
		}

		// Column 4 is "=" for monitor-on. Any other text, such as "=?", selects on-and-off,
		// unless the PROFINET_SAFE state only allows monitor-on.
		_timeout.setText(_timeoutEntry);
		if (_groupStopEntry.equals("=") || PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_monitorOn.setSelection(true);
			_monitorOnOff.setSelection(false);
		}
		else
		{
			_monitorOn.setSelection(false);
			_monitorOnOff.setSelection(true);
		}
	}

	private void editItem()
	{
		// Writes trimmed texts into the existing row.
		_item.setText(0, _input.getText().trim());
		_item.setText(1, _output1.getText().trim());
		_item.setText(2, _output2.getText().trim());
		_item.setText(3, _timeout.getText().trim());
		
		// Column 4 uses the shared font returned by getWindingsFont.
		_windings = getWindingsFont();
		_item.setFont(4, _windings);
		
		// "=?" means on-and-off; any other state, including no radio selected, writes "=".
		// displaySelectedEntry reads this value back.
		if (_monitorOnOff.getSelection())
		{
			_item.setText(4, "=?");
		}
		else
		{
			_item.setText(4, "=");
		}

		// Re-allocates the current choices; a channel left unchanged returns to allocated after
		// its deallocation in displaySelectedEntry.
		FeedbackLoopController.getInstance().setOutputToAllocated(_output1.getText().trim());
		FeedbackLoopController.getInstance().setOutputToAllocated(_output2.getText().trim());
		FeedbackLoopController.getInstance().setInputToAllocated(_input.getText().trim());

	}

	/**
	 * Appends a new row at the end of the table, writing the combo and timeout texts untrimmed,
	 * and marks the chosen channels allocated.
	 */
	private void addItem()
	{
		System.out.println("devuser - FeedbackLoops11.java - addItem: + adding an item");
		
		TableItem tableItem = new TableItem(_table, SWT.NONE);
		tableItem.setText(0, _input.getText());
		tableItem.setText(1, _output1.getText());
		tableItem.setText(2, _output2.getText());
		tableItem.setText(3, _timeout.getText());
		
		FeedbackLoopController.getInstance().setInputToAllocated(_input.getText());
		FeedbackLoopController.getInstance().setOutputToAllocated(_output1.getText());
		FeedbackLoopController.getInstance().setOutputToAllocated(_output2.getText());
		// Tells the controller an add completed; createInputPane cleared this flag.
		FeedbackLoopController.getInstance().set12OKPressed(true);
		
		_windings = getWindingsFont();
		tableItem.setFont(4, _windings);
		
		if (_monitorOnOff.getSelection())
		{
			tableItem.setText(4, "=?");
		}
		else
		{
			tableItem.setText(4, "=");
		}
		
		// Selects the new row in the table.
		Table table = tableItem.getParent();
		int hits = table.indexOf(tableItem);
		table.setSelection(hits);
		if (table.getSelectionIndex() == -1);
	}

	/**
	 * Returns the mode marker font shared by the table, released when the table is disposed.
	 */
	private Font getWindingsFont()
	{
		// The font is cached in the table's data under a fixed key, so all dialogs on the same
		// table share one Font. It is recreated only when missing or disposed, and each creation
		// registers a dispose listener that frees it with the table. Display.getCurrent requires
		// this to run on the UI thread.
		Font font = (Font) _table.getData("FeedbackLoops12.windings");
		if (font == null || font.isDisposed())
		{
			final Font created = new Font(Display.getCurrent(), "Wingdings 3", 12, SWT.NORMAL);
			_table.setData("FeedbackLoops12.windings", created);
			_table.addDisposeListener(new DisposeListener()
			{
				public void widgetDisposed(DisposeEvent e)
				{
					created.dispose();
				}
			});
			font = created;
		}
		return font;
	}

	/**
	 * Checks run in order, and the first failure shows an error box, usually focuses the offending
	 * field, and returns false. For example, timeout "1.5" fails the decimal check before
	 * isValidNumber runs, "32001" fails the range check, and "32000" passes.
	 */
	private boolean isValidLoop()
	{
		String input = _input.getText();
		String output1 = _output1.getText();
		String output2 = _output2.getText();
		
		
		
		// validate that the data has been entered
		if ( (input.trim().equals("")) ||
		(output1.trim().equals("")) ||
		 (_timeout.getText().trim().equals("")) ||
          (output2.trim().equals("")))
        {
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_BLANK_FIELDS_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();

			return(false);
		}
		
		System.out.println("devuser - FeedbackLoops12.java - isValidLoop: the index  " + _timeout.getText().indexOf("."));
		// A decimal point or comma in the timeout gets its own message before the general number
		// check.
		if (_timeout.getText().indexOf(".") != -1 || _timeout.getText().indexOf(",") != -1)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
					| SWT.ICON_ERROR);

				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
					"MESSAGE_INVALID_TIMEOUT_CONFIG"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_timeout.setFocus();
				_timeout.selectAll();
				
				return(false);
		}
		
		// validate the timeout value
		if (!CommonGUIController.isValidNumber(_timeout.getText()))
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_FEEDBACK_TIMEOUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_timeout.setFocus();
			_timeout.selectAll();
			return(false);
		}	
		
		int time = Integer.parseInt(_timeout.getText().trim());
		if(time > 32000)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
					| SWT.ICON_ERROR);

				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
					"MESSAGE_INVALID_TIMEOUT_CONFIG"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_timeout.setFocus();
				_timeout.selectAll();
				return(false);
		}
		
		
	
		
		// validate that the input starts with the input prefix or 'i' and is followed
		// by a number
		String prefixIn = input.substring(0,1);
		String numberIn = input.substring(1, input.length());
		if (((!prefixIn.equals(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG"))) &&
			  (!prefixIn.equals("i"))) ||
				(!CommonGUIController.isValidNumber(numberIn)))
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);
			String msg = PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_CONFIG");
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{
				msg += "\n\n" + PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_PROFINET_CONFIG");
			}
			msgDialog.setMessage(msg);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_input.setFocus();
			return(false);
		}
		
		// validate that the output starts with the output prefix or 'q' and is followed
		// by a number
		String prefixOut = output1.substring(0,1);
		String numberOut1 = output1.substring(1, output1.length());
		if (((!prefixOut.equals(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG"))) &&
			  (!prefixOut.equals("q"))) ||
				(!CommonGUIController.isValidNumber(numberOut1)))
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_FEEDBACK_OUTPUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_output1.setFocus();
			return(false);
		}	
		
		// validate that the output starts with the output prefix or 'q' and is followed
		// by a number
		prefixOut = output2.substring(0,1);
		String numberOut2 = output2.substring(1, output2.length());
		if (((!prefixOut.equals(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG"))) &&
			  (!prefixOut.equals("q"))) ||
				(!CommonGUIController.isValidNumber(numberOut2)))
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_OUTPUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_output2.setFocus();
			return(false);
		}	
		
		// validate if the input is in the range of inputs
		if (Integer.parseInt(numberIn) > _inputIndex)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);
			String msg = PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_CONFIG");
			if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
			{
				msg += "\n\n" + PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_PROFINET_CONFIG");
			}
			msgDialog.setMessage(msg);
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_input.setFocus();
			return(false);
		}
		
		// validate if the output is in the range of outputs
		if (Integer.parseInt(numberOut1) > _outputIndex)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_OUTPUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_output1.setFocus();
			return(false);
		}	
	
	// validate if the output is in the range of outputs
		if (Integer.parseInt(numberOut2) > _outputIndex)
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_INVALID_OUTPUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_output2.setFocus();
			return(false);
		}	
		
		// Outputs are compared by number, not text, so "q4" and "q04" both parse to 4 and count as
		// duplicates.
		if (Integer.parseInt(numberOut2) == Integer.parseInt(numberOut1))
		{
			MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
				| SWT.ICON_ERROR);

			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
				"MESSAGE_DUPLICATE_OUTPUT_CONFIG"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			_output2.setFocus();
			return(false);
		}

		// validate that the input is not one of the disabled inputs
		for (int i=0; i < _disabledInputs.size(); i++)
		{
			if (Integer.parseInt(numberIn) == Integer.parseInt(_disabledInputs.elementAt(i).toString()))
			{
				MessageBox msgDialog = new MessageBox(getShell(), SWT.OK
					| SWT.ICON_ERROR);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
					"MESSAGE_INVALID_FEEDBACK_INPUT_CONFIG"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				_input.setFocus();
				return(false);
			}
		}
		

		return(true);
	}

	/**
	 * In edit mode, the row's original channels are marked allocated again, undoing the
	 * deallocation done in displaySelectedEntry.
	 */
	public void processCancelAction()
	{
		// Add mode deallocated nothing, so there is nothing to restore.
		if (!_isAddNew)
		{
			FeedbackLoopController.getInstance().setInputToAllocated(_inputEntry);
			FeedbackLoopController.getInstance().setOutputToAllocated(_output1Entry);
			FeedbackLoopController.getInstance().setOutputToAllocated(_output2Entry);
		}
		
		getShell().dispose();
	}

	
	public void processHelpAction()
	{
		// Uses the help location and tag looked up in the constructor.
		PilzHelp testHelp = new PilzHelp(_helpLocation); 
		testHelp.showHelpTopic(_helpTag);
	}
	
	
	public void processOKAction()
	{
        // On a failed check the dialog stays open with the error already shown; it closes only
        // after a successful add or edit.
        if (isValidLoop())
        {
		if (_isAddNew)
		{
			addItem();			
		}
		else
		{
			editItem();
		}

		getShell().dispose();
        }
	}
	
}
