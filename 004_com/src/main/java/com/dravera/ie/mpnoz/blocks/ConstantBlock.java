package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.analog.blocks.AnalogConstantBlock;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.DefaultBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.DeviceProgramBlockPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link Block} implementation used to represent a datapath element whose value is a fixed number which will not change.
 *
 */
public class ConstantBlock extends AbstractAnalogBlock implements ActiveRangeProvider
{
  private static final long serialVersionUID = -9067208093619754453L;

  /** The logger */
  private static final Logger LOGGER = LoggerFactory.getLogger(ConstantBlock.class);

  /**
   * The safety 'zero' level.
   */
  public static final float DEFAULT_VALUE = 0f;

  /**
   * The validator accepts every block without checks.
   */
  static BlockValidator<ConstantBlock> validator = new ConstantBlockValidator();

  /** The numeric value held by this block * */
  private float _constantValue;
  /** The L3 ID used by this block * */
  private int _constantL3Id;

  /**
   * Creates the builder data for a ConstantBlock.
   *
   * @param blockType the type of the block to be built
   * @param constantValue the numeric value held in this block
   * @param numInputs first position value passed to the builder
   * @param numOutputs second position value passed to the builder
   *
   * @return a BlockBuilder instance
   */
  public static BlockBuilder createConstantBlockData(SafetyBlockType blockType, float constantValue, int numInputs, int numOutputs)
  {
    return new BlockBuilder(blockType, constantValue, numInputs, numOutputs);
  }

  /**
   * Creates a constant block from the given builder data.
   *
   *@param blockBuilder - containing ConstantValue, BlockType, BlockX and BlockY
   */
  ConstantBlock(final BlockBuilder blockBuilder)
  {
    super();

    this._xPos = blockBuilder._x;
    this._yPos = blockBuilder._y;
    this._blockType = blockBuilder._blockType;
    this._numInputs = blockBuilder._numInputs;
    this._numOutputs = blockBuilder._numOutputs;
    this.setBlockManager(blockBuilder._blockManager);
    this._constantValue = blockBuilder._constantValue;

    setDefaultIOData();

    this.setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  /**
   * Clone a constantBlock
   *
   * @param otherBlock - otherBlock to clone
   */
  public ConstantBlock(ConstantBlock otherBlock)
  {
    super();

    this._xPos = otherBlock._xPos;
    this._yPos = otherBlock._yPos;
    this._blockType = otherBlock._blockType;

    // New Range2 objects per entry, so the clone does not share range instances with its source.
    this._byteInputList = otherBlock._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intInputList = otherBlock._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    this._byteOutputList = otherBlock._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
    this._intOutputList = otherBlock._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
    this._uniqueId = otherBlock._uniqueId;
    this._numInputs = otherBlock._numInputs;
    this._numOutputs = otherBlock._numOutputs;
    this._constantValue = otherBlock._constantValue;
    // The L3 id is copied as is; prepareToPaste sets it to 0 if the id is already used in the
    // pool.
    this._constantL3Id = otherBlock._constantL3Id; // clone L3 data
    this.setEquipmentIdAndTranslationKey(otherBlock.getEquipmentId(), otherBlock.getEquipmentIdTranslationKey());
    this.setBlockManager(otherBlock.getBlockManager());
    this.setPasteRule(new DeviceProgramBlockPasteCheck(this));
  }

  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace blockWorkspace)
  {
    // blockWorkspace is not used; the result is a plain copy.
    return new ConstantBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] blockIdMap, final byte[] elementIdMap)
  {
    // Clone basic data
    return new ConstantBlock(this);
  }

  @Override
  public ConnectionType2 getConnectionTypeOnOutput(byte outputConnectorNum)
  {
    return ConnectionType2.NUMERIC;
  }

  /** {@inheritDoc} */
  @Override
  public ConnectionInfo2 getNextConnectorToUseForThisBlock(int bytestreamID, boolean isFromTree)
  {
    // Each call asks the shared numeric pool for a free id; bytestreamID and isFromTree do not
    // affect the result.
    int nextId = getBlockManager().getNumericConnectorIdPool().getNextFreeId();

    return new ConnectionInfo2(ConnectionType2.NUMERIC, nextId);
  }

  /** {@inheritDoc} */
  @Override
  public boolean updateIOsAfterHWModuleMove(boolean isMoveFromMMC, int oldVirtualModuleID, int oldConnectorID, int oldModulePosition, int oldModuleNumber,
      int newConnectorID, int newModulePosition, int newModuleNumber, ModuleCategory newModuleCategory)
  {
    // no I/Os to update on a constant block
    return true;
  }

  /**
   * Gets the numeric value represented by this block.
   *
   * @return The value.
   */
  public float getConstantValue()
  {
    return this._constantValue;
  }

  /**
   * @param l3ConstantId the L3 id used for this constant block
   */
  public void setConstantL3Id(int l3ConstantId)
  {
    this._constantL3Id = l3ConstantId;
  }

  /**
   * @return return the L3 id used for this constant block
   */
  public int getConstantL3Id()
  {
    return this._constantL3Id;
  }

  /** {@inheritDoc} */
  @Override
  protected void cloneL3Keys(TableBlock2 sourceBlock)
  {
    // store L3 cookies for this new ConstantBlock
    setConstantL3Id(((ConstantBlock) sourceBlock).getConstantL3Id());
  }

  /** {@inheritDoc} */
  @Override
  public boolean remove(boolean isToRemoveFromMacroBlock)
  {
    // The base removal runs first, then the L3 fixed value is unregistered regardless of the base
    // result, and that result is returned.
    boolean b = super.remove(isToRemoveFromMacroBlock);
    cleanUpL3Data();
    return b;
  }

  /**
   * Unregisters the Level 3 fixed value used by this block.
   */
  protected void cleanUpL3Data()
  {
    this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr().unRegisterLevel3FixValue(this._constantL3Id);
  }

  @Override
  public IPasteResult prepareToPaste(BlockPasteService pasteService, HardwareConfigManager hwConfig, int outputIndex)
  {
    // reset the ConstantL3Id if it is already in use in the pool
    List<TableBlock2> pastedBlocks = new ArrayList<>();

    if (this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr().getLevel3FixedValueIdPool().isIdUsed(this._constantL3Id))
    {
      this.setConstantL3Id(0);
    }

    // add this block to the list of pasted blocks & return
    pastedBlocks.add(this);
    // The paste always reports success with only this block, and the positional error flag is set
    // as well.
    PasteResult pasteResult = new PasteResult();
    pasteResult.setResult(true);
    pasteResult.setPositionalError(true);
    pasteResult.setBlocks(pastedBlocks);

    return pasteResult;
  }

  @Override
  public byte getHighByteForOutputFlagConnection(int outputIdx, boolean onGrid)
  {
    // high byte of output flag connections on the grid
    return onGrid ? (byte) -54 : 0;
  }

  @Override
  public ActiveRange getActiveRange()
  {
    // Minimum and maximum are both the constant value. Marking it constant keeps hasActiveRange
    // true even for the value 0.
    ActiveRange range = new ActiveRange(this._constantValue, this._constantValue, "");
    range.setIsConstantBlock();
    return range;
  }

  @Override
  public boolean validateConnection(TableBlock2 fromBlock, byte fromConnector, byte onConnector)
  {
    // fromBlock must be an AnalogMathBlock or an InputLabelBlock. Any other block sets a tooltip
    // message and is refused before the base check runs.
    if (!(fromBlock instanceof AnalogMathBlock) && !(fromBlock instanceof InputLabelBlock))
    {
      String message = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CONSTANT_NUMERIC_OUTPUT_CONNECION_RESTRICTION");
      getBlockManager().getTableManager().setMessage(message);
      return false;
    }

    if (fromBlock instanceof AnalogMathBlock
        && ((AnalogMathBlock) fromBlock).getMathFunctionTypeData().getFunctionType() == AnalogMathFunctionType.DIVISION && this._constantValue == 0)
    {
      // A zero constant is refused only on connector 1 of a DIVISION math block; other connectors
      // of that block accept zero.
      if (onConnector == 1)
      {
        String message = MPNOZResourceManager.instance()
            .getResourceString("GRP_IO-TYPE_TOOL_TIP_CONSTANT_NUMERIC_OUTPUT_CONNECION_RESTRICTION_MATH_BLOCK");
        getBlockManager().getTableManager().setMessage(message);
        return false;
      }
    }
    return super.validateConnection(fromBlock, fromConnector, onConnector);
  }

  @Override
  public AnalogConstantBlock getBlockForBSGenerator()
  {
    DefaultBlockGenerator<ConstantBlock, AnalogConstantBlock> blockGenerator = new DefaultBlockGenerator<ConstantBlock, AnalogConstantBlock>();
    try
    {
      return blockGenerator.generateBlockForBS(this);
    } catch (BlockCreationException e)
    {
      LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
      // Returns null after logging, so callers must handle a null block.
      return null;
    }
  }

  @Override
  public String getSpecificInfo()
  {
    return ByteStreamUtils.formatNumber(getConstantValue());
  }
}
