/*
 * Holds a standstill function block's move time, still time and reset flag, alongside the
 * position, inputs and I/O data that FunctionBlockBase keeps. Blocks are made either from a
 * GenericStandstillBlockBuilder obtained through newBuilder, or by the copy constructor that both
 * clone methods use. Each path installs a fresh StandstillBlockValidator as the paste rule. For
 * byte stream output, getBlockForBSGenerator passes the block to MoveStillBlockGenerator and
 * returns the switch block it produces. Status and timer values come from static fields that every
 * instance shares.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.block.factory.MoveStillBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.StandstillBlockValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Generic standstill block with move and still times.
 */
public class GenericStandstillBlock extends FunctionBlockBase {
    private static final long serialVersionUID = 894173359709320444L;
    private static final Logger logger = LoggerFactory.getLogger(GenericStandstillBlock.class);

    private final double _tMove;
    private final double _tStill;
    private final boolean _withReset;

    /**
     * Both fields are private and nothing in this class assigns them, so getTimerValue and
     * getStatusValue return 0 for every instance.
     */
    private static int timerValue = 0;
    private static int statusValue = 0;

    /**
     * Only packs the arguments into a builder; the package-private constructor below reads the
     * builder's fields to make the block.
     */
    public static GenericStandstillBlockBuilder newBuilder(SafetyBlockType blockType,
                                                           int x,
                                                           int y,
                                                           List<String> inputs,
                                                           double tMove,
                                                           double tStill,
                                                           boolean withReset) {
        return new GenericStandstillBlockBuilder(blockType, x, y, inputs, tMove, tStill, withReset);
    }

    /**
     * Keeps the builder's input list itself rather than a copy, unlike the copy constructor, which
     * makes a new list.
     */
    GenericStandstillBlock(GenericStandstillBlockBuilder builder) {
        _blockType = builder._blockType;
        _inputList = builder._inputs;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _xPos = builder._x;
        _yPos = builder._y;
        _tMove = builder._tMove;
        _tStill = builder._tStill;
        _withReset = builder._withReset;

        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule(new StandstillBlockValidator(this));
    }

    /**
     * Ignores the given workspace; the clone keeps this block's own block manager through the copy
     * constructor.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        return new GenericStandstillBlock(this);
    }

    /**
     * Ignores the given streams and workspace and copies this block, so it gives the same result
     * as getCloneOfBlock.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] byteStream, byte[] intStream) {
        return new GenericStandstillBlock(this);
    }

    /**
     * The clone sits at the same x/y position as the source block.
     */
    protected GenericStandstillBlock(GenericStandstillBlock blockToCopy) {
        _blockType = blockToCopy._blockType;
        _xPos = blockToCopy._xPos;
        _yPos = blockToCopy._yPos;

        // Set Copy of Equipment ID, Location Description, Translation Keys
        setEquipmentIdAndTranslationKey(blockToCopy.getEquipmentId(), blockToCopy.getEquipmentIdTranslationKey());
        setLocationDescription(blockToCopy.getLocationDescription());
        setLocationDescTranslationKey(blockToCopy.getLocationDescTranslationKey());

        // Copy Block Manager Reference
        setBlockManager(blockToCopy.getBlockManager());

        // Copy Assigned Diagnostic Module and Instance Ids
        setDiagnosticModuleID(blockToCopy.getDiagnosticModuleID());
        setDiagnosticInstanceIds(blockToCopy.getDiagnosticInstanceIds());

        // Makes new lists, a new Range2 per output range and copies of the negation arrays, so
        // changing the clone's inputs, outputs or negations leaves the source unchanged.
        _inputList = new ArrayList<>(blockToCopy._inputList);
        _numInputs = blockToCopy._numInputs;
        _numOutputs = blockToCopy._numOutputs;
        _tMove = blockToCopy._tMove;
        _tStill = blockToCopy._tStill;
        _withReset = blockToCopy._withReset;
        _byteOutputList = blockToCopy._byteOutputList.stream().map(r -> new Range2<>(r)).collect(Collectors.toList());
        _intOutputList = blockToCopy._intOutputList.stream().map(r -> new Range2<>(r)).collect(Collectors.toList());
        inputNegation = Arrays.copyOf(blockToCopy.inputNegation, blockToCopy.inputNegation.length);
        outputNegation = Arrays.copyOf(blockToCopy.outputNegation, blockToCopy.outputNegation.length);

        // A new validator is built because it is bound to the instance passed in; reusing the
        // source's rule would check the source block.
        setPasteRule(new StandstillBlockValidator(this));
    }

    public double getTMoveValue() {
        return _tMove;
    }

    public double getTStillValue() {
        return _tStill;
    }

    public boolean withReset() {
        return _withReset;
    }

    @Override
    public MonitorMode getResetType() {
        // Fixed for this block type and independent of _withReset.
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public int getStatusValue() {
        return statusValue;
    }

    @Override
    public int getTimerValue() {
        return timerValue;
    }

    @Override
    public String getInternalBlockName() {
        StringBuilder internalName = new StringBuilder();
        // For a physical name "S1" this yields "GENERIC-STANDSTILL : S1".
        internalName.append("GENERIC-STANDSTILL").append(" : ").append(getPhysicalBlockName());
        return internalName.toString();
    }

    @Override
    public boolean isUninterestingModuleWithStatus() {
        return false;
    }

    @Override
    public boolean isMB1PlusBlock() {
        return false;
    }

    @Override
    public AbstractSwitchBlock getBlockForBSGenerator() {
        // A new generator is made on every call.
        MoveStillBlockGenerator generator = new MoveStillBlockGenerator<>();

        AbstractSwitchBlock switchBlockInstance = null;
        try {
            switchBlockInstance = generator.generateBlockForBS(this);
        } catch (BlockCreationException e) {
            // On failure the error is only logged and null is returned, so callers must handle a
            // null block.
            logger.error("Unable to create block for bytestream", e);
        }

        return switchBlockInstance;
    }

    @Override
    public byte getSwitchType() {
        // Constant switch type for every standstill block.
        return -1;
    }
}
