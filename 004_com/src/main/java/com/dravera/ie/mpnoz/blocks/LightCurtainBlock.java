package com.dravera.ie.mpnoz.blocks;

/**
 * A press light curtain block as its controller reads and sets it: whether intrusion is allowed,
 * the number of tacts, and which inputs are available.
 */
public interface LightCurtainBlock
{
    boolean isIntrusionAllowedEnabled();

    boolean setIntrusionAllowed(boolean value);

    int getNumOfTacts();

    boolean setNumOfTacts(int value);

    boolean isInputAvailable(byte connectorNum);
}
