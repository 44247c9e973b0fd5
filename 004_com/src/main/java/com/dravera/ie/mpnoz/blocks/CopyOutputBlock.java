/*
 * Represents a block that copies a module output into the safety program and keeps the program
 * table's per-output type value consistent with it. On construction it classifies its output
 * string through the table manager as interface, link, safety-net or none, then picks a paste rule
 * from the block type and that classification. Add, update and remove overwrite a stored output
 * type of 2 with 3 (or 1 for the power-supply block type) and write 2 back on removal. The
 * power-supply block type sends adding, updating and removal to dedicated block-manager methods
 * instead of the inherited path.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.InputBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleOutputBlock;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleOutputPaste;
import com.dravera.ie.mpnoz.paste.checks.LinkModuleBlock;
import com.dravera.ie.mpnoz.paste.checks.SafetyNetPaste;
import com.dravera.ie.mpnoz.paste.checks.SecModulePaste;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CopyOutputBlock extends AbstractIOBlock
  implements ChangeListener, Visitable
{
  private static final long serialVersionUID = -2513057549177424128L;
  private static final Logger logger = LoggerFactory.getLogger(CopyOutputBlock.class);

  public static BlockBuilder3 create(SafetyBlockType blockType, int xPos, int yPos, String output)
  {
    return new BlockBuilder3(blockType, xPos, yPos, output);
  }

  /**
   * Order matters here: initCouplingType reads _output and the block manager, and setPasteRule
   * reads the coupling type that initCouplingType just set, so the three calls must run after the
   * field copies and in this sequence.
   */
  CopyOutputBlock(BlockBuilder3 builder)
  {
    this._blockType = builder._blockType;
    this._output = builder._output;
    this._numInputs = builder._numInputs;
    this._numOutputs = builder._numOutputs;
    this._xPos = builder._x;
    this._yPos = builder._y;

    setBlockManager(builder._blockManager);

    setDefaultIOData();
    initCouplingType();
    setPasteRule();
  }

  private void initCouplingType()
  {
    // Checks run in order, so an output the table manager reports as several kinds takes the first
    // match (interface before link before safety-net); a temp power-supply block counts as
    // interface even when its output string is not an interface output.
    if ((blockManager.getTableManager().isInterfaceModuleOutput(this._output))
      || ((isTempBlock()) && (getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)))
    {
      setCouplingType(ConnectionKind.INTERFACE);
    }
    else if (blockManager.getTableManager().isLinkModuleOutput(this._output))
    {
      setCouplingType(ConnectionKind.LINK);
    }
    else if (blockManager.getTableManager().isSafetyNetModuleOutput(this._output))
    {
      setCouplingType(ConnectionKind.SAFETYNET);
    }
    else
      setCouplingType(ConnectionKind.NONE);
  }

  private void setPasteRule()
  {
    // The SEC block type chooses its paste rule before the coupling kind is consulted, so a SEC
    // block never gets a coupling-based rule.
    if (this._blockType == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK)
    {
      setPasteRule(new SecModulePaste(this));
    }
    else if (getCouplingType() == ConnectionKind.SAFETYNET)
    {
      setPasteRule(new SafetyNetPaste(this));
    }
    else if (getCouplingType() == ConnectionKind.INTERFACE)
    {
      setPasteRule(new CopyModuleOutputBlock(this));
    }
    else if (getCouplingType() == ConnectionKind.LINK)
    {
      setPasteRule(new LinkModuleBlock(this));
    }
    else
      setPasteRule(new CopyModuleOutputPaste(this));
  }

  /**
   * Both clone methods ignore their arguments and build the copy through the copy constructor.
   */
  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace boardData)
  {
    return new CopyOutputBlock(this);
  }

  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace boardData, byte[] fromInputs, byte[] toInputs)
  {
    return new CopyOutputBlock(this);
  }

  /**
   * Copies state without calling setDefaultIOData; the range lists are rebuilt with one new Range2
   * per entry and the negation arrays are copied, while the coupling type is taken over as is and
   * only the paste rule is derived again.
   */
  protected CopyOutputBlock(CopyOutputBlock cob)
  {
    this._blockType = cob._blockType;
    this._xPos = cob._xPos;
    this._yPos = cob._yPos;
    setEquipmentIdAndTranslationKey(cob.getEquipmentId(), cob.getEquipmentIdTranslationKey());
    setLocationDescription(cob.getLocationDescription());
    setLocationDescTranslationKey(cob.getLocationDescTranslationKey());
    setBlockManager(cob.getBlockManager());
    this._output = cob._output;
    this._numInputs = cob._numInputs;
    this._numOutputs = cob._numOutputs;
    this._byteInputList = ((List)cob._byteInputList.stream().map(Range2::new).collect(Collectors.toList()));
    this._intInputList = ((List)cob._intInputList.stream().map(Range2::new).collect(Collectors.toList()));
    this._uniqueId = cob._uniqueId;
    this.inputNegation = Arrays.copyOf(cob.inputNegation, cob.inputNegation.length);
    this.outputNegation = Arrays.copyOf(cob.outputNegation, cob.outputNegation.length);

    setCouplingType(cob.getCouplingType());
    setPasteRule();
  }

  @Override
  public String getInternalBlockName()
  {
    StringBuilder name = new StringBuilder("GENERIC-OCopy: ");
    name.append(getPhysicalBlockName());
    return name.toString();
  }

  @Override
  public boolean isMB1PlusBlock()
  {
    return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
  }

  /**
   * Returns true on each path that resets the output to TEMP_STRING, and also on every
   * power-supply path; it returns false only when a SEC or other non-power-supply block keeps its
   * current output.
   */
  @Override
  public boolean assignTempIOs(List<String> usedIOs, boolean isMB1PlusBlock)
  {
    // Programs without MB1-plus support always get the temp output.
    if (!isMB1PlusBlock)
    {
      setOutput(TEMP_STRING);
      return true;
    }
    String newIO = getOutput();
    if (this._blockType == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK)
    {
      // Only an unused SEC module output is kept
      if ((blockManager.usesIO(getIOString())) || 
        (!blockManager.getTableManager().isSECModuleOutput(newIO)))
      {
        setOutput(TEMP_STRING);
        return true;
      }
    }
    else
    {
      HardwareConfigManager hwModuleManager = getBlockManager().getTableManager().getHardwareModuleManager();
      boolean isLinkOut = blockManager.getTableManager().isLinkModuleOutput(newIO);
      boolean isSafetyNetOut = blockManager.getTableManager().isSafetyNetModuleOutput(newIO);
      boolean isInterfaceOut = blockManager.getTableManager().isInterfaceModuleOutput(newIO);
      boolean assigned = false;
      String rootIO = getIOString();
      if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
      {
        // For the power-supply type, any block in the manager that uses the root IO forces the
        // temp output.
        for (TableBlock2 tb : blockManager.getBlocks())
        {
          if (tb.usesIO(rootIO))
          {
            setOutput(TEMP_STRING);
            return true;
          }
        }
        // An output type of 0 resets the output, but the method still returns true like the other
        // power-supply paths.
        if (hwModuleManager.getOutputTypeForChildModule(rootIO) == 0)
        {
          setOutput(TEMP_STRING);
        }

        return true;
      }
      boolean rootUsed = blockManager.usesIO(rootIO);
      // The output is kept only if its root IO is unused and it is a link, interface or safety-net
      // output; for example, a link output whose root IO is already used gets the temp output.
      if (((!rootUsed) && (isLinkOut)) || ((!rootUsed) && (isInterfaceOut)) || ((!rootUsed) && (isSafetyNetOut)))
      {
        assigned = true;
      }
      if (!assigned)
      {
        setOutput(TEMP_STRING);
        return true;
      }
      // Even a kept interface output is reset when the hardware manager reports output type 0 for
      // its root IO.
      if ((hwModuleManager.isInterfaceModuleOutput(rootIO)) && (hwModuleManager.getOutputTypeForChildModule(rootIO) == 0))
      {
        setOutput(TEMP_STRING);
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean isStandardBlock()
  {
    return (isInterfaceModuleOutput()) || (getBlockManager().getTableManager().isInterfaceModulePowerSupplyOutput(this._output));
  }

  @Override
  public boolean usesHardwareModule(String equipmentId, HardwareConfigManager manager)
  {
    // Temp blocks have no real output to compare, so they match a module by kind; an interface
    // temp block matches only when exactly one interface module exists. Otherwise the module name
    // taken from the output string must equal the equipment id.
    if ((this._blockType == SafetyBlockType.COPY_MODULE_SEC_OUTPUT_BLOCK) && (manager.isSECModuleEquipmentId(equipmentId)) && (isTempBlock())) {
      return true;
    }

    if ((manager.isLinkOrIntegratedLinkModuleName(equipmentId)) && (isTempBlock()) && (getCouplingType() == ConnectionKind.LINK)) {
      return true;
    }

    if ((manager.isInterfaceModuleName(equipmentId)) && (isTempBlock()) && (getCouplingType() == ConnectionKind.INTERFACE) && 
      (manager.getNumInterfaceModules() == 1)) {
      return true;
    }

    return manager.getHWModuleNameFromIOString(getOutput()).equals(equipmentId);
  }

  @Override
  public List<Object> getCopyData(TableBlock2 block)
  {
    // Builds a one-element list whose only element is a one-element list holding the output
    // string; the block argument is not used.
    List copyOutputs = new ArrayList();
    List list = new ArrayList<>();
    list.add(getOutput());
    copyOutputs.add(list);
    return copyOutputs;
  }

  public boolean isInterfaceModuleOutput() {
    return getCouplingType() == ConnectionKind.INTERFACE;
  }

  public boolean isLinkModuleOutput()
  {
    return getCouplingType() == ConnectionKind.LINK;
  }

  @Override
  public boolean isConnectedToAStandardInput(byte inputIndex)
  {
    // For temp blocks, a connected input whose first byte is not fail-safe-high counts as
    // standard; the trace line reads two bytes, so the input must hold at least two.
    if (isTempBlock())
    {
      byte[] inputBytes = getByteInput(inputIndex);

      if ((isInputConnected(inputIndex)) && (!isFailSafeHighByte(inputBytes[0])))
      {
        logger.trace(this + "isConnectedToAStandardInput -> inputBytes = [" + inputBytes[0] + ", " + inputBytes[1] + "]");
        return true;
      }
      return false;
    }
    return super.isConnectedToAStandardInput(inputIndex);
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte inputIndex)
  {
    // All three conditions are needed for SAFE_OR_STANDARD: interface coupling, not the
    // power-supply type, and a table version of at least 40; for example, version 39 yields
    // SAFE_ONLY.
    if ((isInterfaceModuleOutput()) && 
      (this._blockType != SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) && 
      (getBlockManager().getTableManager().getVersionAsInt() >= 40)) {
      return ConnectionType2.SAFE_OR_STANDARD;
    }

    return ConnectionType2.SAFE_ONLY;
  }

  @Override
  public boolean isVirtualCopyModuleBlock()
  {
    return (this._blockType == SafetyBlockType.COPY_MODULE_DUMMY_BLOCK_OUTPUT) || (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK);
  }

  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock)
  {
    // The power-supply type keeps its own inputs; other types take each input's byte pair from the
    // physical block by index.
    if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
    {
      return true;
    }

    int numInputs = physicalBlock.getNumInputs();
    for (byte i = 0; i < numInputs; i++)
    {
      byte[] input = physicalBlock.getByteInput(i);
      setByteInput(i, input[0], input[1]);
    }

    return true;
  }

  @Override
  public boolean canUpdateBlock(BlockWorkspace boardData)
  {
    if (super.canUpdateBlock(boardData))
    {
      if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
      {
        // The block at the same coordinates in the workspace is checked; a power-supply block with
        // any virtual, R-Lo or standard connection, or with a previous block on input 0, cannot be
        // updated and a message is set.
        TableBlock2 guiBlock = boardData.findBlock(getX(), getY());

        List virtualBlocks = guiBlock.getVirtualConnectedBlocks();
        List rBlocks = guiBlock.getRLoConnectedBlocks();
        List standardBlocks = guiBlock.getStandardInputConnectedBlocks();
        BlockConnection interfaceBlocks = guiBlock.getPreviousGUIBlockConnected((byte)0);

        if (((virtualBlocks != null) && (virtualBlocks.size() > 0)) || ((rBlocks != null) && (rBlocks.size() > 0)) || ((standardBlocks != null) && (standardBlocks.size() > 0)) || (interfaceBlocks != null))
        {
          boardData.getTableManager().setMessage(MPNOZResourceManager.instance().getResourceString("REM_CONN_FOR_INTERFACE_POWER_SUPPLY_MSG"));
          return false;
        }
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean prepareToAddBlock()
  {
    // The result of the inherited preparation is not used, so this method always reports true.
    super.prepareToAddBlock();
    String newOutput = getOutput();
    if (isInterfaceModuleOutput())
    {
      if (!isTempBlock())
      {
        ProgramTableManager currentPTM = blockManager.getTableManager();
        byte currentType = (byte)currentPTM.getOutputTypeForChildModule(newOutput);

        // Only non-temp interface blocks of the plain copy-output type move a stored type 2 to 3;
        // other stored values are left unchanged.
        if ((currentType == 2) && (this._blockType == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK))
        {
          currentPTM.setOutputTypeForChildModule(newOutput, 3);
        }

      }

    }
    return true;
  }

  @Override
  public boolean addToBlockManager(BlockWorkspace boardData)
  {
    // For interface coupling on a non-temp block, a stored type 2 becomes 1 for the power-supply
    // type and 3 for any other type; for example, stored 2 on a plain copy block gives 3, while
    // stored 1 is left unchanged.
    if (isInterfaceModuleOutput())
    {
      boolean isPowerSupply = this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK;
      if (!isTempBlock())
      {
        String newOutput = getOutput();
        ProgramTableManager currentPTM = blockManager.getTableManager();
        byte currentType = (byte)currentPTM.getOutputTypeForChildModule(newOutput);
        if (currentType == 2)
        {
          int typeToSet = (isPowerSupply) ? 1 : 3;
          currentPTM.setOutputTypeForChildModule(newOutput, typeToSet);
        }
      }

      if (isPowerSupply)
      {
        // Power-supply blocks are registered through addPowerSupplyBlock and skip the inherited
        // add.
        return boardData.addPowerSupplyBlock(this);
      }
    }

    return super.addToBlockManager(boardData);
  }

  @Override
  protected boolean prepareForUpdate(int newIndex)
  {
    // The block found at this position is the one being replaced, so its interface output type is
    // cleared before the new output is applied.
    AbstractIOBlock guiBlock = (AbstractIOBlock)blockManager.findBlock(getX(), getY());
    String io = guiBlock.getOutput();
    
    if (blockManager.getTableManager().isInterfaceModuleOutput(io)) {
      guiBlock.removeInterfaceOutputType();
    }
    
    if (isInterfaceModuleOutput())
    {
      ProgramTableManager currentPTM = blockManager.getTableManager();
      String newIO = getOutput();
      boolean wasInterface =  blockManager.getTableManager().isInterfaceModuleOutput(newIO);
      byte currentType = (byte)currentPTM.getOutputTypeForChildModule(newIO);

      // The power-supply branch does not call the inherited preparation at all.
      if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
      {
        if ((!isTempBlock()) && (currentType == 2))
        {
          currentPTM.setOutputTypeForChildModule(newIO, 1);
        }

      }
      else if ((super.prepareForUpdate(newIndex)) && 
        (wasInterface) && 
        (!isTempBlock()) && 
        (currentType == 2) && 
        (this._blockType == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK))
      {
        currentPTM.setOutputTypeForChildModule(newIO, 3);
      }

    }
    else
    {
      // Non-interface blocks only run the inherited preparation; this method returns true whatever
      // it reports.
      super.prepareForUpdate(newIndex);
    }

    return true;
  }

  @Override
  public boolean update(int newIndex)
  {
    if (super.update(newIndex))
    {
      // After a successful inherited update, the power-supply type must also be updated through
      // updatePowerSupplyBlock, and that result becomes the return value.
      if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
      {
        return getBlockManager().updatePowerSupplyBlock(this);
      }
      return true;
    }

    return false;
  }

  @Override
  public boolean remove(boolean shouldRemovePowerSupply)
  {
    // Power-supply removal is fully delegated; other blocks write the output type back to 2 only
    // after the inherited removal succeeds.
    if (this._blockType == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK)
    {
      return blockManager.removePowerSupplyBlock(this, shouldRemovePowerSupply);
    }
    if (super.remove(shouldRemovePowerSupply))
    {
      return removeInterfaceOutputType();
    }
    return false;
  }

  @Override
  public boolean removeInterfaceOutputType()
  {
    String newIO = getOutput();
    // Returns the setter's result when it writes type 2, otherwise true, so a non-interface, temp
    // or power-supply block never fails here.
    if ((isInterfaceModuleOutput()) && (!isTempBlock()) && (this._blockType != SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK))
    {
      return blockManager.getTableManager().setOutputTypeForChildModule(newIO, 2);
    }
    return true;
  }

  @Override
  public OutputBlockBase getBlockForBSGenerator()
  {
    // Logs the BlockCreationException and returns null, so callers get null instead of an
    // exception.
    InputBlockGenerator generator = new InputBlockGenerator<>();
    try
    {
      return generator.generateBlockForBS(this);
    } catch (BlockCreationException e) {
      logger.error("Unable to create block for bytestream", e);
    }return null;
  }

  @Override
  public void notifyChange(ValueChange<?> change)
  {
    // Both values are cast to String, so a change carrying any other value type fails here; the
    // equipment id is replaced inside the current output string.
    String oldEquipmentId = (String)change.getOldValue();
    String newEquipmentId = (String)change.getNewValue();
    setOutput(updateHWEquipIdOnIOString(this._output, oldEquipmentId, newEquipmentId));
  }

  @Override
  public void accept(BlockVisitor visitor)
  {
    visitor.visit(this);
  }

  /**
   * Like the other coupling queries, this reads the stored coupling type and does not ask the
   * table manager again.
   */
  public boolean isSafetyNetModuleOutput()
  {
    return getCouplingType() == ConnectionKind.SAFETYNET;
  }
}
