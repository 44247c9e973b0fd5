package com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.CopyModuleUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOReuseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.NotFullyLinkedWidget;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedAutoText;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCheckBox;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedCombo;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedRadioButton;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedText;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.MultiLineLongUserTextComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.UserTextComposite;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Dialog page for a copy module block: I/O selection, debounce filter, hardware filter time,
 * SafetyNET mapping and user texts, all bound to a CopyModuleUIModel through linked widgets.
 */
public class CopyModuleComposite extends ObservableComposite<CopyModuleUIModel> implements NotFullyLinkedWidget {

    /** The resource manager */
    private IPilzResourceManager _resMgr;

    /** The BMK control */
    private LinkedCombo<String> _bmkCombo;

    /** The IO control */
    private LinkedCombo<String> _iosCombo;

    /** The test pulse control */
    private LinkedCombo<String> _testPulseCombo;

    /** The shorts detection control */
    private LinkedCheckBox _shortDetectChk;

    /** The negation control */
    private LinkedCheckBox _negationBtn;

    /** The LOOP start up control */
    private LinkedCheckBox _LOOPStartUpBtn;

    /** The with filter checkbox control */
    private LinkedCheckBox _withFilterDebounceChk;

    /** The change default delay time checkbox control */
    private LinkedCheckBox _changeDefaultDelayTimeChk;

    /** The with filter icon */
    private Label _withFilterIconLbl;

    /** The IO Panel */
    private Group _ioGroup;

    /** The delay time control */
    private LinkedText<Short> _delayTimeTxt;

    /** The HW filter group control */
    private Group _hwFilterTimeGroup;

    /** The HW filter with HW filter icon */
    private Image _enabledWithHWFilterImage;

    /** The with HW filter icon label control */
    private Label _withHWFilterIconLbl;

    /** The change default HW delay time checkbox control */
    private LinkedCheckBox _changeDefaultHWFilterTimeChk;

    /** The HW delay time control */
    private LinkedText<Short> _hwFilterTimeTxt;

    /** The BMK label */
    private Label _bmkLabel;

    /** The IO label */
    private Label _ioLabel;

    /** The Clock label */
    private Label _clockLabel;

    /** The SafetyNET group control */
    private Group _snpTextPanel;

    /** The user text panel control */
    private UserTextComposite _userTextPanel;

    /** The long user text panel control */
    private MultiLineLongUserTextComposite _longUserTextPanel;

    /** The controller */
    private CopyModuleBlockModel _controller;

    /** Project Configuration API for PNOZ hardware I/O */
    private HardwareConfiguration _hwInterface;

    /** The font our controls are using */
    private Font _font;

    /** The centralized (I/O) button control */
    private LinkedRadioButton _centralisedIOButton;

    /** The decentralized (I/O) button control */
    private LinkedRadioButton _decentralisedIOButton;

    /** The device program I/O button control */
    private LinkedRadioButton _deviceProgramIOButton;

    /** The standard function button control */
    private LinkedCheckBox _standardFunctions;

    /** if TRUE, we are currently configuring a Device Program */
    private boolean _isDeviceProgramPage = false;

    /** Number of connectors/Device Programs in the current project */
    private int numofConnectors = 0;

    /** The main frame */
    protected IFrameWorkAccessor _mainFrame;

    /** The with filter icon */
    private Image _enabledWithFilterImage = IconManager.getInstance().getImageIcon("images/With_filter_time.gif"); //$NON-NLS-1$

    /**
     * Constructor for CopyModuleComposite.
     * @param parent The parent dialog
     * @param uiModel the object model to monitor
     * @param parentComposite The parent composite
     * @param style The style
     */
    public CopyModuleComposite(IOReuseDialog parent, CopyModuleUIModel uiModel, Composite parentComposite, int style) {
        super(parentComposite, uiModel);
    }

    /**
     * Builds and lays out the UI for this object
     */
    @Override
    protected void buildUI() {

        // Must run before the create methods, because getController() returns this field and
        // createIoGroup and createButtonComposite use it.
        _controller = uiModel.getController();

        // Gets the main frame.
        _mainFrame = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();
        // The create methods and updateData read this field, so it has to be set before any of
        // them run.
        _hwInterface = _mainFrame.getMiddleInterface().getProject().getHardwareInterface();

        // Every label and group title below is loaded through this manager, so it must be assigned
        // before the first create call.
        _resMgr = MPNOZResourceManager.instance();

        // check if dealing with connector
        _isDeviceProgramPage = _mainFrame.getMiddleInterface().getProject().getCurrentProgram().isDeviceProgram();

        // get number of device programs
        numofConnectors = _mainFrame.getMiddleInterface().getProject().getAllDevicePrograms().size();

        GridLayout layout = new GridLayout(3, false);
        layout.marginLeft = 0;
        layout.marginRight = 0;
        layout.marginWidth = 0;
        layout.marginHeight = 0;
        layout.marginTop = 0;
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        // Spans every column of the parent. The cast assumes the parent composite uses a
        // GridLayout.
        data.horizontalSpan = ((GridLayout) getParent().getLayout()).numColumns;
        setLayout(layout);
        setLayoutData(data);

        // The call order fixes the order of the groups in the grid. The hardware filter and
        // SafetyNET groups must exist before updateData, which hides or shows them.
        createIoGroup(this);
        createFilterGroup(this);
        createHWFilterGroup(this);
        createSafetyNetGroup(this);

        // The user text panels are created after the groups, so they come last in the layout.
        // updateData and updateUI expect both to exist.
        _userTextPanel = new UserTextComposite(this, true);

        _longUserTextPanel = new MultiLineLongUserTextComposite(this);
        _userTextPanel.getUserTextField().setFocus();

        // Runs last because it touches the user text panels and both optional groups. It also
        // decides their first visibility.
        updateData();
    }

    /**
     * Fills the user text panels for the selected I/O and shows or hides the
     * hardware filter and SafetyNET groups.
     */
    public void updateData() {
        // This combined hardware ID and I/O string is the key used for both user text lookups and
        // for the hardware filter and SafetyNET support checks.
        String selectedIdAndIO = uiModel.getSelectedHardwareIDandIO();
        CopyModuleBlockModel controller = uiModel.getController();

        // The short user text is filled only when the controller supports it. Otherwise the panel
        // keeps whatever text it already holds.
        if (controller.supportsUserText()) {
            _userTextPanel.setUserText(_hwInterface.getShortIOUserTextForIO(selectedIdAndIO));
            _userTextPanel.setModel(controller);
        }


        // The long text depends on a hardware feature flag rather than on the controller. The
        // panel stays unfilled on hardware without that feature.
        if (uiModel.getController().getHWInterface().isFeatureSupported(FeatureId.LONG_IO_USER_TEXT_COMMENTS_FEATURE)) {
            _longUserTextPanel.setUserText(_hwInterface.getLongIOUserTextForIO(selectedIdAndIO));
            _longUserTextPanel.setModel(controller);
        }

        // Both groups are excluded from layout as well as hidden, so no empty space is left.
        // pack() then shrinks or grows the composite to match.
        enableHWFilterTimeGroup(controller.supportsHardwareFilter(selectedIdAndIO));
        enableSafetyNETGroup(controller.supportsSafetyNET(selectedIdAndIO));
        pack();
    }

    /**
     * @param enabled true if the SafetyNET group should be shown, false otherwise
     */
    private void enableSafetyNETGroup(boolean enabled) {
        // Mark the GUI element(Group) excluded=true to ignore it in the layout process.
        ((GridData) _snpTextPanel.getLayoutData()).exclude = !enabled;
        // Hide the GUI element (Group).
        _snpTextPanel.setVisible(enabled);
    }

    /**
     * Updates the UI from the model
     */
    @Override
    protected void updateUI() {
        // Update user text values in the uiModel before setting any values from it.
        uiModel.setEquipmentIDValue(_userTextPanel.getUserText().trim());
        // Typed text is copied into the model first. The setUserText calls below then write back
        // the same values instead of overwriting the user's input with stale model text.
        uiModel.setLocDescValue(_longUserTextPanel.getLongUserText().trim());

        // A text panel is enabled only when its own field is enabled and the whole model is
        // editable.
        _userTextPanel.setEnabled(uiModel.isEquipmentIDEnabled() && uiModel.isEditable());
        _userTextPanel.setUserText(uiModel.getEquipmentIDValue());
        _longUserTextPanel.setEnabled(uiModel.isLocDescEnabled() && uiModel.isEditable());
        _longUserTextPanel.setUserText(uiModel.getLocDescValue());
        _withFilterIconLbl.setImage(uiModel.getFilterImage());
        // The I/O, BMK and clock labels are greyed out for an existing loop block.
        _ioLabel.setEnabled(!uiModel.isExistingLoopBlock());
        _bmkLabel.setEnabled(!uiModel.isExistingLoopBlock());
        _clockLabel.setEnabled(!uiModel.isExistingLoopBlock());

        // A non-editable block disables the labels regardless of the loop block check above.
        if (!uiModel.getController().isBlockEditable()) {
            _ioLabel.setEnabled(false);
            _bmkLabel.setEnabled(false);
            _clockLabel.setEnabled(false);
        }
    }

    /**
     * Creates the I/O group with the BMK, I/O and test pulse selections and the option checkboxes.
     * @param parent the parent composite
     */
    private void createIoGroup(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.numColumns = 6;

        _ioGroup = new Group(parent, SWT.NONE);
        _ioGroup.setText(_resMgr.getResourceString("IO_HDR_LBL")); //$NON-NLS-1$
        _ioGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        _ioGroup.setLayout(layout);
        GridLayout gridLayout = new GridLayout(1, false);
        gridLayout.marginLeft = 0;
        gridLayout.marginRight = 0;
        gridLayout.marginWidth = 0;
        gridLayout.marginHeight = 0;
        gridLayout.marginTop = 0;
        GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        GridLayout _ioGroup_gridLayout = ((GridLayout) _ioGroup.getLayout());
        gridData.horizontalSpan = _ioGroup_gridLayout.numColumns;
        // Replaces the 3-column layout set in buildUI. From here this composite has a single
        // column, so the groups and text panels stack vertically. Its span becomes 6, the I/O
        // group's column count.
        setLayout(gridLayout);
        setLayoutData(gridData);
        // The location radio buttons appear only when there is an interface module, at least one
        // device program, or the block is a program connector.
        if (_hwInterface.containsInterfaceModule() || numofConnectors > 0
                || getController().isProgramConnector()) {
            createButtonComposite(_ioGroup);
        }

        _bmkLabel = new Label(_ioGroup, SWT.NONE);
        _bmkLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("BMK"), //$NON-NLS-1$
                _resMgr.getResourceChar("BMK_MNEMONIC"))); //$NON-NLS-1$
        _bmkCombo = new LinkedCombo<String>(_ioGroup, uiModel.getHardwareEquipmentID(), SWT.BORDER | SWT.READ_ONLY);
        _bmkCombo.setData("name", "GWT_CM_DLG_HW_EQUIP_ID_CBO"); //$NON-NLS-1$ //$NON-NLS-2$

        // Fix the minimum width.

        (_bmkCombo.getLayoutData()).horizontalAlignment = SWT.BEGINNING;
        (_bmkCombo.getLayoutData()).grabExcessHorizontalSpace = true;
        // The BMK combo width is the widest item text, with a floor of 60. For example, items
        // measuring 42 px give 60 and items measuring 75 px give 75.
        int _bmkcmbMaxSize = PNOZGUIUtil.getMaxTextExtentForArray(_bmkCombo.getItems(), _bmkCombo.getFont(), 100);
        if (_bmkcmbMaxSize < 60) {
            _bmkcmbMaxSize = 60;
        }

        (_bmkCombo.getLayoutData()).minimumWidth = _bmkcmbMaxSize;
        (_bmkCombo.getLayoutData()).widthHint = _bmkcmbMaxSize;

        _ioLabel = new Label(_ioGroup, SWT.NONE);
        _ioLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IO"), //$NON-NLS-1$
                _resMgr.getResourceChar("IO_MNEMONIC"))); //$NON-NLS-1$
        _iosCombo = new LinkedCombo<String>(_ioGroup, uiModel.getIO(), SWT.BORDER | SWT.READ_ONLY);
        _iosCombo.setData("name", "GWT_CM_DLG_IO_CBO"); //$NON-NLS-1$ //$NON-NLS-2$

        // Fix the minimum width.
        (_iosCombo.getLayoutData()).horizontalAlignment = SWT.BEGINNING;
        (_iosCombo.getLayoutData()).grabExcessHorizontalSpace = true;
        int _iosCmbMaxSize = PNOZGUIUtil.getMaxTextExtentForArray(_iosCombo.getItems(), _iosCombo.getFont(), 100);
        if (_iosCmbMaxSize < 50) {
            _iosCmbMaxSize = 50;
        }

        // The I/O combo width comes from the controller's maximum I/O text length in this font,
        // not from the combo's current items.
        _font = _iosCombo.getFont();
        (_iosCombo.getLayoutData()).minimumWidth = getController().getMaxIOTextLength(_font);
        (_iosCombo.getLayoutData()).widthHint = getController().getMaxIOTextLength(_font);

        _clockLabel = new Label(_ioGroup, SWT.NONE);
        _clockLabel.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("uses"), //$NON-NLS-1$
                _resMgr.getResourceChar("USES_MNEMONIC"))); //$NON-NLS-1$
        _testPulseCombo = new LinkedCombo<String>(_ioGroup, uiModel.getTestPulse(), SWT.BORDER | SWT.READ_ONLY);
        _testPulseCombo.setData("name", "GWT_CM_DLG_TEST_PULSE_CBO"); //$NON-NLS-1$ //$NON-NLS-2$

        _font = _testPulseCombo.getFont();
        // Never narrows the combo: the minimum width is the larger of the controller's extent and
        // the existing minimum.
        int _testPulseCmbMaxSize = _controller.determineTestPulseComboStringExtent(_font);
        (_testPulseCombo.getLayoutData()).minimumWidth = Math.max(_testPulseCmbMaxSize, (_testPulseCombo.getLayoutData()).minimumWidth);
        // The width hint is the text for clock number 0 plus 5 px. Device program pages use their
        // own resource string. If the formatted text measures 40 px, the hint is 45.
        if (_isDeviceProgramPage) {
            (_testPulseCombo.getLayoutData()).widthHint = PNOZGUIUtil.getStringSize(new MessageFormat(_resMgr.getResourceString("GRP_MISC_MODULE_CLOCK_N")).format(new Object[]{ Integer.valueOf(0) }), _testPulseCombo.getFont()).x + 5; //$NON-NLS-1$
        }
        else {
            (_testPulseCombo.getLayoutData()).widthHint = PNOZGUIUtil.getStringSize(new MessageFormat(_resMgr.getResourceString("Clock_N")).format(new Object[]{ Integer.valueOf(0) }), _testPulseCombo.getFont()).x + 5; //$NON-NLS-1$
        }

        _shortDetectChk = new LinkedCheckBox(_ioGroup, uiModel.hasShortsDetection());
        _shortDetectChk.setData("name", "GWT_CM_DLG_TEST_PULSE_BTN"); //$NON-NLS-1$ //$NON-NLS-2$
        _shortDetectChk.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("IOREUSE_SHORT_DETECT"), //$NON-NLS-1$
                _resMgr.getResourceChar("IOREUSE_SHORT_DETECT_MNEMONIC"))); //$NON-NLS-1$
        // Each option checkbox spans all 6 columns of the I/O group, so each one sits on its own
        // row.
        _shortDetectChk.getLayoutData().horizontalAlignment = SWT.FILL;
        _shortDetectChk.getLayoutData().horizontalSpan = layout.numColumns;

        _negationBtn = new LinkedCheckBox(_ioGroup, uiModel.hasNegate());
        _negationBtn.setData("name", "GWT_CM_DLG_NEGATION_BTN"); //$NON-NLS-1$ //$NON-NLS-2$
        _negationBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("LogicBlockSettingDialog_Negate"), //$NON-NLS-1$
                _resMgr.getResourceChar("LogicBlockSettingDialog_Negate_Mnem"))); //$NON-NLS-1$

        _negationBtn.getLayoutData().horizontalSpan = layout.numColumns;

        _LOOPStartUpBtn = new LinkedCheckBox(_ioGroup, uiModel.hasInputSignal());
        _LOOPStartUpBtn.setData("name", "GWT_CM_DLG_START_COND_BTN"); //$NON-NLS-1$ //$NON-NLS-2$
        _LOOPStartUpBtn.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("LOOP_START_UP"), //$NON-NLS-1$
                _resMgr.getResourceChar("LOOP_START_UP_MNEMONIC"))); //$NON-NLS-1$
        _LOOPStartUpBtn.getLayoutData().horizontalSpan = layout.numColumns;

        _standardFunctions = new LinkedCheckBox(_ioGroup, uiModel.hasStandardFunction());
        _standardFunctions.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("GRP_MISC_IOREUSE_STANDARD_FUNCTIONS"), //$NON-NLS-1$
                _resMgr.getResourceChar("IOREUSE_SHORT_DETECT_MNEMONIC"))); //$NON-NLS-1$
        _standardFunctions.getLayoutData().horizontalAlignment = SWT.FILL;
        _standardFunctions.getLayoutData().horizontalSpan = layout.numColumns;

        pack();
    }

    /**
     * Creates the centralised, decentralised and device program I/O radio buttons.
     * @param parent the parent composite
     */
    private void createButtonComposite(Composite parent) {

        final boolean containsInterfaceModule = _hwInterface.containsInterfaceModule();
        // Depending upon which page is active define how many columns
        int numofColumn = 0;
        // Radio spans are chosen so the visible buttons fill one 6-column row. All three buttons
        // use span 2 each (3 × 2 = 6). Otherwise the two possible buttons use span 3 each (2 × 3 =
        // 6).
        if (containsInterfaceModule && numofConnectors > 0 && !_isDeviceProgramPage) {
            numofColumn = 2;
        }
        else {
            numofColumn = 3;
        }

        _centralisedIOButton = new LinkedRadioButton(parent, uiModel.hasCentralised());
        _centralisedIOButton.setData("name", "GWT_BLOCK_DLG_CENTRALISED_BTN"); //$NON-NLS-1$ //$NON-NLS-2$
        _centralisedIOButton.getLayoutData().horizontalSpan = numofColumn;
        _centralisedIOButton.setText(_resMgr.getResourceString("IP67_CENTRALISED")); //$NON-NLS-1$

        // The decentralised button exists only with an interface module and outside device program
        // pages. When it is not created, the field stays null.
        if (containsInterfaceModule && !_isDeviceProgramPage) {
            _decentralisedIOButton = new LinkedRadioButton(parent, uiModel.hasDecentralised());
            _decentralisedIOButton.setData("name", "GWT_BLOCK_DLG_DECENTRALISED_BTN"); //$NON-NLS-1$ //$NON-NLS-2$
            _decentralisedIOButton.getLayoutData().horizontalSpan = numofColumn;
            _decentralisedIOButton.setText(_resMgr.getResourceString("IP67_DECENTRALISED")); //$NON-NLS-1$
        }
        // The device program button exists only when the project has device programs. When it is
        // not created, the field stays null.
        if (numofConnectors > 0) {
            _deviceProgramIOButton = new LinkedRadioButton(parent, uiModel.hasProgramConnector());
            _deviceProgramIOButton.getLayoutData().horizontalSpan = numofColumn;
            _deviceProgramIOButton.setText(_resMgr.getResourceString("GRP_MISC_IP67_DPCONNECTORS")); //$NON-NLS-1$
        }
    }

    /**
     * Creates the debouncing (filter time) group.
     * @param parent the parent composite
     */
    private void createFilterGroup(Composite parent) {
        // Loads the same icon already assigned when the field was declared, and replaces that
        // value.
        _enabledWithFilterImage = IconManager.getInstance().getImageIcon("images/With_filter_time.gif"); //$NON-NLS-1$

        Group filterTimeGroup = new Group(parent, SWT.NONE);
        filterTimeGroup.setText(_resMgr.getResourceString("DEBOUNCING_HDR_LBL")); //$NON-NLS-1$
        GridLayout layout = new GridLayout();
        layout.numColumns = 5;
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        filterTimeGroup.setLayout(layout);
        filterTimeGroup.setLayoutData(data);
        _withFilterIconLbl = new Label(filterTimeGroup, SWT.NONE);
        // A fixed 16 x 16 cell matches the icon size and keeps the checkbox aligned whether or not
        // an image is set.
        _withFilterIconLbl.setLayoutData(new GridData(16, 16));
        _withFilterIconLbl.setImage(_enabledWithFilterImage);

        _withFilterDebounceChk = new LinkedCheckBox(filterTimeGroup, uiModel.hasWithFilterTime());
        _withFilterDebounceChk.setData("name", "GWT_CM_DLG_WITH_FILTER_BTN"); //$NON-NLS-1$ //$NON-NLS-2$

        _withFilterDebounceChk.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("DEBOUNCING_LBL"), //$NON-NLS-1$
                _resMgr.getResourceChar("DEBOUNCING_MNEMONIC"))); //$NON-NLS-1$
        // The icon takes 1 column and the checkbox 4, which fills the group's 5 columns. The next
        // control therefore starts a new row.
        _withFilterDebounceChk.getLayoutData().horizontalSpan = 4;

        _changeDefaultDelayTimeChk = new LinkedCheckBox(filterTimeGroup, uiModel.hasChangeDefaultFilter());
        _changeDefaultDelayTimeChk.setData("name", "GWT_CM_DLG_CHANGE_FILTER_BTN"); //$NON-NLS-1$ //$NON-NLS-2$

        _changeDefaultDelayTimeChk.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CHANGE_DEFAULT_DELAY_TIME_LABEL"), //$NON-NLS-1$
                _resMgr.getResourceChar("CHANGE_DEFAULT_DELAY_TIME_LABEL_MNEMONIC"))); //$NON-NLS-1$

        // The checkbox takes 2 columns and the delay text 1 more on the same row.
        _changeDefaultDelayTimeChk.getLayoutData().horizontalSpan = 2;

        _delayTimeTxt = new LinkedText<Short>(filterTimeGroup, uiModel.getPeriod(), SWT.MULTI);
        _delayTimeTxt.setData("name", "GWT_CM_DLG_FILTER_VAL_TXT"); //$NON-NLS-1$ //$NON-NLS-2$
        (_delayTimeTxt.getLayoutData()).minimumWidth = 50;
        (_delayTimeTxt.getLayoutData()).widthHint = 50;
    }
    /**
     * Creates the SafetyNET import status mapping group.
     * @param parent the parent composite
     */
    private void createSafetyNetGroup(Composite parent) {
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;

        _snpTextPanel = new Group(parent, SWT.NONE);

        _snpTextPanel.setText(_resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_MAPPING_HEADER")); //$NON-NLS-1$
        _snpTextPanel.setLayout(layout);
        _snpTextPanel.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        Label snpMappingLabel = new Label(_snpTextPanel, SWT.NONE);

        snpMappingLabel.setText(_resMgr.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_MAPPING_LABEL")); //$NON-NLS-1$
        // The widget is not stored in a field. It stays linked to the model as a child of the
        // group, and nothing here reads it back.
        new LinkedAutoText<>(_snpTextPanel, uiModel.getIsSafetyNet(), SWT.MULTI);
    }

    /**
     * Creates the hardware filter time group.
     * @param parent the parent composite
     */
    private void createHWFilterGroup(Composite parent) {
        // The icon is loaded here rather than at declaration, so the field is null until this
        // group is built.
        _enabledWithHWFilterImage = IconManager.getInstance().getImageIcon("images/HWFilterTIme_16x16.png"); //$NON-NLS-1$

        _hwFilterTimeGroup = new Group(parent, SWT.NONE);
        _hwFilterTimeGroup.setText(_resMgr.getResourceString("GRP_DUAL-POLE-FEATURE_HARDWARE_FILTER_TIME")); //$NON-NLS-1$
        GridLayout layout = new GridLayout();
        layout.numColumns = 5;
        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        _hwFilterTimeGroup.setLayout(layout);
        _hwFilterTimeGroup.setLayoutData(data);
        _withHWFilterIconLbl = new Label(_hwFilterTimeGroup, SWT.NONE);
        _withHWFilterIconLbl.setLayoutData(new GridData(16, 16));
        _withHWFilterIconLbl.setImage(_enabledWithHWFilterImage);

        _changeDefaultHWFilterTimeChk = new LinkedCheckBox(_hwFilterTimeGroup, uiModel.isChangeDefaultHWFilter());
        _changeDefaultHWFilterTimeChk.setData("name", "GWT_CM_DLG_CHANGE_HW_FILTER_BTN"); //$NON-NLS-1$ //$NON-NLS-2$

        _changeDefaultHWFilterTimeChk.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("CHANGE_DEFAULT_DELAY_TIME_LABEL"), //$NON-NLS-1$
                _resMgr.getResourceChar("CHANGE_DEFAULT_DELAY_TIME_LABEL_MNEMONIC"))); //$NON-NLS-1$

        _hwFilterTimeTxt = new LinkedText<Short>(_hwFilterTimeGroup, uiModel.getHWFilterTime(), SWT.BORDER | SWT.MULTI);
        _hwFilterTimeTxt.setForeground(ColorFactory.RED());
        _hwFilterTimeTxt.setData("name", "GWT_CM_DLG_HW_FILTER_VAL_TXT"); //$NON-NLS-1$ //$NON-NLS-2$

        (_hwFilterTimeTxt.getLayoutData()).minimumWidth = 50;
        (_hwFilterTimeTxt.getLayoutData()).widthHint = 50;
    }

    /**
     * @param enabled true if hardware filter should be enabled, false otherwise
     */
    public void enableHWFilterTimeGroup(boolean enabled) {
        // Mark the GUI element(Group) excluded=true to ignore it in the layout process.
        ((GridData) _hwFilterTimeGroup.getLayoutData()).exclude = !enabled;
        // Hide the GUI element (Group).
        _hwFilterTimeGroup.setVisible(enabled);
    }

    /**
     * @return Returns the model
     */
    public CopyModuleBlockModel getController() {
        // Null until buildUI has run.
        return _controller;
    }

    /**
     * Processes the OK action by updating the model with information from the UI
     */
    @Override
    public void processOKAction() {
        // Save any user text entries before next step.
        uiModel.setEquipmentIDValue(_userTextPanel.getUserText().trim());
        // Trimmed user texts are written to the model so that the next step sees them, even when
        // updateUI was not called after the last edit.
        uiModel.setLocDescValue(_longUserTextPanel.getLongUserText().trim());

    }

    /**
     * Processes the Cancel action by rolling back all changes
     */
    @Override
    public void processCancelAction() {
        // Restore the project to its original state.
        uiModel.getController().getModelManager().getCommonBlockInterface().restoreProjectToOriginalStateOnCancel();
        // Let the controller process the cancel.
        uiModel.getController().processCancelAction();
    }
}
