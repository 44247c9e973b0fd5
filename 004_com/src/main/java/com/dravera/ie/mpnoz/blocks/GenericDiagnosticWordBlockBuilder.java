package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the diagnostic word block and builds the {@link GenericDiagnosticWordBlock}.
 */
public class GenericDiagnosticWordBlockBuilder extends BlockConfig implements BlockBuilder5<GenericDiagnosticWordBlock>
{
    final int _diagnosticModuleId;
    final byte _bitAddress;

    public GenericDiagnosticWordBlockBuilder(SafetyBlockType blockType, int x, int y, int diagnosticModuleId, byte bitAddress)
    {
        super(blockType, x, y);
        _diagnosticModuleId = diagnosticModuleId;
        _bitAddress = bitAddress;
    }

    @Override
    public GenericDiagnosticWordBlock build()
    {
        return new GenericDiagnosticWordBlock(this);
    }
}
