package com.dravera.ie.mpnoz.core.project.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.ByteArray2Pool;
import com.dravera.ie.mpnoz.common.ByteArray2Wrapper;
import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks2.BlockConfiguration;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Holds the layout's blocks and checks that connector ids in the failsafe, standard and numeric
 * pools agree with the block outputs. It also builds the CRC and export byte streams from the
 * block list.
 */
public class BlockManager extends com.dravera.ie.mpnoz.project.TableManagedBase implements BlockWorkspace {
   private static final int POSITION_BYTE_STREAM_SEGMENT_LENGTH = 5;
   private static final Logger LOG9 = LoggerFactory.getLogger(BlockManager.class);

   static final BlockMover blockMover = BlockMoverFactory.getMoveManager();
   protected List<Block> _blocks;

   protected TreeMap<Integer, ConnectionPointId> _connectionPointIdObjectMap;

   /**
    * Returns a List of Integer (flag Ids) of Failsafe flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedFSFlags() {
      // The array index is the flag id. Only entries marked USED are returned, in ascending order.
      final com.dravera.ie.mpnoz.project.IdStatus[] fsConnectorIds = getFailSafeConnectorIdPool().getAllIds();
      final List<Integer> usedFlags = Lists.newArrayList();
      for (int i = 0; i < fsConnectorIds.length; ++i) {
         if (fsConnectorIds[i] == com.dravera.ie.mpnoz.project.IdStatus.USED) {
            usedFlags.add(i);
         }
      }
      return usedFlags;
   }

   /**
    * Returns a List of Integer (flag Ids) of Standard flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedSTFlags() {
      return getStandardConnectorIdPool().getUsedIds();
   }

   /**
    * Returns a List of Integer (flag Ids) of Numeric flags which are used
    * throughout the layout.
    */
   @Override
   public List<Integer> getUsedNumericFlags() {
      return getNumericConnectorIdPool().getUsedIds();
   }

   @Override
   public void printNumericUsedFlags() {
      final List<Integer> ok = getUsedNumericFlags();
      System.out.println("NUMERIC USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + " ");
      }
      System.out.println();
   }

   @Override
   public void printFSUsedFlags() {
      final List<Integer> ok = getUsedFSFlags();
      System.out.println("FS USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + ", ");
      }
      System.out.println();
   }

   @Override
   public void printSTUsedFlags() {
      final List<Integer> ok = getUsedSTFlags();
      System.out.println("ST USED Flags: ");
      for (final int element : ok) {
         System.out.print(element + ", ");
      }
      System.out.println();
   }

   /**
    * True if any speed monitor's distance per rotation is above 200 or has a fractional part. With
    * precision 0, any fraction counts. Example: 12.5 has fraction 0.5, so true; 200.0 gives false;
    * 201.0 gives true.
    */
   @Override
   public boolean containsLargeLeadScrewPitch() {
      double result = 0.0;
      final double temp = 0.0;
      final double precision = 0.0;
      final int limit = 200;
      for (final Block obj : _blocks) {
         if (obj instanceof SpeedMonitorBlock) {
            result = ((SpeedMonitorBlock) obj).getDistancePerRotation();
            final double trunc = Math.floor(result);
            final double celling = result - trunc;
            if (result > limit || (celling > precision)) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Only y is made page-relative, and x stays as given. Example: if the page starts at y 40,
    * absolute y 55 becomes 15.
    */
   @Override
   public GridPosition getRelativeCoordinateFor(final int absoluteX, final int absoluteY) {
      final int currentPage = getTableManager().getPageNumber(absoluteX, absoluteY);
      final int startY = getTableManager().getPageManager().getStartYForPage(absoluteX, currentPage);
      return new GridPosition(absoluteX, absoluteY - startY);
   }

   /**
    * <p>
    * checks for duplicate inputs to the idsArray.
    * </p>
    */
   private boolean checkConnectedConnections(final com.dravera.ie.mpnoz.project.IdStatus[] idsArray,
         final int totalNumberOfIds,
         final com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2 connectionType) {
      // This never returns false: a second output decoding to the same used id throws a
      // RuntimeException. The cost grows as ids times blocks times outputs.
      byte[] byteArray;
      byte highByte;
      byte lowByte;
      for (int k = 0; k < totalNumberOfIds; k++) {
         if (!isFlagReserved(k)) {
            int count = 0;
            if (idsArray[k] == com.dravera.ie.mpnoz.project.IdStatus.USED) {
               for (final Block block : _blocks) {
                  if (block.isOutputTagElement())
                     continue;
                  if (block.isOutputBlockElement())
                     continue;

                  final int numOutputs = block.getNumOutputs();
                  for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
                     if (block.isOutputConnected(byOutIndex)) {
                        byteArray = block.getByteOutput(byOutIndex);
                        highByte = byteArray[0];
                        lowByte = byteArray[1];
                        // Only outputs whose high byte matches the pool being checked are counted.
                        // Any other connection type counts every output.
                        if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.SAFE_ONLY) {
                           if (!Block.isStandardHighByte(highByte)) {
                              continue;
                           }
                        } else if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY) {
                           if (!Block.isRolloverGroupTwo(highByte)) {
                              continue;
                           }
                        } else if (connectionType == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC) {
                           if (!Block.isRolloverGroupThree(highByte)) {
                              continue;
                           }
                        }
                        final int id = block.convertTwoByteFlagToInt(highByte, lowByte);
                        if (id == k) {
                           count++;
                           if (count > 1) {
                              final String invalidProjectName = getProgramName();
                              final String errorString = invalidProjectName
                                    + ": Returning false#1 from BlockManager_v10_0_0.verifyFlagConsistency(), the connector Id "
                                    + id + " is not unique";
                              BlockManager.LOG9.error(errorString);
                              throw new RuntimeException(errorString);
                           }
                        }
                     }
                  }
               }
            }
         }
      }
      return true;
   }

   /**
    * Only the output loop of checkFlagConsistency uses this hook. The duplicate check and the
    * other queries still read _blocks.
    */
   protected List<Block> getBlocksForFlagConsistencyCheck() {
      return _blocks;
   }

   /**
    * Runs in three steps. Duplicate outputs per pool come first, and a duplicate throws. Next,
    * every connected output id must be USED in its pool and is collected. Last, every non-reserved
    * id that was not collected must be FREE. Returns false on the first mismatch.
    */
   @Override
   public boolean checkFlagConsistency() {
      // ids of the connectors used by the function blocks; usedFSIds points at the
      // list that the id of the current output is added to
      List<Integer> usedFSIds = new ArrayList<>();
      // This list collects failsafe ids. usedFSIds is only a pointer that is reassigned to
      // whichever list the current id belongs to.
      final List<Integer> connectedIdList = new ArrayList<>();
      final List<Integer> usedSTIds = new ArrayList<>();
      final List<Integer> usedNumericIds = new ArrayList<>();
      final com.dravera.ie.mpnoz.project.IdStatus[] fsIds = getFailSafeConnectorIdPool().getAllIds();
      final com.dravera.ie.mpnoz.project.IdStatus[] stIds = getStandardConnectorIdPool().getAllIds();
      final com.dravera.ie.mpnoz.project.IdStatus[] numericIds = getNumericConnectorIdPool().getAllIds();
      com.dravera.ie.mpnoz.project.IdStatus[] idsArray;

      if (!checkConnectedConnections(fsIds, getMaxNumFSFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.SAFE_ONLY)) {
         return false;
      }
      if (!checkConnectedConnections(stIds, getMaxNumSTFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY)) {
         return false;
      }
      if (!checkConnectedConnections(numericIds, getMaxNumNumericFlags(),
            com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC)) {
         return false;
      }
      final DeviceProgramConnectorsManager dpManager = getTableManager().getDeviceProgramConnectorsManager();
      byte[] byteArray;
      int id;

      for (final Block block : getBlocksForFlagConsistencyCheck()) {
         if (block.isOutputTagElement())
            continue;
         if (block.isOutputBlockElement())
            continue;

         // for reset input
         if (block instanceof FunctionBlockBase) {
            final FunctionBlockBase fBlock = (FunctionBlockBase) block;
            // function block configuration
            final String inputLabel = fBlock.getResetInput();
            if (!fBlock.isAutomaticReset() && getTableManager().isDeviceProgramConnectorIO(inputLabel)) {
               byteArray = dpManager.getDPConnectorResetFlag(inputLabel);
               // Both bytes zero means no reset flag is assigned. Only the low byte is recorded as
               // the id, so the reset input counts as connected in the final FREE check.
               if (byteArray[0] != 0 || byteArray[1] != 0) {
                  if (Block.isStandardHighByte(byteArray[0])) {
                     idsArray = fsIds;
                     usedFSIds = connectedIdList;
                  } else {
                     idsArray = stIds;
                     usedFSIds = usedSTIds;
                  }
                  usedFSIds.add(new Integer(byteArray[1]));
               }
            }
         }
         final int numOutputs = block.getNumOutputs();
         for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
            // Failsafe is reset for every output, so a standard or numeric choice for one output
            // does not carry over to the next.
            idsArray = fsIds;
            usedFSIds = connectedIdList;

            if (block.isOutputConnected(byOutIndex)) {
               // Standard ids apply to MB1Plus blocks and IoStringProvider blocks, but numeric ids
               // apply only to MB1Plus blocks.
               if ((block.isMB1PlusBlock() || block instanceof IoStringProvider) && (block
                     .getConnectionTypeOnOutput(byOutIndex) == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.STANDARD_ONLY)) {
                  idsArray = stIds;
                  usedFSIds = usedSTIds;
               }
               if (block.isMB1PlusBlock() && (block
                     .getConnectionTypeOnOutput(byOutIndex) == com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2.NUMERIC)) {
                  idsArray = numericIds;
                  usedFSIds = usedNumericIds;
               }
               byteArray = block.getByteOutput(byOutIndex);
               id = block.convertTwoByteFlagToInt(byteArray[0], byteArray[1]);
               // Reserved ids are not tracked in the pools. Any other id indexes the status array
               // directly, so it must be below that array's length.
               if (isFlagReserved(id) == false) {
                  if (idsArray[id] != com.dravera.ie.mpnoz.project.IdStatus.USED) // it should be in use
                  {
                     final String invalidProjectName = getProgramName();
                     final String errorString = invalidProjectName
                           + ": Returning false#2 from blockManager.verifyFlagConsistency(), the connectorId " + id
                           + " should not be free ";
                     System.out.println(errorString);
                     BlockManager.LOG9.error(errorString);
                     // assert only fires when assertions are enabled. Otherwise the method logs
                     // and returns false.
                     assert (false);
                     return false;
                  }
                  usedFSIds.add(new Integer(id));
               }
            }
         }
      }

      // if there are any reference objects, check their inputs as well
      final List<RLoBlock> references = getRLoBlocks();
      int[] idArray;
      if (references != null) {
         final Iterator<RLoBlock> iter = references.iterator();
         while (iter.hasNext()) {
            final RLoBlock rBlock = iter.next();
            final int numOutputs = rBlock.getNumOutputs();
            for (byte byOutIndex = 0; byOutIndex < numOutputs; byOutIndex++) {
               if (rBlock.isGUIOutputConnected(byOutIndex)) {
                  idArray = rBlock.getIntOutput(byOutIndex);
                  // Each int is cast to byte, so only its low 8 bits take part in decoding.
                  id = rBlock.convertTwoByteFlagToInt((byte) idArray[0], (byte) idArray[1]);
                  if (isFlagReserved(id) == false) {
                     // Reference block outputs are always checked against the failsafe pool.
                     if (fsIds[id] != com.dravera.ie.mpnoz.project.IdStatus.USED) // it should be in use
                     {
                        final String errorString = "Returning false#21 from blockManager.verifyFlagConsistency(), the connectorId "
                              + id + " should not be free ";
                        System.out.println(errorString);
                        BlockManager.LOG9.error(MarkerFactory.getMarker("FATAL"), errorString);
                        assert (false);
                        return false;
                     }
                     usedFSIds.add(new Integer(id));
                  }
               }
            }
         }
      }
      // compare the connected FS ids with fsIds
      if (!checkUnconnectedConnectors(connectedIdList, fsIds, getMaxNumFSFlags())) {
         BlockManager.LOG9.error("failed FS connections Check ");
         return false;
      }
      if (!checkUnconnectedConnectors(usedSTIds, stIds, getMaxNumSTFlags())) {
         BlockManager.LOG9.error("failed ST connections Check ");
         return false;
      }
      if (!checkUnconnectedConnectors(usedNumericIds, numericIds, getMaxNumNumericFlags())) {
         BlockManager.LOG9.error("failed Word connections Check ");
         return false;
      }
      return true;
   }

   /**
    * Any id below totalNumberOfIds that is not reserved and not found in connectedIdList must be
    * FREE in idsArray. The list is searched linearly for each id.
    */
   private boolean checkUnconnectedConnectors(final List<Integer> connectedIdList,
         final com.dravera.ie.mpnoz.project.IdStatus[] idsArray, final int totalNumberOfIds) {
      Integer num;
      boolean flag;
      for (int k = 0; k < totalNumberOfIds; k++) {
         if (isFlagReserved(k) == false) {
            flag = false;
            final Iterator<Integer> iter = connectedIdList.iterator();
            while (iter.hasNext()) {
               num = iter.next();
               if (num == k) {
                  flag = true;
                  break;
               }
            }
            if ((flag == false) && (k != totalNumberOfIds)) {
               if (idsArray[k] != com.dravera.ie.mpnoz.project.IdStatus.FREE) {
                  final String invalidProjectName = getProgramName();
                  final String errorString = invalidProjectName
                        + ": Returning false#3 from BlockManager.checkUnconnectedConnectors(), the connectorId " + k
                        + " should be free ";
                  System.out.println(errorString);
                  BlockManager.LOG9.error(errorString);
                  assert (false);
                  return false;
               }
            }
         }
      }
      return true;
   }

   /**
    * Device programs report their short project name, and anything else reports "Main Program".
    * This name only prefixes error messages.
    */
   private String getProgramName() {
      String invalidProjectName = "";
      final com.dravera.ie.mpnoz.project.ProgramTableManager tableManager = getTableManager();

      // if this is called from a device program
      if (tableManager.isDeviceProgram()) {
         invalidProjectName = tableManager.getShortProjectName();
      } else {
         invalidProjectName = "Main Program";

      }
      return invalidProjectName;
   }

   @Override
   public boolean checkCollectivePVISBlockConsistency() {
      return true;
   }

   @Override
   public boolean isModuleIdUsedByAnyDiagnosticElements(final int moduleId) {
      if (existsDiagnosticWordBlockForDiagnosticModuleID(moduleId) || isModuleIdUsedByAnyPVISMutingBlock(moduleId)
            || isModuleIdUsedByAnyCollectivePVISBlock(moduleId)) {
         return true;
      }
      return false;
   }

   @Override
   public boolean existsDiagnosticWordBlockForDiagnosticModuleID(final int moduleId) {
      final Block diagboBlock = getBlockWithDiagnosticStatusNumber(moduleId);
      Block block;
      if (diagboBlock != null) {
         // The diagnostic block covers a range of consecutive ids. Example: moduleId 10 with 3 ids
         // covers 10 to 12. If no block has this status number, the result is false.
         final int lastId = moduleId + (diagboBlock.getNumberOfDiagnosticIdsForThisBlock()) - 1;
         final Iterator<Block> iter = _blocks.iterator();
         while (iter.hasNext()) {
            block = iter.next();
            if ((block instanceof DiagnosticWordBlock) && ((((DiagnosticWordBlock) block).getDiagnosticID()) >= moduleId)
                  && ((((DiagnosticWordBlock) block).getDiagnosticID()) <= lastId)) {
               return true;
            }
         }
      }
      return false;
   }

   @Override
   public boolean isModuleIdUsedByAnyPVISMutingBlock(final int moduleId) {
      return false;
   }

   @Override
   public boolean isModuleIdUsedByAnyCollectivePVISBlock(final int moduleId) {
      return false;
   }

   @Override
   public boolean isModeSwitchInput(final String inputLabel) {
      final List<String> inputList = getStandardInputsUsedByModeSwitches();
      final int listSize = inputList.size();
      for (int i = 0; i < listSize; i++) {
         if (((String) inputList.get(i)).equals(inputLabel)) {
            return true;
         }
      }
      return false;
   }

   /**
    * An input shared by several mode switches appears once for each switch, in block order.
    */
   @Override
   public List<String> getStandardInputsUsedByModeSwitches() {
      final com.dravera.ie.mpnoz.core.project.hardware.HardwareModuleManager hardwareModuleManager = getTableManager()
            .getHardwareModuleManager();
      final List<String> standardInputList = new ArrayList<>();
      byte inputIndex;
      for (final Block block : _blocks) {
         if (block instanceof FunctionBlockBase) {
            if (((FunctionBlockBase) block).isModeSwitch()) {
               // get input
               final FunctionBlockBase modeBlock = (FunctionBlockBase) block;
               final int numInputs = block.getNumInputs();
               for (inputIndex = 0; inputIndex < numInputs; inputIndex++) {
                  final String inputLabel = modeBlock.getInput(inputIndex);
                  if (hardwareModuleManager.isStandardInput(inputLabel, false)) {
                     standardInputList.add(inputLabel);
                  }
               }
            }
         }
      }
      return standardInputList;
   }

   @Override
   public int getNewTableByteStreamLength() {
      return 0;
   }

   // to sort the byte stream for saving; does nothing here
   @Override
   public void sortLabelByteStream(final byte[][] labelByteStreams) {
   }

   /**
    * Concatenates each block's level 3 stream in list order, so reordering _blocks changes the
    * result. The first pass sizes the array and the second copies. An empty list gives an empty
    * array.
    */
   @Override
   public byte[] getByteStreamForLevel3CRC() {
      final int size = _blocks.size();
      int index = 0;
      int totalLength = 0;
      final byte[][] arrayOfBlockByteStreams = new byte[size][];
      for (index = 0; index < size; index++) {
         arrayOfBlockByteStreams[index] = (_blocks.get(index)).getLevel3ByteStream();
         totalLength += arrayOfBlockByteStreams[index].length;
      }
      final byte[] array = new byte[totalLength];
      int i = 0;
      for (index = 0; index < size; index++) {
         for (int j = 0; j < arrayOfBlockByteStreams[index].length; i++, j++) {
            array[i] = arrayOfBlockByteStreams[index][j];
         }
      }
      return array;
   }

   @Override
   public byte[] getReadProtectionByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public int getPositionByteStreamSegmentLength() {
      return POSITION_BYTE_STREAM_SEGMENT_LENGTH;
   }

   @Override
   public boolean setReadProtection(final boolean empty) {
      return true;
   }

   @Override
   public boolean isReadProtectionOn() {
      return false;
   }

   /**
    * Returns true and sets the table manager's message on the first output type equal to any slot
    * of the clock array. An output type of 0xFF equals an unfilled slot. A null list returns
    * false.
    */
   @Override
   public boolean areClocksAlreadyUsed(final List<com.dravera.ie.mpnoz.model.testpulse.OutputConfig> testPulseList) {
      final byte[] clocks = getSafetyMatClocks();

      if (testPulseList != null) {
         for (int i = 0, size = testPulseList.size(); i < size; i++) {
            final byte outputType = (testPulseList.get(i)).getOutputType();
            for (final byte element : clocks) {
               if (outputType == element) {
                  final String errorMsg = "The clock " + outputType
                        + " is already used in the table bytestream and cannot be assigned to an input";
                  getTableManager().setMessage(errorMsg);
                  BlockManager.LOG9.error(MarkerFactory.getMarker("FATAL"), errorMsg);
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * Collects up to 4 distinct clocks from safety mat blocks. Unused slots stay 0xFF, and clock
    * value 8 is never recorded. Example: blocks with clocks (1,8) and (1,2) give [1, 2, 0xFF,
    * 0xFF].
    */
   @Override
   public byte[] getSafetyMatClocks() {
      final int MAX_CLOCK_GENERATORS = 4;
      final byte clockArray[] = new byte[MAX_CLOCK_GENERATORS];
      byte clockValue;

      for (int j = 0; j < clockArray.length; j++) {
         clockArray[j] = (byte) 0xFF;
      }
      byte index = 0;
      boolean isAvail;
      final List<?> safetyMatBlockList = com.dravera.ie.mpnoz.core.util.TypeFilters.filterByType(getBlocks(),
            SafetyMatBlock.class);
      for (int i = 0, size = safetyMatBlockList.size(); (i < size) && (index != MAX_CLOCK_GENERATORS); i++) {
         final SafetyMatBlock obj = (SafetyMatBlock) safetyMatBlockList.get(i);
         clockValue = obj.getClock1();
         isAvail = false;
         if (clockValue == 8) {
            isAvail = true;
         } else {
            for (int j = 0; j < clockArray.length; j++) {
               if (clockArray[j] == clockValue) {
                  isAvail = true;
                  // Setting j to the length ends the search once a match is found.
                  j = clockArray.length;
               }
            }
         }
         if (isAvail == false) {
            clockArray[index++] = clockValue;
         }

         // A block's second clock is only considered while a slot is still free.
         if (index != MAX_CLOCK_GENERATORS) {

            clockValue = obj.getClock2();
            isAvail = false;
            if (clockValue == 8) {
               isAvail = true;
            } else {
               for (int k = 0; k < clockArray.length; k++) {
                  if (clockArray[k] == clockValue) {
                     isAvail = true;
                     k = clockArray.length;
                  }
               }
            }
            if (isAvail == false) {
               clockArray[index++] = clockValue;
            }
         }
      }
      return clockArray;
   }

   /**
    * Creates and caches the object on first request, so the same id always returns the same
    * instance.
    */
   @Override
   public ConnectionPointId getConnectionPointIdObjectForId(final int id) {
      final ConnectionPointId lObj = _connectionPointIdObjectMap.get(id);
      if (lObj != null) {
         return lObj;
      }

      final ConnectionPointId obj = new ConnectionPointId(id);
      _connectionPointIdObjectMap.put(id, obj);
      return obj;
   }

   @Override
   public List<ConnectionPointId> getConnectionPointIDObjectList() {
      // The TreeMap keeps ids ascending. The copy is a snapshot that cannot be modified.
      return ImmutableList.copyOf(_connectionPointIdObjectMap.values());
   }

   /**
    * <p>
    * Checks if all the used label IDs have ConnectionPointId Objects.
    * </p>
    * 
    * @return true if all label IDs has the corresponding ConnectionPointId Objects
    *         associated with it.
    */
   public boolean checkLabelIDObjectConsistency() {

      final List<Integer> usedIDList = getConnectionPointIdPool().getUsedIds();
      ConnectionPointId obj;
      boolean found = false;
      for (final int labelId : usedIDList) {
         found = false;
         // for all used label IDs.
         for (final Iterator<ConnectionPointId> iter = _connectionPointIdObjectMap.values().iterator(); iter.hasNext();) {
            obj = iter.next();
            // if this labelId has been used somewhere.
            if ((obj.getAllAssociatedLabelsWithUniqueIdFromList().size() != 0) && (labelId == obj.getConnectionPointId())) {
               found = true;
               break;
            }
         }
         if (found == false) {
            BlockManager.LOG9.error(
                  "Returning false#2 from blockManager.checkLabelIDObjectConsistency(), labelId ({}) does not have a labelId object ",
                  labelId);
            assert (false);
            return false;
         }
      }
      return true;
   }

   @Override
   public List<SpeedMonitorBlock> getSpeedMonitorBlocks() {
      final List<SpeedMonitorBlock> blockList = Lists.newArrayList();
      for (final Block obj : _blocks) {
         if (obj instanceof SpeedMonitorBlock) {
            blockList.add((SpeedMonitorBlock) obj);
         }
      }
      return blockList;
   }

   /**
    * Copy blocks are left out. Each remaining block takes 3 bytes: x truncated to its low 8 bits,
    * then y as two bytes from writeShort. Example: 4 blocks including one copy give 9 bytes.
    */
   @Override
   public byte[] getPositionByteStreamForExport() {
      int numBlocks = 0;

      final int size = _blocks.size();
      for (int idx = 0; idx < size; idx++) {
         if (((_blocks.get(idx)) instanceof AbstractCopyBlock) == false) {
            ++numBlocks;
         }
      }
      // 1 byte x and 2 bytes y per block
      final byte[] array = new byte[numBlocks * 3];

      int counter = 0;

      // The pooled buffer is handed back by clearing _isInUse. This must stay after its last use
      // in the loop.
      final ByteArray2Wrapper obj = ByteArray2Pool.getNewFreeBytes();
      Block block = null;
      for (int idx = 0; idx < size; idx++) {
         block = _blocks.get(idx);
         if ((block instanceof AbstractCopyBlock) == false) {
            array[counter++] = (byte) (block.getX());
            ByteStreamUtils.writeShort(block.getY(), obj._bytes);
            array[counter++] = obj._bytes[0];
            array[counter++] = obj._bytes[1];
         }
      }
      obj._isInUse = false;
      return array;
   }

   /**
    * Each 8-byte entry becomes 9 bytes. Example: 16 bytes become 18. The input length must be a
    * multiple of 8, or the last partial entry reads past the end.
    */
   @Override
   public byte[] getLabelByteStreamForExport() {
      final byte[] labelBS = getLabelByteStream();

      // a zero byte is inserted after the first 3 bytes of every 8-byte label entry
      final byte[] array = new byte[labelBS.length + (labelBS.length / 8)];
      int counter = 0;
      int idx = 0;
      while (idx < labelBS.length) {
         for (int l = 0; (l < 3); l++) {
            array[counter++] = labelBS[idx + l];
         }
         array[counter++] = 0; // add a zero byte
         for (int l = 3; (l < 8); l++) {
            array[counter++] = labelBS[idx + l];
         }
         idx += 8;
      }
      return array;
   }

   @Override
   public byte[] getUserDefinedBlockTemplateByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public List<SwitchBlock> getUserDefinedFunctionBlockTemplateList() {
      return Lists.newArrayList();
   }

   @Override
   public byte[] getUserDefinedBlockNameByteStream() {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public List<BlockConfiguration> getUserDefinedBlockTemplateList() {
      return Lists.newArrayList();

   }

   @Override
   public byte[] generateUserDefinedBlockTemplateBS(final List<BlockConfiguration> tList) {
      return ByteStreamUtils.EMPTY_BYTES;
   }

   @Override
   public boolean removeUserDefinedBlockTemplate(final FunctionBlockBase fObj) {
      return true;
   }

   @Override
   public UserDefinedBlockDataManager getUserDefinedBlockDataManager() {
      return null;
   }
 

   /**
    * True as soon as any block reports a diagnostic module id above 0.
    */
   @Override
   public boolean existsActiveModuleWithStatus() {
      int moduleId = 0;
      Block block;
      for (final Iterator<Block> iter = _blocks.iterator(); iter.hasNext();) {
         block = iter.next();
         moduleId = block.getDiagnosticModuleID();
         if (moduleId > 0) {
            return true;
         }
      }
      
      return false;
   }
 
}
