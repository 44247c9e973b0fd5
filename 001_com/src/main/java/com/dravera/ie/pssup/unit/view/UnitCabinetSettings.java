package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.model.project.Unit;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 *  Class for the cabinet settings of the unit wizard.
 *  In this class, the user can select the cabinets to be 
 *  created with the unit and define the
 *  width of the cabinets.
 */

public class UnitCabinetSettings extends WizardPage implements VerifyListener  {
	private String _helpLocation;

	private String _helpTag;

	private Unit _unit;		
	
	private Button _mainCabinet;
	private Button _remote1Cabinet;
	private Button _remote2Cabinet;
	private Button _remote3Cabinet;
	private Button _remote4Cabinet;
	
	private Text _mainCabinetWidth;	
	private Text _remote1CabinetWidth;	
	private Text _remote2CabinetWidth;	
	private Text _remote3CabinetWidth;	
	private Text _remote4CabinetWidth;	
	
	/**
	 * Holds the value parsed by the last call to validCabinetSizes; updateModel reads it right
	 * after a successful check, so nothing may call the validator between the check and the
	 * setter.
	 */
	private Integer _widthReturn;
	
	/**
	 * Starts false, so the first call to getNextPage already validates and writes the model. No
	 * shown code sets it to true; it is only ever set to false again.
	 */
	private boolean _isFirstGetNextPage;
	
	/**
	 * Constructor.
	 * 
	 */	
	protected UnitCabinetSettings(String pageName, Unit unit) {
		// The unit is held by reference and changed in place by updateModel, so later pages see
		// the widths entered here.
		super(pageName); 
		_unit = unit;
		
		//initialize the helppages
		String helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_UNIT_WIZARD", false);
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_UNIT_WIZARD", false);
		setHelpLocation(helpLocation);
		setHelpTag(helpTag);
	}
	//=====================================================================
	// Create the controls that will be displayed
	//=====================================================================
	/**
	 * This method is required to create the user interface.
	 * @param parent
	 */
	public void createControl(Composite parent) {
		// Main part of the dialog.
		Composite composite = new Composite(parent, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		GridLayout panelLayout = new GridLayout();
		composite.setLayout(panelLayout);
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		
		//Create cabinet options
		createCabinetsComposite(composite);  //creates the selection of the used cabinets and their width

		setControl(composite);       //needs to be set if the control is created
	}

	//=====================================================================
	// Create the content that will be displayed
	//=====================================================================	
	/**
	 * In this part of the dialog the different
	 * cabinets are chosen and the cabinet width
	 * of each chosen cabinet is entered.
	 * 
	 * @param parent The parent composite.
	 */
	public void createCabinetsComposite(Composite parent) { 
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridlayout = new GridLayout();
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		gridlayout.numColumns = 1;
		gridlayout.verticalSpacing = 6;
		data.grabExcessHorizontalSpace = true;
		gridlayout.marginBottom = 1;
		composite.setLayoutData(data);
		composite.setLayout(gridlayout); 

		//static text as description for the check boxes
		Label type = new Label(composite,SWT.NONE);
		type.setFont(IPSSUP.PSSU_FONT);
		type.setText(PilzResourceManager.instance().getResourceString("NEW_SYSTEM_CHEKCBOXES_DESCRIPTION_LABEL"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		type.setLayoutData(data);		
		
		// Main part of the dialog.
		Group mainGroup = new Group(composite, SWT.SHADOW_IN);
		mainGroup.setFont(IPSSUP.PSSU_FONT);
		
		GridLayout layout = new GridLayout();
		layout.numColumns = 4;
		layout.verticalSpacing = 6;
		layout.horizontalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		
		// Group title
		mainGroup.setText(PilzResourceManager.instance ().getResourceString ("NEW_SYSTEM_CABINET_MAIN_GROUP_TITLE"));
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		mainGroup.setLayoutData(data);
		mainGroup.setLayout(layout);		
		
		//empty static text as filler
		Label filler = new Label(mainGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		filler.setLayoutData(data);	
		
		//text label
		Label width = new Label(mainGroup,SWT.NONE);
		width.setFont(IPSSUP.PSSU_FONT);
		width.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_CABINET_WIDTH"));
		data = new GridData(GridData.VERTICAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		width.setLayoutData(data);
		
		//empty static text as filler
		filler = new Label(mainGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);		
		
		// Check box to indicate if the project includes a main cabinet
		_mainCabinet = new Button(mainGroup, SWT.CHECK);
		_mainCabinet.setFont(IPSSUP.PSSU_FONT);
		_mainCabinet.setText (PilzResourceManager.instance ().getResourceString ("NEW_SYSTEM_CABINET_SETTINGS_MAIN_CABINET_LABEL"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		_mainCabinet.setLayoutData (data);
		
		_mainCabinet.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The text field's enabled state, not the check box selection, drives this toggle.
				// Both must stay in step, and that only holds because each field starts disabled
				// and each click flips it once.
				if (_mainCabinetWidth.getEnabled()) {
					_mainCabinetWidth.setEnabled(false);
					// Clearing on uncheck means a cabinet that is ticked again has to be given a
					// fresh width.
					_mainCabinetWidth.setText("");
				}
				else
					_mainCabinetWidth.setEnabled(true);					
			}
		});
		
		//label for cosmetic reasons
		filler = new Label(mainGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);
		// Four spaces replace the empty text set above, so this filler keeps some width and
		// indents the width field under the check box.
		filler.setText("    ");
		
		//textbox to type in cabinet width
		_mainCabinetWidth = createMeasurementEntryText(mainGroup);
		
		//creates a label for the mm
		createMMLabel(mainGroup);

		/*
		 * second group for remote cabinets
		 */
		
		Group remoteGroup = new Group(composite, SWT.SHADOW_IN);
		remoteGroup.setFont(IPSSUP.PSSU_FONT);
		
		layout = new GridLayout();
		layout.numColumns = 4;
		layout.verticalSpacing = 6;
		layout.horizontalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		
		// Group title
		remoteGroup.setText (PilzResourceManager.instance ().getResourceString ("NEW_SYSTEM_CABINET_REMOTE_GROUP_TITLE"));
		remoteGroup.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		remoteGroup.setLayoutData(data);
		
		//empty static text as filler
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		filler.setLayoutData(data);	
		
		//text label for cabinet width options
		width = new Label(remoteGroup,SWT.NONE);
		width.setFont(IPSSUP.PSSU_FONT);
		width.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_CABINET_WIDTH"));
		data = new GridData(GridData.VERTICAL_ALIGN_END | GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		width.setLayoutData(data);
		
		//empty static text as filler
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);			
		
		//adds a checkbox for the first remote cabinet
		_remote1Cabinet = createCheckButton(remoteGroup, new Integer(1));
		
		//empty static text as filler for cosmetical reasons
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);
		filler.setText("    ");
		
		//creates a text box for the mm numbers
		_remote1CabinetWidth = createMeasurementEntryText(remoteGroup);
		
		//creates a label for the mm
		createMMLabel(remoteGroup);
			
		//adds a checkbox for the second remote cabinet
		_remote2Cabinet = createCheckButton(remoteGroup, new Integer(2));
		
		//empty static text as filler for cosmetical reasons
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);
		
		//creates a text box for the mm numbers
		_remote2CabinetWidth = createMeasurementEntryText(remoteGroup);
		
		//creates a label for the mm
		createMMLabel(remoteGroup);		
		
		//adds a checkbox for the third remote cabinet
		_remote3Cabinet = createCheckButton(remoteGroup, new Integer(3));
		
		//empty static text as filler for cosmetical reasons
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);
		
		//creates a text box for the mm numbers
		_remote3CabinetWidth = createMeasurementEntryText(remoteGroup);
		
		//creates a label for the mm
		createMMLabel(remoteGroup);		
		
		//adds a checkbox for the fourth remote cabinet
		_remote4Cabinet = createCheckButton(remoteGroup, new Integer(4));
		
		//empty static text as filler for cosmetical reasons
		filler = new Label(remoteGroup, SWT.NONE);
		filler.setText("");
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		filler.setLayoutData(data);
		
		//creates a text box for the mm numbers
		_remote4CabinetWidth = createMeasurementEntryText(remoteGroup);
		
		//creates a label for the mm
		createMMLabel(remoteGroup);				
	}	


	/**
	 * Creates a check box for a remote cabinet and 
	 * sets the fonts, the labels and the selection listener.
	 * @return Button created check box
	 */
	public Button createCheckButton(Composite composite, final Integer number) {
		// Remote cabinet check box. Clicking it enables or clears the width field that belongs to
		// its number.
		Button check = new Button(composite, SWT.CHECK);
		check.setFont(IPSSUP.PSSU_FONT);
		check.setText (PCFResourceManager.getArgString ("NEW_SYSTEM_CABINET_SETTINGS_INDURANET_LABEL",new Object[] {number}));
		GridData data = new GridData();
		data.horizontalSpan = 1;
		data.verticalAlignment = GridData.BEGINNING;
		check.setLayoutData (data);
		
		check.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// The width fields are read when the click happens, not when the button is built.
				// This lets the check box exist before its text field does, which matches the
				// creation order in createCabinetsComposite.
				switch (number.intValue()) {
					case 1:
						if (_remote1CabinetWidth.getEnabled()) {
							_remote1CabinetWidth.setEnabled(false);
							_remote1CabinetWidth.setText("");
						}
						else
							_remote1CabinetWidth.setEnabled(true);		
						break;
					case 2:
						if (_remote2CabinetWidth.getEnabled()) {
							_remote2CabinetWidth.setEnabled(false);
							_remote2CabinetWidth.setText("");
						}
						else
							_remote2CabinetWidth.setEnabled(true);		
						break;
					case 3:
						if (_remote3CabinetWidth.getEnabled()) {
							_remote3CabinetWidth.setEnabled(false);
							_remote3CabinetWidth.setText("");
						}
						else
							_remote3CabinetWidth.setEnabled(true);		
						break;
					case 4:
						if (_remote4CabinetWidth.getEnabled()) {
							_remote4CabinetWidth.setEnabled(false);
							_remote4CabinetWidth.setText("");
						}
						else
							_remote4CabinetWidth.setEnabled(true);		
						break;
				}
			}
		});		
		return check;
	}
	
	/**
	 * Creates a text box which is only completable if a 
	 * specific checkbox is active.
	 * @return Text created text box
	 */
	public Text createMeasurementEntryText(Composite composite) {
		// Width entry field. It starts disabled, holds at most four characters and accepts only
		// digits through verifyText, so it can only ever hold a non-negative number of up to 9999.
		Text text = new Text(composite, SWT.BORDER);
		text.setFont(IPSSUP.PSSU_FONT);
		text.setText("");
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.widthHint = 45;
		data.verticalAlignment = GridData.BEGINNING;
		text.setLayoutData (data);
		text.setEnabled(false);
		// Four digits are enough for the upper bound of 2500. Values above the range, from 2501 to
		// 9999, still get through and are caught by validCabinetSizes.
		text.setTextLimit(4);
		text.addVerifyListener(this);
		return text;			
	}

	/**
	 * Creates a label for the "mm" after the text boxes.
	 * @return Label created label
	 */
	public Label createMMLabel(Composite composite) {
		Label mm = new Label(composite,SWT.NONE);
		mm.setFont(IPSSUP.PSSU_FONT);
		mm.setText (PilzResourceManager.instance ().getResourceString ("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
		GridData data = new GridData();
		data.horizontalSpan = 1;
		data.verticalAlignment =GridData.BEGINNING;
		mm.setLayoutData (data);
		return mm;		
	}
	
	
	/**
	 * Updates the cabinet widths of the temporary Unit with the 
	 * input of this page.
	 * @return boolean, true if the transmission of the data was succesfull, false otherwise.
	 */
	private boolean updateModel() {
		// Ticked cabinets are checked in order: main, then remote 1 to 4. The first invalid one
		// stops the update, but cabinets already written stay written in the unit. Unticked
		// cabinets are never written here, so they keep whatever width the unit already had.
		if (_mainCabinet.getSelection()) {
			if (!validCabinetSizes(_mainCabinetWidth.getText())) 
				return false;
			// _widthReturn was set by the validCabinetSizes call just above, so it holds this
			// field's value.
			_unit.setMainCabinetWidth(_widthReturn.intValue()-0);
		}
		if (_remote1Cabinet.getSelection()) {
			if (!validCabinetSizes(_remote1CabinetWidth.getText())) 
				return false;
			_unit.setRemote1CabinetWidth(_widthReturn.intValue()-0);
		}
		if (_remote2Cabinet.getSelection()) {
			if (!validCabinetSizes(_remote2CabinetWidth.getText())) 
				return false;
			_unit.setRemote2CabinetWidth(_widthReturn.intValue()-0);			
		}
		if (_remote3Cabinet.getSelection()) {
			if (!validCabinetSizes(_remote3CabinetWidth.getText())) 
				return false;
			_unit.setRemote3CabinetWidth(_widthReturn.intValue()-0);			
		}
		if (_remote4Cabinet.getSelection()) {
			if (!validCabinetSizes(_remote4CabinetWidth.getText())) 
				return false;
			_unit.setRemote4CabinetWidth(_widthReturn.intValue()-0);			
		}
		return true;	
	}	
	
	/**
	 * Checks whether the entered cabinet size is a number
	 * between 150 and 2500. If the entry has an error an error dialog
	 * is displayed and the return value is false. If the 
	 * entry is valid the method returns true and the page will proceed.
	 * 
	 * @return <code>true</code>  could be completed successfully.
	 *         <code>false</code> could not be completed successfully.
	 */
	private boolean validCabinetSizes(String width) {
		// Valid means an integer from 150 to 2500 inclusive; for example, 149 and 2501 are
		// rejected and 150 is accepted. An empty field, as in a ticked box with no input, fails to
		// parse and shows the "enter value when checked" message.
		try {
			// Check if there really is a value
			_widthReturn = new Integer(width);
			if ((_widthReturn.intValue()) > 2500 || (_widthReturn.intValue()) < 150) {
				// The active shell of the current display is the parent, so this method must run
				// on the UI thread.
				MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage (PilzResourceManager.instance ().getResourceString ("MESSAGE_LINK_MODULES_ENTER_VALUE_BETWEEN_RANGE"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;
			}
		} catch (NumberFormatException nfe) {
			// Or if not, show an error dialog
			MessageBox msgDialog = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage (PilzResourceManager.instance ().getResourceString ("MESSAGE_LINK_MODULES_ENTER_VALUE_WHEN_CHECKED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}
		return true;
	}
	
	/**
	 * Determines if we can return true to the Finish button of
	 * the Wizard.
	 * 
	 * @return true
	 */
	public boolean finish() {
		return true;
	}	
	
	/**
	 * Is called to transmit the processing to the next page.
	 * @return IWizardPage the next page of the Wizard.
	 */
	public IWizardPage getNextPage() {
		if (!_isFirstGetNextPage) {
			// When validation fails, returning this page keeps the wizard where it is, after the
			// error dialog has already been shown.
			if (!updateModel()) // This is not the first time getNextPage is called, so update the model.
				return this;			
		}
		
		_isFirstGetNextPage = false;
		// Control reaches this point only when the model was updated or the update was skipped.
		return super.getNextPage();
	}
	
	/**
	 * Enables Next without calling getNextPage, so the widths are checked and written only
	 * when Next is pressed, not on each refresh of the wizard's buttons.
	 */
	public boolean canFlipToNextPage() {
		return isPageComplete();
	}
	
	
	/**
	 * Verifies the input for a text field.
	 * 
	 * @param evt The event of the text field.
	 */
	public void verifyText(VerifyEvent evt) {
		String string = evt.text;
		// Only evt.text is checked, meaning the inserted text and not the whole field. A deletion
		// has empty text, passes the loop and stays allowed.
		char[] chars = new char[string.length()];
		string.getChars(0, chars.length, chars, 0);
		for (int i = 0; i < chars.length; i++) {
			// Any character outside ASCII 0 to 9 cancels the whole insertion, including a minus
			// sign, a decimal point or whitespace in pasted text.
			if (!('0' <= chars[i] && chars[i] <= '9')) {
				evt.doit = false;
				return;
			}
		}
	}

	/** The help topic of the page: its help file and tag. */
	public void setHelpLocation(String helpLocation)
	{
		_helpLocation = helpLocation;
	}

	public void setHelpTag(String helpTag)
	{
		_helpTag = helpTag;
	}
}
