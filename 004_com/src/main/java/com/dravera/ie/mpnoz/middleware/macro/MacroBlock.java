package com.dravera.ie.mpnoz.middleware.macro;

import com.dravera.ie.mpnoz.model2.FunctionBlock;

public interface MacroBlock
{
    /**
     * Returns the minimum macro version supported by the current instance.
     * 
     * @return
     *         The minimum macro version supported.
     */
    public MacroVersion getMacroVersionSupported();

    /**
     * MacroBuilder skips any block for which this returns null.
     */
    public FunctionBlock createMPNOZBlock(boolean isTableBlocks);
}
