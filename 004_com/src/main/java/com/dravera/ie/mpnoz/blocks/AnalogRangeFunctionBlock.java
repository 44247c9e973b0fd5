/*
 * Models an analog range-monitoring function block in a block-table program and keeps the
 * program's connector bookkeeping in step with it. Blocks are built through a builder or copied
 * through a copy constructor, and each ends by installing a paste checker bound to the new
 * instance. When the reset is manual and its input is a device program connector, adding,
 * updating, loading, removing and pasting all go through the connector manager's reset map, which
 * holds a two-byte type and address pair locked in a standard, fail-safe or numeric id pool.
 * Outputs are always numeric and take ids from the numeric pool. Connection checks compare this
 * block's milliamp range against other range providers.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.gui.output.problem.problems.AProblem;
import com.dravera.ie.mpnoz.gui.output.problem.problems.Warning;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.Current;
import com.dravera.ie.mpnoz.gui.workspace.units.Unit;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.analog.blocks.AnalogFunctionBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.program.blocks.block.generators.ResettableBlockGenerator;
import com.dravera.ie.mpnoz.paste.BlockPasteService;
import com.dravera.ie.mpnoz.paste.PasteResult;
import com.dravera.ie.mpnoz.paste.checks.AnalogFunctionBlockPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.AnalogInputEF4AIModule;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds range limits, smoothing and reset settings for one block; implementing ActiveRangeProvider
 * lets math and plausibility checks read its range and unit.
 */
public class AnalogRangeFunctionBlock extends FunctionBlockBase implements ActiveRangeProvider {

   private static final long serialVersionUID = 8155738027165069056L;
   private static final Logger LOG = LoggerFactory.getLogger(AnalogRangeFunctionBlock.class);
   /**
    * Both the builder constructor and the copy constructor assign this reference directly, so a
    * copy and its source hold the same limits object.
    */
   private CircuitRangeLimits _rangeMonitoringData;
   private int _signalSmoothing;
   /**
    * When this is an automatic reset, getResetInput returns an empty string and all
    * reset-connector handling is skipped.
    */
   private MonitorMode _resetType;
   /**
    * Selects the standard id pool (true) or the fail-safe pool (false) when a reset connector id
    * is allocated in prepareToAddBlock.
    */
   private boolean _isStandardResetOn = false;

   /**
    * Static, so every instance returns the same value from getStatusValue.
    */
   private static int statusValue = 1;

   /**
    * Resolved once when the class loads and used as the text of the orphaned reset-connector
    * warning in buildProblemBlockData.
    */
   public static final String ORPHANED_CONNECTOR_ERR_MSG = MPNOZResourceManager.instance().getResourceString("GRP_VALIDATION-RULE_NO_MATCHING_USER_PROGRAM_CONNECTOR");	

   /**
    * Returns a builder rather than a block; the builder passes itself to the package-private
    * constructor below.
    */
   public static AnalogBlockBuilder create(SafetyBlockType blockType, int x, int y, List<String> inputs) {
      return new AnalogBlockBuilder(blockType, x, y, inputs);
   }

   /**
    * Copies the builder's values, then sets the block manager before default IO data is applied
    * and the paste checker is attached.
    */
   AnalogRangeFunctionBlock(AnalogBlockBuilder builder) {
      this._blockType = builder._blockType;
      this._inputList = builder._inputs;
      this._numInputs = builder._numInputs;
      this._numOutputs = builder._numOutputs;

      this._xPos = builder._x;
      this._yPos = builder._y;
      this._resetType = builder._resetType;
      this._isStandardResetOn = builder._isStandardResetOn;

      this._rangeMonitoringData = builder._rangeMonitoringData;
      this._signalSmoothing = builder._signalSmoothing;

      setBlockManager(builder._blockManager);
      setDefaultIOData();
      setPasteRule();
   }

   /**
    * Ignores the destination workspace and returns a copy made by the copy constructor.
    */
   @Override
   public TableBlock2 getCloneOfBlock(BlockWorkspace dstWorkspace) {
      return new AnalogRangeFunctionBlock(this);
   }

   /**
    * The workspace and input byte arrays are not used; the copy comes from the source block alone.
    */
   @Override
   protected TableBlock2 cloneBlock(BlockWorkspace dstWorkspace, byte[] oldInput, byte[] newInput) {
      return new AnalogRangeFunctionBlock(this);
   }

   /**
    * The input list, both output range lists and both negation arrays become new collections, so
    * IO edits on the copy do not reach the source. The range data reference and the unique id are
    * carried over unchanged.
    */
   protected AnalogRangeFunctionBlock(AnalogRangeFunctionBlock source) {
      this._blockType = source._blockType;
      this._xPos = source._xPos;
      this._yPos = source._yPos;
      this.setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
      this.setLocationDescription(source.getLocationDescription());
      this.setLocationDescTranslationKey(source.getLocationDescTranslationKey());
      setBlockManager(source.getBlockManager());
      this.setDiagnosticModuleID(source.getDiagnosticModuleID());
      this.setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());

      this._inputList = new ArrayList<>(source._inputList);
      this._numInputs = source._numInputs;
      this._numOutputs = source._numOutputs;
      this._rangeMonitoringData = source._rangeMonitoringData;
      this._signalSmoothing = source._signalSmoothing;
      this._resetType = source._resetType;
      this._isStandardResetOn = source._isStandardResetOn;

      // Each output entry is rebuilt through the Range2 copy constructor rather than by sharing
      // the source's list.
      this._byteOutputList = source._byteOutputList.stream().map(o -> new Range2<>(o)).collect(Collectors.toList());
      this._intOutputList = source._intOutputList.stream().map(o -> new Range2<>(o)).collect(Collectors.toList());
      this._uniqueId = source._uniqueId;

      this.inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
      this.outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);
      
      // Runs last, after every field is set, so the checker is bound to the finished copy.
      setPasteRule();
   }

   /**
    * The checker receives this instance, so each constructor must call this method for paste
    * checks to refer to the right block.
    */
   private void setPasteRule() {
      setPasteRule(new AnalogFunctionBlockPasteChecker(this));
   }

   public CircuitRangeLimits getRangeMonitoringData() {
      return this._rangeMonitoringData;
   }

   public int getSignalSmoothing() {
      return this._signalSmoothing;
   }

   public void setSignalSmoothing(int signalSmoothing) {
	   this._signalSmoothing = signalSmoothing;
   }

   @Override
   protected boolean prepareToAddBlock() {
      boolean isValid = super.prepareToAddBlock();
      if (isValid) {
         ProgramTableManager pmgr = getBlockManager().getTableManager();
         String deviceProgramConnectorIO = getResetInput();
         if (!isAutomaticReset() && pmgr.isDeviceProgramConnectorIO(deviceProgramConnectorIO)) {

            DpConnectorManager dpMgr = pmgr.getDeviceProgramConnectorsManager();
            // Any old mapping for this connector is dropped first, so the pair added below
            // replaces it instead of sitting next to it.
            dpMgr.removeDPConnectorResetFromMap(deviceProgramConnectorIO);
            int flagNumber;
            byte resetFlagType;
            ConnectionType2 connectionType;
            if (this.isStandardResetOn()) {
               // Ids run from 0 to the maximum minus one. With a maximum of 32, id 31 is accepted
               // and id 32 sets the run-out message and returns false before anything is locked.
               flagNumber = getBlockManager().getStandardConnectorIdPool().getNextFreeId();
               connectionType = ConnectionType2.STANDARD_ONLY;
               // lockUsedFlags reads this high byte back to decide which pool to lock the stored
               // id in.
               resetFlagType = (byte) 0xC0;
               if (flagNumber > getBlockManager().getMaxNumSTFlags() - 1) {
                  String errorMsg = MPNOZResourceManager.instance().getResourceString("GRP_MB1_ST_FLAGS_RUN_OUT_MSG");
                  pmgr.setMessage(errorMsg);
                  return false;
               }
            } else {
               flagNumber = getBlockManager().getFailSafeConnectorIdPool().getNextFreeId();
               connectionType = ConnectionType2.SAFE_ONLY;
               resetFlagType = (byte) 0xD0;
               if (flagNumber > getBlockManager().getMaxNumFSFlags() - 1) {
                  String errorMsg = MPNOZResourceManager.instance().getResourceString("FLAGS_RUN_OUT_MSG");
                  pmgr.setMessage(errorMsg);
                  return false;
               }
            }
            // Locks the id in the block manager before the mapping is stored, so the next
            // getNextFreeId call does not return it again.
            getBlockManager().lockConnector(flagNumber, connectionType);
            // The cast keeps only the low eight bits. Id 200 is stored as -56 and recovered as 200
            // by the 0xff mask in lockUsedFlags.
            byte addressAssigned = (byte) flagNumber;
            dpMgr.addDPConnectorResetToMap(deviceProgramConnectorIO, new byte[]{resetFlagType, addressAssigned});

            List<TableBlock2> blocksList = getBlockManager().getBlocks();
            // Every range block with a manual reset on the same connector gets this block's
            // standard-reset setting, so all users of one connector agree on the pool type.
            for (TableBlock2 block: blocksList) {
               if (block instanceof AnalogRangeFunctionBlock) {
                  AnalogRangeFunctionBlock func = (AnalogRangeFunctionBlock) block;
                  String reset = func.getResetInput();
                  if (!func.isAutomaticReset() && pmgr.isDeviceProgramConnectorIO(reset) && reset.equals(getResetInput())) {
                     func.setStandardReset(isStandardResetOn());
                  }
               }
            }
         }
      }
      return isValid;
   }

   @Override
   public boolean prepareForUpdate(int originalBlockIndex) {
      ProgramTableManager pmgr = getBlockManager().getTableManager();
      List<TableBlock2> blocksList = getBlockManager().getBlocks();
      AnalogRangeFunctionBlock currentBlock = (AnalogRangeFunctionBlock) blocksList.get(originalBlockIndex);

		String oldReset = currentBlock.getResetInput();
      // Runs only if the old manual reset was a device program connector and the edited block now
      // uses a different reset input.
      if (!currentBlock.isAutomaticReset() && pmgr.isDeviceProgramConnectorIO(oldReset) && 
          !oldReset.equals(getResetInput())){
          DpConnectorManager dpMgr = pmgr.getDeviceProgramConnectorsManager();
          // A use count of 1 means only the block being edited used the old connector, so its
          // reset mapping can go; with more users it stays.
          if (getBlockManager().getNumTimesIOUsed(oldReset) == 1) {
 				dpMgr.removeDPConnectorResetFromMap(oldReset);
 			}
      }

      // Pushes the edited standard-reset setting to every range block whose manual reset matches
      // the new reset input.
      for (TableBlock2 block: blocksList) {
         if (block instanceof AnalogRangeFunctionBlock) {
            AnalogRangeFunctionBlock func = (AnalogRangeFunctionBlock) block;
            if (!func.isAutomaticReset()) {
               String reset = func.getResetInput();
               if (pmgr.isDeviceProgramConnectorIO(reset) && reset.equals(getResetInput())) {
	               func.setStandardReset(isStandardResetOn());
               }
            }
         }
      }

      return super.prepareForUpdate(originalBlockIndex);
   }

   @Override
   public void lockUsedFlags(BlockWorkspace workspace) {
      super.lockUsedFlags(workspace);
      String deviceProgramConnectorIO = getResetInput();
      if (!isAutomaticReset() && workspace.getTableManager().isDeviceProgramConnectorIO(deviceProgramConnectorIO)) {
         final DpConnectorManager dpMgr = workspace.getTableManager().getDeviceProgramConnectorsManager();
         final byte[] flags = dpMgr.getDPConnectorResetFlag(deviceProgramConnectorIO);
         final byte byteValue = flags[0];
         // Masks the signed byte back to 0 to 255 so ids above 127 lock the correct entry.
         final int connectorNumber = flags[1] & 0xff;
         if (isStandardHighByte(byteValue)) { // Lock standard flags
            workspace.getStandardConnectorIdPool().lockId(connectorNumber);
         } else if (isNumericHighByte(byteValue)) {
            workspace.getNumericConnectorIdPool().lockId(connectorNumber);

         } else { // Lock fail-safe flags
            workspace.getFailSafeConnectorIdPool().lockId(connectorNumber);
         }
      }
   }

   public void setResetType(MonitorMode resetType) {
      this._resetType = resetType;
   }

   @Override
   public MonitorMode getResetType() {
      return this._resetType;
   }

   /**
    * Checks reset type for MB Plus range block
    * @return true if standard reset is selected, otherwise false
    */
   @Override
   public boolean isStandardResetOn() {
      return _isStandardResetOn;
   }

   public void setStandardReset(boolean standardReset){
	   _isStandardResetOn = standardReset;
   }

   @Override
   public String getInternalBlockName() {
      StringBuilder provisionalName = new StringBuilder("GENERIC-ANALOG: ");
      provisionalName.append(getPhysicalBlockName());
      return provisionalName.toString();
   }

   @Override
   public boolean updateIOsAfterHWModuleMove(boolean wasUndoOperation, int oldFirstHWTag, int oldRemovedHWTag,
                                             int newFirstHWTag, int newRemovedHWTag, int tagsAdded,
                                             int tagsRemoved, int oldHWTagCount, ModuleCategory moduleCategory) {
      return true;

   }

   @Override
   public boolean isModuleWithStatus() {
      return true;
   }

   @Override
   public boolean isMB1PlusBlock() {
      return true;
   }

   @Override
   public byte getSwitchType() {
      return -1;
   }

   @Override
   public boolean isResetSupported() {
      return true;
   }

   @Override
   public String getResetInput() {
      if (isAutomaticReset()) {
         return "";
      }
      return getInput((byte) (getNumInputs() - 1));
   }

   @Override
   public boolean containsDeviceProgramConnectorIO() {
      ProgramTableManager pmgr = getBlockManager().getTableManager();
      String currentProgramName = pmgr.getProgramDataManager().getShortProgramName();
      List<String> inputs = this.getInputs();
      int dotPosition;
      for (String io: inputs) {
         dotPosition = io.lastIndexOf(".");
         if (dotPosition >= 0 && io.substring(0, dotPosition).equals(currentProgramName)) { // Input belongs to a connector of the current program
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean processCopyData(List<Object> dataInfo, boolean isPropertyUndoFlag) {
      ProgramTableManager tmgr = getBlockManager().getTableManager();
      if (dataInfo != null) {
         boolean pvisSupported = tmgr.isPVISSupported();
         if (isTempBlock() || !pvisSupported) {
            this.activatePVIS(false);
            byte[] diagnosticInstanceIds = new byte[1];
            diagnosticInstanceIds[0] = 0;
            this.setDiagnosticInstanceIds(diagnosticInstanceIds);
         } 
      } 
      return true;
   }

   @Override
   public boolean assignTempIOs(List<String> tempIOsToUse, boolean isProjectUndo) {
      return true;
   }

   @Override
   public IPasteResult prepareToPaste(BlockPasteService blockPasteService, HardwareConfigManager hwMgr, int pasteType) {
      IPasteResult pasteResult = new PasteResult();
      pasteResult.setResult(true);
      pasteResult.setPositionalError(true);
      List<TableBlock2> blocks = new ArrayList<TableBlock2>();
      blocks.add(this);
      pasteResult.setBlocks(blocks);


      if (!isAutomaticReset()) {
         ProgramTableManager pmgr = getBlockManager().getTableManager();
         List<String> inputDeviceProgramConnectorIOS = pmgr.getDeviceProgramConnectorsManager().getInputDeviceProgramConnectorsForReset();
         String reset = getResetInput();
         // Takes the program part of the reset input, the text before its last dot.
         String program = reset.substring(0, reset.lastIndexOf("."));
         // A reset from another program is replaced by the first available reset connector, or
         // becomes automatic if there are none.
         if (!program.equals(getBlockManager().getTableManager().getProgramDataManager().getShortProgramName())) {
            if (!inputDeviceProgramConnectorIOS.isEmpty()) {
               String input = inputDeviceProgramConnectorIOS.get(0);
               setInput((byte) (getNumInputs() - 1), input);
            } else {
               setResetType(MonitorMode.AUTOMATIC_AS);
            }
         } else if (!inputDeviceProgramConnectorIOS.isEmpty()) {
        	// Within the same program the reset is kept only if it is still among the available
        	// connectors; otherwise the first one is used.
        	if (!inputDeviceProgramConnectorIOS.contains(reset)) {
    			String input = inputDeviceProgramConnectorIOS.get(0);
    			setInput((byte) (getNumInputs() - 1), input);
        	}
         } else {
            setResetType(MonitorMode.AUTOMATIC_AS);
         }
      }

      // Checks the L3 data against the fail-safe fixed-value table of the target program.
      this.getRangeMonitoringData().checkL3DataOnPaste(this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr());

      // Checks input 1 for being valid
      AnalogInputEF4AIModule hwModule = (AnalogInputEF4AIModule) this.getBlockManager().getTableManager().getAssociatedHWModule();
      // The cast requires the associated hardware module to be an AnalogInputEF4AIModule.
      List<String> unusedAnalogInputs = hwModule.getUnusedAnalogInputs();
      String input1 = getInput(((byte) 0));

      // If input 0 is already an unused input it is kept; otherwise the first unused input takes
      // its place.
      if (unusedAnalogInputs.size() > 0) {
         if (!unusedAnalogInputs.contains(input1)) {
        	 setInput(0, unusedAnalogInputs.get(0));
         }
         return pasteResult;
      }

      // A new result replaces the successful one, with no blocks set and the positional error flag
      // cleared.
      pasteResult = new PasteResult();
      pasteResult.setResult(false);
      pasteResult.setPositionalError(false);

      String message = MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NOT_ENOUGH_INPUTS_AVAILABLE") + "\n" +
                       MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_INSERT_THE_ELEMENT");
      String[] message_args;
      message_args = new String[1];
      String blockName = getPhysicalBlockName();
      message_args[0] = blockName;
      // The block's physical name fills the first argument of the combined message pattern.
      message = (new MessageFormat(message)).format(message_args);
      blockPasteService.addMessage(message);

      return pasteResult;
   }

   @Override
   public BaseType3[] getPhysicalBaseTypes() {
      BaseType3[] bTypes = new BaseType3[1];
	   String baseTypeStr = DiagnosticType.DP_ANALOG_FUNCTION_ELEMENT.getDiagnosticTypes().get(0);
	   BaseType3 bType = DiagnosticRegistryAccess.getRegistry().getBaseTypeFromString(baseTypeStr);
      bTypes[0] = bType;
      return bTypes;
   }

   /**
    * Releases L3 entries of the range data from the fail-safe fixed-value table; remove calls it
    * only after a successful base removal.
    */
   protected void cleanUpL3Data() {
      this.getRangeMonitoringData().cleanUpL3Data(this.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr());
   }

   @Override
   protected void cloneL3Keys(TableBlock2 srcBlock) {
      this.getRangeMonitoringData().cloneL3Keys(((AnalogRangeFunctionBlock)srcBlock).getRangeMonitoringData());
   }

   @Override
   public int getStatusValue() {
      return statusValue;
   }

   @Override
   public ConnectionType2 getConnectionTypeOnOutput(byte outputIndex) {
      return ConnectionType2.NUMERIC;
   }

   @Override
   public ConnectionInfo2 getNextConnectorToUseForThisBlock(int outputIndex, boolean isSafe) {
      int flagNumber = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
      ConnectionType2 connectionType = ConnectionType2.NUMERIC;
      return new ConnectionInfo2(connectionType, flagNumber);
   }

   @Override
   public byte getHighByteForOutputFlagConnection(int addressAssigned, boolean isSafe) {
      return isSafe ? (byte) 0xca : (byte) 0x00;
   }

   @Override
   public boolean addConnection(TableBlock2 targetBlock, byte sourceOutputIndex, byte targetInputIndex) {
      if (targetBlock.supportsNumericInputAtInput(targetInputIndex)) {
         byte highByte = (byte) 0xca;
         if (isOutputFree(sourceOutputIndex)) {
            int flagNumber = getBlockManager().getNumericConnectorIdPool().getNextFreeId();
            // Same bound rule as the reset ids: with a maximum of 64, id 63 is the last accepted.
            if (flagNumber > getBlockManager().getMaxNumNumericFlags() - 1) {
               String errorMsg = MPNOZResourceManager.instance().getResourceString("GRP_MB1_NUMERIC_FLAGS_RUN_OUT_MSG");
               getBlockManager().getTableManager().setMessage(errorMsg);
               return false;
            }
            getBlockManager().getNumericConnectorIdPool().lockId(flagNumber);
            byte addressAssigned = (byte) flagNumber;
            setByteOutput(sourceOutputIndex, highByte, addressAssigned);
            targetBlock.setByteInput(targetInputIndex, highByte, addressAssigned);

         } else {
            targetBlock.setByteInput(targetInputIndex, highByte, getByteOutput(sourceOutputIndex)[1]);
         }
         return true;
      }

      return super.addConnection(targetBlock, sourceOutputIndex, targetInputIndex);
   }

   @Override
   public boolean remove(boolean keepUserText) {
      // Manage device program connectors used as reset input
      DpConnectorManager dpMgr = getBlockManager().getTableManager().getDeviceProgramConnectorsManager();
      String deviceProgramConnectorIO = getResetInput();
      if (!isAutomaticReset() && getBlockManager().getTableManager().isDeviceProgramConnectorIO(deviceProgramConnectorIO)) {
      	if (getBlockManager().getNumTimesIOUsed(deviceProgramConnectorIO) == 1) {
    			dpMgr.removeDPConnectorResetFromMap(deviceProgramConnectorIO);
    			if (!keepUserText) {
    				dpMgr.removeUserTextIfNecessary(deviceProgramConnectorIO);
    			}
      	}
      	dpMgr.reduceTranslationKeyCountersOnRemove(deviceProgramConnectorIO);
      }

      boolean removeResult = super.remove(keepUserText);
      if (removeResult) {
         cleanUpL3Data();
      }

      return removeResult;
   }


   @Override
   public String getSpecificInfo() {
      StringBuilder result = new StringBuilder();
      if (this._rangeMonitoringData.limitsActive()) {
         String blocDecoration = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_BLOCK_DECORATION"), 
                                 ByteStreamUtils.formatNumber(Float.valueOf(this._rangeMonitoringData.getUnderRange())),
                                 ByteStreamUtils.formatNumber(Float.valueOf(this._rangeMonitoringData.getOverRange()))).toString();
         result.append(blocDecoration);
      } else {
         String blocDecoration = MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_ANALOG-MBX-FUNCTION-BLOCK_RANGE_BLOCK_DECORATION"), 
                                 ByteStreamUtils.formatNumber(Float.valueOf(Current.MIN_CURRENT.value())),
                                 ByteStreamUtils.formatNumber(Float.valueOf(Current.MAX_CURRENT.value()))).toString();
         result.append(blocDecoration);
      }
      
      if (result.toString().length() > 10) {
          result.append("\n");
       } else {
           result.append(" ");
       }
      result.append(MPNOZResourceManager.instance().getResourceString("ANALOG_CURRENT_UNIT"));
      if (result.length() < 14) {
         for (int i = result.length(); i < 15; i++) {
            result.append(" ");
         }
      }
      return result.toString();
   }

   @Override		
   public ActiveRange getActiveRange() {
      if (this._rangeMonitoringData.limitsActive()) {
         return new ActiveRange(this._rangeMonitoringData.getUnderRange(),
               this._rangeMonitoringData.getOverRange(),
               Unit.MILLI_AMPS.toString());
      } else {
         return new ActiveRange(Current.MIN_CURRENT.value(),Current.MAX_CURRENT.value(),Unit.MILLI_AMPS.toString());
      }
   }

   @Override
   public boolean validateConnection(TableBlock2 sourceBlock, byte sourceIndex, byte destinationIndex) {
      String resourceString = null;
      if (sourceBlock instanceof AnalogPlausibilityBlock) {
         // check connection only when connection is NUMERIC
         if (sourceBlock.getConnectionTypeOnInput(destinationIndex) == ConnectionType2.NUMERIC) {
            int otherIndex = 0;
            // Index 0 maps to 1 and any other index maps to 0; for example, destinationIndex 1
            // checks input 0.
            if (destinationIndex == 0) {
               otherIndex = 1;
            }

            BlockConnection previousBlockConnected = sourceBlock.getPreviousBlockConnected((byte) otherIndex);
            if (previousBlockConnected != null) {
               TableBlock2 block = previousBlockConnected.getTargetBlock();
               if (block instanceof AnalogRangeFunctionBlock) {
                  String ioA0 = getInput((byte) 0);
                  String ioConnected = ((AnalogRangeFunctionBlock) block).getInputs().get(0);
                  // Both range blocks read the same first analog input, so feeding both numeric
                  // inputs from it is refused.
                  if (ioConnected.equals(ioA0)) {
                     // Cannot connect to both plausibility inputs of a plausibility block which have NUMERIC inputs
                     resourceString = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_TO_BOTH_PLAUSIBILITY_NUMERIC_INPUTS");
                     getBlockManager().getTableManager().setMessage(resourceString);
                     return false;
                  }
               }
            }
         }
      }

      if ((sourceBlock instanceof AnalogMathBlock)|| (sourceBlock instanceof AnalogPlausibilityBlock)) {
         // check connection only when connection is NUMERIC
         if (sourceBlock.getConnectionTypeOnInput(destinationIndex) == ConnectionType2.NUMERIC) {
            int otherIndex = 0;
            if (destinationIndex == 0) {
               otherIndex = 1;
            }
            BlockConnection previousBlockConnected = sourceBlock.getPreviousBlockConnected((byte) otherIndex);
            if (previousBlockConnected != null) {
               TableBlock2 block = previousBlockConnected.getTargetBlock();
               if (block instanceof ActiveRangeProvider) {
                  ActiveRange sourceRangeAndUnit = ((ActiveRangeProvider) block).getActiveRange();
                  ActiveRange destRangeAndUnit = this.getActiveRange();
                  // The unit check is skipped when either range is null or the other block's unit
                  // is empty.
                  if ((sourceRangeAndUnit != null) && (destRangeAndUnit != null) && !sourceRangeAndUnit.unit().isEmpty()) {
                     if (!sourceRangeAndUnit.unit().equals(destRangeAndUnit.unit())) {
                        // Cannot connect to ANALOG Functional which has different unit from ANALOG-MATH or ANALOG-PLAUSIBILITY block
                        String pattern = MPNOZResourceManager.instance().getResourceString("GRP_IO-TYPE_TOOL_TIP_CANNOT_CONNECT_DIFFERENT_UNITS_TO_NUMERIC_INPUTS");
                        String message = (new MessageFormat(pattern)).format(new Object[] {sourceBlock.getPhysicalBlockName()});
                        getBlockManager().getTableManager().setMessage(message);
                        return false;
                     }
                  }
               }
            }
         }
      }
      
      return super.validateConnection(sourceBlock, sourceIndex, destinationIndex);
   }

   @Override
   public AnalogFunctionBlock getBlockForBSGenerator() {
      ResettableBlockGenerator blockGenerator = new ResettableBlockGenerator();
      try {
         return blockGenerator.generateBlockForBS(this);
      } catch (BlockCreationException e) {
         LOG.error("Unable to create block for bytestream", e);
      }
      return null;
   }
   
   @Override 
   public List<AProblem> buildProblemBlockData(String programName) {
      List<AProblem> allProblemsInBlock = super.buildProblemBlockData(programName);
      String resetInput = this.getResetInput();
      if (resetInput.startsWith(programName + '.')) {
    	  boolean resetInputMatchProgramConnectors = false;
    	  List<AbstractCopyBlock> programConnectors = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getProgramConnectors(true);
    	  Iterator<AbstractCopyBlock> iterator = programConnectors.iterator();
    	  while (iterator.hasNext()) {
    		  AbstractCopyBlock programConnector = iterator.next();
    		  if (programConnector.getIOString().equalsIgnoreCase(resetInput)) {
    			  resetInputMatchProgramConnectors = true;
    			  break;
    		  }
    	  }

    	  if (resetInputMatchProgramConnectors == false) {
            int page = this.getPageNumber();
            int x = this.getX();
            // The warning's y comes from the block manager's virtual position for this x and y,
            // not from the raw y.
            int y = this.getBlockManager().getVirtualYPosition(this.getX(), this.getY());
            allProblemsInBlock.add(new Warning(ORPHANED_CONNECTOR_ERR_MSG, page, x, y, programName));
    	  }
      }
      return allProblemsInBlock;
   }

}
