/*
 * Models one single-output logic element (AND, OR, XOR, XOR_NODD, EQU, inverter, RS flip-flop or
 * pulse edge evaluation) whose inputs and output can be negated. The builder constructor copies
 * the builder's settings, applies input and output negation, decides whether that negation is REAL
 * or HIDDEN, and only then picks a paste rule from the safe flag. The copy constructor backs both
 * clone methods and convertBlockIfNecessary. getMacroType maps block type and input count to a
 * gate type and module id, createMPNOZBlock turns that into a model block, and
 * setAMPNOZTableBlockWithEMFBlockData reads one back. The _isSafe flag drives isStandardBlock,
 * input connection types, the paste rule and the negation type.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Sets;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.factory.MainBlockFactory;
import com.dravera.ie.mpnoz.blocks2.AndGate3;
import com.dravera.ie.mpnoz.blocks2.And4;
import com.dravera.ie.mpnoz.blocks2.And5;
import com.dravera.ie.mpnoz.blocks2.Or2;
import com.dravera.ie.mpnoz.blocks2.Or4;
import com.dravera.ie.mpnoz.blocks2.OrGate5;
import com.dravera.ie.mpnoz.paste.checks.BlockTypeFeaturePasteCheck;
import com.dravera.ie.mpnoz.paste.checks.StandardBlockValidator;
import com.dravera.ie.mpnoz.middleware.macro.MacroVersion;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;
import com.dravera.ie.mpnoz.middleware.enumlibrary.LogicGateType;
import com.dravera.ie.mpnoz.model2.EqBlock;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.LocalisedText2;
import com.dravera.ie.mpnoz.model2.LogicalAnd;
import com.dravera.ie.mpnoz.model2.LogicalNot;
import com.dravera.ie.mpnoz.model2.LogicalOr;
import com.dravera.ie.mpnoz.model2.LogicalXOrNODD;
import com.dravera.ie.mpnoz.model2.LogicalXor;
import com.dravera.ie.mpnoz.model2.MutingSensor2;
import com.dravera.ie.mpnoz.model2.PnozFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Besides the negation arrays held by the superclass, keeps separate GUI negation sets that record
 * which input and output indices are drawn as negated.
 */
public class NegatableLogicBlock extends LogicBlockElement implements GuiNegation {
    private static final long serialVersionUID = 5717220138399404567L;
    private static final Logger LOGGER = LoggerFactory.getLogger(NegatableLogicBlock.class);
    /**
     * ONE serves both as the fixed output count and as the input index checked in
     * getConnectionTypeOnInput.
     */
    private static final int ONE = 1;
    private static final int ONE_VALUE = 1;
    /**
     * ZERO serves both as the index of the only output and as the status value for most block
     * types.
     */
    private static final int ZERO = 0;

    /**
     * False makes the block standard rather than safe. The paste rule is chosen only in the
     * constructors, so clearing this flag later does not change the rule already set.
     */
    private boolean _isSafe;
    /**
     * Only read for pulse edge evaluation, where getInputConnector sets the connector's negation
     * to the inverse of this flag.
     */
    private boolean _isRisingEdge;
    /**
     * Shown by getSpecificInfo as a millisecond value when it is non-zero.
     */
    private final int _pulseDuration;

    /**
     * Indices of inputs shown as negated. setInputNegation rebuilds this set from an array;
     * clearGuiNegation empties it without touching the superclass arrays.
     */
    Set<Integer> _guiInputNegationSet = Sets.newHashSet();
    Set<Integer> _guiOutputNegationSet = Sets.newHashSet();

    /**
     * One validator instance shared by all blocks of this class.
     */
    static BlockValidator<NegatableLogicBlock> VALIDATOR = new NegationValidator();

    /**
     * The returned builder is what the package-private constructor below takes; numInputs sets how
     * many input negation entries that constructor reads.
     */
    public static LogicBlockBuilder createBuilder(final SafetyBlockType blockType,final int x,final int y, final int numInputs) {
        return new LogicBlockBuilder(blockType,x,y,numInputs);
    }

    /**
     * The order matters: the block manager is set before setNegationType dereferences it,
     * _numInputs is set before setInputNegation loops over it, and _isSafe is set before
     * setPasteRule reads it.
     */
    NegatableLogicBlock(final LogicBlockBuilder builder){
        this._blockType = builder._blockType;
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._numInputs = builder._numInputs;
        // The block always starts with exactly one output, so output index ZERO is the only one
        // that can be negated.
        this._numOutputs = ONE;
        this._isSafe = builder._isSafe;
        this._isRisingEdge = builder._isRisingEdge;
        this._pulseDuration = builder._pulseDuration;
        this.setBlockManager(builder._blockManager);
        this.setDefaultIOData();
        // Reads one entry per input, so the builder's array must hold at least _numInputs entries
        // or indexing fails.
        this.setInputNegation(builder._inputNegationData);
        if (builder._isOutputNegated) {
            this.setOutputNegated((byte) ZERO);
        }
        // Runs after the negation has been applied and uses the builder's values, so REAL or
        // HIDDEN reflects exactly the requested negation.
        this.setNegationType(this.getBlockManager(), builder._inputNegationData, builder._isOutputNegated);
        
        this.setPasteRule();
    }

    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace b) {
        return new NegatableLogicBlock(this);
    }

    @Override
    protected TableBlock2 cloneBlock(final BlockWorkspace b, final byte[] buffer, final byte[] oldID) {
        return new NegatableLogicBlock(this);
    }

    /**
     * Copy constructor. The IO lists get a new Range2 per entry, and the negation arrays
     * and GUI sets are copied, so edits on the copy do not reach these containers. _uniqueId is
     * shared.
     */
    public NegatableLogicBlock(final NegatableLogicBlock block){
        this._blockType = block._blockType;
        this._xPos = block._xPos;
        this._yPos = block._yPos;
        // Equipment, location and diagnostic data are copied from the source's getters through the
        // setters.
        this.setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
        this.setLocationDescription(block.getLocationDescription());
        this.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
        this.setBlockManager(block.getBlockManager());
        this.setDiagnosticModuleID(block.getDiagnosticModuleID());
        this.setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
        this._numInputs = block._numInputs;
        this._numOutputs = block._numOutputs;
        this._isSafe = block._isSafe;
        // The negation type is copied as it is, not recomputed, so the copy keeps REAL or HIDDEN
        // even if the manager would now decide differently.
        this._negationType = block._negationType;
        this._isRisingEdge = block._isRisingEdge;
        this._pulseDuration = block._pulseDuration;
        this._byteInputList = block._byteInputList.stream().map(iv -> new Range2<>(iv)).collect(Collectors.toList());
        this._intInputList = block._intInputList.stream().map(iv -> new Range2<>(iv)).collect(Collectors.toList());

        this._byteOutputList = block._byteOutputList.stream().map(o -> new Range2<>(o)).collect(Collectors.toList());
        this._intOutputList = block._intOutputList.stream().map(o -> new Range2<>(o)).collect(Collectors.toList());
        this._uniqueId = block._uniqueId;

        this.inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
        this.outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
        this._guiInputNegationSet = Sets.newHashSet(block._guiInputNegationSet);
        this._guiOutputNegationSet = Sets.newHashSet(block._guiOutputNegationSet);

        // Built fresh because each validator is constructed with the block itself; reusing the
        // source's rule would bind it to the wrong block.
        this.setPasteRule();
    }

    /**
     * Starts from REAL. For AND, OR and RS flip-flop, a standard block becomes HIDDEN without
     * asking the manager, because the second condition short-circuits. A safe one is HIDDEN only
     * if the manager refuses a new negated block with this negation. XOR becomes HIDDEN whenever
     * the table manager lacks negated XOR2 support, whether or not anything is negated. All other
     * types stay REAL. Example: a safe AND whose manager accepts the drop stays REAL; a standard
     * OR is HIDDEN.
     */
    @Override
    public void setNegationType(final BlockWorkspace blockManager, final boolean[] inputNegation, final boolean outputIsNegated) {
        this._negationType = ElementVisibility.REAL;
        if ((this._blockType == SafetyBlockType.AND || this._blockType == SafetyBlockType.OR || this._blockType == SafetyBlockType.RS_FLIP_FLOP) && (!this._isSafe || !blockManager.canDropNewLogicNegatedBlock(inputNegation, outputIsNegated))) {
            this._negationType = ElementVisibility.HIDDEN;
        }
        
        if (this._blockType == SafetyBlockType.XOR && !blockManager.getTableManager().isNewXOR2WithNegationSupported()) {
            this._negationType = ElementVisibility.HIDDEN;
        }
    }

    /**
     * Moves this block first, then every hidden negation block attached to it to the same
     * coordinates. On the first failed move it returns false, leaving this block and any negation
     * blocks already moved at their new positions. When the negation is REAL or absent, only this
     * block moves.
     */
    @Override
    public boolean setPosition(final int x, final int y, boolean boolAllowOverwritingBuildInBlocks) {
        this._xPos = x;
        this._yPos = y;

        // hidden negation blocks attached to this block are moved along with it
        if (this.isNegated() && this.getNegationType() == ElementVisibility.HIDDEN) {
            final int numInputs = this.getNumInputs();
            // Only the previous block on each input that is a NegationBlock marked as input
            // negation is moved; other connected blocks stay where they are.
            for (byte input = 0; input < numInputs; ++input) {
                final BlockConnection prevBC = this.getPreviousBlockConnected(input);
                if (prevBC != null) {
                    final TableBlock2 block = prevBC.getTargetBlock();
                    if (block instanceof NegationBlock && ((NegationBlock)block).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION && !block.setPosition(x, y, boolAllowOverwritingBuildInBlocks)) {
                        return false;
                    }
                }
            }


            final int numOutputs = this.getNumOutputs();
            for (byte output = 0; output < numOutputs; ++output) {
                // The connection list, its entries and their target blocks may each be null; all
                // such cases are skipped.
                final List<BlockConnection> nextbc = this.getNextBlockConnected(output);
                if (nextbc != null) {
                    for (final BlockConnection bc : nextbc) {
                        if (bc != null) {
                            final TableBlock2 b = bc.getTargetBlock();
                            if (b != null && b instanceof NegationBlock && ((NegationBlock)b).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION && !b.setPosition(x, y, boolAllowOverwritingBuildInBlocks)) {
                                return false;
                            }
                        }
                    }
                }
            }
        }

        return true;
    }


    public boolean isRisingEdge() {
        return this._isRisingEdge;
    }

    public void setRisingEdge(final boolean risingEdge) {
        this._isRisingEdge = risingEdge;
    }

    public int getPulseDuration() {
        return this._pulseDuration;
    }

    @Override
    public boolean isStandardBlock() {
        return !this._isSafe;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(final byte input) {
        // Only the second input, index 1, of a standard block accepts standard signals. Example:
        // on a standard block, input 0 gives SAFE_ONLY and input 1 gives STANDARD_ONLY; a safe
        // block gives SAFE_ONLY on every input.
        if (input == ONE && this.isStandardBlock()) {
            return ConnectionType2.STANDARD_ONLY;
        }
        return ConnectionType2.SAFE_ONLY;
    }

    @Override
    public ConnectionInfo2 getNextConnectorToUseForThisBlock(final int inputNumber, final boolean isSafeOnly) {
        // A standard-only input takes a new id from the standard connector pool, but only when the
        // table manager supports these programs and the caller did not ask for safe connectors;
        // every other case goes to the superclass.
        if (this.getBlockManager().getTableManager().supportsmB1OrDevicePrograms() && !isSafeOnly) {
            final ConnectionType2 connectionType = this.getConnectionTypeOnInput((byte)inputNumber);
            if (connectionType == ConnectionType2.STANDARD_ONLY) {
                final int connectorNumber = getBlockManager().getStandardConnectorIdPool().getNextFreeId();
                return new ConnectionInfo2(connectionType, connectorNumber);
            }
        }
        return super.getNextConnectorToUseForThisBlock(inputNumber, isSafeOnly);
    }

    @Override
    public void resetInputWithConnectorNumber(final byte connectorNumber, final byte connectorIndex) {
        // Byte input entry 0 holds the connector number and entry 1 the connector index. Every
        // matching input is disconnected, unless it is connected to a standard input on a manager
        // that is neither a macro manager nor MB1Plus.
        for (int numInputsOfLogicElement = this.getNumInputs(), inputNumberOfLogicElement = 0; inputNumberOfLogicElement < numInputsOfLogicElement; ++inputNumberOfLogicElement) {
            final byte[] connectorInfo = this.getByteInput((byte) inputNumberOfLogicElement);
            if (connectorInfo[0] == connectorNumber && connectorInfo[1] == connectorIndex) {
                if (!this.isConnectedToAStandardInput((byte)inputNumberOfLogicElement) || this.getBlockManager().isMacroBlockManager() || this.isMB1PlusBlock()) {
                    this.cleanupAfterDisconnect((byte) inputNumberOfLogicElement);
                }
            }
        }
    }

    @Override
    public MacroVersion getMacroVersionSupported() {
        // Pulse edge evaluation needs macro version three and a negated RS flip-flop needs two. An
        // unnegated RS flip-flop breaks out to version one, like every other type.
        switch (this._blockType) {
            case PULSE_EDGE_EVALUATION: {
                return MacroVersion.MACRO_VERSION_THREE;
            }
            case RS_FLIP_FLOP: {
                if (this.isNegated()) {
                    return MacroVersion.MACRO_VERSION_TWO;
                }
                break;
            }
        }
        return MacroVersion.MACRO_VERSION_ONE;
    }

    @Override
    public boolean isUninterestingModuleWithStatus() {
        // True only for a pulse edge evaluation on an MB1Plus block.
        switch (this._blockType) {
            case PULSE_EDGE_EVALUATION: {
                if (this.isMB1PlusBlock()) {
                    return true;
                }
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isModuleWithStatus() {
        // A pulse edge evaluation has a status only on MB1Plus. The RS flip-flop answer depends on
        // whether the table manager supports diagnostic module ids. All other types have none.
        switch (this._blockType) {
            case PULSE_EDGE_EVALUATION: {
                if (this.isMB1PlusBlock()) {
                    return true;
                }
                return false;
            }
            case RS_FLIP_FLOP: {
                return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
            }
        }
        return false;
    }

    @Override
    public String getSpecificInfo() {
        // Example: an MB1Plus pulse edge evaluation with a duration of 250 returns "250ms". A zero
        // duration, or any other type or block, gives an empty string.
        if (this._blockType == SafetyBlockType.PULSE_EDGE_EVALUATION && this.isMB1PlusBlock()) {
            final int delay = this.getPulseDuration();
            if (delay != 0) {
                return delay + "ms";
            }
        }
        return "";
    }

    @Override
    public String getInternalBlockName() {
        // Example with three inputs: "GENERIC-Logic: " + physical name + "-" + the localised
        // Inputs_Lbl text + "3".
        final StringBuilder name = new StringBuilder();
        name.append("GENERIC-Logic: ");
        name.append(this.getPhysicalBlockName());
        name.append("-");
        name.append(NegatableLogicBlock.RESOURCE_MANAGER.getResourceString("Inputs_Lbl"));
        name.append(this.getNumInputs());
        return name.toString();
    }

    /**
     * Only AND and OR also receive a module id. For the gate types with sized variants, counts
     * outside 2 to 5 return a BlockTypeInfo with nothing set, as does the default branch. Example:
     * an OR with 4 inputs gives Or4's module id and OR4.
     */
    public BlockTypeInfo getMacroType() {
        BlockTypeInfo type = new BlockTypeInfo();
        final SafetyBlockType blockType = getBlockType();
        final int inputSize = this.getNumInputs();
        switch (blockType) {
            case PULSE_EDGE_EVALUATION: {
                type.setLogicBlockType(LogicGateType.PULSE_EDGE_EVALUATION);
                break;
            }
            case RS_FLIP_FLOP: {
                type.setLogicBlockType(LogicGateType.RS_FLIP_FLOP);
                break;
            }
            case AND: {
                if (inputSize == 2) {
                    type.setModuleId((short)112);
                    type.setLogicBlockType(LogicGateType.AND2);
                    break;
                }
                else if (inputSize == 3) {
                    type.setModuleId(AndGate3.PHYSICAL_MODULE_ID);
                    type.setLogicBlockType(LogicGateType.AND3);
                    break;
                }
                else if (inputSize == 4) {
                    type.setModuleId(And4.physicalModuleId);
                    type.setLogicBlockType(LogicGateType.AND4);
                    break;
                }
                else if (inputSize == 5) {
                    type.setModuleId(And5.physicalModuleId);
                    type.setLogicBlockType(LogicGateType.AND5);
                    break;
                }
                break;
            }
            case OR: {
                if (inputSize == 2) {
                    type.setModuleId(Or2.physicalModuleId);
                    type.setLogicBlockType(LogicGateType.OR2);
                    break;
                }
                else if (inputSize == 3) {
                    type.setModuleId((short)117);
                    type.setLogicBlockType(LogicGateType.OR3);
                    break;
                }
                else if (inputSize == 4) {
                    type.setModuleId(Or4.physicalModuleId);
                    type.setLogicBlockType(LogicGateType.OR4);
                    break;
                }
                else if (inputSize == 5) {
                    type.setModuleId(OrGate5.moduleId);
                    type.setLogicBlockType(LogicGateType.OR5);
                    break;
                }
                break;
            }
            case INVERTER: {
                type.setLogicBlockType(LogicGateType.INVERTER);
                break;
            }
            case XOR: {
                // Only the two-input XOR distinguishes negated from plain; three to five inputs
                // map to the WITHNEGATION variants whether negated or not.
                if (inputSize == 2) {
                    if (isNegated()) {
                        type.setLogicBlockType(LogicGateType.XOR2WITHNEGATION);
                    }
                    else {
                        type.setLogicBlockType(LogicGateType.XOR2);
                    }
                    break;
                }
                else if (inputSize == 3) {
                    type.setLogicBlockType(LogicGateType.XOR3WITHNEGATION);
                    break;
                }
                else if (inputSize == 4) {
                    type.setLogicBlockType(LogicGateType.XOR4WITHNEGATION);
                    break;
                }
                else if (inputSize == 5) {
                    type.setLogicBlockType(LogicGateType.XOR5WITHNEGATION);
                    break;
                }
                break;
            }
            case XOR_NODD: {
                if (inputSize == 2) {
                    type.setLogicBlockType(LogicGateType.XOR2NODD);
                    break;
                }
                else if (inputSize == 3) {
                    type.setLogicBlockType(LogicGateType.XOR3NODD);
                    break;
                }
                else if (inputSize == 4) {
                    type.setLogicBlockType(LogicGateType.XOR4NODD);
                    break;
                }
                else if (inputSize == 5) {
                    type.setLogicBlockType(LogicGateType.XOR5NODD);
                    break;
                }
                break;
            }
            case EQU: {
                if (inputSize == 2) {
                    type.setLogicBlockType(LogicGateType.EQ2);
                    break;
                }
                else if (inputSize == 3) {
                    type.setLogicBlockType(LogicGateType.EQ3);
                    break;
                }
                else if (inputSize == 4) {
                    type.setLogicBlockType(LogicGateType.EQ4);
                    break;
                }
                else if (inputSize == 5) {
                    type.setLogicBlockType(LogicGateType.EQ5);
                    break;
                }
                break;
            }
            default: {
                type = new BlockTypeInfo();
                break;
            }
        }
        return type;
    }

    @Override
    protected InputConnector2 getInputConnector(final byte inputPosition) {
        // For pulse edge evaluation the connector is built here rather than in the superclass, so
        // that its negation follows the rising-edge flag.
        if (this.getBlockType() == SafetyBlockType.PULSE_EDGE_EVALUATION) {
            final InputConnector2 ic = PnozFactory.INSTANCE.createInputConnector();
            ic.setPositionOnBlock(inputPosition);
            ic.setNegation(!this.isRisingEdge());
            ic.setConnectionType(this.getConnectionTypeOnInput(inputPosition));
            // Applied after the input-based type, so an actual connection to a standard input
            // overrides SAFE_ONLY.
            if (this.isConnectedToAStandardInput(inputPosition)){
                ic.setConnectionType(ConnectionType2.STANDARD_ONLY);
            }
            return ic;
        }
        return super.getInputConnector(inputPosition);
    }


    @Override
    public FunctionBlock createMPNOZBlock(final boolean setElementId) {
        FunctionBlock block = null;
        final SafetyBlockType blockType = this.getBlockType();
        final BlockTypeInfo type = this.getMacroType();
        switch (blockType) {
            case PULSE_EDGE_EVALUATION: {
                final MutingSensor2 edge = PnozFactory.INSTANCE.createEdgeEvaluation();
                edge.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(edge, setElementId);
                break;
            }
            case RS_FLIP_FLOP: {
                final EqBlock rsFlipFlop = PnozFactory.INSTANCE.createRsFlipFlop();
                rsFlipFlop.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(rsFlipFlop, setElementId);
                break;
            }
            case AND: {
                final LogicalAnd logicalAnd = PnozFactory.INSTANCE.createLogicalAnd();
                logicalAnd.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(logicalAnd, setElementId);
                // AND and OR are the only cases that also copy the module id, and only when
                // element ids are being set.
                if (setElementId) {
                    block.setModuleId(type.getModuleType());
                    break;
                }
                break;
            }
            case OR: {
                final LogicalOr logicalOr = PnozFactory.INSTANCE.createLogicalOr();
                logicalOr.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(logicalOr, setElementId);
                if (setElementId) {
                    block.setModuleId(type.getModuleType());
                    break;
                }
                break;
            }
            case INVERTER: {
                final LogicalNot logicalNot = PnozFactory.INSTANCE.createLogicalNot();
                logicalNot.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(logicalNot, setElementId);
                break;
            }
            case XOR: {
                final LogicalXor logicalXor = PnozFactory.INSTANCE.createLogicalXor();
                logicalXor.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(logicalXor, setElementId);
                break;
            }
            case XOR_NODD: {
                final LogicalXOrNODD logicalXOrNODD = PnozFactory.INSTANCE.createLogicalXOrNODD();
                logicalXOrNODD.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(logicalXOrNODD, setElementId);
                break;
            }
            case EQU: {
                final LocalisedText2 eqBlock = PnozFactory.INSTANCE.createEqBlock();
                eqBlock.setLogicType(type.getLogicBlockType());
                block = this.setEMFBlockWithMultiBlockData(eqBlock, setElementId);
                break;
            }
        }
        return block;
    }

    @Override
    public boolean isBlockWithRealNegation() {
        if (getBlockManager().isMacroBlockManager()) {
            return true;
        }
        return this._negationType == ElementVisibility.REAL;
    }

    @Override
    public BaseLogicBlock getBlockForBSGenerator() {
        final MainBlockFactory blockGenerator = new MainBlockFactory();
        try {
            return blockGenerator.generateBlockForBS(this);
        }
        catch (BlockCreationException e) {
            NegatableLogicBlock.LOGGER.error("Unable to create block for bytestream", e);
            return null;
        }
    }

    @Override
    public void setInputNegation(final boolean[] inputNegation) {
        // The superclass array is updated first, then the GUI set is cleared and rebuilt, so
        // inputs no longer negated also leave the GUI set. Only the first getNumInputs entries are
        // read.
        super.setInputNegation(inputNegation);
        this._guiInputNegationSet.clear();
        for (int i = 0; i < this.getNumInputs(); i++) {
            if (inputNegation[i]) {
                negateGuiInput(i);
            }
        }
    }

    @Override
    public void setOutputNegated(final byte output) {
        // Adds the output to the GUI set but never removes earlier entries from it.
        super.setOutputNegated(output);
        negateGuiOutput(output);
    }

    @Override
    public void negateGuiInput(final int input) {
        this._guiInputNegationSet.add(input);
    }

    @Override
    public boolean isGuiInputNegated(final int input) {
        return this._guiInputNegationSet.contains(input);
    }

    @Override
    public void negateGuiOutput(final int output) {
        this._guiOutputNegationSet.add(output);
    }

    @Override
    public boolean isGuiOutputNegated(final int output) {
        return this._guiOutputNegationSet.contains(output);
    }

    @Override
    public void clearGuiNegation() {
        this._guiInputNegationSet.clear();
        this._guiOutputNegationSet.clear();
    }

    @Override
    public Set<Integer> getGuiInputNegation() {
        // Returns a sorted, unmodifiable snapshot; later negation changes do not show up in it.
        return ImmutableSortedSet.copyOf(this._guiInputNegationSet);
    }

    @Override
    public Set<Integer> getGuiOutputNegation() {
        return ImmutableSortedSet.copyOf(this._guiOutputNegationSet);
    }

    @Override
    public void convertBlockIfNecessary(final ElementVisibility elementVisibility) {
        // Does nothing unless the block is negated and its visibility differs. This instance is
        // left unchanged; a copy carrying the new visibility is handed to the manager's
        // updateBlock.
        if (this.isNegated() && this.getNegationType() != elementVisibility) {
            final NegatableLogicBlock copy = new NegatableLogicBlock(this);
            copy.setNegationType(elementVisibility);
            this.getBlockManager().updateBlock(copy);
        }
    }

    private void setPasteRule() {
        // Standard blocks get the standard validator, safe ones the block-type feature check; both
        // are bound to this instance.
        if (this.isStandardBlock()) {
            this.setPasteRule(new StandardBlockValidator(this));
        }
        else {
            this.setPasteRule(new BlockTypeFeaturePasteCheck(this));
        }
    }

    @Override
    public int getStatusValue() {
        // Pulse edge evaluation and RS flip-flop report 1; every other type reports 0.
        switch (this._blockType) {
            case PULSE_EDGE_EVALUATION: {
                return ONE_VALUE;
            }
            case RS_FLIP_FLOP: {
                return ONE_VALUE;
            }
            default: {
                return ZERO;
            }
        }
    }

    @Override
    public int getTimerValue() {
        // Zero for every block type.
        return 0;
    }

    @Override
    public boolean isModuleWithStatusForBackwardCompatability() {
        // True only for the RS flip-flop.
        boolean hasBP = false;
        if (this.getBlockType() == SafetyBlockType.RS_FLIP_FLOP) {
            hasBP = true;
        }
        return hasBP;
    }

    @Override
    public TableBlock2 setAMPNOZTableBlockWithEMFBlockData(final FunctionBlock block, final boolean setElementId) {
        // The superclass fills the common data first. After that, any standard-only input
        // connector clears _isSafe. The flag is never set back to true here, and the paste rule is
        // not chosen again.
        super.setAMPNOZTableBlockWithEMFBlockData(block, setElementId);

        // any standard-only input turns this into a standard (non-safe) block
        final List<InputConnector2> inputConnectorList = block.getInputConnectorList();
        for(InputConnector2 connector : inputConnectorList){
            if(connector.getConnectionType() == ConnectionType2.STANDARD_ONLY){
                this._isSafe = false;
            }
        }
        return this;
    }

}
