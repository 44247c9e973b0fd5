/*
 * EMF enumerator with two time units, DEFAULT at value 0 and MILLISECONDS at 1. Name and literal
 * repeat the constant name, and toString returns the literal.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The unit of a macro model time element's period (EMF enumerator); timer blocks export milliseconds.
 */
public enum TimeUnit2 implements Enumerator
{
    /**
     * getValue equals ordinal for both constants, since the values follow declaration order from
     * 0.
     */
    DEFAULT(0, "DEFAULT", "DEFAULT"),
    MILLISECONDS(1, "MILLISECONDS", "MILLISECONDS");

    private final int value;

    private final String name;

    private final String literal;

    private TimeUnit2(int value, String name, String literal)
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
