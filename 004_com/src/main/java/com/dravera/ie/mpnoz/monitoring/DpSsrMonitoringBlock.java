/*
 * Describes a DP safe-speed-range monitoring block on one axis, backed by a raw table byte stream
 * and an L3 field store. Its auto-reset flag lives at byte 8 and decides whether the block has
 * zero or one input. Range limits and tolerance settings live in six L3 fields, read and written
 * through `l3Solver`. Settings are held in a cached `AutoResetRangeSettings` that `getBlockData`
 * rebuilds from the streams when absent. Cloning turns the raw block into a
 * `SafeSpeedRangeMonitoringBlock`, copying its L3 ids, identity and config, and
 * `setConfigDataIntoL3Store` pushes the config back into the L3 store through that block's ids.
 */
package com.dravera.ie.mpnoz.monitoring;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.accel.range.block.MonitoringElementBuilder;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedRangeMonitoringBlock;
import com.dravera.ie.mpnoz.accel.range.block.SsrLevel3ConfigKey;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.AutoResetRangeSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class DpSsrMonitoringBlock extends AxisBlock {
    public static final short MODULE_ID = 36;
    /**
     * Table byte holding the auto-reset flag, between the output pair at 6–7 and the input pair at
     * 9–10.
     */
    private static final int AUTO_RESET_INDEX = 8;
    private static final int FLAG_ONE = 1;
    private static final byte FLAG_BYTE_ONE = 1;
    private static final int COUNT_ONE = 1;
    private static final int COUNT_ONE_B = 1;
    /**
     * The input pair starts here: `getByteInput` computes 9 - 2 + `getPhysicalOutputSize()` (2) =
     * 9, so input 0 uses bytes 9 and 10.
     */
    private static final int INPUTS_START_INDEX = 9;
    private static final int OUTPUTS_START_INDEX = 6;
    private static final int COUNT_TWO = 2;
    private static final int COUNT_TWO_B = 2;
    /**
     * Each L3 field starts at an odd table index (11, 13, …, 21); the setters below bind the pair
     * i and i + 1 to one L3 id.
     */
    private static SizedIndex L3_UPPER_LIMIT_FIELD = IndexSizeFactory.of(11).create();
    private static SizedIndex L3_LOWER_LIMIT_FIELD = IndexSizeFactory.of(13).create();
    private static SizedIndex L3_TOLERANCE_ENABLED_FIELD = IndexSizeFactory.of(15).create();
    private static SizedIndex L3_TOLERANCE_PERCENT_FIELD = IndexSizeFactory.of(17).create();
    private static SizedIndex L3_TOLERANCE_TIME_FIELD = IndexSizeFactory.of(19).create();
    private static SizedIndex L3_TOLERANCE_PERIOD_FIELD = IndexSizeFactory.of(21).create();
    /**
     * Cached settings; null until set by a constructor or `setBlockData`, or until `getBlockData`
     * rebuilds it from the streams.
     */
    private AutoResetRangeSettings configuration;
    private static final Logger LOGGER = LoggerFactory.getLogger(DpSsrMonitoringBlock.class);

    /**
     * Stores the given settings, then writes the auto-reset flag into the byte stream so that
     * `getNumInputs` reflects it at once; `settings` must not be null.
     */
    public DpSsrMonitoringBlock(BlockWorkspace blockManager, byte axisType, int y, byte applicationType, AutoResetRangeSettings settings) {
        super(blockManager, axisType, y, applicationType);
        try {
            // setBlockData declares no BlockException; this keeps the handler below compilable
            if (false) {
                throw (BlockException) null;
            }
            setBlockData(settings);
        } catch (BlockException e) {
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        // Writes 1 when auto-reset is on and 0 otherwise, the only two values `getNumInputs` and
        // `getBlockData` test for.
        setTableByteStreamIndex(AUTO_RESET_INDEX, settings.isAutoReset() ? FLAG_BYTE_ONE : 0);
    }

    /**
     * Leaves `configuration` null, so the first `getBlockData` call rebuilds it from the table
     * streams.
     */
    public DpSsrMonitoringBlock(BlockWorkspace blockManager, byte axisType, int y, byte applicationType) {
        super(blockManager, axisType, y, applicationType);
    }

    /**
     * Used only by `cloneBlock`, to rebuild a block from raw byte and int streams before
     * converting it.
     */
    private DpSsrMonitoringBlock(BlockWorkspace blockManager, byte[] tableByteStread, byte[] tableIntStream) {
        super(blockManager, tableByteStread, tableIntStream);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] tableByteStream, byte[] tableIntStream) {
        DpSsrMonitoringBlock block = new DpSsrMonitoringBlock(blockManager, tableByteStream, tableIntStream);
        return createGenericDPSSRMonitoringElement(block, blockManager);
    }

    /**
     * Builds the generic element from the block's type, position and axis, then copies the six L3
     * ids, the unique id, the diagnostic module id, the settings and the IO flags.
     */
    protected SafeSpeedRangeMonitoringBlock createGenericDPSSRMonitoringElement(DpSsrMonitoringBlock block, BlockWorkspace blockManager) {
        // With no workspace given, falls back to the block manager of the current project's main
        // program.
        if (blockManager == null) {
            blockManager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        // The manager is set on the source block first, because `getBlockData` returns an empty
        // default config while its block manager is null.
        block.setBlockManager(blockManager);
        SafetyBlockType blockType = block.getBlockType();
        byte x = block.getX();
        int y = block.getY();
        byte axisType = block.getAxisType();
        AutoResetRangeSettings configuration = block.getBlockData();
        MonitoringElementBuilder builder = SafeSpeedRangeMonitoringBlock.createBuilder(blockType, x, y, axisType);
        builder.blockManager(blockManager);
        SafeSpeedRangeMonitoringBlock ssr = builder.build();
        // Copies the id bound to each L3 field into the matching `SsrLevel3ConfigKey`, so the
        // setter helpers below can later reuse these ids instead of registering new ones.
        int upperLimitId = block.l3Solver.getIndex(L3_UPPER_LIMIT_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.LIMIT_UPPER_VALUE, upperLimitId);
        int lowerLimitId = block.l3Solver.getIndex(L3_LOWER_LIMIT_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.LIMIT_LOWER_VALUE, lowerLimitId);
        int toleranceConfigId = block.l3Solver.getIndex(L3_TOLERANCE_ENABLED_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.TOLERANCE_CONFIG, toleranceConfigId);
        int tolerancePercentId = block.l3Solver.getIndex(L3_TOLERANCE_PERCENT_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.TOLERANCE_VALUE, tolerancePercentId);
        int toleranceTimeId = block.l3Solver.getIndex(L3_TOLERANCE_TIME_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.TOLERANCE_TIME, toleranceTimeId);
        int tolerancePeriodId = block.l3Solver.getIndex(L3_TOLERANCE_PERIOD_FIELD);
        ssr.putL3Id(SsrLevel3ConfigKey.TOLERANCE_PERIOD, tolerancePeriodId);
        ssr.setUniqueId(block.getUniqueId());
        ssr.setDiagnosticModuleID(block.getDiagnosticModuleID());
        try {
            // A rejected configuration opens an error dialog and is logged, but the element is
            // still returned with its ids and IO flags set.
            ssr.setBlockData(configuration, false);
        } catch (BlockException e) {
            AppController.getInstance().openErrorDialog(e.getMessage());
            LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        ssr.setIOFlagsToGenericBlock(block);
        return ssr;
    }

    /**
     * Writes the cached settings onto this block's own streams: the auto-reset byte plus all six
     * L3 fields. `configuration` must be non-null.
     */
    private void setConfigDataOntoBlock() {
        // set Auto-Reset config data onto block in safety module
        setTableByteStreamIndex(AUTO_RESET_INDEX, (configuration.isAutoReset()) ? FLAG_BYTE_ONE : 0);
        l3Solver.set(L3_UPPER_LIMIT_FIELD, configuration.getRangeLimitUpper());
        l3Solver.set(L3_LOWER_LIMIT_FIELD, configuration.getRangeLimitLower());
        l3Solver.set(L3_TOLERANCE_ENABLED_FIELD, configuration.isRangeToleranceEnabled());
        l3Solver.set(L3_TOLERANCE_PERCENT_FIELD, configuration.getRangeTolerancePercentage());
        l3Solver.set(L3_TOLERANCE_TIME_FIELD, configuration.getRangeToleranceTime());
        l3Solver.set(L3_TOLERANCE_PERIOD_FIELD, configuration.getRangeTolerancePeriod());
    }

    /**
     * reads the configuration data from the safety module
     */
    public AutoResetRangeSettings getBlockData() {
        // `instanceof` is false for null, so this branch is taken exactly when a cached config
        // exists.
        if (this.configuration instanceof AutoResetRangeSettings) {
            return this.configuration;
        } else {
            AutoResetRangeSettings config = new com.dravera.ie.mpnoz.model.program.blocks.motion.monitoring.BlockStream();
            // Without a block manager the default config is returned uncached, so a later call
            // with a manager set still reads the real values.
            if (blockManager == null) {
                return config;
            }
            // Any byte value other than 1 reads as auto-reset off.
            config.setAutoReset((getTableByteStreamIndex(AUTO_RESET_INDEX) == FLAG_BYTE_ONE));
            config.setRangeLimitLower(l3Solver.get(L3_LOWER_LIMIT_FIELD, Integer.class));
            config.setRangeLimitUpper(l3Solver.get(L3_UPPER_LIMIT_FIELD, Integer.class));
            config.setRangeToleranceStatus(l3Solver.get(L3_TOLERANCE_ENABLED_FIELD, Boolean.class));
            config.setRangeTolerancePercentage(l3Solver.get(L3_TOLERANCE_PERCENT_FIELD, Integer.class));
            config.setRangeToleranceTime(l3Solver.get(L3_TOLERANCE_TIME_FIELD, Integer.class));
            config.setRangeTolerancePeriod(l3Solver.get(L3_TOLERANCE_PERIOD_FIELD, Integer.class));
            // Caches the result, so later stream changes are not seen until `setBlockData`
            // replaces it.
            this.configuration = config;
            return this.configuration;
        }
    }

    /**
     * stores the configuration data in this block
     */
    public void setBlockData(AutoResetRangeSettings blockData) {
        // Replaces the cache only; nothing is written to the table streams until
        // `setConfigDataOntoBlock` or `setConfigDataIntoL3Store` runs.
        this.configuration = blockData;
    }

    /**
     * @return the number of available inputs.<br> If "Auto Reset" is activated,
     *         this method will return as "0"<br> If "Auto Reset" is not
     *         activated, this method will return as "1"
     */
    @Override
    public int getNumInputs() {
        // A block with no byte stream yet reports one input, the same as auto-reset off.
        if (getTableByteStream() == null) {
            return COUNT_ONE;
        }

        if (getTableByteStreamIndex(AUTO_RESET_INDEX) == FLAG_BYTE_ONE) {
            return 0;
        } else {
            return COUNT_ONE;
        }
    }

    /**
     * @return 1
     */
    @Override
    public int getNumOutputs() {
        return 1;
    }

    /**
     * @return 2 plus the additional physical input bytes
     */
    @Override
    public int getPhysicalInputSize() {
        // For example, the physical input is 2 bytes plus the 5-byte base plus the six L3 field
        // sizes.
        return COUNT_TWO + getAdditionalPhysicalBytesSizeForInput();
    }

    /**
     * @return 2;
     */
    @Override
    public int getPhysicalOutputSize() {
        return 2;
    }

    /**
     * @return the additional size of the physical input data to the safety PLC
     */
    protected int getAdditionalPhysicalBytesSizeForInput() {
        // Adds the sizes of all six L3 fields to a fixed base of 5, so changing a field's
        // `SizedIndex` size changes the physical input length.
        return 5 +
                L3_LOWER_LIMIT_FIELD.size() +
                L3_UPPER_LIMIT_FIELD.size() +
                L3_TOLERANCE_ENABLED_FIELD.size() +
                L3_TOLERANCE_PERCENT_FIELD.size() +
                L3_TOLERANCE_TIME_FIELD.size() +
                L3_TOLERANCE_PERIOD_FIELD.size();
    }

    /**
     * @return INPUTS_START_INDEX
     */
    @Override
    public int getStartIndexOfInputsMb1() {
        return INPUTS_START_INDEX;
    }

    /**
     * @return OUTPUTS_START_INDEX
     */
    @Override
    public int getStartIndexOfOutputsMb1() {
        return OUTPUTS_START_INDEX;
    }

    /**
     * @returns must return the predefined module ID of the physical module
     */
    @Override
    public short getPhysicalModuleID() {
        return MODULE_ID;
    }

    /**
     * @return A String representing the block ID
     */
    @Override
    public String getInternalBlockName() {
        // Shares its display name with `SafeSpeedRangeMonitoringBlock`, so errors name both kinds
        // of block the same way.
        return SafeSpeedRangeMonitoringBlock.ERROR_DISPLAY_BLOCK_NAME;

    }

    /**
     * @return 2 bytes representing the index buffer
     *         <ul>
     *         <li>byte 0 = a
     *         <li>byte 1 = b
     *         </ul>
     */
    @Override
    public byte[] getByteInput(byte blockNumber) {

        // Evaluates to 9, so input n uses bytes 9 + 2n and 10 + 2n; the output size takes part in
        // the sum, so changing it shifts the input area.
        int index = INPUTS_START_INDEX - 2 + this.getPhysicalOutputSize();
        int blocks = this.getNumInputs();
        // With auto-reset on, `getNumInputs` is 0, so every block number falls through to
        // `NO_CONNECTION_BYTES`.
        if (blockNumber >= 0 && blockNumber < blocks) {
            byte[] array = new byte[COUNT_TWO];
            array[0] = this.getTableByteStreamIndex(index + (blockNumber * 2));
            array[1] = this.getTableByteStreamIndex(index + (blockNumber * 2) + 1);
            return array;

        } else {
            return NO_CONNECTION_BYTES;
        }
    }

    /**
     * @return 2 Integers representing the byte buffer
     *         <ul>
     *         <li>byte 0 = a
     *         <li>byte 1 = b
     *         </ul>
     */
    @Override
    public int[] getIntInput(byte blockNumber) {
        int blocks = this.getNumInputs();
        if (blockNumber >= 0 && blockNumber < blocks) {
            // Same layout as `getByteInput`, applied to the int stream.
            int index = INPUTS_START_INDEX - 2 + this.getPhysicalOutputSize();
            int[] array = new int[COUNT_TWO];
            array[0] = this.getTableIntStreamIndex(index + (blockNumber * 2));
            array[1] = this.getTableIntStreamIndex(index + (blockNumber * 2) + 1);
            return array;

        } else {
            return NO_CONNECTION_INTS;
        }
    }

    /**
     * fills the byte/int buffer of the Application data
     */

    @Override
    public boolean setIntInput(int x, int a, int b) {
        // Writes without checking `x` against `getNumInputs`, so the pair for input 0 is written
        // to indexes 9 and 10 even when auto-reset hides that input.
        int index = INPUTS_START_INDEX - 2 + this.getPhysicalOutputSize();
        this.setTableIntStreamIndex(index + (x * 2), a);
        this.setTableIntStreamIndex(index + (x * 2) + 1, b);
        return true;

    }

    /**
     * fills the byte/int buffer of the Application data
     */

    @Override
    public boolean setByteOutput(byte x, byte a, byte b) {

        // The output pair starts at index 6, matching `OUTPUTS_START_INDEX`; output x uses 6 + 2x
        // and 7 + 2x, so x = 0 gives 6 and 7.
        int index = 6;

        this.setTableByteStreamIndex(index + (x * 2), a);
        this.setTableByteStreamIndex(index + (x * 2) + 1, b);

        return true;
    }

    /**
     * @return 2 bytes representing the byte buffer
     *         <ul>
     *         <li>byte 0 = a
     *         <li>byte 1 = b
     *         </ul>
     */

    @Override
    public byte[] getByteOutput(byte blockNumber) {
        int index = 6;
        int blocks = this.getNumOutputs();
        // Only block number 0 passes, since `getNumOutputs` is fixed at 1.
        if (blockNumber >= 0 && blockNumber < blocks) {
            byte[] array = new byte[COUNT_TWO_B];
            array[0] = this.getTableByteStreamIndex(index + (blockNumber * 2));
            array[1] = this.getTableByteStreamIndex(index + (blockNumber * 2) + 1);

            return array;

        } else {
            return NO_CONNECTION_BYTES;
        }
    }

    /**
     * @return 2 Integers representing the byte buffer
     *         <ul>
     *         <li>byte 0 = a
     *         <li>byte 1 = b
     *         </ul>
     */
    @Override
    public int[] getIntOutput(byte blockNumber) {
        int index = 6;
        // Same bounds and layout as `getByteOutput`, applied to the int stream.
        if (blockNumber >= 0 && blockNumber < this.getNumOutputs()) {
            int[] array = new int[COUNT_TWO];
            array[0] = this.getTableIntStreamIndex(index + (blockNumber * 2));
            array[1] = this.getTableIntStreamIndex(index + (blockNumber * 2) + 1);
            return array;

        } else {
            return NO_CONNECTION_INTS;
        }
    }

    /**
     * fills the byte/int buffer of the Application data
     */

    @Override
    public boolean setIntOutput(byte x, int a, int b) {
        // Writes for any `x` without a bounds check; x = 0 sets int indexes 6 and 7.
        int index = 6;
        this.setTableIntStreamIndex(index + (x * 2), a);
        this.setTableIntStreamIndex(index + (x * 2) + 1, b);
        return true;
    }


    /**
     * @return BlockType.DP_SSR_MONITORING_BLOCK
     */
    @Override
    public SafetyBlockType getBlockType() {

        return SafetyBlockType.DP_SSR_MONITORING_BLOCK;
    }


    /**
     * Writes the config data (gui model) to the block i.e. upperLimitValue to
     * L3 store connected to value in L3 index
     *
     * @param block SafeSpeedRangeMonitoringBlock
     */
    public void setConfigDataIntoL3Store(SafeSpeedRangeMonitoringBlock block) {

        // Takes the fixed-value table manager from the target block's workspace; the private
        // setters below need `_l3Manager`, so it must be assigned before they run. `configuration`
        // must be non-null.
        _l3Manager = block.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();
        this.setRangeLimitUpper(block, this.configuration.getRangeLimitUpper());
        this.setRangeLimitLower(block, this.configuration.getRangeLimitLower());
        this.setRangeToleranceStatus(block, this.configuration.isRangeToleranceEnabled());
        this.setRangeTolerancePercentage(block, this.configuration.getRangeTolerancePercentage());
        this.setRangeToleranceTime(block, this.configuration.getRangeToleranceTime());
        this.setRangeTolerancePeriod(block, this.configuration.getRangeTolerancePeriod());
    }

    /*
     *
     * Set Upper limit value to L3 value store
     */
    private void setRangeLimitUpper(SafeSpeedRangeMonitoringBlock block, int value) {
        // An id of 0 counts as unassigned: a fresh fixed value is registered and recorded on the
        // target block, so repeated calls reuse the same id.
        int index = block.getL3Id(SsrLevel3ConfigKey.LIMIT_UPPER_VALUE);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.LIMIT_UPPER_VALUE, index);
        }
        // Binds this field's index pair to the L3 id before writing, so the value goes to that
        // id's store entry.
        int i = L3_UPPER_LIMIT_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_UPPER_LIMIT_FIELD, value);
    }

    /*
     *
     * Set Lower limit value to L3 value store
     */
    private void setRangeLimitLower(SafeSpeedRangeMonitoringBlock block, int value) {
        // Same steps as the upper limit, using the lower-limit key and field.
        int index = block.getL3Id(SsrLevel3ConfigKey.LIMIT_LOWER_VALUE);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.LIMIT_LOWER_VALUE, index);
        }
        int i = L3_LOWER_LIMIT_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_LOWER_LIMIT_FIELD, value);
    }

    /*
     * Set Tolerance enable/disable value to L3 value store
     */
    private void setRangeToleranceStatus(SafeSpeedRangeMonitoringBlock block, boolean value) {
        // Same steps for the tolerance enable flag; the boolean is stored through the same
        // `l3Solver.set` path as the integer fields.
        int index = block.getL3Id(SsrLevel3ConfigKey.TOLERANCE_CONFIG);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.TOLERANCE_CONFIG, index);
        }
        int i = L3_TOLERANCE_ENABLED_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_TOLERANCE_ENABLED_FIELD, value);
    }

    /*
     * Set Tolerance percentage value to L3 value store
     */
    private void setRangeTolerancePercentage(SafeSpeedRangeMonitoringBlock block, int value) {
        // Same register-if-zero, bind, then write steps for the tolerance percentage.
        int index = block.getL3Id(SsrLevel3ConfigKey.TOLERANCE_VALUE);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.TOLERANCE_VALUE, index);
        }
        int i = L3_TOLERANCE_PERCENT_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_TOLERANCE_PERCENT_FIELD, value);
    }

    /**
     * Set Tolerance time value to L3 value store
     */
    private void setRangeToleranceTime(SafeSpeedRangeMonitoringBlock block, int value) {
        // Same register-if-zero, bind, then write steps for the tolerance time.
        int index = block.getL3Id(SsrLevel3ConfigKey.TOLERANCE_TIME);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.TOLERANCE_TIME, index);
        }
        int i = L3_TOLERANCE_TIME_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_TOLERANCE_TIME_FIELD, value);
    }

    /**
     * Set Tolerance Period value to L3 value store
     */
    private void setRangeTolerancePeriod(SafeSpeedRangeMonitoringBlock block, int value) {
        // Same register-if-zero, bind, then write steps for the tolerance period, the last of the
        // six fields that `setConfigDataIntoL3Store` writes.
        int index = block.getL3Id(SsrLevel3ConfigKey.TOLERANCE_PERIOD);
        if (index == 0) {
            index = _l3Manager.registerLevel3FixValue();
            block.putL3Id(SsrLevel3ConfigKey.TOLERANCE_PERIOD, index);
        }
        int i = L3_TOLERANCE_PERIOD_FIELD.index();
        l3Solver.setL3Index(i, i + 1, index);
        l3Solver.set(L3_TOLERANCE_PERIOD_FIELD, value);
    }

}
