/*
 * Holds the two operating modes as EMF Enumerator constants numbered 0 and 1, each with an
 * identical name and literal. A mode stored as text or as a number is turned back into a constant
 * with getByLiteral, getByName or getByValue, and each returns null when nothing fits. The text
 * lookups scan VALUES_ARRAY in order.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum OperatingMode implements Enumerator
{
    STANDARD_MODE(0, "STANDARD_MODE", "STANDARD_MODE"),
    SWEDEN_MODE(1, "SWEDEN_MODE", "SWEDEN_MODE");

    public static final int STANDARD_MODE_VALUE = 0;
    public static final int SWEDEN_MODE_VALUE = 1;

    private static final OperatingMode[] VALUES_ARRAY = new OperatingMode[] { STANDARD_MODE, SWEDEN_MODE };

    /**
     * Unmodifiable, so callers can iterate the modes but cannot change the list or the array
     * behind it.
     */
    public static final List<OperatingMode> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static OperatingMode getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            OperatingMode result = VALUES_ARRAY[i];
            // Exact, case-sensitive match on the literal via toString; null input returns null.
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    public static OperatingMode getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            OperatingMode result = VALUES_ARRAY[i];
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    /**
     * Example: 0 returns STANDARD_MODE; any number other than 0 or 1 returns null.
     */
    public static OperatingMode getByValue(int value)
    {
        switch (value)
        {
            case STANDARD_MODE_VALUE:
                return STANDARD_MODE;
            case SWEDEN_MODE_VALUE:
                return SWEDEN_MODE;
        }
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private OperatingMode(int value, String name, String literal)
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
