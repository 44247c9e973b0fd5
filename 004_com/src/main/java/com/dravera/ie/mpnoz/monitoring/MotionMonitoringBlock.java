/*
 * A motion-monitoring block for physical module 120 that adds four configuration values to its
 * DpMotionMonitoringBlock parent: the AB, Z and S tolerance times and a frequency filter. Each
 * value has a fixed SizedIndex in the block's input table, so the input size grows by the four
 * entry sizes. setConfigDataIntoL3Store lets the parent write its own data first, then passes each
 * value from _configData to its setter. Each setter binds the value's table slot to a level-3 id
 * and then writes the value. getBlockData reads the values back through l3Solver.
 */
package com.dravera.ie.mpnoz.monitoring;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.accel.range.block.ConfigParameter;
import com.dravera.ie.mpnoz.accel.range.block.DeviceProgramMotionMonitoringBlock;
import com.dravera.ie.mpnoz.middleware.config.FrequencyFilter;
import com.dravera.ie.mpnoz.middleware.config.MotionSensorConfiguration;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MotionMonitoringBlock extends DpMotionMonitoringBlock
{
    private static final long serialVersionUID = 1112792574734731499L;

    public static final short PHYSICAL_MODULE_ID = 120;

    /**
     * The entries are created at 38, 40, 42 and 44. Each setter binds slots index and index + 1 of
     * its entry.
     */
    public static SizedIndex AB_TOLERANCE_TIME_ENTRY = IndexSizeFactory.of(38).create();
    public static SizedIndex Z_TOLERANCE_TIME_ENTRY = IndexSizeFactory.of(40).create();
    public static SizedIndex S_TOLERANCE_TIME_ENTRY = IndexSizeFactory.of(42).create();
    public static SizedIndex FREQUENCY_FILTER_ENTRY = IndexSizeFactory.of(44).create();

    private static final Logger logger = LoggerFactory.getLogger(MotionMonitoringBlock.class);

    public MotionMonitoringBlock(final BlockWorkspace blockWorkspace, final byte posX, final int posY, final byte axisVal, final MotionSensorConfiguration blockData)
    {
        super(blockWorkspace, posX, posY, axisVal, blockData);
    }

    public MotionMonitoringBlock(final BlockWorkspace blockWorkspace, final byte _posOnX, final int _posOnY, final byte axisVal)
    {
        super(blockWorkspace, _posOnX, _posOnY, axisVal);
    }

    private MotionMonitoringBlock(final BlockWorkspace blockWorkspace, final byte[] tableBytes, final byte[] tableInts)
    {
        super(blockWorkspace, tableBytes, tableInts);
    }

    @Override
    protected int getAdditionalPhysicalBytesSizeForInput()
    {
        // Space is reserved for all four entries on top of the parent's extra input bytes, so any
        // new entry must also add its size here.
        return super.getAdditionalPhysicalBytesSizeForInput() + AB_TOLERANCE_TIME_ENTRY.size() + Z_TOLERANCE_TIME_ENTRY.size() + S_TOLERANCE_TIME_ENTRY.size()
            + FREQUENCY_FILTER_ENTRY.size();
    }

    @Override
    public short getPhysicalModuleID()
    {
        return PHYSICAL_MODULE_ID;
    }

    @Override
    public void setConfigDataIntoL3Store(final DeviceProgramMotionMonitoringBlock deviceProgramMotionMonitoringBlock)
    {
        super.setConfigDataIntoL3Store(deviceProgramMotionMonitoringBlock);

        // These run after the parent call, so the parent's configuration is stored before the four
        // values are added.
        setABToleranceTime(deviceProgramMotionMonitoringBlock, _configData.getABToleranceTime());
        setZToleranceTime(deviceProgramMotionMonitoringBlock, _configData.getZToleranceTime());
        setSToleranceTime(deviceProgramMotionMonitoringBlock, _configData.getSToleranceTime());
        setFrequencyFilter(deviceProgramMotionMonitoringBlock, _configData.getFrequencyFilter());
    }

    @Override
    public MotionSensorConfiguration getBlockData()
    {
        // With no block manager, the parent's data is returned as is, and the four values are not
        // refreshed from l3Solver.
        if(getBlockManager() == null)
        {
            return super.getBlockData();
        }
        final MotionSensorConfiguration settings = super.getBlockData();
        settings.setABToleranceTime(getABToleranceTime());
        settings.setSToleranceTime(getSToleranceTime());
        settings.setZToleranceTime(getZToleranceTime());
        settings.setFrequencyFilter(getFrequencyFilter());
        return settings;
    }

    @Override
    protected TableBlock2 cloneBlock(final BlockWorkspace blockWorkspace, final byte[] tableBytes, final byte[] tableInts)
    {
        // The private raw-table constructor rebuilds the instance, and the result is wrapped by
        // createGenericDPMotionMonitoringElement.
        return createGenericDPMotionMonitoringElement(new MotionMonitoringBlock(blockWorkspace, tableBytes, tableInts), blockWorkspace);
    }

    public void setABToleranceTime(final DeviceProgramMotionMonitoringBlock action, final int toleranceTime)
    {
        // An id of 0 means this action has no level-3 id for the parameter yet. A fixed-value id
        // is then registered and stored on the action, so a second call with the same action
        // reuses it instead of registering again.
        int id = action.getL3Id(ConfigParameter.AB_TOLERANCE_TIME);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(ConfigParameter.AB_TOLERANCE_TIME, id);
        }
        final int index = AB_TOLERANCE_TIME_ENTRY.index();
        // The slot range is bound to the id before the value is written. For this entry the range
        // is 38 to 39.
        l3Solver.setL3Index(index, index + 1, id);
        l3Solver.set(AB_TOLERANCE_TIME_ENTRY, toleranceTime);
    }

    public void setZToleranceTime(final DeviceProgramMotionMonitoringBlock action, final int toleranceTime)
    {
        // This uses the same id-reuse steps as setABToleranceTime, applied to the entry at 40.
        int id = action.getL3Id(ConfigParameter.Z_TOLERANCE_TIME);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(ConfigParameter.Z_TOLERANCE_TIME, id);
        }
        final int index = Z_TOLERANCE_TIME_ENTRY.index();
        l3Solver.setL3Index(index, index + 1, id);
        l3Solver.set(Z_TOLERANCE_TIME_ENTRY, toleranceTime);
    }

    public void setSToleranceTime(final DeviceProgramMotionMonitoringBlock action, final int toleranceTime)
    {
        // This uses the same id-reuse steps as setABToleranceTime, applied to the entry at 42.
        int id = action.getL3Id(ConfigParameter.S_TOLERANCE_TIME);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(ConfigParameter.S_TOLERANCE_TIME, id);
        }
        final int index = S_TOLERANCE_TIME_ENTRY.index();
        l3Solver.setL3Index(index, index + 1, id);
        l3Solver.set(S_TOLERANCE_TIME_ENTRY, toleranceTime);
    }

    public void setFrequencyFilter(final DeviceProgramMotionMonitoringBlock action, final FrequencyFilter filterType)
    {
        int id = action.getL3Id(ConfigParameter.FREQUENCY_FILTER);
        if(id == 0)
        {
            id = _l3Manager.registerLevel3FixValue();
            action.putL3Id(ConfigParameter.FREQUENCY_FILTER, id);
        }
        final int index = FREQUENCY_FILTER_ENTRY.index();
        l3Solver.setL3Index(index, index + 1, id);
        // The filter's numeric ID is stored rather than the enum itself. A null filterType throws
        // NullPointerException here, after the id has already been registered.
        l3Solver.set(FREQUENCY_FILTER_ENTRY, filterType.getID());
    }

    public int getABToleranceTime()
    {
        return l3Solver.get(AB_TOLERANCE_TIME_ENTRY, Integer.class);
    }

    public int getZToleranceTime()
    {
        return l3Solver.get(Z_TOLERANCE_TIME_ENTRY, Integer.class);
    }

    public int getSToleranceTime()
    {
        return l3Solver.get(S_TOLERANCE_TIME_ENTRY, Integer.class);
    }

    public FrequencyFilter getFrequencyFilter()
    {
        // The stored Integer is narrowed to a byte before lookup, so only its low 8 bits reach
        // fromID. For example, a stored 300 is looked up as 44.
        return FrequencyFilter.fromID(l3Solver.get(FREQUENCY_FILTER_ENTRY, Integer.class).byteValue());
    }
}
