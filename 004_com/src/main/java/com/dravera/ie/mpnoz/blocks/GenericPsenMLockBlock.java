/*
 * Models a configurable lock-control logic block. Its five option flags (lock, unlock, toggle,
 * unlock with condition, PSEN closed), gate count and sensor impulse time decide which of its six
 * input slots are offered. Instances come either from a PsenMLockBlockBuilder, which also fixes
 * the block manager and default I/O data, or from the copy constructor, which both clone methods
 * use. Input availability, usage tests and connection types are derived from these flags and the
 * stored address/size pairs. A LegacyBlockGenerator produces the byte-stream form, and a null
 * result means generation failed.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.legacy.InputOption;
import com.dravera.ie.mpnoz.j.a.a.b.legacy.LegacyBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.PsenMlockBlockPasteChecker;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericPsenMLockBlock extends LogicBlockElement {
    private static final long serialVersionUID = 5801928700854888844L;
    private static final Logger LOG = LoggerFactory.getLogger(GenericPsenMLockBlock.class);
    public static final int DEFAULT_COUNT_OF_GATES = 1;
    public static final int MAX_NUMBER_OF_GATES = 16;
    public static final int DEFAULT_SENSOR_IMPULSE_TIME = 350;
    public static final int MAX_SENSOR_IMPULSE_TIME = 400;
    public static final int MAX_NUMBER_OF_INPUTS = 6;
    /**
     * Input slot that accepts safe or standard signals on blocks for which isMB1PlusBlock is true;
     * every other slot, and this one on other blocks, is safe only.
     */
    public static final byte SAFE_OR_STANDARD_INPUT_INDEX = 4;
    private static final int TOGGLE_OFFSET = 15;
    private static final int GATE_STATUS_OFFSET = 17;
    private static final int PSEN_CLOSED_OFFSET = 19;
    private static final int UNLOCK_WITH_CONDITION_OFFSET = 21;
    private static final int INPUT_CONFIG_OFFSET = 23;
    private static final int INPUT_PARAM_OFFSET = 25;
    /**
     * Option flags read by isInputAvailable, checkInputs and getIndexOfInput; they are private and
     * assigned only in the constructors, so a block's options are fixed once built.
     */
    private boolean _isLockEnabled;
    private boolean _isUnlockEnabled;
    private boolean _isToggleEnabled;
    private boolean _isUnlockWithConditionEnabled;
    private boolean _isInputPSENCloseEnabled;
    private int _gateCount;
    private int _sensorImpulseTime;

    /**
     * The builder carries the block type, counts, position, flags and optional block manager that
     * the constructor below copies.
     */
    public static PsenMLockBlockBuilder newBuilder(SafetyBlockType blockType, int numInputs, int numOutputs) {
        return new PsenMLockBlockBuilder(blockType, numInputs, numOutputs);
    }

    public GenericPsenMLockBlock(PsenMLockBlockBuilder builder) {
        this._blockType = builder._blockType;
        this._numInputs = builder._numInputs;
        this._numOutputs = builder._numOutputs;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._isLockEnabled = builder._isLockEnabled;
        this._isUnlockEnabled = builder._isUnlockEnabled;
        this._isToggleEnabled = builder._isToggleEnabled;
        this._isUnlockWithConditionEnabled = builder._isUnlockWithConditionEnabled;
        this._isInputPSENCloseEnabled = builder._isInputPSENCloseEnabled;
        this._gateCount = builder._gateCount;
        this._sensorImpulseTime = builder._sensorImpulseTime;
        BlockWorkspace manager = builder._blockManager;
        // Without a manager from the builder, the block joins the block manager of the program
        // currently open in the middleware's project.
        if (manager == null) {
            manager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getBlockManager();
        }
        this.setBlockManager(manager);
        this.setDefaultIOData();
        this.setPasteRule(new PsenMlockBlockPasteChecker(this));
    }

    protected GenericPsenMLockBlock(GenericPsenMLockBlock source) {
        this._blockType = source._blockType;
        this._xPos = source._xPos;
        this._yPos = source._yPos;
        this._uniqueId = source._uniqueId;
        // Builds fresh lists of new Range2 objects from the source's elements, so adding or
        // replacing entries in the copy's lists leaves the source's lists untouched; the negation
        // arrays are copied for the same reason.
        this._byteInputList = source._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intInputList = source._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._byteOutputList = source._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intOutputList = source._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        this.inputNegation = Arrays.copyOf(source.inputNegation, source.inputNegation.length);
        this.outputNegation = Arrays.copyOf(source.outputNegation, source.outputNegation.length);
        this._numInputs = this.checkInputs(source._numInputs);
        this._numOutputs = source._numOutputs;
        this._isLockEnabled = source._isLockEnabled;
        this._isUnlockEnabled = source._isUnlockEnabled;
        this._isToggleEnabled = source._isToggleEnabled;
        this._isUnlockWithConditionEnabled = source._isUnlockWithConditionEnabled;
        this._isInputPSENCloseEnabled = source._isInputPSENCloseEnabled;
        this._gateCount = source._gateCount;
        this._sensorImpulseTime = source._sensorImpulseTime;
        this.setEquipmentIdAndTranslationKey(source.getEquipmentId(), source.getEquipmentIdTranslationKey());
        this.setLocationDescription(source.getLocationDescription());
        this.setLocationDescTranslationKey(source.getLocationDescTranslationKey());
        this.setBlockManager(source.getBlockManager());
        this.setDiagnosticModuleID(source.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(source.getDiagnosticInstanceIds());
        this.setPasteRule(new PsenMlockBlockPasteChecker(this));
    }

    /**
     * The manager and byte-stream arguments are not used; the clone is a copy of this block's own
     * state, exactly as in getCloneOfBlock.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] bsl, byte[] bsl2) {
        return new GenericPsenMLockBlock(this);
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        return new GenericPsenMLockBlock(this);
    }

    public boolean isLockEnabled() {
        return this._isLockEnabled;
    }

    public boolean isUnlockEnabled() {
        return this._isUnlockEnabled;
    }

    public boolean isToggleEnabled() {
        return this._isToggleEnabled;
    }

    public boolean isUnlockWithConditionEnabled() {
        return this._isUnlockWithConditionEnabled;
    }

    public boolean isInputPSENCloseEnabled() {
        return this._isInputPSENCloseEnabled;
    }

    public int getGateCount() {
        return this._gateCount;
    }

    public int getSensorImpulseTime() {
        return this._sensorImpulseTime;
    }

    @Override
    public String getInternalBlockName() {
        return "GENERIC " + this._blockType;
    }

    /**
     * Returns the given count plus one for each enabled option among lock, unlock, toggle, PSEN
     * closed and unlock with condition; for example 2 with lock and toggle enabled gives 4, and
     * with no option enabled the count comes back unchanged.
     */
    private int checkInputs(int numberOfInputs) {
        if (this._isLockEnabled) {
            ++numberOfInputs;
        }
        if (this._isUnlockEnabled) {
            ++numberOfInputs;
        }
        if (this._isToggleEnabled) {
            ++numberOfInputs;
        }
        if (this._isInputPSENCloseEnabled) {
            ++numberOfInputs;
        }
        if (this._isUnlockWithConditionEnabled) {
            ++numberOfInputs;
        }
        return numberOfInputs;
    }

    /**
     * Only slots 0 to 5 exist and slot 3 is always offered; other slots are offered when the
     * option mapped to them is enabled, where unlock-with-condition and PSEN-closed map to the
     * slot one past their InputOption index.
     */
    @Override
    public boolean isInputAvailable(byte inputNumber) {
        if (inputNumber < 0 || inputNumber >= 6) {
            return false;
        }
        if (inputNumber == 3) {
            return true;
        }
        if (inputNumber == InputOption.INPUT_LOCK.getInputIndex()) {
            return this._isLockEnabled;
        }
        if (inputNumber == InputOption.INPUT_UNLOCK.getInputIndex()) {
            return this._isUnlockEnabled;
        }
        if (inputNumber == InputOption.INPUT_TOGGLE.getInputIndex()) {
            return this._isToggleEnabled;
        }
        // The unlock-with-condition slot also needs unlock enabled; with unlock off this test is
        // skipped and the index falls through to the remaining checks.
        if (inputNumber == InputOption.INPUT_WITH_UNLOCK_CONDITION.getInputIndex() + 1 && this._isUnlockEnabled) {
            return this._isUnlockWithConditionEnabled;
        }
        if (inputNumber == InputOption.INPUT_PSEN_CLOSED.getInputIndex() + 1) {
            return this._isInputPSENCloseEnabled;
        }
        return false;
    }

    @Override
    public int getNumInputs() {
        return 6;
    }

    /**
     * Counts the enabled unlock, lock and toggle options, giving 0 to 3; with only lock and toggle
     * enabled the result is 2.
     */
    public int getIndexOfInput() {
        int index = 0;
        if (this.isUnlockEnabled()) {
            ++index;
        }
        if (this.isLockEnabled()) {
            ++index;
        }
        if (this.isToggleEnabled()) {
            ++index;
        }
        return index;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability() {
        return true;
    }

    /**
     * Reads through the block manager's table manager, so a block manager must already be set, as
     * both constructors do.
     */
    @Override
    public boolean isModuleWithStatus() {
        return this.getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }

    @Override
    public MacroVersion getMacroVersionSupported() {
        return MacroVersion.NOT_SUPPORTED_IN_MACRO;
    }

    @Override
    public boolean limitsAllowPaste() {
        return true;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte inputNumber) {
        if (this.isMB1PlusBlock() && inputNumber == SAFE_OR_STANDARD_INPUT_INDEX) {
            return ConnectionType2.SAFE_OR_STANDARD;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public boolean isGUIInputUsed(byte inputNumber) {
        int[] inputData = this.getIntInput(inputNumber);
        // A connection counts as used when its first value is nonzero or its second is neither 255
        // nor 0; for example {0, 255} and {0, 0} are unused, while {0, 4} or {7, 0} are used.
        return inputData[0] != 0 || inputData[1] != 255 && inputData[1] != 0;
    }

    @Override
    public boolean isInputUsed(byte inputNumber) {
        byte[] inputData = this.getByteInput(inputNumber);
        // Same test on the byte form, where -1 is the signed byte for 255, so {0, -1} and {0, 0}
        // are unused.
        return inputData[0] != 0 || inputData[1] != -1 && inputData[1] != 0;
    }

    @Override
    public AbstractPSENMLockBlock getBlockForBSGenerator() {
        LegacyBlockGenerator generator = new LegacyBlockGenerator<>();
        try {
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            LOG.error("Unable to create " + this.getClass() + " block for bytestream", e);
            return null;
        }
    }
}
