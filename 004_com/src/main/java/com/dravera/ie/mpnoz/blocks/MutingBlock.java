package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Ordering;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacy3.LegacyBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.MutingBlockBase;
import com.dravera.ie.mpnoz.paste.checks.MutingBlockPasteChecker;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.MutingSensor;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.enumlibrary.MutingPattern;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MutingBlock extends LogicBlockElement implements SensorReleaseTimed
{
  private static final int SYNC_TIME_MIN                  = 100;
  private static final int SYNC_TIME_MAX                  = 4000;
  private static final int SYNC_TIME_DEFAULT              = 500;
  private static final int CROSS_SYNC_TIME_MIN            = 100;
  private static final int CROSS_SYNC_TIME_MAX            = 4000;
  private static final int CROSS_SYNC_TIME_DEFAULT        = 500;
  private static final int CROSS_SYNC_TIME_STEP           = 100;
  private static final int CROSS_MUTE_TIME_MAX            = 900000;
  private static final int CROSS_MUTE_TIME_STEP           = 1000;
  private static final int PARALLEL_SYNC_TIME_MIN         = 1000;
  private static final int PARALLEL_SYNC_TIME_MAX         = 30000;
  private static final int PARALLEL_SYNC_TIME_DEFAULT     = 1000;
  private static final int PARALLEL_SYNC_TIME_STEP        = 1000;
  private static final int PARALLEL_MUTE_TIME_MAX         = 900000;
  private static final int PARALLEL_MUTE_TIME_STEP        = 1000;
  private static final int SEQUENTIAL_SYNC_TIME_MIN       = 500;
  private static final int SEQUENTIAL_SYNC_TIME_MAX       = 3000;
  private static final int SEQUENTIAL_SYNC_TIME_DEFAULT   = 1000;
  private static final int SEQUENTIAL_SYNC_TIME_STEP      = 1000;
  private static final int SEQUENTIAL_MUTE_TIME_MAX       = 900000;
  private static final int SEQUENTIAL_MUTE_TIME_STEP      = 1000;
  private static final int LMUTING_SYNC_TIME_MIN          = 3000;
  private static final int LMUTING_SYNC_TIME_MAX          = 500;
  private static final int LMUTING_SYNC_TIME_DEFAULT      = 1000;
  private static final int LMUTING_SYNC_TIME_STEP         = 1000;
  private static final int LMUTING_MUTE_TIME_MAX          = 900000;
  private static final int LMUTING_MUTE_TIME_STEP         = 1000;
  private static final long serialVersionUID        = -856272250304877509L;
  private static final Logger LOGGER = LoggerFactory.getLogger(MutingBlock.class);
  
  protected static final String DESCRIPTION = MPNOZResourceManager.instance().getResourceString("Description_ms");
  
  /**
   * updateConnections chooses its pin moves by input count alone. So sequential counts as
   * parallel, and L-muting counts as cross.
   */
  private static final int SENSOR_COUNT_CROSS = 5;
  private static final int SENSOR_COUNT_PARALLEL = 7;
  public static final int RELEASETIME_UNUSED  = -1;
  private static final int MAX_LENGTH = 4000;

  /**
   * Within this class the list order here only feeds the sorted copies below. Cross and L-muting
   * have 5 inputs and parallel and sequential have 7, which match SENSOR_COUNT_CROSS and
   * SENSOR_COUNT_PARALLEL.
   */
  private static final ImmutableMap<SafetyBlockType, ImmutableList<SensorInput>> SENSOR_LAYOUTS = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<SensorInput>>()
      .put(SafetyBlockType.MUTING_BLOCK_CROSS,      ImmutableList.of(SensorInput.SENSOR_1, SensorInput.SENSOR_2, SensorInput.LIGHT_CURTAIN,
                                                                     SensorInput.OVERRIDE, SensorInput.RESET))
      .put(SafetyBlockType.MUTING_BLOCK_PARALLEL,   ImmutableList.of(SensorInput.SENSOR_1, SensorInput.SENSOR_2, SensorInput.LIGHT_CURTAIN,
                                                                     SensorInput.SENSOR_3, SensorInput.SENSOR_4, SensorInput.OVERRIDE, SensorInput.RESET))
      .put(SafetyBlockType.MUTING_BLOCK_SEQUENTIAL, ImmutableList.of(SensorInput.SENSOR_1, SensorInput.SENSOR_2, SensorInput.LIGHT_CURTAIN,
                                                                     SensorInput.SENSOR_3, SensorInput.SENSOR_4, SensorInput.OVERRIDE, SensorInput.RESET))
      .put(SafetyBlockType.MUTING_BLOCK_LMUTING,    ImmutableList.of(SensorInput.SENSOR_1, SensorInput.SENSOR_2, SensorInput.LIGHT_CURTAIN,
                                                                     SensorInput.OVERRIDE, SensorInput.RESET))
      .build();

  /**
   * Ordering.explicit only compares the inputs listed here, so every SensorInput used in
   * SENSOR_LAYOUTS must appear in this list or building the sorted layouts below fails during
   * class initialisation. The position in this list decides the GUI pin order.
   */
  private static final Ordering<SensorInput> SENSOR_ORDERING = Ordering.explicit(SensorInput.SENSOR_1, SensorInput.SENSOR_2, SensorInput.SENSOR_3,
                                                                                 SensorInput.SENSOR_4, SensorInput.LIGHT_CURTAIN,
                                                                                 SensorInput.RESET, SensorInput.OVERRIDE);

  private static final int INDEX_ZERO = 0;
  private static final int INDEX_ONE = 1;
  private static final int INDEX_TWO = 2;
  private static final int INDEX_THREE = 3;
  private static final int INDEX_SIX = 6;
  
  /**
   * The index of an input in these sorted lists is its GUI input pin. For example, the parallel
   * order is SENSOR_1..SENSOR_4 on pins 0..3, LIGHT_CURTAIN on 4, RESET on 5 and OVERRIDE on 6.
   * The cross order is SENSOR_1 and SENSOR_2 on 0..1, LIGHT_CURTAIN on 2, RESET on 3 and OVERRIDE
   * on 4.
   */
  private static final ImmutableMap<SafetyBlockType, ImmutableList<SensorInput>> SORTED_SENSOR_LAYOUTS = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<SensorInput>>()
  .put(SafetyBlockType.MUTING_BLOCK_CROSS,      SENSOR_ORDERING.immutableSortedCopy(SENSOR_LAYOUTS.get(SafetyBlockType.MUTING_BLOCK_CROSS)))
  .put(SafetyBlockType.MUTING_BLOCK_SEQUENTIAL, SENSOR_ORDERING.immutableSortedCopy(SENSOR_LAYOUTS.get(SafetyBlockType.MUTING_BLOCK_SEQUENTIAL)))
  .put(SafetyBlockType.MUTING_BLOCK_PARALLEL,   SENSOR_ORDERING.immutableSortedCopy(SENSOR_LAYOUTS.get(SafetyBlockType.MUTING_BLOCK_PARALLEL)))
  .put(SafetyBlockType.MUTING_BLOCK_LMUTING,    SENSOR_ORDERING.immutableSortedCopy(SENSOR_LAYOUTS.get(SafetyBlockType.MUTING_BLOCK_LMUTING)))
  .build();

  /**
   * Types other than the four muting types map to null, which createMPNOZBlock then passes to
   * setMutingType.
   */
  private static final ImmutableMap<SafetyBlockType, MutingPattern> MUTING_TYPE_MAP = ImmutableMap.of(SafetyBlockType.MUTING_BLOCK_CROSS,      MutingPattern.CROSS,
                                                                                          SafetyBlockType.MUTING_BLOCK_PARALLEL,   MutingPattern.PARALLEL,
                                                                                          SafetyBlockType.MUTING_BLOCK_SEQUENTIAL, MutingPattern.SEQUENTIAL,
                                                                                          SafetyBlockType.MUTING_BLOCK_LMUTING,    MutingPattern.LMUTING);
  
  static BlockValidator<MutingBlock> CREATOR = new MutingConfigValidator();
	
  private int _muteTime;
  private int _syncTime;
  private boolean _mutingActive;
  private int _sensorReleaseTime;
  
  public static GenericMutingBlockBuilder createMutingBlock(SafetyBlockType blockType, int x, int y, int numInputs, int numOutputs) {
    return new GenericMutingBlockBuilder(blockType, x, y, numInputs, numOutputs);
  }
  
  public static GenericMutingBlockBuilder createMutingBlock(SafetyBlockType blockType, int x, int y) {
    return new GenericMutingBlockBuilder(blockType, x, y);
  }
  
  MutingBlock(GenericMutingBlockBuilder builder) {
    super();
    _xPos = builder._x;
    _yPos = builder._y;
    _blockType = builder._blockType;
    _muteTime = builder.muteTime;
    _syncTime = builder.syncTime;
    _mutingActive = builder.mutingActive;
    _sensorReleaseTime = builder.sensorReleaseTime;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;
    setBlockManager(builder._blockManager);
    // The IO data and paste checker are set up last, after the position, type, timers and pin
    // counts are assigned. The checker receives the fully populated block.
    setDefaultIOData();
    setPasteRule();
  }
  
  /**
   * Copy constructor
   * @param block the block to copy
   */
  public MutingBlock(MutingBlock block)
  {
    super();

    _xPos = block._xPos;
    _yPos = block._yPos;
    _blockType = block._blockType;
    _muteTime = block._muteTime;
    _syncTime = block._syncTime;
    _mutingActive = block._mutingActive;
    _sensorReleaseTime = block._sensorReleaseTime;
    // The ranges and negation arrays are copied element by element, so edits on the copy leave the
    // source untouched. The unique id and block manager are carried over unchanged.
    _byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    _intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    _byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    _intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
    _uniqueId = block._uniqueId;
    _numInputs = block._numInputs;
    _numOutputs = block._numOutputs;
    inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
    outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
    setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
    setLocationDescription(block.getLocationDescription());
    setLocationDescTranslationKey(block.getLocationDescTranslationKey());
    setBlockManager(block.getBlockManager());
    setDiagnosticModuleID(block.getDiagnosticModuleID());
    setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
    setPasteRule();
  }
  
  /**
   * Both clone variants ignore their arguments and return a copy with the same unique id.
   */
  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace manager)
  {
    return new MutingBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace manager, byte[] processImageAddresses, byte[] currentStateImageAddresses)
  {
    return new MutingBlock(this);
  }

  private void setPasteRule()
  {
    setPasteRule(new MutingBlockPasteChecker(this));
  }

  /**
   * The result depends on the block type and on whether the table supports mB1 or device programs.
   * For example, a cross block returns 1 there and 2 otherwise, and L-muting always returns 1. The
   * default branch is reached only by non-muting types.
   */
  @Override
  public int getStatusValue()
  {
    boolean isMB1OrPNOZDevice = getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
    switch(getBlockType())
    {
      case MUTING_BLOCK_CROSS:
        return isMB1OrPNOZDevice ? 1 : 2;
      case MUTING_BLOCK_PARALLEL: //$FALL-THROUGH$
      case MUTING_BLOCK_SEQUENTIAL:
        return isMB1OrPNOZDevice ? 1 : 3;
      case MUTING_BLOCK_LMUTING:
        return 1;
      default:
        assert(false);
        return 0;
    }
  }

  /**
   * The table split is the same as in getStatusValue. For example, parallel returns 0 on mB1 or
   * device programs and 6 otherwise, and L-muting always returns 3.
   */
  @Override
  public int getTimerValue()
  {
    boolean isMB1OrPNOZDevice = getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
    switch(getBlockType())
    {
      case MUTING_BLOCK_CROSS:
        return isMB1OrPNOZDevice ? 0 : 3;
      case MUTING_BLOCK_PARALLEL: //$FALL-THROUGH$
      case MUTING_BLOCK_SEQUENTIAL:
        return isMB1OrPNOZDevice ? 0 : 6;
      case MUTING_BLOCK_LMUTING:
        return 3;
      default:
        assert(false);
        return 0;
    }
  }

  @Override
  public String getInternalBlockName()
  {
    return "GENERIC " + _blockType;
  }
  
  /**
   * getMutingType returns null for non-muting block types, so this call then throws
   * NullPointerException.
   */
  public MutingPattern getMutingBlockType() { return this.getMutingType().emfType(); }
  public MutingType getMutingType()
  {
    switch(_blockType)
    {
      case MUTING_BLOCK_CROSS:
        return MutingType.CROSS;
      case MUTING_BLOCK_PARALLEL:
        return MutingType.PARALLEL;
      case MUTING_BLOCK_SEQUENTIAL:
        return MutingType.SEQUENTIAL;
      case MUTING_BLOCK_LMUTING:
        return MutingType.LMUTING;
      default:
          return null;
    }
  }
  
  public int getTMuteTimerValue() { return _muteTime; }
  public int getTSyncTimerValue() { return _syncTime; }
  
  /**
   * Set the synchronisation timer
   * @param value the new timer value
   * @return always true
   */
  public boolean setTSyncTimerValue(int value) { _syncTime = value; return true; }

  
  /**
   * Set the mute timer
   * @param value the new timer value
   * @return always true
   */
  public boolean setTMuteTimerValue(int value) { _muteTime = value; return true; }
  
  public boolean isMutingActiveEnabled() { return _mutingActive; }
  public void disableMutingActive() { _mutingActive = false; }

  @Override
  public int getSensorReleaseTime() { return _sensorReleaseTime; }
  
  @Override
  public boolean isOutputUsed(byte index) {

    boolean used = super.isOutputUsed(index);
    if(!used) {
      // When muting-active is disabled, the muting output counts as used even with nothing
      // connected.
      if(index == MutingBlockBase.mutingOutputIndex) {
        used = !isMutingActiveEnabled();
      }
    }
    return used;
  }
  
  @Override
  public boolean isGUIOutputUsed(byte index) {
    boolean used = super.isGUIOutputUsed(index);
    if(!used) {
        if(index == MutingBlockBase.mutingOutputIndex) {
            used = !isMutingActiveEnabled();
        }
    }
    return used;
}
  
  private boolean isBlockInputConnected(SensorInput inputToCheck) {
    // indexOf gives -1 for an input the layout lacks, such as SENSOR_3 on a cross block, and that
    // input is reported as not connected. Only the four muting block types have a layout, so any
    // other type makes get return null here.
    int pos = SORTED_SENSOR_LAYOUTS.get( _blockType ).indexOf( inputToCheck );
    return  pos != -1 && !isGUIInputFree((byte)pos);
  }

  public boolean isMutingSensor3Connected() { 
    return isBlockInputConnected(SensorInput.SENSOR_3);
  }
  
  public boolean isMutingSensor4Connected() { 
    return isBlockInputConnected(SensorInput.SENSOR_4);
  }
  
  @Override
  public FunctionBlock createMPNOZBlock(boolean multiBlock) {
    MutingSensor emfBlock = PnozFactory.INSTANCE.createMutingSensor();
    emfBlock.setMutingType(MUTING_TYPE_MAP.get(_blockType));
    emfBlock.setMutingTime(_muteTime);
    emfBlock.setSimultaneity(this.getTSyncTimerValue());
    emfBlock.setMutingActive(isMutingActiveEnabled());
    return setEMFBlockWithMultiBlockData(emfBlock, multiBlock);
  }

  @Override
  public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock emfBlock, boolean multiBlock)
  {
    super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, multiBlock);
    MutingSensor mutingSensorData = (MutingSensor) emfBlock;
    // intValue truncates toward zero, so a simultaneity of 499.9 becomes 499.
    this.setTSyncTimerValue(Double.valueOf(mutingSensorData.getSimultaneity()).intValue()); //TODO: rounding?
    this.setTMuteTimerValue(mutingSensorData.getMutingTime());
    if(!mutingSensorData.isMutingActive()) {
      this.disableMutingActive();
    }
    return this;
  }
  
  @Override
  public boolean isModuleWithStatus() { 
    return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported(); 
  }
  
  @Override
  public String getSpecificInfo()
  {
    int timer = getTMuteTimerValue();
    // The mute time is prefixed to the description text, for example 3000 followed by the
    // description.
    return timer + DESCRIPTION;
  }

  @Override
  protected boolean updateConnections(TableBlock2 origBlock)
  {
    int newNumInputs = getNumInputs();
    int oldNumInputs = origBlock.getNumInputs();

    // Connections are taken over from origBlock and pointed at this block before any pin moves,
    // because the label helper searches this block's virtual connections.
    setRLoConnectedBlocks(origBlock.getRLoConnectedBlocks());
    setLabelConnectedBlocks(origBlock.getVirtualConnectedBlocks());

    for (VirtualConnection rloConnection : getRLoConnectedBlocks())
    {
      rloConnection.setConnectedBlock(this);
    }

    for (VirtualConnection connectionBlock : getVirtualConnectedBlocks())
    {
      connectionBlock.setConnectedBlock(this);
    }

    // Both moves are always called. Each checks the counts itself, so at most one acts, and a swap
    // between equal counts only retargets the connections.
    updateConnectionsCrossBlockToNonCrossBlock(origBlock, newNumInputs, oldNumInputs);

    updateConnectionsNonCrossBlockToCrossBlock(origBlock, newNumInputs, oldNumInputs);

    return true;
  }

  private void updateConnectionsCrossBlockToNonCrossBlock(TableBlock2 origBlock, int newNumInputs, int oldNumInputs)
  {
    // Going from 5 to 7 inputs, cross pins 2..4 (light curtain, reset, override) move to 4..6.
    // This frees pins 2 and 3 for sensors 3 and 4, which matches the sorted layouts, where
    // LIGHT_CURTAIN goes from pin 2 to pin 4. Pins 5 and 6 exist only in the larger layout and are
    // reset before they receive moved connections.
    if ((newNumInputs == MutingBlock.SENSOR_COUNT_PARALLEL) && (oldNumInputs == MutingBlock.SENSOR_COUNT_CROSS))
    {
      resetByteInput((byte) 5);
      resetByteInput((byte) 6);
      // move the inputs 2..4 up by two, starting at the top so nothing gets overwritten
      for (byte inputIndex = 4; inputIndex >= 2; inputIndex--)
      {
        byte newIndex = (byte) (inputIndex + 2);
        // A pin carried by a label connection is rewired by the helper, so the wired path below is
        // skipped for it.
        boolean manageVirtualConn = updateInputsForLabelConnectionsIfNecessary(inputIndex, newIndex);
        if (origBlock.isInputConnected(inputIndex) && !manageVirtualConn)
        {
          // The source of the wire is read from origBlock. This block is unhooked at the old pin,
          // and the same source pin is then reconnected to the new pin.
          BlockConnection prevBlockConnected = origBlock.getPreviousBlockConnected(inputIndex);
          TableBlock2 prevBlock = prevBlockConnected.getTargetBlock();
          byte prevPin = prevBlockConnected.getTargetBlockConnectorPos();
          removeConnection(false, inputIndex);
          prevBlock.addConnection(this, prevPin, newIndex);
        }
      }
    }
  }

  private void updateConnectionsNonCrossBlockToCrossBlock(TableBlock2 origBlock, int newNumInputs, int oldNumInputs)
  {
    // Going from 7 to 5 inputs, pins 4..6 move down to 2..4. The loop runs upward, so pin 4 is
    // emptied before pin 6 lands on it. Connections on pins 2 and 3 (sensors 3 and 4) are not
    // carried over.
    if ((newNumInputs == MutingBlock.SENSOR_COUNT_CROSS) && (oldNumInputs == MutingBlock.SENSOR_COUNT_PARALLEL))
    {
      // The timers are captured before rewiring and written back afterwards, so the block ends up
      // with the values it had when the move began.
      int tSync = getTSyncTimerValue();
      int tMute = getTMuteTimerValue();
      // move the inputs 4..6 down by two
      for (byte inputIndex = 4; inputIndex < 7; inputIndex++)
      {
        byte newIndex = (byte) (inputIndex - 2);
        boolean manageVirtualConn = updateInputsForLabelConnectionsIfNecessary(inputIndex, newIndex);
        if (origBlock.isInputConnected(inputIndex) && !manageVirtualConn)
        {
          BlockConnection prevBlockConnected = origBlock.getPreviousBlockConnected(inputIndex);
          TableBlock2 prevBlock = prevBlockConnected.getTargetBlock();
          byte prevPin = prevBlockConnected.getTargetBlockConnectorPos();

          if (!(isMB1PlusBlock()))
          {
            removeConnection(false, inputIndex);
          }
          else if (inputIndex == 4)
          {
            removeConnection(false, inputIndex);
          }

          prevBlock.addConnection(this, prevPin, newIndex);
        }
      }
      setTSyncTimerValue(tSync);
      setTMuteTimerValue(tMute);
    }
  }

  /**
   * Only the first virtual connection on origInputPin is handled. Its label end must be a
   * DestinationConnectionBlock, which is reattached from its connector 0 to the new pin.
   */
  protected boolean updateInputsForLabelConnectionsIfNecessary(byte origInputPin, byte mutingNewInput)
  {
    TableBlock2 sourceBlock = null;
    byte sourcePin = 0;
    int indexOfOldRLoConnection = 0;
    int numTimeConnections = getVirtualConnectedBlocks().size();
    for (int i = 0; i < numTimeConnections; i++)
    {
      VirtualConnection virtualConnection = getVirtualConnectedBlocks().get(i);
      sourceBlock = virtualConnection.getConnectedBlock();
      sourcePin = virtualConnection.getConnectorNumber();
      if ((sourceBlock == this) && (sourcePin == origInputPin))
      {
        sourceBlock.removeConnection(false, sourcePin); //set other end
        DestinationConnectionBlock block2Connect = (DestinationConnectionBlock) virtualConnection.getVirtualBlock();
        block2Connect.addConnection(this, (byte) 0, mutingNewInput);
        return true;
      }
    }
    return false;
  }
  
  @Override
  public List<Object> getCopyData(TableBlock2 destBlock)
  {
    List<Object> copyData = new ArrayList<Object>();
    copyData.add(isMutingActiveEnabled());
    return copyData;
  }

  @Override
  public boolean processCopyData(List<Object> copyData, boolean copyLabels)
  {
    // A temporary block gets PVIS off and a single diagnostic instance id of 0.
    if (isTempBlock())
    {
      activatePVIS(false);
      setDiagnosticInstanceIds(new byte[]{0});
    }
    // Element 0 is the muting-active flag written by getCopyData. A true value leaves the flag
    // untouched, so pasting never re-enables muting-active on a block where it is disabled.
    boolean data0 = (Boolean) copyData.get(0);
    if (!data0)
    {
      disableMutingActive();
    }
    return true;
  }
  
  @Override
  public boolean isModuleWithStatusForBackwardCompatability() {
	  return true;
  }

  @Override
  public Map<BlockProperty, Object> getBlockDataForProjectExport() {
    Map<BlockProperty, Object> data = super.getBlockDataForProjectExport();
    
    final String blockName = getPhysicalBlockName();
    
    data.put(BlockProperty.BLOCK_NAME, blockName);
    data.put(BlockProperty.MUTING_OPERATING_MODE, blockName);
    // Simultaneity is exported as a float, while the maximum muting time stays an int.
    data.put(BlockProperty.MUTING_SIMULTANEITY, (float) getTSyncTimerValue());
    data.put(BlockProperty.MAX_MUTING_TIME, getTMuteTimerValue());
    
    return data;
  }

  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 contingentBlock)
  {
    byte numberOfInputs = (byte) getNumInputs();
    byte numberOfOutputs = (byte) getNumOutputs();
    for (byte i = 0; i < numberOfInputs; i++)
    {
      // Each pin's IO address is taken as a pair from elements 0 and 1.
      byte[] posArray = contingentBlock.getByteInput(i);
      setByteInput(i, posArray[0], posArray[1]);
    }

    // The muting output must be the last output. All other outputs are copied unconditionally, but
    // the muting output is copied only when it is connected on the contingent block.
    assert (numberOfOutputs - 1) == MutingBlockBase.mutingOutputIndex;

    for (byte i = 0; i < (numberOfOutputs - 1); i++)
    {
      byte[] posArray = contingentBlock.getByteOutput(i);
      setByteOutput(i, posArray[0], posArray[1]);
    }

    if (contingentBlock.isOutputConnected(MutingBlockBase.mutingOutputIndex))
    {
      byte[] posArray = contingentBlock.getByteOutput(MutingBlockBase.mutingOutputIndex);
      setByteOutput(MutingBlockBase.mutingOutputIndex, posArray[0], posArray[1]);
    }

    return true;
  }

  @Override
  public MacroVersion getMacroVersionSupported() {
    return MacroVersion.MACRO_VERSION_ONE;
  }

  @Override
  public boolean limitsAllowPaste() {
    return true;
  }
  
  public boolean isMutingActiveConnected() {
    return isMutingActiveEnabled() && isGUIOutputUsed(MutingBlockBase.mutingOutputIndex);
  }

  @Override
  public boolean isOutputAvailable(byte pinNo) {
    if(pinNo == MutingBlockBase.mutingOutputIndex) {
      return isMutingActiveEnabled();
    }
    return true;
  }

  @Override
  public MutingBlockBase getBlockForBSGenerator() {
   LegacyBlockGenerator<MutingBlockBase, MutingBlock> bGen = new LegacyBlockGenerator<>();
    try
    {
      // Returns null after logging when generation fails, so callers must handle a null block.
      return bGen.generateBlockForBS(this);
    }
    catch (BlockCreationException e)
    {
      final String msg = "Unable to create " + getClass() + " block for bytestream";
      LOGGER.error(msg, e); //$NON-NLS-1$
    }
    
    return null;
  }
}
