/*
 * A diagram block that copies a value to a fieldbus output, named by an IO string kept either in
 * _output or, for temp blocks, in _tempValue. Moving the block rebinds the virtual connections
 * that label, standard-input and RLO blocks hold to it, matching stale ones by old coordinates and
 * output bytes. Connecting, disconnecting and removing write fieldbus output index entries through
 * a FieldbusConfiguration, found from the IO string's equipment id or the hardware manager's
 * default. Copy and paste use a one-element copy-data list carrying the temp flag, which
 * assignTempIosToCopyModuleFieldbusOutput reads back.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blockgen.InputBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.blocks.ConnectionKind;
import com.dravera.ie.mpnoz.paste.checks.CopyModuleOutputPasteCheck;
import com.dravera.ie.mpnoz.blocks2.StandardBlock;
import com.dravera.ie.mpnoz.hardware.FieldbusConfiguration;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.module.ConfigurationManagerHolder;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ChangeListener lets a hardware equipment id rename reach notifyChange, and Visitable lets
 * visitors dispatch through accept.
 */
public class FieldbusCopyBlock2 extends AbstractIOBlock implements BlockConnectivity, ChangeListener, Visitable {

    private static final long serialVersionUID = 2748924573341023319L;

    private static final Logger LOGGER = LoggerFactory.getLogger(FieldbusCopyBlock2.class);

    /**
     * Active IO string while the block is a temp block; setTempValue writes it and switches
     * _output to TEMP_STRING in the same call.
     */
    private String _tempValue = "";
    /**
     * Cache filled by getFieldbusConfigManager only when the IO string's module is a
     * ConfigurationManagerHolder; the hardware manager's fallback is not cached, and nothing in
     * this class clears the cache, not even notifyChange.
     */
    private FieldbusConfiguration configDataManager = null;

    /**
     * Returns a builder seeded with type, position and IO string; the package-private constructor
     * below takes such a builder.
     */
    public static CopyModuleFieldbusOutputBlockBuilder create(SafetyBlockType blockType, int x, int y, String output) {
        return new CopyModuleFieldbusOutputBlockBuilder(blockType, x, y, output);
    }

    /**
     * Takes type, IO string, counts and position from the builder, then fixes the coupling to
     * FIELDBUS and installs a paste check bound to this instance.
     */
    FieldbusCopyBlock2(CopyModuleFieldbusOutputBlockBuilder builder) {
        _blockType = builder._blockType;
        _output = builder._output;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _xPos = builder._x;
        _yPos = builder._y;
        setBlockManager(builder._blockManager);
        setDefaultIOData();
        initCouplingType();
        setPasteRule();
    }

    private void initCouplingType() {
        setCouplingType(ConnectionKind.FIELDBUS);
    }

    private void setPasteRule() {
        setPasteRule(new CopyModuleOutputPasteCheck(this));
    }

    /**
     * The workspace argument is ignored; the copy comes from the copy constructor.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace bws) {
        return new FieldbusCopyBlock2(this);
    }

    /**
     * The workspace and both byte arrays are ignored, so both clone paths give the same copy.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace bws, byte[] MN1Bytes, byte[] MN2Bytes) {
        return new FieldbusCopyBlock2(this);
    }

    /**
     * Range lists and negation arrays are copied element by element, so editing the clone's inputs
     * leaves the source alone, while _uniqueId is shared unchanged; the paste rule is rebuilt so
     * it refers to the new block.
     */
    protected FieldbusCopyBlock2(FieldbusCopyBlock2 other) {
        _blockType = other._blockType;
        _xPos = other._xPos;
        _yPos = other._yPos;
        setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
        setLocationDescription(other.getLocationDescription());
        setLocationDescTranslationKey(other.getLocationDescTranslationKey());
        setBlockManager(other.getBlockManager());
        _output = other._output;
        // Runs on the new block after _output was copied from the source; setTempValue also resets
        // _output to TEMP_STRING.
        if (isTempBlock()) {
            setTempValue(other.getTempValue());
        }
        _numInputs = other._numInputs;
        _numOutputs = other._numOutputs;

        // Range2::new acts as a copy constructor, so each range object is new as well as the list.
        _byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());

        _intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());

        _uniqueId = other._uniqueId;

        inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
        outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);
        setCouplingType(other.getCouplingType());

        setPasteRule();
    }

    /**
     * A temp block reports the bytes of its temp value. A null or empty IO string gives
     * UNCONNECTED_BYTES, and the table manager is not asked.
     */
    @Override
    public byte[] getByteOutput() {
        String value = _output;
        if (isTempBlock()) {
            value = getTempValue();
        }

        if (value == null || value.isEmpty()) {
            return UNCONNECTED_BYTES;
        }

        // The table manager converts the active IO string into the output bytes.
        return getBlockManager().getTableManager().ioToByte(value);
    }

    /**
     * Parses the IO number from the active IO string and narrows it to a byte, so 200 would wrap
     * to -56; the result serves as the fieldbus index in removeConnection, cleanupAfterConnect,
     * cleanupAfterDisconnect and resetByteInput.
     */
    public byte getOutputNumberFromIOString() {
        if (isTempBlock()) {
            return (byte) MPNOZUtil.extractIONumberFromString(getTempValue());
        }
        return (byte) MPNOZUtil.extractIONumberFromString(_output);
    }

    @Override
    public boolean setPosition(int x, int y, boolean connectIfPossible) {
        // Old coordinates are kept because the update methods look for stale connections to a
        // FieldbusCopyBlock2 at the position this block just left.
        int oldX = getX();
        int oldY = getY();
        _xPos = x;
        _yPos = y;

        // Without connectIfPossible only the coordinates change; the method returns true either
        // way.
        if (connectIfPossible) {
            // Update connections of VirtualConnection objects of blocks connected to this
            // block on their label input.
            updateLabelConnectedBlocks();

            // Update connections of VirtualConnection objects of blocks connected to this
            // block on their standard input and RLO input.
            updateStandardInputConnectedBlocks(oldX, oldY);
            updateRLOConnectedBlocks(oldX, oldY);
        }
        return true;
    }

    /**
     * Label connections are rebound with no position or byte check.
     */
    private void updateLabelConnectedBlocks() {
        for (VirtualConnection c : labelConnectedBlocks) {
            c.setConnectedBlock(this);
        }
    }

    /**
     * Rebinds every standard input connection to this block, then scans the workspace's standard
     * input blocks for connections still pointing at a FieldbusCopyBlock2 at the old coordinates.
     * It relies on getByteOutput returning at least two bytes.
     */
    private void updateStandardInputConnectedBlocks(int oldX, int oldY) {

        for (VirtualConnection vcStd : standardInputConnectedBlocks) {
            vcStd.setConnectedBlock(this);
        }

        java.util.List<StandardBlock> standardInputBlocks = getBlockManager().getStandardInputBlocks();
        if (standardInputBlocks == null)
            return;

        byte[] fieldbusInputBytes;
        byte fieldbusInputBytes0;
        byte fieldbusInputBytes1;

        byte[] selfOutputBytes;
        byte selfByteOutput0;
        byte selfByteOutput1;

        for (StandardBlock sb : standardInputBlocks) {
            for (VirtualConnection vcStd : sb.getStandardInputConnectedBlocks()) {
                // A stale entry must meet all three tests: old coordinates, FieldbusCopyBlock2
                // type, and first two output bytes equal to this block's; another copy block at
                // that spot with a different IO string gives different bytes and keeps its link.
                if (vcStd.getConnectedBlock().getX() == oldX && vcStd.getConnectedBlock().getY() == oldY && vcStd.getConnectedBlock() instanceof FieldbusCopyBlock2) {
                    fieldbusInputBytes = vcStd.getConnectedBlock().getByteOutput((byte) 0);
                    fieldbusInputBytes0 = fieldbusInputBytes[0];
                    fieldbusInputBytes1 = fieldbusInputBytes[1];

                    selfOutputBytes = getByteOutput((byte) 0);
                    selfByteOutput0 = selfOutputBytes[0];
                    selfByteOutput1 = selfOutputBytes[1];

                    // For example, bytes {3, 7} on both sides rebind the connection, while {3, 8}
                    // against {3, 7} leaves it.
                    if (fieldbusInputBytes0 == selfByteOutput0 && fieldbusInputBytes1 == selfByteOutput1) {
                        vcStd.setConnectedBlock(this);
                    }
                }
            }
        }
    }

    /**
     * Same two steps as the standard-input update, applied to RLO connections and the workspace's
     * RLO blocks.
     */
    private void updateRLOConnectedBlocks(int oldX, int oldY) {
        int size = rLoConnectedBlocks.size();
        for (int index = 0; index < size; index++) {
            rLoConnectedBlocks.get(index).setConnectedBlock(this);
        }

        java.util.List<RLoBlock> rLOInputBlocks = getBlockManager().getRLoBlocks();
        if (rLOInputBlocks == null)
            return;

        byte[] fieldbusInputBytes;
        byte fieldbusInputBytes0;
        byte fieldbusInputBytes1;

        byte[] selfOutputBytes;
        byte selfByteOutput0;
        byte selfByteOutput1;

        for (RLoBlock sb : rLOInputBlocks) {
            for (VirtualConnection vcRLO : sb.getRLoConnectedBlocks()) {
                if (vcRLO.getConnectedBlock().getX() == oldX && vcRLO.getConnectedBlock().getY() == oldY
                        && vcRLO.getConnectedBlock() instanceof FieldbusCopyBlock2) {
                    fieldbusInputBytes = vcRLO.getConnectedBlock().getByteOutput((byte) 0);
                    fieldbusInputBytes0 = fieldbusInputBytes[0];
                    fieldbusInputBytes1 = fieldbusInputBytes[1];

                    selfOutputBytes = getByteOutput((byte) 0);
                    selfByteOutput0 = selfOutputBytes[0];
                    selfByteOutput1 = selfOutputBytes[1];

                    if (fieldbusInputBytes0 == selfByteOutput0 && fieldbusInputBytes1 == selfByteOutput1) {
                        vcRLO.setConnectedBlock(this);
                    }
                }
            }
        }
    }

    @Override
    public boolean removeConnection(boolean newConnection, byte MNNumber) {
        // Config entries change only after the superclass reports a removal; with no config
        // manager this returns false even though the connection is already gone.
        boolean connectionRemoved = super.removeConnection(newConnection, MNNumber);

        if (!connectionRemoved)
            return false;

        FieldbusConfiguration configManager = getFieldbusConfigManager();

        if (configManager == null)
            return false;

        // The entry written is offset by the input start, so a start of 16 and IO number 3 write
        // entry 19.
        configManager.setOutputIndex(configManager.getStartOfInputIndex() + getOutputNumberFromIOString(),
                (byte) 0xF0, (byte) 0x40);
        return true;
    }

    @Override
    public void setX(int newValue) {
        int oldX = getX();
        int oldY = getY();
        _xPos = newValue;
        // Update connections of VirtualConnection objects of blocks connected to this
        // block on their label input.
        updateLabelConnectedBlocks();

        // Update connections of VirtualConnection objects of blocks connected to this
        // block on their standard input and RLO input.
        updateStandardInputConnectedBlocks(oldX, oldY);
        updateRLOConnectedBlocks(oldX, oldY);
    }

    @Override
    public void setY(int newValue) {
        int oldX = getX();
        int oldY = getY();
        _yPos = newValue;
        // Update connections of VirtualConnection objects of blocks connected to this
        // block on their label input.
        updateLabelConnectedBlocks();

        // Update connections of VirtualConnection objects of blocks connected to this
        // block on their standard input and RLO input.
        updateStandardInputConnectedBlocks(oldX, oldY);
        updateRLOConnectedBlocks(oldX, oldY);
    }

    @Override
    public String getInternalBlockName() {
        // Prefixes the physical block name with a fixed label.
        StringBuilder sb = new StringBuilder("GENERIC-OCopy Fieldbus: ");
        sb.append(getPhysicalBlockName());
        return sb.toString();
    }

    @Override
    public void cleanupAfterConnect() {
        // Getting the input connected bytes
        byte[] connectedInputBytes = getByteInput();
        // Getting the output function number
        byte functionNumber = getOutputNumberFromIOString();
        // call hardware manager to do further clean up
        getBlockManager().getTableManager().getHardwareModuleManager().setFieldbusOutputIndex(functionNumber,
                connectedInputBytes[0], connectedInputBytes[1]);
    }

    @Override
    public void cleanupAfterDisconnect(byte input) {
        resetByteInput(input);
        HardwareConfigManager hardware = getBlockManager().getTableManager().getHardwareModuleManager();
        if (!hardware.is_mBXBaseModuleFamily())
            hardware.setFieldbusOutputIndex(getOutputNumberFromIOString(), (byte) 0, (byte) 0);
    }

    @Override
    public String getFindReplaceText() {
        return getIOUserTextForOutput();
    }

    @Override
    public String getIOUserTextForOutput() {
        if (getBlockManager() == null) {
            StringBuilder sb = new StringBuilder(getClass().toString());
            sb.append("(").append(getX()).append(", ").append(getY()).append(")");
            return sb.toString();
        }
        return getEquipmentId();
    }

    @Override
    public String getEquipmentId() {
        if (getBlockManager().getTableManager().getModuleFromIOString(getOutput()) != null)
            return getBlockManager().getTableManager().getHardwareModuleManager().getShortIOUserTextForIO(getOutput());
        return "";
    }

    @Override
    public String getLocationDescription() {
        if (getBlockManager().getTableManager().getModuleFromIOString(getOutput()) != null)
            return getBlockManager().getTableManager().getHardwareModuleManager().getLongIOUserTextForIO(getOutput());
        return "";
    }

    @Override
    public String toString() {
        // Strips the package, giving for example FieldbusCopyBlock2(10, 20){io: ...}.
        String typeName = getClass().getName();
        StringBuilder toString = new StringBuilder(typeName.substring(typeName.lastIndexOf('.') + 1));
        toString.append('(').append(getX()).append(", ").append(getY()).append("){io: " + getOutput() + "}");

        return toString.toString();
    }

    public FieldbusConfiguration getFieldbusConfigManager() {
        // A cached manager returns at once; otherwise the equipment id is everything before the
        // last dot of the active IO string.
        if (configDataManager != null) {
            return configDataManager;
        }
        String output = getOutput();
        if (isTempBlock()) {
            output = getTempValue();
        }
        int endIndex = output.lastIndexOf('.');
        // With no dot in the IO string the module lookup is skipped and the hardware manager's
        // default configuration is returned.
        if (endIndex != -1) {
            String equipmentId = output.substring(0, endIndex);
            HardwareModuleInfo module = getBlockManager().getTableManager().getHardwareModuleManager()
                    .getModuleFromEquipmentId(equipmentId);
            if (module != null && module instanceof ConfigurationManagerHolder) {
                configDataManager = ((ConfigurationManagerHolder) module).getConfigurationManager();
                return configDataManager;
            }
        }
        return getBlockManager().getTableManager().getHardwareModuleManager().getFieldbusConfigDataMgr();
    }

    @Override
    public void resetByteInput(byte input) {
        // Read before the superclass reset so it reflects the connection being removed.
        boolean removedFromStandardInput = isConnectedToAStandardInput(input);
        super.resetByteInput(input);
        byte fieldbusIndex = getOutputNumberFromIOString();

        HardwareConfigManager hwManager = getBlockManager().getTableManager().getHardwareModuleManager();
        FieldbusConfiguration configManager = getFieldbusConfigManager();
        // The mBX base family drops the connection; otherwise a standard-input link writes 0 and
        // 0x40 at the offset index, and any other link zeroes the raw index, so IO number 5 with
        // start 16 writes entry 21 or entry 5.
        if (hwManager.is_mBXBaseModuleFamily()) {
            configManager.removeOutputConnection(fieldbusIndex);
        } else if (removedFromStandardInput) {
            configManager.setOutputIndex(fieldbusIndex + configManager.getStartOfInputIndex(), (byte) 0, (byte) 0x40);
        } else {
            configManager.setOutputIndex(fieldbusIndex, (byte) 0, (byte) 0);
        }
    }

    @Override
    public boolean isMB1PlusBlock() {
        // Depends only on whether the table manager supports mB1 or device programs;
        // isVirtualCopyModuleBlock returns the inverse.
        return getBlockManager().getTableManager().supportsmB1OrDevicePrograms();
    }

    /**
     * Returns false when no fieldbus communication module exists; otherwise it may set the temp
     * value from outputs at index.
     */
    public boolean assignTempIosToCopyModuleFieldbusOutput(List<String> outputs, boolean assignTempIOs, int index) {
        if (getBlockManager().getTableManager().getHardwareModuleManager().getFieldbusCommsModules().isEmpty()) {
            return false;
        }
        int size = outputs.size();
        // When temp IOs are forced or the list has no entry at index, the block refuses if its
        // current IO string is already listed and its stored copy data lacks a true temp flag.
        if (assignTempIOs || size <= index) {
            String initialValue = getOutput();
            boolean hasCopyData = false;
            List<Object> storedCopyData = getStoredCopyData();
            // Element 0 is the Boolean that getCopyData stores.
            if (storedCopyData != null) {
                hasCopyData = (Boolean) storedCopyData.get(0);
            }
            boolean ioExists = outputs.contains(initialValue);
            if (!hasCopyData && ioExists) {
                return false;
            }

        }
        // With two outputs and index 2 no temp value is set, yet the method still returns true
        // unless the refusal above applied.
        if (size > index) {
            setTempValue(outputs.get(index));
        }
        return true;
    }

    @Override
    public void pasteUserTextData(String pasteUserText, HardwareConfigManager tableManager, boolean isDuplicatingSf) {

        String unsafeIO = getOutput();
        String shortUserText = tableManager.getShortIOUserTextForIO(unsafeIO);
        String longUserText = tableManager.getLongIOUserTextForIO(unsafeIO);
        if (shortUserText == null || longUserText == null
                || shortUserText.length() == 0 && longUserText.length() == 0) {
            tableManager.addIOUserText(unsafeIO, "", "");
        }
    }

    @Override
    public List<Object> getCopyData(TableBlock2 copyTarget) {
        List<Object> copyData = new ArrayList<>();
        copyData.add(isTempBlock());
        return copyData;
    }

    @Override
    public boolean processCopyData(List<Object> copyData, boolean isDuplicatingSf) {
        return true;
    }

    @Override
    public boolean isStandardBlock() {
        return true;
    }

    @Override
    public void clearFlagIOs() {
        setByteInput((byte) 0, (byte) 0, (byte) 0);
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte input) {
        return ConnectionType2.SAFE_OR_STANDARD;
    }

    @Override
    public boolean isVirtualCopyModuleBlock() {
        // Only virtual when this is not an MB1 Plus block
        return !isMB1PlusBlock();
    }

    @Override
    public boolean addToBlockManager(BlockWorkspace blockManager) {
        if (!isVirtualCopyModuleBlock()) {
            super.addToBlockManager(blockManager);
        }
        FieldbusConfiguration fieldbusConfigManager = getFieldbusConfigManager();
        // A missing config manager returns false, but any superclass registration already made
        // stays.
        if (fieldbusConfigManager == null)
            return false;
        fieldbusConfigManager.addCopyModuleFieldbusOutputElement(this);

        // Register the IO of this block with the config manager if it is not there
        // already.
        fieldbusConfigManager.updateTempFieldbusOutputElementIfNecessary(getOutput());
        return true;
    }

    @Override
    public boolean remove(boolean isPaste) {
        // Always remove the connections of CopyModuleFieldbusOutput block.
        removeConnection(false, (byte) 0);

        boolean removed = super.remove(isPaste);
        if (removed) {
            FieldbusConfiguration fieldbusConfigManager = getFieldbusConfigManager();
            fieldbusConfigManager.removeFieldbusOutputBlock(this);

            // Each virtual link is removed from its far block first; the list is cleared after the
            // loop, so the size read before it stays valid.
            List<VirtualConnection> virtualConnectedBlocks = getVirtualConnectedBlocks();
            int size = virtualConnectedBlocks.size();
            for (int index = 0; index < size; index++) {
                VirtualConnection vc = virtualConnectedBlocks.get(index);
                vc.getConnectedBlock().removeVirtualConnectedBlock(vc);
            }
            getBlockManager().removeVCBsWithFieldbusOutput(this);
            virtualConnectedBlocks.clear();
        }
        return removed;
    }

    @Override
    public boolean updateIOsAfterHWModuleMove(boolean isManualNumbering, int existingOrder, int fromMN, int toMN,
            int runningInputIndex, int runningOutputIndex, int runningBitIndex, int bitOffset,
            ModuleCategory movedModuleType) {
        return true;
    }

    @Override
    public OutputBlockBase getBlockForBSGenerator() {
        InputBlockGenerator generator = new InputBlockGenerator();
        try {
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException ex) {
            LOGGER.error("Unable to create block for bytestream", ex);
        }
        return null;
    }

    @Override
    public void notifyChange(ValueChange<?> event) {
        String oldHardwareEquipmentId = (String) event.getOldValue();
        String newHardwareEquipmentId = (String) event.getNewValue();
        if (isTempBlock()) {
            setTempValue(updateHWEquipIdOnIOString(getTempValue(), oldHardwareEquipmentId, newHardwareEquipmentId));
        } else {
            setOutput(updateHWEquipIdOnIOString(_output, oldHardwareEquipmentId, newHardwareEquipmentId));
        }
    }

    public void setTempValue(String output) {
        _tempValue = output;
        setOutput(TEMP_STRING);
    }

    public String getTempValue() {
        return _tempValue;
    }

    @Override
    public void accept(BlockVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public boolean usesHardwareModule(String hardwareEquipmentId, HardwareConfigManager tableManager) {
        if (isTempBlock()) {
            return (tableManager.getHWModuleNameFromIOString(getTempValue())).equals(hardwareEquipmentId);
        }
        return super.usesHardwareModule(hardwareEquipmentId, tableManager);
    }
}
