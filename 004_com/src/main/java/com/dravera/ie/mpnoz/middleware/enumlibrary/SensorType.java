/*
 * EMF enumerator for three sensor types, valued 0 to 2. Name and literal both repeat the constant
 * name, and toString returns the literal.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The input device of a macro model speed monitor (EMF enumerator), by the block's input device type 0, 1 and 2.
 */
public enum SensorType implements Enumerator
{
    INCR_ENCODER(0, "INCR_ENCODER", "INCR_ENCODER"),
    PROX_SWITCH(1, "PROX_SWITCH", "PROX_SWITCH"),
    /**
     * Each value matches the constant's position, so the combined encoder and proximity switch is
     * value 2, the third constant.
     */
    INCR_ENCODER_WITH_PROX_SWITCH(2, "INCR_ENCODER_WITH_PROX_SWITCH", "INCR_ENCODER_WITH_PROX_SWITCH");

    private final int value;

    private final String name;

    private final String literal;

    private SensorType(int value, String name, String literal)
    {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    @Override
    public int getValue()
    {
        return value;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getLiteral()
    {
        return literal;
    }

    @Override
    public String toString()
    {
        return literal;
    }
}
