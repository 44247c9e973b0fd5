/*
 * Models an analog plausibility block whose settings live in a table byte stream. Byte 5 is a bit
 * field for auto reset, tolerance type and tolerance zone, and the slots at 6, 8, 10 and 12 hold
 * Level3 ids and values for absolute tolerance, percent tolerance, tolerance time and tolerance
 * period. The setters register or unregister Level3 fix values through the passed accessor, record
 * the ids in the Tolerance or ToleranceSettings objects and write the values through l3Solver. The
 * private getters decode the same bytes, and cloneBlock uses them to rebuild an equivalent block
 * of the generic blocks package through its builder. Inputs take two bytes each from offset 18,
 * and outputs start at offset 14.
 */
package com.dravera.ie.mpnoz.core.program.blocks.modules.analog;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;

import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.BaseLogicBlock;
import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.GenericBlockBuilder;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.Tolerance;
import com.dravera.ie.mpnoz.blocks.ToleranceModeKey;
import com.dravera.ie.mpnoz.blocks.ToleranceSettings;
import com.dravera.ie.mpnoz.blocks.ToleranceType;
import com.dravera.ie.mpnoz.blocks.ToleranceZoneKey;
import com.dravera.ie.mpnoz.blocks5.IndexSizeFactory;
import com.dravera.ie.mpnoz.blocks5.Level3ValueAccessor;
import com.dravera.ie.mpnoz.blocks5.SizedIndex;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.Map;

public class AnalogPlausibilityBlock extends BaseLogicBlock {

    private static int physicalInputSize = 18;
    private static int physicalOutputSize = 4;

    private static String blockName = "Analog Plausibility MB1";
    /**
     * Position of the configuration bit field in the table byte stream; every config read and
     * write in this class goes through this index.
     */
    private static int configByteIndex = 5;

    // bit numbers within the configuration byte
    public static final byte AUTO_RESET_BIT = 1;
    /**
     * Both tolerance bits set together mean HYBRID, and one bit alone selects ABSOLUTE or PERCENT;
     * getToleranceTypeData decodes them in that order.
     */
    public static final byte ABSOLUTE_TOLERANCE_BIT = 2;
    public static final byte PERCENT_TOLERANCE_BIT = 3;
    public static final byte ZONE_ACTIVE_BIT = 4;

    /**
     * Byte offsets into the table byte stream: 6, 8, 10 and 12 are the Level3 slots, 14 is the
     * first output and 18 the first input.
     */
    private static final int sixOffset = 6;
    private static final int eightOffset = 8;
    private static final int fourteenOffset = 14;
    private static final int eighteenOffset = 18;
    private static final int tenOffset = 10;
    private static final int twelveOffset = 12;

    /**
     * Reads and writes Level3 ids and values in this block's table byte stream; every slot-based
     * getter and setter below delegates to it.
     */
    protected Level3ValueAccessor l3Solver = new Level3ValueAccessor(this);

    /**
     * The slots are static and so shared by all instances, which works because each block uses the
     * same layout in its own byte stream.
     */
    private static SizedIndex absoluteToleranceSlot = IndexSizeFactory.of(sixOffset).create();
    private static SizedIndex percentToleranceSlot = IndexSizeFactory.of(eightOffset).create();
    private static SizedIndex toleranceTimeSlot = IndexSizeFactory.of(tenOffset).create();
    private static SizedIndex tolerancePeriodSlot = IndexSizeFactory.of(twelveOffset).create();

    public AnalogPlausibilityBlock(BlockWorkspace blockmngr, Tolerance toleranceType, byte x, int y){
        super(blockmngr, x, y);
    }
    /**
     * Right after the base constructor, the auto reset flag is stored as an inverted bit in the
     * config byte, and disabled output validation as a code in byte output 1.
     */
    public AnalogPlausibilityBlock (Tolerance toleranceType, ToleranceSettings toleranceZone, boolean withAutoReset,
                                    boolean outputValidation, byte cordX, int cordY){
        super(cordX, cordY);
        setWithAutoReset(withAutoReset);
        setOutputValidation(outputValidation);
    }

    /**
     * Bits are only set here, never cleared, so the resulting byte also keeps any bits already
     * present. Only the tolerance values that the type uses are written.
     */
    public void setToleranceTypeData(Tolerance toleranceType, Level3FixValueAccess l3FixValueAccess){

        // Starts from the current config byte, so the auto reset and zone bits survive the
        // rewrite.
        byte configByte = this.getConfig();
        ToleranceType tolType = toleranceType.getToleranceType();
        if(tolType == ToleranceType.ABSOLUTE){
            configByte = ByteStreamUtils.setBit(configByte,ABSOLUTE_TOLERANCE_BIT);
            // Switching to a single tolerance type frees the Level3 value of the other type and
            // stores id 0, which the null-or-zero checks below and on later calls treat as
            // unregistered.
            l3FixValueAccess.unRegisterLevel3FixValue(toleranceType.getL3Id(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY));
            toleranceType.putL3Id(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY, 0);
        }else if(tolType == ToleranceType.PERCENT){
            configByte = ByteStreamUtils.setBit(configByte,PERCENT_TOLERANCE_BIT);
            l3FixValueAccess.unRegisterLevel3FixValue(toleranceType.getL3Id(ToleranceModeKey.ABSOLUE_TOLERANCE_KEY));
            toleranceType.putL3Id(ToleranceModeKey.ABSOLUE_TOLERANCE_KEY, 0);
        }else if(tolType == ToleranceType.HYBRID){
            configByte = ByteStreamUtils.setBit(ByteStreamUtils.setBit(configByte,ABSOLUTE_TOLERANCE_BIT), PERCENT_TOLERANCE_BIT);
        }
        setTableByteStreamIndex(configByteIndex, configByte);

        // An id of null or 0 registers a new Level3 fix value and records it, and any other id is
        // reused. For example, a first HYBRID call registers two ids, and a repeat call registers
        // none but rewrites both values.
        Map toleMap = toleranceType.getToleranceTypeL3Map();
        Integer absI= (Integer) toleMap.get(ToleranceModeKey.ABSOLUE_TOLERANCE_KEY);

        // ABSOLUTE and HYBRID store the absolute tolerance as a float in slot 6, and PERCENT skips
        // it.
        if(tolType != ToleranceType.PERCENT){
            if(absI == null || absI == 0){
                absI = l3FixValueAccess.registerLevel3FixValue();
                toleranceType.putL3Id(ToleranceModeKey.ABSOLUE_TOLERANCE_KEY, absI);
            }
            setL3ConfigFloatValue(absoluteToleranceSlot, absI, toleranceType.getToleranceInAbsoluteValue());
        }
        Integer percI = (Integer) toleMap.get(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY);

        // PERCENT and HYBRID store the percent tolerance as a float in slot 8.
        if(tolType != ToleranceType.ABSOLUTE){
            if(percI == null || percI == 0){
                percI = l3FixValueAccess.registerLevel3FixValue();
                toleranceType.putL3Id(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY, percI);
            }
            setL3ConfigFloatValue(percentToleranceSlot, percI, toleranceType.getToleranceInPercent());
        }
    }

    /**
     * When activated, sets the zone bit and writes the tolerance time and period as ints into
     * slots 10 and 12, registering Level3 ids on demand as the tolerance values do. When not
     * activated, both ids are unregistered and reset to 0.
     */
    public void setToleranceZone(ToleranceSettings toleranceZone, Level3FixValueAccess l3FixValueAccess){
        if(toleranceZone.isActivated()) {

            byte configByte = ByteStreamUtils.setBit(this.getConfig(), ZONE_ACTIVE_BIT);
            setTableByteStreamIndex(configByteIndex, configByte);

            Map zoneMap = toleranceZone.getToleranceZoneL3Map();

            Integer toleL3Id1 = (Integer) zoneMap.get(ToleranceZoneKey.TOLERANCE_TIME_KEY);
            if(toleL3Id1 == null || toleL3Id1 == 0){
                toleL3Id1 = l3FixValueAccess.registerLevel3FixValue();
                toleranceZone.putL3Id(ToleranceZoneKey.TOLERANCE_TIME_KEY,toleL3Id1);
            }
            setL3ConfigIntValue(toleranceTimeSlot,toleL3Id1,toleranceZone.getToleranceTime1() );

            Integer toleL3Id2 = (Integer) zoneMap.get(ToleranceZoneKey.TOLERANCE_PERIOD_KEY);
            if(toleL3Id2 == null || toleL3Id2 == 0){
                toleL3Id2 = l3FixValueAccess.registerLevel3FixValue();
                toleranceZone.putL3Id(ToleranceZoneKey.TOLERANCE_PERIOD_KEY,toleL3Id2);
            }
            setL3ConfigIntValue(tolerancePeriodSlot,toleL3Id2,toleranceZone.getToleranceTime2() );

        }else{
            //un register toleranceZone- Time and tolerancePeriod
            l3FixValueAccess.unRegisterLevel3FixValue(toleranceZone.getL3Id(ToleranceZoneKey.TOLERANCE_TIME_KEY));
            l3FixValueAccess.unRegisterLevel3FixValue(toleranceZone.getL3Id(ToleranceZoneKey.TOLERANCE_PERIOD_KEY));
            toleranceZone.putL3Id(ToleranceZoneKey.TOLERANCE_TIME_KEY, 0);
            toleranceZone.putL3Id(ToleranceZoneKey.TOLERANCE_PERIOD_KEY, 0);
        }
    }

    public float getL3Value(SizedIndex sind){
        return l3Solver.get(sind, Float.class);
    }
    /**
     * Records l3Id in the two positions starting at the slot index, then writes the value itself
     * through the same slot.
     */
    public void setL3ConfigFloatValue(SizedIndex sind, int l3Id, float value){
        l3Solver.setL3Index(sind.index(), sind.index()+1, l3Id);
        l3Solver.set(sind, value);
    }
    /**
     * Int counterpart of setL3ConfigFloatValue, used for the two zone times.
     */
    public void setL3ConfigIntValue(SizedIndex sind, int l3Id, int value){
        l3Solver.setL3Index(sind.index(), sind.index()+1, l3Id);
        l3Solver.set(sind, value);
    }

    /**
     * The bit is inverted: it is set when auto reset is off, and withAutoReset and getNumInputs
     * read it that way. A true argument leaves the byte unchanged.
     */
    private void setWithAutoReset(boolean withAutoReset) {
        if(!withAutoReset){
            byte configByte = this.getConfig();
            configByte = ByteStreamUtils.setBit(configByte, AUTO_RESET_BIT);
            setTableByteStreamIndex(configByteIndex, configByte);
        }
    }

    private byte getConfig(){
        return getTableByteStreamIndex(configByteIndex);
    }

    /**
     * Disabled validation is marked by writing the pair from CODE_ARRAY_01 to byte output 1;
     * isOutputValidationEnabled treats any other content there as enabled.
     */
    protected void setOutputValidation(boolean outputValidation){
        if(!outputValidation){
            setByteOutput((byte) 1, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
        }
    }

    protected boolean isOutputValidationEnabled() {
        return !ByteStreamUtils.bytesEqual(getByteOutput((byte) 1), BlockCodes.CODE_ARRAY_01);
    }

    /**
     * Wraps a raw table byte stream and coordinates, as cloneBlock does before converting the
     * block.
     */
    public AnalogPlausibilityBlock(BlockWorkspace blockmngr, byte[] tb, byte[] cordXY){
        super(blockmngr, tb, cordXY);
    }


    @Override
    public short getPhysicalModuleID() {
        return 110;
    }

    @Override
    public int getPhysicalInputSize() {
        return physicalInputSize;
    }

    @Override
    public int getPhysicalOutputSize() {
        return physicalOutputSize;
    }

    @Override
    public String getInternalBlockName() {
        return blockName;
    }

    /**
     * Returns a block of the generic package, not an instance of this class. The bytes are first
     * wrapped in this class so that its decoders can read them.
     */
    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockmanager, byte[] tb, byte[] cordXY) {
        return createGenericPlausibilityElement(new AnalogPlausibilityBlock(blockmanager, tb, cordXY), blockmanager);
    }
    /**
     * Copies every setting this class encodes, plus the unique id, diagnostic module id and IO
     * flags, into a block made by the generic builder. A null workspace is replaced by the block
     * manager of the current project's main program, taken from MiddlewareHolder.
     */
    protected com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock createGenericPlausibilityElement(AnalogPlausibilityBlock plausibilityBlock, BlockWorkspace blockmanager){
        com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock anPlausible = null;

        if (blockmanager == null) {
            blockmanager = MiddlewareHolder.getMiddleware().getProject().getMainProgram().getTableManager().getBlockManager();
        }

        plausibilityBlock.setBlockManager(blockmanager);

        SafetyBlockType safetyBlockType = plausibilityBlock.getBlockType();
        byte x = plausibilityBlock.getX();
        int y = plausibilityBlock.getY();

        Tolerance toleranceType = plausibilityBlock.getToleranceTypeData();
        ToleranceSettings toleranceZone = plausibilityBlock.getToleranceZone();
        boolean withAutoReset = plausibilityBlock.withAutoReset();
        boolean isOutputValidationEnabled = plausibilityBlock.isOutputValidationEnabled();

        GenericBlockBuilder builder = com.dravera.ie.mpnoz.blocks.AnalogPlausibilityBlock.newBuilder(safetyBlockType, x, y)
                .withToleranceTypeData(toleranceType)
                .withToleranceZone(toleranceZone)
                .withAutoReset(withAutoReset)
                .withOutputValidationEnabled(isOutputValidationEnabled);
        builder.blockManager(blockmanager);

        anPlausible = builder.build();
        anPlausible.setUniqueId(plausibilityBlock.getUniqueId());

        anPlausible.setDiagnosticModuleID(plausibilityBlock.getDiagnosticModuleID());

        anPlausible.setIOFlagsToGenericBlock(plausibilityBlock);
        return anPlausible;
    }

    /**
     * Both tolerance bits give HYBRID, a single bit gives its own type, and no bit falls back to
     * ABSOLUTE. Both slot values and ids are read whatever the type, so the rebuilt Tolerance
     * carries whatever the unused slot holds.
     */
    private Tolerance getToleranceTypeData(){
        ToleranceType toleranceType = ToleranceType.ABSOLUTE;
        byte configByte = this.getConfig();
        boolean isAbsolute = ByteStreamUtils.isBitSet(configByte, ABSOLUTE_TOLERANCE_BIT);
        boolean isPercenatge = ByteStreamUtils.isBitSet(configByte, PERCENT_TOLERANCE_BIT);
        if(isAbsolute && isPercenatge){
            toleranceType = ToleranceType.HYBRID;
        }else if(isAbsolute){
            toleranceType = ToleranceType.ABSOLUTE;
        }else if(isPercenatge){
            toleranceType = ToleranceType.PERCENT;
        }

        float tolAbs = l3Solver.get(absoluteToleranceSlot, Float.class);
        int absI = l3Solver.getIndex(absoluteToleranceSlot);
        float tolPer = l3Solver.get(percentToleranceSlot, Float.class);
        int percI = l3Solver.getIndex(percentToleranceSlot);

        Tolerance tolerance = Tolerance.builder(toleranceType).withToleranceInAbsoluteValue(tolAbs).withToleranceInPercent(tolPer).build();
        tolerance.putL3Id(ToleranceModeKey.ABSOLUE_TOLERANCE_KEY, absI );
        tolerance.putL3Id(ToleranceModeKey.PERCENTAGE_TOLERANCE_KEY, percI);

        return tolerance;
    }
    /**
     * Rebuilds the zone settings from the zone bit and slots 10 and 12; times and ids are read
     * even when the zone bit is clear.
     */
    private ToleranceSettings getToleranceZone(){
        int time1 = l3Solver.get(toleranceTimeSlot, Integer.class);
        int tI = l3Solver.getIndex(toleranceTimeSlot);
        int time2 = l3Solver.get(tolerancePeriodSlot, Integer.class);
        int pI = l3Solver.getIndex(tolerancePeriodSlot);
        boolean withZone = ByteStreamUtils.isBitSet(this.getConfig(), ZONE_ACTIVE_BIT);
        ToleranceSettings toleZone = new ToleranceSettings(withZone, time1, time2);
        toleZone.putL3Id(ToleranceZoneKey.TOLERANCE_TIME_KEY, tI);
        toleZone.putL3Id(ToleranceZoneKey.TOLERANCE_PERIOD_KEY, pI);
        return toleZone;
    }
    /**
     * True while the inverted auto reset bit is clear, which is also the state of a config byte
     * with no bits set.
     */
    private boolean withAutoReset(){
        return !ByteStreamUtils.isBitSet(this.getConfig(), AUTO_RESET_BIT);
    }

    @Override
    public int getNumInputs() {
        // A third input exists only when auto reset is off. Without a byte stream the config can't
        // be read, so the default of two is kept.
        int n = 2;
        if (this.getTableByteStream() != null) {
            if (!withAutoReset()) {
                n = 3;
            }
        }

        return n;
    }
    @Override
    public int getNumOutputs() {
        return 2;
    }


    @Override
    public boolean isMB1PlusBlock() {
        return true;
    }
    @Override
    public int getStartIndexOfInputsMb1() {
        return eighteenOffset;
    }
    @Override
    public int getStartIndexOfOutputsMb1() {
        return fourteenOffset;
    }

    @Override
    public SafetyBlockType getBlockType() {
        return SafetyBlockType.ANALOG_PLAUSIBILITY_BLOCK;
    }
    /**
     * Each input takes two bytes from offset 18: input 0 reads bytes 18 and 19, and input 2 reads
     * bytes 22 and 23. A negative number returns NO_CONNECTION_BYTES without reading.
     */
    @Override
    protected byte[] getByteInputMb1(byte num) {
        byte[] b = new byte[2];

        if(num < 0){
            return NO_CONNECTION_BYTES;
        }
        int offset = getStartIndexOfInputsMb1();
        b[0] = getTableByteStreamIndex(offset + (num * 2));
        b[1] = getTableByteStreamIndex(offset + 1 + (num * 2));
        return b;
    }
}
