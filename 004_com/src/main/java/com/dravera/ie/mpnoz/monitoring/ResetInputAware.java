package com.dravera.ie.mpnoz.monitoring;

/**
 * Implemented by blocks that can report a connected reset standard input.
 */
public interface ResetInputAware
{
    /**
     * Returns true, if this block is connected to a reset standard input.
     */
    boolean isConnectedToAResetStandardInput();
}
