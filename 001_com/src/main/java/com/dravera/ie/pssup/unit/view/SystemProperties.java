/*
 * Builds and runs a tabbed SWT dialog that shows and edits one unit's properties: name and
 * comment, head and power supply module, base and compact module settings, process image counts,
 * cabinet widths, and a summary of sizes and power loss. Which tabs and controls exist depends on
 * the CONFIG, SETUP and PROFINET_SAFE states in the shared state manager, so later methods test
 * the same states before touching widgets that exist only in some of them. The constructor loads
 * the unit into the widgets through showProperties. Listeners raise change flags and enable Apply.
 * OK and Apply run updateChanges to validate, then setUnitProperties to write the widgets back,
 * update the global head states and refresh the workspace.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.app.StatusbarSizeComp;
import com.dravera.ie.pssup.catalog.processImage.ProcessImage;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.gui.actions.UndoRedoDeleteLinkBaseModuleAction;
import com.dravera.ie.pssup.gui.actions.UndoRedoInsertLinkModulesAction;
import com.dravera.ie.pssup.model.project.HeadModule;
import com.dravera.ie.pssup.model.project.InterbusProperties;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.KompaktModuleConnector;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.module.ModuleController;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;
import com.dravera.ie.pssup.unit.UnitController;
import com.dravera.ie.pssup.workspace.ModuleImageController;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzCombo;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.HelpEvent;
import org.eclipse.swt.events.HelpListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Scale;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for one unit. It is also the VerifyListener that createMeasurementEntryText attaches to
 * every cabinet width field, so verifyText limits those fields to digits.
 */
public class SystemProperties extends BaseDialog implements VerifyListener {

	/**
	 * Holds the pages. Tab indices depend on the state: the System page is index 0 in CONFIG and
	 * SETUP and index 1 otherwise, which the constructor relies on when it preselects a tab.
	 */
	private TabFolder				_tab;
	/**
	 * Power loss value label. printSystemPowerLoss reassigns it for each panel it fills, so
	 * afterwards it refers to the label of the last filled panel, and processApplyAction refreshes
	 * only that label.
	 */
	private Label					_wattage;
	private Text					_comment;
	private Text					_name;
	private Label					_numberfsInputs;
	private Label					_numberfsOutputs;
	private Label					_numberstInputs;
	private Label					_numberstOutputs;
	private Button					_applyBtn;
	/**
	 * Created in createInputPane before any page is built, because the page builders register
	 * these same instances on their text fields and combos.
	 */
	private TextFocusListener		_textFocusListener;
	private ComponentModifyListener	_modifyListener;
	/**
	 * Unit being edited. showProperties reads it into the widgets; updateModel and
	 * setUnitProperties write the edited values back.
	 */
	private Unit					_unit;
	private Combo					_headCombo;
	private Combo					_powerCombo;
	private Combo					_typeCombo;
	private Button					_cRail;
	private Button					_longBaseModule;
	private Combo					_compactTerminalType;
	private Button					_addConnectorAutomatically;
	private Button					_addLabelClipsAutomatically;

	/**
	 * Canvas that shows the head and power supply images side by side.
	 */
	private Canvas					_canvas;
	/**
	 * GC created once on the canvas and reused by the paint listener for every repaint; dispose
	 * releases it before the canvas.
	 */
	private GC						_gcHead;
	/**
	 * Head modules in the same order as the head combo items, so a combo selection index is also a
	 * valid index into this vector.
	 */
	private Vector<Module>			_headModules;
	private Label					_headExplanations;
	private Label					_powerExplanations;
	/**
	 * Power supply modules in the same order as the power combo items; HeadSelListener and the
	 * paint listener index it by the combo selection.
	 */
	private Vector<Module>			_powerModules;
	/**
	 * Created only in PROFINET_SAFE state. The label mirrors the scale as "N%", and
	 * setUnitProperties stores the scale value as the unit's power consumption percentage.
	 */
	private Label					_powerConPercent;
	private Scale					_powerConScale;
	/**
	 * Summary dimension labels for the main system and up to four remote sub systems. A remote
	 * label stays null unless createSummaryPage filled its panel, and processApplyAction checks
	 * for null before updating it.
	 */
	private Label					_widthMain;
	private Label					_depthMain;
	private Label					_heightMain;
	private Label					_widthR1;
	private Label					_depthR1;
	private Label					_heightR1;
	private Label					_widthR2;
	private Label					_depthR2;
	private Label					_heightR2;
	private Label					_widthR3;
	private Label					_depthR3;
	private Label					_heightR3;
	private Label					_widthR4;
	private Label					_depthR4;
	private Label					_heightR4;

	/**
	 * Created only outside SETUP state. The paint listener and the rugged handler read it only
	 * after checking that it is non null and not disposed.
	 */
	private Button					_rugged; // can be
																				// changed,
																				// false
																				// by
																				// default
	private Button					_halfByteProcessImage;
	/**
	 * Labels under the canvas that name the selected head and power supply with their part
	 * numbers; the paint listener rewrites both on each repaint.
	 */
	private Label					_headModule;
	private Label					_powerModule;

	/**
	 * Set by the listeners when a base module or compact module control changes, and reset by
	 * showProperties. setUnitProperties rewrites those unit settings only while the matching flag
	 * is true.
	 */
	public boolean					_baseChanged;
	public boolean					_compactModuleSettingsChanged;
	/**
	 * Each is set when the matching width field is modified. setUnitProperties then rebuilds link
	 * modules for that cabinet, and processApplyAction clears the flags after an apply.
	 */
	private boolean					_mainCabinetWidthChanged;
	private boolean					_remote1CabinetWidthChanged;
	private boolean					_remote2CabinetWidthChanged;
	private boolean					_remote3CabinetWidthChanged;
	private boolean					_remote4CabinetWidthChanged;
	/**
	 * Module index where getSystemPowerLoss starts summing. It is 0 at first, and each call moves
	 * it to the next later module with device ID 6 or 11, so successive calls cover successive sub
	 * systems.
	 */
	private int						_startSystemIndex;

	/**
	 * Check boxes that enable the matching width fields. updateModel reads and validates a width
	 * only while its box is ticked.
	 */
	private Button					_mainCabinet;
	private Button					_remote1Cabinet;
	private Button					_remote2Cabinet;
	private Button					_remote3Cabinet;
	private Button					_remote4Cabinet;

	private Text					_mainCabinetWidth;
	private Text					_remote1CabinetWidth;
	private Text					_remote2CabinetWidth;
	private Text					_remote3CabinetWidth;
	private Text					_remote4CabinetWidth;

	/**
	 * Width parsed by the most recent validCabinetSizes call. updateModel reads it straight after
	 * a successful call, so the two calls must stay paired.
	 */
	private Integer					_widthReturn;
	
	/**
	 * Catalogue power loss keyed by module name. setUpModulePowerLossValues builds it the first
	 * time a module reports a power loss of 0.0.
	 */
	private Hashtable<String, Double> _modulePowerLoss;

	/**
	 * Builds the dialog for the given unit, loads the unit's values into the widgets, applies the
	 * rugged and half-byte enable rules by head device ID and state, picks the help topic for the
	 * current state and opens the dialog. When changeHeadModule is true, the System tab is shown
	 * first.
	 */
	public SystemProperties(Shell parent, Unit unit, boolean changeHeadModule)
	{
		// The widget fields read below must already exist when this call returns, and
		// createInputPane is the only method that creates them.
		super(parent, 43104, PilzResourceManager.instance()
				.getResourceString("UNIT_PROPERTIES_DIALOG_TITLE"),
				(short) 2,true, "HELPTAG_PROJECT_DIALOG","HELPLOCATION_PROJECT_DIALOG");

		_unit = unit;

		// In CONFIG state outside PROFINET_SAFE, the head combo is locked when the unit's head has
		// the same name as the head returned by getSBCHeadModule, so that head cannot be replaced.
		if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()
			&& PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			if ( _unit.getHeadModule().getModule().getName().equals(UnitController.getInstance().getSBCHeadModule().getName())) {
				_headCombo.setEnabled(false);
			}
			else {
				_headCombo.setEnabled(true);
			}
		}
		// setImageValues needs the process image labels. createTab builds the process image page
		// in all three of its state branches, so the labels exist here.
		setImageValues();

		// Sets UNITSELECTED back when the shell is disposed, whichever way the dialog closes.
		getShell().addDisposeListener(new UnitPropertiesDisposeListener());

		// Runs before the rules below because it copies the unit's rugged flag into the box, and
		// those rules then override that value for some heads.
		showProperties();

		// Outside SETUP, device IDs 518, 550 and 552 force rugged off and disabled. The half-byte
		// box is editable only for 550; it is ticked and read-only for 552 and cleared for 518.
		// Any other head disables and clears the half-byte box.
		if ( !PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			short deviceID = _unit.getHeadModule().getModule().getDeviceId();

			if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
				if ( (deviceID == 518) || (deviceID == 550) || (deviceID == 552)) {
					_rugged.setEnabled(false);
					_rugged.setSelection(false);

					// The half-byte box is null when createSystemPage left it out, which happens
					// in CONFIG without PROFINET_SAFE.
					if (_halfByteProcessImage != null) {
						if (deviceID == 550) {
							_halfByteProcessImage.setEnabled(true);
							_halfByteProcessImage.setSelection(_unit.getIsHalfByteProcessImage());
						}
						else {
							_halfByteProcessImage.setEnabled(false);

							if (deviceID == 552) {
								_halfByteProcessImage.setSelection(true);
							}
							else {
								_halfByteProcessImage.setSelection(false);
							}
						}
					}
				}
				else {
					if (_halfByteProcessImage != null) {
						_halfByteProcessImage.setEnabled(false);
						_halfByteProcessImage.setSelection(false);
					}
				}
			}
			else {
				// In PROFINET_SAFE, rugged is always off and the half-byte box shows the unit's
				// stored flag without letting the user change it.
				_rugged.setEnabled(false);
				_rugged.setSelection(false);

				if (_halfByteProcessImage != null) {
					_halfByteProcessImage.setEnabled(false);
					_halfByteProcessImage.setSelection(_unit.getIsHalfByteProcessImage());
				}
			}
		}
		else {
			// SETUP_MODE

			if (_halfByteProcessImage != null) {
				// In SETUP nothing here can be edited; the half-byte box only shows the unit's
				// stored flag.
				_halfByteProcessImage.setEnabled(false);
				_halfByteProcessImage.setSelection(_unit.getIsHalfByteProcessImage());
			}
		}

		// Apply starts disabled. Listeners enable it on the first edit, and processApplyAction
		// disables it again.
		_applyBtn = (Button)_btnApply.getControl();
		_applyBtn.setEnabled(false);

		// The help topic is chosen by state, with CONFIG checked before SETUP and the assist topic
		// used when neither state is set.
		if (PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			_helpLocation = PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_UNIT_PROPS_DIAG_CONFIG", false);
			_helpTag = PilzResourceManager.instance().getResourceString(
					"HELPTAG_UNIT_PROPS_DIAG_CONFIG", false);
		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			_helpLocation = PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_UNIT_PROPS_DIAG_STARTUP", false);
			_helpTag = PilzResourceManager.instance().getResourceString(
				"HELPTAG_UNIT_PROPS_DIAG_STARTUP", false);
		}
		else {
			_helpLocation = PilzResourceManager.instance().getResourceString(
					"HELPLOCATION_UNIT_PROPS_DIAG_ASSIST", false);
			_helpTag = PilzResourceManager.instance().getResourceString(
					"HELPTAG_UNIT_PROPS_DIAG_ASSIST", false);
		}

		// F1 pressed anywhere in the dialog opens the help topic chosen above.
		_dialog.addHelpListener(new SystemProperties.F1SelectedListener());

		_dialog.update();

		// When the head module is to be changed, open the dialog on the System page.
		if ( changeHeadModule) {
			// Index 0 is the System tab when no General tab exists, which is the case in CONFIG
			// and SETUP; otherwise the System tab is index 1, matching the order createTab uses.
			_tab.setSelection((PilzStateManager.getSoleInstance().getState("CONFIG").getState()
					|| PilzStateManager.getSoleInstance().getState("SETUP").getState()) ? 0 : 1);
		}

		// Called only after every widget holds the unit's values and the enable rules have been
		// applied.
		open();
	}

	/**
	 * Sends help requests to processHelpAction, which uses the tag and location chosen for the
	 * current state.
	 */
	class F1SelectedListener implements HelpListener
	{

		public void helpRequested(HelpEvent e)
		{
			processHelpAction();
		}
	}

	/**
	 * Creates an input Pane which will be put inside of the Dialog.
	 */
	@Override
	public Composite createInputPane()
	{
		// Both listeners must exist before createTab runs, because the page builders register
		// them, and SWT rejects a null listener.
		_textFocusListener = new TextFocusListener();
		_modifyListener = new ComponentModifyListener();

		Composite inputPane = new Composite(_dialog, SWT.NONE);

		GridLayout gridLayout = new GridLayout();
		inputPane.setLayout(gridLayout);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		inputPane.setLayoutData(data);

        createTab( inputPane );

		return inputPane;
	}
	
	/**
	 * Maps each module name from the catalogue's part number table to its maximum power loss. If
	 * two modules share a name, the module enumerated last wins. If the catalogue throws, the
	 * error is printed and the map stays empty.
	 */
	private void setUpModulePowerLossValues() {
		_modulePowerLoss = new Hashtable<String, Double>();
		try {
			Hashtable<Integer, Module> listOfModules = PSSU.getInstance().getModulesByPartNo();
			Enumeration<Module> e = listOfModules.elements();
			Module m = null;
			while (e.hasMoreElements()) {
				m = e.nextElement();
				_modulePowerLoss.put(m.getName(), m.getPVmaxW());
			}
		} catch (PSSUException e1) {
			e1.printStackTrace();
		}
	}
	
    /**
     * Gives a button a row layout 23 pixels high and at least 75 pixels wide, growing to its
     * preferred width. For example, a preferred width of 90 gives 90, and 60 gives 75.
     */
    protected void setTableButtonLayoutData(Button button) {
        RowData data = new RowData();
        data.height = 23;
        // @todo: hardcoded default
        int width = 75;
        data.width = Math.max( width, button.computeSize(SWT.DEFAULT, SWT.DEFAULT, true).x);
        button.setLayoutData(data);
    }

    /**
     * Builds the General tab with the unit's name and comment fields. createTab builds this tab
     * only in its branch for neither CONFIG nor SETUP.
     */
    private Composite createGeneralPage( TabFolder tab )
	{
		Composite panel = new Composite( tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);

		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;

		// line 1
		Label name = new Label(panel, SWT.NONE);
		name.setFont(IPSSUP.PSSU_FONT);
		name.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE1_NAME"));
		PilzText nameText = new PilzText(getShell(), panel, SWT.BORDER, "HELPTAG_PROJECT_NAME_TEXT", "HELPLOCATION_PROJECT_NAME_TEXT");
		_name = (Text)nameText.getControl();
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_name.setLayoutData(data);
		_name.setFont(IPSSUP.PSSU_FONT);
		// The name field gets the initial keyboard focus.
		_name.setFocus();
		_name.addFocusListener(_textFocusListener);
		_name.addModifyListener(_modifyListener);
		// At most 64 characters. setUnitProperties stores the trimmed text, and updateChanges
		// checks it with isValidUnitName first.
		_name.setTextLimit(64);

		Label comment = new Label(panel, SWT.NONE);
		comment.setFont(IPSSUP.PSSU_FONT);
		comment.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_COMMENT"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.VERTICAL_ALIGN_BEGINNING);
		comment.setLayoutData(data);
		// Multi-line comment field limited to 255 characters. Line breaks are stored in the unit
		// as a literal backslash-n sequence, and showProperties turns them back into newlines.
		PilzText commentText = new PilzText(getShell(), panel, SWT.BORDER
				| SWT.WRAP
				| SWT.V_SCROLL | SWT.MULTI , "HELPTAG_PROJECT_COMMENT_TEXT", "HELPLOCATION_PROJECT_COMMENT_TEXT");
		_comment = (Text)commentText.getControl();
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 610;
		data.horizontalSpan = 1;
		_comment.setFont(IPSSUP.PSSU_FONT);
		_comment.setTextLimit(255);
		_comment.setLayoutData(data);
		_comment.addFocusListener(_textFocusListener);
		_comment.addModifyListener(_modifyListener);

        // In setup mode disable certain fields so that they can't be updated
        if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
        {
            _name.setEnabled(false);
            _comment.setEnabled(false);
        }
        

		return panel;
	}
    
	
	/**
	 * Builds the System tab: a head group with combo, description and optional rugged and
	 * half-byte boxes, a power supply group, a group whose canvas draws both module images, and in
	 * PROFINET_SAFE a power consumption scale. Both combos are filled here, so _headModules and
	 * _powerModules exist before any listener or paint reads them.
	 */
	private Composite createSystemPage( TabFolder tab )
	{
		Composite mainPanel = new Composite( tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		mainPanel.setLayoutData(data);
		
		GridLayout layout = new GridLayout();
		mainPanel.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		layout.numColumns = 2; 
		// Equal column widths keep the head group and the image group side by side at the same
		// size.
		layout.makeColumnsEqualWidth = true;

		Group headModule = new Group(mainPanel, SWT.NONE);
		headModule.setFont(IPSSUP.PSSU_FONT);
		// Ampersands are removed from the resource text because SWT treats them as mnemonic
		// markers in a group title.
		headModule.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB2_TITLE").replaceAll("&", ""));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		layout = new GridLayout();
		headModule.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		headModule.setLayoutData(data);
		
		// head combo and label combos
		PilzCombo headCombo = new PilzCombo(getShell(),  headModule, SWT.BORDER | SWT.READ_ONLY, "HELPTAG_PROJECTWIZARD_MAX_TEXT", "HELPLOCATION_PROJECTWIZARD_MAX_TEXT");
		// combo
		_headCombo = (Combo)headCombo.getControl();
		_headCombo.setFont( IPSSUP.PSSU_FONT );
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		_headCombo.setLayoutData(data);
		// The same HeadSelListener class serves both combos; it tells them apart by the event
		// source.
		_headCombo.addSelectionListener(new HeadSelListener());
		_headCombo.pack();
		fillHeadCombo();
		// Registered after fillHeadCombo, so any modify events raised while filling reach no
		// listener.
		_headCombo.addModifyListener(_modifyListener);

		// The initial description uses the first head in the filtered list. fillHeadCombo must
		// therefore add at least one head, or elementAt(0) throws.
		Module mod = _headModules.elementAt(0);
		// label
		_headExplanations = new Label(headModule, SWT.WRAP);
		_headExplanations.setFont(IPSSUP.PSSU_FONT);
		
		String explanation = null;
		// Any exception while reading the fact sheet text for the current language, such as
		// missing text, is printed, and "Missing" is shown instead. The same fallback is used
		// wherever a description is read.
		try {
			explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
		} catch (Exception ex) {
			System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
					MainController.getInstance().getCurrentLocale().getDisplayLanguage());
			ex.printStackTrace();
			explanation = "Missing";
		}
		
		_headExplanations.setText(explanation);
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.verticalSpan = 2;
		data.heightHint = 80;
		_headExplanations.setLayoutData(data);
		
		// The rugged box exists only outside SETUP.
		if ( !PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			// ruggedisation
			_rugged = new Button(headModule, SWT.CHECK);
			_rugged.setFont(IPSSUP.PSSU_FONT);
			_rugged.setText(PilzResourceManager.instance().getResourceString("CREATE_NEW_SYSTEM_WIZARD_RUGGED_CHECKBOX"));
			// Toggling rugged enables Apply and switches both descriptions between the normal and
			// the rugged fact sheet texts. It then redraws the canvas and its two parents so the
			// paint listener refreshes the images and name labels.
			_rugged.addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent evt)
				{
					_applyBtn.setEnabled(true);
					
					boolean isRugged = false;
					if ( (_rugged != null) && (!_rugged.isDisposed()) ) {
						isRugged = _rugged.getSelection();
					}
					// Indexes _headModules by the combo selection, relying on both being filled in
					// the same order.
					Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());
					String explanation = null;
					
					try {
						if ( !isRugged ) {
							explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
						}
						else {
							explanation = mod.getInfoRugged().getLanguage(MainController.getInstance().getLanguage()).getText();	
						}
					} catch (Exception ex) {					
						System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
								MainController.getInstance().getCurrentLocale().getDisplayLanguage());
						ex.printStackTrace();
						explanation = "Missing";
					}
					
					_headExplanations.setText(explanation);

					// The power supply description is switched too, because rugged applies to both
					// modules.
					mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());
					
					explanation = null;
					
					try {
						if ( !isRugged ) {
							explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
						}
						else {
							explanation = mod.getInfoRugged().getLanguage(MainController.getInstance().getLanguage()).getText();	
						}
					} catch (Exception ex) {					
						System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
								MainController.getInstance().getCurrentLocale().getDisplayLanguage());
						ex.printStackTrace();
						explanation = "Missing";
					}
					
					_powerExplanations.setText(explanation);
					_canvas.redraw();
					_canvas.getParent().redraw();
					_canvas.getParent().getParent().redraw();				}
			});
		}
		
		// The half-byte box is left out only in CONFIG without PROFINET_SAFE; code elsewhere tests
		// the field for null.
		boolean showHalfByteButton = true;
		
		if ( PilzStateManager.getSoleInstance().getState("CONFIG").getState() &&
				!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			showHalfByteButton = false;
		}
		
		if (showHalfByteButton) {
			// process image change
			_halfByteProcessImage = new Button(headModule, SWT.CHECK);
			_halfByteProcessImage.setFont(IPSSUP.PSSU_FONT);
			_halfByteProcessImage.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_HALF_BYTE_PROCESS_IMAGE"));
			// Ticking or unticking enables Apply and rewrites the head label. For device IDs 550
			// and 553 with the box ticked, the fixed number 312043 is shown in place of the part
			// number; otherwise the module's part number is shown.
			_halfByteProcessImage.addSelectionListener(new SelectionAdapter() {
				
				public void widgetSelected(SelectionEvent evt)
				{
					_applyBtn.setEnabled(true);
					Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());
					
					String text = PilzResourceManager.instance().getResourceString("UNIT_HEADNAME_ASSIST") + " ";
					
					if ( (mod.getDeviceId() == 550 || mod.getDeviceId() == 553) 
							&& _halfByteProcessImage.getSelection() ) {
						text += mod.getName() + " (" + 312043 + ")";
					}
					else {
						text += mod.getName() + " (" + mod.getPartNumber() + ")";
					}
					
					_headModule.setText(text);
				}
			});
		}
		
		// Rugged cannot be edited in PROFINET_SAFE.
		if ( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			_rugged.setEnabled(false);
		}
		
		// The head cannot be changed in SETUP or PROFINET_SAFE.
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState() || 
				PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			_headCombo.setEnabled(false);
		}
		
		// Spans two grid rows in the right column and holds the canvas and the two name labels.
		Group system = new Group(mainPanel, SWT.NONE);
		system.setFont(IPSSUP.PSSU_FONT);
		system.setText(PilzResourceManager.instance().getResourceString("UNIT_HEADING_ASSIST"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.verticalSpan = 2;
		system.setLayoutData(data);
		layout = new GridLayout();
		system.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		
		// power supply module here 
		Group powerSupply = new Group(mainPanel, SWT.NONE);
		powerSupply.setFont(IPSSUP.PSSU_FONT);
		powerSupply.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB3_TITLE").replaceAll("&", ""));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		layout = new GridLayout();
		powerSupply.setLayout(layout);
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 6;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		powerSupply.setLayoutData(data);
		
		PilzCombo powerCombo = new PilzCombo(getShell(), powerSupply, SWT.BORDER | SWT.READ_ONLY, "HELPTAG_PROJECTWIZARD_MAX_TEXT", "HELPLOCATION_PROJECTWIZARD_MAX_TEXT");
		_powerCombo = (Combo)powerCombo.getControl();
		_powerCombo.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.verticalSpan = 1;
		_powerCombo.setLayoutData(data);
		// Filled before the listeners are added, like the head combo, so filling fires no change
		// flag.
		fillPowerCombo();
		_powerCombo.addSelectionListener(new HeadSelListener());
		_powerCombo.addModifyListener(_modifyListener);
		
		mod = _powerModules.elementAt(0);
		
		_powerExplanations = new Label(powerSupply, SWT.WRAP);
		_powerExplanations.setFont(IPSSUP.PSSU_FONT);
		
		// The description follows the combo selection. fillPowerCombo selects index 1, so at least
		// two power supply modules are needed; otherwise the selection index is -1 and elementAt
		// throws.
		mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());
		
		explanation = null;
		
		try {
			explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
		} catch (Exception ex) {			
			System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
					MainController.getInstance().getCurrentLocale().getDisplayLanguage());
			ex.printStackTrace();
			explanation = "Missing";
		}
		
		_powerExplanations.setText(explanation);
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 300;
		data.verticalAlignment = GridData.FILL;
		data.grabExcessHorizontalSpace = true;
		_powerExplanations.setLayoutData(data);
		
		
		// The power supply cannot be changed in SETUP or PROFINET_SAFE.
		if ( PilzStateManager.getSoleInstance().getState("SETUP").getState() || 
				PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
		    
			_powerCombo.setEnabled(false);
		}
		
		_canvas = new Canvas(system, SWT.NONE);
		// Created once for the canvas and reused on every paint; the PaintEvent's own GC is not
		// used.
		_gcHead = new GC( _canvas );
		_canvas.addPaintListener( new PaintListener()
		{

			// Each repaint draws the head image at x=0 and the power supply image at the head
			// image's width; for example, a head image 40 pixels wide puts the power supply at
			// x=40. It also rebuilds both name labels and both descriptions from the current
			// selections and the rugged box, so handlers only need to call redraw.
			public void paintControl( PaintEvent e )
			{
				boolean isRugged = false;
				
				if ( (_rugged != null) && (!_rugged.isDisposed()) ) {
					isRugged = _rugged.getSelection();
				}
				
				// Images are looked up by the combo item text and the rugged flag.
				Image image = ModuleImageController.getInstance().getModuleImage(_headCombo.getItem(_headCombo.getSelectionIndex()),isRugged);
				
				_gcHead.drawImage( image, 0, 0);
				
				Module mod = _headModules.elementAt(_headCombo.getSelectionIndex());
				
				String text = PilzResourceManager.instance().getResourceString("UNIT_HEADNAME_ASSIST") + " ";
				
				if ( !isRugged  ) {
					text += mod.getName() + " (" + mod.getPartNumber() + ")";
				}
				else {
					text += mod.getRuggedName() + " (" + mod.getPartNumberCoated() + ")";
				}
				
				// The half-byte rule runs after the rugged choice and replaces the whole label, so
				// for device IDs 550 and 553 with the box ticked the rugged name and coated part
				// number are not shown.
				if ( _halfByteProcessImage != null &&
						(mod.getDeviceId() == 550 || mod.getDeviceId() == 553) && 
						_halfByteProcessImage.getSelection() ) {
				    
				    text = PilzResourceManager.instance().getResourceString("UNIT_HEADNAME_ASSIST") + 
				    	" " + mod.getName() + " (" + 312043 + ")";
				}
				
				_headModule.setText(text);
				
				String explanation = null;
				
				try {
					if ( !isRugged ) {
						explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
					}
					else {
						explanation = mod.getInfoRugged().getLanguage(MainController.getInstance().getLanguage()).getText();	
					}
				} catch (Exception ex) {
					System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
							MainController.getInstance().getCurrentLocale().getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}
				
				_headExplanations.setText(explanation);
				
				// Taken before image is reassigned, because it gives the x offset of the second
				// image.
				int headImageWidth = image.getBounds().width;
				
				image = ModuleImageController.getInstance().getModuleImage(_powerCombo.getItem(_powerCombo.getSelectionIndex()),isRugged);
				
				_gcHead.drawImage( image, headImageWidth, 0);
				
				mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());
				
				text = PilzResourceManager.instance().getResourceString("UNIT_POWER_SUPPLY") + " ";
				
				if ( !isRugged  ) {
					text += mod.getName() + " (" + mod.getPartNumber() + ")";
				}
				else {
					text += mod.getRuggedName() + " (" + mod.getPartNumberCoated() + ")";
				}
				
				_powerModule.setText(text);
				
				explanation = null;
				
				try {
					if ( !isRugged ) {
						explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
					}
					else {
						explanation = mod.getInfoRugged().getLanguage(MainController.getInstance().getLanguage()).getText();	
					}
				} catch (Exception ex) {
					System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
							MainController.getInstance().getCurrentLocale().getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}
				
				_powerExplanations.setText(explanation);
			}
		} );

		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessVerticalSpace = true;
		// The minimum width keeps room for both images when the dialog is narrow.
		data.minimumWidth = 300;
		_canvas.setLayoutData(data);
		
		// Placeholder texts that the first paint replaces.
		_headModule = new Label(system, SWT.NONE);
		_headModule.setText("Head Module: ???");
		
		_powerModule = new Label(system, SWT.NONE);
		_powerModule.setText("Power Supply Module: ???");
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_headModule.setLayoutData(data);
		_powerModule.setLayoutData(data);
		
		// The power consumption group exists only in PROFINET_SAFE; setUnitProperties checks the
		// scale for null before reading it.
		if ( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
			Group percentageOutput = new Group(mainPanel, SWT.NONE);
			percentageOutput.setFont(IPSSUP.PSSU_FONT);
			percentageOutput.setText(PilzResourceManager.instance().getResourceString("UNIT_WIZARD_PAGE2_SYSTEM_POWER_CONSUMPTION_ASSIST"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			data.grabExcessVerticalSpace = true;
			data.horizontalSpan = 2;
			
			layout = new GridLayout();
			percentageOutput.setLayout(layout);
			layout.horizontalSpacing = 6;
			layout.verticalSpacing = 6;
			layout.marginHeight = 12;
			layout.marginWidth = 12;
			layout.numColumns = 2; 
			percentageOutput.setLayoutData(data);
			
			Label systemPowerConDesc = new Label(percentageOutput, SWT.NONE);
			systemPowerConDesc.setFont(IPSSUP.PSSU_FONT);
			systemPowerConDesc.setText(PilzResourceManager.instance().getResourceString("UNIT_WIZARD_PAGE2_SYSTEM_POWER_CONSUMPTION_DESC_ASSIST"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			data.verticalSpan = 1;
			systemPowerConDesc.setLayoutData(data);
			
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.grabExcessHorizontalSpace = true;
			_powerConScale = new Scale(percentageOutput, SWT.HORIZONTAL);
			_powerConScale.setFont(IPSSUP.PSSU_FONT);
			_powerConScale.setMinimum(0);
			_powerConScale.setMaximum(100);
			// The scale runs from 0 to 100 and moves 5 per arrow step and 10 per page step.
			_powerConScale.setIncrement(5);
			_powerConScale.setPageIncrement(10);
			
			_powerConPercent = new Label(percentageOutput, SWT.NONE);
			_powerConPercent.setFont(IPSSUP.PSSU_FONT);
			
			// The start value comes from the current workspace unit, not from the unit passed to
			// the constructor. If the workspace has no unit, the scale starts at 100%.
			Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
			if ( unit != null ) {
				_powerConPercent.setText(unit.getUnitPowerConsumptionPercentage() + "%");
				_powerConScale.setSelection(unit.getUnitPowerConsumptionPercentage());
			}
			else {
				_powerConPercent.setText("100%");
				_powerConScale.setSelection(100);
			}
			
			// The label is compared with the scale value formatted as "N%", so Apply is enabled
			// only on a real change. For example, moving from 60 to 65 updates the label and
			// enables Apply, while an event that leaves the value at 60 does nothing.
			_powerConScale.addSelectionListener(new SelectionAdapter() {

				public void widgetSelected(SelectionEvent e)
				{
					boolean changed = true;

					if ( _powerConPercent.getText().equalsIgnoreCase(_powerConScale.getSelection() + "%") ) {
						changed = false;
					}

					if ( changed ) {
						_powerConPercent.setText(_powerConScale.getSelection() + "%");
						if ( _applyBtn != null ) {
							_applyBtn.setEnabled(true);
						}
					}
				}
			});
			
			_powerConScale.setLayoutData(data);
		}
		
		return mainPanel;
	}
	
	/**
	 * Builds the Summary tab: a two-column grid holding the main system panel, a filler cell and
	 * four remote panels. Each filled panel shows height, width and depth from the status bar size
	 * component plus the power loss. How many panels are filled depends on the workspace's
	 * wireless module count, which is forced to 0 in SETUP.
	 */
	private Composite createSummaryPage(TabFolder tab) {

		Composite panel = new Composite( tab, SWT.NONE);
		Composite panelMain = new Composite( panel, SWT.NONE);
		// filler cell next to the main panel
		new Composite( panel, SWT.NONE);
		Composite panelR1 = new Composite( panel, SWT.NONE);
		Composite panelR2 = new Composite( panel, SWT.NONE);
		Composite panelR3 = new Composite( panel, SWT.NONE);
		Composite panelR4= new Composite( panel, SWT.NONE);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);

		panelLayout.horizontalSpacing = 2;
		panelLayout.verticalSpacing = 15;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		
		panelMain.setLayoutData(data);
			
		//panelR1 specific layout changes
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panelR1.setLayoutData(data);
			
		//panelR2 specific layout changes
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panelR2.setLayoutData(data);
		
		//panelR3 specific layout changes
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panelR3.setLayoutData(data);
			
		//panelR4 specific layout changes
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panelR4.setLayoutData(data);
		
		// One GridLayout instance is shared by all five inner panels, so any change to it affects
		// all of them.
		panelLayout = new GridLayout();
		panelLayout.horizontalSpacing = 40;
		panelLayout.verticalSpacing = 6;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 2;
		panelMain.setLayout(panelLayout);
		panelR1.setLayout(panelLayout);
		panelR2.setLayout(panelLayout);
		panelR3.setLayout(panelLayout);
		panelR4.setLayout(panelLayout);
		
		// Empty wrapping label that only occupies a grid cell after the remote panels.
		Label _unitDimensions = new Label(panel, SWT.WRAP);
		_unitDimensions.setFont(IPSSUP.PSSU_FONT);
		_unitDimensions.setText("");

		StatusbarSizeComp status = StatusbarSizeComp.getSoleInstance();
		// Depth comes from the same getter for every sub system, so all panels show the same
		// depth.
		int numberOfSubUnits = status.getCurrentWorkspace().getWirelessModuleCount();
		String widthMain = StatusbarSizeComp.getSoleInstance().getWidth();
		String depthMain = StatusbarSizeComp.getSoleInstance().getDepth();
		String heightMain = StatusbarSizeComp.getSoleInstance().getHeight();
		String widthR1 = StatusbarSizeComp.getSoleInstance().getWidthR1();
		String depthR1 = StatusbarSizeComp.getSoleInstance().getDepth();
		String heightR1 = StatusbarSizeComp.getSoleInstance().getHeightR1();
		String widthR2 = StatusbarSizeComp.getSoleInstance().getWidthR2();
		String depthR2 = StatusbarSizeComp.getSoleInstance().getDepth();
		String heightR2 = StatusbarSizeComp.getSoleInstance().getHeightR2();
		String widthR3 = StatusbarSizeComp.getSoleInstance().getWidthR3();
		String depthR3 = StatusbarSizeComp.getSoleInstance().getDepth();
		String heightR3 = StatusbarSizeComp.getSoleInstance().getHeightR3();
		String widthR4 = StatusbarSizeComp.getSoleInstance().getWidthR4();
		String depthR4 = StatusbarSizeComp.getSoleInstance().getDepth();
		String heightR4 = StatusbarSizeComp.getSoleInstance().getHeightR4();
		
		if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			// In SETUP only the main system panel is filled, whatever the wireless count.
			numberOfSubUnits = 0;
		} 
		
		// The main system values are shown for any count of 0 or more; the caption naming it the
		// main system is added only when remote sub systems exist.
		if (numberOfSubUnits > (-1))
		{
		if (numberOfSubUnits > 0)
		{				
			Label mainUnitCaption = new Label(panelMain, SWT.NONE);
			mainUnitCaption.setFont(IPSSUP.PSSU_FONT);
			mainUnitCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_WIRELESS_MAIN_SYSTEM"));
			
			Label mainUnitCaptionBlank = new Label(panelMain, SWT.NONE);
			mainUnitCaptionBlank.setFont(IPSSUP.PSSU_FONT);
		}
		
		Label heightCaption = new Label(panelMain, SWT.NONE);
		heightCaption.setFont(IPSSUP.PSSU_FONT);
		heightCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_HEIGHT"));
		_heightMain = new Label(panelMain, SWT.WRAP);
		_heightMain.setFont(IPSSUP.PSSU_FONT);
		_heightMain.setText(heightMain + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
		
		Label widthCaption = new Label(panelMain, SWT.NONE);
		widthCaption.setFont(IPSSUP.PSSU_FONT);
		widthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WIDTH"));
		_widthMain = new Label(panelMain, SWT.WRAP);
		_widthMain.setFont(IPSSUP.PSSU_FONT);
		_widthMain.setText(widthMain + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
		
		Label depthCaption = new Label(panelMain, SWT.NONE);
		depthCaption.setFont(IPSSUP.PSSU_FONT);
		depthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_DEPTH"));
		_depthMain = new Label(panelMain, SWT.WRAP);
		_depthMain.setFont(IPSSUP.PSSU_FONT);
		_depthMain.setText(depthMain + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
		
		// The first power loss computed covers the main system. getSystemPowerLoss then moves
		// _startSystemIndex on, so each later printSystemPowerLoss call covers the next group of
		// modules, and the order of these calls matters.
		printSystemPowerLoss(panelMain);
		}
		
		// The thresholds are greater than 0 for remote 1, 2 for remote 2, 3 for remote 3 and 4 for
		// remote 4. For example, a count of 2 fills only the main panel and remote 1, and a count
		// of 3 fills remotes 1 and 2.
		if (numberOfSubUnits > 0)
		{
			Label remoteUnit1Caption = new Label(panelR1, SWT.NONE);
			remoteUnit1Caption.setFont(IPSSUP.PSSU_FONT);
			remoteUnit1Caption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_1"));
			
			Label remoteUnit1CaptionBlank = new Label(panelR1, SWT.NONE);
			remoteUnit1CaptionBlank.setFont(IPSSUP.PSSU_FONT);
			
			Label heightCaption = new Label(panelR1, SWT.NONE);
			heightCaption.setFont(IPSSUP.PSSU_FONT);
			heightCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_HEIGHT"));
			_heightR1 = new Label(panelR1, SWT.WRAP);
			_heightR1.setFont(IPSSUP.PSSU_FONT);
			_heightR1.setText(heightR1 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label widthCaption = new Label(panelR1, SWT.NONE);
			widthCaption.setFont(IPSSUP.PSSU_FONT);
			widthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WIDTH"));
			_widthR1 = new Label(panelR1, SWT.WRAP);
			_widthR1.setFont(IPSSUP.PSSU_FONT);
			_widthR1.setText(widthR1 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label depthCaption = new Label(panelR1, SWT.NONE);
			depthCaption.setFont(IPSSUP.PSSU_FONT);
			depthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_DEPTH"));
			_depthR1 = new Label(panelR1, SWT.WRAP);
			_depthR1.setFont(IPSSUP.PSSU_FONT);
			_depthR1.setText(depthR1 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			printSystemPowerLoss(panelR1);
		}
		
		if (numberOfSubUnits > 2)
		{
			Label remoteUnit2Caption = new Label(panelR2, SWT.NONE);
			remoteUnit2Caption.setFont(IPSSUP.PSSU_FONT);
			remoteUnit2Caption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_2"));
			
			Label remoteUnit2CaptionBlank = new Label(panelR2, SWT.NONE);
			remoteUnit2CaptionBlank.setFont(IPSSUP.PSSU_FONT);
			
			Label heightCaption = new Label(panelR2, SWT.NONE);
			heightCaption.setFont(IPSSUP.PSSU_FONT);
			heightCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_HEIGHT"));
			_heightR2 = new Label(panelR2, SWT.WRAP);
			_heightR2.setFont(IPSSUP.PSSU_FONT);
			_heightR2.setText(heightR2 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label widthCaption = new Label(panelR2, SWT.NONE);
			widthCaption.setFont(IPSSUP.PSSU_FONT);
			widthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WIDTH"));
			_widthR2 = new Label(panelR2, SWT.WRAP);
			_widthR2.setFont(IPSSUP.PSSU_FONT);
			_widthR2.setText(widthR2 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label depthCaption = new Label(panelR2, SWT.NONE);
			depthCaption.setFont(IPSSUP.PSSU_FONT);
			depthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_DEPTH"));
			_depthR2 = new Label(panelR2, SWT.WRAP);
			_depthR2.setFont(IPSSUP.PSSU_FONT);
			_depthR2.setText(depthR2 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			printSystemPowerLoss(panelR2);
		}
		
		if (numberOfSubUnits > 3)
		{
			Label remoteUnit3Caption = new Label(panelR3, SWT.NONE);
			remoteUnit3Caption.setFont(IPSSUP.PSSU_FONT);
			remoteUnit3Caption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_3"));
			
			Label remoteUnit3CaptionBlank = new Label(panelR3, SWT.NONE);
			remoteUnit3CaptionBlank.setFont(IPSSUP.PSSU_FONT);
			
			Label heightCaption = new Label(panelR3, SWT.NONE);
			heightCaption.setFont(IPSSUP.PSSU_FONT);
			heightCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_HEIGHT"));
			_heightR3 = new Label(panelR3, SWT.WRAP);
			_heightR3.setFont(IPSSUP.PSSU_FONT);
			_heightR3.setText(heightR3 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label widthCaption = new Label(panelR3, SWT.NONE);
			widthCaption.setFont(IPSSUP.PSSU_FONT);
			widthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WIDTH"));
			_widthR3 = new Label(panelR3, SWT.WRAP);
			_widthR3.setFont(IPSSUP.PSSU_FONT);
			_widthR3.setText(widthR3 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label depthCaption = new Label(panelR3, SWT.NONE);
			depthCaption.setFont(IPSSUP.PSSU_FONT);
			depthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_DEPTH"));
			_depthR3 = new Label(panelR3, SWT.WRAP);
			_depthR3.setFont(IPSSUP.PSSU_FONT);
			_depthR3.setText(depthR3 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			printSystemPowerLoss(panelR3);
		}
		
		if (numberOfSubUnits > 4)
		{
			Label remoteUnit4Caption = new Label(panelR4, SWT.NONE);
			remoteUnit4Caption.setFont(IPSSUP.PSSU_FONT);
			remoteUnit4Caption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_WIRELESS_REMOTE_SUB_SYSTEM_4"));
			
			Label remoteUnit4CaptionBlank = new Label(panelR4, SWT.NONE);
			remoteUnit4CaptionBlank.setFont(IPSSUP.PSSU_FONT);
			
			Label heightCaption = new Label(panelR4, SWT.NONE);
			heightCaption.setFont(IPSSUP.PSSU_FONT);
			heightCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_HEIGHT"));
			_heightR4 = new Label(panelR4, SWT.WRAP);
			_heightR4.setFont(IPSSUP.PSSU_FONT);
			_heightR4.setText(heightR4 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label widthCaption = new Label(panelR4, SWT.NONE);
			widthCaption.setFont(IPSSUP.PSSU_FONT);
			widthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WIDTH"));
			_widthR4 = new Label(panelR4, SWT.WRAP);
			_widthR4.setFont(IPSSUP.PSSU_FONT);
			_widthR4.setText(widthR4 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			Label depthCaption = new Label(panelR4, SWT.NONE);
			depthCaption.setFont(IPSSUP.PSSU_FONT);
			depthCaption.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_DEPTH"));
			_depthR4 = new Label(panelR4, SWT.WRAP);
			_depthR4.setFont(IPSSUP.PSSU_FONT);
			_depthR4.setText(depthR4 + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
			
			printSystemPowerLoss(panelR4);
		}
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.widthHint = 250;
		data.verticalAlignment = GridData.CENTER;
		_unitDimensions.setLayoutData(data);
		
		return panel;
	}
	
	/**
	 * Adds a power loss caption and value label to the given panel. Each call computes the next
	 * sub system's value through getSystemPowerLoss and points _wattage at the new label.
	 */
	private void printSystemPowerLoss(Composite panelMain) {

		Label powerLoss = new Label(panelMain, SWT.NONE);
		powerLoss.setFont(IPSSUP.PSSU_FONT);
		powerLoss.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_POWER_LOSS") + " ");
		_wattage = new Label(panelMain, SWT.WRAP);
		_wattage.setFont(IPSSUP.PSSU_FONT);
		_wattage.setText(getSystemPowerLoss() + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WATTS"));
	}
	
	/**
	 * Sums the maximum power loss of one sub system of the current workspace unit and rounds it to
	 * whole watts. It starts at _startSystemIndex and adds modules until it meets a later module
	 * with device ID 6 or 11; it stores that index for the next call and stops. Only a call
	 * starting at 0 adds the head. For example, a head of 2.5 plus modules of 1.2 and 0.9 gives
	 * 4.6, which rounds to 5.
	 */
	private long getSystemPowerLoss() {
				
		Unit unit = WorkspaceController.getInstance().getCurrentWorkspace().getUnit();
		Module[] modules = unit.getModule();
		int moduleCount = unit.getModuleCount();
		double sumPowerLossAmps = 0;
		Module m = null;
		double powerLoss;
		
		if(_startSystemIndex == 0) {
			sumPowerLossAmps = unit.getHeadModule().getModule().getPVmaxW();
			// A head reporting 0.0 takes its value from the catalogue map, which is built on first
			// need, and the value is written back into the head module.
			if(sumPowerLossAmps == 0.0) {
				System.out.println("HEad was 0.0");
				if(_modulePowerLoss == null) {
					setUpModulePowerLossValues();
				}
				double PVmaxW = _modulePowerLoss.get(unit.getHeadModule().getModule().getName());
				sumPowerLossAmps = PVmaxW;
				unit.getHeadModule().getModule().setPVmaxW(PVmaxW);
			}
		}
		
		for ( int i = _startSystemIndex; i < moduleCount; i++ ) {
			m = modules[i];
			
			// The module at the start index is counted even when it has device ID 6 or 11, so each
			// group begins with such a module. The single bar evaluates both device ID calls but
			// gives the same result as a logical or.
			if(i != _startSystemIndex && (m.getDeviceId() == 6 | m.getDeviceId() == 11)) {
				_startSystemIndex = i;	
				break;
			}
				
			powerLoss = m.getPVmaxW();
			
			// A module reporting 0.0 is filled from the catalogue map and the value is stored
			// back, so the lookup happens once per module. Device ID 10 and the module with the
			// name in the string compare keep 0.0.
			if(powerLoss == 0.0 && m.getDeviceId() != 10 && !m.getName().equals("PSSu E PD")) {
				if(_modulePowerLoss == null) {
					setUpModulePowerLossValues();
				}	
				powerLoss = _modulePowerLoss.get(m.getName());	
				m.setPVmaxW(powerLoss);
			}
			
			sumPowerLossAmps += powerLoss;
		}
		
		long retValue = 0;
		
		try {
			// Rounding gives whole watts: 4.5 becomes 5 and 4.49 becomes 4.
			retValue = Math.round(new Double(sumPowerLossAmps));
		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}	
		return retValue;
	}

	/**
	 * Collects catalogue modules of type "HD", orders them by list number and adds them to the
	 * head combo and _headModules in that order. Only names containing PN are kept in
	 * PROFINET_SAFE, only names containing SB in CONFIG, and all names otherwise. List numbers
	 * must run from 0 to the head count minus one with no gaps or repeats: a higher number throws,
	 * and a gap leaves a null entry.
	 */
	private void fillHeadCombo()
	{
		Hashtable<String, Module> modules = MainController.getInstance().getCatalogue();
		_headModules = new Vector<Module>();
		Enumeration<String> keys = modules.keys();
		ArrayList<Module> headModules = new ArrayList<Module>();
		
		while (keys.hasMoreElements()) {
			Module mod = modules.get(keys.nextElement());
			
			if ( mod.getType().equals("HD")) {
				headModules.add(mod);
			}
		}
		
		Module[] headModulesSorted = new Module[headModules.size()];
		
		for (int i = 0; i < headModules.size(); i++ ) {
			Module mod = headModules.get(i);
			int position = mod.getListNumber();
			// The list number is used directly as the array position. For example, three heads
			// numbered 2, 0 and 1 end up ordered 0, 1, 2.
			headModulesSorted[position] = mod;
		}
		
		for ( int i = 0; i < headModulesSorted.length; i++ ) {
			Module mod = headModulesSorted[i];
			
			// The sorted entries are checked again against IPSSUP.HEAD before they are added to
			// the combo.
			if ( mod.getType().equals(IPSSUP.HEAD) ) {

				// recreating a safety network head or PSS u B* fail-safe 
				if ( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ) {
					// matches must cover the whole name, so ".*PN.*" accepts any name that
					// contains PN anywhere.
					if ( mod.getName().matches(".*PN.*") ) {
						_headCombo.add(mod.getName());
						_headModules.addElement(mod);
					}						
				}
				else if ( PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
					if ( mod.getName().matches(".*SB.*") ) {
						_headCombo.add(mod.getName());
						_headModules.addElement(mod);
					}
				}
				else {
					_headCombo.add(mod.getName());
					_headModules.addElement(mod);
				}
			}

			// Selects the first entry on each pass. SWT ignores the call while the combo is still
			// empty, so the result is the same as selecting once after the loop.
			_headCombo.select(0);
		}
	}
	
	/**
	 * Adds every catalogue module of power supply type except device ID 2050 to the power combo
	 * and _powerModules, in the Hashtable's enumeration order, which is not sorted.
	 */
	private void fillPowerCombo() {

		_powerModules = new Vector<Module>();
		Hashtable<String, Module> modules = MainController.getInstance().getCatalogue();
		Enumeration<String> keys = modules.keys();
		
		while (keys.hasMoreElements()) {
			Module mod = modules.get(keys.nextElement());
			
			if ( mod.getType().equals(IPSSUP.POWER_SUPPLY) && mod.getDeviceId() != 2050 ) {
				_powerCombo.add(mod.getName());
				_powerModules.addElement(mod);
			}

			// select(1) is ignored until a second item exists, so the default becomes the second
			// module in enumeration order, and later passes keep that choice.
			_powerCombo.select(1);
		}
	}
	
	/**
	 * Builds the Settings tab: base module type, C-rail and Base2Module check boxes, and a compact
	 * module group with the terminal type and, outside CONFIG, two parts list check boxes.
	 */
	private Composite createSettingsPage(TabFolder tab)
    {
        Composite composite = new Composite(tab, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 12;
        gridLayout.horizontalSpacing = 6;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        composite.setLayout( gridLayout );
       
        GridLayout layout = new GridLayout();
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 12;
        layout.marginHeight = 12;
        layout.marginWidth = 12;
        layout.numColumns = 2;      
        
        Group mainGroup = new Group(composite, SWT.SHADOW_IN);
        mainGroup.setFont(IPSSUP.PSSU_FONT);
        mainGroup.setText(PilzResourceManager.instance().getResourceString(("UNIT_PROPERTIES_BASE_MODULE_BORDER_TEXT")));        
        mainGroup.setLayout(layout);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        mainGroup.setLayoutData(data);
    
        Label type = new Label(mainGroup, SWT.NONE);
        type.setFont(IPSSUP.PSSU_FONT);
        type.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_BASEMODULE_TYPE"));
        
        PilzCombo typeCombo = new PilzCombo(getShell(), mainGroup, SWT.BORDER | SWT.READ_ONLY, "HELPTAG_PROJECTWIZARD_MAX_TEXT", "HELPLOCATION_PROJECTWIZARD_MAX_TEXT" );
        _typeCombo = (Combo)typeCombo.getControl();
        _typeCombo.setFont(IPSSUP.PSSU_FONT);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        _typeCombo.setLayoutData(data);
        _typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
        _typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
        // On a read-only combo, setText selects the matching item. This sets the default, which
        // showProperties then replaces with the unit's stored type.
        _typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
        // Registered after the default is set, so only a later change sets _baseChanged.
        _typeCombo.addModifyListener(_modifyListener);

        PilzButton crailBtn = new PilzButton(getShell(), mainGroup, SWT.CHECK, "HELPTAG_PROJECTWIZARD_ACCEPT_BUTTON","HELPLOCATION_PROJECTWIZARD_ACCEPT_BUTTON");
        PilzButton crailLenBtn = new PilzButton(getShell(), mainGroup, SWT.CHECK, "HELPTAG_PROJECTWIZARD_ACCEPT_BUTTON","HELPLOCATION_PROJECTWIZARD_ACCEPT_BUTTON");
        
        _cRail = (Button)crailBtn.getControl();
        _cRail.setFont(IPSSUP.PSSU_FONT);
        _cRail.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_CHECK"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 2;
        _cRail.setLayoutData(data);
        // Both boxes share CheckboxSelectionListener. Because they are not the compact module
        // boxes, a click sets _baseChanged.
        _cRail.addSelectionListener( new CheckboxSelectionListener() );
       
        _longBaseModule = (Button)crailLenBtn.getControl();
        _longBaseModule.setFont(IPSSUP.PSSU_FONT);
        _longBaseModule.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_LEN_CHECK"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 2;
        _longBaseModule.setLayoutData(data);
        _longBaseModule.addSelectionListener( new CheckboxSelectionListener() );
        

		// In setup mode disable certain fields so that they can't be
		// updated
		if ( PilzStateManager.getSoleInstance().getState("SETUP").getState() ) {
			// SETUP shows the base module settings but does not let the user change them.
			_typeCombo.setEnabled(false);
			_cRail.setEnabled(false);
			_longBaseModule.setEnabled(false);
		}
        

        // Add compact module group here.
        Group compactModuleGroup = new Group(composite, SWT.SHADOW_IN);
        compactModuleGroup.setFont(IPSSUP.PSSU_FONT);
        layout = new GridLayout();
        layout.horizontalSpacing = 6;
        layout.verticalSpacing = 12;
        layout.marginHeight = 12;
        layout.marginWidth = 12;
        layout.numColumns = 2;    
        compactModuleGroup.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_COMPACT_MODULE_BORDER_TEXT"));
        compactModuleGroup.setLayout(layout);
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        compactModuleGroup.setLayoutData(data);
        
        type = new Label(compactModuleGroup, SWT.NONE);
        type.setFont(IPSSUP.PSSU_FONT);
        type.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_COMPACT_MODULE_TERMINAL_TYPE_LABEL"));
      
        typeCombo = new PilzCombo(getShell(), compactModuleGroup, SWT.BORDER | SWT.READ_ONLY, "", "" );
        _compactTerminalType = (Combo)typeCombo.getControl();
		_compactTerminalType.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		_compactTerminalType.setLayoutData(data);
		// @TODO: Replace hard codes strings with translated ones.
		_compactTerminalType.add("PSSu A Con 1/10 C");
		_compactTerminalType.add("PSSu A Con 3/30 C");
		_compactTerminalType.setText("PSSu A Con 1/10 C");
		_compactTerminalType.addModifyListener(_modifyListener);
        
		// The parts list boxes exist only outside CONFIG. showProperties and setUnitProperties
		// test the same state before reading or writing them.
		if ( !PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
			PilzButton addConnector = new PilzButton(getShell(), compactModuleGroup, SWT.CHECK, "", "");
			PilzButton addLabelClips = new PilzButton(getShell(), compactModuleGroup, SWT.CHECK, "", "");

			_addConnectorAutomatically = (Button)addConnector.getControl();
			_addConnectorAutomatically.setFont(IPSSUP.PSSU_FONT);
			_addConnectorAutomatically.setText(PilzResourceManager.instance().getResourceString(
					"UNIT_PROPERTIES_COMPACT_MODULE_CONNECTOR_AUTO_IN_PARTS_LIST_BUTTON"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			_addConnectorAutomatically.setLayoutData(data);
			_addConnectorAutomatically.addSelectionListener(new CheckboxSelectionListener());

			_addLabelClipsAutomatically = (Button)addLabelClips.getControl();
			_addLabelClipsAutomatically.setFont(IPSSUP.PSSU_FONT);
			_addLabelClipsAutomatically.setText(PilzResourceManager
					.instance().getResourceString(
							"UNIT_PROPERTIES_COMPACT_MODULE_ADD_LABEL_CLIPS_AUTOMATICALLY_BUTTON"));
			data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
			data.horizontalSpan = 2;
			_addLabelClipsAutomatically.setLayoutData(data);
			_addLabelClipsAutomatically.addSelectionListener(new CheckboxSelectionListener());
		}

        return composite;
    }
	
	/**
	 * Builds the Cabinets tab. Each group uses a four-column grid of check box, spacer, width
	 * field and unit label: one row for the main cabinet and four rows for remote cabinets. Width
	 * fields start disabled, and their check box enables them.
	 */
	private Composite createCabinetsPage(TabFolder tab)
    {
        Composite composite = new Composite(tab, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        gridLayout.numColumns = 1;
        gridLayout.verticalSpacing = 12;
        gridLayout.horizontalSpacing = 6;
        gridLayout.marginHeight = 12;
        gridLayout.marginWidth = 12;
        composite.setLayout( gridLayout );
    
        Label type = new Label(composite, SWT.NONE);
        type.setFont(IPSSUP.PSSU_FONT);
        type.setText(PilzResourceManager.instance().getResourceString("NEW_SYSTEM_CHEKCBOXES_DESCRIPTION_LABEL"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        type.setLayoutData(data);

        //Main Group Start
        Group mainGroup = new Group(composite, SWT.SHADOW_IN);
        mainGroup.setFont(IPSSUP.PSSU_FONT);
        GridLayout layout = new GridLayout();
        layout.numColumns = 4;
        layout.verticalSpacing =6;
        layout.horizontalSpacing = 6;
        layout.marginHeight = 12;
		layout.marginWidth = 12;
        mainGroup.setText(PilzResourceManager.instance().getResourceString("NEW_SYSTEM_CABINET_MAIN_GROUP_TITLE"));
        mainGroup.setLayout(layout);        
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        mainGroup.setLayoutData(data);
        
        Label filler = new Label(mainGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 2;
        filler.setLayoutData(data);
        
        Label width = new Label(mainGroup, SWT.NONE);
        width.setFont(IPSSUP.PSSU_FONT);
        width.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_CABINET_WIDTH"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
        data.horizontalSpan = 1;
        width.setLayoutData(data);
        
        filler = new Label(mainGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan =  1;
        filler.setLayoutData(data);
        
        _mainCabinet = new Button(mainGroup, SWT.CHECK);
        _mainCabinet.setFont(IPSSUP.PSSU_FONT);
        _mainCabinet.setText(PilzResourceManager.instance().getResourceString("NEW_SYSTEM_CABINET_SETTINGS_MAIN_CABINET_LABEL"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        _mainCabinet.setLayoutData(data);
        // The toggle follows the field's enabled state, not the box's, so box and field must start
        // in step. showProperties ticks the box and enables the field together.
        _mainCabinet.addSelectionListener(new SelectionAdapter ()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		if(_mainCabinetWidth.getEnabled())
        		{
        			_mainCabinetWidth.setEnabled(false);
        			// Clearing the text fires the modify listener, which marks the main width as
        			// changed and enables Apply.
        			_mainCabinetWidth.setText("");
        		}  		
        		else
        			_mainCabinetWidth.setEnabled(true);
        	}
        });
        
        filler = new Label(mainGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);        
        filler.setText("    ");
        _mainCabinetWidth = createMeasurementEntryText(mainGroup);
        createMMLabel(mainGroup);
        //Main Group end

        //Remote Group Start
        Group remoteGroup = new Group(composite, SWT.SHADOW_IN);
        remoteGroup.setFont(IPSSUP.PSSU_FONT);
        layout = new GridLayout();
        layout.numColumns = 4;
        layout.verticalSpacing = 6;
        layout.horizontalSpacing = 6;
        layout.marginHeight = 12;
		layout.marginWidth = 12;
        remoteGroup.setText(PilzResourceManager.instance().getResourceString("NEW_SYSTEM_CABINET_REMOTE_GROUP_TITLE"));
        remoteGroup.setLayout(layout);        
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
        data.grabExcessHorizontalSpace = true;
        remoteGroup.setLayoutData(data);
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 2;
        filler.setLayoutData(data);
        
        width = new Label(remoteGroup, SWT.NONE);
        width.setFont(IPSSUP.PSSU_FONT);
        width.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_CABINET_WIDTH"));
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_END);
        data.horizontalSpan = 1;
        width.setLayoutData(data);
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);
        
        // The boxed number selects the branch in the check box listener and is inserted into the
        // box caption.
        _remote1Cabinet = createCheckButton(remoteGroup, new Integer(1));
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);     
        filler.setText("    ");
        _remote1CabinetWidth = createMeasurementEntryText(remoteGroup);
        createMMLabel(remoteGroup);
        
        _remote2Cabinet = createCheckButton(remoteGroup, new Integer(2));
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);  
        _remote2CabinetWidth = createMeasurementEntryText(remoteGroup);
        createMMLabel(remoteGroup);
        
        _remote3Cabinet = createCheckButton(remoteGroup, new Integer(3));
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);  
        _remote3CabinetWidth = createMeasurementEntryText(remoteGroup);
        createMMLabel(remoteGroup);
        
        _remote4Cabinet = createCheckButton(remoteGroup, new Integer(4));
        
        filler = new Label(remoteGroup, SWT.NONE);
        filler.setText("");
        data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        data.horizontalSpan = 1;
        filler.setLayoutData(data);  
        _remote4CabinetWidth = createMeasurementEntryText(remoteGroup);
        createMMLabel(remoteGroup);

        return composite;
    }
	
	/**
	 * Rejects any inserted text that contains a character outside 0 to 9. Deletions arrive with
	 * empty text and pass. For example, pasting "12a" is rejected as a whole, while "120" is
	 * accepted.
	 */
	public void verifyText(VerifyEvent evt) 
	{
        final String string = evt.text;
        char[] chars = new char[string.length()];
        string.getChars(0, chars.length, chars, 0);
        for (int i = 0; i < chars.length; i++)
        {
            if (!('0' <= chars[i] && chars[i] <= '9'))
            {
                evt.doit = false;
                return;
            }
        }
    }
	/**
	 * Creates a remote cabinet check box whose caption includes the number. Its listener enables
	 * or disables the matching remote width field just as the main cabinet box does; a number
	 * outside 1 to 4 toggles nothing.
	 */
	public Button createCheckButton(Composite composite, final Integer number)
	{
		Button check = new Button(composite, SWT.CHECK);
		check.setFont(IPSSUP.PSSU_FONT);
		check.setText(PCFResourceManager.getArgString("NEW_SYSTEM_CABINET_SETTINGS_INDURANET_LABEL", new Object[] {number}));
		GridData data = new GridData();
		data.horizontalSpan = 1;
		data.verticalAlignment = GridData.CENTER;	
		check.setLayoutData(data);
		check.addSelectionListener(new SelectionAdapter ()
        {
        	public void widgetSelected(SelectionEvent e)
        	{
        		// Switches on the unboxed number captured by the anonymous listener.
        		switch(number)
        		{
        		case 1: {if(_remote1CabinetWidth.getEnabled())
        		         {
        			     _remote1CabinetWidth.setEnabled(false);
        			     // Clearing a disabled field fires the modify listener, so unticking also
        			     // marks that cabinet as changed and enables Apply.
        			     _remote1CabinetWidth.setText("");
        		          }  		
        	             else
        			    _remote1CabinetWidth.setEnabled(true);
        	             break;
        		}
        		case 2: {if(_remote2CabinetWidth.getEnabled())
        		         {
        			    _remote2CabinetWidth.setEnabled(false);
        			    _remote2CabinetWidth.setText("");
        		          }  		
        	             else
        			    _remote2CabinetWidth.setEnabled(true);
        	             break;
        		}
        		case 3: {if(_remote3CabinetWidth.getEnabled())
        		         {
        			    _remote3CabinetWidth.setEnabled(false);
        			    _remote3CabinetWidth.setText("");
        		        }  		
        	            else
        			    _remote3CabinetWidth.setEnabled(true);
        	            break;
        		}
        		case 4: {if(_remote4CabinetWidth.getEnabled())
        		         {
        			    _remote4CabinetWidth.setEnabled(false);
        			    _remote4CabinetWidth.setText("");
        		         }  		
        	              else
        			     _remote4CabinetWidth.setEnabled(true);
        	             break;
        		}
        		}//end switch
        	}
		});
		return check;
	}

	/**
	 * Creates a width field that starts disabled, is limited to 4 characters, accepts only digits
	 * through verifyText and is tracked by the shared modify listener. Four digits allow up to
	 * 9999, and validCabinetSizes then limits the value to 2500.
	 */
	public Text createMeasurementEntryText(Composite composite)
	{
		Text text = new Text(composite, SWT.BORDER);
		text.setFont(IPSSUP.PSSU_FONT);
		text.setText("");
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 1;
		data.widthHint = 45;
		data.verticalAlignment = GridData.CENTER;
		data.horizontalAlignment = 128;
		text.setLayoutData(data);
		text.setEnabled(false);
    	text.setTextLimit(4);
		text.addVerifyListener(this);
		text.addModifyListener(_modifyListener);
		return text;
	}
	
	/**
	 * Unit label placed after each width field, using the same resource text as the summary
	 * values.
	 */
	public Label createMMLabel(Composite composite)
	{
		Label mm = new Label(composite, SWT.NONE);
		mm.setFont(IPSSUP.PSSU_FONT);
		mm.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_UNITS_OF_MEASURE"));
		GridData data = new GridData();
		data.horizontalSpan = 1;
		data.horizontalAlignment = 128;
		data.verticalAlignment = GridData.CENTER;
		mm.setLayoutData(data);
		return mm;
	}

	/**
	 * Builds the Process Image tab with four caption and value label pairs. The constructor fills
	 * the values through setImageValues.
	 */
	private Composite createProcessImagePage(TabFolder tab)
	{
		Composite panel = new Composite( tab, SWT.NONE);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		panel.setLayoutData(data);

		GridLayout panelLayout = new GridLayout();
		panel.setLayout(panelLayout);

		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing = 12;
		panelLayout.marginHeight = 12;
		panelLayout.marginWidth = 12;
		panelLayout.numColumns = 1;

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 12;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		layout.numColumns = 2;

		// @ todo: change group border text
		Group group = new Group(panel, SWT.SHADOW_IN);
		group.setFont(IPSSUP.PSSU_FONT);
		group.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		group.setLayoutData(data);

		Label fsIn = new Label(group, SWT.NONE);
		fsIn.setFont(IPSSUP.PSSU_FONT);
		fsIn.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_FS_INPUTS_LABEL"));
		_numberfsInputs = new Label(group, SWT.NONE);
		_numberfsInputs.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_numberfsInputs.setLayoutData(data);
		_numberfsInputs.setFocus();

		Label fsOut = new Label(group, SWT.NONE);
		fsOut.setFont(IPSSUP.PSSU_FONT);
		fsOut.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_FS_OUTPUTS_LABEL"));
		_numberfsOutputs = new Label(group, SWT.NONE);
		_numberfsOutputs.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_numberfsOutputs.setLayoutData(data);
		_numberfsOutputs.setFocus();

		Label stIn = new Label(group, SWT.NONE);
		stIn.setFont(IPSSUP.PSSU_FONT);
		stIn.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_ST_INPUTS_LABEL"));
		_numberstInputs = new Label(group, SWT.NONE);
		_numberstInputs.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_numberstInputs.setLayoutData(data);
		_numberstInputs.setFocus();

		Label stOut = new Label(group, SWT.NONE);
		stOut.setFont(IPSSUP.PSSU_FONT);
		stOut.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPS_ST_OUTPUTS_LABEL"));
		_numberstOutputs = new Label(group, SWT.NONE);
		_numberstOutputs.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		_numberstOutputs.setLayoutData(data);
		_numberstOutputs.setFocus();

		return panel;
	}

	/**
	 * Creates the tab folder and its pages according to the state. CONFIG: System, Settings,
	 * Process Image, then Cabinets and Summary, or only Summary in PROFINET_SAFE. SETUP: System,
	 * Process Image, Summary. Otherwise: General, System, Settings, Process Image, Cabinets,
	 * Summary. Widgets on pages that are not built stay null, and the rest of the class must
	 * respect that.
	 */
	private void createTab( Composite panel )
	{
		_tab = new TabFolder(panel, SWT.NONE);
		_tab.setFont(IPSSUP.PSSU_FONT);

		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.horizontalSpan = 3;
		_tab.setLayoutData(data);

		// Explicit indices keep the tab order fixed, and the constructor and updateChanges select
		// tabs by these indices.
		if ( PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
			TabItem head = new TabItem(_tab, SWT.NONE, 0);
			head.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_TAB"));
			Composite headPanel = createSystemPage(_tab);
			head.setControl(headPanel);

			TabItem settings = new TabItem(_tab, SWT.NONE, 1);
			settings.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB4_TITLE"));
			Composite settingsPanel = createSettingsPage(_tab);
			settings.setControl(settingsPanel);

			TabItem image = new TabItem(_tab, SWT.NONE, 2);
			image.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB5_TITLE"));
			Composite imagePanel = createProcessImagePage(_tab);
			image.setControl(imagePanel);

			if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ) {
				TabItem cabinet = new TabItem(_tab, SWT.NONE, 3);
				cabinet.setText(PilzResourceManager.instance().getResourceString(
						"UNIT_PROPERTIES_TAB_CABINETS_TITLE"));
				Composite cabinetPanel = createCabinetsPage(_tab);
				cabinet.setControl(cabinetPanel);
				
			    TabItem summary = new TabItem(_tab, SWT.NONE, 4);
				summary.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB6_TITLE"));
				// Summary is built last in every branch, after the head and power combos exist.
				Composite summaryPanel = createSummaryPage(_tab);
				summary.setControl(summaryPanel);			
			}
			else {
				TabItem summary = new TabItem(_tab, SWT.NONE, 3);
				summary.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB6_TITLE"));
				Composite summaryPanel = createSummaryPage(_tab);
				summary.setControl(summaryPanel);				
			}
		}
		else if (PilzStateManager.getSoleInstance().getState("SETUP").getState() ) {
		    TabItem head = new TabItem(_tab, SWT.NONE, 0);
			head.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_TAB"));
			Composite headPanel = createSystemPage(_tab);
			head.setControl(headPanel);
			
			TabItem image = new TabItem(_tab, SWT.NONE, 1);
			image.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB5_TITLE"));
			Composite imagePanel = createProcessImagePage(_tab);
			image.setControl(imagePanel);
		    
			TabItem summary = new TabItem(_tab, SWT.NONE, 2);
			summary.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB6_TITLE"));
			Composite summaryPanel = createSummaryPage(_tab);
			summary.setControl(summaryPanel);
		}
		else {
			TabItem details = new TabItem(_tab, SWT.NONE, 0);
		    details.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB1_TITLE"));
			Composite detailsPanel = createGeneralPage(_tab);
			details.setControl(detailsPanel);

			TabItem head = new TabItem(_tab, SWT.NONE, 1);
			head.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_TAB"));
			Composite headPanel = createSystemPage(_tab);
			head.setControl(headPanel);

			TabItem settings = new TabItem(_tab, SWT.NONE, 2);
			settings.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB4_TITLE"));
			Composite settingsPanel = createSettingsPage(_tab);
			settings.setControl(settingsPanel);

			TabItem image = new TabItem(_tab, SWT.NONE, 3);
			image.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB5_TITLE"));
			Composite imagePanel = createProcessImagePage(_tab);
			image.setControl(imagePanel);
			
			TabItem cabinet = new TabItem(_tab, SWT.NONE, 4);
			cabinet.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB_CABINETS_TITLE"));
			Composite cabinetPanel = createCabinetsPage(_tab);
			cabinet.setControl(cabinetPanel);
			
			TabItem summary = new TabItem(_tab, SWT.NONE, 5);
			summary.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_TAB6_TITLE"));
			Composite summaryPanel = createSummaryPage(_tab);
			summary.setControl(summaryPanel);
			}
		validateGui();
	}

	private void validateGui()
	{}

	/**
	 * Validates the unit name and the selected head against the modules in
	 * the unit, then stores the cabinet widths.
	 * 
	 * @return true if all checks pass, false otherwise
	 */
	private boolean updateChanges()
	{

		// Name and head checks run only outside CONFIG. A failure shows an error box, selects the
		// tab and field at fault and returns false, so OK and Apply leave the dialog open and
		// write nothing.
		if ( !PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
			boolean isValidName = UnitController.getInstance().isValidUnitName(_name.getText().trim());
			if ( !isValidName ) {
				MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
						"MESSAGE_PROJECT_NAME_ASSIST"));
				msgDialog.setText(PilzResourceManager.instance().getResourceString(
						"MESSAGE_TITLE_ASSIST"));
				msgDialog.open();
				// Tab 0 is the General tab, which holds the name field in the layout used when
				// neither CONFIG nor SETUP is set.
				_tab.setSelection(0);
				_name.setFocus();
				_name.selectAll();
				return false;
			}

			// The head compared by exact name here is refused when either of the unit controller's
			// module checks finds matching modules in the unit; the first check that matches
			// decides the message.
			if ( _headCombo.getText().equals("PSSu H SB") ) {
				if ( UnitController.getInstance().isInduranetModules(_unit) ) {
					MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
							"MESSAGE_INVALID_HEAD_INDURANET"));
					msgDialog.setText(PilzResourceManager.instance().getResourceString(
							"MESSAGE_TITLE_ASSIST"));
					msgDialog.open();
					_tab.setSelection(1);
					_headCombo.setFocus();
					return false;
				}
				else if ( UnitController.getInstance().isStandardModules(_unit) ) {
					MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
							"MESSAGE_INVALID_HEAD_ASSIST"));
					msgDialog.setText(PilzResourceManager.instance().getResourceString(
							"MESSAGE_TITLE_ASSIST"));
					msgDialog.open();
					_tab.setSelection(1);
					_headCombo.setFocus();
					return false;
				}
			}

			// For the six heads listed by name, a true result from isFailsafeModulesBswOK blocks
			// the change and shows the MESSAGE_INVALID_STHEAD_ASSIST text.
			if ( _headCombo.getText().equals("PSSu H DP")
					|| _headCombo.getText().equals("PSSu H DN")
					|| _headCombo.getText().equals("PSSu H CAN")
					|| _headCombo.getText().equals("PSSu H IBSe")
					|| _headCombo.getText().equals("PSSu H IBSo")
					|| _headCombo.getText().equals("PSSu H S PN") ) {
				if ( UnitController.getInstance().isFailsafeModulesBswOK(_unit) ) {
					MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_ERROR | SWT.OK);
					msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
							"MESSAGE_INVALID_STHEAD_ASSIST"));
					msgDialog.setText(PilzResourceManager.instance().getResourceString(
							"MESSAGE_TITLE_ASSIST"));
					msgDialog.open();
					_tab.setSelection(1);
					_headCombo.setFocus();
					return false;
				}
			}
		}

		// no need to do this for PROFINET_SAFE as it does not exist for such
		if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ) {
			// A false result from updateModel means a width message has already been shown.
			if ( !updateModel() ) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks the cabinets in order (main, then remote 1 to 4), parses and range-checks each ticked
	 * width and stores it in the unit; an unticked cabinet stores 0. It stops at the first invalid
	 * width. For example, a valid main width of 800 followed by an invalid remote 1 stores 800,
	 * returns false, and leaves remotes 2 to 4 unchanged.
	 */
	private boolean updateModel()
	{
		if ( _mainCabinet.getSelection() ) {
			if ( !validCabinetSizes(_mainCabinetWidth.getText()) ) {
				return false;
			}

			// Reads the value that validCabinetSizes has just parsed.
			_unit.setMainCabinetWidth(_widthReturn.intValue() - 0);
		}
		else {
			_unit.setMainCabinetWidth(0);
		}

		if ( _remote1Cabinet.getSelection() ) {
			if ( !validCabinetSizes(_remote1CabinetWidth.getText()) ) {
				return false;
			}

			_unit.setRemote1CabinetWidth(_widthReturn.intValue() - 0);
		}
		else {
			_unit.setRemote1CabinetWidth(0);
		}

		if ( _remote2Cabinet.getSelection() ) {
			if ( !validCabinetSizes(_remote2CabinetWidth.getText()) ) {
				return false;
			}

			_unit.setRemote2CabinetWidth(_widthReturn.intValue() - 0);
		}
		else {
			_unit.setRemote2CabinetWidth(0);
		}

		if ( _remote3Cabinet.getSelection() ) {
			if ( !validCabinetSizes(_remote3CabinetWidth.getText()) ) {
				return false;
			}

			_unit.setRemote3CabinetWidth(_widthReturn.intValue() - 0);
		}
		else {
			_unit.setRemote3CabinetWidth(0);
		}

		if ( _remote4Cabinet.getSelection() ) {
			if ( !validCabinetSizes(_remote4CabinetWidth.getText()) ) {
				return false;
			}

			_unit.setRemote4CabinetWidth(_widthReturn.intValue() - 0);
		}
		else {
			_unit.setRemote4CabinetWidth(0);
		}

		return true;
	}

	/**
	 * Parses the text into _widthReturn and accepts 150 to 2500 inclusive. For example, "149" and
	 * "2501" fail while "150" and "2500" pass. Empty or non-numeric text shows the
	 * MESSAGE_LINK_MODULES_ENTER_VALUE_WHEN_CHECKED text, an out-of-range value shows the range
	 * text, and both return false. Both messages use the currently active shell as parent.
	 */
	private boolean validCabinetSizes(String width)
	{		
		try {
			_widthReturn = new Integer(width);

			// _widthReturn is already set when the range check fails, but callers read it only
			// after a true result.
			if ( _widthReturn.intValue() > 2500 || _widthReturn.intValue() < 150 ) {
				MessageBox msgDialog = new MessageBox( Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
				msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
						"MESSAGE_LINK_MODULES_ENTER_VALUE_BETWEEN_RANGE"));
				msgDialog.setText(MainController.getDialogTitle());
				msgDialog.open();
				return false;
			}
		} catch (NumberFormatException nfe) {
			MessageBox msgDialog = new MessageBox( Display.getCurrent().getActiveShell(), SWT.ICON_ERROR | SWT.OK);
			msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
					"MESSAGE_LINK_MODULES_ENTER_VALUE_WHEN_CHECKED"));
			msgDialog.setText(MainController.getDialogTitle());
			msgDialog.open();
			return false;
		}

		return true;
	}

    /**
     * Writes the dialog values into _unit and updates the global states. Outside PROFINET_SAFE it
     * stores name and comment (not in CONFIG), wraps the selected head in a new HeadModule, sets
     * the head type states from its device ID and replaces the power supply at index 0. Then it
     * applies the base and compact settings when their flags are set, rebuilds link modules for
     * changed cabinets and refreshes selection, status bar, table tree and workspace. It expects
     * updateChanges to have passed first.
     */
    private void setUnitProperties() {
        if (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState()) {
            Module powerSupplyModule = null;

            if (!PilzStateManager.getSoleInstance().getState("CONFIG").getState()) {
                _unit.setUnitName(_name.getText().trim());
                // Windows line breaks become a literal backslash-n so the comment is stored as one
                // line; showProperties converts that sequence back into a newline.
                String text = _comment.getText().trim().replace("\r\n", "\\n");

                _unit.setUnitComment(text);
            }

            Module head = ModuleController.getInstance().getModuleFromName(
                    _headCombo.getText());

            // SB_ONLY_HEAD is cleared again below and set once more only for device ID 544, so the
            // later block decides its final value.
            if (head.getDeviceId() == 544) {
                PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
            }
            else {
                PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
            }

            // If a Single Box head is selected in config mode the head can no longer be changed.
            if (PilzStateManager.getSoleInstance().getState("CONFIG").getState() &&
            		head.getName().equals(UnitController.getInstance().getSBCHeadModule().getName())) {
                _headCombo.setEnabled(false);
            }

            // The module returned for the selected name gets the unit ID and the rugged flag
            // before it is wrapped in a new HeadModule and set on the unit.
            head.setUnitId(_unit.getUnitID());

            head.setRugged(_rugged.getSelection());

            HeadModule headModule = new HeadModule();

            headModule.setModule(head);
            _unit.setHeadModule(headModule);

            // check for interbus

            int headDeviceId = _unit.getHeadModule().getModule().getDeviceId();

            // Every head type state is cleared first so that no state from the previous head
            // remains; the branches below then set only the states that match the new device ID.
            PilzStateManager.getSoleInstance().getState("WIRELESS_IN_UNIT").setState(false);
            PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(false);
            // set States for various head types.
            PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(false);
            PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(false);

            // Device IDs 547, 549, 515 and 517 count as an interbus head. The unit gets default
            // interbus properties if it has none, and its failsafe modules are reconfigured from
            // those properties.
            boolean interbusHead = (headDeviceId == 547
            		|| headDeviceId == 549
            		|| headDeviceId == 515
            		|| headDeviceId == 517);

            if ( interbusHead ) {
                PilzStateManager.getSoleInstance().getState("INTERBUS_HEAD").setState(true);
                _unit.setIsInterbusHead(true);

                if ( _unit.getInterbusProperties() == null ) {
                    _unit.setInterbusProperties(new InterbusProperties());
                }

                configureInterbusProperties();
            }
            else {
                // For other heads the states follow the device ID: 513 or 545 sets DP_HEAD, 514 or
                // 546 sets DN_HEAD, 516 or 548 sets CAN_OPEN_HEAD, 518, 550 or 552 sets the
                // matching PROFINET state plus PROFINET_HEAD, and 544 sets SB_ONLY_HEAD. Any other
                // ID leaves all of them false.
                _unit.setIsInterbusHead(false);

                // set the new state for the given head
                int headID = _unit.getHeadModule().getModule().getDeviceId();

                // @TODO: Fix up with Constants.
                if ( (headID == 513) || (headID == 545) ) {
                    PilzStateManager.getSoleInstance().getState("DP_HEAD").setState(true);
                }
                else if ( (headID == 514) || (headID == 546) ) {
                    PilzStateManager.getSoleInstance().getState("DN_HEAD").setState(true);
                }
                else if ( (headID == 516) || (headID == 548) ) {
                    PilzStateManager.getSoleInstance().getState("CAN_OPEN_HEAD").setState(true);
                }
                else if ( (headID == 518) || (headID == 550) || (headID == 552) ) {
                    PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").setState(
                            headID == 518); // PROFINET_ST
                    PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").setState(
                            headID == 550); // PROFINET_FS
                    PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").setState(
                            headID == 552); // PROFINET_FS(o)
                    PilzStateManager.getSoleInstance().getState("PROFINET_HEAD").setState(true);

                    // Assign the half-byte process image flag value
                    if (_halfByteProcessImage != null && headID == 550) {
                        _unit.setIsHalfByteProcessImage(_halfByteProcessImage.getSelection());
                    }
                    else {
                        _unit.setIsHalfByteProcessImage(IPSSUP.HALFBYTE_DEVICE_IDS.contains(headID));
                    }
                }
                else if (headID == 544) {
                    PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").setState(true);
                }
            }


            // Repeats the constructor's lock rule so the head combo state matches the head that
            // was just stored.
            if ( (!PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState())
                    && PilzStateManager.getSoleInstance().getState("CONFIG").getState()
                    ) {
                if ( _unit.getHeadModule().getModule().getName().equals(
                        UnitController.getInstance().getSBCHeadModule().getName()) ) {
                    _headCombo.setEnabled(false);
                }
                else {
                    _headCombo.setEnabled(true);
                }
            }

            // The power supply is found by scanning the catalogue for the name shown in the power
            // combo. A clone of it goes to index 0, replacing the current module 0 when the unit
            // already has modules.
            Hashtable<String, Module> eModules = MainController.getInstance().getCatalogue();

            Enumeration<String> keys = eModules.keys();
            
            while (keys.hasMoreElements()) {
                Module mod = eModules.get(keys.nextElement());

                if (mod.getName().equals(_powerCombo.getText()))
                {
                    try {
                        powerSupplyModule = PSSU.clone(mod);
                    }
                    catch (PSSUException e) {
                        e.printStackTrace();
                    }

                    // The clone gets slot 0 and the unit ID, because it is inserted at index 0
                    // below.
                    powerSupplyModule.setSlot(0);
                    powerSupplyModule.setUnitId(_unit.getUnitID());

                    if ( _unit.getModuleCount() > 0 ) {
                        // keep the low voltage diagnostics setting of the old power supply,
                        // except for PROFINET units and the Single Box head
                        if ( ! (Unit.isPROFINETUnit(_unit) || 
                        		headDeviceId == 544)) { 
                            powerSupplyModule.setSuppressLowVoltageDiagnostics(_unit.getModule(0).getSuppressLowVoltageDiagnostics());
                        }

                        // Module 0 is taken to be the current power supply. It is removed only
                        // after its low voltage setting has been copied.
                        _unit.removeModule(0);
                    }

                    _unit.addModule(0, powerSupplyModule);
                }
            }
        }

        // PSSU UB* fail-safe
        if ( PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ) {
            // In PROFINET_SAFE only the head's rugged flag and, when the scale exists, the power
            // consumption percentage are written; head and power supply modules stay as they are.
            Module headModule = _unit.getHeadModule().getModule();    

            headModule.setRugged(_rugged.getSelection());

            if ( _powerConScale != null ) {
                _unit.setUnitPowerConsumptionPercentage(_powerConScale.getSelection());
            }
        }
        if ( !PilzStateManager.getSoleInstance().getState("PROFINET_SAFE").getState() ) {
            // Reads the head states set above. For a PROFINET head, the power supply's status is
            // hidden, each module of type "FS" gets a new ModuleSTConfig on its Io (taken from
            // block switching when present), and low voltage diagnostics suppression is turned off
            // on all modules.
            boolean isProfiNEThead = PilzStateManager.getSoleInstance().getState("PROFINET_FS_HEAD").getState() ||
            						 PilzStateManager.getSoleInstance().getState("PROFINET_ST_HEAD").getState() ||
            						 PilzStateManager.getSoleInstance().getState("PROFINET_FS_o_HEAD").getState();

            if ( isProfiNEThead ) {
                // power supply module - hide the status
                _unit.getModule(0).getModuleChoice().getPower().setShowStatus(false);

                for (int i = 0; i < _unit.getModuleCount(); i++) {
                    ModuleSTConfig moduleConfig = null;

                    // F modules get a fresh safety transmission configuration
                    if ( _unit.getModule(i).getType().equals("FS") ) {
                        Io io = null;

                        if ( _unit.getModule(i).getModuleChoice().getBlockSwitching() != null ) {
                            io = _unit.getModule(i).getModuleChoice().getBlockSwitching().getIo();
                        }
                        else {
                            io = _unit.getModule(i).getModuleChoice().getIo();
                        }

                        if ( io != null ) {
                            moduleConfig = new ModuleSTConfig();
                            io.setModuleSTConfig(moduleConfig);
                        }
                    }

                    // all modules - suppress low v
                    _unit.getModule(i).setSuppressLowVoltageDiagnostics(false);
                }
            }
        }
        // Iterate the modules here to update the low voltage value suppression.
        if ( PilzStateManager.getSoleInstance().getState("SB_ONLY_HEAD").getState() ) {
            // With SB_ONLY_HEAD set, low voltage diagnostics suppression is also turned off on all
            // modules.
            for (int i = 0; i < _unit.getModuleCount(); i++) {
                _unit.getModule(i).setSuppressLowVoltageDiagnostics(false);
            }
        }

        // Base settings are rewritten only after a base control changed. Type 0 is clamp and 1 is
        // screw, matched against the localized combo text. Each module is then adjusted by device
        // ID: 0x7, 0x8 and 0x9 follow the unit's Base2Module and C-rail choices, 0x303 always uses
        // Base2Module, 0x304 never does, power supplies are skipped, and all other modules follow
        // C-rail and Base2Module except the listed name and IDs, which never use it.
        if ( _baseChanged ) {
            // @TODO: These can be constants and can avoid using resource
            // bundle.
            if ( _typeCombo.getText().equals(
                    PilzResourceManager.instance().getResourceString(
                            "PROJECT_PROPERTIES_BASEMODULE_CLAMP")) ) {
                _unit.setBaseModuleType(0);
            }
            else if ( _typeCombo.getText().equals(
                    PilzResourceManager.instance().getResourceString(
                            "PROJECT_PROPERTIES_BASEMODULE_SCREW")) ) {
                _unit.setBaseModuleType(1);
            }

            _unit.setCRail(_cRail.getSelection());
            _unit.setBase2Module(_longBaseModule.getSelection());

            for (int i = 0; i <_unit.getModuleCount(); i++) {
                if ( _unit.getModule(i).getDeviceId() == 0x8
                		|| _unit.getModule(i).getDeviceId() == 0x9
                		|| _unit.getModule(i).getDeviceId() == 0x7 ) {
                    _unit.getModule(i).setBaseModule2(_unit.getBase2Module());
                    _unit.getModule(i).setCRail(_unit.getCRail());
                    // With Base2Module on, C1 is selected for these modules; with it off, C1 keeps
                    // its value.
                    if ( _unit.getBase2Module() ) {
                        _unit.getModule(i).setC1Selected(true);
                    }
                }
                else if ( _unit.getModule(i).getDeviceId() == 0x303 ) {
                    _unit.getModule(i).setBaseModule2(true);
                    // Without C-rail, C1 is deselected on 0x303 modules; with C-rail, C1 keeps its
                    // value.
                    if ( !_unit.getCRail() ) {
                        _unit.getModule(i).setC1Selected(false);
                    }
                }
                else if ( _unit.getModule(i).getDeviceId() == 0x304 ) {
                    _unit.getModule(i).setBaseModule2(false);
                    _unit.getModule(i).setCRail(false);
                    _unit.getModule(i).setC1Selected(false);
                }
                // Power Supply units do not have a base module
                else if ( !_unit.getModule(i).getType().equals(IPSSUP.POWER_SUPPLY) ) {
                    _unit.getModule(i).setCRail(_unit.getCRail());
                    if( ! _unit.getCRail() ) {
                        _unit.getModule(i).setC1Selected(false);
                    }
                    if ( _unit.getModule(i).getName().equals("PSSu E PD1") || 
                    		_unit.getModule(i).getDeviceId() == 0xc03 ||
                    		_unit.getModule(i).getDeviceId() == 0xc02 ||
                    		_unit.getModule(i).getDeviceId() == 0x321 ||
                    		_unit.getModule(i).getDeviceId() == 0x322) {
                    	_unit.getModule(i).setBaseModule2(false);
                    }
                    else {
                        _unit.getModule(i).setBaseModule2(_unit.getBase2Module());
                    } 
                }
            }
        }

        // Compact settings are rewritten only after a compact control changed. The parts list
        // flags are read only outside CONFIG, where those boxes exist. Modules with device IDs
        // 560, 1072 or 1584 that have a connector get the selection index as their type, and index
        // 0 marks the narrow connector.
        if ( _compactModuleSettingsChanged ) {
            // with config mode this can never be allowed to be set.
            if ( !PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
                _unit.setAddConnectorSetsToPartsList(_addConnectorAutomatically.getSelection());
                _unit.setAddLabelClipsToPartsList(_addLabelClipsAutomatically.getSelection());
            }

            _unit.setCompactConnectorType(_compactTerminalType.getSelectionIndex());

            for (int i = 0; i < _unit.getModuleCount(); i++) {
                if ( (_unit.getModule(i).getDeviceId() == 560) 
                		|| (_unit.getModule(i).getDeviceId() == 1072)
                		|| (_unit.getModule(i).getDeviceId() == 1584) ) {
                    KompaktModuleConnector connector = _unit.getModule(i).getKompaktModuleConnector();
                    if ( connector != null ) {
                        // @TODO: Need ot be able to retrieve which one is narrow or not without converting stirng.
                        connector.setIsNarrowConnectorSelected(_compactTerminalType.getSelectionIndex() == 0);
                        _unit.getModule(i).setCompactConnectorType(
                               _compactTerminalType.getSelectionIndex());	
                    }	
                }
            }
        }
        
        // updates to the cabinet panel which have changed
        if(_mainCabinetWidthChanged)
        {
        	// For each cabinet whose width text changed and whose stored width is not 0, link
        	// modules are rebuilt for that cabinet's remote ID, where 0 is the main system. A
        	// cabinet set back to 0 keeps its current link modules.
        	if(_unit.getMainCabinetWidth() != 0) 
        	    removeLinkModules(_unit.getMainCabinetWidth(), 0);
        }

        if(_remote1CabinetWidthChanged)
        {
        	if(_unit.getRemote1CabinetWidth() != 0) 
        	    removeLinkModules(_unit.getRemote1CabinetWidth(), 1);
        }
        if(_remote2CabinetWidthChanged)
        {
        	if(_unit.getRemote2CabinetWidth() != 0) 
        	    removeLinkModules(_unit.getRemote2CabinetWidth(), 2);
        }       
        if(_remote3CabinetWidthChanged)
        {
        	if(_unit.getRemote3CabinetWidth() != 0) 
        	    removeLinkModules(_unit.getRemote3CabinetWidth(), 3);
        }
        if(_remote4CabinetWidthChanged)
        {
        	if(_unit.getRemote4CabinetWidth() != 0) 
        	    removeLinkModules(_unit.getRemote4CabinetWidth(), 4);
        }
     
        // make the head selected (this is for occasions when the dialog is
        // opened by double-clicking on the toolBox
        // deselected the modules first as is
        WorkspaceController.getInstance().deselectAllSlots();
        
        // set the selections
        TableTreeController.setSelectedUnit(_unit);
        // Selection type 3 is passed through to the table tree controller unchanged.
        TableTreeController.setUnitSelection(_unit);
        TableTreeController.setSelectionType(3);

        //update the table and recalc the statusbar dimensions
        StatusbarSizeComp.getSoleInstance().recalc();
        // Sizes and counters are recalculated before the table and workspace update, so the
        // summary and Apply read fresh values.
        StatusbarSizeComp.getSoleInstance().recalcCounters();
    
        // update the unit's slots
        TableTreeController.updateUnit(_unit);
        
        // update the module placements in the workspace
        if ( _baseChanged ) {
            // After a base change the workspace updates the unit with recommended base modules,
            // then turns that mode off so later updates are not affected.
            WorkspaceController.getInstance().setUseRecommendedbaseModule(true);
            WorkspaceController.getInstance().updateUnit(_unit);
            WorkspaceController.getInstance().setUseRecommendedbaseModule(false);
        }
        else {
            WorkspaceController.getInstance().setUseRecommendedbaseModule(false);
            WorkspaceController.getInstance().updateUnit(_unit);
        }

        MainFrame mainFrameInstance = ((MainFrame)MainFrame.getInstance());
        mainFrameInstance.redrawTableTree();

        // NEED TO REDRAW
        WorkspaceController.getInstance().getCurrentWorkspace().recalcModuleDrawLocations();
        // The device palette follows the stored rugged choice so new modules match the head.
        MainFrame.getMainFrameInstance().getDevicePalette().changeForRugged(_rugged.getSelection());
        WorkspaceController.getInstance().getCurrentWorkspace().repaintModules();

        MainController.getInstance().validateOutputMessages();
        // Any applied change marks the project as unsaved.
        mainFrameInstance.setSaved(false);
    }
    
    /**
     * Rebuilds the link base modules of one cabinet. First it deletes every module with device ID
     * 98 that belongs to remoteId through an undoable action. Then it walks all modules, adding
     * the widths of those in this cabinet to a running total; when the total exceeds cabinetWidth
     * it inserts a link module and resets the total. No more than two links are inserted per call.
     */
    private void removeLinkModules(int cabinetWidth, int remoteId)
    {
		for(int i = 0; i < _unit.getModuleCount(); i++)
        {
			// check for link base modules and remove unsupported ones. 
    		if(_unit.getModule(i).getWirelessRemoteID() == remoteId &&
    			_unit.getModule(i).getDeviceId() == 98) //XBF Check
    		{
    			UndoRedoDeleteLinkBaseModuleAction deleteLink = new UndoRedoDeleteLinkBaseModuleAction("PSSu XB F", i);
    			deleteLink.execute();
    			// Stepping the index back after a delete makes the loop revisit the module that
    			// moved into this index.
    			i--;
    		}		    		
        }
	    		
		// run code to determine and replace missing LBM's
		System.out.println("Running the replace code");

		double headWidth = 0;

		if(remoteId == 0)
			headWidth = _unit.getHeadModule().getModule().getWidth();

		// The total starts at 13 plus, for the main system only, the head width.
		double moduleTotalWidth = 13 + headWidth;
		int linkCount = 0;
		int deduction = 0;
		double XBFWidth = 13;

		for(int i = 0; i < _unit.getModuleCount(); i++)
		{
			// get the current widths of the modules being inserted into the cabinet
			if(_unit.getModule(i).getWirelessRemoteID() == remoteId)
				moduleTotalWidth += _unit.getModule(i).getWidth();

			// Example: for the main system with a head width of 40 and a cabinet width of 150, the
			// total starts at 53. With modules 12.6 wide, the eighth module takes it to 153.8,
			// which exceeds 150, so a link is inserted there and the total restarts at 63.2.
			if(moduleTotalWidth > cabinetWidth && linkCount < 2)
			{
				// if modules are narrow
				deduction = 1;

				// deduction sets where the link goes: one position before the module that
				// overflowed, or two when that module is narrower than 13. In the narrow case the
				// loop index also steps back by one.
				if(_unit.getModule(i).getWidth() < XBFWidth)
					deduction = 2;

				UndoRedoInsertLinkModulesAction insertLinks = new UndoRedoInsertLinkModulesAction("PSSu XB F", i - deduction);
				insertLinks.execute();
				linkCount++;
				
				if(deduction == 2)
					i--;

				moduleTotalWidth = 63.2;
			}
		}	
    }

	/**
	 * For each failsafe module, sets the ModuleSTConfig read flag from the interbus properties. A
	 * module with both outputs and inputs reads when either flag is set, an output-only module
	 * follows the output flag, and an input-only module follows the input flag. Writing is turned
	 * off on every output. The Io comes from the module choice, or from block switching when the
	 * direct Io is null.
	 */
	private void configureInterbusProperties()
	{
		InterbusProperties props = _unit.getInterbusProperties();
		Module[] modules = _unit.getModule();
		int count = modules.length;
		Module m = null;
		Io io = null;

		for (int i = 0; i < count; i++) {
			m = modules[i];

			// reset to default values
			if ( m.getType().equals(IPSSUP.FAILSAFE) ) {
				io = modules[i].getModuleChoice().getIo();

				if ( io == null && modules[i].getModuleChoice().getBlockSwitching() != null ) {
					io = modules[i].getModuleChoice().getBlockSwitching().getIo();
				}

				if ( (io.getOutput() != null) && (io.getInput() != null) ) {
					io.getModuleSTConfig().setSTRead(
							props.getReadFSOut() || props.getReadFSIn());
					io.getOutput().setSTWrite(false);
				}
				else if ( io.getOutput() != null ) {
					io.getModuleSTConfig().setSTRead(props.getReadFSOut());
					io.getOutput().setSTWrite(false);
				}
				else if ( io.getInput() != null ) {
					io.getModuleSTConfig().setSTRead(props.getReadFSIn());
				}
			}
		}
	}

	/**
	 * Fills the four process image count labels from the catalogue's process image for _unit. If
	 * the catalogue throws, the error is printed and the labels keep their empty text.
	 */
	private void setImageValues()
	{
		try {
			ProcessImage im = PSSU.getInstance().getProcessImage(_unit);
			_numberfsInputs.setText("" + im.getFSin());
			_numberfsOutputs.setText("" + im.getFSout());
			_numberstInputs.setText("" + im.getSTin());
			_numberstOutputs.setText("" + im.getSTout());
		} catch (PSSUException e1) {
			e1.printStackTrace();
		}

	}

	
	
	/**
	 * Copies the unit into the widgets: name and comment outside CONFIG and SETUP, the head and
	 * power supply names into their combos, and outside SETUP the rugged, base module, connector,
	 * parts list and cabinet settings. A cabinet with a stored width of 0 stays unticked and
	 * empty. All change flags are reset at the end, because setting the widgets fires the modify
	 * listeners that raise them.
	 */
	private void showProperties()
	{

		// name and comment only exist outside config and setup mode
		if ( !PilzStateManager.getSoleInstance().getState("CONFIG").getState()
				& !PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			_name.setText(_unit.getUnitName());
			_comment.setText( (_unit.getUnitComment() == null) ? ""
					: _unit.getUnitComment().replace("\\n", "\n"));
		}

		_headCombo.setText(_unit.getHeadModule().getModule().getName());
		// The power combo shows module 0, which setUnitProperties treats as the power supply
		// position.
		_powerCombo.setText(_unit.getModule(0).getName());

		if ( !PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
			_rugged.setSelection(_unit.getHeadModule().getModule().getRugged());

			if ( _unit.getBaseModuleType() == 0 ) {
				_typeCombo.setText(PilzResourceManager.instance().getResourceString(
						"PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
			}
			else if ( _unit.getBaseModuleType() == 1 ) {
				_typeCombo.setText(PilzResourceManager.instance().getResourceString(
						"PROJECT_PROPERTIES_BASEMODULE_SCREW"));
			}

			if ( _unit.getCRail() ) {
				_cRail.setSelection(true);
			}
			else {
				_cRail.setSelection(false);
			}

			_longBaseModule.setSelection(_unit.getBase2Module());
			
			if (_unit.getCompactConnectorType() == 0) { 
				_compactTerminalType.setText("PSSu A Con 1/10 C");
			} else if (_unit.getCompactConnectorType() == 1) {
				_compactTerminalType.setText("PSSu A Con 3/30 C");
			}

			// The parts list boxes exist only outside CONFIG.
			if ( !PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
				_addConnectorAutomatically.setSelection(_unit.getAddConnectorSetsToPartsList());
				_addLabelClipsAutomatically.setSelection(_unit.getAddLabelClipsToPartsList());
			}
			
 		// A non-zero stored width ticks the box and enables the field together, keeping them in
 		// step for the toggle listeners.
 		if(_unit.getMainCabinetWidth() != 0)
 		{
 			_mainCabinet.setSelection(true);
 			_mainCabinetWidth.setEnabled(true);
 			_mainCabinetWidth.setText((_unit.getMainCabinetWidth() + 0) + "");
 		}
 		if(_unit.getRemote1CabinetWidth() != 0)
 		{
 			_remote1Cabinet.setSelection(true);
 			_remote1CabinetWidth.setEnabled(true);
 			_remote1CabinetWidth.setText((_unit.getRemote1CabinetWidth() + 0) + "");
 		}
 		if(_unit.getRemote2CabinetWidth() != 0)
 		{
 			_remote2Cabinet.setSelection(true);
 			_remote2CabinetWidth.setEnabled(true);
 			_remote2CabinetWidth.setText((_unit.getRemote2CabinetWidth() + 0) + "");
 		}
 		if(_unit.getRemote3CabinetWidth() != 0)
 		{
 			_remote3Cabinet.setSelection(true);
 			_remote3CabinetWidth.setEnabled(true);
 			_remote3CabinetWidth.setText((_unit.getRemote3CabinetWidth() + 0) + "");
 		}
 		if(_unit.getRemote4CabinetWidth() != 0)
 		{
 			_remote4Cabinet.setSelection(true);
 			_remote4CabinetWidth.setEnabled(true);
 			_remote4CabinetWidth.setText((_unit.getRemote4CabinetWidth() + 0) + "");
 		}
		}

		// reset all base modules changed conditions when when the properties
		// view is opened on each occasion
		_baseChanged = false;
		// The flags are reset after all setText calls above, so loading the unit alone never
		// counts as a change.
		_compactModuleSettingsChanged = false;
		_mainCabinetWidthChanged = false;
		_remote1CabinetWidthChanged = false;
		_remote2CabinetWidthChanged = false;
		_remote3CabinetWidthChanged = false;
		_remote4CabinetWidthChanged = false;
	}

	/**
	 * Sets UNITSELECTED to true whenever the dialog shell is disposed.
	 */
	private class UnitPropertiesDisposeListener implements DisposeListener {

		public void widgetDisposed(DisposeEvent arg0) {
			PilzStateManager.getSoleInstance().getState("UNITSELECTED").setState(true);
		}
	}

	/**
	 * Selects the whole text on focus gain and clears the selection on focus loss.
	 */
	private class TextFocusListener implements FocusListener
	{
		public void focusGained(FocusEvent evt)
		{
			Text txt = (Text)evt.getSource();
			txt.selectAll();
		}

		public void focusLost(FocusEvent evt)
		{
			Text txt = (Text)evt.getSource();
			// setSelection(0) moves the caret to the start and clears the selection.
			txt.setSelection(0);
		}
	}

	/**
	 * Maps the source of a modify event to its change flag: the type combo to _baseChanged, the
	 * terminal combo to _compactModuleSettingsChanged, and each width field to its cabinet flag.
	 * Name, comment, head and power combos set no flag but still enable Apply. The null check on
	 * Apply covers events fired before the constructor has fetched the button.
	 */
	private class ComponentModifyListener implements ModifyListener
	{

		public void modifyText(ModifyEvent evt)
		{
			if ( evt.getSource().equals(_typeCombo) ) {
				_baseChanged = true;
			}
			else if (evt.getSource().equals(_compactTerminalType)) {
                _compactModuleSettingsChanged = true;
            }
			else if(evt.getSource().equals(_mainCabinetWidth))
			{
				_mainCabinetWidthChanged = true;
			}
			else if(evt.getSource().equals(_remote1CabinetWidth))
			{
				_remote1CabinetWidthChanged = true;
			}
			else if(evt.getSource().equals(_remote2CabinetWidth))
			{
				_remote2CabinetWidthChanged = true;
			}
			else if(evt.getSource().equals(_remote3CabinetWidth))
			{
				_remote3CabinetWidthChanged = true;
			}
			else if(evt.getSource().equals(_remote4CabinetWidth))
			{
				_remote4CabinetWidthChanged = true;
			}
			
			if ( _applyBtn != null ) {
				_applyBtn.setEnabled(true);
			}
		}
	}

	/**
	 * A class to respond to the change in the head module
	 */
	private class HeadSelListener implements SelectionListener
	{
		/**
		 * For the head combo: in CONFIG it warns when the chosen head is not the getSBCHeadModule
		 * head but keeps the choice, updates the description, and applies the constructor's rugged
		 * and half-byte rules by device ID, except that for 550 the half-byte box keeps its tick.
		 * For the power combo only the description changes. Both paths end with a redraw so the
		 * paint listener refreshes images and labels.
		 */
		public void widgetSelected(SelectionEvent evt)
		{
			Module mod = null;

			if ( evt.getSource().equals(_headCombo) ) {
				if ( PilzStateManager.getSoleInstance().getState("CONFIG").getState() ) {
					Module head = ModuleController.getInstance().getModuleFromName(_headCombo.getText());

					// Single Box only allowed to be used with the Single Box Head
					if ( !head.getName().equals(UnitController.getInstance().getSBCHeadModule().getName()) ) {
						MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_ERROR | SWT.OK);
						msgDialog.setMessage(PilzResourceManager.instance().getResourceString(
								"MESSAGE_HEAD_INVALID_CONFIG"));
						msgDialog.setText(MainController.getDialogTitle());
						msgDialog.open();
					}
				}

				// The description shown here is always the normal fact sheet text; the next
				// repaint switches it to the rugged text when rugged is ticked.
				mod = _headModules.elementAt(_headCombo.getSelectionIndex());
				
				String explanation = null;
				
				try {
					explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
				} catch (Exception ex) {					
					System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
							MainController.getInstance().getCurrentLocale().getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}
				
				_headExplanations.setText(explanation);

				short deviceID = mod.getDeviceId();

				if (deviceID == 552 || 
						deviceID == 518 || 
						deviceID == 550) {
					_rugged.setEnabled(false);
					_rugged.setSelection(false);

					if (_halfByteProcessImage != null) {
						if (deviceID == 550) {
							_halfByteProcessImage.setEnabled(true);
						}
						else if (deviceID == 552) {
							_halfByteProcessImage.setEnabled(false);
							_halfByteProcessImage.setSelection(true);
						}
						else {
							_halfByteProcessImage.setEnabled(false);
							_halfByteProcessImage.setSelection(false);
						}
					}
				}
				else {
					if (_halfByteProcessImage != null) {
						_halfByteProcessImage.setEnabled(false);
						_halfByteProcessImage.setSelection(false);
					}

					_rugged.setEnabled(true);
				}
			}
			else {
				mod = _powerModules.elementAt(_powerCombo.getSelectionIndex());

				String explanation = null;
				
				try {
					explanation = mod.getInfo().getLanguage(MainController.getInstance().getLanguage()).getText();
				} catch (Exception ex) {					
					System.err.println("ERROR: Factsheet information missing for " + mod.getName() + " in " +
							MainController.getInstance().getCurrentLocale().getDisplayLanguage());
					ex.printStackTrace();
					explanation = "Missing";
				}
				
				_powerExplanations.setText(explanation);
			}

			_canvas.redraw();
			_canvas.getParent().redraw();
			_canvas.getParent().getParent().redraw();
		}

		public void widgetDefaultSelected(SelectionEvent evt)
		{

		}
	}

	/**
	 * The connector and label clip boxes set _compactModuleSettingsChanged. Any other box using
	 * this listener, meaning the C-rail and Base2Module boxes, sets _baseChanged. Both cases
	 * enable Apply.
	 */
	private class CheckboxSelectionListener implements SelectionListener
	{
		public void widgetSelected(SelectionEvent evt)
		{
			if (evt.getSource().equals(_addConnectorAutomatically) || 
					evt.getSource().equals(_addLabelClipsAutomatically)) {
				_compactModuleSettingsChanged = true;
			}
			else {
				_baseChanged = true;
			}

			_applyBtn.setEnabled(true);
		}

		public void widgetDefaultSelected(SelectionEvent evt)
		{
		}
	}

	/**
	 * Cancel disposes the dialog without writing anything to the unit.
	 */
	@Override
	public void processCancelAction()
	{
		dispose();
	}

	/**
	 * Disposes each widget field that exists and is not yet disposed and sets it to null, then
	 * disposes the tab folder and the shell and clears both module vectors. Every step checks for
	 * null and prior disposal, so a second call finds nothing left to do.
	 */
	public void dispose()
	{
		if ( (_addLabelClipsAutomatically != null) && (!_addLabelClipsAutomatically.isDisposed()) ) {
			_addLabelClipsAutomatically.dispose();
			_addLabelClipsAutomatically = null;
		}

		if ( (_addConnectorAutomatically != null) && (!_addConnectorAutomatically.isDisposed()) ) {
			_addConnectorAutomatically.dispose();
			_addConnectorAutomatically = null;
		}
		if ( (_applyBtn != null) && (!_applyBtn.isDisposed()) ) {
			_applyBtn.dispose();
			_applyBtn = null;
		}
		if ( (_comment != null) && (!_comment.isDisposed()) ) {
			_comment.dispose();
			_comment = null;
		}
		if ( (_headModule != null) && (!_headModule.isDisposed()) ) {
			_headModule.dispose();
			_headModule = null;
		}
		if ( (_powerModule != null) && (!_powerModule.isDisposed()) ) {
			_powerModule.dispose();
			_powerModule = null;
		}
		if ( (_compactTerminalType != null) && (! _compactTerminalType.isDisposed()) ) {
			_compactTerminalType.dispose();
			_compactTerminalType = null;
		}
		if ( (_cRail != null) && (!_cRail.isDisposed()) ) {
			_cRail.dispose();
			_cRail = null;
		}
		
		if ( (_depthMain != null) && (!_depthMain.isDisposed()) ) {
			_depthMain.dispose();
			_depthMain = null;
		}
		if ( (_depthR1 != null) && (!_depthR1.isDisposed()) ) {
			_depthR1.dispose();
			_depthR1 = null;
		}
		if ( (_depthR2 != null) && (!_depthR2.isDisposed()) ) {
			_depthR2.dispose();
			_depthR2 = null;
		}
		if ( (_depthR3 != null) && (!_depthR3.isDisposed()) ) {
			_depthR3.dispose();
			_depthR3 = null;
		}
		if ( (_depthR4 != null) && (!_depthR4.isDisposed()) ) {
			_depthR4.dispose();
			_depthR4 = null;
		}
		
		// The GC is released before the canvas it was created on.
		if ( (_gcHead != null) && (!_gcHead.isDisposed()) ) {
		    _gcHead.dispose();
			_gcHead = null;
		}
		if ( (_canvas != null) && (!_canvas.isDisposed()) ) {
			_canvas.dispose();
			_canvas = null;
		}
		
		if ( (_headCombo != null) && (!_headCombo.isDisposed()) ) {
			_headCombo.dispose();
			_headCombo = null;
		}
		if ( (_headExplanations != null) && (!_headExplanations.isDisposed()) ) {
			_headExplanations.dispose();
			_headExplanations = null;
		}
		if ( (_heightMain != null) && (!_heightMain.isDisposed()) ) {
			_heightMain.dispose();
			_heightMain = null;
		}
		if ( (_heightR1 != null) && (!_heightR1.isDisposed()) ) {
			_heightR1.dispose();
			_heightR1 = null;
		}	
		if ( (_heightR2 != null) && (!_heightR2.isDisposed()) ) {
			_heightR2.dispose();
			_heightR2 = null;
		}
		
		if ( (_heightR3 != null) && (!_heightR3.isDisposed()) ) {
			_heightR3.dispose();
			_heightR3 = null;
		}
		
		if ( (_heightR4 != null) && (!_heightR4.isDisposed()) ) {
			_heightR4.dispose();
			_heightR4 = null;
		}
	
		if ( (_longBaseModule != null) && (!_longBaseModule.isDisposed()) ) {
			_longBaseModule.dispose();
			_longBaseModule = null;
		}
		if ( (_mainCabinet != null) && (!_mainCabinet.isDisposed()) ) {
			_mainCabinet.dispose();
			_mainCabinet = null;
		}
		
		if ( (_mainCabinetWidth != null) && (!_mainCabinetWidth.isDisposed()) ) {
			_mainCabinetWidth.dispose();
			_mainCabinetWidth = null;
		}
		
		if ( (_name != null) && !_name.isDisposed() ) {
			_name.dispose();
			_name = null;
		}
		if ( (_numberfsInputs != null) && (!_numberfsInputs.isDisposed()) ) {
			_numberfsInputs.dispose();
			_numberfsInputs = null;
		}

		if ( (_numberfsOutputs != null) && (!_numberfsOutputs.isDisposed()) ) {
			_numberfsOutputs.dispose();
			_numberfsOutputs = null;
		}

		if ( (_numberstInputs != null) && (!_numberstInputs.isDisposed()) ) {
			_numberstInputs.dispose();
			_numberstInputs = null;
		}

		if ( (_numberstOutputs != null) && (!_numberstOutputs.isDisposed()) ) {
			_numberstOutputs.dispose();
			_numberstOutputs = null;
		}
		if ( (_powerCombo != null) && (!_powerCombo.isDisposed()) ) {
			_powerCombo.dispose();
			_powerCombo = null;
		}

		if ( (_powerConPercent != null) && (!_powerConPercent.isDisposed()) ) {
			_powerConPercent.dispose();
			_powerConPercent = null;
		}
		if ( (_powerConScale != null) && (!_powerConScale.isDisposed()) ) {
			_powerConScale.dispose();
			_powerConScale = null;
		}
		if ( (_powerExplanations != null) && (!_powerExplanations.isDisposed()) ) {
			_powerExplanations.dispose();
			_powerExplanations = null;
		}
		if(_remote1Cabinet != null && !_remote1Cabinet.isDisposed()) {
			_remote1Cabinet.dispose();
			_remote1Cabinet = null;
		}
		
		if(_remote1CabinetWidth != null && !_remote1CabinetWidth.isDisposed())
		{
			_remote1CabinetWidth.dispose();
			_remote1CabinetWidth = null;
		}
		if(_remote2Cabinet != null && !_remote2Cabinet.isDisposed())
		{
			_remote2Cabinet.dispose();
			_remote2Cabinet = null;
		}
		
		if(_remote2CabinetWidth != null && !_remote2CabinetWidth.isDisposed())
		{
			_remote2CabinetWidth.dispose();
			_remote2CabinetWidth = null;
		}
		
		if(_remote3Cabinet != null && !_remote3Cabinet.isDisposed())
		{
			_remote3Cabinet.dispose();
			_remote3Cabinet = null;
		}
		
		if(_remote3CabinetWidth != null && !_remote3CabinetWidth.isDisposed())
		{
			_remote3CabinetWidth.dispose();
			_remote3CabinetWidth = null;
		}
		
		if(_remote4Cabinet != null && !_remote4Cabinet.isDisposed())
		{
			_remote4Cabinet.dispose();
			_remote4Cabinet = null;
		}
		
		if(_remote4CabinetWidth != null && !_remote4CabinetWidth.isDisposed())
		{
			_remote4CabinetWidth.dispose();
			_remote4CabinetWidth = null;
		}
		
		if ( (_rugged != null) && (!_rugged.isDisposed()) ) {
			_rugged.dispose();
			_rugged = null;
		}
		
		if ( (_halfByteProcessImage != null) && (!_halfByteProcessImage.isDisposed()) ) {
			_halfByteProcessImage.dispose();
			_halfByteProcessImage = null;
		}
		
		if ( (_typeCombo != null) && (!_typeCombo.isDisposed()) ) {
			_typeCombo.dispose();
			_typeCombo = null;
		}
		if ( (_wattage != null) && (!_wattage.isDisposed()) ) {
			_wattage.dispose();
			_wattage = null;
		}
		if ( (_widthMain != null) && (!_widthMain.isDisposed()) ) {
			_widthMain.dispose();
			_widthMain = null;
		}
		if ( (_widthR1 != null) && (!_widthR1.isDisposed()) ) {
			_widthR1.dispose();
			_widthR1 = null;
		}
		if ( (_widthR2 != null) && (!_widthR2.isDisposed()) ) {
			_widthR2.dispose();
			_widthR2 = null;
		}
		if ( (_widthR3 != null) && (!_widthR3.isDisposed()) ) {
			_widthR3.dispose();
			_widthR3 = null;
		}
		if ( (_widthR4 != null) && (!_widthR4.isDisposed()) ) {
			_widthR4.dispose();
			_widthR4 = null;
		}
		
		if ( (_wattage != null) && (!_wattage.isDisposed()) ) {
			_wattage.dispose();
			_wattage = null;
		}
		if ( (_tab != null) && !_tab.isDisposed() ) {
			_tab.dispose();
			_tab = null;
		}

		// Disposing the shell also disposes any remaining child widget and triggers
		// UnitPropertiesDisposeListener.
		if ( (getShell() != null) && !getShell().isDisposed() ) {
			getShell().dispose();
		}

		_textFocusListener = null;

		_modifyListener = null;

		if ( _headModules != null ) {
			_headModules.clear();
			_headModules = null;
		}

		if ( _powerModules != null ) {
			_powerModules.clear();
			_powerModules = null;
		}
		
	}

    /**
     * Opens help at the location and tag chosen in the constructor for the current state.
     */
    @Override
    public void processHelpAction() {
        PilzHelp testHelp = new PilzHelp(_helpLocation);
        testHelp.showHelpTopic(_helpTag);
    }

    /**
     * In SETUP, OK only closes the dialog and writes nothing. Otherwise the dialog closes only
     * after updateChanges passes and setUnitProperties has stored the values; a failed check
     * leaves it open with the error shown.
     */
    @Override
    public void processOKAction() {

        if (PilzStateManager.getSoleInstance().getState("SETUP").getState()) {
            dispose();
        } else {
            if (updateChanges()) {
                this.setUnitProperties();
                dispose();
            }
        }

    }

	/**
	 * Apply disables itself, validates and stores like OK without closing, and refreshes the power
	 * loss label. It then rereads all dimensions into the summary labels and clears the cabinet
	 * change flags. The dimension refresh also runs after a failed check, and Apply stays disabled
	 * until the next edit.
	 */
	@Override
	public void processApplyAction()
	{
		_applyBtn.setEnabled(false);
		if ( updateChanges() ) {
			setUnitProperties();
			
			// _wattage refers to the label from the last printSystemPowerLoss call, and the new
			// value is summed from the current _startSystemIndex.
			if ( _wattage != null ) {
				_wattage.setText(getSystemPowerLoss() + " " + PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_SYSTEM_WATTS"));
			}
		}
	    try {
	    	String width = StatusbarSizeComp.getSoleInstance().getWidth();
			String depth = StatusbarSizeComp.getSoleInstance().getDepth();
			String height = StatusbarSizeComp.getSoleInstance().getHeight();
			String widthR1 = StatusbarSizeComp.getSoleInstance().getWidthR1();
			String depthR1 = StatusbarSizeComp.getSoleInstance().getDepth();
			String heightR1 = StatusbarSizeComp.getSoleInstance().getHeightR1();
			String widthR2 = StatusbarSizeComp.getSoleInstance().getWidthR2();
			String depthR2 = StatusbarSizeComp.getSoleInstance().getDepth();
			String heightR2 = StatusbarSizeComp.getSoleInstance().getHeightR2();
			String widthR3 = StatusbarSizeComp.getSoleInstance().getWidthR3();
			String depthR3 = StatusbarSizeComp.getSoleInstance().getDepth();
			String heightR3 = StatusbarSizeComp.getSoleInstance().getHeightR3();
			String widthR4 = StatusbarSizeComp.getSoleInstance().getWidthR4();
			String depthR4 = StatusbarSizeComp.getSoleInstance().getDepth();
			String heightR4 = StatusbarSizeComp.getSoleInstance().getHeightR4();
			
			// These labels get a literal " mm" suffix rather than the resource unit text used when
			// they were built.
			_widthMain.setText(width + " mm");			
			_heightMain.setText(height + " mm");
			_depthMain.setText(depth + " mm");
			// The checks are nested, so remote N is refreshed only when remote N-1 exists,
			// matching the thresholds createSummaryPage uses.
			if(_widthR1 != null)
			{
			    _widthR1.setText(widthR1 + " mm");			
		        _heightR1.setText(heightR1 + " mm");
		        _depthR1.setText(depthR1 + " mm");
			    if(_widthR2 != null)
			    {
			    	_widthR2.setText(widthR2 + " mm");			
				    _heightR2.setText(heightR2 + " mm");
				    _depthR2.setText(depthR2 + " mm");
				    if(_widthR3 != null)
				    {
				    	_widthR3.setText(widthR3 + " mm");			
					    _heightR3.setText(heightR3 + " mm");
					    _depthR3.setText(depthR3 + " mm");
					    if(_widthR4 != null)
					    {
					    	_widthR4.setText(widthR4 + " mm");			
						    _heightR4.setText(heightR4 + " mm");
						    _depthR4.setText(depthR4 + " mm");
					    }
				    }
			    }
			}
			// After an apply, a later Apply rebuilds link modules only for widths edited again.
			_mainCabinetWidthChanged = false;
			_remote1CabinetWidthChanged = false;
			_remote2CabinetWidthChanged = false;
			_remote3CabinetWidthChanged = false;
			_remote4CabinetWidthChanged = false;
	    }	
	    catch(Exception e)
	    {
	    	// Exceptions from the dimension refresh, such as a label missing in this state, are
	    	// printed and not rethrown.
	    	e.printStackTrace();
	    }	
	}
}
