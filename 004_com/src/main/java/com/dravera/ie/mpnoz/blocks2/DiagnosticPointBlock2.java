/*
 * Models a diagnostic point logic block whose table entry has one of two layouts: two entries
 * (header and operand ID) or three entries (header, instance ID and operand ID). The input getters
 * and setters pick the layout from the length of the stored byte stream. getTableByteStream and
 * getTableIntStream shrink a three-entry stream to two when supportsDoubleByteAddressing is false.
 * cloneBlock rebuilds a block from streams and turns it into a DiagnosticPointBlockImpl through
 * createGenericDiagPointElement, which uses the main program's block manager when none is given.
 */
package com.dravera.ie.mpnoz.blocks2;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DiagnosticPointBlock2 extends BaseLogicBlock {
    private static final Logger LOGGER = LoggerFactory.getLogger(DiagnosticPointBlock2.class);

    public static final short MODULE_ID = (short) 247; // 0x00F7
    /**
     * Returned by getPhysicalInputSize; this is separate from getNumInputs, which reports one
     * input.
     */
    private static int PHYSICAL_INPUT_SIZE = 2;
    private static int PHYSICAL_OUTPUT_SIZE = 0;
    private static String INTERNAL_BLOCK_NAME = "DIAGNOSTIC-POINT-BLOCK";
    private int _operandId;
    protected String _deviceNameTranslationKey = "-1";

    /**
     * Operand ID is set only after the base constructor has run.
     */
    public DiagnosticPointBlock2(int operandId, byte tableIndex, int tablePosition) {
        super(tableIndex, tablePosition);
        setOperandId(operandId);
    }

    public DiagnosticPointBlock2(BlockWorkspace blockManager, int operandId, byte tableIndex, int tablePosition) {
        super(blockManager, tableIndex, tablePosition);
        setOperandId(operandId);
    }

    /**
     * This constructor never calls setOperandId, so _operandId keeps the int default of 0 unless
     * it is set later.
     */
    public DiagnosticPointBlock2(BlockWorkspace blockManager, byte[] tableByteStream, byte[] tableIntStream) {
        super(blockManager, tableByteStream, tableIntStream);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] tableIntStream) {
        // Returns the built DiagnosticPointBlockImpl, not the DiagnosticPointBlock2 made from the
        // streams.
        final DiagnosticPointBlock2 diagnosticPoint = new DiagnosticPointBlock2(blockManager, tableByteStream, tableIntStream);
        return createGenericDiagPointElement(diagnosticPoint, blockManager);
    }

    @Override
    public int getPhysicalInputSize() {
        return PHYSICAL_INPUT_SIZE;
    }

    @Override
    public int getPhysicalOutputSize() {
        return PHYSICAL_OUTPUT_SIZE;
    }

    @Override
    public short getPhysicalModuleID() {
        return MODULE_ID;
    }

    @Override
    public String getInternalBlockName() {
        return INTERNAL_BLOCK_NAME;
    }

    public int getOperandId() {
        return _operandId;
    }

    public void setOperandId(int operandId) {
        this._operandId = operandId;
    }

    protected DiagnosticPointBlockImpl createGenericDiagPointElement(DiagnosticPointBlock2 diagPointBlock2, BlockWorkspace blockManager) {
        BlockWorkspace localBlockManager;
        // A null workspace is replaced by the block manager of the main program's table manager,
        // reached through the middleware.
        if (blockManager == null) {
            localBlockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        } else {
            localBlockManager = blockManager;
        }
        // The generic block and the builder get the same workspace, so the returned element and
        // the block its IO flags come from share it.
        diagPointBlock2.setBlockManager(localBlockManager);
        // Type, position and operand ID come from the generic block; the name is passed as an
        // empty string.
        final DiagnosticPointBuilder diagnosticPointBuilder = DiagnosticPointBlockImpl
                .create(diagPointBlock2.getBlockType(), diagPointBlock2.getX(), diagPointBlock2.getY(), "",
                        diagPointBlock2.getOperandId());
        diagnosticPointBuilder.blockManager(localBlockManager);
        final DiagnosticPointBlockImpl diagPointBlockImpl = diagnosticPointBuilder.build();
        // Copies IO flags from the generic block onto the new element.
        diagPointBlockImpl.setIOFlagsToGenericBlock(diagPointBlock2);
        return diagPointBlockImpl;
    }

    /**
     * Returns true if the block uses two bytes (instance ID and operand ID).
     * A byte stream of length 2 is always the single byte form. Otherwise the table manager has to
     * belong to the mB1 base module family with a table version of at least 104.
     */
    @Override
    public boolean supportsDoubleByteAddressing() {
        // A two-entry stream is the legacy form, whatever the table manager reports.
        if (_tableByteStream != null && _tableByteStream.length == 2) {
            return false;
        } else if (getBlockManager() != null && getBlockManager().getTableManager() != null) {
            ProgramTableManager tableMgr = getBlockManager().getTableManager();
            return tableMgr.is_mB1BaseModuleFamily() && tableMgr.getVersionAsInt() >= 104;
        }

        // Also false when there is no block manager or table manager to ask.
        return false;
    }

    @Override
    public byte[] getTableByteStream() {
        // Single byte form: header and operand ID only
        if (!supportsDoubleByteAddressing()) {
            final byte[] byteStream = new byte[2];
            byteStream[0] = super.getTableByteStream()[0];
            // Example: a stored [h, 3, 9] becomes [h, 9], dropping the instance ID; a stored [h,
            // 9] comes back as [h, 9].
            if (super.getTableByteStream().length == 3) {
                byteStream[1] = super.getTableByteStream()[2];
            } else {
                byteStream[1] = super.getTableByteStream()[1];
            }
            return byteStream;
        }
        return super.getTableByteStream();
    }

    @Override
    public int[] getTableIntStream() {
        // Single byte form: header and operand ID only
        if (!supportsDoubleByteAddressing()) {
            final int[] intStream = new int[2];
            intStream[0] = super.getTableIntStream()[0];
            // The byte stream's length picks the layout here too, so the int stream is read the
            // same way as the byte stream.
            if (super.getTableByteStream().length == 3) {
                intStream[1] = super.getTableIntStream()[2];
            } else {
                intStream[1] = super.getTableIntStream()[1];
            }
            return intStream;
        }
        return super.getTableIntStream();
    }

    @Override
    public int getNumInputs() {
        return 1;
    }

    @Override
    public byte[] getByteInput(byte inputIndex) {
        final byte[] outValue = new byte[2];
        // Example: [h, 9] gives {0, 9} and [h, 3, 9] gives {3, 9}; inputIndex is not used.
        if (_tableByteStream.length == 2) {
            outValue[0] = 0; // old project, without instance ID. Main instance is always 0
            outValue[1] = _tableByteStream[1];
        } else {
            outValue[0] = _tableByteStream[1]; // instanceID
            outValue[1] = _tableByteStream[2]; // operand ID
        }
        return outValue;
    }

    @Override
    public boolean setByteInput(byte inputIndex, byte highByte, byte inputNumber) {
        // Using inputNumber as "operand_id" and highByte as "instance_id"
        if (_tableByteStream.length == 3) {
            _tableByteStream[1] = highByte;
            _tableByteStream[2] = inputNumber;
        } else {
            _tableByteStream[1] = inputNumber;
        }
        return true;
    }

    @Override
    public int[] getIntInput(byte inputIndex) {
        final int[] outValue = new int[2];
        if (_tableIntStream.length == 2) {
            outValue[0] = 0; // old project, without instance ID. Main instance is always 0
            outValue[1] = _tableIntStream[1];
        } else {
            outValue[0] = _tableIntStream[1]; // instanceID
            outValue[1] = _tableIntStream[2]; // operand ID
        }
        return outValue;
    }

    @Override
    public boolean setIntInput(int inputIndex, int highByte, int inputNumber) {
        // Using inputNumber as "operand_id" and highByte as "instance_id"
        int extendedStreamLength = _tableByteStream.length;
        if (LOGGER.isDebugEnabled() && 0 != 0) {
            LOGGER.debug("inputIndex:" + inputIndex + " highByte:" + highByte + " inputNumber:" + inputNumber);
            LOGGER.debug(MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()));
        }

        // Same layout choice as setByteInput, taken from the byte stream length and not from
        // _tableIntStream.
        if (extendedStreamLength == 3) {
            _tableIntStream[1] = highByte;
            _tableIntStream[2] = inputNumber;
        } else {
            _tableIntStream[1] = inputNumber;
        }
        return true;
    }

    @Override
    public SafetyBlockType getBlockType() {
        // Used by createGenericDiagPointElement as the type of the element it builds.
        return SafetyBlockType.DIAGNOSTIC_POINT_BLOCK;
    }

}
