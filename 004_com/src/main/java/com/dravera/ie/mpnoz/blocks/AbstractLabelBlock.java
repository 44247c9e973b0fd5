package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.j.model.ordering.BlockOrderings;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.hardware.module.ModuleProperty;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Label block whose identity is a connection point ID. Each input and output connector keeps a
 * byte pair and an int pair. When a ConnectionPoint exists for the ID, the user texts and
 * translation keys are read from it.
 */
public abstract class AbstractLabelBlock extends TableBlock2 implements VirtualBlockPosition {

    private static final long serialVersionUID = 3056062632409342533L;

    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractLabelBlock.class);

    protected static final String NO_MATCHING_LABEL_MESSAGE = MPNOZResourceManager.instance()
            .getResourceString("NO_MATCHING_LABEL_MSG");

    protected int _connectionPointId;

    protected List<Range2<Byte>> _byteInputList;
    protected List<Range2<Integer>> _intInputList;
    protected List<Range2<Byte>> _byteOutputList;
    protected List<Range2<Integer>> _intOutputList;

    protected AbstractLabelBlock() {

    }

    /**
     * Must run before any connector setter or getter, since those index into these lists. Every
     * connector starts at high 0, low 0, and the negation arrays are sized from the same counts.
     */
    protected void setDefaultIOData() {

        _byteInputList = Lists.newArrayListWithCapacity(_numInputs);
        _byteOutputList = Lists.newArrayListWithCapacity(_numOutputs);
        _intInputList = Lists.newArrayListWithCapacity(_numInputs);
        _intOutputList = Lists.newArrayListWithCapacity(_numOutputs);

        IntStream.range(0, _numInputs).forEach(i -> {
            _byteInputList.add(new Range2<>((byte) 0, (byte) 0));
            _intInputList.add(new Range2<>(0, 0));
        });

        IntStream.range(0, _numOutputs).forEach(i -> {
            _byteOutputList.add(new Range2<>((byte) 0, (byte) 0));
            _intOutputList.add(new Range2<>(0, 0));
        });

        inputNegation = new boolean[getNumInputs()];
        outputNegation = new boolean[getNumOutputs()];
    }

    @Override
    public int getPositionInVector() {
        // Index in the block manager's label list, or -1 if this label is not in it.
        return blockManager.getLabelBlocks().indexOf(this);
    }

    /**
     * this function has to be called by a AbstractLabelBlock which is moved to this TableBlock2 position
     * 
     * @param destLabelIndex
     * @return true if the label move is valid and allowed
     */
    @Override
    protected boolean prepareForUpdate(int destLabelIndex) {

        // Order matters below: the destination label leaves the list and this label's connection
        // point first, then this label takes its index. Only after that is the destination's ID
        // freed and this ID possibly locked.
        List<AbstractLabelBlock> destList = blockManager.getLabelBlocks();
        final AbstractLabelBlock destLabel = destList.get(destLabelIndex);

        // if destLabel is a destination block with another ID, all its connections must be valid for this label,
        // otherwise we have to return false
        if (!(destLabel instanceof DestinationConnectionBlock)
                || (destLabel.getConnnectionPointId() == getConnnectionPointId())
                || this.canTheLabelIDsBeReassigned((DestinationConnectionBlock) destLabel)) {

            // so far we can move the label
            // now subclasses may validate their constraints

            if (prepareForLabelUpdate(destLabelIndex)) {

                // OK, remove destLabel from list and place this at this location
                destList.remove(destLabelIndex);
                // Drops the replaced label from the association list of this label's own
                // connection point.
                getConnectionPointIdObject().removeAssociatedLabelWithUniqueIdFromList(destLabel);

                blockManager.addBlock(this, destLabelIndex);
                // Releases the replaced label's ID when nothing else still uses it.
                blockManager.freeLabelConnectorIfPossible(this, destLabel.getConnnectionPointId());

                // lock the ID if it is the next free ID of the pool
                if (getConnnectionPointId() == getBlockManager().getConnectionPointIdPool().getNextFreeId()) {
                    blockManager.getConnectionPointIdPool().lockId(getConnnectionPointId());
                }

                // The base implementation only removes the replaced label from the association
                // list and returns true. Subclasses may do more and report failure.
                return reassignLabelIDsIfNecessary(destLabel, destList);
            }
        }
        // no valid move
        return false;
    }

    /**
     * Returns false on the first connection that fails validateConnection against this label. A
     * destination with no connections yields true.
     */
    private boolean canTheLabelIDsBeReassigned(DestinationConnectionBlock destinationConnectionBlock) {

        for (VirtualConnection virtualConnection : destinationConnectionBlock.getVirtualConnectedBlocks()) {
            if (!validateConnection(virtualConnection.getConnectedBlock(), (byte) 0, virtualConnection
                    .getConnectorNumber())) {
                return false;
            }
        }

        // OK, all blocks connected to the destination label can be connected to this label
        return true;
    }

    /**
     * can be extended by subclasses, e.g. to validate constraints. This is called in {@link #prepareForUpdate(int)}
     * before label IDs and blocks are rearranged in the list
     * 
     * @param destLabelIndex
     * @return
     */
    protected boolean prepareForLabelUpdate(int destLabelIndex) {
        return true;
    }

    @Override
    public String getSpecificInfo() {

        // IDs are kept in signed byte range, so -128..-1 shows as 128..255. For example, -56 is
        // shown as 200.
        int id = getConnnectionPointId();

        // convert a negative value to its unsigned byte value
        if (id < 0) {
            id += 256;
        }

        return Integer.toString(id);
    }

    public final int getConnnectionPointId() {
        return _connectionPointId;
    }

    /**
     * A null list and lists of zero or one entries are left untouched.
     */
    public void sortLabelConnectedBlocks() {

        if (labelConnectedBlocks != null) {
            if (labelConnectedBlocks.size() > 1) {
                Collections.sort(labelConnectedBlocks, BlockOrderings.CONNECTOR_ORDER);
            }
        }
    }

    @Override
    public void updateListWithNonAsciiUnicodeStrings(Set<String> oldUnicodeMap) {
        super.updateListWithNonAsciiUnicodeStrings(oldUnicodeMap);
        getConnectionPointIdObject().updateListWithNonAsciiUnicodeStrings(oldUnicodeMap);
    }

    @Override
    public void removeNonAsciiUnicodeStrings() {
        super.removeNonAsciiUnicodeStrings();
        getConnectionPointIdObject().removeNonAsciiUnicodeStrings();
    }

    @Override
    public int getLocationDescBSLength(ByteStreamCodec bsc) {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp == null)
            return 0;
        return cp.getLongUserTextCounter(bsc);
    }

    @Override
    public void formatGUIIntStream() {
    }

    @Override
    public final boolean isInputTagElement() {
        return false;
    }

    @Override
    public boolean isInputBlockElement() {
        return false;
    }

    @Override
    public final boolean isLogicBlockElement() {
        return true;
    }

    @Override
    public final boolean isOutputTagElement() {
        return false;
    }

    @Override
    public boolean isOutputBlockElement() {
        return false;
    }

    /**
     * @param movedBlock
     * @param allLabelBlocks
     * @return true if everything is OK, false otherwise
     */
    public boolean reassignLabelIDsIfNecessary(AbstractLabelBlock movedBlock, List<AbstractLabelBlock> allLabelBlocks) {

        // remove the moved block from the labels associated with this connection point
        getConnectionPointIdObject().removeAssociatedLabelWithUniqueIdFromList(movedBlock);

        return true;
    }

    /**
     * Matches by identity or by equal grid position. A different object at the same X and Y counts
     * as found.
     */
    protected boolean foundLabelBlockInList(AbstractLabelBlock moveBlock, List<? extends AbstractLabelBlock> allLabelBlocks) {

        for (AbstractLabelBlock assocLabelBlock : allLabelBlocks) {
            if (moveBlock == assocLabelBlock) {
                return true;
            } else if ((assocLabelBlock.getX() == moveBlock.getX()) && (assocLabelBlock.getY() == moveBlock.getY())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when there is no block manager or no connection point is registered for this
     * ID.
     */
    public ConnectionPoint getConnectionPointIdObject() {
        ConnectionPoint idObject = null;

        if (getBlockManager() != null)
            idObject = getBlockManager().getConnectionPointIdObjectForId(getConnnectionPointId());

        return idObject;
    }

    /* ********************************************************************************** */
    // equipment ID and loc desc

    @Override
    public boolean setEquipmentIdAndTranslationKey(String newEquipmentId, String translationKey) {
        // The connection point is written only when the text changed. The block's own copy is
        // always updated through super, so it holds a value even without a connection point.
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp != null) {
            if (!cp.getEquipmentId().equals(newEquipmentId))
                cp.setEquipmentIdAndTranslationKey(newEquipmentId, translationKey);
        }
        return super.setEquipmentIdAndTranslationKey(newEquipmentId, translationKey);
    }

    @Override
    public String getEquipmentId() {
        // A connection point, when present, overrides the block's own value.
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp == null)
            return super.getEquipmentId();
        return cp.getEquipmentId();
    }

    @Override
    public boolean clearUserText() {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp != null) {
            cp.clearUserText();
        }
        // Always reports success, even when there is no connection point to clear.
        return true;
    }

    @Override
    public boolean clearShortUserText() {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp != null) {
            cp.clearShortUserText();
        }
        return true;
    }

    @Override
    public boolean clearLongUserText() {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp != null) {
            cp.clearLongUserText();
        }
        return true;
    }

    @Override
    public String getLocationDescription() {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp == null)
            return super.getLocationDescription();
        return cp.getLocationDescription();
    }

    @Override
    public int getEquipmentIdBSLength(ByteStreamCodec bsc) {
        // Without a connection point, no equipment ID bytes are written.
        if (getConnectionPointIdObject() == null)
            return 0;
        else
            return getConnectionPointIdObject().getShortUserTextCounter(bsc);
    }

    @Override
    public void restoreEquipmentId() {
        getConnectionPointIdObject().restoreShortCellUserText();
    }

    @Override
    public void restoreLongCellUserText() {
        getConnectionPointIdObject().restoreLongCellUserText();
    }

    @Override
    public void setLocationDescription(String newLocDesc) {
        ConnectionPoint cp = getConnectionPointIdObject();
        if (cp != null) {
            if (!cp.getLocationDescription().equals(newLocDesc))
                cp.setLongUserText(newLocDesc);
        }
        // Unlike the connection point, the block's own copy is written unconditionally.
        _userText.setValue(ModuleProperty.locDesc, newLocDesc);
    }

    /**
     * @return always true
     */
    public boolean removeLabelBlockFromLabelIDObjectList() {

        ConnectionPoint idObject = getConnectionPointIdObject();
        idObject.removeAssociatedLabelWithUniqueIdFromList(this);

        return true;
    }

    /**
     * Updates the global variable for the connection ID. This function is NOT supposed to change the information in the
     * connection point ID (get variable from connection point and/or write it to new connection point).
     * 
     * @param newConnId
     *            the new connection id
     */
    public void setConnectionPointId(final int newConnId) {
        // Only the field changes. Association with a connection point must be updated separately.
        _connectionPointId = newConnId;
    }

    @Override
    public boolean isTempBlock() {

        // ID 0 is treated as a temporary label in addition to the inherited criteria.
        return super.isTempBlock() || (getConnnectionPointId() == 0);
    }

    @Override
    public String getEquipmentIdTranslationKey() {
        ConnectionPoint cp = getConnectionPointIdObject();
        // we need this inner statement, since the label may not be associated with a cp ID at this point
        if (cp != null) {
            return cp.getEquipmentIdTranslationKey();
        }
        return _userText.getTranslationKey(ModuleProperty.equipId);
    }

    @Override
    public void setEquipmentIdTranslationKey(String translationKey) {
        // The key is stored on the block first, so it survives while no connection point is
        // associated.
        _userText.setTranslationKey(ModuleProperty.equipId, translationKey);
        if (getConnectionPointIdObject() != null) {
            getConnectionPointIdObject().setEquipmentIdTranslationKey(translationKey);
        }
    }

    @Override
    public String getLocationDescTranslationKey() {
        ConnectionPoint cp = getConnectionPointIdObject();
        // we need this inner statement, since the label may not be associated with a cp ID at this point
        if (cp != null) {
            return cp.getLocationDescTranslationKey();
        }
        return _userText.getTranslationKey(ModuleProperty.locDesc);
    }

    @Override
    public void setLocationDescTranslationKey(String translationKey) {
        _userText.setTranslationKey(ModuleProperty.locDesc, translationKey);
        if (getConnectionPointIdObject() != null) {
            getConnectionPointIdObject().setLocationDescTranslationKey(translationKey);
        }
    }

    /**
     * Compares the text translated from the stored key with the current text. Whitespace is
     * stripped and the comparison ignores case. Returns false on the first mismatch, and with
     * assertions enabled the assert throws instead.
     */
    @Override
    public boolean checkTranslationKeyConsistency(final LanguageDataManager languageDataManager, final String lang) {
        // if the TableBlock2 is a temporary block we return immediately true
        if (this.isTempBlock())
            return true;

        // Program name is only needed for the error message.
        final String programName = getBlockManager().getTableManager().getProgramDataManager().getShortProgramName();
        final String equipIDTranslationKey = getEquipmentIdTranslationKey();
        final String inProgramTranslatedEquipIDString = languageDataManager.getTextStringForUniqueIdAndLanguage(
            equipIDTranslationKey, lang);
        final String curBlockEquipIDString = getEquipmentId();
        final String trimmedProgramString = ByteStreamUtils.stripWhitespace(inProgramTranslatedEquipIDString).trim();
        final String trimmedBlockString = ByteStreamUtils.stripWhitespace(curBlockEquipIDString).trim();
        if (!trimmedProgramString.equalsIgnoreCase(trimmedBlockString)) {
            System.out.println("translationKey " + equipIDTranslationKey);
            final String errorMesg =
                    "Returning false#3xx from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment id string ("
                            + trimmedProgramString + ") and (" + trimmedBlockString + ") are not equal in PROGRAM "
                            + programName + " in the Label block " + getInternalBlockName() + ".." + this.toString();
            System.out.println(errorMesg);
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMesg);
            assert (false);
            return false;
        }

        final String locDescTranslationKey = getLocationDescTranslationKey();
        final String inProgramTranslatedLocDescString = languageDataManager.getTextStringForUniqueIdAndLanguage(
            locDescTranslationKey, lang);
        final String curLocDescString = getLocationDescription().trim();
        final String trimmedProgramLocDescString = ByteStreamUtils.stripWhitespace(inProgramTranslatedLocDescString);
        final String trimmedBlockLocDescString = ByteStreamUtils.stripWhitespace(curLocDescString).trim();
        if (!trimmedProgramLocDescString.equalsIgnoreCase(trimmedBlockLocDescString)) {
            final String errorMesg =
                    "Returning false#3xx from blockManager.checkLabelAndTranslationKeyConsistency(), the loc desc string ("
                            + trimmedProgramLocDescString + ") and (" + trimmedBlockLocDescString
                            + ") are not equal in the Label block " + this.getInternalBlockName() + ".."
                            + this.toString();
            System.out.println(errorMesg);
            LOGGER.error(MarkerFactory.getMarker("PILZ_FATAL"), errorMesg);
            assert (false);
            return false;
        }

        return true;
    }

    @Override
    public void setupMultilanguageData(final String inputFile) {
    }

    /* ********************************************************************************** */

    @Override
    public boolean verifyBlockConsistency(boolean includeInterfaceBlocks, String mLName, boolean checkErrBlocks) {
        // Label checks run only if the inherited checks passed.
        boolean check = super.verifyBlockConsistency(includeInterfaceBlocks, mLName, checkErrBlocks);
        if (check == true) {
            check = this.checkLabelConsistency();
        }
        return check;

    }

    /**
     * Checks if the LabelID of this LabelBlock is consistent. It is checked if a matching LabelIDObject exists and
     * contains the label.
     * 
     * @return boolean
     * 
     */
    @Override
    public boolean checkLabelConsistency() {
        // Failures are reported by throwing FatalErrorException, never by returning false.
        try {
            // A label without connections returns true before its connection point is checked.
            if (!this.containsLabelConnectedBlocks())
                return true;

            // Perform a check of all blocks connected to this block.
            // All blocks of the connected blocks vector should have a
            // link back to this block
            for (VirtualConnection virtualConnection : labelConnectedBlocks) {
                TableBlock2 node = virtualConnection.getConnectedBlock();
                if (node == null) {
                    throw new FatalErrorException(this + ": returned a label consistency of false#2");

                }
                // check that label connected block also contains label as label connected block
                if (!node.containsVirtualConnectedBlock(virtualConnection)) {
                    throw new FatalErrorException(this + ": returned a label consistency of false#1");
                }
            }

            // check that the LabelIDObject is correct
            // if a LabelBlock exists, it must be associated with a LabelIDObject
            int labelID = getConnnectionPointId();

            ConnectionPoint labelIDObject = blockManager.getConnectionPointIdObjectForId(labelID);
            if (labelIDObject == null) {
                throw new FatalErrorException(
                        "Returning false#3 from blockManager.checkLabelConsistency(), label block has no LabelIDObject associated");
            } else {
                // Both sides come from the same lookup by ID, so this only differs if the
                // manager's mapping changes in between.
                if (!labelIDObject.equals(getConnectionPointIdObject())) {
                    throw new FatalErrorException(
                            "Returning false#4 from blockManager.checkLabelConsistency(), LabelIDObjects are not equal");
                }
                List<AbstractLabelBlock> assocLabels = labelIDObject.getAllAssociatedLabelsWithUniqueIdFromList();
                boolean found = false;
                // finally, check if labelIDObject has the correct data with respect to the LabelBlock
                for (AbstractLabelBlock curLabel : assocLabels) {
                    if (curLabel.equals(this)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    System.out.println("this label block " + getDetails());
                    throw new FatalErrorException(
                            "Returning false#5 from blockManager.checkLabelConsistency(), LabelBlock not found in associated List");
                }
            }

            return true;
        } catch (Throwable thrown) {
            // Passes any throwable on unchanged, without wrapping it.
            throw rethrow(thrown);
        }
    }

    @Override
    public String getPhysicalBlockName() {
        return MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Connection_Block");
    }

    @Override
    public boolean setByteInput(byte connector, byte high, byte low) {
        // Out-of-range connectors, including negative ones, change nothing and return false. The
        // int pair is updated too, so both views stay in step.
        if (connector >= 0 && connector < getNumInputs()) {
            Range2<Byte> r = _byteInputList.get(connector);
            r._high = high;
            r._low = low;
            setIntInput(connector, high, low);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public byte[] getByteInput(byte connector) {
        if (connector >= 0 && connector < getNumInputs()) {
            Range2<Byte> r = _byteInputList.get(connector);
            return new byte[] { r._high, r._low };
        }
        // Out-of-range connectors yield the shared unconnected marker rather than an exception.
        return UNCONNECTED_BYTES;
    }

    @Override
    public List<byte[]> getByteInputs() {
        // Each call builds fresh arrays, so changing them does not change the block.
        return _byteInputList.stream()
                .map(r -> new byte[] { r._high, r._low })
                .collect(Collectors.toList());
    }

    @Override
    public byte[] getByteOutput(byte connector) {
        if (connector >= 0 && connector < getNumOutputs()) {
            Range2<Byte> r = _byteOutputList.get(connector);
            return new byte[] { r._high, r._low };
        }
        return UNCONNECTED_BYTES;
    }

    @Override
    public boolean setByteOutput(byte connector, byte high, byte low) {
        if (connector >= 0 && connector < getNumOutputs()) {
            Range2<Byte> r = _byteOutputList.get(connector);
            r._high = high;
            r._low = low;
            setIntOutput(connector, high, low);
            return true;
        }
        return false;
    }

    @Override
    public List<byte[]> getByteOutputs() {
        return _byteOutputList.stream()
                .map(r -> new byte[] { r._high, r._low })
                .collect(Collectors.toList());
    }

    @Override
    public int[] getIntInput(byte connector) {
        if (connector >= 0 && connector < getNumInputs()) {

            Range2<Integer> r = _intInputList.get(connector);
            // A null entry is treated as unconnected.
            if (r == null)
                return UNCONNECTED_INTS;

            return new int[] { r._high, r._low };
        }
        return UNCONNECTED_INTS;
    }

    @Override
    public boolean setIntInput(int connector, int high, int low) {
        if (connector >= 0 && connector < getNumInputs()) {

            // Only low is mapped to unsigned, for example -16 becomes 240. High is stored as
            // given.
            if (low < 0) {
                low += 256;
            }

            // Unlike the byte setter, this updates only the int pair.
            Range2<Integer> r = _intInputList.get(connector);
            r._high = high;
            r._low = low;

            return true;
        }
        return false;
    }

    @Override
    public int[] getIntOutput(byte connector) {
        if (connector >= 0 && connector < getNumOutputs()) {

            Range2<Integer> r = _intOutputList.get(connector);
            if (r == null)
                return UNCONNECTED_INTS;

            return new int[] { r._high, r._low };
        }
        return UNCONNECTED_INTS;
    }

    @Override
    public boolean setIntOutput(byte connector, int high, int low) {
        if (connector >= 0 && connector < getNumOutputs()) {

            if (low < 0) {
                low += 256;
            }

            Range2<Integer> r = _intOutputList.get(connector);
            r._high = high;
            r._low = low;

            return true;
        }
        return false;
    }

    @Override
    public void resetIntInput(byte connNo) {
        // Resets only the int pair. The byte pair keeps its value.
        this.setIntInput(connNo, 0, 0);
    }

    @Override
    public void resetIntOutput(byte connNo) {
        this.setIntOutput(connNo, 0, 0);
    }

    @Override
    public void resetByteInput(byte connNo) {
        // Resets both the byte pair and, through setByteInput, the int pair.
        this.setByteInput(connNo, (byte) 0, (byte) 0);
    }

    /**
     * Returns the Label byte stream to be written to to the binary loadable file. The byte stream is sorted by the
     * block manager. This function can only be called once all Label labelConnectedBlocks have been determined.
     * This function returns null in case a labeled block could not return its label byte stream (should never happen).
     * 
     * @return byte
     */
    public byte[] getLabelByteStream() {

        // Returns EMPTY_BYTES with no connected blocks, and null if any connected block has no
        // stream. Otherwise the streams are sorted and concatenated, for example streams of 4 and
        // 6 bytes give one of 10.
        byte[][] labelByteStream = null;
        byte[] byteStream = null;
        int streamCount = 0;
        if (!this.containsLabelConnectedBlocks()) {
            return ByteStreamUtils.EMPTY_BYTES;
        }
        streamCount = labelConnectedBlocks.size();
        labelByteStream = new byte[streamCount][];

        // collect the virtual byte stream of each label connected block
        for (int n = 0; n < streamCount; n++) {
            final VirtualConnection block = labelConnectedBlocks.get(n);
            labelByteStream[n] = block.getVirtualByteStream();
            if (labelByteStream[n] == null) {
                System.out.println("Label inconsistency for: " + this + "!!!");
                return null;
            }
        }

        // Order the label byte stream, so that the blocks are accessed in the correct sequence.
        if (blockManager != null) {
            // Without a block manager the streams keep list order.
            blockManager.sortLabelByteStream(labelByteStream);
        }

        // Convert the label byte stream (array of bytes) into one byte stream
        if (byteStream == null) {
            int length = 0;
            for (byte[] block : labelByteStream) {
                length += block.length;
            }
            byteStream = new byte[length];

            int i = 0;
            for (byte[] block : labelByteStream) {
                for (byte element : block) {
                    byteStream[i++] = element;
                }
            }
        }

        return byteStream;
    }

    @Override
    protected boolean supportsUniqueId() {
        // Labels are identified by connection point ID rather than a unique ID.
        return false;
    }

    // rethrows any exception unchanged without having to declare it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as-is. The return type
        // only lets callers write throw rethrow(...).
        throw (T) thrown;
    }

}
