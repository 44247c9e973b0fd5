/*
 * Models an output cascading block on a program table. It keeps a byte range and an integer range
 * for each input, negation flags for inputs and outputs, and two output IO strings built from the
 * hardware module equipment id that the table manager reports. Blocks are created either through
 * the builder returned by create or through the copy constructor, which both clone methods use.
 * Byte inputs written with setByteInput are mirrored into the integer list by setIntInput.
 * notifyChange rewrites the stored output strings when the equipment id changes, and
 * checkTranslationKeyConsistency compares translated texts with the hardware module's own values.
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
import com.dravera.ie.mpnoz.paste.checks.CascadingOutputPasteCheck;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class CascadingOutputBlock extends CascadingIOBlock implements ChangeListener, Visitable {

    private static final long serialVersionUID = 13569863602066016L;

    /**
     * Static, so every instance shares it; getTimerValue returns it and no code in this class
     * assigns it.
     */
    private static int timerValue = 0;
    /**
     * Static and shared; getStatusValue returns it only for safe blocks, while standard blocks
     * report 0.
     */
    private static int statusValue = 1;
    /**
     * Holds exactly two IO strings, the plus variant at index 0 and the minus variant at index 1.
     * The reference is final, but notifyChange replaces its entries in place.
     */
    private final List<String> _outputList;
    /**
     * One range per input, with the front byte in _high and the back byte in _low;
     * setDefaultIOData sizes it to the input count.
     */
    private List<Range2<Byte>> _byteInputList;
    /**
     * Integer mirror of _byteInputList, where _low always holds a value from 0 to 255 once
     * setIntInput has written it.
     */
    private List<Range2<Integer>> _intInputList;

    private static final Logger logger = LoggerFactory.getLogger(CascadingOutputBlock.class);

    /**
     * Only way in from outside the package; the builder passes itself to the package-private
     * constructor.
     */
    public static GenericOutputBlockBuilder create(final SafetyBlockType blockType, final int x, final int y, final boolean isSafe){
        return new GenericOutputBlockBuilder(blockType, x, y, isSafe);
    }

    /**
     * Order matters: the counts must be copied before setDefaultIOData, which sizes the lists from
     * getNumInputs. The block manager must be set before buildOutputList, which reads the table
     * manager through it.
     */
    CascadingOutputBlock(final GenericOutputBlockBuilder b) {
        _xPos = b._x;
        _yPos = b._y;
        _blockType = b._blockType;
        _isSafe = b._isSafe;
        _numInputs = b._numInputs;
        _numOutputs = b._numOutputs;
        setBlockManager(b._blockManager);
        setDefaultIOData();
        _outputList = buildOutputList();
        setPasteRule(new CascadingInputPasteCheck(this));
    }

    /**
     * SCRATCH_BUFFER is shared, so it is cleared before each use. toString takes a snapshot, so
     * reusing the buffer for the second entry leaves the first string unchanged.
     */
    private List<String> buildOutputList(){
        final List<String> ret = new ArrayList<>();
        final String hwEquipmentId =
                getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
        ret.add(SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length())
                .append(hwEquipmentId).append(DOT_CO_PLUS).toString());
        ret.add(SCRATCH_BUFFER.delete(0, SCRATCH_BUFFER.length())
                .append(hwEquipmentId).append(DOT_CO_MINUS).toString());
        return ret;
    }

    /**
     * Every input starts as the range (0, 0) in both lists, and both negation arrays start all
     * false. With zero inputs the lists and the input array are empty.
     */
    private void setDefaultIOData(){
        final int numInputs = getNumInputs();
        _byteInputList = Lists.newArrayListWithCapacity(numInputs);
        _intInputList = Lists.newArrayListWithCapacity(numInputs);
        IntStream.range(0, numInputs).forEach(i -> {
            _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
            _intInputList.add(new Range2<>(0, 0));
        });
        inputNegation = new boolean[getNumInputs()];
        outputNegation = new boolean[getNumOutputs()];
    }

    /**
     * Builds new lists and arrays rather than sharing src's containers, but shares src's block
     * manager. The paste rule here is CascadingOutputPasteCheck, whereas the builder constructor
     * installs CascadingInputPasteCheck.
     */
    public CascadingOutputBlock(final CascadingOutputBlock src) {
        _blockType = src._blockType;
        _xPos = src._xPos;
        _yPos = src._yPos;
        _isSafe = src._isSafe;
        _byteInputList = src._byteInputList.stream()
                .map(Range2<Byte>::new).collect(Collectors.toList());
        _intInputList = src._intInputList.stream().map(Range2<Integer>::new)
                .collect(Collectors.toList());
        _numInputs = src._numInputs;
        _numOutputs = src._numOutputs;
        inputNegation = Arrays.copyOf(src.inputNegation, src.inputNegation.length);
        outputNegation = Arrays.copyOf(src.outputNegation, src.outputNegation.length);
        _outputList = new ArrayList<String>(src._outputList);
        setEquipmentIdAndTranslationKey(src.getEquipmentId(),
                src.getEquipmentIdTranslationKey());
        setLocationDescription(src.getLocationDescription());
        setLocationDescTranslationKey(src.getLocationDescTranslationKey());
        setBlockManager(src.getBlockManager());
        setPasteRule(new CascadingOutputPasteCheck(this));
    }

    /**
     * Ignores all three arguments and copies this block through the copy constructor.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blkMgr, byte[] blkStr, byte[] masterStr) {
        return new CascadingOutputBlock(this);
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blkMgr) {
        return new CascadingOutputBlock(this);
    }

    public List<String> getOutputs() {
        return _outputList;
    }

    /**
     * Index 0 gives the plus string and index 1 the minus string; any other index, including a
     * negative one, gives "".
     */
    @Override
    public String getIOString(byte inOutRef) {
        final List<String> outputs = getOutputs();
        return (inOutRef >= 0 && inOutRef < outputs.size()) ? outputs.get(inOutRef) : "";
    }

    /**
     * Builds the equipment id followed by ".CO" with no sign; for an id of M1 the result is M1.CO.
     * This sign-less tag serves as the lookup key for user text and for hardware module lookups.
     */
    @Override
    public String getIOStringWithoutPlusMinus() {
        final String hwEquipmentId = getBlockManager().getTableManager().getAssociatedHWModuleEquipmentId();
        final StringBuilder builder = new StringBuilder();
        return builder.delete(0, builder.length()).append(hwEquipmentId)
                .append(".")
                .append("CO")
                .toString();
    }

    /**
     * The result is getIOString(inOutRef) + "." + the short user text, so an out-of-range ref
     * yields a string that starts with the dot.
     */
    @Override
    public String getIOWithUserText(byte inOutRef) {
        StringBuilder ioString = new StringBuilder(getIOString(inOutRef));
        String fourCharTimeIO = getBlockManager().getTableManager()
                .getShortIOUserTextForIO(getIOStringWithoutPlusMinus());
        ioString.append(".").append(fourCharTimeIO);
        return ioString.toString();
    }

    @Override
    public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 hubBlock) {
        return reduceInputs(hubBlock);
    }

    /**
     * A paste is allowed only when x equals the column count of the page that holds (x, y) and the
     * workspace contains no element block.
     */
    public boolean canPasteToWorkspaceLocation(byte x, int y) {
        int xLoc = 0;
        int yLoc = 0;
        final int page = getBlockManager().getTableManager().getPageNumber(x, y);
        return x == getBlockManager().getTableManager().getColumnCountOfPage(page)
                && !BlockPredicates.anyMatch(getBlockManager().getBlocks(), BlockPredicates.isElementBlock);
    }

    @Override
    public final boolean isOutputBlockElement() {
        return true;
    }

    /**
     * The result is true if the cascading output limit is reached, or the workspace has a
     * flag-only limit, or the status module limit is not yet reached. For example, with 2 status
     * modules against a maximum of 4, it returns true whatever the other two checks give.
     */
    @Override
    public boolean limitsAllowPaste() {
        final ProgramTableManager tableManager = getBlockManager().getTableManager();
        boolean isStatusModuleMaxReached = tableManager.getNumModulesWithStatus() >= tableManager.getMaxStatusModules();
        boolean isCascadingOutPutLimitReached =
                tableManager.getNumOutputCascadingBlocks() >= tableManager.getMaxOutputCascadingBlocks();
        return isCascadingOutPutLimitReached || getBlockManager().hasFlagOnlyLimit() || !isStatusModuleMaxReached;
    }

    @Override
    public List<String> getIOsForCrossReferencing() {
        return getOutputs();
    }

    /**
     * Counts the inputs for which isGUIInputFree holds; a block with no inputs returns 0.
     */
    @Override
    public int getGUIMissingConnectorAmount() {
        int amount = 0;
        final int numInputs = getNumInputs();
        for (byte inputCount = 0; inputCount < numInputs; inputCount++) {
            if (isGUIInputFree(inputCount)) {
                amount++;
            }
        }
        return amount;
    }

    /**
     * The flags are read from the stream first, so formatIntInputs works on the updated inputs.
     */
    @Override
    public void setIOFlagsToGenericBlock(BlockStream blockStream) {
        setInputFlags(blockStream);
        formatIntInputs();
    }

    @Override
    public int getStatusValue() {
        return isStandardBlock() ? 0 : statusValue;
    }

    @Override
    public int getTimerValue() {
        return timerValue;
    }

    /**
     * An out-of-range index returns false and leaves both lists unchanged. Otherwise it stores the
     * bytes and then mirrors them through setIntInput, which receives the sign-extended values.
     */
    @Override
    public boolean setByteInput(byte physicalInput, byte frontByte, byte backByte) {
        if (physicalInput < 0 || physicalInput >= getNumInputs()) {
            return false;
        }
        Range2<Byte> byteRange = _byteInputList.get(physicalInput);
        byteRange._high = frontByte;
        byteRange._low = backByte;
        setIntInput(physicalInput, (int) frontByte, (int) backByte);
        return true;
    }

    /**
     * Only the back byte is shifted into the unsigned range: a back byte of -16 is stored as 240.
     * The front byte keeps its sign, so a negative front stays negative.
     */
    @Override
    public boolean setIntInput(int physicalInput, int frontByte, int backByte) {
        if (physicalInput < 0 || physicalInput >= getNumInputs()) {
            return false;
        }
        if (backByte < 0) {
            backByte += 256;
        }
        Range2<Integer> intRange = _intInputList.get(physicalInput);
        intRange._high = frontByte;
        intRange._low = backByte;
        return true;
    }

    public String getOutput(byte physicalOutput) {
        return (physicalOutput >= 0 && physicalOutput < _outputList.size()) ? _outputList.get(physicalOutput) : "";
    }

    @Override
    public boolean canAddBlock(BlockWorkspace bm) throws BlockException {
        return !BlockPredicates.anyMatch(bm.getBlocks(), BlockPredicates.isElementBlock);
    }

    /**
     * An out-of-range index returns the shared UNCONNECTED_BYTES constant; a valid index gets a
     * new two-element array.
     */
    @Override
    public byte[] getByteInput(byte physicalInput) {
        final int numInputs = getNumInputs();
        if (physicalInput < 0 || physicalInput >= numInputs) {
            return UNCONNECTED_BYTES;
        }
        Range2<Byte> byteRange = _byteInputList.get(physicalInput);
        return new byte[]{byteRange._high, byteRange._low};
    }

    /**
     * An out-of-range index returns the fixed pair {-16, -1} instead of throwing.
     */
    @Override
    public int[] getIntInput(byte inputNumber) {
        if (inputNumber < 0 || inputNumber >= getNumInputs()) {
            return new int[]{-16, -1};
        }
        Range2<Integer> intRange = _intInputList.get(inputNumber);
        return new int[]{intRange._high, intRange._low};
    }

    /**
     * Returns a new list with one {high, low} array per input, in input order.
     */
    @Override
    public List<byte[]> getByteInputs() {
        return _byteInputList.stream().map(range -> new byte[]{range._high, range._low}).collect(Collectors.toList());
    }

    /**
     * Returns {0, 0} for every index, including out-of-range ones.
     */
    @Override
    public byte[] getByteOutput(byte physicalOutput) {
        return new byte[]{0x00, 0x00};
    }

    @Override
    public boolean isModuleWithStatus() {
        // Standard blocks never count as modules with status, whatever the superclass reports.
        return !isStandardBlock() && super.isModuleWithStatus();
    }

    @Override
    public boolean isStandardBlock() {
        return !_isSafe;
    }

    @Override
    public void formatGUIIntStream() {
        formatIntInputs();
    }

    /**
     * The extra checks run only when the superclass check passes. The module is found by the
     * sign-less tag, and the checks compare first the translated equipment id and then the
     * translated location description with the module's values. Each compare trims, strips
     * whitespace and ignores case, so "Door 1" and "door1" match. On a mismatch it prints and logs
     * the error and returns false.
     */
    @Override
    public boolean checkTranslationKeyConsistency(
            LanguageDataManager languageDataManager, String languageCode) {
        boolean isConsistencyAmongstLabelAndTransKeyMaintained =
                super.checkTranslationKeyConsistency(languageDataManager, languageCode);
        if (isConsistencyAmongstLabelAndTransKeyMaintained) {
            HardwareConfigManager hWCfgMgr =
                    getBlockManager().getTableManager().getHardwareModuleManager();
            final String tag = getIOStringWithoutPlusMinus();
            HardwareModuleInfo moduleInfoWithinProject = hWCfgMgr.getModuleFromIOString(tag);
            final String ioPart = hWCfgMgr.getIOPartFromIOName(tag);
            final String transKey = moduleInfoWithinProject.getIOEquipmentIdTransKey(ioPart);
            final String transEquipmentIdBlk =
                    languageDataManager.getTextStringForUniqueIdAndLanguage(transKey, languageCode).trim();
            final String equipmentIdMod = moduleInfoWithinProject.getIOEquipmentId(ioPart).trim();
            final String transEquipmentIdBlkStripped = ByteStreamUtils.stripWhitespace(transEquipmentIdBlk);
            final String equipmentIdModStripped = ByteStreamUtils.stripWhitespace(equipmentIdMod);
            if (!transEquipmentIdBlkStripped.equalsIgnoreCase(equipmentIdModStripped)) {
                String error = "Returning false#3.3 from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment Id string (" + transEquipmentIdBlkStripped + ") and (" + equipmentIdModStripped + ") are not equal in the cascading output tag " + tag;
                System.out.println(error);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
                // Throws AssertionError only when assertions are enabled; otherwise execution
                // reaches the return false below.
                assert false;
                return false;
            }
            final String transKeyLocDesc = moduleInfoWithinProject.getIOLocDescTransKey(ioPart);
            final String transLocDesc =
                    languageDataManager.getTextStringForUniqueIdAndLanguage(transKeyLocDesc, languageCode).trim();
            final String locationDesc = moduleInfoWithinProject.getIOLocationDescription(ioPart).trim();
            final String transLocDescStripped = ByteStreamUtils.stripWhitespace(transLocDesc);
            final String locationDescStripped = ByteStreamUtils.stripWhitespace(locationDesc);
            if (!transLocDescStripped.equalsIgnoreCase(locationDescStripped)) {
                String error = "Returning false#3.3 from blockManager.checkLabelAndTranslationKeyConsistency(), the location desc string (" + transLocDescStripped + ") and (" + locationDescStripped + ") are not equal in the cascading output tag " + tag;
                System.out.println(error);
                logger.error(MarkerFactory.getMarker("PILZ_FATAL"), error);
                assert false;
                return false;
            }
        }
        return isConsistencyAmongstLabelAndTransKeyMaintained;
    }

    @Override
    public String getInternalBlockName() {
        // For a physical block name X the result is "GENERIC X".
        return new StringBuilder("GENERIC ").append(_blockType.getPhysicalBlockName()).toString();
    }

    /**
     * Returns null after logging when generation throws BlockCreationException, so callers must
     * handle a null block.
     */
    @Override
    public CascadingBlockBase getBlockForBSGenerator() {
        final CascadingBlockGenerator generator = new CascadingBlockGenerator();
        try {
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            logger.error("Unable to create block for bytestream", e);
            return null;
        }
    }

    @Override
    public void notifyChange(ValueChange<?> change) {
        // Both values are cast to String, so a change that carries any other type throws
        // ClassCastException.
        String oldEquipmentId = (String) change.getOldValue();
        String newEquipmentId = (String) change.getNewValue();
        // ListIterator.set replaces each entry in place, which keeps the plus/minus order and the
        // list size that getIOString relies on.
        ListIterator<String> it = _outputList.listIterator();
        while(it.hasNext()) {
            String ioOld = it.next();
            String ioNew = updateHWEquipIdOnIOString(ioOld, oldEquipmentId, newEquipmentId);
            it.set(ioNew);
        }
    }

    @Override
    public void accept(BlockVisitor visitor) {
        // Double dispatch, so the visitor's overload for this concrete type is the one that runs.
        visitor.visit(this);
    }

}
