/*
 * Maps the two counter kinds to EMF Enumerator constants, each carrying an int value, a name and a
 * literal. Static lookups turn a literal, a name or a value back into a constant and return null
 * when nothing matches. getByLiteral and getByName scan VALUES_ARRAY in order, while getByValue
 * switches on the _VALUE fields, so each constant, its field, the array and the switch have to
 * agree.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum CounterType implements Enumerator
{
    /**
     * Its literal differs from its name, so toString does not print "EVENT_COUNTER" and
     * getByLiteral("EVENT_COUNTER") returns null; only getByName accepts that string.
     */
    EVENT_COUNTER(0, "EVENT_COUNTER", ""),
    FWD_BKWD_COUNTER(1, "FWD_BKWD_COUNTER", "FWD_BKWD_COUNTER");

    public static final int EVENT_COUNTER_VALUE = 0;
    public static final int FWD_BKWD_COUNTER_VALUE = 1;

    private static final CounterType[] VALUES_ARRAY = new CounterType[] { EVENT_COUNTER, FWD_BKWD_COUNTER };

    public static final List<CounterType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static CounterType getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            CounterType result = VALUES_ARRAY[i];
            // toString returns the literal, so this compares literals; a null argument never
            // matches and ends in null.
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    public static CounterType getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            CounterType result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    public static CounterType getByValue(int value)
    {
        switch (value)
        {
            case EVENT_COUNTER_VALUE:
                return EVENT_COUNTER;
            case FWD_BKWD_COUNTER_VALUE:
                return FWD_BKWD_COUNTER;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private CounterType(int value, String name, String literal)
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
