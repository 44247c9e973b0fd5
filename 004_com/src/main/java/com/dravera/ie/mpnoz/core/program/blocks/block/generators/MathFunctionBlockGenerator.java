/*
 * Converts a source AnalogMathBlock from the blocks package into the AnalogMathBlock of the
 * analog.blocks package, which is why the target type is written fully qualified.
 * MathFunctionBlockFactory builds the target from the function data, absolute value flag and
 * position. The manager, IO flags, diagnostic ID and unique ID are then copied from the source.
 */
package com.dravera.ie.mpnoz.core.program.blocks.block.generators;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AnalogMathBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;

public class MathFunctionBlockGenerator<T extends AnalogMathBlock, L extends com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock> extends IoFlagPopulator<T, L>
    implements BlockGenerator<T, L> {
  @Override
  public L generateBlockForBS(final T mathFunctionBlock) throws BlockCreationException {
    //First need to generate the new block
    final  com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock analogMathBlock =
        new MathFunctionBlockFactory().createBlockForBSGeneration( mathFunctionBlock.getBlockType(),
            mathFunctionBlock.getMathFunctionTypeData(),
            mathFunctionBlock.isAbsoluteValueEnabled(),
            mathFunctionBlock.getX(),
            mathFunctionBlock.getY() );
    //And tell the new block about the block manager
    analogMathBlock.setBlockManager( mathFunctionBlock.getBlockManager() );

    // setIOs takes and returns L, so the factory result is cast to L here, and the same object is
    // cast back to L on return.
    final  com.dravera.ie.mpnoz.analog.blocks.AnalogMathBlock filledInAnalogMathBlock = setIOs(mathFunctionBlock, (L) analogMathBlock);
    filledInAnalogMathBlock.setmB1PlusDiagnosticID( mathFunctionBlock.getDiagnosticModuleID() );
    //Copy the unique identifier
    filledInAnalogMathBlock.setUniqueId( mathFunctionBlock.getUniqueId() );
    return (L) filledInAnalogMathBlock;
  }
}
