/*
 * Models a safe operating stop monitoring block of a device program, bound to one axis. Its
 * settings are held in a SosSettings value and its tolerance in a level-3 fix value id. New blocks
 * come from the builder returned by create; copies come from the copy constructor, and clone()
 * additionally replaces the settings with a cloned object. canAddBlock limits how many such blocks
 * an axis may hold. For copy and paste, getCopyData stores cloned settings, and prepareToPaste
 * later reads them back and clears the level-3 id.
 */
package com.dravera.ie.mpnoz.accel.range.block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.value.ObservableAttributeValue;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.BlockQuery;
import com.dravera.ie.mpnoz.blocks.BlockValidator;
import com.dravera.ie.mpnoz.blocks.DeviceProgramMotionBlocks;
import com.dravera.ie.mpnoz.blocks.Range2;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.l3store.RelayBlockGenerator;
import com.dravera.ie.mpnoz.monitoring.DpSosMonitoringBlock;
import com.dravera.ie.mpnoz.monitoring.DpTypedBlock;
import com.dravera.ie.mpnoz.monitoring.ResetInputAware;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.checks.CommonHardwareModuleBlockPaste;
import com.dravera.ie.mpnoz.validation.rounding.RoundingProblemSource;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.middleware.config.ProgramBlockType;
import com.dravera.ie.mpnoz.middleware.config.SensorMonitorType;
import com.dravera.ie.mpnoz.middleware.config.SosSettings;
import com.dravera.ie.mpnoz.model.monitoring2.SafeOperatingStopMonitoringSettings;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;
import com.dravera.ie.mpnoz.model.units.UnitConversion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class SafeOperatingStopBlock extends AbstractMotionMonitoringBlock
      implements RoundingProblemSource, DpTypedBlock, ResetInputAware
{
   private static final long serialVersionUID = 5778193658557267103L;
   private static final Logger LOGGER = LoggerFactory.getLogger(SafeOperatingStopBlock.class);

   /**
    * Per-axis limit on blocks of this DP type; canAddBlock and prepareToPaste read it through
    * getMaxNumInstances.
    */
   public static final int MAX_NUM_SOS_INSTANCES = 3;
   /**
    * Level-3 tolerance key. 0 after resetL3Keys, copied from the source by cloneL3Keys, and
    * unregistered by cleanUpL3Data.
    */
   private int _toleranceL3Id = 0;
   public static String ERROR_DISPLAY_BLOCK_NAME = "SAFE_OPERATING_STOP_MONITORING_BLOCK";

   /**
    * Settings read by the rounding check (tolerance) and by the copy, clone and paste paths. Most
    * of those paths cast it to SafeOperatingStopMonitoringSettings.
    */
   private SosSettings _blockData;
   /**
    * Created lazily by getUserDefinedUnit; the rounding check uses the axis motion monitoring
    * block's unit, not this one.
    */
   private ConversionSettings _userDefinedUnit;
   static BlockValidator<SafeOperatingStopBlock> validator;
   static
   {
      validator = new SosBlockValidator();
   }


   /**
    * The builder's settings reach the package-private constructor below.
    */
   public static SafeOperatingStopBlockBuilder create(SafetyBlockType blockType, int x, int y, byte axis)
   {
      return new SafeOperatingStopBlockBuilder(blockType, x, y, axis);
   }


   /**
    * Creates a block from the settings collected by the builder.
    *
    * @param builder
    *           The builder holding the block settings
    */
   SafeOperatingStopBlock(SafeOperatingStopBlockBuilder builder)
   {
      _blockType = builder._blockType;
      _xPos = builder._x;
      _yPos = builder._y;
      _numInputs = builder._numInputs;
      _numOutputs = builder._numOutputs;
      _axisType = builder._axisType;

      setBlockManager(builder._blockManager);
      setDefaultIOData();
      // Replaces _blockData with a default settings object built from 0L, so a newly built block
      // never has null settings.
      setDefaultConfiguration();

      setPasteRule(new CommonHardwareModuleBlockPaste(this));
      setDPType(ProgramBlockType.SOS_M);
   }


   /**
    * Ignores the given workspace; the copy keeps this block's block manager.
    */
   @Override
   public TableBlock2 getCloneOfBlock(BlockWorkspace original)
   {
      return new SafeOperatingStopBlock(this);
   }


   /**
    * Both negation arguments and blkMgr are ignored; the copy constructor copies this block's own
    * negation arrays instead.
    */
   @Override
   protected TableBlock2 cloneBlock(BlockWorkspace blkMgr, byte[] inputNegation, byte[] outputNegation)
   {
      return new SafeOperatingStopBlock(this);
   }


   /**
    * Copies the original's fields, including _uniqueId as is, so original and copy carry the same
    * id. The DP type comes from the original rather than being fixed to SOS_M.
    */
   public SafeOperatingStopBlock(SafeOperatingStopBlock original)
   {
      _blockType = original._blockType;
      _xPos = original._xPos;
      _yPos = original._yPos;
      _axisType = original._axisType;

      setEquipmentIdAndTranslationKey(original.getEquipmentId(), original.getEquipmentIdTranslationKey());
      setLocationDescription(original.getLocationDescription());
      setLocationDescTranslationKey(original.getLocationDescTranslationKey());

      setBlockManager(original.getBlockManager());
      setDiagnosticModuleID(original.getDiagnosticModuleID());
      setDiagnosticInstanceIds(original.getDiagnosticInstanceIds());

      _uniqueId = original._uniqueId;
      _numInputs = original._numInputs;
      _numOutputs = original._numOutputs;

      // Each list is rebuilt with one new Range2 per entry, so adding to or removing from the
      // copy's lists leaves the original's lists unchanged.
      _byteInputList = original._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
      _intInputList = original._intInputList.stream().map(Range2::new).collect(Collectors.toList());
      _byteOutputList = original._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
      _intOutputList = original._intOutputList.stream().map(Range2::new).collect(Collectors.toList());

      inputNegation = Arrays.copyOf(original.inputNegation, original.inputNegation.length);
      outputNegation = Arrays.copyOf(original.outputNegation, original.outputNegation.length);

      try
      {
         // Unlike the builder constructor, this path never calls setDefaultConfiguration. If
         // cloning fails, the error is only logged and _blockData stays null.
         setBlockData((SosSettings) ((SafeOperatingStopMonitoringSettings) original.getBlockData()).clone());
      }
      catch (CloneNotSupportedException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }
      catch (BlockException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }

      // Takes over the original's tolerance id, so both blocks refer to the same level-3 entry
      // until resetL3Keys is called.
      cloneL3Keys(original);

      setDPType(original.getDPType());
      setPasteRule(new CommonHardwareModuleBlockPaste(this));
   }


   public static int getMaxNumInstances()
   {
      return MAX_NUM_SOS_INSTANCES;
   }


   @Override
   public String getInternalBlockName()
   {
      return ERROR_DISPLAY_BLOCK_NAME;
   }


   /**
    * Stores the reference without copying it. The shown body never throws the declared
    * BlockException.
    */
   public void setBlockData(SosSettings blockData) throws BlockException
   {
      _blockData = blockData;
   }


   /**
    * Without a block manager, a new default object is returned on every call, so changes made to
    * it are not kept in the block.
    */
   public SosSettings getBlockData()
   {
      if (blockManager == null)
      {
         return new SafeOperatingStopMonitoringSettings(0L);
      }

      return _blockData;
   }


   public ConversionSettings getUserDefinedUnit()
   {
      if (_userDefinedUnit == null)
      {
         _userDefinedUnit = new ConversionSettings();
      }
      return _userDefinedUnit;
   }


   @Override
   protected void setDefaultConfiguration()
   {
      _blockData = new SafeOperatingStopMonitoringSettings(0L);
   }


   /**
    * Uses the user-defined unit of the motion monitoring block on the same axis. Returns false for
    * temporary blocks and when that axis has no such block.
    */
   @Override
   public boolean hasRoundingProblem()
   {
      DeviceProgramMotionMonitoringBlock dpBlock = getBlockManager().getDeviceProgramMotionMonitoringBlockByAxis(getAxisType());
      if ((dpBlock != null) && (!isTempBlock()))
      {
         return hasRoundingProblems(dpBlock.getUserDefinedUnit());
      }
      return false;
   }


   @Override
   public boolean hasRoundingProblems(ConversionSettings conversionSettings)
   {
      // A disabled mechanical conversion can cause no rounding issue, so the tolerance is checked
      // only when it is enabled.
      UnitConversion mechanicalUnitConversion = conversionSettings.getMechanicalUnitConversion();
      if (!mechanicalUnitConversion.isEnabled())
      {
         return false;
      }
      return hasInvalidConversion(mechanicalUnitConversion, _blockData.getTolerance());
   }


   /**
    * The value is run through an observable attribute carrying the unit. It counts as invalid only
    * when it rounds and cannot be corrected automatically.
    */
   private boolean hasInvalidConversion(UnitConversion unitConversion, long toleranceOrOffset)
   {
      ObservableAttributeValue<Long> obsValue = new ObservableAttributeValue<>();
      obsValue.setDefinedUnit(Long.class, unitConversion);
      obsValue.setPlainValue(new Long(toleranceOrOffset));

      return obsValue.hasRoundingProblem() && !obsValue.canBeAutomaticallySet();
   }


   @Override
   public String getRoundingProblemDescription()
   {
      return ROUNDING_PROBLEM_MESSAGE;
   }


   /**
    * Checks if a new instance of the block can be added to the specified
    * BlockManager. An instance of the block can only be added to a device
    * program, if fewer than three SOS blocks exist for the same axis and no
    * Motion Monitoring Block of that axis uses an initiator sensor type.
    *
    * @return the result of the superclass check if all of the above holds.
    * @param blkMgr
    *           [IN] The BlockManager to which the Safe Operating Stop
    *           Monitoring Block is to be added.
    * @throws BlockException
    *            if one of the above conditions is violated.
    */
   @Override
   @SneakyThrows
   public boolean canAddBlock(BlockWorkspace blkMgr) throws BlockException
   {
      // Checked first, because the cast to DeviceProgramMotionBlocks below needs a device program
      // workspace.
      if (!blkMgr.getTableManager().isDeviceProgram())
      {
         LOGGER.warn("SOS Monitoring blocks are not allowed for user programs");
         throw new BlockException(
               "Cannot add a Device Program SOS Monitoring block (" + this.getClass().getSimpleName() + ") to a user program");
      }

      // Narrows the search to device program motion blocks on this block's axis; the two queries
      // below work on that subset.
      BlockQuery dpBlocksOfAxis = BlockQuery.of(((DeviceProgramMotionBlocks) blkMgr)
            .queryForDeviceProgramMotionBlocks(BlockQuery.axisEquals(Byte.valueOf(getAxisType()))));

      List<DpTypedBlock> dpBlocksWithSameType = ImmutableList.copyOf(dpBlocksOfAxis.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(getDPType())));
      // Example: with 2 blocks of this type on the axis, 2 >= 3 is false and adding goes on; with
      // 3 blocks, the exception is thrown.
      if (dpBlocksWithSameType.size() >= SafeOperatingStopBlock.getMaxNumInstances())
      {
         LOGGER.debug("We already have " + SafeOperatingStopBlock.getMaxNumInstances() + " instances of " + getDPType() + " for axis=" + getAxisType());
         throw new BlockException(
               "We already have " + SafeOperatingStopBlock.getMaxNumInstances() + " instances of " + getDPType() + " for axis=" + getAxisType());
      }

      // Any single motion monitor on this axis whose sensor type is in initiatorTypes rejects the
      // whole add.
      List<DpTypedBlock> dpSpeedMonBlocksWithSameAxis = ImmutableList.copyOf(dpBlocksOfAxis.queryForDeviceProgramMotionBlocks(BlockQuery.typeEquals(ProgramBlockType.MOTION_MONITOR)));
      for (DpTypedBlock iBlock : dpSpeedMonBlocksWithSameAxis)
      {
         DeviceProgramMotionMonitoringBlock dpSpeedMonitoringBlock = (DeviceProgramMotionMonitoringBlock) iBlock;
         if (SensorMonitorType.initiatorTypes.contains(dpSpeedMonitoringBlock.getBlockData().getSensorType()))
         {
            LOGGER.debug(getDPType() + " blocks with initiator sensor types are not allowed");
            throw new BlockException(getDPType() + " blocks with initiator sensor types are not allowed");
         }
      }

      // Reached only when every check above has passed.
      return super.canAddBlock(blkMgr);
   }


   /**
    * Gives the clone its own settings object so the two blocks do not share one. If cloning fails,
    * the clone keeps the settings that super.clone left it.
    */
   @Override
   public Object clone()
   {
      SafeOperatingStopBlock theClone = (SafeOperatingStopBlock) super.clone();

      try
      {
         theClone.setBlockData((SosSettings) ((SafeOperatingStopMonitoringSettings) this.getBlockData()).clone());
      }
      catch (CloneNotSupportedException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }
      catch (BlockException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }

      return theClone;
   }


   /**
    * The list holds one cloned settings object, or nothing if cloning failed. The parameter is not
    * used.
    */
   @Override
   public List<Object> getCopyData(TableBlock2 clonedBlockManager)
   {
      List<Object> copyData = new ArrayList<Object>();

      SosSettings srcBlockSettings = this.getBlockData();
      SosSettings cloneSettings = null;
      try
      {
         cloneSettings = (SosSettings) ((SafeOperatingStopMonitoringSettings) srcBlockSettings).clone();
         copyData.add(cloneSettings);
      }
      catch (CloneNotSupportedException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }

      return copyData;
   }


   @Override
   public IPasteResult prepareToPaste(BlockPasteService destBlockManager, HardwareConfigManager hcmgrManager, int sourceEquipmentNumber)
   {
      // The SOS block lists for axes 1 and 2 are handed to the shared paste check together with
      // the per-axis limit.
      List<AbstractMotionMonitoringBlock> zerothAxisBlocks = getBlockManager().getDeviceProgramSOSBlocksForAxis((byte) 1);
      List<AbstractMotionMonitoringBlock> firstAxisBlocks = getBlockManager().getDeviceProgramSOSBlocksForAxis((byte) 2);
      IPasteResult result = processChildMotionBlockForPasteAction(destBlockManager, this.getAxisType(), getMaxNumInstances(),
            zerothAxisBlocks, firstAxisBlocks, false, null);
      // A failed check returns before any settings or keys of this block are changed.
      if (!result.getResult())
         return result;

      // Sets the data for the paste destination ...
      List<Object> storedData = getStoredCopyData();
      // Index 0 is the settings object that getCopyData put in the list.
      SosSettings blockSettings = (SosSettings) storedData.get(0);

      try
      {
         setBlockData(blockSettings);
      }
      catch (BlockException exc)
      {
         LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exc.getMessage(), exc);
      }

      // Cleared so the pasted block does not keep the source block's level-3 tolerance id.
      resetL3Keys();
      return result;
   }


   /**
    * Only temporary blocks change: PVIS is deactivated and the diagnostic ids become a single 0.
    * The copy data is ignored and true is always returned.
    */
   @Override
   public boolean processCopyData(List<Object> copyData, boolean isClone)
   {
      if (isTempBlock())
      {
         activatePVIS(false);
         setDiagnosticInstanceIds(new byte[] { 0 });
      }

      return true;
   }


   /**
    * This block never reports a connection to a standard reset input.
    */
   @Override
   public boolean isConnectedToAResetStandardInput()
   {
      return false;
   }


   /**
    * This block never reports invalid data, so getProblemDescription returns an empty text.
    */
   @Override
   public boolean hasInvalidData()
   {
      return false;
   }


   @Override
   public String getProblemDescription()
   {
      return "";
   }


   /**
    * Releases the fail-safe fix value registered under the current tolerance id, including 0 after
    * a reset.
    */
   @Override
   protected void cleanUpL3Data()
   {
      getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr().unRegisterLevel3FixValue(_toleranceL3Id);
   }


   /**
    * The source must be a SafeOperatingStopBlock; the cast fails for any other block type.
    */
   @Override
   protected void cloneL3Keys(TableBlock2 clonedFromBlock)
   {
      _toleranceL3Id = ((SafeOperatingStopBlock) clonedFromBlock).getToleranceL3Id();
   }


   public void setToleranceL3Id(int toleranceL3Id)
   {
      _toleranceL3Id = toleranceL3Id;
   }


   public int getToleranceL3Id()
   {
      return _toleranceL3Id;
   }


   protected void resetL3Keys()
   {
      setToleranceL3Id(0);
   }


   /**
    * On a BlockCreationException the error is logged and null is returned, so callers must handle
    * null.
    */
   @Override
   public DpSosMonitoringBlock getBlockForBSGenerator()
   {
      RelayBlockGenerator converterBlockBox = new RelayBlockGenerator<>();
      try
      {
         return converterBlockBox.generateBlockForBS(this);
      }
      catch (BlockCreationException e)
      {
         LOGGER.error("Unable to create " + this.getClass() + " block for bytestream", e);
         return null;
      }
   }
}
