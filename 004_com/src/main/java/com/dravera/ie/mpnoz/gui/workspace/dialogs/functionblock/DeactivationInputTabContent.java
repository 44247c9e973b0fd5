/*
 * Builds and refreshes the deactivation-input tab of an input block dialog. The tab has a check
 * box that turns the deactivation input on, optional centralised/decentralised radio buttons, and
 * a group holding the equipment ID, I/O and test pulse combos plus a detection-of-shorts check
 * box. initLayout creates the widgets, and refreshData copies the state of the block's
 * DeactivationModel into them. Each listener passes one user choice back to that model through its
 * update methods, and only while isListening() holds. The radio buttons are created only when
 * isDecentralisedToggleSupported() is true, and refreshData touches them only under the same test.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.DeactivationModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * This class represents the UI content of the deactivation input tab.
 */
public class DeactivationInputTabContent extends ABlockUIContentObserver
{
	    // fields
	    public static final String TAB_TITLE = PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager
	                                                         .instance().getResourceString("Deactivation_tab_title"),
                                                         MPNOZResourceManager.instance().getResourceChar("DEACTIVATION_MNEMONIC")); //$NON-NLS-1$
	    /**
	     * Items and selection are set in refreshData; the selected text is what the listeners pass
	     * to the model.
	     */
	    Combo _equipmentIDCbo;
	    Combo _inputCbo;
	    Combo _testPulseCbo;

	    /**
	     * Spans the whole row of the connection group beneath the combos.
	     */
	    private Button _shortCutDetectionButton;
        private Button _deactivationSelectionButton;
        /**
         * These two stay null unless createIOCategoryChoiceOptions ran during initLayout.
         */
        private Button _centralisedIOButton;
        private Button _decentralisedIOButton;
	
	    /**
	     * Creates the deactivation input tab content.
	     * 
         * @param parent the parent {@link Composite}
         * @param controller the {@link InputBlockController}
         */
	    public DeactivationInputTabContent(Composite parent, InputBlockController controller)
	    {
	        super(controller, parent, SWT.NONE);
	    }

	    @Override
	    public void initLayout()
	    {
	    	GridData deactivSelBtnGridData;
	        // Single column, so the deactivation check box sits above the connection group.
	        setLayout(new GridLayout());

            deactivSelBtnGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
            // The 10 pixel indent adds space above the check box.
            deactivSelBtnGridData.verticalIndent = 10;
            _deactivationSelectionButton = new Button(this, SWT.CHECK);
            _deactivationSelectionButton.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
                    "Deactivation_tab_title"), getResMgr().getResourceChar("DEACTIVATION_TOGGLE_CHECKBOX_TEXT_MNEMONIC"))); //$NON-NLS-1$
            _deactivationSelectionButton.setLayoutData(deactivSelBtnGridData);
            _deactivationSelectionButton.addSelectionListener(new DeactivationToggleSelectionListener());
            _deactivationSelectionButton.setData("name", "DEACTIVATION_BUTTON"); //$NON-NLS-1$ //$NON-NLS-2$
            
	        // create a group that is used to arrange all the different widgets
	        // needed for the "inputs in connection" sections.
            Group connectionGroup = new Group(this, SWT.NONE);
	        connectionGroup.setText(getResMgr().getResourceString("AbstractTabbedBlockDialog_Connections"));
	        // Seven columns fit one row of the group: deactivation label, BMK label, equipment
	        // combo, I/O label, input combo, uses label and test pulse combo.
	        connectionGroup.setLayout(new GridLayout(7, false));
	
	        // Created before the labels so the radio row, which spans all columns, appears above
	        // them.
	        if (getModel().isDecentralisedToggleSupported())
	        {
                createIOCategoryChoiceOptions(connectionGroup);
	        }
	        
	        // create the label widgets
	        Label label;
	        label = new Label(connectionGroup, SWT.NONE);
	        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("FUNCTION_BLOCK_DIALOG_DEACTIVATION_INPUT"),
	                                                        getResMgr().getResourceChar("FUNCTION_BLOCK_DIALOG_DEACTIVATION_INPUT_MNEMONIC")));
	
	        label = new Label(connectionGroup, SWT.NONE);
	        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("BMK"),
	                                                        getResMgr().getResourceChar("BMK_MNEMONIC")));
	
	        
	        _equipmentIDCbo = new Combo(connectionGroup, SWT.READ_ONLY | SWT.BORDER);
	        // Width and height hints of 80 pixels.
	        _equipmentIDCbo.setLayoutData(new GridData(80, 80));
	        _equipmentIDCbo.addSelectionListener(new DeactivationEquipmentIDSelectionListener());
	        _equipmentIDCbo.setData("name", "DEACTIVATION_EQUIP_ID"); //$NON-NLS-1$ //$NON-NLS-2$
	
	        label = new Label(connectionGroup, SWT.NONE);
	        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("IO"),
	                                                        getResMgr().getResourceChar("IO_MNEMONIC")));
	
	        _inputCbo = new Combo(connectionGroup, SWT.READ_ONLY | SWT.DROP_DOWN);
	        _inputCbo.setLayoutData(new GridData(40, 40));
	        _inputCbo.addSelectionListener(new DeactivationIOComboSelectionListener());
	        _inputCbo.setData("name", "DEACTIVATION_INPUT"); //$NON-NLS-1$ //$NON-NLS-2$
	
	        label = new Label(connectionGroup, SWT.NONE);
	        label.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("AbstractTabbedBlockDialog_Uses"),
	                                                        getResMgr().getResourceChar("USES_MNEMONIC")));
	
	        _testPulseCbo = new Combo(connectionGroup, SWT.READ_ONLY);
	        // Starts disabled; refreshData later sets it from input.isTestPulseEnabled().
	        _testPulseCbo.setEnabled(false);
	        _testPulseCbo.addSelectionListener(new DeactivationTestPulseSelectionListener());
	        // Only widthHint is set below, so the combo keeps its default height.
	        GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
	        
	        // size the test pulse combo so that a clock entry fits into it
	        if (IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject().getCurrentProgram()
	                .isDeviceProgram())
            {
                // The clock pattern is formatted with argument 0 and measured in the combo's font.
                // For example, a string 60 pixels wide gives a widthHint of 65. Device programs
                // measure a different resource string from other programs.
                Point size = PNOZGUIUtil.getStringSize(new MessageFormat(
                        _resMgr.getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[]{Integer.valueOf(0)}),
                        _testPulseCbo.getFont());
                data.widthHint = size.x + 5;
            }
            else
            {	            
                Point size = PNOZGUIUtil.getStringSize(
                           new MessageFormat(_resMgr.getResourceString("Clock_N")).format(new Object[]{Integer.valueOf(0)}),
                           _testPulseCbo.getFont());
                data.widthHint = size.x + 5;
            }
	        _testPulseCbo.setLayoutData(data);
	
	        GridData btnGridData;
	        btnGridData = new GridData();
	        // Spanning all 7 columns forces the shorts check box onto its own row.
	        btnGridData.horizontalSpan = 7;
	
	        _shortCutDetectionButton = new Button(connectionGroup, SWT.CHECK);
	        _shortCutDetectionButton.setText(PNOZGUIUtil.formatSWTMnemonic(
	            getResMgr().getResourceString("FUNCTION_BLOCK_DIALOG_DEACTIVATION_DETECTION_OF_SHORTS"),
	            getResMgr().getResourceChar("FUNCTION_BLOCK_DIALOG_DEACTIVATION_DETECTION_OF_SHORTS_MNEMONIC")));
	        _shortCutDetectionButton.setLayoutData(btnGridData);
	        _shortCutDetectionButton.addSelectionListener(new DeactivationShortcutDetectListener());
	
	        connectionGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	        connectionGroup.pack();
	    }
	
    /**
     * Creates the radio buttons that enable the user to toggle between the centralised and the
     * decentralised input modules.
     *  
     * @param connectionGroup the parent component
     */
    protected void createIOCategoryChoiceOptions(Group connectionGroup)
    {
        // create a composite to align the radio buttons
        GridData layoutData;
        GridLayout compLayout;
        Composite radioButtonComposite;
        radioButtonComposite = new Composite(connectionGroup, SWT.NONE);
        compLayout = new GridLayout(2, false);
        radioButtonComposite.setLayout(compLayout);
        layoutData = new GridData(GridData.FILL_HORIZONTAL);
        // Reading the span from the group's layout makes the radio composite always fill a full
        // row, 7 columns here.
        layoutData.horizontalSpan = ((GridLayout) connectionGroup.getLayout()).numColumns;
        radioButtonComposite.setLayoutData(layoutData);
        
        // create the used widgets and adjust their layout
        SelectionListener categorySelectionListener;
        categorySelectionListener = new IOCategorySelectionListener();
        _centralisedIOButton = new Button(radioButtonComposite, SWT.RADIO);
        _centralisedIOButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _centralisedIOButton.setText(getResMgr().getResourceString("IP67_CENTRALISED"));
        _centralisedIOButton.addSelectionListener(categorySelectionListener);
        _centralisedIOButton.setData("name", "GWT_BLOCK_DLG_CENTRALISED_BTN");
        // The unkeyed data slot holds the input type that IOCategorySelectionListener reads back
        // with getData(). The "name" key above is separate and does not overwrite it.
        _centralisedIOButton.setData(EBlockInputType.CENTRALISED_SAFE);
        
        _decentralisedIOButton = new Button(radioButtonComposite, SWT.RADIO);
        _decentralisedIOButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _decentralisedIOButton.setText(getResMgr().getResourceString("IP67_DECENTRALISED"));
        _decentralisedIOButton.addSelectionListener(categorySelectionListener);
        _decentralisedIOButton.setData("name", "GWT_BLOCK_DLG_DECENTRALISED_BTN");
        _decentralisedIOButton.setData(EBlockInputType.DECENTRALISED_SAFE);        
    }

    @Override
    public void refreshData()
	{
		DeactivationModel deactModel = getModel().getDeactivationModel();
		
		// Filters the equipment list and writes the filtered list back into the model before the
		// combo reads it.
		deactModel.setDeactivationEquipmentIDList(removeModuleProgramConnectorsFromEqipIDList(deactModel.getDeactivationEquipmentIDList()));
		_deactivationSelectionButton.setEnabled(deactModel.isDeactivationInputUseEnabled());
		_deactivationSelectionButton.setSelection(deactModel.getDeactivationInputUseSelection());
		
        if (getModel().isDecentralisedToggleSupported())
        {
            _centralisedIOButton.setEnabled(deactModel.isDecentralisedDeactivationToggleEnabled());
            // The two radio buttons always share one enabled state.
            _decentralisedIOButton.setEnabled(_centralisedIOButton.isEnabled());
            // With no category, centralised is cleared; the line after it then shows decentralised
            // as selected.
            if (deactModel.getDeactivationIOCategory() == null)
            {
                _centralisedIOButton.setSelection(false);
            }
            else
            {
                _centralisedIOButton.setSelection(deactModel.getDeactivationIOCategory().getType() == EBlockInputType.CENTRALISED_SAFE);
            }
            // Keeps exactly one radio button selected at all times.
            _decentralisedIOButton.setSelection(! _centralisedIOButton.getSelection());
        }

		
		IConfigurableInput input = deactModel.getDeactivationConfigurableInput();
		// The input is enabled only when the use check box is both enabled and ticked.
		input.setEnabled(deactModel.isDeactivationInputUseEnabled() && deactModel.getDeactivationInputUseSelection());
		
		String equipmentIDRef = input.getEquipIDSelection();
		String ioRef = input.getInputSelection();
		String testPulse = input.getTestPulseSelection();
		
		// in case that there is no configurable input defined (that might be the case in this 
		// model because the deactivation input category can be null) the controls and fields  
		// for this detail can be disabled and will otherwise be enabled...
		if (deactModel.getDeactivationIOCategory() == null)
		{
		    // With no category, all four controls are disabled. Their items and selections are
		    // left as they were.
		    _equipmentIDCbo.setEnabled(false);
		    _inputCbo.setEnabled(false);
		    _testPulseCbo.setEnabled(false);
		    _shortCutDetectionButton.setEnabled(false);
		}
		else
		{
		     
		    // disable or enabled the GUI fields													
		    //set Equipment-Id combo
		    _equipmentIDCbo.setItems(deactModel.getDeactivationEquipmentIDListAsArray());
		    // The index is the position of the stored equipment ID within the model's filtered
		    // list.
		    _equipmentIDCbo.select(PNOZGUIUtil.getListSelectionIndexForValue(
		                                                       deactModel.getDeactivationEquipmentIDList(), equipmentIDRef));
		    _equipmentIDCbo.setEnabled(input.isEnabled());
		
		    //set IO combo
		    _inputCbo.setItems(deactModel.getDeactivationIOListForEquipmentIDAsArray(equipmentIDRef));
		    // The I/O items depend on the selected equipment ID, so they are recomputed on each
		    // refresh.
		    _inputCbo.select(PNOZGUIUtil.getListSelectionIndexForValue(
		                           deactModel.getDeactivationIOListForEquipmentID(equipmentIDRef), ioRef));
		    _inputCbo.setEnabled(input.isEnabled());
		
		    //set test pulse combo
		    _testPulseCbo.setItems(deactModel.getDeactivationTestPulseListAsArray());
		    _testPulseCbo.select(PNOZGUIUtil.getListSelectionIndexForValue(
		                                               deactModel.getDeactivationTestPulseList(), testPulse));
		    // Uses the input's own test pulse flag rather than input.isEnabled().
		    _testPulseCbo.setEnabled(input.isTestPulseEnabled());
		
		    _shortCutDetectionButton.setSelection(deactModel.getDeactivationDetectionOfShortsSelection());
		    // Selection and enabled state come from two separate model values.
		    _shortCutDetectionButton.setEnabled(deactModel.isDeactivationDetectionOfShortsEnabled());
		}
	}
	
	/**
	 * Removes all module program connectors from the given list of Equipment IDs.
	 * 
	 * @param equipIDReferences the equipment IDs of which to remove module program connectors.
	 * 
	 * @return the filtered list of Equipment IDs that contains no module program connectors.
	 */
	private List<String> removeModuleProgramConnectorsFromEqipIDList(List<String> equipIDReferences)
	{
		 // Builds a new list in the original order and leaves the argument untouched. An empty
		 // input gives an empty result.
		 List<String> result = new ArrayList<String>();
		 for (String equipID : equipIDReferences)
		 {
			 // Drops each entry that the controller reports as a device program.
			 if (!getModel().getController().isthatDeviceProgram(equipID))
			 {
				 result.add(equipID);
			 }
		 }
		 
		 return result;
	}

	/**
	 * Getter method for the UI model.
	 *
	 * @return the InputBlockUIModel
	 */
	@Override
	protected InputBlockUIModel getModel()
	{
		// The cast holds only for an InputBlockUIModel, which is the model this tab expects for
		// its deactivation data.
		return (InputBlockUIModel) super.getModel();
	}

	/**
	 * Each listener hands one choice of the tab to the deactivation model, which updates the
	 * block and its observers, this tab among them. Choices made while the tab fills its widgets
	 * are not handed on.
	 */
	private abstract class DeactivationListener extends SelectionAdapter
	{
		@Override
		public void widgetSelected(SelectionEvent e)
		{
			// The guard stops model updates while refreshData fills the widgets. Without it,
			// filling the widgets could feed values back into the model.
			if (isListening())
			{
				selected(getModel().getDeactivationModel(), e);
			}
		}

		/**
		 * Subclasses read the current widget value and pass it to the matching update method.
		 */
		abstract void selected(DeactivationModel deactModel, SelectionEvent e);
	}

	/** The check box that uses the deactivation input. */
	private class DeactivationToggleSelectionListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// Sends the check box state after the click, true when ticked.
			deactModel.updateDeactivationInputActivation(_deactivationSelectionButton.getSelection());
		}
	}

	/** The equipment ID combo. */
	private class DeactivationEquipmentIDSelectionListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// Passes the combo's displayed text, which is the chosen equipment ID.
			deactModel.updateDeactivationEquipIDSelection(_equipmentIDCbo.getText());
		}
	}

	/** The I/O combo. */
	private class DeactivationIOComboSelectionListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// Passes the chosen I/O text; its items were built for the current equipment ID.
			deactModel.updateDeactivationInputSelection(_inputCbo.getText());
		}
	}

	/** The test pulse combo. */
	private class DeactivationTestPulseSelectionListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// Passes the chosen test pulse text.
			deactModel.updateDeactivationTestPulseSelection(_testPulseCbo.getText());
		}
	}

	/** The detection of shorts check box. */
	private class DeactivationShortcutDetectListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// Sends the shorts check box state after the click.
			deactModel.updateDeactivationDetectionOfShortsSelection(_shortCutDetectionButton.getSelection());
		}
	}

	/** The centralised and decentralised radio buttons, each holding its input type as data. */
	private class IOCategorySelectionListener extends DeactivationListener
	{
		@Override
		void selected(DeactivationModel deactModel, SelectionEvent e)
		{
			// An SWT radio click fires for both the button losing and the button gaining
			// selection. Only the newly selected button is forwarded, so the model gets one update
			// per switch.
			if (((Button) e.widget).getSelection())
			{
				// The data is the EBlockInputType stored on the button in
				// createIOCategoryChoiceOptions.
				deactModel.updateDeactivationInputListManager((EBlockInputType) e.widget.getData());
			}
		}
	}
}
