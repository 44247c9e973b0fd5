package com.dravera.ie.mpnoz.blocks;

import java.util.List;

/**
 * Collects the settings of the diagnostic bit element and builds the {@link GenericBlock}.
 */
public class GenericBlockBuilder2 extends BlockConfig implements BlockBuilder5<GenericBlock>
{
    final List<Byte> _diagnosticBitNumberList;

    public GenericBlockBuilder2(SafetyBlockType blockType, int x, int y, List<Byte> diagnosticBitNumbers)
    {
        super(blockType, x, y);
        _diagnosticBitNumberList = diagnosticBitNumbers;
    }

    @Override
    public GenericBlock build()
    {
        return new GenericBlock(this);
    }
}
