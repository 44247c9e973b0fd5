/*
 * Holds the state of the copy-module dialog as observable attributes. It covers the connection
 * kind (centralised, decentralised or program connector), the equipment ID and IO pair, test
 * pulse, negation, input signal and filter times. The constructor creates the attributes with
 * starting values and data sources. initializeModel then fills them from the existing block or
 * from hardware defaults, and addRules attaches the rule objects last. Rules and data sources in
 * this package get the model and work directly on its package-private fields, such as
 * _filteredController, _bmkToIoMap and the attributes. The configure and update helpers set values
 * and enabled states for the section that matches the selected IO string.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

import com.google.common.base.Strings;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUITag;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.InputTag;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.IFilteredIOController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.CopyModuleComposite;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.Range;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.RequiredField;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.rules.StepFieldRule;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRegistry;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseData;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.safetynet.SafetyNetImportStore;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import org.eclipse.swt.graphics.Image;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyModuleUIModel implements IUIModel
{
    private static final Logger logger = LoggerFactory.getLogger(CopyModuleUIModel.class);
    /**
     * Cleared each time getIOListForSelectedHWEquipId builds an IO list.
     */
    boolean ioSourceHasChanged = false;

    /**
     * Notified by updateObservers; addUIModelObserver keeps out duplicates.
     */
    protected List<Observer> _observerList = new ArrayList<Observer>();

    /**
     * The three connection choices. initializeModel decides which one starts true, and
     * CollectHardwareEquipIDs picks the filtering controller from them.
     */
    ObservableAttribute<Boolean> isCentralised;
    ObservableAttribute<Boolean> isDecentralised;
    ObservableAttribute<Boolean> isProgramConnector;

    /**
     * Items come from CollectHardwareEquipIDs and CollectFilteredIOs. getSelectedHardwareIDandIO
     * joins the two values into the IO string used by most lookups below.
     */
    ObservableAttribute<String> hardwareEquipId;
    ObservableAttribute<String> io;

    ObservableAttribute<String> testPulse;
    ObservableAttribute<Boolean> isShortsDetection;
    ObservableAttribute<Boolean> isWithFilterTime;
    ObservableAttribute<Boolean> isChangeDefaultFilter;

    /**
     * Delay time in milliseconds, checked by the required, step and range rules added in addRules.
     */
    ObservableAttribute<Short> period;

    /**
     * Hardware filter time in microseconds; RangeEnableState reacts to the checkbox, and the value
     * is bounded by MIN_HW_FILTER_TIME and MAX_HW_FILTER_TIME.
     */
    ObservableAttribute<Boolean> isChangeDefaultHWFilter;
    ObservableAttribute<Short> hwFilterTime;

    ObservableAttribute<Boolean> isNegate;
    ObservableAttribute<Boolean> isInputSignal;
    ObservableAttribute<Boolean> isStandardFunction;

    ObservableAttribute<String> isSafetyNet;
    ObservableAttribute<Boolean> showSafetyNet;

    /**
     * Plain flags and texts that the helpers below set and the view reads back through the
     * accessors.
     */
    boolean _equipmentIDEnabled = false;
    private String _equipmentIDValue = "";
    boolean _locDescEnabled = false;
    private String _locDescValue = "";
    private boolean _isEditable = true;
    boolean _isRangeEnabled = false;
    boolean _isHWFitlerRangeEnabled = false;
    boolean _isUnitsEnabled = false;

    /**
     * Source of block data, hardware queries and filtering controllers; every helper goes through
     * getController().
     */
    private final CopyModuleBlockModel _controller;

    /**
     * Set by enableDisableSettingsforUsedWiredPC to decide which controls to lock for a device
     * program connector.
     */
    boolean isWired = false;
    boolean isConnectorUsedInUserProgram = false;

    String[] ioListOldData;

    protected IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /**
     * Bounds shared by the period range rule and its description label.
     */
    public static final short MIN_DELAY_TIME = 0;
    public static final short MAX_DELAY_TIME = 3000;
    /**
     * Used when the controller reports a delay of -1, and when a new block is set up.
     */
    private static final short DEFAULT_PERIOD = 40;
    /**
     * Bounds for hwFilterTime, used by its range rule and its label.
     */
    private static final short MIN_HW_FILTER_TIME = 400;
    private static final short MAX_HW_FILTER_TIME = 5000;
    private static final short DEFAULT_HW_FILTER_TIME_RANGE = 800;
    private static final short UNUSED_HW_FILTER_TIME_RANGE = -1;

    /**
     * Maps each equipment ID to its IO names. CollectHardwareEquipIDs rebuilds it, and
     * getIOListForSelectedHWEquipId creates it only if it is still null.
     */
    Map<String, List<String>> _bmkToIoMap;

    /**
     * Created lazily by getIOFilteringController, or replaced by CollectHardwareEquipIDs to match
     * the selected connection kind.
     */
    IFilteredIOController _filteredController;

    private GUITag _tag;

    private boolean _input;

    boolean _isCopyModuleNegationSupportedByModule;

    /**
     * Field initializers run before the constructor body, so these project values are already
     * there when initializeModel runs.
     */
    final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();

    /**
     * Read once at construction, so the model keeps this value for its whole life.
     */
    final boolean IMMUTABLE_PROJECT = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isProjectImmutable();

    private boolean _filterTimerSupportedInVersion;

    /**
     * One of these three images is stored in _image by the filter helpers and returned by
     * getFilterImage.
     */
    final Image _enabledWithFilterImage = IconManager.getInstance().getImageIcon("images/With_filter_time.gif");
    final Image _enabledWithoutFilterImage = IconManager.getInstance().getImageIcon("images/Without_filter_time.gif");
    final Image _disabledWithoutFilterImage = IconManager.getInstance().getImageIcon("images/Without_filter_time_disabled.gif");
    Image _image;

    private static final int ONLY_ONE_INSTANCE_OF_IO_EXISTS = 1;
    private static final int MORE_THAN_ONE_INSTANCE_OF_IO_EXISTS = 2;

    /**
     * Set only by disableForLoopBlock.
     */
    private boolean _isExistingLoopBlock = false;

    /**
     * While null, createDefaultTestPulseData returns an empty list.
     */
    String[] testpulseData;

    private TestPulseManager _testPulseController;

    /**
     * Recomputed by configureDecentralisedTestPulseSelection for output copy modules with output
     * type 1.
     */
    boolean changeOutputTypeAllowed = true;

    /**
     * Step sizes for the period and hardware filter time rules; HW_FILTERTIME_STEP also appears in
     * the step label.
     */
    private static final int STEP = 10;
    private static final int HW_FILTERTIME_STEP = 200;

    private CopyModuleComposite _copyModuleComposite;

    /**
     * Port index passed to isOutputFree and isInputFree when checking whether a connector block is
     * wired.
     */
    public static final byte OUTPUT_INDEX = 0;

    /**
     * Taken from block editability at construction. It keeps several controls disabled even where
     * IO support would allow them.
     */
    public boolean _isReadOnly = false;

    boolean _isDeviceProgram = false;

    /**
     * Creates every attribute first, because initializeModel and the data sources read them. The
     * model is then populated, and rules are attached last. The rules added here on
     * hardwareEquipId and io come before initializeModel, unlike those in addRules.
     */
    public CopyModuleUIModel(final CopyModuleBlockModel controller)
    {
        _controller = controller;

        // Captured once; later changes to block editability are not seen by the read-only checks.
        _isReadOnly = !_controller.isBlockEditable();

        // the choice:

        isCentralised = ObservableAttribute.create(Boolean.class);
        isCentralised.setValue(Boolean.FALSE);

        isDecentralised = ObservableAttribute.create(Boolean.class);
        isDecentralised.setValue(Boolean.FALSE);

        isProgramConnector = ObservableAttribute.create(Boolean.class);
        isProgramConnector.setValue(Boolean.FALSE);

        // the specifics:

        hardwareEquipId = ObservableAttribute.create(String.class);
        // The data source holds a reference back to this model and may change its map and
        // filtering controller when asked for items.
        hardwareEquipId.setDataSource(new CollectHardwareEquipIDs(this));
        hardwareEquipId.addRule(new SafetyNetUpdateRule(this));
        hardwareEquipId.addRule(new SafetyNetShowGrid(this));

        testPulse = ObservableAttribute.create(String.class);
        testPulse.setDataSource(new CollectTestPulses(this));
        // Stays disabled until one of the test pulse configure helpers enables it.
        testPulse.setEnabled(false);

        io = ObservableAttribute.create(String.class);
        io.setDataSource(new CollectFilteredIOs(this));
        io.addRule(new SafetyNetUpdateRule(this));
        io.addRule(new SafetyNetShowGrid(this));

        isStandardFunction = ObservableAttribute.create(Boolean.class);
        isStandardFunction.setValue(Boolean.FALSE);

        isShortsDetection = ObservableAttribute.create(Boolean.class);
        isShortsDetection.setValue(Boolean.FALSE);

        isNegate = ObservableAttribute.create(Boolean.class);
        isNegate.setValue(Boolean.FALSE);

        isInputSignal = ObservableAttribute.create(Boolean.class);
        isInputSignal.setValue(Boolean.FALSE);
        isInputSignal.setEnabled(false);

        isChangeDefaultFilter = ObservableAttribute.create(Boolean.class);
        isChangeDefaultFilter.setValue(Boolean.FALSE);

        isWithFilterTime = ObservableAttribute.create(Boolean.class);
        isWithFilterTime.setEnabled(false);

        isSafetyNet = ObservableAttribute.create(String.class);
        isSafetyNet.setEnabled(false);
        // The safety net field starts disabled and shows the store's no-mapping marker.
        isSafetyNet.setValue(SafetyNetImportStore.NO_MAPPING_AVAILABLE);

        showSafetyNet = ObservableAttribute.create(Boolean.class);
        showSafetyNet.setEnabled(false);
        showSafetyNet.setValue(Boolean.FALSE);

        period = ObservableAttribute.create(Short.class);
        period.setEnabled(false);
        period.setUnit(Unit.MILLI_SECONDS);
        // The numbers are passed as strings, so the resource pattern receives "0" and "3000" as
        // given.
        period.setDescription(formatDelayRangeLabel(MIN_DELAY_TIME, MAX_DELAY_TIME));

        isChangeDefaultHWFilter = ObservableAttribute.create(Boolean.class);
        isChangeDefaultHWFilter.setValue(Boolean.FALSE);

        hwFilterTime = ObservableAttribute.create(Short.class);
        hwFilterTime.setEnabled(false);
        hwFilterTime.setUnit(Unit.MICRO_SECONDS);
        // The range label and the step label share one description, separated by three spaces.
        String s = formatHWFilterRangeLabel(MIN_HW_FILTER_TIME, MAX_HW_FILTER_TIME) + "   " + formatFilterStepLimitLabel();
        hwFilterTime.setDescription(s);

        // Must run before addRules. The rules that initializeModel needs are therefore created and
        // executed by hand inside it.
        initializeModel();

        addRules();

    }

    /**
     * Wires the reactions between attributes. RepackComposite is added after the rules that change
     * enabled states on isCentralised, isProgramConnector and io. isDecentralised gets no
     * RepackComposite.
     */
    private void addRules()
    {
        // ReadOnlyMode goes first on two of the connection choices, and only when the block is not
        // editable.
        if (!getController().isBlockEditable())
        {
            isCentralised.addRule(new ReadOnlyMode(this));
            isProgramConnector.addRule(new ReadOnlyMode(this));
        }

        isCentralised.addRule(new UpdateCentralised(this));
        isCentralised.addRule(new DisableEditableHwEquipId(this));
        isCentralised.addRule(new EnableNegate(this));
        isCentralised.addRule(new EnableShortsDetection(this));
        isCentralised.addRule(new ConfigurateCopyModuleAsCentralised(this));
        isCentralised.addRule(new HardwareFilterTimeState(this));

        isCentralised.addRule(new RepackComposite(this));

        isDecentralised.addRule(new UpdateDecentralised(this));
        isDecentralised.addRule(new DisableEditableHwEquipId(this));
        isDecentralised.addRule(new EnableNegate(this));
        isDecentralised.addRule(new EnableShortsDetection(this));
        isDecentralised.addRule(new ConfigurateCopyModuleAsDecentralised(this));
        isDecentralised.addRule(new HardwareFilterTimeState(this));

        isProgramConnector.addRule(new UpdateIsProgramConnector(this));
        isProgramConnector.addRule(new DisableEditableHwEquipId(this));
        isProgramConnector.addRule(new EnableNegate(this));
        isProgramConnector.addRule(new EnableShortsDetection(this));
        isProgramConnector.addRule(new ConfigurateCopyModuleAsProgramConnector(this));
        isProgramConnector.addRule(new DPConnectorCanNOtbeSetIFUsed(this));
        isProgramConnector.addRule(new HardwareFilterTimeState(this));

        isProgramConnector.addRule(new RepackComposite(this));

        hardwareEquipId.addRule(new UpdateIOs(this));
        hardwareEquipId.addRule(new EnableNegate(this));
        hardwareEquipId.addRule(new EnableShortsDetection(this));
        hardwareEquipId.addRule(new ConnectedToABlockCheckTypeConnectionHasToBeTheSameAsTheInputCopyModule(this));
        hardwareEquipId.addRule(new SafetyNetUpdateRule(this));

        hardwareEquipId.addRule(new HardwareFilterTimeState(this));

        this.testPulse.addRule(new ConnectedToABlockNotAllowToConfigurateAsA24VOutputCopyModule(this));

        io.addRule(new EnableNegate(this));
        io.addRule(new EnableShortsDetection(this));
        io.addRule(new EnableStandardFunction(this));
        io.addRule(new SafetyNetUpdateRule(this));
        io.addRule(new HardwareFilterTimeState(this));

        io.addRule(new RepackComposite(this));

        isShortsDetection.addRule(new EnableTestPulse(this));
        isChangeDefaultFilter.addRule(new PeriodEnableState(this));
        // The period must be present, pass the step rule with STEP 10, and lie in the 0 to 3000
        // range.
        period.addRule(RequiredField.createRule(Short.class));
        period.addRule(StepFieldRule.createRule(Short.class, STEP));
        period.addRule(Range.createRule(MIN_DELAY_TIME, MAX_DELAY_TIME));

        isWithFilterTime.addRule(new WithFilterState(this));

        // Same chain for the hardware filter time: required, step 200, range 400 to 5000.
        isChangeDefaultHWFilter.addRule(new RangeEnableState(this));
        hwFilterTime.addRule(RequiredField.createRule(Short.class));
        hwFilterTime.addRule(StepFieldRule.createRule(Short.class, HW_FILTERTIME_STEP));
        hwFilterTime.addRule(Range.createRule(MIN_HW_FILTER_TIME, MAX_HW_FILTER_TIME));
    }

    /**
     * Fills the attributes in a fixed order. The device program flag, the negation and filter
     * feature flags and the input/output direction are all set before the branches that read them.
     * The two final rules then run for new and existing blocks alike.
     */
    private void initializeModel()
    {

        // testpulseData is still null here, so the initial test pulse data is an empty list.
        this._testPulseController = getController().getTestPulseController();
        _testPulseController.setInitialTestPulseData(createDefaultTestPulseData());
        this._isDeviceProgram = _currentProject.getCurrentProgram().getTableManager().isDeviceProgram();

        this._isCopyModuleNegationSupportedByModule = PilzStateManager.getSoleInstance().getState("COPY_MODULE_NEGATION_SUPPORTED").getState();
        this._filterTimerSupportedInVersion = PilzStateManager.getSoleInstance().getState("FILTER_TIMER_SUPPORTED").getState();
        // Sets _input, which the branches below read through isInputCopyModule and
        // isOutputCopyModule.
        setCopyModuleAsInputOrOutput();

        // the model is being populated up :
        if (getController().isExistingBlock())
        {
            // for existing blocks

            boolean rlo = false;
            // A block counts as LOOP if it is either a LOOP input or a LOOP output block.
            boolean loop = getController().isLOOPInputBlock() || getController().isLOOPOutputBlock();

            // RLO is read only for input copy modules and stays false for outputs.
            if (_input)
            {
                rlo = getController().isRLO();
            }

            boolean enabled = getController().isBlockEditable();

            // A temp block never starts as a program connector.
            isProgramConnector.setValue(getController().isProgramConnector() && !getController().isTempBlock());
            isProgramConnector.setEnabled(enabled);

            // Decentralised if the block already has decentralised IO. It is also chosen for an
            // output temp block with INTERFACE coupling when another output interface module block
            // can still be dropped.
            isDecentralised.setValue(getController().hasDecentralisedIO() || (!isInputCopyModule() && getController().isTempBlock()
                    && getController().getBlock().getCouplingType() == ConnectionKind.INTERFACE && this._currentProject.getHardwareInterface()
                    .canDropAnotherOutputInterfaceModuleBlock()));
            isDecentralised.setEnabled(enabled);

            // Centralised for a supported LOOP block, for RLO, or by default. Example: a non-LOOP,
            // non-RLO block with decentralised false and program connector false falls through to
            // true.
            isCentralised.setValue((loop && getController().areLOOPBlocksSupported()) || rlo || (!isDecentralised.getValue() && !isProgramConnector.getValue()));
            isCentralised.setEnabled(enabled);

            io.setEnabled(enabled);

            // Sets hardwareEquipId and io from the block's IO string, which the filter and
            // negation checks below depend on.
            populateBmkCombo();

            // The equipment ID is locked for LOOP output blocks and for program connectors inside
            // a device program.
            hardwareEquipId.setEnabled(enabled && !getController().isLOOPOutputBlock() && !(isProgramConnector.getValue() && this._isDeviceProgram));

            // The filter checkbox needs both IO support and the FILTER_TIMER_SUPPORTED state flag.
            boolean filterEnabled = getController().supportsFilter(getController().getIOString()) && this._filterTimerSupportedInVersion;

            isWithFilterTime.setEnabled(filterEnabled);
            isWithFilterTime.setValue(getController().isFilterBlock());

            // Image priority: with-filter if the block has a filter value; otherwise
            // enabled-without if the selected IO supports a filter; otherwise disabled.
            this._image = getController().isWithFilterVal() ? _enabledWithFilterImage : getController().supportsFilter(getSelectedHardwareIDandIO())
                    ? _enabledWithoutFilterImage : _disabledWithoutFilterImage;

            // Follows the filter checkbox's enabled state, not its value.
            isChangeDefaultFilter.setEnabled(isWithFilterTime.isEnabled());

            isChangeDefaultFilter.setValue(getController().isChangeDefaultFilterTimeSelected());

            // -1 means no stored delay, so 40 is used; a stored 120 gives 120. The result is cast
            // to short.
            double delay = getController().getDelayTime() == -1 ? DEFAULT_PERIOD : getController().getDelayTime();
            period.setValue((short) delay);

            // Attached here for existing blocks only; addRules attaches another instance for every
            // block.
            isProgramConnector.addRule(new DPConnectorCanNOtbeSetIFUsed(this));

            // Executed by hand because addRules has not yet attached these rules.
            new EnableShortsDetection(this).execute();

            new EnableStandardFunction(this).execute();
        }
        else
        {
            // the new blocks.

            if (this._isDeviceProgram)
            {
                // A new block in a device program becomes a program connector when an unused
                // connector exists for its direction. Centralised is then the opposite, and the
                // equipment ID is locked while it is a connector.
                boolean DPConnectorAvailable = canDropAnotherConnectorInDP();

                isProgramConnector.setValue(DPConnectorAvailable);
                isCentralised.setValue(!isProgramConnector.getValue());
                hardwareEquipId.setEnabled(!isProgramConnector.getValue());

            }
            else
            {

                // The hardware configuration is taken through MPNOZFrame here, not through
                // _currentProject.
                HardwareConfiguration hw = MPNOZFrame.getInstance().getMiddleInterface().getProject().getHardwareInterface();

                // Parses as (loop feature || virtual IOs) ? true : (!interface module || !can drop
                // link) ? false : true. Example: with neither feature, an interface module present
                // and room for another output link module block gives true; with no room it gives
                // false.
                boolean centralisedEnabled = getController().getBlockInterface().isFeatureSupported(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE)
                        || hw.containsVirtualIOsFeature() ? true : !hw.containsInterfaceModule()
                        || !hw.canDropAnotherOutputLinkModuleBlock() ? false : true;

                // input copy modules are always centralised
                centralisedEnabled = isInputCopyModule() ? true : !isInputCopyModule() && centralisedEnabled ? true : false;

                // The earlier result is kept for outputs, so this only forces inputs to true.
                isCentralised.setValue(centralisedEnabled);

                // Decentralised only when not centralised and an interface module exists. The
                // choice is enabled whenever the module exists. Example: an output without room
                // for a link block gives centralised false and decentralised true.
                boolean decentralisedEnabled = !centralisedEnabled;
                boolean decentralisedExists = hw.containsInterfaceModule();
                decentralisedEnabled = decentralisedEnabled && decentralisedExists;

                isDecentralised.setValue(decentralisedEnabled);
                isDecentralised.setEnabled(decentralisedExists);

                isProgramConnector.setValue(Boolean.FALSE);
            }

            isWithFilterTime.setValue(Boolean.FALSE);

            // New blocks start without a filter and with the 40 ms default delay.
            period.setValue(DEFAULT_PERIOD);

            // May call CollectHardwareEquipIDs.getItemsFromDataSource, which refreshes the map and
            // filtering controller before the default is chosen.
            String value = hardwareEquipId.getDataSource().getDefaultValue();

            hardwareEquipId.setValue(value);

            // IOs are filled only when a default equipment ID came back.
            if (!value.isEmpty())
            {
                new UpdateIOs(this).execute();
            }

            new EnableShortsDetection(this).execute();

            new EnableStandardFunction(this).execute();
        }

        // Run on both branches so the filter controls match the values just set.
        new HardwareFilterTimeState(this).execute();
        new RangeEnableState(this).execute();
    }

    /**
     * True only in a device program, when the unused connector list for this module's direction
     * (inputs or outputs) is not empty.
     */
    final boolean canDropAnotherConnectorInDP()
    {
        return (this._isDeviceProgram && this._input && !getController().getAllUnusedDeviceProgramConnectorInputs().isEmpty())
                || (this._isDeviceProgram && !this._input && !getController().getAllUnusedDeviceProgramConnectorOutputs().isEmpty());
    }

    /**
     * Asks the main program's device program manager, not the current program's. Inputs check
     * available connector inputs; outputs check unused outputs against the main program's table
     * manager.
     */
    final boolean thereAreDeviceProgramConnectorsAvailableForMainProgram()
    {
        DeviceProgramRegistry dpm = (DeviceProgramRegistry) MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager()
                .getDeviceProgramManager();

        // Returns true exactly when the matching list is non-empty.
        if (isInputCopyModule())
        {
            if (dpm.getAllAvailableInputsForUserProgramConnectors().isEmpty())
            {
                return false;
            }
            return true;
        }
        else
        {
            if (dpm
                    .getAllAvailableUnusedOutputsForUserProgramConnectors(MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager())
                    .isEmpty())
            {
                return false;
            }
            return true;
        }
    }

    /**
     * Picks the direction from three sources in turn: the workspace selection, where an InputTag
     * means input; else the block type, where InputBlock2 also forces centralised; else the
     * controller's filter block flag.
     */
    private void setCopyModuleAsInputOrOutput()
    {
        if (MPNOZFrame.getWorkspaceManager() != null)
        {
            this._tag = (GUITag) MPNOZFrame.getWorkspaceManager().getSelectionController().getSelectedCell();

            this._input = this._tag instanceof InputTag;
        }
        else if (getController().getBlock() != null && getController().getBlock() instanceof InputBlock2)
        {
            // Only this branch sets isCentralised; the constructor's FALSE stays otherwise, until
            // initializeModel overrides it.
            this._input = true;
            isCentralised.setValue(Boolean.TRUE);
        }
        else
        {
            this._input = getController().isFilterBlock();
        }
    }

    /**
     * Editability is refreshed from the block each time the model is set up.
     */
    @Override
    public void setupModel()
    {
        setEditable(getController().isBlockEditable());
    }

    /**
     * Duplicates are detected with List.contains, which uses equals.
     */
    @Override
    public void addUIModelObserver(Observer observer)
    {
        if (!_observerList.contains(observer))
        {
            _observerList.add(observer);
        }
    }

    @Override
    public void removeObservers()
    {
        _observerList.clear();
    }

    @Override
    public void updateObservers()
    {
        // Each observer gets a null observable and this model as its argument.
        for (Observer o : _observerList)
        {
            o.update(null, this);
        }
    }

    public ObservableAttribute<Boolean> hasCentralised()
    {
        return isCentralised;
    }

    public ObservableAttribute<Boolean> hasDecentralised()
    {
        return isDecentralised;
    }

    public ObservableAttribute<Boolean> hasProgramConnector()
    {
        return isProgramConnector;
    }

    public ObservableAttribute<String> getHardwareEquipmentID()
    {
        return hardwareEquipId;
    }

    public ObservableAttribute<String> getIO()
    {
        return io;
    }

    public ObservableAttribute<String> getTestPulse()
    {
        return testPulse;
    }

    public ObservableAttribute<Boolean> hasShortsDetection()
    {
        return isShortsDetection;
    }

    public ObservableAttribute<Boolean> hasNegate()
    {
        return this.isNegate;
    }

    public ObservableAttribute<Boolean> hasInputSignal()
    {
        return this.isInputSignal;
    }

    public ObservableAttribute<Boolean> hasStandardFunction()
    {
        return this.isStandardFunction;
    }

    public ObservableAttribute<Boolean> hasChangeDefaultFilter()
    {
        return isChangeDefaultFilter;
    }

    public ObservableAttribute<Boolean> hasWithFilterTime()
    {
        return isWithFilterTime;
    }

    public ObservableAttribute<Short> getPeriod()
    {
        return period;
    }

    public ObservableAttribute<Boolean> isChangeDefaultHWFilter()
    {
        return this.isChangeDefaultHWFilter;
    }

    public ObservableAttribute<Short> getHWFilterTime()
    {
        return this.hwFilterTime;
    }

    public boolean isEquipmentIDEnabled()
    {
        return _equipmentIDEnabled;
    }

    public void setEquipmentIDEnabled(boolean enabled)
    {
        _equipmentIDEnabled = enabled;
    }

    public String getEquipmentIDValue()
    {
        return _equipmentIDValue;
    }

    public void setEquipmentIDValue(String equipmentIDValue)
    {
        this._equipmentIDValue = equipmentIDValue;
    }

    public boolean isLocDescEnabled()
    {
        return _locDescEnabled;
    }

    public void setLocDescEnabled(boolean enabled)
    {
        _locDescEnabled = enabled;
    }

    public String getLocDescValue()
    {
        return _locDescValue;
    }

    public void setLocDescValue(String locDescValue)
    {
        this._locDescValue = locDescValue;
    }

    public boolean isExistingLoopBlock()
    {
        return _isExistingLoopBlock;
    }

    public boolean isRangeEnabled()
    {
        return _isRangeEnabled;
    }

    public boolean isHWFitlerRangeEnabled()
    {
        return _isHWFitlerRangeEnabled;
    }

    public boolean isUnitsEnabled()
    {
        return _isUnitsEnabled;
    }

    @Override
    public boolean isEditable()
    {
        // False while online or in powerflow, whatever _isEditable holds.
        return _isEditable && !OnlineManager.getInstance().isOnlineOrPowerflow();
    }

    @Override
    public void setEditable(boolean editable)
    {
        _isEditable = editable;
    }

    public CopyModuleBlockModel getController()
    {
        return _controller;
    }

    public boolean isExistingBlock()
    {
        return _controller.isExistingBlock();
    }

    /**
     * Clears observers and text values, then uses reflection to dispose every non-null field of
     * the runtime class whose declared type is exactly ObservableAttribute. A reflection error is
     * logged as a warning and ends the loop.
     */
    @Override
    @SuppressWarnings({ "rawtypes" })
    public void dispose()
    {
        removeObservers();
        _equipmentIDValue = null;
        _locDescValue = null;
        try
        {
            // getDeclaredFields covers only fields declared on the runtime class itself.
            for (Field field : this.getClass().getDeclaredFields())
            {
                if (field.getType().equals(ObservableAttribute.class))
                {
                    // The attribute fields are package-private, so access is opened before reading
                    // them reflectively.
                    field.setAccessible(true);
                    ObservableAttribute attr = (ObservableAttribute) field.get(this);
                    if (attr != null)
                    {
                        attr.dispose();
                        attr = null;

                    }
                }
            }
        }
        catch (IllegalArgumentException e)
        {
            logger.warn(e.getMessage());
        }
        catch (IllegalAccessException e)
        {
            logger.warn(e.getMessage());
        }
    }

    /**
     * Creates the map if missing, then returns the IO names for the current equipment ID via
     * IOConfigurationUtils. It returns null only when the attribute or the map is null.
     */
    final String[] getIOListForSelectedHWEquipId()
    {
        ioSourceHasChanged = false;

        if (_bmkToIoMap == null)
        {
            _bmkToIoMap = getController().initBmkToIoMap(isInputCopyModule());
        }

        if ((hardwareEquipId != null) && (_bmkToIoMap != null))
        {
            List<String> l = IOConfigurationUtils.updateIOCombo(hardwareEquipId.getValue(), _bmkToIoMap);
            return l.toArray(new String[l.size()]);
        }
        else
        {
            return null;
        }

    }

    /**
     * Returns "" if either part is null or empty; otherwise IOConfigurationUtils joins equipment
     * ID and IO into one IO string.
     */
    public String getSelectedHardwareIDandIO()
    {
        if (Strings.isNullOrEmpty(hardwareEquipId.getValue()) || Strings.isNullOrEmpty(io.getValue()))
        {
            return "";
        }

        return IOConfigurationUtils.getSelectedIO(hardwareEquipId.getValue(), io.getValue());
    }

    /**
     * Turning numbers into strings first keeps MessageFormat from applying number grouping; 3000
     * stays "3000" rather than a grouped form.
     */
    private String formatDelayRangeLabel(int minimum, int maximum)
    {
        MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("COPY_MODULE_DELAY_TIME_LABEL"));
        return msgFormat.format(new String[] { Integer.toString(minimum), Integer.toString(maximum) });
    }

    private String formatHWFilterRangeLabel(int minimum, int maximum)
    {
        MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("GRP_DUAL-POLE-FEATURE_DUAL_POLE_FILTER_TIME_RANGE_LABEL"));
        return msgFormat.format(new String[] { Integer.toString(minimum), Integer.toString(maximum) });
    }

    /**
     * Fills the step label with HW_FILTERTIME_STEP, 200.
     */
    private String formatFilterStepLimitLabel()
    {
        MessageFormat msgFormat = new MessageFormat(_resMgr.getResourceString("GRP_DUAL-POLE-FEATURE_DUAL_POLE_FILTER_TIME_STEP_LIMIT_LABEL"));
        return msgFormat.format(new String[] { Integer.toString(HW_FILTERTIME_STEP) });
    }

    public boolean isInputCopyModule()
    {
        return _input;
    }

    public void setInputCopyModule(boolean value)
    {
        this._input = value;
    }

    /**
     * Every output module counts as output; an input module counts only if ioName is in the
     * controller's physical output list.
     */
    public boolean isOutputCopyModule(String ioName)
    {
        return !_input || (_input && getController().getPhysicalOutputList().contains(ioName));
    }

    /**
     * Output modules never allow negation. With module support, RLO IOs and standard inputs that
     * are not cascading CIOIN inputs force negation off. Other inputs enable it unless read-only,
     * and set it true for an existing block on the same negated input. Otherwise the value is left
     * unchanged.
     */
    public void updateNegationValueBasedOnIO()
    {

        if (!isInputCopyModule())
        {
            isNegate.setEnabled(false);
            return;
        }

        String ioName = getSelectedHardwareIDandIO();

        if (this._isCopyModuleNegationSupportedByModule)
        {
            if (getIOFilteringController().isRLOIO(ioName) || (getIOFilteringController().isStandardInput(ioName) && !getIOFilteringController().isCascadingCIOINInput(ioName)))
            {
                isNegate.setValue(false);
                isNegate.setEnabled(false);
                return;
            }

            if (isInputCopyModule())
            {
                isNegate.setEnabled(!_isReadOnly);

                if (getController().isExistingBlock() && getController().getInput().equals(ioName) && getController().isNegated())
                {
                    isNegate.setValue(true);
                }
            }
            else
            {
                isNegate.setValue(false);
                isNegate.setEnabled(false);
            }
        }
        else
        {
            isNegate.setValue(false);
            isNegate.setEnabled(false);
        }
    }

    /**
     * Unboxes the value; it starts as FALSE in the constructor.
     */
    public boolean isInputNegated()
    {
        return this.isNegate.getValue().booleanValue();
    }

    public boolean isInputSignal()
    {
        return this.isInputSignal.getValue();
    }

    /**
     * Outputs disable the input signal and program connectors leave it untouched. Otherwise, when
     * LOOP blocks are supported, only LOOP IOs enable it, and it is set true for an existing block
     * on the same input with LOOP start-up set. Without LOOP support nothing changes.
     */
    public void updateInputSignalBasedOnIO()
    {
        if (!isInputCopyModule())
        {
            if ((isInputSignal != null) && isInputSignal.isEnabled())
            {
                isInputSignal.setEnabled(false);
            }
            return;
        }

        if (hasProgramConnector().getValue() != null && hasProgramConnector().getValue())
        {
            return;
        }

        final String ioName = getSelectedHardwareIDandIO();

        if (getController().areLOOPBlocksSupported())
        {
            if (!getIOFilteringController().isLOOPIO(ioName))
            {
                isInputSignal.setValue(false);
                isInputSignal.setEnabled(false);

            }
            else
            {
                isInputSignal.setEnabled(!_isReadOnly);

                if (getController().isExistingBlock() && getController().getInput().equals(ioName) && getController().isLOOPStartUpSet())
                {
                    isInputSignal.setValue(true);
                }
            }
        }
    }

    /**
     * Outputs disable the whole section. For inputs the period comes from the block's bounce
     * duration when delay changes are supported, else 40. The branch then follows version and IO
     * support, and the filtering controller's kind.
     */
    final void updateFilterTimeSection()
    {

        if (!isInputCopyModule())
        {
            enableFilterTimeSection(false);
            return;
        }

        final String ioName = getSelectedHardwareIDandIO();

        final AbstractCopyBlock block = (AbstractCopyBlock) getController().getBlock();

        // default value initialisation
        short period = 40;

        // The local period shadows the attribute, hence this.period below.
        if (getController().getBlock().supportsDelayTimeChanges())
        {
            period = block.getBounceDuration();
        }

        this.period.setValue(period);
        isChangeDefaultFilter.setValue(getController().isChangeDefaultFilterTimeSelected());

        boolean filterSupport = getController().supportsFilter(ioName);

        // enableFilterTimeSection sets the checkbox to false first; the next line then overwrites
        // it with the IO's support flag.
        if (!this._filterTimerSupportedInVersion || !filterSupport)
        {
            enableFilterTimeSection(false);
            isWithFilterTime.setValue(filterSupport);
        }
        else
        {
            // A non-centralised controller always uses a filter, with the checkbox locked and the
            // period editable only when change-default is on.
            if (!getIOFilteringController().isCentralisedController())
            {
                isWithFilterTime.setValue(true);
                isWithFilterTime.setEnabled(false);
                isChangeDefaultFilter.setEnabled(!_isReadOnly);
                this._image = _enabledWithFilterImage;
                this.period.setEnabled(isChangeDefaultFilter.getValue() && !_isReadOnly);
            }
            else
            {
                // supportsFilter is true at this point, so enable depends only on read-only.
                boolean enable = getController().supportsFilter(ioName) && !isReadOnly();

                // For a new block whose checkbox is already enabled, the user's current filter
                // choice is kept and nothing else changes.
                if ((!getController().isExistingBlock() && enable && (isWithFilterTime.isEnabled())))
                    return;

                setFilterComponentsEnabled(enable);

                // Existing blocks take the stored filter flag; new ones start with a filter and
                // the default time.
                if (getController().isExistingBlock())
                {
                    isWithFilterTime.setValue(getController().isFilterBlock());
                }
                else
                {
                    isWithFilterTime.setValue(true);
                    isChangeDefaultFilter.setValue(false);
                }
            }
        }
    }

    /**
     * The period is always disabled here, and both checkbox values are set to the enabled flag.
     */
    private void enableFilterTimeSection(boolean enabled)
    {
        isWithFilterTime.setEnabled(enabled);
        isChangeDefaultFilter.setEnabled(enabled);
        period.setEnabled(false);
        if (!enabled)
        {
            this._image = _disabledWithoutFilterImage;
        }
        isWithFilterTime.setValue(enabled);
        isChangeDefaultFilter.setValue(enabled);
    }

    final boolean isFilterTimeWithBounceSupported()
    {
        return MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE);
    }

    /**
     * Each step reads the value set before it. Change-default is allowed only when with-filter is
     * checked, bounce filtering is supported and the model is not read-only. The period then
     * follows change-default.
     */
    private void setFilterComponentsEnabled(boolean enable)
    {
        isWithFilterTime.setEnabled(enable);
        isChangeDefaultFilter.setEnabled(isWithFilterTime.getValue() && isFilterTimeWithBounceSupported() && !isReadOnly());
        period.setEnabled(isChangeDefaultFilter.getValue() && !isReadOnly());
        if (enable)
        {
            if (isWithFilterTime.getValue())
            {
                this._image = _enabledWithFilterImage;
            }
            else
            {
                this._image = _enabledWithoutFilterImage;
            }
        }
        else
        {
            this._image = _disabledWithoutFilterImage;
        }
    }

    public Image getFilterImage()
    {
        return this._image;
    }

    /**
     * Shorts detection needs an IO that supports test pulses, is not an output copy module IO, and
     * has at least one test pulse item. Otherwise detection and test pulse are turned off.
     */
    final void configureCentralisedTestPulseSelection()
    {
        final int itemCount = testPulse.getDataSource().getItemCount();
        final String ioName = getSelectedHardwareIDandIO();

        final boolean tpSupport = getController().supportsTestPulse(ioName);
        final boolean filterUsageSupport = (tpSupport && !(isOutputCopyModule(ioName)) && itemCount > 0);

        if (!filterUsageSupport)
        {
            isShortsDetection.setValue(false);
            isShortsDetection.setEnabled(false);
            testPulse.setEnabled(false);
        }
        else
        {

            // The raw clock value for the input; -1 means no test pulse.
            final byte tpRaw = _currentProject.getCurrentProgram().getClockInterface().getTestPulseForInput(ioName);

            if (IMMUTABLE_PROJECT)
            {
                // Immutable projects show the raw value plus one. Example: raw -1 gives "0" with
                // shorts off; raw 2 gives "3" with shorts on.
                final byte tp = (byte) (tpRaw + 1);
                isShortsDetection.setValue(tp > 0);
                testPulse.setValue(Byte.toString(tp));
            }
            else
            {
                // Editable projects map the raw value through the test pulse manager; -1 only
                // turns shorts detection off.
                if (tpRaw != -1)
                {
                    this.testPulse.setValue(this._testPulseController.getTestPulse(tpRaw, IMMUTABLE_PROJECT));
                    isShortsDetection.setValue(true);
                }
                else
                {
                    isShortsDetection.setValue(false);
                }
            }

            isShortsDetection.setEnabled(!IMMUTABLE_PROJECT);

            // Safety net modules never allow shorts detection, whatever the clock says.
            if (MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getHardwareModuleManager()
                    .isSafetyNetModuleName(hardwareEquipId.getValue()))
            {
                isShortsDetection.setValue(false);
                isShortsDetection.setEnabled(false);
            }

            // Editability mirrors the enabled state after the safety net check.
            isShortsDetection.setEditable(isShortsDetection.isEnabled());

            // The combo is usable only in an editable project with shorts detection checked.
            boolean tpEnabled = filterUsageSupport && !IMMUTABLE_PROJECT && isShortsDetection.getValue();
            testPulse.setEnabled(tpEnabled);
        }
    }

    /**
     * Inputs follow the output type of their associated output. Outputs follow their own output
     * type and how often the IO is already used.
     */
    final void configureDecentralisedTestPulseSelection()
    {
        int outputType = 0;

        if (isInputCopyModule())
        {
            // Inputs used as reset or deactivation get no test pulse or shorts detection.
            ProjectInterface p = this._currentProject;

            // inputs used as resets or deactivation get no test pulse
            if (p.getHardwareInterface().getListOfDecentralisedInputsUsedAsResetsOrDeactivation().contains(getSelectedHardwareIDandIO()))
            {
                testPulse.setEnabled(false);

                isShortsDetection.setValue(false);
                isShortsDetection.setEnabled(false);
            }
            else
            {

                final String associatedOutput = IOConfigurationUtils.getAssociatedOutputForIOString(getSelectedHardwareIDandIO());
                outputType = p.getHardwareInterface().getOutputTypeForChildModule(associatedOutput);

                // Type 0 enables the test pulse and checks shorts detection. Type 2 only lets
                // shorts detection be enabled, with its value false. Any other type turns both
                // off.
                final boolean pulseOutput = outputType == 0;
                final boolean potentialFreeOutput = outputType == 2;

                testPulse.setEnabled(!_isReadOnly && pulseOutput);

                isShortsDetection.setValue(pulseOutput);
                isShortsDetection.setEnabled(!_isReadOnly && (pulseOutput || potentialFreeOutput));
            }
        }
        else
        {

            outputType = this._currentProject.getHardwareInterface().getOutputTypeForChildModule(getSelectedHardwareIDandIO());

            boolean standardOutputSelected = outputType == 1;

            if (standardOutputSelected)
            {
                // Counts the uses of the IO to decide whether the output type may still change.
                int userCount = this._currentProject.getHardwareInterface().getNumTimesIOUsed(getSelectedHardwareIDandIO());

                // An existing block on its own IO counts itself, so one use still allows a change
                // (1 < 2). A new block on an IO already used once does not (1 < 1 is false).
                if (isExistingBlock() && getController().getIOString().equals(getSelectedHardwareIDandIO()))
                {
                    this.changeOutputTypeAllowed = (userCount < 2);
                }
                else
                {
                    this.changeOutputTypeAllowed = (userCount < 1);
                }
                testPulse.setValue(getController().getPowerSupplyString());

                testPulse.setEnabled(changeOutputTypeAllowed);

            }
            else
            {
                // Other output types get the trimmed Standard_Output resource text and an enabled
                // combo.
                testPulse.setEnabled(true);
                testPulse.setValue(_resMgr.getResourceString("Standard_Output").trim());
            }

            // Output modules never offer shorts detection.
            isShortsDetection.setEnabled(false);

        }
    }

    /**
     * Turns off every IO-specific option for a program connector. The text fields stay usable only
     * for an editable block in a device program.
     */
    final void configureProgramConnectorSettings()
    {
        testPulse.setEnabled(false);

        isShortsDetection.setValue(false);
        isShortsDetection.setEnabled(false);

        isNegate.setEnabled(false);
        isNegate.setEditable(false);

        isInputSignal.setEnabled(false);

        isChangeDefaultFilter.setValue(false);
        isChangeDefaultFilter.setEnabled(false);

        isWithFilterTime.setValue(false);
        isWithFilterTime.setEnabled(false);

        if (_isDeviceProgram && this.getController().isBlockEditable())
        {
            _equipmentIDEnabled = true;
            _locDescEnabled = true;
        }
        else
        {
            _equipmentIDEnabled = false;
            _locDescEnabled = false;
        }
        // don't touch Centralised Choice.
    }

    /**
     * A temp IO string, with or without a trailing asterisk, takes defaults from all three data
     * sources, and program connector is disabled when there are no connector BMKs. Any other IO
     * string is split into equipment ID and IO items. LOOP output blocks are locked at the end in
     * both cases.
     */
    public void populateBmkCombo()
    {
        if (getController().getIOString().equals(TableBlock2.TEMP_STRING) || getController().getIOString().equals(TableBlock2.TEMP_STRING + "*"))
        {

            String value = hardwareEquipId.getDataSource().getDefaultValue();
            hardwareEquipId.setValue(value);

            String ioValue = io.getDataSource().getDefaultValue();
            io.setValue(ioValue);
            String testPulseValue = testPulse.getDataSource().getDefaultValue();
            testPulse.setValue(testPulseValue);

            if (getController().getProgramConnectorBMKs() == null)
            {
                isProgramConnector.setEnabled(false);
            }
        }
        else
        {
            String equipmentIdListItem = IOConfigurationUtils.getEquipmentIDListItemFromIO(getController().getIOString());
            hardwareEquipId.setValue(equipmentIdListItem);

            String ioListItem = IOConfigurationUtils.getIOListItemFromIO(getController().getIOString(), getController().isRLO());

            io.setValue(ioListItem);
            if ((io.getValue() != null))
            {
                // In a device program, a non-RLO IO may be a connector, so its wiring and usage
                // decide which controls stay editable.
                if (_isDeviceProgram && !isRLOSelected())
                {
                    enableDisableSettingsforUsedWiredPC();
                }
            }
        }

        if (getController().isLOOPOutputBlock())
        {
            disableForLoopBlock();
        }
    }

    /**
     * Uses the IO string without its asterisk for the usage check. Inputs test output port 0 for a
     * wire, outputs test input port 0. A connector used in the user program locks more controls
     * than one that is only wired.
     */
    private void enableDisableSettingsforUsedWiredPC()
    {
        isConnectorUsedInUserProgram = getController().isDPConnectorUsedInUserProgram(MPNOZUtil.removeAsterixIfPresent(getController().getIOString()));
        AbstractCopyBlock block = (AbstractCopyBlock) getController().getBlock();
        if (_input)
        {
            isWired = !block.isOutputFree(OUTPUT_INDEX);
        }
        else
        {
            isWired = !block.isInputFree(OUTPUT_INDEX);
        }

        if (isWired && !isConnectorUsedInUserProgram)
        {
            disableSettingsForWiredUnUsedDPConnector();
        }
        else if (isConnectorUsedInUserProgram)
        {
            disableSettingsForUsedDPConnector();
        }
    }

    /**
     * The IO stays editable in the wired-but-unused case below, but not here.
     */
    private void disableSettingsForUsedDPConnector()
    {
        /**
         * CASE: when the DPConnector is used in User program then only read option has to be allowed for user
         */
        isCentralised.setEnabled(false);
        isProgramConnector.setEnabled(false);
        hardwareEquipId.setEnabled(false);
        isStandardFunction.setEnabled(false);
        io.setEnabled(false);
    }

    private void disableSettingsForWiredUnUsedDPConnector()
    {
        /**
         * CASE: When the DPConnector is wired, then other selections for Standard function should be disabled.
         */
        isCentralised.setEnabled(false);
        isProgramConnector.setEnabled(false);
        hardwareEquipId.setEnabled(false);
        isStandardFunction.setEnabled(false);
    }

    /**
     * True only while setEnabledBecauseIOCouldNotConfigured is running.
     */
    boolean executingDisabled = false;

    /**
     * Sets the enabled state of every ObservableAttribute field except the three connection
     * choices, then the two text flags. Only values that differ from enabled are changed.
     * Reflection errors are rethrown as RuntimeException.
     */
    public void setEnabledBecauseIOCouldNotConfigured(boolean enabled)
    {
        executingDisabled = true;

        for (Field field : this.getClass().getDeclaredFields())
        {
            if (field.getType().equals(ObservableAttribute.class))
            {
                field.setAccessible(true);
                ObservableAttribute attr;
                try
                {
                    attr = (ObservableAttribute) field.get(this);
                }
                catch (IllegalArgumentException e)
                {
                    throw new RuntimeException(e);
                }
                catch (IllegalAccessException e)
                {
                    throw new RuntimeException(e);
                }

                if (attr != null && attr != isCentralised && attr != isDecentralised && attr != isProgramConnector && attr.isEnabled() != enabled)
                {
                    attr.setEnabled(enabled);
                }
            }
        }

        if (this.isEquipmentIDEnabled() != enabled)
        {
            this.setEquipmentIDEnabled(enabled);
        }

        if (this.isLocDescEnabled() != enabled)
        {
            this.setLocDescEnabled(enabled);
        }

        executingDisabled = false;

    }

    /**
     * Marks the model as an existing LOOP block and locks the connection choices, equipment ID and
     * IO.
     */
    public void disableForLoopBlock()
    {
        _isExistingLoopBlock = true;

        isDecentralised.setEnabled(false);
        isCentralised.setEnabled(false);
        isProgramConnector.setEnabled(false);
        hardwareEquipId.setEnabled(false);
        io.setEnabled(false);
    }

    /**
     * Does nothing when the equipment ID or ioName is null. RLO IOs get empty texts. Other IOs
     * take the short and long user texts from the hardware, and LOOP IOs also copy the block's
     * translation keys. The texts are read before the project is restored, and the composite, if
     * set, is then refreshed.
     */
    public void resetUserText(final String ioName)
    {
        final String equipmentId;
        final String locationDescription;
        if (hardwareEquipId.getValue() == null || ioName == null)
        {
            return;
        }
        if (getIOFilteringController().isRLOIO(ioName))
        {
            equipmentId = "";
            locationDescription = "";
            setEquipmentIDValue(equipmentId);
            setLocDescValue(locationDescription);
        }
        else
        {
            equipmentId = _currentProject.getHardwareInterface().getShortIOUserTextForIO(ioName);
            locationDescription = _currentProject.getHardwareInterface().getLongIOUserTextForIO(ioName);
            setEquipmentIDValue(equipmentId);
            setLocDescValue(locationDescription);
            if (getIOFilteringController().isLOOPIO(ioName))
            {
                getController().setEquipmentIdTranslationKey(getController().getBlock().getEquipmentIdTranslationKey());
                getController().setLocationDescriptionTranslationKey(getController().getBlock().getLocationDescTranslationKey());
            }

        }
        _currentProject.restoreProjectToOriginalStateOnCancel();
        if (getCurrentComposite() != null)
        {
            getCurrentComposite().updateData();
        }
    }

    /**
     * Builds one entry for the selected IO. A centralised IO uses the clock's test pulse if
     * supported, else -1, and counts as a test pulse IO when not -1. A non-centralised IO uses -1
     * in immutable projects; otherwise it takes the associated output's type, counting as a test
     * pulse IO when that type is 0. Only non-centralised entries are marked enabled.
     */
    private List<TestPulseData> createDefaultTestPulseData()
    {
        final List<TestPulseData> testPulseList = new ArrayList<TestPulseData>();

        final String selectedIO = getSelectedHardwareIDandIO();

        final boolean IO_TEST_PULSE_SOURCE_IS_VALID = true;

        // Returns an empty list while testpulseData is null, before any controller is queried.
        if (this.testpulseData == null)
        {
            return testPulseList;
        }

        final byte TEST_PULSE_SOURCE_NO_PULSE = -1;

        final boolean IO_IS_CENTRALISED = getIOFilteringController().isCentralisedController();

        final boolean IO_SUPPORTS_TEST_PULSE_SOURCE = getController().supportsTestPulse(selectedIO);

        final byte TEST_PULSE_SOURCE_TP = IO_IS_CENTRALISED && IO_SUPPORTS_TEST_PULSE_SOURCE
                ? _currentProject.getCurrentProgram().getClockInterface().getTestPulseForInput(selectedIO) : TEST_PULSE_SOURCE_NO_PULSE;

        final byte PULSE_SOURCE;
        final boolean TEST_PULSE_IO;
        if (this.IMMUTABLE_PROJECT)
        {
            PULSE_SOURCE = (IO_IS_CENTRALISED ? TEST_PULSE_SOURCE_TP : (byte) -1);
            TEST_PULSE_IO = PULSE_SOURCE != -1;
        }
        else
        {
            PULSE_SOURCE = (IO_IS_CENTRALISED
                    ? TEST_PULSE_SOURCE_TP
                    : (byte) _currentProject.getHardwareInterface().getOutputTypeForChildModule(
                            IOConfigurationUtils.getAssociatedOutputForIOString(selectedIO)));
            TEST_PULSE_IO = IO_IS_CENTRALISED ? PULSE_SOURCE != TEST_PULSE_SOURCE_NO_PULSE : PULSE_SOURCE == 0;
        }

        final boolean TEST_PULSE_ENABLED = !IO_IS_CENTRALISED;

        final TestPulseData tpData = new TestPulseData(IO_TEST_PULSE_SOURCE_IS_VALID, selectedIO, PULSE_SOURCE, TEST_PULSE_IO, TEST_PULSE_ENABLED);

        testPulseList.add(tpData);

        return testPulseList;
    }

    /**
     * Creates the default IO filtering controller on first use. CollectHardwareEquipIDs may later
     * replace it with the one for the chosen connection kind.
     */
    public IFilteredIOController getIOFilteringController()
    {
        if (this._filteredController == null)
        {
            this._filteredController = getController().setupIOFilteringController();
        }

        return this._filteredController;
    }

    public void setCurrentComposite(CopyModuleComposite composite)
    {
        this._copyModuleComposite = composite;
    }

    public CopyModuleComposite getCurrentComposite()
    {
        return this._copyModuleComposite;
    }

    /**
     * Both checks use the current equipment ID and IO pair; an empty pair is passed as "".
     */
    final boolean isRLOSelected()
    {
        return getIOFilteringController().isRLOIO(getSelectedHardwareIDandIO());
    }

    final boolean isCascadingCIOINSelected()
    {
        return getIOFilteringController().isCascadingCIOINInput(getSelectedHardwareIDandIO());
    }

    public boolean isReadOnly()
    {
        return _isReadOnly;
    }

    public ObservableAttribute<String> getIsSafetyNet()
    {
        return isSafetyNet;
    }

}
