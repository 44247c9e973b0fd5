package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIContentObserver;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.ABlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.FilterTimeModel;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.InputBlockUIModel;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.inputblock.FilterTimeControl;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The FilterTimeGroup component is used by default to configure the filter/delay time setting.
 * This includes the <i>With filter/delay duration</i> toggle, a filter image to represent the 
 * currently selected setting state, the <i>change default delay</i> toggle, its corresponding
 * delay time range label and all the necessary widgets that are necessary to enable the user 
 * to enter and change the default delay time value.
 */
public class FilterTimeGroup extends ABlockUIContentObserver
{
    // fields
    private Label _periodRangeLbl;
    private Text _delayTime;
    private Label _msLabel;
    private Label _filterImgLabel;
    private Button _withFilter;
    private Button _changeDefaultDTButton;
    private FilterTimeModel _filterTimeModel;
    
    /**
     * FilterTimeGroup-constructor is used to create necessary elements for delay time config.
     * 
     * @param block the block controller
     * @param timeController the filter time controller
     * @param timeModel the filter time model
     * @param parent the parent component
     * @param style the style bits represented as <code>int</code>
     */
    public FilterTimeGroup(AbstractBlockController block, FilterTimeControl timeController,
                           FilterTimeModel timeModel, Composite parent, int style)
    {
        super(block, parent, style);
        _filterTimeModel = timeModel;
    }
    
    @Override
    public void initLayout()
    {
        FilterTimeControl fController = getController().getFilterTimeController();
        
        setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // create the group used to arrange all the different widgets 
        // needed for the filter input section.
        Group filterGroup = new Group(this, SWT.NONE);
        filterGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        filterGroup.setLayout(new GridLayout());
        filterGroup.setText(getResMgr().getResourceString("DELAY_TIME"));
        
        Composite c;
        // Create the checkbox that determines the used filter setting
        if (fController.isWithFilterToggleAvailable())
        {
            c = new Composite(filterGroup, SWT.NONE);
            c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
            c.setLayout(new GridLayout(3, false));
            _filterImgLabel = new Label(c, SWT.NONE);
    
            // create the checkbox
            _withFilter = new Button(c, SWT.CHECK);
            _withFilter.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL));
            _withFilter.setText(getResMgr().getResourceString("DEBOUNCING_LBL"));
            _withFilter.addSelectionListener(new FilterSelectionListener());
        }
        
        c = new Composite(filterGroup, SWT.NONE);
        c.setLayout(new GridLayout(2, false));
        c.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        
        // create the the change default Delay Time toggle button 
        _changeDefaultDTButton = new Button(c, SWT.CHECK);
        _changeDefaultDTButton.setData("name", "GWT_FB_CHANGE_DEFAULT_VALUE_BTN");
        _changeDefaultDTButton.setText(PNOZGUIUtil.formatSWTMnemonic(
                       getResMgr().getResourceString("CHANGE_DEFAULT_DELAY_TIME_LABEL"), 
                       getResMgr().getResourceChar("CHANGE_DEFAULT_DELAY_TIME_LABEL_MNEMONIC")));
        _changeDefaultDTButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
        _changeDefaultDTButton.addSelectionListener(new ChangeDefaultDelayListener());
        
        // now create all the used widgets needed for the delay time value field
        c = new Composite(c, SWT.NONE);
        c.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL));
        c.setLayout(new GridLayout(3, false));
        // first the label that acts as a prefix for the delay time input field
        _periodRangeLbl = new Label(c, SWT.NONE);
        // The range text is fixed when the layout is built: 0 up to the controller's maximum
        // delay.
        _periodRangeLbl.setText(formatDelayRangeLabel(0, fController.getDelayTimeMax()));
        _periodRangeLbl.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
        // second the delay time input field
        GridData timeTxtData = new GridData(GridData.HORIZONTAL_ALIGN_END);
        timeTxtData.widthHint = 50;
        // One listener handles both verifying edits and focus changes, and it shares its maximum
        // with the range label.
        DelayTimeUpdateListener delayListener = new DelayTimeUpdateListener(
                                                  String.valueOf(40), false,
                                                  0, 0.0, fController.getDelayTimeMax());
        _delayTime = new Text(c, SWT.RIGHT | SWT.BORDER);
        _delayTime.setData("name", "GWT_FB_GENERAL_BOUNCE_TXT");
        _delayTime.setLayoutData(timeTxtData);
        //test boundaries...
        _delayTime.addVerifyListener(delayListener);
        _delayTime.addFocusListener(delayListener);
        // last widget is the label that indicates the used time unit
        _msLabel = new Label(c, SWT.NONE);
        _msLabel.setText(getResMgr().getResourceString("COPY_MODULE_DELAY_TIME_UNITS_LABEL"));
        _msLabel.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));
    }
    
    @Override
    public void refreshData()
    {
        FilterTimeControl filterController = getController().getFilterTimeController();
        // The model is read again from the UI model on every refresh and replaces the one given to
        // the constructor. The listeners pass this field to the controller.
        _filterTimeModel = ((InputBlockUIModel) getModel()).getFilterTimeModel();
        
        // The filter checkbox and image label exist only when this same check passed in
        // initLayout.
        if (filterController.isWithFilterToggleAvailable())
        {
            _withFilter.setEnabled(_filterTimeModel.isWithFilterEnabled());
            _withFilter.setSelection(_filterTimeModel.getWithFilterSelection());
            _filterImgLabel.setImage(IconManager.getInstance().getImageIcon(
                                                      _filterTimeModel.getWithFilterImage()));
        }
        _changeDefaultDTButton.setEnabled(_filterTimeModel.isChangedDefaultDelayEnabled());
        _changeDefaultDTButton.setSelection(_filterTimeModel.getChangeDefaultDelaySelection());
        _delayTime.setText(String.valueOf(_filterTimeModel.getDelayTimeValue()));
        _delayTime.setEnabled(_filterTimeModel.isDelayTimeEnabled());
        // The range and unit labels are active only when changing the default delay is both
        // selected and enabled.
        _periodRangeLbl.setEnabled(_filterTimeModel.getChangeDefaultDelaySelection() &&
                                     _filterTimeModel.isChangedDefaultDelayEnabled());
        _msLabel.setEnabled(_periodRangeLbl.isEnabled());
        
        // Runs last, so the change default button is also disabled when the block is not editable
        // or in a level 3 context.
        handleLevel3Access();
    }
    
    /**
     * Creates a text to display for the label belonging to the delay time input field.
     * 
     * @param minVal the minimum value
     * @param maxVal the maximum value.
     * @return the created range text.
     */
    private String formatDelayRangeLabel(int minVal, int maxVal)
    {
        MessageFormat f = new MessageFormat(getResMgr().getResourceString("COPY_MODULE_DELAY_TIME_LABEL"));
        // Values are passed as strings so MessageFormat adds no locale grouping. For example, 1000
        // stays "1000" rather than "1,000".
        return f.format(new String[] {String.valueOf(minVal), String.valueOf(maxVal)});
    }
    
    @Override
    protected ABlockUIModel getModel()
    {
        return super.getModel();
    }
    
    @Override
    protected AbstractBlockController getController()
    {
        return super.getController();
    }

    /**
     * Switches the widgets concerning the default delay time behavior 
     * to read only mode in a level 3 context.
     */
    public void handleLevel3Access()
    {
        boolean level3 = PilzStateManager.getSoleInstance().getState("LEVEL_3").getState();
        // Editing is allowed only when the block is editable and the LEVEL_3 state is not active.
        boolean isDeviceEditable = getController().isBlockEditable() && !level3;
        
        // Guards calls made before initLayout has created the button.
        if (_changeDefaultDTButton != null)
        {
            _changeDefaultDTButton.setEnabled(isDeviceEditable
                                              && _filterTimeModel.isChangedDefaultDelayEnabled());
        }
    }
    
    /**
     * This class is used to implement the <code>SelectionListener</code> of 
     * the <i>With filter</i> checkbox.
     */
    private class FilterSelectionListener extends SelectionAdapter
    {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
            getController().getFilterTimeController().filterTimeToggleClicked(
                                                                            _filterTimeModel);
            // Refreshes after the controller call so the widgets show the updated model.
            refreshData();
        }
    }
    
    /**
     * This class is used to provide the <code>SelectionListener</code> for the 
     * <i>Change default delay time</i> checkbox.
     */
    private class ChangeDefaultDelayListener extends SelectionAdapter
    {
        @Override
        public void widgetSelected(SelectionEvent e)
        {
            getController().getFilterTimeController().changeDelayTimeToggled(
                                                                            _filterTimeModel);
            // Refreshes after the controller call so the widgets show the updated model.
            refreshData();
        }
    }

    /**
     * Checks the typed delay time against its range and, when the field loses the focus, hands
     * the value to the filter time controller and the model.
     */
    private class DelayTimeUpdateListener extends NumericRangeVerifier
    {
        DelayTimeUpdateListener(String defaultValue, boolean signed, int decimalPlaces, double minimum, int maximum)
        {
            super(defaultValue, signed, decimalPlaces, minimum, maximum);
        }

        @Override
        public void focusLost(FocusEvent e)
        {
            super.focusLost(e);
            short delayTime = Short.parseShort(_delayTime.getText());
            getController().getFilterTimeController().setDelayTime(delayTime);
            _filterTimeModel.setDelayTimeValue(delayTime);
        }
    }
}
