/*
 * Models a PSEN safety logic block: it holds detection times and per-OSSD flags for request inputs
 * and outputs, and answers connector queries by looking up the connector number in a per-mode list
 * to find that input's or output's role. Instances come from a GenericBlockBuilder4 or by copying
 * another block, and copies also duplicate the I/O ranges and negation arrays. Request-input flags
 * start with the builder's values and are switched on when an RLO block is connected to the
 * matching input; from then on they decide input availability and GUI usage. Timer and status
 * values are class-wide, and bytestream generation is handed to ModernBlockGenerator.
 */
package com.dravera.ie.mpnoz.blocks;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.dravera.ie.mpnoz.j.a.a.block.legacy.ModernBlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.paste.checks.PsenBlockPasteChecker;
import com.dravera.ie.mpnoz.middleware.enumlibrary.ConnectionType2;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An implementation of {@link LogicBlockElement} which contains all
 * the configuration details associated with a PSEN block on table.
 */
public class PsenBlock2 extends LogicBlockElement implements BlockAddon {
    private static final long serialVersionUID = -7109293292881839304L;
    private static final Logger LOG = LoggerFactory.getLogger(PsenBlock2.class);
    private static final int ZERO = 0;
    /**
     * These static fields are not final, so each value is shared by every instance, and any change
     * to one affects all PSEN blocks at once.
     */
    private static int defaultTimerValue = 4;
    private static int mb1PlusTimerValue = 0;
    private static int statusValue = 2;

    /**
     * Static and not final, so the same validator instance serves every PsenBlock2.
     */
    static BlockValidator<PsenBlock2> VALIDATOR = new PsenBlockValidator();
    /**
     * Connector numbers are indexes into the mode's list: 0 OSSD1, 1 OSSD2, 2 REQ_OSSD1_2, 3
     * REQ_OSSD1, 4 REQ_OSSD2, 5 RESET. All three modes use the same order. A connector of 6 or
     * more makes ImmutableList.get throw IndexOutOfBoundsException, and a mode missing from the
     * map yields null and then a NullPointerException.
     */
    private final ImmutableMap<PsenMode, ImmutableList<PsenInput>> InputMap = new ImmutableMap.Builder<PsenMode, ImmutableList<PsenInput>>()
            .put(PsenMode.OneActuator,ImmutableList.of(PsenInput.OSSD1, PsenInput.OSSD2, PsenInput.REQ_OSSD1_2, PsenInput.REQ_OSSD1, PsenInput.REQ_OSSD2, PsenInput.RESET))
            .put(PsenMode.TwoActuators,ImmutableList.of(PsenInput.OSSD1, PsenInput.OSSD2, PsenInput.REQ_OSSD1_2, PsenInput.REQ_OSSD1, PsenInput.REQ_OSSD2, PsenInput.RESET))
            .put(PsenMode.ThreeActuators,ImmutableList.of(PsenInput.OSSD1, PsenInput.OSSD2, PsenInput.REQ_OSSD1_2, PsenInput.REQ_OSSD1, PsenInput.REQ_OSSD2, PsenInput.RESET))
            .build();
    /**
     * Output connectors index this list the same way: 0 OSSD1_2, 1 OSSD1, 2 OSSD2, identical for
     * every mode.
     */
    private final ImmutableMap<PsenMode, ImmutableList<PsenOutput>> OutputMap = new ImmutableMap.Builder<PsenMode, ImmutableList<PsenOutput>>()
            .put(PsenMode.OneActuator,ImmutableList.of(PsenOutput.OSSD1_2, PsenOutput.OSSD1, PsenOutput.OSSD2))
            .put(PsenMode.TwoActuators,ImmutableList.of(PsenOutput.OSSD1_2, PsenOutput.OSSD1, PsenOutput.OSSD2))
            .put(PsenMode.ThreeActuators,ImmutableList.of(PsenOutput.OSSD1_2, PsenOutput.OSSD1, PsenOutput.OSSD2))
            .build();
    private final PsenMode _psenMode;
    private final int _detectionTimeOSSD1And2;
    private final int _detectionTimeOSSD1;
    private final int _detectionTimeOSSD2;
    /**
     * Unlike the output flags, the request flags are not final, because addRLoConnectedBlock sets
     * them to true; nothing in this class sets them back to false.
     */
    private boolean _reqActuatorOSSD1AndOSSD2Enabled;
    private boolean _reqActuatorOSSD1Enabled;
    private boolean _reqActuatorOSSD2Enabled;
    private final boolean _outputActuatorOSSD1AndOSSD2Enabled;
    private final boolean _outputActuatorOSSD1Enabled;
    private final boolean _outputActuatorOSSD2Enabled;

    public static GenericBlockBuilder4 newBuilder(SafetyBlockType blockType, int x, int y, PsenMode mode) {
        return new GenericBlockBuilder4(blockType, x, y, mode);
    }

    /**
     * Copies every setting from the builder, then installs the block manager, the default I/O data
     * and a paste checker bound to this instance. setDefaultIOData runs only after _numInputs and
     * _numOutputs have been assigned.
     */
    PsenBlock2(GenericBlockBuilder4 builder) {
        super();
        _xPos = builder._x;
        _yPos = builder._y;
        _blockType = builder._blockType;
        _numInputs = builder._numInputs;
        _numOutputs = builder._numOutputs;
        _psenMode = builder.psenMode;
        _detectionTimeOSSD1And2 = builder._OSSD1AndOSSD2DetectionTime;
        _detectionTimeOSSD1 = builder._OSSD1DetectionTime;
        _detectionTimeOSSD2 = builder._OSSD2DetectionTime;
        _reqActuatorOSSD1AndOSSD2Enabled = builder._reqActuatorOSSD1AndOSSD2Enabled;
        _reqActuatorOSSD1Enabled = builder._reqActuatorOSSD1Enabled;
        _reqActuatorOSSD2Enabled = builder._reqActuatorOSSD2Enabled;
        _outputActuatorOSSD1AndOSSD2Enabled = builder._outputActuatorOSSD1AndOSSD2Enabled;
        _outputActuatorOSSD1Enabled = builder._outputActuatorOSSD1Enabled;
        _outputActuatorOSSD2Enabled = builder._outputActuatorOSSD2Enabled;

        setBlockManager(builder._blockManager);
        setDefaultIOData();
        setPasteRule(new PsenBlockPasteChecker(this));
    }

    /**
     * Copy constructor used by both clone methods. It does not call setDefaultIOData; instead it
     * copies the other block's I/O state.
     */
    public PsenBlock2(PsenBlock2 other) {
        super();
        _xPos = other._xPos;
        _yPos = other._yPos;
        _blockType = other._blockType;
        _psenMode = other._psenMode;
        _detectionTimeOSSD1And2 = other._detectionTimeOSSD1And2;
        _detectionTimeOSSD1 = other._detectionTimeOSSD1;
        _detectionTimeOSSD2 = other._detectionTimeOSSD2;
        _reqActuatorOSSD1AndOSSD2Enabled = other._reqActuatorOSSD1AndOSSD2Enabled;
        _reqActuatorOSSD1Enabled = other._reqActuatorOSSD1Enabled;
        _reqActuatorOSSD2Enabled = other._reqActuatorOSSD2Enabled;
        _outputActuatorOSSD1AndOSSD2Enabled = other._outputActuatorOSSD1AndOSSD2Enabled;
        _outputActuatorOSSD1Enabled = other._outputActuatorOSSD1Enabled;
        _outputActuatorOSSD2Enabled = other._outputActuatorOSSD2Enabled;
        // Each Range2 is rebuilt through its copy constructor, so the clone's range lists do not
        // share element objects with the source.
        _byteInputList = other._byteInputList.stream().map(Range2::new).collect(Collectors.toList());
        _intInputList = other._intInputList.stream().map(Range2::new).collect(Collectors.toList());
        _byteOutputList = other._byteOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _intOutputList = other._intOutputList.stream().map(Range2::new).collect(Collectors.toList());
        _uniqueId = other._uniqueId;
        _numInputs = other._numInputs;
        _numOutputs = other._numOutputs;
        // Arrays.copyOf gives the clone its own negation arrays, so toggling negation on one block
        // does not change the other.
        inputNegation = Arrays.copyOf(other.inputNegation, other.inputNegation.length);
        outputNegation = Arrays.copyOf(other.outputNegation, other.outputNegation.length);
        setEquipmentIdAndTranslationKey(other.getEquipmentId(), other.getEquipmentIdTranslationKey());
        setLocationDescription(other.getLocationDescription());
        setLocationDescTranslationKey(other.getLocationDescTranslationKey());
        setBlockManager(other.getBlockManager());
        setDiagnosticModuleID(other.getDiagnosticModuleID());
        setDiagnosticInstanceIds(other.getDiagnosticInstanceIds());
        // A new paste checker is built for the copy rather than shared, so it refers to this
        // instance.
        setPasteRule(new PsenBlockPasteChecker(this));
    }

    // ensure the cloned instance is of the correct type
    @Override
    public TableBlock2 getCloneOfBlock(BlockWorkspace workspace) {
        return new PsenBlock2(this);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace workspace, byte[] f_languageMaskForCloneBlockAndPage, byte[] deviceLanguageMaskForCloneBlockAndPage
    ) {
        // The workspace and both language masks are ignored; the result is the same as from
        // getCloneOfBlock.
        return new PsenBlock2(this);
    }

    @Override
    public String getInternalBlockName() {
        // The result is "GENERIC " followed by the block type's toString, so every PSEN block of
        // one type gets the same name.
        return new StringBuilder("GENERIC ").append(_blockType).toString();
    }

    @Override
    public boolean isModuleWithStatus() {
        return true;
    }

    public PsenMode getMode() {
        return _psenMode;
    }

    public int getDetectionTimeOSSD1AndOSSD2() {
        return _detectionTimeOSSD1And2;
    }

    public int getDetectionTimeOSSD1() {
        return _detectionTimeOSSD1;
    }

    public int getDetectionTimeOSSD2() {
        return _detectionTimeOSSD2;
    }
    
    public boolean isActuatorOSSD1AndOSSD2Enabled() {
        return _reqActuatorOSSD1AndOSSD2Enabled;
    }
    
    public boolean isActuatorOSSD1Enabled() {
        return _reqActuatorOSSD1Enabled;
    }
    
    public boolean isActuatorOSSD2Enabled() {
        return _reqActuatorOSSD2Enabled;
    }
    
    @Override
    public boolean usesExtendedFieldbusBytesForConnection() {
        return true;
    }
    
    @Override
    public boolean isInputAvailable(byte f_connNum) {
        // Example: connector 3 maps to REQ_OSSD1 and returns _reqActuatorOSSD1Enabled, while
        // connectors 0, 1 and 5 (OSSD1, OSSD2, RESET) are always available.
        List<PsenInput> psenInputs = InputMap.get(_psenMode);
        if (psenInputs.get(f_connNum) == PsenInput.REQ_OSSD1_2) {
            return _reqActuatorOSSD1AndOSSD2Enabled;
        } else if (psenInputs.get(f_connNum) == PsenInput.REQ_OSSD1) {
            return _reqActuatorOSSD1Enabled;
        } else if (psenInputs.get(f_connNum) == PsenInput.REQ_OSSD2) {
            return _reqActuatorOSSD2Enabled;
        } else {
            return true;
        }
    }

    @Override
    public boolean isOutputAvailable(byte f_connNum) {
        List<PsenOutput> psenOutputs = OutputMap.get(_psenMode);
        // The three cases cover every entry in the output lists, so the default branch runs only
        // for a PsenOutput constant that none of the lists contains.
        switch (psenOutputs.get(f_connNum)) {
            case OSSD1_2:
                return _outputActuatorOSSD1AndOSSD2Enabled;
            case OSSD1:
                return _outputActuatorOSSD1Enabled;
            case OSSD2:
                return _outputActuatorOSSD2Enabled;
            default:
                return super.isOutputAvailable(f_connNum);
        }
    }

    @Override
    public boolean isOutputUsed(byte f_outputNum) {
        // If the base class reports the output as unused, a disabled OSSD output is still reported
        // as used. Example: output 1 is OSSD1, so when OSSD1 is disabled the result is true. The
        // three checks exclude each other, because each index maps to a single value.
        boolean result = super.isOutputUsed(f_outputNum);
        if (!result) {
            List<PsenOutput> psenOutputs = OutputMap.get(_psenMode);
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD1_2) {
                result = !isOutputOSSD1AndOSSD2Enabled();
            }
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD1) {
                result = !isOutputOSSD1Enabled();
            }
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD2) {
                result = !isOutputOSSD2Enabled();
            }
        }
        return result;
    }
    
    @Override
    public boolean isGUIOutputUsed(byte f_outputNum) {
        // Same rule as isOutputUsed, but based on the base class's GUI usage state.
        boolean result = super.isGUIOutputUsed(f_outputNum);
        if (!result) {
            List<PsenOutput> psenOutputs = OutputMap.get(_psenMode);
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD1_2) {
                result = !isOutputOSSD1AndOSSD2Enabled();
            }
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD1) {
                result = !isOutputOSSD1Enabled();
            }
            if (psenOutputs.get(f_outputNum) == PsenOutput.OSSD2) {
                result = !isOutputOSSD2Enabled();
            }
        }
        return result;
    }

    @Override
    public ConnectionType2 getConnectionTypeOnInput(byte connectorNumber) {
        List<PsenInput> psenInputs = InputMap.get(_psenMode);
        // Request and reset inputs (indexes 2 to 5) accept safe or standard signals, while OSSD1
        // and OSSD2 (indexes 0 and 1) accept only safe signals.
        switch(psenInputs.get(connectorNumber)) {
            case REQ_OSSD1_2:
            case REQ_OSSD1:
            case REQ_OSSD2:
            case RESET:
                return ConnectionType2.SAFE_OR_STANDARD;
            default:
                return ConnectionType2.SAFE_ONLY;
        }
    }
    
    final boolean isOutputOSSD1AndOSSD2Enabled() {
        return _outputActuatorOSSD1AndOSSD2Enabled;
    }
    
    final boolean isOutputOSSD1Enabled() {
        return _outputActuatorOSSD1Enabled;
    }
    
    final boolean isOutputOSSD2Enabled() {
        return _outputActuatorOSSD2Enabled;
    }
    
    @Override
    public boolean isGUIInputUsed(byte connectorNumber) {
        // The && short-circuits, so a request input whose flag is off reports false without asking
        // the base class.
        return isInputAvailable(connectorNumber) && super.isGUIInputUsed(connectorNumber);
    }
    
    @Override
    public int getStatusValue() {
        return statusValue;
    }
    
    @Override
    public int getTimerValue() {
        // Returns 0 for MB1Plus blocks and 4 otherwise, according to the current values of the
        // shared static fields.
        if (isMB1PlusBlock()) {
            return mb1PlusTimerValue;
        } else {
            return defaultTimerValue;
        }
    }

    @Override
    public boolean addRLoConnectedBlock(VirtualConnection connection, boolean precedesThisBlock) {
        // The base class registers the connection first. The cast throws ClassCastException unless
        // the virtual block is an RLoBlock.
        super.addRLoConnectedBlock(connection, precedesThisBlock);
        // The RLO type's flag value is stored with the fixed byte -48 in the byte input at this
        // connector, but only when the connected block comes before this one.
        byte conNum = connection.getConnectorNumber();
        byte rloPossible = ((RLoBlock) connection.getVirtualBlock()).getRLOType().getFlagValue();
        if (precedesThisBlock) {
            setByteInput(conNum, (byte) -48, rloPossible);
        }
        // Connecting to a request input enables that input's actuator flag. This makes
        // isInputAvailable and isGUIInputUsed report it from then on. Every branch returns true.
        List<PsenInput> psenInputs = InputMap.get(_psenMode);
        if (psenInputs.get(conNum) == PsenInput.REQ_OSSD1_2) {
            _reqActuatorOSSD1AndOSSD2Enabled = true;
            return true;
        } else if (psenInputs.get(conNum) == PsenInput.REQ_OSSD1) {
            _reqActuatorOSSD1Enabled = true;
            return true;
        } else if (psenInputs.get(conNum) == PsenInput.REQ_OSSD2) {
            _reqActuatorOSSD2Enabled = true;
            return true;
        } else {
            return true;
        }
    }
    
    @Override
    public byte convertInputIfNecessary(byte[] signal, boolean addSuppButtonSpace, FunctionBlockModel connectedFunctionBlock
    ) {
        // signal must hold at least two bytes. Byte 0 is compared with (byte) 0xE0, and byte 1 is
        // the input number that is returned.
        byte uniqueNumber = signal[0];
        byte inputNumber = signal[1];
        byte operator = (byte) 0xE0;
        if (uniqueNumber == operator) {
            // Only in this case is the input number re-encoded, by taking byte 1 of
            // encodeAddressBytes. A null connectedFunctionBlock fails instanceof and keeps the raw
            // number. Example: signal {0x10, 5} returns 5 unchanged.
            if (connectedFunctionBlock instanceof FieldbusCopyBlock) {
                inputNumber = ByteStreamUtils.encodeAddressBytes(inputNumber, addSuppButtonSpace)[1];
            }
        }
        return inputNumber;
    }
    
    @Override
    public PsenBlock getBlockForBSGenerator() {
        final ModernBlockGenerator blockGenerator = new ModernBlockGenerator();
        // If generation fails, the error is logged and null is returned, so callers must handle a
        // null block.
        try {
            return blockGenerator.generateBlockForBS(this);
        } catch (final BlockCreationException f_) {
            LOG.error("Unable to create " + this.getClass() + " block for bytestream", f_);
            return null;
        }
    }

}
