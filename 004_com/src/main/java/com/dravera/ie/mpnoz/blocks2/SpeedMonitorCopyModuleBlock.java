/*
 * Dummy input tag block that stands for one input of a speed monitor in a copy module, with module
 * ID 0xFB, two inputs and one output. Its input text is the equipment ID of the hardware module at
 * the monitor's position, a dot, and the monitor's text for the input number looked up from this
 * block's location. The monitor comes from the constructor, or from the workspace by position when
 * the block is decoded from bytes. Cloning returns a MotionControlDummyBlock built from the
 * decoded type and position.
 */
package com.dravera.ie.mpnoz.blocks2;

import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlockBuilder;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.List;

public class SpeedMonitorCopyModuleBlock extends InputDummyTagBlock
{
    private final SpeedMonitorBlock _parent;
    
    private static short moduleId = (short) 0xFB;

    private static int inputSize = 2;

    private static int outputSize = 1;

    private static String blockName = "SPEED MONITOR COPY MODULE";

    public SpeedMonitorCopyModuleBlock(BlockWorkspace s, SpeedMonitorBlock parent, byte x, int y, List<String> inputs)
    {
        super(s, x, y, inputs);
        _parent = parent;
    }

    public SpeedMonitorCopyModuleBlock(SpeedMonitorBlock parent, byte x, int y, List<String> inputs)
    {
        super(x, y, inputs);
        _parent = parent;
    }

    public SpeedMonitorCopyModuleBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        super(s, BUBs, BLBs);
        // Decoding from bytes gives no monitor, so getInput later looks it up from the workspace
        // by this block's coordinates.
        _parent = null;
    }

    @Override
    public String getInput()
    {
        // The motion control manager maps this block's coordinates to the input number passed on
        // to getInput(byte).
        return getInput(getBlockManager().getMotionControlManager().getInputNumberForBlockAtLocation(getX(), getY()));
    }

    public String getInput(final byte number)
    {
        final StringBuilder builder = new StringBuilder();
        final BlockWorkspace blockManager = getBlockManager();
        
        SpeedMonitorBlock block = _parent;
        
        if (_parent == null){
            block = blockManager.getParentForRotationInput(getX(), getY());
        }
        
        if (block != null) {
            final HardwareModule2 hwModule =
                    getBlockManager().getTableManager().getHardwareModuleManager()
                            .getHardwareModuleFromPosition(block.getHWPositionWrappper());
            if (hwModule != null) {
                builder.append(hwModule.getEquipmentId());
                builder.append(".");
                builder.append(block.getInputTextForMotionControlInput(getX(),
                                getY(), number));
            }
        }
        // Returns an empty string, not null, when no monitor or no hardware module is found.
        return builder.toString();
    }

    @Override
    public short getPhysicalModuleID()
    {
        return moduleId;
    }

    @Override
    public int getPhysicalInputSize()
    {
        return inputSize;
    }

    @Override
    public int getPhysicalOutputSize()
    {
        return outputSize;
    }

    @Override
    public String getInternalBlockName()
    {
        return blockName;
    }

    @Override
    public TableBlock2 cloneBlock(BlockWorkspace s, byte[] BUBs, byte[] BLBs)
    {
        SpeedMonitorCopyModuleBlock original = new SpeedMonitorCopyModuleBlock(s, BUBs, BLBs);
        
        // Only the block type and position carry over, plus the workspace set next; the parent
        // monitor is not passed to the builder.
        MotionControlDummyBlockBuilder builder = MotionControlDummyBlock.createBuilder(original.getBlockType(), original.getX(), original.getY());
        builder.blockManager(s);
        
        return builder.build();
    }
}
