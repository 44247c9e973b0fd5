package com.dravera.ie.mpnoz.engine.table.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.TableManagedBase;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.paste.BlockMover;
import com.dravera.ie.mpnoz.paste.BlockMoverFactory;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule2;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModuleWithMs2p;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BlockManager extends TableManagedBase
  implements BlockWorkspace
{
  static final BlockMover logger = BlockMoverFactory.create();
  protected List<TableBlock2> _blocks;
  protected List<TableBlock2> _invalidBlocksForDeletion;

  protected List<AbstractLabelBlock> _labelBlocks;

  private Thread loopDetectorThread;

  @Override
  public boolean removeBlocks(List<TableBlock2> list, boolean undo, int originalLoopsInBreak, boolean autoDetect)
  {
    // Sorts the caller's list in place, so the caller sees the new order afterwards. Removal stops
    // at the first block that fails; blocks removed before it stay removed and the method returns
    // false.
    Collections.sort(list, BlockOrderings.byModuleWithStatus().compound(BlockOrderings.byEnFirst()));
    for (TableBlock2 tb : list) {
      if (!removeSingleBlock(tb, undo, originalLoopsInBreak, autoDetect)) {
        getTableManager().setMessage("Couldn't remove block: " + tb.getDetails());
        return false;
      }
    }
    return true;
  }

  @Override
  public boolean doesInputLabelUseConnectionPointId(int id)
  {
    // Only input labels are checked; every other label kind is ignored even if it carries the same
    // connection point id.
    for (AbstractLabelBlock abstr : _labelBlocks) {
      if (!(abstr instanceof InputLabelBlock))
        continue;
      int compareTo = abstr.getConnnectionPointId();
      if (compareTo == id)
        return true;
    }
    return false;
  }

  @Override
  public boolean makeOrphanedLabelsTemp()
  {
    // The size is read once, so any labels that updateBlock adds to _labelBlocks during the loop
    // are not visited in this pass.
    int i = _labelBlocks.size();
    for (int index = 0; index < i; ) {
      AbstractLabelBlock abstr = (AbstractLabelBlock)_labelBlocks.get(index);
      if (abstr instanceof DestinationConnectionBlock)
      {
        DestinationConnectionBlock dcl = (DestinationConnectionBlock)abstr;
        // A destination counts as orphaned when it has no input element or its input element is no
        // longer among the label blocks. getGUIListOfOrphanedLabelBlocks uses the same rule.
        if ((dcl.getConnectionPointInputElement() == null) || (!_labelBlocks.contains(dcl.getConnectionPointInputElement())))
        {
          // The replacement sits at the old block's coordinates and keeps its note, but its
          // equipment id and location keys are set to "-1".
          DestinationConnectionBlockBuilder dcbb = DestinationConnectionBlock.builder(SafetyBlockType.CONNECTION_POINT_OUTPUT_ELEMENT, 0, abstr.getX(), abstr.getY());

          dcbb.blockManager(this);
          DestinationConnectionBlock dcb = dcbb.build();
          dcb.setEquipmentIdTranslationKey("-1");
          dcb.setLocationDescTranslationKey("-1");
          dcb.setNoteModel(abstr.getNoteModel());
          updateBlock(dcb);
        }
      }
      index++;
    }

    return true;
  }

  @Override
  public List<TableBlock2> getTempBlocks()
  {
    // Only _blocks is scanned, so temp label blocks kept only in _labelBlocks are not returned.
    List temp = new ArrayList();
    for (TableBlock2 tb : _blocks) {
      if (tb.isTempBlock())
        temp.add(tb);
    }
    return temp;
  }

  @Override
  public boolean isDiagnosticModuleIdOrphaned(int id)
  {
    // An id is orphaned only when no block here owns it and the main program's device program
    // diagnostic ids lack it as well.
    if ((getBlockWithDiagnosticStatusNumber(id) == null) && (!com.dravera.ie.mpnoz.middleware.MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getDeviceProgramDiagIds().containsKey(id)))
    {
      return true;
    }

    return false;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getCurrentListOfOrphanedDiagnosticWordBlocks()
  {
    // The same word block can be added more than once: once by the id check and again for each
    // module whose allowed bits it misses.
    List orphaned = Lists.newArrayList();
    for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
      if (isDiagnosticModuleIdOrphaned(blok.getDiagnosticID())) {
        orphaned.add(blok);
      }
    }

    for (TableBlock2 block : _blocks) {
      if ((block.isModuleWithStatus()) && (block.getDiagnosticModuleID() > 0))
      {
        BaseType3[] bt3 = block.getBaseTypes();

        int modID = block.getDiagnosticModuleID();

        Diagnostic[][] diag = new Diagnostic[bt3.length][];

        Map allowedBitsMap = new HashMap();

        for (int i = 0; i < bt3.length; i++) {
          ArrayList list = new ArrayList();

          diag[i] = bt3[i].getDefaultSafetyDiagnostics();

          for (int j = 0; j < diag[i].length; j++) {
            if (diag[i][j] != null) {
              short diagMask = diag[i][j].getMask();

              // A zero mask is stored as bit 0 rather than passed to log2Short.
              byte diagIndex = (byte) (diagMask == 0 ? 0 : ByteStreamUtils.log2Short(diagMask));

              list.add(Byte.valueOf(diagIndex));
            }
          }

          // Each base type takes the next diagnostic id after the module's own. A module with id
          // 20 and three base types fills keys 20, 21 and 22.
          allowedBitsMap.put(i + modID, list);
        }

        for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
          // Word blocks whose bit address is -106 are never checked against a module.
          if (blok.getBitAddress() == -106) {
            continue;
          }
          byte bbr = blok.getBitAddress();
          if (blok != null)
          {
            // Negative bit addresses are skipped. A block is reported only when its id falls in a
            // module's range and its bit is not among that base type's default diagnostics.
            if (bbr >= 0) {
              if ((allowedBitsMap.keySet().contains(Integer.valueOf(blok.getDiagnosticID()))) && (!((ArrayList)allowedBitsMap.get(Integer.valueOf(blok.getDiagnosticID()))).contains(Byte.valueOf(bbr))))
              {
                orphaned.add(blok);
              }
            }
          }
        }
      }
    }
    return orphaned;
  }

  @Override
  public boolean containsOrphanedDiagnosticWordBlocksAfterTemps()
  {
    String langTag = getTableManager().getActiveProjectLanguageTag();
    for (GenericDiagnosticWordBlock blok : getDiagnosticWordBlocks()) {
      int diagId = blok.getDiagnosticID();
      // The bit address becomes a one-bit mask, so address 3 gives 8. A negative address gives a
      // fraction that casts to 0, and address 15 gives 32768, which wraps to -32768 as a short.
      short diagMask = (short)(int)Math.pow(2.0D, blok.getBitAddress());
      TableBlock2 block = getBlockWithDiagnosticStatusNumber(diagId);
      if (block != null) {
        // Only the first diagnostics entry of the owning block is searched.
        Diagnostic diag = block.getDiagnostics()[0].getDiagnosticForMask(diagMask);
        // A word block is accepted only if a diagnostic exists for its bit and has an error whose
        // key is not "-1" and whose text in the project language is not the "no data" resource
        // string.
        if ((diag != null) && (diag.getError() != null) && (!diag.getError().getErrorTextTranslationKey().equals("-1")) && (!diag.getError().getErrorText(langTag).equals(MPNOZResourceManager.instance().getResourceString("DiagnosticOutputWindow_No_Data")))) {
          continue;
        }
      }
      // The -106 check runs after the lookup, so such an id is skipped whether or not a block owns
      // it.
      if (diagId == -106) {
        continue;
      }
      return true;
    }
    return false;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getDiagnosticWordBlocks()
  {
    List words = Lists.newArrayList();
    for (TableBlock2 block : _blocks) {
      if ((block instanceof GenericDiagnosticWordBlock)) {
        words.add((GenericDiagnosticWordBlock)block);
      }
    }

    return words;
  }

  @Override
  public List<PVISMutingElement> getPVISMutingBlocks()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<CollectivePVISBlock> getCollectivePVISBlocks()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<TableBlock2> getGUIListOfOrphanedLabelBlocks()
  {
    List orphaned = new ArrayList();
    for (TableBlock2 block : _labelBlocks) {
      if ((block instanceof InputLabelBlock)) {
        List list = ((InputLabelBlock)block).getConnectionPointOutputElements();
        if ((list == null) || (list.size() == 0)) {
          orphaned.add(block);
        }
      } else if ((block instanceof DestinationConnectionBlock) && ((((DestinationConnectionBlock)block).getConnectionPointInputElement() == null) || (!_labelBlocks.contains(((DestinationConnectionBlock)block).getConnectionPointInputElement()))))
      {
        orphaned.add(block);
      }
    }
    return orphaned;
  }

  @Override
  public List<GenericDiagnosticWordBlock> getOrphanedDiagnosticWordBlocksForDeleteList(List<TableBlock2> deleteList)
  {
    List listToRemove = Lists.newArrayList();
    List<GenericDiagnosticWordBlock> listOfDiagnosticWordBlocks = getDiagnosticWordBlocks();

    for (TableBlock2 toRemove : deleteList)
    {
      if ((!toRemove.isModuleWithStatus()) || (toRemove.getDiagnosticModuleID() <= 0))
      {
        continue;
      }
      int startID = toRemove.getDiagnosticModuleID();

      // The range is inclusive. A start id of 10 with 3 ids covers 10 to 12.
      int endID = startID + toRemove.getNumberOfDiagnosticIdsForThisBlock() - 1;

      for (GenericDiagnosticWordBlock blk : listOfDiagnosticWordBlocks)
      {
        boolean check = false;

        if ((blk.getDiagnosticID() < startID) || (blk.getDiagnosticID() > endID)) {}
        else
        {
          // A word block at the same x and y as a block in the delete list is being deleted
          // itself, so it is not reported.
          for (TableBlock2 test : deleteList) {
            if ((test.getX() == blk.getX()) && (test.getY() == blk.getY()))
            {
              check = true;
              break;
            }

          }

          if ((!check) && (!listToRemove.contains(blk))) {
            listToRemove.add(blk);
          }
        }
      }
    }
    return listToRemove;
  }

  @Override
  public List<PVISMutingElement> getPVISMutingBlocksForDeleteList(List<TableBlock2> deleteList)
  {
    return new ArrayList();
  }

  @Override
  public List<TableBlock2> getCollectivePVISBlocksForDeleteList(List<TableBlock2> deleteList, boolean deleteBlockOnlyWhereNoPvisLeft)
  {
    // Returns the field itself rather than a copy, so changes made by the caller show up here.
    return _invalidBlocksForDeletion;
  }

  @Override
  public List<CollectivePVISBlock> getCollectivePVISBlocksUsingModuleId(int moduleId)
  {
    return Lists.newArrayList();
  }

  @Override
  public boolean doInvalidPVISMutingBlocksExist()
  {
    return false;
  }

  @Override
  public void removeInvalidElementIdsFromPVISMutingBlocks()
  {
  }

  @Override
  public void makeCurrentListOfOrphanedCollectivePVISBlocksTemp()
  {
  }

  @Override
  public boolean hasFlagOnlyLimit()
  {
    return false;
  }

  GenericDiagnosticWordBlock getDiagnosticWordBlock(byte diagnosticId)
  {
    for (GenericDiagnosticWordBlock words : getDiagnosticWordBlocks()) {
      // The byte parameter is widened to int, so only ids from -128 to 127 can match. Returns null
      // when none does.
      if (words.getDiagnosticID() == diagnosticId) {
        return words;
      }
    }

    return null;
  }

  @Override
  public int optimiseInputData(SpeedMonitorBlock toExamine)
  {
    return -1;
  }

  @Override
  public boolean validateNegationBlocks()
  {
    return true;
  }

  @Override
  public boolean validateInputUsageAcrossPrograms()
  {
    return true;
  }

  @Override
  public boolean validateOutputUsageAcrossPrograms()
  {
    return true;
  }

  @Override
  public boolean isInputTagFree(int inputTag)
  {
    return true;
  }

  @Override
  public byte[] getChoiceTableByteStream(boolean activeStart)
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public byte[] getDiagnosticPointBlockTableByteStream()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public byte[] getDiagnosticPointPositionByteStream()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public byte[] getDiagnosticWordTextByteStream(boolean unicodeOnly)
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public void generateDiagnosticWordTextByteStreamWithTextOnly(boolean unicodeOnly, String ID)
  {
  }

  @Override
  public int getChoiceTableCRC()
  {
    return -1;
  }

  @Override
  public DiagnosticPointTable getDiagnosticPointBlockManager()
  {
    return null;
  }

  @Override
  public int getNextUnusedDiagnosticPointId()
  {
    return -1;
  }

  @Override
  public void freeDiagnosticPointId(int position)
  {
  }

  @Override
  public byte[] getDiagnosticPointDataByteStream()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public List<DiagnosticPointBlockImpl> getVirtualDiagnosticPointBlocksList()
  {
    return new ArrayList();
  }

  @Override
  public boolean areDiagnosticPointBlocksSupported()
  {
    return false;
  }

  @Override
  public boolean addVirtualDiagnosticPointBlocksToTable()
  {
    return true;
  }

  @Override
  public boolean removeVirtualDiagnosticPointBlocksFromTable()
  {
    return true;
  }

  @Override
  public void clearChoiceTableBytes()
  {
  }

  @Override
  public boolean prepareNewSwitchTypesWithBounceForDowngrading()
  {
    return true;
  }

  @Override
  public void setChoiceTableFlag(byte flag)
  {
  }

  @Override
  public byte[] getRawChoiceTableByteStream()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public void setChoiceTableDiagnosticWord(int diagnosticPointId, int errorId)
  {
  }

  @Override
  public List<Integer> getListOfUnusedDiagnosticPointIds()
  {
    return new ArrayList();
  }

  @Override
  public byte[] getBlockInstanceByteStream()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public List<TableBlock2> getInterestingModulesWithStatus()
  {
    List modulesWithStatus = new ArrayList();
    for (TableBlock2 block : _blocks) {
      if ((block.isModuleWithStatus()) && (!block.isUninterestingModuleWithStatus())) {
        modulesWithStatus.add(block);
      }
    }

    return modulesWithStatus;
  }

  @Override
  protected void finalize()
    throws Throwable
  {
    try
    {
      // Drops the references to the thread and block lists before the superclass finalizer runs.
      this.loopDetectorThread = null;
      _blocks = null;
      _labelBlocks = null;
    } finally {
      super.finalize();
    }
  }

  @Override
  public byte[] getSpeedMonitorLocationDescriptionByteStream()
  {
    List<SpeedMonitorBlock> blocks = getSpeedMonitorBlocks();

    ByteStreamCodec converter = getTableManager().getTextConverter();

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // Each block's bytes are appended in getSpeedMonitorBlocks order with no separator or length
    // prefix. With no blocks the result is an empty array.
    for (SpeedMonitorBlock block : blocks) {
      byte[] data = block.getLocationDescriptionByteStream(converter);

      baos.write(data, 0, data.length);
    }

    return baos.toByteArray();
  }

  @Override
  public void deactivatePVISBlocks()
  {
  }

  @Override
  public void parseDiagnosticWordEditableTextByteStream(byte[] editableText)
  {
  }

  @Override
  public boolean clearDiagnosticText()
  {
    return true;
  }

  @Override
  public byte[] getDiagnosticWordTextByteStreamWithTextOnly()
  {
    return ByteStreamUtils.DEFAULT_BYTES;
  }

  @Override
  public boolean restoreDiagnosticText()
  {
    return true;
  }

  @Override
  public boolean setupDiagnosticTextBackup()
  {
    return true;
  }

  @Override
  public boolean restoreDiagnosticByteStream()
  {
    return true;
  }

  @Override
  public int getOperandIdAssociatedWithDiagnosticInstance(byte operandId)
  {
    return -1;
  }

  @Override
  public boolean removeExtraDiagnosticPointBlocksConnectedToSameInput()
  {
    return true;
  }

  @Override
  public boolean areDiagnosticPointBlocksRemovedForUpgrade()
  {
    return false;
  }

  @Override
  public void convertSpeedmonitorBlocksIfNecessary(byte type, byte[] byteStream)
  {
  }

  @Override
  public List<CopyOutputBlock> getCopyModuleBlockLinkModuleOutputs()
  {
    // Returns null rather than an empty list, so callers must check before iterating. The
    // interface-module input getter below does the same.
    return null;
  }

  @Override
  public List<DebounceInputBlock> getCopyModuleBlockInterfaceModuleInputs()
  {
    return null;
  }

  @Override
  public List<CopyOutputBlock> getCopyModuleBlockInterfaceModuleOutputs()
  {
    return Lists.newArrayList();
  }

  @Override
  public List<CopyOutputBlock> getInterfacePowerSupplyOutputBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<StatusBlockLink> getLinkStatusBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<InterfaceStatusBlock> getInterfaceStatusBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public List<AuthorisationBlock> getAuthorisationBlocks() {
    return Lists.newArrayList();
  }

  @Override
  public boolean areLinkModulesSupported() {
    return false;
  }

  @Override
  public boolean areInterfaceModulesSupported() {
    return false;
  }

  @Override
  public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS1p()
  {
    List allSpeedMonitorBlocks = getSpeedMonitorBlocks();

    if (allSpeedMonitorBlocks.isEmpty())
    {
      return Lists.newArrayList();
    }
    List<SpeedMonitorBlock> sortedBlocks = sort(allSpeedMonitorBlocks);

    List speedDefs = new ArrayList();

    Object sd = null;
    SpeedMonitorDefinition def = null;

    HardwareConfigManager hwcm = mpnozTableManager.getHardwareModuleManager();

    List copyModuleBlocks = getMotionControlManager().getMotionControlCopyModuleBlocks();

    Object smt2 = null;

    for (SpeedMonitorBlock block : sortedBlocks) {
      List copyModules = new ArrayList();
      HardwareModule2 v2 = hwcm.getHardwareModuleFromPosition(block.getHWPositionWrappper());

      // Only blocks whose hardware module is a SpeedMonitorModuleWithMs2p produce a definition
      // here; the rest are skipped.
      if ((v2 == null) || (!(v2 instanceof SpeedMonitorModuleWithMs2p)))
      {
        continue;
      }
      String equipmentId = v2.getEquipmentId();
      String version = v2.getVersionString();

      // Copy blocks are matched to this block by equals on their parent. Each block gets its own
      // definition, so both axes of one module yield two entries.
      for (Iterator copyIterator = copyModuleBlocks.iterator(); copyIterator.hasNext(); ) { MotionControlDummyBlock copyBlock = (MotionControlDummyBlock)copyIterator.next();

        if (!copyBlock.getParent().equals(block))
          continue;
        copyModules.add(copyBlock);
      }

      def = new SpeedMonitorDefinition(equipmentId, version, block.getInputDeviceType(), copyModules);

      speedDefs.add(def);
    }

    return speedDefs;
  }

  // Orders the blocks so that the blocks sharing a hardware position follow one another,
  // with the axis 0 block before its partner.
  public List<SpeedMonitorBlock> sort(List<SpeedMonitorBlock> toSort)
  {
    List list = Lists.newArrayList();

    // i is the next insertion index and always equals the list size, so every add appends.
    int i = 0;
    for (SpeedMonitorBlock smb : toSort) {
      int position = smb.getHWPositionWrappper().getPosition();

      // Returns once as many blocks have been placed as the input holds, which skips later entries
      // already pulled in as partners.
      if (i >= toSort.size()) {
        return list;
      }

      if (list.contains(smb))
      {
        continue;
      }
      // The axis 0 block goes first, followed by the first unplaced block at the same hardware
      // position. Blocks with an axis other than 0 or 1 are dropped from the result.
      if (smb.getAxis() == 0)
      {
        list.add(i, smb);
        i++;

        int counter = 0;
        for (SpeedMonitorBlock bs : toSort) {
          if (position != bs.getHWPositionWrappper().getPosition())
          {
            continue;
          }
          if (list.contains(bs))
          {
            continue;
          }
          counter++;
          if (counter < 1)
          {
            continue;
          }
          list.add(i, bs);
          i++;

          break;
        }
      }
      else if (smb.getAxis() == 1)
      {
        // The partner is placed before the axis 1 block. Input [B(position 3, axis 1), A(position
        // 3, axis 0), C(position 5, axis 0)] gives [A, B, C].
        SpeedMonitorBlock secondChannelBlock = smb;

        int counter = 0;
        for (SpeedMonitorBlock bs : toSort) {
          if (position != bs.getHWPositionWrappper().getPosition())
          {
            continue;
          }
          if (bs == secondChannelBlock)
          {
            continue;
          }
          if (list.contains(bs))
          {
            continue;
          }
          counter++;
          if (counter < 1)
          {
            continue;
          }
          list.add(i, bs);
          i++;

          break;
        }

        list.add(i, secondChannelBlock);
        i++;
      }

    }

    return list;
  }

  @Override
  public List<SpeedMonitorDefinition> getSpeedMonitorDevicesObjectForMS2p()
  {
    List allSpeedMonitorBlocks = getSpeedMonitorBlocks();

    if (allSpeedMonitorBlocks.isEmpty())
    {
      return Lists.newArrayList();
    }

    List sortedBlocks = sort(allSpeedMonitorBlocks);

    List speedMonitorDevices = new ArrayList();

    Object sd = null;

    SpeedMonitorDefinition def = null;

    Object moduleBlocks = null;

    HardwareConfigManager hwcm = mpnozTableManager.getHardwareModuleManager();

    List copyModuleBlocks = getMotionControlManager().getMotionControlCopyModuleBlocks();

    for (Iterator blockIterator = sortedBlocks.iterator(); blockIterator.hasNext(); ) { SpeedMonitorBlock block = (SpeedMonitorBlock)blockIterator.next();
      List copyModules = new ArrayList();
      HardwareModule2 v2 = hwcm.getHardwareModuleFromPosition(block.getHWPositionWrappper());

      // Only blocks on a SpeedMonitorModule2 produce a definition here.
      if ((v2 == null) || (!(v2 instanceof SpeedMonitorModule2)))
      {
        continue;
      }
      String equipmentId = v2.getEquipmentId();
      String version = v2.getVersionString();

      for (Iterator copyIterator = copyModuleBlocks.iterator(); copyIterator.hasNext(); ) { MotionControlDummyBlock copyBlock = (MotionControlDummyBlock)copyIterator.next();

        if (!copyBlock.getParent().equals(block))
          continue;
        copyModules.add(copyBlock);
      }

      def = new SpeedMonitorDefinition(equipmentId, version, block.getInputDeviceType(), copyModules);

      speedMonitorDevices.add(def);
    }

    return speedMonitorDevices;
  }

  @Override
  public boolean isLabelBlock(String number)
  {
    // Compares against every used label id as a string. A null number never matches.
    for (LabelInfo info : getAllUsedLabelIDsWithUserText()) {
      String num = info.getLabelIDAsString();

      if (num.equals(number))
      {
        return true;
      }
    }

    return false;
  }

  @Override
  public List<DestinationConnectionBlock> getListOfAssociatedLabelOutputBlocks(List<TableBlock2> blocksToBeDeleted)
  {
    List list = new ArrayList();
    for (TableBlock2 block : blocksToBeDeleted) {
      if (!(block instanceof InputLabelBlock))
        continue;
      for (DestinationConnectionBlock output : ((InputLabelBlock)block).getConnectionPointOutputElements())
      {
        list.add(output);
      }
    }
    return list;
  }

  @Override
  public List<TableBlock2> getAllBlocksThatContainIO(String ioString)
  {
    // Non-table blocks are searched as well as the table, but logic block elements are always
    // excluded.
    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    ArrayList list = new ArrayList();

    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      if (block.usesIO(ioString)) {
        list.add(block);
      }
    }
    return list;
  }

  @Override
  public List<TableBlock2> getAllBlocksThatContainIOForCrossReferencing(String ioString)
  {
    ArrayList list = new ArrayList();

    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      // Cascading IO blocks match only when the hardware reports ioString as cascading. Both of
      // their two IO strings are tested, so a block matching on both is added twice.
      if ((block instanceof CascadingIOBlock)) {
        if (getTableManager().getHardwareModuleManager().isCascadingIO(ioString)) {
          int length = 2;
          for (byte i = 0; i < length; i = (byte)(i + 1)) {
            if (((CascadingIOBlock)block).getIOString(i).equals(ioString))
            {
              list.add(block);
            }

          }

        }

      }
      else if (block.usesIO(ioString)) {
        list.add(block);
      }
    }

    return list;
  }

  @Override
  public Map<String, List<TableBlock2>> getAllBlocksContainingIOsFromIOList(List<String> ioStringList)
  {
    Map map = new HashMap();
    List<TableBlock2> allBlocks = Lists.newArrayList(_blocks);
    allBlocks.addAll(getNonTableBlocks());

    List list = null;

    Map tempMap = new HashMap();

    String mapKeyString = null;

    int inputLength = ioStringList.size();

    // The index is built once for all requested strings. A block is listed again for each IO it
    // reports, including repeats of the same IO.
    for (TableBlock2 block : allBlocks) {
      if ((block instanceof LogicBlockElement)) {
        continue;
      }
      List ioStrings = block.getIOsForCrossReferencing();

      if (ioStrings == null) {
        continue;
      }
      int length = ioStrings.size();
      for (int i = 0; i < length; i++) {
        String blockIOString = (String)ioStrings.get(i);
        if (tempMap.containsKey(blockIOString)) {
          list = (List)tempMap.get(blockIOString);
        } else {
          list = new ArrayList();
        }
        list.add(block);
        tempMap.put(blockIOString, list);
      }

    }

    // Requested strings that no block uses get no entry at all, not an empty list.
    for (int i = 0; i < inputLength; i++) {
      mapKeyString = (String)ioStringList.get(i);
      if (tempMap.containsKey(mapKeyString)) {
        map.put(mapKeyString, tempMap.get(mapKeyString));
      }
    }

    return map;
  }
}
