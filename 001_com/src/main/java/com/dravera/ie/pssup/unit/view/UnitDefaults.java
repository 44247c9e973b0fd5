/*
 * Builds a wizard page where the user picks base-module and compact-module options for a new unit.
 * On finish, it writes those choices into the unit and adds the unit to the workspace through an
 * undo/redo action. createControl builds the widgets in createOptionsComposite, then seeds the
 * base-module controls in setProjectDefaults, from the preferences when the project has no units
 * and from the project otherwise. finish calls updateModel, so the widgets must already exist. The
 * "CONFIG" state decides whether finish starts a new project and resets the unit's identity, and
 * whether the add action goes onto the undo/redo stack.
 */
package com.dravera.ie.pssup.unit.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.app.MainFrame;
import com.dravera.ie.pssup.gui.actions.UndoRedoAddUnitAction;
import com.dravera.ie.pssup.gui.undoredo.UndoRedoController;
import com.dravera.ie.pssup.gui.widgets.ZoomObserver;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.preferences.PSSUPPreferences;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;
import com.dravera.ie.swt.gui.framework.standard.PilzCombo;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class UnitDefaults extends WizardPage 
{
	/**
	 * Help file location for this page, set from the constructor through setHelpLocation.
	 */
	private String _helpLocation;

	/**
	 * Help tag for this page, set from the constructor through setHelpTag.
	 */
	private String _helpTag;

	//fields
	private Unit _unit;
	
	/**
	 * Base-module type combo. updateModel matches its displayed text, not its index, against the
	 * clamp and screw resource strings to choose type 0 or 1.
	 */
	private Combo		_typeCombo;	
	private Button		_cRail;
	private Button		_cRailLen;
	
	/**
	 * Compact terminal type combo. Its selection index goes straight to the unit, so the item
	 * order (1/10 C first, 3/30 C second) fixes the stored numbers 0 and 1.
	 */
	private Combo		_compactTerminalType;
	private Button		_addConnectorAutomatically;
	private Button		_addLabelClipsAutomatically;
	
	/**
	 * Looks up the wizard help tag and location resource strings and stores them through the two
	 * setters at the end of the class. The unit is kept so finish can fill it in and add it.
	 */
	protected UnitDefaults( String pageName, Unit unit )
	{
		super( pageName );
		_unit = unit;
		
		//set help resources
		String helpTag      = PilzResourceManager.instance().getResourceString("HELPTAG_UNIT_WIZARD", false);
		String helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_UNIT_WIZARD",false);
		
		setHelpLocation(helpLocation);
		setHelpTag(helpTag);
	}
	
	/**
	 * setControl runs before setProjectDefaults, and setProjectDefaults needs the combo and
	 * checkboxes that createOptionsComposite has just created; calling it earlier would hit null
	 * widget fields.
	 */
	public void createControl(Composite parent) 
	{
		Composite composite = new Composite(parent, SWT.NONE);
		
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		
		GridLayout panelLayout = new GridLayout();
		composite.setLayout(panelLayout);
		
		panelLayout.horizontalSpacing = 6;
		panelLayout.verticalSpacing   = 12;
		panelLayout.marginHeight      = 12;
		panelLayout.marginWidth       = 12;
		panelLayout.numColumns        = 2;
		
		createOptionsComposite(composite);	
		
		setControl(composite);
		
		setProjectDefaults();
		
	}
	
	public void createOptionsComposite(Composite parent) 
	{
		// Outer single-column composite that stacks the base-module group above the compact-module
		// group.
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		GridData   data;
		
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		composite.setLayoutData(data);
		gridLayout.numColumns = 1;
		gridLayout.verticalSpacing = 12;
		gridLayout.horizontalSpacing = 12;
		gridLayout.marginHeight = 0;
		gridLayout.marginWidth = 0;
		composite.setLayout(gridLayout);
		
		
		//base module selection
		///////////////////////////////////////////////////////////////////////
		GridLayout layout = new GridLayout(); 
		
		layout.horizontalSpacing = 6;
		layout.verticalSpacing = 12;
		layout.marginHeight = 12;
		layout.marginWidth = 12;
		layout.numColumns = 2;
		
		
		// Each group uses a two-column grid: the label and its combo share a row, and each
		// checkbox spans both columns (horizontalSpan = 2) to get a row of its own.
		Group mainGroup = new Group(composite, SWT.SHADOW_ETCHED_IN);
		mainGroup.setFont(IPSSUP.PSSU_FONT);
		mainGroup.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_BASE_MODULE_BORDER_TEXT"));
		mainGroup.setLayout(layout);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		data.grabExcessHorizontalSpace = true;
		mainGroup.setLayoutData(data);
		
		Label type = new Label(mainGroup, SWT.NONE);
		type.setFont(IPSSUP.PSSU_FONT);
		type.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_BASEMODULE_TYPE"));
		
		PilzCombo typeCombo = new PilzCombo(getShell(), mainGroup, SWT.BORDER | SWT.READ_ONLY, "HELPTAG_PROJECTWIZARD_MAX_TEXT", "HELPLOCATION_PROJECTWIZARD_MAX_TEXT");
		
		_typeCombo = (Combo) typeCombo.getControl();
		
		_typeCombo.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		_typeCombo.setLayoutData(data);
		_typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
		_typeCombo.add(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
		// Starts on the clamp entry; setProjectDefaults overrides this right after the page
		// control is created.
		_typeCombo.setText(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
		
		PilzButton crailBtn = 
			new PilzButton(getShell(), mainGroup, SWT.CHECK, "HELPTAG_PROJECTWIZARD_ACCEPT_BUTTON", 
					"HELPLOCATION_PROJECTWIZARD_ACCEPT_BUTTON");
		PilzButton crailLenBtn = 
			new PilzButton(getShell(), mainGroup, SWT.CHECK, "HELPTAG_PROJECTWIZARD_ACCEPT_BUTTON", 
					"HELPLOCATION_PROJECTWIZARD_ACCEPT_BUTTON");
				
		// The Pilz wrappers create the SWT widgets; the underlying Button controls are kept so
		// their selection can be read later in updateModel.
		_cRail = (Button) crailBtn.getControl();
		_cRail.setFont(IPSSUP.PSSU_FONT);
		_cRail.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_CHECK"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		_cRail.setLayoutData(data);
		
		_cRailLen = (Button) crailLenBtn.getControl();
		_cRailLen.setFont(IPSSUP.PSSU_FONT);
		_cRailLen.setText(PilzResourceManager.instance().getResourceString("PROJECT_WIZARD_PAGE2_CRAIL_LEN_CHECK"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		_cRailLen.setLayoutData(data);
		
		
		
		//compact module options
		
		Group compactModuleGroup = new Group(composite, SWT.SHADOW_ETCHED_IN);
		compactModuleGroup.setFont(IPSSUP.PSSU_FONT);
		// A new GridLayout with the same spacing and margins is created for the second group
		// rather than reusing the instance already set on mainGroup.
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
	
		typeCombo = new PilzCombo(getShell(), compactModuleGroup, SWT.BORDER | SWT.READ_ONLY, "", "");
		_compactTerminalType = (Combo) typeCombo.getControl();
		 
		_compactTerminalType.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		_compactTerminalType.setLayoutData(data);
		_compactTerminalType.add("PSSu A Con 1/10 C");
		_compactTerminalType.add("PSSu A Con 3/30 C");
		// On this read-only combo the text matches the first item, so getSelectionIndex returns 0
		// unless the user changes it.
		_compactTerminalType.setText("PSSu A Con 1/10 C");
		
		PilzButton addConnector = 
			new PilzButton(getShell(), compactModuleGroup, SWT.CHECK, "", ""); 
		PilzButton addLabelClips = 
			new PilzButton(getShell(), compactModuleGroup, SWT.CHECK, "", ""); 
		
		_addConnectorAutomatically = (Button) addConnector.getControl();
		// Both compact-module checkboxes start checked; setProjectDefaults does not touch them, so
		// they stay checked unless the user clears them.
		_addConnectorAutomatically.setSelection(true);
		
		_addConnectorAutomatically.setFont(IPSSUP.PSSU_FONT);
		_addConnectorAutomatically.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_COMPACT_MODULE_CONNECTOR_AUTO_IN_PARTS_LIST_BUTTON"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		_addConnectorAutomatically.setLayoutData(data);
		
		_addLabelClipsAutomatically = (Button) addLabelClips.getControl();
		_addLabelClipsAutomatically.setSelection(true);
		
		_addLabelClipsAutomatically.setFont(IPSSUP.PSSU_FONT);
		_addLabelClipsAutomatically.setText(PilzResourceManager.instance().getResourceString("UNIT_PROPERTIES_COMPACT_MODULE_ADD_LABEL_CLIPS_AUTOMATICALLY_BUTTON"));
		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		data.horizontalSpan = 2;
		_addLabelClipsAutomatically.setLayoutData(data);
		
	}
	
	/**
	 * An empty project (unit count 0) takes the base type and the two rail checkboxes from the
	 * preferences; otherwise they come from the project so the new unit matches the existing ones.
	 * The preference value must equal "Cage Clamp" exactly to select clamp; any other string
	 * selects screw. On the project path, type 0 selects clamp and any other int selects screw.
	 */
	private void setProjectDefaults()
	{
		Project project = PSSUPModel.getSingleton().getProject();
		
		if ( project.getUnitCount() == 0 )
		{
			//no units yet, take the defaults from the preferences
			String baseType = PSSUPPreferences.getInstance().getPreferences().getBaseModuleType();
			
			if(baseType.equals("Cage Clamp"))
				_typeCombo.setText(
						PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
			else 
				_typeCombo.setText(
						PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
			
			_cRail.setSelection(PSSUPPreferences.getInstance().getPreferences().getCRail());
			_cRailLen.setSelection(PSSUPPreferences.getInstance().getPreferences().getIsLongBaseModule());
			
		}
		else
		{
			//project already has units, take the defaults from the project
			int baseType = project.getBaseModuleType();
			
			if(baseType == 0)
				_typeCombo.setText(
						PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP"));
			else
				_typeCombo.setText(
						PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW"));
			
			_cRail.setSelection(project.getCRail());
			_cRailLen.setSelection(project.getBase2Module());
		}
		
	}
	
	/**
	 * Copies the widget states into the unit. When "CONFIG" is set, the unit is first given the
	 * name "Unit", ID 1 and an empty comment.
	 */
	private void updateModel()
	{
		if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			_unit.setUnitName("Unit");					// initial default name
			_unit.setUnitID(1);	
			_unit.setUnitComment("");
		}
		
		_unit.setCRail(_cRail.getSelection());	
		_unit.setBase2Module(_cRailLen.getSelection());
		// If the combo text matches neither resource string, the unit's base-module type is left
		// as it was.
		if(_typeCombo.getText().equals(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_CLAMP")))
		{
			_unit.setBaseModuleType(0);
		}
		else if(_typeCombo.getText().equals(PilzResourceManager.instance().getResourceString("PROJECT_PROPERTIES_BASEMODULE_SCREW")))
		{
			_unit.setBaseModuleType(1);
		}
		
		// Stores the index, for example 1 when "PSSu A Con 3/30 C" is selected.
		_unit.setCompactConnectorType(_compactTerminalType.getSelectionIndex());
		_unit.setAddConnectorSetsToPartsList(_addConnectorAutomatically.getSelection());
		_unit.setAddLabelClipsToPartsList(_addLabelClipsAutomatically.getSelection());
		
	}
	/**
	 * The order matters here. In "CONFIG" state a new project is started first, and the project
	 * reference is read only after that. updateModel then fills in the unit before the add action
	 * runs.
	 */
	public boolean finish() 
	{
		MainFrame mainFrm = (MainFrame) MainFrame.getInstance();
		if(PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		{
			mainFrm.handleNewProject();
		}
		
		//get the _project reference
		Project _project = PSSUPModel.getSingleton().getProject();
		
		updateModel();		// write the values to the unit

		// When the open-project flag is set, the project's existing units are added to the
		// workspace once, and the flag is cleared so later finishes skip this step.
		if(mainFrm.getIsOpenProject())	//if the  opened Project contains units
		{
			MainController.getInstance().addUnitsToWorkspace(_project);
			mainFrm.setIsOpenProject(false);
		}
		UndoRedoAddUnitAction addUnitAction = new UndoRedoAddUnitAction(_unit);
		
		// Outside "CONFIG" state the action is recorded so the addition can be undone. In both
		// states it is executed directly below.
		if(!PilzStateManager.getSoleInstance().getState("CONFIG").getState())
			UndoRedoController.getInstance().addAction(addUnitAction);
		
		addUnitAction.execute();
		
		// Marks the current workspace as having modules loaded and resets the zoom to normal after
		// the unit is added.
		WorkspaceController.getInstance().getCurrentWorkspace().setModulesLoaded(true);
		
		
		ZoomObserver.getInstance().zoomNormal();
		
		// Always returns true; nothing in finish reports a failure to the wizard.
		return true;
	}

	/** The help topic of the page: its help file and tag. */
	public void setHelpLocation(String helpLocation)
	{
		_helpLocation = helpLocation;
	}

	/**
	 * Stores the tag only; the constructor passes it the resource string it looked up.
	 */
	public void setHelpTag(String helpTag)
	{
		_helpTag = helpTag;
	}
}
