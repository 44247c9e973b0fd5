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

/**
 * The FeedbackLoops11 Dialog.
 */
public class FeedbackLoops11 extends BaseDialog
{
    /**
     * Dialog that adds or edits one row of the 1:1 feedback loop table. Columns are 0 = input, 1 =
     * output, 2 = timeout, 3 = loop type.
     */
    private TableItem _item;
    private boolean _isAddNew;
    private Table _table;
    private Combo _input;
    private Text _timeout;
    private String _timeoutEntry;
    private String _inputEntry;
    private String _outputEntry;
    private Combo _output;
    private int _inputIndex;
    private int _outputIndex;
    private Button _monitorOn;
    private Button _monitorOnOff;
    private String _groupStopEntry;
    private Vector<String> _disabledInputs;
    private Font _windings;
    private static Font _sharedWindings;

    private static Font getWindingsFont()
    {
        if (_sharedWindings == null || _sharedWindings.isDisposed())
        {
            _sharedWindings = new Font(Display.getCurrent(),"Wingdings 3",12,SWT.NORMAL);
        }
        return _sharedWindings;
    }
    
 
    /**
     * Constructs a new instance of this class given only table information.
     *
     * @param parent shell
     * @param table information
     */
	public FeedbackLoops11(Shell parent, Table table, int inputIndex, 
			               int outputIndex, Vector<String> disabledInputs)
    {
		// The base constructor appears to build the widgets through createInputPane before the
		// fields below are set, so _inputIndex and _outputIndex are assigned only after the combos
		// have been filled.
		super(parent, 43104, 
			  PilzResourceManager.instance().getResourceString("FEEDBACK11_TITLE_CONFIG"), (short) 0, true, "", "");
		_table = table;
		_isAddNew = true;
		_inputIndex = inputIndex;
		_outputIndex = outputIndex;
		_disabledInputs = disabledInputs;
		_helpLocation = 
			PilzResourceManager.instance().getResourceString("HELPLOCATION_LOOP_11_DIAG_CONFIG", false);
		_helpTag = 
			PilzResourceManager.instance().getResourceString("HELPTAG_LOOP_11_DIAG_CONFIG", false);
		open();
	}
	
	/**
     * Constructs a new instance of this class given an existing
	 * row of the feedback loop table.
     *
     * @param parent shell
     * @param item item selected
     */
	public FeedbackLoops11(Shell parent, TableItem item, int inputIndex, 
			               int outputIndex, Vector<String> disabledInputs)
	{
		super(parent, 43104, 
			  PilzResourceManager.instance().getResourceString("FEEDBACK11_TITLE_EDIT_CONFIG"), (short) 0, false, "", "");
		_item = item;
		_inputEntry = item.getText(0);
		_outputEntry = item.getText(1);
		_timeoutEntry = item.getText(2);
		_groupStopEntry = item.getText(3);
		_disabledInputs = disabledInputs;
		_table = item.getParent();
		_item = item;
		_isAddNew = false;
		// This must run after super, which has created and filled the combos. It deallocates the
		// row's own input and output, so they are listed as free while the row is edited.
		displaySelectedEntry();
		_inputIndex = inputIndex;
		_outputIndex = outputIndex;
	    _helpLocation = 
	    PilzResourceManager.instance().getResourceString("HELPLOCATION_LOOP_11_DIAG_CONFIG", false);
	    _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_LOOP_11_DIAG_CONFIG", false);
	    // Only the edit constructor registers the F1 listener.
	    _dialog.addHelpListener(new F1SelectedListener());
	    open();
	}
    
	/**
	 * Shows the Help topic if user
	 * presses F1
	 */
	class F1SelectedListener implements HelpListener
	{
		public void helpRequested(HelpEvent e)
		{
			processHelpAction();
		}
	}
	
    /**
     * Create the UI pane for the Dialog
     * @return Composite
     */
	public Composite createInputPane() 
    {
    	// create a new Composite as the mainPanel
        Composite mainPanel = new Composite(getShell(), SWT.NONE);
        
        // set the layout for mainPanel object
        GridLayout gridLayout = new GridLayout();
        mainPanel.setLayout(gridLayout);

        // set layout data information
        GridData data = new GridData(GridData.FILL_BOTH);
        
        // set horizontal spacing between widgets
        // default is 5
        gridLayout.horizontalSpacing = 6;
        
        // set vertical spacing between widgets
        // default is 5
        gridLayout.verticalSpacing = 8;
               
        gridLayout.numColumns = 2;
        gridLayout.marginHeight = 6;
        gridLayout.marginWidth = 6;
        data.grabExcessHorizontalSpace = true;
        data.grabExcessVerticalSpace = true;
    	
        // create a Label
    	Label inputLabel = new Label(mainPanel, SWT.NONE);
    	inputLabel.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_INPUT_CONFIG"));
		    	
        data = new GridData();
        data.horizontalSpan = 1;
        
        gridLayout.horizontalSpacing = 6;
        inputLabel.setLayoutData(data);
        
        // create a Combo
        _input = new Combo(mainPanel, SWT.READ_ONLY | SWT.BORDER);        
        data = new GridData();        
        data.horizontalSpan = 1;        
       
        gridLayout.horizontalSpacing = 6;
        data.widthHint = 155;
        _input.setLayoutData(data);
        _input.setTextLimit(15);      
        
        // create a Label
    	Label outputLabel = new Label(mainPanel, SWT.NONE);
    	outputLabel.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_OUTPUT_CONFIG"));
		    	
        data = new GridData();
        data.horizontalSpan = 1;
        
        gridLayout.horizontalSpacing = 6;
        outputLabel.setLayoutData(data);
              
        // create a Combo
        _output = new Combo(mainPanel, SWT.READ_ONLY | SWT.BORDER);        
        data = new GridData();        
        data.horizontalSpan = 1;        
        
        gridLayout.horizontalSpacing = 6;
        data.widthHint = 155;
        _output.setLayoutData(data);
        _output.setTextLimit(15);  

		// create a Label
		Label timeoutLabel = new Label(mainPanel, SWT.NONE);
		timeoutLabel.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_TIMEOUT_CONFIG"));

		data = new GridData();
		data.horizontalSpan = 1;

		gridLayout.horizontalSpacing = 6;
		timeoutLabel.setLayoutData(data);

		// create a Text
		_timeout = new Text(mainPanel, SWT.BORDER);        
        data = new GridData();        
        data.horizontalSpan = 1;        
        
        gridLayout.horizontalSpacing = 6;
        data.widthHint = 155;
        _timeout.setLayoutData(data);
        _timeout.setTextLimit(5);	
        
        // create a Radio Button
    	_monitorOn = new Button(mainPanel, SWT.RADIO);
    	_monitorOn.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_MONITOR_ON"));
    	data = new GridData();
        data.horizontalSpan = 2;
    	_monitorOn.setLayoutData(data);
    			
    	// create a Radio Button
    	_monitorOnOff = new Button(mainPanel, SWT.RADIO);
    	_monitorOnOff.setText(PilzResourceManager.instance().getResourceString("FEEDBACK_MONITOR_ONANDOFF"));
    	data = new GridData();
        data.horizontalSpan = 2;
    	_monitorOnOff.setLayoutData(data);

		// If PROFINET, only 'monitor on' can be selected.
		if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
		{
			_monitorOn.setEnabled(false);
			_monitorOn.setSelection(true);
			_monitorOnOff.setEnabled(false);
		}
    	    		
		// The combos are filled from the controller's current allocation. In edit mode,
		// displaySelectedEntry strips the suffix from the row's own entries afterwards.
		FeedbackLoopController.getInstance().fillFeedbackInputsCombo(_input);
        FeedbackLoopController.getInstance().fillFeedbackOutputsCombo(_output);
        FeedbackLoopController.getInstance().set11OKPressed(false);
        
        return mainPanel;
    }
    
    /**
     * Displays the selected entry in the upper panel
     * on the edit screen.
     */
    private void displaySelectedEntry() 
    {
    	int inputLen = _inputEntry.length();
    	int outputLen = _outputEntry.length();
    	int len = 0;
    	
    	// An item text like "I3   allocated" is cut at its first space and compared with the row
    	// entry. On a match, the item is replaced with the bare name and selected.
    	for (int i = 0; i < _input.getItemCount(); i++)
        {
        	 	// The loop is necessary because a '   (not configured message)' 
        		// is tagged to the end of the input/output.
        	if (_input.getItem(i).length() >= inputLen)
        	{	
        		String value = _input.getItem(i);
            	
            	if (value.trim().indexOf(' ') != -1)
            	{
            		len = _input.getItem(i).substring(0,value.indexOf(' ')).length();
            	}
            	else
            	{
                    len = _input.getItem(i).length();
            	}

        		if (_inputEntry.equals(_input.getItem(i).substring(0,len).trim()))
        		{	
        			_input.setItem(i,_inputEntry);
        			_input.select(i);  
        			FeedbackLoopController.getInstance().setInputToDeAllocated(_inputEntry);
        		}
        	}
        }
        
        for (int i = 0; i < _output.getItemCount(); i++)
        {
        	if (_output.getItem(i).length() >= outputLen)
        	{	
        		String value = _output.getItem(i);
            	
            	if (value.trim().indexOf(' ') != -1)
            	{
            		len = _output.getItem(i).substring(0,value.indexOf(' ')).length();
            	}
            	else
            	{
                    len = _output.getItem(i).length();
            	}
            	
        		if (_outputEntry.equals(_output.getItem(i).substring(0,len).trim()))
        		{	
        			_output.setItem(i,_outputEntry);
        			_output.select(i);  
        			FeedbackLoopController.getInstance().setOutputToDeAllocated(_outputEntry);
        		}
        	}
        }
        
        _timeout.setText(_timeoutEntry);
        
        // "=" means monitor on only. Any other text, such as "=?", selects on-and-off, unless the
        // PROFINET_SAFE state only allows monitor on.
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
    
    /**
     * Modifies an existing table item (after editing)
     */
    private void editItem() 
    {  
    	// input
    	_item.setText(0, _input.getText().trim());
    
    	// output
    	_item.setText(1, _output.getText().trim());
    	
    	// feedback monitoring time
    	_item.setText(2, _timeout.getText().trim());
    	    	
    	// Loop type. A "?" is added to the stop category string
    	// if 'OFF and ON' was selected. Otherwise the
    	// string will remain "=".
    	_windings = getWindingsFont();  
        _item.setFont(3, _windings);
    	
    	if (_monitorOnOff.getSelection())
    	{
    		// Shown in the Wingdings 3 font, this text renders as the on-and-off loop symbol.
    		_item.setText(3,"=?");
    	}
    	else
    	{
    		_item.setText(3,"=");
    	}
    	
    	// Re-allocates the edited entries, which replaces the deallocation done when the dialog
    	// opened.
    	FeedbackLoopController.getInstance().setOutputToAllocated(_output.getText().trim());
    	FeedbackLoopController.getInstance().setInputToAllocated(_input.getText().trim());
    }
    
    /**
     * Adds a new table item into the table
     */
    private void addItem() 
    {
    	System.out.println("jdoe - FeedbackLoops11.java - addItem: + adding an item");
    	
    	TableItem tableItem = new TableItem(_table, SWT.NONE);
    	
    	// input
    	tableItem.setText(0, _input.getText());
    
    	// output
    	tableItem.setText(1, _output.getText());
    	
    	// feedback monitoring time
    	tableItem.setText(2, _timeout.getText());
    	
    	// The add path stores the combo text untrimmed, whereas the edit path trims it.
    	FeedbackLoopController.getInstance().setInputToAllocated(_input.getText());
    	FeedbackLoopController.getInstance().setOutputToAllocated(_output.getText());
    	FeedbackLoopController.getInstance().set11OKPressed(true);
    	    	
    	// Loop type. A "?" is added to the stop category string
    	// if 'OFF and ON' was selected. Otherwise the
    	// string will remain "=".
    	_windings = getWindingsFont();  
        tableItem.setFont(3, _windings);
    	
    	if (_monitorOnOff.getSelection())
    	{
    		tableItem.setText(3,"=?");
    	}
    	else
    	{
    		tableItem.setText(3,"=");
    	}

        Table table = tableItem.getParent();
        int index = table.indexOf(tableItem);
        table.setSelection(index);
        
        if (table.getSelectionIndex() == -1)
        {
        	// A basic test for to make sure that the item was added.
        }
    }
    
    /**
     * Performs a validity check to ensure that no field is blank, that the
     * timeout is a whole number not above 32000, that input and output are
     * valid and within range, and that the input is not a disabled one.
     * @return Boolean.
     */
    private boolean isValidLoop()
    {
    	// Checks run in this order: blank fields, decimal separator, numeric, at most 32000, input
    	// prefix and number, output prefix and number, index bounds, and disabled inputs. The
    	// first failure shows a message and returns false.
    	String input = _input.getText();
    	String output = _output.getText();
    	
    	if (!input.trim().equals("") && !output.trim().equals("") &&
		    !_timeout.getText().trim().equals(""))
    	{
    		// No decimal points accepted
    		if (_timeout.getText().indexOf(".") != -1  || _timeout.getText().indexOf(",") != -1)
    		{	
    			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_TIMEOUT_CONFIG"));
            	msgDialog.setText(MainController.getDialogTitle());		
            	msgDialog.open();
            	_timeout.setFocus();
        		_timeout.selectAll();
            	return false;
    		}    		
    		
    		if (!CommonGUIController.isValidNumber(_timeout.getText()))
    		{
				MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_FEEDBACK_TIMEOUT_CONFIG"));
            	msgDialog.setText(MainController.getDialogTitle());		
            	msgDialog.open();
            	_timeout.setFocus();
        		_timeout.selectAll();
            	return false;
    		}
    		
    		// If isValidNumber accepted a value beyond int range, parseInt would throw here.
    		int time = Integer.parseInt(_timeout.getText().trim());
    		
    		if (time > 32000)
    		{
    			 MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
    			 msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_TIMEOUT_CONFIG"));
    			 msgDialog.setText(MainController.getDialogTitle());		
    			 msgDialog.open();
    			 _timeout.setFocus();
    			 _timeout.selectAll();
    			 return false;
    		}
    		else
    		{
    			 // The first character is the prefix, and the rest must be a number. For example,
    			 // "I12" gives the prefix "I" and the number "12".
    			 String prefixIn = input.substring(0,1);
    			 String numberIn = input.substring(1, input.length());
    			
    			 // The && binds tighter than the ||, so the check fails when the prefix matches
    			 // neither the resource letter nor "i", or when the number is invalid.
    			 if (!prefixIn.equals(PilzResourceManager.instance().getResourceString("MODULE_FS_INPUT_CONFIG")) && !prefixIn.equals("i") || 	
    					 !CommonGUIController.isValidNumber(numberIn))
    			 {		 
    			     MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
    			     String msg = PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_CONFIG");
    			     
					// If PROFINET safe, add an additional message.
					if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
					{
						msg = msg + "\n\n" +  PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_PROFINET_CONFIG");
					}

    			     msgDialog.setMessage(msg); 
    			     msgDialog.setText(MainController.getDialogTitle());		
    			     msgDialog.open();
    			     _input.setFocus();
    			     return false;
    			 }
    			 else
    			 {
    			     String prefixOut = output.substring(0,1);
        			 String numberOut = output.substring(1, output.length());
					
        			 if (!prefixOut.equals(PilzResourceManager.instance().getResourceString("MODULE_FS_OUTPUT_CONFIG")) && !prefixOut.equals("q") ||	
        					 !CommonGUIController.isValidNumber(numberOut))
        			 {
        				 MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
             			 msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_OUTPUT_CONFIG"));
             			 msgDialog.setText(MainController.getDialogTitle());		
             			 msgDialog.open();
             			 _output.setFocus();
             			 return false;
        			 }	 
        			 else
        			 {
        				// The number is compared against the count passed by the caller. With
        				// _inputIndex = 16, "I17" is rejected and "I16" is accepted.
        				if (Integer.parseInt(numberIn) > _inputIndex)
        				{
        					 MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
        					 String msg = PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_CONFIG");

							// If PROFINET safe, add an additional message.
							if (PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
							{
								msg = msg + "\n\n" +  PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_INPUT_PROFINET_CONFIG");
							}

        					 msgDialog.setMessage(msg);
        					 msgDialog.setText(MainController.getDialogTitle());		
        					 msgDialog.open();
        					 _input.setFocus();
        					 return false;
        				}
        				else if (Integer.parseInt(numberOut) > _outputIndex)
        				{
        					MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
             			    msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_FEEDBACK_OUTPUT_CONFIG"));
             			    msgDialog.setText(MainController.getDialogTitle());		
             			    msgDialog.open();
             			    _output.setFocus();
             			    return false;
        				}
        			
        				// cross reference the input with inputs that
        			    // have not been added for allocation
        			    else
        			    {
        			    	// Each entry in _disabledInputs must parse as an integer, or parseInt
        			    	// throws.
        			    	for (int i = 0; i < _disabledInputs.size(); i++)
        			    	{  
        			    		if (Integer.parseInt(numberIn) ==
        			    			Integer.parseInt(_disabledInputs.elementAt(i).toString()))
        			    		{
        			    			MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
        			    			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_FEEDBACK_INPUT_CONFIG"));
        			    			msgDialog.setText(MainController.getDialogTitle());		
        			    			msgDialog.open();
        			    			_input.setFocus();
        			    			return false;
        			    		}	
        			    	}
        			    return true;
        			    }
    			 }
    	     }  
    	  }
    	}
    	else
    	{
    		MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_INVALID_BLANK_FIELDS_CONFIG"));
        	msgDialog.setText(MainController.getDialogTitle());		
        	msgDialog.open();
        	return false;
    	}
    }
    
    /**
     * Processes user hitting Cancel button
     */
    public void processCancelAction() 
    {
    	// On cancel in edit mode, the original entries that were released on open are
    	// re-allocated, whatever the combos show, since the row keeps them.
    	if (!_isAddNew)
    	{
    		FeedbackLoopController.getInstance().setInputToAllocated(_inputEntry);
    		FeedbackLoopController.getInstance().setOutputToAllocated(_outputEntry);
    	}
    	getShell().dispose();
    }
    
    /**
     * Method processHelpAction.
     * 
     * Indicate that Help should be invoked.
     */
    public void processHelpAction()
    {
    	PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);   
    }
    
    /**
     * Processes user hitting OK click or enter. 
     */
    public void processOKAction()
    {
    	// The dialog is disposed only on a valid loop, so an invalid entry keeps the dialog open
    	// for correction.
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
