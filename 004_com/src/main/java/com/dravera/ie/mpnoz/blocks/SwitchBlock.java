/*
 * A switch-type safety function block that is built from a BlockBuilder4 or copied from another
 * block, works out a coupling type from where its inputs come from, and picks a paste-check rule
 * from its block type and that coupling type. The numeric switch type drives the NC/NO labels per
 * input, the generated name, double-block and status checks. When the reset input is a device
 * program connector, prepareToAddBlock maps it to a flag id taken from the standard or fail-safe
 * pool, and lockUsedFlags locks that id again later. prepareForUpdate, remove and prepareToPaste
 * release, re-sync or replace the mapping. Add, update and remove also set hardware filter times
 * for the inputs through the shared table manager.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.block.factory.BsBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.project.ChangeListener;
import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.FootSwitchBlockPaste;
import com.dravera.ie.mpnoz.paste.checks.TwoHandButtonPasteCheck;
import com.dravera.ie.mpnoz.paste.checks.LimitSwitchBlock;
import com.dravera.ie.mpnoz.paste.checks.LimitSwitchPaste;
import com.dravera.ie.mpnoz.paste.checks.TipSwitchPdpLinkPaste;
import com.dravera.ie.mpnoz.paste.checks.TipSwitchBasicPaste;
import com.dravera.ie.mpnoz.paste.checks.ModeSwitchPasteCheck;
import com.dravera.ie.mpnoz.paste.checks.SwitchBlockPasteCheck;
import com.dravera.ie.mpnoz.paste.checks.KeySwitchPdpBlock;
import com.dravera.ie.mpnoz.paste.checks.KeySwitchBlock;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.inputblock.SwitchTypeProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** This class represents a switch block.
 * 
 *
 */
public class SwitchBlock
    extends FunctionBlockBase
    implements ChangeListener
{
    /**
     * Only used to log a failed bytestream block creation in getBlockForBSGenerator.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(SwitchBlock.class);

    private static final long serialVersionUID = -1946170157384392372L;

    /**
     * Numeric switch type code; getBitTypeForInput, getInternalBlockName, isDoubleBlock and the
     * status checks all branch on its value.
     */
    private final byte       _switchType;
    /**
     * Not final because prepareToPaste falls back to AUTOMATIC_AS when no device program connector
     * is available for the reset.
     */
    private MonitorMode _resetType;
    /**
     * Chooses the standard or the fail-safe connector id pool in prepareToAddBlock, and is copied
     * to every other switch block that shares the same device program connector reset input.
     */
    private boolean            _isStandardResetOn     = false;
    private final boolean      _startupTest;
    private boolean            _withSimultaneity;
    private int                _userDefinedBlockId;
    private String             _userDefinedBlockName;
    private final boolean      _suppressTestPulses;

    /**
     * A value of -1 means delay time changes are not supported (see supportsDelayTimeChanges);
     * processCopyData sets -1 when 40 is pasted without the bounce feature.
     */
    private short              _bounceDuration;

    /**
     * When true, the last input of the block is read as its deactivation input.
     */
    private final boolean      _deactivationOn;

    /**
     * Labels returned by getBitTypeForInput for normally closed and normally open contacts.
     */
    private static final String NORMALLY_CLOSED = "NC";
    private static final String NORMALLY_OPEN   = "NO";
    /**
     * Timer value returned by getTimerValue when the table manager does not support mB1 or device
     * programs; MB1_TIMER_VALUE is returned otherwise.
     */
    private static int DEFAULT_TIMER_VALUE = 1;
    /**
     * Returned by getStatusValue for every switch block.
     */
    private static int STATUS_VALUE = 1;
    private static int MB1_TIMER_VALUE = 0;

    private final boolean             _withFilterTime;

    // Validator to check the inputs (instance fields) have correct data.
    static BlockValidator<SwitchBlock> VALIDATOR = new SwitchBlockValidator();

    //--------------------------------------------------------------------------------------------------

    /** Creates a new builder for this block.
     * 
     * @param blockType
     * @param numInputs
     * @param numOutputs
     * @param inputs
     * @return
     */
    public static BlockBuilder4 newBuilder(final SafetyBlockType blockType, 
                                          final int numInputs, 
                                          final int numOutputs,
                                          final List<String> inputs)
    {
        // Only returns a builder; the block itself is created by the package-private constructor
        // that takes this builder.
        return new BlockBuilder4(blockType, numInputs, numOutputs, inputs);
    }

    /**
     * Copies all settings from the builder, then derives the coupling type and the paste rule.
     */
    SwitchBlock(final BlockBuilder4 builder)
    {
        _blockType = builder._blockType;

        _inputList           = builder._inputs;
        _numInputs           = builder._numInputs;
        _numOutputs          = builder._numOutputs;
        _xPos                = builder._x;
        _yPos                = builder._y;

        _resetType           = builder._resetType;
        _isStandardResetOn   = builder._isStandardResetOn;
        _startupTest         = builder._startupTest;
        _switchType          = builder._switchType;
        _withSimultaneity    = builder._withSimultaneity;
        _userDefinedBlockId  = builder._userDefinedBlockId;
        _isBlockUserDefined  = builder._isUserDefinedBlock;
        _userDefinedBlockName = builder._userDefinedBlockName;
        _suppressTestPulses  = builder._suppressTestPulses;
        _withFilterTime      = builder._withFilterTime;
        _bounceDuration      = builder._bounceDuration;

        _deactivationOn      = builder._deactivationOn;

        // The block manager must be set first, because initCouplingType asks its table manager how
        // each input is classified.
        setBlockManager(builder._blockManager);
        initCouplingType();
        setDefaultIOData();

        // Runs after initCouplingType because the chosen paste rule depends on the coupling type.
        setPasteRule();
    }

    /** Init the coupling type for the block.
     * 
     */
    private void initCouplingType()
    {
        // Stays NONE when no input is an interface, link or extended fieldbus input, for example
        // when the input list is empty.
        setCouplingType(ConnectionKind.NONE);
    
        boolean linkInput = false;
        boolean interfaceInput = false;
        boolean fieldbusInput = false;
    
        // An interface input wins and stops the scan; otherwise a link input beats a fieldbus
        // input whatever their order. Example: inputs [fieldbus, link] give LINK, and [link,
        // interface] give INTERFACE.
        for(final String input : _inputList){
            if(getBlockManager().getTableManager().isInterfaceModuleInput(input)){
                interfaceInput = true;
                break;
            }
            
            if(getBlockManager().getTableManager().isLinkModuleInput(input)){
                linkInput = true;
            }else if(getBlockManager().getTableManager().isExtendedFieldbusInput(input)){
                fieldbusInput = true;
            }
        }
    
        if(interfaceInput){
            setCouplingType(ConnectionKind.INTERFACE);
        }else if(linkInput){
            setCouplingType(ConnectionKind.LINK);
        }else if(fieldbusInput){
            setCouplingType(ConnectionKind.FIELDBUS);
        }           
    }

    /**
     * Get a clone of a block to create a real block or to build the
     * bytstream.
     * There is a protected method to implement the clone functionality.
     * 
     * @return
     *             TableBlock   The clone of the block.
     */
    @Override
    public TableBlock2 getCloneOfBlock(final BlockWorkspace blockWorkspace)
    {
        // The workspace argument is not used; the copy is made by the copy constructor.
        return new SwitchBlock(this);
    }

    /**
     * Method to deep clone the features of a block.
     * 
     * @return TableBlock
     */
    @Override
    protected TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, byte[] inputsForBS, byte[] outputsForBS)
    {
        // The workspace and the two bytestream arrays are not used; this gives the same copy as
        // getCloneOfBlock.
        return new SwitchBlock(this);
    }

    /** It creates a new switch block by using the data of a given
     * switchblock object.
     *
     * @param source The given source object
     */
    protected SwitchBlock(final SwitchBlock source)
    {
        // Copy constructor used by both clone methods; it takes over the source's settings,
        // location and diagnostic data, and its unique id.
        _blockType = source._blockType;
        _xPos = source._xPos;
        _yPos = source._yPos;
        setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
        setLocationDescription(source.getLocationDescription());
        setLocationDescTranslationKey(source.getLocationDescTranslationKey());
        setBlockManager(source.getBlockManager());
        setDiagnosticModuleID(source.getDiagnosticModuleID());
        setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());

        // A new list, so changing the inputs of the copy does not change the source's input list.
        _inputList = new ArrayList<String>(source._inputList);
        _numInputs = source._numInputs;
        _numOutputs = source._numOutputs;

        _resetType = source._resetType;
        _isStandardResetOn = source._isStandardResetOn;
        _startupTest = source._startupTest;
        _switchType = source._switchType;
        _withSimultaneity = source._withSimultaneity;
        _userDefinedBlockId = source._userDefinedBlockId;
        _isBlockUserDefined = source._isBlockUserDefined;
        _userDefinedBlockName = source._userDefinedBlockName;
        _suppressTestPulses = source._suppressTestPulses;
        _withFilterTime      = source._withFilterTime;
        _bounceDuration      = source._bounceDuration;
        _deactivationOn      = source._deactivationOn;

        // Each range goes through the Range2 constructor, so the copy holds its own range objects
        // rather than the source's.
        _byteOutputList = source._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());

        _intOutputList = source._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

        // The unique id is taken over unchanged, so the source and its copy share it.
        _uniqueId = source._uniqueId;

        // The negation arrays are copied so that the two blocks can be negated separately.
        inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
        outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);

        // The coupling type is copied rather than derived again from the inputs, so the table
        // manager is not asked here.
        setCouplingType(source.getCouplingType());

        // Built again so that the paste rule refers to this copy and not to the source block.
        setPasteRule();
    }

    /**
     *
     * Sets the adequate paste rule for the block type and coupling type.
     */
    private void setPasteRule()
    {
        // Foot, two-hand and mode switches each have a single rule. Limit, tip and key switches
        // use a different rule only for INTERFACE coupling; LINK, FIELDBUS and NONE share the
        // basic rule. Any other block type gets SwitchBlockPasteCheck.
        ConnectionKind couplingType = getCouplingType();
        if(_blockType == SafetyBlockType.FOOT_SWITCH){
            setPasteRule(new FootSwitchBlockPaste(this));
        }else if(_blockType == SafetyBlockType.TWO_HAND_SWITCH){
            setPasteRule(new TwoHandButtonPasteCheck(this));
        }else if(_blockType == SafetyBlockType.LIMIT_SWITCH){
            if(couplingType == ConnectionKind.INTERFACE){
                setPasteRule(new LimitSwitchBlock(this));
            }else{
                setPasteRule(new LimitSwitchPaste(this));
            }
        }else if(_blockType == SafetyBlockType.TIP_SWITCH){
            if(couplingType == ConnectionKind.INTERFACE){
                setPasteRule(new TipSwitchPdpLinkPaste(this));
            }else{
                setPasteRule(new TipSwitchBasicPaste(this));
            }
        }else if(_blockType == SafetyBlockType.KEY_SWITCH){
            if(couplingType == ConnectionKind.INTERFACE){
                setPasteRule(new KeySwitchPdpBlock(this));
            }else{
                setPasteRule(new KeySwitchBlock(this));
            }
        }else if(_blockType == SafetyBlockType.MODE_SWITCH){
            setPasteRule(new ModeSwitchPasteCheck(this));
        }else{
            setPasteRule(new SwitchBlockPasteCheck(this));
        }
    }

    @Override
    public byte[] getByteInput(final byte inputNum)
    {
        // Out-of-range indices, including negative bytes, return UNCONNECTED_BYTES instead of
        // throwing.
        if(inputNum < 0 || inputNum >= getNumInputs())
            return UNCONNECTED_BYTES;

        // The input name at that index is turned into its byte form by the table manager.
        final String input = _inputList.get(inputNum);
        return getBlockManager().getTableManager().ioToByte(input);
    }

    /**
     * Return the reset type of the block.
     *
     * @return
     * 		The reset type of the block.
     */
    @Override
    public MonitorMode getResetType()
    {
        return _resetType;
    }

    @Override
    public boolean isStandardResetOn()
    {
        return _isStandardResetOn;
    }

    /**
     * Also called on other switch blocks to keep the flag the same for every block that uses the
     * same device program connector reset input.
     */
    public void setStandardReset(final boolean isStandardResetOn)
    {
        _isStandardResetOn = isStandardResetOn;
    }

    @Override
    public boolean isStartupTestOn()
    {
        return _startupTest;
    }

    @Override
    public byte getSwitchType()
    {
        return _switchType;
    }

    public void setSimultanety(final boolean simultanety)
    {
        _withSimultaneity = simultanety;
    }

    @Override
    public boolean withSimultaneity()
    {
        return _withSimultaneity;
    }

    @Override
    public void setUserDefinedBlockId(final int userDefinedBlockId)
    {
        _userDefinedBlockId = userDefinedBlockId;
    }

    @Override
    public void setUserDefinedBlockName(final String userDefinedBlockName)
    {
        _userDefinedBlockName = userDefinedBlockName;
    }

    @Override
    public String getUserDefinedBlockName()
    {
        return _userDefinedBlockName;
    }

    @Override
    public int getUserDefinedBlockId()
    {
        return _userDefinedBlockId;
    }

    @Override
    public boolean areTestPulsesSuppressed()
    {
        return _suppressTestPulses;
    }

    @Override
    public short getBounceDuration()
    {
        return _bounceDuration;
    }

    public void setBounceDuration(final short bounceDuration)
    {
        _bounceDuration = bounceDuration;
    }

    @Override
    public boolean supportsDelayTimeChanges()
    {
        // True for every bounce duration except the -1 sentinel.
        return !(_bounceDuration == -1);
    }    

    @Override
    public String getBitTypeForInput(final String input)
    {
        // Position of the first matching input, or -1 when the input is not in the block.
        final int inputIndex = getInputs().indexOf(input);

        // Types 1, 3, 5 and 16 always give NC; types 7 and 17 always give NO. Types 2, 4 and 6
        // depend on the input position. Example: type 4 gives NC for positions 0 and 1 and NO for
        // position 2, while position 3 or an unknown input reaches the break and gives "".
        switch(_switchType)
        {
        case 1 : return NORMALLY_CLOSED;
        case 2 : if (inputIndex != -1)
        {
            if (inputIndex == 0)
            {
                return NORMALLY_CLOSED;
            }
            else if (inputIndex == 1)
            {
                return NORMALLY_OPEN;
            }
        }
        // Positions other than 0 and 1, and inputs not found, leave the switch and get the empty
        // label at the end.
        break;
        case 3 : return NORMALLY_CLOSED;
        case 4 : if (inputIndex != -1)
        {
            if (inputIndex == 0 || inputIndex == 1) 
            {
                return NORMALLY_CLOSED;
            }
            else 
                if (inputIndex == 2) 
                {
                    return NORMALLY_OPEN;
                }
        }
        break;
        case 5 : return NORMALLY_CLOSED;
        // Type 6 alternates: positions 0 and 2 are NC, positions 1 and 3 are NO.
        case 6 : if (inputIndex != -1)
        {
            if (inputIndex == 0 || inputIndex == 2)
            {
                return NORMALLY_CLOSED;
            }
            else if (inputIndex == 1 || inputIndex == 3)
            {
                return NORMALLY_OPEN;
            }
        }
        break;
        case 7 : return NORMALLY_OPEN;
        // Types 9 to 15 have no contact label, and neither do type 8 or any type not listed.
        case 9 :
        case 10:
        case 11:
        case 12:
        case 13:
        case 14:
        case 15: return "";
        case 16: return NORMALLY_CLOSED;
        case 17: return NORMALLY_OPEN;
        default : return "";
        }
        return "";
    }

    @Override
    public String getInternalBlockName()
    {
        // Example for a non-mode switch with startup test, MONITORED_MS reset, delay time selected
        // and a link input: "GENERIC-Function: " + type label + "-T-MS-BOUNCE-LHS-LINK".
        final StringBuilder displayedName = new StringBuilder("GENERIC-");
        final String funcString = "Function: ";
        displayedName.append(funcString);

        if(_blockType == SafetyBlockType.MODE_SWITCH){
            displayedName.append(getPhysicalBlockName());
            displayedName.append("-");
            // A mode switch uses its physical block name and the numeric switch type instead of
            // the type label, and gets no test or reset suffix.
            displayedName.append(MPNOZResourceManager.instance().getResourceString("Switch_Type"));
            displayedName.append(_switchType);
        }else{
            final String typeString = SwitchTypeProvider.getSwitchTypeLabel(_switchType);
            displayedName.append(typeString);

            if(_startupTest){
                displayedName.append("-T");
            }

            // Only MONITORED_MS and MANUAL_NS add a suffix; any other reset type adds nothing.
            if(_resetType.equals(MonitorMode.MONITORED_MS)){
                displayedName.append("-MS");
            }else if(_resetType.equals(MonitorMode.MANUAL_NS)){
                displayedName.append("-NS");
            }

        }
        if(delayTimeSelected())
        {
            displayedName.append("-BOUNCE");
        }
        final ProgramTableManager tableManager = getBlockManager().getTableManager();

        // The first input that matches any of the three kinds decides the suffix. So, unlike
        // initCouplingType, an earlier link input wins over a later interface input.
        for(final String input : _inputList){
            if(tableManager.isInterfaceModuleInput(input)){
                displayedName.append("-LHS-Interface");
                break;
            }else if(tableManager.isLinkModuleInput(input)){
                displayedName.append("-LHS-LINK");
                break;
            }else if(tableManager.isExtendedFieldbusInput(input)){
                displayedName.append("-LHS-ExtFieldbus");
                break;
            }
        }

        return displayedName.toString();
    }

    @Override
    public int getNumOutputs()
    {
        // A mode switch has one output for each input.
        if(_blockType == SafetyBlockType.MODE_SWITCH){
            return getNumInputs();
        }
        return super.getNumOutputs();
    }

    @Override
    public boolean isDeactivationOn()
    {
        return _deactivationOn;
    }

    @Override
    public String getDeactivationInput()
    {
        String input = "";
        // With deactivation off the result is the empty string, and callers check for that.
        if(_deactivationOn){
            final int numInputs = getNumInputs();
            // The deactivation input is taken from the last input position.
            input = getInput((byte)(numInputs - 1));
        }
        return input;
    }

    @Override
    public boolean withFilterTime()
    {
        return _withFilterTime;
    }

    @Override
    public boolean isUninterestingModuleWithStatus()
    {
        // Only switch types 16 and 17 count.
        final byte switchType = getSwitchType();
        if(switchType == 16 || switchType == 17){
            return true;
        }
        return false;
    }

    @Override
    public boolean isModuleWithStatus()
    {
        final byte switchType = getSwitchType();
        // For an MB1-plus block with switch type 16 or 17, having a status depends only on the
        // filter time flag; all other cases use the base class rule.
        if(isMB1PlusBlock() && (switchType == 16 || switchType == 17)){
           return withFilterTime();
        }

        return super.isModuleWithStatus();
    }

    @Override
    public boolean usesIOAsDeactivationInput(final String input)
    {
        // With deactivation off, this only matches an empty input string.
        return getDeactivationInput().equals(input);
    }

    @Override
    public boolean isDeactivationTestpulseOn()
    {
        final String deactInput = getDeactivationInput();
        // Needs a deactivation input that has a test pulse clock; a clock of -1 means none is
        // assigned.
        if(!deactInput.equals("") && getBlockManager().getTableManager().getClockForInput(deactInput, true) != -1){
            return true;
        }
        return false;
    }

    @Override
    public boolean isDoubleBlock()
    {
        // Only mode switches with switch type 13, 14 or 15 are double blocks.
        if(isModeSwitch() && _switchType >= 13 && _switchType <= 15)
        {
            return true;
        }
        return false;
    }

    @Override
    public boolean isModeSwitch()
    {
        return _blockType == SafetyBlockType.MODE_SWITCH;
    }

    /**
     * Method to process the copyData list.
     *
     * 1) adds the test pulse information to the related
     * modules
     * 2) resets the bounce duration if it is not supported
     * 3) deactivates PVIS for temporary blocks or if PVIS is not supported
     *
     * @param copyData
     * @param paste
     */
    @Override
    public boolean processCopyData(final List<Object> copyData, final boolean paste)
    {
        // With null copy data nothing is changed; the method returns true in every case.
        if(copyData != null){
            // The test pulse data is the first entry of the copy data
            final List<OutputConfig> testPulses = (List<OutputConfig>) copyData.get(0);
            final ProgramTableManager tableManager = getBlockManager().getTableManager();

            if(testPulses != null){
                final int size = testPulses.size();
                for(byte i = 0; i < size; i++){
                    // Each test pulse is added together with its position in the list.
                    addTestPulseOnPaste(tableManager, testPulses.get(i), i);
                }
            }

            // A bounce duration of 40 needs the bounce feature
            if ((getBounceDuration() == 40) && !(getBlockManager().getTableManager().isFeatureSupported(FeatureId.NEW_SWITCH_TYPES_WITH_BOUNCE_FEATURE))) {
                // The -1 sentinel marks the bounce duration as unsupported, so
                // supportsDelayTimeChanges returns false afterwards.
                setBounceDuration((short)(-1));
            }

            final boolean pvisSupported = tableManager.isPVISSupported();
            // Temporary blocks, and blocks in programs without PVIS support, get PVIS switched off
            // and a single zero diagnostic instance id.
            if(isTempBlock() || !pvisSupported){
                activatePVIS(false);
                setDiagnosticInstanceIds(new byte[] {0});
            }
        }
        return true;
    }

    @Override
    public AbstractSwitchBlock getBlockForBSGenerator(){
        // Returns null, after logging, when BlockCreationException is thrown, so callers must
        // handle a null block.
        final BsBlockGenerator bsBlockGenerator = new BsBlockGenerator();
        try{
            return bsBlockGenerator.generateBlockForBS(this);
        }catch(final BlockCreationException e){
            LOGGER.error("Unable to create block for bytestream",e);
            return null;
        }
    }

    @Override
    public int getStatusValue()
    {
         return STATUS_VALUE;
    }

    @Override
    public int getTimerValue()
    {
        // Returns the MB1 timer value when mB1 or device programs are supported, otherwise the
        // default one.
        if(getBlockManager().getTableManager().supportsmB1OrDevicePrograms()){
            return MB1_TIMER_VALUE;
        }
        return DEFAULT_TIMER_VALUE;
    }

    @Override
    protected boolean prepareForUpdate(final int oldBlockId)
    {
        final ProgramTableManager tableManager = getBlockManager().getTableManager();
        final List<TableBlock2> blocks = getBlockManager().getBlocks();

        // oldBlockId is used as an index into the block list, and the block found there is cast to
        // SwitchBlock.
        final SwitchBlock oldBlock = (SwitchBlock)getBlockManager().getBlocks().get(oldBlockId);
        final String oldResetInput = oldBlock.getResetInput();

        // The old reset mapping is only considered when the old block had a manual reset on a
        // device program connector and the new block uses a different reset input.
        if(!oldBlock.isAutomaticReset() && tableManager.isDeviceProgramConnectorIO(oldResetInput) && !oldResetInput.equals(getResetInput())){
            final DpConnectorManager manager = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();

            // Only delete unused device program connectors
            if(getBlockManager().getNumTimesIOUsed(oldResetInput) == 1){
                // A count of one means only the old block uses the connector, so its flag mapping
                // can be removed.
                manager.removeDPConnectorResetFromMap(oldResetInput);
            }
        }

        // Adapt all other blocks where the device program connector has been used
        for(int i = 0; i < blocks.size(); ++i)
        {
            // The old block is skipped; every other switch block using the same device program
            // connector reset takes this block's standard reset flag.
            if(i == oldBlockId)
            {
                continue;
            }
            
            if(blocks.get(i) instanceof SwitchBlock)
            {
            	SwitchBlock sb = (SwitchBlock)blocks.get(i);
                final String resetInput = sb.getResetInput();

                if(!sb.isAutomaticReset() && tableManager.isDeviceProgramConnectorIO(resetInput) && resetInput.equals(getResetInput())){
                    sb.setStandardReset(isStandardResetOn());
                }
            }
        }

        final SwitchBlock block = this;

        // Reset the dual pole filter time of the inputs which are removed from the block
        final ProgramTableManager pm = block.getBlockManager().getTableManager();

        final HardwareConfigManager hdwConfigManager = block.getBlockManager().getTableManager().getHardwareModuleManager();
 
        final List<String> inputs = oldBlock.getInputs();  // The inputs of the old block
        final List<String> blockInputs = block.getInputs(); // The inputs of the new block

        // Iterate through all the inputs of the old block
        // and see if the dual pole module inputs are removed from the new block.
        // if removed then reset the dual filter time value to '-1'.
        for(byte i = 0; i < inputs.size(); ++i)
        {
            final String input = oldBlock.getInput(i);
            // A dual-pole input that the new block no longer uses gets its hardware filter time
            // set back to -1.
            if(hdwConfigManager.isDualPoleModuleInput(input))
            {
                // check whether input is not there in the new block
                if (!blockInputs.contains(input))
                {
                   // reset the filter time to -1
                   pm.setHardwareFilterTime(input , -1);
                }
            }
        }
        // The base class update runs only after the connector and filter time cleanup.
        return super.prepareForUpdate(oldBlockId);
    }

    @Override
    public boolean remove(final boolean keepUserText)
    {
        ProgramTableManager tableManager = getBlockManager().getTableManager();
        
        final HardwareConfigManager hdwConfigManager = getBlockManager().getTableManager().getHardwareModuleManager();
        final int numInputs = getNumInputs();

        // The filter time of every dual-pole input of this block is set back to -1.
        for(byte i=0; i < numInputs; ++i){
            final String input = getInput(i);
            if(hdwConfigManager.isDualPoleModuleInput(input)){
                tableManager.setHardwareFilterTime(input, -1);
            }
        }

        final DpConnectorManager manager = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
        final String resetInput = getResetInput();
        if(!isAutomaticReset() && getBlockManager().getTableManager().isDeviceProgramConnectorIO(resetInput))
        {
            // The connector mapping, and unless keepUserText is set the user text, are removed
            // only when this block is the last user of the reset input.
            if(getBlockManager().getNumTimesIOUsed(resetInput) == 1)
            {
                manager.removeDPConnectorResetFromMap(resetInput);
                if(!keepUserText)
                {
                    manager.removeUserTextIfNecessary(resetInput);
                }
            }

            // The translation key counter is reduced for every removal, even when other blocks
            // still use the connector.
            manager.reduceTranslationKeyCountersOnRemove(resetInput);
        }

        return super.remove(keepUserText);
    }

    public boolean isDualPoleInput(final String input)
    {
        final HardwareConfigManager manager = getBlockManager().getTableManager().getHardwareModuleManager();
        return manager.isDualPoleModuleInput(input);
    }

    private void setDefaultHWFilterTimeWhileAddingBlock(){

        final int numInputs = getInputs().size();
        for(byte i=0; i < numInputs; i++){
            // -1 marks an unset filter time; only those inputs get 800, and values already set are
            // kept.
            if(getBlockManager().getTableManager().getHardwareFilterTime(getInput(i)) == -1){
                getBlockManager().getTableManager().setHardwareFilterTime(getInput(i), 800);
            }
        }
    }

    /**
     * Prepares the block for adding.
     *
     *
     */
    @Override
    public boolean prepareToAddBlock()
    {
        // Filter defaults are written before the base class check, so they stay even when
        // super.prepareToAddBlock returns false.
        setDefaultHWFilterTimeWhileAddingBlock();
        final boolean result = super.prepareToAddBlock();

        if(result)
        {
            final ProgramTableManager tableManager = getBlockManager().getTableManager();
            final String  resetInput = getResetInput();

            if(!isAutomaticReset() && getBlockManager().getTableManager().isDeviceProgramConnectorIO(resetInput))
            {
                final DpConnectorManager manager = tableManager.getDeviceProgramConnectorsManager();

                // Any older mapping for this reset input is removed first, so the input gets a
                // freshly allocated id.
                manager.removeDPConnectorResetFromMap(resetInput);
                ConnectionType2 connectionType;
                int            nextId;
                int            flagIndicator;

                // Remember the connector settings for this input
                if(isStandardResetOn()){
                    nextId = getBlockManager().getStandardConnectorIdPool().getNextFreeId();
                    connectionType = ConnectionType2.STANDARD_ONLY;
                    // First byte of the stored flag pair; lockUsedFlags passes it to
                    // isStandardHighByte to find the pool again.
                    flagIndicator = -64;
                    // Ids must be below the pool's maximum. Example: with 32 standard flags, id 31
                    // is locked and id 32 is refused with a message, and the block is not added.
                    if(nextId > getBlockManager().getMaxNumSTFlags()-1){
                        final String text = MPNOZResourceManager.instance().getResourceString("GRP_MB1_ST_FLAGS_RUN_OUT_MSG");
                        tableManager.setMessage(text);
                        return false;
                    }else{
                        getBlockManager().getStandardConnectorIdPool().lockId(nextId);
                    }
                }
                else{
                    nextId = getBlockManager().getFailSafeConnectorIdPool().getNextFreeId();
                    connectionType = ConnectionType2.SAFE_ONLY;
                    flagIndicator = -48;

                    // Same limit check against the fail-safe flag maximum.
                    if(nextId > getBlockManager().getMaxNumFSFlags()-1){
                        final String text = MPNOZResourceManager.instance().getResourceString("FLAGS_RUN_OUT_MSG");
                        tableManager.setMessage(text);
                        return false;
                    }else{
                        getBlockManager().getFailSafeConnectorIdPool().lockId(nextId);
                    }
                }

                // Stored as [indicator, id]; the id is cast to byte. Example: id 200 is stored as
                // -56 and read back as 200 by the 0xFF mask in lockUsedFlags.
                manager.addDPConnectorResetToMap(resetInput, new byte[] { (byte)flagIndicator, (byte)nextId });

                // Adapt other already existing blocks having the same device program connector
                final List<TableBlock2> blocks = getBlockManager().getBlocks();

                // Every switch block with the same device program connector reset input, including
                // this one if it is already in the list, gets this block's standard reset flag.
                for(final TableBlock2 tableBlock : blocks){
                    if (tableBlock instanceof SwitchBlock) 
                    {
                        SwitchBlock sb = (SwitchBlock)tableBlock;
                        final String resetInputTableBlock = sb.getResetInput();
    
                        if(tableManager.isDeviceProgramConnectorIO(resetInputTableBlock)){
                            if(resetInputTableBlock.equals(getResetInput())){
                                sb.setStandardReset(isStandardResetOn());
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public boolean isResetInputDeviceProgramConnector()
    {
        boolean containsDPConn = false;

        final ProgramTableManager tableManager = getBlockManager().getTableManager();
        final String  resetInput = getResetInput();

        // The same manual-reset-on-device-program-connector condition is used in add, update,
        // remove, paste and lock.
        if(!isAutomaticReset() && tableManager.isDeviceProgramConnectorIO(resetInput)){
            containsDPConn = true;
        }

        return containsDPConn;
    }

    @Override
    public IPasteResult prepareToPaste(final BlockPasteService pasteService, final HardwareConfigManager hardwareManager, final int insertPos)
    {
        // The result is always successful with the positional error flag set, and it holds this
        // block itself, not a copy.
        final IPasteResult result = new PasteResult();

        result.setResult(true);
        result.setPositionalError(true);

        final List<TableBlock2> blocks = new ArrayList<>();
        blocks.add(this); // The block itself, no copy is created

        result.setBlocks(blocks);

        final String resetInput = getResetInput();
        final ProgramTableManager tableManager = getBlockManager().getTableManager();

        if(!isAutomaticReset() && tableManager.isDeviceProgramConnectorIO(resetInput)){
            final List<String> connectors = tableManager.getDeviceProgramConnectorsManager().getInputDeviceProgramConnectorsForReset();

            // The part before the last '.' of the reset input is compared with the current short
            // program name. Example: "Prog1.X" belongs to program "Prog1".
            if(!resetInput.substring(0, resetInput.lastIndexOf(".")).equals(getBlockManager().getTableManager().getProgramDataManager().getShortProgramName())){
                // The reset input belongs to another program
                if(!connectors.isEmpty()){
                    // A reset from another program is replaced by the first available connector,
                    // written to the last input slot.
                    final String newInput = connectors.get(0);
                    setInput((byte)(getNumInputs()-1), newInput);
                }else{
                    // With no connector available, the block falls back to automatic reset.
                    _resetType = MonitorMode.AUTOMATIC_AS;
                }
            }else{
                if(!connectors.isEmpty()){
                    // A connector from this program is kept while it is still in the available
                    // list; otherwise it is replaced by the first available one.
                    if(!connectors.contains(resetInput)){
                        setInput((byte)(getNumInputs()-1), connectors.get(0));
                    }
                }else{
                    _resetType = MonitorMode.AUTOMATIC_AS;
                }
            }
        }

        return result;
    }

    @Override
    public void lockUsedFlags(final BlockWorkspace blockWorkspace)
    {
        // The base class flags are locked first, then the flag of the device program connector
        // reset.
        super.lockUsedFlags(blockWorkspace);

        final String resetInput = getResetInput();

        if(!isAutomaticReset() && blockWorkspace.getTableManager().isDeviceProgramConnectorIO(resetInput)){
            // Reads the [indicator, id] pair stored by prepareToAddBlock.
            final byte[] resetFlag = blockWorkspace.getTableManager().getDeviceProgramConnectorsManager().getDPConnectorResetFlag(resetInput);

            final byte flagIndicator = resetFlag[0];
            // The mask turns the stored signed byte back into an id from 0 to 255.
            final int nextId = resetFlag[1] & 0xFF;

            // The indicator byte decides which pool the id is locked in, the same way
            // prepareToAddBlock chose it.
            if(isStandardHighByte(flagIndicator)){
                blockWorkspace.getStandardConnectorIdPool().lockId(nextId);
            }else{
                blockWorkspace.getFailSafeConnectorIdPool().lockId(nextId);
            }
        }
    }
    
}
