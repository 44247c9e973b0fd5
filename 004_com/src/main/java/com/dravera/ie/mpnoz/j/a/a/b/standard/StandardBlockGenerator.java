/*
 * Builds an AnalogFunctionBlock from an AnalogBlock's position, reset type, inputs, hardware
 * module position and used input. It then gives the new block the source's block manager and
 * copies the flag outputs and the reset input through setIOs.
 */
package com.dravera.ie.mpnoz.j.a.a.b.standard;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

import com.dravera.ie.mpnoz.blocks.AnalogBlock;
import com.dravera.ie.mpnoz.blocks.MonitorMode;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.blocks.AnalogFunctionBlock;

import java.util.List;

/**
 * Generates an {@link AnalogFunctionBlock} from an {@link AnalogBlock}.
 */
@SuppressWarnings("boxing")
public class StandardBlockGenerator<T extends AnalogBlock, L extends AnalogFunctionBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T fromBlock) throws BlockCreationException {
        // The x coordinate is narrowed to a byte, so values above 127 wrap; for example, 200
        // becomes -56.
        byte xPosition = (byte) fromBlock.getX();
        int yPosition = fromBlock.getY();
        MonitorMode monitorMode = fromBlock.getResetType();
        List<String> startTimeFixValues = fromBlock.getInputs();
        byte moduleId = fromBlock.getHWModulePositionWrapper().getPosition();
        byte inputUsed = fromBlock.getInputUsed();
        // The cast to L is unchecked, so the returned object is always a plain AnalogFunctionBlock
        // whatever subtype L names.
        L b = (L) new AnalogFunctionBlock(xPosition, yPosition, monitorMode, startTimeFixValues, moduleId , inputUsed);
        b.setBlockManager(fromBlock.getBlockManager());
        return setIOs(fromBlock, b);
    }

    @Override
    public L setIOs(T fromBlock, L block) {
        // Flag outputs are filled first through the inherited populator, then the source's reset
        // input flag is copied, and the same block instance is returned.
        populateFlagOutputs(fromBlock, block);
        block.setResetInputUsed(fromBlock.getResetInput());
        return block;
    }
}
