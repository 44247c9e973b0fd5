package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.AnalogMBxFunctionUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.model.inputblock.AnalogMBxFunctionModel;
import com.dravera.ie.mpnoz.model.inputblock.InputBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * The Class AnalogMBxFunctionBlockInputTabContent.
 */
public class AnalogMBxFunctionBlockInputTabContent extends ABlockUIContentObserver
{
    /**
     * The combo box for all the analog inputs.
     */
    private Combo                 _inputsCombo;
    
    /** The signal smoothing linked text. */
    private LinkedText<Short>    _signalSmoothingLinkedText;
    
    /** The dialog box. */
    AnalogMBxFunctionBlockDialog  _dialog;

    /** The label indicating valid range for signal smoothing. */
    Label                         signalSmoothingValidRange;
    
    /** The label indicating increment for signal smoothing. */
    Label                         signalSmoothingIncrement;
    
    /**The label to display signal smoothing*/
    public static final String SIGNAL_SMOOTHING_RESOURCE_STR =
            MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_SIGNAL_SMOOTHING");

    /**
     * Creates the analog input block tab.
     * 
     * @param controller
     *            The controller of the block on which the tab should operate on.
     * @param parent
     *            The parent composite.
     * @param dialog
     *            The dialog box.
     */
    public AnalogMBxFunctionBlockInputTabContent(InputBlockController controller, Composite parent,
            AnalogMBxFunctionBlockDialog dialog)
    {
        super(controller, parent, SWT.NONE);
        // The dialog is kept so the smoothing listener can switch its OK button.
        _dialog = dialog;
    }

    @Override
    public void initLayout()
    {
        // Creates the default page layout and sets it as the layout to this
        // tab.
        setLayout(new GridLayout());
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Creates an information group.
        Group infoGrp = new Group(this, SWT.NONE);
        infoGrp.setLayout(new GridLayout(2, false));
        infoGrp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        infoGrp.setText(MPNOZResourceManager.instance().getResourceString(
                "GRP_ANALOG-MBX-FUNCTION-BLOCK_ANALOG_SIGNAL"));

        // Adds the current range label.
        Label currentRngLbl = new Label(infoGrp, SWT.LEFT);
        // Despite its name, this holds MAX_CURRENT. It is the only argument ({0}) of the
        // current-unit text.
        final double signalRngStart = Current.MAX_CURRENT.value();
        final String currentRngLblText =
                MessageFormat.format(
                        MPNOZResourceManager.instance().getResourceString(
                                "GRP_ANALOG-MBX-FUNCTION-BLOCK_CURRENT_UNIT"), signalRngStart).toString();

        currentRngLbl.setText(currentRngLblText);

        // Creates the input connections composite.
        createConnectionsComposite();
        
        //Group for Signal Smoothing
        Group signalSmoothingGroup = new Group(this, SWT.NONE);
        signalSmoothingGroup.setLayout(new GridLayout(2, false));
        signalSmoothingGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        signalSmoothingGroup.setText(SIGNAL_SMOOTHING_RESOURCE_STR);
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING | GridData.HORIZONTAL_ALIGN_FILL);
        gridData.widthHint = 70;
        
        // This fires on every key release in the smoothing text. The OK button is enabled exactly
        // while the model's smoothing attribute reports itself valid.
        Listener linkedModelListener = new Listener() {
            @Override
            public void handleEvent(Event event) {
                // Enables the OK button only while the signal smoothing value is valid.
                _dialog.getOKButton().getControl().setEnabled(getModel().getSignalSmoothing().isValid());
            }
        };

        //Group for 'Signal Smoothing'
        signalSmoothingGroup.setLayout(new GridLayout(2, false));
        _signalSmoothingLinkedText =
                new LinkedText<Short>(signalSmoothingGroup, getModel().getSignalSmoothing());
        _signalSmoothingLinkedText.addListener(SWT.KeyUp, linkedModelListener);
        // Editing is allowed only when the block is editable and the LEVEL_3 state is off.
        // refreshData applies the same rule to the inputs combo.
        boolean isEnabledSetable =
                PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
        boolean isEnabled = getController().isBlockEditable() && !isEnabledSetable;
        // The enabled flag is set on the linked attribute, not directly on the text widget.
        _signalSmoothingLinkedText.getLinkedAttribute().setEnabled(isEnabled);
        signalSmoothingValidRange = new Label(signalSmoothingGroup, SWT.LEFT);
        // {0} and {1} of the range text are the model's minimum and maximum smoothing values. The
        // increment label below takes the step as its {0}.
        final String signalSmoothingRange =
            MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
                "GRP_ANALOG-MBX-FUNCTION-BLOCK_SIGNAL_VALID_RANGE"),
                AnalogMBxFunctionUIModel.MIN_SIGNAL_SMOOTHING, AnalogMBxFunctionUIModel.MAX_SIGNAL_SMOOTHING)
                .toString();
        signalSmoothingValidRange.setText(signalSmoothingRange);

        signalSmoothingIncrement = new Label(signalSmoothingGroup, SWT.CENTER);
        final String signalSmoothingIncrementText =
            MessageFormat.format(MPNOZResourceManager.instance().getResourceString(
                "GRP_ANALOG-MBX-FUNCTION-BLOCK_SIGNAL_INCREMENT"), AnalogMBxFunctionUIModel.STEP_SIGNAL_SMOOTHING)
                .toString();
        signalSmoothingIncrement.setText(signalSmoothingIncrementText);
    }

    /**
     * Creates the input connections composite.
     */
    private void createConnectionsComposite()
    {
        // Reads the analog input module's names.
        List<AnalogInput> analogInputsList =
                ((AnalogMBxFunctionModel) getController()).getAnalogInputsForCombo();
        // Items built here always have the form input.equipID, even when the equipment ID is
        // empty. refreshData rebuilds them and drops the dot in that case, and
        // getIndexOfSelectedInput matches that second form.
        List<String> analogInputsListNames = new ArrayList<String>();
        for(int i=0; i< analogInputsList.size(); i++)
        {
            AnalogInput selectedAnalogInput = analogInputsList.get(i);
            analogInputsListNames.add(selectedAnalogInput.getInputValue() + "." + selectedAnalogInput.getEquipIDValue());
        }

        // Creates input connections group.
        Group inputConnsGrp = new Group(this, SWT.NONE);
        inputConnsGrp.setLayout(new GridLayout(3, false));

        inputConnsGrp.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        inputConnsGrp.setText(MPNOZResourceManager.instance().getResourceString(
                "GRP_ANALOG-MBX-FUNCTION-BLOCK_ANALOG_INPUT_SELECTION"));

        // Creates the analog inputs combobox.
        _inputsCombo = new Combo(inputConnsGrp, SWT.DROP_DOWN | SWT.READ_ONLY);
        // These items are replaced on every refreshData call.
        _inputsCombo.setItems(analogInputsListNames.toArray(new String[analogInputsListNames.size()]));
        // The listener writes the chosen input back to the model.
        _inputsCombo.addSelectionListener(new AnalogInputComboSelectionListener());
        // Sets the layout for the combobox.
        GridData layoutData = new GridData(100, 50);
        _inputsCombo.setLayoutData(layoutData);
    }

    /**
     * Updates the analog inputs data, refresh the combobox and rebind the selected item.
     */
    @Override
    public void refreshData()
    {

        // Reads the analog input module's names.
        List<AnalogInput> analogInputsList =
                ((AnalogMBxFunctionModel) getController()).getAnalogInputsForCombo();
        // Names are "input" when the equipment ID is empty and "input.equipID" otherwise.
        // getIndexOfSelectedInput builds the model's name the same way, so the two must change
        // together.
        List<String> analogInputsListNames = new ArrayList<String>();
        for(int i=0; i< analogInputsList.size(); i++)
        {
            AnalogInput selectedAnalogInput = analogInputsList.get(i);
            if(selectedAnalogInput.getEquipIDValue().isEmpty())
            {
                analogInputsListNames.add(selectedAnalogInput.getInputValue());
            }
            else
            {
                analogInputsListNames.add(selectedAnalogInput.getInputValue() + "." + selectedAnalogInput.getEquipIDValue());
            }
        }
        
        _inputsCombo.setItems(analogInputsListNames.toArray(new String[analogInputsListNames.size()]));
        // The list order equals analogInputsList order, so the index also selects the AnalogInput
        // bound below.
        int selectedIndex = getIndexOfSelectedInput(analogInputsListNames);
        _inputsCombo.select(selectedIndex);
        
        boolean isEnabledSetable =
                PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
        boolean isEnabled = getController().isBlockEditable() && !isEnabledSetable;
        // Recomputed on each refresh, so a later change to editability or to LEVEL_3 shows up on
        // the next refresh.
        _inputsCombo.setEnabled(isEnabled);
        
        // Binds the seleced input value to the model.
        if (selectedIndex >= 0)
        {
            getModel().setAnalogInput(analogInputsList.get(selectedIndex).getInputValue());
        }
        
        //Updates the signal smoothing attribute
        _signalSmoothingLinkedText.setText(getModel().getSignalSmoothing() + "");
        
    }

    /**
     * Gets the index of the selected analog input.
     * 
     * @param listOfValues
     *            All possible values for the analog inputs combo.
     * @return The index of the selected input.
     */
    private int getIndexOfSelectedInput(List<String> listOfValues)
    {
        AnalogInput selectedInput = getModel().getAnalogInput();
        int retVal = 0;

        // An empty input in the model maps to the first combo item.
        if (selectedInput.getInputValue().isEmpty())
        {
            return retVal;
        }

        String selectedInputAndEquipID = "";
        if(selectedInput.getEquipIDValue().isEmpty())
        {
            selectedInputAndEquipID = selectedInput.getInputValue();
        }
        else
        {
            selectedInputAndEquipID = selectedInput.getInputValue() + "." + selectedInput.getEquipIDValue();
        }
        
        // indexOf gives -1 when the built name is not among the items.
        return listOfValues.indexOf(selectedInputAndEquipID);
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver#getModel()
     */
    @Override
    protected AnalogMBxFunctionUIModel getModel()
    {
        return (AnalogMBxFunctionUIModel) super.getModel();
    }

    /**
     * Selection listener used for binding the selected analog input value to the model.
     */
    public class AnalogInputComboSelectionListener implements SelectionListener
    {
        /*
         * (non-Javadoc)
         * @see
         * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent
         * )
         */
        @Override
        public void widgetSelected(SelectionEvent e)
        {
            // Selections are ignored while the observer is not listening.
            if(isListening())
            {
                // Gets the combobox.
                Combo combo = (Combo) e.widget;
                // Get the index of the selected item.
                int selIndex = combo.getSelectionIndex();
                // Get the value of the selected item.
                String selItem = combo.getItem(selIndex);

                List<AnalogInput> listOfItems = 
                        ((AnalogMBxFunctionModel) getController()).getAnalogInputsForCombo();
                for(AnalogInput input : listOfItems)
                {
                    // The item matches either the bare input value or the input.equipID form.
                    if(selItem.equals(input.getInputValue())
                            || selItem.equals(input.getInputValue() + "." + input.getEquipIDValue()))
                    {
                        // The selected item names this input
                        getModel().setAnalogInput(input.getInputValue());
                    }
                }
            }
        }

        /*
         * (non-Javadoc)
         * @see
         * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org.eclipse.swt.events.
         * SelectionEvent)
         */
        @Override
        public void widgetDefaultSelected(SelectionEvent e)
        {
            // A default selection (such as Enter) binds the input the same way as a normal
            // selection.
            widgetSelected(e);
        }
    }
}
