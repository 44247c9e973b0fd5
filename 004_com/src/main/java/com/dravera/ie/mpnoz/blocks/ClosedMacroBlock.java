/*
 * Stores a closed macro block's configuration in the block's table stream. The stream holds a
 * two-byte macro ID, bitmasks that mark inputs and outputs as negated, and a two-slot connection
 * entry for each input and output. Callers pass logical IO indices. Each accessor maps them to
 * physical slots through the attached MacroDefinition when one is set, and uses them unchanged
 * otherwise. adjustIndices sets the stream offsets in each constructor and again inside the
 * accessors before they touch the stream. Cloning rebuilds a block from stream indices and then
 * turns it into a MacroBlock through a builder, copying negations, macro ID and identity data.
 */
package com.dravera.ie.mpnoz.blocks;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClosedMacroBlock extends BaseLogicBlock
{
    private static final Logger LOGGER = LoggerFactory.getLogger(ClosedMacroBlock.class);

    /** The MAX num inputs. */
    public static final int MAX_NUM_INPUTS = 12;

    /** The MAX num outputs. */
    public static final int MAX_NUM_OUTPUTS = 6;

    /** The Constant PHYSICAL_MODULE_ID. */
    public static final short PHYSICAL_MODULE_ID = 0xF0;

    /** The physical input size. */
    protected int PHYSICAL_INPUT_SIZE = 29;

    /** The Constant PHYSICAL_OUTPUT_SIZE. */
    private static final int PHYSICAL_OUTPUT_SIZE =  (MAX_NUM_OUTPUTS * 2);

    private static final String INTERNAL_BLOCK_NAME = "Closed Macro";

    private final byte NUM_BYTES_PER_IO = 2;
    private final byte NUM_BYTES_FOR_MACRO_ID_AND_NEGATION = 5;
    /**
     * These initializer values are provisional, because every constructor calls adjustIndices and
     * overwrites them.
     */
    protected byte MACRO_ID_START_INDEX = 1; // Macro ID is 2 bytes where the first is the type.

    protected byte NEGATED_INPUTS_START_INDEX = (byte)(MACRO_ID_START_INDEX + 2);

    protected byte NEGATED_OUTPUTS_INDEX = (byte)(NEGATED_INPUTS_START_INDEX + 2);
    protected byte FIRST_INPUT_INDEX = NEGATED_INPUTS_START_INDEX;
    /**
     * Initially 3 + 26 + 1 = 30, which matches the value adjustIndices assigns.
     */
    protected byte FIRST_OUTPUT_INDEX = (byte)(FIRST_INPUT_INDEX + 26 + 1);
    protected final byte MAX_INPUTS = MAX_NUM_INPUTS;

    /**
     * Optional. When set, it decides the input and output counts and the mapping from logical to
     * physical IO indices; when null, the indices are used as given.
     */
    private MacroDefinition _macroDefinitionManager;

    /**
     * Fixes the stream layout: macro ID at 1–2, input negation bytes at 3 and 4, output negation
     * byte at 5, inputs from 1 + 5 = 6 (12 inputs × 2 slots end at 29), outputs from 30 (6 × 2
     * slots end at 41). This replaces the initializer value of 3 for FIRST_INPUT_INDEX. Because
     * the fields are protected and the method is re-run before stream access, an overriding
     * subclass's offsets take effect everywhere.
     */
    protected void adjustIndices ()
    {
        PHYSICAL_INPUT_SIZE = 29;

        MACRO_ID_START_INDEX = 1; // Macro ID is 2 bytes where the first is the type.
        NEGATED_INPUTS_START_INDEX = (byte)(MACRO_ID_START_INDEX + 2);
        NEGATED_OUTPUTS_INDEX = (byte)(NEGATED_INPUTS_START_INDEX + 2);
        FIRST_INPUT_INDEX = (byte)(MACRO_ID_START_INDEX + NUM_BYTES_FOR_MACRO_ID_AND_NEGATION);
        FIRST_OUTPUT_INDEX = 30;
    }

    protected ClosedMacroBlock(final BlockWorkspace blockManager, final byte x, final int y)
    {
        super(blockManager, x, y);
        adjustIndices();
    }

    /**
     * No macro definition is attached here, so the negation arrays are applied to physical indices
     * directly.
     */
    protected ClosedMacroBlock(final BlockWorkspace blockManager, final byte x, final int y, final boolean[] negateInputs, final boolean[] negateOutputs)
    {
        super(blockManager, x, y);
        adjustIndices();
        setNegationInputs(negateInputs);
        setNegationOutputs(negateOutputs);
    }

    /**
     * Instantiates a closed macro block with the given macro definition manager.
     *
     * @param x
     * @param y
     * @param negationIn
     * @param negationOut
     * @param id
     * @param macroMgr
     */
    public ClosedMacroBlock(final byte x, final int y, final boolean[] negationIn, final boolean[] negationOut, final byte[] id, final MacroDefinition macroMgr)
    {
        super(x, y);
        adjustIndices();
        // The manager must be set before the negation flags, because setInputNegated and
        // setOutputNegated map each index through it. Set afterwards, the bits would land at
        // unmapped positions.
        setMacroDefinitionManager(macroMgr);
        setNegationInputs(negationIn);
        setNegationOutputs(negationOut);
        setMacroID(id);
    }

    /**
     * Instantiates a closed macro block.
     *
     * @param blockManager - The block manager context for which to create the macro block.<br>
     * @param contextIndex
     * @param tableStreamIndex
     */
    protected ClosedMacroBlock(final BlockWorkspace blockManager, final byte[] contextIndex, final byte[] tableStreamIndex)
    {
        super(blockManager, contextIndex, tableStreamIndex);
        adjustIndices();
    }

        @Override
        public short getPhysicalModuleID()
        {
            return PHYSICAL_MODULE_ID;
        }

        @Override
        public SafetyBlockType getBlockType()
        {
            return SafetyBlockType.CLOSED_MACRO;
        }

        /**
         * The first ID byte is the macro type; see setMacroID.
         */
        public byte getMacroTypeID()
        {
            return getMacroID()[0];
        }
        /**
         * @return the bytes of the 2 byte pair that represents the Macro ID
         *
         */
        protected byte[] getMacroID()
        {
            adjustIndices();
            byte[] macroID = new byte[2];
            macroID[0] = getTableByteStreamIndex(MACRO_ID_START_INDEX);
            macroID[1] = getTableByteStreamIndex(MACRO_ID_START_INDEX + 1);

            return macroID;
        }

        /**
         * Sets the pair of bytes that identify this Macro. The first of the bytes is the type of Macro.
         *
         * @param id - The Macro ID to set in the block.
         */
        private void setMacroID(final byte[] id)
        {
            // id must hold at least two bytes; only id[0] and id[1] are written, to slots 1 and 2.
            adjustIndices();
            setTableByteStreamIndex(MACRO_ID_START_INDEX, id[0]);
            setTableByteStreamIndex(MACRO_ID_START_INDEX + 1, id[1]);
        }

        @Override
        public String getInternalBlockName()
        {
            return INTERNAL_BLOCK_NAME;
        }

        @Override
        public int getPhysicalOutputSize()
        {
            return PHYSICAL_OUTPUT_SIZE;
        }

        @Override
        public int getPhysicalInputSize()
        {
            adjustIndices();
            return PHYSICAL_INPUT_SIZE;
        }

        @Override
        public TableBlock2 cloneBlock(final BlockWorkspace blockManager, final byte[] contextIndex, final byte[] tableStreamIndex)
        {
            // The clone reads its data from the given stream indices. It is registered with the
            // workspace's table manager only when a workspace is given, and it shares this block's
            // macro definition rather than a copy.
            ClosedMacroBlock cloned = new ClosedMacroBlock(blockManager, contextIndex, tableStreamIndex);
            if( blockManager != null )
            {
                blockManager.getTableManager().addClosedMacroBSBlocksToList(cloned);
            }
            cloned.setMacroDefinitionManager( getMacroDefinitionManager() );
            return createGenericClosedMacroElement(cloned, blockManager);
        }

        /**
         * Converts a ClosedMacroBlock into a MacroBlock. It reads negation flags per logical
         * index, so they go through mbt's macro definition mapping, then passes them to the
         * builder. It copies the macro ID, unique ID, diagnostic module ID and IO flags onto the
         * result. A null workspace is replaced with the block manager of the current program
         * reached through MiddlewareHolder.
         */
        protected MacroBlock createGenericClosedMacroElement(final ClosedMacroBlock mbt, BlockWorkspace blockManager)
        {
            if( blockManager  == null )
                blockManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager().getBlockManager();
            mbt.setBlockManager(blockManager);
            final SafetyBlockType blockType = mbt.getBlockType();
            final byte x = mbt.getX();
            final int y = mbt.getY();
            // Array sizes follow getNumInputs/getNumOutputs, which come from the macro definition
            // when one is set.
            final boolean[] ip = new boolean[mbt.getNumInputs()];
            final boolean[] op = new boolean[mbt.getNumOutputs()];
            for( byte i = 0; i < ip.length; i++ )
            {
                ip[i] = mbt.isInputNegated(i);
            }
            for( byte i = 0; i < op.length; i++ )
            {
                op[i] = mbt.isOutputNegated(i);
            }
            byte[] macroID = mbt.getMacroID();
            final GenericClosedMacroBlockBuilder mtbBuilder = MacroBlock.createBuilder(blockType, x,y).inputNegationData(ip).outputNegationData(op);
            mtbBuilder.blockManager(blockManager);
            final MacroBlock mtb = mtbBuilder.build();
            mtb.setUniqueId(mbt.getUniqueId());
            mtb.setDiagnosticModuleID( mbt.getDiagnosticModuleID() );
            mtb.setMacroID(macroID);
            mtb.setIOFlagsToGenericBlock(mbt);
            return mtb;
        }

        /**
         * Only sets bits and never clears them, so a false entry leaves any earlier negation in
         * place. A null or empty array does nothing.
         */
        public void setNegationInputs(final boolean[] inputNegations)
        {
            if (inputNegations != null && inputNegations.length > 0)
            {
                for (byte i = 0; i < inputNegations.length; i++)
                {
                    if (inputNegations[i])
                    {
                        setInputNegated(i);
                    }
                }
            }
        }

        public void setNegationOutputs(final boolean[] outputNegations)
        {
            if (outputNegations != null && outputNegations.length > 0)
            {
                for (byte i = 0; i < outputNegations.length; i++)
                {
                    if (outputNegations[i])
                    {
                        setOutputNegated(i);
                    }
                }
            }

        }

        /**
         * The logical index is mapped to a physical one first. Physical inputs 0–7 use byte
         * NEGATED_INPUTS_START_INDEX + 1 (slot 4), bit = index. Inputs 8 and above use slot 3 with
         * bit index − 8. For example, physical input 10 sets bit 2 of slot 3.
         */
        public void setInputNegated(final byte inputIndex)
        {
            byte index = getPhysicalInputIndex(inputIndex);
            if (index < 0x08)
            {
                adjustIndices();
                byte tableByte = getTableByteStreamIndex(NEGATED_INPUTS_START_INDEX + 1);
                byte value = ByteStreamUtils.setBit(tableByte, index);
                setTableByteStreamIndex(NEGATED_INPUTS_START_INDEX+1, value);
                return;
            }
            index -= 0x08;
            final byte tableByte = getTableByteStreamIndex(NEGATED_INPUTS_START_INDEX);
            final byte value = ByteStreamUtils.setBit(tableByte, index);
            setTableByteStreamIndex(NEGATED_INPUTS_START_INDEX, value);
            return;
        }

        @Override
        public void setOutputNegated(final byte outputIndex)
        {
            // All outputs share the single byte at slot 5, and the physical output index is used
            // directly as the bit number.
            byte index = getPhysicalOutputIndex(outputIndex);
            adjustIndices();
            final byte tableByte = getTableByteStreamIndex(NEGATED_OUTPUTS_INDEX);
            final byte value = ByteStreamUtils.setBit(tableByte, index);
            setTableByteStreamIndex(NEGATED_OUTPUTS_INDEX, value);
            return;
        }

        /**
         * Reads the same bit that setInputNegated writes, using the same split: slot 4 for
         * physical 0–7, slot 3 for 8 and above.
         */
        public boolean isInputNegated(final byte inputIndex)
        {
            byte index = getPhysicalInputIndex(inputIndex);
            byte tableByte;
            if (index < 0x08)
            {
                adjustIndices();
                tableByte = getTableByteStreamIndex(NEGATED_INPUTS_START_INDEX + 1);
                return ByteStreamUtils.isBitSet(tableByte, index);
            }
            index -= 0x08;
            tableByte = getTableByteStreamIndex(NEGATED_INPUTS_START_INDEX);
            return ByteStreamUtils.isBitSet(tableByte, index);
        }

        @Override
        public int getNumInputs()
        {
            // A macro definition, when present, supplies the count of available inputs in place of
            // the stream-derived default.
            if(getMacroDefinitionManager() != null )
            {
                return getMacroDefinitionManager().getNumAvailableInputs();
            }
            return getDefaultInputSize();
        }
        /*
         * Number of input connections when no macro definition manager is set.
         */
        protected int getDefaultInputSize()
        {
            // Drops the 5 header slots (ID and negation bytes) and divides by 2 slots per input.
            // For example, a base count of 29 gives (29 − 5) / 2 = 12.
            return ((super.getNumInputs() - 5) / NUM_BYTES_PER_IO);
        }

        @Override
        public int getNumOutputs()
        {
            if( getMacroDefinitionManager() != null )
            {
                return getMacroDefinitionManager().getNumAvailableOutputs();
            }
            return getDefaultOutputSize();
        }

        protected int getDefaultOutputSize()
        {
            // Two slots per output, so a base count of 12 gives 6.
            return (super.getNumOutputs() / NUM_BYTES_PER_IO);
        }
        /**
         *
         * {@inheritDoc}
         */
        @Override
        public boolean isOutputNegated(final byte outputIndex)
        {
            byte index = getPhysicalOutputIndex(outputIndex);
            adjustIndices();
            final byte tableByte = getTableByteStreamIndex(NEGATED_OUTPUTS_INDEX );
            return ByteStreamUtils.isBitSet(tableByte, index);
        }

        @Override
        public boolean setByteOutput( final byte index, final byte b, final byte c)
        {
            // No range check is made here. Physical output 2 writes slots 30 + 2 × 2 = 34 and 35.
            byte i = getPhysicalOutputIndex(index);
            adjustIndices();
            int startIdx = FIRST_OUTPUT_INDEX + i * 2;
            setTableByteStreamIndex(startIdx, b);
            setTableByteStreamIndex(startIdx + 1, c);
            return true;
        }

        @Override
        public boolean setIntOutput( final byte index, final int b, final int c)
        {
            byte i = getPhysicalOutputIndex(index);
            adjustIndices();
            int startIdx = FIRST_OUTPUT_INDEX + i * 2;
            setTableIntStreamIndex(startIdx, b);
            setTableIntStreamIndex(startIdx + 1, c);
            return true;
        }

        @Override
        public byte[] getByteOutput( final byte outputIndex)
        {
            byte i = getPhysicalOutputIndex(outputIndex);
            final byte[] result = new byte[2];
            // An out-of-range physical index returns the pair {0, -1} without reading the stream.
            if( i < 0 || i >= MAX_NUM_OUTPUTS )
            {
                result[0] = 0;
                result[1] = -1;
                return result;
            }
            adjustIndices();

            // Physical output i occupies slots FIRST_OUTPUT_INDEX + 2i and the next one, e.g.
            // output 5 reads 40 and 41.
            final int index = (int) FIRST_OUTPUT_INDEX + (i * 2);
            result[0] = getTableByteStreamIndex(index);
            result[1] = getTableByteStreamIndex(index + 1);

            return result;
        }

        @Override
        public int[] getIntOutput( final byte outputIndex)
        {
            byte i = getPhysicalOutputIndex(outputIndex);
            final int[] result = new int[2];
            if( i < 0 || i >= MAX_NUM_OUTPUTS )
            {
                result[0] = 0;
                result[1] = -1;
                return result;
            }
            adjustIndices();

            final int index = (int) FIRST_OUTPUT_INDEX + (i * 2);
            result[0] = getTableIntStreamIndex(index);
            result[1] = getTableIntStreamIndex(index + 1);
            return result;
        }

        @Override
        public byte[] getByteInput( final byte inputIndex)
        {
            // The range check applies to the mapped physical index, not to the logical index the
            // caller passed.
            byte i = getPhysicalInputIndex(inputIndex);
            final byte[] result = new byte[2];
            getDefaultInputSize();
            // A physical index that is negative or 12 and above returns UNCONNECTED_BYTES
            // without reading the stream.
            if( i < 0 || i >= MAX_NUM_INPUTS )
            {
                return NO_CONNECTION_BYTES;
            }
            adjustIndices();

            // Physical input 3 reads slots 6 + 3 × 2 = 12 and 13.
            final int index = (int) FIRST_INPUT_INDEX + (i * 2);
            result[0] = getTableByteStreamIndex(index);
            result[1] = getTableByteStreamIndex(index + 1);
            return result;
        }

        @Override
        public int[] getIntInput( final byte inputIndex)
        {
            byte i = getPhysicalInputIndex(inputIndex);
            final int[] result = new int[2];
            // Out-of-range physical inputs return NO_CONNECTION_INTS in place of the freshly
            // allocated array.
            if( i < 0 || i >= MAX_NUM_INPUTS )
            {
                return NO_CONNECTION_INTS;
            }

            adjustIndices();

            final int index = (int) FIRST_INPUT_INDEX + (i * 2);
            result[0] = getTableIntStreamIndex(index);
            result[1] = getTableIntStreamIndex(index + 1);
            return result;
        }

    public MacroDefinition getMacroDefinitionManager()
    {
        return _macroDefinitionManager;
    }
    public void setMacroDefinitionManager( MacroDefinition mgr )
    {
        _macroDefinitionManager = mgr;
    }
    /**
     * No range check is made here, unlike getByteInput, so the caller must pass an index that maps
     * to physical 0–11.
     */
    @Override
    public boolean setByteInput( final byte index, final byte b, final byte c)
    {
        byte i = getPhysicalInputIndex(index);
        adjustIndices();
        int startIdx = FIRST_INPUT_INDEX + i * 2;
        setTableByteStreamIndex(startIdx, b);
        setTableByteStreamIndex(startIdx + 1, c);
        return true;
    }
    @Override
    public boolean setIntInput( final int index, final int b, final int c)
    {
        // The int index is narrowed to byte before mapping, so only values in the byte range are
        // meaningful.
        byte i = getPhysicalInputIndex((byte)index);
        adjustIndices();
        int startIdx = FIRST_INPUT_INDEX + i * 2;
        setTableIntStreamIndex(startIdx, b);
        setTableIntStreamIndex(startIdx + 1, c);
        return true;
    }

        /**
         * Delegates to the macro definition, which decides which physical slot a logical input
         * occupies; without one, the index is returned unchanged.
         */
        public byte getPhysicalInputIndex( final byte index )
        {
            if(getMacroDefinitionManager() != null )
            {
                final boolean failure = false; // debug output, disabled
                if( failure )
                    LOGGER.debug("\n" + MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()) + "\n"+ this+":\n " +
                            getMacroDefinitionManager().getMacroInputConnectorBlocks()
                                    .stream().map( b -> b.getIoIndex()+": "+b).collect(Collectors.joining("\n ")));
                return getMacroDefinitionManager().getPhysicalInputIndex(index);
            }
            return index;
        }
        /**
         * Counterpart of getPhysicalInputIndex for outputs, with the same fallback to the
         * unchanged index.
         */
        public byte getPhysicalOutputIndex( final byte index )
        {
            if(getMacroDefinitionManager() != null )
            {
                final boolean failure = false; // debug output, disabled
                if( failure )
                    LOGGER.debug("\n" + MPNOZUtil.stackString(MPNOZUtil.callStackLessTableMgrCtorsAndJunit()) + "\n"+ this+":\n " +
                            getMacroDefinitionManager().getMacroOutputConnectorBlocks()
                                    .stream().map( b -> b.getIoIndex()+": "+b).collect(Collectors.joining("\n ")));
                return getMacroDefinitionManager().getPhysicalOutputIndex(index);

            }
            return index;
        }

        /**
         * For each logical input not connected to a standard input, rewrites the second int of its
         * pair from signed to unsigned byte range. For example, −1 becomes 255 and −128 becomes
         * 128, while non-negative values stay as they are. Outputs are then handled by
         * formatIntOutputs.
         */
        @Override
        public void formatGUIIntStream()
        {
            final int size = getNumInputs();
            for( byte i = 0; i < size; i++ )
            {
                // Reads through getIntInput, so inputs whose mapped physical index is outside 0–11
                // yield the no-connection pair, and that pair is then written back through
                // setIntInput.
                int[] inputs = getIntInput(i);
                if( !isConnectedToAStandardInput(i) )
                {
                    int val2 = inputs[0];
                    int val = inputs[1];
                    if( val < 0 )
                        val += 256;
                    setIntInput(i, val2, val);
                }
            }
            formatIntOutputs();
        }
}
