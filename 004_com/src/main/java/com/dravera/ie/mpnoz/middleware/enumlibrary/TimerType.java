/*
 * Defines the two timer kinds as EMF Enumerator constants with values 0 and 1 and the same text as
 * name and literal. getByLiteral and getByName walk VALUES_ARRAY, and getByValue switches on the
 * _VALUE fields. All three answer null when no constant fits, so a new kind needs entries in all
 * those places.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum TimerType implements Enumerator
{
    DELAY_TIME(0, "DELAY_TIME", "DELAY_TIME"),
    PULSE(1, "PULSE", "PULSE");

    public static final int DELAY_TIME_VALUE = 0;
    public static final int PULSE_VALUE = 1;

    private static final TimerType[] VALUES_ARRAY = new TimerType[] { DELAY_TIME, PULSE };

    /**
     * Unmodifiable list view that gives the timer kinds in declaration order without handing out
     * the private array.
     */
    public static final List<TimerType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static TimerType getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            TimerType result = VALUES_ARRAY[i];
            // Null never equals a literal, so getByLiteral(null) returns null.
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    public static TimerType getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            TimerType result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Example: 1 returns PULSE; 5 falls through the switch and returns null.
     */
    public static TimerType getByValue(int value)
    {
        switch (value)
        {
            case DELAY_TIME_VALUE:
                return DELAY_TIME;
            case PULSE_VALUE:
                return PULSE;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private TimerType(int value, String name, String literal)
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
