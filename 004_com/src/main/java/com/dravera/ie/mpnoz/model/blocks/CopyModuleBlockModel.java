/*
 * Builds and edits copy-module blocks, the table blocks that bring a hardware IO, RLO, LOOP,
 * cascading input or program-connector signal into a program or carry one out of it.
 * initBmkToIoMap collects every candidate IO name into _physicalIOs and a sorted BMK-to-IO map,
 * and initBMKArrays splits the equipment IDs into centralised, decentralised and program-connector
 * arrays. The setup*FilteringController methods hand those arrays to the dialog controllers, so
 * the map must be built first. processBlock then copies the UI model's choices into fields such as
 * _ioName, _isStandard, _withFilter and _delayTime. determineModuleType classifies the chosen
 * name, and createBlockBasedOnType reads those fields to build the matching block type, which is
 * then saved.
 */
package com.dravera.ie.mpnoz.model.blocks;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.common.languages.ToolLanguageManager;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guitags.GUICopyModule;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.CopyModuleUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOReuseDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.CategorizedIOHelper;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.CentralisedCopyModuleController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.DPConnectorCopyModuleController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.DecentralisedCopyModuleController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers.IFilteredIOController;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.CascadingCopyBlock;
import com.dravera.ie.mpnoz.blocks.CopyConnectorBlock;
import com.dravera.ie.mpnoz.blocks.CopyModuleInputBlockBuilder;
import com.dravera.ie.mpnoz.blocks.CopyOutputBlock;
import com.dravera.ie.mpnoz.blocks.DebounceInputBlock;
import com.dravera.ie.mpnoz.blocks.DeviceProgramInputConnector;
import com.dravera.ie.mpnoz.blocks.DeviceProgramOutputConnector;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.GenericOutputBlock;
import com.dravera.ie.mpnoz.blocks.HardwarePositioned;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.IoStringProvider;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.MutingBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.StandardCopyModuleBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.translation.TranslationKeyUpdater;
import com.dravera.ie.mpnoz.middleware.DeviceProgramRepository;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;
import com.dravera.ie.mpnoz.model.command.AddCopyModuleCurrentProgramCommand;
import com.dravera.ie.mpnoz.model.command.Command;
import com.dravera.ie.mpnoz.model.command.UpdateCopyModuleCurrentProgramCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.graphics.Font;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controller behind the copy-module dialog and block; doTextChanged serves the TextChangeHandler
 * role by passing IO description edits to the translation key updater.
 */
public class CopyModuleBlockModel extends AbstractBlockController implements TextChangeHandler {

    /**
     * Logger.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(CopyModuleBlockModel.class);

    /**
     * Marks a delay time the user has not chosen; validate replaces it with DEFAULT_FILTER_TIME
     * before checking the range.
     */
    private static final short UNSET_DELAY_TIME = -1;
    /**
     * Name of the selected IO. It stays null until processBlock or getBlockForIO sets it, or until
     * a command or a link/interface input check fills it from the block.
     */
    protected String _ioName;
    private boolean _withFilter;
    protected static final StringBuilder sharedBuffer = new StringBuilder();
    /**
     * Test pulse configurations handed unchanged to the add and update commands;
     * setTestPulsesToAdd swaps in a new list.
     */
    private List<OutputConfig> _testPulsesToAdd;

    private static final String RLO_TEXT = MPNOZResourceManager.instance().getResourceString("RLO");
    public static final String RLO_STANDARD = MPNOZResourceManager.instance().getResourceString("GRP_MB1_RLO_STANDARD");
    /**
     * Display texts built from the localized RLO word plus the value, e.g. "RLO: 0" when that
     * resource reads RLO.
     */
    public static final String RLO_0 = RLO_TEXT + ": 0";
    public static final String RLO_1 = RLO_TEXT + ": 1";

    public static final String RLO_0_STD = RLO_0 + " " + RLO_STANDARD;
    public static final String RLO_1_STD = RLO_1 + " " + RLO_STANDARD;

    /**
     * Puts a backslash before every parenthesis or vertical bar in the localized standard suffix,
     * so that RLO_PATTERN matches the suffix literally.
     */
    private static final String RLO_STANDARD_REGEX = RLO_STANDARD.replaceAll("([\\(|\\)])", "\\\\$1");
    /**
     * Matches names of the form prefix, dot, RLO text, ": " and one character, optionally followed
     * by the standard suffix; group 1 holds the character after the colon, which
     * validateChangeToRLInput parses as the RLO value.
     */
    public static final Pattern RLO_PATTERN = Pattern.compile("^.+\\." + RLO_TEXT + ": ([0|1])(\\s?" + RLO_STANDARD_REGEX + ")?$");
    public static final String LOOP =  MPNOZResourceManager.instance().getResourceString("LOOP");
    public static final String LOOP_DOT = LOOP.concat(".");
    /**
     * The localized LOOP text, a dot and digits. It is used with find(), so a name such as
     * "LOOP.3" matches anywhere in the string when the resource reads LOOP.
     */
    private static final Pattern LOOP_PATTERN = Pattern.compile(LOOP + "\\.[0-9]+");

    private static final String CASCADING_INPUT_TEXT = MPNOZResourceManager.instance().getResourceString("GRP_MOTION-MONITORING-STEP-5_CASCADING_INPUT_OUTPUT");
    /**
     * Cascading resource text followed by "i" and a single digit; hasCascadingInput tests IO
     * strings against it.
     */
    public static final Pattern CASCADING_PATTERN = Pattern.compile(CASCADING_INPUT_TEXT + "i[0-9]");

    /**
     * Default debounce time. createBlockBasedOnType writes -1 instead of this value, and
     * isChangeDefaultFilterTimeSelected reports no change while the delay equals it.
     */
    public static final short DEFAULT_FILTER_TIME = 40;
    private boolean _isRLO;
    private boolean _isLOOPInput, _isLOOPOutput;
    private short _delayTime = UNSET_DELAY_TIME;
    private boolean _isDefaultFilterTimeChanged;
    private boolean _negated;
    private boolean _isLOOPStartUpSet;
    private boolean _isStandard;

    /**
     * Filled by initBMKArrays and passed into the three filtering controllers; the getters report
     * an empty array as null.
     */
    private String[] _decentralisedBMKArray, _centralisedBMKArray, _programConnectorsBMKArray;

    private final HardwareConfiguration _hwInterface;
    private CopyModuleUIModel _uiModel;
    
    protected IFrameWorkAccessor _mainFrame;
    /**
     * TreeMap, so the BMK keys come out sorted for display.
     */
    private Map<String, List<String>> _bmkToIoMap;

    private List<String> _physicalOutputs;

    /**
     * Flat list of every candidate IO name from the last initBmkToIoMap call, in the order
     * collected; initBMKArrays walks it.
     */
    private ArrayList<String> _physicalIOs = null;
    private CentralisedCopyModuleController _centralisedFilteredController;
    private DecentralisedCopyModuleController _decentralisedFilteredController;
    private DPConnectorCopyModuleController _dpConnectorFilteredController;
    /**
     * One test pulse manager shared by all three filtering controllers, so test pulse edits made
     * through any of them reach the same store.
     */
    private final TestPulseManager _centralisedTestPulseController;
    /**
     * Refreshed in setDataFromBlock; when true, initBmkToIoMap adds the block's own IO back to the
     * candidate list.
     */
    private boolean _isExistingCopyModule;
    
    /**
     * Volts value formatted into the power supply label by getPowerSupplyString.
     */
    private final int VOLTAGE = 24;
    /**
     * Optional overrides; while null, getIOString and getInput read the value from the block.
     */
    private String _ioString = null, _input = null;
    
    private final ProjectInterface _currentProject = MiddlewareHolder.getMiddleware().getProject();
    private boolean _isDeviceProgram;
    /**
     * Set by getGUIEditor, so it stays null until the editor has been requested.
     */
    IOReuseDialog copyModuleDialog;

    public IOReuseDialog getCopyModuleDialog() {
		return copyModuleDialog;
	}

	public void setIsDeviceProgram(boolean _isDeviceProgram) {
		this._isDeviceProgram = _isDeviceProgram;
	}

	private DeviceProgramRepository _deviceProgramManager = null;

    /**
     * Requires the middleware project to have a current and a main program. The device program
     * repository always comes from the main program's table manager, even when the current program
     * is a device program.
     */
    public CopyModuleBlockModel(final PageDataModelInterface model) {
        super(model);

        _testPulsesToAdd = new ArrayList<OutputConfig>();

        // The block flags are computed here and again in setDataFromBlock, so they follow
        // whichever block is attached at the time.
        _isRLO = ((getBlock() != null) && (getBlock().getBlockType() == SafetyBlockType.COPY_MODULE_BLOCK_RLO));

        _isLOOPInput = getBlock() instanceof LoopInputBlock;
        _isLOOPOutput = getBlock() instanceof LoopOutputBlock;
        _mainFrame =IFrameWorkAccessor.SingleTon.getFrameWorkAccessor();

        _hwInterface = _mainFrame.getMiddleInterface().getProject().getHardwareInterface();
    	_centralisedTestPulseController =new TestPulseManager();
    	 _physicalIOs = new ArrayList<String>();
    	 // Taken from the current program at construction; setIsDeviceProgram can override it
    	 // later.
    	 _isDeviceProgram = _currentProject.getCurrentProgram().getTableManager().isDeviceProgram();
    	 _deviceProgramManager =  _currentProject.getMainProgram().getTableManager().getDeviceProgramManager();
    }

    @Override
    public void initUIModel() {
        // The UI model is bound to this controller, and getUIModel returns null until this has
        // run.
        _uiModel = new CopyModuleUIModel(this);
    }

    @Override
    public CopyModuleUIModel getUIModel() {
        return _uiModel;
    }

    @Override
    protected void setDataFromBlock(TableBlock2 block) {

        // The block must be an AbstractCopyBlock, because of the casts below; negation, LOOP
        // startup and the delay flag are copied from it so the dialog opens with the stored
        // values.
        _isRLO = ((getBlock() != null) && (getBlock().getBlockType() == SafetyBlockType.COPY_MODULE_BLOCK_RLO));
        _negated = ((AbstractCopyBlock) block).isNegated();
        _isLOOPStartUpSet = ((AbstractCopyBlock) block).isLOOPStartUpSet();

        _isLOOPInput = getBlock() instanceof LoopInputBlock;
        _isLOOPOutput = getBlock() instanceof LoopOutputBlock;
         _isExistingCopyModule = isExistingBlock();
        setDefaultFilterTimeChanged(block.delayTimeSelected());
    }

    public boolean isChangeDefaultFilterTimeSelected() {
        // Example: with the flag set, a delay of 40 still reports false and a delay of 50 reports
        // true.
        return _isDefaultFilterTimeChanged && getDelayTime() != DEFAULT_FILTER_TIME;
    }
    public void setDefaultFilterTimeChanged(boolean status) {
        _isDefaultFilterTimeChanged = status;
    }

    public List<String> getPhysicalInputList() {
        // Passes true to the hardware interface's input query; the result feeds the candidate list
        // in initBmkToIoMap.
        return getHWInterface().getAllAvailableInputs(true);
    }

    public List<String> getPhysicalOutputList() {
        // Three cases, chosen in order: input-side blocks get the safety outputs from the hardware
        // list; a current IO that is a SafetyNET output gets all SafetyNET outputs; anything else
        // gets ByteStreamUtils.stringList.
        if (isInputSideBlock()) {
            return getHWInterface().getSafetyOutputFromHWList();
        }
        if (getHWInterface().isSafetyNetOutput(getIOName())) {
            return getHWInterface().getSafetyNetOutputs();
        }

            return ByteStreamUtils.stringList;
    }
    
    public List<String> getDeviceProgramConnectorInputsForUserProgram() {
        return _deviceProgramManager.getAllAvailableInputsForUserProgramConnectors();
    }

    public List<String> getDeviceProgramConnectorOutputsForUserProgram() {
        // The unused outputs are checked against the main program's table manager, not the current
        // one.
        return _deviceProgramManager.getAllAvailableUnusedOutputsForUserProgramConnectors(_currentProject.getMainProgram().getTableManager());
    }

    public List<String> getAllUnusedDeviceProgramConnectorInputs() {
        // Only connectors not yet used in the current program are offered.
        return _deviceProgramManager.getUnusedConnectorInputsForDeviceProgram(_currentProject.getCurrentProgram());

    }

    public List<String> getAllUnusedDeviceProgramConnectorOutputs() {
        return _deviceProgramManager.getUnusedConnectorOutputsForDeviceProgram(_currentProject.getCurrentProgram());
    }
    
    public boolean rlosSupported() {
        // Feature checks used by initBmkToIoMap to decide whether RLO and LOOP candidates are
        // offered at all.
        return getBlockInterface().isFeatureSupported(FeatureId.RLO_BLOCKS_FEATURE);
    }

    public boolean areLOOPBlocksSupported() {
        return getBlockInterface().isFeatureSupported(FeatureId.FEEDBACK_LOOP_BLOCKS_FEATURE);
    }

	public boolean areCascadingInputCopyModulesSupported() {
		return getBlockInterface().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE);
	}
    /**
     * Used numbers feed input-side candidates and unused numbers feed output-side ones, so a LOOP
     * input can only read a LOOP output that exists.
     */
    public List<Integer> getUsedLOOPOutputNumbers() {
        return getBlockInterface().getUsedLOOPOutputNumbers();
    }

    public List<Integer> getUnusedLOOPOutputNumbers() {
        return getBlockInterface().getUnusedLOOPOutputNumbers();
    }

    @Override
    public boolean isRLO() {
        return _isRLO;
    }

    @Override
    public boolean isLOOPInputBlock() {
        return _isLOOPInput;
    }

    @Override
    public boolean isLOOPOutputBlock() {

        return _isLOOPOutput;
    }

    public boolean isAnRloInput(String ioName) {
        // Starts from the base module's RLO names and, inside a device program, adds the RLOs of
        // the hardware module tied to that program before testing membership.
        final List rlOs = getHWInterface().getBaseModule().getRLOs();
        if(_isDeviceProgram) {
            final DeviceProgramTable tableManager = (DeviceProgramTable) _currentProject.getCurrentProgram().getTableManager();
            rlOs.addAll(tableManager.getAssociatedHWModule().getDeviceProgramRLOs());
        }
        if (rlOs.contains(ioName)) {
            return true;
        }
        return false;

    }
    public boolean isFieldBusIO() {
        // The no-argument form always answers false; the String overload classifies the name
        // through determineModuleType.
        return false;
    }
    public boolean isFieldBusIO(String ioName) {
        // Goes through determineModuleType, which can also set _isStandard and reads the block's X
        // position for LOOP and device program names.
        final SafetyBlockType moduleType = determineModuleType(ioName);
        return (moduleType == SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK)
                || (moduleType == SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK);
    }
 
    public boolean isDualPoleIO(String ioName) {
        return getHWInterface().isDualPoleExpansionModuleInput(ioName);
    }
    	
    public boolean isLOOPIO(String ioName) {
        final SafetyBlockType moduleType = determineModuleType(ioName);
        return (moduleType == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK)
                || (moduleType == SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK);
    }
    
    public boolean isLinkModuleIO(String ioName) {
        return getHWInterface().isLinkModuleIO(ioName);
    }
    public boolean isInterfaceModuleIO(String ioName) {
        return getHWInterface().isInterfaceModuleIO(ioName);
    }
    
    public boolean isDeviceProgramConnector(String ioName) {
        // Dummy connector types are chosen only when the name's prefix is a device program and the
        // current program is itself a device program.
        final SafetyBlockType moduleType = determineModuleType(ioName);
        return (moduleType == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT)
                || (moduleType == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT);
    }
    
    public boolean isUserProgramConnectorIO(String ioName) {
    	// These types are chosen when the name's prefix is a device program while the current
    	// program is not a device program.
    	SafetyBlockType moduleType = determineModuleType(ioName);
		return (moduleType == SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK)
				|| (moduleType == SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK);
	}
	@Override
	public boolean isProgramConnector() {
		// Treated as a program connector when the block carries a hardware position or supplies
		// its own IO string; no block means false.
		final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
    	if (block != null &&(block instanceof HardwarePositioned
				|| block  instanceof IoStringProvider))
    		return true;
		return false;
	}

	@Override
	public boolean isCascadingInput() {
		// The block must be an AbstractCopyBlock, or the cast fails; the answer depends only on
		// whether it is a CascadingCopyBlock.
		final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
		if (block != null && block instanceof CascadingCopyBlock)
			return true;
		return false;
	}
    @Override
    protected IGUICellType createGUIBlock() {
        return new GUICopyModule();
    }

    @Override
    public String getMainImage() {
        return null;
    }

    @Override
    public Command createAddBlockCommand(TableBlock2 block) {
    	
        // An existing block whose IO name was never set falls back to its IO string, so the
        // command always carries a name for it.
        if (isExistingBlock() && getIOName() == null) {
            setIOName(getIOString());
        }
        return new AddCopyModuleCurrentProgramCommand(block, _testPulsesToAdd, _ioName, _equipmentId, _locationDescription);
    }

    @Override
    public Command createUpdateBlockCommand(TableBlock2 block) {
        // Same fallback as the add command, so updating an existing block never sends a null IO
        // name.
        if (isExistingBlock() && getIOName() == null) {
            setIOName(getIOString());
        }
        return new UpdateCopyModuleCurrentProgramCommand((AbstractCopyBlock) block, _testPulsesToAdd, _ioName,
                _equipmentId, _locationDescription);
    }

    @Override
    public String getPrintImage() {
        return null;
    }

    public boolean isPhysicalInput() {
        AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
        return block.isPhysicalInput();
    }

    public String getInput() {
        // A value set through setInput wins over the block's stored input.
        if (_input == null) {
            final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
            return block.getInput();
        }
        return _input;
    }
    
    public void setInput(final String input) {
        _input=input;
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {

      // A new dialog is built on each call and kept in copyModuleDialog for later lookup.
      copyModuleDialog = new IOReuseDialog(getApplicationShell(),getUIModel());
        return copyModuleDialog;
    }
    
    public String getIOString() {
        // A value set through setIOString wins over the block's stored IO string.
        if (_ioString == null) {
            final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
            return block.getIOString();
        }
        return _ioString;
    }
    
    public void setIOString(final String ioString) {
        _ioString = ioString;
    }
    public void setIOName(final String _ioName) {
        this._ioName = _ioName;
    }

    public String getIOName() {
        return _ioName;
    }

    public boolean isFilterBlock() {
        final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
        return block.withFilterTime();
    }

    public boolean isInputSideBlock() {
        // Input side means the attached block is an InputBlock2; the result picks the output list,
        // negation handling and the test pulse label width.
        return ((getBlock() instanceof InputBlock2));
    }

    protected boolean isLinkModuleInput() {
        // For an existing block the IO name is filled lazily from its input; the output variant
        // below does no such fill, so it reports false until a name is set.
        if (getIOName() == null && isExistingBlock()) {
            setIOName(getInput());
        }
        return (getIOName() != null && getHWInterface().isLinkModuleInput(getIOName()));
    }

    protected boolean isLinkModuleOutput() {

        return (getIOName() != null && getHWInterface().isLinkModuleOutput(getIOName()));
    }

	public int getMaxCentralisedBMKLengthForDisplay(Font font) {

		// Needs the centralised controller from setupIOFilteringController or
		// setupCentralisedFilteringController; the decentralised variant below needs its own
		// controller in the same way.
		return _centralisedFilteredController.getMaxBMKLengthForDisplay(font);
	}

	public int getMaxDecentralisedBMKLengthForDisplay(Font font) {

		return _decentralisedFilteredController.getMaxBMKLengthForDisplay(font);
	}

    protected boolean isInterfaceModuleInput() {
        if (getIOName() == null && isExistingBlock()) {
            setIOName(getInput());
        }
        return (getIOName() != null && getHWInterface().isInterfaceModuleInput(getIOName()));
    }

    protected boolean isInterfaceModuleOutput() {

        return (getIOName() != null && getHWInterface().isInterfaceModuleOutput(getIOName()));
    }
    public void processLocalData() {
    	// Pushes the dialog's location description and its translation key onto the block.
    	getBlock().setLocationDescTranslationKey(_locationDescriptionTranslationKey);
        getBlock().setLocationDescription(_locationDescription);
    }
    @Override
    public void processBlock() {
        // While the global state manager reports ONLINE as active, the block is left untouched.
        if (PilzStateManager.getSoleInstance().getState("ONLINE").getState()) {
            return;
        }
        final String selectedHardwareIDandIO = getUIModel().getSelectedHardwareIDandIO();
        setIOName(selectedHardwareIDandIO);
        // The standard flag comes from the UI or from the hardware marking the RLO as standard.
        // determineModuleType, called later, can overwrite it for user-program connectors.
        setStandardFunction( getUIModel().hasStandardFunction().getValue() || _hwInterface.isRLOStandard(selectedHardwareIDandIO));
        // Must run before isDelayTimeConfigurable, which reads _withFilter.
        setWithFilterVal(getUIModel().hasWithFilterTime().getValue());
        // The default-filter change only counts when the hardware supports the bounce switch
        // types.
        setDefaultFilterTimeChanged(getUIModel().hasChangeDefaultFilter().getValue() && _hwInterface.isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE));
        if (isDelayTimeConfigurable(selectedHardwareIDandIO)) {
            setDelayTime(getUIModel().getPeriod().getValue());
        }
        if (isInputSideBlock()) {
            // Negation and LOOP startup only apply to input-side blocks; output blocks keep their
            // previous values.
            setNegated(getUIModel().isInputNegated());
            setLOOPStartUp(getUIModel().isInputSignal());
        }

        // A temporary IO stops processing here, before test pulse data, equipment ID and the new
        // block are stored.
        if (isTempIO(selectedHardwareIDandIO)) { 
            return;
        }

		// When the active filtering controller refuses the test pulse data, the block is not
		// rebuilt.
		if (!getUIModel().getIOFilteringController().saveTestPulseData(selectedHardwareIDandIO,
				getUIModel().getTestPulse().getValue(), getUIModel().hasShortsDetection().getValue())) {
			return;
		}
        setEquipmentId(getUIModel().getEquipmentIDValue());
        setLocationDescription(getUIModel().getLocDescValue());
        // The block's X and Y are passed as the blockNumber and imageIndex arguments, and the
        // hardware filter time comes from the UI model.
        saveBlock( createBlockBasedOnType(determineModuleType(getIOName()), getBlock().getX(), getBlock().getY(), getUIModel().getHWFilterTime().getValue()));
    }


    public void setStandardFunction(Boolean selection) { 
        _isStandard = selection; 
    }
    
    public void setWithFilterVal(boolean value) {
        _withFilter = value;
    }
    
    public boolean isWithFilterVal() {
        return _withFilter;
    }

    public boolean supportsFilter(String ioName) {
        // A temporary IO never filters. Otherwise only the plain copy-module input type qualifies,
        // minus link-module and SafetyNET inputs; interface-module inputs also classify as that
        // type.
        if (ioName.equals(TableBlock2.TEMP_STRING)) { 
            return false;
        }
        final SafetyBlockType type = determineModuleType(ioName);
        return type == SafetyBlockType.COPY_MODULE_INPUT_BLOCK && !getHWInterface().isLinkModuleInput(ioName) && !getHWInterface().isSafetyNetInput(ioName);
    }

    public boolean supportsHardwareFilter(String ioName) {
        // Hardware filtering is limited to dual-pole expansion module inputs, and
        // createBlockBasedOnType only attaches a hardware filter time for those.
        if (ioName.equals(TableBlock2.TEMP_STRING)) {
            return false;
        }
        return (_hwInterface.isDualPoleExpansionModuleInput(ioName));
    }
	
    public Map<String, List<String>> initBmkToIoMap(boolean inputStatus) {
        // Rebuilt on each call; inputStatus true collects candidates for an input-side block and
        // false for an output-side one.
        _bmkToIoMap = new TreeMap<>();
        List<String> ios = new ArrayList<String>();
        // RLOs are offered only to input-side blocks. A device program offers its hardware
        // module's RLOs; otherwise the base module's RLOs are offered.
        if (rlosSupported() && (inputStatus)) { 
            if(_isDeviceProgram) {
                DeviceProgramTable tableManager = (DeviceProgramTable) _currentProject.getCurrentProgram().getTableManager();
                ios.addAll(tableManager.getAssociatedHWModule().getDeviceProgramRLOs());
                // When the associated hardware module's byte equals -0x1B, the physical inputs and
                // outputs are added; otherwise, with cascading support, that module's own inputs
                // and the physical outputs are added.
                if (tableManager.getAssociatedHWModule().getHardwareByte() == -0x1B) {
                    ios.addAll(getPhysicalInputList());
                    ios.addAll(getPhysicalOutputList());
                }
                else if(tableManager.isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE)) {
                	ios.addAll(tableManager.getAssociatedHWModule().getInputsForHardware(false));
                	ios.addAll(getPhysicalOutputList());
                }
            
            }
            else {
            	ios.addAll(_hwInterface.getBaseModule().getRLOs());
            }
        }
        if (areLOOPBlocksSupported()) {
            List<Integer> loopVal = new ArrayList<>();
            if (inputStatus) {
                loopVal.addAll(getUsedLOOPOutputNumbers());
            } else {
                loopVal = getUnusedLOOPOutputNumbers();
            }
            for (final Integer integer : loopVal) {
                // Each number becomes LOOP_DOT plus the number; used outputs 1 and 3 give "LOOP.1"
                // and "LOOP.3" when the resource reads LOOP.
                ios.add(new StringBuilder(LOOP_DOT).append(integer).toString());
            }
        }
       
    	// A user program offers physical IOs plus device-program connectors. A device program
    	// offers only its own still-unused connector inputs or outputs.
    	if(!_isDeviceProgram) {
    		final List<String> physicalInputs = getPhysicalInputList();
    		if (physicalInputs!=null) {
    			ios.addAll(physicalInputs);
    		}
    		ios.addAll(getPhysicalOutputList());
    		if(inputStatus) {
                ios.addAll(getDeviceProgramConnectorInputsForUserProgram());
    		}
    		else {
    			ios.addAll(getDeviceProgramConnectorOutputsForUserProgram());
    		}
    	}
    	else {
    		if (inputStatus) {
                ios.addAll(getAllUnusedDeviceProgramConnectorInputs());
    		}
    		else {
                ios.addAll(getAllUnusedDeviceProgramConnectorOutputs());
    		}
    	}
    	if(_isExistingCopyModule) {
			final String ioString = getIOString();
			// The block's current IO is added back so it stays selectable even if the lists above
			// leave it out. RLO, cascading and temporary IOs are not added back.
			if (!isRLO() && !isCascadingInput()  && !ioString.equals(TableBlock2.TEMP_STRING)) {
				MPNOZUtil.addIOToHardwareIOList(ioString, ios);
			}
		}
        if (ios != null) {
            _physicalIOs.clear();
            _physicalIOs.addAll(ios);
            // The hardware interface groups the collected names by BMK into the sorted map;
            // initBMKArrays then derives the category arrays.
            _bmkToIoMap.putAll(_hwInterface.convertIoListToBmkIoTreeMap(ios));
        }
        initBMKArrays();
        return _bmkToIoMap;
    }

	private void initBMKArrays() {
		final Set<String> bmkSet = _bmkToIoMap.keySet();
		int decentralisedIndex = 0;
		int bmkSetSize = bmkSet.size();
		final int physicalIoSize = _physicalIOs.size();
		// Sized by the number of BMK keys, so the distinct equipment IDs found below must not
		// outnumber them; unused slots stay null.
		final String[] decentralisedBMKsTemp = new String[bmkSetSize]; 

		for (int physicalIndex = 0; physicalIndex < physicalIoSize; physicalIndex++) { 

			final String physicalIO = _physicalIOs.get(physicalIndex);
			String equipmentId = IOConfigurationUtils.extractEquipmentIDfromIO(physicalIO);
			// Keeps each equipment ID once, in order of first appearance: IOs with IDs A, A, B
			// give [A, B, null, ...].
			if (decentralisedBMKsTemp[decentralisedIndex] == null) {
				decentralisedBMKsTemp[decentralisedIndex] = equipmentId;
			} else {
				boolean containsEquipId = false;
				for (final String bmkTemp : decentralisedBMKsTemp) {
					if (bmkTemp != null) {
						if (bmkTemp.equals(equipmentId)) {
							containsEquipId = true;
						}
					}
				}
				if (!containsEquipId) {
					decentralisedBMKsTemp[++decentralisedIndex] = equipmentId;
				}
			}
		}
		// The helper sorts the collected IDs into the centralised, decentralised and
		// program-connector arrays that the controllers receive.
		final CategorizedIOHelper categorizedIOs = IOConfigurationUtils
				.initCentralisedDecentralisedBMKArrays(decentralisedBMKsTemp);
		_centralisedBMKArray = categorizedIOs.getCentralisedIOs();
		_decentralisedBMKArray = categorizedIOs.getDecentralisedIOs();
		_programConnectorsBMKArray = categorizedIOs.getprogramConnectors();
	}

    public boolean supportsTestPulse(String ioName) {
        // Asks the current program's clock interface whether this IO can carry test pulses.
        return _modelManager.getProgramInterface().getClockInterface().supportsTestPulses(ioName);
    }

    public SafetyBlockType determineModuleType(String ioName) {
    	SafetyBlockType type = null;
    	final HardwareConfiguration hwInterface = getHWInterface();
		// Checks are tried in a fixed order and the first match wins, so moving a branch changes
		// the type of any name that passes several checks.
		final boolean isRLO = RLO_PATTERN.matcher(ioName).find();
        final boolean isLOOP = LOOP_PATTERN.matcher(ioName).find();
		CASCADING_PATTERN.matcher(ioName);
		final boolean isCascadingIO = ioName.contains("CIO");
		boolean isInputDeviceProgram = false;
		
		// The text before the last dot is checked as a device program name; a name without a dot
		// is never treated as a program connector.
		int periodIndex = ioName.lastIndexOf(".");
		if (periodIndex >= 0) {
			String deviceProgramName = ioName.substring(0, periodIndex);
			isInputDeviceProgram = _currentProject.isDeviceProgram(deviceProgramName);
			
		}
		
		if (isRLO) {
			type = SafetyBlockType.COPY_MODULE_BLOCK_RLO;
		}
		else if(isCascadingIO) {
			type = SafetyBlockType.COPY_MODULE_STANDARD_CASCADING_INPUT_BLOCK;
		}
		else if(isLOOP) {
            // LOOP and dummy connector blocks are told apart by position: X of 0 gives the input
            // type, any other X the output type. These branches need an attached block.
            if(getBlock().getX() == 0)  
                type = SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK;
            else
                type = SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK;
        }
		else if(isInputDeviceProgram && _isDeviceProgram) {
			if(getBlock().getX() == 0)
				type = SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT;
			else
				type = SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT;
		}
		else if (isInputDeviceProgram) {
			boolean isOutput = false; 
			// A name containing ".i" is treated as an output connector; for example "Dev1.i3",
			// with Dev1 a device program, is an output connector of the user program.
			if (ioName.lastIndexOf(".i") >= 0) {
				isOutput = true;
			}
			// Side effect: the safe flag of the connector IO sets _isStandard, overriding what
			// processBlock set before.
			_isStandard = !isDeviceProgramConnectorIOSafe(ioName);
			_isStandard = !isDeviceProgramConnectorIOSafe(ioName);   

			if (!isOutput) {
				type = SafetyBlockType.USER_PROGRAM_CONNECTOR_INPUT_BLOCK;
			} else {
				type = SafetyBlockType.USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK;
			}
		}
       	else if (hwInterface.isFieldbusOutput(ioName)) {
            type = SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK;
            LOGGER.trace(ioName + ": BLOCKTYPE.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK");
		}
		else if (hwInterface.isLinkModuleOutput(ioName)) {
		    type = SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
		}
		else if (hwInterface.isInterfaceModuleInput(ioName)) {
			type = SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
			LOGGER.trace(ioName + ": BLOCKTYPE.COPY_MODULE_INTERFACE_INPUT_BLOCK");
		}
		else if (hwInterface.isInterfaceModuleOutput(ioName)) {
			// Output type 1 marks an interface output with power supply, the same test used by
			// isDecentralisedOutputWithPowerSupply.
			int outputType = getDecentralisedOutputType();
			if(outputType == 1 ) {
			    type = SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK;
			    LOGGER.trace(ioName + ": BLOCKTYPE.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK");
			} else {
				type = SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
				LOGGER.trace(ioName + ": BLOCKTYPE.COPY_MODULE_INTERFACE_OUTPUT_BLOCK");
			}
		}
		else if (hwInterface.isFieldbusInput(ioName)) {
		    type = SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK;
		}
		else if(hwInterface.isStandardInput(ioName, false) ) {
			type = SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK;
		}
		else if(hwInterface.isSECModuleInput(ioName)) {
			type = SafetyBlockType.COPY_MODULE_SEC_INPUT_BLOCK;
		}
		else if(hwInterface.isSECModuleOutput(ioName)) {
			type = SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK;
		}
		else if (hwInterface.isInput(ioName) ) {
		    type = SafetyBlockType.COPY_MODULE_INPUT_BLOCK;
		}
		else if ( hwInterface.isSafetyNetOutput(ioName)) {
		    type = SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK;
		}
		else {
		    // Any name matching no check becomes an output block on the input side.
		    type = SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE;
  	}
		LOGGER.trace( "ioname : " + ioName + ", BlockType: " + type);
		return type;
	}

	public ValidationError validate() {
	    ValidationError validationError = null;
	    // Without an IO name nothing is checked and null is returned.
	    if (getIOName() != null) {
	        final SafetyBlockType type = determineModuleType(getIOName());
	        // Side effect: an unset delay is stored as 40 before the range check.
	        if (this.getDelayTime() == UNSET_DELAY_TIME) {
	            setDelayTime(DEFAULT_FILTER_TIME);
	        }

	        final String min = Integer.toString(0);
	        final String max = Integer.toString(3000);
	        final String pass = Integer.toString(10);

	        final String bounds[] = { min, max, pass };
	        final MessageFormat messageFormat = new MessageFormat(
	                MPNOZResourceManager.instance().getResourceString("DELAY_TIME_ERROR"));

	        // The delay must be a multiple of 10 from 0 to 3000: 45 fails because 45 % 10 is 5,
	        // 3010 fails as too large, 0 passes. The bounds fill the message arguments 0, 1 and 2.
	        if ((getDelayTime() % 10) != 0 || getDelayTime() > 3000 || getDelayTime() < 0) {
	            return new ValidationError(messageFormat.format(bounds));
	        }

			final String tempIO = MPNOZResourceManager.instance().getResourceString("TEMP_IO");

			final boolean moduleNotConnected = isModuleUnconnected(type);
			// Unconnected blocks and the temporary IO skip the connection check.
			if (moduleNotConnected || getIOName().equals(tempIO)) { 
				return null;
			}
			// Only safe RLO blocks are checked against their muting connections.
			if (!isStandardBlock() && type == SafetyBlockType.COPY_MODULE_BLOCK_RLO) { 
				validationError = validateChangeToRLInput(type);
			}
		}
		return validationError;
	}

	// Reports an error when this block feeds a muting block input that is not allowed for it.
	ValidationError validateChangeToRLInput(SafetyBlockType type) {
		ValidationError validationError = null;
		// Walks every connection leaving output connector 0 and keeps the error of the last
		// qualifying muting connection.
		List<BlockConnection> bcArray = ((AbstractCopyBlock) getBlock()).getNextBlockConnected((byte) 0);
		final int bcSize = bcArray.size();
		for (int i = 0; i < bcSize; i++) {
			boolean found = false;
			final BlockConnection bConn = bcArray.get(i);
			final TableBlock2 nextBlock = bConn.getTargetBlock();
			if (nextBlock instanceof MutingBlock && !found ) { 
				final MutingBlock mutingBlock = (MutingBlock) nextBlock;
				final byte mutingInputNumber = bConn.getTargetBlockConnectorPos();
				final MutingPattern mutingType = mutingBlock.getMutingBlockType();
			
				// Muting inputs 0 and 1 always qualify; inputs 2 and 3 qualify only for non-cross
				// patterns.
				if (mutingInputNumber == 0 || mutingInputNumber == 1) {
					found = true;
				} else {
					if (mutingType != MutingPattern.CROSS) {
						// Inputs 2 and 3 also count unless the muting pattern is cross.
						found = (mutingInputNumber == 2 || mutingInputNumber == 3);
					}
				}
				if (found) {
					final String inputErrorMsg = MPNOZResourceManager.instance()
							.getResourceString("REM_MUTING_CONN_MSG");
 
					final MessageFormat messageFormat = new MessageFormat(inputErrorMsg);
					int toFailure = 0;

					final Matcher m = RLO_PATTERN.matcher(getIOName());

					if (m.find()) {
						final String grp = m.group(1);
						if (grp != null) {
							toFailure = Integer.parseInt(m.group(1));
						}
					}

					// The message shows the muting input counted from 1 and the RLO value from the
					// name: "X.RLO: 1" wired to input 2 gives "3" and "1".
					final String[] errorArguments = { Integer.toString(mutingInputNumber + 1),
							Integer.toString(toFailure) };

					validationError = new ValidationError(messageFormat.format(errorArguments));
				}
			}
		}
		return validationError;
	}

	protected boolean isModuleUnconnected(SafetyBlockType type) {
		int pin = 0;
		boolean isOutputType = false;

		// Only fieldbus output and plain output types count as outputs here; they are unconnected
		// when input connector 0 is free, all others when output connector 0 is free.
		if (type == SafetyBlockType.COPY_MODULE_FIELDBUS_OUTPUT_BLOCK
				|| type == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK) {  
			isOutputType = true;
		}
		if (isOutputType) {
			return isInputFree((byte) pin);
		}
		return isOutputFree((byte) pin);
	}
	public String getClockImageName(ProgramInterface program) {
		final com.dravera.ie.mpnoz.middleware.TestPulseManager clockInterface = program.getClockInterface();
		String imageName = null;
		// RLOs, IOs without test pulse support and output copy modules get no clock image.
		if(isRLO())
			return null;//should not support testpulses
		final String ioString = getIOString();
 		final boolean isDecentralisedFullyPlugged = isInterfaceModuleIO(ioString);
		boolean supportsTestPulse = isDecentralisedFullyPlugged || supportsTestPulse(ioString);
		if (!supportsTestPulse || isOutputCopyModule()) {
			return null;
		}
		byte testPulse = -1;
		if (isDecentralisedFullyPlugged) {
			// A decentralised IO gets pseudo pulse 4 only with output type 0; any other type
			// leaves -1, which maps to no image.
			if (getHWInterface().getOutputTypeForChildModule(ioString) == 0) { 
				testPulse = 4;
			}
		} else {
			testPulse = clockInterface.getTestPulseForInput(ioString);
		}
		boolean isConnected = getBlock().isConnected();

		// Pulses 0 to 3 and 4 each have a used and a free image, chosen by whether the block is
		// connected; any other value returns null.
		switch (testPulse) {
		case 0:

			imageName = isConnected ? "images/CMTestPulse0_used.png" : "images/CMTestPulse0_free.gif";
			break;
		case 1:
			imageName = isConnected ? "images/CMTestPulse1_used.png" : "images/CMTestPulse1_free.gif";
			break;
		case 2:
			imageName = isConnected ? "images/CMTestPulse2_used.png" : "images/CMTestPulse2_free.gif";
			break;
		case 3:
			imageName = isConnected ? "images/CMTestPulse3_used.png" : "images/CMTestPulse3_free.gif";
			break;
		case 4:
			imageName = isConnected ? "images/CMTestPulse_decentralisedUsed.png"
					: "images/CMTestPulse_decentralisedFree.gif";
		default:

			break;
		}
		return imageName;
	}

	@Override
	public boolean isStandardIO(SafetyBlockType type) {
		// The parameter is replaced by the attached block's own type, so the argument has no
		// effect on the result.
		final AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
		type = block.getBlockType();
		return ((type == SafetyBlockType.COPY_MODULE_STANDARD_INPUT_BLOCK)
				|| (type == SafetyBlockType.COPY_MODULE_FIELDBUS_INPUT_BLOCK) || block.isStandardBlock());
	}
    public void setTestPulsesToAdd(final List<OutputConfig> testPulsesToAdd) {
        _testPulsesToAdd = testPulsesToAdd;
    }

    @Override
    public String getEquipmentId() {
        // RLO blocks report an empty equipment ID instead of the stored one.
        if (isRLO()) { 
            return "";
        }
        return super.getEquipmentId();
    }

    public boolean isDelayTimeConfigurable(String selection) {
        // A null selection skips the filter checks. Otherwise the IO must support filtering and
        // the filter option must be on, so _withFilter must be set first. The feature flag decides
        // the rest.
        if (selection != null && (!supportsFilter(selection) || !_withFilter)) {
            return false;
        }
        return getBlockInterface().isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE);
    }

    public void setDelayTime(short time) {
        _delayTime = time;
    }

    public short getDelayTime() { 

        return _delayTime;
    }

    public boolean isNegated() {
        return _negated;
    }

    public void setNegated(boolean negated) {
        _negated = negated;
    }

    public boolean isLOOPStartUpSet() {
        return _isLOOPStartUpSet;
    }

    public void setLOOPStartUp(boolean startupSet) {
        _isLOOPStartUpSet = startupSet;
    }

	public boolean isStandard() {
		return _isStandard;
	}

    public boolean isDecentralisedOutputWithPowerSupply() {
        String selection = null;
        // A NullPointerException while reading the IO string, as when no block is attached and no
        // override is set, is logged and treated as false.
        try {
        	selection = getIOString();
        } catch (NullPointerException ne) {
        	LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ne.getMessage(), ne);
            return false;
        }
        if ((selection == null) || (selection.length() == 0)) {
            return false;
        }
        if (getHWInterface().isInterfaceModuleOutput(selection)) {
            // Output type 1 is the power supply variant, matching determineModuleType.
            return getHWInterface().getOutputTypeForChildModule(selection) == 1;
        }

        return false;
    }

	/*
	 * Checks whether the IO of this block belongs to an interface module
	 * (decentralised IO).
	 */
    public boolean hasDecentralisedIO() {
        // Reads the IO string, so it depends on an attached block or an override.
        return isInterfaceModuleIO(getIOString());
    }
    
    public boolean hasCascadingInput() {
        // Matches CASCADING_PATTERN, while determineModuleType tests for the substring "CIO".
        return CASCADING_PATTERN.matcher(getIOString()).find();
    }

	public boolean isOutputCopyModule() {
		AbstractCopyBlock block = (AbstractCopyBlock) getBlock();
		if (block != null) {
			SafetyBlockType type = block.getBlockType();
			// Six output types count here; they match the types built through the output builders
			// in createBlockBasedOnType.
			switch (type) {
			case COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE:
			case COPY_MODULE_FIELDBUS_OUTPUT_BLOCK:
			case COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK:
			case COPY_MODULE_OUTPUT_BLOCK:
			case COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK:
			case COPY_MODULE_SEC_OUTPUT_BLOCK:
                return true;
			default:
				break;
			}
		}
		return false;
	}
    
	/*
	 * Creates a new block for the given IO; unlike other GUICellTypes this
	 * method returns a new instance.
	 */

	public AbstractCopyBlock getBlockForIO(String ioName, byte blockNumber, int imageIndex, String equipId,
			String locDescription, int hwFilterTime) {
		// The fields are set before classifying because determineModuleType and
		// createBlockBasedOnType read _ioName and _withFilter.
		setIOName(ioName);
		setEquipmentId(equipId);
		setLocationDescription(locDescription);
		setWithFilterVal(supportsFilter(ioName));
		final SafetyBlockType moduleType = determineModuleType(ioName);
		return createBlockBasedOnType(moduleType, blockNumber, imageIndex, hwFilterTime);
	}


	public AbstractCopyBlock getBlockForIO(String ioName, SafetyBlockType type, byte blockNumber, int imageIndex,
			String equipId, String locDesc) {
		setIOName(ioName);
		setEquipmentId(equipId);
		setLocationDescription(locDesc);
		// The filter setting is left as it is, and -1 as hardware filter time lets
		// createBlockBasedOnType use 800 when no UI model exists.
		setWithFilterVal(_withFilter);
		return createBlockBasedOnType(type, blockNumber, imageIndex, -1);
	}

    public AbstractCopyBlock createBlockBasedOnType(final SafetyBlockType moduleType, final int blockNumber, final int imageIndex,
            int hwFilterTime) {
        // Reads _withFilter, _delayTime, _negated, _isLOOPStartUpSet and _isStandard, so the
        // setters or processBlock must run first.
        final boolean hasFilterTime = isWithFilterVal();
        short delayTime = getDelayTime();
        // The default 40 is stored as -1, so only a changed delay is written into the block.
        if (delayTime == DEFAULT_FILTER_TIME) {
            delayTime = -1;
        }
        final boolean supportsHardwareFilter = supportsHardwareFilter(getIOName());
        short hwFilterValue = -1;
        // Hardware filter values apply only to dual-pole inputs. An unspecified time without a UI
        // model becomes 800; otherwise the given value is used as it is, -1 included.
        if (supportsHardwareFilter) {
            if (hwFilterTime == -1 && getUIModel()==null ) {
                hwFilterValue = 800;
            } else {
                hwFilterValue = (short) hwFilterTime;

            }
        }

        switch (moduleType) {
        case COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE:
        case COPY_MODULE_INPUT_BLOCK:
        case COPY_MODULE_SEC_INPUT_BLOCK:
            // Debounce inputs carry the filter flag, the debounce duration and negation; the
            // hardware filter is added only when supported.
            CopyModuleInputBlockBuilder builder = DebounceInputBlock.builder(moduleType, blockNumber, imageIndex, getIOName()).withFilterTime(hasFilterTime).bounceDuration(delayTime).isOutputNegated(isNegated());
            if (supportsHardwareFilter) {
            	builder.withHardwareFilterTime(supportsHardwareFilter).hardwareFilterTime(hwFilterValue);
			}
            return builder.build();
        case COPY_MODULE_FIELDBUS_OUTPUT_BLOCK:
            return FieldbusCopyBlock2.create(moduleType, blockNumber, imageIndex, getIOName()).build();
        case COPY_MODULE_OUTPUT_BLOCK:
        case COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK:
        case COPY_MODULE_SEC_OUTPUT_BLOCK:
            return CopyOutputBlock.create(moduleType, blockNumber, imageIndex, getIOName()).build();
        case COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK:
            return LoopOutputBlock.createOutputBuilder(moduleType, blockNumber, imageIndex, getIOName()).build();
        case COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK:
        	return LoopInputBlock.createInputBuilder(moduleType, blockNumber, imageIndex, getIOName()).isOutputNegated(isNegated()).isStartupSet(isLOOPStartUpSet()).build();
        case COPY_MODULE_BLOCK_RLO:
            // The safe flag of RLO and connector blocks is the inverse of _isStandard.
            return RLoBlock.createBuilder(moduleType, blockNumber, imageIndex, getIOName()).isSafe(!isStandard()).build();
        case COPY_MODULE_FIELDBUS_INPUT_BLOCK:
            return FieldbusCopyBlock.createBuilder(moduleType, blockNumber, imageIndex, getIOName()).build();
        case USER_PROGRAM_CONNECTOR_INPUT_BLOCK:
            return CopyConnectorBlock.create(moduleType, blockNumber, imageIndex, getIOName()).isSafe(!isStandard()).build();
        case USER_PROGRAM_CONNECTOR_OUTPUT_BLOCK:
            return GenericOutputBlock.newBuilder(moduleType, blockNumber, imageIndex, getIOName()).isSafe(!isStandard()).build();
    	case COPY_MODULE_STANDARD_INPUT_BLOCK:
    		return StandardCopyModuleBlock.create(moduleType, blockNumber, imageIndex, getIOName()).build();
        case COPY_MODULE_STANDARD_CASCADING_INPUT_BLOCK:
        	return CascadingCopyBlock.newBuilder(moduleType, blockNumber, imageIndex, getIOName()).isOutputNegated(isNegated()).build();
        case COPY_MODULE_DUMMY_BLOCK_INPUT:
            // Dummy connectors are built only with mB1 or device program support or inside a
            // device program; otherwise null is returned.
            if (getHWInterface().supportsmB1OrDevicePrograms() || _isDeviceProgram) {
                return DeviceProgramInputConnector
                        .createBlock(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_INPUT, blockNumber, imageIndex, getIOName(),
                                !this._isStandard)
                        .build();   
            }
            break;
        case COPY_MODULE_DUMMY_BLOCK_OUTPUT:
            if (getHWInterface().supportsmB1OrDevicePrograms() || _isDeviceProgram) {
                return DeviceProgramOutputConnector
                        .create(SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT, blockNumber, imageIndex, getIOName(),
                                !this._isStandard)
                        .build();
            }

        default:
            break;
        }
        // Types not listed in the switch yield null.
        return null;
    }
	public DecentralisedCopyModuleController getDecentralisedController() {
		return _decentralisedFilteredController;
	}
	
	public CentralisedCopyModuleController getCentralisedController() {
		return _centralisedFilteredController;
	}

	public IFilteredIOController  setupIOFilteringController() {
		// All three controllers are rebuilt on each call and share one test pulse manager. The BMK
		// arrays must come from initBmkToIoMap first.
		_centralisedFilteredController = new CentralisedCopyModuleController(this, _centralisedBMKArray,
				_centralisedTestPulseController);
		_decentralisedFilteredController = new DecentralisedCopyModuleController(this, _centralisedTestPulseController,
				_decentralisedBMKArray, isInputSideBlock());
		_dpConnectorFilteredController = new DPConnectorCopyModuleController(this, _programConnectorsBMKArray,
				_centralisedTestPulseController);
		// An existing block with decentralised IO gets the decentralised controller. A temporary
		// block gets the centralised one unless no centralised BMKs exist.
		if (isExistingBlock()) {
			if (hasDecentralisedIO()) {
				return _decentralisedFilteredController;
			}
			else if (isTempBlock()) {
				if (getCentralisedBMKs() == null) {
					return _decentralisedFilteredController;
				}
				return _centralisedFilteredController;
			}
		} else {
			// For a new block, missing decentralised BMKs select the centralised controller, and
			// missing centralised BMKs select the decentralised one.
			if (getDecentralisedBMKs() == null) {
				return _centralisedFilteredController;
			}
			if (getCentralisedBMKs() == null) {
				return _decentralisedFilteredController;
			}
			if (getProgramConnectorBMKs() == null) {
				return _dpConnectorFilteredController;
			}
		}
		return _centralisedFilteredController;

	}
	
	public IFilteredIOController setupCentralisedFilteringController() {
		 _centralisedFilteredController = new CentralisedCopyModuleController(this, _centralisedBMKArray,
					_centralisedTestPulseController);

			return _centralisedFilteredController;
	}


	public IFilteredIOController setupDecentralisedFilteringController() {
		 // This variant passes isFilterBlock() where setupIOFilteringController passes
		 // isInputSideBlock().
		 _decentralisedFilteredController = new DecentralisedCopyModuleController(this, _centralisedTestPulseController,
					_decentralisedBMKArray, isFilterBlock());
		 
		return _decentralisedFilteredController;
	}

	public IFilteredIOController setupDPConnectorFilteringController() {
		_dpConnectorFilteredController = new DPConnectorCopyModuleController(this, _programConnectorsBMKArray,
				_centralisedTestPulseController);
		return _dpConnectorFilteredController;
		
	}
	
	public TestPulseManager getTestPulseController() {
		return _centralisedTestPulseController;
	}
	public String[] getCentralisedBMKs() {
		// Empty arrays are reported as null, so callers only need a null test to learn that a
		// category has no entries.
		if (_centralisedBMKArray != null && _centralisedBMKArray.length > 0) { 
			return _centralisedBMKArray;
		}
		return null;
	}

	public String[] getDecentralisedBMKs() {
		if (_decentralisedBMKArray != null && _decentralisedBMKArray.length > 0) {
			return _decentralisedBMKArray;
		}
		return null;
	}
	
	public String[] getProgramConnectorBMKs() {
		if (_programConnectorsBMKArray != null && _programConnectorsBMKArray.length > 0) {
			return _programConnectorsBMKArray;
		}
		return null;
	}

	public boolean isOutputCopyModule(String ioName) {
		// True whenever the block uses no filter time; otherwise it depends on _physicalOutputs.
		return (!isFilterBlock()) || (_physicalOutputs != null && _physicalOutputs.contains(ioName));
	}

	public int determineTestPulseComboStringExtent(Font font) {
		// Starts from the width of the "Clock 0" label. Output-side blocks in hardware with an
		// interface module also allow for the standard output and power supply labels.
		int maxBMKLength = PNOZGUIUtil.getStringSize(_resMgr.getResourceString("Clock") + " " + 0, font).x; 

		if (!isInputSideBlock()) {
			if (_hwInterface.containsInterfaceModule()) {
				int standardOutputLength = PNOZGUIUtil
						.getStringSize(_resMgr.getResourceString("Standard_Output"), font).x;
				int powerSupplyOutputLength = PNOZGUIUtil.getStringSize(getPowerSupplyString(), font).x;
				maxBMKLength = Math.max(Math.max(maxBMKLength, standardOutputLength), powerSupplyOutputLength);
			}
		}

		return maxBMKLength;
	}

	public int getMaxIOTextLength(Font font) {
		// Widest IO text over all entries of the map from the last initBmkToIoMap call.
		return PNOZGUIUtil.getMaxIOLength(_bmkToIoMap, font);
	}

	public int getMaxBMKTextLength(Font font) {

		// Needs both the centralised and the decentralised controller to have been created.
		int maxCentralisedBMK = getMaxCentralisedBMKLengthForDisplay(font);
		int maxDecentralisedBMK = getMaxDecentralisedBMKLengthForDisplay(font);

		return Math.max(maxCentralisedBMK, maxDecentralisedBMK);
	}
    
    public String getPowerSupplyString() {
    	final MessageFormat messageFormat = new MessageFormat(
    			MPNOZResourceManager.instance().getResourceString("Power_Supply"));
    	
    	// The 24 volts are formatted with the configurator locale and inserted as argument 0 of
    	// the Power_Supply message.
    	final String voltage_value = NumberFormat.getInstance(ToolLanguageManager.getInstance().getConfiguratorLocale()).format(VOLTAGE);
    	final String args[] = { voltage_value };
    	return messageFormat.format(args);
    }

	public boolean isDPUsedinuserProgram(String connectorName) {
		// Looks the connector up in the block manager of the current program.
		return _currentProject.getCurrentProgram().getTableManager().getBlockManager()
				.isDPConnectorUsedInUserProgram(connectorName);
	}
	
	public short getHardwareFilterTime(String ioName) {
		// Only input blocks carry a hardware filter time; others report -1.
		short hardwareFilterTime = -1;
		if (getBlock() instanceof InputBlock2) {
			hardwareFilterTime = (short) ((InputBlock2) getBlock()).getHardwareFilterTime(ioName);
		}
		return hardwareFilterTime;
	}
    /**
     * Used to update translation codes.
     * @param isSwap Whether or not codes in the block have been swapped.
     * @param selection The new selection.
     * @param oldDescription The old description.
     * @param newDescription the new description.
     */
    public void doTextChanged(final boolean isSwap, final String selection, final String oldDescription, final String newDescription, ProgramTableManager oldProgramTableManager, ProgramTableManager newProgramTableManager) {
        // The translation key updater receives this controller along with both program table
        // managers.
        TranslationKeyUpdater.updateSelectedIOTranslation(this, isSwap, selection, oldDescription, newDescription, oldProgramTableManager, newProgramTableManager);
    }

	public boolean supportsSafetyNET(String selection) {
		// True for either a SafetyNET input or a SafetyNET output.
		return getHWInterface().isSafetyNetOutput(selection) || getHWInterface().isSafetyNetInput(selection);
	}

	@Override
	public boolean isForceableInput(int connectorNumber) {
		// Inputs can be forced only in debug mode and never on RLO blocks; the connector number is
		// not used. Outputs are never forceable.
		return !isRLO() 
				&& PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
	}

	@Override
	public boolean isForceableOutput(int connectorNumber) {
		return false;
	}
}
