/*
 * Models a logic block that owns a list of diagnostic bit numbers and keeps them in step with a
 * diagnostic bit manager. Adding the block to a workspace locks its bits in the manager's id pool
 * and registers the block, and a successful removal frees the bits and unregisters it. Pasting
 * rebuilds the bit list, giving a fresh id to any bit that a block at another position holds. The
 * block converts to and from a MacroDiagnosticBitBlock model that carries the same bit numbers,
 * and the input count follows the list size.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen2.SimpleBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.paste.checks.DiagnosticBitPaste;
import com.dravera.ie.mpnoz.blocks2.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.MacroDiagnosticBitBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericBlock extends LogicBlockElement
{
  private static final long serialVersionUID = 414780968636941547L;
  private static final Logger log = LoggerFactory.getLogger(GenericBlock.class);
  public static final int MAX_NUM_BITS_PER_BLOCK = 6;
  
  /**
   * Byte ids of the diagnostic bits this block uses; the list is shared by reference with copies,
   * getCopyData and the model block.
   */
  private List<Byte> _diagnosticBitNumberList;
  
  /**
   * Holds the id pool and the list of bit blocks; processCopyData and addToBlockManager
   * dereference it, so it must be set before they run.
   */
  private DiagnosticBitManager2 _diagnosticBitBlockManager;

  public static GenericBlockBuilder2 createBuilder(
      SafetyBlockType blockType, int x, int y, List<Byte> diagnosticBitNumers)
  {
    return new GenericBlockBuilder2(blockType, x, y, diagnosticBitNumers);
  }
  
  /**
   * The type and input/output counts are assigned before setDefaultIOData runs, and the paste rule
   * is bound to this new instance.
   */
  GenericBlock(GenericBlockBuilder2 builder) {
    super();
    _xPos = builder._x;
    _yPos = builder._y;
    _blockType = builder._blockType;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;
    _diagnosticBitNumberList = builder._diagnosticBitNumberList;
    setBlockManager(builder._blockManager);
    setDefaultIOData();
    setPasteRule(new DiagnosticBitPaste(this));
  }

  /**
   * Deep-copies each Range2 entry and both negation arrays, so editing the copy's IO leaves the
   * old block unchanged; the bit list and both managers stay shared references.
   */
  public GenericBlock(GenericBlock oldBlock)
  {
    super();
    _xPos = oldBlock._xPos;
    _yPos = oldBlock._yPos;
    _blockType = oldBlock._blockType;
    _diagnosticBitNumberList = oldBlock._diagnosticBitNumberList;
    _byteInputList = oldBlock._byteInputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _intInputList = oldBlock._intInputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _byteOutputList = oldBlock._byteOutputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _intOutputList = oldBlock._intOutputList.stream()
        .map(Range2::new)
        .collect(Collectors.toList());
    _numInputs = oldBlock._numInputs;
    _numOutputs = oldBlock._numOutputs;
    inputNegation = Arrays.copyOf(oldBlock.inputNegation,
        oldBlock.inputNegation.length);
    outputNegation = Arrays.copyOf(oldBlock.outputNegation,
        oldBlock.outputNegation.length);
    setBlockManager(oldBlock.getBlockManager());
    setDiagnosticBitBlockManager(oldBlock.getDiagnosticBitBlockManager());
    setPasteRule(new DiagnosticBitPaste(this));
  }

  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace table)
  {
    // The workspace argument is ignored, so the clone keeps this block's managers.
    return new GenericBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace newBlockManager, 
      byte[] logicalNumbersInput, byte[] logicalNumbersOutput)
  {
    return new GenericBlock(this);
  }

  @Override
  public String getInternalBlockName()
  {
    // For a block type whose physical name is X this yields "GENERIC X".
    return "GENERIC " + _blockType.getPhysicalBlockName();
  }

  @Override
  public void setIOFlagsToGenericBlock(BlockStream mainVL45bTableBlock)
  {
    setInputFlags(mainVL45bTableBlock);
    formatIntInputs();
  }

  @Override
  public void formatGUIIntStream()
  {
    formatIntInputs();
  }

  @Override
  protected boolean supportsUniqueId()
  {
    return false;
  }

  @Override
  public boolean remove(boolean isUndo)
  {
    // Bits are freed only after the superclass removal succeeds; with no bit manager the removal
    // still reports success.
    boolean removalSuccessful = super.remove(isUndo);
    if (removalSuccessful)
    {
      if (_diagnosticBitBlockManager != null)
      {
        _diagnosticBitBlockManager.freeDiagnosticBitNumbers(_diagnosticBitNumberList);
        _diagnosticBitBlockManager.removeDiagnosticBitBlockFromList(this);
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock)
  {
    return reduceInputs(physicalBlock); 
  }

  @Override
  public List<Object> getCopyData(TableBlock2 physicalBlock)
  {
    List<Object> copyData = new ArrayList<>();
    if (getDiagnosticBitsList() != null && getDiagnosticBitsList().size() > 0)
    {
      copyData.add(getDiagnosticBitsList());
    }
    return copyData;
  }

  @Override
  public boolean processCopyData(List copyData, boolean isPaste)
  {
    _diagnosticBitNumberList = Lists.newArrayList();
    if (copyData != null && copyData.size() > 0)
    {
      List<Byte> originalIdList = (List<Byte>) copyData.get(0);
      List<Byte> newIdList = new ArrayList<>();

      // Requires the bit manager to be set already.
      IdResourcePool bitPool = _diagnosticBitBlockManager.getDiagnosticBitIdPool();

      for (byte originalId : originalIdList)
      {

        if (bitPool.isIdUsed(originalId))
        {
          GenericBlock diagnosticBitBlock = _diagnosticBitBlockManager.getBitBlockUsingBitNumber(originalId);

          // the bit is taken by a block at another position, so a fresh one is needed
          if (diagnosticBitBlock != null
              && (diagnosticBitBlock.getX() != this.getX() || diagnosticBitBlock.getY() != this.getY()))
          {

            byte newId = (byte) bitPool.getNextFreeId();
            // -1 means the pool has no free id left
            if (newId != -1)
            {
              newIdList.add(newId);
              bitPool.lockId(newId);
            }
          }
          else
          {
            // Either the holder sits at this block's own position or no holder was found, so the
            // id is reused without locking it again.
            newIdList.add(originalId);
          }
        }
        else
        {
          newIdList.add(originalId);
          bitPool.lockId(originalId);
        }
      }
      setDiagnosticBitsList(newIdList);
    }
    return true;
  }

  /**
   * A bit counts as linked when either of the first two ints of the int input at the same index is
   * non-zero. Example: bits [3,5], input 0 = {0,0}, input 1 = {2,0} gives [5].
   */
  public List<Byte> getLinkedBitNumbers()
  {
    List<Byte> bitList = getDiagnosticBitsList();
    int size = bitList.size();

    List<Byte> linkedBitList = new ArrayList<>();
    for (byte i = 0; i < size; i++)
    {
      byte bitNumber = bitList.get(i);
      int[] bitSources = getIntInput(i);

      if (bitSources[0] != 0 || bitSources[1] != 0)
        linkedBitList.add(bitNumber);
    }
    return linkedBitList;
  }

  public void setDiagnosticBitsList(List<Byte> idList)
  {
    _diagnosticBitNumberList = idList;
  }

  public List<Byte> getDiagnosticBitsList()
  {
    return _diagnosticBitNumberList;
  }

  @Override
  public FunctionBlock createMPNOZBlock(boolean processTopBlock)
  {
    // collected call stack, not used further
    List<StackTraceElement> callStack = MPNOZUtil.callStackLessTableMgrCtorsAndJunit().collect(Collectors.toList());
    FunctionBlock generic = setEMFBlockWithMultiBlockData(PnozFactory.INSTANCE.createMacroDiagnosticBitBlock(),
        processTopBlock);
    ((MacroDiagnosticBitBlock) generic).getBitNumbers().addAll(getDiagnosticBitsList());
    return generic;
  }

  @Override
  public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(FunctionBlock emfBlock, boolean levelIndex)
  {
    MacroDiagnosticBitBlock generic = (MacroDiagnosticBitBlock) emfBlock;
    GenericBlock ampnozBlock = (GenericBlock) super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, levelIndex);
   
    List<Byte> bitNumberList = generic.getBitNumbers();
    ampnozBlock.setDiagnosticBitsList(bitNumberList);
    if(bitNumberList != null)
      ampnozBlock._numInputs = bitNumberList.size();

    return ampnozBlock;
  }


  @Override
  public MacroVersion getMacroVersionSupported()
  {
    // Only macro version three supports this block.
    return MacroVersion.MACRO_VERSION_THREE;
  }

  @Override
  public boolean addToBlockManager(BlockWorkspace blockManager)
  {
    if (blockManager instanceof MacroBlockManager2)
    {
      super.addToBlockManager(blockManager);
      setDiagnosticBitBlockManager(((MacroBlockManager2) this.blockManager).getDiagnosticBitManager());
    }
    else if (blockManager.getTableManager() instanceof DeviceProgramTable)
    {
      this.blockManager = blockManager;
      setDiagnosticBitBlockManager(this.blockManager.getTableManager().getDiagnosticBitBlockManager());
    }
    _diagnosticBitBlockManager.lockDiagnosticBits(_diagnosticBitNumberList);
    _diagnosticBitBlockManager.addBitBlockToList(this);
    return true;
  }

  public DiagnosticBitManager2 getDiagnosticBitBlockManager()
  {
    return _diagnosticBitBlockManager;
  }

  public void setDiagnosticBitBlockManager(DiagnosticBitManager2 bitManager)
  {
    this._diagnosticBitBlockManager = bitManager;
  }

  @Override
  public boolean updateIOsAfterHWModuleMove(boolean forwardOrder, int difference,
      int source, int target, int sourceX, int sourceY, int targetX,
      int targetY, ModuleCategory category)
  {
    // Hardware module moves leave this block's IOs unchanged.
    return true;
  }

  @Override
  public DiagnosticBitBlock getBlockForBSGenerator()
  {
    // Returns null after logging when the generator throws BlockCreationException.
    SimpleBlockGenerator generator = new SimpleBlockGenerator();

    try
    {
      return generator.generateBlockForBS(this);
    }
    catch (BlockCreationException e)
    {
      log.error("Unable to create " + this.getClass() + " block for bytestream", e);
      return null;
    }
  }
  
  @Override
  public Map<BlockProperty, Object> getBlockDataForProjectExport()
  {
    return super.getBlockDataForProjectExport();
  }
  
  private static boolean containsMethodNamed(List<StackTraceElement> ls, String methodName)
  {
    // True when any stack element's method name contains the given text as a substring.
    return ls.stream().filter(e -> e.getMethodName().contains(methodName)).findAny().isPresent();
  }
}
