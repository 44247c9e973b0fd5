/*
 * Specialises TwoHandSwitchBlock into a switch block that reports switch type 7 and reset type
 * MonitorMode.AUTOMATIC_AS. It also reports class-wide values: module ID 0x31, 13 input and 2
 * output positions and the name "2NO-MB1". The constructors only forward to the parent. cloneBlock
 * builds an instance from table and GUI bytes and passes it to the inherited
 * createGenericFunctionBlock, not the logic-block helper the AND and EQUAL blocks use.
 */
package com.dravera.ie.mpnoz.analog.blocks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import java.util.List;

/**
 * A switch block whose reset type is {@link MonitorMode#AUTOMATIC_AS}.
 */
public class AutomaticResetSwitchBlock extends TwoHandSwitchBlock{

    private static final long serialVersionUID = 8529047582518651133L;

    /**
     * Static, so shared by every instance; getPhysicalModuleID reads it directly.
     */
    private static short physicalModuleId = 0x31;

    private static int physicalInputSize = 13;

    private static int physicalOutputSize = 2;

    private static String internalBlockName = "2NO-MB1";

    public AutomaticResetSwitchBlock(BlockWorkspace blockManager, byte x, int y, List<String> listOfInputIoInterfaces) {
        super(blockManager, x, y, listOfInputIoInterfaces);
    }

    public AutomaticResetSwitchBlock(byte x, int y, List<String> listOfInputIoInterfaces) {
        super(x, y, listOfInputIoInterfaces);
    }

    public AutomaticResetSwitchBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        super(blockManager, data, guiData);
    }

    public AutomaticResetSwitchBlock(byte x, int y, List<String> listOfInputIoInterfaces,short physicalModuleId) {
        super(x, y, listOfInputIoInterfaces, physicalModuleId);
    }

    @Override
    public short getPhysicalModuleID() {
        return physicalModuleId;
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
        return internalBlockName;
    }

    @Override
    public byte getSwitchType() {
        // Fixed switch-type code for this class; compare UserDefinedTypeTwoSwitchBlock, which
        // returns 2.
        return 7;
    }

    @Override
    public MonitorMode getResetType() {
        return MonitorMode.AUTOMATIC_AS;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace blockManager, byte[] data, byte[] guiData) {
        // The byte-array constructor restores state from data and guiData, so the copy takes
        // nothing from this instance's fields.
        AutomaticResetSwitchBlock cloned = new AutomaticResetSwitchBlock(blockManager, data, guiData);
        return createGenericFunctionBlock(cloned,blockManager);
    }
}
