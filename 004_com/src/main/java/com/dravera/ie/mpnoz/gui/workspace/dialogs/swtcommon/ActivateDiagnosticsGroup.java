/*
 * Builds a diagnostics panel for a block dialog: a check box that turns diagnostics on, a
 * read-only combo of element IDs and a label listing reserved module IDs. initLayout creates the
 * widgets and stores them in fields, so it must run before refreshData, handleLevel3Access or
 * disableDiagnosticsIfNoIDAvailable use them. refreshData copies state from the model and
 * controller into the controls, and the two inner listeners send user changes back to the model
 * only while the observer is listening. The "LEVEL_3" state from PilzStateManager keeps the check
 * box and combo disabled.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IBlockConfigurationStatus;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Group with diagnostics ids combo, reserved diagnostics ids and activate diagnostics checkbox.
 */
public class ActivateDiagnosticsGroup extends ABlockUIContentObserver {

    private Combo _elementIDCbo;
    private Label _reservedModuleIdsLbl;
    private Label _selectElementID;
    private Button _activateChk;

    
    /**
     * see {@link Composite#Composite(Composite, int)}
     * @param controller controller model
     * @param parent parent composite
     * @param style see {@link Composite#Composite(Composite, int)}
     */
    public ActivateDiagnosticsGroup(AbstractBlockController controller, Composite parent, int style) {
        super(controller, parent, style);
    }

    /*
     * Initializes the layout
     */
    @Override
    public void initLayout() {
        GridData data;

        setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        data = new GridData(GridData.FILL_HORIZONTAL);

        // The cast requires the parent to use a GridLayout, and the panel then spans every column
        // of it; a parent with three columns gives a horizontal span of three.
        data.horizontalSpan = ((GridLayout) getParent().getLayout()).numColumns;
        setLayoutData(data);

        final Group elementIDGroup = new Group(this, SWT.NONE);
        elementIDGroup.setLayout(new GridLayout());
        elementIDGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        elementIDGroup.setText(getResMgr().getResourceString(
            "AbstractBlockDialog_Diagnostic_Module_ID"));

        _activateChk = new Button(elementIDGroup, SWT.CHECK);
        _activateChk.setData("name", "GWT_BLOCK_ACTIVATE_DIAGNOSTICS_BTN");
        _activateChk.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
                "Activate_status"), getResMgr().getResourceChar("Activate_status_mnemonic")));
        _activateChk.addSelectionListener(new ActivateDiagnosticsSelectionListener());

        // create Block Diagnostics ID components
        final Composite elementIDComposite = new Composite(elementIDGroup, SWT.NONE);
        // Three columns put the select label, the combo and the reserved IDs label side by side in
        // one row.
        elementIDComposite.setLayout(new GridLayout(3, false));

        _selectElementID = new Label(elementIDComposite, SWT.NONE);
        _selectElementID.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
                "ModuleNumberComposite_Select_Module_ID"), getResMgr().getResourceChar(
                "MODULE_NUM_MNEMONIC")));
        _elementIDCbo = new Combo(elementIDComposite, SWT.BORDER | SWT.READ_ONLY);
        _elementIDCbo.setData("name", "GWT_BLOCK_DIAGNOSTIC_ID_CBO");
        _elementIDCbo.addSelectionListener(new ElementIDSelectionListener());
        _reservedModuleIdsLbl = new Label(elementIDComposite, SWT.NONE);

        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        // The hint keeps 200 pixels for the reserved IDs label, whose text is set only later in
        // refreshData and may stay empty.
        gridData.widthHint = 200;
        _reservedModuleIdsLbl.setLayoutData(gridData);

    }

    /*
     * Refreshes the controls from the model and controller.
     */
    @Override
    public void refreshData() {

        boolean isElementIDEnabled = getModel().isElementIDChoiceEnabled();

        // Both conditions must hold: the model must allow activation and level 3 access must be
        // off.
        _activateChk.setEnabled(getModel().isActivateDiagnosticsEnabled()
                && !PilzStateManager.getSoleInstance().getState("LEVEL_3").getState());

        _activateChk.setSelection(getModel().isActivateDiagnosticsSelected());
        // setItems replaces all combo items, which drops any earlier selection, so the select call
        // after it restores the model's current ID by its position in the controller's ID list.
        _elementIDCbo.setItems(getController().getElementIDsArray());
        _elementIDCbo.select(PNOZGUIUtil.getListSelectionIndexForValue(getController()
                .getElementIDs(), getModel().getElementIDSelection()));
        _elementIDCbo.setEnabled(isElementIDEnabled && !PilzStateManager.getSoleInstance().getState("LEVEL_3").getState());
        _selectElementID.setEnabled(isElementIDEnabled);

        // The else branch clears the label, so reserved IDs from an earlier refresh don't stay on
        // screen after the block stops reserving them.
        if (getController().blockReservesAdditionalModuleIds()) {
            _reservedModuleIdsLbl.setText(getController().getReservedModuleIdsStr());
        }
        else {
            _reservedModuleIdsLbl.setText("");
        }

        // handleLevel3Access overrides the enabled states set above, so with ID choice enabled a
        // block that is not editable still gets all four controls disabled.
        if (isElementIDEnabled) {
            handleLevel3Access();
        }
    }

    /**
     * Meant to run after refreshData; it resets both the controller's diagnostic module ID and the
     * model's element ID to 0 when there is nothing to choose.
     */
    public void disableDiagnosticsIfNoIDAvailable(){
        // Disable the checkbox and combo if no Diagnostics IDs are available
        String[] dataArray = getController().getElementIDsArray();
        // A list holding only the single item "?" is taken to mean no diagnostics IDs are
        // available; any longer list or other single item leaves the controls unchanged.
        if (dataArray.length == 1 && "?".equals(dataArray[0])) {
            _activateChk.setEnabled(false);
            _activateChk.setSelection(false);
            _elementIDCbo.setEnabled(false);
            _selectElementID.setEnabled(false);
            getController().setDiagnosticModuleID(0);
            getModel().setElementIDValue(0);
        }
    }
    
    /*
     * Enables the controls only if the block is editable and level 3 access is not active.
     */
    public void handleLevel3Access() {

        boolean isLevel3Enabled = PilzStateManager.getSoleInstance().getState(
                "LEVEL_3").getState();

        // For example, an editable block with level 3 off enables all four controls; switching
        // level 3 on, or a block that is not editable, disables all of them.
        boolean isEnabled = getController().isBlockEditable() && !isLevel3Enabled;

        _activateChk.setEnabled(isEnabled);
        _elementIDCbo.setEnabled(isEnabled);
        _reservedModuleIdsLbl.setEnabled(isEnabled);
        _selectElementID.setEnabled(isEnabled);
    }

    /**
     * Listens for updating changes into the {@link AbstractBlockController} when the activate
     * diagnostics checkbox is changed.
     */
    private class ActivateDiagnosticsSelectionListener implements SelectionListener {

        /**
        * Activate Status Checkbox Listener.
        */
   
        public void widgetDefaultSelected(SelectionEvent e) {
            // Default selection is routed to widgetSelected, so both events update the model the
            // same way.
            widgetSelected(e);
        }

        /**
        * (non-Javadoc)
        * 
        * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
        */
        
        public void widgetSelected(SelectionEvent e) {
            if (isListening()) {
                // The model receives the new check state and returns a status; a non-null status
                // carries a message for the user.
                IBlockConfigurationStatus status = getModel().updateActivateDiagnosticsSelection(
                        ((Button) e.widget).getSelection());

                if (status != null) {
                    AppController.getInstance().openErrorDialog(status.getMessage());
                }
                // Observers are updated whether or not an error was shown, so every control
                // refreshes from the model's resulting state.
                getModel().updateObservers();
            }
        }
    }

    private class ElementIDSelectionListener implements SelectionListener {

        /**
        * Diagnostics ID combo box Listener.
        */
   
        public void widgetDefaultSelected(SelectionEvent e) {
            widgetSelected(e);
        }

        /**
        * (non-Javadoc)
        * 
        * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
        */
        
        public void widgetSelected(SelectionEvent e) {
            if (isListening()) {
                Combo combo = (Combo) e.widget;
                // The model receives the selected item's text, not its index, so the value must
                // match an entry of the controller's ID list.
                getModel().updateElementID(combo.getItem(combo.getSelectionIndex()));
            }
        }
    }
}
