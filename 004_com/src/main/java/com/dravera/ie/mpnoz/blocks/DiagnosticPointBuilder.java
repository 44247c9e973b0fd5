package com.dravera.ie.mpnoz.blocks;

/**
 * Collects the settings of the diagnostic point block and builds the {@link DiagnosticPointBlockImpl}.
 */
public class DiagnosticPointBuilder extends BlockConfig implements BlockBuilder5<DiagnosticPointBlockImpl>
{
    final String _deviceName;
    final int _operandId;

    public DiagnosticPointBuilder(SafetyBlockType blockType, int x, int y, String deviceName, int operandId)
    {
        super(blockType, x, y);
        _deviceName = deviceName;
        _operandId = operandId;
    }

    @Override
    public DiagnosticPointBlockImpl build()
    {
        return new DiagnosticPointBlockImpl(this);
    }
}
