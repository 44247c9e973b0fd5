/*
 * Models a counter logic block defined by a count mode (INC_ONLY or INC_DEC), a reset mode, an
 * event limit and, for INC_DEC, a start value. Instances come either from a CounterBuilder or from
 * copying another CounterBlock. Both paths end with setPasteRule, which picks the paste check that
 * matches the count mode. createMPNOZBlock turns the block into a model2 EventCounter or
 * FwdBkwdEventCounter, and setAMPNOZTableBlockWithEMFBlockData reads the limit and start value
 * back from such a model. Project export reparses the text built by getSpecificInfo, and a
 * separate map records live counter values per instance.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.counter.block.factory.EventCounterBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.EventCounterBlock3;
import com.dravera.ie.mpnoz.paste.checks.EventCounterForwardBackwardPaste;
import com.dravera.ie.mpnoz.paste.checks.EventCounterPaste;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.middleware.enumlibrary.CounterType;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ResetType;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.model2.EventCounter;
import com.dravera.ie.mpnoz.model2.FwdBkwdEventCounter;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.PnozFactory;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CounterBlock extends LogicBlockElement implements BlockAttribute
{
   private static final long serialVersionUID = -4911344944219789814L;

   private static final Logger logger = LoggerFactory.getLogger(CounterBlock.class);

   /**
    * These static values are shared by every counter block. getTimerValue chooses between the
    * legacy and device values depending on what the table manager supports.
    */
   private static int legacyTimerValue = 1;
   private static int statusValue = 1;
   private static int deviceTimerValue = 0;
   static BlockValidator<CounterBlock> validator = new NoOpValidator2<>();

   /** The way in which the counter can be reset. */
   private MonitorMode _resetType;
   /** The counting mode of the Counter: increment only or increment/decrement. */
   private final CounterMode _countMode;

   /** The counter limit. */
   private int _counterValue;
   /**
    * The initial value to set counter to, in increment/decrement mode only.
    */
   private int _startCount;

   /**
    * Passes its arguments unchanged to the CounterBuilder constructor; the count mode is given as
    * an int at this point.
    */
   public static CounterBuilder createBuilder(final SafetyBlockType safetyBlockType,
                                              final int countMode,
                                              final int numInputs,
                                              final MonitorMode resetType,
                                              final int counterLimit)
   {
      return new CounterBuilder( safetyBlockType, countMode, numInputs, resetType, counterLimit );
   }

   /**
    * Positions, type, modes, values and counts are copied from the builder before setDefaultIOData
    * runs, because that call sizes the input lists and negation arrays from the counts.
    * setPasteRule reads _countMode, so it must come after that field is assigned.
    */
   CounterBlock(final CounterBuilder builder)
   {
      this._xPos = builder._x;
      this._yPos = builder._y;
      this._blockType = builder._blockType;
      this._countMode = builder._countMode;
      this._resetType = builder._resetType;
      this._counterValue = builder._counterLimit;
      this._startCount = builder._startValue;
      this._numInputs = builder._numInputs;
      this._numOutputs = builder._numOutputs;
      setBlockManager( builder._blockManager );
      setDefaultIOData();
      setPasteRule();
   }

   public CounterBlock( final CounterBlock block)
   {
      this._xPos = block._xPos;
      this._yPos = block._yPos;
      this._blockType = block._blockType;
      this._countMode = block._countMode;
      this._resetType = block._resetType;
      this._counterValue = block._counterValue;
      this._startCount = block._startCount;

      // Each range is passed through Range2's constructor into new lists, so the copy never holds
      // the source's list objects. Unlike the builder path, setDefaultIOData is not called,
      // because the ranges come from the source.
      this._byteInputList = block._byteInputList.stream()
            .map( Range2::new ).collect( Collectors.toList());
      this._intInputList = block._intInputList.stream()
            .map( Range2::new ).collect( Collectors.toList());
      this._byteOutputList = block._byteOutputList.stream()
            .map( Range2::new ).collect( Collectors.toList());
      this._intOutputList = block._intOutputList.stream()
            .map( Range2::new ).collect( Collectors.toList());
      this._uniqueId = block._uniqueId;
      this._numInputs = block._numInputs;
      this._numOutputs = block._numOutputs;
      // Arrays.copyOf gives the copy its own negation arrays, so changing one block's negation
      // does not affect the other.
      this.inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
      this.outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
      this.setEquipmentIdAndTranslationKey(block.getEquipmentId(),
            block.getEquipmentIdTranslationKey() );
      this.setLocationDescription(block.getLocationDescription());
      this.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
      // The copy shares the source's block manager, so table and hardware lookups resolve the same
      // way for both.
      this.setBlockManager( block.getBlockManager() );
      this.setDiagnosticModuleID( block.getDiagnosticModuleID() );
      this.setDiagnosticInstanceIds( block.getDiagnosticInstanceIds() );
      // The paste rule is rebuilt for the copy so that it refers to the new block.
      setPasteRule();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public TableBlock2 getCloneOfBlock(final BlockWorkspace ws)
   {
      // The workspace is not used; the clone is built by the copy constructor.
      return new CounterBlock( this );
   }

   /**
    * {@inheritDoc}
    */
   @Override
   protected TableBlock2 cloneBlock(final BlockWorkspace workspace, final byte[] baseplateIndex,
         final byte[] rackIndex)
   {
      // The workspace, baseplate and rack indexes are ignored; the result is the same plain copy
      // as getCloneOfBlock.
      return new CounterBlock( this );
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getInternalBlockName()
   {
      // Joins "GENERIC " with the toString of the count mode, block type and reset type, with no
      // separators between them.
      return new StringBuilder("GENERIC ").append( this._countMode )
            .append( this._blockType ).append( this._resetType ).toString();
   }

   /**
    * @return the counterValue
    */
   public int getCounterValue()
   {
      return _counterValue;
   }

   /**
    * @param numEvents
    *        the counterValue to set
    */
   protected boolean setCounterValue(final int numEvents)
   {
      // The value is stored without any range check, and true is returned in every case.
      this._counterValue = numEvents;
      return true;
   }

   /**
    * @return the startCount
    */
   public int getStartCount()
   {
      return _startCount;
   }

   /**
    * @param startCount
    *        the startCount to set
    */
   public void setStartCount(final int startCount)
   {
      this._startCount = startCount;
   }

   /**
    * @return the resetType
    */
   public MonitorMode getResetType()
   {
      return _resetType;
   }

   /**
    * @return the countMode
    */
   public CounterMode getCountMode()
   {
      return _countMode;
   }

   /**
    *
    * @return statusValue
    */
   @Override
   public int getStatusValue()
   {
      return statusValue;
   }

   /**
    * @return the timerValue, depending on whether mB1 or device programs are supported
    */
   @Override
   public int getTimerValue()
   {
      // Programs that support mB1 or device programs get deviceTimerValue (0); all others get
      // legacyTimerValue (1).
      if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms())
      {
         return deviceTimerValue;
      }
      else
      {
         return legacyTimerValue;
      }
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean isModuleWithStatus()
   {
      // Whether the block has a status depends only on the table manager supporting diagnostic
      // module IDs.
      return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public String getSpecificInfo()
   {
      final StringBuilder info = new StringBuilder();
      // INC_DEC puts the start count on a first line before the limit. Start 5 with limit 10 gives
      // "5\n10"; INC_ONLY with limit 10 gives "10". getBlockDataForProjectExport relies on this
      // layout.
      if (_countMode == CounterMode.INC_DEC)
      {
         info.append( Integer.toString( getStartCount() ) ).append( "\n" );
      }
      info.append( Integer.toString( getCounterValue() ) );
      return info.toString();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public List<Object> getCopyData(final TableBlock2 selectedBlock)
   {
      // This block contributes no copy data, so the list is empty.
      return new ArrayList<>();
   }

   /**
    * {@inheritDoc}
    */
   @Override
   public boolean processCopyData(final List<Object> copyData,
         final boolean firstTimeGeneration)
   {
      // A temporary block has PVIS switched off and its diagnostic instance IDs reset to a single
      // 0; true is returned either way.
      if (isTempBlock())
      {
         activatePVIS(false);
         setDiagnosticInstanceIds(new byte[] { 0 });
      }
      return true;
   }

   /*
    * MPNOZ Block Creation Methods
    */

   @Override
   public FunctionBlock createMPNOZBlock(final boolean firstTimeGeneration)
   {
      // The reset type is mapped by constant name, so ResetType needs a constant with the same
      // name as each MonitorMode value used here.
      final ResetBehaviour resetBehaviour = PnozFactory.INSTANCE
            .createIResetBehaviour();
      resetBehaviour
            .setResetType( ResetType.forName( this.getResetType().name() ) );
      FunctionBlock block = null;

      // Each supported mode builds its own model class with the matching CounterType. Any other
      // mode leaves block as null.
      switch (_countMode)
      {
      case INC_ONLY :
         final EventCounter eventCounter = PnozFactory.INSTANCE
               .createEventCounter();
         eventCounter.setCounterType( CounterType.EVENT_COUNTER );
         eventCounter.setNumberOfEvents( this.getCounterValue() );
         eventCounter.setResetBehaviour( resetBehaviour );
         block = setEMFBlockWithMultiBlockData(eventCounter, firstTimeGeneration);
         break;
      case INC_DEC :
         final FwdBkwdEventCounter fwdbkwdcounter = PnozFactory.INSTANCE
               .createFwdBkwdEventCounter();
         fwdbkwdcounter.setCounterType( CounterType.FWD_BKWD_COUNTER );
         fwdbkwdcounter.setInitialValue( this.getStartCount() );
         fwdbkwdcounter.setNumberOfEvents( this.getCounterValue() );
         fwdbkwdcounter.setResetBehaviour( resetBehaviour );
         block = setEMFBlockWithMultiBlockData(fwdbkwdcounter, firstTimeGeneration);
         break;
      default :
         break;
      // Not going to happen
      }
      return block;
   }

   @Override
   public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock emfBlock,
         final boolean addUniqueId)
   {
      super.setAMPNOZTableBlockWithEMFBlockData(emfBlock, addUniqueId);
      // The cast requires emfBlock to be a model2 CounterBlock. In INC_DEC mode it must also be a
      // FwdBkwdEventCounter, or the second cast throws ClassCastException.
      final com.dravera.ie.mpnoz.model2.CounterBlock counterBlock = (com.dravera.ie.mpnoz.model2.CounterBlock) emfBlock;
      setCounterValue( counterBlock.getNumberOfEvents() );
      if (_countMode == CounterMode.INC_DEC)
      {
         setStartCount( ((FwdBkwdEventCounter) emfBlock).getInitialValue() );
      }
      return this;
   }

   @Override
   public MacroVersion getMacroVersionSupported()
   {
      return MacroVersion.MACRO_VERSION_ONE;
   }

   private void setPasteRule()
   {
      // INC_DEC blocks get the forward/backward paste check; every other mode gets the plain
      // event-counter check.
      if(_countMode == CounterMode.INC_DEC)
      {
         setPasteRule(new EventCounterForwardBackwardPaste(this));
      }
      else
      {
         setPasteRule(new EventCounterPaste(this));
      }
   }

   /** {@inheritDoc} */
   @Override
   public String getPhysicalBlockName()
   {
      // INC_DEC takes its display name from the resource string for the count mode; other modes
      // keep the superclass name.
      if (_countMode == CounterMode.INC_DEC)
      {
         return MPNOZResourceManager.instance().getResourceString(_countMode.getResourceString());
      }
      else
      {
         return super.getPhysicalBlockName();
      }
   }

   /** {@inheritDoc} */
   @Override
   public Map<BlockProperty, Object> getBlockDataForProjectExport()
   {
      Map<BlockProperty, Object> blockData = super.getBlockDataForProjectExport();
      // Only one reset key is written per block: automatic gets AUTOMATIC_RESET true, every other
      // mode gets MANUAL_RESET true.
      if(_resetType == MonitorMode.AUTOMATIC_AS)
      {
         blockData.put(BlockProperty.RESET_COUNTER_AUTOMATIC_RESET, true);
      }
      else
      {
         blockData.put(BlockProperty.RESET_COUNTER_MANUAL_RESET, true);
      }

      // Reparses getSpecificInfo. A single line sets only NUMBER_OF_EVENTS; two lines set
      // INIT_VALUE from the first and NUMBER_OF_EVENTS from the second. For "5\n10", INIT_VALUE is
      // 5 and NUMBER_OF_EVENTS is 10. Integer.parseInt works here because getSpecificInfo writes
      // only integers.
      String[] numberOfEvents = this.getSpecificInfo().split("\n");
      if(numberOfEvents.length == 1)
      {
         blockData.put(BlockProperty.NUMBER_OF_EVENTS, Integer.parseInt(numberOfEvents[0]));
      }
      if(numberOfEvents.length > 1)
      {
         blockData.put(BlockProperty.INIT_VALUE,Integer.parseInt(numberOfEvents[0]));
         blockData.put(BlockProperty.NUMBER_OF_EVENTS,Integer.parseInt(numberOfEvents[1]));
      }
      return blockData;
   }

   /**
    * Maps an instance number to its latest counter value. The map is not copied by the copy
    * constructor, so a clone starts empty.
    */
   private final Map<Integer, Integer> _currentCounterValues = new HashMap<>();

   /**
    * Sets the current counter value for the given instance
    * @param instance the instance number
    * @param value the current counter value
    */
   public void setCurrentCounterValue(int instance, int value)
   {
      // A later value for the same instance replaces the earlier one.
      _currentCounterValues.put(instance, value);
   }

   /**
    * Returns the current counter value for the given instance
    * @param instance the instance number
    * @return the current counter for the instance, or -1 if not known
    */
   public int getCurrentCounterValue(int instance)
   {
      // Returns -1 for an instance that has never been set.
      if ((_currentCounterValues != null) && _currentCounterValues.containsKey(instance))
      {
         return _currentCounterValues.get(instance);
      }
      return -1;
   }

  /**
   * Returns the block to be used for bytestream generation
   *
   * @return the block to be used for bytestream generation, or null if it could not be created
   */
  @Override
  public EventCounterBlock3 getBlockForBSGenerator()
  {
     // A new generator is made on each call. A BlockCreationException is logged and turned into a
     // null return, so callers must handle null.
     final EventCounterBlockGenerator<CounterBlock, EventCounterBlock3> generator = new EventCounterBlockGenerator<>();
     try
     {
        return generator.generateBlockForBS(this);
     }
     catch (final BlockCreationException e)
     {
        logger.error("Unable to create " + this.getClass() + " block for bytestream", e);
     }
     return null;
  }

}
