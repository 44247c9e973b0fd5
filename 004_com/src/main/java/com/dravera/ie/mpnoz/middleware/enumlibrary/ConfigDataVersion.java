/*
 * EMF enumerator for four configuration data versions. Each constant carries an int value from 1
 * to 4, and its name and literal both match the constant's own name. toString returns the literal,
 * so printing a constant gives that same text.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The hardware configuration version of a macro model speed monitor (EMF enumerator), by the block's version 1 to 4.
 */
public enum ConfigDataVersion implements Enumerator
{
    /**
     * Values start at 1, not 0, so for every constant getValue() is one more than ordinal().
     */
    CONFIG_DATA_MS1P_VERSION(1, "CONFIG_DATA_MS1P_VERSION", "CONFIG_DATA_MS1P_VERSION"),
    CONFIG_DATA_MS2P_VERSION(2, "CONFIG_DATA_MS2P_VERSION", "CONFIG_DATA_MS2P_VERSION"),
    CONFIG_DATA_MS3P_VERSION(3, "CONFIG_DATA_MS3P_VERSION", "CONFIG_DATA_MS3P_VERSION"),
    CONFIG_DATA_MS4P_VERSION(4, "CONFIG_DATA_MS4P_VERSION", "CONFIG_DATA_MS4P_VERSION");

    private final int value;

    private final String name;

    private final String literal;

    private ConfigDataVersion(int value, String name, String literal)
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
