/*
 * Edits the configuration of a flexible pit-mode safety block, moving it between a stored
 * PitModeBlock, this controller's fields and a PitModeFlexBlockUIModel. setDataFromBlock loads the
 * fields from the stored block. updateControllerValues copies the dialog's choices into the same
 * fields. processBlock rebuilds the block with PitModeFlexBlockBuilder and saves it. Service mode
 * choices are kept as display strings such as "3 +" or "5" and turned back into mode numbers when
 * saving. initUIConfiguration must run first: it builds the input lists and the input manager, and
 * creates the UI model that most MSO and service mode helpers read.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.google.common.base.Strings;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeFlexBlockBuilder;
import com.dravera.ie.mpnoz.blocks.ConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.ServiceModeOption;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.online.OnlineManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.IGUICellType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIPITModeFlexBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.IConfigurableInput;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.PitModeFlexBlockUIModel;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IPnozPropertyDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.PitModeFlexBlockDialog;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PITmodeFlexInputTabContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.functionblock.PITmodeFlexModeKeyContent;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableAttribute;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.model.PageDataModelInterface;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.model.block.rules.ConfigurationRule;
import com.dravera.ie.mpnoz.model.block.rules.InputConfigurationModel;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.eclipse.swt.widgets.Composite;

/**
 * Controller for one pit-mode flex block. The _mSOInputsBitSet field and the UI model's MSO list
 * both use index i for MSO entry i, which the UI shows as number i + 1.
 */
public class PitModeFlexBlock extends InputBlockController {
    /**
     * Selection slots of the acknowledge and lock inputs, directly after the eight MSO slots 0 to
     * 7. updateControllerValues and createTestPulseList use the same positions as the literals 8
     * and 9.
     */
    private static final int ACK_INPUT_INDEX = 8;
    private static final int LOCK_INPUT_INDEX = 9;

    private PitModeFlexBlockUIModel _blockUIModel;

    private final ProjectInterface _currentProject;
    /**
     * Marker appended to a service mode number when a later MSO input is also activated, as in "3
     * +". Several methods below strip or append the same literal.
     */
    public final String SPACE_AND_PLUS;
    private List<OutputOption> _inputCentralisedTestPulseList;
    private List<String> _inputsList;
    private List<String> _msoInputsList;
    private InputConfigurationModel _inputManager;
    private String _pitModeReader;
    private boolean _isAcknowledgeEnabled;
    private boolean _isLockEnabled;
    private String _acknowledgeEquipmentInput;
    private String _lockEquipmentInput;
    private boolean _shortsDetection;
    private boolean _activateServiceMode;
    private boolean _isServiceModeActiveFromMSOInputSelected;
    private boolean _isServiceModeOnPitFusionInputSelected;
    private String _serviceModeActiveFromMSOInput;
    private String _serviceModeOnPitFusionInput;
    private ConfigKeyRemoveAction _configKeyRemoveAction;
    /**
     * Fallback delay for the key remove action. updateControllerValues sets it to 10 when no delay
     * is chosen in the dialog.
     */
    private int _fallBackvalue;
    /**
     * Bit i is set when MSO entry i is activated. The service mode string conversions return ""
     * while no bit is set.
     */
    private BitSet _mSOInputsBitSet;
    /**
     * The same limits are returned by getNumSupportedConfigurableInputs (10) and
     * getMinNumConfigurableInputs (1).
     */
    public static final int NUM_CONFIGURABLE_INPUTS = 10;
    public static final int MINIMUM_CONFIGURABLE_INPUTS = 1;

    public PitModeFlexBlock(PageDataModelInterface pageModel) {
        super(pageModel);
        // The project is looked up once, at construction. The reader and touch lists below are
        // queried from its current program each time they are asked for.
        this._currentProject = MiddlewareHolder.getMiddleware().getProject();
        this.SPACE_AND_PLUS = " +";
    }

    @Override
    public String getMainImage() {
        return "images/newPalette_PITmodeFlexBlock_32.gif";
    }

    @Override
    public String getPrintImage() {
        return getMainImage();
    }

    @Override
    public boolean isDelayTimeConfigurable() {
        return true;
    }

    /**
     * The sensor type shown for this block is the stored block's physical block name.
     */
    @Override
    public String getSensorTypeName() {
        return getBlock().getPhysicalBlockName();
    }

    @Override
    protected void setDataFromBlock(TableBlock2 tableBlock) {
        // The stored block must be a PitModeBlock, because the cast below fails for any other
        // type.
        PitModeBlock modeBlock = (PitModeBlock) getBlock();
        setPitModeReader(modeBlock.getPitReaderName());
        setAcknowledgeEnabled(modeBlock.isAckEnabled());
        setLockEnabled(modeBlock.isLockEnabled());
        // The ack and lock inputs are copied only when enabled, so a disabled one keeps whatever
        // value the field already had.
        if (isAcknowledgeEnabled()) {
            setAckInput(modeBlock.getAckInput());
        }
        if (isLockEnabled()) {
            setLockInput(modeBlock.getLockInput());
        }
        // The bitset is set before the service mode strings are derived, because
        // getServiceModeActiveFromMSOInputStringValue returns "" when this bitset has no set bit.
        setMSOInputBitSet(modeBlock.getMSOInputsBitSet());
        ServiceModeOption serviceModeOption = modeBlock.getServiceModeOption();
        // Only NoService turns service mode off. Both other options activate it.
        setActivateServiceMode(serviceModeOption != ServiceModeOption.NoService);
        // The MSO string is derived from the stored mode number in both branches, so the dialog
        // always has a value to preselect. Only the ServiceFromMSO option also flips the two
        // selection flags.
        if (serviceModeOption == ServiceModeOption.ServiceFromMSO) {
            setServiceModeActiveFromMSOInput(getServiceModeActiveFromMSOInputStringValue(modeBlock.getServiceMode()));
            setSeviceModeActiveFromMSOInputSelected(true);
            setSeviceModeOnPitFusionInputSelected(false);
        } else {
            setServiceModeActiveFromMSOInput(getServiceModeActiveFromMSOInputStringValue(modeBlock.getServiceMode()));
        }
        // Without the pit fusion option the pit fusion choice defaults to the first value, "2". A
        // stored mode outside 2 to 8 maps to "5".
        if (serviceModeOption == ServiceModeOption.ServiceModePitFusion) {
            setServiceModeOnPitFusionInput(getServiceModeOnPitFusionInputStringValue(modeBlock.getServiceMode()));
            setSeviceModeOnPitFusionInputSelected(true);
            setSeviceModeActiveFromMSOInputSelected(false);
        } else {
            setServiceModeOnPitFusionInput(getServcieModeNumberArray()[0]);
        }
        setKeyRemoveAction(modeBlock.getConfigKeyRemoveAction());
        setFallBackvalue(modeBlock.getConfigKeyRemoveDelay());
        // Whether the stored block has a non-default delay time is handed to the filter time
        // controller, so the dialog shows the same choice.
        this._filterTimeController.setDefaultFilterTimeChanged(modeBlock.delayTimeSelected());
    }

    @Override
    public void initInputUIControl(Composite parent) {
        // The tab content builds its widgets into parent and reads and writes this controller.
        new PITmodeFlexInputTabContent(this, parent);
    }

    public void initModeKeyUIControl(Composite parent) {
        new PITmodeFlexModeKeyContent(this, parent);
    }

    /**
     * Builds fresh block data from the current field values at the block's current position and
     * saves it, replacing the stored block.
     */
    @Override
    public void processBlock() {
        int xPos = getBlock().getX();
        int yPos = getBlock().getY();
        String pitReader = getPitModeReader();
        BitSet msoInputsSelected = getMSOInputsBitSet();
        boolean acknowledge = isAcknowledgeEnabled();
        boolean lock = isLockEnabled();
        List<String> inputs = getConfiguredInputs();
        // The ack input counts as present only when acknowledge is enabled and the input is set
        // and is not MPNOZUtil.TEMP. Lock uses the same test on the line after.
        boolean ackPresent = acknowledge && null != this._acknowledgeEquipmentInput && !this._acknowledgeEquipmentInput.equals(MPNOZUtil.TEMP);
        boolean lockPresent = lock && null != this._lockEquipmentInput && !this._lockEquipmentInput.equals(MPNOZUtil.TEMP);
        // The ack and lock inputs are removed from the sensor inputs only when enabled, set and not
        // MPNOZUtil.TEMP. Otherwise every configured input is passed on as a sensor input.
        List<String> sensorInputs = (List) inputs.stream().filter(id -> {
            return !ackPresent || !id.equals(this._acknowledgeEquipmentInput);
        }).filter(id2 -> {
            return !lockPresent || !id2.equals(this._lockEquipmentInput);
        }).collect(Collectors.toList());
        boolean activateServiceMode = isActivateServiceMode();
        ConfigKeyRemoveAction keyRemoveAction = getKeyRemoveAction();
        int fallBackDelay = getFallBackvalue();
        PitModeFlexBlockBuilder builder = PitModeBlock.createBlockData(SafetyBlockType.PITMODE_FLEX_BLOCK, xPos, yPos, pitReader, sensorInputs);
        // Ack and lock are taken from the tail of the configured input list. When both are on, ack
        // is the second last and lock the last. For example, inputs [A, B, C, D] give ack C and
        // lock D, while ack alone takes D.
        if (acknowledge && lock) {
            builder.withAckInput(inputs.get(inputs.size() - 2));
            builder.withLockInput(inputs.get(inputs.size() - 1));
        } else if (acknowledge) {
            builder.withAckInput(inputs.get(inputs.size() - 1));
        } else if (lock) {
            builder.withLockInput(inputs.get(inputs.size() - 1));
        }
        // With service mode active, the MSO option is used only when its selection flag is set. In
        // every other case pit fusion is used, whatever its own flag says.
        if (activateServiceMode) {
            if (isServiceModeActiveFromMSOInputSelected()) {
                builder.withServiceModeOption(ServiceModeOption.ServiceFromMSO);
                // The display string is turned into a number here. For example, "3 +" becomes 3,
                // and an empty selection becomes 5.
                builder.withServiceMode(getServiceModeActiveFromMSOInputIntValue());
            } else {
                builder.withServiceModeOption(ServiceModeOption.ServiceModePitFusion);
                builder.withServiceMode(getServiceModeOnPitFusionInputIntValue());
            }
        }
        // A bounce duration is written only when the user chose to change the default delay time.
        // Otherwise the builder keeps its own default.
        if (this._filterTimeController.isChangeDefaultDelayTimeSelected()) {
            builder.withBounceDuration(this._filterTimeController.getDelayTime());
        }
        // The MSO bitset, the enable flags and the key remove settings are set on every save,
        // whatever service mode option was chosen.
        saveBlock(builder.withMSOInputBitSet(msoInputsSelected).withAckEnabled(acknowledge).withLockEnabled(lock).withConfigKeyRemoveAction(keyRemoveAction).withConfigKeyRemoveFallbackDelay(fallBackDelay).build());
    }

    public String getPitModeReader() {
        return this._pitModeReader;
    }

    public void setPitModeReader(String pitModeReader) {
        this._pitModeReader = pitModeReader;
    }

    public boolean isAcknowledgeEnabled() {
        return this._isAcknowledgeEnabled;
    }

    public void setAcknowledgeEnabled(boolean enabled) {
        this._isAcknowledgeEnabled = enabled;
    }

    public boolean isLockEnabled() {
        return this._isLockEnabled;
    }

    public void setLockEnabled(boolean enabled) {
        this._isLockEnabled = enabled;
    }

    public String getAckInput() {
        return this._acknowledgeEquipmentInput;
    }

    public void setAckInput(String input) {
        this._acknowledgeEquipmentInput = input;
    }

    public String getLockInput() {
        return this._lockEquipmentInput;
    }

    public void setLockInput(String input) {
        this._lockEquipmentInput = input;
    }

    public boolean isShortsDetection() {
        return this._shortsDetection;
    }

    public void setShortsDetection(boolean shortsDetection) {
        this._shortsDetection = shortsDetection;
    }

    public boolean isActivateServiceMode() {
        return this._activateServiceMode;
    }

    public void setActivateServiceMode(boolean activateServiceMode) {
        this._activateServiceMode = activateServiceMode;
    }

    public boolean isServiceModeActiveFromMSOInputSelected() {
        return this._isServiceModeActiveFromMSOInputSelected;
    }

    public void setSeviceModeActiveFromMSOInputSelected(boolean selected) {
        this._isServiceModeActiveFromMSOInputSelected = selected;
    }

    public boolean isServiceModeOnPitFusionInputSelected() {
        return this._isServiceModeOnPitFusionInputSelected;
    }

    public void setSeviceModeOnPitFusionInputSelected(boolean selected) {
        this._isServiceModeOnPitFusionInputSelected = selected;
    }

    public String getServiceModeActiveFromMSOInput() {
        return this._serviceModeActiveFromMSOInput;
    }

    public void setServiceModeActiveFromMSOInput(String serviceModeActiveFromMSOInput) {
        this._serviceModeActiveFromMSOInput = serviceModeActiveFromMSOInput;
    }

    public String getServiceModeOnPitFusionInput() {
        return this._serviceModeOnPitFusionInput;
    }

    public void setServiceModeOnPitFusionInput(String serviceModeOnPitFusionInput) {
        this._serviceModeOnPitFusionInput = serviceModeOnPitFusionInput;
    }

    public ConfigKeyRemoveAction getKeyRemoveAction() {
        return this._configKeyRemoveAction;
    }

    public void setKeyRemoveAction(ConfigKeyRemoveAction keyRemoveAction) {
        this._configKeyRemoveAction = keyRemoveAction;
    }

    public int getFallBackvalue() {
        return this._fallBackvalue;
    }

    public void setFallBackvalue(int fallBackvalue) {
        this._fallBackvalue = fallBackvalue;
    }

    public BitSet getMSOInputsBitSet() {
        return this._mSOInputsBitSet;
    }

    public void setMSOInputBitSet(BitSet mSOInputsBitSet) {
        this._mSOInputsBitSet = mSOInputsBitSet;
    }

    /**
     * Equipment IDs of the pit-mode touch modules in the current program's hardware, in the
     * manager's order. The array is empty when there are none.
     */
    public String[] getPitModeTouches() {
        return this._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager().getPitModeTouchModules().stream().map(t -> {
            return t.getEquipmentId();
        }).collect(Collectors.toList()).toArray(ByteStreamUtils.EMPTY_STRINGS);
    }

    /**
     * Equipment IDs of the pit-mode reader modules, gathered the same way as the touch modules
     * above.
     */
    public String[] getPitModeReaders() {
        return this._currentProject.getCurrentProgram().getTableManager().getHardwareModuleManager().getPitModeReaderModules().stream().map(r -> {
            return r.getEquipmentId();
        }).collect(Collectors.toList()).toArray(ByteStreamUtils.EMPTY_STRINGS);
    }

    @Override
    public IPnozPropertyDialog getGUIEditor() {
        // The dialog title comes from the resource manager, and the dialog edits this controller.
        return new PitModeFlexBlockDialog(getApplicationShell(), this._resMgr.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_CONFIGURE_PITMODE_FLEX_BLOCK_TITLE"), this);
    }

    @Override
    public void initUIModel() {
        // The UI model is created from this controller and then initialised. It stays null until
        // this runs, and the helpers that read it without a null check need it.
        this._blockUIModel = new PitModeFlexBlockUIModel(this);
        this._blockUIModel.initializeModel();
    }

    @Override
    public PitModeFlexBlockUIModel getUIModel() {
        return this._blockUIModel;
    }

    @Override
    protected IGUICellType createGUIBlock() {
        return new GUIPITModeFlexBlock();
    }

    public int getNumberOfMSOInputs() {
        // The number of MSO entries. updateControllerValues uses it as the size hint of the bitset
        // it builds.
        return 8;
    }

    @Override
    public boolean isBlockLocationDescriptionSupported() {
        return true;
    }

    @Override
    public int getNumSupportedConfigurableInputs() {
        return 10;
    }

    public int getMinNumConfigurableInputs() {
        return 1;
    }

    @Override
    public void initUIConfiguration() {
        // The identity and location texts are copied from the stored block before the input lists
        // are built.
        setEquipmentId(getBlock().getEquipmentId());
        setEquipmentIdTranslationKey(getBlock().getEquipmentIdTranslationKey());
        setLocationDescription(getBlock().getLocationDescription());
        setLocationDescriptionTranslationKey(getBlock().getLocationDescTranslationKey());
        // The lists must exist before initInputManagers, because the input manager is built from
        // them.
        initInputLists();
        initInputManagers();
        // When the project does not support this block, no filter time is set up and no UI model
        // is created, so _blockUIModel stays null.
        if (validateProjectSupportsBlock()) {
            initFilterTime();
            initUIModel();
        }
    }

    @Override
    public List<OutputOption> getCentralisedInputTestPulseList() {
        return this._inputCentralisedTestPulseList;
    }

    /**
     * Copies every dialog choice into this controller's fields, and pushes the chosen IDs and
     * inputs back into the UI model's selection slots. The superclass update runs last.
     */
    @Override
    public void updateControllerValues() {
        setPitModeReader(this._blockUIModel.getSelectedReaderHardwareID());
        // A new bitset is built on each call, so MSO entries switched off in the dialog are
        // cleared.
        BitSet mSOInputsBitSet = new BitSet(getNumberOfMSOInputs());
        List<ObservableAttribute<Boolean>> msoList = this._blockUIModel.getMSOList();
        // Bit i follows MSO entry i. Only activated entries write their equipment ID and input
        // into selection slot i.
        for (int i = 0; i < msoList.size(); i++) {
            ObservableAttribute<Boolean> msoInput = msoList.get(i);
            mSOInputsBitSet.set(i, msoInput.getValue().booleanValue());
            if (msoInput.getValue().booleanValue()) {
                String equipmentID = this._blockUIModel.getMSOEquipmentId(i).getValue();
                this._blockUIModel.updateEquipmentIDSelection(equipmentID, i);
                String input = this._blockUIModel.getMSOInput(i).getValue();
                this._blockUIModel.updateInputSelection(input, i);
            }
        }
        setMSOInputBitSet(mSOInputsBitSet);
        setAcknowledgeEnabled(this._blockUIModel.getUseAcknowldge().getValue().booleanValue());
        setLockEnabled(this._blockUIModel.getUseLock().getValue().booleanValue());
        if (isAcknowledgeEnabled()) {
            // The ack input is stored as equipment ID, a dot, then the input. For example, ID "M2"
            // and input "4" give "M2.4". Lock is built the same way.
            setAckInput(this._blockUIModel.getAcknowledgeEquipmentId().getValue() + "." + this._blockUIModel.getAcknowledgeEquipmentInput().getValue());
        }
        if (isLockEnabled()) {
            setLockInput(this._blockUIModel.getLockEquipmentId().getValue() + "." + this._blockUIModel.getLockEquipmentInput().getValue());
        }
        // Slots 8 and 9 are refreshed even when acknowledge or lock is disabled, so the UI model
        // keeps the last choice.
        this._blockUIModel.updateEquipmentIDSelection(this._blockUIModel.getAcknowledgeEquipmentId().getValue(), 8);
        this._blockUIModel.updateInputSelection(this._blockUIModel.getAcknowledgeEquipmentInput().getValue(), 8);
        this._blockUIModel.updateTestPulseSelection(this._blockUIModel.getAckTestPulse().getValue(), 8);
        this._blockUIModel.updateEquipmentIDSelection(this._blockUIModel.getLockEquipmentId().getValue(), 9);
        this._blockUIModel.updateInputSelection(this._blockUIModel.getLockEquipmentInput().getValue(), 9);
        this._blockUIModel.updateTestPulseSelection(this._blockUIModel.getLockTestPulse().getValue(), 9);
        setActivateServiceMode(this._blockUIModel.getActivateServiceMode().getValue().booleanValue());
        setSeviceModeActiveFromMSOInputSelected(this._blockUIModel.getServiceModeActiveFromMSOInputSelection().getValue().booleanValue());
        setSeviceModeOnPitFusionInputSelected(this._blockUIModel.getServiceModeOnPitFusionInputSelection().getValue().booleanValue());
        setServiceModeActiveFromMSOInput(this._blockUIModel.getSelectedServiceModeActiveFromMSOInput());
        setServiceModeOnPitFusionInput(this._blockUIModel.getSelectedServiceModeOnPitFusionInput());
        // Hold mode wins over fallback to mode one. When neither is selected, the action is
        // fallbToMode1OnService.
        if (this._blockUIModel.getHoldMode().getValue().booleanValue()) {
            setKeyRemoveAction(ConfigKeyRemoveAction.off);
        } else if (this._blockUIModel.getFallBackToModeOne().getValue().booleanValue()) {
            setKeyRemoveAction(ConfigKeyRemoveAction.fallbackToMode1);
        } else {
            setKeyRemoveAction(ConfigKeyRemoveAction.fallbToMode1OnService);
        }
        // The dialog's delay is used only when its selection is set. Otherwise the delay resets to
        // 10.
        if (this._blockUIModel.getFallBackDelayselection().getValue().booleanValue()) {
            setFallBackvalue(this._blockUIModel.getFallBackDelay().getValue().intValue());
        } else {
            setFallBackvalue(10);
        }
        super.updateControllerValues();
    }

    @Override
    public List<ConfigurationRule> getInputUsageRules() {
        // This block has no input usage rules, and a new empty list is returned on each call.
        return new ArrayList<>();
    }

    @Override
    public boolean isStartupTestAvailable() {
        return false;
    }

    @Override
    public String getPrintSwitchTypeImage() {
        return null;
    }

    /**
     * Lists the service mode numbers that an activated MSO can start, as 1-based numbers, skipping
     * entry 0. For example, with entries 0, 2 and 4 of 8 active, the result is ["3 +", "5"]. Entry
     * 2 gets " +" because entry 4 is active after it. Without a UI model, the result is empty.
     */
    public String[] getServiceModeActiveFromMSOInputList() {
        List<String> inputList = new ArrayList<>();
        List<ObservableAttribute<Boolean>> msoList = null;
        if (null != this._blockUIModel) {
            msoList = this._blockUIModel.getMSOList();
        }
        if (null != msoList) {
            for (int i = 0; i < msoList.size(); i++) {
                if (msoList.get(i).getValue().booleanValue() && i > 0) {
                    int index = i + 1;
                    // a trailing " +" marks that further activated MSO inputs follow
                    if (i < msoList.size() - 1 && !isLastActivatedMSO(i, msoList)) {
                        inputList.add(String.valueOf(index) + " +");
                    } else {
                        inputList.add(String.valueOf(index));
                    }
                }
            }
            return inputList.toArray(ByteStreamUtils.EMPTY_STRINGS);
        }
        return ByteStreamUtils.EMPTY_STRINGS;
    }

    /**
     * True when no entry after i is activated, including when i is the last index. For example,
     * with entries 2 and 4 active, i = 2 gives false and i = 4 gives true.
     */
    private boolean isLastActivatedMSO(int i, List<ObservableAttribute<Boolean>> msoList) {
        boolean b = true;
        int j = i + 1;
        while (true) {
            if (j >= msoList.size()) {
                break;
            } else if (msoList.get(j).getValue().booleanValue()) {
                b = false;
                break;
            } else {
                j++;
            }
        }
        return b;
    }

    public String[] getServcieModeNumberArray() {
        // The possible service mode numbers. Array position k holds mode k + 2, and the int and
        // string conversions below rely on this order.
        return new String[]{"2", "3", "4", "5", "6", "7", "8"};
    }

    /**
     * Offers a pit fusion mode for each inactive MSO entry at index 1 or above. Entry i maps to
     * array position i - 1, which is mode i + 1. For example, inactive entries 1 and 3 give ["2",
     * "4"]. A null MSO list yields all seven values.
     */
    public String[] getAvailableServiceModeOnPitFusionInputValues() {
        String[] serviceModeInputValues = getServcieModeNumberArray();
        List<String> inputList = new ArrayList<>();
        List<ObservableAttribute<Boolean>> msoList = this._blockUIModel.getMSOList();
        if (null != msoList) {
            for (int i = 0; i < msoList.size(); i++) {
                if (!msoList.get(i).getValue().booleanValue() && i > 0) {
                    inputList.add(serviceModeInputValues[i - 1]);
                }
            }
            return inputList.toArray(ByteStreamUtils.EMPTY_STRINGS);
        }
        return serviceModeInputValues;
    }

    /**
     * Maps the chosen pit fusion string to its mode number, 2 to 8. Any other value, including
     * null, gives 5.
     */
    private int getServiceModeOnPitFusionInputIntValue() {
        String[] serviceModeInputValues = getServcieModeNumberArray();
        String selectedServiceModeInput = getServiceModeOnPitFusionInput();
        if (serviceModeInputValues[0].equals(selectedServiceModeInput)) {
            return 2;
        }
        if (serviceModeInputValues[1].equals(selectedServiceModeInput)) {
            return 3;
        }
        if (serviceModeInputValues[2].equals(selectedServiceModeInput)) {
            return 4;
        }
        if (serviceModeInputValues[3].equals(selectedServiceModeInput)) {
            return 5;
        }
        if (serviceModeInputValues[4].equals(selectedServiceModeInput)) {
            return 6;
        }
        if (serviceModeInputValues[5].equals(selectedServiceModeInput)) {
            return 7;
        }
        if (serviceModeInputValues[6].equals(selectedServiceModeInput)) {
            return 8;
        }
        return 5;
    }

    /**
     * Strips the " +" marker and parses the number, so "3 +" gives 3. A null or empty input gives
     * 5. A non-numeric input makes Integer.parseInt throw NumberFormatException.
     */
    private int getServiceModeActiveFromMSOInputIntValue() {
        String input = getServiceModeActiveFromMSOInput();
        if (!Strings.isNullOrEmpty(input)) {
            String key = input.replace(" +", "");
            return Integer.parseInt(key);
        }
        return 5;
    }

    /**
     * The argument is the stored service mode number, not a count. The result is "" when no MSO
     * bit is set. " +" is appended when an entry at index value or above, that is a later MSO, is
     * active. For example, with 8 entries, value 3 and entry 3 active, the result is "3 +".
     * Without a UI model, the plain number is returned.
     */
    public String getServiceModeActiveFromMSOInputStringValue(int bitSetCardinality) {
        if (this._mSOInputsBitSet.cardinality() < 1) {
            return "";
        }
        List<ObservableAttribute<Boolean>> msoList = null;
        boolean activateIcon = false;
        if (null != this._blockUIModel) {
            msoList = this._blockUIModel.getMSOList();
            // Scanning starts at list index value, which is the entry shown as value + 1. So the
            // MSO for the value itself is not tested, only later ones.
            int i = bitSetCardinality;
            while (true) {
                if (i >= msoList.size()) {
                    break;
                } else if (msoList.get(i).getValue().booleanValue()) {
                    activateIcon = true;
                    break;
                } else {
                    i++;
                }
            }
        }
        if (activateIcon) {
            return String.valueOf(bitSetCardinality) + " +";
        }
        return String.valueOf(bitSetCardinality);
    }

    /**
     * The inverse of getServiceModeOnPitFusionInputIntValue. Modes 2 to 8 give their string, and
     * any other number, such as 0 for no service mode, gives "5".
     */
    public String getServiceModeOnPitFusionInputStringValue(int bitSetCardinality) {
        String[] serviceModeInputValues = getServcieModeNumberArray();
        switch (bitSetCardinality) {
            case 2:
                return serviceModeInputValues[0];
            case 3:
                return serviceModeInputValues[1];
            case 4:
                return serviceModeInputValues[2];
            case 5:
                return serviceModeInputValues[3];
            case 6:
                return serviceModeInputValues[4];
            case 7:
                return serviceModeInputValues[5];
            case 8:
                return serviceModeInputValues[6];
            default:
                return serviceModeInputValues[3];
        }
    }

    /**
     * Picks the MSO service mode to preselect, and returns "" when no activated MSO is offered. A
     * previous UI selection is kept if its entry is still active, with the marker recomputed. For
     * example, "3 +" becomes "3" once nothing after entry 2 is active. If the entry was
     * deactivated, or there is no selection, the first offered value is used.
     */
    public String getDefaultServiceModeActiveFromMSOInput() {
        if (getServiceModeActiveFromMSOInputList().length > 0) {
            if (null != getUIModel() && !Strings.isNullOrEmpty(getUIModel().getServiceModeActiveFromMSOInput().getValue())) {
                String selectedvalue = getUIModel().getServiceModeActiveFromMSOInput().getValue().replace(" +", "");
                // The shown number is 1-based, so 1 is subtracted to get the list index. For
                // example, "3" reads entry 2.
                int serviceModeValue = Integer.parseInt(selectedvalue) - 1;
                if (!getUIModel().getMSOList().get(serviceModeValue).getValue().booleanValue()) {
                    return getServiceModeActiveFromMSOInputList()[0];
                }
                if (isLastActivatedMSO(serviceModeValue, this._blockUIModel.getMSOList())) {
                    return selectedvalue;
                }
                return selectedvalue.concat(" +");
            }
            return getServiceModeActiveFromMSOInputList()[0];
        }
        return "";
    }

    public String getDefaultServiceModeOnPitFusionInput() {
        // Returns the first pit fusion mode still free, or "" when every MSO entry from index 1 on
        // is active.
        List<String> availableServiceModes = Arrays.asList(getAvailableServiceModeOnPitFusionInputValues());
        if (availableServiceModes.size() == 0) {
            return "";
        }
        return availableServiceModes.get(0);
    }

    @Override
    public boolean isOutputAvailable(byte index) {
        return getBlock().isOutputAvailable(index);
    }

    /**
     * Counts the activated MSO inputs, plus one each for acknowledge and lock when enabled, plus
     * one more. For example, 3 MSO inputs with acknowledge on and lock off give 5.
     */
    public int getTotalInputs() {
        int count = 0 + this._mSOInputsBitSet.cardinality();
        if (this._isAcknowledgeEnabled) {
            count++;
        }
        if (this._isLockEnabled) {
            count++;
        }
        return count + 1;
    }

    /**
     * Returns the first inactive MSO entry, including entry 0, or an empty Optional when all are
     * active.
     */
    public Optional<ObservableAttribute<Boolean>> msoInputFreeForServiceModeOnPitFusion() {
        return this._blockUIModel.getMSOList().stream().filter(msoInput -> {
            return msoInput.getValue().equals(false);
        }).findFirst();
    }

    /**
     * True when more than one MSO entry is active, which matches
     * getServiceModeActiveFromMSOInputList skipping entry 0.
     */
    public boolean msoInputFreeForServiceMode() {
        return this._blockUIModel.getMSOList().stream().filter(msoInput -> {
            return msoInput.getValue().equals(true);
        }).count() > 1;
    }

    @Override
    public boolean isDoubleBlock() {
        return true;
    }

    @Override
    protected void initInputLists() {
        this._inputsList = new ArrayList<>();
        this._msoInputsList = new ArrayList<>();
        // The list made two lines above is replaced by the hardware's available inputs, minus the
        // standard inputs already used by mode switches.
        this._inputsList = getHWInterface().getAllAvailableInputs(false);
        this._inputsList.removeAll(getBlockInterface().getStandardInputsUsedByModeSwitches());
        // MSO candidates are only the unused safety inputs, so the LOOP entries added below never
        // appear in the MSO list.
        this._msoInputsList.addAll(getHWInterface().getUnusedSafetyInputs(true, true));
        List<Integer> usedLOOPInputNumbers = getBlockInterface().getUsedLOOPOutputNumbers();
        for (Integer loopNum : usedLOOPInputNumbers) {
            // Each used LOOP number becomes an entry of CopyModuleBlockModel.LOOP_DOT followed by
            // the number.
            StringBuilder loopIO = new StringBuilder(CopyModuleBlockModel.LOOP_DOT);
            loopIO.append(loopNum);
            this._inputsList.add(loopIO.toString());
        }
        // For a block that already exists, its own sensor inputs are added back when missing from
        // the lists, so its current choices stay selectable. They go into the MSO list only when
        // canUseInputForMSo allows it.
        if (isExistingBlock()) {
            for (String existingInput : getExistingSensorInputs()) {
                if (!existingInput.isEmpty() && !this._inputsList.contains(existingInput)) {
                    MPNOZUtil.addIOToHardwareIOList(existingInput, this._inputsList);
                    if (canUseInputForMSo(existingInput)) {
                        MPNOZUtil.addIOToHardwareIOList(existingInput, this._msoInputsList);
                    }
                }
            }
        }
    }

    private boolean canUseInputForMSo(String inputName) {
        // An input cannot serve as an MSO when it is a standard input, a device program connector,
        // a fieldbus input or a LOOP IO. Every other input can.
        return (getHWInterface().isStandardInput(inputName, true) || isDeviceProgramConnector(inputName) || getHWInterface().isFieldbusInput(inputName) || getModelManager().getProjectInterface().getMainProgram().getTableManager().getHardwareModuleManager().isLOOPIO(inputName)) ? false : true;
    }

    @Override
    public boolean supportsTestPulseForInput(String input) {
        // A null input never supports test pulses. Otherwise the input must be none of the listed
        // kinds (interface, link, standard, temporary, connector, SafetyNet or LOOP).
        if (input == null) {
            return false;
        }
        return (getHWInterface().isInterfaceModuleInput(input) || getHWInterface().isLinkModuleInput(input) || getHWInterface().isStandardInput(input, true) || isTempIO(input) || isDeviceProgramConnector(input) || getHWInterface().isSafetyNetInput(input) || getModelManager().getProjectInterface().getMainProgram().getTableManager().getHardwareModuleManager().isLOOPIO(input)) ? false : true;
    }

    @Override
    protected void createTestPulseList() {
        // The list is cleared first, so when shorts detection is off the result is empty.
        getTestPulsesToAdd().clear();
        if (getUIModel().getInputDetectionOfShortsSelection()) {
            List<IConfigurableInput> configuredInputList = getUIModel().getConfigurableInputList();
            // Only slots 8 and 9, the acknowledge and lock inputs, are looked at here. The MSO
            // slots 0 to 7 never get test pulses from this method.
            for (int i = 8; i < configuredInputList.size(); i++) {
                IConfigurableInput configInput = configuredInputList.get(i);
                if (configInput.isTestPulseEnabled()) {
                    String inputString = configInput.getInputString();
                    if (configInput.isEnabled() && !getHWInterface().isInterfaceModuleInput(inputString) && !getHWInterface().isLinkModuleInput(inputString) && !isTempIO(inputString) && !getHWInterface().isSafetyNetInput(inputString) && !getHWInterface().isFieldbusInput(inputString) && !getModelManager().getProjectInterface().getMainProgram().getTableManager().getHardwareModuleManager().isLOOPIO(inputString)) {
                        boolean isDecentral = configInput.isDecentralised();
                        if (supportsTestPulseForInput(inputString)) {
                            getTestPulsesToAdd().add(new OutputConfig(getTestPulseController().getTestPulseVal(configInput.getTestPulseSelection(), isDecentral), configInput.getInputString(), isDecentral));
                        }
                    }
                    // The scan stops after an enabled entry whose input equals slot 9's. So if the
                    // acknowledge slot holds the same input as the lock slot, the lock slot is not
                    // processed again.
                    if (configInput.isEnabled() && inputString.equals(configuredInputList.get(9).getInputString())) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void initInputManagers() {
        this._inputManager = new InputConfigurationModel(this, this._inputsList, this._msoInputsList);
    }

    /**
     * Built lazily. The first call without a manager runs the full initUIConfiguration, which can
     * also create the UI model.
     */
    public InputConfigurationModel getInputManager() {
        if (this._inputManager != null) {
            return this._inputManager;
        }
        initUIConfiguration();
        return this._inputManager;
    }

    @Override
    protected boolean validateEnoughInputsLeft() {
        // Always true, so this block never refuses a configuration for lack of free inputs.
        return true;
    }

    @Override
    public boolean isTestPulseChoiceEnabled() {
        // Test pulses can be chosen only while the hardware project is not immutable.
        return !getHWInterface().isProjectImmutable();
    }

    /**
     * Builds a two-line info text from two resource patterns, each filled with the service mode
     * input as its first argument, and shows it in an info dialog.
     */
    public void showReassignmentOfMSOInputInfoDialog(String serviceModeInput) {
        MessageFormat mf = new MessageFormat("");
        Object[] serviceModeInputs = {serviceModeInput};
        StringBuilder message = new StringBuilder();
        mf.applyPattern(this._resMgr.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_MSO_ALREADY_CONFIGURED_FOR_PITFUSION_SERVICE_MODE"));
        message.append(mf.format(serviceModeInputs));
        message.append("\n");
        mf.applyPattern(this._resMgr.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_PLEASE_ADJUST_SERVICE_MODE_FIRST"));
        message.append(mf.format(serviceModeInputs));
        AppController.getInstance().openInfoDialog(message.toString());
    }

    public void showAdjustServiceModeInfoDialog(String serviceModeInput) {
        MessageFormat mf = new MessageFormat("");
        // The " +" marker is stripped, so the message shows the bare number.
        Object[] objs = {serviceModeInput.replace(" +", "")};
        StringBuilder message = new StringBuilder();
        mf.applyPattern(this._resMgr.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_MSO_ALREADY_CONFIGURED_FOR_SERVICE_MODE"));
        message.append(mf.format(objs));
        message.append("\n");
        mf.applyPattern(this._resMgr.getResourceString("GRP_PIT-MODE-FLEX-FEATURE_PLEASE_ADJUST_SERVICE_MODE_FIRST"));
        message.append(mf.format(objs));
        AppController.getInstance().openInfoDialog(message.toString());
    }

    @Override
    public boolean blockReservesAdditionalModuleIds() {
        // A second module ID is reserved. getModuleIDDisplayStr shows it as the number after the
        // diagnostic ID.
        return true;
    }

    @Override
    public String getReservedModuleIdsStr() {
        // The reserved ID is the selected element ID plus one, so "4" gives 5. A non-numeric
        // selection makes Integer.valueOf throw.
        int reservedModuleNo = 1 + Integer.valueOf(getUIModel().getElementIDSelection()).intValue();
        String name = MPNOZResourceManager.instance().getResourceString("RESERVED_MODULE_IDS");
        return MessageFormat.format(name, Integer.valueOf(reservedModuleNo));
    }

    @Override
    public String getModuleIDDisplayStr() {
        String value = "";
        // The display text is empty unless the diagnostic module ID is above zero.
        if (getDiagnosticModuleID() > 0 && getDiagnosticModuleID() != -106) {
            String value2 = super.getModuleIDDisplayStr();
            StringBuilder sb = new StringBuilder(value2);
            // The temporary module ID text is shown as it is. Any other value is parsed and
            // followed by the next ID, so "4" becomes "4, 5".
            if (!ByteStreamUtils.stringsEqual(MPNOZResourceManager.instance().getResourceString("TEMP_MODULE_ID"), value2)) {
                int reserveModuleno = Integer.valueOf(value2).intValue();
                sb.append(", ");
                sb.append(reserveModuleno + 1);
            }
            value = sb.toString();
        }
        return value;
    }

    @Override
    public boolean hasReset() {
        return false;
    }

    @Override
    public boolean levelThreeAccess() {
        return true;
    }

    @Override
    public boolean isBlockEditable() {
        // The block is editable only when none of the level 2, service, online, certified or debug
        // mode states is active.
        boolean lvl2Active = PilzStateManager.getSoleInstance().getState("LEVEL_2").getState();
        boolean serviceActive = PilzStateManager.getSoleInstance().getState("SERVICE").getState();
        boolean isOnline = OnlineManager.getInstance().isOnline();
        boolean isCertified = PilzStateManager.getSoleInstance().getState("CERTIFIED").getState();
        boolean isDebugModeActive = PilzStateManager.getSoleInstance().getState("DEBUG_MODE").getState();
        return (lvl2Active || serviceActive || isOnline || isCertified || isDebugModeActive) ? false : true;
    }
}
