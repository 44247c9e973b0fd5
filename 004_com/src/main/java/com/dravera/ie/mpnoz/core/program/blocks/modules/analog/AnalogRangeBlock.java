/*
 * Configures an analog limit block in RANGE comparison mode with four float values kept in level-3
 * slots. The slots sit at offsets 6 (upper off value), 8 (upper range limit), 10 (lower range
 * limit) and 12 (lower off value). The value constructor only stores the four floats in fields.
 * setRangeComparisonData must then run with a Level3FixValueAccess to register ids and write the
 * slots. cloneBlock reads the slots back and builds the generic range block, carrying over the
 * same level-3 ids.
 */
package com.dravera.ie.mpnoz.core.program.blocks.modules.analog;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.AutoResetBlock;
import com.dravera.ie.mpnoz.analog.blocks.AnalogLimitBlock;
import com.dravera.ie.mpnoz.blocks.RangeThresholdKey;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.ComparisonType;

import java.util.Map;

public class AnalogRangeBlock extends AnalogLimitBlock {

    /**
     * Byte offsets named by their values. Offsets 6 to 12 are the level-3 slots, 14 is where
     * outputs start and 18 is where inputs start.
     */
    private static final int sixOffset = 6;
    private static final int eightOffset = 8;
    private static final int tenOffset = 10;
    private static final int twelveOffset = 12;
    private static final int fourteenOffset = 14;
    private static final int eighteenOffset = 18;
    /**
     * Returned by the getPhysicalInputSize override; used in place of the parent's size.
     */
    private static int physicalInputSize = 14;
    private static String blockName = "ANALOG RANGE BLOCK MB1";

    protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);

    /**
     * Each slot spans two bytes, matching the index and index+1 pair passed to setL3Index in
     * setL3ConfigValue.
     */
    private static SizedIndex upperThresholdSlot = IndexSizeFactory.of(sixOffset).create();
    private static SizedIndex upperRangeLimitSlot = IndexSizeFactory.of(eightOffset).create();
    private static SizedIndex lowerRangeLimitSlot = IndexSizeFactory.of(tenOffset).create();
    private static SizedIndex lowerThresholdSlot = IndexSizeFactory.of(twelveOffset).create();

    /**
     * Pending values set only by the value constructor and written to the stream by
     * setRangeComparisonData.
     */
    private float _limitHigh;
    private float _limitLow;
    private float _upperOffValue;
    private float _lowerOffValue;

    /**
     * Creates an empty RANGE block in a workspace. The four value fields stay 0 here.
     */
    public AnalogRangeBlock(BlockWorkspace blockmanager, byte x, int y) {
        super(blockmanager, ComparisonType.RANGE, x, y);
    }

    /**
     * Stores the limits and off values in fields only. Nothing reaches the byte stream until
     * setRangeComparisonData is called.
     */
    public AnalogRangeBlock(float limitHigh, float limitLow, float uppOff, float lowerOff, boolean withAutoReset, byte x, int y) {
        super(ComparisonType.RANGE, withAutoReset, x, y);
        this._limitHigh = limitHigh;
        this._limitLow = limitLow;
        this._upperOffValue = uppOff;
        this._lowerOffValue = lowerOff;
    }

    /**
     * Wraps an existing table byte stream. cloneBlock uses it to read stored values.
     */
    public AnalogRangeBlock(BlockWorkspace blockmanager, byte[] tb, byte[] cordXY){
        super(blockmanager, tb, cordXY);
    }

    /**
     * For each of the four slots, takes the id from the range block's map. A null or 0 id counts
     * as unassigned, so a new fix value is registered and put back into the map. The field value
     * is then written to the slot. With the workspace or byte-stream constructor the fields stay
     * 0, so all four slots would receive 0.0.
     */
    public void setRangeComparisonData(com.dravera.ie.mpnoz.blocks.AnalogRangeBlock rangeBlock, Level3FixValueAccess l3FixValueAccess){
        Map rangeMap = rangeBlock.getRangeValueL3Map();

        //set uppper threshold
        Integer l3ForupperThreshold = (Integer) rangeMap.get(RangeThresholdKey.UPPER_THRESHOLD_KEY);
        if(l3ForupperThreshold == null || l3ForupperThreshold == 0){
            l3ForupperThreshold = l3FixValueAccess.registerLevel3FixValue();
            rangeBlock.putL3Id(RangeThresholdKey.UPPER_THRESHOLD_KEY, l3ForupperThreshold);
        }
        // The upper off value goes into the slot under the upper-threshold key at offset 6.
        setL3ConfigValue(upperThresholdSlot, l3ForupperThreshold, this._upperOffValue);

        //set upperRanhgeLimit
        Integer l3ForupperRange = (Integer) rangeMap.get(RangeThresholdKey.UPPER_RANGE_LIMIT_KEY);
        if(l3ForupperRange == null || l3ForupperRange == 0){
            l3ForupperRange = l3FixValueAccess.registerLevel3FixValue();
            rangeBlock.putL3Id(RangeThresholdKey.UPPER_RANGE_LIMIT_KEY, l3ForupperRange);
        }
        setL3ConfigValue(upperRangeLimitSlot, l3ForupperRange, this._limitHigh);

        //set lowerRangeLimit
        Integer l3ForlowerRange = (Integer) rangeMap.get(RangeThresholdKey.LOWER_RANGE_LIMIT_KEY);
        if(l3ForlowerRange == null || l3ForlowerRange == 0){
            l3ForlowerRange = l3FixValueAccess.registerLevel3FixValue();
            rangeBlock.putL3Id(RangeThresholdKey.LOWER_RANGE_LIMIT_KEY, l3ForlowerRange);
        }
        setL3ConfigValue(lowerRangeLimitSlot, l3ForlowerRange, this._limitLow);

        //set lowerThreshold
        Integer l3ForlowerThreshold = (Integer) rangeMap.get(RangeThresholdKey.LOWER_THRESHOLD_KEY);
        if(l3ForlowerThreshold == null || l3ForlowerThreshold == 0){
            l3ForlowerThreshold = l3FixValueAccess.registerLevel3FixValue();
            rangeBlock.putL3Id(RangeThresholdKey.LOWER_THRESHOLD_KEY, l3ForlowerThreshold);
        }
        setL3ConfigValue(lowerThresholdSlot, l3ForlowerThreshold, this._lowerOffValue);
    }

    /**
     * Binds the id to the slot's two bytes first, then writes the float through that binding.
     */
    public void setL3ConfigValue(SizedIndex sind, int l3Id, float value){
        l3Solver.setL3Index(sind.index(), sind.index() + 1, l3Id);
        l3Solver.set(sind, value);
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.ANALOG_RANGE_BLOCK;
    }

    @Override
    public short getPhysicalModuleID() {
        return 107;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockmanager, byte[] tb, byte[] cordXY){
        return createGenericAnalogRangeElement(new AnalogRangeBlock(blockmanager, tb, cordXY), blockmanager);
    }
    /**
     * Reads every value and id from the wrapper's own accessor before building, so the generic
     * block receives the stored values.
     */
    private com.dravera.ie.mpnoz.blocks.AnalogRangeBlock createGenericAnalogRangeElement(AnalogRangeBlock anBlock, BlockWorkspace blockmanager){
        com.dravera.ie.mpnoz.blocks.AnalogRangeBlock rangeElement = null;

        float upperOffValue = anBlock.l3Solver.get(upperThresholdSlot, Float.class);
        int upperOffL3Id = anBlock.l3Solver.getIndex(upperThresholdSlot);

        float upperLimitValue = anBlock.l3Solver.get(upperRangeLimitSlot, Float.class);
        int upperLimitL3Id = anBlock.l3Solver.getIndex(upperRangeLimitSlot);

        float lowerLimitValue = anBlock.l3Solver.get(lowerRangeLimitSlot, Float.class);
        int lowerLimitL3Id = anBlock.l3Solver.getIndex(lowerRangeLimitSlot);

        float lowerOffValue = anBlock.l3Solver.get(lowerThresholdSlot, Float.class);
        int lowerOffL3Id = anBlock.l3Solver.getIndex(lowerThresholdSlot);

        // With no workspace given, falls back to the block manager of the middleware's main
        // program.
        if (blockmanager == null) {
            blockmanager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }
        anBlock.setBlockManager(blockmanager);

        // The builder takes the limits before the off values: upper limit, lower limit, upper off,
        // lower off. This differs from the slot order.
        AutoResetBlock builder = com.dravera.ie.mpnoz.blocks.AnalogRangeBlock.builder(anBlock.getBlockType(), anBlock.getX(), anBlock.getY(), upperLimitValue,
                lowerLimitValue, upperOffValue, lowerOffValue).withOutputValidationEnabled(
                anBlock.isOutputValidationEnabled());
        builder.blockManager(blockmanager);
        rangeElement = builder.build();

        //set original l3 ids to generic Block
        rangeElement.putL3Id(RangeThresholdKey.UPPER_THRESHOLD_KEY, upperOffL3Id);
        rangeElement.putL3Id(RangeThresholdKey.UPPER_RANGE_LIMIT_KEY, upperLimitL3Id);
        rangeElement.putL3Id(RangeThresholdKey.LOWER_RANGE_LIMIT_KEY, lowerLimitL3Id);
        rangeElement.putL3Id(RangeThresholdKey.LOWER_THRESHOLD_KEY, lowerOffL3Id);

        // The unique id, the diagnostic module id and the IO flags are copied so that the generic
        // block matches the source.
        rangeElement.setUniqueId(anBlock.getUniqueId());

        rangeElement.setDiagnosticModuleID(anBlock.getDiagnosticModuleID());

        rangeElement.setIOFlagsToGenericBlock(anBlock);
        return rangeElement;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    /**
     * Inputs start at 18 and outputs at 14 in the MB1 layout.
     */
    @Override
    public int getStartIndexOfInputsMb1() {
        return eighteenOffset;
    }
    @Override
    public int getStartIndexOfOutputsMb1() {
        return fourteenOffset;
    }

}
