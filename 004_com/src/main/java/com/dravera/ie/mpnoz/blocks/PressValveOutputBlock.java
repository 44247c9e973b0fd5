/*
 * Models a press-valve output block in a graphical program table. It holds a list of output IO
 * strings, a byte pair and an int pair per input, and valve monitoring settings: feedback-loop
 * monitoring, switch-on and switch-off times, and wire-break detection. Blocks come from the
 * builder or the copy constructor, and both end by sizing the input data and installing a paste
 * checker. When a block with a different input count replaces an old one, updateConnections moves
 * the old block's input wiring to fixed new positions. Wire-break settings for dual-pole outputs
 * are written to the table when the block is added, marked unused on removal or update, and
 * checked against module configuration in verifyBlockConsistency.
 */
package com.dravera.ie.mpnoz.blocks;
import com.dravera.ie.mpnoz.core.model.blocks.BlockStream;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.exceptions.FatalErrorException;
import com.dravera.ie.mpnoz.middleware.blocks.BlockProperty;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.DeviceProgramTable;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.blocks2.IoBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.b.blockgen.OutputBlockGenerator;
import com.dravera.ie.mpnoz.paste.checks.PressValveBlockPasteChecker;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InputModuleConfiguration;
import com.dravera.ie.mpnoz.hardware.ValueChange;
import com.dravera.ie.mpnoz.hardware.WireBreakSetting;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import lombok.SneakyThrows;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Inputs are addressed by byte positions throughout, and outputs by their index in the IO string
 * list. accept hands the block to a visitor, and notifyChange rewrites the outputs when a hardware
 * equipment ID changes.
 */
public class PressValveOutputBlock extends AbstractIoBlock implements ChangeListener, Visitable, OutputProvider, BlockModule, WireBreakDetectable {

    /**
     * LOG carries the consistency errors, which are tagged with a fatal marker; errorLog, on the
     * same class, is used only when bytestream block generation fails.
     */
    private static final Logger LOG = LoggerFactory.getLogger(PressValveOutputBlock.class);

    /**
     * getStatusValue and getTimerValue return these, depending on whether the table reports
     * supportsmB1OrDevicePrograms.
     */
    private static final int STATUS_SUPPORTED = 1;
    private static final int STATUS_UNSUPPORTED = 3;
    private static final int TIMER_SUPPORTED = 2;
    private static final int TIMER_UNSUPPORTED = 0;
    /**
     * The pole type selects which hardware check isValidOutput applies. Only DUAL_POLE passes the
     * validator when wire-break detection is on, and only DUAL_POLE outputs get wire-break
     * settings written on add and remove.
     */
    private PoleType _outputType;
    /**
     * The lists have 3, 4 and 5 entries for the single, double and directional valve types, the
     * same input counts that updateConnections remaps between. For example, RESET is last in each
     * list, and the 3-to-4 mapping moves old input 2 to new input 3.
     */
    private final ImmutableMap<SafetyBlockType, ImmutableList<PulseInput>> InputMap = new ImmutableMap.Builder<SafetyBlockType, ImmutableList<PulseInput>>()
            .put(SafetyBlockType.PRESS_BLOCK_SINGLE_VALVE,
                    ImmutableList.of(PulseInput.P_ON1, PulseInput.FB1, PulseInput.RESET))
            .put(SafetyBlockType.PRESS_BLOCK_DOUBLE_VALVE,
                    ImmutableList.of(PulseInput.P_ON2, PulseInput.FB1, PulseInput.FB2, PulseInput.RESET))
            .put(SafetyBlockType.PRESS_BLOCK_DIRECTIONAL_VALVE,
                    ImmutableList.of(PulseInput.P_ON1, PulseInput.P_ON2, PulseInput.FB1, PulseInput.FB2, PulseInput.RESET))
            .build();
    private static final long serialVersionUID = 6419542384292733945L;

    private final static Logger errorLog = LoggerFactory.getLogger(PressValveOutputBlock.class);
    /**
     * Each entry is an IO string or TEMP_STRING. The list is changed in place by setOutput,
     * setByteOutput, notifyChange and assignTempIOs, and getOutputs returns this list itself, not
     * a copy.
     */
    private final List<String> _outputs;
    /**
     * Set by setRFKMonitoring and read by isRFKMonitoringEnabled. Both constructors copy it.
     */
    private boolean _feedbackLoopMonitoring;
    /**
     * Both constructors overwrite these 50 defaults with values from the builder or the source
     * block. The setters store any int without a range check.
     */
    private int _TOn = 50;
    private int _TOff = 50;

    /**
     * Entry point for new blocks. The builder carries the type, grid position and output list into
     * the builder constructor below.
     */
    public static PressValveOutputBlockBuilder newBuilder(SafetyBlockType type, int x, int y, List<String> outputs) {
        return new PressValveOutputBlockBuilder(type, x, y, outputs);
    }

    /**
     * The order matters: _numInputs and _outputs must be set before setDefaultIOData, which sizes
     * the input lists from the input count and the output negation array from _outputs.size(). The
     * outputs list is taken from the builder as is, not copied.
     */
    PressValveOutputBlock(PressValveOutputBlockBuilder builder) {
        this._xPos = builder._x;
        this._yPos = builder._y;
        this._blockType = builder._blockType;
        this._outputType = builder._outputPoleType;
        this._numInputs = builder._numInputs;
        this._outputs = builder._outputs;
        this._feedbackLoopMonitoring = builder._feedbackLoopMonitoring;
        this._TOn = builder._TOn;
        this._TOff = builder._TOff;
        this.hasWireBreakDetection = builder.hasWireBreakDetection;
        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule();
    }

    /**
     * Throws IllegalArgumentException through Preconditions.checkArgument when a block with
     * wire-break detection has any pole type other than DUAL_POLE. A block without wire-break
     * detection always passes.
     */
    static BlockValidator<PressValveOutputBlock> validator = (PressValveOutputBlock block) -> {
        if (block.withWireBreakDetection()) {
            Preconditions.checkArgument(block.getOutputType() == PoleType.DUAL_POLE,
                    "Wirebreak Detection is only available on Dual Pole Outputs");
        }
    };

    /**
     * Produces a copy whose output list and negation arrays are new objects. Its input lists are
     * rebuilt by passing each element through Range2's constructor. The unique ID, block manager,
     * equipment and location texts and diagnostic IDs are carried over from the source.
     * setDefaultIOData is not called, so the input count and list sizes come from the source
     * block.
     */
    protected PressValveOutputBlock(final PressValveOutputBlock block) {
        this._xPos = block._xPos;
        this._yPos = block._yPos;
        this._blockType = block._blockType;
        this._outputType = block._outputType;
        this._feedbackLoopMonitoring = block._feedbackLoopMonitoring;
        this._TOn = block._TOn;
        this._TOff = block._TOff;
        this.hasWireBreakDetection = block.hasWireBreakDetection;
        setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
        setLocationDescription(block.getLocationDescription());
        setLocationDescTranslationKey(block.getLocationDescTranslationKey());
        setBlockManager(block.getBlockManager());
        this._outputType = block._outputType;
        this._feedbackLoopMonitoring = block._feedbackLoopMonitoring;
        setDiagnosticModuleID(block.getDiagnosticModuleID());
        setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());
        this._outputs = Lists.newArrayList(block._outputs);
        this._byteInputList = block._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._intInputList = block._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        this._uniqueId = block._uniqueId;
        _numInputs = block._numInputs;
        this.inputNegation = Arrays.copyOf(block.inputNegation, block.inputNegation.length);
        this.outputNegation = Arrays.copyOf(block.outputNegation, block.outputNegation.length);
        setPasteRule();
    }

    /**
     * Fills both input lists with _numInputs pairs of (0,0); for example, four inputs give four
     * zero pairs in each list. The negation arrays start all false, sized to the input count and
     * to the current output list size.
     */
    @Override
    protected void setDefaultIOData() {
        this._byteInputList = Lists.newArrayListWithCapacity(_numInputs);
        this._intInputList = Lists.newArrayListWithCapacity(_numInputs);
        IntStream.range(0, _numInputs).forEach((index) -> {
            this._byteInputList.add(new Range2<>(Byte.valueOf((byte) 0), Byte.valueOf((byte) 0)));
            this._intInputList.add(new Range2<>(Integer.valueOf(0), Integer.valueOf(0)));
        });
        this.inputNegation = new boolean[getNumInputs()];
        this.outputNegation = new boolean[getNumOutputs()];
    }

    /**
     * Ignores the workspace argument. The copy keeps the source's block manager.
     */
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace blockManager) {
        return new PressValveOutputBlock(this);
    }

    /**
     * Uses the copy constructor; neither the workspace nor the two type arrays affect the result.
     */
    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] changeBlockTypes, byte[] newTypes) {
        return new PressValveOutputBlock(this);
    }

    public PoleType getOutputType() {
        return this._outputType;
    }

    public void setOutputType(PoleType pole) {
        this._outputType = pole;
    }

    /**
     * Reports every input position as available, whatever value is passed.
     */
    @Override
    public boolean isInputAvailable(byte input) {
        return true;
    }

    /**
     * Compares io with each output in order and returns true on the first match. For outputs
     * ["A","B"] and io "B", it matches when i is 1.
     */
    @Override
    public boolean usesIO(String io) {
        int numOutputs = getNumOutputs();
        int i = 0;
        while ((byte) i < numOutputs) {
            if (getOutput((byte) i).equals(io)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Only the output IO strings take part in cross-referencing; inputs are wired from other
     * blocks.
     */
    @Override
    public List<String> getIOsForCrossReferencing() {
        return getOutputs();
    }

    /**
     * Resolves each output to its hardware module name and returns true for the first one equal to
     * moduleID. An empty output list gives false.
     */
    @Override
    public boolean usesHardwareModule(final String moduleID, final HardwareConfigManager hwConfigMgr) {
        Iterator<String> outputs = getOutputs().iterator();
        while (outputs.hasNext()) {
            String output = outputs.next();
            if (hwConfigMgr.getHWModuleNameFromIOString(output).equals(moduleID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called with the old block this one replaces. It first takes over the old block's RLo and
     * label connection lists and points every entry at this block. Then it picks a branch by the
     * pair (new input count, old input count) and moves each carried input to its new slot. Pairs
     * not listed, such as equal counts, move no wiring. The method always returns true.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected boolean updateConnections(TableBlock2 block) {
        boolean result = true;
        int local_n_num_inputs = getNumInputs();
        int oldBlockNumInputs = block.getNumInputs();

        List<VirtualConnection> rloc_list = block.getRLoConnectedBlocks();
        List<VirtualConnection> lc_list = block.getVirtualConnectedBlocks();
        // This must happen before the per-input steps: updateInputsForLabelConnectionsIfNecessary
        // searches this block's own lists, which are the ones taken over here.
        setRLoConnectedBlocks(rloc_list);
        setLabelConnectedBlocks(lc_list);
        for (VirtualConnection rloc : rloc_list) {
            rloc.setConnectedBlock(this);
        }
        for (VirtualConnection lc : lc_list) {
            lc.setConnectedBlock(this);
        }

        int lc_connector_no = 0;
        int rloc_connector_no = 0;
        BlockConnection circuit = null;

        int ipos = 0;
        byte cpos = 0;
        // The input count grows from 3 to 4. All four target slots are cleared first, then inputs
        // move from the highest slot down. When a label connection already carried an input,
        // result is true and the wired move is skipped.
        if (local_n_num_inputs == 4 && oldBlockNumInputs == 3) {
            //mapping is 2->3, 1->1, 0->0
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);
            resetByteInput((byte) 3);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 2, (byte) 3);
            if (block.isInputUsed((byte) 2) && !result) {
                // Moves a wired input: the source block and connector position come from the old
                // block's connection, any connection on this block's slot is dropped, and the
                // source is connected again to the new slot.
                circuit = block.getPreviousBlockConnected((byte) 2);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 2);
                targetBlock.addConnection(this, cpos, (byte) 3);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 1, (byte) 1);
            if (block.isInputUsed((byte) 1) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 1);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 1);
                targetBlock.addConnection(this, cpos, (byte) 1);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 0);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 0);
                targetBlock.addConnection(this, cpos, (byte) 0);
            }

        } else if (local_n_num_inputs == 5 && oldBlockNumInputs == 3) {
            //mapping is 2->4, 1->2, 0->0
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);
            resetByteInput((byte) 3);
            resetByteInput((byte) 4);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 2, (byte) 4);
            if (block.isInputUsed((byte) 2) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 2);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 2);
                targetBlock.addConnection(this, cpos, (byte) 4);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 1, (byte) 2);
            if (block.isInputUsed((byte) 1) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 1);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 1);
                targetBlock.addConnection(this, cpos, (byte) 2);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 0);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 0);
                targetBlock.addConnection(this, cpos, (byte) 0);
            }

        } else if (local_n_num_inputs == 5 && oldBlockNumInputs == 4) {
            //mapping is 3->4, 2->3, 1->2, 0->0
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);
            resetByteInput((byte) 3);
            resetByteInput((byte) 4);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 3, (byte) 4);
            if (block.isInputUsed((byte) 3) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 3);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 3);
                targetBlock.addConnection(this, cpos, (byte) 4);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 2, (byte) 3);
            if (block.isInputUsed((byte) 2) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 2);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 2);
                targetBlock.addConnection(this, cpos, (byte) 3);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 1, (byte) 2);
            if (block.isInputUsed((byte) 1) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 1);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 1);
                targetBlock.addConnection(this, cpos, (byte) 2);
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                circuit = block.getPreviousBlockConnected((byte) 0);
                BlockConnection connection = circuit;
                TableBlock2 targetBlock = connection.getTargetBlock();
                cpos = connection.getTargetBlockConnectorPos();
                removeConnection(false, (byte) 0);
                targetBlock.addConnection(this, cpos, (byte) 0);
            }

        } else if (local_n_num_inputs == 3 && oldBlockNumInputs == 4) {
            //mapping is 3->2, 0->0, 1->1
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);
            block.removeConnection(false, (byte) 2);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                byte[] flags = block.getByteInput((byte) 0);
                // The second flag byte decides how the input moves. If it matches neither the
                // RLO_0 nor the RLO_1 flag value, the wired source connects to the new slot.
                // Otherwise the flags and the source's RLo entry are renumbered instead.
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 0);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 0);
                } else {
                    updateInputsForRLoConnections(block, (byte) 0, (byte) 0);
                }
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 1, (byte) 1);
            if (block.isInputUsed((byte) 1) && !result) {
                byte[] flags = block.getByteInput((byte) 1);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 1);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 1);
                } else {
                    updateInputsForRLoConnections(block, (byte) 1, (byte) 1);
                }
            }
            // Old slot 3 lands in new slot 2, so old input 3 ends up in the last slot of the
            // three-input layout.
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 3, (byte) 2);
            if (block.isInputUsed((byte) 3) && !result) {
                byte[] flags = block.getByteInput((byte) 3);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 3);
                    cpos = circuit.getTargetBlockConnectorPos();

                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 2);
                } else {
                    updateInputsForRLoConnections(block, (byte) 3, (byte) 2);
                }
            }

        } else if (local_n_num_inputs == 3 && oldBlockNumInputs == 5) {
            // mapping is 0->0, 2->1, 4->2
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);

            block.removeConnection(false, (byte) 1);
            block.removeConnection(false, (byte) 3);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                byte[] flags = block.getByteInput((byte) 0);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 0);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 0);
                } else {
                    updateInputsForRLoConnections(block, (byte) 0, (byte) 0);
                }
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 2, (byte) 1);
            if (block.isInputUsed((byte) 2) && !result) {
                byte[] flags = block.getByteInput((byte) 2);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 2);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 1);
                } else {
                    updateInputsForRLoConnections(block, (byte) 2, (byte) 1);
                }
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 4, (byte) 2);
            if (block.isInputUsed((byte) 4) && !result) {
                byte[] flags = block.getByteInput((byte) 4);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 4);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 2);
                } else {
                    updateInputsForRLoConnections(block, (byte) 4, (byte) 2);
                }
            }

        }
        // This is a separate if, not part of the else-if chain. Its count pair differs from every
        // earlier branch, so at most one branch runs.
        if (local_n_num_inputs == 4 && oldBlockNumInputs == 5) {
            //mapping is 0->0,2->1, 3->2,4->3
            resetByteInput((byte) 0);
            resetByteInput((byte) 1);
            resetByteInput((byte) 2);
            // Only old input 1 is dropped. The other four move down to slots 0 to 3.
            block.removeConnection(false, (byte) 1);
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 0, (byte) 0);
            if (block.isInputUsed((byte) 0) && !result) {
                byte[] flags = block.getByteInput((byte) 0);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 0);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 0);
                } else {
                    updateInputsForRLoConnections(block, (byte) 0, (byte) 0);
                }
            }

            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 2, (byte) 1);
            if (block.isInputUsed((byte) 2) && !result) {
                byte[] flags = block.getByteInput((byte) 2);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 2);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 1);
                } else {
                    updateInputsForRLoConnections(block, (byte) 2, (byte) 1);
                }
            }
            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 3, (byte) 2);
            if (block.isInputUsed((byte) 3) && !result) {
                byte[] flags = block.getByteInput((byte) 3);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 3);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 2);
                } else {
                    updateInputsForRLoConnections(block, (byte) 3, (byte) 2);
                }
            }

            result = updateInputsForLabelConnectionsIfNecessary(block, (byte) 4, (byte) 3);
            if (block.isInputUsed((byte) 4) && !result) {
                byte[] flags = block.getByteInput((byte) 4);
                if (flags[1] != RloType.RLO_0.getFlagValue() && flags[1] != RloType.RLO_1.getFlagValue()) {
                    circuit = block.getPreviousBlockConnected((byte) 4);
                    cpos = circuit.getTargetBlockConnectorPos();
                    BlockConnection connection = circuit;
                    connection.getTargetBlock().addConnection(this, cpos, (byte) 3);
                } else {
                    updateInputsForRLoConnections(block, (byte) 4, (byte) 3);
                }
            }
        }

        return true;
    }

    /**
     * Looks through this block's label connections for one that targets this block at connector
     * ipos. If found, it copies the old block's flags at ipos into slot cpos and renumbers that
     * connection to cpos. It also renumbers the first RLo connection numbered ipos, matched by
     * number only, and returns true so the caller skips the wired move. Returns false when nothing
     * matches.
     */
    private boolean updateInputsForLabelConnectionsIfNecessary(TableBlock2 oldBlock, byte ipos, byte cpos) {
        boolean result = false;
        VirtualConnection lc = null;
        int flag0 = 0, flag1 = 0;
        List<VirtualConnection> lc_list = getVirtualConnectedBlocks();
        List<VirtualConnection> rloc_list = getRLoConnectedBlocks();

        for (VirtualConnection lc_conn : lc_list) {
            TableBlock2 label = lc_conn.getConnectedBlock();
            int label_no = lc_conn.getConnectorNumber();
            // The connector number is cast to byte before the comparison, so only its low 8 bits
            // are compared with ipos.
            if (label == this && (byte) label_no == ipos) {
                byte[] flags = oldBlock.getByteInput(ipos);
                setByteInput(cpos, flags[0], flags[1]);
                lc_conn.setConnectorNumber(cpos);
                for (VirtualConnection lc1_conn : rloc_list) {
                    int ipos_tmp = lc1_conn.getConnectorNumber();
                    if (ipos_tmp == ipos) {

                        lc1_conn.setConnectorNumber(cpos);
                        break;
                    }
                }
                return true;
            }
        }
        return result;
    }

    /**
     * The caller calls this only when the old block reports input ipos as used, so a source
     * connection is expected to exist. The method copies the flags from ipos into cpos, then
     * renumbers the source block's RLo entry that points at this block with connector ipos to
     * cpos. It returns true on every path, including when the source has no RLo list.
     */
    private boolean updateInputsForRLoConnections(TableBlock2 oldBlock, byte ipos, byte cpos) {
        TableBlock2 rLoBlock = null;
        VirtualConnection rloConnection = null;
        BlockConnection rloBlockConnection = null;
        int flag0 = 0, flag1 = 0;
        rloBlockConnection = oldBlock.getPreviousBlockConnected(ipos);
        BlockConnection connection = rloBlockConnection;
        rLoBlock = connection.getTargetBlock();
        byte[] flags = oldBlock.getByteInput(ipos);
        flag0 = flags[0];
        flag1 = flags[1];
        setByteInput(cpos, (byte) flag0, (byte) flag1);
        boolean result = true;
        List<VirtualConnection> rloc_list = rLoBlock.getRLoConnectedBlocks();
        if (rloc_list != null) {
            for (VirtualConnection rloc : rloc_list) {
                if (rloc.getConnectedBlock() == this && rloc.getConnectorNumber() == ipos) {

                    rloc.setConnectorNumber(cpos);
                    return true;
                }
            }
        } else {
            return result;
        }
        return true;
    }

    /**
     * Returns the inherited allBlocks list whatever pole is passed. The overload below ignores the
     * old-block list as well.
     */
    @Override
    public List<BlockConnection> getNextBlockConnected(byte pole) {
        return allBlocks;
    }

    @Override
    public List<BlockConnection> getNextBlockConnected(byte pole, List<TableBlock2> oldBlocks) {
        return allBlocks;
    }

    /**
     * Returns the first position whose output equals io, or -1. For outputs ["X","Y"] and io "Y",
     * the result is 1. io must be non-null because equals is called on it.
     */
    @Override
    public int getIndexOfIO(final String io) {
        int index = -1;
        final int len = getOutputs().size();

        for (byte i = 0; i < len; i++) {
            if (io.equals(getOutput(i))) {
                return i;
            }
        }

        return index;
    }

    /**
     * Left empty for this block; its outputs are IO strings and are kept as they are.
     */
    @Override
    protected void removeFlagOutputs() {
    }

    /**
     * Of these five kind checks, only isOutputBlockElement returns true, and each is final, so
     * subclasses keep this classification.
     */
    @Override
    public final boolean isInputTagElement() {
        return false;
    }

    @Override
    public final boolean isInputBlockElement() {
        return false;
    }

    @Override
    public final boolean isLogicBlockElement() {
        return false;
    }

    @Override
    public final boolean isOutputTagElement() {
        return false;
    }

    @Override
    public final boolean isOutputBlockElement() {
        return true;
    }

    /**
     * A block counts as temporary when the superclass says so or when any output still holds the
     * TEMP_STRING placeholder, for example after assignTempIOs has replaced its outputs.
     */
    @Override
    public boolean isTempBlock() {
        if (super.isTempBlock()) {
            return true;
        }
        for (String io : getOutputs()) {
            if (io.equals(TEMP_STRING)) {
                return true;
            }
        }
        return false;
    }

    /**
     * SINGLE_POLE blocks accept only semiconductor outputs and DUAL_POLE blocks only bipolar ones.
     * Any other pole value, including null, makes every output invalid.
     */
    public boolean isValidOutput(final HardwareConfigManager hwConfigMgr, final String outProvIO) {
        if (getOutputType() == PoleType.SINGLE_POLE) {
            return hwConfigMgr.isSemiConductorOutput(outProvIO);
        }
        if (getOutputType() == PoleType.DUAL_POLE) {
            return hwConfigMgr.isBipolarOutput(outProvIO);
        }

        return false;
    }

    /**
     * Runs only when the superclass check passed. For each output, the translated equipment ID
     * from the language manager is compared with the module's stored ID, and then the location
     * description the same way. Both sides are passed through stripWhitespace and compared
     * ignoring case, so "VALVE" and "valve" match.
     */
    @Override
    public boolean checkTranslationKeyConsistency(LanguageDataManager langMgr, String language) {
        boolean result = super.checkTranslationKeyConsistency(langMgr, language);

        if (result) {
            List<String> outputs = getOutputs();
            HardwareConfigManager hardwareConfigManager = getBlockManager().getTableManager().getHardwareModuleManager();
            for (String string : outputs) {
                HardwareModuleInfo moduleFromIOString = hardwareConfigManager.getModuleFromIOString(string);
                String ioPartFromIOName = hardwareConfigManager.getIOPartFromIOName(string);

                String translationKey = moduleFromIOString.getIOEquipmentIdTransKey(ioPartFromIOName);
                String translatedEqptIdFromModule = langMgr.getTextStringForUniqueIdAndLanguage(translationKey, language);
                String equipmentId = moduleFromIOString.getIOEquipmentId(ioPartFromIOName).trim();
                String translatedEquipId = ByteStreamUtils.stripWhitespace(translatedEqptIdFromModule);
                String ioEquipId = ByteStreamUtils.stripWhitespace(equipmentId);
                if (!translatedEquipId.equalsIgnoreCase(ioEquipId)) {
                    result = false;

                    // On the first mismatch the message goes to standard output and to the error
                    // log with the fatal marker. The assert throws AssertionError only when
                    // assertions are enabled; otherwise false is returned at once and later
                    // outputs are not checked.
                    final String msg = "Returning false#" + 3.8 + " from blockManager.checkLabelAndTranslationKeyConsistency(), the equipment ID string (" + translatedEquipId + ") and (" + ioEquipId + ") and not equal in copy module press valve output";
                    System.out.println(msg);
                    LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
                    assert (false);
                    return result;
                }

                translationKey = moduleFromIOString.getIOLocDescTransKey(ioPartFromIOName);
                String translatedLocDescFromModule = langMgr.getTextStringForUniqueIdAndLanguage(translationKey, language);
                String locDesc = moduleFromIOString.getIOLocationDescription(ioPartFromIOName).trim();
                String translatedLocDesc = ByteStreamUtils.stripWhitespace(translatedLocDescFromModule);
                String ioLocDesc = ByteStreamUtils.stripWhitespace(locDesc);
                if (!translatedLocDesc.equalsIgnoreCase(ioLocDesc)) {
                    result = false;

                    final String msg = "Returning false#" + 3.8 + " from blockManager.checkLabelAndTranslationKeyConsistency(), the loc desc string (" + translatedLocDesc + ") and (" + ioLocDesc + ") and not equal in copy module press valve output";
                    System.out.println(msg);
                    LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
                    assert (false);
                    return result;
                }
            }
        }
        return result;
    }

    /**
     * When the table reports supportsmB1OrDevicePrograms, the status is STATUS_SUPPORTED (1) and
     * the timer is TIMER_UNSUPPORTED (0). Otherwise they are 3 and 2.
     */
    @Override
    public int getStatusValue() {
        if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
            return STATUS_SUPPORTED;
        }
        return STATUS_UNSUPPORTED;
    }

    @Override
    public int getTimerValue() {
        if (getBlockManager().getTableManager().supportsmB1OrDevicePrograms()) {
            return TIMER_UNSUPPORTED;
        }
        return TIMER_SUPPORTED;
    }

    @Override
    public void accept(BlockVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Builds the text "GENERIC PRESS BLOCK", a space, then the string form of the block type.
     */
    @Override
    public String getInternalBlockName() {
        final StringBuilder sb = new StringBuilder("GENERIC PRESS BLOCK");
        sb.append(" ").append(_blockType);
        return sb.toString();
    }

    /**
     * Returns the value just stored, so the result always equals rfkMon.
     */
    public boolean setRFKMonitoring(final boolean rfkMon) {
        this._feedbackLoopMonitoring = rfkMon;
        return _feedbackLoopMonitoring;
    }

    public boolean isRFKMonitoringEnabled() {
        return _feedbackLoopMonitoring;
    }

    /**
     * Stores the switch-on time and always returns true. The switch-off setter below behaves the
     * same way.
     */
    public boolean setSwitchingOnMonitoring(final int tOn) {
        this._TOn = tOn;
        return true;
    }

    public int getSwitchingOnMonitoring() {
        return _TOn;
    }

    public boolean setSwitchingOffMonitoring(final int tOff) {
        this._TOff = tOff;
        return true;
    }

    public int getSwitchingOffMonitoring() {
        return _TOff;
    }
    /**
     * Final and set in both constructors; read by the validator, the wire-break writes and the
     * consistency checks.
     */
    private final boolean hasWireBreakDetection;

    @Override
    public boolean withWireBreakDetection() {
        return this.hasWireBreakDetection;
    }

    /**
     * Whether this block reports status follows only the table's support for diagnostic module
     * IDs.
     */
    @Override
    public boolean isModuleWithStatus() {
        return getBlockManager().getTableManager().areDiagnosticModuleIDsSupported();
    }

    /**
     * The output count is the current list size, so it also sizes the output negation array in
     * setDefaultIOData.
     */
    @Override
    public int getNumOutputs() {
        return _outputs.size();
    }

    @Override
    public List<String> getOutputs() {
        return _outputs;
    }

    @Override
    public String getOutput(byte outputPos) {
        return _outputs.get(outputPos);
    }
    /**
     * One pair per input; high is the first flag byte and low the second. updateConnections tests
     * the second byte against the RLO flag values.
     */
    private List<Range2<Byte>> _byteInputList;

    /**
     * Out-of-range positions return UNCONNECTED_BYTES. In range, a new two-element array {high,
     * low} is built, so writing into it leaves the stored pair unchanged.
     */
    @Override
    public byte[] getByteInput(byte ipos) {
        byte[] ret = UNCONNECTED_BYTES;

        if ((ipos < 0) || ipos >= getNumInputs()) {
            return ret;
        }
        Range2<Byte> temp = _byteInputList.get(Byte.valueOf(ipos).intValue());
        ret = new byte[]{temp._high, temp._low};

        return ret;
    }

    /**
     * Converts the output's IO string to a byte pair through the table manager. A position out of
     * range or a null entry gives UNCONNECTED_BYTES.
     */
    @Override
    public byte[] getByteOutput(byte opos) {

        int numOutputs = getNumOutputs();
        if ((opos < 0) || opos >= numOutputs) {
            return UNCONNECTED_BYTES;
        }
        final String blockOutput = _outputs.get(opos);
        if (blockOutput == null) {
            return UNCONNECTED_BYTES;
        } else {
            return getBlockManager().getTableManager().ioToByte(blockOutput);
        }
    }
    /**
     * Mirrors _byteInputList in int form. setIntInput stores the low value shifted into 0 to 255.
     */
    private List<Range2<Integer>> _intInputList;

    /**
     * Returns UNCONNECTED_INTS for a position out of range or a null pair; otherwise a new {high,
     * low} array.
     */
    @Override
    public int[] getIntInput(byte ipos) {
        int[] ret = UNCONNECTED_INTS;

        if ((ipos < 0) || ipos >= getNumInputs()) {
            return ret;
        }
        Range2<Integer> temp = _intInputList.get(Byte.valueOf(ipos).intValue());
        if (temp == null) {
            return UNCONNECTED_INTS;
        }
        ret = new int[]{temp._high, temp._low};

        return ret;
    }

    /**
     * Widens the signed output bytes without masking. For example, a stored byte of (byte) 200
     * comes back as -56, unlike setIntInput, which turns a negative connection number into 0 to
     * 255.
     */
    @Override
    public int[] getIntOutput(byte opos) {
        byte[] ret = getByteOutput(opos);
        return new int[]{ret[0], ret[1]};
    }

    /**
     * Converts the byte pair back to an IO string and stores it in the output list. Returns false
     * for a position out of range.
     */
    @Override
    public boolean setByteOutput(byte opos, byte high, byte low) {
        boolean ret = false;

        if ((opos < 0) || opos >= getNumOutputs()) {
            return ret;
        }
        final String convertByteToIO = getBlockManager().getTableManager().byteToIO(high, low);
        _outputs.set(opos, convertByteToIO);
        ret = true;

        return ret;
    }

    /**
     * Accepts any values and returns true without storing anything; outputs are held only as IO
     * strings.
     */
    @Override
    public boolean setIntOutput(byte opos, int high, int low) {
        return true;
    }

    /**
     * Writes the byte pair, then the int pair, so both lists stay in step. For example, high 3 and
     * low -1 become bytes (3,-1) and ints (3,255).
     */
    @Override
    public boolean setByteInput(byte ipos, byte high, byte low) {
        boolean ret = false;

        if ((ipos < 0) || ipos >= getNumInputs()) {
            return ret;
        }
        Range2<Byte> temp = _byteInputList.get(ipos);
        temp._high = high;
        temp._low = low;

        setIntInput(ipos, high, low);
        ret = true;

        return ret;
    }

    /**
     * A negative connection number is shifted by 256, so -1 becomes 255 and -128 becomes 128.
     * in_val is stored unchanged, so a negative high value stays negative.
     */
    @Override
    public boolean setIntInput(int ipos, int in_val, int con_num) {
        boolean ret = false;

        if ((ipos < 0) || ipos >= getNumInputs()) {
            return ret;
        }
        if (con_num < 0) {
            con_num += 256;
        }
        Range2<Integer> temp = _intInputList.get(ipos);
        temp._high = in_val;
        temp._low = con_num;
        ret = true;

        return ret;
    }

    @Override
    public boolean overwriteGUIIOWithPhysicalIO(TableBlock2 physicalBlock) {
        // Replacing GUI IO with physical IO uses the same input copy that reduceInputs performs.
        return reduceInputs(physicalBlock);
    }

    /**
     * Copies input flags from the given block. If that block has no more inputs than this one,
     * positions map one to one. If it has more, inputs whose low flag is 0 are skipped and the
     * rest are packed down. For example, with low flags {5,0,7,9} and three inputs here, old 0→0,
     * old 2→1 and old 3→2 are copied; a used input is written only while its packed slot is within
     * this block's count. Both branches end with true.
     */
    @Override
    protected boolean reduceInputs(TableBlock2 block) {
        int mBlockNumInputs = getNumInputs();
        boolean ret = false;
        int newNumInputs = block.getNumInputs();
        if (newNumInputs <= mBlockNumInputs) {
            for (byte ipos = 0; ipos < newNumInputs; ipos++) {
                byte[] flags = block.getByteInput(ipos);
                setByteInput(ipos, flags[0], flags[1]);
                VirtualConnection lc = null;

                lc = block.findInputLCBByConnectorNumber(ipos);
                if (lc != null) {
                    lc.setConnectorNumber(ipos);
                }

                VirtualConnection rloc = null;
                rloc = block.findInputRLOCBByConnectorNumber(ipos);
                if (rloc != null) {
                    rloc.setConnectorNumber(ipos);
                }
            }
            ret = true;
        } else if (newNumInputs > mBlockNumInputs) {
            // inPos2 counts used inputs seen so far and gives the next packed slot. This branch
            // copies flags only; label and RLo connections are not renumbered here.
            byte inPos2 = 0;
            for (byte ipos = 0; ipos < newNumInputs; ipos++) {
                ret = false;

                byte[] flags = block.getByteInput(ipos);
                if (flags[1] != 0) {
                    ret = true;

                    if (inPos2 < mBlockNumInputs) {
                        setByteInput(inPos2, flags[0], flags[1]);
                    }
                }
                if (ret) {
                    inPos2++;
                }
                ret = true;
            }
        }
        return ret;
    }

    /**
     * The flags must be set from the stream before formatIntInputs runs.
     */
    @Override
    public void setIOFlagsToGenericBlock(BlockStream blockStream) {
        setInputFlags(blockStream);
        formatIntInputs();
    }

    @Override
    public void formatGUIIntStream() {
        formatIntInputs();
    }

    /**
     * Clears every input slot from 0 up to the input count.
     */
    @Override
    public void clearFlagIOs() {

        final int mNumInputs = getNumInputs();
        for (byte i = 0; i < mNumInputs; i++) {
            resetByteInput(i);
        }
    }

    /**
     * Both constructors call this, so every instance, including copies, gets its own paste checker
     * tied to itself.
     */
    protected void setPasteRule() {
        setPasteRule(new PressValveBlockPasteChecker(this));
    }

    /**
     * Takes an int position, unlike the byte-indexed getters.
     */
    public void setOutput(final int outputPos, final String output) {
        _outputs.set(outputPos, output);
    }

    /**
     * For a block that is not new, every output becomes TEMP_STRING and the result is true. For a
     * new block, the first output that is missing from availIO or fails isValidOutput turns all
     * outputs into TEMP_STRING. For example, outputs ["A","B"] with availIO ["A"] both become
     * TEMP_STRING and the result is true. Otherwise nothing changes and the result is false.
     */
    @Override
    public boolean assignTempIOs(List<String> availIO, boolean isNewBlock) {
        boolean changed = false;
        int length = getNumOutputs();
        if (!isNewBlock) {
            for (int i = 0; i < length; i++) {
                setOutput(i, TEMP_STRING);
            }
            changed = true;
        } else {
            HardwareConfigManager hwConfigMgr = blockManager.getTableManager().getHardwareModuleManager();
            for (String ioStr : getOutputs()) {
                if (!availIO.contains(ioStr) || !isValidOutput(hwConfigMgr, ioStr)) {
                    changed = true;
                    for (int i = 0; i < length; i++) {
                        setOutput(i, TEMP_STRING);
                    }
                    break;
                }
            }

        }
        return changed;
    }

    /**
     * The event's old and new values are cast to String. Each output is rewritten in place through
     * the list iterator, so its position and the list size stay the same.
     */
    @Override
    public void notifyChange(ValueChange<?> evt) {
        final String oldEqID = (String) evt.getOldValue();
        final String newEqID = (String) evt.getNewValue();

        final ListIterator<String> li = _outputs.listIterator();
        while (li.hasNext()) {
            final String oldIO = li.next();
            final String newIO = updateHWEquipIdOnIOString(oldIO, oldEqID, newEqID);
            li.set(newIO);
        }
    }

    /**
     * Before the superclass removal, and only for a dual-pole block when any right-hand module is
     * a feedback type, every output's wire-break setting is marked unused. Outputs are not
     * filtered for TEMP_STRING or module pole type here.
     */
    @Override
    public boolean remove(boolean undoFlag) {
        ProgramTableManager table = getBlockManager().getTableManager();
        boolean hasFeedBackModules = ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);
        if (getOutputType() == PoleType.DUAL_POLE && hasFeedBackModules) {
            for (String s : getOutputs()) {
                table.setWireBreakForOutput(s, WireBreakSetting.WIREBREAK_UNUSED);
            }
        }
        return super.remove(undoFlag);
    }

    /**
     * For a dual-pole block with a feedback module present, each real output on a dual-pole module
     * gets WIREBREAK_ON or WIREBREAK_OFF according to this block's flag. Device-program and other
     * tables get the same settings. The superclass step runs afterwards, with or without these
     * writes.
     */
    @Override
    protected boolean prepareToAddBlock() {

        ProgramTableManager table = getBlockManager().getTableManager();
        boolean hasFeedback = ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);
        if (getOutputType() == PoleType.DUAL_POLE && hasFeedback) {
            final int numOutputs = getNumOutputs();
            if (table.isDeviceProgram()) {
                LOG.trace("Setting Config Data for Device Program");
                for (byte i = 0; i < numOutputs; i++) {
                    String io = getOutput(i);
                    if (!io.equals(TableBlock2.TEMP_STRING) && table.getHardwareModuleManager().isDualPoleModuleOutput(io)) {
                        table.setWireBreakForOutput(io, withWireBreakDetection() ? WireBreakSetting.WIREBREAK_ON : WireBreakSetting.WIREBREAK_OFF);
                    }
                }
            } else {
                for (byte i = 0; i < numOutputs; i++) {
                    String io = getOutput(i);
                    if (!io.equals(TableBlock2.TEMP_STRING) && table.getHardwareModuleManager().isDualPoleModuleOutput(io)) {
                        table.setWireBreakForOutput(io, withWireBreakDetection() ? WireBreakSetting.WIREBREAK_ON : WireBreakSetting.WIREBREAK_OFF);
                    }
                }
            }
        }
        return super.prepareToAddBlock();
    }

    /**
     * Looks up the block at index i in the manager. Unless it is a MultiOutputBlock, it is cast to
     * PressValveOutputBlock, and a block of any other type makes the cast throw
     * ClassCastException. When a feedback module is present, the old block's real dual-pole-module
     * outputs are marked WIREBREAK_UNUSED; unlike remove, the pole type is not checked.
     */
    @Override
    protected boolean prepareForUpdate(int i) {
        if (!(blockManager.getBlocks().get((i)) instanceof MultiOutputBlock)) {
            PressValveOutputBlock originalBlock = (PressValveOutputBlock) blockManager.getBlocks().get((i));

            ProgramTableManager table = getBlockManager().getTableManager();
            boolean hasFeedback = ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType);
            if (hasFeedback && originalBlock instanceof PressValveOutputBlock) {
                PressValveOutputBlock oldPressBlock = originalBlock;
                final int numInputs = oldPressBlock.getNumOutputs();
                if (table.isDeviceProgram()) {
                    for (byte j = 0; j < numInputs; j++) {
                        String io = oldPressBlock.getOutput(j);
                        if (!io.equals(TableBlock2.TEMP_STRING) && table.getHardwareModuleManager().isDualPoleModuleOutput(io)) {
                            table.setWireBreakForOutput(io, WireBreakSetting.WIREBREAK_UNUSED);
                        }
                    }
                } else {
                    for (byte j = 0; j < numInputs; j++) {
                        String io = oldPressBlock.getOutput(j);
                        if (!io.equals(TableBlock2.TEMP_STRING) && table.getHardwareModuleManager().isDualPoleModuleOutput(io)) {
                            table.setWireBreakForOutput(io, WireBreakSetting.WIREBREAK_UNUSED);
                        }
                    }
                }
            }
        }
        return super.prepareForUpdate(i);

    }

    /**
     * Adds the wire-break flag to the superclass's export data, so an exported block records it
     * along with the other properties.
     */
    @Override
    public Map<BlockProperty, Object> getBlockDataForProjectExport() {
        Map<BlockProperty, Object> blockData = super.getBlockDataForProjectExport();
        blockData.put(BlockProperty.WITH_WIREBREAKDETECTION, withWireBreakDetection());
        return blockData;
    }

    /**
     * The superclass check runs first and can fail alone. A block without wire-break detection
     * needs no further check. Otherwise the result comes from checkWireBreakConsistency, which
     * either returns true or throws.
     */
    @Override
    public boolean verifyBlockConsistency(boolean addFlag, String newBlockName, boolean expConverterFlag) {
        if (!super.verifyBlockConsistency(addFlag, newBlockName, expConverterFlag)) {
            return false;
        }

        if (!withWireBreakDetection()) {
            return true;
        }

        return checkWireBreakConsistency();
    }

    @SneakyThrows
    private boolean checkWireBreakConsistency() {
        ProgramTableManager table = getBlockManager().getTableManager();
        if (ModuleFilters.anyMatch3(table.getRightHandSideModules(), ModuleFilters.isFeedbackModuleType)) {
            final List<String> moduleIOs = getOutputs();
            for (String s : moduleIOs) {
                if (!table.getHardwareModuleManager().isDualPoleModuleOutput(s)) {
                    continue;
                }
                final HardwareModule2 mod = (HardwareModule2) table.getModuleFromIOString(s);

                final InputModuleConfiguration manager;
                if (table.isDeviceProgram()) {
                    manager = ((DeviceProgramTable) table).getMBXModuleIOConfigurationManager();
                } else {
                    manager = (InputModuleConfiguration) mod.getConfigData();
                }
                int outIndex = MPNOZUtil.extractIONumberFromString(s);

                boolean withWireBreak = withWireBreakDetection();
                boolean isWirebreakForOutput = manager.isWireBreakDetectionSetForOutput((byte) outIndex);

                if (withWireBreak != isWirebreakForOutput) {
                    String msg = "Wirebreak consistency failure on " + this + ", wirebreak for output " + s + " = " + withWireBreak + " but config data = " + isWirebreakForOutput;
                    LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), msg);
                    throw new FatalErrorException(msg);
                }
            }
        }
        return true;
    }

    /**
     * Returns the generated bytestream block, or null after logging when the generator throws
     * BlockCreationException.
     */
    @Override
    public IoBlock getBlockForBSGenerator() {
        final OutputBlockGenerator generator = new OutputBlockGenerator();
        try {
            return generator.generateBlockForBS(this);
        } catch (BlockCreationException ex) {

            errorLog.error("Unable to create " + this.getClass() + " block for bytestream", ex);
        }
        return null;
    }

}
