/*
 * EMF enumerator for three operating modes, valued 0 to 2 in declaration order. Name and literal
 * repeat the constant name, and toString returns the literal.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import org.eclipse.emf.common.util.Enumerator;

/**
 * The operating mode of a macro model press block (EMF enumerator), one per press block type.
 */
public enum OperatingMode2 implements Enumerator
{
    /**
     * getValue equals ordinal only while the values follow declaration order starting at 0.
     */
    SET_UP(0, "SET_UP", "SET_UP"),
    SINGLE_STROKE(1, "SINGLE_STROKE", "SINGLE_STROKE"),
    AUTOMATIC_MODE(2, "AUTOMATIC_MODE", "AUTOMATIC_MODE");

    private final int value;

    private final String name;

    private final String literal;

    private OperatingMode2(int value, String name, String literal)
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
