/*
 * Models a press pulse detection block in a safety program table, built from a builder or copied
 * from another block. It keeps hardware filter times of its inputs in step with the block's life:
 * every input is set to -2 when the block is added. Dual pole inputs are set to -1 when an update
 * drops them or the block is removed. Pasting reuses this instance and moves input 0 to an unused
 * safety input, or fails with a message when none is left. The bytestream form comes from a
 * generic block generator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.BasicBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.PressPulseDetectionPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class PressPulseDetectionBlock extends AbstractIOBlock2 implements Visitable
{

   private static final long serialVersionUID = 5696543452720842323L;
   /**
    * Static and package-visible, so one validator instance is shared by every block of this type.
    */
   static BlockValidator<PressPulseDetectionBlock> validator = new NoOpValidator2<>();

   public static PressPulseDetectionBlockBuilder create(SafetyBlockType type, int x, int y, List<String> inputs)
   {
      return new PressPulseDetectionBlockBuilder(type, x, y, inputs);
   }

   /**
    * Copies the builder's inputs into a new list, so later changes to the builder's list do not
    * reach the block. The paste rule is set last because its checker receives this fully
    * initialised block.
    */
   public PressPulseDetectionBlock(PressPulseDetectionBlockBuilder builder)
   {
      _xPos = builder._x;
      _yPos = builder._y;
      _inputList = Lists.newArrayList(builder.inputs);
      _numOutputs = builder._numOutputs;
      _blockType = builder._blockType;
      setBlockManager(builder._blockManager);
      setDefaultIOData();
      setPasteRule();
   }

   @Override
   protected TableBlock2 cloneBlock(BlockWorkspace blockWS, byte[] originalBlockBytes, byte[] cloneBlockBytes)
   {
      // The workspace and byte arrays are ignored; the clone comes entirely from the copy
      // constructor.
      return new PressPulseDetectionBlock(this);
   }

   /**
    * Input and output lists and negation arrays are copied, with Range2 entries copied one by one,
    * so editing the clone leaves the original unchanged. The block manager is shared, and a new
    * paste checker is bound to the clone.
    */
   protected PressPulseDetectionBlock(PressPulseDetectionBlock block)
   {
      this._blockType = block._blockType;

      this._xPos = block._xPos;
      this._yPos = block._yPos;

      this._inputList = new ArrayList<String>(block._inputList);
      this.setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());

      this.setLocationDescription(block.getLocationDescription());
      this.setLocationDescTranslationKey(block.getLocationDescTranslationKey());

      this.setBlockManager(block.getBlockManager());
      this.setDiagnosticModuleID(block.getDiagnosticModuleID());
      this.setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());

      this._numOutputs = block._numOutputs;
      this._byteOutputList = block._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
      this._intOutputList = block._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

      this.inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
      this.outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);

      this.setPasteRule();
   }

   @Override
   public com.dravera.ie.mpnoz.j.a.a.press.PressPulseDetectionBlock getBlockForBSGenerator()
   {
      BasicBlockGenerator generator = new BasicBlockGenerator<>();
      try
      {
         return generator.generateBlockForBS(this);
      }
      catch (BlockCreationException e)
      {
         LOG.error("Unable to create " + getClass() + " block for bytestream", e);
         // Logs and returns null when generation fails, so callers must handle a null block.
         return null;
      }
   }

   @Override
   public String getInternalBlockName()
   {
      return SafetyBlockType.PRESS_BLOCK_PULSE_DETECTION.getPhysicalBlockName();
   }

   @Override
   public boolean isModuleWithStatus()
   {
      return false;
   }

   @Override
   public int getNumInputs()
   {
      return _inputList.size();
   }

   @Override
   public boolean updateIOsAfterHWModuleMove(boolean undoEnabled, int srcRUNo, int srcInputNo, int destRUNo,
         int destInputNo, int numInputs, int numOutputs, int numStatusBits, ModuleCategory modCategory)
   {
      // Reports success without changing any inputs or outputs.
      return true;
   }

   @Override
   public void reduceIOsFromRemoval(ModulePosition pos)
   {
   }

   @Override
   protected String updateHWEquipIdOnIOString(String ioString, String hwEquipId, String newEquipId)
   {
      String symbolicHWEquipId = getBlockManager().getTableManager().getHardwareModuleManager()
            .getSymbolicAddressFromIO(ioString);
      String updatedIOString = ioString;
      // Replaces the id only when the IO string's symbolic hardware address equals hwEquipId, and
      // only its first occurrence. For example, "M1.I1" with hwEquipId "M1" and newEquipId "M2"
      // becomes "M2.I1" if the symbolic address is "M1".
      if (hwEquipId.equals(symbolicHWEquipId))
      {
         updatedIOString = ioString.replaceFirst(ByteStreamUtils.escapeRegex(hwEquipId),
               ByteStreamUtils.escapeRegex(newEquipId));
      }

      return updatedIOString;
   }

   @Override
   protected boolean prepareForUpdate(int blockIdOfOrigBlock)
   {
      // Looks up the original block by id and casts it, so the block under that id must be a
      // PressPulseDetectionBlock or the cast throws.
      PressPulseDetectionBlock origBlock = (PressPulseDetectionBlock) getBlockManager().getBlocks().get(blockIdOfOrigBlock);
      PressPulseDetectionBlock newBlock = this;
      ProgramTableManager ptm = getBlockManager().getTableManager();
      HardwareConfigManager hwm = getBlockManager().getTableManager().getHardwareModuleManager();

      List<String> oldInputs = origBlock.getInputs();
      List<String> newInputs = newBlock.getInputs();
      // The counter is a byte because getInput takes a byte index.
      for (byte i = 0; i < oldInputs.size(); i++)
      {
         String oldInputName = origBlock.getInput(i);
         // dual pole inputs no longer used by this block get their filter time reset
         if (hwm.isDualPoleModuleInput(oldInputName) && !newInputs.contains(oldInputName))
         {
            ptm.setHardwareFilterTime(oldInputName, -1);
         }
      }

      return super.prepareForUpdate(blockIdOfOrigBlock);

   }

   @Override
   public boolean remove(boolean saveToDB)
   {
      ProgramTableManager ptm = getBlockManager().getTableManager();
      HardwareConfigManager hwm = getBlockManager().getTableManager().getHardwareModuleManager();
      int blInputs = getNumInputs();
      // Resets every dual pole input before the base class removes the block.
      for (byte i = 0; i < blInputs; i++)
      {
         String inputName = getInput(i);
         if (hwm.isDualPoleModuleInput(inputName))
         {
            ptm.setHardwareFilterTime(inputName, -1);
         }
      }
      return super.remove(saveToDB);
   }

   public boolean isDualPoleInput(String inputName)
   {
      boolean dualInput = false;
      if (getBlockManager().getTableManager().getHardwareModuleManager().isDualPoleModuleInput(inputName))
         dualInput = true;
      return dualInput;
   }

   private void setDefaultHWFilterTimeWhileAddingBlock()
   {
      // Unlike update and removal, this sets every input, dual pole or not.
      for (byte i = 0; i < getInputs().size(); i++)
      {
         getBlockManager().getTableManager().setHardwareFilterTime(getInput(i), -2);
      }
   }

   @Override
   public boolean prepareToAddBlock()
   {
      setDefaultHWFilterTimeWhileAddingBlock();
      return super.prepareToAddBlock();
   }

   protected void setPasteRule()
   {
      PressPulseDetectionPasteChecker pasteRule = new PressPulseDetectionPasteChecker(this);
      setPasteRule(pasteRule);
   }

   @Override
   public IPasteResult prepareToPaste(BlockPasteService service, HardwareConfigManager hardwareConfigManager,
         int gridOffSet)
   {
      // The default result is a success holding only this block, with the positional error flag
      // set.
      IPasteResult result = new PasteResult();
      result.setResult(true);
      result.setPositionalError(true);
      List<TableBlock2> blocks = new ArrayList<>();
      blocks.add(this);
      result.setBlocks(blocks);

      List<String> unusedInputs = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface()
            .getUnusedSafetyInputs(false, false);

      String firstInputName = getInput((byte) 0);

      // With at least one unused input, only input 0 may change, and only when it is not already
      // unused. Unused [I3, I5] with input 0 = I1 gives I3; with input 0 = I5 it stays I5.
      if (unusedInputs.size() > 0)
      {
         if (!unusedInputs.contains(firstInputName))
            setInput(0, unusedInputs.get(0));

         return result;
      }

      // No unused safety input remains, so a failed result without blocks is returned. A message
      // naming the block's physical name is added to the paste service.
      IPasteResult failureResult = new PasteResult();
      failureResult.setResult(false);
      failureResult.setPositionalError(false);
      service.addMessage(
            MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NOT_ENOUGH_INPUTS_AVAILABLE") + "\n"
                  + MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT"), getPhysicalBlockName()));
      return failureResult;
   }

   @Override
   public void accept(BlockVisitor visitor)
   {
      // Double dispatch: the visitor picks its overload for this concrete block type.
      visitor.visit(this);
   }
}
