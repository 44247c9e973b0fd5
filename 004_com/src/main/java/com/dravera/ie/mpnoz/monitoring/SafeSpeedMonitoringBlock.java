package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BlockException;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.accel.range.block.L3ConfigKey;
import com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlockBuilder;
import com.dravera.ie.mpnoz.core.project.blocks.monitoring.speed.speedlimit.SpeedLimitSettings;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.config.ExtendedSpeedLimitSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Axis block for safe speed monitoring, with four speed limits and a speed tolerance. The on/off
 * flags and auto reset sit in the table byte stream; the limit and tolerance values sit in the L3
 * store.
 */
public class SafeSpeedMonitoringBlock extends AxisBlock
{
    private static final Logger logger = LoggerFactory.getLogger(SafeSpeedMonitoringBlock.class);
    private static final long serialVersionUID = 1L;
    private static final int ENABLE_INDEX = 1;
    private static final int TOLERANCE_STATUS_INDEX = 4;
    public static final short PHYSICAL_MODULE_ID = 35;

    private static final int SPEED_LIMIT_CONFIG_INDEX = 6;
    private static final int SPEED_LIMIT_FLAG_INDEX = 1;
    private static final int AUTO_RESET_INDEX = 15;
    private static final int RESET_FLAG_INDEX = 1;

    /**
     * Each entry is bound to its own index and index + 1 when written, so the entries are spaced
     * two apart, from 18 to 32.
     */
    private static final SizedIndex SPEED_LIMIT_1_ENTRY = IndexSizeFactory.of(18).create();
    private static final SizedIndex SPEED_LIMIT_2_ENTRY = IndexSizeFactory.of(20).create();
    private static final SizedIndex SPEED_LIMIT_3_ENTRY = IndexSizeFactory.of(22).create();
    private static final SizedIndex SPEED_LIMIT_4_ENTRY = IndexSizeFactory.of(24).create();
    private static final SizedIndex TOLERANCE_CONFIG_ENTRY = IndexSizeFactory.of(26).create();
    private static final SizedIndex TOLERANCE_VALUE_ENTRY = IndexSizeFactory.of(28).create();
    private static final SizedIndex TOLERANCE_TIME_ENTRY = IndexSizeFactory.of(30).create();
    private static final SizedIndex TOLERANCE_PERIOD_ENTRY = IndexSizeFactory.of(32).create();

    private static final byte FLAG_BYTE_DEFAULT = 1;

    private static final int BYTE_PER_CHANNEL = 2;
    private static final int OUTPUT_OFFSET = 8;
    private ExtendedSpeedLimitSettings _configuration;

    /**
     * @param blockWorkspace The BlockManager for this new Block
     * @param posOnX The x position of the block
     * @param posOnY the y position of the block
     * @param axisType the axis type of the block
     * @param blockData the configuration data of the block
     */
    public SafeSpeedMonitoringBlock(BlockWorkspace blockWorkspace, byte posOnX, int posOnY, byte axisType, ExtendedSpeedLimitSettings blockData)
    {
        // The settings must not be null. The two table bytes below read _configuration right after
        // setBlockData stores it.
        super(blockWorkspace, posOnX, posOnY, axisType);
        try
        {
            // setBlockData declares no BlockException; this keeps the handler below legal
            if(false)
            {
                throw (BlockException)null;
            }
            setBlockData(blockData);
        }
        catch(BlockException exception)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
        }

        // Packs the four "limit active" flags into one table byte, which getBlockData decodes
        // again.
        setTableByteStreamIndex(SPEED_LIMIT_CONFIG_INDEX, getSpeedLimitConfiguration());
        // Only 1 or 0 is stored; getBlockData and getNumInputs treat only the value 1 as auto
        // reset.
        setTableByteStreamIndex(AUTO_RESET_INDEX, _configuration.isAutoReset() ? (byte)1 : (byte)0);
    }

    public SafeSpeedMonitoringBlock(BlockWorkspace blockWorkspace, byte posOnX, int posOnY, byte axisType)
    {
        super(blockWorkspace, posOnX, posOnY, axisType);
    }

    public SafeSpeedMonitoringBlock(BlockWorkspace blockWorkspace, byte[] stream, byte[] intStream)
    {
        super(blockWorkspace, stream, intStream);
    }

    @Override
    protected TableBlock2 cloneBlock(BlockWorkspace blockWorkspace, byte[] tableByteStream, byte[] tableIntStream)
    {
        // Rebuilds the block from its table streams and returns the device program form, not a
        // plain copy.
        return createGenericDPSafeSpeedMonitoringElement(new SafeSpeedMonitoringBlock(blockWorkspace, tableByteStream, tableIntStream), blockWorkspace);
    }

    /**
     * Builds a device program block from the source block. It takes over the source's position,
     * axis, L3 ids, unique id, diagnostic module id, settings and IO flags.
     */
    protected com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock createGenericDPSafeSpeedMonitoringElement(SafeSpeedMonitoringBlock sourceBlock, BlockWorkspace blockWorkspace)
    {
        // With no workspace given, the block manager of the project's main program is used.
        if(blockWorkspace == null)
        {
            blockWorkspace = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        // The source block gets the workspace before getBlockData runs, because getBlockData only
        // reads the streams when a BlockWorkspace is set.
        sourceBlock.setBlockManager(blockWorkspace);

        final SafetyBlockType sourceType = sourceBlock.getBlockType();
        final byte posOnX = sourceBlock.getX();
        final int posOnY = sourceBlock.getY();
        final byte axisType = sourceBlock.getAxisType();

        final ExtendedSpeedLimitSettings blockData = sourceBlock.getBlockData();
        SafeSpeedMonitoringBlockBuilder builder = com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock.newBuilder(sourceType, posOnX, posOnY, axisType);

        builder.blockManager(blockWorkspace);
        final com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock newBlock = builder.build();

        // setting the Ids of config params('speed limit 1' to 'speed limit value and so on')
        int id = sourceBlock.l3Solver.getIndex(SPEED_LIMIT_1_ENTRY);
        newBlock.putL3Id(L3ConfigKey.SPEED_LIMIT_1, id);

        id = sourceBlock.l3Solver.getIndex(SPEED_LIMIT_2_ENTRY);
        newBlock.putL3Id(L3ConfigKey.SPEED_LIMIT_2, id);

        id = sourceBlock.l3Solver.getIndex(SPEED_LIMIT_3_ENTRY);
        newBlock.putL3Id(L3ConfigKey.SPEED_LIMIT_3, id);

        id = sourceBlock.l3Solver.getIndex(SPEED_LIMIT_4_ENTRY);
        newBlock.putL3Id(L3ConfigKey.SPEED_LIMIT_4, id);

        id = sourceBlock.l3Solver.getIndex(TOLERANCE_CONFIG_ENTRY);
        newBlock.putL3Id(L3ConfigKey.TOLERANCE_CONFIG, id);

        id = sourceBlock.l3Solver.getIndex(TOLERANCE_VALUE_ENTRY);
        newBlock.putL3Id(L3ConfigKey.TOLERANCE_VALUE, id);

        id = sourceBlock.l3Solver.getIndex(TOLERANCE_TIME_ENTRY);
        newBlock.putL3Id(L3ConfigKey.TOLERANCE_TIME, id);

        id = sourceBlock.l3Solver.getIndex(TOLERANCE_PERIOD_ENTRY);
        newBlock.putL3Id(L3ConfigKey.TOLERANCE_PERIOD, id);

        newBlock.setUniqueId(sourceBlock.getUniqueId());
        newBlock.setDiagnosticModuleID(sourceBlock.getDiagnosticModuleID());

        // On failure the error is shown and logged, and the block is still returned, with settings
        // that may be incomplete.
        try
        {
            newBlock.setBlockData(blockData, false);
        }
        catch(BlockException exception)
        {
            AppController.getInstance().openErrorDialog(exception.getMessage());
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), exception.getMessage(), exception);
        }

        // Also set IOFlags from source block
        newBlock.setIOFlagsToGenericBlock(sourceBlock);
        return newBlock;
    }

    /**
     * The physical input size of this Block: the 2 standard input bytes plus the additional bytes of the configuration parameters.
     *
     * @return the physical input size
     */
    @Override
    public int getPhysicalInputSize()
    {
        // The input size is 2 + 6 = 8 bytes plus the sizes of the eight L3 entries.
        return 2 + getAdditionalPhysicalBytesSizeForInput();
    }

    protected int getAdditionalPhysicalBytesSizeForInput()
    {
        return 6 + SPEED_LIMIT_1_ENTRY.size() + SPEED_LIMIT_2_ENTRY.size() + SPEED_LIMIT_3_ENTRY.size() + SPEED_LIMIT_4_ENTRY.size() + TOLERANCE_CONFIG_ENTRY.size() + TOLERANCE_VALUE_ENTRY.size()
            + TOLERANCE_TIME_ENTRY.size() + TOLERANCE_PERIOD_ENTRY.size();
    }

    /**
     * The physical output size of this Block.
     */
    @Override
    public int getPhysicalOutputSize()
    {
        // Equals OUTPUT_OFFSET, so the input channels start at 8 + 8 = 16 in the table streams.
        return OUTPUT_OFFSET;
    }

    /**
     * Returns the physical Module ID of this Block.
     *
     * @return the physical Module ID of this Block.
     */
    @Override
    public short getPhysicalModuleID()
    {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public String getInternalBlockName()
    {
        return "SAFE_SPEED_MONITORING_BLOCK";
    }

    /**
     * Bit 0 to bit 3 hold the active flags of speed limits 1 to 4; all other bits stay clear.
     */
    private byte getSpeedLimitConfiguration()
    {
        byte bitfeldZeile = 0;
        if(_configuration.isSpeedLimit_1_Active())
        {
            bitfeldZeile = ByteStreamUtils.setBit(bitfeldZeile, (byte)0);
        }
        if(_configuration.isSpeedLimit_2_Active())
        {
            bitfeldZeile = ByteStreamUtils.setBit(bitfeldZeile, (byte)1);
        }
        if(_configuration.isSpeedLimit_3_Active())
        {
            bitfeldZeile = ByteStreamUtils.setBit(bitfeldZeile, (byte)2);
        }
        if(_configuration.isSpeedLimit_4_Active())
        {
            bitfeldZeile = ByteStreamUtils.setBit(bitfeldZeile, (byte)3);
        }
        return bitfeldZeile;
    }

    /**
     * Writes all config parameters of this Block into the L3 store and registers their L3 Ids at the given device program block.
     */
    public void setConfigDataIntoL3Store(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action)
    {
        // The L3 manager is switched to the target's fail-safe fix value table before any setter
        // runs, because the setters register new ids through it.
        this._l3Manager = action.getBlockManager().getTableManager().getFailSafeL3FixValueTableMgr();

        // _configuration must be set beforehand, through the constructor, setBlockData or
        // getBlockData.
        setSpeedLimit1(action, _configuration.getSpeedLimit_1());
        setSpeedLimit2(action, _configuration.getSpeedLimit_2());
        setSpeedLimit3(action, _configuration.getSpeedLimit_3());
        setSpeedLimit4(action, _configuration.getSpeedLimit_4());
        setToleranceConfig(action, _configuration.isSpeedToleranceActive());
        setTolerancePercentage(action, _configuration.getSpeedTolerancePercentage());
        setToleranceTime(action, _configuration.getSpeedToleranceTime());
        setTolerancePeriod(action, _configuration.getSpeedTolerancePeriod());
    }

    /**
     * An id of 0 means the parameter has no L3 fix value yet. A new one is registered and stored
     * at the target, so writing again keeps the same id.
     */
    private void setSpeedLimit1(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int speedLimit)
    {
        int id = action.getL3Id(L3ConfigKey.SPEED_LIMIT_1);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.SPEED_LIMIT_1, id);
        }
        int index = SPEED_LIMIT_1_ENTRY.index();
        // The id is bound to both positions of the entry before its value is written.
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(SPEED_LIMIT_1_ENTRY, speedLimit);
    }

    private void setSpeedLimit2(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int speedLimit)
    {
        int id = action.getL3Id(L3ConfigKey.SPEED_LIMIT_2);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.SPEED_LIMIT_2, id);
        }
        int index = SPEED_LIMIT_2_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(SPEED_LIMIT_2_ENTRY, speedLimit);
    }

    private void setSpeedLimit3(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int speedLimit)
    {
        int id = action.getL3Id(L3ConfigKey.SPEED_LIMIT_3);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.SPEED_LIMIT_3, id);
        }
        int index = SPEED_LIMIT_3_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(SPEED_LIMIT_3_ENTRY, speedLimit);
    }

    private void setSpeedLimit4(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int speedLimit)
    {
        int id = action.getL3Id(L3ConfigKey.SPEED_LIMIT_4);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.SPEED_LIMIT_4, id);
        }
        int index = SPEED_LIMIT_4_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(SPEED_LIMIT_4_ENTRY, speedLimit);
    }

    private void setToleranceConfig(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, boolean isEnabled)
    {
        int id = action.getL3Id(L3ConfigKey.TOLERANCE_CONFIG);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.TOLERANCE_CONFIG, id);
        }
        int index = TOLERANCE_CONFIG_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        // Stored as a boolean and read back in getBlockData as a Boolean.
        l3Solver.set(TOLERANCE_CONFIG_ENTRY, isEnabled);
    }

    private void setTolerancePercentage(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int percentage)
    {
        int id = action.getL3Id(L3ConfigKey.TOLERANCE_VALUE);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.TOLERANCE_VALUE, id);
        }
        int index = TOLERANCE_VALUE_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(TOLERANCE_VALUE_ENTRY, percentage);
    }

    private void setToleranceTime(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int toleranceTime)
    {
        int id = action.getL3Id(L3ConfigKey.TOLERANCE_TIME);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.TOLERANCE_TIME, id);
        }
        int index = TOLERANCE_TIME_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(TOLERANCE_TIME_ENTRY, toleranceTime);
    }

    private void setTolerancePeriod(com.dravera.ie.mpnoz.accel.range.block.SafeSpeedMonitoringBlock action, int tolerancePeriod)
    {
        int id = action.getL3Id(L3ConfigKey.TOLERANCE_PERIOD);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(L3ConfigKey.TOLERANCE_PERIOD, id);
        }
        int index = TOLERANCE_PERIOD_ENTRY.index();
        l3Solver.setL3Index(index, (index + 1), id);
        l3Solver.set(TOLERANCE_PERIOD_ENTRY, tolerancePeriod);
    }

    /**
     * Returns the config Parameters of this Block as a settings object
     *
     * @return the config parameters
     */
    public ExtendedSpeedLimitSettings getBlockData()
    {
        // Without a BlockWorkspace the streams are not read, and the defaults of a new
        // SpeedLimitSettings are returned.
        ExtendedSpeedLimitSettings parms = new SpeedLimitSettings();
        if(blockManager instanceof BlockWorkspace)
        {
            byte bitfeldZeile = getTableByteStreamIndex(SPEED_LIMIT_CONFIG_INDEX);
            parms.setSpeedLimit_1_Active(ByteStreamUtils.isBitSet(bitfeldZeile, (byte)0));
            parms.setSpeedLimit_2_Active(ByteStreamUtils.isBitSet(bitfeldZeile, (byte)1));
            parms.setSpeedLimit_3_Active(ByteStreamUtils.isBitSet(bitfeldZeile, (byte)2));
            parms.setSpeedLimit_4_Active(ByteStreamUtils.isBitSet(bitfeldZeile, (byte)3));

            parms.setSpeedLimit_1(l3Solver.get(SPEED_LIMIT_1_ENTRY, Integer.class));
            parms.setSpeedLimit_2(l3Solver.get(SPEED_LIMIT_2_ENTRY, Integer.class));
            parms.setSpeedLimit_3(l3Solver.get(SPEED_LIMIT_3_ENTRY, Integer.class));
            parms.setSpeedLimit_4(l3Solver.get(SPEED_LIMIT_4_ENTRY, Integer.class));

            // Only a stored 1 counts as auto reset; any other value reads as false.
            parms.setAutoReset(getTableByteStreamIndex(AUTO_RESET_INDEX) == 1);
            parms.setSpeedToleranceActive(l3Solver.get(TOLERANCE_CONFIG_ENTRY, Boolean.class));
            parms.setSpeedTolerancePercentage(l3Solver.get(TOLERANCE_VALUE_ENTRY, Integer.class));
            parms.setSpeedTolerancePeriod(l3Solver.get(TOLERANCE_PERIOD_ENTRY, Integer.class));
            parms.setSpeedToleranceTime(l3Solver.get(TOLERANCE_TIME_ENTRY, Integer.class));
        }
        // This replaces the held configuration, so the next setConfigDataIntoL3Store writes
        // exactly what was read here.
        this._configuration = parms;
        return parms;
    }

    /**
     * Sets the config data of this Block.
     */
    public void setBlockData(ExtendedSpeedLimitSettings parms)
    {
        // The settings are only held here. The table bytes and the L3 store change only in the
        // constructor or in setConfigDataIntoL3Store.
        this._configuration = parms;
    }

    /**
     * Return the number of Inputs for this Block
     *
     * @return the number of Inputs for this Block
     */
    @Override
    public int getNumInputs()
    {
        // Before any stream exists, the block reports its single input.
        if(getTableByteStream() == null)
        {
            return 1;
        }
        // With auto reset set there is no input, so getByteInput and getIntInput return the
        // no-connection value for every channel.
        if(getTableByteStreamIndex(AUTO_RESET_INDEX) == 1)
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    /**
     * Returns the number of Outputs for this Speed Monitoring Block
     *
     * @return the number of Outputs for this Speed Monitoring Block
     */
    @Override
    public int getNumOutputs()
    {
        return 4;
    }

    /**
     * Returns the index from which the Outputs for this Speed Monitoring Block start
     *
     * @return the index from which the Outputs for this Speed Monitoring Block start
     */
    @Override
    public int getStartIndexOfOutputsMb1()
    {
        return 7;
    }

    /**
     * Returns the index from which the Inputs for this Speed Monitoring Block start
     *
     * @return the index from which the Inputs for this Speed Monitoring Block start
     */
    @Override
    public int getStartIndexOfInputsMb1()
    {
        return 15;
    }

    /**
     * Sets the Input values (low and high byte) for this Speed Monitoring Block
     *
     * @param currentInput the current Input channel
     * @param lowByte the low byte
     * @param highByte the high byte
     */
    @Override
    public boolean setByteInput(byte currentInput, byte lowByte, byte highByte)
    {
        // Inputs start after the outputs at 8 + 8 = 16, so input 0 uses bytes 16 and 17. Channels
        // are not range checked here.
        int offset = OUTPUT_OFFSET + this.getPhysicalOutputSize();
        setTableByteStreamIndex(offset + currentInput * BYTE_PER_CHANNEL, lowByte);
        setTableByteStreamIndex(offset + currentInput * BYTE_PER_CHANNEL + 1, highByte);
        return true;
    }

    /**
     * Returns the Input values (low and high byte) for this Speed Monitoring Block
     *
     * @return the Input values (low and high byte) for this Speed Monitoring Block
     */
    @Override
    public byte[] getByteInput(byte currentInput)
    {
        int offset = OUTPUT_OFFSET + this.getPhysicalOutputSize();
        byte[] retVal = null;
        int maxNumOfInputs = this.getNumInputs();
        // Channels outside 0 to getNumInputs() - 1 return the shared no-connection bytes, not a
        // new array.
        if((currentInput >= 0) && (currentInput < maxNumOfInputs))
        {
            retVal = new byte[BYTE_PER_CHANNEL];
            retVal[0] = getTableByteStreamIndex(offset + currentInput * BYTE_PER_CHANNEL);
            retVal[1] = getTableByteStreamIndex(offset + currentInput * BYTE_PER_CHANNEL + 1);
        }
        else
        {
            retVal = NO_CONNECTION_BYTES;
        }
        return retVal;
    }

    /**
     * Sets the Output values (low and high byte) for this Speed Monitoring Block.
     *
     * @param currentOutput the current Output channel
     * @param lowByte the low byte
     * @param highByte the high byte
     */
    @Override
    public boolean setByteOutput(byte currentOutput, byte lowByte, byte highByte)
    {
        // Outputs start at 7 with two bytes per channel, so output 3 uses bytes 13 and 14.
        // Channels are not range checked here.
        int offset = 7;
        setTableByteStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL, lowByte);
        setTableByteStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL + 1, highByte);
        return true;
    }

    /**
     * Returns the Output values (low and high byte) for this Speed Monitoring Block.
     *
     * @return the Output values (low and high byte) for this Speed Monitoring Block.
     */
    @Override
    public byte[] getByteOutput(byte currentOutput)
    {
        int offset = 7;
        byte[] retVal = null;
        int maxNumOfInputs = this.getNumOutputs();
        // The bound is getNumOutputs(), so channels 0 to 3 are valid. Other channels get the
        // shared no-connection bytes.
        if((currentOutput >= 0) && (currentOutput < maxNumOfInputs))
        {
            retVal = new byte[BYTE_PER_CHANNEL];
            retVal[0] = getTableByteStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL);
            retVal[1] = getTableByteStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL + 1);
        }
        else
        {
            retVal = NO_CONNECTION_BYTES;
        }
        return retVal;
    }

    /**
     * Returns the output values (low and high value) of the given output channel stored in the int stream.
     *
     * @param currentOutput the current output channel
     * @return 2 integer values (low and high value) of the output channel
     */
    @Override
    public int[] getIntOutput(byte currentOutput)
    {
        int offset = 7;
        int[] retVal = null;
        int maxNumOfInputs = this.getNumOutputs();
        // Same layout as getByteOutput, applied to the int stream.
        if((currentOutput >= 0) && (currentOutput < maxNumOfInputs))
        {
            retVal = new int[BYTE_PER_CHANNEL];
            retVal[0] = getTableIntStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL);
            retVal[1] = getTableIntStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL + 1);
        }
        else
        {
            retVal = NO_CONNECTION_INTS;
        }
        return retVal;
    }

    /**
     * Sets the output values in the int stream of this speed monitoring block
     *
     * @param currentOutput the current output number of the speed monitoring block
     * @param lowByte the low value
     * @param highByte the high value
     * @return true
     */
    @Override
    public boolean setIntOutput(byte currentOutput, int lowByte, int highByte)
    {
        int offset = 7;
        setTableIntStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL, lowByte);
        setTableIntStreamIndex(offset + currentOutput * BYTE_PER_CHANNEL + 1, highByte);
        return true;
    }

    /**
     * Returns the input values (low and high value) of the given input channel stored in the int stream.
     *
     * @param currentInput the current input channel
     * @return 2 integer values (low and high value) of the input channel
     */
    @Override
    public int[] getIntInput(byte currentInput)
    {
        int maxNumOfInputs = this.getNumInputs();
        if((currentInput >= 0) && (currentInput < maxNumOfInputs))
        {
            // Same offset as getByteInput, 16 + 2 × channel, applied to the int stream.
            int offset = OUTPUT_OFFSET + getPhysicalOutputSize();
            int[] retVal = new int[BYTE_PER_CHANNEL];
            retVal[0] = getTableIntStreamIndex(offset + currentInput * BYTE_PER_CHANNEL);
            retVal[1] = getTableIntStreamIndex(offset + currentInput * BYTE_PER_CHANNEL + 1);
            return retVal;
        }
        return NO_CONNECTION_INTS;
    }

    /**
     * Sets the input values (low and high value) in the int stream.
     *
     * @param currentInput the current Input channel
     * @param lowByte the low value
     * @param highByte the high value
     */
    @Override
    public boolean setIntInput(int currentInput, int lowByte, int highByte)
    {
        // Channels are not range checked, so the caller must pass a valid input channel.
        int offset = OUTPUT_OFFSET + getPhysicalOutputSize();
        setTableIntStreamIndex(offset + currentInput * BYTE_PER_CHANNEL, lowByte);
        setTableIntStreamIndex(offset + currentInput * BYTE_PER_CHANNEL + 1, highByte);
        return true;
    }

    @Override
    public SafetyBlockType getBlockType()
    {
        return SafetyBlockType.DP_SAFE_SPEED_MONITORING_BLOCK;
    }
}
