/*
 * Distinguishes two product origins as EMF Enumerator constants with values 0 and 1 and a literal
 * equal to each name. Stored origins are resolved by literal, name or value through the static
 * lookups, which return null for unknown input. The value lookup relies on the _VALUE fields
 * matching the numbers given to the constructors.
 */
package com.dravera.ie.mpnoz.middleware.enumlibrary;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum ProductOrigin implements Enumerator
{
    PILZ(0, "PILZ", "PILZ"),
    NON_PILZ(1, "NON_PILZ", "NON_PILZ");

    public static final int PILZ_VALUE = 0;
    public static final int NON_PILZ_VALUE = 1;

    private static final ProductOrigin[] VALUES_ARRAY = new ProductOrigin[] { PILZ, NON_PILZ };

    public static final List<ProductOrigin> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    public static ProductOrigin getByLiteral(String literal)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            ProductOrigin result = VALUES_ARRAY[i];
            if (result.toString().equals(literal))
            {
                return result;
            }
        }
        return null;
    }

    public static ProductOrigin getByName(String name)
    {
        for (int i = 0; i < VALUES_ARRAY.length; ++i)
        {
            ProductOrigin result = VALUES_ARRAY[i];
            // A name that differs only in case does not match and gives null.
            if (result.getName().equals(name))
            {
                return result;
            }
        }
        return null;
    }

    public static ProductOrigin getByValue(int value)
    {
        switch (value)
        {
            case PILZ_VALUE:
                return PILZ;
            case NON_PILZ_VALUE:
                return NON_PILZ;
        }
        // Reached for any value other than 0 and 1, such as 2.
        return null;
    }

    private final int value;

    private final String name;

    private final String literal;

    private ProductOrigin(int value, String name, String literal)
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

    /**
     * Returns the literal, which is the string getByLiteral compares against.
     */
    @Override
    public String toString()
    {
        return literal;
    }
}
