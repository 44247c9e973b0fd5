/*
 * Stores a collective PVIS configuration of five elements in the block's table byte stream and
 * rebuilds it from there. Element i keeps its id at byte 3 + 2i and its bit settings at 4 + 2i
 * (negation in bit 7, bit number in the low six bits), and its optional switch-on delay at 14 +
 * 2i. The config type byte sits at 13, the switch-off delay at 24–25 and the activate-memory byte
 * at 2. setBlockContent writes the elements, then the config type, then derives the
 * activate-memory byte and the switch-off delay from that config type.
 * getCollectivePVISBlockContent reads the same layout back. Cloning rebuilds the content from a
 * copied stream and passes it to a generic block builder.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockExtension;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlock;
import com.dravera.ie.mpnoz.blocks.CollectivePVISBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.pvis.config.PvisConfiguration;
import com.dravera.ie.mpnoz.pvis.config.PvisElement;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Collective PVIS Block
 * <br><br><br>
 * 
 * Collective PVIS blocks can be configured in two ways: <br>
 * <ul>
 * <li>with a switch off {@link #setActivateMemory(boolean)} with
 * a modifyable switch off delay time
 * {@link #setSwitchOffDelayTime(byte[])}
 * <li>with activate-memory {@link #setActivateMemory(boolean)} 
 * <li>In addition the configuration itself can be modified {@link #setBlockContent(PvisConfiguration, int, boolean)} 
 * </ul>
 */
public class CollectivePvisBlock extends BaseLogicBlock implements BlockExtension {
    private static final Logger LOGGER = LoggerFactory.getLogger(CollectivePvisBlock.class);
    private static final short physicalModuleID = 135;
    private static final int physicalInputSize = 24;
    private static final int physicalOutputSize = 1;

    /**
     * Count of element slots that getCollectivePVISBlockContent always reads, no matter how many
     * elements were written.
     */
    protected static final byte ELEMENT_COUNT = 5;
    protected static final byte ACTIVATE_MEMORY_OFFSET = 2;
    private static final byte DEFAULT_HEADER_OFFSET = 2;
    protected static final byte ACTIVATE_MEMORY_MASK = 0x3F;
    private static final String BLOCK_NAME = "Collective PVIS Block";
    private static final byte OUTPUTS_START_INDEX = 1;
    private static final byte INPUTS_START_INDEX = DEFAULT_HEADER_OFFSET;
    private static final byte ELEMENT_ID_OFFSET = DEFAULT_HEADER_OFFSET + 1;
    /**
     * Offset 4, one byte after each element id, so id and bit settings alternate in two-byte pairs
     * starting at 3.
     */
    private static final byte FIRST_BIT_SETTINGS_OFFSET = DEFAULT_HEADER_OFFSET
        + 2;
    private static final byte DELAY_TIME_OFFSET_BASE = 14;
    /**
     * Offset 13 sits directly after the last bit settings byte (4 + 2 × 4 = 12) and just before
     * the delay times.
     */
    private static final byte CONFIG_TYPE_OFFSET = DELAY_TIME_OFFSET_BASE - 1;
    /**
     * Offset 24, 14 + 2 × 5, which follows the five two-byte switch-on delays at 14 through 23.
     */
    private static final byte SWITCH_OFF_DELAY_OFFSET = DELAY_TIME_OFFSET_BASE
        + 2 * ELEMENT_COUNT;
    private static final byte NEGATION_BIT_INDEX = 7;
    private static final byte SWITCH_ON_DELAY_INDEX = 0;
    private static final byte ACTIVATED_MEMORY_INDEX = 2;

    public CollectivePvisBlock(final BlockWorkspace blockManager,
            final PvisConfiguration content, final int switchOffDelayTime,
            final boolean switchOffDelay, final byte x, final int y) {

        super(blockManager, x, y);
        // The content is written straight away, so a new block already holds its elements, config
        // type and activate-memory byte. The boolean is passed on as setBlockContent's third
        // argument.
        this.setBlockContent(content, switchOffDelayTime, switchOffDelay);
    }

    public CollectivePvisBlock(final PvisConfiguration ixProPvisBlockContent,
            int switchOffDelayTime, boolean switchOffDelay, byte x, int y) {

        super(x, y);
        this.setBlockContent(ixProPvisBlockContent, switchOffDelayTime,
            switchOffDelay);

    }

    public CollectivePvisBlock(final BlockWorkspace blockManager,
            final byte[] ldfBlock, final byte[] connTable) {

        // No content is written here; every value comes from the passed ldfBlock bytes.
        super(blockManager, ldfBlock, connTable);

    }

    @Override
    public short getPhysicalModuleID() {

        return physicalModuleID;
    }

    @Override
    public int getPhysicalInputSize() {

        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {

        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {

        return BLOCK_NAME;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bs, byte[] connTableCopy) {

        return this.createGenericCollectivePVISElement(new CollectivePvisBlock(blockManager, bs, connTableCopy), blockManager);
    }

    /*
     * public methods
     */
    /**
     * Result depends if an activateMemory is configured or not.<br>
     * <ul>
     * <li>no activate memory - 0</li>
     * <li>with activate memory - 1</li>
     * </ul>
     */
    @Override
    public int getNumInputs() {

        // Before a table stream exists, one input is reported. After that, the count is 0 or 1
        // depending on the config type byte.
        if (this.getTableByteStream() != null
            && !this.isActivateMemoryConfigured()) {

            return 0;
        }

        return 1;

    }

    /**
     * Returns if this Block is configured with activate memory or not.<br>
     * No activate memory means no inputs (see {@link #getNumInputs()}).
     * 
     * @return true if activate memory configured else false
     */
    public boolean isActivateMemoryConfigured() {

        // The result depends only on the config type byte at offset 13, not on the byte at offset
        // 2 that setActivateMemory writes.
        final byte toBeAnalysed = this
            .getTableByteStreamIndex(this.getOffsetToConfigType());
        if ((toBeAnalysed & PvisConfiguration.invertedType) > 0) {
            return true;
        }
        return false;
    }

    /**
     * To configure a safety block with or without inputs.<br>
     * 
     * @param activate
     *            true = activate-memory/false = switch-off
     * @return always true
     */
    public boolean setActivateMemory(final boolean activate) {

        // Writes 0x00 at offset 2 for activate memory and 0xff otherwise, and returns true in both
        // cases.
        if (activate) {

            // for activate memory
            this.setTableByteStreamIndex(ACTIVATE_MEMORY_OFFSET, (byte) 0x00);

        } else {
            // no activate memory
            this
                .setTableByteStreamIndex(ACTIVATE_MEMORY_OFFSET, (byte) 0xff);
        }

        return true;
    }

    public PvisConfiguration getCollectivePVISBlockContent() {

        final List<PvisElement> elementList = new ArrayList<>();
        // Element delays default to 0 and are read only when bit 0 of the config byte is set.
        boolean swOnDelay = false;
        int swOnDelayTime = 0;
        final byte elementConfig = this
            .getTableByteStreamIndex(this.getOffsetToConfigType());

        swOnDelay = ByteStreamUtils
            .isBitSet(elementConfig, this.getIndexToSwitchOnDelayUsed());

        // All five slots are read even if fewer elements were set, so unused slots return whatever
        // bytes are stored there.
        for (int i = 0; i < ELEMENT_COUNT; i++) {

            final byte elementId = this
                .getTableByteStreamIndex(this.getOffsetToFirstElementId() + i
                    * 2);
            final byte bitConfig = this
                .getTableByteStreamIndex(this.getOffsetToFirstBitSettings() + i
                    * 2);

            final boolean negation = ByteStreamUtils
                .isBitSet(bitConfig, this.getIndexToNegationBit());
            // The low six bits hold the bit number. For example, a stored 0x85 gives negation true
            // and bit number 5.
            final byte bitNumber = (byte) (bitConfig & 0x3F);

            if (swOnDelay) {
                // The stored value is scaled by 10, so a stored 150 comes back as 1500.
                swOnDelayTime = this.getSwitchOnDelayTime(i);
            }

            final PvisElement iXProPVISElement = new PvisElement(negation,elementId,bitNumber, swOnDelayTime);

            elementList.add(iXProPVISElement);
        }
        PvisElement[] elements = new PvisElement[elementList.size()];

        return new PvisConfiguration(elementList.toArray(elements),swOnDelay);
    }

    public void setBlockContent(final PvisConfiguration content,
            final int swOffDelayTime, final boolean verbose) {

        // A null content leaves the table unchanged.
        if (content != null) {
            final PvisElement[] iXProPVISElements = content
                .getCollectivePVISElements();
            boolean swOnDelay = content.isSwitchOnDelayUsed();
            byte bitSettings;

            // Writes one pair of slots per supplied element. Slots past the array's length keep
            // their previous bytes.
            for (int i = 0; i < iXProPVISElements.length; i++) {
                final PvisElement iXProPVISElement = iXProPVISElements[i];
                // set element id
                this.setTableByteStreamIndex(this
                    .getOffsetToFirstElementId()
                    + i
                    * 2, (byte) iXProPVISElement.getElementId());
                bitSettings = iXProPVISElement.getBitNumber();
                // Negation is added as bit 7 on top of the bit number. For example, bit 5 negated
                // is written as 0x85.
                if (iXProPVISElement.isNegated()) {
                    // set negation
                    bitSettings = ByteStreamUtils.setBit(bitSettings, this
                        .getIndexToNegationBit());
                }
                // set bit index and negation
                this.setTableByteStreamIndex(this
                    .getOffsetToFirstBitSettings()
                    + i
                    * 2, bitSettings);

                // Delay bytes are written only when the configuration uses switch-on delay, so
                // otherwise the earlier delay bytes stay as they were.
                if (swOnDelay) {
                    // set delay time
                    this.setDelayTime(this.getDelayTime(iXProPVISElement), (byte) (this
                        .getOffsetToFirstElementDelayTimeSettings()
                        + i * this.getNumBytesToStoreDelayTime()));
                }

            }
            // The config type must be written before the activate-memory check below, because that
            // check reads this byte back from offset 13.
            final byte configTypeByte = content
                .getConfigurationType(verbose);
            // config activate memory or switch off region

            this.setTableByteStreamIndex(
                this.getOffsetToConfigType(), configTypeByte);
            final boolean activateMemoryConfigured = this
                .isActivateMemoryConfigured();

            this.setActivateMemory(activateMemoryConfigured);
            // -1 passed as swOffDelayTime skips the switch-off write. With activate memory, the
            // switch-off delay is never written.
            if ((!this.isActivateMemoryConfigured())
                && swOffDelayTime != -1) {
                // switch off delay only applies without activate memory
                this.setSwitchOffDelayTime(this
                    .getSwitchOffDelayTime(swOffDelayTime));
            }
        }
    }

    protected byte[] getSwitchOffDelayTime(final int switchOffDelayTime) {

        // Stores tenths of the time, using integer division. For example, 1505 and 1500 are both
        // stored as 150.
        return ByteStreamUtils.shortToBytes(switchOffDelayTime / 10);
    }

    protected byte getNumBytesToStoreDelayTime() {

        return 2;
    }

    protected int getStartIndexOfOutputs() {
        return OUTPUTS_START_INDEX;
    }

    protected int getStartIndexOfInputs() {
        return INPUTS_START_INDEX;
    }

    protected byte getOffsetToFirstElementId() {

        return ELEMENT_ID_OFFSET;
    }

    protected byte getOffsetToFirstBitSettings() {

        return FIRST_BIT_SETTINGS_OFFSET;
    }

    protected byte getOffsetToFirstElementDelayTimeSettings() {

        return DELAY_TIME_OFFSET_BASE;
    }

    protected byte getOffsetToConfigType() {

        return CONFIG_TYPE_OFFSET;
    }

    protected byte getOffsetToSwitchOffDelayTime() {

        return SWITCH_OFF_DELAY_OFFSET;
    }

    protected byte getIndexToNegationBit() {

        return NEGATION_BIT_INDEX;
    }

    protected byte getIndexToSwitchOnDelayUsed() {

        return SWITCH_ON_DELAY_INDEX;
    }

    protected byte getIndexToActivatedMemoryUsed() {

        return ACTIVATED_MEMORY_INDEX;
    }

    protected int getSwitchOnDelayTime(int offset) {

        // Reads the two bytes at 14 + 2 × offset and 15 + 2 × offset and multiplies by 10. It uses
        // the constant base directly rather than the overridable offset getter.
        return ByteStreamUtils.bytesToUnsignedShort(this.getTableByteStreamIndex(
            DELAY_TIME_OFFSET_BASE
            + offset
            * 2), this
            .getTableByteStreamIndex((DELAY_TIME_OFFSET_BASE + 1)
                + offset * 2)) * 10;
    }

    protected int getSwitchOffDelayTime() {

        // Reverses setSwitchOffDelayTime: bytes 24 and 25 as an unsigned short, times 10.
        return ByteStreamUtils.bytesToUnsignedShort(this
            .getTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET), this
            .getTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 1)) * 10;
    }

    /**
     * Get the byte representation for the delay time of the given element
     * 
     * @param iXProPVISElement
     * @return byte[] containing the 2 byte representation
     */
    protected byte[] getDelayTime(final PvisElement iXProPVISElement) {

        // The element's delay is divided by 10 before packing, so the reverse read restores it
        // only to the nearest lower multiple of 10.
        return ByteStreamUtils.shortToBytes(iXProPVISElement.getDelayTime() / 10);
    }

    protected void setDelayTime(final byte[] delayTime, byte position) {

        // Writes two consecutive bytes. For element 4, the position is 14 + 4 × 2 = 22, which fits
        // in a byte.
        this.setTableByteStreamIndex(position, delayTime[0]);
        this.setTableByteStreamIndex(position + 1, delayTime[1]);
    }

    protected void setSwitchOffDelayTime(final byte[] delayTime) {

        this.setTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET,
            delayTime[0]);
        this.setTableByteStreamIndex(
            SWITCH_OFF_DELAY_OFFSET + 1, delayTime[1]);
    }

    protected boolean isDelayTimePositive(int index) {

        // True when either delay byte of the element is nonzero.
        return (this
            .getTableByteStreamIndex(DELAY_TIME_OFFSET_BASE
                + index * 2) != 0)
            || (this
                .getTableByteStreamIndex(DELAY_TIME_OFFSET_BASE
                    + index * 2 + 1) != 0);
    }

    protected boolean isSwitchOffDelayTimePositive() {

        return (this
            .getTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET) != 0)
            || (this
                .getTableByteStreamIndex(SWITCH_OFF_DELAY_OFFSET + 1) != 0);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.COLLECTIVE_PVIS;
    }

    protected CollectivePVISBlock createGenericCollectivePVISElement(final CollectivePvisBlock iXProPvisBlock, final BlockWorkspace blockManager) {

        BlockWorkspace bm;
        if (blockManager == null) {
            // With no workspace given, it falls back to the main program's block manager.
            bm = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            bm = blockManager;
        }
        // The workspace is attached before any content is read from the copy.
        iXProPvisBlock.setBlockManager(bm);

        SafetyBlockType blockType = iXProPvisBlock.getBlockType();
        byte x = iXProPvisBlock.getX();
        int y = iXProPvisBlock.getY();
        PvisConfiguration content = iXProPvisBlock.getCollectivePVISBlockContent();
        int switchOffDelayTime = iXProPvisBlock.getSwitchOffDelayTime();
        boolean memoryActive = iXProPvisBlock.isActivateMemoryConfigured();
        // Disable switch-off delay, when used as an activate-memory
        if (memoryActive) {
            // -1 marks "no switch-off delay" when the copy is configured as activate memory.
            switchOffDelayTime = -1;
        }

        CollectivePVISBlockBuilder builder = CollectivePVISBlock.newBuilder(blockType,
                x, y, content);
        builder.withSwitchOffDelayTime(switchOffDelayTime);
        builder.withMemoryActive(memoryActive);
        builder.blockManager(bm);
        CollectivePVISBlock genericCollPVISBlock = builder.build();
        // Unique id, diagnostic module ID and IO flags are copied from the source block so the
        // generic block matches it.
        genericCollPVISBlock.setUniqueId(iXProPvisBlock.getUniqueId());
        genericCollPVISBlock.setDiagnosticModuleID(iXProPvisBlock.getDiagnosticModuleID());
        genericCollPVISBlock.setIOFlagsToGenericBlock(iXProPvisBlock);

        return genericCollPVISBlock;
    }
}
