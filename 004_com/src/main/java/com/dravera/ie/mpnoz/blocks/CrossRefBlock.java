/*
 * Models a cascading output block whose single output string is the associated hardware module's
 * equipment ID followed by DOT_CIO_OUT. Inputs are kept twice, as signed byte pairs and as int
 * pairs with an unsigned low byte, and setByteInput keeps both in step. The builder constructor
 * needs the block manager set before it builds the output string, and the copy constructor
 * duplicates the input ranges. notifyChange rewrites the output strings when the equipment ID
 * changes, and adding or pasting is refused while any workspace block matches the source
 * predicate.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.core.project.blocks.block.cascading.CascadingBlockGenerator;
import com.dravera.ie.mpnoz.blocks2.CascadingBlockBase;
import com.dravera.ie.mpnoz.blocks2.CascadingIOBlock;
import com.dravera.ie.mpnoz.paste.checks.CascadingInputPasteCheck;
import com.dravera.ie.mpnoz.paste.checks.SmartModuleCascadingPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CrossRefBlock
    extends CascadingIOBlock
    implements ChangeListener, Visitable
{
  private static int nonStandardStatus = 1;

  private static final Logger logger = LoggerFactory.getLogger(CrossRefBlock.class);

  private static final long serialVersionUID = 13569863602066016L;

  private final boolean _isSafe;
  private final boolean _isAutoReset;
  /**
   * Final reference, but notifyChange replaces its strings in place and getOutputs hands out the
   * list itself.
   */
  private final List<String> _outputList;
  /**
   * Parallel per-input (high, low) lists; the byte list holds the raw signed pair and the int list
   * holds the same pair with the low byte made unsigned.
   */
  private List<Range2<Byte>> _byteInputList;
  private List<Range2<Integer>> _intInputList;

  /**
   * Order matters here: _numInputs must be set before setDefaultIOData sizes the lists, and
   * setBlockManager must run before buildOutputList reads the table manager.
   */
  CrossRefBlock(SmartModuleOutputBlockBuilder builder)
  {
    _xPos = builder._x;
    _yPos = builder._y;
    _blockType = builder._blockType;
    _isSafe = builder._isSafe;
    _isAutoReset = builder._isAutoReset;
    _numInputs = builder._numInputs;
    _numOutputs = builder._numOutputs;

    setBlockManager(builder._blockManager);
    setDefaultIOData();
    _outputList = buildOutputList();
    setPasteRule(new CascadingInputPasteCheck(this));
  }

  public static SmartModuleOutputBlockBuilder createBuilder(SafetyBlockType blockType,
                                                     int x,
                                                     int y,
                                                     boolean isAutoReset)
  {
    return new SmartModuleOutputBlockBuilder(blockType, x, y, isAutoReset);
  }

  /**
   * Uses the shared SCRATCH_BUFFER, so it is cleared before appending, and toString takes the text
   * before the buffer is reused elsewhere.
   */
  private List<String> buildOutputList()
  {
    List<String> outputList = new ArrayList<>();
    ProgramTableManager programTableManager = getBlockManager().getTableManager();
    String hwEquipId = programTableManager.getAssociatedHWModuleEquipmentId();
    outputList.add(SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length())
                        .append(hwEquipId)
                        .append(DOT_CIO_OUT)
                        .toString());
    return outputList;
  }

  private void setDefaultIOData()
  {
    int numInputs = getNumInputs();

    _byteInputList = Lists.newArrayListWithCapacity(numInputs);
    _intInputList = Lists.newArrayListWithCapacity(numInputs);

    // Every input starts as (0, 0), which both isInputUsed and isGUIInputUsed treat as
    // unconnected.
    IntStream.range(0, numInputs).forEach(i ->
    {
      _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
      _intInputList.add(new Range2<>(0, 0));
    });

    inputNegation = new boolean[getNumInputs()];
    outputNegation = new boolean[getNumOutputs()];
  }

  /**
   * Each Range2 is copied, so edits to the clone's inputs don't reach the source. The unique ID
   * and block manager are shared with the source, and the paste rule set here differs from the
   * builder constructor's.
   */
  public CrossRefBlock(CrossRefBlock src)
  {
    super();
    _blockType = src._blockType;
    _xPos = src._xPos;
    _yPos = src._yPos;
    _isSafe = src._isSafe;
    _isAutoReset = src._isAutoReset;

    _byteInputList = src._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
    _intInputList = src._intInputList.stream().map(Range2::new).collect(Collectors.toList());
    _numInputs = src._numInputs;
    _numOutputs = src._numOutputs;
    inputNegation = Arrays.copyOf(src.inputNegation, src.inputNegation.length);
    outputNegation = Arrays.copyOf(src.outputNegation, src.outputNegation.length);

    _outputList = new ArrayList<String>(src._outputList);

    _uniqueId = src._uniqueId;

    setEquipmentIdAndTranslationKey(src.getEquipmentId(), src.getEquipmentIdTranslationKey());
    setLocationDescription(src.getLocationDescription());
    setLocationDescTranslationKey(src.getLocationDescTranslationKey());
    setBlockManager(src.getBlockManager());
    setPasteRule(new SmartModuleCascadingPasteCheck(this));
  }

  /**
   * The workspace and buffers are ignored; the clone keeps the source's block manager.
   */
  @Override
  protected TableBlock2 cloneBlock(BlockWorkspace bm, byte[] workSpace1, byte[] workSpace2)
  {
    return new CrossRefBlock(this);
  }

  @Override
  public TableBlock2 getCloneOfBlock(BlockWorkspace bm)
  {
    return new CrossRefBlock(this);
  }

  public List<String> getOutputs()
  {
    return _outputList;
  }

  /**
   * An index outside _outputList gives an empty string instead of an exception.
   */
  @Override
  public String getIOString(byte index)
  {
    List<String> outputs = getOutputs();
    if (index >= 0 && index < outputs.size()) {
      return outputs.get(index);
    }
    return "";
  }

  /**
   * Built on each call from the table manager's current equipment ID, independent of the stored
   * _outputList.
   */
  @Override
  public String getIOStringWithoutPlusMinus()
  {
    String hwEquipmentId = getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
    StringBuilder builder = new StringBuilder();
    return builder.delete(0, builder.length())
                  .append(hwEquipmentId)
                  .append(DOT_CIO_OUT)
                  .toString();
  }

  /**
   * Returns the IO string, a dot and the short user text found through the equipment-ID form; for
   * an out-of-range index the result starts with the dot.
   */
  @Override
  public String getIOWithUserText(byte index)
  {
    String IOString = getIOString(index);
    StringBuilder sb = new StringBuilder(IOString);
    String noPlusOrMinusIOString = getIOStringWithoutPlusMinus();
    String userText = getBlockManager().getTableManager().getShortIOUserTextForIO(noPlusOrMinusIOString);
    sb.append(".").append(userText);

    return sb.toString();
  }

  @Override
  public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 generic)
  {
    return reduceInputs(generic);
  }

  /**
   * Allowed only when the column equals the column count reported for the page holding (column,
   * row) and no workspace block matches isSource.
   */
  public boolean canPasteToWorkspaceLocation(byte column, int row)
  {
    int pageNumber = blockManager.getTableManager().getPageNumber(column, row);
    return column == blockManager.getTableManager().getColumnCountOfPage(pageNumber)
        && !BlockPredicates.anyMatch(blockManager.getBlocks(), BlockPredicates.isSource);
  }

  @Override
  public final boolean isOutputBlockElement()
  {
    return true;
  }

  /**
   * Paste needs the output cascading count below its maximum, and in addition either a flag-only
   * limit or fewer status modules than allowed. For example, 2 of 4 outputs with 8 of 8 status
   * modules passes only under a flag-only limit.
   */
  @Override
  public boolean limitsAllowPaste()
  {
    ProgramTableManager programTableManager = getBlockManager().getTableManager();
    boolean moduleLimitExceeded = programTableManager.getNumModulesWithStatus() >=  programTableManager.getMaxStatusModules();
    boolean outputLimitExceeded = programTableManager.getNumOutputCascadingBlocks() >= programTableManager.getMaxOutputCascadingBlocks();

   return   (true && outputLimitExceeded == false) && (getBlockManager().hasFlagOnlyLimit() || moduleLimitExceeded == false)  ;
  }

  @Override
  public List<String> getIOsForCrossReferencing()
  {
    return getOutputs();
  }

  /**
   * Auto-reset blocks check only input 0, other blocks check inputs 0 and 1; e.g. a non-auto-reset
   * block with input 0 connected and input 1 free reports 1.
   */
  @Override
  public int getGUIMissingConnectorAmount()
  {
    int trueEndX = (isAutoReset()) ? 1 : 2;

    int guiMissingConnectors = 0;

    for (byte i = 0; i < trueEndX; i++) {
      guiMissingConnectors = (isGUIInputFree(i)) ? guiMissingConnectors + 1 : guiMissingConnectors;
    }

    return guiMissingConnectors;
  }

  @Override
  public void setIOFlagsToGenericBlock(BlockStream generic)
  {
    setInputFlags(generic);
    formatIntInputs();
  }

  @Override
  public int getStatusValue()
  {
    return (isStandardBlock()) ? 0 : nonStandardStatus;
  }

  /**
   * An out-of-range index returns false and changes nothing. The first byte becomes the high part
   * and the second the low part, and the same pair is then passed to the int list. Bytes (0, -1)
   * are therefore stored as ints (0, 255).
   */
  @Override
  public boolean setByteInput(byte index, byte firstByte, byte secondByte)
  {
    if (index < 0 || index >= getNumInputs()) {
      return false;
    }

    Range2<Byte> range = _byteInputList.get(index);
    range._high = firstByte;
    range._low = secondByte;

    setIntInput(index, firstByte, secondByte);
    return true;
  }

  @Override
  public boolean setIntInput(int index, int firstByte, int secondByte)
  {
    if (index < 0 || index >= getNumInputs()) {
      return false;
    }

    // Only the low byte is made unsigned; the high byte is stored as given.
    if (secondByte < 0) {
      secondByte += 256;
    }

    Range2<Integer> range = _intInputList.get(index);
    range._high = firstByte;
    range._low = secondByte;
    return true;
  }

  public String getOutput(byte index)
  {
    if (index < 0 || index >= _outputList.size()) {
      return "";
    }
    else {
      return _outputList.get(index);
    }
  }

  /**
   * A new array is built on each call, so writing into it doesn't change the stored input.
   */
  @Override
  public byte[] getByteInput(byte index)
  {
    int numInputs = getNumInputs();

    if (index < 0 || index >= numInputs) {
      return UNCONNECTED_BYTES;
    }

    Range2<Byte> range = _byteInputList.get(index);
    return new byte[]{range._high, range._low};
  }

  @Override
  public int[] getIntInput(byte index)
  {
    if (index < 0 || index >= getNumInputs()) {
      return UNCONNECTED_INTS;
    }

    Range2<Integer> range = _intInputList.get(index);

    if (range == null) {
      return UNCONNECTED_INTS;
    }

    return new int[]{range._high, range._low};
  }

  @Override
  public List<byte[]> getByteInputs()
  {
    return _byteInputList.stream().map(range -> new byte[]{range._high, range._low}).collect(Collectors.toList());
  }

  /**
   * Zeros for every index, in a new array each call.
   */
  @Override
  public byte[] getByteOutput(byte index)
  {
    return new byte[]{0, 0};
  }

  @Override
  public boolean isModuleWithStatus()
  {
    return true;
  }

  @Override
  public boolean isStandardBlock()
  {
    return true;
  }

  public boolean isAutoReset()
  {
    return _isAutoReset;
  }

  /**
   * Refused whenever any block already in the target workspace matches isSource.
   */
  @Override
  public boolean canAddBlock(BlockWorkspace bm) throws BlockException
  {
    boolean isOutputSource = BlockPredicates.anyMatch(bm.getBlocks(), BlockPredicates.isSource);

    if (true && isOutputSource) {
      return false;
    }

    return true;
  }

  @Override
  public void formatGUIIntStream()
  {
    formatIntInputs();
  }

  /**
   * The extra checks run only when the inherited check passes. The module and IO part are found
   * from the IO string. The translated equipment ID and location description are then compared
   * with the module's own values, ignoring whitespace and case. A mismatch is printed, logged with
   * a fatal marker and fails the assertion when assertions are enabled, and the method returns
   * false.
   */
  @Override
  public boolean checkTranslationKeyConsistency(LanguageDataManager languageDataManager, String language)
  {
    boolean keyTest = super.checkTranslationKeyConsistency(languageDataManager, language);

    if (keyTest) {
      HardwareConfigManager configManager = getBlockManager().getTableManager().getHardwareModuleManager();

      String ioString = getIOStringWithoutPlusMinus();
      HardwareModuleInfo moduleConfig = configManager.getModuleFromIOString(ioString);
      String ioPart = configManager.getIOPartFromIOName(ioString);

      String ioEquipTextTransKey = moduleConfig.getIOEquipmentIdTransKey(ioPart);

      String equipmentTranslation = languageDataManager.getTextStringForUniqueIdAndLanguage(ioEquipTextTransKey, language).trim();
      String instanceEquipmentTranslation = moduleConfig.getIOEquipmentId(ioPart).trim();

      if (ByteStreamUtils.stripWhitespace(equipmentTranslation).equalsIgnoreCase(ByteStreamUtils.stripWhitespace(instanceEquipmentTranslation)) == false) {
        String msg = "Returning false#" + 3.3 + " from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment Id string (" + ByteStreamUtils.stripWhitespace(equipmentTranslation) +
            ") and (" + ByteStreamUtils.stripWhitespace(instanceEquipmentTranslation) + ") are not equal in the cascading output tag " +
            ioString +
            "";

        System.out.println(msg);
        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
        assert false;
        return false;
      }

      String locationDescription = languageDataManager.getTextStringForUniqueIdAndLanguage(moduleConfig.
          getIOLocDescTransKey(ioPart), language).trim();
      String locationDescTranslationKey = moduleConfig.getIOLocationDescription(ioPart).trim();
      if (ByteStreamUtils.stripWhitespace(locationDescription).equalsIgnoreCase(ByteStreamUtils.stripWhitespace(locationDescTranslationKey)) == false) {
        String msg = "Returning false#" + 3.3 + " from blockManager.checkLabelAndTranslationKeyConsistency(), the location desc string (" + ByteStreamUtils.stripWhitespace(locationDescription) +
            ") and (" + ByteStreamUtils.stripWhitespace(locationDescTranslationKey) + ") are not equal in the cascading output tag " +
            ioString +
            "";

        System.out.println(msg);
        logger.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);

        assert false;
        return false;
      }

    }

    return keyTest;
  }

  @Override
  public String getInternalBlockName()
  {
    return "GENERIC " + _blockType.getPhysicalBlockName();
  }

  /**
   * When generation throws BlockCreationException it is logged and null is returned, so callers
   * must handle null.
   */
  @Override
  public CascadingBlockBase getBlockForBSGenerator()
  {
    CascadingBlockGenerator<CrossRefBlock, CascadingBlockBase> bsBlockGenerator = new CascadingBlockGenerator<>();
    CascadingBlockBase bsBlock = null;
    try {
      bsBlock = bsBlockGenerator.generateBlockForBS(this);
    }
    catch (BlockCreationException e) {
      logger.error("Unable to create block for bytestream", e);
    }
    return bsBlock;
  }

  /**
   * Old and new values are cast to String, so the event must carry strings; each output string is
   * rewritten in place through the iterator.
   */
  @Override
  public void notifyChange(ValueChange<?> hwModEquipChangeEvent)
  {
    String oldIdValue = (String) hwModEquipChangeEvent.getOldValue();
    String newIdValue = (String) hwModEquipChangeEvent.getNewValue();

    ListIterator<String> iter = _outputList.listIterator();
    while (iter.hasNext()) {
      String ioString = iter.next();
      iter.set(updateHWEquipIdOnIOString(ioString, oldIdValue, newIdValue));
    }
  }

  @Override
  public void accept(BlockVisitor visitor)
  {
    visitor.visit(this);
  }

  @Override
  public ConnectionType2 getConnectionTypeOnInput(byte index)
  {
    return ConnectionType2.SAFE_OR_STANDARD;
  }

  /**
   * Unconnected means high 0 with low 0 or 255; isInputUsed checks the byte form, where 255 is -1,
   * so both agree for pairs stored through setByteInput.
   */
  @Override
  public boolean isGUIInputUsed(byte index)
  {
    int[] input = getIntInput(index);
    return false == (input[0] == 0 && (input[1] == 255 || input[1] == 0));
  }

  @Override
  public boolean isInputUsed(byte index)
  {
    byte[] input = getByteInput(index);
    return false == (input[0] == 0 && (input[1] == -1 || input[1] == 0));
  }

  @Override
  public boolean isMB1PlusBlock()
  {
    return true;
  }

  /**
   * Returns the index of the first output equal to outVarName, or -1; the loop condition stops at
   * the first match.
   */
  @Override
  public int getIndexOfIO(String outVarName)
  {
    int retVal = -1;
    int numOutputs = getOutputs().size();
    for (byte i = 0; retVal == -1 && i < numOutputs; i++) {
      String output = getOutput(i);
      if (outVarName.equals(output)) {
        retVal = i;
      }
    }
    return retVal;
  }

}
