/*
 * Holds the configuration of a PitMode flex block in a fixed-offset byte table and turns it into a
 * generic PitModeBlock. Plain settings live in the table at fixed offsets: the MSO input mask,
 * option flags, bounce duration, reader index, memory address, output and input connection pairs,
 * and the lock and ack inputs. The remove action, service mode and remove fallback delay are kept
 * through a Level3ValueAccessor, and the getters report an unset value as 0. cloneBlock wraps an
 * existing table in a new instance and then passes it to createGenericPitModeFlexBlock. That
 * method reads every stored setting, feeds it to a PitModeFlexBlockBuilder and copies identity and
 * L3 indices onto the built block.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.google.common.primitives.SignedBytes;
import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractSwitchBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.ConfigKeyRemoveAction;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.PitModeFlexBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.j.a.a.b.pitfusion.PitFusionOptions;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueStore;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.BitSet;
import java.util.List;
import java.util.Optional;

public class PitModeFlexBlock extends AbstractSwitchBlock {

    private static int physicalInputSize = 38;
    private static int physicalOutputSize = 16;
    private static String internalBlockName = "PitMode Flex Block MB1";

    private static final int msoInputsBitSetIndex = 5;
    private static final int configOptionsIndex = 6;
    private static final int bounceDurationIndex = 7;
    private static final int removeActionConfigId = 9;
    private static final int serviceModeConfigId = 11;
    private static final int removeFallbackDelayConfigId = 13;
    private static final int connectionPitReaderIndexOffset = 15;
    private static final int comMemoryAddressIndex = 16;
    /**
     * Eight output pairs occupy bytes 20 to 35, which ends exactly where the input area starts.
     */
    private static final int outputsStartIndex = 20;
    /**
     * Ten two-byte input pairs start here and run to byte 55, so input slots 8 and 9 occupy the
     * same bytes as the lock input (52–53) and the ack input (54–55).
     */
    private static final int inputsStartIndex = 36;
    private static final int ackInputIndex = 54;
    private static final int lockInputIndex = 52;

    /**
     * This is the first four bytes of MISSING_VALUE read big-endian. The L3 getters compare
     * against it so that an unassigned value is reported as 0 rather than this marker.
     */
    private final static int defaultConfigValue = ByteBuffer.wrap(Level3FixValueStore.MISSING_VALUE).getInt();

    private static final int mb1InputCount = 10;

    /**
     * The accessor is bound to this block and addressed by FlexConfigKey entries. Each key's
     * config is used for get and set, and its index is used for the L3 id.
     */
    private Level3ValueAccessor _l3Solver = new Level3ValueAccessor(this);

    /**
     * This constructor creates a fresh block, so it writes the defaults that the other
     * constructors take from an existing table.
     */
    public PitModeFlexBlock(BlockWorkspace blockManager, byte blockId, int uniqueId, List<String> extendedInputs) {
        super(blockManager, blockId, uniqueId, extendedInputs);
        //init reader with disconnected constant. -1 flags that the reader is not in use
        this.setConnectionPitReaderIndex((byte) 0xFF);
        BitSet msoInputsBitSet = new BitSet(8);
        // Only bit 0 is set, so the mask byte stored at offset 5 is 1.
        msoInputsBitSet.set(0);
        setMSOInputsBitSet(msoInputsBitSet);
    }

    public PitModeFlexBlock(byte blockId, int uniqueId, List<String> extendedInputs) {
        super(blockId, uniqueId, extendedInputs);
    }

    /**
     * This constructor rebuilds a block from a stored table and writes no defaults, so the reader
     * index and MSO mask come from the table as they are.
     */
    public PitModeFlexBlock(final BlockWorkspace blockManager, final byte[] table, final byte[] extraInputs) {
        super(blockManager, table, extraInputs);
    }

    @Override
    public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] table, final byte[] extraInputs) {
        final PitModeFlexBlock genericblock = new PitModeFlexBlock(blockManager, table, extraInputs);
        // The wrapped flex table is only a source. The caller receives the generic PitModeBlock
        // built from it.
        return createGenericPitModeFlexBlock(genericblock, blockManager);
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    /**
     * Physical Module ID of MB1 PitMode Flex Block.
     *
     * @return short value of Block Identifier
     */
    @Override
    public short getPhysicalModuleID() {
        return 0x0077;
    }

    @Override
    public String getInternalBlockName() {
        return internalBlockName;
    }

    public void setComMemoryAddressReader(final int address) {
        // The address is written as four big-endian bytes at 16–19. getComMemoryAddressReader
        // reads it back with ByteBuffer's default big-endian order, so the value round-trips.
        setArrayIntoTableByteStream(comMemoryAddressIndex, ByteStreamUtils.intToBytesBigEndian(address));
    }

    public int getComMemoryAddressReader() {
        final byte[] tableByteStream = getTableByteStream();
        return ByteBuffer.wrap(tableByteStream, comMemoryAddressIndex, 4).getInt();
    }

    public void setMSOInputsBitSet(BitSet bitSet) {
        // Only the lowest 64-bit word is used, and checkedCast throws unless its value fits 0–255.
        // The set must therefore hold at least one bit, and only bits 0–7. For example, {0, 2}
        // gives the word 5, which is stored as byte 5.
        setTableByteStreamIndex(msoInputsBitSetIndex, UnsignedBytes.checkedCast(bitSet.toLongArray()[0]));
    }

    public BitSet getMSOInputsBitSet() {
        final byte[] tableByteStream = getTableByteStream();
        if (null != tableByteStream) {
            // The wrapped buffer's position is 5 and its limit is 6, so valueOf reads exactly the
            // one mask byte.
            return BitSet.valueOf(ByteBuffer.wrap(tableByteStream, msoInputsBitSetIndex, 1));
        }

        // A null result tells getNumInputs that there is no table, and it then counts zero inputs.
        return null;
    }

    public void setConfigOptions(byte options) {
        this.setTableByteStreamIndex(configOptionsIndex, options);
    }

    public byte getConfigOptions() {
        // This is the raw flag byte. createGenericPitModeFlexBlock decodes it through
        // PitFusionOptions.fromByteValue into ack, lock and service-mode options.
        return ByteBuffer.wrap(getTableByteStream(), configOptionsIndex, 1).get();
    }

    @Override
    public void setBounceDuration(final short bounceDuration) {
        final ByteBuffer bb = ByteBuffer.allocate(2);
        // The short is written big-endian into bytes 7–8, matching the read in getBounceDuration.
        bb.putShort(bounceDuration);
        setArrayIntoTableByteStream(bounceDurationIndex, bb.array());
    }

    @Override
    public short getBounceDuration() {
        final byte[] tableByteStream = getTableByteStream();
        return ByteBuffer.wrap(tableByteStream, bounceDurationIndex, 2).getShort();
    }

    private int getConfigKeyRemoveAction() {
        // The value is fetched through the accessor using this key's config. It is private but is
        // also called on the other instance inside createGenericPitModeFlexBlock.
        int value = _l3Solver.get(FlexConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig(), Integer.class);
        if (value == defaultConfigValue) {
            // The default value if none is assigned.
            return 0;
        }

        return value;
    }

    public void setConfigKeyRemoveAction(final int configKeyRemoveAction) {
        _l3Solver.set(FlexConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig(), configKeyRemoveAction);
    }

    private int getConfigKeyRemoveActionL3Id() {
        return _l3Solver.getIndex(FlexConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getConfig());
    }

    public void setConfigKeyRemoveActionL3Id(final int l3FlagID) {
        int fromIndex = FlexConfigKey.CONFIGKEY_REMOVE_ACTION_CONFIG.getIndex();
        // The range fromIndex to fromIndex + 1 covers the single index position of this key, so
        // only this key's L3 id changes.
        _l3Solver.setL3Index(fromIndex, fromIndex + 1, l3FlagID);
    }

    public int getServiceMode() {
        int value = _l3Solver.get(FlexConfigKey.SERVICEMODE_CONFIG.getConfig(), Integer.class);
        if (value == defaultConfigValue) {
            // The default value if none is assigned.
            return 0;
        }

        return value;
    }

    public void setServiceMode(final int serviceMode) {
        _l3Solver.set(FlexConfigKey.SERVICEMODE_CONFIG.getConfig(), serviceMode);
    }

    private int getServiceModeL3Id() {
        return _l3Solver.getIndex(FlexConfigKey.SERVICEMODE_CONFIG.getConfig());
    }

    public void setServiceModeL3Id(final int l3ReaderID) {
        int fromIndex = FlexConfigKey.SERVICEMODE_CONFIG.getIndex();
        // This uses the same one-index range pattern as the remove-action id, applied to the
        // service-mode key.
        _l3Solver.setL3Index(fromIndex, fromIndex + 1, l3ReaderID);
    }

    public int getConfigKeyRemoveDelay() {
        int value = _l3Solver.get(FlexConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig(), Integer.class);
        if (value == defaultConfigValue) {
            // The default value if none is assigned.
            return 0;
        }

        return value;
    }

    public void setConfigKeyRemoveDelay(final int configKeyRemoveDelay) {
        _l3Solver.set(FlexConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig(), configKeyRemoveDelay);
    }

    private int getConfigKeyRemoveFallbackDelayL3Id() {
        return _l3Solver.getIndex(FlexConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getConfig());
    }

    public void setConfigKeyRemoveFallbackDelayL3Id(final int l3FlagID) {
        int fromIndex = FlexConfigKey.CONFIGKEY_REMOVE_FALLBACK_DELAY.getIndex();
        // This uses the same one-index range pattern, applied to the fallback-delay key.
        _l3Solver.setL3Index(fromIndex, fromIndex + 1, l3FlagID);
    }

    protected PitModeBlock createGenericPitModeFlexBlock(final PitModeFlexBlock flexBlock, BlockWorkspace blockManager) {
        if (blockManager == null) {
            // With no workspace supplied, the block manager of the current project's main program
            // is used. The later call to getTableManager therefore always has a manager to work
            // with.
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        flexBlock.setBlockManager(blockManager);

        final SafetyBlockType safetyBlockType = flexBlock.getBlockType();
        final byte x = flexBlock.getX();
        final int y = flexBlock.getY();
        final HardwareConfigManager moduleMgr = blockManager.getTableManager().getHardwareModuleManager();
        String readerEquipmentId = "";
        final int readerIndex = flexBlock.getConnectionPitReaderIndex();
        // -1 is the value the first constructor stores to mean no reader. Any other index is
        // looked up among the connected devices, and the equipment id is used only when that
        // device is a PitModeReader. A missing entry or another device type yields "".
        if (-1 != readerIndex) {
            readerEquipmentId = Optional
                    .ofNullable(moduleMgr.getPitModeConnectedDevices().get(readerIndex))
                    .filter(PitModeReader.class::isInstance)
                    .map(HardwareModuleInfo::getEquipmentId)
                    .orElse("");
        }

        final int l3FlagID = flexBlock.getConfigKeyRemoveAction();
        // The stored integer, 0 when unset, is converted to the ConfigKeyRemoveAction enum
        // expected by the builder.
        final ConfigKeyRemoveAction flagInfo = ConfigKeyRemoveAction.fromAction(l3FlagID);

        final int l3ReaderID = flexBlock.getServiceMode();
        short bounceDuration = flexBlock.getBounceDuration();
        String ackInputName = flexBlock.getAckInput();
        String lockInputName = flexBlock.getLockInput();
        PitFusionOptions options = PitFusionOptions
                .fromByteValue(flexBlock.getConfigOptions());

        final PitModeFlexBlockBuilder builder = PitModeBlock
                .createBlockData(safetyBlockType, x, y, readerEquipmentId,
                        flexBlock.getInputs())
                .withAckInput(ackInputName)
                .withLockInput(lockInputName)
                .withAckEnabled(options.isAckEnabled())
                .withLockEnabled(options.isLockEnabled())
                .withMSOInputBitSet(flexBlock.getMSOInputsBitSet())
                .withServiceModeOption(options.getServiceMode())
                .withConfigKeyRemoveAction(flagInfo)
                .withConfigKeyRemoveFallbackDelay(flexBlock.getConfigKeyRemoveDelay() / 1000) //L3 data is "ms", builder is "sec"
                .withBounceDuration(bounceDuration);

        // A service-mode value of 0 also covers the unset case. The builder is then left with only
        // the service-mode option taken from the flag byte.
        if (0 != l3ReaderID) {
            builder.withServiceMode(l3ReaderID);
        }

        builder.blockManager(blockManager);

        final PitModeBlock pitModeBlock = builder.build();

        pitModeBlock.setUniqueId(flexBlock.getUniqueId());
        // Identity and IO flags are copied after build so the generic block matches this block's
        // unique id and flags.
        pitModeBlock.setIOFlagsToGenericBlock(flexBlock);

        // The L3 indices are copied so the generic block refers to the same L3 entries rather than
        // allocating its own.
        pitModeBlock.setConfigKeyRemoveActionL3Id(flexBlock.getConfigKeyRemoveActionL3Id());
        pitModeBlock.setServiceModeL3Id(flexBlock.getServiceModeL3Id());
        pitModeBlock.setConfigKeyRemoveFallbackDelayL3Id(flexBlock.getConfigKeyRemoveFallbackDelayL3Id());
        pitModeBlock.setDiagnosticModuleID(flexBlock.getDiagnosticModuleID());

        return pitModeBlock;
    }

    @Override
    public int[] getIntInputMb1(byte inputNumber) {
        // inputNumber counts only connected pairs, meaning pairs equal to neither unconnected
        // code. If pairs 0 and 2 are connected and pair 1 is not, inputNumber 1 returns pair 2.
        int inputCounter = -1;
        // The same array is overwritten on each pass and returned as soon as the match is found.
        int[] inputConnect2Bytes = new int[2];
        for (int i = 0; i < mb1InputCount; i++) {
            inputConnect2Bytes[0] = this.getTableIntStreamIndex(inputsStartIndex + (i * 2));
            inputConnect2Bytes[1] = this.getTableIntStreamIndex(inputsStartIndex + (i * 2) + 1);

            if (!Arrays.equals(inputConnect2Bytes, BlockCodes.CODE_ARRAY_0M1_INT)
                    && !Arrays.equals(inputConnect2Bytes, BlockCodes.CODE_ARRAY_00_INT)) {
                inputCounter++;
                if (inputCounter == inputNumber) {

                    return inputConnect2Bytes;
                }
            }
        }

        // no connect
        return NO_CONNECTION_INTS;
    }

    @Override
    public byte[] getByteInputMb1(byte inputNumber) {
        // This is the byte counterpart of getIntInputMb1 and skips the byte versions of the same
        // unconnected codes. For example, asking for 0 returns the first connected pair, whatever
        // slot it is in.
        int inputCounter = -1;
        byte[] inputConnect2Bytes = new byte[2];
        for (int i = 0; i < mb1InputCount; i++) {
            inputConnect2Bytes[0] = this.getTableByteStreamIndex(inputsStartIndex + (i * 2));
            inputConnect2Bytes[1] = this.getTableByteStreamIndex(inputsStartIndex + (i * 2) + 1);

            if (!Arrays.equals(inputConnect2Bytes, BlockCodes.CODE_ARRAY_0M1)
                    && !Arrays.equals(inputConnect2Bytes, BlockCodes.CODE_ARRAY_00)) {
                inputCounter++;
                if (inputCounter == inputNumber) {

                    return inputConnect2Bytes;
                }
            }
        }

        // no connect
        return NO_CONNECTION_BYTES;
    }

    @Override
    public byte[] getByteOutputMb1(byte outputNumber) {
        // Outputs are addressed by physical slot without skipping unconnected ones. Output 3 reads
        // bytes 26 and 27.
        if (outputNumber >= 0 && outputNumber < this.getNumOutputs()) {
            byte[] outputConnect2Bytes = new byte[2];
            outputConnect2Bytes[0] = this.getTableByteStreamIndex(outputsStartIndex + (outputNumber * 2));
            outputConnect2Bytes[1] = this.getTableByteStreamIndex(outputsStartIndex + (outputNumber * 2) + 1);
            return outputConnect2Bytes;
        }
        return NO_CONNECTION_BYTES;
    }

    @Override
    public int[] getIntOutputMb1(byte outputNumber) {
        // This is the int-typed counterpart of getByteOutputMb1, with the same bounds and slot
        // arithmetic.
        if (outputNumber >= 0 && outputNumber < this.getNumOutputs()) {
            int[] outputConnect2Bytes = new int[2];
            outputConnect2Bytes[0] = this.getTableIntStreamIndex(outputsStartIndex + (outputNumber * 2));
            outputConnect2Bytes[1] = this.getTableIntStreamIndex(outputsStartIndex + (outputNumber * 2) + 1);
            return outputConnect2Bytes;
        }
        return NO_CONNECTION_INTS;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.PITMODE_FLEX_BLOCK;
    }

    /**
     * This type of block is a MB1plus+ block.
     */
    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }

    public int getConnectionPitReaderIndex() {
        // The byte is sign-extended, so the stored 0xFF returns -1.
        return getTableByteStreamIndex(connectionPitReaderIndexOffset);
    }

    public boolean setConnectionPitReaderIndex(final int pitReaderIndex) {
        // checkedCast throws IllegalArgumentException for values outside -128 to 127, so that
        // exception is the only failure path and the method otherwise returns true.
        setTableByteStreamIndex(connectionPitReaderIndexOffset, SignedBytes.checkedCast(pitReaderIndex));
        return true;
    }

    @Override
    public int getStartIndexOfInputsMb1() {
        return inputsStartIndex;
    }

    @Override
    public int getStartIndexOfOutputsMb1() {
        return outputsStartIndex;
    }

    public String getAckInput() {
        byte[] ackInputBytes = new byte[2];
        ackInputBytes[0] = getTableByteStreamIndex(ackInputIndex);
        ackInputBytes[1] = getTableByteStreamIndex(ackInputIndex + 1);

        // The two bytes are resolved to an IO name through the table manager, so a block manager
        // must already be set. A null result means no input is assigned and is reported as "".
        String convert = this.getBlockManager().getTableManager().byteToIO(ackInputBytes[0], ackInputBytes[1]);
        if (convert == null) {
            return "";
        }
        return convert;
    }

    public String getLockInput() {
        byte[] lockInputBytes = new byte[2];
        lockInputBytes[0] = getTableByteStreamIndex(lockInputIndex);
        lockInputBytes[1] = getTableByteStreamIndex(lockInputIndex + 1);

        // This resolves the lock bytes the same way as getAckInput. getNumInputs relies on the
        // empty string to leave an unassigned lock input out of its count.
        String convert = this.getBlockManager().getTableManager().byteToIO(lockInputBytes[0], lockInputBytes[1]);
        if (convert == null) {
            return "";
        }
        return convert;
    }

    @Override
    public boolean isOutputAvailable(byte outputNumber) {
        final byte[] outputConnect2Bytes = new byte[2];
        outputConnect2Bytes[0] = this.getTableByteStreamIndex(outputsStartIndex + (outputNumber * 2));
        outputConnect2Bytes[1] = this.getTableByteStreamIndex(outputsStartIndex + (outputNumber * 2) + 1);
        // Only a pair equal to CODE_ARRAY_01 marks the output as unavailable. Every other content,
        // including the unconnected codes, counts as available.
        if (Arrays.equals(outputConnect2Bytes, BlockCodes.CODE_ARRAY_01)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void setByteInputMb1(byte inputNumber, byte connectionIndex, byte connectionNumber) {
        final int inputStartIndex = getStartIndexOfInputsMb1();

        // Out-of-range numbers are ignored silently. Unlike the getters, inputNumber here is a
        // physical slot, so input 2 writes bytes 40 and 41.
        if (inputNumber < 0 || inputNumber >= mb1InputCount) {
            return;
        }

        setTableByteStreamIndex(inputStartIndex + (inputNumber * 2), connectionIndex);
        setTableByteStreamIndex(inputStartIndex + (inputNumber * 2) + 1, connectionNumber);
    }

    @Override
    public int getNumInputs() {
        //Counts the MSO inputs plus the ack and lock inputs if assigned.
        int result = 0;
        BitSet msoInputsBitSet = getMSOInputsBitSet();

        if (null != msoInputsBitSet) {
            // Each set bit in the MSO mask counts as one input. The constructor default mask {0}
            // therefore gives 1 before ack and lock are added.
            result += msoInputsBitSet.cardinality();

            if (!getAckInput().isEmpty()) {
                result++;
            }

            if (!getLockInput().isEmpty()) {
                result++;
            }
        }

        return result;
    }

    @Override
    public MonitorMode getResetType() {
        // The reset type is fixed and does not depend on any stored setting.
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public byte getSwitchType() {
        //No switch type on this block, so just return constant
        return -1;
    }
}
