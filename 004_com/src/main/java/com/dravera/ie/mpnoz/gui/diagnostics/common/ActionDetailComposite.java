/*
 * Edits one diagnostic action (an Action2) in an SWT group: two read-only combos for
 * responsibility and scope, a description text, and a nested location group whose checkbox decides
 * whether device name, equipment ID and location description can be edited.
 * setSafetyDiagnosticAction first writes the combo choices and the checkbox flag of the current
 * action back through updateData, then loads the new action through setData. The combo lists and
 * the mapping between list positions and stored byte values both come from the shared
 * IDiagnosticsManager, and refresh rebuilds either list. The four AutoText fields are bound to the
 * action with setModel and watch each other. setReadOnly and a set of global application states
 * decide which controls stay enabled.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.common;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.diagnostics.DiagnosticTabs.IDiagnosticConfigChangeListener;
import com.dravera.ie.mpnoz.gui.diagnostics.IDiagnosticsManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class ActionDetailComposite implements IDiagnosticConfigChangeListener, IDiagnosticDetailView {

        private final Group _actionGroup;

        private Combo _actionResponsibilityCombo;

        private Combo _actionScopeCombo;

        private AutoText _actionDescText;

        private AutoText _actionDeviceNameText;

        private AutoText _actionEquipIDText;

        private AutoText _actionLocDescText;

        /**
         * Location checkbox, left package-private. When checked, the three location fields can be
         * edited and updateData stores override value 1. When unchecked, it stores 0.
         */
        Button _actionReplaceDefLoc;

        private IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

        private final IDiagnosticsManager _diagMgr;

        /**
         * The action being edited. It stays null until setSafetyDiagnosticAction is called, so
         * setData and updateData do nothing before then.
         */
        private Action2 _action;

        /**
         * While true, updateData returns at once and setSafetyDiagnosticAction skips writing the
         * old action back, so combo and checkbox changes are never stored.
         */
        private boolean _readOnly;

        /**
         * Set only by the dialog constructor, through addModifyListener. With the single-argument
         * constructor it stays null.
         */
        DiagnosticConfiguratorDialog _diagConfigDlg;
        
        /**
         * True for the single-argument constructor and false for the dialog one. It is handed to
         * every AutoText, so it must be assigned before addChildControls and createLocationGroup
         * read it.
         */
        private final boolean _isParentPVISBlock;//PVIS Block

    public ActionDetailComposite(Composite actionParentComposite) {
    	_isParentPVISBlock = true;
            _resMgr = MPNOZResourceManager.instance();
            _actionGroup = new Group(actionParentComposite, SWT.NONE);
            _actionGroup.setText(_resMgr.getResourceString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL"));
            // Call order matters here. The outer layout must exist before any children are added,
            // and the description row must be created before the location group so the grid places
            // that group below it. The texts can only observe each other once all four exist.
            // _diagMgr must be set before the combos are filled, because filling them asks the
            // manager for the display lists.
            setLayoutData();
            addChildControls();
            createLocationGroup();
            registerAutoTextsWithEachother();        
            _diagMgr = DiagnosticsManager.getInstance();
            populateResponsibilitiesCombo();
            populateScopesCombo();
            _readOnly = false;
    }

    /**
	 * Makes each of the description and location texts observe the other three.
	 */
	private void registerAutoTextsWithEachother() {
		_actionLocDescText.registerObserver(_actionDeviceNameText);
		_actionLocDescText.registerObserver(_actionDescText);
		_actionLocDescText.registerObserver(_actionEquipIDText);		
		_actionDeviceNameText.registerObserver(_actionLocDescText);
		_actionDeviceNameText.registerObserver(_actionDescText);
		_actionDeviceNameText.registerObserver(_actionEquipIDText);
		_actionDescText.registerObserver(_actionLocDescText);
		_actionDescText.registerObserver(_actionDeviceNameText);
		_actionDescText.registerObserver(_actionEquipIDText);
		_actionEquipIDText.registerObserver(_actionLocDescText);
		_actionEquipIDText.registerObserver(_actionDescText);
		_actionEquipIDText.registerObserver(_actionDeviceNameText);
	}

    /**
     * Builds the same controls as the other constructor, but marks the texts as not being in a
     * PVIS block. It also connects every input control to a DiagnosticModifyListener that is tied
     * to the given dialog.
     */
    public ActionDetailComposite(Composite actionParentComposite, DiagnosticConfiguratorDialog dialog) {
		_isParentPVISBlock = false;//PVIS Block
		_resMgr = MPNOZResourceManager.instance();
		_actionGroup = new Group(actionParentComposite, SWT.NONE);
		_actionGroup
				.setText(_resMgr.getResourceString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL"));
		setLayoutData();
		addChildControls();
		createLocationGroup();

		registerAutoTextsWithEachother();

		_diagMgr = DiagnosticsManager.getInstance();
		populateResponsibilitiesCombo();
		populateScopesCombo();
		_readOnly = false;
		addModifyListener(dialog);
	}

	private void addModifyListener(DiagnosticConfiguratorDialog dialog) {
		_diagConfigDlg = dialog;
		// One listener instance receives events from all seven controls. The text fields report
		// SWT.KeyDown events, and the combos and the checkbox report SWT.Selection events.
		DiagnosticModifyListener listener = new DiagnosticModifyListener(this);
		_actionDescText.getTextWidget().addListener(SWT.KeyDown, listener);
		_actionScopeCombo.addListener(SWT.Selection, listener);
		_actionResponsibilityCombo.addListener(SWT.Selection, listener);
		_actionEquipIDText.getTextWidget().addListener(SWT.KeyDown, listener);
		_actionDeviceNameText.getTextWidget().addListener(SWT.KeyDown, listener);
		_actionLocDescText.getTextWidget().addListener(SWT.KeyDown, listener);
		_actionReplaceDefLoc.addListener(SWT.Selection, listener);
	}

	public Group getControl() {
            return _actionGroup;
    }

    /**
     * This method will set the layout of Composite.
     * 
     */
    private void setLayoutData() {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 6;
        gridLayout.marginTop = 6;
        gridLayout.marginRight = 6;
        gridLayout.marginLeft = 6;
        gridLayout.marginHeight = 6;
        gridLayout.marginBottom = 6;
        // Two columns, so each label sits to the left of its control. Children fill the grid row
        // by row in the order they are created.
        gridLayout.numColumns = 2;
        _actionGroup.setLayout(gridLayout);

    }

    /**
     * This method will add the child controls to the Composite.
     * 
     */
    private void addChildControls() {
        Label respLabel = new Label(_actionGroup, SWT.NONE);
        respLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_RESPONSIBILITY_NAME_LABEL"), _resMgr.getResourceChar("DIAGNOSTIC_RESPONSIBILITY_NAME_LABEL_MNEMONIC")));
        // SWT.READ_ONLY stops free typing, so the selection index is the only value that
        // updateData reads back from the combo.
        _actionResponsibilityCombo = new Combo(_actionGroup, SWT.DROP_DOWN | SWT.READ_ONLY);

        _actionResponsibilityCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        Label rangeLabel = new Label(_actionGroup, SWT.NONE);
        rangeLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_RANGE_NAME_LABEL"), _resMgr.getResourceChar("DIAGNOSTIC_RANGE_NAME_LABEL_MNEMONIC")));
        _actionScopeCombo = new Combo(_actionGroup, SWT.DROP_DOWN | SWT.READ_ONLY);
        _actionScopeCombo.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));

        Label textLabel = new Label(_actionGroup, SWT.NONE);
        textLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_TEXT_NAME_LABEL"), _resMgr.getResourceChar("DIAGNOSTIC_TEXT_NAME_LABEL_MNEMONIC")));
        // Aligned to the top so the label lines up with the first line of the taller, multi-line
        // description field.
        textLabel.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

        _actionDescText = new AutoText(_actionGroup, "B", AutoTextId.DIAG_DESCRIPTION,SWT.BORDER | SWT.WRAP | SWT.V_SCROLL);
        _actionDescText.setIsParentPVISBlock(_isParentPVISBlock);
        GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);
        // The description field is about 50 pixels high and wraps text, and it accepts at most 256
        // characters.
        gridData.heightHint = 50;
        _actionDescText.setLayoutData(gridData);
        _actionDescText.setTextLimit(256);
        _actionDescText.setActionDetailComposite(this);

    }

	

    private void createLocationGroup() {
        final Group locationGroup = new Group(_actionGroup, SWT.NONE);
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginWidth = 6;
        gridLayout.marginTop = 12;
        gridLayout.marginRight = 6;
        gridLayout.marginLeft = 6;
        gridLayout.marginHeight = 6;
        gridLayout.marginBottom = 6;
        gridLayout.numColumns = 2;
        locationGroup.setLayout(gridLayout);
        // Spans both columns of the outer grid, so the location group takes a full row of its own
        // below the description.
        locationGroup.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false, 2, 1));

        _actionReplaceDefLoc = new Button(locationGroup, SWT.CHECK);
        _actionReplaceDefLoc.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_ASSIGN_MANUALLY_CB_TEXT"), _resMgr.getResourceChar("DIAGNOSTIC_ASSIGN_MANUALLY_CB_TEXT_MNEMONIC")));
        _actionReplaceDefLoc.setLayoutData(new GridData(SWT.BEGINNING,GridData.CENTER, false, false, 2, 1));
        // The checkbox listener receives this composite so it can update these fields when the box
        // is toggled.
        final SelectionListener selListener = new DefaultLocationSelectionListener(this);
        this._actionReplaceDefLoc.addSelectionListener(selListener);
        Label label = new Label(locationGroup, SWT.NONE);
        label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_DEVICE_NAME_LABEL"), _resMgr.getResourceChar("DIAGNOSTIC_DEVICE_NAME_LABEL_MNEMONIC")));
        _actionDeviceNameText = new AutoText(locationGroup, "B", AutoTextId.DIAG_DEVICE);
        _actionDeviceNameText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        _actionDeviceNameText.setTextLimit(PNOZGUIUtil.getMaxDiagnosticDeviceNameSize());
        _actionDeviceNameText.setActionDetailComposite(this);
        _actionDeviceNameText.setIsParentPVISBlock(_isParentPVISBlock);
        
        label = new Label(locationGroup, SWT.NONE);
        label.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_EQUPIMENT_ID_LABEL"), _resMgr.getResourceChar("DIAGNOSTIC_EQUPIMENT_ID_LABEL_MNEMONIC")));        
        _actionEquipIDText = new AutoText(locationGroup, "B", AutoTextId.DIAG_EQUIP_ID);
        _actionEquipIDText.setLayoutData(new GridData(SWT.FILL, GridData.CENTER, true, false));
        _actionEquipIDText.setTextLimit(PNOZGUIUtil.getMaxDiagnosticEquipmentIDSize());
        _actionEquipIDText.setActionDetailComposite(this);
        _actionEquipIDText.setIsParentPVISBlock(_isParentPVISBlock);
        
        Label labelLocDesc = new Label(locationGroup, SWT.NONE);
        labelLocDesc.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DIAGNOSTIC_LOCATION_DESCRIPTION"), _resMgr.getResourceChar("DIAGNOSTIC_LOCATION_DESCRIPTION_MNEMONIC")));
        labelLocDesc.setLayoutData(new GridData(SWT.BEGINNING, SWT.BEGINNING, false, false));

        _actionLocDescText = new AutoText(locationGroup, "D", AutoTextId.DIAG_LOCATION);
        
        GridData gridData = new GridData(SWT.FILL, GridData.CENTER, true, false);

        _actionLocDescText.setLayoutData(gridData);
        // The location description is limited to 32 characters. The device name and equipment ID
        // limits come from PNOZGUIUtil.
        _actionLocDescText.setTextLimit(32);
        _actionLocDescText.setActionDetailComposite(this);
        _actionLocDescText.setIsParentPVISBlock(_isParentPVISBlock);


        
    }     

    public Group getActionGroup() {
        return _actionGroup;
    }

    /**
     * This method will populate the responsibility combo box.
     * 
     * 
     */
    private void populateResponsibilitiesCombo() {

        // The index to select must be found before removeAll, because clearing the items also
        // clears the current selection. If there is no action, the previous position is kept, not
        // the previous text, so after a refresh the same slot is selected even if its label has
        // changed.
        int index = -1;

        // Determine the index to select
        if ( _action != null) {
            index = _diagMgr.getResponsibilityGUIIndexFromValue( _action.getResponsibilityValue());
        } else {
            index = _actionResponsibilityCombo.getSelectionIndex();
        }
        
        _actionResponsibilityCombo.removeAll();
        String[] responses = removeEmptyStrings( _diagMgr.getDisplayResponsibilties());
        _actionResponsibilityCombo.setItems(responses);

        // Select the default selection index here
       _actionResponsibilityCombo.select(index);

    }

    /**
     * This method will populate the Scopes combo box.
     * 
     * 
     */
    private void populateScopesCombo() {
        
        int index = -1;
            
        // Determine the index to select
        if ( _action != null) {
        index = _diagMgr.getScopeGUIIndexFromValue( _action.getScopeValue());
        } else {
            index = _actionScopeCombo.getSelectionIndex();
        }
        
        // First removes all the items if any exists.
        _actionScopeCombo.removeAll();
        String[] scopes = removeEmptyStrings(_diagMgr.getDisplayScopes());
        _actionScopeCombo.setItems(scopes);

        // Select the default selection index here
        _actionScopeCombo.select(index);

    }


    /**
     * Returns the entries in their original order with the empty strings left out. For example,
     * {"A", "", "B"} becomes {"A", "B"}. Every element must be non-null, because equals is called
     * on each one.
     */
    private String[] removeEmptyStrings(String[] input) {
        ArrayList<String> tempList = new ArrayList<String>();
        // Loop through removing the empty strings
        int k = 0;
        for (int i = 0; i < input.length; i++) {
            if (!input[i].equals("")) {
                // k always equals tempList.size(), so this insert always appends at the end.
                tempList.add(k, input[i]);
                k++;
            } 
        }
        
        String[] output = new String[k];
        for (int i = 0; i < tempList.size(); i++) {
            output[i] = tempList.get(i);
        }
        return output;
    }

    /**
     * This method will sets the data for combo boxes & Text box.
     * 
     */
    public void setData() {
        // Unlike the populate methods, an unknown value here falls back to the first entry rather
        // than leaving the combo empty. For example, a responsibility byte that the manager cannot
        // map gives -1, and item 0 is selected.
        if (_action != null) {
            int index = -1;
            byte value =  _action.getResponsibilityValue();
            index = _diagMgr.getResponsibilityGUIIndexFromValue( value); 
            if ( index != -1 ) {
            		_actionResponsibilityCombo.select( index);
            } else {
                // Fall back to the first entry
            	_actionResponsibilityCombo.select( 0);
            }
            
            value =  _action.getScopeValue();
            index = _diagMgr.getScopeGUIIndexFromValue( value);
            if ( index != -1 ) {
            	_actionScopeCombo.select(index);
            } else {
                // Fall back to the first entry
            	_actionScopeCombo.select( 0);
            }
            // Texts are read in the active project language. The description field is bound to the
            // action before its text is set.
            String languageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
            String desc = _action.getText(languageTag);
            _actionDescText.setModel(_action);
            _actionDescText.setText(desc);

            // An override value of 1 maps to a checked box, which enables the location fields. Any
            // other value leaves the box unchecked.
            boolean defLocNotOverriden = (_action.getOverrideValue() == 1);
            
            _actionReplaceDefLoc.setSelection( defLocNotOverriden);
            // With the box unchecked, this clears the action's three location translation keys and
            // empties the fields, so the fields are only filled from the action when the box is
            // checked.
            defaultLocationStatusChanged( defLocNotOverriden);
            _actionDeviceNameText.setModel(_action);
            _actionEquipIDText.setModel(_action);
            _actionLocDescText.setModel(_action);
            
            if ( defLocNotOverriden) {
                _actionDeviceNameText.setText( _action.getDeviceName(languageTag));
                _actionEquipIDText.setText( _action.getEquipmentId(languageTag));
                _actionLocDescText.setText( _action.getLocationDescription(languageTag));
            }
            

        }
    }

    public void updateData() {
        if ( _readOnly) {
            return;            
        }
        
        if (_action != null) {                                    
            // for Responsibility combo
            int index = this._actionResponsibilityCombo.getSelectionIndex();
            // The manager converts the combo position back to the stored byte. When it returns -1,
            // the action keeps its previous value.
            byte value = _diagMgr.getResponsibilityValueAtGUISelectionIndex( index); 
            if ( value != -1) {
                _action.setResponsibilityValue( value);                
            } 
            // Scope combo
            index = _actionScopeCombo.getSelectionIndex();
            value = _diagMgr.getScopeValueAtGUISelectionIndex( index);             
            if ( value != -1) {
                _action.setScopeValue( value);                
            } 
            
            // Default location flag 
            int overrideFlag = _actionReplaceDefLoc.getSelection() ? 1 : 0; 
            _action.setOverrideValue( (byte) overrideFlag);
            
        }
    }

    
    /**
     * Sets the diagnostic action model.
     * 
     * @param action
     */
    public void setSafetyDiagnosticAction( Action2 action) {
        // The previous action's edits must be written back before _action is replaced, because
        // updateData writes to whatever _action holds at that moment.
        if ( _action != null && !_readOnly) {
            updateData();
        }
        
        this._action = action;
        setData();
    }

    /**
     * This method is called to change the appearance of
     * location fields based on the selection status of 
     * the location check box
     * 
     * @param useDefLocation
     */
    final void defaultLocationStatusChanged( boolean useDefLocation) {
        // Checked means the location fields are enabled. Unchecked means they are disabled and
        // their translations are released.
        setLocationFieldsEnabled( useDefLocation);      
    }

    /**
     * Does the required to make location fields editable
     * based on the ReplaceDefLocationCheckbox selection
     * 
     * @param enable
     */
    protected void setLocationFieldsEnabled(boolean enable) {
        // Enabling only changes the widget state. Disabling also detaches all three location
        // strings from the action.
        boolean disable = !enable;
        _actionDeviceNameText.setEnabled( enable);
        _actionEquipIDText.setEnabled( enable);
        _actionLocDescText.setEnabled( enable);
        
        if ( disable) {
            
            //Reduce No of times the translation string is used
            Action2 action = _action;
            // The usage count of the old translation key is reduced before the key is overwritten.
            // Doing it in the other order would lose the key whose count needs to go down.
            LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(action.getDeviceNameTranslationKey());
            //Set the default value which is "-1"
            action.setDeviceNameTranslationKey("-1");
            _actionDeviceNameText.setText( "");
            LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(action.getEquipmentIdTranslationKey());
            action.setEquipmentIdTranslationKey("-1");            
            _actionEquipIDText.setText( "");
            LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(action.getLocationDescTranslationKey());
            action.setLocationDescTranslationKey("-1");            
            _actionLocDescText.setText( "");
        }
    }
    


    

    public void setReadOnly(boolean readonly) {
        _readOnly = readonly;
        boolean shouldEnable = !readonly;
        // The checkbox state is read before it may be cleared below. The location fields are
        // editable only when the composite is not read-only and the box was checked.
        boolean locNodeEnable = _actionReplaceDefLoc.getSelection();
        _actionResponsibilityCombo.setEnabled( shouldEnable);
        _actionScopeCombo.setEnabled( shouldEnable);
        _actionDescText.setEnabled( shouldEnable);
        _actionDeviceNameText.setEnabled( shouldEnable && locNodeEnable);
        _actionEquipIDText.setEnabled( shouldEnable && locNodeEnable);
        _actionLocDescText.setEnabled( shouldEnable && locNodeEnable);
        _actionReplaceDefLoc.setEnabled( shouldEnable);
        if (!shouldEnable) {
            // Going read-only unchecks the box. defaultLocationStatusChanged is not called here,
            // so the action's location translation keys are left unchanged.
            _actionReplaceDefLoc.setSelection( shouldEnable);
        }
        
	      PilzStateManager stateManager = PilzStateManager.getSoleInstance(); 
		  // If any of these four application states is active, every control is disabled whatever
		  // readonly was. _readOnly still follows the argument, so with false updateData keeps
		  // writing combo and checkbox values to the action.
		  boolean isProtectedState = stateManager.getState("SERVICE").getState() ||
				  					 stateManager.getState("CERTIFIED").getState() ||
				  					 stateManager.getState("LEVEL_3").getState() ||
				  					 stateManager.getState("LEVEL_2").getState();
		  if(isProtectedState)
		  {
			  _actionResponsibilityCombo.setEnabled(false);
			  _actionScopeCombo.setEnabled(false);
			  _actionDescText.setEnabled(false);
			  _actionDeviceNameText.setEnabled(false);
			  _actionEquipIDText.setEnabled(false);
			  _actionLocDescText.setEnabled(false);
			  _actionReplaceDefLoc.setEnabled(false);
		
		  }
    }

    /**
     * Any value other than 1 or 2 does nothing. When an action is set, repopulating reselects that
     * action's stored value; otherwise the previous list position is kept.
     */
    public void refresh(int refreshType) {
        // 1 refreshes the scopes, 2 the responsibilities
        if (refreshType == 1) {
            populateScopesCombo();            
        } else if (refreshType == 2) {
            populateResponsibilitiesCombo();
        }        
    }
}
