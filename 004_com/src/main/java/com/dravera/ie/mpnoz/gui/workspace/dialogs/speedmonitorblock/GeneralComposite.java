/*
 * Builds the general tab of a speed monitor block dialog as an SWT composite. It holds a group
 * with four output checkboxes and a switch-off delay field. The mediator pushes saved states in
 * through setActivatedOutputs and setSwitchOffDelay, and reads them back through
 * getSelectedOutputs and getSwitchOffDelay. isDataValid checks the entries before they are
 * accepted, and handleLevel3Access enables widgets by level-3 property availability. The
 * constructor must lay out the composite before adding widgets, because addComponents reads the
 * composite's own GridLayout.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class GeneralComposite extends Composite {

    /**
     * Resource manager singleton that supplies every label and group text on this tab.
     */
    final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * Used to report output changes, switch to this tab on errors, query the configuration version
     * and reach the owning dialog.
     */
    final SpeedMonitorMediator _mediator;

    Button _standStillButton;

    Button _clockwiseButton;

    Button _counterClockwiseButton;

    Button _overSpeedButton;

    private Text _switchOffDelay;

    private Label _switchOffLabel;

    private Label _switchOffUnitsLbl;

    /**
     * Caps the delay field at four characters. The upper bound of 2500 shown in the label fits,
     * and the actual range check is left to validateSwitchOffValue in isDataValid.
     */
    private static final int SWITCH_OFF_LIMIT = 4;

    private Group _activatedOutputsGroup;
    
    /**
     * Index passed to _mediator.openTab so that a validation error brings this tab to the front
     * before the error dialog opens.
     */
    private static final int _generalTabIndex = 4;

    /**
     * layoutComposite must run first: addComponents casts getLayout() to GridLayout, and with no
     * layout set yet that read would throw a NullPointerException.
     */
    public GeneralComposite(Composite parent, SpeedMonitorMediator mediator) {
        super(parent, SWT.NONE);
        _mediator = mediator;
        layoutComposite();
        addComponents();
    }

    private void addComponents() {
        GridLayout gLayout;
        GridData gData;

        gLayout = new GridLayout();
        // Four columns: the first row holds the overspeed checkbox, the range label, the delay
        // field and the units label. The remaining checkboxes each span three columns, so each one
        // wraps onto its own row.
        gLayout.numColumns = 4;
        gLayout.marginTop = 6;
        
        gData = new GridData(GridData.FILL_HORIZONTAL);
        // Makes the group span every column of this composite's layout, which is two as set in
        // layoutComposite.
        gData.horizontalSpan = ((GridLayout) this.getLayout()).numColumns;
        
        _activatedOutputsGroup = new Group(this, SWT.NONE);
        _activatedOutputsGroup.setText(_resMgr.getResourceString("OPS_GROUP_LBL")); //$NON-NLS-1$
        _activatedOutputsGroup.setLayout(gLayout);
        _activatedOutputsGroup.setLayoutData(gData);
        // add the output checkboxes
        
        _overSpeedButton = new Button(_activatedOutputsGroup, SWT.CHECK);
        _overSpeedButton.setText(_resMgr.getResourceString("OVERSPEED_OP_LBL")); //$NON-NLS-1$
        _overSpeedButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _overSpeedButton
                .addSelectionListener(new StandStillOnlyListener(this));
        
        GridData switchOffLabelData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        switchOffLabelData.horizontalIndent = 70;
        switchOffLabelData.heightHint = 15;
        
        GridData switchOffDelayData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        switchOffDelayData.widthHint = 50;
        
        _switchOffLabel = new Label(_activatedOutputsGroup, SWT.NULL);
        _switchOffLabel.setLayoutData(switchOffLabelData);
        _switchOffLabel.setText(formatSwitchOffRangeLabel());

        // This Text Field accepts only digits
        _switchOffDelay = new Text(_activatedOutputsGroup, SWT.BORDER | SWT.RIGHT);
        _switchOffDelay.addKeyListener(new NumberOnlyListener(0));
        _switchOffDelay.setTextLimit(SWITCH_OFF_LIMIT);
        _switchOffDelay.setLayoutData(switchOffDelayData);
        // Stores a string under the key "name" on the widget, so it can be read back with
        // getData("name").
        _switchOffDelay.setData("name", "GWT_SPEED_MONITOR_BOUNCE_TXT");
        
                
        _switchOffUnitsLbl = new Label(_activatedOutputsGroup, SWT.NULL);
        _switchOffUnitsLbl
        .setText(_resMgr.getResourceString("DELAY_TIME_UNITS")); //$NON-NLS-1$
        _switchOffUnitsLbl
        .setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

        // standstill needs more space
        gData = new GridData();
        gData.horizontalSpan = 3;
        _standStillButton = new Button(_activatedOutputsGroup, SWT.CHECK);
        _standStillButton
                .setText(_resMgr.getResourceString("STANDSTILL_OP_LBL")); //$NON-NLS-1$
        _standStillButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _standStillButton
                .addSelectionListener(new StandStillOnlyListener(this));
        // This second setLayoutData replaces the HORIZONTAL_ALIGN_FILL data set above, so only the
        // three-column span takes effect. The same happens for both direction checkboxes below.
        _standStillButton.setLayoutData(gData);

        gData = new GridData();
        gData.horizontalSpan = 3;
        _clockwiseButton = new Button(_activatedOutputsGroup, SWT.CHECK);
        _clockwiseButton.setText(_resMgr.getResourceString("RIGHT_OP_LBL")); //$NON-NLS-1$
        _clockwiseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _clockwiseButton.addSelectionListener(new StandStillOnlyListener(this));
        _clockwiseButton.setLayoutData(gData);

        gData = new GridData();
        gData.horizontalSpan = 3;
        _counterClockwiseButton = new Button(_activatedOutputsGroup, SWT.CHECK);
        _counterClockwiseButton
                .setText(_resMgr.getResourceString("LEFT_OP_LBL")); //$NON-NLS-1$
        _counterClockwiseButton
                .setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        _counterClockwiseButton
                .addSelectionListener(new StandStillOnlyListener(this));
        _counterClockwiseButton.setLayoutData(gData);

    }

    /**
     * Fills the SWITCH_OFF_DELAY_LBL pattern with {0}=0 and {1}=2500. For example, a pattern
     * "Delay {0}..{1}" becomes "Delay 0..2500". The arguments are passed as strings, so no
     * grouping separator such as "2,500" appears.
     */
    private String formatSwitchOffRangeLabel() {
        String[] replaceStr = { String.valueOf(0),
                String.valueOf(2500) };
        String labelStr = _resMgr.getResourceString("SWITCH_OFF_DELAY_LBL"); //$NON-NLS-1$
        MessageFormat msgFormat = new MessageFormat(labelStr);
        String formatedStr = msgFormat.format(replaceStr);
        return formatedStr;
    }

    private void layoutComposite() {

        GridLayout gLayout;
        GridData gData;

        // Starts from the shared margin-less grid layout and uses two columns of unequal width
        // with 6-pixel spacing.
        gLayout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
        gLayout.numColumns = 2;
        gLayout.makeColumnsEqualWidth = false;
        gLayout.verticalSpacing= 6;
        gLayout.horizontalSpacing = 6;
                
        gData = new GridData(GridData.FILL_HORIZONTAL);
        this.setLayout(gLayout);
        this.setLayoutData(gData);
    }

    /**
     * Sets the four checkbox states directly. SWT's setSelection sends no selection event, so the
     * attached listeners do not run for these changes.
     */
    protected void setActivatedOutputs(boolean standStill, boolean exceeded,
            boolean clockwise, boolean counterClockwise) {
        _standStillButton.setSelection(standStill);
        _overSpeedButton.setSelection(exceeded);
        _clockwiseButton.setSelection(clockwise);
        _counterClockwiseButton.setSelection(counterClockwise);
    }

    /**
     * Returns the four states in a fixed order: standstill, overspeed, clockwise,
     * counterclockwise. isDataValid counts the true entries, and callers must index by this order.
     */
    public boolean[] getSelectedOutputs() {
        boolean[] selectionArr = new boolean[4];
        selectionArr[0] = _standStillButton.getSelection();
        selectionArr[1] = _overSpeedButton.getSelection();
        selectionArr[2] = _clockwiseButton.getSelection();
        selectionArr[3] = _counterClockwiseButton.getSelection();
        return selectionArr;
    }

    /**
     * Disabling also clears both direction checkboxes. The mediator is notified of all four
     * current states in either case, even when nothing changed.
     */
    protected void enableClockOutputs(boolean enabled) {
        _clockwiseButton.setEnabled(enabled);
        _counterClockwiseButton.setEnabled(enabled);
        if (!enabled) {
            _clockwiseButton.setSelection(enabled);
            _counterClockwiseButton.setSelection(enabled);
        }
        _mediator.outputsSelectionChanged(_standStillButton.getSelection(),
                _overSpeedButton.getSelection(), _clockwiseButton
                        .getSelection(), _counterClockwiseButton
                        .getSelection());
    }

    /**
     * Enabling normalises the field through a parse-and-print round trip, for example "" becomes 0
     * and then "0", and "0050" becomes "50". Disabling clears the text, so a later
     * getSwitchOffDelay returns 0.
     */
    protected void enableSwitchOffGroup(boolean enabled) {
        _switchOffDelay.setEnabled(enabled);
        _switchOffLabel.setEnabled(enabled);
        _switchOffUnitsLbl.setEnabled(enabled);
        if (enabled) {
            setSwitchOffDelay(getSwitchOffDelay());
        } else {
            _switchOffDelay.setText(""); //$NON-NLS-1$
        }
    }

    /**
     * Empty text counts as 0. Any other text goes to Integer.parseInt, which throws
     * NumberFormatException for text that is not a whole number.
     */
    public int getSwitchOffDelay() {

        int value = -1;

        String switchOffText = _switchOffDelay.getText();

        if (switchOffText.equals(null) || switchOffText.equals("")) { //$NON-NLS-1$
            value = 0;
        } else {
            value = Integer.parseInt(_switchOffDelay.getText());
        }
        return value;
    }

    /**
     * Writes the value as decimal text without any range check; validation happens only in
     * isDataValid.
     */
    public void setSwitchOffDelay(int value) {
        _switchOffDelay.setText(Integer.toString(value));
    }

    /**
     * Runs three checks in order and stops at the first failure. On failure it switches to this
     * tab, shows the error message in a dialog and returns false. For example, with standstill and
     * overspeed ticked, numOutputsSelected is 2 when checkNumOutputs runs.
     */
    public boolean isDataValid(SpeedMonitorBlockController block) {
        
        MotionControlDataValidator validator = 
            MotionControlDataValidator.instance();
        
        ValidationError error = null;
        
        int numOutputsSelected = 0;
        
        boolean[] outputs = getSelectedOutputs();
        
        for (boolean selected : outputs) {
            if(selected) numOutputsSelected++; 
        }
        
        // The output-removal check on the block comes before the checkbox count, so its error is
        // the one shown when both would fail.
        if((error = validator.validateOutputRemoval(block)) != null) {
            _mediator.openTab(_generalTabIndex);
            AppController.getInstance().openErrorDialog(
                error.getErrorMsg());
            return false;
        }
            
        if((error = validator.checkNumOutputs(numOutputsSelected)) != null) {
            _mediator.openTab(_generalTabIndex);
            AppController.getInstance().openErrorDialog(
                error.getErrorMsg());
            return false;
        }
        
        // Validation has a side effect here: an empty delay field is written back as "0" before
        // the range check, so it validates as 0.
        if(_switchOffDelay.getText().equals(null) || _switchOffDelay.getText().equals("")) { //$NON-NLS-1$
            _switchOffDelay.setText(String.valueOf(0));
        }
        if((error = validator.validateSwitchOffValue(
                Integer.parseInt(_switchOffDelay.getText()))) != null) {
            _mediator.openTab(_generalTabIndex);
            AppController.getInstance().openErrorDialog(
                error.getErrorMsg());
            return false;
        }
        
        return true;
    }
    
    /**
     * Returns without changing anything when the block has no level-3 availability or an empty
     * property list. Otherwise, each checkbox is enabled according to the availability of its
     * named property.
     */
    public void handleLevel3Access(SpeedMonitorBlockController block) {
        AxisProperties axisProps = block.getLevel3Availability();
        if(axisProps == null) return;
        
        // The list is only tested for emptiness; lookups go through getProperty by name, and each
        // result is dereferenced without a null check.
        List<PropertyAvailability> propList = axisProps.getPropertyList();
        if(propList == null || propList.size() <= 0) return;
        
        PropertyAvailability propAvail;
        
        // handle standstill option availability
        propAvail = axisProps.getProperty(
                "Standstill out");
        _standStillButton.setEnabled(propAvail.isAvailable());
        
        // handle overspeed option
        propAvail = axisProps.getProperty(
                "Overspeed out");
        _overSpeedButton.setEnabled(propAvail.isAvailable());
        
        // handle switch-off delay only if the rotation-exceed
        // is enabled and the config data is not version 1.
        if(block.isRotationExceedEnabled()
                && _mediator.isConfigurationDataNotV1()) {
            // Only in this branch do the delay widgets follow their own property. In the other
            // branch, propAvail still holds the "Overspeed out" result from above.
            propAvail = axisProps.getProperty("Switch-off delay time");
            _switchOffDelay.setEnabled(propAvail.isAvailable());
            _switchOffLabel.setEnabled(propAvail.isAvailable());
            _switchOffUnitsLbl.setEnabled(propAvail.isAvailable());
            } else {
            // otherwise the group follows the overspeed availability
            _activatedOutputsGroup.setEnabled(propAvail.isAvailable());
        }
        
        // handle clockwise option availability
        propAvail = axisProps.getProperty(
                "Clockwise out");
        // The direction checkboxes are set after the branch, so their own availability applies
        // even if the whole group was enabled or disabled just before.
        _clockwiseButton.setEnabled(propAvail.isAvailable());
        
        // handle counterclockwise option availability
        propAvail = axisProps.getProperty(
                "Counterclockwise out");
        _counterClockwiseButton.setEnabled(propAvail.isAvailable());
        
        // Passes the same availability data on to the owning dialog so it can apply it to its
        // other parts.
        _mediator.getDialog().handleLevel3Access(axisProps);
    }
}
